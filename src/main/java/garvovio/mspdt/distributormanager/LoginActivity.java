package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import org.json.JSONObject;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import android.app.Service;
import android.database.Cursor;
import android.database.SQLException;
import android.view.inputmethod.InputMethodManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import android.database.sqlite.SQLiteStatement;
import org.json.JSONArray;
import org.json.JSONException;
import android.graphics.Color;
import android.os.CountDownTimer;
import java.text.DateFormat;
import java.util.Date;
import android.annotation.SuppressLint;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.util.Locale;
import android.os.AsyncTask;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.List;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Login screen: signs the user in and probes for a reachable API endpoint.
/**
 * The whole activity is marked as requiring API 29 (Q).
 *
 * Lint requires callers to be on API 29 (Android Q) or higher before using this class.
 *
 * Login screen
 *
 * Marks the whole activity as needing API 29 or newer; the SDK_INT branches inside still pick
 * between the Oreo and pre-Oreo device-id calls.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)  public class LoginActivity extends Activity {

    /**
     * Public constant holding the two Bluetooth runtime permissions introduced with Android 12.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

    /**
     * Requested as one batch by checkPermissions on devices below Android 13 when
     * WRITE_EXTERNAL_STORAGE is missing, with request code 1, so the grant result array has one
     * entry per listed permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    /**
     * Batch used by checkPermissions on SDK 33 and 34, where READ_MEDIA_IMAGES takes the place of
     * the external storage permissions.
     */
    private static String[] PERMISSIONS_STORAGE_13 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    /**
     * Batch used by checkPermissions from SDK 35 up; it differs from the Android 13 batch only by
     * ACCESS_BACKGROUND_LOCATION.
     */
    private static String[] PERMISSIONS_STORAGE_35 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    /**
     * Second-stage batch: checkPermissions asks for it only when the storage or media permission
     * is already granted but BLUETOOTH_SCAN is not.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    /**
     * Request code actually handed to the system. requestPermission sets it from its switch, and
     * the rationale dialog's button reads it only when clicked, so it must still hold the value
     * chosen for that dialog at that moment.
     */
    private int MY_PERMISSIONS = 1;
    /**
     * Permission name for the deferred request; the rationale dialog's button reads this field
     * rather than a captured local, so it uses whatever the field holds at click time.
     */
    String pendingPermission = "";

    /**
     * HTTP status text of the last login call, or "400" when the call threw; the failure toast in
     * OkHttpHandler appends it as the error code.
     */
    String errorCode = "";
    /**
     * HTTP status text of the last address probe, or "400" when it threw;
     * OkHttpHandlerGet.onPostExecute parses the body only when this equals "200".
     */
    String extraText = "";
    /**
     * Set by setAppConfigData from the count of system-info rows for the treasurer; it chooses
     * between the safety-training screen and the update-info screen after login.
     */
    boolean isFirstInstall = false;
    /**
     * Guard for requistUrl: true while a probe it launched is pending, so the back-to-back calls
     * from onCreate and onResume start only one request; a failed probe sets it back to false so
     * the next endpoint can be tried.
     */
    boolean canRetry = false;
    /**
     * Progress dialog of the APK download, created in ViewUpdateShow and driven by
     * DownloadReceiver; it stays null until an update download starts.
     */
    ProgressDialog downloadDialog;
    /**
     * Both are read from PackageInfo in onCreate; the pair is sent as "name/code" in the login
     * payload, the probe form and the stored tracking version.
     */
    int versionCode;
    String versionName;
    /**
     * One shared generator for getToken, so repeated calls draw from one sequence instead of
     * reseeding each time.
     */
    private static final Random random = new Random();
    TextView messageView;
    TextView infoView;
    /**
     * Alphabet for getToken; every token character is taken from this string by a random index.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefhijklmnopqrstuvwyz0123456789";

    CommonUtilities commonUtilities;
    /**
     * Key names of the login response; OkHttpHandler.onPostExecute spells its keys inline, so a
     * key renamed on the server must be changed there as well.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";

    private static final String TAG_INFO = "treasurer_code";

    private static final String TAG_INFO_pers = "pers";
    private static final String TAG_INFO_comname = "comname";
    private static final String TAG_INFO_phone = "phone";
    private static final String TAG_INFO_workphone = "workphone";
    private static final String TAG_INFO_logo = "logo";
    private static final String TAG_INFO_dans = "dans";
    private static final String TAG_INFO_horgodol = "horgodol";
    private static final String TAG_INFO_name = "name";
    private static final String TAG_INFO_sworktime_start = "worktime_start";
    private static final String TAG_INFO_sworktime_end = "worktime_end";
    private static final String TAG_INFO_lastversion = "app_version";
    private static final String TAG_INFO_vatedit = "vatedit";
    private static final String TAG_INFO_isvat = "isvat";
    private static final String TAG_INFO_albant = "albant";
    private static final String TAG_INFO_isnotvat = "isnotvat";
    private static final String TAG_INFO_average_ship = "average_ship";
    private static final String TAG_INFO_check_photo = "check_photo";
    private static final String TAG_INFO_distance = "distance";
    private static final String TAG_INFO_netrequired = "netrequired";
    private static final String TAG_INFO_bonuscard = "bonuscard";
    private static final String TAG_INFO_work_type = "work_type";
    private static final String TAG_INFO_price_code = "price_code";
    private static final String TAG_INFO_iscitivat = "iscitivat";
    private static final String TAG_INFO_order_limit = "order_limit";
    private static final String TAG_INFO_sync_setting = "sync_setting";
    /**
     * Static, so the value outlives this activity instance; requistLogin and updateSyncStatus set
     * it to the user name with all whitespace removed.
     */
    public static String loginuser;
    /**
     * groupCode starts as the treasurer code from the response and is replaced by column 2 of the
     * local user row when one matches; groupName comes from the group lookup and falls back to
     * loginuser when empty.
     */
    String groupCode = "";
    String groupName = "";
    /**
     * Columns 3 and 4 of the matching local user row; lastUpdateDate stays "0" when no row
     * matches, which setAppConfigData treats as a first install.
     */
    String loginField3 = "0";
    String lastUpdateDate = "";
    String displayName = "";
    String workPhone = "";
    String logo = "";
    String dealerCode = "";
    String bankAccount = "";
    /**
     * Defaults used until a successful response overwrites them with worktime_end and
     * worktime_start.
     */
    String workEndTime = "18:00:00";
    String workStartTime = "08:00:00";
    String bonusCard = "";
    String imeiCode = "";
    String netRequired = "";
    /**
     * averageShip, orderLimit, gpsFlag and priceCode keep these defaults only while no response
     * has been parsed; each successful parse assigns all four.
     */
    String averageShip = "0";
    String departmentCode = "";
    String orderLimit = "1000000000";
    String gpsFlag = "0";
    String workType = "";
    String albant = "";
    String currentDate = "";
    String currentTime = "";
    String countryCode = "";
    String priceCode = "p0002";
    String statusCode = "0";
    String checkPhoto = "";
    String isVat = "";
    String distributorTaxNo = "";
    String distributorTaxCapital = "";
    String distributorTaxEdit = "";
    String appVersion = "";
    String directionCode = "";
    String directionDescr = "";
    String directionSumKm = "";
    String directionSaleAmount = "";
    String directionSaleAmountDay = "";
    String bonusPoints = "";
    String directionSaleWeightDay = "";
    String couponCode = "";
    String directionShopCount = "";
    String directionSupervisorCode = "";
    String directionDisplaySupervisor = "";
    /**
     * Parsed form of the response's "direction" text; updateSyncStatus reads its "directions"
     * array, and a null value makes it skip the direction rows entirely.
     */
    JSONObject directionJson = null;
    /**
     * Created in onCreate; supplies the path pieces appended to the per-user base address for
     * login, update and probe calls.
     */
    GetSessionData sessionData;
    /**
     * Starts as the "yes" resource in onCreate and follows netrequired from the response;
     * setAppConfigData stores it under session_KEY_IS_netrequired, the key init checks to decide
     * whether a connection is required before login.
     */
    String netRequiredCopy = "";
    ImageView logoImage;
    /**
     * Elapsed-realtime stamp of the last tap that passed the connectivity check; taps within 2000
     * ms of it are dropped.
     */
    private long lastClickTimeSave = 0;

    /**
     * Extra text appended to the login log line; doPermissionGrantedStuffs resets it to empty.
     */
    String deviceNote = "";

    public String TAG = "DMG";

    /**
     * Location objects used by the login tap: requestSingleUpdate sends one fix to
     * locationListener, which records it as the fallback coordinates.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Criteria locationCriteria;
    private EditText username, password;
    private Button login;
    private Looper locationLooper;

    // Session Manager Class
    private SessionManager session;
    // Progress
    private ProgressDialog pDialog;

    Location lastLocation;
    String syncSetting;
    String companyName;
    GPSTracker gpsTracker;
    String phone;

    String userName;
    String passwordText;

    /**
     * Coordinates of the most recent fix delivered to locationListener; requistLogin sends them
     * only when GPSTracker reports latitude 0, and they stay 0.0 until a fix arrives.
     */
    double fallbackLatitude;
    double fallbackLongitude;

    /**
     * Positive button of the GPS notice dialog, kept as a field so the countdown timer can
     * relabel, enable and click it.
     */
    Button cancelButton;

    /**
     * Draws len independent indexes into CHARS from the shared Random and appends the character at
     * each; len 0 returns an empty string, and requistLogin asks for tokens of length 3 and 2.
     */
    public static String getToken(int len) {
        StringBuilder token = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            token.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return token.toString();
    }

    /**
     * Starts the reachability check on AsyncTask's default serial executor; onResume calls it on
     * every resume.
     */
    private void GetWebInfo(){
        new HttpAsyncisURLGetInfoWeb().execute();
    }

    /**
     * Treasurer code from the response, prefixed with the mastercode value when present; it keys
     * the local user, config and direction rows.
     */
    String treasurerCode;
    // Hex of the encrypted login payload
    String deviceToken;

    /**
     * Chooses between the store page and an in-app APK download: when the stored update address is
     * empty, "no", or equal to either address from sessionData, the store listing opens and this
     * screen closes; otherwise DownloadService fetches the APK and DownloadReceiver takes over.
     */
    private void ViewUpdateShow() {

        Toast toast = Toast.makeText(LoginActivity.this,
                getResources().getString(R.string.text_app_updatetxt),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
        // All four comparisons read the same session key; only a value different from all of them
        // counts as a separate download address.
        if (session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals("") || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals("no") || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals(commonUtilities.GetStringData(sessionData.getsip())) || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals(commonUtilities.GetStringData(sessionData.getipurl()))  ) {


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=garvovio.mspdt.distributormanager"));
            // NO_HISTORY keeps the store page out of the back stack, while NEW_TASK with
            // MULTIPLE_TASK and NEW_DOCUMENT open it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The login screen closes once the store opens, so the app must be started again after
            // updating.
            finish();



        }else {
            downloadDialog = new ProgressDialog(LoginActivity.this);

            downloadDialog.setMessage(getResources().getString(R.string.text_downloadfiletxt));
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setCancelable(true);
            downloadDialog.show();
            // Removes an APK left by an earlier attempt, so the file checked and installed at
            // progress 100 is the one from this download.
            String dpath = commonUtilities.CreatePicfolder("p")+ File.separator+"dmanager.apk";
            File aFile = new File(dpath);
            if (aFile.exists()) {
                aFile.delete();
            }

            Intent intent = new Intent(this, DownloadService.class);
            // tell the service which file to download and where to report progress
            String urll = session.getLoginConfig(userName)+commonUtilities.GetStringData(sessionData.getupdateurl());
            // The download address is the per-user base from getLoginConfig followed by the update
            // path from sessionData.
            intent.putExtra("url", urll);
            // The Handler is created on the main thread, so onReceiveResult runs there and may
            // touch downloadDialog directly.
            intent.putExtra("receiver", new DownloadReceiver(new Handler()));
            startService(intent);
        }
    }
    /**
     * Receives progress reports from DownloadService; at 100 percent it validates the file and
     * opens the package installer, otherwise it only moves the progress bar.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only DownloadService.UPDATE_PROGRESS is acted on; any other code is ignored.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                // Progress arrives as a percentage under the "progress" key; a missing key reads
                // as 0.
                int progress = resultData.getInt("progress");
                downloadDialog.setProgress(progress);
                // Only an exact 100 finishes the flow; 99 or any other value just moves the bar
                // and the dialog stays open.
                if (progress == 100) {
                    downloadDialog.dismiss();
                    String path = commonUtilities.CreatePicfolder("p")+ File.separator+"dmanager.apk";
                    // An APK whose signers do not cover this app's signers is deleted and never
                    // installed; the dialog is already dismissed, so the screen simply stays as it
                    // is.
                    if (!isSignedLikeThisApp(path)) {
                        File apkFile = new File(path);
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(LoginActivity.this, getPackageName() + ".fileprovider", new File(path)), "application/vnd.android.package-archive");
                    // setFlags replaces any earlier flags; GRANT_READ_URI_PERMISSION lets the
                    // installer read the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    finish();

                }
            }
        }
    }
    /**
     * Accepts the APK only when it parses, declares this app's package name, and every signer of
     * the installed app appears in the APK's signer set. For a single-signer APK the certificate
     * history is used, so a rotated key still passes: installed {A} against history {A, B} gives
     * true, history {B} alone gives false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            // getPackageArchiveInfo returns null for a file that is not a readable APK, which is
            // rejected here.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES);
            if (archive == null || archive.signingInfo == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            if (installed.signingInfo == null) {
                return false;
            }
            Signature[] archiveSigners = archive.signingInfo.hasMultipleSigners()
                    ? archive.signingInfo.getApkContentsSigners()
                    : archive.signingInfo.getSigningCertificateHistory();
            Signature[] installedSigners = installed.signingInfo.getApkContentsSigners();
            // The length check matters because containsAll with an empty list is always true, so
            // an empty installed set would otherwise accept any APK.
            if (archiveSigners == null || installedSigners == null || installedSigners.length == 0) {
                return false;
            }
            // Signature.equals compares the raw signature bytes, so the set lookup matches
            // identical certificates.
            Set<Signature> archiveSet = new HashSet<>(Arrays.asList(archiveSigners));
            return archiveSet.containsAll(Arrays.asList(installedSigners));
        } catch (PackageManager.NameNotFoundException e) {
            // The own package not being found is treated as a mismatch.
            return false;
        }
    }
    /**
     * Clears the location-start marker and cancels the repeating tracker alarm; the PendingIntent
     * must match startAlarmManager's in receiver, action and request code 2005, or the cancel has
     * no effect.
     */
    private  void cancelAlarmManager(){
        String trackerSTimeS = session.getString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        String cdt = commonUtilities.getDateTime();

        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        Intent alarmToCancelMemo = new Intent(this, GpsTrackerAlarmReceiver.class);
        alarmToCancelMemo.setAction("ACTION_ALARM_RECEIVER_DMANAGER");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 2005, alarmToCancelMemo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
    }
    /**
     * Counterpart of startAlarmManagerGPGPS with the same receiver, action and request code 2010;
     * it also stops LocationService when that service is running.
     */
    private  void cancelAlarmManagerGPGPS(){
        String trackerSTimeS = session.getString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        String cdt = commonUtilities.getDateTime();


        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        Intent alarmToCancelMemo = new Intent(this, GpsTrackerAlarmReceiverLoc.class);
        alarmToCancelMemo.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 2010, alarmToCancelMemo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        if(isMyServiceRunning(LocationService.class)){
            Intent i = new Intent(this, LocationService.class);
            stopService(i);
        }
    }
    /**
     * Cancels the one-shot connectivity alarm set by startAlarmManagerInternet, matched by action
     * and request code 401.
     */
    private  void cancelAlarmManagerInternet(){
        Intent intenet = new Intent(this, CheckInternetConnectionReceiver.class);
        intenet.setAction("ACTION_ALARM_RECEIVER_DMANAGER_CON");

        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 401, intenet, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);

    }


    /**
     * Accepts three or more characters: "ab" fails and "abc" passes; an empty password never
     * reaches this, because attemptLoginCheck tests emptiness first.
     */
    private boolean isPasswordValid(String pass) {
        return pass.length() > 2;
    }

    // SHA-1 of the entered password
    String loginId;

    /**
     * True only for PERMISSION_GRANTED; a denied permission and one never asked for both read as
     * false.
     */
    private boolean checkPermission(String permission){
        return ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Splits devices into three SDK bands: below 33, 33 to 34, and 35 up. In each band the whole
     * storage or media batch is requested when its first permission is missing; otherwise the
     * location and Bluetooth batch is requested when BLUETOOTH_SCAN is missing. Both use request
     * code 1, whose handler acts only on a single-entry result, so these batch results do not call
     * doPermissionGrantedStuffs.
     */
    private void checkPermissions() {

        int sdkl = Build.VERSION.SDK_INT;

        // Below Android 13, WRITE_EXTERNAL_STORAGE is the gate for the full batch.
        if(sdkl < Build.VERSION_CODES.TIRAMISU) {
            int permission1 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission2 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        1
                );
            } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_LOCATION,
                        1
                );
            }
        }
        // Above S_V2 (32) and below 35, that is SDK 33 and 34; READ_MEDIA_IMAGES is the gate.
        if(sdkl > Build.VERSION_CODES.S_V2 && sdkl < Build.VERSION_CODES.VANILLA_ICE_CREAM){
            int permission1 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES);
            int permission2 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE_13,
                        1
                );
            } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_LOCATION,
                        1
                );
            }
        }
        // Above UPSIDE_DOWN_CAKE (34), so SDK 35 and newer; this batch also asks for background
        // location.
        if (sdkl > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int permission1 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES);
            int permission2 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE_35,
                        1
                );
            } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_LOCATION,
                        1
                );
            }
        }
    }
    /**
     * Wires the login button. It runs at the end of onCreate, after the session, locationManager,
     * locationCriteria and the text fields exist, since the click handler uses all of them.
     */
    private void init() {
        login = (Button) findViewById(R.id.login_screen_button);
        login.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                // Without fine or coarse location granted the tap does nothing at all: no message
                // and no login.
                if ((ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)){

                    // A null looper makes the update arrive on the calling thread's looper, here
                    // the main thread; the fix comes asynchronously, so at best it feeds the
                    // fallback coordinates of this or a later request.
                    locationManager.requestSingleUpdate(
                            locationCriteria, locationListener, locationLooper);
                    long realtime = SystemClock.elapsedRealtime();

                    // ignore repeated taps within two seconds
                    if (realtime - lastClickTimeSave < 2000) {
                        login.setEnabled(true);
                        return;
                    }

                    // GPS provider state is recorded on every tap that passes the permission test,
                    // including taps later dropped as repeats or failing validation.
                    session.putBoolean("isGPSEnabled",locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

                    // attemptLoginCheck returns true when it found an error, so login proceeds
                    // only on false.
                    if (!attemptLoginCheck()) {
                        userName = username.getText().toString().trim().replaceAll("\\s+", "");
                        passwordText = password.getText().toString();

                        // The stored netrequired flag defaults to the "yes" resource, so until a
                        // login stores another value a connection is required before any attempt.
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_netrequired), getResources().getString(R.string.dtpsa_tiim))
                                .equals(getResources().getString(R.string.dtpsa_tiim))) {
                            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                            // Check if Internet present
                            if(!cd.isConnected()){
                                // The close button has no action of its own; the dialog just
                                // dismisses and the user can tap again.
                                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                alertDialog.setTitle(getResources().getString(R.string.text_nointernet));
                                alertDialog.setMessage(getResources().getString(R.string.login_confignet));
                                alertDialog.setIcon(R.drawable.ic_launcher);
                                alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                alertDialog.show();
                                login.setEnabled(true);
                                return;
                            }
                        }
                        // The two-second window starts only here, after the connectivity check, so
                        // a tap rejected for lack of network does not delay the next one.
                        lastClickTimeSave = SystemClock.elapsedRealtime();
                        gpsTracker = new GPSTracker(LoginActivity.this);

                        // A blocked login makes the tap do nothing; onResume sends the user to
                        // BlockLoginActivity while the flag is set.
                        if (session.getBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), false)) {
                        } else {
                                requistLogin();
                        }
                    }

                }
            }
        });

    }



    /**
     * Returns false when Google Play services are missing or unusable: it logs event 1001, shows a
     * toast and, for user-recoverable errors, the platform's resolution dialog with request code
     * 1. onResume then skips permissions, the device id and the version checks.
     */
    private boolean checkIfGooglePlayEnabled() {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if( errorCode != ConnectionResult.SUCCESS ) {
            commonUtilities.SystemLog(LoginActivity.this, getResources().getString(R.string.text_googleplayserviceins), groupCode, "0", "1001", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

            Toast.makeText(getApplicationContext(), "Google Play Services суулгана уу.", Toast.LENGTH_LONG).show();
            if(GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, 1);
                if(dialog!=null) {
                    dialog.show();
                }
            }

            return false;
        }

        return true;
    }


    /**
     * Scans running services for the given class name; from Android 8 getRunningServices reports
     * only the caller's own services, which covers LocationService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when Integer.parseInt accepts the text: "42" and "-7" pass, while "1.5", "", null and
     * "3000000000" (beyond int range) fail.
     */
    public static boolean checkIfNumber(String in) {
        if (in == null) return false;
        try {
            Integer.parseInt(in);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * The only rule is a '@' anywhere in the name, so "a@" passes and "user" fails.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * Endpoint index of the last failed probe, passed back to requistUrl by onResume; it is 0
     * after success or after the last index.
     */
    int pendingCount = 0;
    String resultText;
    /**
     * Endpoint index used by the probe in flight; OkHttpHandlerGet.onPostExecute reads it to
     * choose the next one.
     */
    int versionPointIndex;

    /**
     * Rebuilds a String map from the JSON object stored under the key. An absent key reads as "{}"
     * and an empty stored string gives an empty map. A non-string value makes the cast throw, and
     * the catch returns whatever entries were already copied.
     */
    private HashMap<String, String> loadMap(String s) {
        HashMap<String, String> loadedMap = new HashMap<String, String>();

        try {
            if (session.getString(s, "") != null) {
                String jsonString = session.getString(s, (new JSONObject()).toString());
                if (!jsonString.equals("")) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String _key = keysItr.next();
                        String _value = (String) jsonObject.get(_key);
                        loadedMap.put(_key, _value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadedMap;
    }

    /**
     * Maps the caller's code to the real request code and dialog title, then asks for one
     * permission. Codes 1, 3, 4, 10, 11, 12 and 13 keep their number; 2 becomes 5, 5 becomes 6, 6
     * becomes 7, 7 becomes 8 and 8 becomes 9. An unlisted code such as 9 clears the title and
     * leaves MY_PERMISSIONS at its previous value.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        pendingPermission = permissionName;

        // This initial title survives only for codes 3 and 4, which set no title of their own.
        String dialogTitle = "\u0423\u0442\u0430\u0441\u043d\u044b Stroage \u0434 \u0445\u0430\u043d\u0434\u0430\u0445 \u044d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
        switch (permissionRequestCode) {
            case 1:
                MY_PERMISSIONS = 1;
                dialogTitle = "\u042d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 2:
                MY_PERMISSIONS = 5;
                dialogTitle = "GPS \u0438\u0439\u043d \u044d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 3:
                MY_PERMISSIONS = 3;
                break;
            case 4:
                MY_PERMISSIONS = 4;
                break;
            case 5:
                MY_PERMISSIONS = 6;
                dialogTitle = "\u041a\u0430\u043c\u0435\u0440\u0442 \u0445\u0430\u043d\u0434\u0430\u0445 \u044d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 6:
                MY_PERMISSIONS = 7;
                dialogTitle = "\u042d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 7:
                MY_PERMISSIONS = 8;
                dialogTitle = "\u042d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 8:
                MY_PERMISSIONS = 9;
                dialogTitle = "BLUETOOTH \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 10:
                MY_PERMISSIONS = 10;
                dialogTitle = "BLUETOOTH \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 11:
                MY_PERMISSIONS = 11;
                dialogTitle = "BLUETOOTH \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 12:
                MY_PERMISSIONS = 12;
                dialogTitle = "\u0423\u0442\u0430\u0441 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            case 13:
                MY_PERMISSIONS = 13;
                dialogTitle = "GPS \u0438\u0439\u043d \u044d\u0440\u0445\u0438\u0439 \u0442\u043e\u0445\u0438\u0440\u0433\u043e\u043e \u0445\u0438\u0439\u043d\u044d \u04af\u04af.";
                break;
            default:
                dialogTitle = "";
                break;
        }

        // The rationale check is true after an earlier denial without the never-ask-again choice;
        // then a non-cancellable dialog with a single button comes first, otherwise the system
        // prompt appears directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle(dialogTitle)
                    .setMessage(getString(R.string.permission_rerequest))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dtpsa_tiimbig), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // pendingPermission and MY_PERMISSIONS are read at click time, so
                            // another requestPermission call before the click changes what is
                            // requested.
                            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{pendingPermission}, MY_PERMISSIONS);
                        }
                    })
                    .setIcon(R.drawable.ic_launcher)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{pendingPermission}, MY_PERMISSIONS);
        }

    }

    /**
     * Second validation and the network request: it rejects an empty user name or password, hashes
     * the password, requires a connection, saves tracking identifiers and coordinates in the
     * session, builds the login payload, encrypts it into deviceToken and starts OkHttpHandler.
     * The progress dialog shown here is dismissed by OkHttpHandler or by the empty-token path.
     */
    private void requistLogin() {

        gpsTracker = new GPSTracker(this);

        // All whitespace is removed, not only at the ends, so "ab c" becomes "abc".
        userName = username.getText().toString().trim().replaceAll("\\s+", "");
        passwordText = password.getText().toString();
        this.loginuser = userName;

        // Check if username, password is filled
        if (loginuser.isEmpty() || loginuser.equals("") || loginuser.equals(getResources().getString(R.string.text_txt_null)) || loginuser == null) {
            login.setEnabled(true);
            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
            alertDialog.setTitle(getResources().getString(R.string.text_error));
            alertDialog.setMessage(getResources().getString(R.string.login_setusername));
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
        } else if (passwordText.isEmpty() || passwordText.equals("") || passwordText.equals(getResources().getString(R.string.text_txt_null)) || passwordText == null) {
            login.setEnabled(true);
            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
            alertDialog.setTitle(getResources().getString(R.string.text_error));
            alertDialog.setMessage(getResources().getString(R.string.login_setuserpwderror));
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
        } else {
            // The SHA-1 hex of the password is what the local login lookup and the stored user row
            // use; the plain password goes only into the encrypted payload.
            loginId = sha1(passwordText);

            // Check if Internet present
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

            // Opening a writable handle makes DatabaseHelper create or upgrade the schema now,
            // before the response handlers query its tables; the handle is closed right away.
            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase database = helper.getWritableDatabase();
            database.close();

            // This second check uses isConnectingToInternet and runs whatever the netrequired flag
            // says; it returns before the progress dialog appears, so nothing needs dismissing.
            if (!cd.isConnectingToInternet()) {
                Toast toast = Toast.makeText(getApplicationContext(), "Интернэтийн холболт байхгүй байна.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
                toast.show();
                return;
            }

            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();


            // Coordinates default to "0"; when GPSTracker can locate but reports latitude 0, the
            // listener's last fix is used, which is "0.0" if none has arrived.
            String latt = "0";
            String lonn = "0";
            gpsTracker = new GPSTracker(this);
            if (gpsTracker.canGetLocation()) {
                if (gpsTracker.getLatitude() != 0) {
                    latt = String.valueOf(gpsTracker.getLatitude());
                    lonn = String.valueOf(gpsTracker.getLongitude());
                } else {
                    latt = String.valueOf(fallbackLatitude);
                    lonn = String.valueOf(fallbackLongitude);
                }
            } // end can get location

            // Each login creates a fresh app id and session id, 32 hex characters each once the
            // dashes are removed, plus a millisecond time id; HttpAsyncTaskSendGpsOnOff later
            // sends the same stored values.
            session.putString(getResources().getString(R.string.session_KEY_IS_appid), UUID.randomUUID().toString().replaceAll("-", "")); //uuid
            session.putString(getResources().getString(R.string.session_KEY_IS_sessionid), UUID.randomUUID().toString().replaceAll("-", "")); //uuid
            session.putString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), String.valueOf(System.currentTimeMillis())); //time
            session.putString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), Build.DEVICE + Build.ID);
            session.putString(getResources().getString(R.string.session_KEY_IS_tracklat), latt); //lat
            session.putString(getResources().getString(R.string.session_KEY_IS_tracklan), lonn); //lan
            session.putString(getResources().getString(R.string.session_KEY_IS_trackversion), versionName + "/" + String.valueOf(versionCode));

            GetSessionData serverSession = new GetSessionData();
            String tsSessionConfig;
            // The URL version is set to 1 before the payload is built; the same stored value is
            // the payload's last argument, selects the login path and makes the response handler
            // keep the token.
            session.putInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 1);

            tsSessionConfig = serverSession.getstrlogin(
                    Build.DEVICE + Build.ID,
                    passwordText,
                    userName,
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    latt,
                    lonn,
                    versionName + "/" + String.valueOf(versionCode),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    getToken(3),
                    getToken(2),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );


            // An encryption failure is tracked under tag "L5" and leaves deviceToken empty, which
            // stops the request below.
            MyCrypto myCrypto = new MyCrypto(this);
            try {
                byte[] data = myCrypto.encrypt(tsSessionConfig);
                deviceToken = MyCrypto.bytesToHex(data);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
                deviceToken = "";
            }


            // Guards the equals call below against a null result from bytesToHex.
            if (deviceToken == null) {
                deviceToken = "";
            }

            // Empty token: no request is sent, a toast is shown and the progress dialog is
            // dismissed.
            if (deviceToken.equals("")) {
                Toast toast = Toast.makeText(this, "\u0425\u043e\u043b\u0431\u043e\u043b\u0442 \u0430\u043c\u0436\u0438\u043b\u0442\u0433\u04af\u0439 \u0431\u043e\u043b\u043b\u043e\u043e.\u0422\u0430 \u043d\u044d\u0440 \u0431\u043e\u043b\u043e\u043d \u043d\u0443\u0443\u0446 \u04af\u0433\u044d\u044d \u0448\u0430\u043b\u0433\u0430\u0430\u0434 \u0434\u0430\u0445\u0438\u043d \u041d\u044d\u0432\u0442\u0440\u044d\u0445 \u0434\u044d\u044d\u0440 \u0434\u0430\u0440\u043d\u0430 \u0443\u0443", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
                toast.show();

                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                return;
            } else {
                // The login address is the per-user base from getLoginConfig followed by the login
                // path for the stored URL version.
                String loginUrl = (session.getLoginConfig(userName)
                        + commonUtilities.GetStringData(sessionData.getdlogin(
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
                // OkHttpHandler reads deviceToken from the field, not from its parameters, so the
                // field must be set before execute.
                new OkHttpHandler().execute(loginUrl);
            }


        }
    }

    /**
     * Starts one address probe, only when no probe is pending and the stored probe time is more
     * than 900000 ms (15 minutes) old. The next index is the given one plus one, wrapping to 1
     * past 6: 0 gives 1, 5 gives 6, 6 gives 1.
     */
    private void requistUrl(int versionPointIndx) {

        commonUtilities.getElapsedRealtime();
        session.getLong(getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime), 0);

        // Re-probe at most once, and only when the stored address is older than 15 minutes
        if (canRetry == false && (commonUtilities.getElapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime), 0) > 900000)) {
            // Stored addresses are cleared before the probe, so nothing older remains if every
            // endpoint fails.
            session.putString(getResources().getString(R.string.session_KEY_IS_ipconnectaddrcustuser), "");
            session.putString(getResources().getString(R.string.session_KEY_IS_ipconnectcustipaddress), "");

            commonUtilities.GetStringData(sessionData.getnewipurl());
            int versionPoint = 1;
            int nextPoint = versionPointIndx + 1;
            // Set before the request starts, so the onResume call that follows onCreate's does not
            // launch a second probe.
            canRetry = true;
            if (nextPoint <= 6)
                versionPoint = nextPoint;

            // The probe address is the endpoint for the chosen index followed by a fixed path from
            // sessionData.
            String strCurrentIpserver = commonUtilities.GetStringData(sessionData.custinfophats(versionPoint)) + commonUtilities.GetStringData(sessionData.historydatagetpoke3());
            versionPointIndex = versionPoint;
            new OkHttpHandlerGet().execute(strCurrentIpserver);
        }
    }

    /**
     * Writes the map as one JSON object string; an empty string is stored first and the JSON then
     * replaces it.
     */
    private void saveMap(String key, HashMap<String, String> inputMap) {
        if (session.getString(key, "") != null) {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            session.putString(key, "");
            session.putString(key, jsonString);
        }
    }
    double latitude;
    TextView textResult;
    CommonUtilities cu;
    String loginName;
    String treasurer_code;
    int appNumber;
    String extra;
    String greetingName;
    String bonuscard;
    String imei_code;
    String net_required;
    String distance;
    String sum_km;
    String sale_amount;
    String sale_amount_day;
    String sale_weight;
    String sale_weight_day;
    String dismiss_limit;
    String shop_count;
    String supervisor_code;
    String display_supervisor;
    String net_required_copy;

    /**
     * Finishes a login from the fields the response handler and updateSyncStatus filled. With a
     * usable treasurer code it settles first-install state, resets many session settings, loads
     * the distributor config rows, logs the login, clears old data when due, stores the profile,
     * applies the IMEI check, marks the session logged in, opens the next screen, restarts the
     * alarms and closes. Without one it only shows a no-access toast.
     */
    private void setAppConfigData() {
        String logDetailInfo = "";
        // The login values, set under the names that the response parsing and updateSyncStatus use.
        cu = commonUtilities;
        loginName = userName;
        treasurer_code = treasurerCode;
        appNumber = versionCode;
        // displayName takes dealerCode, which holds the response's "name" value.
        displayName = dealerCode;
        bonuscard = bonusCard;
        imei_code = imeiCode;
        net_required = netRequired;
        net_required_copy = netRequiredCopy;
        sum_km = directionSumKm;
        sale_amount = directionSaleAmount;
        sale_amount_day = directionSaleAmountDay;
        sale_weight = bonusPoints;
        sale_weight_day = directionSaleWeightDay;
        dismiss_limit = couponCode;
        shop_count = directionShopCount;
        supervisor_code = directionSupervisorCode;
        display_supervisor = directionDisplaySupervisor;

        // The code must be non-null, non-empty and not the text "null", which String.valueOf and
        // JSON produce for missing values.
        if (treasurer_code!=null&&!treasurer_code.equals("")&&treasurer_code.length()!=0&&!treasurer_code.equals("null")) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(username.getWindowToken(), 0);

            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            Cursor c;

            Calendar cal = Calendar.getInstance();
            new SimpleDateFormat("yyyy-MM-dd");

            // Subtract 1 day to calendar object
            cal.add(Calendar.DATE, -1);

            // More than one system-info row for this treasurer counts as a returning user; zero or
            // one row sets both first-install flags and isFirstInstall.
            c = db.rawQuery(getResources().getString(R.string.login_sql_distributor_systeminfo), new String[]{treasurer_code});

            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 1) {
                    logDetailInfo = getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(appNumber) + getResources().getString(R.string.login_logintext) + session.getInt(getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + android.os.Build.MANUFACTURER + " бренд: " +
                            android.os.Build.BRAND +
                            " device: " +
                            android.os.Build.DEVICE +
                            " hardware: " +
                            android.os.Build.HARDWARE +
                            " id: " +
                            android.os.Build.ID +
                            " product: " +
                            android.os.Build.PRODUCT +
                            " ,Model:"
                            + android.os.Build.MODEL
                            + " ,APIVersion:"
                            + android.os.Build.VERSION.SDK_INT
                            + " ,VersionRelease:"
                            + android.os.Build.VERSION.RELEASE + " ,IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + deviceNote;
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 0);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 0);
                    isFirstInstall=false;
                }
                else {
                    logDetailInfo = getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(appNumber) + getResources().getString(R.string.login_logintextnew) + session.getInt(getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + android.os.Build.MANUFACTURER + " бренд: " +
                            android.os.Build.BRAND +
                            " device: " +
                            android.os.Build.DEVICE +
                            " hardware: " +
                            android.os.Build.HARDWARE +
                            " id: " +
                            android.os.Build.ID +
                            " product: " +
                            android.os.Build.PRODUCT +
                            " ,Model:"
                            + android.os.Build.MODEL
                            + " ,APIVersion:"
                            + android.os.Build.VERSION.SDK_INT
                            + " ,VersionRelease:"
                            + android.os.Build.VERSION.RELEASE + " ,IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + deviceNote;
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                    isFirstInstall = true;
                }
                c.close();
            }

            // A null lastUpdateDate and the text "null" both become "0", so the checks below need
            // no null handling.
            if (lastUpdateDate==null){
                lastUpdateDate="0";
            }

            if (lastUpdateDate.equals("null")){
                lastUpdateDate = "0";
            }

            // No recorded update forces both first-install session flags; isFirstInstall itself
            // keeps the value chosen from the row count.
            if (lastUpdateDate.equals("0")) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date datePrev = null;
                try {
                    // A date that fails to parse leaves datePrev null, so neither flag changes.
                    datePrev = formatter.parse(lastUpdateDate);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e,"A10");
                    e.printStackTrace();
                }
                Calendar currentday2 = Calendar.getInstance();
                // The cut-off is this moment three days ago, while the parsed date is midnight of
                // its day: a last update dated three days back is already earlier than the cut-off
                // and sets the flags, one dated two days back does not.
                currentday2.add(Calendar.DAY_OF_MONTH, -3);
                java.util.Date dates = currentday2.getTime();
                // last update is older than three days
                if (datePrev != null && dates != null && datePrev.compareTo(dates) < 0) {
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                }
            }

            // Order limit and pers come from the response, replacing the "0" defaults that
            // SetDefaultVal may have written just before.
            session.putString(getResources().getString(R.string.appconfig_order_limit), orderLimit);
            session.putString(getResources().getString(R.string.appconfig_pers), gpsFlag);
            // Registration numbers, the loan agreement and the price-edit value are cleared at
            // each login, so values saved in an earlier session start empty.
            session.putString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

            session.putString(getResources().getString(R.string.text_distributorEditPrice), "");

            session.putString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");

            session.putString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

            session.putString(getResources().getString(R.string.text_distributorEditPrice), "");

            // Report and feature defaults are written before the config rows are loaded below, so
            // a stored row with the same key wins.
            session.putString(getResources().getString(R.string.loginPrefs_dayreportcustprint), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvbypay), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvlastqnty), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvdismiss), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvgift), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreporticustdismiss), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportcustgift), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.text_distributorTaxEdit),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorNextStep),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorAddNewCustomers), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.text_distributorAddNewCustomersByGDB), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_cardrequredpin),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSelectUserDitiribution), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSaleUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorMoveUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorPollUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorautoGPSdata), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorNewCustomerPriceSetSalesmanPrice), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSetLatLan), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissToStockNo), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissToStock), getResources().getString(R.string.text_dismiss_option_tobaguulgah));
            session.putString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));

            // Float counters under the text_20000 through text_ochsontoo keys start from zero at
            // each login.
            session.putFloat(getResources().getString(R.string.text_20000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_10000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_5000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_1000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_500), (float) 0);
            session.putFloat(getResources().getString(R.string.text_100), (float) 0);
            session.putFloat(getResources().getString(R.string.text_50), (float) 0);
            session.putFloat(getResources().getString(R.string.text_20), (float) 0);
            session.putFloat(getResources().getString(R.string.text_10), (float) 0);
            session.putFloat(getResources().getString(R.string.text_niitochih), (float) 0);
            session.putFloat(getResources().getString(R.string.text_ochsontoo), (float) 0);


            // Each config row becomes a session entry, with column 0 as the key and column 2 as
            // the value; a row whose key matches a default written above replaces it.
            c = db.rawQuery(getResources().getString(R.string.login_sql_sel_appconfigs_distributor_config), new String[]{treasurer_code});
            if (c!=null){
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    String configName = c.getString(0);
                    String configValue = c.getString(2);

                    session.putString(configName, configValue);
                    c.moveToNext();
                }
                c.close();
            }


            //Үйлчлүүлэгчийн байршил нь
            String selectQuery = getResources().getString(R.string.appinfo_del_CustomerNearbyLocation) + "'" + cu.getDate() + "'";


            // The nearby-location delete has today's date concatenated into the SQL in quotes; a
            // failure is only printed and login continues.
            try{
                db.execSQL(selectQuery);
            }
            catch (SQLException e1){
                e1.printStackTrace();
            }

            // The connection is closed here; resSetDataClear and the later steps open their own.
            db.close();   // Closing database connection

            //зураг хадгалах фолдер
            cu.CreatePicfolder("p");
            // Folder "p", created just above, is also where the update APK is downloaded.
            cu.CreatePicfolder("c");

            //Нэвтэрсэн нь
            cu.SystemLog(this, logDetailInfo, groupCode, "0", "1000", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

            session.putString(getResources().getString(R.string.loginPrefs_username), loginName);
            session.putString(getResources().getString(R.string.loginPrefs_treasurer_code), treasurer_code);

            // data is cleared when the last clear is older than three days or came from an earlier boot
            if (SystemClock.elapsedRealtime() < session.getLong(getResources().getString(R.string.session_KEY_IS_datadelcount),0) || SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_datadelcount),0) > 3*24*3600000){
                // 3*24*3600000 is 259200000 ms. A stored value larger than the current elapsed
                // time means the device rebooted since the last clear. With nothing stored (0), a
                // clear happens only once the device has been up more than 72 hours.
                resSetDataClear();
            }

            // An empty group name falls back to the login user name.
            if (groupName.length() == 0) {
                groupName=loginuser;
            }

            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), groupName);
            session.putString(getResources().getString(R.string.loginPrefs_groupcode), groupCode);

            session.putString(getResources().getString(R.string.loginPrefs_companyname), companyName);
            session.putString(getResources().getString(R.string.loginPrefs_phone), phone);
            session.putString(getResources().getString(R.string.loginPrefs_sync_setting), syncSetting);
            session.putString(getResources().getString(R.string.loginPrefs_name), displayName);
            session.putString(getResources().getString(R.string.loginPrefs_workphone), workPhone);
            session.putString(getResources().getString(R.string.loginPrefs_dans), bankAccount);
            session.putString(getResources().getString(R.string.loginPrefs_sworktime_end), workEndTime);
            session.putString(getResources().getString(R.string.loginPrefs_sworktime_start), workStartTime);
            session.putString(getResources().getString(R.string.loginPrefs_check_photo), checkPhoto);
            session.putString(getResources().getString(R.string.loginPrefs_bonuscard), bonuscard);
            session.putString(getResources().getString(R.string.loginPrefs_horgodol), departmentCode);
            session.putString(getResources().getString(R.string.loginPrefs_netrequired), net_required);
            session.putString(getResources().getString(R.string.loginPrefs_average_ship), averageShip);
            session.putString(getResources().getString(R.string.loginPrefs_isvat), isVat);
            session.putString(getResources().getString(R.string.session_KEY_IS_isvat), isVat);

            session.putString(getResources().getString(R.string.loginPrefs_work_type), workType);
            session.putString(getResources().getString(R.string.loginPrefs_albant), albant);
            session.putString(getResources().getString(R.string.session_KEY_IS_distselecteddate), cu.getDate());

            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));

            session.putBoolean(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSet), false);

            // Distance arrives as kilometres in text and is stored in metres below, so "2.5"
            // becomes 2500.0.
            float f_distance = cu.ConvertStringToFloatDot(distance);
            // default task count
            session.putInt(getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 345);
            // When the stored VAT flag is the "yes" resource, both VAT keys take the
            // salesman_isvat value instead, with the literal default when none was stored.
            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
                session.putString(getResources().getString(R.string.session_KEY_IS_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
            }

            // A salesman VAT value equal to the literal "no" text turns off both tax-edit
            // settings.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм").equals("үгүй")) {
                session.putString(getResources().getString(R.string.text_distributorTaxEdit),  getResources().getString(R.string.dtpsa_uguij));
                session.putString(getResources().getString(R.string.loginPrefs_distributorVatEdit),  getResources().getString(R.string.dtpsa_uguij));
            }

            // Repeats the substitution for loginPrefs_isvat, which was set from the response's
            // isvat value just above.
            if (session.getString(getResources().getString(R.string.loginPrefs_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
                session.putString(getResources().getString(R.string.session_KEY_IS_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
            }

            session.putString(getResources().getString(R.string.session_KEY_IS_imeicodefrom), imei_code);

            // With the IMEI check enabled, a mismatch between the server's imei_codeset (or the
            // device's own id when the response had none) and this device's id stops the login
            // here: the logged-in flag is never set, although the settings written above stay.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorLoginCheckImei), "үгүй").equals("тийм") && !imei_code.equals(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""))) {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_noroleloginimei),Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP,0,100);
                toast.show();
                return;
            }

            // When the exit flag is set (onCreate sets it once the stored exit time has passed),
            // the starting distance is zero.
            if ( session.getBoolean(getResources().getString(R.string.loginPrefs_exit), false)) {
                f_distance =0;
            }
            session.putBoolean(getResources().getString(R.string.issendgpdatareal), false);
            session.putLong(getResources().getString(R.string.KEY_IS_gpsonoffstatustime), 0);
            // Distance is stored in metres, both as a float and as text.
            session.putFloat("totalDistanceInMeters", f_distance*1000);
            session.putBoolean("firstTimeLoadindApp", true);

            // These dashed UUIDs are separate from the dash-free app and session ids stored in
            // requistLogin.
            String sessionId = UUID.randomUUID().toString();
            session.putString("sessionID", sessionId);
            String appId = UUID.randomUUID().toString();
            session.putString("appID", appId);
            session.putString(getResources().getString(R.string.loginPrefs_distance), String.valueOf(f_distance*1000));

            session.putString(getResources().getString(R.string.loginPrefs_price_code), priceCode);
            session.putString(getResources().getString(R.string.loginPrefs_logo), logo);
            session.putBoolean(getResources().getString(R.string.loginPrefs_isnotsendata), true);
            session.putString(getResources().getString(R.string.loginPrefs_auto_handin), getResources().getString(R.string.defstryes));
            session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), cu.GetPrevNextDay(1,1));
            session.putString(getResources().getString(R.string.loginPrefs_hurgeltpos), getResources().getString(R.string.text_txt0));
            session.putString(getResources().getString(R.string.loginPrefs_gpsstops), getResources().getString(R.string.text_txt1));
            session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);

            // Each direction figure is normalised the same way: null, empty or the text "null"
            // becomes "0". The null test must come first, since equals on null would throw.
            if (sum_km==null)
                sum_km ="0";
            if (sum_km.equals(""))
                sum_km ="0";
            if (sum_km.equals("null"))
                sum_km ="0";

            session.putString(getResources().getString(R.string.loginPrefs_sum_km), sum_km);

            if (sale_amount==null)
                sale_amount ="0";
            if (sale_amount.equals(""))
                sale_amount ="0";
            if (sale_amount.equals("null"))
                sale_amount ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_amount), sale_amount);

            if (sale_amount_day==null)
                sale_amount_day ="0";
            if (sale_amount_day.equals(""))
                sale_amount_day ="0";
            if (sale_amount_day.equals("null"))
                sale_amount_day ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_amount_day), sale_amount_day);

            if (sale_weight==null)
                sale_weight ="0";
            if (sale_weight.equals(""))
                sale_weight ="0";
            if (sale_weight.equals("null"))
                sale_weight ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_weight), sale_weight);

            if (sale_weight_day==null)
                sale_weight_day ="0";
            if (sale_weight_day.equals(""))
                sale_weight_day ="0";
            if (sale_weight_day.equals("null"))
                sale_weight_day ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_weight_day), sale_weight_day);

            if (dismiss_limit==null)
                dismiss_limit="0";
            if (dismiss_limit.equals(""))
                dismiss_limit="0";
            if (dismiss_limit.equals("null"))
                dismiss_limit="0";
            session.putString(getResources().getString(R.string.loginPrefs_dismiss_limit), dismiss_limit);

            if (shop_count==null)
                shop_count="0";
            if (shop_count.equals(""))
                shop_count="0";
            if (shop_count.equals("null"))
                shop_count="0";
            session.putString(getResources().getString(R.string.loginPrefs_shop_count), shop_count);

            if (supervisor_code==null)
                supervisor_code="0";
            if (supervisor_code.equals(""))
                supervisor_code="0";
            if (supervisor_code.equals("null"))
                supervisor_code="0";
            session.putString(getResources().getString(R.string.loginPrefs_supervisor_code), supervisor_code);

            if (display_supervisor==null)
                display_supervisor="0";
            if (display_supervisor.equals(""))
                display_supervisor="0";
            if (display_supervisor.equals("null"))
                display_supervisor="0";

            session.putString(getResources().getString(R.string.loginPrefs_display_supervisor), display_supervisor);

            session.putString(getResources().getString(R.string.loginPrefs_currentdate), currentDate);
            session.putString(getResources().getString(R.string.loginPrefs_ispos), getResources().getString(R.string.defstrno));
            session.getUserInfo(loginName);

            // Once this flag is true, onCreate closes the login screen at once on later starts.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), true);
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME), loginuser);
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), loginuser);
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), loginuser);
            // Stores this login's netrequired value under the key init reads, so it controls the
            // connectivity check of later login taps.
            session.putString(getResources().getString(R.string.session_KEY_IS_netrequired), net_required_copy);

            session.putBoolean(getResources().getString(R.string.loginPrefs_exit), false);

            //Action list reset
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_teamicon), true);

            // Sets today's 23:55 exit time that onCreate compares against.
            SetdateCurrentdate();

            // greet with the stored name, or the login name when none is stored
            greetingName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
            String helloName = !greetingName.equals("") && !greetingName.equals("null") ? greetingName : loginName;

            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.p_app_txt_helloo) + " " + helloName, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
            //=============================================================================
            session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);
            session.putBoolean(getResources().getString(R.string.issend), false);


            //============================ Татах
            session.putLong(getResources().getString(R.string.session_KEY_IS_getcongiftime), 0);
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), false);
            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);

            // 8*3600000 is 28800000 ms. When the last version check is older than that, it is
            // backdated to now minus 44400000 ms (12 h 20 min); the config time is set to now
            // minus 3700000 ms (61 min 40 s).
            if (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime),0) > 8*3600000){
                session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime()-44400000L);
            }
            session.putLong(getResources().getString(R.string.session_KEY_IS_getcongiftime), SystemClock.elapsedRealtime()-(3700000));

            session.putString(getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putLong(getResources().getString(R.string.KEY_IS_gpsonoffstatus), 1);
            session.putLong(getResources().getString(R.string.KEY_IS_lastgpsgettimephone), cu.getDateTimeMills());

            // The main address copy is the current realurl, which onCreate seeds from the database
            // when unset.
            session.putString(getResources().getString(R.string.session_KEY_IS_mainrealurl), session.getString(getResources().getString(R.string.session_KEY_IS_realurl), ""));

            // keep only today's entries
            HashMap<String, String> savedRequests = loadMap(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest));
            // Keys are collected first and removed after the loop, since removing entries while
            // iterating the entry set would throw ConcurrentModificationException.
            ArrayList<String> arrayList = new ArrayList<>();
            for (Map.Entry<String, String> entry : savedRequests.entrySet()) {
                String timemills = entry.getValue();
                if (!timemills.equals(cu.getDate())) {
                    arrayList.add(entry.getKey());
                }
            }
            for (String key : arrayList) {
                savedRequests.remove(key);
            }
            // When every entry was removed, the key is reset to "{}" rather than saved through
            // saveMap.
            if (savedRequests.size() > 0) {
                saveMap(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), savedRequests);
            } else {
                session.putString(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), new JSONObject().toString());
            }

            String lastLoginTime = currentDate + " " + currentTime;
            session.putString(getResources().getString(R.string.session_KEY_IS_LastLoginTime), lastLoginTime);


            // Both keys end with the treasurer code, so each treasurer has its own update-day and
            // update-complete entries.
            String sessionUpdateTime = getResources().getString(R.string.loginPrefs_distributorUpdateDay) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String sessionIsFinishUpdateTime = getResources().getString(R.string.session_KEY_IS_isUpdateComplete) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

            // Only a pending GPS-exit report (flag "1") is sent; the task sets the flag back to
            // "0" when it finishes.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0").equals("1")) {
                new HttpAsyncTaskSendGpsOnOff().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + new GetSessionData().sendgpsonoff());
            }

            // First install: the update counts as done, and the safety screen opens when enabled
            // and not yet read today. Otherwise UpdateInfoActivity opens unless today's update is
            // already recorded.
            if (isFirstInstall){
                session.putBoolean(sessionIsFinishUpdateTime, true);
                String sessionSafetyFirstReadTime = getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)) && !session.getString(sessionSafetyFirstReadTime, "").equals(cu.getDate())) {
                    final Intent safetyTrainingActivity = new Intent(this, XABActivity.class);
                    safetyTrainingActivity.addCategory(Intent.CATEGORY_HOME);
                    startActivity(safetyTrainingActivity);
                }
            }
            else {
                if (!session.getString(sessionUpdateTime, "").equals(cu.getDate())){
                    final Intent updateinfoActivity = new Intent(this, UpdateInfoActivity.class);
                    updateinfoActivity.addCategory(Intent.CATEGORY_HOME);
                    startActivity(updateinfoActivity);
                }
                else {
                    session.putBoolean(sessionIsFinishUpdateTime, true);
                }
            }

            // Alarms restart from now and the login screen closes; the activity started above
            // stays open.
            StartAlarmManagers(loginuser);
            finish();
        }
        else {
            // No usable treasurer code: only a toast, and the session is not marked logged in.
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_norolelogin),Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,100);
            toast.show();
        }
    }

    /**
     * Repeating tracker alarm that first fires now and then about every 180000 ms (3 minutes) on
     * the elapsed-realtime clock, waking the device; the system may batch repeating alarms, so the
     * interval is approximate.
     */
    private void startAlarmManager() {
        session.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        cu.getDateTime();
        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, GpsTrackerAlarmReceiver.class);
        updateTrackIntent.setAction("ACTION_ALARM_RECEIVER_DMANAGER");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2005,
                updateTrackIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int interval = 60000 * 3;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
    }

    /**
     * Same scheme for the location receiver, with a 60000 ms interval and request code 2010.
     */
    private void startAlarmManagerGPGPS() {
        session.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        cu.getDateTime();
        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, GpsTrackerAlarmReceiverLoc.class);
        updateTrackIntent.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2010,
                updateTrackIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int interval = 60000;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
    }

    /**
     * One alarm exactly 60000 ms from now on the wall clock, allowed even in Doze; nothing here
     * sets it to repeat.
     */
    private void startAlarmManagerInternet() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, CheckInternetConnectionReceiver.class);
        updateTrackIntent.setAction("ACTION_ALARM_RECEIVER_DMANAGER_CON");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 401,
                updateTrackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int interval = 60000;

        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
    }
    String userTaxEdit, userTaxCapital;

    /**
     * Runs after a successful response. A server date different from the device date stops with
     * CheckDate, and an hour gap above 2 stops with CheckDateTime. Otherwise it rewrites the local
     * user row, upserts four distributor config entries, stores directions, restores today's
     * document counters, then calls SetDefaultVal once per install and setAppConfigData, which
     * depends on fields set here.
     */
    private void updateSyncStatus() {
        // The dates are compared as text, so the server's currentdate must use the same format as
        // getDate.
        if (!currentDate.equals(commonUtilities.getDate())) {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            CheckDate(currentDate);
        } else {
            session.putString(getResources().getString(R.string.loginPrefs_dateworng), getResources().getString(R.string.defstrno));
            // absolute difference between the given hour and the device hour
            double hourDifference;
            // countryCode holds the server's hour. The gap is taken as an absolute value: server
            // "09" against device "12" gives 3 and stops the login, while "10" against "12" gives
            // 2 and passes.
            if (commonUtilities.ConvertStringToDouble(countryCode) >
                    commonUtilities.ConvertStringToDouble(commonUtilities.getHours())) {
                hourDifference = commonUtilities.ConvertStringToDouble(countryCode) - commonUtilities.ConvertStringToDouble(commonUtilities.getHours());
            } else {
                hourDifference = commonUtilities.ConvertStringToDouble(commonUtilities.getHours()) - commonUtilities.ConvertStringToDouble(countryCode);
            }

            if (hourDifference > 2) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                CheckDateTime(countryCode);
            } else {
                session.putString(getResources().getString(R.string.loginPrefs_timeworng), getResources().getString(R.string.defstrno));

                // The next login id is the stored maximum plus one; an empty table gives a null
                // maximum, so the first id is 1.
                int maxLoginId = 0;

                SQLiteDatabase mainDBWrite = new DatabaseHelper(this).getWritableDatabase();
                // maksimum loginId değerini tutan değişkeni belirler.
                Cursor cursorMaxID = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_maxid), null);
                if (cursorMaxID != null) {
                    if (cursorMaxID.getCount() > 0) {
                        cursorMaxID.moveToFirst();
                        String strMaxID = cursorMaxID.getString(0);

                        if (strMaxID != null)
                            maxLoginId = Integer.parseInt(strMaxID);
                    }
                    cursorMaxID.close();
                }
                maxLoginId = maxLoginId + 1;

                // displays login user info
                Cursor cursorDisplayLoginUser = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_logincheck), new String[]{userName, loginId});
                // The earlier row is looked up by user name and password hash; no match keeps
                // groupCode as the treasurer code and lastUpdateDate as "0".
                if (cursorDisplayLoginUser != null) {
                    cursorDisplayLoginUser.moveToFirst();

                    if (cursorDisplayLoginUser.getCount() > 0) {
                        groupCode = cursorDisplayLoginUser.getString(2); // grup_kod
                        loginField3 = cursorDisplayLoginUser.getString(3);
                        lastUpdateDate = cursorDisplayLoginUser.getString(4);
                    }
                    cursorDisplayLoginUser.close();
                }

                Cursor cursorDisplayGroupName = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_getgroupname_groupcode), new String[]{groupCode});
                if (cursorDisplayGroupName != null) {
                    cursorDisplayGroupName.moveToFirst();

                    if (cursorDisplayGroupName.getCount() > 0)
                        groupName = cursorDisplayGroupName.getString(0);
                    cursorDisplayGroupName.close();
                }

                // Oturum açan kullanıcının varsa tüm bilgilerini siler
                try {
                    // Any earlier row for this user is deleted before the insert, so there is at
                    // most one row per user name.
                    mainDBWrite.execSQL(getResources().getString(R.string.login_sql_del_user) + "?", new Object[]{String.valueOf(userName)});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L17");
                }
                // oturum açan kullanıcının bilgilerini veri tabanına aktarır
                String insertSQL = getResources().getString(R.string.login_sql_ins_user) + maxLoginId + "," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0'" + ",?);";
                // maxLoginId is concatenated into the SQL as a number; these 22 arguments fill the
                // 21 placeholders before the literal '0' and the one after it, so the array must
                // follow the column order of the insert text. String.valueOf turns a null field
                // into the text "null".
                Object[] insertArgs = new Object[]{String.valueOf(userName), String.valueOf(treasurerCode), String.valueOf(loginId), String.valueOf(companyName), String.valueOf(phone), String.valueOf(syncSetting),
                        String.valueOf(workPhone), String.valueOf(logo), String.valueOf(dealerCode), String.valueOf(bankAccount), String.valueOf(userTaxEdit), String.valueOf(userTaxCapital), String.valueOf(bonusCard),
                        String.valueOf(departmentCode), String.valueOf(workType), String.valueOf(checkPhoto), String.valueOf(netRequired), String.valueOf(averageShip), String.valueOf(groupCode), String.valueOf(priceCode), String.valueOf(albant),
                        String.valueOf(commonUtilities.getDate())};
                // netRequiredCopy follows netRequired, so setAppConfigData stores the same value
                // under the connectivity key.
                netRequiredCopy = netRequired;
                try {
                    mainDBWrite.execSQL(insertSQL, insertArgs);
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L18");
                }

                //distributorTax
                Cursor cursorDistributorConfig = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTax", treasurerCode});
                // This block and the three after it follow one pattern per code: update the value
                // when a row exists for the code and treasurer, otherwise delete and insert a new
                // row.
                if (cursorDistributorConfig != null) {
                    cursorDistributorConfig.moveToFirst();

                    if (cursorDistributorConfig.getCount() > 0) {
                        String distributorTaxSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTax' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxSql, new Object[]{String.valueOf(isVat), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L19");
                        }
                    } else {
                        String distributorTaxDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTax' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L20");
                        }

                        // bindString throws IllegalArgumentException on null, so isVat and
                        // treasurerCode must be non-null on this path. The update branch above
                        // instead stores the text "null" through String.valueOf.
                        // The insert runs inside its own transaction, begun after the delete above
                        // has already been applied.
                        CommonUtilities.insertDistributorConfig(mainDBWrite, getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTax", isVat, treasurerCode);
                    }

                    cursorDistributorConfig.close();
                }
                //distributorTaxNo
                Cursor cursorDistributorConfig2 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxNo", treasurerCode});
                if (cursorDistributorConfig2 != null) {
                    cursorDistributorConfig2.moveToFirst();

                    if (cursorDistributorConfig2.getCount() > 0) {
                        String distributorTaxNoSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxNo' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxNoSql, new Object[]{String.valueOf(distributorTaxNo), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L19");
                        }
                    } else {
                        String distributorTaxNoDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxNo' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxNoDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L20");
                        }

                        CommonUtilities.insertDistributorConfig(mainDBWrite, getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxNo", distributorTaxNo, treasurerCode);
                    }

                    cursorDistributorConfig2.close();
                }
                //distributorTaxCapital
                Cursor cursorDistributorConfig3 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxCapital", treasurerCode});
                if (cursorDistributorConfig3 != null) {
                    cursorDistributorConfig3.moveToFirst();

                    if (cursorDistributorConfig3.getCount() > 0) {
                        String distributorTaxCapitalSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxCapital' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxCapitalSql, new Object[]{String.valueOf(distributorTaxCapital), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L21");
                        }
                    } else {
                        String distributorTaxCapitalDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxCapital' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxCapitalDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L22");
                        }

                        CommonUtilities.insertDistributorConfig(mainDBWrite, getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxCapital", distributorTaxCapital, treasurerCode);
                    }

                    cursorDistributorConfig3.close();
                }
                //distributorTaxEdit
                Cursor cursorDistributorConfig4 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxEdit", treasurerCode});
                if (cursorDistributorConfig4 != null) {
                    cursorDistributorConfig4.moveToFirst();

                    if (cursorDistributorConfig4.getCount() > 0) {
                        String distributorTaxEditSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxEdit' and treasurer_code=?";

                        try {
                            mainDBWrite.execSQL(distributorTaxEditSql, new Object[]{String.valueOf(distributorTaxEdit), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L23");
                        }
                    } else {
                        String distributorTaxEditDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxEdit'  and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxEditDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L24");
                        }

                        CommonUtilities.insertDistributorConfig(mainDBWrite, getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxEdit", distributorTaxEdit, treasurerCode);
                    }
                    cursorDistributorConfig4.close();
                }
                // A missing "directions" key throws and is tracked as "L25"; a null array skips
                // all direction work.
                JSONArray jsonDirection = null;
                try {
                    jsonDirection = directionJson != null ? directionJson.getJSONArray("directions") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L25");
                }

                if (jsonDirection != null) {
                    for (int i = 0; i < jsonDirection.length(); i++) {
                        try {
                            // Only the first direction fills the direction code and description
                            // session keys and deletes this treasurer's old direction rows, so the
                            // rows inserted by this loop are all that remain.
                            if (i == 0) {
                                if (jsonDirection.getJSONObject(i).getString("code") != null && !jsonDirection.getJSONObject(i).getString("code").equals("") && !jsonDirection.getJSONObject(i).getString("code").equals("null")) {
                                    session.putString(getResources().getString(R.string.loginPrefs_direction_code), jsonDirection.getJSONObject(i).getString("code"));
                                    session.putString(getResources().getString(R.string.loginPrefs_code), jsonDirection.getJSONObject(i).getString("code"));
                                }

                                if (jsonDirection.getJSONObject(i).getString("descr") != null && !jsonDirection.getJSONObject(i).getString("descr").equals("") && !jsonDirection.getJSONObject(i).getString("descr").equals("null"))
                                    session.putString(getResources().getString(R.string.loginPrefs_descr), jsonDirection.getJSONObject(i).getString("descr"));

                                String directioninfodeleteSql = getResources().getString(R.string.login_sql_del_directioninfo) + "?";
                                try {
                                    mainDBWrite.execSQL(directioninfodeleteSql, new Object[]{String.valueOf(treasurerCode)});
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    AppController.getInstance().trackException(e, "L26");
                                }
                            }

                            // The server's app_version is written as an int on each pass; onResume
                            // compares it with versionCode for the update warning.
                            session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion), commonUtilities.ConvertStringToInteger(appVersion));
                            // Thirteen placeholders match the thirteen arguments, the last being
                            // the current date-time.
                            String directioninfoinsrtSql = getResources().getString(R.string.login_sql_ins_directioninfo) + "?,?,?,?,?,?,?,?,?,?,?,?,?);";
                            Object[] directioninfoArgs = new Object[]{jsonDirection.getJSONObject(i).getString("code"), String.valueOf(treasurerCode),
                                    jsonDirection.getJSONObject(i).getString("descr"), jsonDirection.getJSONObject(i).getString("sum_km"), jsonDirection.getJSONObject(i).getString("sale_amount"),
                                    jsonDirection.getJSONObject(i).getString("sale_amount_day"), jsonDirection.getJSONObject(i).getString("sale_weight"), jsonDirection.getJSONObject(i).getString("sale_weight_day"),
                                    jsonDirection.getJSONObject(i).getString("dismiss_limit"), jsonDirection.getJSONObject(i).getString("shop_count"), jsonDirection.getJSONObject(i).getString("supervisor_code"),
                                    jsonDirection.getJSONObject(i).getString("display_supervisor"), String.valueOf(commonUtilities.getDateTime())};
                            // These fields are overwritten on every pass, so after the loop they
                            // hold the last direction's figures, which setAppConfigData stores in
                            // the session.
                            directionCode = jsonDirection.getJSONObject(i).getString("code");
                            directionDescr = jsonDirection.getJSONObject(i).getString("descr");
                            directionSumKm = jsonDirection.getJSONObject(i).getString("sum_km");
                            directionSaleAmount = jsonDirection.getJSONObject(i).getString("sale_amount");
                            directionSaleAmountDay = jsonDirection.getJSONObject(i).getString("sale_amount_day");
                            bonusPoints = jsonDirection.getJSONObject(i).getString("sale_weight");
                            directionSaleWeightDay = jsonDirection.getJSONObject(i).getString("sale_weight_day");
                            couponCode = jsonDirection.getJSONObject(i).getString("dismiss_limit");
                            directionShopCount = jsonDirection.getJSONObject(i).getString("shop_count");
                            directionSupervisorCode = jsonDirection.getJSONObject(i).getString("supervisor_code");
                            directionDisplaySupervisor = jsonDirection.getJSONObject(i).getString("display_supervisor");

                            try {
                                mainDBWrite.execSQL(directioninfoinsrtSql, directioninfoArgs);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L27");
                            }
                        } catch (JSONException e) {
                            // A direction missing any key is skipped; fields assigned before the
                            // failing read keep their new values.
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L28");
                        }
                    }
                }

                // sale_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_saledocnum), 0);
                // Each document counter is reset to 0 and then restored from today's records for
                // this treasurer, but only when the query returns exactly one row with a non-null
                // value.
                Cursor cursorDocNumDist = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanCustomerOrder), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist != null) {
                    if (cursorDocNumDist.getCount() == 1) {
                        cursorDocNumDist.moveToFirst();
                        cursorDocNumDist.getString(0);
                        if (cursorDocNumDist.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_saledocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist.getString(0)));
                    }
                    cursorDocNumDist.close();
                }
                // move_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_movedocnum), 0);
                // Move orders are matched by a date-time range covering the whole day, from
                // 00:00:00 to 23:59:59.
                Cursor cursorDocNumDist2 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanMoveOrder), new String[]{commonUtilities.getDate() + " 00:00:00",
                        commonUtilities.getDate() + " 23:59:59", treasurerCode});
                if (cursorDocNumDist2 != null) {
                    if (cursorDocNumDist2.getCount() == 1) {
                        cursorDocNumDist2.moveToFirst();
                        if (cursorDocNumDist2.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_movedocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist2.getString(0)));
                    }
                    cursorDocNumDist2.close();
                }
                // distribution_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_distdocnum), 0);
                Cursor cursorDocNumDist3 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributor_distribution), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist3 != null) {
                    if (cursorDocNumDist3.getCount() == 1) {
                        cursorDocNumDist3.moveToFirst();
                        if (cursorDocNumDist3.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_distdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist3.getString(0)));
                    }
                    cursorDocNumDist3.close();
                }
                // dissmiss_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), 0);
                Cursor cursorDocNumDist4 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_DistributorTransDismissOrder), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist4 != null) {
                    if (cursorDocNumDist4.getCount() == 1) {
                        cursorDocNumDist4.moveToFirst();
                        if (cursorDocNumDist4.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist4.getString(0)));
                    }
                    cursorDocNumDist4.close();
                }
                // serial_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_serialdocnum), 0);
                Cursor cursorDocNumDist5 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_invserialnumber), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist5 != null) {
                    if (cursorDocNumDist5.getCount() == 1) {
                        cursorDocNumDist5.moveToFirst();
                        if (cursorDocNumDist5.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_serialdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist5.getString(0)));
                    }
                    cursorDocNumDist5.close();
                }
                // 3 günden öncesinin verileri silinir.
                String invSerialnumberdeleteSql = getResources().getString(R.string.appinfo_logindel_sql_invserialnumber) + "?";
                // Serial number records older than the GetPrevNextDay(0, 3) date are removed on
                // every login, not only when resSetDataClear runs.
                try {
                    mainDBWrite.execSQL(invSerialnumberdeleteSql, new Object[]{String.valueOf(commonUtilities.GetPrevNextDay(0, 3))});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // hand_in_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), 0);
                Cursor cursorDocNumDist6 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist6 != null) {
                    if (cursorDocNumDist6.getCount() == 1) {
                        cursorDocNumDist6.moveToFirst();
                        if (cursorDocNumDist6.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist6.getString(0)));
                    }
                    cursorDocNumDist6.close();
                }

                // The connection is closed before setAppConfigData, which opens its own.
                mainDBWrite.close();

                loginuser = userName;

                // SetDefaultVal sets this flag, so printer defaults are written only on the first
                // login after install or after the flag is cleared.
                if (!session.getBoolean(getResources().getString(R.string.session_KEY_IS_setdefaultvalprintersetting), false))
                    SetDefaultVal();

                setAppConfigData();
            }
        }
    }

    /**
     * Alert dialog shown when the phone's date is wrong
     */
    public void CheckDate(final String trackerDate) {

        // Marks the date as wrong and shows a non-cancellable dialog with the server's date and
        // time; login stops, and the user must tap the login button again after fixing the clock.
        session.putString(getResources().getString(R.string.loginPrefs_dateworng), getResources().getString(R.string.defstryes));

        final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(getResources().getString(R.string.text_ankhaar));
        builder.setCancelable(false);
        builder.setMessage(
                getResources().getString(R.string.text_worngdate) + " " + trackerDate + " " + currentTime + ". " + getResources().getString(R.string.text_worngdate2));
        builder.setPositiveButton(getResources().getString(R.string.menu_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Open the date settings
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Opens the system date and time settings; the dialog is cancelled first.
                        Intent myIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                        startActivity(myIntent);

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.btnClose),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Cancel the dialog

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Alert dialog shown when the phone's time is wrong
     */
    public void CheckDateTime(final String trackerDate) {
        // Same flow as CheckDate for an hour gap, listing the server time and the phone's hour and
        // minutes.
        session.putString(getResources().getString(R.string.loginPrefs_timeworng), getResources().getString(R.string.defstryes));
        final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(getResources().getString(R.string.text_ankhaar));
        builder.setCancelable(false);
        builder.setMessage(
                getResources().getString(R.string.text_worngtime) + "\n "
                        + getResources().getString(R.string.text_worngtime1) + currentTime + "\n "
                        + getResources().getString(R.string.text_phonetime) + commonUtilities.getHourMinuts() + "\n "
                        + getResources().getString(R.string.text_worngtime2));
        builder.setPositiveButton(getResources().getString(R.string.menu_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Open the date settings
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent myIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                        startActivity(myIntent);

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.btnClose),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Cancel the dialog

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }


    /**
     * Get starting distance
     */
    public float GetFirstTimeDistance(final String today, float distance1) {
        // Takes the larger of the stored GPS distance for today and distance1, then multiplies by
        // 1000: a stored "2.5" with distance1 1.2 returns 2500.0. No row leaves the stored value
        // at 0, so distance1 decides.
        float firsttimedistance = 0;
        SQLiteDatabase sdb = new DatabaseHelper(LoginActivity.this).getReadableDatabase();

        Cursor c = sdb.rawQuery(
                getResources().getString(R.string.appinfo_main_sql_gpstracernew),
                new String[]{this.treasurerCode, today + " 00:00:00.000", today + " 23:59:59"});

        if (c != null) {
            c.moveToFirst();
            float resultf = 0;
            if (c.getCount() > 0) {
                String result = c.getString(0);
                resultf = commonUtilities.ConvertStringToFloatDot(result);
                firsttimedistance = resultf;
            }
            c.close();
        }
        sdb.close();

        firsttimedistance = distance1 > firsttimedistance ? distance1 : firsttimedistance;
        firsttimedistance = firsttimedistance * 1000;
        return firsttimedistance;
    }

    /**
     * Set Default Values
     */
    public void SetDefaultVal() {

        // Printer and form defaults, written once; the order limit and pers values set here are
        // replaced later in the same login by setAppConfigData.
        session.putString(getResources().getString(R.string.appconfig_listprefprinter),getResources().getString(R.string.dtpsa_printername));
        session.putString(getResources().getString(R.string.appconfig_listprefprintersize),"57");
        session.putString(getResources().getString(R.string.appconfig_autoprintcheckBox),getResources().getString(R.string.dtpsa_uguij));
        session.putString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt0));
        session.putString(getResources().getString(R.string.appconfig_acheckBox),getResources().getString(R.string.dtpsa_uguij));
        session.putString(getResources().getString(R.string.appconfig_bqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_bcheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.appconfig_dqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_dcheckBox),getResources().getString(R.string.dtpsa_tiim));

        session.putString(getResources().getString(R.string.appconfig_oqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_ocheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.appconfig_distqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_distcheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.loginPrefs_auto_handin),getResources().getString(R.string.defstryes));
        session.putString(getResources().getString(R.string.appconfig_print_barcode),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_print_serial),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_settings_posview),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_delimgproduct),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_moveviewtype),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.text_switchpriceqnty),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_stockview),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_order_limit),"0");
        session.putString(getResources().getString(R.string.appconfig_pers),"0");
        session.putString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer));
        // Also stores the treasurer code, which setAppConfigData writes again later in the same
        // login.
        session.putString(getResources().getString(R.string.loginPrefs_treasurer_code),this.treasurerCode);

        session.putBoolean(getResources().getString(R.string.session_KEY_IS_setdefaultvalprintersetting),true);
    }

    /**
     * Store today's exit time (23:55) and the data refresh time
     */
    public void SetdateCurrentdate() {
        // The exit time is today at 23:55:00 local time, parsed with the default locale set in
        // onCreate.
        final String dateStr = commonUtilities.getDate() + " 23:55:00";
        Date date = null;
        final DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dt.parse(dateStr);
        } catch (ParseException e) {
            AppController.getInstance().trackException(e,"A33");

            e.printStackTrace();
        }
        long milodd = date.getTime();
        session.putLong(getResources().getString(R.string.session_KEY_IS_exit_time), milodd);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milodd);

        // With no pending data (isData at 0 or below) the data time is now; otherwise it is
        // backdated by 3600000 ms, one hour.
        if (session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0)<=0){
            session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
        }
        else {
            session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime()-3600*1000);
        }
    }

    /**
     * Stops use of an outdated build: a non-cancellable dialog whose only button opens the store
     * listing, while the session is marked logged out and card data is cleared. The session writes
     * run right after show on the same thread.
     */
    public void ShowUpdateDialaog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.p_text_updateapp));
        builder.setMessage(getResources().getString(R.string.text_updateversion));

        builder.setCancelable(false);

        builder.setNegativeButton(
                getResources().getString(R.string.text_updatetxt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=garvovio.mspdt.distributormanager")));
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialogk = builder.create();
        alertDialogk.show();
        // Resets login state so the next start shows this screen again; the main user becomes
        // loginuser.
        session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME),
                session.getString(getResources().getString(R.string.loginPrefs_username), ""));
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN),
                session.getString(getResources().getString(R.string.loginPrefs_username), ""));
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),
                loginuser);

        session.ClearCardData();
    }

    /**
     * Shows the background-location notice. Its close button stays disabled during the countdown
     * and the timer then clicks it, so the permission requests in the click handler run even
     * without a tap.
     */
    public void ShowWarringsAlert() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
                this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setTitle("Анхаар");
        alertDialog.setCancelable(false);
        alertDialog
                .setMessage(
                        "Та өөрийн явсан замын урт болон очсон харицлагчийн мэдээллийг газрын зураг дээр үзэхийн тулд DManager апп таны байршлыг байнга ашиглах хэрэгтэй. DManager апп нь таны борлуулалт,түгээлтийн үйл ажиллагааг тэмдэглэх, газрын зураг, төхөөрөмж дээр өгөгдлийг харуулах, зар сурталчилгааг дэмжих, борлуулалтын үзүүлэлт параметрүүдийг тооцоолох зорилгоор байршлалын мэдээллийн арын хэсэгт  ажиллах болно.Энэ зөвхөн программ нэвтэрч GPS ээ асаасан үед ажилллана.Бусад үед байршлын мэдээллийг авахгүй.");

        alertDialog.setPositiveButton(getResources().getString(R.string.btnClose),
                new android.app.AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The notice flag is cleared on close, so it is recorded as shown.
                        session.putBoolean(getResources().getString(R.string.session_KEY_IS_showalertmeassagegps),false);

                        // Requests one missing permission per close, in order: phone state, fine
                        // location, then storage or media, camera on older devices, then the batch
                        // requests of checkPermissions on Android 12 and newer. Only the first
                        // missing one is requested.
                        if (needRequestRuntimePermissions()) {

                                    if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                                        requestPermission(Manifest.permission.READ_PHONE_STATE, 1);
                                    } else {
                                        if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2);
                                        } else {
                                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                                                if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                                                } else {
                                                    if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
                                                    } else {
                                                        if (!checkPermission(Manifest.permission.CAMERA)) {
                                                            requestPermission(Manifest.permission.CAMERA, 5);
                                                        } else {
                                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                checkPermissions();
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // On Android 13 and newer the media permission is
                                                // requested with code 5, which requestPermission
                                                // maps to request code 6 and the camera title.
                                                if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                                                    requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
                                                } else {
                                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                        checkPermissions();
                                                    }
                                                }
                                            }
                                        }
                                    }

                        }
                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // getButton returns the button only once the dialog is shown, which is why this lookup
        // comes after show.
        cancelButton = dialog
                .getButton(AlertDialog.BUTTON_POSITIVE);
        cancelButton.setEnabled(false);

        // Close button stays disabled for 10 seconds, then closes the dialog itself
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Example: 7400 ms left gives minutes 0 and seconds 7, shown as "0:07"; 10000 ms
                // left gives "0:10".
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int seconds = (int) (((millisUntilFinished - (minutes * 60 * 1000)) / 1000));
                if (seconds < 10) {

                    cancelButton.setText(getResources().getString(R.string.btnClose) + "  " + minutes + ":0" + seconds);
                } else {
                    cancelButton.setText(getResources().getString(R.string.btnClose) + "  " + minutes + ":" + seconds);
                }
                cancelButton.setTextColor(Color.RED);
            }

            public void onFinish() {
                cancelButton.setText(getResources().getString(R.string.btnClose));
                cancelButton.setTextColor(Color.BLACK);
                cancelButton.setEnabled(true);
                // The automatic click runs the positive listener and closes the dialog.
                cancelButton.performClick();
            }

        }.start();
    }
    TextView imeiText;
    String secondaryText;
    /**
     * Cancels all three alarms before setting them again, so each restarts from now instead of
     * keeping an old schedule.
     */
    public void StartAlarmManagers(String userName){
        cancelAlarmManager();
        cancelAlarmManagerInternet();
        cancelAlarmManagerGPGPS();
        startAlarmManager();
        String gpsstart=   session.getString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart),"");
        startAlarmManagerGPGPS();
        startAlarmManagerInternet();
    }

    /**
     * Returns true when the input has an error, after marking the field. An empty password passes
     * here and requistLogin rejects it later; the user name must be non-empty and contain '@'. If
     * both fields fail, the user name gets the focus because it is checked last.
     */
    public boolean attemptLoginCheck() {

// Reset errors.
        username.setError(null);
        password.setError(null);

// Store values at the time of the login attempt.
        String password1 = this.password.getText().toString();
        String username1 = this.username.getText().toString();

        boolean cancel = false;
        View focusView = null;

// Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password1) && !isPasswordValid(password1)) {
            this.password.setError(getString(R.string.error_invalid_password));
            focusView = this.password;
            cancel = true;
        }

