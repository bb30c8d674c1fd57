package garvovio.mspdt.distributormanager;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

class ProductDialogQntyModeListener implements View.OnClickListener {
    final ProductRowClickListener outer;

    ProductDialogQntyModeListener(ProductRowClickListener parent) {
        this.outer = parent;
    }

    public void onClick(View v) {
        ((LinearLayout) outer.adapter.productDialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#FFFFFF"));
        outer.adapter.isEnabled = true;
        // This reverses the other mode: summaryRowOne becomes visible and summaryRowTwo gone.
        outer.adapter.summaryRowTwo.setVisibility(8);
        outer.adapter.summaryRowOne.setVisibility(0);
        outer.adapter.qntyInput.setText("");
        outer.adapter.priceInput.setText("");
        outer.adapter.calcPendingInput = outer.adapter.qntyInput;
        outer.adapter.maxDigits = 12;
        // CalcSet runs last, after calcPendingInput is back on qntyInput and both fields are
        // empty.
        outer.adapter.CalcSet(outer.adapter.calcKey17);
    }
}
