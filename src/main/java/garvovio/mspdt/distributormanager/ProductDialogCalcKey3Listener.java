/*
 * Passes a calculator key press in the product dialog on to the adapter held by the row listener,
 * with the clicked view as the CalcSet argument.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey3Listener implements
        View.OnClickListener {

    final ProductRowClickListener rowListener;

    ProductDialogCalcKey3Listener(
            ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.CalcSet(view);
    }

}
