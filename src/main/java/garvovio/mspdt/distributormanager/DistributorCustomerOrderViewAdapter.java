/*
 * Backs a list of orderable products: it shows each DistributorCustomerOrderView as a row, lets
 * the user filter the rows, and opens an edit dialog on a row click where a calculator keypad
 * fills the quantity field. The list passed to the constructor is the one on screen, and every
 * filter clears and refills it. A private copy holding the same item objects keeps the full set,
 * so a change made through a visible row also shows up in the summary, which totals the copy.
 * Calculator state, the open dialog's views and the active edit box are fields shared by CalcSet
 * and the dialog listeners, so they refer to the most recently opened dialog. setTextField must
 * supply the two summary views before any filter, checkbox click or save runs, because each of
 * these ends in SetSummary.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import android.icu.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * getCount, getItem and getView all read the visible list, and getItemId returns the position, so
 * an item's id changes whenever a filter drops or keeps rows ahead of it.
 */
@SuppressLint("ResourceType")
public class DistributorCustomerOrderViewAdapter extends BaseAdapter {
	SessionManager session;
	CommonUtilities utils;
	/**
	 * With the ICU significant-digit pattern, a calculator result is shown with one to twelve
	 * significant digits. Each dialog open also caps it at twelve integer digits and at least one,
	 * so 0.5 prints with its leading zero.
	 */
	DecimalFormat numberFormat = new DecimalFormat("@###########");
	String dmgCode = "DMG";
	Context context;
	/**
	 * This is the caller's own list object, not a copy, so clearing it in a filter also empties
	 * the list the caller holds.
	 */
	private List<DistributorCustomerOrderView> DistributorCustomerOrderViewlist;
	LayoutInflater inflater;
	/**
	 * Filled once in the constructor and only read afterwards; every filter rebuilds the visible
	 * list from it, and SetSummary totals it no matter which rows are currently shown.
	 */
	private final ArrayList<DistributorCustomerOrderView> arraylist;
	CheckBox giftCheckBox;
	Dialog dialog;
	/**
	 * Time of the last accepted row click on the elapsedRealtime clock, used to drop a second
	 * click that arrives within one second.
	 */
	private long lastClickTimeOne = 0;
	/**
	 * unitNames and unitCodes are parallel lists that are cleared and refilled with the row's
	 * single unit each time a dialog opens.
	 */
	ArrayList<String> unitNames = new ArrayList<>();
	ArrayList<String> unitCodes = new ArrayList<>();

	/**
	 * Set only through setTextField; SetSummary writes into both, so they must be set before it
	 * first runs.
	 */
	TextView qntySummaryView, amountSummaryView;

	EditText qntyEdit, amountEdit, giftQntyEdit, serialNumberEdit;
	/**
	 * Upper bound on characters in the calculator's number display; digit keys are ignored once
	 * the display reaches it.
	 */
	int maxDisplayLength;

	Button oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton,
			eightButton, nineButton, zeroButton, addButton, subtractButton,
			multiplyButton, divideButton, decimalButton, equalsButton, clearButton, deleteButton;
	EditText priceEdit;
	private CalculatorCalc mCalculator;
	private TextView mCalculatorDisplay, mCalculatorDisplayView;

	/**
	 * The edit box that receives whatever the calculator's number display shows, copied by a text
	 * watcher on that display.
	 */
	EditText activeEdit;
	/**
	 * True while digits are being appended to the current number; an operator key ends the number
	 * and hands it to the calculator as an operand.
	 */
	private Boolean userIsInTheMiddleOfTypingANumber = false;
	String savedValue = "", tempValue = "", lastPressedKey = "";
	/**
	 * resultShown makes the next accepted key wipe and hide the expression line; afterEquals makes
	 * the next operator restart the expression from the last result; displayEmpty is set by
	 * removeLastChar when the number display has been emptied.
	 */
	boolean qntyMode = true, resultShown = false, displayEmpty = false, afterEquals = false;
	/**
	 * CalcSet tests the pressed key's text against these strings with contains, so a key counts as
	 * a digit or an operator by its button label.
	 */
	private static final String DIGITS = "0123456789.";
	private static final String OPERATOR = "/*-+";

	Spinner unitSpinner;

	RelativeLayout changeQntyLayout, serialNumberLayout, changeAmountLayout, changeGiftQntyLayout;
	String selectedUnit = "";
	int selectedUnitPosition = 0;
	/**
	 * Limit for the entered quantity, taken from the row's max set quantity when a dialog opens.
	 */
	double maxQnty;
	double enteredQnty;
	/**
	 * Stays true while a limit alert is open, so further keystrokes above the limit do not stack
	 * more alerts; the alert's close button resets it.
	 */
	boolean limitAlertShown = false;

	/**
	 * The copy and the visible list start with the same elements in the same order, so the first
	 * render shows every item.
	 */
	public DistributorCustomerOrderViewAdapter(Context context, List<DistributorCustomerOrderView> DistributorCustomerOrderViewlist) {
		this.context = context;
		this.DistributorCustomerOrderViewlist = DistributorCustomerOrderViewlist;
		inflater = LayoutInflater.from(this.context);
		this.arraylist = new ArrayList<DistributorCustomerOrderView>();
		this.arraylist.addAll(DistributorCustomerOrderViewlist);
		// Locale.setDefault changes the default for the whole process, so it also sets the locale
		// that the lower-casing in filter uses.
		Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		session = SessionManager.getInstance(this.context, this.context.getResources().getString(R.string.session_PREF_NAME));
		utils = new CommonUtilities();
	}

