package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Sends the pressed view to CalcSet. No state changes here beyond that call.
 */
class ProductDialogCalcKey6Listener implements View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey6Listener(
			ProductRowClickListener adapter$2)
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
