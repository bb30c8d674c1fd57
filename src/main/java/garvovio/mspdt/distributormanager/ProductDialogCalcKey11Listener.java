/*
 * Sends a calculator key click from the product dialog to the adapter's CalcSet, giving it the
 * clicked view so one method serves every key.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey11Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey11Listener(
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
