/*
 * Forwards a calculator key click in the product dialog to the adapter's CalcSet, passing the
 * pressed key view as its only argument.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey2Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey2Listener(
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
