/*
 * Close button of the alert that refuses to postpone a confirmed row. It dismisses the dialog
 * explicitly and changes no adapter state.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionPostponeRefusedCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener actionListener;

    DistributionPostponeRefusedCloseListener(DistributionActionPostponeListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
