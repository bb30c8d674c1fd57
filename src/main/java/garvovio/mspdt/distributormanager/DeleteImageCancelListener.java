/*
 * Cancel handler for the image-delete dialog. It dismisses the dialog unless fewer than 2000 ms
 * have passed since the activity's lastClickTimeOneClick, which a confirm stamps.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;
import android.os.SystemClock;

class DeleteImageCancelListener implements DialogInterface.OnClickListener{
	final DeleteImageLongClick view;
	DeleteImageCancelListener(DeleteImageLongClick view){
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (SystemClock.elapsedRealtime() - view.activity.lastClickTimeOneClick < 2000){
			return;
		}
		dialog.dismiss();
	}
	
}
