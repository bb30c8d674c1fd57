package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * One of several identical key handlers. The clicked view goes straight to the adapter's CalcSet.
 */
class ProductDialogCalcKey4Listener implements
        View.OnClickListener {

    final ProductRowClickListener this$1;

    ProductDialogCalcKey4Listener(
            ProductRowClickListener distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
