package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Delegates the click to CalcSet with the view, like the other calculator key listeners.
 */
class DistributorTransProductStockListViewAdapter$2$29 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$29(
			DistributorTransProductStockListViewAdapter$2 distributorTransProductStockListViewAdapter$2)
	{
		this$1 = distributorTransProductStockListViewAdapter$2;
	}

	@Override
	public void onClick(View view) {

		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);
	}

}
