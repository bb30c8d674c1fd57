package garvovio.mspdt.distributormanager;

import android.view.View;

class DistributorTransProductStockListViewAdapter$2$34 implements View.OnClickListener {
    final DistributorTransProductStockListViewAdapter$2 outer;

    DistributorTransProductStockListViewAdapter$2$34(DistributorTransProductStockListViewAdapter$2 parent) {
        this.outer = parent;
    }

    /**
     * Forwards the clicked view itself, leaving any distinction between keys to CalcSet.
     */
    public void onClick(View v) {
        outer.adapter.CalcSet(v);
    }
}
