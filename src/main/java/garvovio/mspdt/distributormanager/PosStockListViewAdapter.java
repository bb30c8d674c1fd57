/*
 * Runs a point-of-sale product list. Rows show the items of the current sale list. Barcode lookups
 * add items or raise their quantity, and a dialog opened per row edits quantity, amount, unit and
 * gift quantity through a built-in calculator. The constructor copies the master product, unit,
 * equivalence and sales-config lists and builds parallel unit and discount arrays, which the
 * summary, unit spinner and price conversion read. Calculator keys go through CalcSet into a
 * hidden display whose watcher writes into the active edit field; that field's watcher then
 * refreshes the preview, and saving writes strings back onto the item, refreshes rows and
 * recomputes the summary. setTextField must be called before filter, SetSummary or any save, and
 * many fields (dialog views, unitPrice, activeEdit, calculator flags) are shared by all rows and
 * reassigned by each opened dialog.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import android.icu.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The class serves as an Android list adapter whose row count, items and ids all come from
 * PosProductStocklist; the other lists are only sources for filtering and lookups.
 */
@SuppressLint("ClickableViewAccessibility")
public class PosStockListViewAdapter extends BaseAdapter{
    /**
     * Private copy of the sales-config rows; its order matches thresholdAmounts and
     * discountPercents index by index.
     */
    private final ArrayList<DistributorSales> arraylistsales;
    /**
     * Keys that checkPress refuses to accept twice in a row; "=", "C" and "D" are not listed, so
     * they may repeat.
     */
    private static final String OPERATOR = "/*-+";
    /**
     * A button label found in this string counts as a digit press in CalcSet, and "." is included
     * so the decimal point goes down the digit path.
     */
    private static final String DIGITS = "0123456789.";
    /**
     * These edit views are reassigned each time a row dialog opens, so they always point into the
     * most recently opened dialog.
     */
    EditText qntyEdit, amountEdit, giftQntyEdit, searchEdit, barcodeEdit;
    RelativeLayout qntyLayout, amountLayout,giftQntyLayout;
    CheckBox giftCheckBox;
    String unitName="", discountType, categoryCode="", storedCode;
    CommonUtilities utils;
    /**
     * unitPrice is shared by every row: filter, the spinner and the dialog set it, and the save,
     * watchers and row checkbox read whatever value was last set. inputQnty holds the session
     * multiplier consumed by filter.
     */
    double unitPrice, inputQnty = 0;
    /**
     * True while digits are being appended to the current operand; false right after an operator,
     * so the next digit starts a new number.
     */
    Boolean userIsInTheMiddleOfTypingANumber;
    /**
     * Time of the last accepted row click, in elapsedRealtime milliseconds, shared by all rows to
     * debounce dialog opening.
     */
    private long lastClickTimeOne = 0;
    Context context;
    TextView summaryItemsText, summaryTotalText, summaryQntyText,summaryExtraText;
    /**
     * Caller's list, held by reference and cleared and refilled by Checkedfilter and filterByQnty;
     * this adapter never renders it directly.
     */
    private List<DistributorTransProductStock> DistributorTransProductStocklist;
    /**
     * Caller's sale list, held by reference: it backs getCount and getView, and filter, the dialog
     * save and the row checkbox change it in place.
     */
    private List<DistributorTransProductStock> PosProductStocklist;
    private final List<ProductUnit> ProductUnitsList = null;
    private final List<ProductEq> EqList = null;
    LayoutInflater inflater;
    /**
     * Private snapshot of the distributor list taken at construction, so the filters can clear the
     * caller's list and rebuild it without losing items.
     */
    private final ArrayList<DistributorTransProductStock> arraylist;
    /**
     * Private copies of the unit and equivalence lists, read by getUnitName, GetCargoWeight and
     * GetEqPrice.
     */
    private final ArrayList<ProductUnit> parraylist;
    private final ArrayList<ProductEq> eqaraylist;
    Spinner unitSpinner;
    /**
     * unitNames and unitCodes are parallel arrays in parraylist order; the spinner position, the
     * summary's qntys index and unitCodes all refer to the same unit.
     */
    String [] unitNames;
    String [] unitCodes;
    /**
     * Built in the constructor, one entry per sales-config row; SetSummary compares each threshold
     * with the running total and applies the matching percent.
     */
    String [] thresholdAmounts;
    String [] discountPercents;
    /**
     * Field that receives the calculator display text through the display watcher; null means
     * calculator output goes nowhere.
     */
    EditText activeEdit = null;
    /**
     * Label of the previous key, kept only so checkPress can reject the same operator twice; each
     * dialog resets it to "".
     */
    String lastPressedKey = "";
    /**
     * Chooses between entering a quantity and entering an amount; it is a field, so the mode
     * chosen in one dialog carries into the next dialog opened.
     */
    boolean isQntyMode = true;
    Button clearButton;
    /**
     * mCalculatorDisplay holds the current operand or result and is mirrored into activeEdit;
     * mCalculatorDisplayView is the visible tape of the whole expression.
     */
    private CalculatorCalc mCalculator;
    private TextView mCalculatorDisplay, mCalculatorDisplayView;
    /**
     * Formats calculator results for both displays using the significant-digit pattern set in the
     * constructor.
     */
    DecimalFormat df;
    Button digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button,
            digit6Button, digit7Button, digit8Button, digit9Button, addButton,
            subtractButton, multiplyButton, divideButton, decimalButton, equalsButton,deleteButton;
    /**
     * clearOnNextKey wipes the tape on the next accepted key; displayEmpty is set by
     * removeLastChar when the operand becomes empty and stops the tape being trimmed; afterEquals
     * lets an operator after "=" restart the tape from the result.
     */
    boolean clearOnNextKey = false;
    boolean  displayEmpty = false;
    boolean afterEquals = false;
   SessionManager session;

