/*
 * Close button of the postpone action's blocked-documents alert. The empty body is enough because
 * AlertDialog dismisses itself after a button click.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionPostponeBlockedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener actionListener;

    DistributionPostponeBlockedCloseListener(DistributionActionPostponeListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
