package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import org.json.JSONObject;

// Login screen: signs the user in and probes for a reachable API endpoint.
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {

    private EditText username;
    private EditText password;
    private Button login;
    // Progress
    private ProgressDialog pDialog;
    // Session Manager Class
    private SessionManager session;
    // SHA-1 of the entered password
    String loginId;

    // Hex of the encrypted login payload
    String deviceToken;

    private int MY_PERMISSIONS;
    String pendingPermission;
    GPSTracker gpsTracker;

    double fallbackLatitude;
    double fallbackLongitude;

    String groupName;
    String extraText;
    public static String loginuser;
    String resultText;

    String versionName; //Version Name
    int versionCode;    //Version Code

    String userName;
    String passwordText;
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    boolean canRetry;
    int versionPointIndex;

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

    private void requestPermission(String permissionName, int permissionRequestCode) {
        pendingPermission = permissionName;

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

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle(dialogTitle)
                    .setMessage(getString(R.string.permission_rerequest))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dtpsa_tiimbig), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{pendingPermission}, MY_PERMISSIONS);
                        }
                    })
                    .setIcon(R.drawable.ic_launcher)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{pendingPermission}, MY_PERMISSIONS);
        }

    }

    private void requistLogin() {

        gpsTracker = new GPSTracker(this);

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
            loginId = sha1(passwordText);

            // Check if Internet present
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase database = helper.getWritableDatabase();
            database.close();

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

            session.putString(getResources().getString(R.string.session_KEY_IS_appid), UUID.randomUUID().toString().replaceAll("-", "")); //uuid
            session.putString(getResources().getString(R.string.session_KEY_IS_sessionid), UUID.randomUUID().toString().replaceAll("-", "")); //uuid
            session.putString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), String.valueOf(System.currentTimeMillis())); //time
            session.putString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), Build.DEVICE + Build.ID);
            session.putString(getResources().getString(R.string.session_KEY_IS_tracklat), latt); //lat
            session.putString(getResources().getString(R.string.session_KEY_IS_tracklan), lonn); //lan
            session.putString(getResources().getString(R.string.session_KEY_IS_trackversion), versionName + "/" + String.valueOf(versionCode));

            GetSessionData serverSession = new GetSessionData();
            String tsSessionConfig;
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


            MyCrypto myCrypto = new MyCrypto(this);
            try {
                byte[] data = myCrypto.encrypt(tsSessionConfig);
                deviceToken = MyCrypto.bytesToHex(data);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
                deviceToken = "";
            }


            if (deviceToken == null) {
                deviceToken = "";
            }

            if (deviceToken.equals("")) {
                Toast toast = Toast.makeText(this, "\u0425\u043e\u043b\u0431\u043e\u043b\u0442 \u0430\u043c\u0436\u0438\u043b\u0442\u0433\u04af\u0439 \u0431\u043e\u043b\u043b\u043e\u043e.\u0422\u0430 \u043d\u044d\u0440 \u0431\u043e\u043b\u043e\u043d \u043d\u0443\u0443\u0446 \u04af\u0433\u044d\u044d \u0448\u0430\u043b\u0433\u0430\u0430\u0434 \u0434\u0430\u0445\u0438\u043d \u041d\u044d\u0432\u0442\u0440\u044d\u0445 \u0434\u044d\u044d\u0440 \u0434\u0430\u0440\u043d\u0430 \u0443\u0443", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
                toast.show();

                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                return;
            } else {
                String loginUrl = (session.getLoginConfig(userName)
                        + commonUtilities.GetStringData(sessionData.getdlogin(
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
                new OkHttpHandler().execute(loginUrl);
            }


        }
    }

    private void requistUrl(int versionPointIndx) {

        commonUtilities.getElapsedRealtime();
        session.getLong(getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime), 0);

        // Re-probe at most once, and only when the stored address is older than 15 minutes
        if (canRetry == false && (commonUtilities.getElapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime), 0) > 900000)) {
            session.putString(getResources().getString(R.string.session_KEY_IS_ipconnectaddrcustuser), "");
            session.putString(getResources().getString(R.string.session_KEY_IS_ipconnectcustipaddress), "");

            commonUtilities.GetStringData(sessionData.getnewipurl());
            int versionPoint = 1;
            int nextPoint = versionPointIndx + 1;
            canRetry = true;
            if (nextPoint <= 6)
                versionPoint = nextPoint;

            String strCurrentIpserver = commonUtilities.GetStringData(sessionData.custinfophats(versionPoint)) + commonUtilities.GetStringData(sessionData.historydatagetpoke3());
            versionPointIndex = versionPoint;
            new OkHttpHandlerGet().execute(strCurrentIpserver);
        }
    }

    private void saveMap(String key, HashMap<String, String> inputMap) {
        if (session.getString(key, "") != null) {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            session.putString(key, "");
            session.putString(key, jsonString);
        }
    }


}
