package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Forwards this calculator key's click to CalcSet with the clicked view, adding no logic of its
 * own.
 */
class DistributorTransProductStockListViewAdapter$2$20 implements
        View.OnClickListener {

    final DistributorTransProductStockListViewAdapter$2 this$1;

    DistributorTransProductStockListViewAdapter$2$20(
            DistributorTransProductStockListViewAdapter$2 distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
