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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.Q)  public class LoginActivity extends Activity {

    public static final String[] BLUETOOTH_PERMISSIONS_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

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
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private int MY_PERMISSIONS = 1;
    String pendingPermission = "";

    String errorCode = "";
    String extraText = "";
    boolean isFirstInstall = false;
    boolean canRetry = false;
    ProgressDialog downloadDialog;
    int versionCode;
    String versionName;
    private static final Random random = new Random();
    TextView messageView;
    TextView infoView;
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefhijklmnopqrstuvwyz0123456789";

    CommonUtilities commonUtilities;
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
    public static String loginuser;
    String groupCode = "";
    String groupName = "";
    String loginField3 = "0";
    String lastUpdateDate = "";
    String displayName = "";
    String workPhone = "";
    String logo = "";
    String dealerCode = "";
    String bankAccount = "";
    String workEndTime = "18:00:00";
    String workStartTime = "08:00:00";
    String bonusCard = "";
    String imeiCode = "";
    String netRequired = "";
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
    JSONObject directionJson = null;
    GetSessionData sessionData;
    String netRequiredCopy = "";
    ImageView logoImage;
    private long lastClickTimeSave = 0;

    String deviceNote = "";

    public String TAG = "DMG";

    private LocationManager locationManager;
    private LocationListener locationListener;
    private Criteria locationCriteria;
    private EditText username, password;
    private Button login;
    private Looper locationLooper;

    private SessionManager session;
    private ProgressDialog pDialog;

    Location lastLocation;
    String syncSetting;
    String companyName;
    GPSTracker gpsTracker;
    String phone;

    String userName;
    String passwordText;

    double fallbackLatitude;
    double fallbackLongitude;

    Button cancelButton;

    /**
     * Builds a string of len characters, each drawn from CHARS with the shared Random. A len of 0
     * gives an empty string.
     */
    public static String getToken(int len) {
        StringBuilder token = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            token.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return token.toString();
    }

    private void GetWebInfo(){
        new HttpAsyncisURLGetInfoWeb().execute();
    }

    String treasurerCode;
    String deviceToken;

    private void ViewUpdateShow() {

        Toast toast = Toast.makeText(LoginActivity.this,
                getResources().getString(R.string.text_app_updatetxt),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
        // The store listing is opened when the stored update URL is empty, "no", or equal to
        // either of the two session addresses. Any other value triggers a direct download.
        if (session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals("") || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals("no") || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals(commonUtilities.GetStringData(sessionData.getsip())) || session.getString(getResources().getString(R.string.session_KEY_IS_updateurl),"").equals(commonUtilities.GetStringData(sessionData.getipurl()))  ) {


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=garvovio.mspdt.distributormanager"));
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();



        }else {
            downloadDialog = new ProgressDialog(LoginActivity.this);

            downloadDialog.setMessage(getResources().getString(R.string.text_downloadfiletxt));
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setCancelable(true);
            downloadDialog.show();
            // Removes any earlier copy at the path the receiver later verifies and installs from.
            String dpath = commonUtilities.CreatePicfolder("p")+ File.separator+"dmanager.apk";
            File aFile = new File(dpath);
            if (aFile.exists()) {
                aFile.delete();
            }

            Intent intent = new Intent(this, DownloadService.class);
            // tell the service which file to download and where to report progress
            String urll = session.getLoginConfig(userName)+commonUtilities.GetStringData(sessionData.getupdateurl());
            intent.putExtra("url", urll);
            // The Handler is bound to the calling thread's looper, here the main thread. Progress
            // callbacks therefore run where the dialog can be updated.
            intent.putExtra("receiver", new DownloadReceiver(new Handler()));
            startService(intent);
        }
    }
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only result code 8344 is acted on; any other code is ignored.
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");
                downloadDialog.setProgress(progress);
                // Verification and install run only when progress reaches exactly 100.
                if (progress == 100) {
                    downloadDialog.dismiss();
                    // This path must stay identical to the one cleared in ViewUpdateShow;
                    // otherwise the check and install read a different file.
                    String path = commonUtilities.CreatePicfolder("p")+ File.separator+"dmanager.apk";
                    // A rejected file is deleted and the activity stays open. The progress dialog
                    // has already been dismissed at this point.
                    if (!isSignedLikeThisApp(path)) {
                        File apkFile = new File(path);
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                }
            }
        }
    }
    /**
     * Accepts the downloaded APK only when it declares this app's package name and carries every
     * signer of the installed app. Any missing package info, missing signing info or lookup
     * failure returns false, so unreadable or unparsable files are rejected.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES);
            if (archive == null || archive.signingInfo == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            if (installed.signingInfo == null) {
                return false;
            }
            // A multi-signer archive is compared by its current signers. A single-signer archive
            // is compared by its whole rotation history, so an older installed key still matches.
            // For example, archive history {A, B} against installed {A} passes.
            Signature[] archiveSigners = archive.signingInfo.hasMultipleSigners()
                    ? archive.signingInfo.getApkContentsSigners()
                    : archive.signingInfo.getSigningCertificateHistory();
            Signature[] installedSigners = installed.signingInfo.getApkContentsSigners();
            if (archiveSigners == null || installedSigners == null || installedSigners.length == 0) {
                return false;
            }
            Set<Signature> archiveSet = new HashSet<>(Arrays.asList(archiveSigners));
            // Every installed signer must be in the archive's set; extra archive signers are
            // allowed. Installed {A, C} against archive {A} fails.
            return archiveSet.containsAll(Arrays.asList(installedSigners));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Clears the stored location start value, then cancels the alarm. The cancel only matches if
     * the action and request code 2005 are the same as when the alarm was scheduled.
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
     * Same as cancelAlarmManager, but for the location alarm with request code 2010. It also stops
     * LocationService if it is running.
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
     * Cancels the connectivity alarm. The action and request code 401 must match the ones used
     * when it was scheduled.
     */
    private  void cancelAlarmManagerInternet(){
        Intent intenet = new Intent(this, CheckInternetConnectionReceiver.class);
        intenet.setAction("ACTION_ALARM_RECEIVER_DMANAGER_CON");

        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 401, intenet, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);

    }


    /**
     * Requires at least 3 characters. A null value throws instead of returning false.
     */
    private boolean isPasswordValid(String pass) {
        return pass.length() > 2;
    }

    String loginId;

    private boolean checkPermission(String permission){
        return ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses three API bands: below 33, 33 to 34, and 35 or above. Each call makes at most one
     * request, all with request code 1. Storage or media permissions are asked first. Location and
     * Bluetooth permissions are only requested once those are granted but BLUETOOTH_SCAN is not.
     */
    private void checkPermissions() {

        int sdkl = Build.VERSION.SDK_INT;

        if(sdkl < 33) {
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
        if(sdkl > 32 && sdkl < 35){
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
        // Only this band's set includes ACCESS_BACKGROUND_LOCATION.
        if (sdkl > 34) {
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
    private void init() {
        login = (Button) findViewById(R.id.login_screen_button);
        login.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                // Taps do nothing unless fine or coarse location has been granted.
                if ((ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)){

                    // A fix is requested on every permitted tap, before the debounce check, so
                    // ignored taps still refresh the location.
                    locationManager.requestSingleUpdate(
                            locationCriteria, locationListener, locationLooper);
                    // elapsedRealtime is monotonic, so changing the wall clock cannot break the
                    // debounce. A tap at 10,000 ms after one accepted at 8,500 ms is ignored,
                    // since 1,500 is below 2,000.
                    long realtime = SystemClock.elapsedRealtime();

                    // ignore repeated taps within two seconds
                    if (realtime - lastClickTimeSave < 2000) {
                        login.setEnabled(true);
                        return;
                    }

                    session.putBoolean("isGPSEnabled",locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

                    // The login flow continues only when attemptLoginCheck returns false.
                    if (!attemptLoginCheck()) {
                        // All whitespace is removed, so " ab c " becomes "abc".
                        userName = username.getText().toString().trim().replaceAll("\\s+", "");
                        passwordText = password.getText().toString();

                        // The default equals the compared value, so a missing setting counts as
                        // requiring a connection.
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_netrequired), getResources().getString(R.string.dtpsa_tiim))
                                .equals(getResources().getString(R.string.dtpsa_tiim))) {
                            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                            // Check if Internet present
                            if(!cd.isConnected()){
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
                        // The debounce timestamp is set only after the connection check passes, so
                        // a failed attempt can be retried at once.
                        lastClickTimeSave = SystemClock.elapsedRealtime();
                        gpsTracker = new GPSTracker(LoginActivity.this);

                        // When the block flag is set, the tap does nothing.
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
     * On failure it logs, shows a toast, and, when the error is user-recoverable, shows the
     * resolution dialog with request code 1. getErrorDialog may return null, hence the check.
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
     * Matches by fully qualified class name. On Android 8 and later, getRunningServices reports
     * only this app's own services.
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
     * True only for values parseInt accepts within int range. "+5" passes, while " 5" and
     * "2147483648" fail. Null returns false.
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
     * Only checks for an '@'. A null value throws.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    int pendingCount = 0;

}
