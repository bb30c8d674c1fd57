package garvovio.mspdt.distributormanager;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

class ProductDialogAmountModeListener implements View.OnClickListener {
    final ProductRowClickListener outer;

    ProductDialogAmountModeListener(ProductRowClickListener parent) {
        this.outer = parent;
    }

    public void onClick(View v) {
        ((LinearLayout) outer.adapter.productDialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#CCFB5D"));
        outer.adapter.isEnabled = false;
        // CalcSet runs before the fields are cleared, while calcPendingInput still names the
        // previous field.
        outer.adapter.CalcSet(outer.adapter.calcKey17);
        // 0 is View.VISIBLE and 8 is View.GONE, so summaryRowTwo replaces summaryRowOne.
        outer.adapter.summaryRowTwo.setVisibility(0);
        outer.adapter.summaryRowOne.setVisibility(8);
        outer.adapter.qntyInput.setText("");
        outer.adapter.priceInput.setText("");
        // From here on, calculator output is routed to priceInput.
        outer.adapter.calcPendingInput = outer.adapter.priceInput;
        outer.adapter.maxDigits = 12;
    }
}
