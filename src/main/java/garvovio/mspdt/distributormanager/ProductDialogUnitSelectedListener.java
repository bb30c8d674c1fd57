/*
 * Reacts to a new unit chosen in the product dialog's spinner by recording the old unit code,
 * storing the new index on the shared adapter and asking it to reprice the row.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;
import android.widget.AdapterView;

class ProductDialogUnitSelectedListener
    implements AdapterView.OnItemSelectedListener
{

    final ProductRowClickListener rowListener;

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
        // Selecting the index already stored does nothing, so GetPriceCurrent runs only on a real
        // change.
        if (adapter.currentIndex != i)
        {
            // remember the unit that was selected before the change
            adapter.lastUnitCode = adapter.unitCodes.get(adapter.currentIndex);
            adapter.currentIndex = i;
            // Reprices using the row position that the row listener captured.
            adapter.GetPriceCurrent(rowListener.position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    ProductDialogUnitSelectedListener(ProductRowClickListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
