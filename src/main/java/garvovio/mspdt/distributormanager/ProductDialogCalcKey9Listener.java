package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Delegates this key's click to the adapter's CalcSet, passing the view that was clicked.
 */
class DistributorTransProductStockListViewAdapter$2$26 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$26(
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
