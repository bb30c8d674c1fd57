/*
 * Handles the close button of a quantity-limit alert: it presses calculator key 18, resets the
 * quantity field, unlocks selection and cancels the alert.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogQntyLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher qntyWatcher;

	ProductDialogQntyLimitCloseListener(
			ProductDialogQntyWatcher qntyWatcher)
	{
		this.qntyWatcher = qntyWatcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		    DistributorTransProductStockListViewAdapter adapter = qntyWatcher.rowListener.adapter;
		    adapter.calcKey18.performClick();
			// This runs after the key 18 click, so the quantity field ends up holding initialPrice
			// rather than whatever the key left there.
			adapter.qntyInput.setText(adapter.utils.SetFormatViewNoComma(adapter.initialPrice));
			adapter.isSelectionLocked = false;
			dialog.cancel();

	}

}
