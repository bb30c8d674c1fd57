package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogQntyLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher this$2;

	ProductDialogQntyLimitCloseListener(
			ProductDialogQntyWatcher adapter$2$3)
	{
		this$2 = adapter$2$3;
	}

	/**
	 * Presses calcKey18, restores qntyInput to initialPrice without commas, and clears
	 * isSelectionLocked so that gift limit warnings can appear again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		    DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
		    adapter.calcKey18.performClick();
			adapter.qntyInput.setText(adapter.utils.SetFormatViewNoComma(adapter.initialPrice));
			adapter.isSelectionLocked = false;
			dialog.cancel();

	}

}
