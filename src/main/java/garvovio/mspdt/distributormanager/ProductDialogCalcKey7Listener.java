package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Key click handler that delegates entirely to CalcSet with the clicked view.
 */
class ProductDialogCalcKey7Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey7Listener(
			ProductRowClickListener adapter$2)
	{
		this$1 = adapter$2;
	}

	@Override
	public void onClick(View view) {
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);

	}

}
