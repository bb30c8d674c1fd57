package garvovio.mspdt.distributormanager;

import android.view.View;

class DistributorTransProductStockListViewAdapter$2$11
    implements View.OnClickListener
{

    final DistributorTransProductStockListViewAdapter$2 this$1;

    @Override
    public void onClick(View view)
    {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        // Points calcPendingInput at the gift-quantity field before CalcSet runs; the discount
        // handler differs only in the field.
        adapter.calcPendingInput = adapter.giftQntyInput;
        adapter.CalcSet(adapter.calcKey17);
    }

    DistributorTransProductStockListViewAdapter$2$11(DistributorTransProductStockListViewAdapter$2 outer)
    {
        this$1 = outer;
    }
}
