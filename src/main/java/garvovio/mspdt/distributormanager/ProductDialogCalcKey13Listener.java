package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey13Listener implements View.OnClickListener {
    final ProductRowClickListener outer;

    ProductDialogCalcKey13Listener(ProductRowClickListener parent) {
        this.outer = parent;
    }

    /**
     * Forwards the clicked view itself, leaving any distinction between keys to CalcSet.
     */
    public void onClick(View v) {
        outer.adapter.CalcSet(v);
    }
}
