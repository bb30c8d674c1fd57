package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that lays out receipts as fixed-width text. paperSize "57" gives 42 columns, and any
 * other value gives 63. Column positions throughout are counted in characters, so every padding
 * rule below depends on lineWidth and on the printed strings' lengths.
 */
public class PrintMiniActivity extends Activity {

    double vatAmount;
    /**
     * Sum of the line totals that were moved to the exempt section. It is reset before the
     * distribution item loop and used in the VAT split.
     */
    double amountB;
    String groupCode;
    HashMap<String, String> distributorMap;
    String cxmCode;
    HashMap<String, String> deviceMap;
    HashMap<String, String> fareMap;
    String paymentType;
    HashMap<String, String> groupMap;
    HashMap<String, String> headerMap;
    String paperSize;
    HashMap<String, String> itemMap;
    HashMap<String, String> itemSubtotals;
    String bankAccountInfo;
    HashMap<String, String> itemLabels;
    String customerCode;
    /**
     * Product codes already printed in the current pass. Each item loop clears it so that
     * duplicates are judged within that pass only.
     */
    HashMap<String, String> lineMap;
    String customerRegNo;
    String billName;
    String extraText;
    Cursor currentCursor;
    String billRegNo;
    String posNumber;
    String itemNameOption;
    String printSerial;
    String currencyLabel;
    private CommonUtilities commonUtilities;
    Button backButton;
    String pendingText;
    Button printButton2;
    String discountRate;
    EditText inputField;
    InputMethodManager inputMethodManager;
    /**
     * Main receipt text. Every action appends to it, and the dtpsa_boruulalt action replaces it
     * with a new builder.
     */
    StringBuilder printBuffer;
    private SessionManager session;
    /**
     * Lines that the VAT test routes out of the main item list. They are printed under their own
     * heading after the main lines.
     */
    StringBuilder billArray;
    StringBuilder secondaryBuffer;
    String buyerName;
    String actionType;
    /**
     * Text of the second receipt built alongside the return receipt when its document is marked
     * for printing. It shares the header and date lines with printBuffer.
     */
    StringBuilder cancelHeaderLine;
    String branchCode;
    /**
     * Closing text for the distribution actions: credit agreement, phones, extra info and
     * order-header lines. It is appended after the main receipt has been built.
     */
    StringBuilder agreementText;
    String headerLine;
    double cityTaxAmount;
    String dateLine;
    double cashAmount;
    String receiverName = "";
    String docNumber = "";
    double lastDebt = 0.0;
    String data1 = "";
    String contactPhone = "";
    String noteText = "";
    String customerId = "";
    String addressText = "";
    String billNo = "";
    String lineText = "";
    String billType = "";
    String altPhone = "";
    String altAddress = "";
    String lineVatType = "";
    String vatPayerFlag = "";
    String phoneNo = "";
    Cursor orderCursor = null;
    JSONArray jSONArray = null;
    ArrayList<String> itemLines = new ArrayList<>();
    /**
     * scaleX sums promotion-line amounts and scaleY sums promotion-line quantities. Both are
     * float, which keeps about 7 significant digits, so once a sum passes 16,777,216 it can no
     * longer hold every whole unit.
     */
    float scaleX = 0.0F;
    float scaleY = 0.0F;
    /**
     * Number of copies taken from the session setting for the current action. Integer.parseInt
     * throws NumberFormatException when the stored text is not a whole number.
     */
    int copyCount = 1;
    double discountAmount = 0.0;
    double categorySum = 0.0;
    double totalWeight = 0.0;
    double dismissQuantity = 0.0;
    double dismissAmount = 0.0;
    double dismissPrice = 0.0;
    /**
     * Set to true at the end of every action block that ran, including an action whose cursor
     * returned no rows.
     */
    boolean isConnecting = false;
    /**
     * True only when the return document carries a print reference in its column 20. It decides
     * whether the dismiss totals and the second receipt's totals line are produced.
     */
    boolean autoPrint = false;
    /**
     * Width of every dash rule and the right margin for padded lines: 42 for paperSize "57", 63
     * otherwise. Each action block resets it before drawing.
     */
    int lineWidth = 42;
    String custVatFlag = "үгүй";
    String categoryText = "";
    String pendingText2 = "";
    String imagePath = "";
    /**
     * Maps a product code to serial text that is appended after "№" to the item name when
     * printSerial matches the defstryes resource. A missing or empty entry adds nothing.
     */
    HashMap<String, String> resultMap = new HashMap<>();

