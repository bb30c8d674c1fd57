/*
 * Long-click handler for one next-image slot. It shows a warning dialog whose confirm button
 * passes the stored position to the activity's DelImagNext through DeleteImageNextConfirmListener,
 * and whose cancel button goes through DeleteImageNextCancelListener.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.view.View;

class DeleteImageNextLongClick implements View.OnLongClickListener {
	final TakePictureProductActivity activity;
	final int position;
	
	DeleteImageNextLongClick(TakePictureProductActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

	@Override
	public boolean onLongClick(View clickedView) {
		AlertDialog ad = new AlertDialog.Builder(activity).create();
		ad.setTitle(activity.getResources().getString(R.string.text_warring));
		ad.setMessage(activity.getResources().getString(R.string.p_app_txt_delproduroltmg));
		ad.setIcon(R.drawable.ic_launcher);  
		ad.setButton(activity.getResources().getString(R.string.dtpsa_tiim), new DeleteImageNextConfirmListener(this));
		ad.setButton2(activity.getResources().getString(R.string.dtpsa_uguij), new DeleteImageNextCancelListener(this));
		ad.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
