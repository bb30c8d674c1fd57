package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key listener. All handling happens in CalcSet, which receives the clicked view.
 */
class DistributorTransProductStockListViewAdapter$2$22 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$22(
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
