/*
 * Forwards a calculator key press in the product dialog to the adapter reached through the row
 * listener, passing the pressed view itself to CalcSet.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCalcKey10Listener implements
        View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCalcKey10Listener(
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
