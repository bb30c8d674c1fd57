package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key handler that forwards the pressed view unchanged to the adapter's CalcSet.
 */
class DistributorTransProductStockListViewAdapter$2$19 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$19(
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
