package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelRefusedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionCancelListener outer;
    
    DistributionCancelRefusedCloseListener(final DistributionActionCancelListener outer) {
        this.outer = outer;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Only closes the dialog; no request is sent on this choice.
        dialogInterface.dismiss();
    }
}
