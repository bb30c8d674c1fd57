/*
 * Walks the user through runtime permissions one at a time and unlocks the close button only once
 * all of them are granted. Each onResume checks the permissions in a fixed order: phone state,
 * then fine location, then storage and camera below API 33, or media images and camera from 33.
 * requestPermission asks for the first missing one, sometimes after a rationale dialog. The answer
 * arrives in onRequestPermissionsResult, which ticks the matching checkbox, stores the device
 * identifier once phone state is granted, and sets the shared done flag. When the system dialog
 * closes, onResume runs again and moves on to the next missing permission; the close button then
 * picks the next screen from session values.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RequestPermissionsActivity extends Activity {

    CommonUtilities commonUtilities;
    private SessionManager session;
    Button closeButton;
    CheckBox imeiCheckBox, gpsCheckBox, storageCheckBox, cameraCheckBox;
    GPSTracker gpsTracker;

    /**
     * Request code that the phone-state branch of onRequestPermissionsResult matches;
     * requestPermission's case 1 also sends 1.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    /**
     * Request code actually sent with requestPermissions, set by requestPermission from its
     * reqCode: 1 stays 1, 2 becomes 5, 3 stays 3, 4 stays 4, 5 becomes 6, 6 becomes 7, 7 becomes
     * 8. onRequestPermissionsResult matches these translated values, so the location answer
     * arrives as 5 and the camera answer as 6.
     */
    private int MY_PERMISSIONS = 1;

    /**
     * Permission last passed to requestPermission. The rationale dialog's button reads it when
     * clicked, and together with done it keeps a just-denied permission from being asked for
     * again.
     */
    String pendingPermission = "";

    /**
     * True when the last permission answer was a denial; reset to false in onCreate.
     */
    boolean done = false;

    private boolean checkPermission (String permission) {
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            return false;
        return true;
    }

    private void requestPermission (String permission,int reqCode) {
        // After a denial, onResume lands here again with the same permission. Returning skips the
        // request, so onResume also returns before it enables the close button.
        if (done && permission.equals(pendingPermission))
            return;
        pendingPermission = permission;
        String message1 = "Утасны Stroage д хандах эрхийг тохиргоо хийнэ үү.";
        // Picks the request code and the dialog title. For an unknown reqCode the title is empty
        // and MY_PERMISSIONS keeps its previous value; cases 3 and 4 keep the storage title set
        // above.
        switch (reqCode) {
            case 1:
                MY_PERMISSIONS = 1;
                message1 = "Эрхийг тохиргоо хийнэ үү.";
                break;

            case 2:
                MY_PERMISSIONS = 5;
                message1 = "GPS ийн эрхийг тохиргоо хийнэ үү.";
                break;

            case 3:
                MY_PERMISSIONS = 3;
                break;

            case 4:
                MY_PERMISSIONS = 4;
                break;
            case 5:
                MY_PERMISSIONS = 6;
                message1 = "Камерт хандах эрхийг тохиргоо хийнэ үү.";
                break;

            case 6:
                MY_PERMISSIONS = 7;
                message1 = "Эрхийг тохиргоо хийнэ үү.";
                break;

            case 7:
                MY_PERMISSIONS = 8;
                message1 = "Эрхийг тохиргоо хийнэ үү.";
                break;

            default:
                message1 = "";
                break;
        }
        // True when the user has denied this permission before but has not blocked further asking.
        // In that case a non-cancelable dialog must be confirmed before the request goes out;
        // otherwise the request is made at once.
        if(ActivityCompat.shouldShowRequestPermissionRationale( this, permission))
        {
            new AlertDialog.Builder(this).setTitle(message1)
                    .setMessage(getString(R.string.permission_rerequest))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dtpsa_tiimbig), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Reads pendingPermission and MY_PERMISSIONS when the button is
                            // clicked, not when the dialog is built.
                            ActivityCompat.requestPermissions( RequestPermissionsActivity.this, new String[]{ pendingPermission }, MY_PERMISSIONS);
                        }
                    })
                    .setIcon(R.drawable.ic_launcher).show();
        } else
        {
            ActivityCompat.requestPermissions( this, new String[]{
                    pendingPermission
            }, MY_PERMISSIONS);
        }
    }

    /**
     * Always true, so the runtime-permission checks in onResume and doPermissionGrantedStuffs
     * always run.
     */
    private boolean needRequestRuntimePermissions()
    {
        return true;
    }

    /**
     * Stores the device identifier (ANDROID_ID or IMEI) in the session.
     */
    @SuppressLint("HardwareIds")
    public void doPermissionGrantedStuffs() {
        TelephonyManager telephonyManager;
            // From Android 10 ordinary apps cannot read the IMEI, so ANDROID_ID is stored under
            // the same session key instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                session.putString(  getResources().getString(R.string.session_KEY_IS_imeicode), android_id );
            }
            else {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (needRequestRuntimePermissions()) {
                    // Without READ_PHONE_STATE nothing is written. With it, a null device id is
                    // stored as an empty string, so the key is set either way.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (telephonyManager.getDeviceId() != null)
                            session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), telephonyManager.getDeviceId());
                        else
                            session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    }
                } else {
                    if (telephonyManager.getDeviceId() != null)
                        session.putString(getResources().getString(R.string.session_KEY_IS_imeicode), telephonyManager.getDeviceId());
                }
            }
    }
    /**
     * Public wrapper that only delegates to doPermissionGrantedStuffs.
     */
    public void loadIMEI() {
        doPermissionGrantedStuffs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permissions);

        gpsTracker =  new GPSTracker(this);

        commonUtilities = new CommonUtilities();

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        closeButton = (Button) findViewById(R.id.closebtnhand);
        imeiCheckBox = (CheckBox) findViewById(R.id.checkBoxIMEI);
        gpsCheckBox = (CheckBox) findViewById(R.id.checkBoxGPS);
        storageCheckBox = (CheckBox) findViewById(R.id.checkBoxStroage);
        cameraCheckBox = (CheckBox) findViewById(R.id.checkBoxCamera);
        // Stays disabled until onResume finds every checked permission granted.
        closeButton.setEnabled(false);

        // A freshly created screen starts with no recorded denial.
        done = false;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Session key built from a prefix resource plus the stored treasurer code, so the
                // date the safety screen was last read is kept per treasurer code.
                String tmp_sales_prefs_dt = getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                // With the first-install flag at 1, the safety screen opens only if the safety
                // setting equals the dtpsa_tiim resource (the default is dtpsa_uguij); otherwise
                // no new screen starts. Any other flag value, including the default 0, opens
                // UpdateInfoActivity.
                if(session.getInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1),0)==1){
                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                        // Open the safety screen only if it was not already read today
                        if(!session.getString(tmp_sales_prefs_dt,"").equals(commonUtilities.getDate())) {
                            Intent startIntent = new Intent(RequestPermissionsActivity.this, XABActivity.class);
                            startIntent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(startIntent);
                        }
                    }
                }
                else {
                    Intent startIntent = new Intent(RequestPermissionsActivity.this, UpdateInfoActivity.class);
                    startIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(startIntent);
                }
                // Runs on every path, so this screen closes even when no new screen is started.
                finish();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Each branch needs a granted first result. A denial sets done, so the next onResume does
        // not ask for the denied permission again and the screen does not loop.
        done = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED;
        // The phone-state branch needs exactly one result and the others need at least one. Each
        // grant shows a toast and ticks its checkbox.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "IMEI код авах эрхтэй болсон.", Toast.LENGTH_LONG).show();
                imeiCheckBox.setChecked(true);
                imeiCheckBox.setText("IMEI код авах эрхтэй болсон.");
                // READ_PHONE_STATE is now granted, so the device id can be read and saved.
                doPermissionGrantedStuffs();
            }
        }
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "GPS эрхийн тохиргоо хийсэн байна.", Toast.LENGTH_LONG).show();
            gpsCheckBox.setChecked(true);
            gpsCheckBox.setText("GPS эрхийн тохиргоо хийсэн байна.");
        }
        // Codes 3 and 4 (write storage, then read storage) share one checkbox, so it is ticked
        // after either grant.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Stroage д бичих эрхтэй болсон.", Toast.LENGTH_LONG).show();
            storageCheckBox.setChecked(true);
            storageCheckBox.setText("Stroage д хандах эрхтэй болсон.");
        }
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Stroage д унших эрхтэй болсон.", Toast.LENGTH_LONG).show();
            storageCheckBox.setChecked(true);
            storageCheckBox.setText("Stroage д хандах эрхтэй болсон.");
        }
        // Code 6 is also produced by the READ_MEDIA_IMAGES request on API 33 and later. Comparing
        // the permission name ticks the camera box only for CAMERA.
        if (requestCode == 6 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            Toast.makeText(this, "Камер ажиллуулах эрхтэй болсон.", Toast.LENGTH_LONG).show();
            cameraCheckBox.setText("Камер ажиллуулах эрхтэй болсон.");
            cameraCheckBox.setChecked(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each check that finds a missing permission asks for it and returns, so only one request
        // is open at a time; the next onResume continues the chain.
        if(needRequestRuntimePermissions()==true) {
            // Ask for each missing permission in turn
            if(!checkPermission(android.Manifest.permission.READ_PHONE_STATE)) {
                requestPermission(android.Manifest.permission.READ_PHONE_STATE,1);
                return;
            }
            if (!checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, 2);
                return;
            }
            // Below API 33 both storage permissions and the camera are checked. From 33
            // READ_MEDIA_IMAGES and the camera are checked.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU)
            {
                if (!checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                    return;
                }
                if (!checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, 4);
                    return;
                }
                if (!checkPermission(android.Manifest.permission.CAMERA)) {
                    requestPermission(android.Manifest.permission.CAMERA, 5);
                    return;
                }
            }
            else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the two storage permissions are not checked, and both
                // requests here pass reqCode 5.
                if (!checkPermission(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                    requestPermission(android.Manifest.permission.READ_MEDIA_IMAGES, 5);
                    return;
                }
                if (!checkPermission(android.Manifest.permission.CAMERA)) {
                    requestPermission(android.Manifest.permission.CAMERA, 5);
                    return;
                }
            }
            // Reached only when every permission checked for this API level is granted.
            closeButton.setEnabled(true);
        }
    }
}
