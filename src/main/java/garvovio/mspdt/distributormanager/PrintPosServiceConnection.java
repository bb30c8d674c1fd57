/*
 * Connects PrintPosActivity to the bound printer service. On connect it stores an IPrinterService
 * proxy on the activity and calls getVersion. On disconnect it clears that field and schedules the
 * activity's bindService on its handler 5000 ms later.
 */
package garvovio.mspdt.distributormanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.nyx.printerservice.print.IPrinterService;

import timber.log.Timber;

class PrintPosServiceConnection implements ServiceConnection {

    final PrintPosActivity activity;

    PrintPosServiceConnection(PrintPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Timber.d("onServiceConnected: %s", componentName);
        // The proxy is stored before getVersion runs, so that call can use it.
        this.activity.printerService = IPrinterService.Stub.asInterface(iBinder);
        this.activity.getVersion();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.printerService = null;
        // Try to rebind after a delay
        this.activity.handler.postDelayed(() -> {
            this.activity.bindService();
        }, 5000);
    }
}
