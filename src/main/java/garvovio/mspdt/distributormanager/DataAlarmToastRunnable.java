package garvovio.mspdt.distributormanager;

import android.widget.Toast;

class DataAlarmToastRunnable implements Runnable {
    CharSequence message;
    DataAlarmSchedulingService service;

    @Override
    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT; service supplies the Context.
        Toast.makeText(this.service, this.message, 0).show();
    }
}
