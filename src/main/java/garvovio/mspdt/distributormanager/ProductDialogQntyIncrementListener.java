/*
 * Raises the quantity shown in the product dialog by one on each click, through the adapter held
 * by the row listener.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;
import android.widget.EditText;

class ProductDialogQntyIncrementListener
    implements View.OnClickListener
{

    final ProductRowClickListener rowListener;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.qntyInput = (EditText)adapter.productDialog.findViewById(R.id.chqnty);
        double d = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString());
        // No upper limit applies, so 3 becomes 4 in the adapter's display format.
        adapter.qntyInput.setText(adapter.utils.SetFormatView(d + 1.0D));
        // Puts the cursor after the rewritten text.
        adapter.qntyInput.setSelection(adapter.qntyInput.getText().length());
    }

    ProductDialogQntyIncrementListener(ProductRowClickListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
