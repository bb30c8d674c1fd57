/*
 * Updates the gift amount whenever the gift quantity text changes, computing it as gift quantity
 * times the price shown in the dialog. In the activity matched by the session's active-activity
 * value, a quantity above the row's maximum gift set raises a blocking alert. That alert is
 * answered by ResetDialogOkListener and locks the adapter so the alert is not repeated.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ProductDialogGiftQntyWatcher extends ResetDialogListener implements TextWatcher {

	ProductDialogGiftQntyWatcher(ProductRowClickListener rowListener)
	{
		super(rowListener);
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
        // owner is inherited from ResetDialogListener and supplies both the adapter and the row
        // position used to look up the product.
        DistributorTransProductStockListViewAdapter adapter = owner.adapter;
        int position = owner.position;

        String strinqntyInput = adapter.giftQntyInput.getText().toString();
        // An empty field, such as after the gift checkbox clears it, leaves the gift amount
        // untouched.
        if(strinqntyInput.length()>0) {
            double qnty = adapter.utils.ConvertStringToDouble(adapter.giftQntyInput.getText().toString());
            if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "")
                    .equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))) {
                // isSelectionLocked suppresses repeat alerts; it is set here and cleared by the
                // quantity limit close listeners, so while it stays set no further gift alert
                // appears.
                if(qnty>adapter.DistributorTransProductStocklist.get(position).getMaxgiftsetqnty()&&!adapter.isSelectionLocked)
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
                    // Setting Dialog Title
                    alert.setTitle(adapter.context.getResources().getString(R.string.text_ankhaar));
                    alert.setCancelable(false);
                    alert.setMessage(adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert_too)+adapter.utils.SetFormatView(adapter.DistributorTransProductStocklist.get(position).getMaxgiftsetqnty())+
                            adapter.context.getResources().getString(R.string.dtpsa_amountlimitarlert_too1));
                    alert.setNeutralButton(adapter.context.getResources().getString(R.string.btnClose),
                            new ResetDialogOkListener(this));
                    alert.show();
                    adapter.isSelectionLocked = true;
                }

            }
            // For example, a gift quantity of 3 with a displayed price of 1500 gives 4500, which
            // is written back formatted.
            TextView priceTextView = (TextView) adapter.productDialog.findViewById(R.id.price);
            double price = adapter.utils.ConvertStringToDouble(priceTextView.getText().toString());
            double gift = qnty * price;
            TextView giftprice = (TextView) adapter.productDialog.findViewById(R.id.gift_amount);
            giftprice.setText(adapter.utils.SetFormatView(gift));
        }


    }

}
