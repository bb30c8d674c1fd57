package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Row-click listener that getView sets on each row. Its onClick, written in getView, opens the
 * product dialog of the row, and the dialog's listeners reach the adapter and the row through it.
 */
abstract class ProductRowClickListener extends RowClickListener implements View.OnClickListener {

    ProductRowClickListener(DistributorTransProductStockListViewAdapter adapter, int position, DistributorTransProductStockListViewAdapter.ViewHolder holder) {
        super(adapter, position, holder);
    }
}
