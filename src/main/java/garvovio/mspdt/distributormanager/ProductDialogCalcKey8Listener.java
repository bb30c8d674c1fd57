package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key listener. CalcSet receives the clicked view and performs all the handling.
 */
class ProductDialogCalcKey8Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey8Listener(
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