// Check for a valid email address.
        if (TextUtils.isEmpty(username1)) {
            this.username.setError(getString(R.string.error_field_required));
            focusView = this.username;
            cancel = true;
        } else if (!isEmailValid(username1)) {
            this.username.setError(getString(R.string.error_invalid_email));
            focusView = this.username;
            cancel = true;
        }

        if (cancel) {
// There was an error does not attempt login and focus the first
// form field with an error.
            focusView.requestFocus();
        }
        return cancel;
    }

    /**
     * Stores a device identifier under the IMEI key and shows it. The key is cleared first, so it
     * holds "" when the phone-state permission is missing; the request then uses code 1010, which
     * onRequestPermissionsResult does not handle.
     */
    @SuppressLint("HardwareIds")
    public void doPermissionGrantedStuffs() {
        TelephonyManager tm;
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
        deviceNote = "";


        // Check if the Android Version is Oreo or newer
        String android_id = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (tm != null) {
try {

    // From Android 10 getImei needs a privileged permission; without it the call throws
    // SecurityException for current target levels, and the catch stores the ANDROID_ID instead.
    android_id = tm.getImei();


} catch (Exception e) {
    // Fall back to the Android ID when the IMEI cannot be read
    android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    e.printStackTrace();
}
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 1010);

            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                android_id = tm != null ? tm.getDeviceId() : "";
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        }
        // Empty when the permission was missing; the login payload and the IMEI check in
        // setAppConfigData read this key.
        session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), android_id);
        deviceNote = "";
        imeiText.setText("IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""));
    }
    public void loadIMEI() {
        doPermissionGrantedStuffs();
    }
    /**
     * Startup order matters: session and helpers are created first, the screen closes at once if
     * already logged in, the version is read, the address probe starts, the views and URL table
     * are set up, and init wires the button last.
     */
    @SuppressLint({"ClickableViewAccessibility", "LongLogTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SimpleDateFormat instances built from a pattern alone use this default locale, which
        // shapes the date and time texts produced in this class.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_login);

        treasurerCode = "";
        groupCode = "";
        groupName = "";
        errorCode = "";
        commonUtilities = new CommonUtilities();


        session = SessionManager.getInstance(LoginActivity.this,
                getResources().getString(R.string.session_PREF_NAME));
        session.ClearCardData();

        gpsTracker = new GPSTracker(LoginActivity.this);
        sessionData = new GetSessionData();
        session.putBoolean("isupdatecustlist", true);
        session.putString(getResources().getString(R.string.loginPrefs_vatPayer), "\u04af\u0433\u04af\u0439");
        session.putString(getResources().getString(R.string.loginPrefs_cityPayer), "\u04af\u0433\u04af\u0439");


        // Each fix replaces the fallback coordinates used by requistLogin.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lastLocation = location;

                fallbackLatitude = location.getLatitude();
                fallbackLongitude = location.getLongitude();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Criteria passed to requestSingleUpdate to choose a provider.
        locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        locationCriteria.setPowerRequirement(Criteria.POWER_LOW);
        locationCriteria.setAltitudeRequired(false);
        locationCriteria.setBearingRequired(false);
        locationCriteria.setSpeedRequired(false);
        locationCriteria.setCostAllowed(true);
        locationCriteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        locationCriteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Null makes requestSingleUpdate deliver on the calling thread's looper.
        locationLooper = null;


        // Defaults until a response arrives: most flags are the "no" resource, while
        // netRequiredCopy is "yes".
        bonusCard = getResources().getString(R.string.dtpsa_uguij);
        netRequired = getResources().getString(R.string.dtpsa_uguij);
        departmentCode = getResources().getString(R.string.dtpsa_uguij);
        checkPhoto = getResources().getString(R.string.dtpsa_uguij);
        isVat = getResources().getString(R.string.dtpsa_uguij);
        distributorTaxNo = getResources().getString(R.string.dtpsa_uguij);
        distributorTaxCapital = getResources().getString(R.string.dtpsa_uguij);
        distributorTaxEdit = getResources().getString(R.string.dtpsa_uguij);
        netRequiredCopy = getResources().getString(R.string.dtpsa_tiim);
        imeiCode = "";

        // When the connection flag is true, which it also is when absent, the internet-off time is
        // stamped with now and the flag kept true.
        if (session.getBoolean(getResources()
                .getString(R.string.session_KEY_IS_isnetconnect), true)) {
            session.putString(getResources()
                    .getString(R.string.session_KEY_IS_internetofftime), commonUtilities.getTime());//internetofftime timer
            session.putBoolean(getResources()
                    .getString(R.string.session_KEY_IS_isnetconnect), true);
        }

        // Seeds the session's current date once; the response's currentdate replaces it at login.
        if (session.getString(getResources()
                .getString(R.string.loginPrefs_currentdate), "").equals("")) {
            session.putString(getResources()
                    .getString(R.string.loginPrefs_currentdate), commonUtilities.getDate());
        }
        lastUpdateDate = "0";
        messageView = (TextView) findViewById(R.id.updatenotitx);
        imeiText = (TextView) findViewById(R.id.viewimei);

        session.putInt(getResources()
                .getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
        session.putString(getResources()
                .getString(R.string.session_KEY_IS_gpstatus), "1");
        session.putString(getResources()
                .getString(R.string.session_KEY_IS_signImage), "");
        session.putString(getResources()
                        .getString(R.string.loginPrefs_distributorSalesmanLoanPayDate)
                , "\u04af\u0433\u04af\u0439");


        // Already logged in: the activity closes immediately, so none of the setup below,
        // including init, runs.
        if (session.getBoolean(getResources()
                .getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            finish();
            return;
        } else {
            // An unset exit time defaults to now and counts as passed, so the exit flag is true on
            // a first start; after a login it turns true once 23:55 of that day has passed.
            if (session.getLong(getResources()
                    .getString(R.string.session_KEY_IS_exit_time), System.currentTimeMillis()) <= System.currentTimeMillis()) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_exit), true);
            } else {
                session.putBoolean(getResources().getString(R.string.loginPrefs_exit), false);
            }
        }
        session.putBoolean(getResources().getString(R.string.issend), false);
        session.putInt(getResources().getString(R.string.issendactivetime), 0);
        // Writes back the stored value or its default, so both keys exist afterwards.
        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0));
        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
        session.ClearCardData();

        TextView appVersionText = (TextView) findViewById(R.id.appinfofooter);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
            session.putInt(getResources().getString(R.string.session_KEY_versioncode), pInfo.versionCode);
            // The session version text has the form "name/code", with the code formatted by
            // SetFormatViewNoComma.
            session.putString(getResources().getString(R.string.session_KEY_appversioncode), (versionName + "/" + commonUtilities.SetFormatViewNoComma(versionCode)));
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            String year_string = formatter.format(currentTime);
            appVersionText.setText("" + getResources().getString(R.string.app_footer) + versionName + ".  " + getResources().getString(R.string.app_footer1) + year_string);

        }
        messageView.setText("");
        messageView.setVisibility(View.GONE);
        logoImage = (ImageView) findViewById(R.id.appupdateimg);
        // The probe chain starts from index 0, so the first endpoint tried is 1.
        pendingCount = 0;
        canRetry = false;
        requistUrl(0);
        // On SDK 35 and newer the footer gets a 50 dp bottom margin; applyDimension converts dp to
        // pixels by the screen density, so 50 dp is 100 px at density 2.0.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout footerl = (RelativeLayout) findViewById(R.id.footerl);
            // The cast assumes the footer's parent is a LinearLayout; any other parent would throw
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerl.getLayoutParams();
            int margin_in_dp = 0;
            margin_in_dp =50;
            // make pixel from dp
            final int margin_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_in_dp, footerl.getResources().getDisplayMetrics());
            params.bottomMargin = margin_in_pixels;
            footerl.setLayoutParams(params);
        }

        final ImageView teamviewlink = (ImageView) findViewById(R.id.teamviewlink);
        teamviewlink.setVisibility(View.GONE);

        // The support icon shows only once this session flag is set, which setAppConfigData does
        // on each successful login.
        if(session.getBoolean(getResources().getString(R.string.session_KEY_IS_teamicon), false)){
            teamviewlink.setVisibility(View.VISIBLE);
        }

        // Both the update text and the update icon start the same update flow.
        messageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUpdateShow();
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUpdateShow();
            }
        });


        // Opens the installed remote-support app by its package name, or its store page when it is
        // not installed.
        teamviewlink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Toast alert = Toast.makeText(LoginActivity.this, getResources().getString(R.string.text_app_teamviewtxt), Toast.LENGTH_SHORT);
                alert.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                alert.show();


                    String appPackageName = "com.teamviewer.quicksupport.market";
                    Intent i = getPackageManager().getLaunchIntentForPackage(appPackageName);
                    if (i != null) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginActivity.this.startActivity(i);
                    } else {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teamviewer.quicksupport.market"));
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        LoginActivity.this.startActivity(i);
                    }


            }
        });


        username = (EditText) findViewById(R.id.login_screen_username);
        password = (EditText) findViewById(R.id.login_screen_password);

        // A stored login name longer than 2 characters is prefilled and the focus moves to the
        // password.
        if (session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), "").length() > 2) {
            username.setText(session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), ""));
            password.requestFocus();
        }


        // Seeds the URL table with two inserts when it is empty; each insert failure is tracked
        // separately ("L3", "L4"), so one failing does not skip the other.
        SQLiteDatabase db = new DatabaseHelper(LoginActivity.this).getWritableDatabase();
        Cursor cursorUrls = db.rawQuery(getResources().getString(R.string.login_urls), null);
        if (cursorUrls != null) {
            cursorUrls.moveToFirst();
            if (cursorUrls.getCount() == 0) {
                try {
                    db.execSQL(getResources().getString(R.string.login_ins));
                } catch (SQLException e) {
                    e.printStackTrace();

                    AppController.getInstance().trackException(e,"L3");
                }
                try {
                    db.execSQL(getResources().getString(R.string.login_ins2));
                } catch (SQLException e) {
                    e.printStackTrace();

                    AppController.getInstance().trackException(e,"L4");
                }
            }
            cursorUrls.close();
        }
        // The first row's "value" column becomes realurl only when none is stored; the cursor and
        // database are closed on both branches.
        Cursor cursorValues = db.rawQuery(getResources().getString(R.string.login_selval), null);
        if (session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "").equals("")) {
            if (cursorValues != null) {
                cursorValues.moveToFirst();
                if (cursorValues.getCount() > 0) {
                    session.putString(getResources().getString(R.string.session_KEY_IS_realurl),
                            cursorValues.getString(cursorValues.getColumnIndex("value")));

                }
                cursorValues.close();
            }
            db.close();
        } else {
            if (cursorValues != null) {
                cursorValues.close();
            }
            db.close();
        }

        // Runs last, once every field the click handler reads is set.
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only request code 1 with exactly one granted result acts, calling doPermissionGrantedStuffs;
     * that matches the single phone-state request from requestPermission, not the batch requests
     * of checkPermissions. Other codes read the result and do nothing with it.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Context context = getApplicationContext();
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    doPermissionGrantedStuffs();
                }
                break;
            case 5:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            case 3:
            {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
            }
            break;
            case 4: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 6: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 8: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 9: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 10: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 11: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 12: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }

    String deviceId, androidVersion;

    /**
     * Each resume repeats the probe and the reachability check, then, when Google Play services
     * are usable, asks for at most one missing permission and returns; the system prompt pauses
     * this activity, so the next resume asks for the next one. With all granted it reads the
     * device id and runs the block and version checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requistUrl(pendingCount);
        GetWebInfo();
        if (checkIfGooglePlayEnabled()) {
            boolean needed = needRequestRuntimePermissions();

            if (needed) {
                boolean perPhoneState = checkPermission(Manifest.permission.READ_PHONE_STATE);
                if (!perPhoneState) {
                    requestPermission(Manifest.permission.READ_PHONE_STATE, 1);
                    return;
                }

                boolean perLOC = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (!perLOC) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2);
                    return;
                }

                // The call permission uses code 12, which keeps its number and its own title.
                boolean perCall = checkPermission(Manifest.permission.CALL_PHONE);
                if (!perCall) {
                    requestPermission(Manifest.permission.CALL_PHONE, 12);
                    return;
                }

                boolean perCamera = checkPermission(Manifest.permission.CAMERA);
                if (!perCamera) {
                    requestPermission(Manifest.permission.CAMERA, 5);
                    return;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    boolean perWrite = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!perWrite) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                        return;
                    }

                    boolean perRead = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!perRead) {
                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
                        return;
                    }
                } else {
                    // On Android 13 and newer the media permission reuses code 5, so it gets
                    // request code 6 and the camera title.
                    boolean perReadImage = checkPermission(Manifest.permission.READ_MEDIA_IMAGES);
                    if (!perReadImage) {
                        requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
                        return;
                    }
                }

                // checkPermissions does not end this method; its batch prompt can appear while the
                // rest of onResume continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkPermissions();
                }
            }
            loadIMEI();

            // This local LocationManager shadows the field; an exception from the provider check
            // is only printed.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                session.putBoolean("isGPSEnabled", isGPSEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Blocked: the attempt counter is reset and BlockLoginActivity opens with CLEAR_TOP.
            boolean isBlock = session.getBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), false);
            if (isBlock) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);
                Intent i = new Intent(this, BlockLoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {

                // Warning level: a gap of more than 9 between the server's version and this build
                // sets 5, and an up-to-date build resets it to 0. Example: server 120 and build
                // 110 give 10, level 5 and the update dialog; server 115 and build 110 keep the
                // previous level.
                int lastVersion = session.getInt(getResources().getString(R.string.session_KEY_IS_lastversion), 0);
                int diff = lastVersion - versionCode;
                if (diff > 9)
                    session.putInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 5);
                if (versionCode >= session.getInt(getResources().getString(R.string.session_KEY_IS_lastversion), 0))
                    session.putInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 0);

                int warring = session.getInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 0);
                if (warring > 2) {
                    ShowUpdateDialaog();
                }

                // A stored getversion number greater than this build shows the update text and the
                // update icon.
                if (versionCode < session.getInt(getResources().getString(R.string.session_KEY_IS_getversion), 0)) {
                    String msg = getResources().getString(R.string.text_app_newversiontxt);
                    messageView.setText(msg);
                    messageView.setVisibility(View.VISIBLE);
                    logoImage.setBackgroundResource(R.drawable.isupdate_icon);
                } else {
                    logoImage.setBackgroundResource(R.drawable.app_update_icon);
                    messageView.setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Posts the encrypted token as the "senddata" form field to the login address, with 1-minute
     * timeouts and no cache; onPostExecute parses the reply on the main thread.
     */
    private class OkHttpHandler extends AsyncTask<String, Void, String> {
        /**
         * The default client is replaced in doInBackground by one with the longer timeouts.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            String output = "";
            RequestBody formBody;

            formBody = new FormBody.Builder()
                    .add("senddata", deviceToken)
                    .build();

            Request request = new Request.Builder()
                    .url(params[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);

                client = builder.build();

                Response response = client.newCall(request).execute();
                // The status is kept but not checked before reading the body; any exception
                // reports "400" and returns an empty body, which then fails JSON parsing.
                errorCode = String.valueOf(response.code());
                output = response.body().string();
                response.body().close();

            } catch (Exception e) {
                e.printStackTrace();
                errorCode = "400";
            }

            return output;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed first, so every outcome below leaves it closed.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                JSONObject json = new JSONObject(s);
                // Success means "success" converts to 1. Every key read with getString and no
                // has() check is required; a missing one throws into the catch and fails the login
                // with the error toast.
                if (commonUtilities.ConvertStringToInteger(json.getString("success"))==1){
                    //success
                    JSONObject infoJson = new JSONObject(json.getString("InfoCompany"));
                    // mastercode is optional and defaults to empty; InfoCompany, parsed just
                    // above, is a JSON object encoded as a string and so is parsed a second time.
                    if(json.has("mastercode"))
                        session.putString(getResources().
                                getString(R.string.loginPrefs_distributormasterCompanycode), json.getString("mastercode"));
                    else
                        session.putString(getResources().
                                getString(R.string.loginPrefs_distributormasterCompanycode),"");

                    treasurerCode = json.getString("treasurer_code");
                    // A missing, empty or "null" treasurer code ends the login with a no-access
                    // toast.
                    if(treasurerCode==null || treasurerCode.equals("") || treasurerCode.length()==0 || treasurerCode.equals("null"))
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().
                                        getString(R.string.p_text_norolelogin),
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                        toast.show();
                        return;
                    }

                    session.putString(getResources().
                            getString(R.string.loginPrefs_treasurer_code_send), treasurerCode);

                    // The unprefixed code was stored as treasurer_code_send for later GPS reports;
                    // the local code is mastercode plus that code, so "AB" and "123" give "AB123".
                    treasurerCode= session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode),"") + treasurerCode;
                    session.putString(getResources().getString(R.string.loginPrefs_treasurer_code), treasurerCode);
                    groupCode=treasurerCode;
                    companyName = json.getString("comname");
                    phone = json.getString("phone");
                    syncSetting = json.getString("sync_setting");
                    workPhone = json.getString("workphone");
                    logo = json.getString("logo");
                    dealerCode = json.getString("name");
                    bankAccount = json.getString("dans");

                    workEndTime = json.getString("worktime_end");
                    workStartTime = json.getString("worktime_start");
                    checkPhoto = json.getString("check_photo");
                    session.putString(getResources().getString(R.string.loginPrefs_vatPayer),infoJson.getString("vatPayer"));
                    session.putString(getResources().getString(R.string.loginPrefs_cityPayer), infoJson.getString("cityPayer"));
                    session.putString(getResources().getString(R.string.loginPrefs_districtCode), infoJson.getString("districtCode"));
                    session.putString(getResources().getString(R.string.loginPrefs_merchantTin), infoJson.getString("ttd"));

                    session.putString(getResources().getString(R.string.loginPrefs_distributorsworktime_start), workStartTime);
                    session.putString(getResources().getString(R.string.loginPrefs_distributorsworktime_end), workEndTime);
                    session.putString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), "");
                    // Optional keys follow one pattern: write a default, then overwrite it only
                    // when the response has the key.
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    session.putString(getResources().getString(R.string.loginPrefs_distributorCloseTrans), "үгүй");
                    if (json.has("close_trans"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorCloseTrans), json.getString("close_trans"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO");
                    if (json.has("mydivice"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorMyDivice), json.getString("mydivice"));
                    }
                    // Compared by setAppConfigData with this device's id; without imei_codeset it
                    // is the device's own id, so that check passes.
                    imeiCode=session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
                    if (json.has("imei_codeset"))
                    {
                        imeiCode = json.getString("imei_codeset");
                    }

                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    if (json.has("salesman_isvat"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), json.getString("salesman_isvat"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), "0");
                    if (json.has("salesman_limits"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), json.getString("salesman_limits"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "");
                    if (json.has("salesman_rec_acc"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), json.getString("salesman_rec_acc"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), "");
                    if (json.has("Bank_acc"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), json.getString("Bank_acc"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmaniban), "");
                    if (json.has("iban"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmaniban), json.getString("iban"));
                    }


                    isVat = json.getString("isvat");
                    session.putString(getResources().getString(R.string.session_KEY_IS_isvat), isVat);

                    distributorTaxNo = json.getString("isnotvat");
                    distributorTaxCapital = json.getString("iscitivat");
                    distributorTaxEdit = json.getString("vatedit");

                    bonusCard = json.getString("bonuscard");
                    departmentCode = json.getString("horgodol");

                    netRequired= json.getString("netrequired");
                    netRequiredCopy = netRequired;
                    averageShip = json.getString("average_ship");
                    workType = json.getString("work_type");

                    albant = json.getString("albant");
                    distance = json.getString("distance");
                    priceCode = json.getString("price_code");
                    orderLimit = json.getString("order_limit");
                    gpsFlag = json.getString("pers");

                    appVersion =json.getString("app_version");
                    // Server date and time; the hour part of currenttime goes into countryCode, so
                    // "14:05:30" gives "14".
                    currentDate =json.getString("currentdate");
                    currentTime= json.getString("currenttime");
                    // keep the hour part of the server time, or fall back to the local clock
                    if (currentTime!=null){
                        List<String> currentTimeStrings = Arrays.asList(currentTime.split(":"));
                        countryCode = currentTimeStrings.get(0);
                    }else {
                        countryCode= commonUtilities.getHours();
                        currentTime=commonUtilities.getTime();
                    }

                    session.putString(getResources().getString(R.string.loginPrefs_direction_code), json.getString("direction_code"));

                    session.putString(getResources().getString(R.string.loginPrefs_display_treasurer), json.getString("display_treasurer"));
                    session.putString(getResources().getString(R.string.loginPrefs_display_driver), json.getString("display_driver"));
                    session.putString(getResources().getString(R.string.loginPrefs_driverdugaar), json.getString("driverdugaar"));
                    session.putString(getResources().getString(R.string.loginPrefs_XAB), json.getString("safetyfirsts"));

                    // The direction text is stored raw. If it fails to parse as an object below,
                    // the error is only logged, directionJson is set to null, and login carries
                    // on.
                    String directionString = json.getString("direction");

                    session.putString(getResources().getString(R.string.loginPrefs_direction), json.getString("direction"));
                    if (json.has("senddocnum"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_BillidFrom), json.getString("senddocnum"));
                    }
                    if (json.has("senddocnumnovat"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), json.getString("senddocnumnovat"));
                    }
                    if (json.has("senddocnumvat0"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0From), json.getString("senddocnumvat0"));
                    }
                    session.putLong(getResources().getString(R.string.session_KEY_IS_BillidFromTime), commonUtilities.getDateTimeMills());
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst), json.getString("sf"));
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSafetyFirstViewTime), json.getString("sfrow"));
                    try
                    {
                        directionJson = new JSONObject(directionString);
                    }catch (JSONException e){
                        directionJson = null;
                        e.printStackTrace();
                    }
                    Toast toast = Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.FILL_VERTICAL, 0, 100);
                    toast.show();

                    // Success clears the lock duration, the blocked flag and the lock counter.
                    session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), 0L);
                    session.putBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), Boolean.FALSE);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_cblockln), 0L);



                    // The token and ship price code are kept only for URL version 1, which
                    // requistLogin always stores before sending; any other version clears them.
                    int currentversion = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0);
                    if(currentversion==1)
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_gettoken), json.getString("token"));
                        session.putString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),json.getString("shippricecode"));
                    }
                    else{
                        session.putString(getResources().getString(R.string.session_KEY_IS_gettoken), "");
                        session.putString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
                    }

                    // gpsexit is stored only when no GPS-exit report is pending, together with the
                    // current hour and minute; a missing key stores the literal "no" text.
                    if(json.has("gpsexit")){
                        if (session.getString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend),"0").equals("0")){
                            session.putString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), json.getString("gpsexit"));
                            session.putString(getResources().getString(R.string.KEY_IS_gpsonofftimebyexit), commonUtilities.getHourMinuts());
                        }
                    }
                    else{
                        session.putString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "үгүй");
                    }



                    // Continues on the main thread with the date, time and database work.
                    updateSyncStatus();

                }else if(json.getString("message").equals("DManager апп програмаа шинэчилнэ үү.")){
                    // This exact server message marks the build as outdated: the update dialog
                    // shows, and the attempt does not count toward a block.
                    ShowUpdateDialaog();
                }else{
                    if(!json.getString("message").equals("DManager апп програмаа шинэчилнэ үү.")){
                        // Every other failure counts toward a block.
                        session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount),session.getInt(getResources().getString(R.string.session_KEY_IS_blockcount),0)+1);
                    }

                    Toast toast = Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.FILL_VERTICAL, 0, 100);
                    toast.show();
                    // The third failure in a row blocks login. The lock length depends on the lock
                    // counter: 0 gives 30000 ms, 1 gives 300000 ms, 2 or more give 1800000 ms. The
                    // lock counter then rises and the failure counter restarts, so the next three
                    // failures lock for 5 minutes.
                    if(session.getInt(getResources().getString(R.string.session_KEY_IS_blockcount),0)>2){
                        long blockTime;
                        if(session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)==0){
                            blockTime = 30 * 1000;
                        }
                        else if(session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)==1){
                            blockTime = 300 * 1000;
                        }else {
                            blockTime = 1800 * 1000;
                        }
                        session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), blockTime);
                        session.putBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), Boolean.TRUE);
                        session.putInt(getResources().getString(R.string.session_KEY_IS_cblockln), session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)+1);
                        session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);

                        Intent intent1 = new Intent(LoginActivity.this, BlockLoginActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent1);
                    }
                    else {
                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.text_warring));
                        alertDialog.setMessage(json.getString("message"));
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();

                    }


                }
            }catch (JSONException e){
                // Any malformed body or missing required key lands here; the toast includes
                // errorCode and the error is tracked as "L6".
                e.printStackTrace();
                Toast toast = Toast.makeText(LoginActivity.this, "Холболт амжилтгүй боллоо.Та нэр болон нууц үгээ шалгаад дахин Нэвтрэх дээр дарна уу. Алдааны код  "+errorCode, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.show();
                AppController.getInstance().trackException(e, "L6");
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Empty, so Back does nothing on the login screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Always true, so onResume and the notice dialog always go through the permission requests.
     */
    private boolean needRequestRuntimePermissions() {
        return true;
    }

    // Deletes old local records, each table with its own date cut-off.
    public void resSetDataClear() {
        // Cut-off dates in yyyy-MM-dd: yesterday, two days back, 15 days back and 32 days back;
        // most tables use 32 days, some 15, and daily tables such as GPS traces use yesterday.
        Calendar c_txn_date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        c_txn_date.add(Calendar.DATE, -1);
        String yesterday = dateFormat.format(c_txn_date.getTime());

        Calendar c_txn_date2 = Calendar.getInstance();
        c_txn_date2.add(Calendar.DATE, -2);
        String theDayBeforeYes = dateFormat.format(c_txn_date2.getTime());

        Calendar c_txn_dateOch = Calendar.getInstance();
        c_txn_dateOch.add(Calendar.DATE, -5);
        String theDayBeforeYesOch = dateFormat.format(c_txn_dateOch.getTime());

        Calendar c_txn_date15 = Calendar.getInstance();
        c_txn_date15.add(Calendar.DATE, -15);
        String theDayBeforeYes15 = dateFormat.format(c_txn_date15.getTime());


        Calendar c_txn_date30 = Calendar.getInstance();
        c_txn_date30.add(Calendar.DATE, -32);
        String theDayBeforeYes30 = dateFormat.format(c_txn_date30.getTime());
        // The same 32-day cut-off with a time part, for the table compared by date-time.
        String theDayBeforeYes30_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c_txn_date30.getTime());

        // Each delete appends its quoted cut-off to an SQL prefix from resources; a failure is
        // only printed, and the next delete still runs.
        String delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorCustomerHandIn) + "'"
                + theDayBeforeYes30 + "'";
        DatabaseHelper myDb = new DatabaseHelper(LoginActivity.this);
        SQLiteDatabase appdb = myDb.getWritableDatabase();
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Nearby-location rows use today's date as the cut-off.
        String delSql100 = getResources().getString(R.string.appinfo_del_CustomerNearbyLocation) + "'"
                + commonUtilities.getDate() + "'";
        try {
            appdb.execSQL(delSql100);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanCustomerOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_cardgiftinfotrans) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_DistributorTransDismissOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanMoveOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanMoveOrderd) + "'"
                + theDayBeforeYes30 + "'";

        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_distribution_order) + "'"
                + theDayBeforeYes30 + "'";

        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_distribution) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_direction_detail) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Customer status and visited-shop rows use the two-days-back cut-off.
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_custstatus) + "'"
                + theDayBeforeYes + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_ochson_shop_list) + "'"
                + theDayBeforeYes + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Product images, GPS traces and several daily tables use yesterday.
        delSql = getResources().getString(R.string.appinfo_logindel_sql_product_img) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_salesmanselectproduct)
                + "'" + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_gpstracer) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_message) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // System-info rows keep 15 days; setAppConfigData's first-install test counts these rows.
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_systeminfo) + "'"
                + theDayBeforeYes15 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_poll_journal) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_nuuts) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_orderinfo) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_orderinfodist) + "'"
                + theDayBeforeYes30_1 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_userinfo) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_invserialnumber) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_toroljilt) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransMerchantDismissOrder) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_custsanal) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_salesman_notsale) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanCustomerOrder_paytype)
                + "'" + theDayBeforeYes15 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        appdb.close();
        // Records the clear time on the elapsed-realtime clock, which the three-day test in
        // setAppConfigData reads.
        long SystemClockDuration = SystemClock.elapsedRealtime();
        session.putLong(getResources().getString(R.string.session_KEY_IS_datadelcount), SystemClockDuration);
    }

    /**
     * Hex SHA-1 of the text's bytes in the platform default charset, which is UTF-8 on Android.
     * The format pads to 40 hex digits, so a digest starting with byte 0x0F keeps its leading
     * zero, and the result is lower-cased.
     */
    public String sha1(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L16");
        }
        mDigest.reset();
        byte[] result = mDigest.digest(input.getBytes());
        return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result)).toLowerCase();

    }
