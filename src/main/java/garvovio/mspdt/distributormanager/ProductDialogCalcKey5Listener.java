/*
 * Forwards a calculator key click from the product dialog to the adapter's CalcSet, supplying the
 * clicked view as the key being pressed.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey5Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey5Listener(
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
