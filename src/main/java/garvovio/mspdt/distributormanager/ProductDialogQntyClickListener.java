/*
 * Makes the quantity field the calculator's target when it is tapped.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogQntyClickListener implements View.OnClickListener {
    final ProductRowClickListener rowListener;

    ProductDialogQntyClickListener(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void onClick(View v) {
        // The target is switched before the calcKey17 step, so later display changes land in
        // qntyInput.
        rowListener.adapter.calcPendingInput = rowListener.adapter.qntyInput;
        rowListener.adapter.CalcSet(rowListener.adapter.calcKey17);
    }
}