// Background tasks of the login screen: customer address lookup, GPS on/off reporting,
// the internet check and a receiver for the app update download.
    String menuName;

    /**
     * Probe request: posts the build version, the device id, two fixed values from sessionData and
     * the current date-time to one endpoint. Short timeouts (7 s connect, 5 s read, 6 s write) let
     * a dead endpoint fail quickly so the next index can be tried.
     */
    private class OkHttpHandlerGet extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            try {
                FormBody formBody = new FormBody.Builder()
                        .add(".", versionName + "/" + String.valueOf(versionCode))
                        .add("imei", session.getString(LoginActivity.this.getResources().
                                getString(R.string.session_KEY_IS_imeicode), ""))
                        .add("temp_password", sessionData.historydatagetpoke1())
                        .add("temp_usr", sessionData.historydatagetpoke())
                        .add("poke2", commonUtilities.getDateTime())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                client = new OkHttpClient.Builder()
                        .connectTimeout(7, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(6, TimeUnit.SECONDS)
                        .build();
                Response response = client.newCall(request).execute();
                extraText = String.valueOf(response.code());
                result = response.body().string();
                response.body().close();
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                extraText = "400";
                return result;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            int addressSaved = 0;
            int ipAddressSaved = 0;
            // Only a 200 reply whose "suc" converts to 100 is read; "res" becomes the
            // customer-user address and "res1" the IP address.
            if (extraText.equals("200")) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("suc")
                            && commonUtilities.ConvertStringToInteger(object.getString("suc")) == 100) {
                        if (object.has("res")) {
                            session.putString(
                                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectaddrcustuser),
                                    object.getString("res"));
                            addressSaved = 1;
                        }
                        if (object.has("res1")) {
                            ipAddressSaved = 1;
                            session.putString(
                                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectcustipaddress),
                                    object.getString("res1"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both values are needed for success; the probe time is then stamped, which holds off
            // new probes for 15 minutes.
            if (ipAddressSaved == 1 && addressSaved == 1) {
                session.putLong(
                        LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime),
                        commonUtilities.getElapsedRealtime());
                pendingCount = 0;
            } else {
                // Failure re-arms requistUrl and tries the next index: after index 3 fails,
                // requistUrl(3) probes 4; after index 6 the chain stops with pendingCount 0.
                canRetry = false;
                if (versionPointIndex < 6) {
                    pendingCount = versionPointIndex;
                    requistUrl(pendingCount);
                } else {
                    pendingCount = 0;
                }
            }
        }
    }

    /**
     * Reachability check: with an active connection it sends a GET to a fixed service address with
     * 20-second timeouts and returns "1" for status 200, otherwise "0".
     */
    private class HttpAsyncisURLGetInfoWeb extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            String resurl = "0";
            ConnectivityManager connMgr = (ConnectivityManager) LoginActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() ) {
                Request request = new Request.Builder()
                        .url("https://service.example")
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .build();

                try {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(request).execute();
                    String status = String.valueOf(response.code());
                    // The response is closed without reading the body; only the status is used.
                    response.close();
                    if (status.equals("200")) {
                        resurl = "1";
                    }else{
                        resurl = "0";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    resurl = "0";
                }
            }
            else {
                resurl = "0";
            }
            return resurl;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
    /**
     * Sends the pending GPS on/off report: builds a payload from the session's tracking ids, user,
     * device id, coordinates and version, encrypts it to hex, and posts it with the user name, the
     * unprefixed treasurer code, the token and the display name.
     */
    private class HttpAsyncTaskSendGpsOnOff extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new  GetSessionData();
            String mkvarGPSsendOnOff = sessionData.getstrsend(session.getString(
                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    CommonUtilities.getToken(3),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                    "",
                    commonUtilities.SetFormatViewNoComma(0.0),
                    "",
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.getDate(),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    session.getInt(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto myCrypto = new MyCrypto(LoginActivity.this);
            try {
                mkvarGPSsendOnOff = MyCrypto.bytesToHex(myCrypto.encrypt(mkvarGPSsendOnOff));
            }catch (Exception e){
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata",mkvarGPSsendOnOff)
                    .add("name", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(LoginActivity.this.getResources().
                            getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_name), ""))
                    .build();
            String url = urls[0];
            Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            String resultupdate = "";
            try {
                // One-minute timeouts; network errors are printed and an empty result is returned.
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                resultupdate = response.body().string();
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return resultupdate;
        }
        /**
         * Runs whatever the outcome: the GPS-exit flag is set to the escaped literal, the
         * pending-send flag goes back to "0", and the event is logged with code "4018,120".
         */
        @Override
        protected void onPostExecute(String result) {
            session.putString(
                    LoginActivity.this.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit),
                    "\u0442\u0438\u0439\u043c");
            session.putString(
                    LoginActivity.this.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend),"0");
            commonUtilities.SystemLog(
                    LoginActivity.this,
                    "\u0425\u044d\u0440\u044d\u0433\u043b\u044d\u0433\u0447 \u04e9\u04e9\u0440\u04e9\u04e9 GPS \u044d\u044d \u0430\u0436\u043b\u044b\u043d \u0446\u0430\u0433\u0430\u0430\u0440 \u0443\u043d\u0442\u0440\u0430\u0430\u0436 \u0430\u043f\u043f \u0440\u0443\u0443 \u043e\u0440\u043e\u0445 \u044d\u0440\u0445\u0433\u04af\u0439 \u0431\u043e\u043b\u0441\u043e\u043d. ",
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_groupcode),""),
                    "",
                    "4018,120",
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
        }
    }

}
