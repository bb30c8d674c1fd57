/*
 * Connects the bound printer service to PrintSummaryActivity: on connect it stores an
 * IPrinterService proxy in the activity's printerService field and calls getVersion, and on
 * disconnect it clears that field and schedules bindService on the activity's handler.
 */
package garvovio.mspdt.distributormanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.nyx.printerservice.print.IPrinterService;

import timber.log.Timber;

class PrintSummaryServiceConnection implements ServiceConnection
{
  final PrintSummaryActivity activity;

  PrintSummaryServiceConnection(PrintSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder)
  {
    Timber.d("onServiceConnected: %s", componentName);
    // asInterface wraps the raw binder in a proxy, or returns the local object in the same
    // process, so the activity can call service methods directly.
    activity.printerService = IPrinterService.Stub.asInterface(iBinder);
    activity.getVersion();
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName)
  {
    activity.printerService = null;
    // try to rebind after a delay
    activity.handler.postDelayed(() -> activity.bindService(), 5000);
  }
}
