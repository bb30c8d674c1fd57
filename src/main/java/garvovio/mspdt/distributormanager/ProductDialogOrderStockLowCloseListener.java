package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogOrderStockLowCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher this$2;

	ProductDialogOrderStockLowCloseListener(
			ProductDialogQntyWatcher adapter$2$3)
	{
		this$2 = adapter$2$3;
	}

	/**
	 * Uses the row's last quantity rather than its base purchase price. The dialog is dismissed
	 * only after SetLastQntySale returns, so a failure leaves it open.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
        DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
        int position = this$2.this$1.val$position;
        adapter.gridTotal=0;
        // gridTotal is reset to 0 before the new last sale quantity is applied.
        adapter.SetLastQntySale(adapter.utils.SetFormatViewNoCommaToInt(
                adapter.GetEqQntyMainQntyToEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(),
                        adapter.DistributorTransProductStocklist.get(position).getMain_unit_code(), adapter.unitCodes.get(adapter.unitSpinner.getSelectedItemPosition()), adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getLast_qnty()))));
		dialog.dismiss();

	}

}