    /**
     * Copies every passed list except posproductlist and distributorlist, which stay as live
     * references. It turns the sales-config rows into threshold and percent arrays and the units
     * into name and code arrays, then sets the JVM default locale and fetches the session.
     */
    public PosStockListViewAdapter(Context context, List<DistributorTransProductStock> posproductlist,List<DistributorTransProductStock> distributorlist, List<ProductUnit> productUnitsList,
                                   List<ProductEq> eqlist,List<DistributorSales> sales,String dtype,String store_code,String catery_code) {
        super();
        userIsInTheMiddleOfTypingANumber = false;
        // With '@' followed by eleven '#', the ICU pattern prints from 1 up to 12 significant
        // digits, so 1/3 appears as 0.333333333333 and 2.5 as 2.5.
        df =  new DecimalFormat("@###########");
        int i;
        this.context = context;
        DistributorTransProductStocklist = distributorlist;
        this.PosProductStocklist = posproductlist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<DistributorTransProductStock>();
        this.arraylist.addAll(distributorlist);
        discountType = dtype;
        categoryCode=catery_code;
        this.parraylist = new ArrayList<ProductUnit>();
        this.parraylist.addAll(productUnitsList);
        storedCode=store_code;
        this.arraylistsales= new ArrayList<DistributorSales>();
        this.arraylistsales.addAll(sales);
        // Both arrays are sized to the sales rows before the loop, so every index gets a value in
        // one branch or the other.
        thresholdAmounts=new String[arraylistsales.size()];
        discountPercents=new String[arraylistsales.size()];
        for (i=0;i<arraylistsales.size();i++){
            // Only rows whose code equals the dtpsa_hung resource provide a real threshold (config
            // name) and percent (config value); the name and value strings must be numeric for
            // ConvertStringToDouble in SetSummary.
            if (arraylistsales.get(i).getCode().equals(context.getResources().getString(R.string.dtpsa_hung))){
                thresholdAmounts[i] = arraylistsales.get(i).getConfig_name();
                discountPercents[i] = arraylistsales.get(i).getConfig_value();
            }else{
                // Other rows get a threshold of one billion and the text_txt0 resource as percent,
                // so they are only reached once the total is at least that large.
                thresholdAmounts[i]="1000000000";
                discountPercents[i]=context.getResources().getString(R.string.text_txt0);
            }
        }
        this.eqaraylist = new ArrayList<ProductEq>();
        this.eqaraylist.addAll(eqlist);
        // The unit arrays are filled in parraylist order, and the spinner adapter and SetSummary
        // depend on that order.
        unitNames = new String[parraylist.size()];
        unitCodes = new String[parraylist.size()];
        for(i=0;i<parraylist.size();i++){
            unitNames[i]=parraylist.get(i).getName();
            unitCodes[i]=parraylist.get(i).getCode();
        }
        utils =new CommonUtilities();
        // Locale.setDefault changes the default for the whole process, which affects every later
        // String.format call and every toLowerCase(Locale.getDefault()) in this class.
        Locale locale2 = new Locale(context.getResources().getString(R.string.text_en));
        Locale.setDefault(locale2);
        session = SessionManager.getInstance(this.context,context.getResources().getString(R.string.session_PREF_NAME));
    }

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit:
     * "-12.5" and "3" pass, while "12.", ".5" and "1,200" fail, so callers strip commas first.
     */
    public static boolean isNumeric(String str)
    {
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
    /**
     * Handles one calculator key, taking the button's label as the key. A rejected repeat operator
     * does nothing; otherwise the pending tape clear runs first, then the digit or operator logic,
     * then the "=" and "C" tape handling.
     */
    public void CalcSet(View v) {
        Button button = (Button) v;
        String buttonText = button.getText().toString();
        // Example: pressing "+" twice in a row makes the second press return false here, so
        // neither display changes.
        if (checkPress(buttonText)) {
            // Set after "=" and when a dialog opens, so the first accepted key begins a fresh,
            // hidden tape.
            if (clearOnNextKey) {
                mCalculatorDisplayView.setText("");
                mCalculatorDisplayView.setVisibility(View.GONE);
                clearOnNextKey = false;
            }
            // Runs before the operator logic, so a tape ending in an operator is closed by
            // checklastChar before the result is appended further down.
            if (buttonText.equals("=")) {
                mCalculatorDisplayView.setText(checklastChar(mCalculatorDisplayView.getText().toString()));
            }
            if (DIGITS.contains(buttonText)) {
                // digit was pressed
                if (userIsInTheMiddleOfTypingANumber) {
                    // A second decimal point in the same operand is dropped: with "1.5" showing,
                    // pressing "." adds nothing to either display.
                    if (!buttonText.equals(".") || !mCalculatorDisplay.getText().toString().contains(".")) {
                        mCalculatorDisplay.append(buttonText);
                        mCalculatorDisplayView.append(button.getText().toString());
                        displayEmpty = false;
                    }
                } else {
                    // A number that begins with "." gets a leading zero, so pressing "." then "5"
                    // shows 0.5 and appends "0.5" to the tape.
                    if (buttonText.equals(".")) {
                        mCalculatorDisplay.setText("0"+buttonText);
                        mCalculatorDisplayView.append("0"+buttonText);
                        displayEmpty = false;
                    }
                    else {
                        mCalculatorDisplay.setText(buttonText);
                        mCalculatorDisplayView.append(button.getText().toString());
                        displayEmpty = false;
                    }
                    // The next digit is appended instead of replacing the display.
                    userIsInTheMiddleOfTypingANumber = true;
                }
            } else {
                // operator was pressed
                if (userIsInTheMiddleOfTypingANumber) {
                    // The typed operand goes to the calculator only when the display is not empty,
                    // because parsing an empty string would throw.
                    if ((mCalculatorDisplay.getText().toString() != null)
                            && !mCalculatorDisplay.getText().toString().isEmpty()) {
                        if(!mCalculatorDisplay.getText().toString().equals(""))
                            mCalculator.setOperand(Double.parseDouble(mCalculatorDisplay.getText().toString()));
                    }
                    userIsInTheMiddleOfTypingANumber = false;
                    // "D" is the delete key: it is not written to the tape, and neither it nor "="
                    // makes the tape visible.
                    if (!buttonText.equals("D"))
                        mCalculatorDisplayView.append(button.getText().toString());
                     if (!buttonText.equals("=") && !buttonText.equals("D")) {
                         mCalculatorDisplayView.setVisibility(View.VISIBLE);
                     }

                }
                // Delete trims the tape only if the operand was not already empty, then drops the
                // last operand character and pushes the shortened value back to the calculator as
                // the operand.
                if(buttonText.equals("D")){
                    userIsInTheMiddleOfTypingANumber = true;
                    if (!displayEmpty) {
                        mCalculatorDisplayView.setText(removeLastCharView(mCalculatorDisplayView.getText().toString()));
                    }
                    mCalculatorDisplay.setText(removeLastChar(mCalculatorDisplay.getText().toString()));
                    // An operand reduced to a lone operator sign becomes "0", so the parse below
                    // always gets a number; "-5" trimmed once gives "-", which then shows 0.
                    if(mCalculatorDisplay.getText().toString().equals("-")){
                        mCalculatorDisplay.setText("0");
                  }
                    if(mCalculatorDisplay.getText().toString().equals("+")){
                        mCalculatorDisplay.setText("0");
                    }
                    if(mCalculatorDisplay.getText().toString().equals("/")){
                        mCalculatorDisplay.setText("0");
                    }
                    if(mCalculatorDisplay.getText().toString().equals("*")){
                        mCalculatorDisplay.setText("0");
                    }
                    if ((mCalculatorDisplay.getText().toString() != null)
                            && !mCalculatorDisplay.getText().toString().isEmpty()) {
                       if(!mCalculatorDisplay.getText().toString().equals(""))
                            mCalculator.setOperand(Double.parseDouble(mCalculatorDisplay
                                .getText().toString()));
                    }
                }
                else{
                    // After "=", the first arithmetic operator replaces the tape with the previous
                    // result and that operator, so the next calculation continues from it.
                    if (afterEquals && (buttonText.equals("+") || buttonText.equals("-")||buttonText.equals("*")||buttonText.equals("/"))) {
                        afterEquals = false;
                        mCalculatorDisplayView.setText(df.format((mCalculator.getResult())));
                        mCalculatorDisplayView.append(button.getText().toString());
                    }
                    // Every key other than digits and "D", including "=" and "C", goes to the
                    // calculator, and the display then shows its formatted result.
                    mCalculator.performOperation(buttonText);
                    mCalculatorDisplay.setText(df.format(mCalculator.getResult()));
                }
            }
            // Appends the result after the "=" that checklastChar or the operator branch left on
            // the tape, and arms the clear and continue flags.
            if(buttonText.equals("=")){
                mCalculatorDisplayView.append(df.format(mCalculator.getResult()));
                clearOnNextKey = true;
                afterEquals=true;
            }

            // The clear key also hides and empties the tape; the dialog code feeds the clear
            // button into CalcSet to reset the calculator whenever the active field changes.
            if(buttonText.equals("C")){
                mCalculatorDisplayView.setText("");
                mCalculatorDisplayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the caller's distributor list from the snapshot: every item when the lowercased
     * text equals the text_txt0 resource, otherwise only items whose selected flag is set;
     * notifyDataSetChanged then refreshes rows, which come from the sale list.
     */
    @SuppressLint("DefaultLocale")
    public void Checkedfilter(String textbox){
        textbox = textbox.toLowerCase(Locale.getDefault());
        // Clearing first and refilling from arraylist keeps repeated calls from stacking
        // duplicates.
        DistributorTransProductStocklist.clear();
        if (textbox.equals(context.getResources().getString(R.string.text_txt0))) {
            DistributorTransProductStocklist.addAll(arraylist);
        }
        else{
            for (DistributorTransProductStock distributorStock : arraylist)
            {
                if(distributorStock.getSelected())
                    DistributorTransProductStocklist.add(distributorStock);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false when an operator key in OPERATOR repeats the previous key; any other key, or a
     * different operator, returns true. The key is always recorded, so a third identical operator
     * press is also rejected.
     */
    public boolean checkPress(String str)
    {
        boolean ok = true;
        if (OPERATOR.contains(str))
        {
            ok = !lastPressedKey.equals(str);
        }
        lastPressedKey = str;
        return ok;
    }
    /**
     * When the tape (longer than one character) ends in an arithmetic operator, replaces that
     * operator with "+" plus the active edit's text and "=", or just "=" when no field is active.
     * Example: "12*" with the active field holding 5 becomes "12+5=".
     */
    @SuppressLint("DefaultLocale")
    public String checklastChar(String actstr) {
        String nstr = actstr;
         if (nstr != null && nstr.length() > 1){
                char lastc = nstr.charAt(nstr.length() - 1);
                if ((lastc == '+') || (lastc == '-') || (lastc == '/') ||(lastc == '*')) {
                    if (activeEdit != null) {
                        nstr = nstr.substring(0, nstr.length() - 1) + "+"+activeEdit.getText().toString()+"=";
                    } else {
                        nstr = nstr.substring(0, nstr.length() - 1) + "=";
                    }
                }
         }
        return nstr;
    }

    /**
     * Recomputes the footer from the sale list: item counts grouped by unit, the total amount
     * after any discount, and either the weight summary or the gift totals depending on
     * categoryCode. It needs the summary views and searchEdit from setTextField.
     */
    public void SetSummary() {
        int i;
        double giftQty=0, amount=0,giftAmount=0, totalAmount=0, ton_qnty=0,discountAmount=0, qnty=0;
        // qntys follows the unitCodes index; it holds a total only for units that selected items
        // use as their new unit code.
        double[] qntys = new double[unitCodes.length];
        String itemsUnits="";
        double ton_amount=0;
        for (i = 0; i < unitCodes.length; i++) {
             qntys[i] = 0.0;
        }
        // Only selected items count toward quantities, amounts and weight; gift totals use
        // select_gift on its own, so a gift on an unselected item is still counted.
        for (i = 0; i < PosProductStocklist.size(); i++) {
            if(PosProductStocklist.get(i).getSelected()) {
                // An item whose new unit code is not in unitCodes adds nothing to the per-unit
                // counts but still adds to the amount and weight.
                for (int x = 0; x < unitCodes.length; x++) {
                    if (unitCodes[x].equals(PosProductStocklist.get(i).getNewunit_code())) {
                        String qntyStr= PosProductStocklist.get(i).getQnty().replace("", "").replace(",", "");
                        qnty = utils.ConvertStringToDouble(qntyStr);
                        qntys[x] = qntys[x] + qnty;
                    }
                }
                // Commas are removed before parsing, so a stored amount such as "1,250" counts as
                // 1250.
                String amountString  =PosProductStocklist.get(i).getAmount().replace("", "").replace(",","").trim();
                amount=utils.ConvertStringToDouble(amountString);
                totalAmount=totalAmount+amount;
                // ton_amount sums the amounts of items in the text_txt_00001 category.
                if (PosProductStocklist.get(i).getCatery_code().equals(context.getResources().getString(R.string.text_txt_00001))){
                    ton_amount = ton_amount+utils.ConvertStringToDouble(amountString);
                }
                String calcQnty= PosProductStocklist.get(i).getQnty().replace("", "").replace(",", "").trim();
                qnty = utils.ConvertStringToDouble(calcQnty);
                // The cargo weight is passed as the quantity to convert, so the unit equivalence
                // scales the per-unit weight, and weight = quantity × converted weight. Example: 3
                // units with a converted weight of 25 add 75.
                double cargoWeight=GetCargoWeight(PosProductStocklist.get(i).getCode(),PosProductStocklist.get(i).getUnit_code(),utils.ConvertStringToDouble(PosProductStocklist.get(i).getCargo_weight()));
                ton_qnty=ton_qnty+(qnty*cargoWeight);
            }
            if(PosProductStocklist.get(i).getSelect_gift()){
                String giftAmountString=PosProductStocklist.get(i).getGiftamount().replace("", "").replace(",", "").trim();
                giftAmount=giftAmount+utils.ConvertStringToDouble(giftAmountString);
                String giftQntyString=PosProductStocklist.get(i).getGiftqnty().replace("", "").replace(",", "").trim();
                giftQty=giftQty+utils.ConvertStringToDouble(giftQntyString);
            }
        }
        // Builds text such as "3 b, 2.50 c": each unit with a positive total gives its total and
        // the first letter of its lowercased name, so unit names must not be empty.
        for (i=0;i<unitCodes.length;i++){
            if(qntys[i]>0){
                char ch = unitNames[i].toLowerCase(Locale.getDefault()).charAt(0);
                if(!itemsUnits.equals("")){
                    itemsUnits=itemsUnits+", ";
                }
                 // Only a fractional total gets two decimals: 2.5 prints as 2.50 and 3.0 as 3.
                 if (qntys[i] - (int) qntys[i] > 0.000) {
                    itemsUnits = itemsUnits + String.format("%,.2f", qntys[i]) + " " + ch;
                } else {
                    itemsUnits = itemsUnits + String.format("%,.0f", qntys[i]) + " " + ch;
                }
            }
        }
        // Discounts apply only when discountType equals the defstryes resource. Each row whose
        // threshold is at most the running total reduces it in turn, and discountAmount keeps only
        // the last reduction. Example: total 1000 with rows (500, 10%) and (800, 5%): 100 off
        // gives 900, then 45 off gives 855, and 45 is shown.
        if (discountType.equals(context.getResources().getString(R.string.defstryes))) {
            for (i=0;i<thresholdAmounts.length;i++){
                if (utils.ConvertStringToDouble(thresholdAmounts[i])<=totalAmount){
                    discountAmount=(totalAmount*utils.ConvertStringToDouble(discountPercents[i]))/100;
                    totalAmount=totalAmount-discountAmount;
                }
            }
        }

        String totalStr;
        // The total uses two decimals only when it has a fraction, and the discount text is added
        // only when discountAmount is positive.
        if (totalAmount - (int) totalAmount > 0.000) {
            totalStr = context.getResources().getString(R.string.dtpsa_niitdun) + " " + String.format("%,.2f", totalAmount) + "; ";
        }else{
            totalStr = context.getResources().getString(R.string.dtpsa_niitdun) + " " + String.format("%,.0f", totalAmount) + "; ";
        }
        if(discountAmount>0){
            if(discountAmount - (int) discountAmount > 0.000){
                totalStr = totalStr+" "+ context.getResources().getString(R.string.dtpsa_hun) + String.format("%,.2f", discountAmount);
            }else{
                totalStr = totalStr+" "+ context.getResources().getString(R.string.dtpsa_hun)  + String.format("%,.0f", discountAmount);
            }
        }
        summaryItemsText.setText(context.getResources().getString(R.string.dtpsad_too)+" "+itemsUnits);
        summaryTotalText.setText(totalStr);
        // The text_txt_00001 category shows total weight in kilograms; other categories show gift
        // quantity and gift amount instead.
        if (categoryCode.equals(context.getResources().getString(R.string.text_txt_00001))){
            summaryQntyText.setText("  "+context.getResources().getString(R.string.dtpsad_jin)+String.format("%,.0f", ton_qnty) + " " + context.getResources().getString(R.string.text_kg)+";");
            // The fill percentage is shown only when the session's average-ship value is positive,
            // which also keeps the division below from dividing by zero. Example: weight 1500
            // against an average of 3000 shows 50.00%.
            if (utils.ConvertStringToDouble(session.getString(context.getResources().getString(R.string.loginPrefs_average_ship),context.getResources().getString(R.string.text_txt0)))>0) {
                double percent = (ton_qnty / utils.ConvertStringToDouble(session.getString(context.getResources().getString(R.string.loginPrefs_average_ship), context.getResources().getString(R.string.text_txt1)))) * 100;
                summaryExtraText.setText(context.getResources().getString(R.string.dtpsad_tjin)  + String.format("%,.0f", utils.ConvertStringToDouble(session.getString(context.getResources().getString(R.string.loginPrefs_average_ship),context.getResources().getString(R.string.text_txt0)))) + context.getResources().getString(R.string.dtpsa_kg)+"; " + String.format("%,.2f", percent) + "%");
            }
        }else {
            summaryQntyText.setText(context.getResources().getString(R.string.dtpsad_too) + " " + String.format("%,.0f", giftQty));
            summaryExtraText.setText(context.getResources().getString(R.string.dtpsad_dun) + " " + String.format("%,.0f", giftAmount));
        }
            // Every summary refresh returns focus to the search field and empties it for the next
            // entry.
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setText("");
        }

    /**
     * Finds the scanned barcode in the sale list first, updating quantity, amount and selection
     * and moving each hit to the top. Only if nothing there matched does it add matching master
     * items at the top with the session multiplier or 1. It then refreshes the summary and rows;
     * an empty barcode does nothing.
     */
    @SuppressLint("DefaultLocale")
    public void  filter(String barcode,boolean CheckTwo)
    {
        int matchIndex =0;
        double qnty = 0, amountN=0;
        String qntyStr="0";
        if(barcode.length()>0) {
            boolean assignValue = false;
            // Each match reads the item's quantity, treating an empty value as 0 and the text
            // "null" as 1.
            for (DistributorTransProductStock pdStock : PosProductStocklist) {
                if (pdStock.getBarcode().equals(barcode)) {
                    unitPrice = utils.ConvertStringToDouble(pdStock.getNewprice());
                    if (pdStock.getQnty() != null && !pdStock.getQnty().isEmpty()) {
                        qntyStr = pdStock.getQnty();
                    }
                    if(qntyStr.equals("null")){
                        qntyStr="1";
                    }
                    qntyStr=qntyStr.replace("","").replace(",", "");
                    if (isNumeric(qntyStr)) {
                        qnty = utils.ConvertStringToDouble(qntyStr);
                    }
                    // The session multiplier is read and then reset to 1, so it applies to a
                    // single scan; later matches in the same call read 1.
                    inputQnty=session.getFloat("inputqnty", 1);
                    session.putFloat("inputqnty", 1);
                    // Only an already selected item gets its quantity raised. Example: selected
                    // with 2 and a multiplier of 3 gives 5, while a multiplier of 0.5 or 1 adds 1.
                    // An unselected item keeps its stored quantity and just becomes selected.
                    if (pdStock.getSelected()) {
                       if(inputQnty>1) {
                           qnty=qnty+inputQnty;
                       }else {
                           qnty = qnty + 1;
                       }
                    }
                    // Amount is recomputed as unit price × quantity and both are stored as Double
                    // strings such as "5.0".
                    amountN = unitPrice * qnty;
                    pdStock.setQnty(Double.toString(qnty));
                    pdStock.setAmount(String.valueOf(amountN));
                    pdStock.setSelected(true);
                    barcodeEdit.setText("");
                    matchIndex = PosProductStocklist.indexOf(pdStock);
                    // Swapping puts the matched item at index 0 and its former first item in the
                    // match's old place.
                    Collections.swap(PosProductStocklist, 0, matchIndex);
                    assignValue = true;
                }
            }

            // The master snapshot is searched only when no sale-list item carried the barcode, so
            // an existing item is never added a second time.
            if (!assignValue) {
                for (DistributorTransProductStock pdStock : arraylist) {
                    if (pdStock.getBarcode().equals(barcode)) {
                        unitPrice = utils.ConvertStringToDouble(pdStock.getNewprice());
                        // The first master match consumes the multiplier; any further matches with
                        // the same barcode get 1, because the session value was just reset.
                        inputQnty=session.getFloat("inputqnty", 1);
                        session.putFloat("inputqnty", 1);
                        if(inputQnty>1) {
                            qnty=inputQnty;
                        }else {
                            qnty = 1;
                            }
                        amountN = unitPrice*qnty;
                        pdStock.setQnty(Double.toString(qnty));
                        pdStock.setAmount(String.valueOf(amountN));
                        pdStock.setSelected(true);
                        // Inserting at index 0 puts new scans at the top of the rendered list.
                        PosProductStocklist.add(0,pdStock);
                        barcodeEdit.setText("");
                    }
                }
            }
            // SetSummary runs before notifyDataSetChanged and also clears and refocuses the search
            // field.
            SetSummary();
            notifyDataSetChanged();
        }
    }

    /**
     * Converts display text to a float: whitespace and commas are removed, "" and "." become 0,
     * and text that still fails to parse also gives 0. Example: " 1,234.5 " gives 1234.5.
     */
    @SuppressLint("DefaultLocale")
    public float ClearTxtToFloat(String a) {
        String cc = a.toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");;
        if (cc.equals(".")) {
            cc = "0";
        }
        float min_price = 0;
        if (cc.equals("")) {
            cc = "0";
        }
        if (cc.length() > 0) {
            try {
                min_price = Float.parseFloat(cc);
            } catch (Exception err) {
                min_price = 0;
            }
        }
        return min_price;
    }
    /**
     * Converts qty by the first-matching unit-equivalence factor: multiplied when the entry's type
     * equals the session's equivalence value, otherwise the factor divided by qty. Example: factor
     * 20 and qty 2 give 40 or 10. With no match, a null or empty pcode, qty is returned unchanged;
     * if several entries match, the last one wins.
     */
    public double GetCargoWeight(String pcode,String unitcode, double qty){
        double equalValue = qty;
        GetSessionData sessionData =new GetSessionData();
        if ((pcode != null) && !pcode.isEmpty()) {
            for (ProductEq pEq : eqaraylist) {
                // The stored product code is lowercased before the comparison while pcode is not,
                // so pcode matches only when passed in lower case.
                if (pEq.getProduct_code().toLowerCase(Locale.getDefault()).equals(pcode) && pEq.getUnit_code().equals(unitcode)) {
                    if (pEq.getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))){
                        equalValue= utils.ConvertStringToDouble(pEq.getQnty())*qty;
                    }
                    else{
                        equalValue=utils.ConvertStringToDouble(pEq.getQnty())/qty;
                    }
                }
            }
        }
        return equalValue;
    }
    /**
     * Gives a product's price in another unit. The first equivalence entry for the code and unit
     * returns its own positive price if set; otherwise the passed value is converted by the
     * factor. The caller passes the product price as qnty. With no match, that value comes back
     * unchanged.
     */
    @SuppressLint("DefaultLocale")
    public double GetEqPrice(String pcode, String qnty, String unitcode) {
        // Starting from the passed value means a code or unit with no equivalence entry keeps the
        // original price.
        double price = utils.ConvertStringToDouble(qnty);
        double min_price = 0;
        String mprice = context.getResources().getString(R.string.text_txt00);
        GetSessionData sessionData =new GetSessionData();
        if ((pcode != null) && !pcode.isEmpty()) {
            pcode=pcode.toLowerCase(Locale.getDefault());
            // The code is lowercased on both sides here, so the match ignores case.
            for (ProductEq pEq : eqaraylist) {
                if (pEq.getProduct_code().toLowerCase(Locale.getDefault()).equals(pcode) && pEq.getUnit_code().equals(unitcode)) {
                    if (pEq.getPrice() != null && !pEq.getPrice().isEmpty()) {
                        mprice = pEq.getPrice();
                    }
                    // Placeholder price strings equal to the text_txt_null, text_txt0, text_txt000
                    // or text_txt00 resources are all turned into text_txt00 before parsing.
                    if (context.getResources().getString(R.string.text_txt_null).equals(pEq.getPrice())) {
                        mprice = context.getResources().getString(R.string.text_txt00);
                    }
                    if (context.getResources().getString(R.string.text_txt0).equals(pEq.getPrice())) {
                        mprice = context.getResources().getString(R.string.text_txt00);
                    }
                    if (context.getResources().getString(R.string.text_txt000).equals(pEq.getPrice())) {
                        mprice = context.getResources().getString(R.string.text_txt00);
                    }
                    if (context.getResources().getString(R.string.text_txt00).equals(pEq.getPrice())) {
                        mprice = context.getResources().getString(R.string.text_txt00);
                    }
                    try {
                        min_price = utils.ConvertStringToDouble(mprice);
                    } catch (NumberFormatException nfe) {
                    }
                    // A fixed equivalence price wins; otherwise the price is derived. Example:
                    // base price 500 with factor 12 gives 6000 when the type matches the session
                    // value, or 500/12 ≈ 41.67 when it does not.
                    if (min_price > 0) {
                        price = min_price;
                    } else {
                        if (pEq.getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))){
                            price= utils.ConvertStringToDouble(pEq.getQnty())*utils.ConvertStringToDouble(qnty);
                        }
                        else{
                            price =utils.ConvertStringToDouble(qnty) /utils.ConvertStringToDouble(pEq.getQnty());
                        }
                    }
                    // Returns on the first matching entry, unlike GetCargoWeight, which keeps
                    // scanning.
                    return price;
                }
            }
        }
        return price;
    }


    /**
     * Drops one leading '0' from strings longer than one character: "05" becomes "5", "007"
     * becomes "07", and "0" or null is returned as is.
     */
    public String removeFirstChar(String s){
        String result = s;
        if ((result != null) && (result.length() > 1)) {
            if (result.charAt(0) == '0') {
                result = result.substring(1, result.length());
            }
        }
        return result;
    }

    /**
     * Drops the last character of the operand and records in displayEmpty whether anything is
     * left: "12" gives "1" with the flag false, and "1", "" or null give "" with the flag true.
     * CalcSet reads the flag on the next delete.
     */
    public String removeLastChar(String s){
        String result = s;
        if ((result != null) && (result.length() > 0)) {
            result = result.substring(0, result.length() - 1);
                displayEmpty = false;
            }
        if ((result == null) || (result.length() < 1)) {
            result = "";
            displayEmpty = true;
        }
        return result;
    }
    /**
     * Tape backspace that never deletes an operator: "12+3" becomes "12+", but "12+" is returned
     * unchanged; null or a fully trimmed string gives "".
     */
    public String removeLastCharView(String s){
        String result = s;
        if ((result != null) && (result.length() > 0)) {
            char lastc = result.charAt(result.length() - 1);
            if ((lastc != '+') && (lastc != '-') && (lastc != '/') && (lastc != '*')) {
                result = result.substring(0, result.length() - 1);
            }
            else return result;
        }
        if ((result == null) || (result.length() < 1)) {
            result = "";
        }
        return result;
    }

    /**
     * Rebuilds the caller's distributor list from the snapshot: everything when showAll is true,
     * otherwise only items whose getSelectedp equals the text_txt1 resource.
     */
    public void filterByQnty(boolean showAll) {
        DistributorTransProductStocklist.clear();
        if (showAll) {
            DistributorTransProductStocklist.addAll(arraylist);
        }
        else {
            for (DistributorTransProductStock plistItem : arraylist)
            {
                String s=plistItem.getSelectedp();
                if(s.equals(context.getResources().getString(R.string.text_txt1)))
                    DistributorTransProductStocklist.add(plistItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Supplies the footer labels, the search field and the barcode field; SetSummary and filter
     * write to these, so this must be called first.
     */
    public void setTextField(TextView txt1,TextView txt2,TextView txtqnty1,TextView txtext,EditText edit1,EditText edit2) {
        summaryItemsText = txt1;
        summaryTotalText=txt2;
        searchEdit=edit1;
        summaryQntyText=txtqnty1;
        summaryExtraText = txtext;
        barcodeEdit = edit2;
    }


    /**
     * The row count is the size of the sale list, so every change to that list needs
     * notifyDataSetChanged to show.
     */
    @Override
    public int getCount() {
        return PosProductStocklist.size();
    }

    @Override
    public DistributorTransProductStock getItem(int position) {
        return PosProductStocklist.get(position);
    }

    /**
     * The position doubles as the id, so ids move whenever filter swaps or inserts items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row's child views on the recycled view's tag so rebinding avoids findViewById.
     */
    public class ViewHolder {
        RelativeLayout giftLayout;
        TextView nameText, unitNameText, qntyText, priceText, amountText, barcodeText, lastQntyText,qntyLabelText, amountLabelText,
        giftQntyText,giftPriceText,giftAmountText;
        ImageView productImageView;
        CheckBox checkBox;
    }


    /**
     * Looks up a unit name by code, ignoring case, in parraylist; the last match wins and an
     * unknown code gives "".
     */
    public String getUnitName(String unitcode) {
        String kstr="";
        unitcode = unitcode.toLowerCase(Locale.getDefault());
        for (ProductUnit punit : parraylist) {
            if (punit.getCode().toLowerCase(Locale.getDefault()).equals(unitcode)) {
                kstr = punit.getName();
            }
        }
        return kstr;
    }
    /**
     * Binds one sale-list item to a recycled or new row, attaches the dialog that edits it and the
     * checkbox that deselects it, then sets visibility and the alternating background. Each bind
     * creates new listeners that capture this position and holder.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only new rows are inflated and have their children looked up; recycled rows reuse the
        // holder stored in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.distributor_pos_product_listview_item, null);
            holder.checkBox= view.findViewById(R.id.chk);
            holder.nameText = view.findViewById(R.id.name);
            holder.unitNameText = view.findViewById(R.id.unitnameview);
            holder.qntyText = view.findViewById(R.id.qyntview);
            holder.priceText = view.findViewById(R.id.priceview);
            holder.amountText = view.findViewById(R.id.amountview);
            holder.barcodeText = view.findViewById(R.id.pbarcode);
            holder.productImageView=view.findViewById(R.id.productimageview);
            holder.lastQntyText = view.findViewById(R.id.lastqntys);
            holder.qntyLabelText = view.findViewById(R.id.qntynameview);
            holder.amountLabelText = view.findViewById(R.id.amountnameview);
            holder.giftLayout=view.findViewById(R.id.gift_layout);
            holder.giftQntyText = view.findViewById(R.id.gift_qyntview);
            holder.giftPriceText = view.findViewById(R.id.gift_priceview);
            holder.giftAmountText = view.findViewById(R.id.gift_amountview);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameText.setText(PosProductStocklist.get(position).getName());
        unitName=getUnitName(PosProductStocklist.get(position).getNewunit_code()) ;
        // Default display strings come from resources and are replaced by the item's values when
        // those are present; the text_txt_null resource counts as missing.
        String sqnty = context.getResources().getString(R.string.text_txt00);
        String samount = context.getResources().getString(R.string.text_txt0);
        String qqnty= context.getResources().getString(R.string.text_txt1);
        String pqnty= context.getResources().getString(R.string.text_txt1);
        String mbprice= context.getResources().getString(R.string.text_txt0);
        if (PosProductStocklist.get(position).getNewprice() != null && !PosProductStocklist.get(position).getNewprice().isEmpty()) {
            sqnty = PosProductStocklist.get(position).getNewprice();
        }
        if (PosProductStocklist.get(position).getNewprice().equals(context.getResources().getString(R.string.text_txt_null))) {
            sqnty = context.getResources().getString(R.string.text_txt00);
        }
        if (PosProductStocklist.get(position).getAmount() != null && !PosProductStocklist.get(position).getAmount().isEmpty()) {
            samount = PosProductStocklist.get(position).getAmount();
        }
        if (PosProductStocklist.get(position).getAmount().equals(context.getResources().getString(R.string.text_txt_null))) {
            samount = context.getResources().getString(R.string.text_txt00);
        }
        if (PosProductStocklist.get(position).getQnty() != null && !PosProductStocklist.get(position).getQnty().isEmpty()) {
            qqnty = PosProductStocklist.get(position).getQnty();
        }
        if (PosProductStocklist.get(position).getQnty().equals(context.getResources().getString(R.string.text_txt_null))) {
            qqnty = context.getResources().getString(R.string.text_txt1);
        }
        if (PosProductStocklist.get(position).getLast_qnty() != null && !PosProductStocklist.get(position).getLast_qnty().isEmpty()) {
            pqnty = PosProductStocklist.get(position).getLast_qnty();
        }
        if (PosProductStocklist.get(position).getBase_purchase_price() != null && !PosProductStocklist.get(position).getBase_purchase_price().isEmpty()) {
            mbprice = PosProductStocklist.get(position).getBase_purchase_price();
        }
        // Quantity shows two decimals only when it has a fraction: "2.5" shows 2.50 and "3.0"
        // shows 3.
        String sqnty1 = qqnty.replace("", "").replace(",", "");
        double qnty = utils.ConvertStringToDouble(sqnty1);
        if (qnty - (int) utils.ConvertStringToDouble(sqnty1) > 0.000) {
            holder.qntyText.setText(String.format("%,.2f", qnty));
        }else{
            holder.qntyText.setText(String.format("%,.0f", qnty));
        }
        holder.unitNameText.setText(unitName);
        // Price and amount are always shown rounded to whole numbers with grouping, so 1234.6
        // shows as 1,235.
        holder.priceText.setText(String.format("%,.0f", utils.ConvertStringToDouble(sqnty)));
        holder.amountText.setText(String.format("%,.0f", utils.ConvertStringToDouble(samount)));
        String lasttext="";
        // The line under the row shows the last quantity, plus the base purchase price when the
        // discount type is the defstryes resource.
        if (discountType.equals(context.getResources().getString(R.string.defstryes))) {
            lasttext = context.getResources().getString(R.string.dtpsad_uaguulah)   + " "+ String.format("%,.0f", utils.ConvertStringToDouble(pqnty)) +" "+ context.getResources().getString(R.string.dtpsad_uooriin) + String.format("%,.0f", utils.ConvertStringToDouble(mbprice));
        } else {
            lasttext = context.getResources().getString(R.string.dtpsad_uaguulah)   + " "+ String.format("%,.0f", utils.ConvertStringToDouble(pqnty));
        }
        holder.lastQntyText.setText(lasttext);
        // The barcode line is hidden when the barcode is empty or equals the text_txt_null
        // resource.
        if (PosProductStocklist.get(position).getBarcode() != null && !PosProductStocklist.get(position).getBarcode().isEmpty()&&!PosProductStocklist.get(position).getBarcode().equals(context.getResources().getString(R.string.text_txt_null))) {
            holder.barcodeText.setText(PosProductStocklist.get(position).getBarcode());
            holder.barcodeText.setVisibility(View.VISIBLE);
        }
        else {
            holder.barcodeText.setVisibility(View.GONE);
        }
            // A product image name of "12" hides the image; any other name is loaded from the
            // folder that CreatePicfolder("p") returns, and the image stays hidden if the file is
            // missing. The bitmap is decoded again on each bind.
            if(PosProductStocklist.get(position).getProductimg().equals("12")){
                holder.productImageView.setVisibility(View.GONE);
            }else{
                String imagePath = utils.CreatePicfolder("p") + File.separator +PosProductStocklist.get(position).getProductimg().toString();
                File myFile = new File(imagePath);
                if(myFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                    holder.productImageView.setImageBitmap(myBitmap);
                    holder.productImageView.setVisibility(View.VISIBLE);
                }else{
                    holder.productImageView.setVisibility(View.GONE);
                }
            }
        holder.checkBox.setChecked(PosProductStocklist.get(position).getSelected());
        boolean isSelectGift=PosProductStocklist.get(position).getSelect_gift();
        // Gift values are shown whole-number formatted; when the gift is off, the texts are
        // cleared so a recycled row does not keep the last item's values.
        if (isSelectGift) {
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.giftQntyText.setText(String.format("%,.0f", utils.ConvertStringToDouble(PosProductStocklist.get(position).getGiftqnty())));
            holder.giftAmountText.setText(String.format("%,.0f", utils.ConvertStringToDouble(PosProductStocklist.get(position).getGiftamount())));
        }else {
            holder.giftLayout.setVisibility(View.GONE);
            holder.giftQntyText.setText("");
            holder.giftAmountText.setText("");
        }

        // Row click opens the edit dialog. Later clicks within 1000 ms of the last accepted one,
        // on any row, are ignored, which stops a double tap from opening two dialogs.
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTimeOne) < 1000) {
                    return;
                }
                lastClickTimeOne = SystemClock.elapsedRealtime();
                // The dialog cannot be cancelled by back or an outside touch, so it ends only
                // through save or close.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.change_price_view);
                String titleChangeQuantity = context.getResources().getString(R.string.dtpsad_changeqnty);
                dialog.setTitle(titleChangeQuantity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                final Button hButton = (Button) dialog.findViewById(R.id.qntylabelhasah);
                final Button nButton = (Button) dialog.findViewById(R.id.qntylabelnemeh);
                Button aButton = (Button) dialog.findViewById(R.id.viewamount);
                Button sButton = (Button) dialog.findViewById(R.id.viewqnty);

                // These shared fields now point into this dialog; listeners in an earlier dialog
                // that read them would see this dialog's views.
                qntyLayout = (RelativeLayout) dialog.findViewById(R.id.changeqntylayout);
                amountLayout = (RelativeLayout) dialog.findViewById(R.id.changeamountlayout);
                giftQntyLayout = (RelativeLayout) dialog.findViewById(R.id.changegift_qnty_layout);
                giftCheckBox= (CheckBox) dialog.findViewById(R.id.gift_checkBox);
                giftQntyEdit= (EditText)dialog.findViewById(R.id.gift_qnty);
                amountEdit = (EditText) dialog.findViewById(R.id.chamount);
                qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);

                // A fresh calculator and reset flags for each dialog: the first key clears the
                // tape, and no continue-after-equals is pending.
                clearOnNextKey=true;
                afterEquals = false;

                mCalculator=new CalculatorCalc();
                mCalculatorDisplay = dialog.findViewById(R.id.CalculatorDisplay);
                mCalculatorDisplayView = dialog.findViewById(R.id.CalculatorDisplayView);
                mCalculatorDisplayView.setVisibility(View.GONE);

                displayEmpty = false;
                df.setMinimumFractionDigits(0);
                df.setMinimumIntegerDigits(1);
                df.setMaximumIntegerDigits(12);
                // Clearing the last key means the first operator in a new dialog is never refused
                // as a repeat.
                lastPressedKey = "";

                digit0Button = (Button) dialog.findViewById(R.id.button0);
                digit1Button = (Button) dialog.findViewById(R.id.button1);
                digit2Button = (Button) dialog.findViewById(R.id.button2);
                digit3Button = (Button) dialog.findViewById(R.id.button3);
                digit4Button = (Button) dialog.findViewById(R.id.button4);
                digit5Button = (Button) dialog.findViewById(R.id.button5);
                digit6Button = (Button) dialog.findViewById(R.id.button6);
                digit7Button = (Button) dialog.findViewById(R.id.button7);
                digit8Button = (Button) dialog.findViewById(R.id.button8);
                digit9Button = (Button) dialog.findViewById(R.id.button9);
                addButton = (Button) dialog.findViewById(R.id.buttonAdd);
                subtractButton = (Button) dialog.findViewById(R.id.buttonSubtract);
                multiplyButton = (Button) dialog.findViewById(R.id.buttonMultiply);
                divideButton = (Button) dialog.findViewById(R.id.buttonDivide);
                decimalButton = (Button) dialog.findViewById(R.id.buttonDecimalPoint);
                equalsButton = (Button) dialog.findViewById(R.id.buttonEquals);
                clearButton = (Button) dialog.findViewById(R.id.buttonClear);
                deleteButton=(Button) dialog.findViewById(R.id.buttodel);
                // A selected item's amount and quantity are loaded with two decimals only when
                // they have a fraction; text that fails isNumeric after comma removal loads as
                // "1", and unselected items start empty. The watchers are added later, so this
                // preload does not trigger their recalculation.
                if (PosProductStocklist.get(position).getSelected()) {
                    String aN=PosProductStocklist.get(position).getAmount().replace("", "").replace(",", "");
                    String strAmount="1";
                    if (isNumeric(aN)){
                        double iamount = utils.ConvertStringToDouble(aN);
                        if (iamount - (int) utils.ConvertStringToDouble(aN) > 0.000)
                            strAmount = String.format("%.2f", iamount);
                        else
                            strAmount = String.format("%.0f", iamount);
                    }
                    amountEdit.setText(strAmount);
                    String sqN=PosProductStocklist.get(position).getQnty().replace("", "").replace(",", "");
                    String strNumber="1";
                    if (isNumeric(sqN)){
                        double inumber = utils.ConvertStringToDouble(sqN);
                        if (inumber - (int) utils.ConvertStringToDouble(sqN) > 0.000)
                            strNumber = String.format("%.2f",inumber );
                        else
                            strNumber = String.format("%.0f",inumber);
                    }
                    qntyEdit.setText(strNumber);
                }
                else {
                    amountEdit.setText("");
                    qntyEdit.setText("");
                }
                // The caret goes to the end, so typed input is appended.
                qntyEdit.setSelection(qntyEdit.getText().length());
                amountEdit.setSelection(amountEdit.getText().length());
                // The mode carried over from the last dialog decides which field is shown and
                // active; the hidden field is emptied so only one drives the save.
                if (isQntyMode) {
                    amountLayout.setVisibility(View.GONE);
                    qntyLayout.setVisibility(View.VISIBLE);
                    amountEdit.setText("");
                    activeEdit = qntyEdit;
                }
                else{
                    amountLayout.setVisibility(View.VISIBLE);
                    qntyLayout.setVisibility(View.GONE);
                    qntyEdit.setText("");
                    activeEdit = amountEdit;
                }

                    // Tapping a field makes it the target of calculator output and resets the
                    // calculator by passing the clear button through CalcSet.
                    qntyEdit.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onClick(View v) {
                            activeEdit = qntyEdit;
                            CalcSet(clearButton);
                        }
                    });
                amountEdit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View v) {
                        activeEdit = amountEdit;
                        CalcSet(clearButton);
                    }
                });
                giftQntyEdit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View v) {
                        activeEdit = giftQntyEdit;
                        CalcSet(clearButton);
                    }
                });

                // tAmount previews the amount and aQntyText the quantity; both start from the
                // item's stored values and unitPrice starts as the item's new price.
                final TextView tAmount = (TextView) dialog.findViewById(R.id.amount);
                final TextView aQntyText = (TextView) dialog.findViewById(R.id.aqnty);
                unitPrice = utils.ConvertStringToDouble(PosProductStocklist.get(position).getNewprice());
                String aN=PosProductStocklist.get(position).getAmount().replace("","").replace(",", "");
                tAmount.setText(String.format("%,.0f", utils.ConvertStringToDouble(aN)));
                String sqN=PosProductStocklist.get(position).getQnty().replace("", "").replace(",", "");
                aQntyText.setText(String.format("%,.2f", utils.ConvertStringToDouble(sqN)));
                // Each quantity edit recomputes the preview amount as unitPrice × quantity,
                // counting an empty field as the text_txt1 resource. Example: price 250 and
                // quantity 4 preview 1,000.
                qntyEdit.addTextChangedListener(new TextWatcher()
                {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void afterTextChanged(Editable arg0) {
                        String pincodeStr= qntyEdit.getText().toString().replace("", "").replace(",", "");
                        if (pincodeStr.equals("")) {
                            pincodeStr=context.getResources().getString(R.string.text_txt1);
                        }
                        double number = utils.ConvertStringToDouble(pincodeStr);
                        double totalAmount = unitPrice * number;
                        // An alert opens on every edit whose amount reaches the session order
                        // limit, with one billion as the limit when none is stored.
                        if(utils.ConvertStringToDouble(session.getString(context.getResources().getString(R.string.appconfig_order_limit),"1000000000"))<=totalAmount) {
                            AlertDialogManager alertDialogManager = new AlertDialogManager();
                            alertDialogManager.showAlertDialog(context, context.getResources().getString(R.string.text_ankhaar), context.getResources().getString(R.string.dtpsad_changeprice), false);
                        }
                       tAmount.setText(String.format("%,.0f", totalAmount));
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                // Each amount edit recomputes the preview quantity as amount ÷ unitPrice, giving
                // 1250 ÷ 500 = 2.50; a unitPrice of 0 makes the preview Infinity or NaN.
                amountEdit.addTextChangedListener(new TextWatcher()
                {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void afterTextChanged(Editable arg0) {
                        String pincodeStr= amountEdit.getText().toString().replace("","").replace(",", "");
                        if (pincodeStr.equals("")) {
                            pincodeStr=context.getResources().getString(R.string.text_txt1);
                        }
                        double totalAmount = utils.ConvertStringToDouble(pincodeStr);
                        double cquantity2 = totalAmount / unitPrice;
                        if(utils.ConvertStringToDouble(session.getString(context.getResources().getString(R.string.appconfig_order_limit),"1000000000"))<=totalAmount) {
                            AlertDialogManager alertDialogManager = new AlertDialogManager();
                            alertDialogManager.showAlertDialog(context, context.getResources().getString(R.string.text_ankhaar), context.getResources().getString(R.string.dtpsad_changeprice), false);
                        }
                        aQntyText.setText(String.format("%,.2f", cquantity2));
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                // Switches to amount entry: both fields are emptied and the amount field becomes
                // the calculator target. The quantity button below also resets the calculator.
                aButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View arg0) {
                        isQntyMode = false;
                            amountLayout.setVisibility(View.VISIBLE);
                            qntyLayout.setVisibility(View.GONE);
                            qntyEdit.setText("");
                            amountEdit.setText("");
                            activeEdit = amountEdit;
                    }
                });
                sButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View arg0) {
                        isQntyMode = true;
                            amountLayout.setVisibility(View.GONE);
                            qntyLayout.setVisibility(View.VISIBLE);
                            qntyEdit.setText("");
                            amountEdit.setText("");
                            activeEdit = qntyEdit;
                            CalcSet(clearButton);
                    }
                });

                // Adds 1 to the typed quantity and writes it back through String.valueOf, so "2"
                // becomes "3.0"; an empty field starts from the text_txt0 resource.
                nButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View arg0) {
                        qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);
                        String qqnty = qntyEdit.getText().toString();
                        if (qqnty.length() < 1) {
                            qqnty = context.getResources().getString(R.string.text_txt0);
                        }
                        qqnty = qqnty.replace("", "").replace(",", "");
                        double cquantity = utils.ConvertStringToDouble(qqnty);
                        cquantity = cquantity + 1;
                        qntyEdit.setText(String.valueOf(cquantity));
                        qntyEdit.setSelection(qntyEdit.getText().length());
                    }
                });
                hButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View arg0) {
                        qntyEdit = (EditText) dialog.findViewById(R.id.chqnty);
                        String qqnty = qntyEdit.getText().toString();
                        if (qqnty.length() < 1) {
                            qqnty = context.getResources().getString(R.string.text_txt0);
                        }
                        qqnty = qqnty.replace("", "").replace(",", "");
                        double cquantity = utils.ConvertStringToDouble(qqnty);
                        // Subtracts 1 only when the quantity is above 1: 3 becomes 2.0, 1 stays
                        // 1.0, and 1.5 becomes 0.5.
                        if (cquantity > 1) {
                            cquantity = cquantity - 1;
                        }
                        qntyEdit.setText(String.valueOf(cquantity));
                        qntyEdit.setSelection(qntyEdit.getText().length());
                    }
                });

                // The spinner lists unitNames in parraylist order, so its position indexes
                // unitCodes directly; it starts on the name of the item's current new unit.
                unitSpinner = (Spinner) dialog.findViewById(R.id.unticode);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, unitNames);
                unitSpinner.setAdapter(dataAdapter);
                unitName = getUnitName(PosProductStocklist.get(position).getNewunit_code());
                int spinnerPosition = dataAdapter.getPosition(unitName);
                unitSpinner.setSelection(spinnerPosition);
                unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        int unitPosition = unitSpinner.getSelectedItemPosition();
                        TextView pText = (TextView) dialog.findViewById(R.id.price);
                        TextView aText = (TextView) dialog.findViewById(R.id.amount);
                        TextView sqText = (TextView) dialog.findViewById(R.id.aqnty);
                        // The item's own unit uses its price; any other unit converts it through
                        // GetEqPrice. The result is stored right away as the item's new price,
                        // before save, and the previews are refreshed from both fields.
                        if (unitCodes[unitPosition].equals
                                (PosProductStocklist.get(position).getUnit_code())) {
                            unitPrice = utils.ConvertStringToDouble(PosProductStocklist.get(position).getPrice());
                        } else {
                            unitPrice = GetEqPrice(PosProductStocklist.get(position).getCode(), PosProductStocklist.get(position).getPrice(), unitCodes[unitPosition]);
                        }
                        String cnum=context.getResources().getString(R.string.text_txt0);
                        String ppnum=context.getResources().getString(R.string.text_txt0);
                        if(qntyEdit.getText().toString().length()>0) {
                            cnum = qntyEdit.getText().toString().replace(",", "");
                        }
                        if(amountEdit.getText().toString().length()>0) {
                            ppnum = amountEdit.getText().toString();
                        }
                        PosProductStocklist.get(position).setNewprice(String.valueOf(unitPrice));
                        pText.setText(String.format("%,.0f", unitPrice));
                        // The amount preview uses the quantity field and the quantity preview uses
                        // the amount field, so whichever field is in use gives the matching
                        // figure.
                        double totalqnty = unitPrice * utils.ConvertStringToDouble(cnum);
                        aText.setText(String.format("%,.0f", totalqnty));
                        double tamount = utils.ConvertStringToDouble(ppnum);
                        double cquantity = tamount / unitPrice;
                        sqText.setText(String.format("%,.2f", cquantity));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                // Every change to the calculator display is copied into the active field, whose
                // own watcher then updates the preview; this is how calculator keys reach the
                // item.
                mCalculatorDisplay.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if(activeEdit!=null)
                            activeEdit.setText(mCalculatorDisplay.getText().toString());
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                TextView productLabel=(TextView) dialog.findViewById(R.id.productlabel);
                productLabel.setText("\u0411\u0430\u0440\u0430\u0430\u043d\u044b \u043d\u044d\u0440: "+PosProductStocklist.get(position).getName());
                Button dgbtn = (Button) dialog.findViewById(R.id.dgsavebtn);
                // Save: first the gift amount (unitPrice × gift quantity) is stored if the gift is
                // selected, and the gift flag is kept only when that amount is positive. Then the
                // main quantity and amount are worked out from the current mode, the spinner unit
                // and price are stored, and the item is selected or, with no amount and no gift,
                // deselected with an alert.
                dgbtn.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View arg0) {
                        holder.nameText.setText(PosProductStocklist.get(position).getCode()+" "+PosProductStocklist.get(position).getName());
                        double totalAmount=0, realQnty=0;
                        String cnum = context.getResources().getString(R.string.text_txt0);
                        // The gift branch relies on select_gift, which the gift checkbox writes
                        // straight onto the item before save.
                        if (PosProductStocklist.get(position).getSelect_gift()){
                            String ppnum = giftQntyEdit.getText().toString().equals("") ? context.getResources().getString(R.string.text_txt0) : giftQntyEdit.getText().toString();
                            ppnum = ppnum.replace("", "").replace(",", "");
                            double giftqnty = utils.ConvertStringToDouble(ppnum);
                            totalAmount =unitPrice * giftqnty;
                            PosProductStocklist.get(position).setGiftamount(String.valueOf(totalAmount));
                            PosProductStocklist.get(position).setGiftqnty(String.valueOf(ppnum));

                        }
                        boolean giftsaved=false;
                        if(totalAmount>0) {
                            PosProductStocklist.get(position).setSelect_gift(true);
                            giftsaved=true;
                        } else {
                            PosProductStocklist.get(position).setSelect_gift(false);
                        }
                        String bnum2 = "";
                        // Quantity mode: amount = unitPrice × quantity. Example: "1,200" at price
                        // 3 stores quantity "1200" (the grouped "1,200" has its commas stripped
                        // when stored) and amount 3600.0.
                        if (isQntyMode) {
                            cnum = qntyEdit.getText().toString().equals("") ? context.getResources().getString(R.string.text_txt0) : qntyEdit.getText().toString();
                            cnum = cnum.replace("", "").replace(",", "");
                            double qntycnum = utils.ConvertStringToDouble(cnum);
                            double totalqnty = unitPrice * qntycnum;
                            realQnty=utils.ConvertStringToDouble(cnum);
                            if (realQnty - (int) utils.ConvertStringToDouble(cnum) > 0.000) {
                                bnum2 =String.format("%,.2f", realQnty);
                            } else {
                                bnum2 =String.format("%,.0f",realQnty);
                            }
                            totalAmount = totalqnty;
                        } else {
                            // Amount mode: quantity = amount ÷ unitPrice, kept to two decimals
                            // only when fractional. Example: amount 1250 at price 500 stores
                            // quantity "2.50" and amount 1250.0.
                            double totalqnty = amountEdit.getText().toString().equals("") ? 0 : utils.ConvertStringToDouble(amountEdit.getText().toString());
                            double realQnty1 = totalqnty / unitPrice;
                            if (realQnty1 - (int) realQnty1 > 0.000) {
                                bnum2 =String.format("%,.2f", realQnty1).replace("", "").replace(",", "");
                            } else {
                                bnum2 =String.format("%,.0f", realQnty1).replace("", "").replace(",", "");
                            }
                            totalAmount = totalqnty;
                        }
                        // The chosen spinner position gives the stored new unit code, matching the
                        // unit whose price the spinner put in unitPrice.
                        unitName = unitSpinner.getSelectedItem().toString();
                        int unitposition = unitSpinner.getSelectedItemPosition();
                        PosProductStocklist.get(position).setNewunit_code(unitCodes[unitposition]);
                        PosProductStocklist.get(position).setQnty(bnum2.replace(",", ""));
                        PosProductStocklist.get(position).setAmount(String.valueOf(totalAmount));
                        PosProductStocklist.get(position).setNewprice(String.valueOf(unitPrice));
                        // A gift alone is enough to keep the item selected even when the main
                        // amount is zero.
                        if (totalAmount > 0 ||giftsaved) {
                            PosProductStocklist.get(position).setSelected(true);
                            String qnty2 = PosProductStocklist.get(position).getQnty().replace("", "").replace(",", "");
                            double realQnty2=utils.ConvertStringToDouble(qnty2);
                            if(realQnty2 >0){
                                holder.qntyText.setVisibility(View.VISIBLE);
                                holder.amountText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no amount and no gift, the user is alerted and the item is
                            // deselected but stays in the sale list, unlike unchecking the row
                            // checkbox.
                            AlertDialogManager alertDialogManager = new AlertDialogManager();
                            alertDialogManager.showAlertDialog(context, context.getResources().getString(R.string.text_ankhaar), context.getResources().getString(R.string.dtpsad_amountnull), false);
                            PosProductStocklist.get(position).setSelected(false);
                            holder.qntyText.setVisibility(View.GONE);
                            holder.qntyLabelText.setVisibility(View.GONE);
                            holder.amountLabelText.setVisibility(View.GONE);
                            holder.amountText.setVisibility(View.GONE);
                        }
                          // Rows refresh and the dialog closes before the summary is recomputed,
                          // and the summary also clears and refocuses the search field.
                          notifyDataSetChanged();
                          dialog.dismiss();
                          SetSummary();
                    }
                });
                // the gift option is only offered for these activities
                String acitiviti1=session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity),"");
                // A text_txt_00001 category hides the gift option even for the activities above,
                // since this check runs after them.
                if (acitiviti1.equals(context.getResources().getString(R.string.dtpsa_boruulalt))||acitiviti1.equals(context.getResources().getString(R.string.text_zahilaga))){
                    giftCheckBox.setVisibility(View.VISIBLE);
                }
                else {
                   giftCheckBox.setVisibility(View.GONE);
                }
                if(categoryCode.equals(context.getResources().getString(R.string.text_txt_00001))){
                    giftCheckBox.setVisibility(View.GONE);
                }
                giftCheckBox.setChecked(PosProductStocklist.get(position).getSelect_gift());
                // Each gift quantity edit previews gift amount as unitPrice × quantity; it is
                // added before the stored gift values are loaded, so loading them replaces the
                // stored amount with this computed one.
                giftQntyEdit.addTextChangedListener(new TextWatcher()
                {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void afterTextChanged(Editable arg0) {
                        String pincodeStr= giftQntyEdit.getText().toString().replace("", "").replace(",", "");
                        if (pincodeStr.equals("")) {
                            pincodeStr=context.getResources().getString(R.string.text_txt1);
                        }
                        double number = utils.ConvertStringToDouble(pincodeStr);
                        double totalAmount = unitPrice * number;
                        TextView giftAmount= (TextView) dialog.findViewById(R.id.gift_amount);
                        giftAmount.setText(String.format("%,.0f", totalAmount));
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                TextView giftAmountTextView=(TextView) dialog.findViewById(R.id.gift_amount);
                // The gift section opens with the stored values only when the gift is selected and
                // its quantity is positive; otherwise it starts empty and hidden.
                if (PosProductStocklist.get(position).getSelect_gift()&&utils.ConvertStringToDouble(PosProductStocklist.get(position).getGiftqnty())>0){
                    giftAmountTextView.setText(PosProductStocklist.get(position).getGiftamount());
                    giftQntyEdit.setText(PosProductStocklist.get(position).getGiftqnty());
                    giftQntyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    giftAmountTextView.setText("");
                    giftQntyEdit.setText("");
                    giftQntyLayout.setVisibility(View.GONE);
                }
                // Checking the gift box shows an empty gift field and makes it the calculator
                // target; unchecking hides and clears it and returns the target to the field for
                // the current mode. Both reset the calculator.
                giftCheckBox.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        CheckBox chk=(CheckBox)v;
                        if(chk.isChecked()) {
                            giftQntyLayout.setVisibility(View.VISIBLE);
                            TextView giftAmount= (TextView) dialog.findViewById(R.id.gift_amount);
                            giftAmount.setText("");
                            giftQntyEdit.setText("");
                            activeEdit = giftQntyEdit;
                            CalcSet(clearButton);
                        }else{
                            giftQntyLayout.setVisibility(View.GONE);
                            TextView giftAmount= (TextView) dialog.findViewById(R.id.gift_amount);
                            giftAmount.setText("");
                            giftQntyEdit.setText("");
                            if(isQntyMode)
                                activeEdit =qntyEdit;
                            else
                                activeEdit =amountEdit;
                            CalcSet(clearButton);
                        }
                        // The flag is written to the item at once, so closing without saving still
                        // keeps the checkbox change.
                        PosProductStocklist.get(position).setSelect_gift(chk.isChecked());

                    }});
                Button dgclosebtn = (Button) dialog.findViewById(R.id.dgclosebtn);
                dgclosebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                // Every digit, operator, decimal, equals, clear and delete button passes itself to
                // CalcSet, which reads its label to decide the action.
                digit0Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit1Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit2Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit3Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit4Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit5Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }

                });
                digit6Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                    digit7Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            CalcSet(arg0);
                        }
                    });
                digit8Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                digit9Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                subtractButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                multiplyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                divideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                decimalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                equalsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CalcSet(arg0);
                    }
                });

                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                dialog.show();
            }
        });
        // Row checkbox: stores the new selected state and, depending on the session activity,
        // updates the gift flag. Unchecking also resets the item and removes it from the sale
        // list; either way the summary is recomputed.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckBox cb = (CheckBox) arg0;
                PosProductStocklist.get(position).setSelected(cb.isChecked());
                String acitiviti=session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity),"");
                // For the dtpsa_tugeelt activity, any click marks the item as a gift; otherwise
                // the gift flag follows the checkbox only when a gift quantity is stored.
                if (acitiviti.equals(context.getResources().getString(R.string.dtpsa_tugeelt))){
                    PosProductStocklist.get(position).setSelect_gift(true);
                }
               else if(utils.ConvertStringToDouble(PosProductStocklist.get(position).getGiftqnty())>0){
                    PosProductStocklist.get(position).setSelect_gift(cb.isChecked());
                }
                if (cb.isChecked()) {
                    holder.qntyText.setVisibility(View.VISIBLE);
                    holder.amountText.setVisibility(View.VISIBLE);
                }
                else {
                    holder.qntyText.setVisibility(View.GONE);
                    holder.qntyLabelText.setVisibility(View.GONE);
                    holder.amountLabelText.setVisibility(View.GONE);
                    holder.amountText.setVisibility(View.GONE);
                    holder.giftLayout.setVisibility(View.GONE);
                    // Unchecking resets quantity to 1 and amount to the shared unitPrice, which is
                    // the last price set by any dialog or scan, not necessarily this item's price.
                    holder.qntyText.setText("1");
                    PosProductStocklist.get(position).setQnty("1");
                    double tAmount = unitPrice * (double) 1;
                    PosProductStocklist.get(position).setAmount(String.valueOf(tAmount));
                    holder.amountText.setText(String.format("%,.0f", tAmount));
                    // The item leaves the sale list, so later rows move up one position;
                    // notifyDataSetChanged rebinds them with new listeners for their new
                    // positions.
                    PosProductStocklist.remove(position);
                    notifyDataSetChanged();
                }
                SetSummary();
            }
        });
        // Quantity and amount appear only for selected items, which keeps rebinding in line with
        // the checkbox and save handlers.
        if (PosProductStocklist.get(position).getSelected()) {
            holder.qntyText.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
        }
        else {
            holder.qntyText.setVisibility(View.GONE);
            holder.qntyLabelText.setVisibility(View.GONE);
            holder.amountLabelText.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
        }
        // Even positions get a light grey background and odd ones are transparent, so position 0
        // is grey and position 1 is clear; both cases are set because rows are recycled.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }



}
