/*
 * Switches the product dialog into amount entry. It tints the scroll layout, clears isEnabled and
 * runs CalcSet with calcKey17. It then empties both inputs and points the calculator at priceInput
 * with a 12-digit limit.
 */
package garvovio.mspdt.distributormanager;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

class ProductDialogAmountModeListener implements View.OnClickListener {
    final ProductRowClickListener rowListener;

    ProductDialogAmountModeListener(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void onClick(View v) {
        ((LinearLayout) rowListener.adapter.productDialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#CCFB5D"));
        rowListener.adapter.isEnabled = false;
        rowListener.adapter.CalcSet(rowListener.adapter.calcKey17);
        // summaryRowTwo replaces summaryRowOne.
        rowListener.adapter.summaryRowTwo.setVisibility(View.VISIBLE);
        rowListener.adapter.summaryRowOne.setVisibility(View.GONE);
        // Both inputs are emptied, so any watchers on them run with empty text before the new mode
        // is used.
        rowListener.adapter.qntyInput.setText("");
        rowListener.adapter.priceInput.setText("");
        // Keypad output from now on goes to the amount field, through the calculator display
        // watcher.
        rowListener.adapter.calcPendingInput = rowListener.adapter.priceInput;
        rowListener.adapter.maxDigits = 12;
    }
}
