package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Calculator key listener. All handling happens in CalcSet, which receives the clicked view.
 */
class ProductDialogCalcKey5Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey5Listener(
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
