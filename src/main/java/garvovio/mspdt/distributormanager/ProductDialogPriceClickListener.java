package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogPriceClickListener implements View.OnClickListener {
    final ProductRowClickListener outer;

    ProductDialogPriceClickListener(ProductRowClickListener parent) {
        this.outer = parent;
    }

    public void onClick(View v) {
        // The target is set first, so calcPendingInput already names priceInput when CalcSet runs.
        outer.adapter.calcPendingInput = outer.adapter.priceInput;
        outer.adapter.CalcSet(outer.adapter.calcKey17);
    }
}
