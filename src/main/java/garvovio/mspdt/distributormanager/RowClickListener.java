package garvovio.mspdt.distributormanager;

/**
 * One tapped row of DistributorTransProductStockListViewAdapter as the product dialog's listeners
 * see it (ConfirmClickListener): the adapter, the row's position and the row's view holder.
 */
class RowClickListener {

	final DistributorTransProductStockListViewAdapter adapter;
	final int position;
	final DistributorTransProductStockListViewAdapter.ViewHolder holder;

	RowClickListener(DistributorTransProductStockListViewAdapter adapter, int position, DistributorTransProductStockListViewAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
}
