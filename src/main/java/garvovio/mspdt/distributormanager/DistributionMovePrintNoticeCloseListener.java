package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Does nothing itself. Pressing an AlertDialog button still closes its dialog after this runs.
 */
class DistributionMovePrintNoticeCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionMovePrintListener this$2;

    DistributionMovePrintNoticeCloseListener(DistributionActionMovePrintListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
