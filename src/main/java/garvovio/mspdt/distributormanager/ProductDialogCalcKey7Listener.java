package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Key click handler that delegates entirely to CalcSet with the clicked view.
 */
class DistributorTransProductStockListViewAdapter$2$24 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$24(
			DistributorTransProductStockListViewAdapter$2 adapter$2)
	{
		this$1 = adapter$2;
	}

	@Override
	public void onClick(View view) {
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);

	}

}
