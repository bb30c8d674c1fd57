package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * Confirm handler for the dialog opened by DeleteImageNextLongClick. It calls DelImagNext with
 * that click's position.
 */
class DeleteImageNextConfirmListener implements DialogInterface.OnClickListener{
	final DeleteImageNextLongClick view;
	DeleteImageNextConfirmListener(DeleteImageNextLongClick view){
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Taps within 2000 ms of the activity's last recorded click are dropped, so one confirm
		// cannot delete twice.
		if (SystemClock.elapsedRealtime() - view.activity.lastClickTimeOneClick < 2000){
			return;
		}
		
		view.activity.deleteIndex = view.position;
		
		view.activity.lastClickTimeOneClick = SystemClock.elapsedRealtime();
		view.activity.DelImagNext(view.activity.deleteIndex);
		dialog.dismiss();
		
	}
	
}
