package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key handler that forwards the pressed view unchanged to the adapter's CalcSet.
 */
class ProductDialogCalcKey2Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey2Listener(
			ProductRowClickListener distributorTransProductStockListViewAdapter$2)
	{
		this$1 = distributorTransProductStockListViewAdapter$2;
	}

	@Override
	public void onClick(View view) {
		DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
		adapter.CalcSet(view);
	}

}
