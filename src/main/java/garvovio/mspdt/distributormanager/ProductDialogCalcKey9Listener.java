package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Delegates this key's click to the adapter's CalcSet, passing the view that was clicked.
 */
class ProductDialogCalcKey9Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey9Listener(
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
