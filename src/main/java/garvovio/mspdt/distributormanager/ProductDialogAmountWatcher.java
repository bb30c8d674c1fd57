package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * On each edit, reads priceInput as a total amount, derives the quantity shown in aqnty, and warns
 * when the total exceeds initialQnty.
 */
class ProductDialogAmountWatcher implements TextWatcher {
    final ProductRowClickListener outer;

    ProductDialogAmountWatcher(ProductRowClickListener parent) {
        this.outer = parent;
    }

    public void afterTextChanged(Editable s) {
        double tmptotalamount = outer.adapter.utils.ConvertStringToDouble(outer.adapter.priceInput.getText().toString());
        TextView price = (TextView) outer.adapter.productDialog.findViewById(R.id.price);
        double priceval = outer.adapter.utils.ConvertStringToDouble(price.getText().toString());
        // Example: a total of 10 with a unit price of 2.5 shows 4 in aqnty.
        double aqnty = tmptotalamount / priceval;
        TextView artaqnty = (TextView) outer.adapter.productDialog.findViewById(R.id.aqnty);
        artaqnty.setText(outer.adapter.utils.SetFormatView(aqnty));
        // aqnty is updated before this check, so it changes even when the total is over
        // initialQnty.
        if (tmptotalamount > outer.adapter.initialQnty) {
            if (!outer.adapter.isSelectionLocked) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
                alertDialogBuilder.setTitle(outer.adapter.context.getResources().getString(R.string.text_ankhaar));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(outer.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert) + outer.adapter.utils.SetFormatView(outer.adapter.initialQnty) + outer.adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert1));
                alertDialogBuilder.setNeutralButton(outer.adapter.context.getResources().getString(R.string.btnClose), new ProductDialogAmountLimitCloseListener(this));
                alertDialogBuilder.show();
                // The lock stops repeat warnings on later keystrokes until the close button's
                // listener clears it.
                outer.adapter.isSelectionLocked = true;
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
