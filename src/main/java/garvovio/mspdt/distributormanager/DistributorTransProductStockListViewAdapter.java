/*
 * Shows a distributor's product stock list, one row per product with its name, unit, quantity,
 * price, amount, stock, gift and serial fields, and a check box that marks the product as chosen.
 * Tapping a row opens a dialog with a unit spinner, quantity fields and a keypad run by CalcSet.
 * GetEqPrice, GetEqQnty and GetCargoWeight convert prices, quantities and weights between a
 * product's base unit and its other units using the rows in eqaraylist. Ticking a box updates the
 * row's flags, in some activities stores its quantity in session JSON maps through loadMap and
 * saveMap, and recomputes the totals in SetSummary, as every filter method also does.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fields mix row data, the summary views and the state of the product dialog. The dialog and
 * keypad fields are reassigned each time a row is tapped, so GetPriceCurrent, CalcSet and
 * SetLastQntySale act on the dialog opened most recently.
 */
public class DistributorTransProductStockListViewAdapter extends BaseAdapter {
    Context context;
    RelativeLayout summaryRowOne, summaryRowTwo, summaryRowThree, summaryRowFour;
    Button calcKey1, calcKey2, calcKey3, calcKey4, calcKey5, calcKey6, calcKey7, calcKey8, calcKey9, calcKey10, calcKey11, calcKey12, calcKey13, calcKey14, calcKey15, calcKey16, calcKey17, calcKey18;
    CheckBox selectAllCheckBox;
    TextView totalQntyText, totalAmountText, cargoTotalText, cargoDetailText, giftTotalText, giftDetailText;
    LayoutInflater inflater;
    /**
     * The list the ListView shows. It is the caller's own list object, not a copy, so every filter
     * method clears and refills the caller's list as well.
     */
    List<DistributorTransProductStock> DistributorTransProductStocklist;
    /**
     * Full copy of the products taken at construction. Filters rebuild the shown list from it and
     * SetSummary totals over it, so the totals include ticked products that a filter currently
     * hides.
     */
    final ArrayList<DistributorTransProductStock> arraylist;
    private final ArrayList<DistributorlanProductBrandKg> productbrandkgarraylist;
    private final ArrayList<ProductBrand> poroductbrandarraylist;
    private final ArrayList<DistributorSales> arraylistsales;
    private final ArrayList<ProductEq> eqaraylist;
    /**
     * Unit table copied from the constructor's unitCodes argument, which setUnitName searches for
     * names. It is separate from the unitCodes field, which holds the codes offered by the open
     * dialog's spinner.
     */
    final ArrayList<ProductUnit> parraylist;
    String defaultCode = "DMG";
    long lastClickTimeOne = 0;
    /**
     * lastAmount holds the last amount GetPriceCurrent computed, the dialog quantity times the
     * converted price.
     */
    double initialPrice, initialQnty, gridTotal, lastAmount, pendingValue;
    ArrayList pendingItems = new ArrayList();
    /**
     * Unit codes offered by the open dialog's spinner, rebuilt on every row tap. SetSummary sizes
     * a working array from it, and GetPriceCurrent reads the entry at currentIndex as the selected
     * unit.
     */
    ArrayList<String> unitCodes = new ArrayList<>();
    Dialog productDialog;
    Spinner unitSpinner;
    TextView mCalculatorDisplay, mCalculatorDisplayView;
    EditText priceInput, giftQntyInput, qntyInput, discountInput, extraInput;
    CommonUtilities utils;
    /**
     * currentIndex is the spinner position of the selected unit. maxDigits is read from
     * R.integer.qntyInputLength for each dialog and caps how long the keypad display may grow
     * while a number is being typed.
     */
    int currentIndex = 0, maxDigits;
    /**
     * Input whose text checklastChar splices into an expression that ends in an operator. Each row
     * tap points it at the quantity field.
     */
    EditText calcPendingInput = null;
    /**
     * lastUnitCode is rewritten, lowercased, by every setUnitName call, so after a redraw it holds
     * the unit code of the last row bound. GetPriceCurrent passes it to GetEqPrice as the current
     * unit. lastKey keeps the previous keypad label for checkPress.
     */
    String lastUnitName = "", lastUnitCode = "", priceMode = "", lastKey = "";
    /**
     * ICU significant-digit pattern with one '@' and eleven '#': at least one and at most twelve
     * significant digits, so 0 shows as "0" and 12.5 as "12.5".
     */
    DecimalFormat qntyFormat = new DecimalFormat("@###########");
    /**
     * Keypad flags. resultShown makes the next accepted key clear the expression view;
     * resultPending lets the next operator restart the view from the last result; displayEmpty,
     * set by removeLastChar, stops D from also trimming the view once the display is empty.
     */
    boolean isEnabled = true, resultShown = false, displayEmpty = false, resultPending = false, isSelectionLocked = false, isDirty = false;
    CalculatorCalc mCalculator;
    String saleType;
    String[] salesConfigNames, salesConfigValues;
    SessionManager session;
    /**
     * Keypad labels are matched with String.contains, so these strings cover each single-character
     * operator and digit label; a label of "=", "C" or "D" matches neither of them.
     */
    private static final String OPERATOR = "/*-+";
    private static final String DIGITS = "0123456789.";// Калькулятор
    /**
     * True while digit keys extend the number on the display, and false after an operator so that
     * the next digit starts a new number. It is boxed, but every assignment gives it a value, so
     * unboxing never meets null.
     */
    private Boolean userIsInTheMiddleOfTypingANumber = false;
    // State of a row's product dialog (ProductDialogClickListener): the keypad's flags and typed
    // value, the chosen unit's rate and the quantity that the amount gives back.
    boolean newNumber, calcPending, formatResult, stripCommas;
    int addcount, cursorOffset;
    double getQtyId = 1;
    String displayValue = "", setQnty = "", inv_unitRate = "";
    ArrayList<ViewHolder> holders = new ArrayList<>();
    /**
     * Every list argument is copied except DistributorTransProductStocklist, which is kept by
     * reference so that filtering changes the caller's list. The copied lists are not affected
     * when the caller later changes its own lists.
     */
    public DistributorTransProductStockListViewAdapter(Context context,
                                                       List<DistributorTransProductStock> DistributorTransProductStocklist,
                                                       List<ProductUnit> unitCodes,
                                                       List<ProductEq> eqaraylist,
                                                       List<DistributorSales> arraylistsales,
                                                       String saleType,
                                                       List<DistributorlanProductBrandKg> productbrandkgarraylist,
                                                       List<ProductBrand> poroductbrandarraylist,
                                                       String priceMode, double initialPrice, double initialQnty) {
        this.context = context;
        this.DistributorTransProductStocklist = DistributorTransProductStocklist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(DistributorTransProductStocklist);
        this.saleType = saleType;
        this.priceMode = priceMode;
        this.parraylist = new ArrayList<>();
        this.parraylist.addAll(unitCodes);
        this.productbrandkgarraylist = new ArrayList<>();
        this.productbrandkgarraylist.addAll(productbrandkgarraylist);
        this.poroductbrandarraylist = new ArrayList<>();
        this.poroductbrandarraylist.addAll(poroductbrandarraylist);
        this.arraylistsales = new ArrayList<>();
        this.arraylistsales.addAll(arraylistsales);
        this.salesConfigNames = new String[this.arraylistsales.size()];
        this.salesConfigValues = new String[this.arraylistsales.size()];
        // salesConfigNames and salesConfigValues run parallel to arraylistsales, index by index. A
        // row whose code equals R.string.dtpsa_hung gives its config name as a discount threshold
        // and its config value as a percentage. Any other row gets the threshold 1000000000 and
        // the value of R.string.text_txt0.
        for (int i = 0; i < this.arraylistsales.size(); i++) {
            if(this.arraylistsales.get(i).getCode().equals(this.context.getResources().getString(R.string.dtpsa_hung))){
                this.salesConfigNames[i] = this.arraylistsales.get(i).getConfig_name();
                this.salesConfigValues[i] = this.arraylistsales.get(i).getConfig_value();
            } else {
                this.salesConfigNames[i] = "1000000000";
                this.salesConfigValues[i] = this.context.getResources().getString(R.string.text_txt0);
            }
        }
        this.eqaraylist = new ArrayList<>();
        this.eqaraylist.addAll(eqaraylist);
        // Locale.setDefault changes the default for the whole process, not only for this adapter.
        // The toLowerCase calls in filter and setUnitName then use this locale.
        final Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        this.initialPrice = initialPrice;
        this.initialQnty = initialQnty;
        // The session is fetched under the preference name in R.string.session_PREF_NAME. getView,
        // the check-box handler and loadMap/saveMap read their settings and stored maps through
        // it.
        session = SessionManager.getInstance(this.context , this.context.getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();
    }

    // Load a string map stored as JSON in the session
    final HashMap<String, String> loadMap(String key) {
        HashMap<String, String> outputMap = new HashMap<>();
        try {
            if (session.getString(key, "") != null && !session.getString(key, "").equals("")) {
                String jsonString = session.getString(key, new JSONObject().toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String mapKey = keysItr.next();
                    outputMap.put(mapKey, (String) jsonObject.get(mapKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    // Store a string map as JSON in the session
    final void saveMap(String key, HashMap<String, String> inputMap) {
        if (session.getString(key, "") != null) {
            String jsonString = new JSONObject(inputMap).toString();
            session.putString(key, "");
            session.putString(key, jsonString);
        }
    }

    @Override
    public int getCount() {
        return DistributorTransProductStocklist.size();
    }

    @Override
    public DistributorTransProductStock getItem(int position) {
        return DistributorTransProductStocklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever a filter rebuilds the list.
        return position;
    }

    /**
     * Holds a row's child views in the row view's tag, so a recycled row skips the findViewById
     * calls. The position, counter and flag fields are not filled in getView.
     */
    public class ViewHolder {
        TextView nameText, unitNameText, qntyText, priceText, amountText, lastQntyText, qntyLabel, amountLabel, barcodeText, serialText, serialLabel, giftQntyText, giftPriceText, giftAmountText;
        ImageView productImage;
        CheckBox selectCheck;
        RelativeLayout giftLayout;
        // The row's position, counter views and flags, which ProductDialogClickListener reads.
        int position;
        TextView count_price, count_amount;
        boolean showCounter, detailsVisible, giftSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches its views. A recycled row reuses the cached
        // holder, so every value below must be set again for the new position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.distributor_product_listview_item,
                    null);
            // Locate the TextViews in listview_item.xml
            holder.selectCheck = (CheckBox) convertView.findViewById(R.id.chk);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.unitNameText = (TextView) convertView.findViewById(R.id.unitnameview);
            holder.qntyText = (TextView) convertView.findViewById(R.id.qyntview);
            holder.priceText = (TextView) convertView.findViewById(R.id.priceview);
            holder.amountText = (TextView) convertView.findViewById(R.id.amountview);
            holder.barcodeText = (TextView) convertView.findViewById(R.id.pbarcode);
            holder.productImage = (ImageView) convertView.findViewById(R.id.productimageview);
            holder.lastQntyText = (TextView) convertView.findViewById(R.id.lastqntys);
            holder.serialText = (TextView) convertView.findViewById(R.id.productserials);
            holder.serialLabel = (TextView) convertView.findViewById(R.id.productserialslabel);
            holder.qntyLabel = (TextView) convertView.findViewById(R.id.qntynameview);
            holder.amountLabel = (TextView) convertView.findViewById(R.id.amountnameview);
            holder.giftLayout = (RelativeLayout)convertView.findViewById(R.id.gift_layout);
            holder.giftQntyText = (TextView) convertView.findViewById(R.id.gift_qyntview);
            holder.giftPriceText = (TextView) convertView.findViewById(R.id.gift_priceview);
            holder.giftAmountText = (TextView) convertView.findViewById(R.id.gift_amountview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set the results into TextViews
        holder.nameText.setText(DistributorTransProductStocklist.get(position).getName());
        // Set Unit Name
        lastUnitName = setUnitName(DistributorTransProductStocklist.get(position).getNewunit_code());
        holder.unitNameText.setText(lastUnitName);
        // Row strings are parsed with utils.ConvertStringToDouble and shown with
        // utils.SetFormatView. The dialog uses the same pairing for its numbers.
        holder.qntyText.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getQnty())));
        holder.priceText.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getNewprice())));
        holder.amountText.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getAmount())));
        // When saleType equals R.string.defstryes, the base purchase price is shown as well. In
        // both branches the stock quantity appears only when the last-quantity setting equals
        // R.string.dtpsa_tiim. That is also its default, so an unset setting shows it.
        if(saleType.equals(context.getResources().getString(R.string.defstryes))){
            if(session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransStockLastQntyView), context.getResources().getString(R.string.dtpsa_tiim)).equals(context.getResources().getString(R.string.dtpsa_tiim))){
                holder.lastQntyText.setText(context.getResources().getString(R.string.dtpsad_uaguulah)+" "+utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getLast_qnty()))+" "+context.getResources().getString(R.string.dtpsad_uooriin)+utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getBase_purchase_price())));
            } else {
                holder.lastQntyText.setText(context.getResources().getString(R.string.dtpsad_uooriin)+utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getBase_purchase_price())));
            }
        } else {
            if(session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransStockLastQntyView), context.getResources().getString(R.string.dtpsa_tiim)).equals(context.getResources().getString(R.string.dtpsa_tiim))){
                holder.lastQntyText.setText(context.getResources().getString(R.string.dtpsad_uaguulah)+" "+utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getLast_qnty())));
            } else {
                holder.lastQntyText.setText("");
            }
        }
        // Set serials
        if((session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_boruulalt)) ||
                session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_tugeelt))) &&
                        session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), context.getResources().getString(R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_tiim))){
                // Serial fields appear only in the activities named by R.string.dtpsa_boruulalt
                // and R.string.dtpsa_tugeelt, and only while the serial-register setting equals
                // R.string.dtpsa_tiim. Its default is R.string.dtpsa_uguij, so an unset setting
                // hides them.
                holder.serialText.setVisibility(View.VISIBLE);
                holder.serialLabel.setVisibility(View.VISIBLE);
            holder.serialText.setText(DistributorTransProductStocklist.get(position).getSerial());
        } else {
                holder.serialText.setVisibility(View.GONE);
                holder.serialLabel.setVisibility(View.GONE);
        }
        // Set Barcode
        if (DistributorTransProductStocklist.get(position).getBarcode() != null && !DistributorTransProductStocklist.get(position).getBarcode().isEmpty() && !DistributorTransProductStocklist.get(position).getBarcode().equals(context.getResources().getString(R.string.text_txt_null))) {
            // The barcode is hidden when it is null, empty or equal to the text of
            // R.string.text_txt_null.
            holder.barcodeText.setText(DistributorTransProductStocklist.get(position).getBarcode());
            holder.barcodeText.setVisibility(View.VISIBLE);
        } else {
            holder.barcodeText.setVisibility(View.GONE);
        }
        // Set Image
        if (DistributorTransProductStocklist.get(position).getProductimg().equals("")) {
            holder.productImage.setVisibility(View.GONE);
        } else {
            String path = utils.CreatePicfolder("p");
            String imgpath = path + File.separator + DistributorTransProductStocklist.get(position).getProductimg().toString();
            File picFile = new File(imgpath);
            if (picFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgpath);
                holder.productImage.setImageBitmap(myBitmap);
                holder.productImage.setVisibility(View.VISIBLE);
            } else {
                holder.productImage.setVisibility(View.GONE);
            }
        }
        // Each state below is set in both branches because a recycled row would otherwise keep the
        // previous product's check mark, gift block and visibility.
        holder.selectCheck.setChecked(DistributorTransProductStocklist.get(position).getSelected());

        // The gift block follows getSelect_gift, not the check box. When it is hidden, its texts
        // are cleared as well.
        if(DistributorTransProductStocklist.get(position).getSelect_gift()){
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.giftQntyText.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getGiftqnty())));
            holder.giftAmountText.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getGiftamount())));
        }else {
            holder.giftLayout.setVisibility(View.GONE);
            holder.giftQntyText.setText("");
            holder.giftAmountText.setText("");
        }
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the product image viewer
                Intent intent = new Intent(context, ProductImgViewPagerActivity.class);
                // The viewer gets the product code under "imgs", plus the name, the cargo weight
                // and "from_type" set to "stocklist".
                intent.putExtra("imgs", DistributorTransProductStocklist.get(position).getCode());
                intent.putExtra("name", DistributorTransProductStocklist.get(position).getName());
                intent.putExtra("cargo_w", DistributorTransProductStocklist.get(position).getCargo_weight());
                intent.putExtra("from_type", "stocklist");
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });

        // A new listener is attached on every bind and replaces the one a recycled view carried,
        // so position always names this row. It is an anonymous subclass of
        // ProductRowClickListener, and the dialog listeners below receive this instance.
        convertView.setOnClickListener(new ProductRowClickListener(this, position, holder) {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                String pSelectedUnitCode = DistributorTransProductStocklist.get(position).getNewunit_code();
                alertDialogBuilder.setView(R.layout.product_dialog_layout);
                unitCodes = new ArrayList();
                // The product's base unit is offered first
                unitCodes.add(DistributorTransProductStocklist.get(position).getMain_unit_code());
                // Example with base unit A and equivalence rows for units B and C: a row in A
                // offers A, B and C; a row in B offers A and B, with B added once for each
                // equivalence row that matches it.
                for (int i = 0; i < eqaraylist.size(); i++) {
                    if(!DistributorTransProductStocklist.get(position).getNewunit_code().equals(DistributorTransProductStocklist.get(position).getMain_unit_code())){
                        if(eqaraylist.get(i).getProduct_code().equals(DistributorTransProductStocklist.get(position).getCode()) && eqaraylist.get(i).getBase_unit().equals(DistributorTransProductStocklist.get(position).getMain_unit_code())
                                && eqaraylist.get(i).getUnit_code().equals(DistributorTransProductStocklist.get(position).getNewunit_code())){
                            unitCodes.add(DistributorTransProductStocklist.get(position).getNewunit_code());
                        }
                    } else {
                        // When the current unit is the base unit, offer all equivalent units of the product
                        if(eqaraylist.get(i).getProduct_code().equals(DistributorTransProductStocklist.get(position).getCode()) && eqaraylist.get(i).getBase_unit().equals(DistributorTransProductStocklist.get(position).getMain_unit_code())){
                            unitCodes.add(eqaraylist.get(i).getUnit_code());
                        }
                    }
                }
                // The buttons get null listeners here and real ones after show(). getButton
                // returns them only once the dialog is shown, and replacing the listener this way
                // keeps the dialog from closing on every tap.
                alertDialogBuilder.setPositiveButton("Ok", null);
                alertDialogBuilder.setNegativeButton(R.string.text_cancel_dialog, null);
                productDialog = alertDialogBuilder.create();
                // show() must come before the findViewById calls below, because the dialog's
                // content views exist only after it is shown.
                productDialog.show();
                // Labels of the calculator keys
                calcKey1 = (Button) productDialog.findViewById(R.id.calcKey1);
                // CalcSet decides what a key does from its label, not its id. Changing a label
                // here therefore changes that key's behavior, and SetLastQntySale relies on
                // calcKey17 being "D".
                calcKey1.setText("7");
                calcKey2 = (Button) productDialog.findViewById(R.id.calcKey2);
                calcKey2.setText("8");
                calcKey3 = (Button) productDialog.findViewById(R.id.calcKey3);
                calcKey3.setText("9");
                calcKey4 = (Button) productDialog.findViewById(R.id.calcKey4);
                calcKey4.setText("*");
                calcKey5 = (Button) productDialog.findViewById(R.id.calcKey5);
                calcKey5.setText("4");
                calcKey6 = (Button) productDialog.findViewById(R.id.calcKey6);
                calcKey6.setText("5");
                calcKey7 = (Button) productDialog.findViewById(R.id.calcKey7);
                calcKey7.setText("6");
                calcKey8 = (Button) productDialog.findViewById(R.id.calcKey8);
                calcKey8.setText("-");
                calcKey9 = (Button) productDialog.findViewById(R.id.calcKey9);
                calcKey9.setText("1");
                calcKey10 = (Button) productDialog.findViewById(R.id.calcKey10);
                calcKey10.setText("2");
                calcKey11 = (Button) productDialog.findViewById(R.id.calcKey11);
                calcKey11.setText("3");
                calcKey12 = (Button) productDialog.findViewById(R.id.calcKey12);
                calcKey12.setText("+");
                calcKey13 = (Button) productDialog.findViewById(R.id.calcKey13);
                calcKey13.setText(".");
                calcKey14 = (Button) productDialog.findViewById(R.id.calcKey14);
                calcKey14.setText("0");
                calcKey15 = (Button) productDialog.findViewById(R.id.calcKey15);
                calcKey15.setText("C");
                calcKey16 = (Button) productDialog.findViewById(R.id.calcKey16);
                calcKey16.setText("/");
                calcKey17 = (Button) productDialog.findViewById(R.id.calcKey17);
                calcKey17.setText("D");
                calcKey18 = (Button) productDialog.findViewById(R.id.calcKey18);
                calcKey18.setText("=");
                mCalculatorDisplay = (TextView) productDialog.findViewById(R.id.calcDisplay);
                mCalculatorDisplayView = (TextView) productDialog.findViewById(R.id.calcDisplayView);
                priceInput = (EditText) productDialog.findViewById(R.id.price);
                // The dialog starts from the row's stored price and quantity.
                priceInput.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getNewprice())));
                unitSpinner = (Spinner) productDialog.findViewById(R.id.unitmiyag);
                qntyInput = (EditText) productDialog.findViewById(R.id.aqnty);
                qntyInput.setText(utils.SetFormatView(utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getQnty())));
                giftQntyInput = (EditText) productDialog.findViewById(R.id.gift_aqnty);
                // The gift box and the serial field are read by ConfirmClickListener on OK.
                selectAllCheckBox = (CheckBox) productDialog.findViewById(R.id.gift_checkBox);
                extraInput = (EditText) productDialog.findViewById(R.id.invserialnumber);
                maxDigits = context.getResources().getInteger(R.integer.qntyInputLength);
                // A new calculator is made for each dialog. The typing and result flags and
                // lastKey are fields, so they are reset here for the new dialog.
                mCalculator = new CalculatorCalc();
                userIsInTheMiddleOfTypingANumber = false;
                resultShown = false;
                resultPending = false;
                lastKey = "";
                // The display starts from the new calculator's getResult, formatted with
                // qntyFormat. After that the calculator's operand is set to 0.
                mCalculatorDisplay.setText(qntyFormat.format(mCalculator.getResult()));
                mCalculator.setOperand(0d);
                currentIndex = 0;
                // currentIndex stays 0, the base unit, when the row's unit code is not found in
                // the list.
                for (int i = 0; i < unitCodes.size(); i++) {
                    if (unitCodes.get(i).toString().equals(pSelectedUnitCode)) {
                        currentIndex = i;
                        break;
                    }
                }
                ArrayAdapter unitsAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, unitCodes);
                unitsAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                unitSpinner.setAdapter(unitsAdapter);
                unitSpinner.setSelection(currentIndex);
                // Disable change unit selection
                if (!saleType.equals(context.getResources().getString(R.string.defstryes))) {
                    // Consuming every touch keeps the spinner from opening. The unit therefore
                    // stays fixed unless saleType equals R.string.defstryes.
                    unitSpinner.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View touchedView, MotionEvent event) {
                            return true;
                        }
                    });
                }
                // The price cannot be edited here. It changes only when code such as
                // GetPriceCurrent writes it.
                priceInput.setEnabled(false);
                // The spinner already stands on currentIndex, so its initial selection report
                // changes nothing; only a real unit change reprices the row.
                unitSpinner.setOnItemSelectedListener(new ProductDialogUnitSelectedListener(this));
                calcKey1.setOnClickListener(new ProductDialogCalcKey1Listener(this));
                calcKey2.setOnClickListener(new ProductDialogCalcKey2Listener(this));
                calcKey3.setOnClickListener(new ProductDialogCalcKey3Listener(this));
                calcKey4.setOnClickListener(new ProductDialogCalcKey4Listener(this));
                calcKey5.setOnClickListener(new ProductDialogCalcKey5Listener(this));
                calcKey6.setOnClickListener(new ProductDialogCalcKey6Listener(this));
                calcKey7.setOnClickListener(new ProductDialogCalcKey7Listener(this));
                calcKey8.setOnClickListener(new ProductDialogCalcKey8Listener(this));
                calcKey9.setOnClickListener(new ProductDialogCalcKey9Listener(this));
                calcKey10.setOnClickListener(new ProductDialogCalcKey10Listener(this));
                calcKey11.setOnClickListener(new ProductDialogCalcKey11Listener(this));
                calcKey12.setOnClickListener(new ProductDialogCalcKey12Listener(this));
                calcKey13.setOnClickListener(new ProductDialogCalcKey13Listener(this));
                calcKey14.setOnClickListener(new ProductDialogCalcKey14Listener(this));
                calcKey15.setOnClickListener(new ProductDialogCalcKey15Listener(this));
                calcKey16.setOnClickListener(new ProductDialogCalcKey16Listener(this));
                calcKey17.setOnClickListener(new ProductDialogCalcKey17Listener(this));
                calcKey18.setOnClickListener(new ProductDialogCalcKey18Listener(this));
                // The keypad's result goes into the quantity until the gift field is tapped.
                calcPendingInput = qntyInput;
                mCalculatorDisplay.addTextChangedListener(new ProductDialogCalcDisplayWatcher(this));
                qntyInput.setOnClickListener(new ProductDialogQntyClickListener(this));
                giftQntyInput.setOnClickListener(new ProductDialogGiftQntyClickListener(this));
                qntyInput.addTextChangedListener(new ProductDialogQntyWatcher(this));
                giftQntyInput.addTextChangedListener(new ProductDialogGiftQntyWatcher(this));
                // These lookups succeed only because show() has already run.
                Button diaBtn = ((AlertDialog) productDialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                diaBtn.setOnClickListener(new ProductDialogCancelListener(this));
                Button diaBtnok = ((AlertDialog) productDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                diaBtnok.setOnClickListener(new ConfirmClickListener(this));
            }
        });
        // The quantity and amount fields are shown only for selected rows.
        if (DistributorTransProductStocklist.get(position).getSelected()) {
            holder.qntyText.setVisibility(View.VISIBLE);
            holder.qntyLabel.setVisibility(View.VISIBLE);
            holder.amountLabel.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
        } else {
            holder.qntyText.setVisibility(View.GONE);
            holder.qntyLabel.setVisibility(View.GONE);
            holder.amountLabel.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
        }

        // Select the check box
        holder.selectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives after the box has toggled, so cb.isChecked() gives the new
                // state. The amounts are read from the row's stored strings, not from the dialog.
                CheckBox cb = (CheckBox) v;
                double amountNew = utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getAmount());
                double giftqntyNew = utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getGiftqnty());
                double giftamountNew = utils.ConvertStringToDouble(DistributorTransProductStocklist.get(position).getGiftamount());
                if (cb.isChecked()) {
                    // Quantity and amount are shown only when the row has a positive amount or
                    // gift amount. The gift block also needs a positive gift amount.
                    if(amountNew > 0.0 || giftamountNew > 0.0){
                        holder.qntyText.setVisibility(View.VISIBLE);
                        holder.qntyLabel.setVisibility(View.VISIBLE);
                        holder.amountLabel.setVisibility(View.VISIBLE);
                        holder.amountText.setVisibility(View.VISIBLE);
                        if(giftamountNew > 0.0){
                            holder.giftLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    //Сонголтыг хэрхэн хadgalah
                        if(!session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_tugeelt)) &&
                                !session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_butsaalt))){
                            // Outside the activities named by R.string.dtpsa_tugeelt and
                            // R.string.dtpsa_butsaalt, the choice is kept in session maps keyed by
                            // product code: the quantity under session_KEY_IS_savedatatrans and
                            // the unit code under session_KEY_IS_savedatatrans1. Each map is
                            // loaded, changed and written back whole.
                            HashMap<String, String> qnty =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans));
                            HashMap<String, String> unit_code =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans1));
                            if(qnty.containsKey(DistributorTransProductStocklist.get(position).getCode())){
                                qnty.remove(DistributorTransProductStocklist.get(position).getCode());
                                unit_code.remove(DistributorTransProductStocklist.get(position).getCode());
                            }
                            qnty.put(DistributorTransProductStocklist.get(position).getCode(),DistributorTransProductStocklist.get(position).getQnty());
                            unit_code.put(DistributorTransProductStocklist.get(position).getCode(),DistributorTransProductStocklist.get(position).getNewunit_code());
                            saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans),qnty);
                            saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans1),unit_code);
                            // Gift
                            if(giftamountNew > 0.0){
                                // The gift quantity goes into a third map under
                                // session_KEY_IS_savedatatransgift, and only when the gift amount
                                // is positive.
                                HashMap<String, String> giftqnty =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatransgift));
                                if(giftqnty.containsKey(DistributorTransProductStocklist.get(position).getCode())){
                                    giftqnty.remove(DistributorTransProductStocklist.get(position).getCode());
                                }
                                giftqnty.put(DistributorTransProductStocklist.get(position).getCode(),DistributorTransProductStocklist.get(position).getGiftqnty());
                                saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatransgift),giftqnty);
                            }
                        }
                } else {
                    // Unticking hides the quantity, amount and gift views.
                    holder.qntyText.setVisibility(View.GONE);
                    holder.qntyLabel.setVisibility(View.GONE);
                    holder.amountLabel.setVisibility(View.GONE);
                    holder.amountText.setVisibility(View.GONE);
                    holder.giftLayout.setVisibility(View.GONE);
                    //Сонголтыг хэрхэн хadgalah
                    if(!session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_tugeelt)) &&
                            !session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_butsaalt))){
                        // Unticking removes the product's entries from the quantity and unit maps.
                        // Its gift entry is removed only when the row's gift quantity is positive.
                        HashMap<String, String> qnty =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans));
                        HashMap<String, String> unit_code =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans1));
                        if(qnty.containsKey(DistributorTransProductStocklist.get(position).getCode())){
                            qnty.remove(DistributorTransProductStocklist.get(position).getCode());
                            unit_code.remove(DistributorTransProductStocklist.get(position).getCode());
                        }
                        saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans),qnty);
                        saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatrans1),unit_code);
                        // Gift
                        if(giftqntyNew > 0.0){
                            HashMap<String, String> giftqnty =loadMap(context.getResources().getString(R.string.session_KEY_IS_savedatatransgift));
                            if(giftqnty.containsKey(DistributorTransProductStocklist.get(position).getCode())){
                                giftqnty.remove(DistributorTransProductStocklist.get(position).getCode());
                            }
                            saveMap(context.getResources().getString(R.string.session_KEY_IS_savedatatransgift),giftqnty);
                        }
                    }
                }
                // A row with neither an amount nor a gift amount is never marked selected. Its box
                // is unticked again and getSelected keeps its earlier value.
                if(amountNew > 0.0 || giftamountNew > 0.0) {
                    DistributorTransProductStocklist.get(position)
                            .setSelected(cb.isChecked());
                } else {
                    cb.setChecked(false);
                    holder.qntyText.setVisibility(View.GONE);
                    holder.qntyLabel.setVisibility(View.GONE);
                    holder.amountLabel.setVisibility(View.GONE);
                    holder.amountText.setVisibility(View.GONE);
                }

                // In the activity named by R.string.dtpsa_tugeelt, the gift flag is always set.
                // Elsewhere it follows the box, but only for rows with a positive gift quantity.
                if(session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_tugeelt))){
                    DistributorTransProductStocklist.get(position)
                            .setSelect_gift(true);
                } else {
                    if(giftqntyNew > 0.0){
                        DistributorTransProductStocklist.get(position)
                                .setSelect_gift(cb.isChecked());
                    }
                }
                // In the two activities named here, with the serial-register setting on, a tap
                // always ends with the box cleared and the row unselected, whatever the branches
                // above did.
                if(session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_boruulalt)) ||
                session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(context.getResources().getString(R.string.dtpsa_tugeelt))){
                    if(session.getString(context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), context.getResources().getString(R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_tiim))){
                        cb.setChecked(false);
                        DistributorTransProductStocklist.get(position).setSelected(false);
                        holder.qntyText.setVisibility(View.GONE);
                        holder.qntyLabel.setVisibility(View.GONE);
                        holder.amountLabel.setVisibility(View.GONE);
                        holder.amountText.setVisibility(View.GONE);
                    }
                }
                // Totals are recomputed after every tap, so the summary matches the new selection.
                SetSummary();
            }
        });

        // Set odd and even row colour
        if (position % 2 == 1) {
            convertView.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);

        }
        return convertView;
    }

    // Filter products by name, code or barcode
    public void filter(String charText, boolean showAll) {
        // Substring match on name, code or barcode, case-insensitive under the default locale set
        // in the constructor. Empty text keeps every product. With showAll false, only products whose
        // getSelectedp equals R.string.text_txt1 are kept. The list is rebuilt from arraylist each
        // time, so filters do not stack.
        charText = charText.toLowerCase();
        // Clearing changes the caller's list, because the adapter shares that object.
        DistributorTransProductStocklist.clear();
        if (charText.length() == 0) {
            for (DistributorTransProductStock post : arraylist) {
                if(showAll){
                    DistributorTransProductStocklist.add(post);
                } else {
                    if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                        DistributorTransProductStocklist.add(post);
                    }
                }
            }
        } else {
            for (DistributorTransProductStock post : arraylist) {
                boolean addItem = false;
                // toLowerCase() with no argument also uses the default locale, so name, code and
                // barcode are all compared under the locale the constructor set. A null barcode is
                // skipped, but the name and code must not be null.
                if (post.getName().toLowerCase()
                        .contains(charText)) {
                    addItem = true;
                } else if(post.getCode().toLowerCase(Locale.getDefault())
                        .contains(charText)){
                    addItem = true;
                } else if(post.getBarcode() != null && post.getBarcode().toLowerCase(Locale.getDefault())
                        .contains(charText)){
                    addItem = true;
                }
                if (addItem) {
                    if(showAll){
                        DistributorTransProductStocklist.add(post);
                    } else {
                        if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                            DistributorTransProductStocklist.add(post);
                        }
                    }
                }
            }
        }
        SetSummary();
        notifyDataSetChanged();
    }
    // Set summary values get listview value and set total quantity total amount, total cargo weight
    public void SetSummary() {
        // The brand sums live in productbrandkgarraylist's own fields. They are reset to 0 first
        // so that each call does not add onto the previous one.
        double totalQnty = 0, totalAmount = 0, totalCargoWeight = 0, totalGiftQnty = 0, totalGiftAmount = 0;
        double OneCurQnty[] = new double[unitCodes.size()];
        for (int i = 0; i < unitCodes.size(); i++) {
            OneCurQnty[i] = 0;
        }
        for (int i = 0; i < productbrandkgarraylist.size(); i++) {
            productbrandkgarraylist.get(i).setSumamount(0);
            productbrandkgarraylist.get(i).setSumcargo_weight(0);
        }
        double OneAmount = 0;
        double OneCargo_weight = 0;
        // Quantities in different units are added together as they are. Cargo weight is converted
        // for each row through GetCargoWeight. Gift totals depend only on getSelect_gift, not on
        // getSelected.
        for (int i = 0; i < arraylist.size(); i++) {
            if (arraylist.get(i).getSelected()) {
                totalQnty = totalQnty + utils.ConvertStringToDouble(arraylist.get(i).getQnty());
                totalAmount = totalAmount + utils.ConvertStringToDouble(arraylist.get(i).getAmount());
                for (int j = 0; j < productbrandkgarraylist.size(); j++) {
                    if (arraylist.get(i).getBrand_code().equals(productbrandkgarraylist.get(j).getBrand_code())) {
                        OneAmount = productbrandkgarraylist.get(j).getSumamount() + utils.ConvertStringToDouble(arraylist.get(i).getAmount());
                        productbrandkgarraylist.get(j).setSumamount(OneAmount);

                        // Example: cargo weight 0.5 per base unit, a matching equivalence row of
                        // qnty 12 for the row's unit and a quantity of 3 give 3 × 12 × 0.5 = 18.
                        // That amount is added both to the brand's sum and to totalCargoWeight.
                        OneCargo_weight = utils.ConvertStringToDouble(arraylist.get(i).getQnty()) * GetCargoWeight(arraylist.get(i).getCode(), arraylist.get(i).getNewunit_code(), utils.ConvertStringToDouble(arraylist.get(i).getCargo_weight()), arraylist.get(i).getMain_unit_code(), arraylist.get(i).getNewunit_code());
                        OneCargo_weight = productbrandkgarraylist.get(j).getSumcargo_weight() + OneCargo_weight;
                        productbrandkgarraylist.get(j).setSumcargo_weight(OneCargo_weight);
                    }
                }
                totalCargoWeight = totalCargoWeight + (utils.ConvertStringToDouble(arraylist.get(i).getQnty()) * GetCargoWeight(arraylist.get(i).getCode(), arraylist.get(i).getNewunit_code(), utils.ConvertStringToDouble(arraylist.get(i).getCargo_weight()), arraylist.get(i).getMain_unit_code(), arraylist.get(i).getNewunit_code()));
            }
            if(arraylist.get(i).getSelect_gift()){
                totalGiftAmount = totalGiftAmount + utils.ConvertStringToDouble(arraylist.get(i).getGiftamount());
                totalGiftQnty = totalGiftQnty + utils.ConvertStringToDouble(arraylist.get(i).getGiftqnty());
            }
        }
        // Apply the sales discount tiers whose threshold the total reaches
        double discountTotal = 0;
        // Tiers are applied in array order. Each tier is tested against, and taken from, the total
        // left after the earlier tiers. Example: a total of 1000 with two met tiers of 5% and 10%
        // loses 50, leaving 950, then 95, leaving 855, and discountTotal is 145.
        if(saleType.equals(context.getResources().getString(R.string.defstryes))){
            for (int i=0; i<salesConfigNames.length;i++){
               double nowNames = utils.ConvertStringToDouble(salesConfigNames[i]);
               if(nowNames <= totalAmount){
                   // Each tier's deduction is added to discountTotal, so the label shows the
                   // whole discount applied.
                   double tierDiscount = utils.ConvertStringToDouble(salesConfigValues[i]) * totalAmount / 100;
                   discountTotal = discountTotal + tierDiscount;
                   totalAmount = totalAmount - tierDiscount;
               }
            }
        }
        String spinnerLabel = "";
        // The amount line shows the total after discounts, and the discount figure is appended
        // only when one applied.
        spinnerLabel = context.getResources().getString(R.string.dtpsa_niitdun)+" " + utils.SetFormatView(totalAmount)+"; ";
        if(discountTotal > 0){
            spinnerLabel = spinnerLabel+" "+context.getResources().getString(R.string.dtpsa_hun)+utils.SetFormatView(discountTotal);
        }
        totalQntyText.setText(context.getResources().getString(R.string.dtpsad_too)+" "+utils.SetFormatView(totalQnty));
        totalAmountText.setText(spinnerLabel);
        // When priceMode equals R.string.text_txt_00001, the lower lines show cargo: each brand's
        // weight and its share of its cargo_weight_amount, e.g. 180 kg of 600 is 30%, or 0% when
        // that amount is not positive. Otherwise they show the gift totals.
        if (priceMode.equals(context.getResources().getString(R.string.text_txt_00001))) {
            cargoDetailText.setText("");
            giftTotalText.setText("");
            cargoTotalText.setText("");
            giftDetailText.setText("");
            spinnerLabel = "";
            String brandName = "";
            for (int i = 0; i < productbrandkgarraylist.size(); i++) {
                double cargoWeightAmount = 0.0;
                if (utils.ConvertStringToDouble(productbrandkgarraylist.get(i).getCargo_weight_amount()) > 0) {
                    cargoWeightAmount = productbrandkgarraylist.get(i).getSumcargo_weight() * 100.0 / utils.ConvertStringToDouble(productbrandkgarraylist.get(i).getCargo_weight_amount());
                }
                // The percentage is stored back on the brand entry as well as shown.
                productbrandkgarraylist.get(i).setCurrentcargo_weight(cargoWeightAmount);
                for (int j = 0; j < poroductbrandarraylist.size(); j++) {
                    if (poroductbrandarraylist.get(j).getCode().equals(productbrandkgarraylist.get(i).getBrand_code())) {
                        brandName = poroductbrandarraylist.get(j).getName();
                    }
                }
                // Only the first brand's text carries the R.string.dtpsad_tjin prefix; later
                // brands are appended after it.
                if (i == 0) {
                    spinnerLabel = context.getResources().getString(R.string.dtpsad_tjin)+" " + brandName + ": " + utils.SetFormatView(productbrandkgarraylist.get(i).getSumcargo_weight()) + " кг " + utils.SetFormatView(cargoWeightAmount) + "% ,";
                } else {
                    spinnerLabel = spinnerLabel + " " + brandName + ": " + utils.SetFormatView(productbrandkgarraylist.get(i).getSumcargo_weight()) + " кг; " + utils.SetFormatView(cargoWeightAmount) + "% ,";
                }
            }
            cargoDetailText.setText(spinnerLabel);
            cargoTotalText.setText(context.getResources().getString(R.string.dtpsad_niittjin)+" " + utils.SetFormatView(totalCargoWeight) + " кг; ");
        } else {
            // In this mode cargoDetailText and giftTotalText show the gift totals, and
            // giftDetailText keeps whatever text it already had.
            cargoDetailText.setText(context.getResources().getString(R.string.dtpsad_too)+" " + utils.SetFormatView(totalGiftQnty));
            giftTotalText.setText(context.getResources().getString(R.string.dtpsad_dun)+" " + utils.SetFormatView(totalGiftAmount));
            cargoTotalText.setText("");
        }
    }
    /**
     * Must run before SetSummary does, whether SetSummary is called directly or through a filter
     * or a check-box tap, because SetSummary writes into these views.
     */
    public void setTextField(TextView labelTotalQnty, TextView labelTotalAmount, TextView labelCargoWeightTotal, TextView labelCargoWeight, TextView labelGiftTotal, TextView labelGiftCargoWeight) {
        totalQntyText = labelTotalQnty;
        totalAmountText = labelTotalAmount;
        cargoTotalText = labelCargoWeightTotal;
        cargoDetailText = labelCargoWeight;
        giftTotalText = labelGiftTotal;
        giftDetailText = labelGiftCargoWeight;
    }

    /**
     * Reprices the open dialog for the unit at currentIndex. It runs only while the edit-price
     * setting equals R.string.dtpsa_uguij, which is also its default. A row dialog must be open,
     * and setNum must be the row's position in the shown list.
     */
    public void GetPriceCurrent(int setNum) {
        if(session.getString(context.getResources().getString(R.string.text_distributorEditPrice), context.getResources().getString(R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_uguij))){
            TextView priceText = (TextView) productDialog.findViewById(R.id.price);
            TextView amount = (TextView) productDialog.findViewById(R.id.amount);
            TextView qnty = (TextView) productDialog.findViewById(R.id.aqnty);

            double price = 0.0;
            double currentPrice = utils.ConvertStringToDouble(priceText.getText()
                    .toString());
            // format price by equation table
            Double statusPrice = GetEqPrice(DistributorTransProductStocklist.get(setNum).getCode(), currentPrice, unitCodes.get(currentIndex), DistributorTransProductStocklist.get(setNum).getMain_price(), DistributorTransProductStocklist.get(setNum).getMain_unit_code(), lastUnitCode);
            price = statusPrice;
            // lastUnitName receives the selected unit code here, not the name setUnitName would
            // return.
            lastUnitName = unitCodes.get(currentIndex);
            priceText.setText(utils.SetFormatView(price));
            lastAmount = utils.ConvertStringToDouble(qntyInput.getText().toString()) * price;
            amount.setText(utils.SetFormatView(lastAmount));
            qnty.setText(utils.SetFormatView(utils.ConvertStringToDouble(qntyInput.getText().toString())));
            // The gift amount uses the same converted price, times the gift quantity.
            double gift_amount = price * utils.ConvertStringToDouble(giftQntyInput.getText().toString());
            ((TextView) productDialog.findViewById(R.id.gift_amount)).setText(utils.SetFormatView(gift_amount));
        }
    }

    // Filter product with category
    public void filterByCat(String charText, boolean showAll) {
        DistributorTransProductStocklist.clear();
        if (charText.equals("0")) {
            for (DistributorTransProductStock post : arraylist) {
                if(showAll){
                    DistributorTransProductStocklist.add(post);
                } else {
                    if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                        DistributorTransProductStocklist.add(post);
                    }
                }
            }
        } else {
            for (DistributorTransProductStock post : arraylist) {
                if (post.getCatery_code().contains(charText)) {
                    if(showAll){
                        DistributorTransProductStocklist.add(post);
                    } else {
                        if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                            DistributorTransProductStocklist.add(post);
                        }
                    }
                }
            }
        }
        SetSummary();
        notifyDataSetChanged();
    }
    // Filter product with brand
    public void filterByBrand(String charText, boolean showAll) {
        DistributorTransProductStocklist.clear();
        if (charText.equals("0")) {
            for (DistributorTransProductStock post : arraylist) {
                if(showAll){
                    DistributorTransProductStocklist.add(post);
                } else {
                    if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                        DistributorTransProductStocklist.add(post);
                    }
                }
            }
        } else {
            for (DistributorTransProductStock post : arraylist) {
                if (post.getBrand_code().contains(charText)) {
                    if(showAll){
                        DistributorTransProductStocklist.add(post);
                    } else {
                        if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                            DistributorTransProductStocklist.add(post);
                        }
                    }
                }
            }
        }
        SetSummary();
        notifyDataSetChanged();
    }

    // Filter product with qnty
    public void filterByQnty(boolean showAll) {
        DistributorTransProductStocklist.clear();
        if (showAll) {
            DistributorTransProductStocklist.addAll(arraylist);
        } else {
            for (DistributorTransProductStock post : arraylist) {
                if (post.getSelectedp().equals(context.getResources().getString(R.string.text_txt1))) {
                    DistributorTransProductStocklist.add(post);
                }
            }
        }
        SetSummary();
        notifyDataSetChanged();
    }

    /**
     * Text equal to R.string.text_txt0 shows every product. Any other text shows only ticked
     * products.
     */
    public void Checkedfilter(String charText) {
        DistributorTransProductStocklist.clear();
        if (charText.equals(context.getResources().getString(R.string.text_txt0))) {
            DistributorTransProductStocklist.addAll(arraylist);
        } else {
            for (DistributorTransProductStock post : arraylist) {
                if (post.getSelected()) {
                        DistributorTransProductStocklist.add(post);
                }
            }
        }
        SetSummary();
        notifyDataSetChanged();
    }

    /**
     * Runs calcKey17, labelled "D", through CalcSet as if it were pressed, then writes lastQnty
     * into the quantity field. A row dialog must have been opened first, because both fields are
     * set only there.
     */
    public void SetLastQntySale(String lastQnty){
        CalcSet(calcKey17);
        qntyInput.setText(utils.SetFormatView(utils.ConvertStringToDouble(lastQnty)));
    }

    /**
     * Converts a quantity in currentUnitCode to the base unit. The first equivalence row for the
     * product and unit whose type equals sessionData.getpoducteq() multiplies it by the row's
     * qnty, e.g. 3 with qnty 24 gives 72. Null codes, equal units or no such row return the
     * quantity unchanged.
     */
    public double GetEqQnty(String productCode, String baseUnitCode, String currentUnitCode, double qnty) {
        double outqnty = 0;
        if(productCode == null || baseUnitCode == null || currentUnitCode == null){
            outqnty = qnty;
        } else {

            GetSessionData sessionData = new GetSessionData();
            if (baseUnitCode.equals(currentUnitCode)) {
                outqnty = qnty;
            } else {
                boolean hasEq = false;
                for (int i = 0; i < eqaraylist.size(); i++) {
                    if (eqaraylist.get(i).getProduct_code().equals(productCode) && eqaraylist.get(i).getUnit_code().equals(currentUnitCode)) {
                        if (eqaraylist.get(i).getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))) {
                            outqnty = qnty * utils.ConvertStringToDouble(eqaraylist.get(i).getQnty());
                            hasEq = true;
                            break;
                        }
                    }
                }
                if (!hasEq) {
                    outqnty = qnty;
                }
            }
        }
        return outqnty;
    }

    /**
     * Reverse of GetEqQnty: the same row divides the quantity, so 72 with qnty 24 gives 3.
     * baseUnitCode must not be null, since equals is called on it directly.
     */
    public double GetEqQntyMainQntyToEqQnty(String productCode, String baseUnitCode, String currentUnitCode, double qnty) {
        double outqnty = 0;
        GetSessionData sessionData = new GetSessionData();
        if (baseUnitCode.equals(currentUnitCode)) {
            outqnty = qnty;
        } else {
            boolean hasEq = false;
            for (int i = 0; i < eqaraylist.size(); i++) {
                if (eqaraylist.get(i).getProduct_code().equals(productCode) && eqaraylist.get(i).getUnit_code().equals(currentUnitCode)) {
                    if (eqaraylist.get(i).getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))) {
                        outqnty = qnty / utils.ConvertStringToDouble(eqaraylist.get(i).getQnty());
                        hasEq = true;
                        break;
                    }
                }
            }
            if (!hasEq) {
                outqnty = qnty;
            }
        }
        return outqnty;
    }
    // get equivalent relation pricing qnty
    public double GetEqPrice(String productCode, double percentPrice, String percentUnitCode, double basePrice, String baseUnitCode, String currentUnitCode) {
        // Converts a price between units using the product's equivalence rows. When
        // percentUnitCode is the base unit, the row for currentUnitCode is used; otherwise the row
        // for percentUnitCode is used. A row whose type matches sessionData.getpoducteq() divides by
        // its qnty in the first case and multiplies in the second; other types do the opposite,
        // with a row qnty of 0 treated as 1. Example with a matching row of qnty 24: 2400 becomes
        // 100 in the first case, and 100 becomes 2400 in the second. With no matching row,
        // basePrice is returned.
        context.getResources().getString(R.string.text_txt00);
        GetSessionData sessionData = new GetSessionData();
        // Every path overwrites this starting value, either from a matching row or from the
        // basePrice fallback, so percentPrice itself is never returned.
        double reduceRate = percentPrice;
        boolean hasEq = false;
        if (baseUnitCode.equals(percentUnitCode)) {
            for (int i = 0; i < eqaraylist.size(); i++) {
                if (eqaraylist.get(i).getProduct_code().equals(productCode) && eqaraylist.get(i).getUnit_code().equals(currentUnitCode) && eqaraylist.get(i).getBase_unit().equals(baseUnitCode)) {
                    String eqPrice = "";
                    if (eqaraylist.get(i).getPrice() != null) {
                        eqPrice = eqaraylist.get(i).getPrice();
                    } else {
                        eqPrice = context.getResources().getString(R.string.text_txt00);
                    }
                    double defaltEqPrice = utils.ClearTxtToFloat(eqPrice);
                    if (eqaraylist.get(i).getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))) {
                        reduceRate = percentPrice / utils.ClearTxtToFloat(eqaraylist.get(i).getQnty());
                        hasEq = true;
                        break;
                    } else {
                        double eqQnty = utils.ClearTxtToFloat(eqaraylist.get(i).getQnty());
                        if (eqQnty == 0.0) {
                            eqQnty = 1.0;
                        }
                        reduceRate = percentPrice * eqQnty;
                        hasEq = true;
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < eqaraylist.size(); i++) {
                if (eqaraylist.get(i).getProduct_code().equals(productCode) && eqaraylist.get(i).getUnit_code().equals(percentUnitCode) && eqaraylist.get(i).getBase_unit().equals(baseUnitCode)) {
                    String eqPrice = "";
                    if (eqaraylist.get(i).getPrice() != null) {
                        eqPrice = eqaraylist.get(i).getPrice();
                    } else {
                        eqPrice = context.getResources().getString(R.string.text_txt00);
                    }
                    double defaltEqPrice = utils.ClearTxtToFloat(eqPrice);
                    if(eqaraylist.get(i).getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))){
                        reduceRate = utils.ClearTxtToFloat(eqaraylist.get(i).getQnty()) * percentPrice;
                        hasEq = true;
                        break;
                    } else {
                        double eqQnty = utils.ClearTxtToFloat(eqaraylist.get(i).getQnty());
                        if (eqQnty == 0.0) {
                            eqQnty = 1.0;
                        }
                        reduceRate = percentPrice / eqQnty;
                        hasEq = true;
                        break;
                    }
                }
            }
        }
        // With no matching row, the product's basePrice is returned whatever percentPrice was.
        if (!hasEq) {
            reduceRate = basePrice;
        }
        return reduceRate;
    }

    /**
     * Returns currentUnitCode when the product has an equivalence row for that unit other than
     * baseCode, and "" otherwise. Example: unit B with a row gives "B", while the base unit or an
     * unknown unit gives "".
     */
    public String HasEqUnit(String productCode, String baseCode, String currentUnitCode) {
        String baseUnit = "";
        for (int i = 0; i < eqaraylist.size(); i++) {
            if (eqaraylist.get(i).getProduct_code().equals(productCode) && !eqaraylist.get(i).getUnit_code().equals(baseCode)) {
                if (eqaraylist.get(i).getUnit_code().equals(currentUnitCode)) {
                    baseUnit = eqaraylist.get(i).getUnit_code();
                    break;
                }
            }
        }
        return baseUnit;
    }

    /**
     * Matches codes case-insensitively, and the last matching unit supplies the name; "" comes
     * back when none matches. unitCode must not be null. lastUnitCode is set even when no name is
     * found.
     */
    public String setUnitName(String unitCode) {
        lastUnitCode = unitCode.toLowerCase(Locale.getDefault());
        String unitName = "";
        for(int i=0; i<parraylist.size(); i++){
            if(parraylist.get(i).getCode().toLowerCase(Locale.getDefault()).equals(lastUnitCode)){
                unitName = parraylist.get(i).getName();
            }
        }
        return unitName;
    }

    /**
     * Every row is scanned, so the last row that matches the product, unit and base unit decides
     * the result. A row of the session's equivalence type multiplies the per-base-unit weight, and
     * any other type divides it: 0.5 with qnty 12 gives 6 or about 0.042. With no match the weight
     * comes back unchanged.
     */
    public double GetCargoWeight(String productCode, String currentUnitCode, double qnty, String baseUnitCode, String newunitCode) {
        double outqnty = qnty;
        GetSessionData sessionData = new GetSessionData();
        for (int i = 0; i < eqaraylist.size(); i++) {
            if (eqaraylist.get(i).getProduct_code().equals(productCode) && eqaraylist.get(i).getUnit_code().equals(newunitCode) && eqaraylist.get(i).getBase_unit().equals(baseUnitCode)) {
                if(eqaraylist.get(i).getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))){
                    outqnty = utils.ConvertStringToDouble(eqaraylist.get(i).getQnty()) * qnty;
                } else {
                    outqnty = qnty / utils.ConvertStringToDouble(eqaraylist.get(i).getQnty());
                }
            }
        }
        return outqnty;
    }

    /**
     * Rejects an operator that repeats the previous key, so "+" after "+" is ignored while "+"
     * after "-" is accepted. Digits and "=", "C", "D" always pass. lastKey is updated even for a
     * rejected key.
     */
    public boolean checkPress(String key){
        boolean status = false;
        if(OPERATOR.contains(key)){
            if(lastKey.equals(key)) status = false;
            else status = true;
        } else {
            status = true;
        }
        lastKey = key;
        return  status;
    }

    // Remove first 0 characters on display
    public String removeFirstChar(String displayText){
        String removeCharDisplayText = "";
        if(displayText != null && displayText.length() > 1 && displayText.charAt(0) == '0') removeCharDisplayText = displayText.substring(1,displayText.length());
        else  removeCharDisplayText = displayText;
        return removeCharDisplayText;
    }
    // Remove last 1 characters on display
    public String removeLastChar(String displayText){
        String removeCharDisplayText = "";
        if(displayText != null && displayText.length() > 0) {
            removeCharDisplayText = displayText.substring(0,displayText.length()-1);
            displayEmpty = false;
        } else {
            removeCharDisplayText = displayText;
        }

        if(removeCharDisplayText == null || removeCharDisplayText.length() < 1) {
            removeCharDisplayText = "";
            displayEmpty = true;
        }
        return removeCharDisplayText;
    }
    // Remove last 1 characters on view
    public String removeLastCharView(String displayText){
        String removeCharDisplayText = "";
        if(displayText != null && displayText.length() > 0) {
            if((displayText.charAt(displayText.length()-1) == '+') || (displayText.charAt(displayText.length()-1) == '-') ||
                    (displayText.charAt(displayText.length()-1) == '/') || (displayText.charAt(displayText.length()-1) == '*')){
                removeCharDisplayText = displayText;
            } else {
                removeCharDisplayText = displayText.substring(0, displayText.length() - 1);
            }
        } else {
            removeCharDisplayText = displayText;
        }
        if(removeCharDisplayText == null || removeCharDisplayText.length() < 1) {
            removeCharDisplayText = "";
        }
        return removeCharDisplayText;
    }

    /**
     * Closes an expression that ends in an operator: "12*" with a pending input holding "3"
     * becomes "12+3=", and without a pending input it becomes "12=". Text of one character or less
     * is returned unchanged.
     */
    public String checklastChar(String ckeckCharDisplayText){
        if(ckeckCharDisplayText != null && ckeckCharDisplayText.length() > 1) {
            if((ckeckCharDisplayText.charAt(ckeckCharDisplayText.length()-1) == '+') || (ckeckCharDisplayText.charAt(ckeckCharDisplayText.length()-1) == '-') ||
                    (ckeckCharDisplayText.charAt(ckeckCharDisplayText.length()-1) == '/') || (ckeckCharDisplayText.charAt(ckeckCharDisplayText.length()-1) == '*')){
                if (calcPendingInput != null){
                    ckeckCharDisplayText = ckeckCharDisplayText.substring(0, ckeckCharDisplayText.length()-1)+"+"+calcPendingInput.getText().toString()+"=";
                } else {
                    ckeckCharDisplayText = ckeckCharDisplayText.substring(0, ckeckCharDisplayText.length()-1)+"=";
                }
            }
        }
        return ckeckCharDisplayText;
    }

    /**
     * Handles one keypad press by its label. The display shows the number being typed or the
     * calculator's result, and the view shows the expression built so far. Example: 7, +, 3, =
     * gives a view of "7+3=" followed by the formatted getResult.
     */
    public void CalcSet(View button){
        final Button b = (Button) button;
        String buttonText = b.getText().toString();
        if(checkPress(buttonText)){
            // After a shown result, the next accepted key clears and hides the expression view
            // first.
            if(resultShown){
                mCalculatorDisplayView.setText("");
                mCalculatorDisplayView.setVisibility(View.GONE);
                resultShown = false;
            }
            if(buttonText.equals("=")){
                // An expression that ends in an operator is closed before the "=" is processed.
                mCalculatorDisplayView.setText(checklastChar(mCalculatorDisplayView.getText().toString()));
            }
            if (DIGITS.contains(buttonText)) {
                // A new number is always accepted, but an ongoing one stops growing at maxDigits
                // characters; with maxDigits 8, a display of 8 characters takes no more digits.
                // Each digit goes to both the display and the view, keeping them in step.
                if (!userIsInTheMiddleOfTypingANumber || mCalculatorDisplay.getText().length() < maxDigits) {
                    if (userIsInTheMiddleOfTypingANumber) {
                        // A second "." in the same number is ignored.
                        if(!buttonText.equals(".") || !mCalculatorDisplay.getText().toString().contains(".")){
                            mCalculatorDisplay.append(buttonText);
                            mCalculatorDisplayView.append(buttonText);
                            displayEmpty = false;
                        }
                    }
                    else {
                        // A number started with "." is shown as "0.".
                        if(buttonText.equals(".")){
                            mCalculatorDisplay.setText("0"+buttonText);
                            mCalculatorDisplayView.append("0"+buttonText);
                            displayEmpty = false;
                        }
                        else {
                            mCalculatorDisplay.setText(buttonText);
                            mCalculatorDisplayView.append(buttonText);
                            displayEmpty = false;
                        }
                        userIsInTheMiddleOfTypingANumber = true;
                    }
                }
            }
            else {
                if (userIsInTheMiddleOfTypingANumber) {
                    if(mCalculatorDisplay.getText().toString() != null && !mCalculatorDisplay.getText().toString().isEmpty() && !mCalculatorDisplay.getText().toString().equals("")){
                        // An operator commits the typed number to the calculator as its operand
                        // before the operation runs.
                        mCalculator.setOperand(utils.ConvertStringToDouble(mCalculatorDisplay.getText().toString()));
                    }
                    userIsInTheMiddleOfTypingANumber = false;
                    // The view gets the key only when a number was being typed, so several
                    // operators in a row add just one to the view.
                    if(!buttonText.equals("D")) mCalculatorDisplayView.append(buttonText);
                    if(!buttonText.equals("=") && !buttonText.equals("D")) mCalculatorDisplayView.setVisibility(View.VISIBLE);
                }
                if (buttonText.equals("D")) {
                    // D keeps typing mode on, so the next digit extends the shortened number
                    // instead of starting a new one.
                    userIsInTheMiddleOfTypingANumber = true;
                    if(!displayEmpty)mCalculatorDisplayView.setText(removeLastCharView(mCalculatorDisplayView.getText().toString()));
                    mCalculatorDisplay.setText(removeLastChar(mCalculatorDisplay.getText().toString()));
                    // A lone operator left after deleting becomes "0", so the operand parsed next
                    // is numeric.
                    if(mCalculatorDisplay.getText().toString().equals("-")) mCalculatorDisplay.setText("0");
                    if(mCalculatorDisplay.getText().toString().equals("+")) mCalculatorDisplay.setText("0");
                    if(mCalculatorDisplay.getText().toString().equals("/")) mCalculatorDisplay.setText("0");
                    if(mCalculatorDisplay.getText().toString().equals("*")) mCalculatorDisplay.setText("0");
                    if(mCalculatorDisplay.getText().toString() != null && !mCalculatorDisplay.getText().toString().isEmpty() && !mCalculatorDisplay.getText().toString().equals("")){
                        mCalculator.setOperand(utils.ConvertStringToDouble(mCalculatorDisplay.getText().toString()));
                    }
                } else {
                    // After "=", the next operator restarts the view from the last result followed
                    // by that operator, so calculations can be chained.
                    if (resultPending && (buttonText.equals("+") || buttonText.equals("-") || buttonText.equals("*") || buttonText.equals("/") )) {
                        resultPending = false;
                        mCalculatorDisplayView.setText(qntyFormat.format(mCalculator.getResult()));
                        mCalculatorDisplayView.append(buttonText);
                    }
                    // "=", "C" and the operators all go to performOperation, and the display then
                    // shows getResult.
                    mCalculator.performOperation(buttonText);
                    mCalculatorDisplay.setText(qntyFormat.format(mCalculator.getResult()));
                }
            }
            if(buttonText.equals("=")) {
                // The formatted result is appended after the "=" in the view, and the result flags
                // are set for the next key.
                mCalculatorDisplayView.append(qntyFormat.format(mCalculator.getResult()));
                resultShown = true;
                resultPending = true;
            }
            if (buttonText.equals("C")) {
                // C also empties and hides the expression view.
                mCalculatorDisplayView.setText("");
                mCalculatorDisplayView.setVisibility(View.GONE);
            }
        }
    }
}
