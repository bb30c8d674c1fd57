/*
 * Closes the activity stored in its field whenever a dialog button using this listener is clicked.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener{
    TakeProductImgSendActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
