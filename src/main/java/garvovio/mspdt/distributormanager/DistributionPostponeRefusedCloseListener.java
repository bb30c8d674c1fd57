package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Close button of the already-confirmed warning. It dismisses the dialog explicitly.
 */
class DistributionPostponeRefusedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener this$2;

    DistributionPostponeRefusedCloseListener(DistributionActionPostponeListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
