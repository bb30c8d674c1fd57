/*
 * Recomputes the product dialog's displayed price and amount whenever the discount field's text
 * changes, but only when the session's edit-price setting holds the matching value. The discount
 * value is shown as the price and multiplied by the quantity to give the amount. An amount above
 * the adapter's initialQnty raises a blocking alert whose close button is handled by
 * ProductDialogDiscountAmountLimitCloseListener.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ProductDialogDiscountWatcher implements TextWatcher {

	final ProductRowClickListener rowListener;

	ProductDialogDiscountWatcher(ProductRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{}

	@Override
	public void afterTextChanged(Editable s)
	{
	    DistributorTransProductStockListViewAdapter adapter = rowListener.adapter;
	    // A missing setting falls back to the default resource string before the comparison is
	    // made.
	    if(adapter.session.getString(adapter.context.getResources().getString(R.string.text_distributorEditPrice), adapter.context.getResources().getString(R.string.dtpsa_uguij))
		                     .equals(adapter.context.getResources().getString(R.string.dtpsa_tiim)))
	    {

            // A zero quantity is written back as 1 so the amount is never multiplied by zero; for
            // example, quantity 0 with discount 250 gives an amount of 250.
            double qnty1 = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString());
            if(qnty1==0d)
            {
                adapter.qntyInput.setText("1") ;
                qnty1 =1d;
            }
	        double discount2 = adapter.utils.ConvertStringToDouble(adapter.discountInput.getText().toString());
            // A zero discount is likewise treated as 1 for the calculation and for the displayed
            // price, but the discount field itself is not rewritten.
            if(discount2==0d)
            {discount2=1d;}
	        TextView priceTextView = (TextView) adapter.productDialog.findViewById(R.id.price);
            priceTextView.setText(adapter.utils.SetFormatView3(discount2));

            double amount = discount2 * qnty1;
            // The amount is still written below even when the alert fires; for example, discount
            // 300 times quantity 5 gives 1500, which alerts if initialQnty is 1200.
            if (amount > adapter.initialQnty) {
                AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
                // Setting Dialog Title
                alert.setTitle(adapter.context.getResources().getString(R.string.text_ankhaar));
                alert.setCancelable(false);
                alert.setMessage(adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert)+adapter.utils.SetFormatView(adapter.initialQnty)+adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert1));
                alert.setNeutralButton(adapter.context.getResources().getString(R.string.btnClose),
                        new ProductDialogDiscountAmountLimitCloseListener(this));
                alert.show();


            }
            TextView amtTextView = (TextView) adapter.productDialog.findViewById(R.id.amount);
            amtTextView.setText(adapter.utils.SetFormatView(amount));

	    }

	}

}
