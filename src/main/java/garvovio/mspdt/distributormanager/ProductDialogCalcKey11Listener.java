package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key handler. The clicked view is passed unchanged to CalcSet for processing.
 */
class DistributorTransProductStockListViewAdapter$2$28 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$28(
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