	/**
	 * Reads the JSON object stored under rkey and returns its entries as strings. A missing or
	 * empty value gives an empty map. A non-string value throws on the cast, and the exception is
	 * caught, so entries already read before it stay in the map that is returned.
	 */
	private HashMap<String, String> loadMap(String rkey) {
		HashMap<String, String> outputMap = new HashMap<String, String>();
		try {
			if (session.getString(rkey, "") != null && !session.getString(rkey, "").equals("")) {
				String jsonString = session.getString(rkey, (new JSONObject()).toString());
				JSONObject jsonObject = new JSONObject(jsonString);
				Iterator<String> keysItr = jsonObject.keys();
				while (keysItr.hasNext()) {
					String key = keysItr.next();
					String value = (String) jsonObject.get(key);
					outputMap.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return outputMap;
	}

	/**
	 * Stores the map as one JSON object string under inputKey, replacing the previous value;
	 * loadMap reads this format back.
	 */
	private void saveMap(String inputKey, HashMap<String, String> inputMap) {
		if (session.getString(inputKey, "") != null) {
			JSONObject jsonObject = new JSONObject(inputMap);
			String jsonString = jsonObject.toString();
			session.putString(inputKey, "");
			session.putString(inputKey, jsonString);
		}
	}

	/**
	 * Handles one calculator key, identified by the button's text. mCalculatorDisplay holds the
	 * current number or result, and its watcher copies it into activeEdit. mCalculatorDisplayView
	 * is the expression line, for example 12+3=15. The call therefore changes the active edit box
	 * whenever the number display changes.
	 */
	public void CalcSet(View view) {
		Button pressedButton = (Button) view;
		String myTextString = pressedButton.getText().toString();
		// checkPress drops a repeated operator, so pressing + twice adds only one + to the
		// expression.
		if (checkPress(myTextString)) {
			if (resultShown) {
				mCalculatorDisplayView.setText("");
				mCalculatorDisplayView.setVisibility(View.GONE);
				resultShown = false;
			}
			// An expression that ends in an operator is closed before = is handled; checklastChar
			// turns 12* into 12+ followed by the active edit's text and =.
			if (myTextString.equals("=")) {
				mCalculatorDisplayView.setText(checklastChar(mCalculatorDisplayView.getText().toString()));
			}
			// With a display length of 12, a thirteenth digit is ignored. A second decimal point
			// in the same number is ignored, and a point at the start of a number becomes 0., for
			// example 0.5.
			if (DIGITS.contains(myTextString)) {
				if (mCalculatorDisplay.getText().length() < maxDisplayLength) {
					if (userIsInTheMiddleOfTypingANumber) {
						if (!(myTextString.equals(".") && mCalculatorDisplay.getText().toString().contains("."))) {
							mCalculatorDisplay.append(myTextString);
							mCalculatorDisplayView.append(myTextString);
							displayEmpty = false;
						}
					} else {
						if (myTextString.equals(".")) {
							mCalculatorDisplay.setText("0" + myTextString);
							mCalculatorDisplayView.append("0" + myTextString);
							displayEmpty = false;
						} else {
							mCalculatorDisplay.setText(myTextString);
							mCalculatorDisplayView.append(myTextString);
							displayEmpty = false;
						}
						userIsInTheMiddleOfTypingANumber = true;
					}
				}
			} else {
				// Leaving a number hands its value to the calculator. The key is echoed to the
				// expression line, except for the delete key, and the line becomes visible for
				// operators and C.
				if (userIsInTheMiddleOfTypingANumber) {
					if (mCalculatorDisplay.getText().toString() != null && !mCalculatorDisplay.getText().toString().isEmpty() && !mCalculatorDisplay.getText().toString().equals("")) {
						mCalculator.setOperand(utils.ConvertStringToDouble(mCalculatorDisplay.getText().toString()));
					}
					userIsInTheMiddleOfTypingANumber = false;
					if (!myTextString.equals("D")) {
						mCalculatorDisplayView.append(myTextString);
					}
					if (!(myTextString.equals("=") || myTextString.equals("D")))
						mCalculatorDisplayView.setVisibility(View.VISIBLE);
				}
				// Delete trims the number display and, unless displayEmpty was already set by an
				// earlier delete, also trims the expression line. A display left holding only an
				// operator sign becomes 0, and the remaining value is handed back to the
				// calculator as the operand.
				if (myTextString.equals("D")) {
					userIsInTheMiddleOfTypingANumber = true;
					if (!displayEmpty) {
						mCalculatorDisplayView.setText(removeLastCharView(mCalculatorDisplayView.getText().toString()));
					}
					mCalculatorDisplay.setText(removeLastChar(mCalculatorDisplay.getText().toString()));
					if (mCalculatorDisplay.getText().toString().equals("-")) {
						mCalculatorDisplay.setText("0");
					}
					if (mCalculatorDisplay.getText().toString().equals("+")) {
						mCalculatorDisplay.setText("0");
					}
					if (mCalculatorDisplay.getText().toString().equals("/")) {
						mCalculatorDisplay.setText("0");
					}
					if (mCalculatorDisplay.getText().toString().equals("*")) {
						mCalculatorDisplay.setText("0");
					}
					if (mCalculatorDisplay.getText().toString() != null && !mCalculatorDisplay.getText().toString().isEmpty() && !mCalculatorDisplay.getText().toString().equals("")) {
						mCalculator.setOperand(utils.ConvertStringToDouble(mCalculatorDisplay.getText().toString()));
					}
				} else {
					// After =, an operator starts a new expression from the previous result: with
					// result 15, pressing * makes the line read 15*.
					if (afterEquals) {
						if (myTextString.equals("+") || myTextString.equals("-") || myTextString.equals("*") || myTextString.equals("/")) {
							afterEquals = false;
							mCalculatorDisplayView.setText(numberFormat.format(mCalculator.getResult()));
							mCalculatorDisplayView.append(myTextString);
						}
					}
					mCalculator.performOperation(myTextString);
					mCalculatorDisplay.setText(numberFormat.format(mCalculator.getResult()));
				}
			}
			// The result is appended after the = already echoed, completing a line such as
			// 12+3=15; setting resultShown makes the next key start a fresh line.
			if (myTextString.equals("=")) {
				mCalculatorDisplayView.append(numberFormat.format(mCalculator.getResult()));
				resultShown = true;
				afterEquals = true;
			}
			if (myTextString.equals("C")) {
				mCalculatorDisplayView.setText("");
				mCalculatorDisplayView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shows every item when searchText equals the text_txt0 resource string, and otherwise only
	 * items whose getSelected flag is set. That flag is the one the checkbox and the dialog's save
	 * change, unlike the getSelectedp flag the other filters test.
	 */
	public void Checkedfilter(String searchText) {
		DistributorCustomerOrderViewlist.clear();

		if (searchText.equals(context.getResources().getString(R.string.text_txt0))) {
			DistributorCustomerOrderViewlist.addAll(arraylist);
		} else {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (wp.getSelected()) {
					DistributorCustomerOrderViewlist.add(wp);
				}
			}
		}
		SetSummary();
		notifyDataSetChanged();
	}

	/**
	 * Needs an opened dialog, because clearButton and qntyEdit are only assigned there. Clearing
	 * first means the quantity written afterwards is not replaced by the display watcher during
	 * this call.
	 */
	public void SetLastQntySale(String qnty) {
		CalcSet(clearButton);
		qntyEdit.setText(utils.SetFormatView(utils.ConvertStringToDouble(qnty)));
	}

	/**
	 * Totals quantity and quantity times price over the selected items of the full copy, so hidden
	 * rows still count. For example, selected items 2 at 500 and 3 at 100 give a quantity of 5 and
	 * an amount of 1300.
	 */
	public void SetSummary() {
		double qntysum = 0;
		double sumamount = 0;
		String takeAmount = "";
		String takeQnty = "";
		for (int i = 0; i < arraylist.size(); i++) {
			if (arraylist.get(i).getSelected()) {
				qntysum = qntysum + arraylist.get(i).getQnty();
				sumamount = sumamount + (arraylist.get(i).getQnty() * arraylist.get(i).getPrice());
			}
		}

		takeAmount = context.getResources().getString(R.string.dtpsa_niitdun) + " " + utils.SetFormatView(sumamount) + "; ";
		takeQnty = context.getResources().getString(R.string.dtpsad_too) + " " + utils.SetFormatView(qntysum);

		qntySummaryView.setText(takeQnty);
		amountSummaryView.setText(takeAmount);
	}

	/**
	 * Returns false only when the same operator key is pressed twice in a row. lastPressedKey is
	 * updated even on a rejected press, so a third + is rejected too, while + followed by - is
	 * allowed, and digits and other keys always are.
	 */
	public boolean checkPress(String pressedKey) {
		boolean allowOperationPress = true;
		if (OPERATOR.contains(pressedKey)) {
			allowOperationPress = true;
			if (lastPressedKey.equals(pressedKey)) {
				allowOperationPress = false;
			}
		}
		lastPressedKey = pressedKey;
		return allowOperationPress;
	}

	/**
	 * Strings of length 0 or 1 are returned unchanged. Otherwise a trailing operator is replaced:
	 * 12* with activeEdit holding 5 becomes 12+5=, and with no active edit it becomes 12=.
	 */
	public String checklastChar(String available) {
		if (available != null && available.length() > 1) {
			if (available.charAt(available.length() - 1) == '+' || available.charAt(available.length() - 1) == '-' || available.charAt(available.length() - 1) == '/' || available.charAt(available.length() - 1) == '*') {
				if (activeEdit != null) {
					available = available.substring(0, available.length() - 1) + "+" + activeEdit.getText().toString() + "=";
				} else {
					available = available.substring(0, available.length() - 1) + "=";
				}
			}
		}
		return available;
	}

	/**
	 * Strips one leading zero from strings longer than one character: 05 gives 5, 007 gives 07,
	 * and 0 stays 0.
	 */
	public String removeFirstChar(String myString) {
		if (myString != null && myString.length() > 1) {
			if (myString.charAt(0) == '0') {
				myString = myString.substring(1, myString.length());
			}
		}
		return myString;
	}

	/**
	 * Also records whether the number display is now empty, which CalcSet's delete branch reads.
	 * For example, 12 gives 1 with displayEmpty false, while 7, an empty string or null give an
	 * empty string with displayEmpty true.
	 */
	public String removeLastChar(String myString) {
		if (myString != null && myString.length() > 0) {
			myString = myString.substring(0, myString.length() - 1);
			displayEmpty = false;
		}
		if (myString == null || myString.length() < 1) {
			myString = "";
			displayEmpty = true;
		}
		return myString;
	}

	/**
	 * Removes the last character of the expression line, so 12+3 gives 12+. Null gives an empty
	 * string.
	 */
	public String removeLastCharView(String myString) {
		if (myString != null && myString.length() > 0) {
			if (myString.charAt(myString.length() - 1) == '+' || myString.charAt(myString.length() - 1) == '-' || myString.charAt(myString.length() - 1) == '/' || myString.charAt(myString.length() - 1) == '*') {
				// a trailing operator is kept
			} else {
				myString = myString.substring(0, myString.length() - 1);
			}

		}
		if (myString == null || myString.length() < 1) {
			myString = "";
		}
		return myString;
	}

	// Filters by product code or display name
	public void filter(String charText, boolean isAllSelected) {
		// Matching is case-insensitive against the product code or display name, so ab matches
		// AB-10. Empty text applies only the selection condition. When isAllSelected is false,
		// only items with getSelectedp set are kept.
		charText = charText.toLowerCase();
		DistributorCustomerOrderViewlist.clear();
		if (charText.length() == 0) {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (isAllSelected) {
					DistributorCustomerOrderViewlist.add(wp);
				} else {
					if (wp.getSelectedp()) {
						DistributorCustomerOrderViewlist.add(wp);
					}
				}
			}
		} else {
			for (DistributorCustomerOrderView wp : arraylist) {

				if (wp.getProduct_code().toLowerCase().contains(charText) || wp.getDisplay_product().toLowerCase().contains(charText)) {
					if (isAllSelected) {
						DistributorCustomerOrderViewlist.add(wp);
					} else {
						if (wp.getSelectedp()) {
							DistributorCustomerOrderViewlist.add(wp);
						}
					}
				}
			}
		}
		SetSummary();
		notifyDataSetChanged();
	}

	/**
	 * A brand code of 0 means no brand condition. Matching uses contains, not equality, so code 1
	 * also keeps brands 10 and 21.
	 */
	public void filterByBrand(String charText, boolean isAllSelected) {
		DistributorCustomerOrderViewlist.clear();
		if (charText.equals("0")) {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (isAllSelected) {
					DistributorCustomerOrderViewlist.add(wp);
				} else {
					if (wp.getSelectedp()) {
						DistributorCustomerOrderViewlist.add(wp);
					}
				}
			}
		} else {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (wp.getBrand_code().contains(charText)) {
					if (isAllSelected) {
						DistributorCustomerOrderViewlist.add(wp);
					} else {
						if (wp.getSelectedp()) {
							DistributorCustomerOrderViewlist.add(wp);
						}
					}
				}
			}
		}
		SetSummary();
		notifyDataSetChanged();
	}

	/**
	 * Works like filterByBrand but on the category code: 0 means no category condition, and
	 * matching is by substring.
	 */
	public void filterByCat(String charText, boolean isAllSelected) {
		DistributorCustomerOrderViewlist.clear();
		if (charText.equals("0")) {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (isAllSelected) {
					DistributorCustomerOrderViewlist.add(wp);
				} else {
					if (wp.getSelectedp()) {
						DistributorCustomerOrderViewlist.add(wp);
					}
				}
			}
		} else {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (wp.getCategory_code().contains(charText)) {
					if (isAllSelected) {
						DistributorCustomerOrderViewlist.add(wp);
					} else {
						if (wp.getSelectedp()) {
							DistributorCustomerOrderViewlist.add(wp);
						}
					}
				}
			}
		}
		SetSummary();
		notifyDataSetChanged();
	}

