/*
 * Routes a calculator key press from the product dialog to the adapter's CalcSet, passing the key
 * view that was clicked.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey9Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey9Listener(
			ProductRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(View view) {
		DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
		adapter.CalcSet(view);
	}

}
