package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Does nothing itself. Pressing an AlertDialog button still closes the warning.
 */
class DistributionPostponeBlockedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener this$2;

    DistributionPostponeBlockedCloseListener(DistributionActionPostponeListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
