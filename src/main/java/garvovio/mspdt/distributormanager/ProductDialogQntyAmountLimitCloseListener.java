/*
 * Handles the close button of a quantity amount-limit alert by simulating calculator key 18,
 * releasing isSelectionLocked so later edits can alert again, and cancelling the alert.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogQntyAmountLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher qntyWatcher;

	ProductDialogQntyAmountLimitCloseListener(
			ProductDialogQntyWatcher qntyWatcher)
	{
		this.qntyWatcher = qntyWatcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		    DistributorTransProductStockListViewAdapter adapter = qntyWatcher.rowListener.adapter;
		    adapter.calcKey18.performClick();
			adapter.isSelectionLocked =false;
			dialog.cancel();

	}

}
