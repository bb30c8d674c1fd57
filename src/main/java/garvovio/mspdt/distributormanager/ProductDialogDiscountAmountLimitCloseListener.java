/*
 * Handles the close button of the alert raised by ProductDialogDiscountWatcher when discount times
 * quantity exceeds the limit. It simulates a press of calculator key 18, then cancels the alert.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogDiscountAmountLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogDiscountWatcher discountWatcher;

	ProductDialogDiscountAmountLimitCloseListener(
			ProductDialogDiscountWatcher discountWatcher)
	{
		this.discountWatcher = discountWatcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{	
		    DistributorTransProductStockListViewAdapter adapter = discountWatcher.rowListener.adapter;
		    adapter.calcKey18.performClick();
            dialog.cancel();

	}

}
