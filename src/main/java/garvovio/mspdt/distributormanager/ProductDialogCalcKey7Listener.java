/*
 * Sends one calculator key press from the product dialog to the row listener's adapter, where
 * CalcSet receives the pressed key view.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey7Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey7Listener(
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
