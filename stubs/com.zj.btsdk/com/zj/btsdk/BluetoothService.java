/*
 * Stand-in for the Bluetooth printer SDK's BluetoothService (com.zj.btsdk), which is not served by
 * any registry. The printer is a device, so this is a plain stand-in: it finds devices through the
 * phone's BluetoothAdapter, reports connecting and connected to the handler as the SDK does
 * (what 1 = state change with arg1 0 none, 2 connecting, 3 connected; what 6 = unable to connect)
 * and keeps the bytes written to the printer instead of sending them.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class BluetoothService {

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_UNABLE_CONNECT = 6;

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int state = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isBTopen() {
        return adapter != null && adapter.isEnabled();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return adapter.getRemoteDevice(mac);
    }

    public synchronized void connect(BluetoothDevice device) {
        if (device == null) {
            handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            return;
        }
        setState(STATE_CONNECTING);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        setState(STATE_NONE);
    }

    /** Bytes are kept only while connected, as a printer receives them only then. */
    public synchronized void write(byte[] out) {
        if (state == STATE_CONNECTED && out != null) {
            written.write(out, 0, out.length);
        }
    }

    public void sendMessage(String message, String charset) {
        write(message.getBytes(Charset.forName(charset)));
    }

    /** Everything written to the printer so far. */
    public synchronized byte[] getWritten() {
        return written.toByteArray();
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }
}
