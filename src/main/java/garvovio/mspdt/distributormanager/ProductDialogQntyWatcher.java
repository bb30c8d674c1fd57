/*
 * Runs on each quantity edit. It stores the quantity in adapter.gridTotal and then runs stock
 * checks chosen by the active-activity session value. Each stock check converts the quantity with
 * GetEqQnty and compares it with a figure from the product row at rowListener.position. Two limit
 * checks follow: quantity against initialPrice when isDirty is set, and price times quantity
 * against initialQnty. It ends by writing the amount. The limit alerts share isSelectionLocked
 * with the amount watcher, but the stock alerts do not use it.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ProductDialogQntyWatcher implements TextWatcher {
    final ProductRowClickListener rowListener;

    ProductDialogQntyWatcher(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * The Editable is ignored and qntyInput is read again. gridTotal is set first because every
     * check below reads it.
     */
    public void afterTextChanged(Editable s) {
        rowListener.adapter.gridTotal = rowListener.adapter.utils.ConvertStringToDouble(rowListener.adapter.qntyInput.getText().toString());
        // The three activity branches are separate ifs on the same session key. Each runs only
        // when the stored value equals its own resource string.
        if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(rowListener.adapter.context.getResources().getString(R.string.dtpsa_boruulalt))) {
            // When the preference is absent, it defaults to R.string.dtpsa_uguij, so the check
            // runs only when the stored value equals R.string.dtpsa_tiim.
            if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductQntyNull), rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(rowListener.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                // GetEqQnty gets the product code, the main unit code, the unit code at the
                // spinner's selected position and gridTotal. unitCodes must stay in the same order
                // as the spinner's items.
                rowListener.adapter.pendingValue = rowListener.adapter.GetEqQnty(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getCode(), rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getMain_unit_code(), rowListener.adapter.unitCodes.get(rowListener.adapter.unitSpinner.getSelectedItemPosition()), rowListener.adapter.gridTotal);
                // In this branch the limit is getBase_purchase_price parsed as a double. Example:
                // a limit of 10 with a converted quantity of 12 shows the alert, while 10 against
                // 10 does not.
                if (rowListener.adapter.utils.ConvertStringToDouble(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getBase_purchase_price()) < rowListener.adapter.pendingValue) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                    alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                    // The dialog cannot be cancelled, so only the Close button dismisses it.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getBase_purchase_price() + " " + rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                    alertDialogBuilder.setNegativeButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogSaleStockLowCloseListener(this));
                    // Nothing guards this alert, so each edit that stays over the limit opens it
                    // again.
                    alertDialogBuilder.create().show();
                }
            }
        }
        if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(rowListener.adapter.context.getResources().getString(R.string.dtpsa_butsaalt))) {
            // Besides its preference, the return branch also needs priceMode to equal
            // R.string.text_txt_00001.
            if (rowListener.adapter.priceMode.equals(rowListener.adapter.context.getResources().getString(R.string.text_txt_00001))) {
                // This branch reads its own preference,
                // loginPrefs_distributorProductDismissQntyNull, with the same R.string.dtpsa_uguij
                // default.
                if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(rowListener.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                    rowListener.adapter.pendingValue = rowListener.adapter.GetEqQnty(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getCode(), rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getMain_unit_code(), rowListener.adapter.unitCodes.get(rowListener.adapter.unitSpinner.getSelectedItemPosition()), rowListener.adapter.gridTotal);
                    // This is the same base purchase price comparison as the first branch, but its
                    // alert closes through ProductDialogReturnStockLowCloseListener.
                    if (rowListener.adapter.utils.ConvertStringToDouble(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getBase_purchase_price()) < rowListener.adapter.pendingValue) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                        alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getBase_purchase_price() + " " + rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                        alertDialogBuilder.setNegativeButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogReturnStockLowCloseListener(this));
                        alertDialogBuilder.create().show();
                    }
                }
            }
        }
        if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(rowListener.adapter.context.getResources().getString(R.string.text_zahilaga))) {
            // This branch is controlled by loginPrefs_distributorCheckStockQnty rather than the
            // two preferences above.
            if (rowListener.adapter.session.getString(rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(rowListener.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                rowListener.adapter.pendingValue = rowListener.adapter.GetEqQnty(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getCode(), rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getMain_unit_code(), rowListener.adapter.unitCodes.get(rowListener.adapter.unitSpinner.getSelectedItemPosition()), rowListener.adapter.gridTotal);
                // Here the limit is getLast_qnty. Example: a last quantity of 5 and a converted
                // quantity of 6 show the alert with 5 in its message.
                if (rowListener.adapter.utils.ConvertStringToDouble(rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getLast_qnty()) < rowListener.adapter.pendingValue) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                    alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " + rowListener.adapter.DistributorTransProductStocklist.get(rowListener.position).getLast_qnty() + " " + rowListener.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1));
                    alertDialogBuilder.setNegativeButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogOrderStockLowCloseListener(this));
                    alertDialogBuilder.create().show();
                }
            }
        }
        // This check runs only when isDirty is set. It compares the unconverted gridTotal with
        // initialPrice, strictly.
        if (rowListener.adapter.isDirty) {
            if (rowListener.adapter.gridTotal > rowListener.adapter.initialPrice) {
                if (!rowListener.adapter.isSelectionLocked) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                    alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsa_limitarlert_too) + rowListener.adapter.utils.SetFormatView(rowListener.adapter.initialPrice) + rowListener.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert_too1));
                    alertDialogBuilder.setNeutralButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogQntyLimitCloseListener(this));
                    alertDialogBuilder.show();
                    // Setting the lock here also stops the amount alert below in the same call, so
                    // at most one limit alert opens per edit.
                    rowListener.adapter.isSelectionLocked = true;
                }
            }
        }
        // Both views are looked up in productDialog again on every edit.
        TextView artprice = (TextView) rowListener.adapter.productDialog.findViewById(R.id.price);
        TextView amount = (TextView) rowListener.adapter.productDialog.findViewById(R.id.amount);
        double price = rowListener.adapter.utils.ConvertStringToDouble(artprice.getText().toString());
        // The amount is the displayed price times the quantity in the selected unit. Example:
        // price 2.5 and quantity 4 give 10.
        double tmpamount = price * rowListener.adapter.gridTotal;
        // initialQnty is the same amount ceiling that the amount watcher checks.
        if (tmpamount > rowListener.adapter.initialQnty) {
            if (!rowListener.adapter.isSelectionLocked) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert) + rowListener.adapter.utils.SetFormatView(rowListener.adapter.initialQnty) + rowListener.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert1));
                alertDialogBuilder.setNeutralButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogQntyAmountLimitCloseListener(this));
                alertDialogBuilder.show();
                rowListener.adapter.isSelectionLocked = true;
            }
        }
        // The amount is written even when an alert was raised, so it always matches the entered
        // quantity.
        amount.setText(rowListener.adapter.utils.SetFormatView(tmpamount));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
