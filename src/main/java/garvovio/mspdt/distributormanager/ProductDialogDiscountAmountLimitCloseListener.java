package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogDiscountAmountLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogDiscountWatcher this$2;

	ProductDialogDiscountAmountLimitCloseListener(
			ProductDialogDiscountWatcher adapter$2$2)
	{
		this$2 = adapter$2$2;
	}

	/**
	 * Closing the over-limit alert presses calcKey18 first, so that key's handler runs before the
	 * dialog is cancelled.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{	
		    DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
		    adapter.calcKey18.performClick();
            dialog.cancel();

	}

}
