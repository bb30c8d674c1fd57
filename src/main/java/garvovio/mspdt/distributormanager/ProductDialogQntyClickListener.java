package garvovio.mspdt.distributormanager;

import android.view.View;

class DistributorTransProductStockListViewAdapter$2$8 implements View.OnClickListener {
    final DistributorTransProductStockListViewAdapter$2 outer;

    DistributorTransProductStockListViewAdapter$2$8(DistributorTransProductStockListViewAdapter$2 parent) {
        this.outer = parent;
    }

    public void onClick(View v) {
        // The target is set first, so calcPendingInput already names qntyInput when CalcSet runs.
        outer.adapter.calcPendingInput = outer.adapter.qntyInput;
        outer.adapter.CalcSet(outer.adapter.calcKey17);
    }
}
