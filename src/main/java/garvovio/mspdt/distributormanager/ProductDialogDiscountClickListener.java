package garvovio.mspdt.distributormanager;

import android.view.View;

class DistributorTransProductStockListViewAdapter$2$10
    implements View.OnClickListener
{

    final DistributorTransProductStockListViewAdapter$2 this$1;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        // Points calcPendingInput at the discount field before CalcSet runs; the gift-quantity
        // handler differs only in the field.
        adapter.calcPendingInput = adapter.discountInput;
        adapter.CalcSet(adapter.calcKey17);
    }

    DistributorTransProductStockListViewAdapter$2$10(DistributorTransProductStockListViewAdapter$2 outer)
    {
        this$1 = outer;
    }
}
