/*
 * Shows message in a short toast with service as the Context, so both fields must be set before
 * run is called.
 */
package garvovio.mspdt.distributormanager;

import android.widget.Toast;

class DataAlarmToastRunnable implements Runnable {
    CharSequence message;
    DataAlarmSchedulingService service;

    @Override
    public void run() {
        // service supplies the Context.
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}
