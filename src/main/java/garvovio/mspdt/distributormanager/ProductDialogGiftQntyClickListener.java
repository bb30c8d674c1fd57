/*
 * Handles a tap on the product dialog's gift quantity field: it points the adapter's pending
 * calculator input at the gift field, then calls CalcSet with calcKey17 on the shared adapter.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class ProductDialogGiftQntyClickListener
    implements View.OnClickListener
{

    final ProductRowClickListener rowListener;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        adapter.calcPendingInput = adapter.giftQntyInput;
        adapter.CalcSet(adapter.calcKey17);
    }

    ProductDialogGiftQntyClickListener(ProductRowClickListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
