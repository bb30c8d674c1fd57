package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Passes the clicked key view to CalcSet, which decides the effect from the view it receives.
 */
class DistributorTransProductStockListViewAdapter$2$18 implements
        View.OnClickListener {

    final DistributorTransProductStockListViewAdapter$2 this$1;

    DistributorTransProductStockListViewAdapter$2$18(
            DistributorTransProductStockListViewAdapter$2 distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
