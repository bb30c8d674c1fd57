package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Forwards the clicked key view to CalcSet. This listener keeps no state of its own.
 */
class ProductDialogCalcKey10Listener implements
        View.OnClickListener {

	final ProductRowClickListener this$1;

	ProductDialogCalcKey10Listener(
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
