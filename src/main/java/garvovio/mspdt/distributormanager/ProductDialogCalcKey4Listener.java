/*
 * Hands a calculator key click to the adapter reached through the row listener, calling CalcSet
 * with the view so the adapter sees which key fired.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey4Listener implements
        View.OnClickListener {

    final ProductRowClickListener rowListener;

    ProductDialogCalcKey4Listener(
            ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.CalcSet(view);
    }

}
