package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Forwards the clicked key view to CalcSet. This listener keeps no state of its own.
 */
class DistributorTransProductStockListViewAdapter$2$27 implements
        View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$27(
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
