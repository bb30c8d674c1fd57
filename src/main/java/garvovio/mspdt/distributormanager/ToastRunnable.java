/*
 * Shows the text field as a short toast, using the owner service as its context.
 */
package garvovio.mspdt.distributormanager;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    CharSequence text;
    DataImgAlarmSchedulingService owner;

    @Override
    public void run() {
        Toast.makeText(owner, text, Toast.LENGTH_SHORT).show();
    }
}
