package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Sends the pressed view to CalcSet. No state changes here beyond that call.
 */
class DistributorTransProductStockListViewAdapter$2$23 implements View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$23(
			DistributorTransProductStockListViewAdapter$2 adapter$2)
	{
		this$1 = adapter$2;
	}

	@Override
	public void onClick(View view)
	{
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);

	}

}
