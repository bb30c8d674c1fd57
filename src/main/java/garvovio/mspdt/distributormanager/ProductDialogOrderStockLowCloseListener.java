/*
 * Handles the close button of a low-stock alert for orders. It zeroes gridTotal and resets the
 * last sale quantity from the row's last quantity, converted into the unit selected in the dialog.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogOrderStockLowCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher qntyWatcher;

	ProductDialogOrderStockLowCloseListener(
			ProductDialogQntyWatcher qntyWatcher)
	{
		this.qntyWatcher = qntyWatcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
        DistributorTransProductStockListViewAdapter adapter = qntyWatcher.rowListener.adapter;
        int position = qntyWatcher.rowListener.position;
        adapter.gridTotal=0;
        // The unit code comes from unitCodes at the spinner's selected index, so the two lists
        // must stay aligned; the converted value is formatted to a whole number before
        // SetLastQntySale.
        adapter.SetLastQntySale(adapter.utils.SetFormatViewNoCommaToInt(
                adapter.GetEqQntyMainQntyToEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(),
                        adapter.DistributorTransProductStocklist.get(position).getMain_unit_code(), adapter.unitCodes.get(adapter.unitSpinner.getSelectedItemPosition()), adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getLast_qnty()))));
		dialog.dismiss();

	}

}
