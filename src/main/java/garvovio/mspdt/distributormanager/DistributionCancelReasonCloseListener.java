/*
 * Button handler for a dialog of the cancel action that dismisses that dialog when clicked.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelReasonCloseListener implements DialogInterface.OnClickListener {
    /**
     * The cancel action listener passed in at construction, kept here but not read by onClick.
     */
    final DistributionActionCancelListener actionListener;
    
    DistributionCancelReasonCloseListener(final DistributionActionCancelListener actionListener) {
        this.actionListener = actionListener;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Only closes the dialog; leaves the adapter's state unchanged.
        dialogInterface.dismiss();
    }
}
