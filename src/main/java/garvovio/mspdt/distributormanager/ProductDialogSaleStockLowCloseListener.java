/*
 * Handles the close button of a low-stock alert for sales. It dismisses the alert, zeroes
 * gridTotal, then sets the last sale quantity from the row's base purchase price in the selected
 * unit.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class ProductDialogSaleStockLowCloseListener implements DialogInterface.OnClickListener {

	final ProductDialogQntyWatcher qntyWatcher;

	ProductDialogSaleStockLowCloseListener(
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

            // The unit code is taken from unitCodes at the spinner's selected position, so that
            // list must match the spinner entries; the converted price is formatted to a whole
            // number first.
            adapter.SetLastQntySale(adapter.utils.SetFormatViewNoCommaToInt(
                    adapter.GetEqQntyMainQntyToEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(),
                            adapter.DistributorTransProductStocklist.get(position).getMain_unit_code(), adapter.unitCodes.get(adapter.unitSpinner.getSelectedItemPosition()), adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getBase_purchase_price()))));

	}

}
