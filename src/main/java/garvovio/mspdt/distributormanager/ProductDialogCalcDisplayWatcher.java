/*
 * Copies the calculator display text into whichever input adapter.calcPendingInput names, so one
 * keypad feeds either the quantity or the price field.
 */
package garvovio.mspdt.distributormanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ProductDialogCalcDisplayWatcher implements TextWatcher {
    final ProductRowClickListener rowListener;

    ProductDialogCalcDisplayWatcher(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void afterTextChanged(Editable s) {
        TextView target = rowListener.adapter.calcPendingInput;
        // With no target selected, the display change is dropped. Otherwise setText also fires the
        // target field's own watchers.
        if (target != null) {
            target.setText(rowListener.adapter.mCalculatorDisplay.getText().toString());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
