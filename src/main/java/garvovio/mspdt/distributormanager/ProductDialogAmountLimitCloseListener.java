/*
 * Handles the Close button of the amount-limit alert: it presses adapter.calcKey18, lifts the
 * selection lock and cancels the alert.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogAmountLimitCloseListener implements DialogInterface.OnClickListener {
    final ProductDialogAmountWatcher amountWatcher;

    ProductDialogAmountLimitCloseListener(ProductDialogAmountWatcher amountWatcher) {
        this.amountWatcher = amountWatcher;
    }

    public void onClick(DialogInterface dialog, int id) {
        // The click runs while isSelectionLocked is still true, so if it changes the watched
        // amount text, the amount watcher shows no second alert.
        this.amountWatcher.rowListener.adapter.calcKey18.performClick();
        this.amountWatcher.rowListener.adapter.isSelectionLocked = false;
        dialog.cancel();
    }
}
