package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Dismisses the product dialog. Nothing entered in its fields is read or stored here.
 */
class ProductDialogCancelListener implements View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCancelListener(
			ProductRowClickListener adapter$2)
	{
		this$1 = adapter$2;
	}

	@Override
	public void onClick(View v)
	{
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.productDialog.dismiss();
	}

}
