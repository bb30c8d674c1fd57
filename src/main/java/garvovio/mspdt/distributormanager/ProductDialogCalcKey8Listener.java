/*
 * Forwards a calculator key click in the product dialog to CalcSet on the adapter held by the row
 * listener, passing the clicked view.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey8Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey8Listener(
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
