package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Reacts to each edit by recomputing gridTotal, running the warnings for the active activity, then
 * refreshing the amount shown in productDialog.
 */
class ProductDialogQntyWatcher implements TextWatcher {
    final ProductRowClickListener outer, this$1;

    ProductDialogQntyWatcher(ProductRowClickListener parent) {
        this.outer = this.this$1 = parent;
    }

    public void afterTextChanged(Editable s) {
        // gridTotal is set first because every check below, and the amount on the last line, reads
        // it.
        outer.adapter.gridTotal = outer.adapter.utils.ConvertStringToDouble(outer.adapter.qntyInput.getText().toString());
        // The three activity checks are separate ifs, not else-if, so the session value is
        // compared against each resource string in turn.
        if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(outer.adapter.context.getResources().getString(R.string.dtpsa_boruulalt))) {
            // An unset preference falls back to R.string.dtpsa_uguij, so this check runs only when
            // the stored value equals R.string.dtpsa_tiim.
            if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductQntyNull), outer.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(outer.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                // pendingValue takes GetEqQnty's result for this row's code and main unit, the
                // unit picked in unitSpinner, and gridTotal.
                outer.adapter.pendingValue = outer.adapter.GetEqQnty(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getCode(), ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getMain_unit_code(), (String) outer.adapter.unitCodes.get(outer.adapter.unitSpinner.getSelectedItemPosition()), outer.adapter.gridTotal);
                if (outer.adapter.utils.ConvertStringToDouble(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getBase_purchase_price()) < outer.adapter.pendingValue) {
                    // These three dialogs neither read nor set isSelectionLocked, so one opens on
                    // every change that still meets the condition.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                    alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getBase_purchase_price() + " " + outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                    alertDialogBuilder.setNegativeButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogSaleStockLowCloseListener(this));
                    alertDialogBuilder.create().show();
                }
            }
        }
        if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(outer.adapter.context.getResources().getString(R.string.dtpsa_butsaalt))) {
            // This branch also requires priceMode to equal R.string.text_txt_00001.
            if (outer.adapter.priceMode.equals(outer.adapter.context.getResources().getString(R.string.text_txt_00001))) {
                if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), outer.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(outer.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                    outer.adapter.pendingValue = outer.adapter.GetEqQnty(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getCode(), ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getMain_unit_code(), (String) outer.adapter.unitCodes.get(outer.adapter.unitSpinner.getSelectedItemPosition()), outer.adapter.gridTotal);
                    if (outer.adapter.utils.ConvertStringToDouble(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getBase_purchase_price()) < outer.adapter.pendingValue) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                        alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getBase_purchase_price() + " " + outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                        alertDialogBuilder.setNegativeButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogReturnStockLowCloseListener(this));
                        alertDialogBuilder.create().show();
                    }
                }
            }
        }
        if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(outer.adapter.context.getResources().getString(R.string.text_zahilaga))) {
            // Same pattern, but gated by loginPrefs_distributorCheckStockQnty and compared against
            // getLast_qnty.
            if (outer.adapter.session.getString(outer.adapter.context.getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), outer.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(outer.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                outer.adapter.pendingValue = outer.adapter.GetEqQnty(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getCode(), ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getMain_unit_code(), (String) outer.adapter.unitCodes.get(outer.adapter.unitSpinner.getSelectedItemPosition()), outer.adapter.gridTotal);
                if (outer.adapter.utils.ConvertStringToDouble(((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getLast_qnty()) < outer.adapter.pendingValue) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                    alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + ((DistributorTransProductStock) outer.adapter.DistributorTransProductStocklist.get(outer.position)).getLast_qnty() + " " + outer.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                    alertDialogBuilder.setNegativeButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogOrderStockLowCloseListener(this));
                    alertDialogBuilder.create().show();
                }
            }
        }
        // Applies only while isDirty is set and gridTotal exceeds initialPrice.
        if (outer.adapter.isDirty) {
            if (outer.adapter.gridTotal > outer.adapter.initialPrice) {
                if (!outer.adapter.isSelectionLocked) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                    alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsa_limitarlert_too) + outer.adapter.utils.SetFormatView(outer.adapter.initialPrice) + outer.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert_too1));
                    alertDialogBuilder.setNeutralButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogQntyLimitCloseListener(this));
                    alertDialogBuilder.show();
                    // Setting isSelectionLocked suppresses this warning and the amount warning
                    // below on later changes until something clears it.
                    outer.adapter.isSelectionLocked = true;
                }
            }
        }
        TextView artprice = (TextView) outer.adapter.productDialog.findViewById(R.id.price);
        TextView amount = (TextView) outer.adapter.productDialog.findViewById(R.id.amount);
        double price = outer.adapter.utils.ConvertStringToDouble(artprice.getText().toString());
        // Example: a price of 2.5 and a gridTotal of 4 give tmpamount 10.0, which is then compared
        // with initialQnty.
        double tmpamount = price * outer.adapter.gridTotal;
        if (tmpamount > outer.adapter.initialQnty) {
            // This shares isSelectionLocked with the warning above, so if that one just opened,
            // this one is skipped on the same change.
            if (!outer.adapter.isSelectionLocked) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert) + outer.adapter.utils.SetFormatView(outer.adapter.initialQnty) + outer.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert1));
                alertDialogBuilder.setNeutralButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogQntyAmountLimitCloseListener(this));
                alertDialogBuilder.show();
                outer.adapter.isSelectionLocked = true;
            }
        }
        // The amount is refreshed even when a warning was shown, so it always matches the latest
        // entry.
        amount.setText(outer.adapter.utils.SetFormatView(tmpamount));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
