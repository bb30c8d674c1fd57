package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Passes the clicked key view to CalcSet, which decides the effect from the view it receives.
 */
class ProductDialogCalcKey1Listener implements
        View.OnClickListener {

    final ProductRowClickListener this$1;

    ProductDialogCalcKey1Listener(
            ProductRowClickListener distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
