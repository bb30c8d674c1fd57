/*
 * Toggles the gift section of the product dialog from its checkbox. Both states clear the gift
 * amount and the gift quantity, then choose which input the calculator keys write into next.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ProductDialogGiftCheckListener implements View.OnClickListener {

	final ProductRowClickListener rowListener;

	ProductDialogGiftCheckListener(
			ProductRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(View view)
	{
		DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
		if(((CheckBox) view).isChecked())
        {
            adapter.summaryRowThree.setVisibility(View.VISIBLE);
            TextView giftprice = (TextView) adapter.productDialog.findViewById(R.id.gift_amount);
            giftprice.setText("");
            adapter.giftQntyInput.setText("");
            // Routes the calculator to the gift quantity field and replays key 17 through CalcSet
            // as if that key had been pressed.
            adapter.calcPendingInput = adapter.giftQntyInput;
            adapter.CalcSet(adapter.calcKey17);
        }
        else
        {

            adapter.summaryRowThree.setVisibility(View.GONE);
            TextView giftprice = (TextView) adapter.productDialog.findViewById(R.id.gift_amount);
            giftprice.setText("");
            adapter.giftQntyInput.setText("");
            // Unchecking returns calculator input to quantity or price depending on isEnabled; the
            // edit-price setting then overrides both with the discount field.
            if(adapter.isEnabled)
            {
                adapter.calcPendingInput = adapter.qntyInput;}
            else
            {
                adapter.calcPendingInput = adapter.priceInput;
            }
            if (adapter.session.getString(adapter.context.getResources().getString(R.string.text_distributorEditPrice), adapter.context.getResources().getString(R.string.dtpsa_uguij))
                    .equals(adapter.context.getResources().getString(R.string.dtpsa_tiim)))
            {adapter.calcPendingInput = adapter.discountInput;}
        }

	}

}
