/*
 * Relays a calculator key click to the shared adapter, which receives the clicked view through
 * CalcSet and applies it to the product dialog.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey12Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey12Listener(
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
