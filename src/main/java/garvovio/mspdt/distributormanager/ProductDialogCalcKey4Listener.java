package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * One of several identical key handlers. The clicked view goes straight to the adapter's CalcSet.
 */
class DistributorTransProductStockListViewAdapter$2$21 implements
        View.OnClickListener {

    final DistributorTransProductStockListViewAdapter$2 this$1;

    DistributorTransProductStockListViewAdapter$2$21(
            DistributorTransProductStockListViewAdapter$2 distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
