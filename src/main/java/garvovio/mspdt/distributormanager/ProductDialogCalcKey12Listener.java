package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Delegates the click to CalcSet with the view, like the other calculator key listeners.
 */
class ProductDialogCalcKey12Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey12Listener(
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
