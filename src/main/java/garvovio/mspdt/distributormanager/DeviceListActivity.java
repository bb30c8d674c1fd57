/*
 * Drives Bluetooth printer selection from one screen. onCreate wires both lists to the same click
 * handler and registers the discovery receiver, then fills the paired list either at once or after
 * the permission prompt returns. The scan button starts a search whose ACTION_FOUND broadcasts
 * append unpaired devices to the second list, and ACTION_DISCOVERY_FINISHED restores the title. A
 * tap on any row reads the address from the end of the row text, so the text format from
 * deviceText and the click handler must stay in step. Each Bluetooth call that can throw
 * SecurityException reports it through trackException with its own tag instead of failing.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Set;

/**
 * Printer picker that the print screens, the printer settings and the day report open for a
 * result. It lists the paired Bluetooth devices, can search for others, and hands the chosen
 * device's MAC address back under EXTRA_DEVICE_ADDRESS with RESULT_OK. Any other way out returns
 * RESULT_CANCELED.
 */
@SuppressLint("MissingPermission")
public class DeviceListActivity extends Activity {
    /**
     * Callers read the chosen address under this key. It is public static but not final, so it
     * could be reassigned at run time.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    BluetoothAdapter bluetoothAdapter;
    ArrayAdapter<String> pairedDevicesAdapter;
    ArrayAdapter<String> newDevicesAdapter;
    TextView newDevicesTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        // Set before anything else, so every exit that does not reach the click handler reports
        // cancelled.
        setResult(Activity.RESULT_CANCELED);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        // Both lists use the same row layout and, below, the same click handler.
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);
        newDevicesTitle = (TextView) findViewById(R.id.title_new_devices);

        Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                // The button hides after one tap even when doDiscovery returns early for a missing
                // adapter, so the button can start a search only once per screen.
                v.setVisibility(View.GONE);
            }
        });

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered on every creation regardless of permissions, which keeps the unconditional
        // unregisterReceiver in onDestroy balanced.
        registerReceiver(discoveryReceiver, filter);

        // From API 31 the device names and the search need the Bluetooth permissions; the list is
        // filled once they are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 1);
        } else {
            showPairedDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the request code or grant result. If getBondedDevices then throws
        // SecurityException, it is reported and the list falls back to the none-paired row.
        showPairedDevices();
    }

    void showPairedDevices() {
        // Clearing makes each call replace the list rather than append to it.
        pairedDevicesAdapter.clear();
        try {
            if (bluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : pairedDevices) {
                    pairedDevicesAdapter.add(deviceText(device));
                }
            }
        } catch (SecurityException e) {
            AppController.getInstance().trackException(e, "DL1");
        }
        // Covers a null adapter, a thrown SecurityException and no bonded devices alike. This row
        // has no address, so the click handler ignores it.
        if (pairedDevicesAdapter.getCount() == 0) {
            pairedDevicesAdapter.add(getResources().getString(R.string.layout_none_paired));
        }
    }

    /**
     * A row shows the name and, on its last line, the 17-character address that a tap hands back.
     */
    String deviceText(BluetoothDevice device) {
        String name = device.getName();
        // A null name becomes empty, giving "\n" plus the address, so the last 17 characters
        // (XX:XX:XX:XX:XX:XX) are still the address.
        return (name != null ? name : "") + "\n" + device.getAddress();
    }

    void doDiscovery() {
        // A null adapter means the device has no Bluetooth, so the title and the new-devices
        // header stay unchanged.
        if (bluetoothAdapter == null) {
            return;
        }
        setTitle(R.string.layout_scanning);
        newDevicesTitle.setVisibility(View.VISIBLE);
        try {
            // A search already running is cancelled first so that startDiscovery begins a fresh
            // one.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        } catch (SecurityException e) {
            AppController.getInstance().trackException(e, "DL2");
        }
    }

    private final AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String info = (String) parent.getItemAtPosition(position);
            // The "none" rows carry no address.
            if (!BluetoothAdapter.checkBluetoothAddress(info.substring(Math.max(0, info.length() - 17)))) {
                return;
            }
            try {
                if (bluetoothAdapter != null) {
                    // Stops the search before the screen closes. If this throws, the exception is
                    // only reported and the address is still returned.
                    bluetoothAdapter.cancelDiscovery();
                }
            } catch (SecurityException e) {
                AppController.getInstance().trackException(e, "DL3");
            }
            Intent intent = new Intent();
            // Safe to take the last 17 characters here because the check above passed on exactly
            // that suffix.
            intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bonded devices are skipped because the paired list already shows them.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                try {
                    if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED
                            && newDevicesAdapter.getPosition(deviceText(device)) < 0) {
                        newDevicesAdapter.add(deviceText(device));
                    }
                } catch (SecurityException e) {
                    AppController.getInstance().trackException(e, "DL4");
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Replaces the scanning title set in doDiscovery.
                setTitle(R.string.layout_select_device);
                // The none-found row is added only if the search produced nothing. It carries no
                // address, so taps on it are ignored.
                if (newDevicesAdapter.getCount() == 0) {
                    newDevicesAdapter.add(getResources().getString(R.string.layout_none_found));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            AppController.getInstance().trackException(e, "DL5");
        }
        // Matches the registration made in onCreate.
        unregisterReceiver(discoveryReceiver);
    }
}
