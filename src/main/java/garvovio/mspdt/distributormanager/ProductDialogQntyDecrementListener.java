/*
 * Lowers the quantity shown in the product dialog by one on each click, working on the adapter
 * reached through the row listener.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;
import android.widget.EditText;

class ProductDialogQntyDecrementListener
    implements View.OnClickListener
{

    final ProductRowClickListener rowListener;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        // The field is looked up again on every click and stored back on the adapter.
        adapter.qntyInput = (EditText)adapter.productDialog.findViewById(R.id.chqnty);
        double d = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString());
        // Only values above 1 are lowered, so 2.5 becomes 1.5 while 1 or 0.5 is only reformatted.
        if (d > 1.0D)
        {
            d--;
        }
        adapter.qntyInput.setText(adapter.utils.SetFormatView(d));
        // Puts the cursor after the rewritten text.
        adapter.qntyInput.setSelection(adapter.qntyInput.getText().length());
    }

    ProductDialogQntyDecrementListener(ProductRowClickListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
