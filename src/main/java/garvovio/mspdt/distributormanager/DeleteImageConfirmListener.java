package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * Confirm handler for the dialog opened by DeleteImageLongClick. It deletes the image at that
 * click's position.
 */
class DeleteImageConfirmListener implements DialogInterface.OnClickListener{
	final DeleteImageLongClick view;
	private DialogInterface handledDialog;
	DeleteImageConfirmListener(DeleteImageLongClick view){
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
		view.activity.DelImag(view.activity.deleteIndex);
		dialog.dismiss();
		
	}
	
}