	/**
	 * Keeps every item, or only those with getSelectedp set; the summary is recomputed even though
	 * it depends only on the full copy.
	 */
	public void filterByQnty(boolean isAllSelected) {
		DistributorCustomerOrderViewlist.clear();
		if (isAllSelected) {
			DistributorCustomerOrderViewlist.addAll(arraylist);
		} else {
			for (DistributorCustomerOrderView wp : arraylist) {
				if (wp.getSelectedp()) {
					DistributorCustomerOrderViewlist.add(wp);
				}
			}
		}
		SetSummary();
		notifyDataSetChanged();
	}

	/**
	 * Holds each row's child views so that findViewById runs only when a row is first inflated; a
	 * recycled row gets its holder back from the view tag.
	 */
	public class ViewHolder {
		TextView nameView, unitNameView, qntyView, priceView, amountView, barcodeView, lastQntyView, qntyNameView, amountNameView,
				serialsView, serialsLabelView, giftQntyView, giftPriceView, giftAmountView;
		CheckBox checkBox;
		ImageView productImageView;
		RelativeLayout giftLayout;
	}

	@Override
	public int getCount() {
		return DistributorCustomerOrderViewlist.size();
	}

	@Override
	public DistributorCustomerOrderView getItem(int position) {
		return DistributorCustomerOrderViewlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The gift section is hidden only when a row is created; afterwards only an unchecked
			// checkbox hides it again.
			view = inflater.inflate(R.layout.distributor_product_listview_item, null);
			// Locate the views in the row layout
			holder.checkBox = (CheckBox) view.findViewById(R.id.chk);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.unitNameView = (TextView) view.findViewById(R.id.unitnameview);
			holder.qntyView = (TextView) view.findViewById(R.id.qyntview);
			holder.priceView = (TextView) view.findViewById(R.id.priceview);
			holder.amountView = (TextView) view.findViewById(R.id.amountview);
			holder.barcodeView = (TextView) view.findViewById(R.id.pbarcode);
			holder.productImageView = (ImageView) view.findViewById(R.id.productimageview);
			holder.lastQntyView = (TextView) view.findViewById(R.id.lastqntys);
			holder.serialsView = (TextView) view.findViewById(R.id.productserials);
			holder.serialsLabelView = (TextView) view.findViewById(R.id.productserialslabel);
			holder.qntyNameView = (TextView) view.findViewById(R.id.qntynameview);
			holder.amountNameView = (TextView) view.findViewById(R.id.amountnameview);
			holder.giftLayout = (RelativeLayout)  view.findViewById(R.id.gift_layout);
			holder.giftQntyView = (TextView) view.findViewById(R.id.gift_qyntview);
			holder.giftPriceView = (TextView) view.findViewById(R.id.gift_priceview);
			holder.giftAmountView = (TextView) view.findViewById(R.id.gift_amountview);
			holder.giftLayout.setVisibility(RelativeLayout.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.nameView.setText(DistributorCustomerOrderViewlist.get(position).getDisplay_product());

		// The shared selectedUnit field is overwritten on each bind, so outside a dialog it holds
		// the unit of whichever row was bound last.
		final String displayUnit = selectedUnit = DistributorCustomerOrderViewlist.get(position).getDisplay_unit();
		holder.unitNameView.setText(displayUnit);

		holder.qntyView.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getQnty()));
		holder.priceView.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getPrice()));
		// Row amount is price times quantity, for example 250 times 3 gives 750.
		holder.amountView.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getPrice() * DistributorCustomerOrderViewlist.get(position).getQnty()));

		String setBorluulalt = " Борлуулалт тоо: " + utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getMaxsetqnty());
		String setAngilal = "Ангилал: " + DistributorCustomerOrderViewlist.get(position).getDisplay_category();
		String setBrand = "Брэнд: " + DistributorCustomerOrderViewlist.get(position).getDisplay_brand();
		holder.lastQntyView.setText(setBorluulalt + "\n" + setAngilal + "\n" + setBrand);
		holder.serialsView.setVisibility(View.VISIBLE);
		holder.serialsLabelView.setVisibility(View.VISIBLE);
		final String serialsLabel = "Баримт №: " + DistributorCustomerOrderViewlist.get(position).getDocnum();
		holder.serialsLabelView.setText(serialsLabel);
		// The serial number line is filled only when the session's serial-register setting equals
		// the dtpsa_tiim resource string, with dtpsa_uguij used as the default.
		if (session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), context.getResources().getString(R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_tiim))) {
			final String serialNoLabel = " Цуврал №: " + DistributorCustomerOrderViewlist.get(position).getSerial_number();
			holder.serialsView.setText(serialNoLabel);
		}

		holder.barcodeView.setText(DistributorCustomerOrderViewlist.get(position).getBarcode());
		// An empty image name hides the picture. Otherwise the file is looked up in the folder
		// returned for p and decoded on each bind, and a file that does not exist also hides the
		// picture.
		if (DistributorCustomerOrderViewlist.get(position).getProductimg().equals("")) {
			holder.productImageView.setVisibility(View.GONE);
		} else {
			String thePic = utils.CreatePicfolder("p") + File.separator + DistributorCustomerOrderViewlist.get(position).getProductimg().toString();
			File imgFile = new File(thePic);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(thePic);
				holder.productImageView.setImageBitmap(myBitmap);
				holder.productImageView.setVisibility(View.VISIBLE);
			} else {
				holder.productImageView.setVisibility(View.GONE);
			}
		}

		holder.checkBox.setChecked(DistributorCustomerOrderViewlist.get(position).getSelected());

		holder.productImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent imgIntent = new Intent(context, ProductImgViewPagerActivity.class);
				imgIntent.putExtra("imgs", DistributorCustomerOrderViewlist.get(position).getProduct_code());
				imgIntent.putExtra("name", DistributorCustomerOrderViewlist.get(position).getDisplay_product());
				imgIntent.putExtra("cargo_w", 0);
				imgIntent.putExtra("from_type", "stocklist");
				imgIntent.addCategory(Intent.CATEGORY_HOME);
				context.startActivity(imgIntent);
			}
		});
		// A final copy of this row's holder, so the dialog's save and the checkbox listener can
		// change this row's views directly.
		final ViewHolder rowHolder = holder;
		view.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// A click within 1000 ms of the last accepted one is ignored; clicks at 5000 ms
				// and 5600 ms open one dialog, and a click at 6100 ms would open another.
				if (SystemClock.elapsedRealtime() - lastClickTimeOne < 1000){
					return;
				}
				lastClickTimeOne = SystemClock.elapsedRealtime();
				// A new dialog is built on every accepted click, and the shared view fields are
				// pointed at its views, replacing those of any earlier dialog.
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(R.layout.change_price_view);
				dialog.setTitle(context.getResources().getString(R.string.dtpsad_changeqnty));
				// The dialog can only be left through its own save or close buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);

				Button qntyLabelHasah = (Button) dialog.findViewById(R.id.qntylabelhasah);
				Button qntyLabelNemeh = (Button) dialog.findViewById(R.id.qntylabelnemeh);
				Button viewAmount = (Button) dialog.findViewById(R.id.viewamount);
				Button viewQnty = (Button) dialog.findViewById(R.id.viewqnty);
				changeQntyLayout = (RelativeLayout) dialog.findViewById(R.id.changeqntylayout);
				serialNumberLayout = (RelativeLayout) dialog.findViewById(R.id.serialnumberlayout);
				changeAmountLayout = (RelativeLayout) dialog.findViewById(R.id.changeamountlayout);
				final TextView priceView = (TextView) dialog.findViewById(R.id.price);
				changeGiftQntyLayout = (RelativeLayout) dialog.findViewById(R.id.changegift_qnty_layout);
				changeGiftQntyLayout.setVisibility(RelativeLayout.GONE);
				// The serial number box is shown under the same session setting that fills the
				// row's serial line.
				if (session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), context.getResources().getString(R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_tiim))) {
					serialNumberLayout.setVisibility(RelativeLayout.VISIBLE);
				} else {
					serialNumberLayout.setVisibility(RelativeLayout.GONE);
				}
				giftCheckBox = (CheckBox) dialog.findViewById(R.id.gift_checkBox);
				giftQntyEdit = (EditText) dialog.findViewById(R.id.gift_qnty);
				giftCheckBox.setVisibility(RelativeLayout.GONE);
				giftQntyEdit.setVisibility(RelativeLayout.GONE);
				amountEdit = (EditText) dialog.findViewById(R.id.chamount);
				serialNumberEdit = (EditText) dialog.findViewById(R.id.invserialnumber);
				// Setting resultShown makes the first key pressed in this dialog wipe the
				// expression line.
				resultShown = true;
				afterEquals = false;
				qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);
				priceEdit = (EditText) dialog.findViewById(R.id.chprice);
				// A fresh calculator per dialog keeps a result from an earlier row out of this
				// one.
				mCalculator = new CalculatorCalc();
				mCalculatorDisplay = (TextView) dialog.findViewById(R.id.CalculatorDisplay);
				mCalculatorDisplayView = (TextView) dialog.findViewById(R.id.CalculatorDisplayView);
				mCalculatorDisplayView.setVisibility(View.GONE);
				displayEmpty = false;
				numberFormat.setMinimumFractionDigits(0);
				numberFormat.setMinimumIntegerDigits(1);
				numberFormat.setMaximumIntegerDigits(12);
				lastPressedKey = "";
				zeroButton = (Button) dialog.findViewById(R.id.button0);
				oneButton = (Button) dialog.findViewById(R.id.button1);
				twoButton = (Button) dialog.findViewById(R.id.button2);
				threeButton = (Button) dialog.findViewById(R.id.button3);
				fourButton = (Button) dialog.findViewById(R.id.button4);
				fiveButton = (Button) dialog.findViewById(R.id.button5);
				sixButton = (Button) dialog.findViewById(R.id.button6);
				sevenButton = (Button) dialog.findViewById(R.id.button7);
				eightButton = (Button) dialog.findViewById(R.id.button8);
				nineButton = (Button) dialog.findViewById(R.id.button9);
				addButton = (Button) dialog.findViewById(R.id.buttonAdd);
				subtractButton = (Button) dialog.findViewById(R.id.buttonSubtract);
				multiplyButton = (Button) dialog.findViewById(R.id.buttonMultiply);
				divideButton = (Button) dialog.findViewById(R.id.buttonDivide);
				decimalButton = (Button) dialog.findViewById(R.id.buttonDecimalPoint);
				equalsButton = (Button) dialog.findViewById(R.id.buttonEquals);
				clearButton = (Button) dialog.findViewById(R.id.buttonClear);
				deleteButton = (Button) dialog.findViewById(R.id.buttodel);

				qntyMode = true;
				changeAmountLayout.setVisibility(RelativeLayout.GONE);
				changeQntyLayout.setVisibility(RelativeLayout.VISIBLE);
				qntyEdit.setText("");
				amountEdit.setText("");
				activeEdit = qntyEdit;
				// This first clear runs before the display watcher is attached below, so it does
				// not write into qntyEdit.
				CalcSet(clearButton);
				maxDisplayLength = 12;

						// With the amount-mode button hidden, the dialog opens in quantity mode
						// and its amount branch is reached only through that button.
						viewAmount.setVisibility(RelativeLayout.GONE);
						maxQnty = DistributorCustomerOrderViewlist.get(position).getMaxsetqnty();
						serialNumberEdit.setText(DistributorCustomerOrderViewlist.get(position).getSerial_number());

						// A selected row starts with its stored quantity and amount, and an
						// unselected row starts empty. The amount box is emptied again further
						// down, so only the quantity prefill stays.
						if (DistributorCustomerOrderViewlist.get(position).getSelected()) {
							amountEdit.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getPrice() * DistributorCustomerOrderViewlist.get(position).getQnty()));
							qntyEdit.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getQnty()));
						} else {
							amountEdit.setText("");
							qntyEdit.setText("");
						}
						String priceStr = utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getPrice());
						// Price editing is hidden: the price shown in the label is what the amount
						// label and the save read back.
						priceEdit.addTextChangedListener(new NumberTextWatcher(priceEdit));
						priceView.setText(priceStr);
						priceEdit.setVisibility(View.GONE);
						priceEdit.setText("");
						priceView.setVisibility(TextView.VISIBLE);
						amountEdit.addTextChangedListener(new NumberTextWatcher(amountEdit));
						changeAmountLayout.setVisibility(RelativeLayout.GONE);
						changeQntyLayout.setVisibility(RelativeLayout.VISIBLE);
						amountEdit.setText("");
						activeEdit = qntyEdit;
						maxDisplayLength = 12;

						// The spinner gets the row's single unit and is disabled, so the selected
						// position is 0 and the unit cannot change.
						unitSpinner = (Spinner) dialog.findViewById(R.id.unticode);
						unitNames.clear();
						unitCodes.clear();
						unitNames.add(DistributorCustomerOrderViewlist.get(position).getDisplay_unit());
						unitCodes.add(DistributorCustomerOrderViewlist.get(position).getUnit_code());

						ArrayAdapter<String> dataAdapterNew = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitNames);
						dataAdapterNew.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						unitSpinner.setAdapter(dataAdapterNew);
						selectedUnit = DistributorCustomerOrderViewlist.get(position).getDisplay_unit();
						selectedUnitPosition = dataAdapterNew.getPosition(selectedUnit);
						unitSpinner.setSelection(selectedUnitPosition);
						unitSpinner.setEnabled(false);
						final TextView amountLabel = (TextView) dialog.findViewById(R.id.amount);
						final TextView qntyLabel = (TextView) dialog.findViewById(R.id.aqnty);
						amountLabel.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getAmount()));
						qntyLabel.setText(utils.SetFormatView(DistributorCustomerOrderViewlist.get(position).getQnty()));

						// Runs on every change to the quantity box, whether typed, set by the
						// calculator or set by the plus and minus buttons. The first value above
						// maxQnty opens one alert. Closing it presses delete and then writes
						// maxQnty into the box, which runs this watcher again without a new alert,
						// because the value is no longer above the limit. The amount label is then
						// recomputed; for example, price 1200 and quantity 2.5 give 3000.
						qntyEdit.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
							}

							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
							}

							@Override
							public void afterTextChanged(Editable editable) {
								enteredQnty = utils.ConvertStringToDouble(qntyEdit.getText().toString());
								if (enteredQnty > maxQnty && !limitAlertShown) {
									AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
									builder2.setTitle(context.getResources().getString(R.string.text_ankhaar));
									builder2.setCancelable(false);
									builder2.setMessage(context.getResources().getString(R.string.dtpsa_limitarlert_too) + utils.SetFormatView(maxQnty) + context.getResources().getString(R.string.dtpsa_amountlimitarlert_too1));
									builder2.setNeutralButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											deleteButton.performClick();
											qntyEdit.setText(utils.SetFormatViewNoComma(maxQnty));
											limitAlertShown = false;
											dialog.cancel();
										}
									});
									builder2.show();
									limitAlertShown = true;
								}
								
								TextView priceLabel = (TextView) dialog.findViewById(R.id.price);
								double ePrice = utils.ConvertStringToDouble(priceLabel.getText().toString());
								double enteredAmount = ePrice * enteredQnty;
								TextView Label = (TextView) dialog.findViewById(R.id.amount);
								Label.setText(utils.SetFormatView(enteredAmount));
							}
						});

						// Every change to the calculator's number display is copied into whichever
						// edit box is active, and that copy fires the quantity watcher when the
						// quantity box is active.
						mCalculatorDisplay.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
							}

							@Override
							public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
							}

							@Override
							public void afterTextChanged(Editable arg0) {
								if (activeEdit != null) {
									activeEdit.setText(mCalculatorDisplay.getText().toString());
								}

							}
						});

						// Amount mode gets its own background colour. The save then treats the
						// typed amount as the input and derives the quantity from it.
						viewAmount.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								((LinearLayout) dialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#CCFB5D"));
								qntyMode = false;
								CalcSet(clearButton);
								changeAmountLayout.setVisibility(RelativeLayout.VISIBLE);
								changeQntyLayout.setVisibility(RelativeLayout.GONE);
								qntyEdit.setText("");
								amountEdit.setText("");
								activeEdit = amountEdit;
								maxDisplayLength = 12;
							}
						});
						// Clearing after the boxes are emptied lets the calculator's cleared
						// display flow back into the quantity box through the watcher.
						viewQnty.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								((LinearLayout) dialog.findViewById(R.id.mainscrollayout)).setBackgroundColor(Color.parseColor("#FFFFFF"));
								qntyMode = true;
								changeAmountLayout.setVisibility(RelativeLayout.GONE);
								changeQntyLayout.setVisibility(RelativeLayout.VISIBLE);
								qntyEdit.setText("");
								amountEdit.setText("");
								activeEdit = qntyEdit;
								maxDisplayLength = 12;
								CalcSet(clearButton);
							}
						});
						// Tapping an edit box makes it the calculator's target and clears the
						// calculator, which writes the cleared display into that box.
						qntyEdit.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								activeEdit = qntyEdit;
								CalcSet(clearButton);
							}
						});
						amountEdit.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								activeEdit = amountEdit;
								CalcSet(clearButton);
							}
						});
				priceEdit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						activeEdit = priceEdit;
						CalcSet(clearButton);
					}
				});
				giftQntyEdit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						activeEdit = giftQntyEdit;
						CalcSet(clearButton);
					}
				});
				// Adds one to the parsed quantity, for example 2.5 gives 3.5, and moves the cursor
				// to the end.
				qntyLabelNemeh.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);
						double qvalue = utils.ConvertStringToDouble(qntyEdit.getText().toString());
						qvalue = qvalue + 1.0;
						qntyEdit.setText(utils.SetFormatView(qvalue));
						qntyEdit.setSelection(qntyEdit.getText().length());
					}
				});
				// Subtracts one only from values above 1, so 3 gives 2 while 1 and 0.5 stay as
				// they are.
				qntyLabelHasah.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);
						double qvalue = utils.ConvertStringToDouble(qntyEdit.getText().toString());
						if (qvalue > 1) {
							qvalue = qvalue - 1.0;
						}
						qntyEdit.setText(utils.SetFormatView(qvalue));
						qntyEdit.setSelection(qntyEdit.getText().length());
					}
				});
				TextView Labelhead = (TextView) dialog.findViewById(R.id.productlabel);
				Labelhead.setText(DistributorCustomerOrderViewlist.get(position).getDisplay_product());

						// In quantity mode the amount is quantity times the label price, so 4 at
						// 150 gives 600. In amount mode the quantity is amount divided by price,
						// so 600 at 150 gives 4. Being double division, a price of 0 gives
						// Infinity, or NaN when the amount is also 0.
						Button dialogButtonSave = (Button) dialog.findViewById(R.id.dgsavebtn);
						dialogButtonSave.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								TextView p1 = (TextView) dialog.findViewById(R.id.price);
								double ePrice = utils.ConvertStringToDouble(p1.getText().toString());
								double eQnty, enteredAmount;
								if (qntyMode) {
									eQnty = utils.ConvertStringToDouble(qntyEdit.getText().toString());
									enteredAmount = eQnty * ePrice;
								} else {
									enteredAmount = utils.ConvertStringToDouble(amountEdit.getText().toString());
									eQnty = enteredAmount / ePrice;
								}
								// The gift checkbox is unchecked and hidden when the dialog opens,
								// so the gift amount adds to the decision below only when that box
								// is checked.
								double giftAmount = 0.0;
								if(giftCheckBox.isChecked()){
									giftAmount = utils.ConvertStringToDouble(giftQntyEdit.getText().toString()) * ePrice;
								}
								selectedUnit = unitSpinner.getSelectedItem().toString();
								unitSpinner.getSelectedItemPosition();
								if (eQnty > 0) {
									// The limit check uses eQnty, the quantity being saved. The
									// alert does not stop the save, which goes on below with the
									// entered quantity.
									if (eQnty > maxQnty && !limitAlertShown) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
										builder2.setTitle(context.getResources().getString(R.string.text_ankhaar));
										builder2.setCancelable(false);
										builder2.setMessage(context.getResources().getString(R.string.dtpsa_limitarlert_too) + utils.SetFormatView(maxQnty) + context.getResources().getString(R.string.dtpsa_amountlimitarlert_too1));
										builder2.setNeutralButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												deleteButton.performClick();
												qntyEdit.setText(utils.SetFormatViewNoComma(maxQnty));
												limitAlertShown = false;
												dialog.cancel();
											}
										});
										builder2.show();
										limitAlertShown = true;
									}
								}
								// A positive amount or gift amount marks the row selected.
								// Otherwise an alert is shown and the row is deselected. The
								// computed quantity is stored either way, so a quantity of 0 is
								// saved with the row unselected.
								if (enteredAmount > 0 || giftAmount > 0) {
									DistributorCustomerOrderViewlist.get(position).setSelected(true);
									rowHolder.qntyView.setVisibility(View.VISIBLE);
									rowHolder.qntyNameView.setVisibility(View.VISIBLE);
									rowHolder.amountNameView.setVisibility(View.VISIBLE);
									rowHolder.amountView.setVisibility(View.VISIBLE);
									DistributorCustomerOrderViewlist.get(position).setQnty(eQnty);
								} else {
									AlertDialogManager alert = new AlertDialogManager();
									alert.showAlertDialog(context, context.getResources().getString(R.string.text_ankhaar), context.getResources().getString(R.string.dtpsad_amountnull), false);
									DistributorCustomerOrderViewlist.get(position).setSelected(false);
									rowHolder.qntyView.setVisibility(View.GONE);
									rowHolder.qntyNameView.setVisibility(View.GONE);
									rowHolder.amountNameView.setVisibility(View.GONE);
									rowHolder.amountView.setVisibility(View.GONE);
									DistributorCustomerOrderViewlist.get(position).setQnty(eQnty);
								}
								// Because the visible item is the same object as in the full copy,
								// the summary computed after the dismiss already includes this
								// save.
								notifyDataSetChanged();
								dialog.dismiss();
								SetSummary();
							}

						});

						giftCheckBox.setVisibility(RelativeLayout.GONE);
						giftCheckBox.setVisibility(RelativeLayout.GONE);
						giftCheckBox.setChecked(false);

						Button dialogButtonClose = (Button) dialog.findViewById(R.id.dgclosebtn);
						dialogButtonClose.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				// Every keypad button goes through CalcSet with itself as the view; the action
				// depends only on the button's label text.
				zeroButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				oneButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				twoButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				threeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				fourButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				fiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				sixButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				sevenButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				eightButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				nineButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				addButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				subtractButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				multiplyButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				divideButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				decimalButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				equalsButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				deleteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CalcSet(v);
					}
				});
				// The dialog is anchored at the top, centred horizontally.
				dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				dialog.show();
			}
		});

		// Toggling only changes the item's selected flag and this row's views, then refreshes the
		// summary. For a checked row, the quantity and amount views reappear only when price times
		// quantity is above 0. Unchecking hides them together with the gift section, and no
		// notifyDataSetChanged follows.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CheckBox checkBox = (CheckBox) arg0;
				DistributorCustomerOrderViewlist.get(position).setSelected(checkBox.isChecked());
				double eAmount = DistributorCustomerOrderViewlist.get(position).getPrice() * DistributorCustomerOrderViewlist.get(position).getQnty();
				rowHolder.amountView.setText(utils.SetFormatView(eAmount));
				boolean viewAmountLayout = false;
				if (checkBox.isChecked()) {
					if (eAmount > 0) {
						viewAmountLayout = true;
					}
					if (viewAmountLayout) {
						rowHolder.qntyView.setVisibility(View.VISIBLE);
						rowHolder.qntyNameView.setVisibility(View.VISIBLE);
						rowHolder.amountNameView.setVisibility(View.VISIBLE);
						rowHolder.amountView.setVisibility(View.VISIBLE);
					}
				} else {
					rowHolder.qntyView.setVisibility(View.GONE);
					rowHolder.qntyNameView.setVisibility(View.GONE);
					rowHolder.amountNameView.setVisibility(View.GONE);
					rowHolder.amountView.setVisibility(View.GONE);
					rowHolder.giftLayout.setVisibility(RelativeLayout.GONE);
				}
				SetSummary();
			}
		});
		// Visibility is reset from the selected flag on every bind, because a recycled view may
		// still show the state of the row it displayed before.
		if (DistributorCustomerOrderViewlist.get(position).getSelected()) {
			holder.qntyView.setVisibility(View.VISIBLE);
			holder.qntyNameView.setVisibility(View.VISIBLE);
			holder.amountNameView.setVisibility(View.VISIBLE);
			holder.amountView.setVisibility(View.VISIBLE);
		} else {
			holder.qntyView.setVisibility(View.GONE);
			holder.qntyNameView.setVisibility(View.GONE);
			holder.amountNameView.setVisibility(View.GONE);
			holder.amountView.setVisibility(View.GONE);
		}
		// Odd positions get a very light grey and even positions stay transparent, so colours
		// alternate by visible position.
		int modVal = position % 2;
		if (modVal == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

	/**
	 * Must be called before any filter, checkbox click or save, since each of them ends in
	 * SetSummary, which writes into these two views.
	 */
	public void setTextField(TextView qntySummaryView, TextView amountSummaryView) {
		this.qntySummaryView = qntySummaryView;
		this.amountSummaryView = amountSummaryView;
	}
}
