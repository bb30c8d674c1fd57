package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Close button of the gift limit alert: presses calcKey18 and clears isSelectionLocked, so the
 * warning can appear again.
 */
class DistributorTransProductStockListViewAdapter$2$15$1 implements DialogInterface.OnClickListener {

	final DistributorTransProductStockListViewAdapter$2$15 this$2;

	DistributorTransProductStockListViewAdapter$2$15$1(DistributorTransProductStockListViewAdapter$2$15 adapter$2$15)
	{
		this$2 = adapter$2$15;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
		adapter.calcKey18.performClick();
		adapter.isSelectionLocked = false;
		dialog.cancel();
	}
}
