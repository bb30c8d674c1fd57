/*
 * Settings screen for a Bluetooth printer and its print options, kept in two stores: a
 * SessionManager, and the default SharedPreferences that back the preference widgets. viewPref
 * copies session values or defaults into the preferences and sets the summaries. While the screen
 * is resumed, each preference change goes through onSharedPreferenceChanged to ChangeValues, which
 * writes the value back to the session, with checkbox states stored as the dtpsa_tiim or
 * dtpsa_uguij strings. Printer choice runs through startActivityForResult: enabling Bluetooth
 * leads to DeviceListActivity, and the chosen address is resolved by BluetoothService, saved to
 * the session and connected, with status codes reported to mHandler.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zj.btsdk.BluetoothService;

import java.util.Locale;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class PrinterSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Runtime permissions that Android 12 (API 31, S) and later require before scanning for or
     * connecting to Bluetooth devices; checkPermissions requests both together.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Request codes that onActivityResult uses to tell the device-picker result (1) from the
     * enable-Bluetooth result (2).
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private SessionManager session;
    SharedPreferences sharedPreferences;

    String companyCode = "DMG";

    /**
     * Set either from the bonded devices in onCreate or from the picker result in
     * onActivityResult; only the picker path passes it to bluetoothService.connect.
     */
    BluetoothDevice selectedDevice = null;
    BluetoothService bluetoothService = null;

    private CommonUtilities commonutilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default Locale from the text_en resource, which affects later
        // locale-dependent formatting everywhere in the app, not just on this screen.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        addPreferencesFromResource(R.xml.printerreferences);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        // Runs before the change listener is registered in onResume, so the commit here triggers
        // no onSharedPreferenceChanged; it also sets the sharedPreferences field that ChangeValues
        // reads.
        viewPref();
        // On API 31+ getBondedDevices and the name getters need BLUETOOTH_CONNECT and otherwise
        // throw SecurityException, which the generic catch reports as PR2; the permission request
        // is asynchronous, so this first pass may still run without the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                checkPermissions();
            }
        }
        try {
            // getDefaultAdapter returns null on a device without Bluetooth; the resulting
            // NullPointerException is reported under PR1 and onCreate carries on.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The answer to the enable request arrives later in onActivityResult as
            // REQUEST_ENABLE_BT, while this method goes straight on to the bonded-device scan.
            if (!adapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            }
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            // если список спаренных устройств не пуст
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    // With no saved address the loop has no break, so every bonded device is
                    // assigned in turn and the last one the set yields becomes selectedDevice;
                    // nothing is written to the session in that case.
                    if (session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd),"").equals("")) {
                        selectedDevice = device;
                    } else {
                        // With a saved address, the bonded device with that address is taken. Its
                        // name and address are saved and the loop stops.
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd),"").equals(device.getAddress())) {
                            selectedDevice = device;
                            // getAlias needs API 30 (R); older versions fall back to getName.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                session.putString(getResources().getString(R.string.session_KEY_IS_printername),selectedDevice.getAlias());
                            } else {
                                session.putString(getResources().getString(R.string.session_KEY_IS_printername),selectedDevice.getName());
                            }
                            session.putString(getResources().getString(R.string.session_KEY_IS_printermacadd),selectedDevice.getAddress());
                            break;
                        }
                    }
                }
            }

        }catch (NullPointerException e){
            AppController.getInstance().trackException(e,"PR1");
            e.printStackTrace();
        }catch (Exception e){
            AppController.getInstance().trackException(e,"PR2");
            e.printStackTrace();
        }
        // Created even when the Bluetooth block above threw, so bluetoothService is non-null after
        // onCreate for onActivityResult and onDestroy.
        bluetoothService = new BluetoothService(this,mHandler);
    }

    /**
     * Mirrors one changed preference into the session and refreshes its summary. Checkboxes are
     * stored as the dtpsa_tiim string when checked and dtpsa_uguij when not, the form viewPref
     * compares against; other preferences are stored as their raw string value.
     */
    private void ChangeValues(Preference preference) {
        if (preference instanceof CheckBoxPreference) {
            // The true default applies only when the key is missing from the preferences;
            // setChecked keeps the widget in step with the stored value.
            boolean v = sharedPreferences.getBoolean(preference.getKey(), true);
            CheckBoxPreference listPreference = (CheckBoxPreference) preference;
            listPreference.setChecked(v);
            if(v){
                String setv= getResources().getString(R.string.dtpsa_tiim);
                session.putString(preference.getKey(),getResources().getString(R.string.dtpsa_tiim));
            }else{
                String setv= getResources().getString(R.string.dtpsa_uguij);
                session.putString(preference.getKey(),getResources().getString(R.string.dtpsa_uguij));
            }
        }else{
            // The summary is chosen by title literal for the first two branches and by key for the
            // others; keys matching no branch keep their summary but are still saved. Example:
            // aqnty "2" gives "2 " followed by the p_app_txt_huvi text, and a font size of "1"
            // gives "1 жижиг".
            String v = sharedPreferences.getString(preference.getKey(), "");
            if(preference.getTitle().equals("Хэвлэгч сонгох")) {
                preference.setSummary(v);
            }else if(preference.getTitle().equals("Цаасны хэмжээ")) {
                preference.setSummary(v+" мм");
            }else if(preference.getKey().equals(getResources().getString(R.string.appconfig_listprefprinterfontsize))) {
                preference.setSummary(v+" жижиг");
            }else if(preference.getKey().equals(getResources().getString(R.string.appconfig_aqnty))
                    || preference.getKey().equals(getResources().getString(R.string.appconfig_bqnty))
                    || preference.getKey().equals(getResources().getString(R.string.appconfig_dqnty))
                    || preference.getKey().equals(getResources().getString(R.string.appconfig_oqnty))
                    || preference.getKey().equals(getResources().getString(R.string.appconfig_distqnty))) {
                preference.setSummary(v+" "+getResources().getString(R.string.p_app_txt_huvi));
            }
            // viewPref reads size, font-size, quantity and checkbox values back by this same key
            // on the next resume, while the printer entry is refilled from
            // session_KEY_IS_printername instead.
            session.putString(preference.getKey(),v);
        }


    }
    /**
     * Asks for both API 31+ Bluetooth permissions at once with request code 25. Nothing waits for
     * the answer: onCreate carries on, and onActivityResult checks again.
     */
    private void checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            String[] perms = BLUETOOTH_PERMISSIONS_S;
            boolean isGranted = EasyPermissions.hasPermissions(this, perms);
            if (!isGranted) {
                EasyPermissions.requestPermissions(this, "message", 25, perms);
            }
        }
    }
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, the main
     * thread, so handleMessage can show a Toast directly; this handler is given to
     * BluetoothService in onCreate.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Code 1 is accepted with no action; any code other than 1 and 6 falls through the
                // switch unhandled.
                case 1:
                    break;
                // printer could not be connected
                case 6:
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_not_connected_check),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for every returning result, so the connect permission is asked for again if it is
        // still missing before a picker result is used to connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                checkPermissions();
            }
        }
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // A null address leaves the previous selection and the session unchanged.
                    String address = intent.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    if(null != address) {
                        // The MAC is turned back into a BluetoothDevice by the SDK, and the name
                        // (alias on API 30+, as in onCreate) and address are saved before
                        // connecting, so the session keeps the choice even if the connection then
                        // fails and mHandler gets code 6.
                        selectedDevice = bluetoothService.getDevByMac(address);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            session.putString(getResources().getString(R.string.session_KEY_IS_printername),selectedDevice.getAlias());
                        } else {
                            session.putString(getResources().getString(R.string.session_KEY_IS_printername),selectedDevice.getName());
                        }
                        session.putString(getResources().getString(R.string.session_KEY_IS_printermacadd),selectedDevice.getAddress());
                        bluetoothService.connect(selectedDevice);
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // Only an accepted enable request opens the picker; after a refusal nothing more
                // happens here, and the printer entry's click listener still opens the picker.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "Bluetooth идэвхитэй болсон.", Toast.LENGTH_LONG).show();
                    Intent serverIntent = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the BluetoothService created in onCreate; clearing the field afterwards makes a
        // repeated call skip the stop.
        if (bluetoothService != null)
            bluetoothService.stop();
        bluetoothService = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is active only between onResume and onPause, so preference changes made
        // while the screen is hidden do not reach ChangeValues.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before viewPref, so the commit inside viewPref can call back into
        // ChangeValues for the keys it writes, pushing those values back into the session and
        // resetting summaries.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        viewPref();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ChangeValues(findPreference(key));
    }

    /**
     * Copies the session into the default SharedPreferences, then rebuilds the summaries from the
     * session and wires the printer entry to the device picker. Defaults when the session has no
     * value: printer name empty, paper size "57", font size "1", every quantity text_txt1,
     * checkboxes a and b unchecked, and d, o and dist checked.
     */
    public void viewPref() {
        SharedPreferences.Editor editor;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        editor.putString(getResources().getString(R.string.appconfig_listprefprinter),session.getString(getResources().getString(R.string.session_KEY_IS_printername),""));
        editor.putString(getResources().getString(R.string.appconfig_listprefprintersize),session.getString(getResources().getString(R.string.appconfig_listprefprintersize),"57"));
        editor.putString(getResources().getString(R.string.appconfig_listprefprinterfontsize),session.getString(getResources().getString(R.string.appconfig_listprefprinterfontsize),"1"));
        editor.putString(getResources().getString(R.string.appconfig_aqnty),session.getString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt1)));
        editor.putString(getResources().getString(R.string.appconfig_listprefprinter),session.getString(getResources().getString(R.string.session_KEY_IS_printername),""));
        editor.putString(getResources().getString(R.string.appconfig_listprefprintersize),session.getString(getResources().getString(R.string.appconfig_listprefprintersize),"57"));
        editor.putString(getResources().getString(R.string.appconfig_listprefprinterfontsize),session.getString(getResources().getString(R.string.appconfig_listprefprinterfontsize),"1"));
        editor.putString(getResources().getString(R.string.appconfig_aqnty),session.getString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt1)));
        // Auto-print is written as off to both the session and the widget on every call, so it
        // does not survive a return to this screen.
        session.putString(getResources().getString(R.string.appconfig_autoprintcheckBox),getResources().getString(R.string.dtpsa_uguij));
        editor.putBoolean(getResources().getString(R.string.appconfig_autoprintcheckBox),false);

        // Only an exact match with dtpsa_tiim counts as checked; a missing session value falls
        // back to dtpsa_uguij, so a and b start unchecked.
        if(session.getString(getResources().getString(R.string.appconfig_acheckBox),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            editor.putBoolean(getResources().getString(R.string.appconfig_acheckBox),true);
        }else{
            editor.putBoolean(getResources().getString(R.string.appconfig_acheckBox),false);
        }
        editor.putString(getResources().getString(R.string.appconfig_bqnty),session.getString(getResources().getString(R.string.appconfig_bqnty),getResources().getString(R.string.text_txt1)));
        if(session.getString(getResources().getString(R.string.appconfig_bcheckBox),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            editor.putBoolean(getResources().getString(R.string.appconfig_bcheckBox),true);
        }else{
            editor.putBoolean(getResources().getString(R.string.appconfig_bcheckBox),false);
        }
        editor.putString(getResources().getString(R.string.appconfig_dqnty),session.getString(getResources().getString(R.string.appconfig_dqnty),getResources().getString(R.string.text_txt1)));
        // Unlike a and b, the d, o and dist checkboxes fall back to dtpsa_tiim, so with no session
        // value they start checked.
        if(session.getString(getResources().getString(R.string.appconfig_dcheckBox),getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))){
            editor.putBoolean(getResources().getString(R.string.appconfig_dcheckBox),true);
        }else{
            editor.putBoolean(getResources().getString(R.string.appconfig_dcheckBox),false);
        }
        editor.putString(getResources().getString(R.string.appconfig_oqnty),session.getString(getResources().getString(R.string.appconfig_oqnty),getResources().getString(R.string.text_txt1)));
        if(session.getString(getResources().getString(R.string.appconfig_ocheckBox),getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))){
            editor.putBoolean(getResources().getString(R.string.appconfig_ocheckBox),true);
        }else{
            editor.putBoolean(getResources().getString(R.string.appconfig_ocheckBox),false);
        }
        editor.putString(getResources().getString(R.string.appconfig_distqnty),session.getString(getResources().getString(R.string.appconfig_distqnty),getResources().getString(R.string.text_txt1)));
        if(session.getString(getResources().getString(R.string.appconfig_distcheckBox),getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))){
            editor.putBoolean(getResources().getString(R.string.appconfig_distcheckBox),true);
        }else{
            editor.putBoolean(getResources().getString(R.string.appconfig_distcheckBox),false);
        }
        // commit writes synchronously, so the widgets see the new values at once; while the
        // listener is registered it also leads into ChangeValues.
        editor.commit();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Summaries are taken from the session rather than the preferences just written; a click
        // on the printer entry opens DeviceListActivity, and returning true marks the click as
        // handled.
        Preference printerPreference = findPreference(getResources().getString(R.string.appconfig_listprefprinter));
        printerPreference.setSummary(session.getString(getResources().getString(R.string.session_KEY_IS_printername),""));
        printerPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent serverIntent = new Intent(PrinterSettingsActivity.this, DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                return true;
            }
        });
        // The casts require these keys to be ListPreference entries in printerreferences; the
        // format matches ChangeValues, so the default size "57" shows as "57 мм".
        ListPreference listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_listprefprintersize));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_listprefprintersize),"57")+" мм");
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_listprefprinterfontsize));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_listprefprinterfontsize),"1")+" жижиг");
        // Each of the five quantity entries shows its value, text_txt1 by default, followed by a
        // space and the p_app_txt_huvi text.
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_aqnty));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt1))+" "+getResources().getString(R.string.p_app_txt_huvi));
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_bqnty));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_bqnty),getResources().getString(R.string.text_txt1))+" "+getResources().getString(R.string.p_app_txt_huvi));
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_dqnty));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_dqnty),getResources().getString(R.string.text_txt1))+" "+getResources().getString(R.string.p_app_txt_huvi));
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_oqnty));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_oqnty),getResources().getString(R.string.text_txt1))+" "+getResources().getString(R.string.p_app_txt_huvi));
        listPreference = (ListPreference) findPreference(getResources().getString(R.string.appconfig_distqnty));
        listPreference.setSummary(session.getString(getResources().getString(R.string.appconfig_distqnty),getResources().getString(R.string.text_txt1))+" "+getResources().getString(R.string.p_app_txt_huvi));
    }
}
