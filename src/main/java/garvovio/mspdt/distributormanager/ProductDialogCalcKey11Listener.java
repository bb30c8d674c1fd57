package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key handler. The clicked view is passed unchanged to CalcSet for processing.
 */
class ProductDialogCalcKey11Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey11Listener(
			ProductRowClickListener distributorTransProductStockListViewAdapter$2)
	{
		this$1 = distributorTransProductStockListViewAdapter$2;
	}

	@Override
	public void onClick(View view) {
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);
	}

}
