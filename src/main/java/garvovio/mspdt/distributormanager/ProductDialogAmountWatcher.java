/*
 * Runs on each amount edit. It turns the typed amount into a quantity by dividing it by the
 * dialog's displayed price and shows that quantity. It warns once when the amount goes over
 * adapter.initialQnty, which serves here as the amount ceiling.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ProductDialogAmountWatcher implements TextWatcher {
    final ProductRowClickListener rowListener;

    ProductDialogAmountWatcher(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * The Editable is ignored and priceInput is read again, so the result always matches the
     * field's current text.
     */
    public void afterTextChanged(Editable s) {
        double tmptotalamount = rowListener.adapter.utils.ConvertStringToDouble(rowListener.adapter.priceInput.getText().toString());
        TextView price = (TextView) rowListener.adapter.productDialog.findViewById(R.id.price);
        double priceval = rowListener.adapter.utils.ConvertStringToDouble(price.getText().toString());
        // Example: amount 100 and price 4 give a quantity of 25. A zero price gives Infinity or
        // NaN, because double division does not throw.
        double aqnty = tmptotalamount / priceval;
        TextView artaqnty = (TextView) rowListener.adapter.productDialog.findViewById(R.id.aqnty);
        artaqnty.setText(rowListener.adapter.utils.SetFormatView(aqnty));
        // The check is strict, so an amount equal to the ceiling passes. isSelectionLocked stops a
        // new alert on each keystroke while one is open. ProductDialogAmountLimitCloseListener
        // clears the lock.
        if (tmptotalamount > rowListener.adapter.initialQnty) {
            if (!rowListener.adapter.isSelectionLocked) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rowListener.adapter.context);
                alertDialogBuilder.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(rowListener.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert) + rowListener.adapter.utils.SetFormatView(rowListener.adapter.initialQnty) + rowListener.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert1));
                alertDialogBuilder.setNeutralButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogAmountLimitCloseListener(this));
                alertDialogBuilder.show();
                // The lock is set only after show, and it stays set until the Close button runs.
                rowListener.adapter.isSelectionLocked = true;
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
