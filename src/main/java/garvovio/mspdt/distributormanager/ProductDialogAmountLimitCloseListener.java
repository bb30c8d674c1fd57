package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributorTransProductStockListViewAdapter$2$4$1 implements DialogInterface.OnClickListener {
    final DistributorTransProductStockListViewAdapter$2$4 outer;

    DistributorTransProductStockListViewAdapter$2$4$1(DistributorTransProductStockListViewAdapter$2$4 parent) {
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
