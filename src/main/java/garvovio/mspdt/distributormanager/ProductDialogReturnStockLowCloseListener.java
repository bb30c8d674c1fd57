package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogReturnStockLowCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher this$2;

	ProductDialogReturnStockLowCloseListener(
			ProductDialogQntyWatcher adapter$2$3)
	{
		this$2 = adapter$2$3;
	}

	/**
	 * Same handling as the base purchase price button: dismiss first, reset gridTotal, then set
	 * the last sale quantity for the selected unit.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
        DistributorTransProductStockListViewAdapter adapter = this$2.this$1.adapter;
        int position = this$2.this$1.val$position;
        adapter.gridTotal=0;
        // The unitSpinner position is used as an index into unitCodes, so the two must stay
        // aligned.
        adapter.SetLastQntySale(adapter.utils.SetFormatViewNoCommaToInt(
                adapter.GetEqQntyMainQntyToEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(),
                        adapter.DistributorTransProductStocklist.get(position).getMain_unit_code(), adapter.unitCodes.get(adapter.unitSpinner.getSelectedItemPosition()), adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getBase_purchase_price()))));
	}

}
