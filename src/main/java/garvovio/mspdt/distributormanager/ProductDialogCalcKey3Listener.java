package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Forwards this calculator key's click to CalcSet with the clicked view, adding no logic of its
 * own.
 */
class ProductDialogCalcKey3Listener implements
        View.OnClickListener {

    final ProductRowClickListener this$1;

    ProductDialogCalcKey3Listener(
            ProductRowClickListener distributorTransProductStockListViewAdapter$2) {
        this$1 = distributorTransProductStockListViewAdapter$2;
    }

    @Override
    public void onClick(View view) {
        DistributorTransProductStockListViewAdapter adapter = this$1.adapter;
        adapter.CalcSet(view);
    }

}
