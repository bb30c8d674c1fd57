/*
 * Button handler for an alert of DistributionActionMovePrintListener. It does nothing itself,
 * since AlertDialog buttons dismiss their dialog after the click.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionMovePrintNoticeCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionMovePrintListener actionListener;

    DistributionMovePrintNoticeCloseListener(DistributionActionMovePrintListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
