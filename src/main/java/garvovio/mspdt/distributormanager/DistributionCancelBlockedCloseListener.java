/*
 * Button handler for a dialog of the cancel action that does no work on click.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelBlockedCloseListener implements DialogInterface.OnClickListener {
    /**
     * The cancel action listener passed in at construction.
     */
    final DistributionActionCancelListener actionListener;
    
    DistributionCancelBlockedCloseListener(final DistributionActionCancelListener actionListener) {
        this.actionListener = actionListener;
    }
    
    /**
     * Intentionally empty: the AlertDialog button closes the dialog by itself.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
