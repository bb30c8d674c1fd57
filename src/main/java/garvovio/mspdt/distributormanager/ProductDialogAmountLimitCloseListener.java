package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogAmountLimitCloseListener implements DialogInterface.OnClickListener {
    final ProductDialogAmountWatcher outer;

    ProductDialogAmountLimitCloseListener(ProductDialogAmountWatcher parent) {
        this.outer = parent;
    }

    public void onClick(DialogInterface dialog, int id) {
        // calcKey18 is clicked while isSelectionLocked is still true, so any text change it causes
        // cannot reopen the warning.
        this.outer.outer.adapter.calcKey18.performClick();
        this.outer.outer.adapter.isSelectionLocked = false;
        dialog.cancel();
    }
}
