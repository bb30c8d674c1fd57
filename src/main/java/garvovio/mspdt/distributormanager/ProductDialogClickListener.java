package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * This click listener opens the quantity, amount and price edit dialog for one row of the stock
 * list. All dialog widgets and calculator state are stored on the shared adapter, so opening
 * another dialog replaces them.
 */
class ProductDialogClickListener implements View.OnClickListener {
    final int position;
    final DistributorTransProductStockListViewAdapter.ViewHolder holder;
    final DistributorTransProductStockListViewAdapter adapter;

    ProductDialogClickListener(DistributorTransProductStockListViewAdapter adapter, int position, DistributorTransProductStockListViewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The timestamp lives on the adapter, so a tap on any row within 1000 ms of the last
        // accepted tap is ignored. elapsedRealtime is not affected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOne < 1000) {
            return;
        }
        adapter.lastClickTimeOne = SystemClock.elapsedRealtime();
        adapter.dialog = new Dialog(adapter.context);
        // Android requires window features to be requested before setContentView.
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adapter.dialog.setContentView(R.layout.change_price_view);
        adapter.dialog.setTitle(adapter.context.getResources().getString(R.string.dtpsad_changeqnty));
        // The dialog closes only through its save or close button, never by an outside touch or
        // back.
        adapter.dialog.setCanceledOnTouchOutside(false);
        adapter.dialog.setCancelable(false);
        Button qntylabelhasah = (Button) adapter.dialog.findViewById(R.id.qntylabelhasah);
        Button qntylabelnemeh = (Button) adapter.dialog.findViewById(R.id.qntylabelnemeh);

        Button viewamount = (Button) adapter.dialog.findViewById(R.id.viewamount);
        Button viewqnty = (Button) adapter.dialog.findViewById(R.id.viewqnty);
        adapter.changeQntyLayout = (RelativeLayout) adapter.dialog.findViewById(R.id.changeqntylayout);
        adapter.serialNumberLayout = (RelativeLayout) adapter.dialog.findViewById(R.id.serialnumberlayout);
        adapter.changeAmountLayout = (RelativeLayout) adapter.dialog.findViewById(R.id.changeamountlayout);

