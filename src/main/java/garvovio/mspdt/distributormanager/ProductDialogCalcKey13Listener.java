/*
 * Forwards a press of this calculator key to adapter.CalcSet, passing the pressed view itself
 * rather than a fixed key.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey13Listener implements View.OnClickListener {
    final ProductRowClickListener rowListener;

    ProductDialogCalcKey13Listener(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void onClick(View v) {
        rowListener.adapter.CalcSet(v);
    }
}
