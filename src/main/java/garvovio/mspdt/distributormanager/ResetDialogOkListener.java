/*
 * Confirms a reset dialog by clicking the adapter's calcKey18, clearing isSelectionLocked and
 * cancelling the dialog, reaching the adapter through the ResetDialogListener's owner.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ResetDialogOkListener implements DialogInterface.OnClickListener {

        final ResetDialogListener owner;
        ResetDialogOkListener(ResetDialogListener owner){
            this.owner = owner;
        }
        public void onClick(DialogInterface dialog, int which) {
            owner.owner.adapter.calcKey18.performClick();
            owner.owner.adapter.isSelectionLocked = false;
            dialog.cancel();
        }
}
