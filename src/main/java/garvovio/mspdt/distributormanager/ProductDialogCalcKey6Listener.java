/*
 * Relays a calculator key press in the product dialog to the adapter from the row listener by
 * calling CalcSet with the clicked view.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey6Listener implements View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey6Listener(
			ProductRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(View view)
	{
		DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
		adapter.CalcSet(view);

	}

}
