/*
 * Closes the product dialog when its cancel button is clicked, by dismissing the dialog held on
 * the adapter that the row listener points to.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogCancelListener implements View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogCancelListener(
			ProductRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(View v)
	{
		DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
		adapter.productDialog.dismiss();
	}

}
