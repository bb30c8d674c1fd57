/*
 * Handles the confirm button of a product dialog opened from a list row. It reads the price, the
 * quantity or amount, and an optional gift quantity from the dialog, checks them, and writes the
 * result into the row's entry in DistributorTransProductStocklist. All state comes through the
 * owning RowClickListener, which supplies the adapter (inputs, session settings, list, unit codes)
 * and the row's holder and position. Depending on the session's active-activity value and login
 * settings, it may require a serial and may reject a quantity above a stock figure; a rejection
 * alerts, zeroes the row's qnty and returns with the dialog still open. Otherwise it marks the
 * row, saves per-product values into session maps, then refreshes the list, closes the dialog and
 * recomputes the summary.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

class ConfirmClickListener implements View.OnClickListener {

	/**
	 * Source of every piece of state this listener touches: the adapter, the row holder whose
	 * texts are shown or hidden, and the list position being edited.
	 */
	final RowClickListener owner;
	ConfirmClickListener(RowClickListener owner){
		this.owner  = owner;
	}
	public void onClick(View view) {

		TextView eqprice01_input = (TextView)owner.adapter.productDialog.findViewById(R.id.price);
		// Price is read from the dialog's own price field, not from the list entry, so an edited
		// price flows into amount, gift amount and the stored newprice.
		final double PRICE      = owner.adapter.utils.ConvertStringToDouble(eqprice01_input.getText().toString());
		double aAmount;
		double aQnty;
		double aGiftQnty 	= 0;
		double aGiftAmount	= 0;
		String aBarCode 		= "";

		// isEnabled picks which field drives the pair: in quantity mode a qnty of 4 at price 2500
		// gives amount 10000; otherwise an amount of 10000 at price 2500 gives qnty 4.
		if(owner.adapter.isEnabled){
			aQnty 	  = owner.adapter.utils.ConvertStringToDouble(owner.adapter.qntyInput.getText().toString());
			aAmount   = aQnty * PRICE;
		}else{
			aAmount 	= owner.adapter.utils.ConvertStringToDouble(owner.adapter.priceInput.getText().toString());
			aQnty 	  	= aAmount/PRICE;
		}
		// Gifts count only while selectAllCheckBox is checked; otherwise both gift values stay 0,
		// so a gift quantity of 2 at price 2500 becomes a gift amount of 5000 only when checked.
		if(owner.adapter.selectAllCheckBox.isChecked()) {
			aGiftQnty   = owner.adapter.utils.ConvertStringToDouble(owner.adapter.giftQntyInput.getText().toString());
			aGiftAmount = aGiftQnty * PRICE;
		}
		owner.adapter.lastUnitName = owner.adapter.unitSpinner.getSelectedItem().toString();
		// Spinner position is used as an index into unitCodes, so the two lists must stay in the
		// same order.
		int idx 		= owner.adapter.unitSpinner.getSelectedItemPosition();
		// Clears any earlier serial first; only the serial branch below sets it again, so every
		// other path leaves the row without a serial.
		owner.adapter.DistributorTransProductStocklist.get(owner.position).setSerial("");

		if(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
				|| owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tugeelt)) ){
			// The setting is read with dtpsa_uguij as its default, so a serial is demanded only
			// when it is explicitly dtpsa_tiim and the activity is dtpsa_boruulalt or
			// dtpsa_tugeelt.
			if(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), owner.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
				aBarCode = owner.adapter.extraInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
				if (aBarCode.length() <= 0) {
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.text_ankhaar), owner.adapter.context.getResources().getString(R.string.dtpsad_productserialempty), Boolean.FALSE);
					// Returning here keeps the dialog open and leaves the row untouched apart from
					// the cleared serial.
					return;
				} else {
					owner.adapter.DistributorTransProductStocklist.get(owner.position).setSerial(owner.adapter.extraInput.getText().toString().trim().toUpperCase(Locale.getDefault()));
				}
			}
		}
		// reject quantities above the available stock, depending on the active activity
		if (aQnty > 0) {
			// The first check applies only to dtpsa_boruulalt with
			// loginPrefs_distributorProductQntyNull set to dtpsa_tiim, and compares
			// base_purchase_price with the GetEqQnty result for the entered quantity.
			if(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
					&& owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductQntyNull), owner.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tiim))){
				// pendingValue lives on the adapter and stays set after this method returns.
				owner.adapter.pendingValue = owner.adapter.GetEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
						owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
						owner.adapter.unitCodes.get(idx),
						aQnty);
				if (owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getBase_purchase_price()) < owner.adapter.pendingValue) {
					// The message shows the limit, base_purchase_price, converted into the selected unit.
					String qnty = owner.adapter.utils.SetFormatViewNoCommaToInt(
							owner.adapter.GetEqQntyMainQntyToEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
									owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
									owner.adapter.unitCodes.get(owner.adapter.unitSpinner.getSelectedItemPosition()),
									owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getBase_purchase_price())
							)
					);
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.text_ankhaar),
							owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " +
									qnty + " " +
									owner.adapter.unitSpinner.getSelectedItem().toString() + " " +
									owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1)
							, Boolean.FALSE);
					// On rejection, qnty is set to "0" and the method returns before
					// notifyDataSetChanged, dismiss and SetSummary, so the dialog stays open and
					// the selected flag keeps its earlier value.
					owner.adapter.DistributorTransProductStocklist.get(owner.position).setQnty("0");
					return;
				}

			}
			// Same check as above for dtpsa_butsaalt, but it also requires priceMode to equal
			// text_txt_00001 and reads loginPrefs_distributorProductDismissQntyNull.
			if(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.dtpsa_butsaalt))
					&& owner.adapter.priceMode.equals(owner.adapter.context.getResources().getString(R.string.text_txt_00001))
					&& owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), owner.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tiim))){
				owner.adapter.pendingValue = owner.adapter.GetEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
						owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
						owner.adapter.unitCodes.get(idx),
						aQnty);
				if (owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getBase_purchase_price()) < owner.adapter.pendingValue) {
					String qnty = owner.adapter.utils.SetFormatViewNoCommaToInt(
							owner.adapter.GetEqQntyMainQntyToEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
									owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
									owner.adapter.unitCodes.get(owner.adapter.unitSpinner.getSelectedItemPosition()),
									owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getBase_purchase_price())
							)
					);
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.text_ankhaar),
							owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " +
									qnty + " " +
									owner.adapter.unitSpinner.getSelectedItem().toString() + " " +
									owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1)
							, Boolean.FALSE);
					owner.adapter.DistributorTransProductStocklist.get(owner.position).setQnty("0");
					return;
				}
			}
			// For text_zahilaga the limit is last_qnty instead of base_purchase_price; the unit is
			// taken straight from the spinner position, which equals idx.
			if(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.text_zahilaga))
					&& owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), owner.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tiim))){
				owner.adapter.pendingValue = owner.adapter.GetEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
						owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
						owner.adapter.unitCodes.get(owner.adapter.unitSpinner.getSelectedItemPosition()),
						aQnty);
				if (owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getLast_qnty()) < owner.adapter.pendingValue) {
					String qnty = owner.adapter.utils.SetFormatViewNoCommaToInt(
							owner.adapter.GetEqQntyMainQntyToEqQnty(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(),
									owner.adapter.DistributorTransProductStocklist.get(owner.position).getMain_unit_code(),
									owner.adapter.unitCodes.get(owner.adapter.unitSpinner.getSelectedItemPosition()),
									owner.adapter.utils.ConvertStringToDouble(owner.adapter.DistributorTransProductStocklist.get(owner.position).getLast_qnty())
							)
					);
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.text_ankhaar),
							owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow) + " " +
									qnty + " " +
									owner.adapter.unitSpinner.getSelectedItem().toString() + " " +
									owner.adapter.context.getResources().getString(R.string.dtpsad_lastqntylow1)
							, Boolean.FALSE);
					owner.adapter.DistributorTransProductStocklist.get(owner.position).setQnty("0");
					return;
				}
			}

		}

		// The stock checks above run only for a positive quantity, but selection depends on
		// amounts: a qnty of 0 with a checked gift of 3 at price 2500 gives gift amount 7500 and
		// still selects the row.
		if (aAmount > 0 || aGiftAmount > 0) {
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setSelected(true);
			if(owner.adapter.selectAllCheckBox.isChecked()  && aGiftQnty > 0){
				aGiftQnty   = owner.adapter.utils.ConvertStringToDouble(owner.adapter.giftQntyInput.getText().toString());
				aGiftAmount = aGiftQnty * PRICE;
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftamount(owner.adapter.utils.SetFormatViewNoComma(aGiftAmount));
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftqnty(owner.adapter.utils.SetFormatViewNoComma(aGiftQnty));
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setSelect_gift(true);
			}else{
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setSelect_gift(false);
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftamount("0");
				owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftqnty("0");
			}
			// Rows with a confirmed amount show their quantity, amount, price and gift views; the
			// else branch hides the same four views.
			owner.holder.qntyText.setVisibility(View.VISIBLE);
			owner.holder.amountText.setVisibility(View.VISIBLE);
			owner.holder.priceText.setVisibility(View.VISIBLE);
			owner.holder.giftLayout.setVisibility(View.VISIBLE);
			// Values are stored as strings formatted by SetFormatViewNoComma, and the unit code
			// comes from idx, the position used for the stock checks.
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setNewunit_code(owner.adapter.unitCodes.get(idx));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setQnty(owner.adapter.utils.SetFormatViewNoComma(aQnty));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setAmount(owner.adapter.utils.SetFormatViewNoComma(aAmount));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setNewprice(owner.adapter.utils.SetFormatViewNoComma(PRICE));
			// Runs when the active activity is neither dtpsa_tugeelt nor dtpsa_butsaalt; every
			// other activity records this product in the two saved maps.
			if(!(owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(owner.adapter.context.getResources().getString(R.string.dtpsa_tugeelt)
			) || owner.adapter.session.getString(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals( owner.adapter.context.getResources().getString(R.string.dtpsa_butsaalt)))){
				// Both maps are keyed by product code: the first holds the row's formatted qnty,
				// the second its newunit_code, and both are loaded from and saved back to the
				// session on each confirm.
				HashMap<String,String> priceMap = owner.adapter.loadMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatrans));
				HashMap<String,String> priceUnitMap = owner.adapter.loadMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatrans1));
				if (priceMap.containsKey(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode())) {
					priceMap.remove(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode());
					priceUnitMap.remove(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode());
				}
				priceMap.put(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(), owner.adapter.DistributorTransProductStocklist.get(owner.position).getQnty());
				priceUnitMap.put(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(), owner.adapter.DistributorTransProductStocklist.get(owner.position).getNewunit_code());
				owner.adapter.saveMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatrans), priceMap);
				owner.adapter.saveMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatrans1), priceUnitMap);
			}
			if(owner.adapter.utils.ConvertStringToDouble( owner.adapter.DistributorTransProductStocklist.get(owner.position).getGiftqnty()) > 0 ){
				HashMap<String,String> priceMap = owner.adapter.loadMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatransgift));
				if (priceMap.containsKey(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode())) {
					priceMap.remove(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode());
				}
				priceMap.put(owner.adapter.DistributorTransProductStocklist.get(owner.position).getCode(), owner.adapter.DistributorTransProductStocklist.get(owner.position).getGiftqnty());
				owner.adapter.saveMap(owner.adapter.context.getResources().getString(R.string.session_KEY_IS_savedatatransgift), priceMap);
			}
		} else {
			// With both amounts at zero or below, the row is alerted about, unselected and hidden,
			// yet the computed zero values are still written into it.
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.text_ankhaar), owner.adapter.context.getResources().getString(R.string.dtpsad_amountnull), Boolean.FALSE);
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setSelected(false);
			owner.holder.qntyText.setVisibility(View.GONE);
			owner.holder.amountText.setVisibility(View.GONE);
			owner.holder.priceText.setVisibility(View.GONE);
			owner.holder.giftLayout.setVisibility(View.GONE);
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setQnty(owner.adapter.utils.SetFormatViewNoComma(aQnty));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setAmount(owner.adapter.utils.SetFormatViewNoComma(aAmount));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftamount(owner.adapter.utils.SetFormatViewNoComma(aGiftAmount));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setGiftqnty(owner.adapter.utils.SetFormatViewNoComma(aGiftQnty));
			owner.adapter.DistributorTransProductStocklist.get(owner.position).setSelect_gift(false);
		}
		// Reached by both the selected and unselected branches; the list is refreshed before the
		// dialog closes and the totals are recomputed last.
		owner.adapter.notifyDataSetChanged();
		owner.adapter.productDialog.dismiss();
		owner.adapter.SetSummary();
	}
}
