package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogQntyAmountLimitCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher this$2;

	ProductDialogQntyAmountLimitCloseListener(
			ProductDialogQntyWatcher adapter$2$3)
	{
		this$2 = adapter$2$3;
	}

	/**
	 * Presses calcKey18 and unlocks the selection so that gift limit warnings can show again. The
	 * quantity field is left unchanged.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		    DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
		    adapter.calcKey18.performClick();
			adapter.isSelectionLocked =false;
			dialog.cancel();

	}

}
