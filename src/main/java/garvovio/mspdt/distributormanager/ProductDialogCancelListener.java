package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Dismisses the product dialog. Nothing entered in its fields is read or stored here.
 */
class DistributorTransProductStockListViewAdapter$2$17 implements View.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2 this$1;

	DistributorTransProductStockListViewAdapter$2$17(
			DistributorTransProductStockListViewAdapter$2 adapter$2)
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
