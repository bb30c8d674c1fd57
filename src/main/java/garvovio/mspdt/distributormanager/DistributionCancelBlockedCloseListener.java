package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelBlockedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionCancelListener outer;
    
    DistributionCancelBlockedCloseListener(final DistributionActionCancelListener outer) {
        this.outer = outer;
    }
    
    /**
     * Intentionally empty: the AlertDialog button closes the dialog by itself.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
