package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogQntyClickListener implements View.OnClickListener {
    final ProductRowClickListener outer;

    ProductDialogQntyClickListener(ProductRowClickListener parent) {
        this.outer = parent;
    }

    public void onClick(View v) {
        // The target is set first, so calcPendingInput already names qntyInput when CalcSet runs.
        outer.adapter.calcPendingInput = outer.adapter.qntyInput;
        outer.adapter.CalcSet(outer.adapter.calcKey17);
    }
}
