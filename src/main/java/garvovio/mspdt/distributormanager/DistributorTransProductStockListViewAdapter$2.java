package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Row-click listener that getView sets on each row. Its onClick, written in getView, opens the
 * product dialog of the row, and the dialog's listeners reach the adapter and the row through it.
 */
abstract class DistributorTransProductStockListViewAdapter$2 implements View.OnClickListener {

    final DistributorTransProductStockListViewAdapter adapter;
    final int val$position, val$row, position;

    DistributorTransProductStockListViewAdapter$2(DistributorTransProductStockListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.val$position = this.val$row = this.position = position;
    }
}