    /**
     * Builds the receipt text for the current actionType by appending to printBuffer, and for some
     * actions also to cancelHeaderLine, billArray and agreementText. Except in the dtpsa_boruulalt
     * branch, these builders are only appended to, so the caller must hand in empty ones and must
     * have set actionType, paperSize, posNumber, altPhone, altAddress, extraText, categoryText,
     * itemNameOption, printSerial, pendingText2 and the other text fields to non-null values. Each
     * block is chosen by comparing actionType with a string resource; more than one block runs
     * only if two of those resource texts are equal.
     */
    public void SetPrintDatas() {

        lineWidth = 42;

        DatabaseHelper mmH = new DatabaseHelper(PrintMiniActivity.this);
        SQLiteDatabase db = mmH.getReadableDatabase();

        // Both totals start at zero on every call. Each action block either assigns them or adds
        // its own lines to them.
        double totalQty = 0;
        double totalAmt = 0;

        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            String tqnty = session.getString(getResources().getString(R.string.appconfig_dqnty), getResources().getString(R.string.text_txt1));
            // Copies for the return receipt come from the appconfig_dqnty session value, which
            // defaults to the text_txt1 resource.
            copyCount = Integer.parseInt(tqnty);

            currentCursor =
                    db.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_DistributorTransDismissOrder),
                            new String[]{branchCode, groupCode});

            String paymentNote = "";
            double amountSum = 0;
            double quantitySum = 0;

            // With a null or empty cursor, the header and item lines are skipped, but the totals
            // and closing lines still print, with zero amounts.
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    // Pads so that the POS number ends near the right edge. Example: lineWidth 42,
                    // a 20-character IMEI part and a 4-character POS number give 42 - 20 - 4 - 4 =
                    // 14 spaces. A count of zero or less adds no spaces, so long values simply run
                    // together.
                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    // Gap between the date and the time: 14 spaces at 42 columns and 35 at 63.
                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    // The dates are compared as plain strings, so the stored column has to use the
                    // same format as commonUtilities.getDate(). Any difference, even in format
                    // alone, adds the extra document-date line above today's date.
                    if (!commonUtilities.getDate().equals(currentCursor.getString(2))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(2) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    String customerNamePrint;

                    // The query must return a column named by the custcardinfo_customer_code
                    // resource. When it holds the text_txt_00001 resource, the
                    // customerorder_tobaguulah text is printed instead of the name in column 4.
                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerNamePrint = currentCursor.getString(4);
                    }

                    imagePath = currentCursor.getString(5);

                    autoPrint = false;

                    // A non-empty column 20 marks the document for the second receipt. Its value
                    // has to equal the "d" field of the stored message before any stock maps are
                    // built.
                    if (currentCursor.getString(20) != null && !currentCursor.getString(20).equals("")) {
                        autoPrint = true;
                        String printRepId = currentCursor.getString(20);

                        // The message is looked up by customerRegNo and groupCode, and only its
                        // first row is read.
                        Cursor message1 =
                                db.rawQuery(getResources().getString(R.string.appinfo_distributor_message_sql_sel_bydocnum),
                                        new String[]{customerRegNo, groupCode});

                        // The second receipt always starts with its title line and the customer
                        // line, even when no message is found.
                        cancelHeaderLine.append(getResources().getString(R.string.text_hugtsaamedegdelmayagt) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                        if (!altPhone.equals("")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                        }

                        if (message1 != null) {
                            if (message1.getCount() > 0) {
                                message1.moveToFirst();
                                // These are cleared before parsing so that a missing or failed
                                // field prints empty text rather than a value from an earlier
                                // receipt.
                                receiverName = "";
                                docNumber = "";
                                if (!message1.getString(0).equals("")) {
                                    JSONObject jObject;

                                    // Text that is not valid JSON is reported and leaves jObject
                                    // null. The maps are then skipped, but the tnText line below
                                    // still prints with an empty value.
                                    try {
                                        jObject = new JSONObject(message1.getString(0));
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "PGSM");
                                        e.printStackTrace();
                                        jObject = null;
                                    }

                                    String tnText = "";

                                    if (jObject != null) {

                                        // The three reads share one try. A missing "tn" throws
                                        // before "descr" and "d" are read, which leaves docNumber
                                        // empty, so it cannot match a non-empty print reference.
                                        try {
                                            tnText = jObject.getString("tn");
                                            receiverName = jObject.getString("descr");
                                            docNumber = jObject.getString("d");
                                        } catch (JSONException e) {
                                            AppController.getInstance().trackException(e, "C23");
                                            e.printStackTrace();
                                        }

                                        try {
                                            jSONArray = jObject.getJSONArray("stocks");
                                        } catch (JSONException e) {
                                            AppController.getInstance().trackException(e, "CP59");
                                            e.printStackTrace();
                                        }
                                    }

                                    // The four maps are created fresh only when the message's "d"
                                    // equals column 20 of this document.
                                    if (docNumber.equals(printRepId)) {

                                        distributorMap = new HashMap<>();
                                        deviceMap = new HashMap<>();
                                        fareMap = new HashMap<>();
                                        groupMap = new HashMap<>();

                                        if (jSONArray != null) {
                                            for (int j = 0; j < jSONArray.length(); j++) {

                                                try {
                                                    // Each stock entry fills three maps keyed by
                                                    // product_code, holding its qnty, price and amount
                                                    // as text. A product_code that appears twice keeps
                                                    // the values of its last entry.
                                                    distributorMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("qnty"));

                                                    deviceMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("price"));

                                                    fareMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("amount"));

                                                    // A product code with no matching name row is left
                                                    // out of groupMap, while its quantity, price and
                                                    // amount stay in the other maps.
                                                    Cursor productCursor =
                                                            db.rawQuery(getResources().getString(R.string.appinfo_sel_productname),
                                                                    new String[]{jSONArray.getJSONObject(j).getString("product_code"), groupCode});

                                                    if (productCursor == null) {
                                                        continue;
                                                    }

                                                    productCursor.moveToFirst();

                                                    if (productCursor.getCount() > 0) {
                                                        groupMap.put(jSONArray.getJSONObject(j).getString("product_code"),
                                                                productCursor.getString(0));
                                                    }

                                                    productCursor.close();

                                                } catch (JSONException e) {
                                                    AppController.getInstance().trackException(e, "CCP61");
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    // The tnText line is added whenever the message text was
                                    // non-empty, whether or not it matched the document.
                                    cancelHeaderLine.append(getResources().getString(R.string.text_cxm) + " " + tnText + "\n");
                                }
                            }
                            message1.close();
                        }

                        // The closing line of the second receipt's header is added whenever the
                        // document is marked, even if no message row was found.
                        cancelHeaderLine.append(getResources().getString(R.string.text_shiidehxt) + " " + cxmCode + "\n");
                    }

                    // Opening dash rule of exactly lineWidth characters.
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                    printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    printBuffer.append("Борлуулагч: " + session.getString(getResources().getString(R.string.loginPrefs_name), "") + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                    String noteLine = getResources().getString(R.string.text_hulen_avsan) + currentCursor.getString(22);

                    // For billType "3", the ttd label and noteText go before the column 22 text,
                    // padded so that the whole line fills lineWidth. Example: 42 columns, a
                    // 5-character label, a 10-character noteText and a 15-character noteLine leave
                    // 12 spaces.
                    if (billType.equals("3")) {
                        int secondLength = lineWidth - getResources().getString(R.string.p_app_txt_ttd).length() - noteText.length() - noteLine.length();
                        String secondSpace = "";
                        for (int k = 0; k < secondLength; k++) {
                            secondSpace = secondSpace + " ";
                        }
                        noteLine = getResources().getString(R.string.p_app_txt_ttd) + noteText + secondSpace + noteLine;
                    }

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    printBuffer.append(noteLine + "\n");

                    printBuffer.append(headerLine + "\n");
                    printBuffer.append(dateLine + "\n");

                    // The second receipt gets the same header and date lines as the main one.
                    cancelHeaderLine.append(headerLine + "\n");
                    cancelHeaderLine.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                        cancelHeaderLine.append("-");
                    }
                    printBuffer.append("\n");
                    cancelHeaderLine.append("\n");

                    // The table heading comes from a different resource for each paper width and
                    // for each receipt.
                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_Meader) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_header81) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                        cancelHeaderLine.append("-");
                    }
                    printBuffer.append("\n");
                    cancelHeaderLine.append("\n");

                    // These product-keyed maps are rebuilt on every call, so only the current
                    // document's lines are in them.
                    headerMap = new HashMap<>();
                    itemMap = new HashMap<>();
                    itemSubtotals = new HashMap<>();
                    itemLabels = new HashMap<>();
                    lineMap = new HashMap<>();
                    lineMap.clear();

                    // Rewinds so that the item loop starts from the row the header fields were
                    // read from.
                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // If the query returns several rows for one product code, only the first
                        // prints and counts toward the totals. Keys are stored trimmed, while the
                        // lookup uses the raw column value.
                        if (!lineMap.containsKey(currentCursor.getString(6))) {

                            lineMap.put(currentCursor.getString(6).trim(), currentCursor.getString(6).trim());

                            // The totals grow only for first occurrences, so they match the
                            // printed lines.
                            quantitySum = quantitySum + commonUtilities.ConvertStringToDouble(currentCursor.getString(9));
                            amountSum = amountSum + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));

                            currentCursor.getString(12).equals("00002");

                            paymentType = currentCursor.getString(17);

                            String productCode = currentCursor.getString(6);
                            String lineNote = currentCursor.getString(18);

                            String productNameForPrint = productCode + " " + currentCursor.getString(7);

                            // The code-keyed maps hold quantity (column 9), price (column 10),
                            // amount (column 11) and the code-plus-name label of each printed
                            // product.
                            headerMap.put(currentCursor.getString(6), currentCursor.getString(9));
                            itemMap.put(currentCursor.getString(6), currentCursor.getString(10));
                            itemSubtotals.put(currentCursor.getString(6), currentCursor.getString(11));
                            itemLabels.put(currentCursor.getString(6), productNameForPrint);

                            // Column 8 is appended only when the name option equals the defstryes
                            // resource and the value is neither empty nor the text_txt_null
                            // resource. The column must not be null, because isEmpty is called on
                            // it.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(8).isEmpty()
                                    && !currentCursor.getString(8).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(8).equals("")) {
                                productNameForPrint = productNameForPrint + " " + currentCursor.getString(8);
                            }

                            // The serial suffix is added before the wrap test below, so it counts
                            // toward the 15- or 31-character limit.
                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(6))) {
                                    data1 = resultMap.get(currentCursor.getString(6));
                                }
                                if (data1.length() > 0) {
                                    productNameForPrint = productNameForPrint + " №" + data1;
                                }
                            }

                            String itemNameLine = productNameForPrint;

                            boolean lineFull;

                            // Names of up to 15 characters (paperSize "57") or 31 characters
                            // (other sizes) share a line with the numbers. A longer name gets a
                            // trailing newline, and its numbers move to the next line.
                            if (paperSize.equals("57")) {
                                if (itemNameLine.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    itemNameLine = itemNameLine + "\n";
                                    lineFull = false;
                                }
                            } else if (itemNameLine.length() <= 31) {
                                lineFull = true;
                            } else {
                                itemNameLine = itemNameLine + "\n";
                                lineFull = false;
                            }

                            // Column 11 is the line amount, column 10 the price and column 9 the
                            // quantity. All three are formatted with SetFormatView.
                            String amountLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(11)));
                            String priceLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String quantityLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(9)));

                            String space = " ";
                            String secondLine;

                            // The name field is padded so the numbers always start at the same
                            // column. The leading space plus 19 - length spaces brings a short
                            // name to 20 columns, and 35 gives 36 on wide paper. Example: a
                            // 12-character name gets 1 + 7 = 8 spaces. A wrapped name gets the
                            // full 20 (or 36) spaces, so its numbers on the next line line up with
                            // the others.
                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - itemNameLine.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - itemNameLine.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            // The combined width of price and amount picks the layout. Up to 14
                            // characters (19 on wide paper), they fit their fixed columns; above
                            // that, the numbers form one right-aligned line.
                            int subLineLen = priceLine.length() + amountLine.length();

                            if (paperSize.equals("57")) {

                                if (subLineLen > 14) {
                                    String line2 = priceLine + "  " + amountLine;
                                    // The quantity sits right-aligned in a 6-column field in front
                                    // of the price. Only lengths 1 to 5 are handled; any other
                                    // length leaves the line without a quantity.
                                    if (quantityLine.length() == 5) {
                                        line2 = quantityLine + " " + line2;
                                    }
                                    if (quantityLine.length() == 4) {
                                        line2 = quantityLine + "  " + line2;
                                    }
                                    if (quantityLine.length() == 3) {
                                        line2 = quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 2) {
                                        line2 = " " + quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 1) {
                                        line2 = "  " + quantityLine + "   " + line2;
                                    }
                                    // Right-aligns the whole number line to 42 columns.
                                    int secondLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        padding = padding + " ";
                                    }
                                    // A wrapped name already ends with a newline, so the gap is
                                    // dropped and the numbers follow directly. A short name gets a
                                    // newline inserted, so its numbers sit on their own line below
                                    // it.
                                    if (itemNameLine.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }
                                } else {
                                    // The amount is right-aligned in 9 columns and the price
                                    // left-aligned in 7, after the 6-column quantity field and the
                                    // 20-column name field: 20 + 6 + 7 + 9 = 42. Example: quantity
                                    // "2", price "1,500" and amount "3,000" give "  2   1,500
                                    // 3,000".
                                    int secondLength = 9 - amountLine.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountLine;
                                    secondLength = 7 - priceLine.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = priceLine + secondSpace + amountPadded;

                                    if (quantityLine.length() == 5) {
                                        secondLine = quantityLine + " " + secondLine;
                                    }
                                    if (quantityLine.length() == 4) {
                                        secondLine = quantityLine + "  " + secondLine;
                                    }
                                    if (quantityLine.length() == 3) {
                                        secondLine = quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 2) {
                                        secondLine = " " + quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 1) {
                                        secondLine = "  " + quantityLine + "   " + secondLine;
                                    }
                                }

                            } else {

                                // On wide paper the price-plus-amount threshold is 19 characters.
                                if (subLineLen > 19) {
                                    String line2 = priceLine + "  " + amountLine;
                                    // The wide quantity field is 7 columns, and lengths 1 to 6 are
                                    // handled.
                                    if (quantityLine.length() == 6) {
                                        line2 = quantityLine + " " + line2;
                                    }
                                    if (quantityLine.length() == 5) {
                                        line2 = quantityLine + "  " + line2;
                                    }
                                    if (quantityLine.length() == 4) {
                                        line2 = quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 3) {
                                        line2 = quantityLine + "    " + line2;
                                    }
                                    if (quantityLine.length() == 2) {
                                        line2 = " " + quantityLine + "    " + line2;
                                    }
                                    if (quantityLine.length() == 1) {
                                        line2 = "  " + quantityLine + "    " + line2;
                                    }
                                    int secondLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        padding = padding + " ";
                                    }
                                    if (itemNameLine.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {

                                    // In the wide layout, the amount takes 11 columns, the price
                                    // 9, the quantity 7 and the name 36: 36 + 7 + 9 + 11 = 63.
                                    int secondLength = 11 - amountLine.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountLine;
                                    secondLength = 9 - priceLine.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = priceLine + secondSpace + amountPadded;

                                    if (quantityLine.length() == 6) {
                                        secondLine = quantityLine + " " + secondLine;
                                    }
                                    if (quantityLine.length() == 5) {
                                        secondLine = quantityLine + "  " + secondLine;
                                    }
                                    if (quantityLine.length() == 4) {
                                        secondLine = quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 3) {
                                        secondLine = quantityLine + "    " + secondLine;
                                    }
                                    if (quantityLine.length() == 2) {
                                        secondLine = " " + quantityLine + "    " + secondLine;
                                    }
                                    if (quantityLine.length() == 1) {
                                        secondLine = "  " + quantityLine + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = itemNameLine + space + secondLine;

                            printBuffer.append(billLine + "\n");

                            // Ends up holding column 18 of the last distinct product row. It is
                            // printed once under the totals.
                            paymentNote = lineNote;
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String loan = SetFormatView(quantitySum);

            // Called after the item lines and before the totals. The dismiss totals formatted
            // below are read after this call.
            if (autoPrint) {
                SetPrintDismissTxtData();
            }

            String grand = SetFormatView(amountSum);
            totalQty = quantitySum;

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
                cancelHeaderLine.append("-");
            }
            printBuffer.append("\n");
            cancelHeaderLine.append("\n");

            // The total quantity starts after a fixed indent of 16 spaces at 42 columns and 32 at
            // 63.
            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            totalAmt = amountSum;

            String dismissQtyText;
            String dismissAmountText;
            String dismissPriceText;
            // Without autoPrint, the dismiss figures are plain "0" text and the second receipt
            // gets no totals line.
            if (autoPrint) {
                dismissQtyText = SetFormatView(dismissQuantity);
                dismissAmountText = SetFormatView(dismissAmount);
                dismissPriceText = SetFormatView(dismissPrice);
            } else {
                dismissQtyText = "0";
                dismissAmountText = "0";
                dismissPriceText = "0";
            }

            String niit1 = spaceS3 + loan;
            // Pushes the amount to the right, with 4 more columns left out of the count. Example:
            // 42 columns and quantity "10" give an 18-character prefix; an amount of "25,000" then
            // leaves 42 - 18 - 6 - 4 = 14 spaces.
            int niit1Length = lineWidth - niit1.length() - grand.length() - 4;

            String spaceS4 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS4 = spaceS4 + " ";
            }

            niit1 = niit1 + spaceS4 + grand;

            printBuffer.append(getResources().getString(R.string.text_print_niit) + niit1 + "\n");

            if (autoPrint) {
                String niit1Zeel = spaceS4 + dismissQtyText + "/" + dismissPriceText;
                // The second receipt's total shows quantity and price separated by "/" and puts
                // the amount at the right, again with 4 columns left out.
                int niit1ZeelLength = lineWidth - niit1Zeel.length() - dismissAmountText.length() - 4;

                String spaceS = "";
                for (int k = 0; k < niit1ZeelLength; k++) {
                    spaceS = spaceS + " ";
                }

                niit1Zeel = niit1Zeel + spaceS + dismissAmountText;

                cancelHeaderLine.append(getResources().getString(R.string.text_print_niit) + niit1Zeel + "\n");
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
                cancelHeaderLine.append("-");
            }
            printBuffer.append("\n");
            cancelHeaderLine.append("\n");

            printBuffer.append(paymentNote + "\n");
            // receiverName comes from the "descr" field of the message and is empty when no
            // message was parsed.
            cancelHeaderLine.append(receiverName + "\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan1) + cxmCode + "\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1) + "\n");

            isConnecting = true;
        }


        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            String oqnty = session.getString(getResources().getString(R.string.appconfig_oqnty), getResources().getString(R.string.text_txt1));
            // Copies for this action come from the appconfig_oqnty session value.
            copyCount = Integer.parseInt(oqnty);

            String selectLogoContent = getResources().getString(R.string.customerorder_printmini_sql_distributorCustomerHandIn);
            String[] baseSelectLogoContent = new String[]{branchCode, groupCode};

            currentCursor = db.rawQuery(selectLogoContent, baseSelectLogoContent);

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            // Every row of this cursor becomes its own block with the header, date, text and
            // amount. The closing lines print once, after all rows.
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    if (currentCursor.getCount() > 0) {

                        customerCode = currentCursor.getString(1);
                        customerId = customerCode;

                        if (customerCode.length() == 3) {
                            getResources().getString(R.string.text_txt0);
                        }

                        String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                        String spaceS = "";

                        int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                        for (int k = 0; k < lengthSpaceCount; k++) {
                            spaceS = spaceS + " ";
                        }
                        headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                        int lengthSpaceCount2 = lineWidth - 28;
                        String spaceS2 = "";
                        for (int k = 0; k < lengthSpaceCount2; k++) {
                            spaceS2 = spaceS2 + " ";
                        }

                        String barimtognoo = "";
                        dateLine = "";

                        if (!commonUtilities.getDate().equals(currentCursor.getString(2))) {
                            barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(2) + "\n";
                        }

                        dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                        while (!currentCursor.isAfterLast()) {

                            String customerNamePrint;

                            // This action tests column 4 for the special customer code, not the
                            // named column used by the other actions.
                            if (currentCursor.getString(4).equals(getResources().getString(R.string.text_txt_00001))) {
                                customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                            } else {
                                customerNamePrint = currentCursor.getString(6) + "(" + customerRegNo + ")";
                            }

                            paymentType = currentCursor.getString(10);

                            printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "  " + "\n");
                            printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");

                            printBuffer.append(headerLine + "\n");
                            printBuffer.append(dateLine + "\n");

                            printBuffer.append(getResources().getString(R.string.p_app_txt_moneygive) + customerNamePrint + "\n");

                            String textUtga = currentCursor.getString(3);

                            // The description line is printed only for a non-null, non-empty
                            // column 3.
                            if (textUtga != null && !textUtga.isEmpty()) {
                                printBuffer.append(getResources().getString(R.string.p_app_txt_utga) + textUtga + "\n");
                            }

                            String amount = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(5)));
                            // Falls back to the text_txt0 resource when formatting returns null.
                            if (amount == null) {
                                amount = getResources().getString(R.string.text_txt0);
                            }

                            // The amount is right-aligned with 5 columns held back. Example: 42
                            // columns and "12,500" give 31 spaces.
                            int amountSpaceCount = lineWidth - amount.length() - 5;
                            String amountSpace = "";
                            for (int k = 0; k < amountSpaceCount; k++) {
                                amountSpace = amountSpace + " ";
                            }

                            for (int k = 0; k < lineWidth; k++) {
                                printBuffer.append("-");
                            }

                            printBuffer.append("\n");

                            printBuffer.append(getResources().getString(R.string.text_print_niit1) + amountSpace + amount + "\n\n");

                            currentCursor.moveToNext();
                        }
                    }
                }
                currentCursor.close();
            }
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan1) + cxmCode + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1) + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone + "\n");

            // The literal text "null" counts as empty, the same as "".
            if (!extraText.equals("") && !extraText.equals("null")) {
                printBuffer.append(extraText + "\n");
            }

            isConnecting = true;
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))
                || actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {

            // Only the plain tugeelt action reads the order header (address, bill number, line
            // text, discount rate). The other distribution actions clear these fields.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                orderCursor = db.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel_dist),
                        new String[]{customerRegNo, branchCode, groupCode});

                if (orderCursor != null) {
                    if (orderCursor.getCount() > 0) {
                        // The order header values come from the first order row. The cursor stays
                        // open, and the rows are listed again at the end of the tugeelt closing
                        // text.
                        orderCursor.moveToFirst();
                        addressText = orderCursor.getString(3);
                        billNo = orderCursor.getString(4);
                        lineText = orderCursor.getString(5);
                        discountRate = orderCursor.getString(7);
                    } else {
                        addressText = "";
                        billNo = "";
                        lineText = "";
                        discountRate = "";
                    }
                }
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                    || actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))
                    || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                addressText = "";
                billNo = "";
                lineText = "";
                discountRate = "";
            }

            String distqnty = session.getString(getResources().getString(R.string.appconfig_distqnty), getResources().getString(R.string.text_txt1));
            // Copies for all distribution actions come from the appconfig_distqnty session value.
            copyCount = Integer.parseInt(distqnty);

            lineVatType = "";

            String tugeelt = getResources().getString(R.string.customerorder_printmini_sql_distributor_distribution);

            // The history-detail query replaces the normal one when the session's history-print
            // key holds this branchCode, and always for the history action.
            if (session.getString(getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), "").equals(branchCode)) {
                tugeelt = getResources().getString(R.string.printmini_sql_sel_distributor_distribution_history_detail);
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                tugeelt = getResources().getString(R.string.printmini_sql_sel_distributor_distribution_history_detail);
            }

            // Both queries take branchCode and the treasurer code from the session as their two
            // parameters.
            currentCursor =
                    db.rawQuery(tugeelt, new String[]{branchCode, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});

            lineMap = new HashMap<>();

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            paymentType = "";

            String secondPhone = "";
            String extraInfo = "";
            double paymentDiscountPercent = 0;
            double paymentDiscountAmount = 0;
            double orderDiscountPercent = 0;
            double orderDiscountAmount = 0;

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();
                    lineMap.clear();

                    // Header values come from the first row only. Columns 46 to 49 hold, in order,
                    // the payment discount percent and amount and the order discount percent and
                    // amount.
                    paymentDiscountPercent = commonUtilities.ConvertStringToDouble(currentCursor.getString(46));
                    paymentDiscountAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(47));
                    orderDiscountPercent = commonUtilities.ConvertStringToDouble(currentCursor.getString(48));
                    orderDiscountAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(49));
                    // cityTaxAmount and vatAmount are read from named columns, so both queries
                    // must return vatamount, vatniitamount and cust_isvat.
                    cityTaxAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("vatamount")));
                    cashAmount = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain), "0"));
                    vatAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("vatniitamount")));
                    // A null cust_isvat falls back to "үгүй", and that value later selects the
                    // second bank account text.
                    custVatFlag = currentCursor.getString(currentCursor.getColumnIndex("cust_isvat"));

                    if (custVatFlag == null) {
                        custVatFlag = "үгүй";
                    }

                    secondPhone = currentCursor.getString(71);

                    // A non-empty categoryText replaces column 72 as the extra info printed after
                    // the phone line.
                    if (!categoryText.equals("")) {
                        extraInfo = categoryText;
                    } else {
                        extraInfo = currentCursor.getString(72);
                    }

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    if (!commonUtilities.getDate().equals(currentCursor.getString(3))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(3) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // paymentType and imagePath both take column 17. imagePath is printed after
                    // the payment prompt and compared with the payment labels below.
                    paymentType = currentCursor.getString(17);

                    imagePath = currentCursor.getString(17);

                    String customerNamePrint;

                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerNamePrint = currentCursor.getString(12);
                    }

                    // tugeeltzahilaga gets the internal-use notice. tugeelt and history get the
                    // document number, address, shipment and delivery lines instead.
                    if (!actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))
                            && !actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {

                        printBuffer.append(getResources().getString(R.string.p_text_zahialgaprinttxt) + "\n");
                        printBuffer.append("АНХААР баримт нь зөвхөн " + buyerName + " -ийн дотоод хэрэгцээнд зориулагдсан" + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                        // The document number is the literal prefix "ТТМ" followed by customerCode
                        // from column 1.
                        printBuffer.append(getResources().getString(R.string.p_text_reportdocnum) + "ТТМ" + customerCode + "\n");

                        // An empty address from the order header falls back to column 40. The
                        // literal "NULL" is treated as no address.
                        if (addressText.equals("")) {
                            addressText = currentCursor.getString(40);
                        }
                        if (!addressText.equals("") && !addressText.equals("NULL")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_DDTD) + addressText + "\n");
                        }

                        // These lines read named columns, so the query must return group_code,
                        // display_to_treasurer and display_delivery. The last two print only when
                        // non-null.
                        printBuffer.append("Ачилт №: " + currentCursor.getString(currentCursor.getColumnIndex("group_code")) + "\n");
                        if (currentCursor.getString(currentCursor.getColumnIndex("display_to_treasurer")) != null) {
                            printBuffer.append("ХТ: " + currentCursor.getString(currentCursor.getColumnIndex("display_to_treasurer")) + "\n");
                        }
                        if (currentCursor.getString(currentCursor.getColumnIndex("display_delivery")) != null) {
                            printBuffer.append("Хүргэлт: " + currentCursor.getString(currentCursor.getColumnIndex("display_delivery")) + "\n");
                        }

                        printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                    // Column 63 must not be null here, because equals is called on it. When it is
                    // empty, noteText is printed instead.
                    if (billType.equals("3") || actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                        if (!currentCursor.getString(63).equals("")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + currentCursor.getString(63) + "\n");
                        } else {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + noteText + "\n");
                        }
                    }

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }
                    if (!altAddress.equals("")) {
                        printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + altAddress + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        String loanPayment = session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij));
                        String tab = getResources().getString(R.string.dtpsa_tiim);
                        String Azeeleer = getResources().getString(R.string.dtpsa_zeeleer);
                        String Ddansaar = getResources().getString(R.string.dtpsa_dansaar);

                        // The loan due date in column 50 prints only when the salesman
                        // loan-pay-date setting equals dtpsa_tiim and the payment text equals the
                        // dtpsa_zeeleer or dtpsa_dansaar label. The literal "null" counts as
                        // missing.
                        if (loanPayment.equals(tab)) {
                            if (imagePath.equals(Azeeleer) || imagePath.equals(Ddansaar)) {
                                if (currentCursor.getString(50) != null && !currentCursor.getString(50).equals("null")) {
                                    printBuffer.append(getResources().getString(R.string.txt_zeel_hugtsaa) + currentCursor.getString(50) + "\n");
                                }
                            }
                        }

                        // headerLine with the IMEI and POS is printed only for the plain tugeelt
                        // action.
                        printBuffer.append(headerLine + "\n");
                    }

                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // The package setting defaults to "үгүй". When it equals dtpsa_tiim, a pack
                    // column is added and the name column narrows to 11 or 27 characters before
                    // wrapping.
                    String packageName = session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй");

                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        if (paperSize.equals("57")) {
                            printBuffer.append("#  Бараа       Багц Тоо   Yнэ     Нийт үнэ" + "\n");
                        } else {
                            // Fixed wide heading used when the pack column is on.
                            printBuffer.append("#  \u0411\u0430\u0440\u0430\u0430                       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e    Y\u043d\u044d         \u041d\u0438\u0439\u0442 \u04af\u043d\u044d" + "\n");
                        }
                    } else {
                        if (paperSize.equals("57")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                        } else {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                        }
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // These accumulators are fields, and they are reset here so that a previous
                    // receipt's values are not carried over.
                    discountAmount = 0;
                    scaleX = 0;
                    scaleY = 0;
                    amountB = 0;
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // The code is recorded before the quantity test. A first row with zero
                        // quantity therefore also hides later rows for the same code.
                        if (!lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            // A null isvat counts as "НӨАТ тооцох", which never sends the line to
                            // the exempt section.
                            if (currentCursor.getString(currentCursor.getColumnIndex("isvat")) == null) {
                                lineVatType = "НӨАТ тооцох";
                            } else {
                                lineVatType = currentCursor.getString(currentCursor.getColumnIndex("isvat"));
                            }

                            double doblek;

                            // The quantity tested is column 8 for tugeeltzahilaga and column 21
                            // otherwise. The printed quantity comes from the "qnty" column or from
                            // the column named by appconfig_dqnty, respectively.
                            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                doblek = commonUtilities.ConvertStringToDouble(currentCursor.getString(8));
                            } else {
                                doblek = commonUtilities.ConvertStringToDouble(currentCursor.getString(21));
                            }

                            // Lines whose quantity is zero or less are left off the receipt and
                            // out of every total.
                            if (doblek > 0) {

                                double lineQuantity;

                                if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                    discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    lineQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));
                                } else {
                                    discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    lineQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                }

                                // totalQty counts only lines with a positive quantity.
                                totalQty = totalQty + lineQuantity;

                                currentCursor.getString(22).equals("00002");

                                String productCode = currentCursor.getString(5);
                                String productName = currentCursor.getString(6);

                                // Column 73 must not be null when the name option is on, because
                                // isEmpty is called on it.
                                if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                        && !currentCursor.getString(73).isEmpty()
                                        && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                        && !currentCursor.getString(73).equals("")) {
                                    productName = productName + " " + currentCursor.getString(73);
                                }

                                if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                    data1 = "";
                                    if (resultMap.containsKey(currentCursor.getString(5))) {
                                        data1 = resultMap.get(currentCursor.getString(5));
                                    }
                                    if (data1.length() > 0) {
                                        productName = productName + " №" + data1;
                                    }
                                }

                                String atr = productCode + " " + productName;

                                boolean lineFull;

                                // With the pack column, names wrap after 11 characters (27 on wide
                                // paper); without it, after 15 (31).
                                if (paperSize.equals("57")) {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (atr.length() <= 11) {
                                            lineFull = true;
                                        } else {
                                            atr = atr + "\n";
                                            lineFull = false;
                                        }
                                    } else if (atr.length() <= 15) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (atr.length() <= 27) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (atr.length() <= 31) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }

                                double priceForAmount;
                                double amountFromQuantity;

                                // When the session's horgodol setting equals dtpsa_tiim, the value
                                // in the column named by that resource is added back to the line
                                // total, and column 18 is added to the middle figure. Example: a
                                // line total of 9,000 with 1,000 in that column prints 10,000.
                                if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    } else {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(24)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    }
                                    // The middle figure comes from column 23 in both actions.
                                    amountFromQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(23)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(18));
                                } else {
                                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10));
                                    } else {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(24));
                                    }
                                    amountFromQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(23));
                                }

                                String packText;
                                // Column 52 must not be null, because equals is called on it. An
                                // empty value leaves the pack column blank.
                                if (!currentCursor.getString(52).equals("")) {
                                    packText = commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(52)));
                                } else {
                                    packText = "";
                                }

                                // totalAmt sums priceForAmount, the rightmost figure on each line.
                                // Lines later moved to the exempt section are included.
                                totalAmt = totalAmt + priceForAmount;

                                String priceForAmountPrint = SetFormatView(priceForAmount);
                                String amountFromQuantityPrint = SetFormatView(amountFromQuantity);

                                String quantityPrint;

                                if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                    quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty"))));
                                } else {
                                    quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));
                                }

                                String space = " ";

                                // With the pack column, the name field is padded to 15 columns (31
                                // on wide paper) instead of 20 (36).
                                if (paperSize.equals("57")) {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (lineFull) {
                                            for (int k = 0; k < (14 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 14; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    } else {
                                        if (lineFull) {
                                            for (int k = 0; k < (19 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 19; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    }
                                } else {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (lineFull) {
                                            for (int k = 0; k < (30 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 30; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    } else {
                                        if (lineFull) {
                                            for (int k = 0; k < (35 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 35; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    }
                                }

                                // In this action the middle figure is amountFromQuantityPrint and
                                // the rightmost is priceForAmountPrint.
                                int subLineLen = amountFromQuantityPrint.length() + priceForAmountPrint.length();
                                // Five blanks keep the pack column's place when packText is empty
                                // or longer than 4 characters. Only lengths 1 to 4 are written in.
                                String packStroke = "     ";
                                String secondLine;

                                if (paperSize.equals("57")) {
                                    if (subLineLen > 14) {
                                        String line2 = amountFromQuantityPrint + "  " + priceForAmountPrint;
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "   " + line2;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            line2 = packStroke + line2;
                                        }

                                        // Right-aligns the number line, including the pack field,
                                        // to lineWidth.
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        // Short figures: the rightmost value is right-aligned in 9
                                        // columns (11 on wide paper), and the middle one is
                                        // left-aligned in 7 (9).
                                        int secondLength = 9 - priceForAmountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String pricePadded = secondSpace + priceForAmountPrint;
                                        secondLength = 7 - amountFromQuantityPrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = amountFromQuantityPrint + secondSpace + pricePadded;

                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "   " + secondLine;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            secondLine = packStroke + secondLine;
                                        }
                                    }

                                } else {
                                    if (subLineLen > 19) {
                                        String line2 = amountFromQuantityPrint + "  " + priceForAmountPrint;
                                        if (quantityPrint.length() == 6) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "    " + line2;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            line2 = packStroke + line2;
                                        }

                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 11 - priceForAmountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String pricePadded = secondSpace + priceForAmountPrint;
                                        secondLength = 9 - amountFromQuantityPrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = amountFromQuantityPrint + secondSpace + pricePadded;

                                        if (quantityPrint.length() == 6) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "    " + secondLine;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            secondLine = packStroke + secondLine;
                                        }
                                    }
                                }

                                // This is one line for a short name and two for a wrapped name or
                                // long figures.
                                String billLine = atr + space + secondLine;

                                // VAT-exempt and 0% lines go to a separate section
                                if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    // Lines are split out only when the VAT setting is on,
                                    // vatPayerFlag equals dtpsa_tiim and phoneNo equals
                                    // dtpsa_uguij. tugeeltzahilaga always prints every line in the
                                    // main list.
                                    if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim))
                                            && phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                                        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                            printBuffer.append(billLine + "\n");
                                        } else {
                                            if (lineVatType == null) {
                                                lineVatType = "НӨАТ тооцох";
                                            }
                                            if (!lineVatType.equals("НӨАТ-аас чөлөөлөгдөх") && !lineVatType.equals("НӨАТ 0% тооцох")) {
                                                printBuffer.append(billLine + "\n");
                                            } else {
                                                // A moved line also adds its total to amountB, but
                                                // it stays in totalAmt.
                                                billArray.append(billLine + "\n");
                                                amountB = amountB + priceForAmount;
                                            }
                                        }
                                    } else {
                                        printBuffer.append(billLine + "\n");
                                    }
                                } else {
                                    printBuffer.append(billLine + "\n");
                                }
                            }
                        }

                        currentCursor.moveToNext();
                    }

                    // Second pass over the same rows, for promotion lines with a quantity above
                    // zero in column 38. lineMap is cleared so that a product printed in the first
                    // pass can appear again here.
                    currentCursor.moveToFirst();
                    lineMap.clear();

                    while (!currentCursor.isAfterLast()) {
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(38)) > 0
                                && !lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            String productCode = currentCursor.getString(5);
                            String productName = currentCursor.getString(6);

                            // Column 73 must not be null when the name option is on.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(73).isEmpty()
                                    && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(73).equals("")) {
                                productName = productName + " " + currentCursor.getString(73);
                            }

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(5))) {
                                    data1 = resultMap.get(currentCursor.getString(5));
                                }
                                if (data1.length() > 0) {
                                    productName = productName + " №" + data1;
                                }
                            }

                            String atr = productCode + " " + productName;

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            // Promotion line values: amount from column 39, price from column 61
                            // and quantity from column 38.
                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(61)));
                            commonUtilities.ConvertStringToDouble(currentCursor.getString(39));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }

                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen > 19) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            // Promotion lines are collected rather than printed, and they appear
                            // after the main total.
                            itemLines.add(billLine);

                            // scaleX sums the promotion amounts (column 39), and scaleY sums their
                            // quantities (column 38).
                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            // The exempt section is printed after the main lines, under its own fixed heading,
            // only when at least one line was moved.
            if (billArray.length() > 0) {

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
                printBuffer.append("\u041d\u04e8\u0410\u0422\u0413Y\u0419\n");
                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                printBuffer.append(billArray);
            }

            String loan = SetFormatView(totalQty);
            String loan1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + loan;
            // Here 3 columns are held back. Example: 42 columns, quantity "10" and amount
            // "250,000" give 42 - 18 - 7 - 3 = 14 spaces.
            int niit1Length = lineWidth - niit1.length() - loan1.length() - 3;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            // When the amount would not fit, the count is zero or less and no spaces are made. The
            // fallback then indents the quantity two columns less and puts exactly two spaces
            // before the amount, so the figures stay apart.
            if (spaceS3.equals("")) {
                for (int k = 0; k < spaceBaseLn - 2; k++) {
                    spaceS3 = spaceS3 + " ";
                }
                niit1 = spaceS3 + loan;
                niit1 = niit1 + "  " + loan1;
            } else {
                niit1 = niit1 + spaceS3 + loan1;
            }

            printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit1 + "\n");

            // The promotion block follows the main total, with its own heading, its lines and its
            // own quantity and amount total.
            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append("\n" + getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }
                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String um = SetFormatView(scaleX);

                int promoBaseLn;
                if (paperSize.equals("57")) {
                    promoBaseLn = 17;
                } else {
                    promoBaseLn = 34;
                }

                String spaceS2 = "";
                // The loop starts at 1, so the promotion quantity indent is one less than
                // promoBaseLn: 16 spaces at 42 columns and 33 at 63.
                for (int k = 1; k < promoBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - um.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    // The fallback indent is promoBaseLn - 2: 15 or 32 spaces.
                    for (int k = 0; k < promoBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + um;
                } else {
                    niit2 = niit2 + spaceS2 + um;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            // payable starts from totalAmt, and only the order and payment discounts are taken off
            // it. The promotion sum scaleX is added on top of totalAmt for the gross figure but is
            // never subtracted. Example: totalAmt 100,000, promotions 4,000, order discount 5,000
            // and payment discount 2,000 print a gross of 104,000 and a payable of 93,000.
            double payable = totalAmt;

            // The gross figure and discount lines appear only when promotions, order discount or
            // payment discount is positive. Otherwise the receipt goes straight to the VAT block
            // and the payable line.
            if (scaleX > 0 || paymentDiscountAmount > 0 || orderDiscountAmount > 0) {

                String grossText = SetFormatView(totalAmt + scaleX);

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                // Label, padding and gross amount fill exactly lineWidth. Example: 42 columns, a
                // 10-character label and "104,000" give 25 spaces.
                int secondLength = lineWidth - grossText.length() - getResources().getString(R.string.text_print_niit_dun).length();
                String secondSpace = "";
                for (int k = 0; k < secondLength; k++) {
                    secondSpace = secondSpace + " ";
                }
                String grossLine = secondSpace + grossText;

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                printBuffer.append(getResources().getString(R.string.text_print_niit_dun) + grossLine + "\n");

                if (scaleX > 0) {
                    // The promotion amount is formatted with SetFormatView0 both for the width
                    // count and for the printed text, so the two lengths agree.
                    int secondLength2 = lineWidth - getResources().getString(R.string.dtpsa_nemelt_saletxt).length() - commonUtilities.SetFormatView0(scaleX).length();
                    String secondSpace2 = "";
                    for (int k = 0; k < secondLength2; k++) {
                        secondSpace2 = secondSpace2 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_nemelt_saletxt) + secondSpace2 + commonUtilities.SetFormatView0(scaleX) + "\n");
                }

                if (orderDiscountAmount > 0) {
                    // The line holds label, three spaces, percent, "%", padding and amount; the 4
                    // subtracted covers the three spaces and the percent sign. Example: 42
                    // columns, a 12-character label, "5" and "5,000" leave 20 spaces, and the line
                    // is exactly 42 wide.
                    int secondLength3 = lineWidth - getResources().getString(R.string.dtpsa_zahialga_saletxt).length() - commonUtilities.SetFormatView0(orderDiscountAmount).length() - commonUtilities.SetFormatView(orderDiscountPercent).length() - 4;
                    String secondSpace3 = "";
                    for (int k = 0; k < secondLength3; k++) {
                        secondSpace3 = secondSpace3 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_zahialga_saletxt) + "   " + commonUtilities.SetFormatView(orderDiscountPercent) + "%" + secondSpace3 + commonUtilities.SetFormatView0(orderDiscountAmount) + "\n");

                    // This is computed from totalAmt, not from payable, so it has to run before
                    // the payment discount step, which subtracts from whatever payable holds.
                    payable = totalAmt - orderDiscountAmount;
                }

                if (paymentDiscountAmount > 0) {
                    int secondLength4 = lineWidth - getResources().getString(R.string.dtpsa_tolbor_saletxt).length() - commonUtilities.SetFormatView0(paymentDiscountAmount).length() - commonUtilities.SetFormatView(paymentDiscountPercent).length() - 4;
                    String secondSpace4 = "";
                    for (int k = 0; k < secondLength4; k++) {
                        secondSpace4 = secondSpace4 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_tolbor_saletxt) + "   " + commonUtilities.SetFormatView(paymentDiscountPercent) + "%" + secondSpace4 + commonUtilities.SetFormatView0(paymentDiscountAmount) + "\n");

                    // With no order discount, payable still equals totalAmt here, so the payment
                    // discount comes straight off the line total sum.
                    payable = payable - paymentDiscountAmount;
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
            }

            // The VAT block is printed only when the session VAT setting equals dtpsa_tiim; its
            // default is dtpsa_uguij.
            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim))) {

                    // The VAT split needs phoneNo to equal dtpsa_uguij, while the city tax line
                    // below needs only the VAT payer flag.
                    if (phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {

                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");

                        // amountB holds the summed line totals that were moved into billArray as
                        // exempt or 0% lines. That amount is kept out of the base before VAT is
                        // split off, but it is added back into the amount due below.
                        double freeAmount = amountB;
                        // payable already has the order and payment discount amounts taken off.
                        // Example: a payable of 93,000 with 3,000 of exempt lines leaves 90,000
                        // treated as VAT-inclusive.
                        double taxable = payable - freeAmount;
                        double netAmount;
                        double vatPart;

                        // VAT is 10%: net = 100 * gross / 110
                        if (freeAmount > 0.0) {
                            // With exempt lines present, the printed discount amounts are not
                            // reused. The order and payment percentages are applied again to the
                            // taxable part alone. Example: totalAmt 12,000, exempt 1,000, order 10
                            // %, no payment discount: base 11,000, after order 9,900, net 9,000,
                            // VAT 900.
                            double base = totalAmt - freeAmount;
                            double afterOrder = base - (orderDiscountPercent > 0.0 ? orderDiscountPercent * base / 100.0 : 0.0);
                            // The payment percentage is taken from what is left after the order
                            // percentage, so the two compound. On 10,000, 10 % and then 5 % give
                            // 9,000 and then 8,550, not 8,500.
                            double afterPayment = afterOrder - (paymentDiscountPercent > 0.0 ? afterOrder * paymentDiscountPercent / 100.0 : 0.0);
                            netAmount = 100.0 * afterPayment / 110.0;
                            vatPart = afterPayment - netAmount;
                        } else {
                            // Without exempt lines, the whole discounted payable is split.
                            // Example: a taxable 11,000 gives a net of 10,000 and VAT of 1,000.
                            netAmount = 100.0 * taxable / 110.0;
                            vatPart = taxable - netAmount;
                        }

                        // taxable + freeAmount equals payable again, so the amount due printed
                        // below is unchanged by the VAT split. Only the VAT line is added to the
                        // receipt.
                        double newPayable = taxable + freeAmount;

                        // A positive total read from the vatniitamount column wins over the
                        // computed split. The computed VAT is used only when that column gave zero
                        // or less.
                        if (vatAmount <= 0.0) {
                            vatAmount = vatPart;
                        }

                        // pendingText gets the net amount plus the exempt amount as formatted
                        // text. This method does not print it.
                        pendingText = SetFormatView(netAmount + freeAmount);

                        // The VAT line is right-aligned: label, padding and amount fill exactly
                        // lineWidth columns. Example: 42 columns, a 10-character label and "1,000"
                        // leave 27 spaces.
                        if (vatAmount > 0.0) {
                            int secondLength7 = lineWidth - getResources().getString(R.string.p_app_txt_paynoat).length() - commonUtilities.SetFormatView(vatAmount).length();
                            String secondSpace7 = "";
                            for (int k = 0; k < secondLength7; k++) {
                                secondSpace7 = secondSpace7 + " ";
                            }
                            printBuffer.append(getResources().getString(R.string.p_app_txt_paynoat) + secondSpace7 + SetFormatView(vatAmount) + "\n");
                        }

                        payable = newPayable;
                    }

                    // cashAmount was read from the session together with the other header values,
                    // not from the cursor. It prints for any VAT payer, whatever phoneNo holds,
                    // and after the VAT block.
                    if (cashAmount > 0.0) {
                        int secondLength6 = lineWidth - getResources().getString(R.string.p_app_txt_paynxat1).length() - commonUtilities.SetFormatView(cashAmount).length();
                        String secondSpace6 = "";
                        for (int k = 0; k < secondLength6; k++) {
                            secondSpace6 = secondSpace6 + " ";
                        }
                        printBuffer.append(getResources().getString(R.string.p_app_txt_paynxat1) + secondSpace6 + commonUtilities.SetFormatView(cashAmount) + "\n");
                    }
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // The amount due uses SetFormatView0 for both the width count and the printed text, so
            // the line is exactly lineWidth wide.
            int secondLength3 = lineWidth - getResources().getString(R.string.text_print_toloh_big).length() - commonUtilities.SetFormatView0(payable).length();
            String secondSpace3 = "";
            for (int k = 0; k < secondLength3; k++) {
                secondSpace3 = secondSpace3 + " ";
            }
            printBuffer.append(getResources().getString(R.string.text_print_toloh_big) + secondSpace3 + commonUtilities.SetFormatView0(payable) + "\n");

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // The bonus, debt and bank account lines belong to the plain tugeelt action only.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                // When pendingText2 equals dtpsa_tiim, the card bonus block is printed, and the
                // {val} placeholder in the bank text is filled with the card number.
                if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // Bonus values are read from session text through ClearTxtToFloat, with "0" as
                    // the default. Zero or less prints a literal " 0".
                    double bonus = commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_calc_bonus), "0"));
                    if (bonus > 0.0) {
                        printBuffer.append(getResources().getString(R.string.dtpsa_bonus) + " " + SetFormatView(bonus) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.dtpsa_bonus) + " " + " 0" + "\n");
                    }

                    if (commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_paybybonusamout), "0")) > 0.0) {
                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");
                        printBuffer.append(getResources().getString(R.string.cardbonuspaytxt)
                                + SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_paybybonusamout), "0"))) + "\n");
                    }

                    String customerCardType = session.getString(getResources().getString(R.string.custcardinfo_card_type), "1");

                    // The card balance line is printed only for card type "1", which is also the
                    // default.
                    if (customerCardType.equals("1")) {
                        String bonusAmnt = SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonus_amount), "0")));
                        String bonusLine = getResources().getString(R.string.dtpsa_carduldegdel) + " " + bonusAmnt;
                        printBuffer.append(bonusLine + "\n\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");
                }

                // The outstanding debt prints only when lastDebt is positive and the balance
                // setting equals dtpsa_tiim, which is also its default.
                if (lastDebt > 0.0 && session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(commonUtilities.getDate() + " өдрийн байдлаар\n Авлага үлдэгдэл: " + commonUtilities.SetFormatView0(lastDebt));
                    printBuffer.append("\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");
                }

                // Bank account text is printed for every payment type except the dtpsa_beleneer
                // label.
                if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                    // A cust_isvat of "үгүй" switches to the second account text, and a non-empty
                    // categoryText overrides both.
                    if (custVatFlag.equals("үгүй")) {
                        bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                    }

                    if (!categoryText.equals("")) {
                        bankAccountInfo = categoryText;
                    }

                    if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");

                        // {val} is replaced by the card number when pendingText2 equals
                        // dtpsa_tiim. Otherwise it is removed.
                        if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                            bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), ""));
                        } else {
                            bankAccountInfo = bankAccountInfo.replace("{val}", "");
                        }

                        printBuffer.append(bankAccountInfo + "\n\n");
                    }
                }
            }

            // tugeeltzahilaga gets no handover and receiver lines.
            if (!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson) + cxmCode + "\n\n");
                printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan) + "\n\n");
            }

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                // For credit payment, the agreement text from the session goes into agreementText,
                // not printBuffer. Empty text and the literal "null" are skipped.
                if (paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {

                    String zah = session.getString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

                    if (!zah.equals("") && !zah.isEmpty() && !zah.equals("null")) {
                        for (int k = 0; k < lineWidth; k++) {
                            agreementText.append("-");
                        }
                        agreementText.append("\n");
                        agreementText.append(zah + "\n");
                    }
                }

                for (int k = 0; k < lineWidth; k++) {
                    agreementText.append("-");
                }
                agreementText.append("\n");

                agreementText.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone);

                // The second phone is added only when it is non-empty and differs from
                // contactPhone.
                if (!secondPhone.equals("") && !contactPhone.equals(secondPhone)) {
                    agreementText.append(", " + secondPhone);
                }

                agreementText.append("\n");

                if (!extraInfo.equals("")) {
                    agreementText.append(extraInfo + "\n");
                }

                if (!extraText.equals("") && !extraText.equals("null")) {
                    for (int k = 0; k < lineWidth; k++) {
                        agreementText.append("-");
                    }
                    agreementText.append("\n");
                    agreementText.append(extraText + "\n");
                }

                // Lists every order row whose column 3 is non-empty: its address, the amount from
                // column 6 and, when non-empty, column 5. The cursor opened for the header is
                // closed here, after its last use. Column 3 must not be null.
                if (orderCursor != null) {
                    if (orderCursor.getCount() > 0) {
                        orderCursor.moveToFirst();
                        while (!orderCursor.isAfterLast()) {
                            if (orderCursor.getString(3).length() > 0) {
                                lineText = "  ДДТД: " + orderCursor.getString(3);
                                agreementText.append(lineText).append("\n");

                                lineText = "Бүртгүүлэх дүн: " + orderCursor.getString(6);
                                agreementText.append(lineText).append("\n");

                                if (!orderCursor.getString(5).equals("")) {
                                    lineText = "  " + getResources().getString(R.string.p_app_txt_sugalaa) + orderCursor.getString(5);
                                    agreementText.append(lineText).append("\n");
                                }
                            }

                            orderCursor.moveToNext();
                        }
                    }
                    orderCursor.close();
                }
            }

            isConnecting = true;

            // tugeeltzahilaga and history receipts end with the internal-use notice in
            // agreementText.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                    || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                agreementText.append("АНХААР баримт нь зөвхөн " + buyerName + " -ийн дотоод хэрэгцээнд зориулагдсан" + "\n");
            }
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))) {

            // Cleared so that promotion lines kept from an earlier receipt are not printed again.
            itemLines.clear();

            String qnty = session.getString(getResources().getString(R.string.appconfig_distqnty), getResources().getString(R.string.text_txt1));
            copyCount = Integer.parseInt(qnty);

            String tugeeltDIST = getResources().getString(R.string.customerorder_printmini_sql_distributor_distribution);

            currentCursor = db.rawQuery(tugeeltDIST,
                    new String[]{branchCode, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});

            // The default heading shows branchCode and adds the unconfirmed line. A value in
            // column 31 other than "" and "NO" replaces it and drops that second line.
            String afterPrint = "Ачилтын нэгтгэл №" + branchCode + "\nБаталгаажуулаагүй баримт\n";

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            paymentType = "";

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    if (currentCursor.getString(31) != null && !currentCursor.getString(31).equals("") && !currentCursor.getString(31).equals("NO")) {
                        afterPrint = "Ачилтын нэгтгэл №" + currentCursor.getString(31) + "\n";
                    }

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    if (!commonUtilities.getDate().equals(currentCursor.getString(3))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(3) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    printBuffer.append(afterPrint + "\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    // The salesman line here shows cxmCode, not the login name used on the return
                    // receipt.
                    printBuffer.append("Борлуулагч: " + cxmCode + "\n");
                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    discountAmount = 0;
                    scaleX = 0;
                    scaleY = 0;

                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // The code is recorded before the quantity test in column 8, so a
                        // zero-quantity first row hides later rows for the same code.
                        if (!lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            if (commonUtilities.ConvertStringToDouble(currentCursor.getString(8)) > 0) {
                                discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                                // Quantity comes from the named "qnty" column, which the query
                                // must return.
                                totalQty = totalQty + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));

                                currentCursor.getString(7).equals("00002");

                                String productCodeStr = currentCursor.getString(5);
                                String productName = currentCursor.getString(6);

                                // Column 73 must not be null when the name option is on.
                                if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                        && !currentCursor.getString(73).isEmpty()
                                        && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                        && !currentCursor.getString(73).equals("")) {
                                    productName = productName + " " + currentCursor.getString(73);
                                }

                                String atr = productCodeStr + " " + productName;

                                boolean lineFull;

                                if (paperSize.equals("57")) {
                                    if (atr.length() <= 15) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (atr.length() <= 31) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }

                                // The line amount from column 10 goes into totalAmt; column 9 is
                                // the price.
                                double lineAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10));
                                double linePrice = commonUtilities.ConvertStringToDouble(currentCursor.getString(9));
                                totalAmt = totalAmt + lineAmount;

                                String amountPrint = SetFormatView(lineAmount);
                                String pricePrint = SetFormatView(linePrice);

                                String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty"))));

                                String space = " ";

                                if (paperSize.equals("57")) {
                                    if (lineFull) {
                                        for (int k = 0; k < (19 - atr.length()); k++) {
                                            space = space + " ";
                                        }
                                    } else {
                                        for (int k = 0; k < 19; k++) {
                                            space = space + " ";
                                        }
                                    }
                                } else {
                                    if (lineFull) {
                                        for (int k = 0; k < (35 - atr.length()); k++) {
                                            space = space + " ";
                                        }
                                    } else {
                                        for (int k = 0; k < 35; k++) {
                                            space = space + " ";
                                        }
                                    }
                                }

                                int subLineLen = pricePrint.length() + amountPrint.length();
                                String secondLine;

                                if (paperSize.equals("57")) {
                                    if (subLineLen > 14) {
                                        String line2 = pricePrint + "  " + amountPrint;
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "   " + line2;
                                        }
                                        // Right-aligns the long-figure line to lineWidth.
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 9 - amountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String amountPadded = secondSpace + amountPrint;
                                        secondLength = 7 - pricePrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = pricePrint + secondSpace + amountPadded;

                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "   " + secondLine;
                                        }
                                    }

                                } else {
                                    if (subLineLen > 19) {
                                        String line2 = pricePrint + "  " + amountPrint;
                                        if (quantityPrint.length() == 6) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "    " + line2;
                                        }
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 11 - amountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String amountPadded = secondSpace + amountPrint;
                                        secondLength = 9 - pricePrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = pricePrint + secondSpace + amountPadded;

                                        if (quantityPrint.length() == 6) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "    " + secondLine;
                                        }
                                    }
                                }

                                String billLine = atr + space + secondLine;

                                printBuffer.append(billLine + "\n");
                            }
                        }

                        currentCursor.moveToNext();
                    }

                    lineMap = new HashMap<>();
                    currentCursor.moveToFirst();
                    lineMap.clear();

                    while (!currentCursor.isAfterLast()) {

                        // Promotion pass, deduplicated separately from the main lines, keyed on a
                        // positive column 38.
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(38)) > 0
                                && !lineMap.containsKey(currentCursor.getString(5))) {

                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            String productCode = currentCursor.getString(5);
                            String productName = currentCursor.getString(6);

                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(73).isEmpty()
                                    && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(73).equals("")) {
                                productName = productName + " " + currentCursor.getString(73);
                            }

                            String atr = productCode + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(5))) {
                                    data1 = resultMap.get(currentCursor.getString(5));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(61)));
                            commonUtilities.ConvertStringToDouble(currentCursor.getString(39));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen > 19) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            itemLines.add(billLine);

                            // Promotion amounts and quantities are summed in float, as in the
                            // distribution action.
                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String grand = SetFormatView(totalQty);
            String grand1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + grand;
            // Total line with 3 columns held back and the same two-space fallback when the amount
            // would not fit.
            int niit1Length = lineWidth - niit1.length() - grand1.length() - 3;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            if (spaceS3.equals("")) {
                for (int k = 0; k < spaceBaseLn - 2; k++) {
                    spaceS3 = spaceS3 + " ";
                }
                niit1 = spaceS3 + grand;
                niit1 = niit1 + "  " + grand1;
            } else {
                niit1 = niit1 + spaceS3 + grand1;
            }

            printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit1 + "\n");

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append("\n" + getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }

                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String roundd = SetFormatView(scaleX);

                int promoBaseLn;
                if (paperSize.equals("57")) {
                    promoBaseLn = 17;
                } else {
                    promoBaseLn = 34;
                }

                String spaceS2 = "";
                for (int k = 1; k < promoBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - roundd.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    for (int k = 0; k < promoBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + roundd;
                } else {
                    niit2 = niit2 + spaceS2 + roundd;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // Signature lines, each followed by a blank line to leave room for writing.
            printBuffer.append("Хүлээлгэн өгсөн эд хариуцагч:\n\n");

            printBuffer.append("Хүлээн авагч:\n\n");

            printBuffer.append("Шалгасан нягтлан бодогч:\n\n");

            printBuffer.append("\n");
            printBuffer.append("\n");
            printBuffer.append("\n");

            isConnecting = true;
        }

        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            String aqnty = session.getString(getResources().getString(R.string.appconfig_aqnty), getResources().getString(R.string.text_txt1));
            // Copies for this action come from the appconfig_aqnty session value.
            copyCount = Integer.parseInt(aqnty);

            String selectOrderContent = getResources().getString(R.string.customerorder_printmini_sql_DistributorTransSalesmanMoveOrder);
            String[] baseSelectOrderContent = new String[]{branchCode, groupCode};

            currentCursor = db.rawQuery(selectOrderContent, baseSelectOrderContent);

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    String customerName;

                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerName = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerName = currentCursor.getString(13) + " (" + customerRegNo + ")";
                    }

                    // paymentType and imagePath both take column 19, and imagePath is printed
                    // after the payment prompt.
                    paymentType = currentCursor.getString(19);
                    imagePath = currentCursor.getString(19);
                    // The query must return a docdate column; it is printed as the delivery date.
                    String docDate = currentCursor.getString(currentCursor.getColumnIndex("docdate"));
                    customerCode = currentCursor.getString(2);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    currentCursor.getString(0);

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    // When the stored date in column 1 differs from today, it is printed with the
                    // same label as today's date.
                    if (!commonUtilities.getDate().equals(currentCursor.getString(1))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_ognoo) + currentCursor.getString(1) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "  " + "\n");
                    printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerName + "\n");

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    String loanPayment = session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij));
                    String tab = getResources().getString(R.string.dtpsa_tiim);
                    String Azeeleer = getResources().getString(R.string.dtpsa_zeeleer);
                    String Ddansaar = getResources().getString(R.string.dtpsa_dansaar);

                    if (loanPayment.equals(tab)) {
                        if (imagePath.equals(Azeeleer) || imagePath.equals(Ddansaar)) {
                            // The loan due date for this action comes from column 23.
                            if (currentCursor.getString(23) != null && !currentCursor.getString(23).equals("null")) {
                                printBuffer.append(getResources().getString(R.string.txt_zeel_hugtsaa) + currentCursor.getString(23) + "\n");
                            }
                        }
                    }

                    printBuffer.append(getResources().getString(R.string.p_app_txt_hurgeltognoo) + docDate + "\n");
                    printBuffer.append(headerLine + "\n");
                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // The category and weight sums are fields and are reset before the item loop.
                    categorySum = 0;
                    totalWeight = 0;
                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        double doblek = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));

                        // The quantity is tested before the code is recorded, so a zero-quantity
                        // row does not block a later row for the same code.
                        if (doblek > 0 && !lineMap.containsKey(currentCursor.getString(4))) {
                            lineMap.put(currentCursor.getString(4).trim(), currentCursor.getString(4).trim());

                            // Weight and category sums are kept only for rows whose named customer
                            // code column equals the text_txt_00001 resource. The category sum
                            // also needs the catery_code column to equal it.
                            if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                                if (currentCursor.getString(currentCursor.getColumnIndex("catery_code")).equals(getResources().getString(R.string.text_txt_00001))) {
                                    categorySum = categorySum + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));
                                }

                                // Weight is quantity (column 9) times column 6, summed per line.
                                // Example: 12 × 2.5 adds 30.
                                totalWeight = totalWeight + commonUtilities.ConvertStringToDouble(currentCursor.getString(9)) * commonUtilities.ConvertStringToDouble(currentCursor.getString(6));
                            }

                            // Float.valueOf throws NumberFormatException for text that is not a
                            // number and NullPointerException for null, unlike the
                            // ConvertStringToDouble calls around it.
                            totalQty = totalQty + Float.valueOf(currentCursor.getString(9));
                            totalAmt = totalAmt + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));

                            currentCursor.getString(8).equals("00002");

                            String productCodeStr = currentCursor.getString(4);
                            String productName = currentCursor.getString(5);

                            // Column 20 must not be null when the name option is on.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(20).isEmpty()
                                    && !currentCursor.getString(20).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(20).equals("")) {
                                productName = productName + " " + currentCursor.getString(20);
                            }

                            String atr = productCodeStr + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(4))) {
                                    data1 = resultMap.get(currentCursor.getString(4));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String price1 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(11)));
                            String price2 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String price3 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(9)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = price2.length() + price1.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                // Same layout as the other actions, with the condition written the
                                // other way round: figures of up to 14 characters (19 on wide
                                // paper) go in fixed columns.
                                if (subLineLen <= 14) {
                                    int secondLength = 9 - price1.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + price1;
                                    secondLength = 7 - price2.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = price2 + secondSpace + amountPadded;

                                    if (price3.length() == 5) {
                                        secondLine = price3 + " " + secondLine;
                                    }
                                    if (price3.length() == 4) {
                                        secondLine = price3 + "  " + secondLine;
                                    }
                                    if (price3.length() == 3) {
                                        secondLine = price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 2) {
                                        secondLine = " " + price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 1) {
                                        secondLine = "  " + price3 + "   " + secondLine;
                                    }
                                } else {
                                    String line2 = price2 + "  " + price1;
                                    if (price3.length() == 5) {
                                        line2 = price3 + " " + line2;
                                    }
                                    if (price3.length() == 4) {
                                        line2 = price3 + "  " + line2;
                                    }
                                    if (price3.length() == 3) {
                                        line2 = price3 + "   " + line2;
                                    }
                                    if (price3.length() == 2) {
                                        line2 = " " + price3 + "   " + line2;
                                    }
                                    if (price3.length() == 1) {
                                        line2 = "  " + price3 + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() <= 15) {
                                        secondLine = "\n" + padding + line2;
                                    } else {
                                        secondLine = padding + line2;
                                        space = "";
                                    }
                                }

                            } else {
                                if (subLineLen <= 19) {
                                    int secondLength = 11 - price1.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + price1;
                                    secondLength = 9 - price2.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = price2 + secondSpace + amountPadded;

                                    if (price3.length() == 6) {
                                        secondLine = price3 + " " + secondLine;
                                    }
                                    if (price3.length() == 5) {
                                        secondLine = price3 + "  " + secondLine;
                                    }
                                    if (price3.length() == 4) {
                                        secondLine = price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 3) {
                                        secondLine = price3 + "    " + secondLine;
                                    }
                                    if (price3.length() == 2) {
                                        secondLine = " " + price3 + "    " + secondLine;
                                    }
                                    if (price3.length() == 1) {
                                        secondLine = "  " + price3 + "    " + secondLine;
                                    }
                                } else {
                                    String line2 = price2 + "  " + price1;
                                    if (price3.length() == 6) {
                                        line2 = price3 + " " + line2;
                                    }
                                    if (price3.length() == 5) {
                                        line2 = price3 + "  " + line2;
                                    }
                                    if (price3.length() == 4) {
                                        line2 = price3 + "   " + line2;
                                    }
                                    if (price3.length() == 3) {
                                        line2 = price3 + "    " + line2;
                                    }
                                    if (price3.length() == 2) {
                                        line2 = " " + price3 + "    " + line2;
                                    }
                                    if (price3.length() == 1) {
                                        line2 = "  " + price3 + "    " + line2;
                                    }
                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() <= 31) {
                                        secondLine = "\n" + padding + line2;
                                    } else {
                                        secondLine = padding + line2;
                                        space = "";
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;

                            printBuffer.append(billLine + "\n");
                        }

                        currentCursor.moveToNext();
                    }

                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {
                        // Promotion lines here are keyed on a positive column 17 quantity, with
                        // the amount in column 18 and the price in column 10.
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(17)) > 0
                                && !lineMap.containsKey(currentCursor.getString(4))) {

                            lineMap.put(currentCursor.getString(4).trim(), currentCursor.getString(4).trim());

                            String productCode = currentCursor.getString(4);
                            String productName = currentCursor.getString(5);

                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(20).isEmpty()
                                    && !currentCursor.getString(20).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(20).equals("")) {
                                productName = productName + " " + currentCursor.getString(20);
                            }

                            String atr = productCode + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(4))) {
                                    data1 = resultMap.get(currentCursor.getString(4));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(18)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(17)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen <= 19) {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                } else {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            itemLines.add(billLine);

                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(18)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(17)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String grand = SetFormatView(totalQty);
            String grand1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + grand;
            // This total holds back 4 columns and has no fallback when the amount does not fit.
            int niit1Length = lineWidth - niit1.length() - grand1.length() - 4;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            niit1 = niit1 + spaceS3 + grand1;

            printBuffer.append(getResources().getString(R.string.text_print_niit) + niit1 + "\n");

            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }

                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String roundd = SetFormatView(scaleX);

                // The promotion indent here is spaceBaseLn: 16 or 32 spaces.
                String spaceS2 = "";
                for (int k = 0; k < spaceBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - roundd.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    for (int k = 0; k < spaceBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + roundd;
                } else {
                    niit2 = niit2 + spaceS2 + roundd;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            boolean categoryPrinted;

            if (categorySum > 0.0) {
                // Category share is categorySum × 100 / totalAmt. Example: 30,000 of 120,000
                // prints 25.00. Column 11 of those rows is also added to totalAmt, so totalAmt is
                // positive whenever categorySum is, provided no amounts are negative. The figures
                // use String.format grouping for the default locale.
                double categoryPercent = categorySum * 100.0 / totalAmt;

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
                printBuffer.append("Дүн " + currencyLabel + ":" + String.format("%,.0f", categorySum) +
                        "; " + String.format("%,.2f", categoryPercent) +
                        "%" + "\n");
                categoryPrinted = true;
            } else {
                categoryPrinted = false;
            }

            // The category block already drew a dash rule, so the weight line adds one only when
            // the category line was not printed.
            if (totalWeight > 0.0) {
                if (!categoryPrinted) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                }
                printBuffer.append("\n");
                printBuffer.append("Нийт жин: " + String.format("%,.0f", totalWeight) + " " + getResources().getString(R.string.text_kg) + "\n");
            }

            if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

                bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                // An empty billNo selects the second account text. This action does not set
                // billNo, so it holds whatever the field held before.
                if (billNo.equals("")) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                }

                if (!categoryText.equals("")) {
                    bankAccountInfo = categoryText;
                }
                // When the chosen text is empty, the main account text is tried again.
                if (bankAccountInfo.equals("") || bankAccountInfo.isEmpty() || bankAccountInfo == null) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");
                }

                if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), ""));
                    } else {
                        bankAccountInfo = bankAccountInfo.replace("{val}", "");
                    }

                    printBuffer.append(bankAccountInfo + "\n\n");
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson) + cxmCode + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan) + "\n\n");

            // For credit payment, this action puts the agreement text into printBuffer itself.
            if (paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {

                String zah = session.getString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");
                if (!zah.equals("") && !zah.isEmpty() && !zah.equals("null")) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(zah + "\n");
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone + "\n");

            if (!extraText.equals("") && !extraText.equals("null")) {
                printBuffer.append(extraText + "\n");
            }

            isConnecting = true;

            printBuffer.append("\n\n");
        }
        // All queries run before this point. The dtpsa_boruulalt block below gets its text from
        // BuildSalesBill.
        db.close();

        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            String bqty = session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1));
            copyCount = Integer.parseInt(bqty);

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            // The new builders discard anything earlier blocks appended to them.
            printBuffer = new StringBuilder();
            billArray = new StringBuilder();
            secondaryBuffer = new StringBuilder();

            // An empty branchCode leaves printBuffer empty, but isConnecting is still set.
            if (!branchCode.equals("")) {
                printBuffer.append(BuildSalesBill(branchCode, customerRegNo, groupCode, lineWidth, 1));
            }

            isConnecting = true;
        }
    }
}
