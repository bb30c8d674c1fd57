package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * One tapped row of DistributorTransProductStockListViewAdapter as the product dialog's listeners
 * see it (ConfirmClickListener): the adapter, the row's position and the row's value views.
 */
class RowClickListener {

	final DistributorTransProductStockListViewAdapter adapter;
	final int position;
	final RowViews holder;

	RowClickListener(DistributorTransProductStockListViewAdapter adapter, int position, RowViews holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * The row's quantity, amount, price and gift views, shown once the row holds a selection.
	 */
	static class RowViews {
		View qntyView;
		View amountView;
		View priceView;
		View giftView;
	}
}
