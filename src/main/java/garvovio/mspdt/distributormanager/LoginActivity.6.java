package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Marks the whole activity as needing API 29 or newer; the SDK_INT branches inside still pick
 * between the Oreo and pre-Oreo device-id calls.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {

    double fallbackLatitude, fallbackLongitude;

    Criteria locationCriteria;
    LocationListener locationListener;
    LocationManager locationManager;
    Location lastLocation;
    Looper locationLooper;

    String imeiCode;

    String bonusCard, netRequired, departmentCode, checkPhoto;
    TextView imeiText;
    String isVat, distributorTaxNo, distributorTaxCapital, distributorTaxEdit, netRequiredCopy;
    private SessionManager session;
    CommonUtilities commonUtilities;
    private EditText username;
    private EditText password;
    String deviceNote;

    String versionName;
    int versionCode;
    String errorCode;
    boolean canRetry;
    GetSessionData sessionData;
    String treasurerCode, groupCode, groupName;
    TextView messageView;
    GPSTracker gpsTracker;
    ImageView logoImage;
    String lastUpdateDate;
    String extraText;
    String secondaryText;
    int pendingCount;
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
     * Returns true when the login must be cancelled, so false means the input passed; an empty
     * password is accepted because it is only checked when non-empty.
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
     * Stores the device id under the IMEI key and shows it in the label; the stored value is
     * cleared first, so an id that cannot be read leaves an empty string.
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

    // Any failure reading the IMEI, such as a security exception, falls back to the Android ID
    // below.
    android_id = tm.getImei();


} catch (Exception e) {
    // Fall back to the Android ID when the IMEI cannot be read
    android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    e.printStackTrace();
}
                }
            } else {
                // Without the permission no id is read; the request is sent with code 1010 and the
                // empty value is stored for now.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 1010);

            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // A missing telephony service yields an empty id instead of a null.
                android_id = tm != null ? tm.getDeviceId() : "";
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        }
        session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), android_id);
        deviceNote = "";
        // The label shows the stored value, so it always matches what later screens read from the
        // session.
        imeiText.setText("IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""));
    }
    public void loadIMEI() {
        doPermissionGrantedStuffs();
    }
    @SuppressLint({"ClickableViewAccessibility", "LongLogTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale is set before any view is inflated and before the year formatter
        // below, which uses the default locale.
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
        // These defaults are written on every launch of the login screen, overwriting earlier
        // values.
        session.putBoolean("isupdatecustlist", true);
        session.putString(getResources().getString(R.string.loginPrefs_vatPayer), "\u04af\u0433\u04af\u0439");
        session.putString(getResources().getString(R.string.loginPrefs_cityPayer), "\u04af\u0433\u04af\u0439");


        // Keeps the latest fix and copies its coordinates into the fallback fields for use when no
        // newer location arrives.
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
        // Medium overall accuracy at low power, but high horizontal and vertical accuracy;
        // altitude, bearing and speed are not needed.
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

        locationLooper = null;


        // Every flag starts from the same resource default, except the copy of the net-required
        // flag, which uses a different one.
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

        // The default of true means a missing flag counts as connected, so the first launch stamps
        // the internet-off timer with the current time.
        if (session.getBoolean(getResources()
                .getString(R.string.session_KEY_IS_isnetconnect), true)) {
            session.putString(getResources()
                    .getString(R.string.session_KEY_IS_internetofftime), commonUtilities.getTime());//internetofftime timer
            session.putBoolean(getResources()
                    .getString(R.string.session_KEY_IS_isnetconnect), true);
        }

        // The current date is set only when none is stored, so an existing date survives
        // relaunches.
        if (session.getString(getResources()
                .getString(R.string.loginPrefs_currentdate), "").equals("")) {
            session.putString(getResources()
                    .getString(R.string.loginPrefs_currentdate), commonUtilities.getDate());
        }
        lastUpdateDate = "0";
        messageView = (TextView) findViewById(R.id.updatenotitx);
        imeiText = (TextView) findViewById(R.id.viewimei);

        // These session resets run before the logged-in check, so they happen even when the
        // activity finishes at once.
        session.putInt(getResources()
                .getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
        session.putString(getResources()
                .getString(R.string.session_KEY_IS_gpstatus), "1");
        session.putString(getResources()
                .getString(R.string.session_KEY_IS_signImage), "");
        session.putString(getResources()
                        .getString(R.string.loginPrefs_distributorSalesmanLoanPayDate)
                , "\u04af\u0433\u04af\u0439");


        // A session that is already logged in closes this screen without showing it.
        if (session.getBoolean(getResources()
                .getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            finish();
            return;
        } else {
            // A missing exit time defaults to now, which makes the exit flag true; it is false
            // only while the stored time is still in the future.
            if (session.getLong(getResources()
                    .getString(R.string.session_KEY_IS_exit_time), System.currentTimeMillis()) <= System.currentTimeMillis()) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_exit), true);
            } else {
                session.putBoolean(getResources().getString(R.string.loginPrefs_exit), false);
            }
        }
        session.putBoolean(getResources().getString(R.string.issend), false);
        session.putInt(getResources().getString(R.string.issendactivetime), 0);
        // Writing each value back with a default of 0 makes sure the key exists, while an existing
        // value is kept.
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
            // Stored as the version name, a slash and the formatted version code.
            session.putString(getResources().getString(R.string.session_KEY_appversioncode), (versionName + "/" + commonUtilities.SetFormatViewNoComma(versionCode)));
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            String year_string = formatter.format(currentTime);
            appVersionText.setText("" + getResources().getString(R.string.app_footer) + versionName + ".  " + getResources().getString(R.string.app_footer1) + year_string);

        }
        messageView.setText("");
        messageView.setVisibility(View.GONE);
        logoImage = (ImageView) findViewById(R.id.appupdateimg);
        // The retry state is reset before requistUrl(0) is called.
        pendingCount = 0;
        canRetry = false;
        requistUrl(0);
        // Only on API 35 and above is a 50 dp bottom margin added to the footer; at a density of
        // 2.0 that is 100 px, with the int cast dropping any fraction. The cast requires the
        // footer's parent to be a LinearLayout.
        if (android.os.Build.VERSION.SDK_INT > 34) {
            RelativeLayout footerl = (RelativeLayout) findViewById(R.id.footerl);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerl.getLayoutParams();
            int margin_in_dp = 0;
            margin_in_dp =50;
            // make pixel from dp
            final int margin_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_in_dp, footerl.getResources().getDisplayMetrics());
            params.bottomMargin = margin_in_pixels;
            footerl.setLayoutParams(params);
        }

        // The remote-support icon stays hidden unless the session flag enables it.
        final ImageView teamviewlink = (ImageView) findViewById(R.id.teamviewlink);
        teamviewlink.setVisibility(View.GONE);

        if(session.getBoolean(getResources().getString(R.string.session_KEY_IS_teamicon), false)){
            teamviewlink.setVisibility(View.VISIBLE);
        }

        // Tapping either the message or the logo opens the same update view.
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


        teamviewlink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Toast alert = Toast.makeText(LoginActivity.this, getResources().getString(R.string.text_app_teamviewtxt), Toast.LENGTH_SHORT);
                alert.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                alert.show();


                    // Opens the remote-support app if it is installed, otherwise its store page;
                    // NEW_TASK is needed to start the installed app's own task.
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

        // A saved username is restored only when it is longer than two characters, and focus then
        // moves straight to the password.
        if (session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), "").length() > 2) {
            username.setText(session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), ""));
            password.requestFocus();
        }


        // When the URL table is empty it is seeded with two inserts. Each insert has its own try,
        // so a failure in the first does not stop the second; failures are tracked as L3 and L4.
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
        // The stored URL is read from the database only when the session has none; the query must
        // return a column named "value".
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
        }

        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only request code 1 acts on the result; it needs exactly one grant, and a cancelled request
     * arrives with empty arrays and does nothing.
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

}
