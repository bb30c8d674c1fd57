package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * Confirm handler for the dialog opened by DeleteImageLongClick. It deletes the image at that
 * click's position.
 */
class DeleteImageConfirmListener implements DialogInterface.OnClickListener{
	final DeleteImageLongClick view;
	private long lastConfirmTime;
	DeleteImageConfirmListener(DeleteImageLongClick view){
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Taps within 2000 ms of this listener's last confirm are dropped, so one confirm
		// cannot delete twice.
		if (SystemClock.elapsedRealtime() - lastConfirmTime < 2000){
			return;
		}
		lastConfirmTime = SystemClock.elapsedRealtime();
		
		view.activity.deleteIndex = view.position;
		
		view.activity.lastClickTimeOneClick = SystemClock.elapsedRealtime();
		view.activity.DelImag(view.activity.deleteIndex);
		dialog.dismiss();
		
	}
	
}
