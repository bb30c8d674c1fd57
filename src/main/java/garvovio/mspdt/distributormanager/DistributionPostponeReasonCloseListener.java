package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Negative button of the reason list. It closes the dialog without sending any request.
 */
class DistributionPostponeReasonCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener this$2;

    DistributionPostponeReasonCloseListener(DistributionActionPostponeListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
