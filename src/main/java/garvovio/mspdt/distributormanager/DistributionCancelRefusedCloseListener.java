/*
 * Button handler for a dialog in the cancel flow. It only dismisses the dialog it belongs to and
 * changes no state.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelRefusedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionCancelListener actionListener;
    
    DistributionCancelRefusedCloseListener(final DistributionActionCancelListener actionListener) {
        this.actionListener = actionListener;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
