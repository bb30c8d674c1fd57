/*
 * Makes the price field the calculator's target when it is tapped.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogPriceClickListener implements View.OnClickListener {
    final ProductRowClickListener rowListener;

    ProductDialogPriceClickListener(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void onClick(View v) {
        // The target is switched before the calcKey17 step, so later display changes land in
        // priceInput.
        rowListener.adapter.calcPendingInput = rowListener.adapter.priceInput;
        rowListener.adapter.CalcSet(rowListener.adapter.calcKey17);
    }
}
