/*
 * Negative button of the postpone reason picker. It dismisses the picker without sending anything
 * and leaves the adapter's reason lists and docNum untouched.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionPostponeReasonCloseListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener actionListener;

    DistributionPostponeReasonCloseListener(DistributionActionPostponeListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
