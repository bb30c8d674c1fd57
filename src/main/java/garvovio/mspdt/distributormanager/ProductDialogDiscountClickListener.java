/*
 * Handles a tap on the product dialog's discount field: it points the adapter's pending calculator
 * input at the discount field, then calls CalcSet with calcKey17 on the shared adapter.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogDiscountClickListener
    implements View.OnClickListener
{

    final ProductRowClickListener rowListener;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.calcPendingInput = adapter.discountInput;
        adapter.CalcSet(adapter.calcKey17);
    }

    ProductDialogDiscountClickListener(ProductRowClickListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
