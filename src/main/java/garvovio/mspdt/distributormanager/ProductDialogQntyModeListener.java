/*
 * Switches the product dialog back to quantity entry. It gives a white background, sets isEnabled,
 * shows summaryRowOne in place of summaryRowTwo, empties both inputs and targets qntyInput with a
 * 12-digit limit.
 */
package garvovio.mspdt.distributormanager;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

class ProductDialogQntyModeListener implements View.OnClickListener {
    final ProductRowClickListener rowListener;

    ProductDialogQntyModeListener(ProductRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    public void onClick(View v) {
        ((LinearLayout) rowListener.adapter.productDialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#FFFFFF"));
        rowListener.adapter.isEnabled = true;
        rowListener.adapter.summaryRowTwo.setVisibility(View.GONE);
        rowListener.adapter.summaryRowOne.setVisibility(View.VISIBLE);
        rowListener.adapter.qntyInput.setText("");
        rowListener.adapter.priceInput.setText("");
        rowListener.adapter.calcPendingInput = rowListener.adapter.qntyInput;
        rowListener.adapter.maxDigits = 12;
        // Unlike amount mode, CalcSet runs after the target and the digit limit have been
        // switched.
        rowListener.adapter.CalcSet(rowListener.adapter.calcKey17);
    }
}
