package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * Confirm handler for the dialog opened by DeleteImageNextLongClick. It calls DelImagNext with
 * that click's position.
 */
class DeleteImageNextConfirmListener implements DialogInterface.OnClickListener{
	final DeleteImageNextLongClick view;
	private DialogInterface handledDialog;
	DeleteImageNextConfirmListener(DeleteImageNextLongClick view){
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A repeated tap on a dialog that was already confirmed is dropped, so one confirm
		// cannot delete twice.
		if (dialog == handledDialog){
			return;
		}
		handledDialog = dialog;
		
		view.activity.deleteIndex = view.position;
		
		view.activity.lastClickTimeOneClick = SystemClock.elapsedRealtime();
		view.activity.DelImagNext(view.activity.deleteIndex);
		dialog.dismiss();
		
	}
	
}
