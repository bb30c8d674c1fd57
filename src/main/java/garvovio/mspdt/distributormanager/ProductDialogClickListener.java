/*
 * Opens a dialog for one row of the adapter's product stock list that neither the back key nor an
 * outside touch dismisses, and writes each edit straight into that row's list item. onClick builds
 * the dialog and stores its views, the calculator and the keypad target calcPendingInput in fields
 * of the shared adapter, so the adapter's CalcSet and the watchers registered here act on
 * whichever field is the current target. Session settings choose the starting field, whether the
 * price is editable, whether the quantity is capped by initialPrice, and when the gift checkbox
 * and serial row appear. Text watchers on the quantity, amount, price and gift fields recompute
 * quantity, amount and total on every change, and the unit spinner rescales the unit price by the
 * ratio it stores in getQtyId. Save checks the fields, marks the item selected and refreshes its
 * row, while close only dismisses the dialog.
 */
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
 * Each instance is bound to one row: position indexes adapter.DistributorTransProductStocklist,
 * and holder is that row's view holder. Every listener created in onClick captures both values.
 * All edits made in one dialog therefore go to whatever item sits at that index when the edit
 * happens.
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
        // Clicks that arrive less than 1000 ms after the last recorded one are ignored.
        // elapsedRealtime counts from boot and does not jump when the wall clock changes. The
        // timestamp is a field on the adapter, and the save button reads and writes it too, so a
        // save pressed within a second of opening the dialog is also dropped.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOne < 1000) {
            return;
        }
        adapter.lastClickTimeOne = SystemClock.elapsedRealtime();
        // A new Dialog is built on every accepted click and stored on the adapter, replacing the
        // earlier reference. Every view lookup and listener below goes through this instance.
        adapter.productDialog = new Dialog(adapter.context);
        // requestWindowFeature must run before setContentView, or the window throws. The
        // full-screen flag hides the status bar while the dialog is showing.
        adapter.productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.productDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adapter.productDialog.setContentView(R.layout.change_price_view);
        adapter.productDialog.setTitle(adapter.context.getResources().getString(R.string.dtpsad_changeqnty));
        // With both set to false, neither the back key nor a touch outside closes the dialog. Only
        // the save and close buttons below call cancel.
        adapter.productDialog.setCanceledOnTouchOutside(false);
        adapter.productDialog.setCancelable(false);
        // Going by their listeners below, qntylabelhasah steps the quantity down by one and
        // qntylabelnemeh steps it up by one.
        Button qntylabelhasah = (Button) adapter.productDialog.findViewById(R.id.qntylabelhasah);
        Button qntylabelnemeh = (Button) adapter.productDialog.findViewById(R.id.qntylabelnemeh);

        // viewamount switches the dialog to amount entry, and viewqnty switches it to quantity
        // entry.
        Button viewamount = (Button) adapter.productDialog.findViewById(R.id.viewamount);
        Button viewqnty = (Button) adapter.productDialog.findViewById(R.id.viewqnty);
        // In this method summaryRowOne and summaryRowTwo are always toggled as a pair, one VISIBLE
        // and the other GONE. summaryRowThree and summaryRowFour are shown or hidden on their own.
        adapter.summaryRowOne = (RelativeLayout) adapter.productDialog.findViewById(R.id.changeqntylayout);
        adapter.summaryRowFour = (RelativeLayout) adapter.productDialog.findViewById(R.id.serialnumberlayout);
        adapter.summaryRowTwo = (RelativeLayout) adapter.productDialog.findViewById(R.id.changeamountlayout);

        TextView price = (TextView) adapter.productDialog.findViewById(R.id.price);
        adapter.summaryRowThree = (RelativeLayout) adapter.productDialog.findViewById(R.id.changegift_qnty_layout);
        // The serial row is shown only when the active activity is dtpsa_boruulalt or
        // dtpsa_tugeelt and the distributorTransInvSerialRegister setting equals dtpsa_tiim. A
        // missing setting falls back to dtpsa_uguij. extraInput is filled from the item and copied
        // back on save whether or not the row is visible.
        if ((adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
                || adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt)))
                && adapter.session.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            adapter.summaryRowFour.setVisibility(View.VISIBLE);
        } else adapter.summaryRowFour.setVisibility(View.GONE);
        // selectAllCheckBox holds the gift_checkBox view. Below it controls the gift quantity
        // field and the item's select_gift flag.
        adapter.selectAllCheckBox = (CheckBox) adapter.productDialog.findViewById(R.id.gift_checkBox);
        adapter.giftQntyInput = (EditText) adapter.productDialog.findViewById(R.id.gift_qnty);
        adapter.priceInput = (EditText) adapter.productDialog.findViewById(R.id.chamount);
        adapter.extraInput = (EditText) adapter.productDialog.findViewById(R.id.invserialnumber);
        // newNumber, calcPending, formatResult and displayValue are reset on every open, so keypad
        // state left on the adapter by a previous dialog does not carry into this one.
        adapter.newNumber = true;
        adapter.calcPending = false;
        adapter.qntyInput = (EditText) adapter.productDialog.findViewById(R.id.chqnty);
        adapter.discountInput = (EditText) adapter.productDialog.findViewById(R.id.chprice);

        // A fresh CalculatorCalc is created per dialog. The plus and minus buttons and the cap
        // checks call setOperand on it to keep its operand equal to the quantity or amount they
        // put in the field. mCalculatorDisplay feeds the target field through the watcher further
        // down, and mCalculatorDisplayView stays hidden.
        adapter.mCalculator = new CalculatorCalc();
        adapter.mCalculatorDisplay = (TextView) adapter.productDialog.findViewById(R.id.CalculatorDisplay);
        adapter.mCalculatorDisplayView = (TextView) adapter.productDialog.findViewById(R.id.CalculatorDisplayView);
        adapter.mCalculatorDisplayView.setVisibility(View.GONE);
        adapter.formatResult = false;
        // The display watcher formats the shown number with qntyFormat and compares the result
        // with "0", "0." and "0.00000" to detect a zero value.
        adapter.qntyFormat.setMinimumFractionDigits(0);
        adapter.qntyFormat.setMinimumIntegerDigits(1);
        adapter.qntyFormat.setMaximumIntegerDigits(12);
        adapter.displayValue = "";

        // The calcKey numbers do not follow digit order. calcKey14 is button0, calcKey9 to
        // calcKey11 are buttons 1 to 3, calcKey5 to calcKey7 are 4 to 6, and calcKey1 to calcKey3
        // are 7 to 9. calcKey12 is add, calcKey8 subtract, calcKey4 multiply, calcKey16 divide,
        // calcKey13 decimal point, calcKey18 equals, calcKey15 clear and calcKey17 buttodel.
        adapter.calcKey14 = (Button) adapter.productDialog.findViewById(R.id.button0);
        adapter.calcKey9 = (Button) adapter.productDialog.findViewById(R.id.button1);
        adapter.calcKey10 = (Button) adapter.productDialog.findViewById(R.id.button2);
        adapter.calcKey11 = (Button) adapter.productDialog.findViewById(R.id.button3);
        adapter.calcKey5 = (Button) adapter.productDialog.findViewById(R.id.button4);
        adapter.calcKey6 = (Button) adapter.productDialog.findViewById(R.id.button5);
        adapter.calcKey7 = (Button) adapter.productDialog.findViewById(R.id.button6);
        adapter.calcKey1 = (Button) adapter.productDialog.findViewById(R.id.button7);
        adapter.calcKey2 = (Button) adapter.productDialog.findViewById(R.id.button8);
        adapter.calcKey3 = (Button) adapter.productDialog.findViewById(R.id.button9);
        adapter.calcKey12 = (Button) adapter.productDialog.findViewById(R.id.buttonAdd);
        adapter.calcKey8 = (Button) adapter.productDialog.findViewById(R.id.buttonSubtract);
        adapter.calcKey4 = (Button) adapter.productDialog.findViewById(R.id.buttonMultiply);
        adapter.calcKey16 = (Button) adapter.productDialog.findViewById(R.id.buttonDivide);
        adapter.calcKey13 = (Button) adapter.productDialog.findViewById(R.id.buttonDecimalPoint);
        adapter.calcKey18 = (Button) adapter.productDialog.findViewById(R.id.buttonEquals);
        adapter.calcKey15 = (Button) adapter.productDialog.findViewById(R.id.buttonClear);
        adapter.calcKey17 = (Button) adapter.productDialog.findViewById(R.id.buttodel);

        // The text_switchpriceqnty setting chooses the starting mode. If it equals defstrno, which
        // is also its fallback, the dialog opens on quantity entry with isEnabled true. Any other
        // value opens on amount entry with isEnabled false. The unit spinner reads isEnabled to
        // decide whether the new unit price comes from price or from amount.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.text_switchpriceqnty), adapter.context.getResources().getString(R.string.defstrno)).equals(adapter.context.getResources().getString(R.string.defstrno))) {
            adapter.isEnabled = true;
            adapter.summaryRowTwo.setVisibility(View.GONE);
            adapter.summaryRowOne.setVisibility(View.VISIBLE);
            // These clears, and the prefills further down, run before the watchers that write the
            // item are attached to qntyInput and priceInput, so they leave the list item
            // unchanged.
            adapter.qntyInput.setText("");
            adapter.priceInput.setText("");
            adapter.calcPendingInput =  adapter.qntyInput;
            adapter.CalcSet(adapter.calcKey15);
            adapter.maxDigits = 12;
            viewamount.setVisibility(View.GONE);
        } else {
            adapter.isEnabled = false;
            adapter.CalcSet(adapter.calcKey15);
            adapter.summaryRowTwo.setVisibility(View.VISIBLE);
            adapter.summaryRowOne.setVisibility(View.GONE);
            adapter.qntyInput.setText("");
            adapter.priceInput.setText("");
            adapter.calcPendingInput =  adapter.priceInput;
            viewamount.setVisibility(View.VISIBLE);
            adapter.maxDigits = 12;
        }

        // isDirty starts false on each open, and any of the three checks below can set it true.
        // That turns on the quantity cap enforced by the quantity watcher, the amount watcher and
        // the plus and minus buttons, with initialPrice as the cap. If none of the checks match,
        // initialPrice keeps its earlier value but is not read, because isDirty stays false.
        adapter.isDirty = false;
        // For dtpsa_tugeelt, the cap is the row's getMaxsetqnty unless the
        // distributorDistributionNoLimitDist setting equals the literal string compared here. That
        // setting falls back to dtpsa_uguij.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))
                && !adapter.session.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorDistributionNoLimitDist), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {
            adapter.initialPrice = adapter.DistributorTransProductStocklist.get(position).getMaxsetqnty();
            adapter.isDirty = true;
        }

        // For dtpsa_sagsbutsaalt, the row's getMaxsetqnty always becomes the cap, whatever the
        // no-limit setting says.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_sagsbutsaalt))) {
            adapter.initialPrice = adapter.DistributorTransProductStocklist.get(position).getMaxsetqnty();
            adapter.isDirty = true;
        }

        // When both the dismissdocnum and dismissrownum session values are non-empty, the cap
        // becomes the row's current quantity. For example, a stored qnty of "4" allows at most 4.
        // This check runs last, so it overrides either cap set above.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_dismissdocnum), "").length() > 0) {
            if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_dismissrownum), "").length() > 0) {
                adapter.initialPrice = adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty());
                adapter.isDirty = true;
            }
        }

        // The serial field always starts from the item's stored serial, even when its row is
        // hidden.
        adapter.extraInput.setText(adapter.DistributorTransProductStocklist.get(position).getSerial());

        // A row saved before, whose selected flag is true, reopens with its stored amount and
        // formatted quantity. An unselected row opens with both fields empty.
        if (adapter.DistributorTransProductStocklist.get(position).getSelected()) {
            adapter.priceInput.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
            adapter.qntyInput.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
        } else {
            adapter.priceInput.setText("");
            adapter.qntyInput.setText("");
        }
        // price_doub is the per-unit price from getNewprice. It is shown in the static label, and
        // when editing is allowed it is also put in discountInput.
        double price_doub = adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice());
        // NumberTextWatcher is attached before the prefill at the editable-price branch, so the
        // prefilled price text also passes through it.
        adapter.discountInput.addTextChangedListener(new NumberTextWatcher(adapter.discountInput));
        price.setText(adapter.utils.SetFormatView(price_doub));
        // When text_distributorEditPrice equals dtpsa_tiim, an editable price field replaces the
        // static label, prefilled with the price and with the cursor at its end. Otherwise the
        // field is hidden and emptied.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.text_distributorEditPrice), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            adapter.discountInput.setVisibility(View.VISIBLE);
            adapter.discountInput.setText(adapter.utils.SetFormatView(price_doub));
            price.setVisibility(View.GONE);
            adapter.discountInput.setSelection(adapter.discountInput.getText().length());
            adapter.calcPendingInput = adapter.discountInput;
        } else {
            adapter.discountInput.setVisibility(View.GONE);
            adapter.discountInput.setText("");
            price.setVisibility(View.VISIBLE);
        }

        // This NumberTextWatcher is attached after the amount prefill above but before the mode
        // block below. The clear of priceInput in quantity mode therefore passes through it.
        adapter.priceInput.addTextChangedListener(new NumberTextWatcher(adapter.priceInput));
        // This repeats the mode layout and overrides the discountInput assignment made in the
        // editable-price branch above. On open, the keypad therefore always targets the quantity
        // or the amount field. It also clears whichever of the two fields is hidden. The
        // amount-writing watcher is not attached yet, so clearing does not touch the list item.
        if (adapter.isEnabled) {
            adapter.summaryRowTwo.setVisibility(View.GONE);
            adapter.summaryRowOne.setVisibility(View.VISIBLE);
            adapter.priceInput.setText("");
            adapter.calcPendingInput =  adapter.qntyInput;
            adapter.maxDigits = 12;
        } else {
            adapter.summaryRowTwo.setVisibility(View.VISIBLE);
            adapter.summaryRowOne.setVisibility(View.GONE);
            adapter.qntyInput.setText("");
            adapter.calcPendingInput =  adapter.priceInput;
            adapter.maxDigits = 12;
        }
        adapter.unitSpinner = (Spinner) adapter.productDialog.findViewById(R.id.unticode);
        // pendingItems and unitCodes are always appended together, so spinner index p maps to
        // unitCodes.get(p) in onItemSelected. The row's current unit comes first, then its main
        // unit if that differs. After those come every unit for which HasEqUnit returns non-empty
        // text.
        adapter.pendingItems.clear();
        adapter.unitCodes.clear();
        // The current-unit and main-unit checks run in the same pass over parraylist, so those two
        // entries appear in parraylist order. The main-unit check is skipped when the row's
        // current unit is its main unit, so that unit is not added twice by this loop.
        for (int i = 0; i < adapter.parraylist.size(); i++) {
            if (adapter.parraylist.get(i).getCode().equals(adapter.DistributorTransProductStocklist.get(position).getNewunit_code())) {
                adapter.pendingItems.add(adapter.parraylist.get(i).getName());
                adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
            }
            if (!adapter.DistributorTransProductStocklist.get(position).getNewunit_code().equals(adapter.DistributorTransProductStocklist.get(position).getMain_unit_code())) {
                if (adapter.parraylist.get(i).getCode().equals(adapter.DistributorTransProductStocklist.get(position).getMain_unit_code())) {
                    adapter.pendingItems.add(adapter.parraylist.get(i).getName());
                    adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
                }
            }
        }

        // HasEqUnit is called with the product code, the row's current unit and each candidate
        // unit. Any candidate for which it returns text other than "" is added, including one
        // already added by the first loop.
        for (int i = 0; i < adapter.parraylist.size(); i++) {
            if (!adapter.HasEqUnit(adapter.DistributorTransProductStocklist.get(position).getCode(),
                    adapter.DistributorTransProductStocklist.get(position).getNewunit_code(), adapter.parraylist.get(i).getCode()).equals("")) {
                adapter.pendingItems.add(adapter.parraylist.get(i).getName());
                adapter.unitCodes.add(adapter.parraylist.get(i).getCode());
            }
        }
        // The ArrayAdapter is built over the shared pendingItems list, which the next opening of
        // the dialog clears and refills.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(adapter.context, android.R.layout.simple_spinner_item, adapter.pendingItems);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.unitSpinner.setAdapter(dataAdapter);
        // The spinner starts on the first entry whose name matches the row's current unit.
        // getPosition returns -1 when no entry has that name.
        adapter.lastUnitName = adapter.setUnitName(adapter.DistributorTransProductStocklist.get(position).getNewunit_code());
        adapter.currentIndex = dataAdapter.getPosition(adapter.lastUnitName);
        adapter.unitSpinner.setSelection(adapter.currentIndex);
        // For dtpsa_tugeelt the spinner is disabled, so the unit stays at the initial selection.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt)))
        { adapter.unitSpinner.setEnabled(false);  }
        // A Spinner can report its initial selection once it has been laid out. This listener may
        // therefore run once on opening, with p equal to currentIndex and qid 1.
        adapter.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int p,
                                       long id) {
                // qid is the unit ratio. It is 1 when the chosen code equals the row's stored
                // newunit code, and otherwise whatever GetEqQnty returns for product, stored unit,
                // chosen unit and 1. newunit_code is never changed here, so qid is always measured
                // from the row's stored unit.
                adapter.lastUnitCode = adapter.unitCodes.get(p);
                double qid = 1;
                if (!adapter.DistributorTransProductStocklist.get(position).getNewunit_code().equals(adapter.lastUnitCode)) {
                    qid = adapter.GetEqQnty(adapter.DistributorTransProductStocklist.get(position).getCode(), adapter.DistributorTransProductStocklist.get(position).getNewunit_code(), adapter.lastUnitCode, 1);
                }

                // Quantity mode gives newprice = price / qid, and amount mode gives newprice =
                // amount / qid. For example, a price of 2400 with qid 12 gives a newprice of 200.
                // In quantity mode repeated selections do not compound, because each one starts
                // from the unchanged price.
                if (adapter.isEnabled) {
                    adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getPrice()) / qid));
                } else {
                    adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount()) / qid));
                }

                adapter.lastUnitName = adapter.setUnitName(adapter.lastUnitCode);
                adapter.notifyDataSetChanged();
                // The amount is rescaled only while its text still equals oldamt, compared as
                // strings. For example, an amount of "2400" matching oldamt with qid 12 becomes
                // "200". After that the two no longer match, so a later selection leaves the
                // amount alone.
                if (adapter.DistributorTransProductStocklist.get(position).getAmount().equals(adapter.DistributorTransProductStocklist.get(position).getOldamt())) {
                    adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount()) / qid));
                }
                // The ratio goes into three places: the item's qtyid, adapter.getQtyId, which
                // every watcher here multiplies by, and inv_unitRate as String.valueOf text such
                // as "12.0".
                adapter.DistributorTransProductStocklist.get(position).setQtyid(qid);
                adapter.getQtyId = qid;
                adapter.inv_unitRate = String.valueOf(qid);

                // oldpriceperunit follows the new price only when oldamt's text equals
                // String.valueOf(qid), for example "1.0" when qid is 1.
                if (adapter.DistributorTransProductStocklist.get(position).getOldamt().equals(String.valueOf(qid))) {
                    adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.DistributorTransProductStocklist.get(position).getNewprice());
                }
                // The total is newprice × quantity × qid. For example, 200 × 3 × 12 gives 7200.
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())* qid ));
                // These lines re-enable the add, subtract and equals keys (calcKey12, calcKey8 and
                // calcKey18) after every unit selection.
                adapter.calcKey12.setEnabled(true);
                adapter.calcKey8.setEnabled(true);
                adapter.calcKey18.setEnabled(true);
            }

            // When nothing is selected, the unit name and code go back to the row's stored unit.
            // qid and getQtyId keep their last values.
            public void onNothingSelected(AdapterView<?> parent) {
                adapter.lastUnitName = adapter.setUnitName(adapter.DistributorTransProductStocklist.get(position).getNewunit_code());
                adapter.lastUnitCode = adapter.DistributorTransProductStocklist.get(position)
                        .getNewunit_code();
            }
        });
        // These labels show the amount and quantity as they were when the dialog opened. No
        // watcher below updates them.
        TextView amount = (TextView) adapter.productDialog.findViewById(R.id.amount);
        TextView aqnty = (TextView) adapter.productDialog.findViewById(R.id.aqnty);
        amount.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount())));
        aqnty.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));

        // Every change to the editable price writes the same value into price, newprice,
        // oldpriceperunit and amount. It sets oldamt to the current getQtyId, and sets the total
        // to price × quantity with no qid factor. For example, typing "1,500" with a quantity of 2
        // gives a total of 3000.
        adapter.discountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                double price1 = adapter.utils.ConvertStringToDouble(adapter.discountInput.getText().toString().replaceAll(",", ""));
                adapter.DistributorTransProductStocklist.get(position).setPrice(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setNewprice(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setOldamt(adapter.utils.SetFormatView(adapter.getQtyId));
                adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(price1));
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()) ));
            }
        });
        adapter.qntyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Commas are removed before parsing, so text like 1,500 is read as 1500. If the
                // value exceeds initialPrice, the field is reset to the list item's stored quantity and
                // the maximum is shown in a toast. The early return leaves the item at its last
                // accepted quantity. The setText call re-enters this watcher with that stored
                // value.
                double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString().replaceAll(",", ""));
                if (adapter.isDirty) {
                    if (qnty > adapter.initialPrice) {
                        adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                        adapter.qntyInput.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.utils.SetFormatView(adapter.initialPrice));
                        return;
                    }
                }
                // The amount is quantity × newprice × getQtyId. It re-reads the quantity text just
                // stored, while the total uses the parsed qnty directly.
                adapter.DistributorTransProductStocklist.get(position).setQnty(adapter.utils.SetFormatView(qnty));
                adapter.DistributorTransProductStocklist.get(position).setAmount(
                        adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId));
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * qnty * adapter.getQtyId));
            }
        });

        adapter.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The amount cap is initialPrice × newprice × getQtyId. For example, 5 × 200 × 12 =
                // 12000. The quantity is derived back as amount / newprice / getQtyId, so 7200 /
                // 200 / 12 = 3. A newprice of 0 makes this double division yield Infinity or NaN
                // rather than throw.
                double amt1 = adapter.utils.ConvertStringToDouble(adapter.priceInput.getText().toString().replaceAll(",", ""));
                if (adapter.isDirty) {
                    if (amt1 > (adapter.initialPrice * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId)) {
                        adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                        adapter.priceInput.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getAmount())));
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.utils.SetFormatView((adapter.initialPrice * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.getQtyId)));
                        return;
                    }
                }
                // adapter.setQnty keeps the same derived quantity text that is written to the item
                // on the next line.
                adapter.setQnty = adapter.utils.SetFormatView(amt1 / adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) / adapter.getQtyId);
                adapter.DistributorTransProductStocklist.get(position).setQnty(adapter.utils.SetFormatView(amt1 / adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) / adapter.getQtyId));
                adapter.DistributorTransProductStocklist.get(position).setAmount(adapter.utils.SetFormatView(amt1));
                // The total is recomputed from the stored newprice and the just-derived quantity,
                // so it matches amt1 up to SetFormatView rounding.
                adapter.DistributorTransProductStocklist.get(position).setTotalamount(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getNewprice()) * adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()) * adapter.getQtyId));
            }
        });

        adapter.mCalculatorDisplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When formatResult is set, any display value that formats as zero becomes "0".
                // Any other value has its commas removed and its trailing zeros trimmed, so
                // "12.500" becomes "12.5" and "12.000" becomes "12".
                if (adapter.formatResult) {
                    if (adapter.qntyFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0.00000")
                            || adapter.qntyFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0")
                            || adapter.qntyFormat.format(adapter.utils.ConvertStringToDouble(adapter.mCalculatorDisplay.getText().toString())).equals("0.")
                    ) {
                        adapter.displayValue = "0";
                    } else {
                        adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll(",", "").replaceAll("\\.?0+$", "");
                    }
                } else {
                    // Without formatResult, stripCommas alone decides whether commas are removed
                    // before trailing zeros are trimmed.
                    if (adapter.stripCommas) {
                        adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll(",", "").replaceAll("\\.?0+$", "");
                    } else adapter.displayValue = adapter.mCalculatorDisplay.getText().toString().replaceAll("\\.?0+$", "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The target field is overwritten only while the display view has focus. Its
                // setText then runs that field's own watchers, which update the list item.
                if (adapter.mCalculatorDisplay.isFocused()) {
                    adapter.calcPendingInput.setText(adapter.displayValue);
                    adapter.calcPendingInput.setSelection(adapter.calcPendingInput.getText().length());
                }
            }
        });
        // This switches to amount entry and resets addcount and cursorOffset. CalcSet with the
        // clear key runs after calcPendingInput is set to priceInput, so it acts on the new
        // target.
        viewamount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = false;
                adapter.summaryRowTwo.setVisibility(View.VISIBLE);
                adapter.calcPendingInput =  adapter.priceInput;
                adapter.summaryRowOne.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        // The mirror of viewamount: this makes qntyInput the keypad target and shows the quantity
        // row.
        viewqnty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = true;
                adapter.calcPendingInput =  adapter.qntyInput;
                adapter.summaryRowTwo.setVisibility(View.GONE);
                adapter.summaryRowOne.setVisibility(View.VISIBLE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        // Tapping a field makes it the keypad target, resets addcount and cursorOffset, and calls
        // CalcSet with the clear key twice, as the clear button does.
        adapter.qntyInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = true;
                adapter.summaryRowTwo.setVisibility(View.GONE);
                adapter.summaryRowOne.setVisibility(View.VISIBLE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.calcPendingInput =  adapter.qntyInput;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        adapter.priceInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = false;
                adapter.summaryRowTwo.setVisibility(View.VISIBLE);
                adapter.summaryRowOne.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.calcPendingInput =  adapter.priceInput;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        // Tapping the price or the gift field also sets isEnabled false and shows the amount row.
        // A later unit selection then takes newprice from the amount rather than from the price.
        adapter.discountInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = false;
                adapter.summaryRowTwo.setVisibility(View.VISIBLE);
                adapter.summaryRowOne.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.calcPendingInput =  adapter.discountInput;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        adapter.giftQntyInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.isEnabled = false;
                adapter.summaryRowTwo.setVisibility(View.VISIBLE);
                adapter.summaryRowOne.setVisibility(View.GONE);
                adapter.addcount = 0;
                adapter.cursorOffset = 0;
                adapter.calcPendingInput =  adapter.giftQntyInput;
                adapter.maxDigits = 12;
                adapter.CalcSet(adapter.calcKey15);
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        // Plus acts only on a non-empty quantity. Above initialPrice, it restores the stored quantity
        // instead. setOperand keeps the calculator in step with the field.
        qntylabelnemeh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adapter.qntyInput.length() > 0) {
                    // The text is parsed as shown, without the comma removal the watchers apply.
                    double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString()) + 1;
                    if (adapter.isDirty) {
                        if (qnty > adapter.initialPrice) {
                            adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                            adapter.qntyInput.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                            adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.utils.SetFormatView(adapter.initialPrice));
                            return;
                        }
                    }
                    // setText runs the quantity watcher, which stores the new quantity and
                    // recomputes amount and total. For example, 4 becomes 5, and with newprice 200
                    // and getQtyId 1 the amount becomes 1000.
                    adapter.mCalculator.setOperand(qnty);
                    adapter.qntyInput.setText(adapter.utils.SetFormatView(qnty));
                    adapter.qntyInput.setSelection(adapter.qntyInput.getText().length());
                    adapter.maxDigits = 12;
                    adapter.isEnabled = true;
                    adapter.summaryRowTwo.setVisibility(View.GONE);
                    adapter.summaryRowOne.setVisibility(View.VISIBLE);
                    adapter.CalcSet(adapter.calcKey15);
                    adapter.CalcSet(adapter.calcKey15);
                }
            }
        });

        qntylabelhasah.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adapter.qntyInput.length() > 0) {
                    // Nothing happens when the result would be negative, so 0.5 becomes -0.5 and
                    // is rejected.
                    double qnty = adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString()) - 1;
                    if (qnty >= 0) {
                        if (adapter.isDirty) {
                            // The cap check mirrors the plus button. It can only trigger when the
                            // field already holds more than initialPrice + 1.
                            if (qnty > adapter.initialPrice) {
                                adapter.mCalculator.setOperand(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty()));
                                adapter.qntyInput.setText(adapter.utils.SetFormatView(adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())));
                                adapter.utils.toast(adapter.context.getResources().getString(R.string.dt_itemcountover) + "\n" + adapter.utils.SetFormatView(adapter.initialPrice));
                                return;
                            }
                        }
                        adapter.mCalculator.setOperand(qnty);
                        adapter.qntyInput.setText(adapter.utils.SetFormatView(qnty));
                        adapter.qntyInput.setSelection(adapter.qntyInput.getText().length());
                        adapter.maxDigits = 12;
                        adapter.isEnabled = true;
                        adapter.summaryRowTwo.setVisibility(View.GONE);
                        adapter.summaryRowOne.setVisibility(View.VISIBLE);
                        adapter.CalcSet(adapter.calcKey15);
                        adapter.CalcSet(adapter.calcKey15);
                    }
                }
            }
        });

        ((TextView) adapter.productDialog.findViewById(R.id.productlabel)).setText(adapter.DistributorTransProductStocklist.get(position).getName());

        ((Button) adapter.productDialog.findViewById(R.id.dgsavebtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // This shares lastClickTimeOne with the click that opened the dialog, so saves
                // less than a second apart, or less than a second after opening, are ignored.
                if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOne < 1000) {
                    return;
                }
                adapter.lastClickTimeOne = SystemClock.elapsedRealtime();

                // Save needs both the quantity field and the amount field to hold something other
                // than "", "." or "0". Any of these values only shows a toast and leaves the
                // dialog open.
                if (adapter.qntyInput.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyInput.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyInput.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.qntyInput.getText().toString().length() == 0) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.priceInput.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.priceInput.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.priceInput.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else if (adapter.priceInput.getText().toString().length() == 0) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                } else {
                    // This catches text such as "0.0" that passed the literal checks above but
                    // still parses to zero.
                    if (adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString()) == 0) {
                        adapter.utils.toast(adapter.context.getResources().getString(R.string.dtpa_toollogogtoshuulna));
                        return;
                    }

                    // If the quantity is unchanged, oldamt takes the current amount and priceInput
                    // is reset to it. That setText runs the amount watcher, which recomputes
                    // quantity and total from the stored amount.
                    if (adapter.utils.ConvertStringToDouble(adapter.qntyInput.getText().toString()) == adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getQnty())) {
                        adapter.DistributorTransProductStocklist.get(position).setOldamt(adapter.DistributorTransProductStocklist.get(position).getAmount());
                        adapter.priceInput.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
                    }

                    // The per-unit price is read from the editable price field with commas
                    // removed, even when that field is hidden and empty.
                    double price = adapter.utils.ConvertStringToDouble(adapter.discountInput.getText().toString().replaceAll(",", ""));
                    adapter.DistributorTransProductStocklist.get(position).setOldpriceperunit(adapter.utils.SetFormatView(price));
                    adapter.DistributorTransProductStocklist.get(position).setSerial(adapter.extraInput.getText().toString());
                    // Marking the item selected makes the next opening prefill the quantity and
                    // amount from it.
                    adapter.DistributorTransProductStocklist.get(position).setSelected(true);

                    // Every tracked holder bound to this position gets the selected background.
                    for (int i = 0; i < adapter.holders.size(); i++) {
                        if (adapter.holders.get(i).position == position) {
                            if (adapter.DistributorTransProductStocklist.get(position).getSelected()) {
                                adapter.holders.get(i).count_price.setBackgroundResource(R.drawable.button_shapecounterprice);
                            } else {
                                adapter.holders.get(i).count_price.setBackgroundResource(R.drawable.button_shaperesulrsmut);
                            }
                        }
                    }
                    holder.amountText.setText(adapter.DistributorTransProductStocklist.get(position).getAmount());
                    holder.priceText.setText(adapter.DistributorTransProductStocklist.get(position).getNewprice());

                    // showCounter decides which views of the row stay visible. With it set, only
                    // count_price shows. Without it, price, amount and count_amount show and
                    // detailsVisible is true. In both cases the texts are emptied before
                    // notifyDataSetChanged rebinds the row.
                    if (holder.showCounter) {
                        holder.priceText.setVisibility(View.GONE);
                        holder.count_amount.setVisibility(View.GONE);
                        holder.amountText.setVisibility(View.GONE);
                        holder.count_price.setVisibility(View.VISIBLE);
                        holder.count_amount.setText("");
                        holder.priceText.setText("");
                        holder.amountText.setText("");
                        holder.detailsVisible = false;
                    } else {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.count_amount.setVisibility(View.VISIBLE);
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.count_price.setVisibility(View.GONE);
                        holder.count_amount.setText("");
                        holder.priceText.setText("");
                        holder.amountText.setText("");
                        holder.detailsVisible = true;
                    }
                    // The list is rebound from the updated item, SetSummary runs, lastKey is
                    // reset, and the dialog is cancelled.
                    adapter.notifyDataSetChanged();
                    adapter.SetSummary();
                    adapter.lastKey = "";
                    adapter.productDialog.cancel();
                }
            }
        });

        // Gift checkbox visibility is decided by these steps in order, and each later step
        // overrides the earlier ones. It starts visible for the dtpsa_boruulalt, text_zahilaga and
        // dtpsa_tugeelt activities. It is hidden when priceMode equals text_txt_00001. Taken
        // together, the last two checks hide it in every mode whenever
        // distributorDiscountCalcByMove is dtpsa_tiim.
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_boruulalt))
                || adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.text_zahilaga))
                || adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))) {
            adapter.selectAllCheckBox.setVisibility(View.VISIBLE);
        } else {
            adapter.selectAllCheckBox.setVisibility(View.GONE);
        }
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(adapter.context.getResources().getString(R.string.dtpsa_tugeelt))) {
            if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
                adapter.selectAllCheckBox.setVisibility(View.VISIBLE);
            }
        }
        if (adapter.priceMode.equals(adapter.context.getResources().getString(R.string.text_txt_00001))) {
            adapter.selectAllCheckBox.setVisibility(View.GONE);
        }
        if (adapter.session.getString(adapter.context.getResources().getString(R.string.loginPrefs_distributorDiscountCalcByMove), adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
            if (!adapter.priceMode.equals(adapter.context.getResources().getString(R.string.text_txt_00001))) {
                adapter.selectAllCheckBox.setVisibility(View.GONE);
            }
        }
        // The checkbox reflects the item's select_gift only when its gift quantity is positive,
        // and otherwise starts unchecked.
        if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
            adapter.selectAllCheckBox.setChecked(adapter.DistributorTransProductStocklist.get(position).getSelect_gift());
        } else {
            adapter.selectAllCheckBox.setChecked(false);
        }
        adapter.giftQntyInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
                // The gift quantity is stored as a whole number by casting to long, but the gift
                // amount uses the unrounded value. For example, 2.7 stores giftqnty 2 and, at a
                // price of 200, giftamount 540.
                double amt1 = adapter.utils.ConvertStringToDouble(adapter.giftQntyInput.getText().toString());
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
        TextView gift_amount = (TextView) adapter.productDialog.findViewById(R.id.gift_amount);
        // The gift row is shown only when select_gift is set and the stored gift quantity is
        // positive. The setText calls here run the gift watcher above, which rewrites giftqnty and
        // giftamount from the text just set.
        if (adapter.DistributorTransProductStocklist.get(position).getSelect_gift()) {
            if (adapter.utils.ConvertStringToDouble(adapter.DistributorTransProductStocklist.get(position).getGiftqnty()) > 0) {
                gift_amount.setText(adapter.DistributorTransProductStocklist.get(position).getGiftamount());
                adapter.giftQntyInput.setText(adapter.DistributorTransProductStocklist.get(position).getGiftqnty());
                adapter.summaryRowThree.setVisibility(View.VISIBLE);
            } else {
                gift_amount.setText("");
                adapter.giftQntyInput.setText("");
                adapter.summaryRowThree.setVisibility(View.GONE);
            }
        } else {
            gift_amount.setText("");
            adapter.giftQntyInput.setText("");
            adapter.summaryRowThree.setVisibility(View.GONE);
        }

        adapter.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            // isAnswered is read once from the cptqrcoded resource when this listener is created,
            // and is compared with the item's product code on each uncheck.
            String isAnswered = adapter.context.getResources().getString(R.string.cptqrcoded);

            @Override
            public void onClick(View v) {
                // Checking puts the stored gift quantity back in the field and sets select_gift.
                if (adapter.selectAllCheckBox.isChecked()) {
                    adapter.giftQntyInput.setText(adapter.DistributorTransProductStocklist.get(position).getGiftqnty());
                    adapter.DistributorTransProductStocklist.get(position).setSelect_gift(true);
                } else {
                    // Unchecking clears the field and select_gift, then sets select_gift again on
                    // the first arraylist entry that matches. When the product code equals
                    // isAnswered, an entry matches on gifttype against its code. Otherwise it
                    // matches on its productcode against the item code.
                    adapter.giftQntyInput.setText("");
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
                // The cursor goes to the end of the gift field after either branch.
                adapter.giftQntyInput.setSelection(adapter.giftQntyInput.getText().length());
            }
        });

        ((Button) adapter.productDialog.findViewById(R.id.dgclosebtn)).setOnClickListener(new View.OnClickListener() {
            // Close only dismisses the dialog. Edits already written into the list item by the
            // watchers stay in place.
            public void onClick(View v) {
                adapter.productDialog.cancel();
            }
        });

        // Each digit and operator key passes its own button to CalcSet, which applies it to the
        // current calcPendingInput.
        adapter.calcKey14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey14);
            }
        });
        adapter.calcKey9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey9);
            }
        });
        adapter.calcKey10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey10);
            }
        });
        adapter.calcKey11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey11);
            }
        });
        adapter.calcKey5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey5);
            }
        });
        adapter.calcKey6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey6);
            }
        });
        adapter.calcKey7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey7);
            }
        });
        adapter.calcKey1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey1);
            }
        });
        adapter.calcKey2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey2);
            }
        });
        adapter.calcKey3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey3);
            }
        });
        adapter.calcKey12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey12);
            }
        });
        adapter.calcKey8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey8);
            }
        });
        adapter.calcKey4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey4);
            }
        });
        adapter.calcKey16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey16);
            }
        });

        adapter.calcKey13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // getSelectionStart returns -1 when there is no selection, so the index is clamped
                // to 0. A failure reading it is ignored and leaves the index at 0.
                int index = 0;
                try {
                    index = adapter.calcPendingInput.getSelectionStart();
                } catch (Exception e) {
                }
                if (index < 0) {
                    index = 0;
                }
                // cursorOffset grows by the cursor index. When maxDigits is -1 it becomes -3 and
                // the index is added a second time.
                adapter.cursorOffset = adapter.cursorOffset + index;
                if (adapter.maxDigits == -1) {
                    adapter.maxDigits = -3;
                    adapter.cursorOffset = adapter.cursorOffset + index;
                }

                // The decimal point is passed on only when the target has no "." yet. Otherwise
                // one index is taken back off cursorOffset. For example, an index of 3 on "12.5"
                // raises the offset by 3 and then lowers it by 3 again.
                try {
                    if (adapter.calcPendingInput.getText().toString().indexOf(".") == -1) {
                        adapter.CalcSet(adapter.calcKey13);
                    } else {
                        adapter.cursorOffset = adapter.cursorOffset - index;
                    }
                } catch (Exception e) {
                }
            }
        });

        adapter.calcKey18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Equals is refused with a warning toast when the target holds "", "." or "0", and
                // otherwise goes to CalcSet.
                if (adapter.calcPendingInput.getText().toString().equals("")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else if (adapter.calcPendingInput.getText().toString().equals(".")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else if (adapter.calcPendingInput.getText().toString().equals("0")) {
                    adapter.utils.toast(adapter.context.getResources().getString(R.string.viewdialog_destext_warning));
                } else {
                 
                        adapter.CalcSet(adapter.calcKey18);
                    
                }
            }
        });

        // Clear calls CalcSet twice, the same double call the field taps make.
        adapter.calcKey15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey15);
                adapter.CalcSet(adapter.calcKey15);
            }
        });

        adapter.calcKey17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.CalcSet(adapter.calcKey17);
            }
        });
        // The gravity is set on the window attributes before show, so the dialog opens anchored at
        // the top centre.
        adapter.productDialog.getWindow().getAttributes().gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        adapter.productDialog.show();

    }
}
