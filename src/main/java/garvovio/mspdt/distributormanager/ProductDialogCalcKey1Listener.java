/*
 * Connects one calculator key of the product dialog to the adapter, found through the row
 * listener, by calling CalcSet with the view that was clicked.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey1Listener implements
        View.OnClickListener {

    final ProductRowClickListener rowListener;

    ProductDialogCalcKey1Listener(
            ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.CalcSet(view);
    }

}
