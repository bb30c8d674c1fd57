/*
 * Handles the close button of a low-stock alert for returns. It dismisses the alert first, then
 * zeroes gridTotal and sets the last sale quantity from the row's base purchase price.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogReturnStockLowCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher qntyWatcher;

	ProductDialogReturnStockLowCloseListener(
			ProductDialogQntyWatcher qntyWatcher)
	{
		this.qntyWatcher = qntyWatcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
        DistributorTransProductStockListViewAdapter adapter = qntyWatcher.rowListener.adapter;
        int position = qntyWatcher.rowListener.position;
        adapter.gridTotal=0;
        // The base purchase price is converted from the row's main unit to the unit selected in
        // the spinner, found by index in unitCodes, then formatted as a whole number.
        adapter.SetLastQntySale(adapter.utils.SetFormatViewNoCommaToInt(
                adapter.GetEqQntyMainQntyToEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(),
                        adapter.DistributorTransProductStocklist.get(position).getMain_unit_code(), adapter.unitCodes.get(adapter.unitSpinner.getSelectedItemPosition()), adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getBase_purchase_price()))));
	}

}