        TextView price = (TextView) adapter.dialog.findViewById(R.id.price);
        adapter.giftQntyLayout = (RelativeLayout) adapter.dialog.findViewById(R.id.changegift_qnty_layout);
        // The serial number field is shown only in the dtpsa_boruulalt or dtpsa_tugeelt activity,
        // and only when distributorTransInvSerialRegister equals dtpsa_tiim. A missing preference
        // defaults to dtpsa_uguij, which keeps the field hidden.
        if ((adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
                || adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt)))
                && adapter.prefs.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            adapter.serialNumberLayout.setVisibility(View.VISIBLE);
        } else adapter.serialNumberLayout.setVisibility(View.GONE);
        adapter.giftCheckBox = (CheckBox) adapter.dialog.findViewById(R.id.gift_checkBox);
        adapter.giftQntyEdit = (EditText) adapter.dialog.findViewById(R.id.gift_qnty);
        adapter.amountEdit = (EditText) adapter.dialog.findViewById(R.id.chamount);
        adapter.serialNumberEdit = (EditText) adapter.dialog.findViewById(R.id.invserialnumber);
        // These flags persist on the adapter between dialogs and must start fresh for each one.
        adapter.newNumber = true;
        adapter.calcPending = false;
        adapter.qntyEdit = (EditText) adapter.dialog.findViewById(R.id.chqnty);
        adapter.priceEdit = (EditText) adapter.dialog.findViewById(R.id.chprice);

        adapter.mCalculator = new CalculatorCalc();
        adapter.mCalculatorDisplay = (TextView) adapter.dialog.findViewById(R.id.CalculatorDisplay);
        adapter.mCalculatorDisplayView = (TextView) adapter.dialog.findViewById(R.id.CalculatorDisplayView);
        adapter.mCalculatorDisplayView.setVisibility(View.GONE);
        adapter.formatResult = false;
        adapter.numberFormat.setMinimumFractionDigits(0);
        adapter.numberFormat.setMinimumIntegerDigits(1);
        adapter.numberFormat.setMaximumIntegerDigits(12);
        adapter.displayValue = "";

        adapter.button0 = (Button) adapter.dialog.findViewById(R.id.button0);
        adapter.button1 = (Button) adapter.dialog.findViewById(R.id.button1);
        adapter.button2 = (Button) adapter.dialog.findViewById(R.id.button2);
        adapter.button3 = (Button) adapter.dialog.findViewById(R.id.button3);
        adapter.button4 = (Button) adapter.dialog.findViewById(R.id.button4);
        adapter.button5 = (Button) adapter.dialog.findViewById(R.id.button5);
        adapter.button6 = (Button) adapter.dialog.findViewById(R.id.button6);
        adapter.button7 = (Button) adapter.dialog.findViewById(R.id.button7);
        adapter.button8 = (Button) adapter.dialog.findViewById(R.id.button8);
        adapter.button9 = (Button) adapter.dialog.findViewById(R.id.button9);
        adapter.buttonAdd = (Button) adapter.dialog.findViewById(R.id.buttonAdd);
        adapter.buttonSubtract = (Button) adapter.dialog.findViewById(R.id.buttonSubtract);
        adapter.buttonMultiply = (Button) adapter.dialog.findViewById(R.id.buttonMultiply);
        adapter.buttonDivide = (Button) adapter.dialog.findViewById(R.id.buttonDivide);
        adapter.buttonDecimalPoint = (Button) adapter.dialog.findViewById(R.id.buttonDecimalPoint);
        adapter.buttonEquals = (Button) adapter.dialog.findViewById(R.id.buttonEquals);
        adapter.buttonClear = (Button) adapter.dialog.findViewById(R.id.buttonClear);
        adapter.buttonDelete = (Button) adapter.dialog.findViewById(R.id.buttodel);

        // Quantity mode is used when text_switchpriceqnty equals defstrno, which is also the
        // default when the preference is missing. Any other value opens in amount mode with the
        // amount switch button visible.
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.text_switchpriceqnty), adapter.context.getResources().getString(R.string.defstrno)).equals(adapter.context.getResources().getString(R.string.defstrno))) {
            adapter.qntyMode = true;
            adapter.changeAmountLayout.setVisibility(View.GONE);
            adapter.changeQntyLayout.setVisibility(View.VISIBLE);
            adapter.qntyEdit.setText("");
            adapter.amountEdit.setText("");
            adapter.activeEdit =  adapter.qntyEdit;
            adapter.CalcSet(adapter.buttonClear);
            adapter.maxDigits = 12;
            viewamount.setVisibility(View.GONE);
        } else {
            adapter.qntyMode = false;
            adapter.CalcSet(adapter.buttonClear);
            adapter.changeAmountLayout.setVisibility(View.VISIBLE);
            adapter.changeQntyLayout.setVisibility(View.GONE);
            adapter.qntyEdit.setText("");
            adapter.amountEdit.setText("");
            adapter.activeEdit =  adapter.amountEdit;
            viewamount.setVisibility(View.VISIBLE);
            adapter.maxDigits = 12;
        }

        // The quantity cap applies only in these cases. The first is the dtpsa_tugeelt activity
        // when distributorDistributionNoLimitDist is not the literal shown. The second is always
        // in dtpsa_sagsbutsaalt. The third is when both the dismissdocnum and dismissrownum
        // session values are non-empty. That last check runs last, so the row's current quantity
        // replaces any getMaxsetqnty cap set before it.
        adapter.limitQnty = false;
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))
                && !adapter.prefs.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorDistributionNoLimitDist), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {
            adapter.maxQnty = adapter.DistributorTransProductStocklist.get(position).getMaxsetqnty();
            adapter.limitQnty = true;
        }

        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_sagsbutsaalt))) {
            adapter.maxQnty = adapter.DistributorTransProductStocklist.get(position).getMaxsetqnty();
            adapter.limitQnty = true;
        }

        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_dismissdocnum), "").length() > 0) {
            if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_dismissrownum), "").length() > 0) {
                adapter.maxQnty = adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty());
                adapter.limitQnty = true;
            }
        }

        adapter.serialNumberEdit.setText(adapter.DistributorTransProductStocklist.get(position).getSerial());

        // These fields are filled before the quantity and amount TextWatchers further down are
        // attached. Loading the stored values on open therefore does not write back to the list
        // item. Unselected rows open with both fields empty.
        if (adapter.DistributorTransProductStocklist.get(position).getSelected()) {
            adapter.amountEdit.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
            adapter.qntyEdit.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
        } else {
            adapter.amountEdit.setText("");
            adapter.qntyEdit.setText("");
        }
        double price_doub = adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice());
        // The NumberTextWatcher is attached before the opening price is set, so that text passes
        // through it. The price watcher that writes into the list item is added later, so opening
        // the dialog never overwrites the item's price fields.
        adapter.priceEdit.addTextChangedListener(new NumberTextWatcher(adapter.priceEdit));
        price.setText(adapter.utils.SetFormatView(price_doub));
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.text_distributorEditPrice), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            adapter.priceEdit.setVisibility(View.VISIBLE);
            adapter.priceEdit.setText(adapter.utils.SetFormatView(price_doub));
            price.setVisibility(View.GONE);
            adapter.priceEdit.setSelection(adapter.priceEdit.getText().length());
            adapter.activeEdit = adapter.priceEdit;
        } else {
            adapter.priceEdit.setVisibility(View.GONE);
            adapter.priceEdit.setText("");
            price.setVisibility(View.VISIBLE);
        }

        adapter.amountEdit.addTextChangedListener(new NumberTextWatcher(adapter.amountEdit));
        // This repeats the mode layout and overrides the priceEdit assignment made in the
        // editable-price branch above. On open, the keypad therefore always targets the quantity
        // or the amount field. It also clears whichever of the two fields is hidden. The
        // amount-writing watcher is not attached yet, so clearing does not touch the list item.
        if (adapter.qntyMode) {
            adapter.changeAmountLayout.setVisibility(View.GONE);
            adapter.changeQntyLayout.setVisibility(View.VISIBLE);
            adapter.amountEdit.setText("");
            adapter.activeEdit =  adapter.qntyEdit;
            adapter.maxDigits = 12;
        } else {
            adapter.changeAmountLayout.setVisibility(View.VISIBLE);
            adapter.changeQntyLayout.setVisibility(View.GONE);
            adapter.qntyEdit.setText("");
            adapter.activeEdit =  adapter.amountEdit;
            adapter.maxDigits = 12;
        }
        adapter.unitSpinner = (Spinner) adapter.dialog.findViewById(R.id.unticode);
        // unitNames and unitCodes are always appended together, so spinner index p maps to
        // unitCodes.get(p) in onItemSelected. The row's current unit comes first, then its main
        // unit if that differs. After those come every unit for which HasEqUnit returns non-empty
        // text.
        adapter.unitNames.clear();
        adapter.unitCodes.clear();
        for (int i = 0; i < adapter.parraylist.size(); i++) {
            if (adapter.parraylist.get(i).getCode().equals(adapter.DistributorTransProductStocklist.get(position).getNewunit_code())) {
                adapter.unitNames.add(adapter.parraylist.get(i).getName());
                adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
            }
            if (!adapter.DistributorTransProductStocklist.get(position).getNewunit_code().equals(adapter.DistributorTransProductStocklist.get(position).getMain_unit_code())) {
                if (adapter.parraylist.get(i).getCode().equals(adapter.DistributorTransProductStocklist.get(position).getMain_unit_code())) {
                    adapter.unitNames.add(adapter.parraylist.get(i).getName());
                    adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
                }
            }
        }

        for (int i = 0; i < adapter.parraylist.size(); i++) {
            if (!adapter.HasEqUnit(adapter.DistributorTransProductStocklist.get(position).getCode(),
                    adapter.DistributorTransProductStocklist.get(position).getNewunit_code(), adapter.parraylist.get(i).getCode()).equals("")) {
                adapter.unitNames.add(adapter.parraylist.get(i).getName());
                adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(adapter.context, android.R.layout.simple_spinner_item, adapter.unitNames);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.unitSpinner.setAdapter(dataAdapter);
        adapter.unitName = adapter.setUnitName(adapter.DistributorTransProductStocklist.get(position).getNewunit_code());
        // ArrayAdapter.getPosition returns -1 when the name is not in the list.
        adapter.unitPosition = dataAdapter.getPosition(adapter.unitName);
        adapter.unitSpinner.setSelection(adapter.unitPosition);
        // In the dtpsa_tugeelt activity the unit cannot be changed.
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt)))
        { adapter.unitSpinner.setEnabled(false);  }
        // Android also delivers the initial spinner selection here once the dialog is laid out.
        // For the row's own unit, qid stays 1.
        adapter.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int p,
                                       long id) {
                adapter.newunit_code = adapter.unitCodes.get(p);
                // qid is the unit conversion factor: it is 1 for the row's own unit, otherwise the
                // value from GetEqUnit. Quantity mode divides the base price by it and amount mode
                // divides the amount. For example, a price of 2400 with qid 12 gives a newprice of
                // 200.
                double qid = 1;
                if (!adapter.DistributorTransProductStocklist.get(position).getNewunit_code().equals(adapter.newunit_code)) {
                    qid = adapter.GetEqUnit(adapter.DistributorTransProductStocklist.get(position).getCode(), adapter.newunit_code);
                }

                if (adapter.qntyMode) {
                    adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getPrice()) / qid));
                } else {
                    adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount()) / qid));
                }

                adapter.unitName = adapter.setUnitName(adapter.newunit_code);
                adapter.setQntyText();
                adapter.setPriceText();
                // The amount is rescaled only while it still equals oldamt, so an amount the user
                // has already edited is kept as typed.
                if (adapter.DistributorTransProductStocklist.get(position).getAmount().equals(adapter.DistributorTransProductStocklist.get(position).getOldamt())) {
                    adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount()) / qid));
                }
                adapter.DistributorTransProductStocklist.get(position).setQtyid(qid);
                // getQtyId is shared with the quantity, amount and price watchers. Every later
                // amount or total calculation multiplies by it.
                adapter.getQtyId = qid;
                adapter.inv_unitRate = String.valueOf(qid);

                // Both sides are compared as text, and String.valueOf gives forms like "12.0" for
                // qid 12. The stored oldamt must match that exact form for oldpriceperunit to
                // follow the new price.
                if (adapter.DistributorTransProductStocklist.get(position).getOldamt().equals(String.valueOf(qid))) {
                    adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.DistributorTransProductStocklist.get(position).getNewprice());
                }
                // total = newprice × qnty × qid. For example, 200 × 3 × 12 = 7200.
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())* qid ));
                adapter.buttonAdd.setEnabled(true);
                adapter.buttonSubtract.setEnabled(true);
                adapter.buttonEquals.setEnabled(true);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                adapter.unitName = adapter.setUnitName(adapter.DistributorTransProductStocklist.get(position).getNewunit_code());
                adapter.newunit_code = adapter.DistributorTransProductStocklist.get(position)
                        .getNewunit_code();
            }
        });
        TextView amount = (TextView) adapter.dialog.findViewById(R.id.amount);
        TextView aqnty = (TextView) adapter.dialog.findViewById(R.id.aqnty);
        amount.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount())));
        aqnty.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));

        // The price watcher writes the same value into price, newprice, oldpriceperunit and
        // amount. oldamt takes the current getQtyId.
        adapter.priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                double price1 = adapter.utils.ConvertStringToDouble(adapter.priceEdit.getText().toString().replaceAll(",", ""));
                adapter.DistributorTransProductStocklist.get(position).setPrice(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setOldamt(adapter.utils.SetFormatView(adapter.getQtyId));
                adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()) ));
            }
        });
        adapter.qntyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Commas are removed before parsing, so text like 1,500 is read as 1500. If the
                // value exceeds maxQnty, the field is reset to the list item's stored quantity and
                // the maximum is shown in a toast. The early return leaves the item at its last
                // accepted quantity. The setText call re-enters this watcher with that stored
                // value.
                double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyEdit.getText().toString().replaceAll(",", ""));
                if (adapter.limitQnty) {
                    if (qnty > adapter.maxQnty) {
                        adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                        adapter.qntyEdit.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.decimalUtils.SetComSepDecimal(adapter.maxQnty));
                        return;
                    }
                }
                adapter.DistributorTransProductStocklist.get(position).setQnty(adapter.utils.SetFormatView(qnty));
                adapter.DistributorTransProductStocklist.get(position).setAmount(
                        adapter.utils.SetFormatView(adapter.getQnty() * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId));
                // total = newprice × qnty × getQtyId. For example, 200 × 3 × 12 = 7200.
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * qnty * adapter.getQtyId));
            }
        });

        adapter.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The amount cap is maxQnty × newprice × getQtyId. For example, 5 × 200 × 12 =
                // 12000. The quantity is derived back as amount / newprice / getQtyId, so 7200 /
                // 200 / 12 = 3. A newprice of 0 makes this double division yield Infinity or NaN
                // rather than throw.
                double amt1 = adapter.utils.ConvertStringToDouble(adapter.amountEdit.getText().toString().replaceAll(",", ""));
                if (adapter.limitQnty) {
                    if (amt1 > (adapter.maxQnty * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId)) {
                        adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                        adapter.amountEdit.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount())));
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.decimalUtils.SetComSepDecimal((adapter.maxQnty * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId)));
                        return;
                    }
                }
                adapter.setQnty = adapter.utils.SetFormatView(amt1 / adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) / adapter.getQtyId);
                adapter.DistributorTransProductStocklist.get(position).setQnty(adapter.utils.SetFormatView(amt1 / adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) / adapter.getQtyId));
                adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(amt1));
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()) * adapter.getQtyId));
            }
        });

        adapter.mCalculatorDisplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // displayValue is computed here, before the text settles, and consumed in
                // afterTextChanged. With formatResult set, any value that formats as "0", "0." or
                // "0.00000" becomes "0". Otherwise trailing zeros and a bare trailing point are
                // trimmed, so "12.500" becomes "12.5" and "12.0" becomes "12".
                if (adapter.formatResult) {
                    if (adapter.numberFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0.00000")
                            || adapter.numberFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0")
                            || adapter.numberFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0.")
                    ) {
                        adapter.displayValue = "0";
                    } else {
                        adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll(",", "").replaceAll("\\.?0+$", "");
                    }
                } else {
                    if (adapter.stripCommas) {
                        adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll(",", "").replaceAll("\\.?0+$", "");
                    } else adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll("\\.?0+$", "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The calculator result is copied into the active field only while the display
                // itself has focus. The caret is then moved to the end.
                if (adapter.mCalculatorDisplay.isFocused()) {
                    adapter.activeEdit.setText(adapter.displayValue);
                    adapter.activeEdit.setSelection(adapter.activeEdit.getText().length());
                }
            }
        });
        // Switching fields resets addcount and cursorOffset and clears the calculator, so a
        // pending entry does not carry into the other field.
        viewamount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = false;
                adapter.changeAmountLayout.setVisibility(View.VISIBLE);
                adapter.activeEdit =  adapter.amountEdit;
                adapter.changeQntyLayout.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        viewqnty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = true;
                adapter.activeEdit =  adapter.qntyEdit;
                adapter.changeAmountLayout.setVisibility(View.GONE);
                adapter.changeQntyLayout.setVisibility(View.VISIBLE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        adapter.qntyEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = true;
                adapter.changeAmountLayout.setVisibility(View.GONE);
                adapter.changeQntyLayout.setVisibility(View.VISIBLE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.activeEdit =  adapter.qntyEdit;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        adapter.amountEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = false;
                adapter.changeAmountLayout.setVisibility(View.VISIBLE);
                adapter.changeQntyLayout.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.activeEdit =  adapter.amountEdit;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        adapter.priceEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = false;
                adapter.changeAmountLayout.setVisibility(View.VISIBLE);
                adapter.changeQntyLayout.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.activeEdit =  adapter.priceEdit;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        adapter.giftQntyEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.qntyMode = false;
                adapter.changeAmountLayout.setVisibility(View.VISIBLE);
                adapter.changeQntyLayout.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.activeEdit =  adapter.giftQntyEdit;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.buttonClear);
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        // Plus acts only on a non-empty quantity. Above maxQnty, it restores the stored quantity
        // instead. setOperand keeps the calculator in step with the field.
        qntylabelnemeh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adapter.qntyEdit.length() > 0) {
                    double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyEdit.getText().toString()) + 1;
                    if (adapter.limitQnty) {
                        if (qnty > adapter.maxQnty) {
                            adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                            adapter.qntyEdit.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                            adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.decimalUtils.SetComSepDecimal(adapter.maxQnty));
                            return;
                        }
                    }
                    adapter.mCalculator.setOperand(qnty);
                    adapter.qntyEdit.setText(adapter.utils.SetFormatView(qnty));
                    adapter.qntyEdit.setSelection(adapter.qntyEdit.getText().length());
                    adapter.maxDigits = 12;
                    adapter.qntyMode = true;
                    adapter.changeAmountLayout.setVisibility(View.GONE);
                    adapter.changeQntyLayout.setVisibility(View.VISIBLE);
                    adapter.CalcSet(adapter.buttonClear);
                    adapter.CalcSet(adapter.buttonClear);
                }
            }
        });

        qntylabelhasah.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adapter.qntyEdit.length() > 0) {
                    double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyEdit.getText().toString()) - 1;
                    // A result below 0 is ignored, so minus never takes the quantity negative.
                    if (qnty >= 0) {
                        if (adapter.limitQnty) {
                            if (qnty > adapter.maxQnty) {
                                adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                                adapter.qntyEdit.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                                adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.decimalUtils.SetComSepDecimal(adapter.maxQnty));
                                return;
                            }
                        }
                        adapter.mCalculator.setOperand(qnty);
                        adapter.qntyEdit.setText(adapter.utils.SetFormatView(qnty));
                        adapter.qntyEdit.setSelection(adapter.qntyEdit.getText().length());
                        adapter.maxDigits = 12;
                        adapter.qntyMode = true;
                        adapter.changeAmountLayout.setVisibility(View.GONE);
                        adapter.changeQntyLayout.setVisibility(View.VISIBLE);
                        adapter.CalcSet(adapter.buttonClear);
                        adapter.CalcSet(adapter.buttonClear);
                    }
                }
            }
        });

        ((TextView) adapter.dialog.findViewById(R.id.productlabel)).setText(adapter.DistributorTransProductStocklist.get(position).getName());

        ((Button) adapter.dialog.findViewById(R.id.dgsavebtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The save button shares lastClickTimeOne with the tap that opened the dialog. A
                // save within 1000 ms of opening is therefore silently ignored, as is a second
                // save within 1000 ms of the first.
                if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOne < 1000) {
                    return;
                }
                adapter.lastClickTimeOne = SystemClock.elapsedRealtime();

                // The quantity and amount fields must not be "", "." or "0". After that, any
                // quantity that ConvertStringFormatDoub reads as 0 is also rejected.
                if (adapter.qntyEdit.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyEdit.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyEdit.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyEdit.getText().toString().length() == 0) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.amountEdit.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.amountEdit.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.amountEdit.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.amountEdit.getText().toString().length() == 0) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else {
                    if (adapter.parseUtils.ConvertStringFormatDoub(adapter.qntyEdit.getText().toString()) == 0) {
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                        return;
                    }

                    // If the quantity is unchanged, oldamt takes the current amount and amountEdit
                    // is reset to it. That setText runs the amount watcher, which recomputes
                    // quantity and total from the stored amount.
                    if (adapter.parseUtils.ConvertStringFormatDoub(adapter.qntyEdit.getText().toString()) == adapter.parseUtils.ConvertStringFormatDoub(adapter.DistributorTransProductStocklist.get(position).getQnty())) {
                        adapter.DistributorTransProductStocklist.get(position).setOldamt(adapter.DistributorTransProductStocklist.get(position).getAmount());
                        adapter.amountEdit.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
                    }

                    double price = adapter.utils.ConvertStringToDouble(adapter.priceEdit.getText().toString().replaceAll(",", ""));
                    adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.utils.SetFormatView(price));
                    adapter.DistributorTransProductStocklist.get(position).setSerial(adapter.serialNumberEdit.getText().toString());
                    adapter.DistributorTransProductStocklist.get(position).setSelected(true);

                    // This updates every recycled holder currently bound to this position, not
                    // only the one that opened the dialog.
                    for (int i = 0; i < adapter.holders.size(); i++) {
                        if (adapter.holders.get(i).position == position) {
                            if (adapter.DistributorTransProductStocklist.get(position).getSelected()) {
                                adapter.holders.get(i).count_price.setBackgroundResource(R.drawable.button_shapecounterprice);
                            } else {
                                adapter.holders.get(i).count_price.setBackgroundResource(R.drawable.button_shaperesulrsmut);
                            }
                        }
                    }
                    adapter.holder.amount.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
                    adapter.holder.price.setText(adapter.DistributorTransProductStocklist.get(position).getNewprice());

                    if (adapter.holder.showCounter) {
                        adapter.holder.price.setVisibility(View.GONE);
                        adapter.holder.count_amount.setVisibility(View.GONE);
                        adapter.holder.amount.setVisibility(View.GONE);
                        adapter.holder.count_price.setVisibility(View.VISIBLE);
                        adapter.holder.count_amount.setText("");
                        adapter.holder.price.setText("");
                        adapter.holder.amount.setText("");
                        adapter.holder.detailsVisible = false;
                    } else {
                        adapter.holder.price.setVisibility(View.VISIBLE);
                        adapter.holder.count_amount.setVisibility(View.VISIBLE);
                        adapter.holder.amount.setVisibility(View.VISIBLE);
                        adapter.holder.count_price.setVisibility(View.GONE);
                        adapter.holder.count_amount.setText("");
                        adapter.holder.price.setText("");
                        adapter.holder.amount.setText("");
                        adapter.holder.detailsVisible = true;
                    }
                    adapter.changeqntyamount(holder, position);
                    adapter.numcode = "";
                    adapter.dialog.cancel();
                }
            }
        });

        // Gift checkbox visibility is decided by these steps in order, and each later step
        // overrides the earlier ones. It starts visible for the dtpsa_boruulalt, text_zahilaga and
        // dtpsa_tugeelt activities. It is hidden when modeCode equals text_txt_00001. Taken
        // together, the last two checks hide it in every mode whenever
        // distributorDiscountCalcByMove is dtpsa_tiim.
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
                || adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.text_zahilaga))
                || adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))) {
            adapter.giftCheckBox.setVisibility(View.VISIBLE);
        } else {
            adapter.giftCheckBox.setVisibility(View.GONE);
        }
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))) {
            if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
                adapter.giftCheckBox.setVisibility(View.VISIBLE);
            }
        }
        if (adapter.modeCode.equals(adapter.context.getResources().getString(R.string.text_txt_00001))) {
            adapter.giftCheckBox.setVisibility(View.GONE);
        }
        if (adapter.prefs.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorDiscountCalcByMove), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            if (!adapter.modeCode.equals(adapter.context.getResources().getString(R.string.text_txt_00001))) {
                adapter.giftCheckBox.setVisibility(View.GONE);
            }
        }
        // The stored gift selection is shown only when the gift quantity is above 0.
        if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
            adapter.giftCheckBox.setChecked(adapter.DistributorTransProductStocklist.get(position).getSelect_gift());
        } else {
            adapter.giftCheckBox.setChecked(false);
        }
        // The (long) cast drops the fraction, so 2.7 is stored as 2. The gift amount uses the
        // item's price, not newprice.
        adapter.giftQntyEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
                double amt1 = adapter.utils.ConvertStringToDouble(adapter.giftQntyEdit.getText().toString());
                adapter.DistributorTransProductStocklist.get(position).setGiftqnty(adapter.utils.SetFormatView((long) amt1));

                adapter.DistributorTransProductStocklist.get(position).setGiftamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getPrice()) * amt1));
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

        });
        TextView gift_amount = (TextView) adapter.dialog.findViewById(R.id.gift_amount);
        // The gift quantity row is shown only when the gift is selected and its quantity is above
        // 0.
        if (adapter.DistributorTransProductStocklist.get(position).getSelect_gift()) {
            if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
                gift_amount.setText(adapter.DistributorTransProductStocklist.get(position).getGiftamount());
                adapter.giftQntyEdit.setText(adapter.DistributorTransProductStocklist.get(position).getGiftqnty());
                adapter.giftQntyLayout.setVisibility(View.VISIBLE);
            } else {
                gift_amount.setText("");
                adapter.giftQntyEdit.setText("");
                adapter.giftQntyLayout.setVisibility(View.GONE);
            }
        } else {
            gift_amount.setText("");
            adapter.giftQntyEdit.setText("");
            adapter.giftQntyLayout.setVisibility(View.GONE);
        }

        // isAnswered is read once, when this listener is created. Unchecking clears select_gift,
        // then searches arraylist for a matching gift entry. If the row code equals isAnswered,
        // the match is by gifttype against the entry code; otherwise it is by productcode. A match
        // sets select_gift and holder.giftSelected back to true.
        adapter.giftCheckBox.setOnClickListener(new View.OnClickListener() {
            String isAnswered = adapter.context.getResources().getString(R.string.cptqrcoded);

            @Override
            public void onClick(View v) {
                if (adapter.giftCheckBox.isChecked()) {
                    adapter.giftQntyEdit.setText(adapter.DistributorTransProductStocklist.get(position).getGiftqnty());
                    adapter.DistributorTransProductStocklist.get(position).setSelect_gift(true);
                } else {
                    adapter.giftQntyEdit.setText("");
                    adapter.DistributorTransProductStocklist.get(position).setSelect_gift(false);
                    holder.giftSelected = false;
                    for (int i = 0; i < adapter.arraylist.size(); i++) {
                        if (isAnswered.equals(adapter.DistributorTransProductStocklist.get(position).getCode())) {
                            if (adapter.DistributorTransProductStocklist.get(position).getGifttype().equals(adapter.arraylist.get(i).getCode())) {
                                adapter.DistributorTransProductStocklist.get(position).setSelect_gift(true);
                                holder.giftSelected = true;
                                break;
                            }
                        } else {
                            if (adapter.arraylist.get(i).getProductcode().equals(adapter.DistributorTransProductStocklist.get(position).getCode())) {
                                adapter.DistributorTransProductStocklist.get(position).setSelect_gift(true);
                                holder.giftSelected = true;
                                break;
                            }
                        }
                    }
                }
                adapter.giftQntyEdit.setSelection(adapter.giftQntyEdit.getText().length());
            }
        });

        ((Button) adapter.dialog.findViewById(R.id.dgclosebtn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.dialog.cancel();
            }
        });

        adapter.button0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button0);
            }
        });
        adapter.button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button1);
            }
        });
        adapter.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button2);
            }
        });
        adapter.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button3);
            }
        });
        adapter.button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button4);
            }
        });
        adapter.button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button5);
            }
        });
        adapter.button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button6);
            }
        });
        adapter.button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button7);
            }
        });
        adapter.button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button8);
            }
        });
        adapter.button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.button9);
            }
        });
        adapter.buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.buttonAdd);
            }
        });
        adapter.buttonSubtract.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.buttonSubtract);
            }
        });
        adapter.buttonMultiply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.buttonMultiply);
            }
        });
        adapter.buttonDivide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.buttonDivide);
            }
        });

        adapter.buttonDecimalPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // getSelectionStart gives -1 when there is no selection, and that is clamped to 0.
                // If the field already holds a point, the offset added above is subtracted back
                // and no second point is entered.
                int index = 0;
                try {
                    index = adapter.activeEdit.getSelectionStart();
                } catch (Exception e) {
                }
                if (index < 0) {
                    index = 0;
                }
                adapter.cursorOffset = adapter.cursorOffset + index;
                // When maxDigits is -1, it is switched to -3 and the caret index is added a second
                // time.
                if (adapter.maxDigits == -1) {
                    adapter.maxDigits = -3;
                    adapter.cursorOffset = adapter.cursorOffset + index;
                }

                try {
                    if (adapter.activeEdit.getText().toString().indexOf(".") == -1) {
                        adapter.Number(adapter.buttonDecimalPoint);
                    } else {
                        adapter.cursorOffset = adapter.cursorOffset - index;
                    }
                } catch (Exception e) {
                }
            }
        });

        adapter.buttonEquals.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The active field must not be "", "." or "0" before = is applied.
                if (adapter.activeEdit.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else if (adapter.activeEdit.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else if (adapter.activeEdit.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else {
                 
                        adapter.Number(adapter.buttonEquals);
                    
                }
            }
        });

        adapter.buttonClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.buttonClear);
                adapter.CalcSet(adapter.buttonClear);
            }
        });

        adapter.buttonDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.Number(adapter.buttonDelete);
            }
        });
        // Gravity is set before show, so the dialog opens at the top of the screen.
        adapter.dialog.getWindow().getAttributes().gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        adapter.dialog.show();

    }
}
