package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the text of a sales receipt for a mini printer as fixed-width lines, widthNum characters
 * wide. Amounts are summed in fields so that later parts of the receipt can use them.
 */
public class PrintMiniActivity extends Activity {

    /**
     * Read from cursor column 32. When it is zero or less, it is replaced with the computed VAT
     * amount, and it is printed only when positive.
     */
    double balanceA;
    double amountB;
    String cxmCode;
    String paymentType;
    String paperSize;
    String bankAccountInfo;
    String cityTaxCode;
    /**
     * Tracks which product codes have already been printed in the current section. It is rebuilt
     * before each of the two item loops, so a code can appear once among sold items and once among
     * promo items.
     */
    HashMap priceCursorHashMap;
    String billName;
    String billRegNo;
    /**
     * BuildSalesBill calls length() on this without checking it, so it must be non-null before the
     * call, and the same holds for paperSize, itemNameOption, printSerial, vatPayerFlag, phoneNo,
     * billType, altPhone, nonvatNew, session and commonUtilities.
     */
    String poinNumber;
    String itemNameOption;
    String printSerial;
    private CommonUtilities commonUtilities;
    String pendingText;
    Button backButton;
    String discountAmount;
    private SessionManager session;
    /**
     * BuildSalesBill appends VAT-exempt and zero-rated lines here but never clears it, so whatever
     * it holds before the call is printed in the non-VAT block.
     */
    StringBuilder nonvatNew;
    String buyerName;
    String headerLine;
    double cityTaxAmount;
    String dateLine;
    double cashAmount;
    /**
     * Zero or less means the receivable balance line is not printed.
     */
    double lastDebt = 0.0;
    String noteText = "";
    String customerId = "";
    String addressText = "";
    String billNo = "";
    String customerPhone = "";
    String billType = "";
    String altPhone = "";
    String headerText = "";
    String vatPayerFlag = "";
    String phoneNo = "";
    ArrayList itemLines = new ArrayList<>();
    /**
     * Running sum of promo prices (column 21). Because it is a float, each addition is rounded to
     * float precision.
     */
    float amountTemp1 = 0.0F;
    /**
     * Running sum of promo quantities (column 20), printed as the promo quantity total.
     */
    float amountTemp2 = 0.0F;
    double discountSum = 0.0;
    /**
     * BuildSalesBill resets this to "үгүй" and keeps that value when cust_isvat is null. With this
     * value the second salesman bank account is printed.
     */
    String custVatFlag = "үгүй";
    String categoryText = "";
    String pendingText2 = "";
    String imagePath = "";
    /**
     * Maps a product code to its serial number text. It is read only when printSerial equals
     * defstryes, and each value is cast to String.
     */
    HashMap resultMap = new HashMap<>();

    /**
     * Returns the whole receipt as one string. Everything from the header down is built only when
     * the order query returns rows, so an empty order gives "". widthNum drives every padding
     * calculation, and paperSize "57" selects the narrow layout while any other value selects the
     * wide one.
     */
    public String BuildSalesBill(String distributor_code, String customer_code, String salesman_code, int widthNum, int widthclm) {
        DatabaseHelper dbHelper = new DatabaseHelper(PrintMiniActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String productBrandName = "";
        addressText = "";
        discountAmount = "";
        headerText = "";
        itemLines = new ArrayList<>();
        StringBuilder ssd = new StringBuilder();
        // The query arguments are in the order customer, distributor, salesman. Columns 3, 4, 5
        // and 7 are read by position, so the SQL resource must keep that column order.
        Cursor customerCursor1 = db.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel),
                new String[]{customer_code, distributor_code, salesman_code});
        String billNoTemp;
        String customerPhoneTemp;
        // A null cursor leaves addressText and discountAmount at the "" set above, so later checks
        // on addressText see an empty string rather than null.
        if (customerCursor1 != null) {
            if (customerCursor1.getCount() > 0) {
                customerCursor1.moveToFirst();
                addressText = customerCursor1.getString(3);
                billNoTemp = customerCursor1.getString(4);
                customerPhoneTemp = customerCursor1.getString(5);
                discountAmount = customerCursor1.getString(7);
            } else {
                addressText = "";
                discountAmount = "";
                billNoTemp = "";
                customerPhoneTemp = "";
            }
            customerCursor1.close();
        } else {
            billNoTemp = "";
            customerPhoneTemp = "";
        }
        // billNo and customerPhone are always overwritten, with "" when no customer row exists.
        billNo = billNoTemp;
        customerPhone = customerPhoneTemp;
        custVatFlag = "үгүй";

        // The argument order here is distributor then salesman, unlike the first query. Columns
        // are read by position: 0 receipt number, 1 code, 2 receipt date, 5 payment type, 6
        // product code, 7 and 8 name parts, 9 quantity, 10 full amount, 11 price, 19 and the
        // horgodol column for discounts, 20 and 21 promo quantity and price, 25 to 28 tolbor and
        // order rate and amount, 29 loan term, 30 city tax, 32 balance, 35 brand.
        Cursor customerCursor = db.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_distributorTransSalesmanCustomerOrder),
                new String[]{distributor_code, salesman_code});
        int count;
        double orderAmount;
        double qtyTotal;
        double priceTotal1;
        double tolborRate;
        double orderRate;
        double tolborAmount;
        if (customerCursor != null) {
            // count decides whether any receipt body is printed below. It stays 0 when the cursor
            // is null.
            count = customerCursor.getCount();
            if (customerCursor.getCount() > 0) {
                customerCursor.moveToFirst();
                String receiptCode = customerCursor.getString(1);
                cityTaxCode = receiptCode;
                customerId = receiptCode;
                receiptCode.length();
                cityTaxCode.length();
                if (cityTaxCode.length() == 3) {
                    getResources().getString(R.string.text_txt0);
                }
                customerCursor.getString(0);
                // A null cust_isvat falls back to "үгүй", the same value the reset above uses.
                custVatFlag = customerCursor.getString(customerCursor.getColumnIndex("cust_isvat"));

                if (custVatFlag == null) custVatFlag = "үгүй";
                String imei = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                // This pads the IMEI and POS text to widthNum, keeping 4 characters in reserve.
                // For example, widthNum 32, a 20-character "IMEI:" text and poinNumber "12" give
                // 32-20-2-4 = 6 spaces. A negative result gives no padding.
                int leng = widthNum - imei.length() - poinNumber.length() - 4;
                String otr = "";
                for (int i = 0; i < leng; i++) {
                    otr = otr + " ";
                }
                headerLine = imei + otr + getResources().getString(R.string.p_app_txt_pos) + poinNumber;

                dateLine = "";
                // The receipt date line is printed only when the stored date string differs from
                // getDate(). The comparison is on text, so both must use the same format.
                if (!commonUtilities.getDate().equals(customerCursor.getString(2))) {
                    dateLine = getResources().getString(R.string.p_app_txt_barimtognoo) + customerCursor.getString(2) + "\n";
                }

                tolborRate = commonUtilities.ConvertStringToDouble(customerCursor.getString(25));
                tolborAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(26));
                orderRate = commonUtilities.ConvertStringToDouble(customerCursor.getString(27));
                orderAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(28));

                // The gap between date and time is widthNum-28 spaces: 4 when widthNum is 32, and
                // none at 28 or below.
                int length = widthNum - 28;
                String dd = "";
                for (int i = 0; i < length; i++) {
                    dd = dd + " ";
                }

                dateLine = dateLine + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + dd +
                        getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");

                // Column 5 supplies both the printed payment type and imagePath.
                paymentType = customerCursor.getString(5);
                imagePath = customerCursor.getString(5);

                String name = customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));

                // When the customer code equals text_txt_00001, the customerorder_tobaguulah text
                // is printed in place of the customer's name.
                if (name.equals(getResources().getString(R.string.text_txt_00001)))
                    name = getResources().getString(R.string.customerorder_tobaguulah);
                else
                    name = customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)));

                ssd.append(getResources().getString(R.string.p_app_txt_bainer)).append(buyerName).append("\n");
                ssd.append(getResources().getString(R.string.p_app_txt_ttd)).append(billName).append("\n");
                ssd.append("Баримтын дугаар: ").append(customerCursor.getString(0)).append("\n");

                // The address prints only when it is neither "" nor the literal uppercase "NULL".
                // The same test gates the VAT and city tax block further down.
                if (!addressText.equals("") && !addressText.equals("NULL"))
                    ssd.append(getResources().getString(R.string.p_app_txt_DDTD)).append(addressText).append("\n");

                ssd.append("Борлуулагч: ").append(session.getString(getResources().getString(R.string.loginPrefs_name), "")).append("\n");
                ssd.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(billRegNo).append("\n");
                ssd.append(getResources().getString(R.string.p_app_txt_custname)).append(name).append(" (").append(customer_code).append(")").append("\n");

                if (billType.equals("3"))
                    ssd.append(getResources().getString(R.string.p_app_txt_ttd)).append(noteText).append("\n");
                if (!altPhone.equals(""))
                    ssd.append(getResources().getString(R.string.p_app_txt_utas)).append(altPhone).append("\n");
                ssd.append(getResources().getString(R.string.arraypayment_prompt)).append(paymentType).append("\n");
                // The loan term prints only when the LoanPayDate setting equals dtpsa_tiim
                // (default dtpsa_uguij), the payment is zeeleer or dansaar, and column 29 is
                // neither null nor the text "null".
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    if ((paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer)) || paymentType.equals(getResources().getString(R.string.dtpsa_dansaar))) && customerCursor.getString(29) != null && !customerCursor.getString(29).equals("null")) {
                        ssd.append(getResources().getString(R.string.txt_zeel_hugtsaa)).append(customerCursor.getString(29)).append("\n");
                    }
                }
                cityTaxAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(30));
                // The city tax amount comes from the session, not the cursor, and is printed in
                // the address block when positive.
                cashAmount = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain), "0"));
                balanceA = commonUtilities.ConvertStringToDouble(customerCursor.getString(32));

                ssd.append(headerLine).append("\n");
                ssd.append(dateLine).append("\n");
                if (!session.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "").equals(""))
                    ssd.append(session.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "")).append("\n");
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");

                // The column header depends on two things: package mode (ShowPackage equals
                // dtpsa_tiim, default "үгүй") and paper "57" versus any other width. The item
                // lines below follow the same four-way split.
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                    if (paperSize.equals("57")) {
                        ssd.append("#  \u0411\u0430\u0440\u0430\u0430       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e   Y\u043d\u044d     \u041d\u0438\u0439\u0442 \u04af\u043d\u044d").append("\n");
                    } else {
                        ssd.append("#  \u0411\u0430\u0440\u0430\u0430                       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e    Y\u043d\u044d         \u041d\u0438\u0439\u0442 \u04af\u043d\u044d").append("\n");
                    }
                } else {
                    if (paperSize.equals("57")) {
                        ssd.append(getResources().getString(R.string.p_app_txt_header)).append("\n");
                    } else {
                        ssd.append(getResources().getString(R.string.p_app_txt_header80)).append("\n");
                    }
                }
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                // Totals are reset on every call that has rows, so values from a previous receipt
                // are not carried over. nonvatNew is the exception.
                discountSum = 0;
                amountTemp1 = 0;
                amountTemp2 = 0;
                amountB = 0;
                priceCursorHashMap = new HashMap<>();
                priceCursorHashMap.clear();

                customerCursor.moveToFirst();
                String lastBrandName = "";
                qtyTotal = 0;
                priceTotal1 = 0;
                boolean DoTheLoop;
                // sold items, each product code printed once
                while (!customerCursor.isAfterLast()) {
                    // A code is marked as seen on its first row even when that row's quantity is
                    // zero or less. Later rows with the same code are then skipped as well.
                    if (!priceCursorHashMap.containsKey(customerCursor.getString(6))) {
                        priceCursorHashMap.put(customerCursor.getString(6).trim(), customerCursor.getString(6).trim());

                        String nat = customerCursor.getString(customerCursor.getColumnIndex("productisvat"));
                        if (commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex("qnty"))) > 0) {
                            // Discounts are summed whatever the horgodol setting is, but they are
                            // printed and subtracted only when the setting is dtpsa_tiim.
                            discountSum += commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            // Float.valueOf throws on a null or non-numeric column 9, unlike
                            // ConvertStringToDouble, so the quantity column must always hold a
                            // number.
                            qtyTotal = qtyTotal + (double) Float.valueOf(customerCursor.getString(9));

                            customerCursor.getString(12).equals("00002");
                            String packageItemNameTemp = customerCursor.getString(6) + " " + customerCursor.getString(7);

                            // isEmpty is called on column 8 first, so that column must not be
                            // null. The extra name part is added only when itemNameOption equals
                            // defstryes.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes)) && !customerCursor.getString(8).isEmpty() && !customerCursor.getString(8).equals(getResources().getString(R.string.text_txt_null)) && !customerCursor.getString(8).equals(""))
                                packageItemNameTemp = packageItemNameTemp + " " + customerCursor.getString(8);

                            // The serial is appended as " №" plus the value only when the map
                            // holds a non-empty entry for this code.
                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                String getTrNum;
                                if (resultMap.containsKey(customerCursor.getString(6)))
                                    getTrNum = (String) resultMap.get(customerCursor.getString(6));
                                else
                                    getTrNum = "";
                                if (getTrNum.length() > 0) packageItemNameTemp = packageItemNameTemp + " №" + getTrNum;
                            }

                            // These are the name width limits: 11 or 15 on 57 paper, and 27 or 31
                            // on wide paper, with the smaller limit in package mode. A longer name
                            // ends with a newline and its numbers move to the next line. DoTheLoop
                            // records whether the name fits.
                            if (paperSize.equals("57")) {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (packageItemNameTemp.length() <= 11)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                } else {
                                    if (packageItemNameTemp.length() <= 15)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                }
                            } else {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (packageItemNameTemp.length() <= 27) {
                                        DoTheLoop = true;
                                    } else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                } else {
                                    if (packageItemNameTemp.length() <= 31)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                }
                            }

                            double priceTotal;
                            double fullamount;
                            // In horgodol mode the line shows column 11 plus the horgodol column
                            // as price, and column 10 plus column 19 as full amount. discountSum
                            // is subtracted again below the quantity and price total.
                            if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                priceTotal = commonUtilities.ConvertStringToDouble(customerCursor.getString(11)) + commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                fullamount = commonUtilities.ConvertStringToDouble(customerCursor.getString(10)) + commonUtilities.ConvertStringToDouble(customerCursor.getString(19));
                            } else {
                                priceTotal = commonUtilities.ConvertStringToDouble(customerCursor.getString(11));
                                fullamount = commonUtilities.ConvertStringToDouble(customerCursor.getString(10));
                            }

                            // priceTotal1 includes the non-VAT lines too. amountB keeps their part
                            // separately for the VAT calculation.
                            priceTotal1 = priceTotal1 + priceTotal;

                            // The brand text is reset to "" after every row, so a row without
                            // column 35 gets the default blank pad and not the previous row's
                            // brand.
                            if (!customerCursor.getString(35).equals("")) {
                                productBrandName = commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(35)));
                            }
                            String priceText = SetFormatView(priceTotal);
                            String fullamountText = SetFormatView(fullamount);
                            String itemqty = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(9)));

                            // The name is padded to a fixed column: 1 space plus (14, 19, 30 or 35
                            // minus the name length). For example, an 8-character name on wide
                            // paper in plain mode gets 1+27 = 28 spaces. A wrapped name gets the
                            // full 1+N spaces as an indent.
                            String PackageName_Head;
                            if (paperSize.equals("57")) {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 14 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 14; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                } else {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 19 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 19; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                }
                            } else {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 30 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 30; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                } else {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 35 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 35; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                }
                            }
                            // When the amount and price texts together exceed 14 characters (57)
                            // or 19 (wide), the numbers are right-aligned on their own line.
                            // Otherwise they sit in fixed columns after the name.
                            int amountLength = fullamountText.length() + priceText.length();
                            String sp = "     ";
                            String loopPass;
                            if (paperSize.equals("57")) {
                                if (amountLength > 14) {
                                    String bag = fullamountText + "  " + priceText;
                                    // This right-aligns the quantity in 6 columns. A quantity text
                                    // longer than 5 characters gets no prefix and is left out of
                                    // the line. The wide layout uses 7 columns and a 6-character
                                    // limit.
                                    if (itemqty.length() == 5)
                                        bag = itemqty + " " + bag;
                                    if (itemqty.length() == 4)
                                        bag = itemqty + "  " + bag;
                                    if (itemqty.length() == 3)
                                        bag = itemqty + "   " + bag;
                                    if (itemqty.length() == 2)
                                        bag = " " + itemqty + "   " + bag;
                                    if (itemqty.length() == 1)
                                        bag = "  " + itemqty + "   " + bag;

                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        // A brand of 1 to 4 characters is padded to 5 or 6
                                        // columns. Any other length leaves the 5-space default.
                                        if (productBrandName.length() == 4)
                                            sp = productBrandName + " ";
                                        if (productBrandName.length() == 3)
                                            sp = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            sp = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            sp = "  " + productBrandName + "   ";
                                        bag = sp + bag;
                                    }
                                    // The 57 layout right-aligns to column 42 whatever widthNum
                                    // is. For example, a 30-character bag gets 12 leading spaces.
                                    int jj = 42 - bag.length();
                                    String loopPassYes = "";
                                    for (int n = 0; n < jj; n++) {
                                        loopPassYes += " ";
                                    }
                                    // A name over 15 characters already ends in a newline, so the
                                    // numbers follow it directly and the pad is dropped. A shorter
                                    // name gets a newline first so the numbers still start on a
                                    // new line.
                                    if (packageItemNameTemp.length() > 15) {
                                        loopPass = loopPassYes + bag;
                                        PackageName_Head = "";
                                    } else {
                                        loopPass = "\n" + loopPassYes + bag;
                                    }
                                } else {
                                    String dsd = "";
                                    // On 57 paper the price is right-aligned in 9 columns and the
                                    // full amount left-aligned in 7. For example, "1200" and
                                    // "12000" give "1200" plus 3 spaces, then 4 spaces plus
                                    // "12000", 16 characters in all.
                                    int jj = 9 - priceText.length();
                                    for (int n = 0; n < jj; n++) {
                                        dsd += " ";
                                    }
                                    dsd = dsd + priceText;
                                    int kk = 7 - fullamountText.length();
                                    String dsd1 = "";
                                    for (int n = 0; n < kk; n++) {
                                        dsd1 += " ";
                                    }
                                    loopPass = fullamountText + dsd1 + dsd;
                                    if (itemqty.length() == 5)
                                        loopPass = itemqty + " " + loopPass;
                                    if (itemqty.length() == 4)
                                        loopPass = itemqty + "  " + loopPass;
                                    if (itemqty.length() == 3)
                                        loopPass = itemqty + "   " + loopPass;
                                    if (itemqty.length() == 2)
                                        loopPass = " " + itemqty + "   " + loopPass;
                                    if (itemqty.length() == 1)
                                        loopPass = "  " + itemqty + "   " + loopPass;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        loopPass = brandPad + loopPass;
                                    }
                                }
                            } else {
                                if (amountLength > 19) {
                                    String packageText = fullamountText + "  " + priceText;
                                    if (itemqty.length() == 6)
                                        packageText = itemqty + " " + packageText;
                                    if (itemqty.length() == 5)
                                        packageText = itemqty + "  " + packageText;
                                    if (itemqty.length() == 4)
                                        packageText = itemqty + "   " + packageText;
                                    if (itemqty.length() == 3)
                                        packageText = itemqty + "    " + packageText;
                                    if (itemqty.length() == 2)
                                        packageText = " " + itemqty + "    " + packageText;
                                    if (itemqty.length() == 1)
                                        packageText = "  " + itemqty + "    " + packageText;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        packageText = brandPad + packageText;
                                    }

                                    // The wide layout right-aligns to widthNum, unlike the fixed
                                    // 42 used on 57 paper.
                                    int kk = widthNum - packageText.length();
                                    String loopPassYes = "";
                                    for (int n = 0; n < kk; n++) {
                                        loopPassYes = loopPassYes + " ";
                                    }
                                    if (packageItemNameTemp.length() > 31) {
                                        loopPass = loopPassYes + packageText;
                                        PackageName_Head = "";
                                    } else {
                                        loopPass = "\n" + loopPassYes + packageText;
                                    }
                                } else {
                                    String dsd = "";
                                    // On wide paper the price takes 11 columns and the full amount
                                    // 9. For example, "1200" and "12000" give 5 spaces and then 6
                                    // spaces.
                                    int jj = 11 - priceText.length();
                                    for (int n = 0; n < jj; n++) {
                                        dsd += " ";
                                    }
                                    dsd = dsd + priceText;
                                    int kk = 9 - fullamountText.length();
                                    String dsd1 = "";
                                    for (int n = 0; n < kk; n++) {
                                        dsd1 += " ";
                                    }
                                    loopPass = fullamountText + dsd1 + dsd;
                                    if (itemqty.length() == 6)
                                        loopPass = itemqty + " " + loopPass;
                                    if (itemqty.length() == 5)
                                        loopPass = itemqty + "  " + loopPass;
                                    if (itemqty.length() == 4)
                                        loopPass = itemqty + "   " + loopPass;
                                    if (itemqty.length() == 3)
                                        loopPass = itemqty + "    " + loopPass;
                                    if (itemqty.length() == 2)
                                        loopPass = " " + itemqty + "    " + loopPass;
                                    if (itemqty.length() == 1)
                                        loopPass = "  " + itemqty + "    " + loopPass;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        loopPass = brandPad + loopPass;
                                    }
                                }
                            }
                            String inputLine = packageItemNameTemp + PackageName_Head + loopPass;

                            // VAT-exempt and zero-rated items are collected apart for a VAT payer
                            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                // Lines are split off only when both the session and vatPayerFlag
                                // say dtpsa_tiim and phoneNo equals dtpsa_uguij. amountB then
                                // totals the prices of the split-off lines.
                                if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim)) && phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                                    if (!nat.equals("НӨАТ-аас чөлөөлөгдөх") && !nat.equals("НӨАТ 0% тооцох")) {
                                        ssd.append(inputLine).append("\n");
                                    } else {
                                        nonvatNew.append(inputLine).append("\n");
                                        amountB = amountB + priceTotal;
                                    }
                                } else {
                                    ssd.append(inputLine).append("\n");
                                }
                            } else {
                                ssd.append(inputLine).append("\n");
                            }
                            // lastBrandName keeps the brand of the last printed sold line. The
                            // promo section uses it for every promo line.
                            lastBrandName = productBrandName;
                        }
                    }
                    customerCursor.moveToNext();
                    productBrandName = "";
                }

                // The seen-set is rebuilt so that promo rows are deduplicated independently of the
                // sold rows above.
                priceCursorHashMap = new HashMap<>();
                priceCursorHashMap.clear();

                customerCursor.moveToFirst();
                // promotional (bonus) items
                while (!customerCursor.isAfterLast()) {
                    // Only rows with a positive promo quantity in column 20 are printed, each code
                    // once.
                    if (commonUtilities.ConvertStringToDouble(customerCursor.getString(20)) > 0
                            && !priceCursorHashMap.containsKey(customerCursor.getString(6))) {
                        priceCursorHashMap.put(customerCursor.getString(6).trim(), customerCursor.getString(6).trim());
                        String itemNameText = customerCursor.getString(6) + " " + customerCursor.getString(7);

                        if (itemNameOption.equals(getResources().getString(R.string.defstryes)) && (!customerCursor.getString(8).isEmpty() && !customerCursor.getString(8).equals(getResources().getString(R.string.text_txt_null))) && !customerCursor.getString(8).equals(""))
                            itemNameText = itemNameText + " " + customerCursor.getString(8);
                        if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                            String getTrNum;
                            if (resultMap.containsKey(customerCursor.getString(6)))
                                getTrNum = (String) resultMap.get(customerCursor.getString(6));
                            else
                                getTrNum = "";
                            if (getTrNum.length() > 0)
                                itemNameText = itemNameText + " №" + getTrNum;
                        }
                        if (paperSize.equals("57")) {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (itemNameText.length() <= 11)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            } else {
                                if (itemNameText.length() <= 15)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            }
                        } else {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (itemNameText.length() <= 27)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            } else {
                                if (itemNameText.length() <= 31)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            }
                        }
                        // Promo lines show column 21 as price, column 10 as full amount and column
                        // 20 as quantity.
                        String priceText = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(21)));
                        String fullamountText = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(10)));
                        String fulBag = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(20)));

                        String PackageName_Head;
                        if (paperSize.equals("57")) {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 14 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 14; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            } else {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 19 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 19; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            }
                        } else {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 30 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 30; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            } else {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 35 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 35; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            }
                        }

                        int amountLength = fullamountText.length() + priceText.length();
                        String loopPass;
                        if (paperSize.equals("57")) {
                            // Here the test is the other way round from the sold section, with the
                            // fixed-column layout first, but the thresholds of 14 and 19 are the
                            // same.
                            if (amountLength <= 14) {
                                String dsd = "";
                                int jj = 9 - priceText.length();
                                for (int n = 0; n < jj; n++) {
                                    dsd += " ";
                                }
                                dsd = dsd + priceText;
                                int kk = 7 - fullamountText.length();
                                String dsd1 = "";
                                for (int n = 0; n < kk; n++) {
                                    dsd1 += " ";
                                }
                                loopPass = fullamountText + dsd1 + dsd;
                                if (fulBag.length() == 5)
                                    loopPass = fulBag + " " + loopPass;
                                if (fulBag.length() == 4)
                                    loopPass = fulBag + "  " + loopPass;
                                if (fulBag.length() == 3)
                                    loopPass = fulBag + "   " + loopPass;
                                if (fulBag.length() == 2)
                                    loopPass = " " + fulBag + "   " + loopPass;
                                if (fulBag.length() == 1)
                                    loopPass = "  " + fulBag + "   " + loopPass;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    // The promo brand pad defaults to 4 spaces, one fewer than in
                                    // the sold section.
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    loopPass = brandPad + loopPass;
                                }
                            } else {
                                String bag = fullamountText + "  " + priceText;
                                if (fulBag.length() == 5)
                                    bag = fulBag + " " + bag;
                                if (fulBag.length() == 4)
                                    bag = fulBag + "  " + bag;
                                if (fulBag.length() == 3)
                                    bag = fulBag + "   " + bag;
                                if (fulBag.length() == 2)
                                    bag = " " + fulBag + "   " + bag;
                                if (fulBag.length() == 1)
                                    bag = "  " + fulBag + "   " + bag;
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    bag = brandPad + bag;
                                }
                                // As in the sold section, the 57 layout right-aligns to column 42
                                // and the wide layout to widthNum.
                                int jj = 42 - bag.length();
                                String sp = "";
                                for (int n = 0; n < jj; n++) {
                                    sp += " ";
                                }
                                if (itemNameText.length() <= 15) {
                                    loopPass = "\n" + sp + bag;
                                } else {
                                    loopPass = sp + bag;
                                    PackageName_Head = "";
                                }
                            }
                        } else {
                            if (amountLength <= 19) {
                                String dsd = "";
                                int jj = 11 - priceText.length();
                                for (int n = 0; n < jj; n++) {
                                    dsd += " ";
                                }
                                dsd = dsd + priceText;
                                int kk = 9 - fullamountText.length();
                                String dsd1 = "";
                                for (int n = 0; n < kk; n++) {
                                    dsd1 += " ";
                                }
                                loopPass = fullamountText + dsd1 + dsd;
                                if (fulBag.length() == 6)
                                    loopPass = fulBag + " " + loopPass;
                                if (fulBag.length() == 5)
                                    loopPass = fulBag + "  " + loopPass;
                                if (fulBag.length() == 4)
                                    loopPass = fulBag + "   " + loopPass;
                                if (fulBag.length() == 3)
                                    loopPass = fulBag + "    " + loopPass;
                                if (fulBag.length() == 2)
                                    loopPass = " " + fulBag + "    " + loopPass;
                                if (fulBag.length() == 1)
                                    loopPass = "  " + fulBag + "    " + loopPass;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    loopPass = brandPad + loopPass;
                                }
                            } else {
                                String packageText = fullamountText + "  " + priceText;
                                if (fulBag.length() == 5)
                                    packageText = fulBag + " " + packageText;
                                if (fulBag.length() == 6)
                                    packageText = fulBag + "  " + packageText;
                                if (fulBag.length() == 4)
                                    packageText = fulBag + "   " + packageText;
                                if (fulBag.length() == 3)
                                    packageText = fulBag + "    " + packageText;
                                if (fulBag.length() == 2)
                                    packageText = " " + fulBag + "    " + packageText;
                                if (fulBag.length() == 1)
                                    packageText = "  " + fulBag + "    " + packageText;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    packageText = brandPad + packageText;
                                }
                                int kk = widthNum - packageText.length();
                                String sp = "";
                                for (int n = 0; n < kk; n++) {
                                    sp = sp + " ";
                                }
                                if (itemNameText.length() <= 31) {
                                    loopPass = "\n" + sp + packageText;
                                } else {
                                    loopPass = sp + packageText;
                                    PackageName_Head = "";
                                }
                            }
                        }
                        String inputLine = itemNameText + PackageName_Head + loopPass;
                        // Promo lines are held back and printed after the sold totals and the
                        // horgodol discount.
                        itemLines.add(inputLine);
                        amountTemp1 = (float) (amountTemp1 + commonUtilities.ConvertStringToDouble(customerCursor.getString(21)));
                        amountTemp2 = (float) (amountTemp2 + commonUtilities.ConvertStringToDouble(customerCursor.getString(20)));
                    }
                    customerCursor.moveToNext();
                }
            } else {
                tolborRate = 0.0;
                orderRate = 0.0;
                orderAmount = 0.0;
                tolborAmount = 0.0;
                priceTotal1 = 0.0;
                qtyTotal = 0.0;
            }
            customerCursor.close();
        } else {
            priceTotal1 = 0.0;
            qtyTotal = 0.0;
            tolborAmount = 0.0;
            orderAmount = 0.0;
            count = 0;
            orderRate = 0.0;
            tolborRate = 0.0;
        }
        // When the order query had no rows, nothing below is appended and the method returns "".
        if (count > 0) {
            // The non-VAT lines are printed under their own heading, after all regular sold lines.
            if (nonvatNew.length() > 0) {
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                ssd.append("\u041d\u04e8\u0410\u0422\u0413Y\u0419\n");
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                ssd.append(nonvatNew);
            }

            // This is the quantity and price total. The quantity starts after 16 spaces (57) or 32
            // (wide), and the price is right-aligned with 5 columns kept in reserve. For example,
            // widthNum 32 on 57 paper with quantity "12" and price "45000" gives 32-18-5-5 = 4
            // spaces.
            String itogo1 = SetFormatView(qtyTotal);
            String itogo2 = SetFormatView(priceTotal1);
            for (int i = 0; i < widthNum; i++) {
                ssd.append("-");
            }
            ssd.append("\n");
            int length;
            if (paperSize.equals("57"))
                length = 16;
            else
                length = 32;
            String sfd = "";
            for (int i = 0; i < length; i++) {
                sfd = sfd + " ";
            }
            sfd = sfd + itogo1;
            String dsd = "";
            int total = widthNum - sfd.length() - itogo2.length() - 5;
            for (int i = 0; i < total; i++) {
                dsd = dsd + " ";
            }
            // When there is no room for padding, the line falls back to length-2 spaces, the
            // quantity, two spaces and the price, and may run past widthNum.
            if (dsd.equals("")) {
                for (int i = 0; i < length - 2; i++) {
                    dsd = dsd + " ";
                }
                dsd = dsd + itogo1;
                ssd.append(getResources().getString(R.string.dtpsad_dun)).append(dsd + "  " + itogo2).append("\n");
            } else
                ssd.append(getResources().getString(R.string.dtpsad_dun)).append(sfd + dsd + itogo2).append("\n");

            // Subtracting the discount here changes priceTotal1 for every total and VAT figure
            // below, so this step must stay before them. The padding loop starts at 1, so widthNum
            // 48 with "1500" gives 48-4-20-1 = 23 spaces.
            if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                String discountText = SetFormatView(discountSum);
                length = widthNum - discountText.length() - (20);
                dsd = "";
                for (int i = 1; i < length; i++) {
                    dsd = dsd + " ";
                }
                dsd = dsd + discountText;
                if (discountSum > 0) {
                    ssd.append(getResources().getString(R.string.text_print_horuramshuulal)).append(dsd).append("\n");
                    priceTotal1 = priceTotal1 - discountSum;
                    discountText = SetFormatView(priceTotal1);
                    length = widthNum - discountText.length() - (6);
                    dsd = "";
                    for (int i = 1; i < length; i++) {
                        dsd = dsd + " ";
                    }
                    dsd = dsd + discountText;
                    ssd.append(getResources().getString(R.string.p_app_txt_pay)).append(dsd).append("\n");
                }
            }

            // The promo block and its totals print only when at least one promo line exists.
            // Quantity comes from amountTemp2 and price from amountTemp1, offset 17 or 34 with 3
            // columns in reserve.
            if (itemLines.size() > 0) {
                ssd.append("\n");
                if (paperSize.equals("57"))
                    ssd.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                else
                    ssd.append(getResources().getString(R.string.text_print_uramshuulal80)).append("\n");

                for (int i = 0; i < itemLines.size(); i++) {
                    ssd.append(((String) itemLines.get(i)).toString()).append("\n");
                }

                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                itogo1 = SetFormatView(amountTemp2);
                itogo2 = SetFormatView(amountTemp1);

                if (paperSize.equals("57"))
                    length = 17;
                else
                    length = 34;
                sfd = "";
                for (int i = 0; i < length; i++) {
                    sfd = sfd + " ";
                }
                sfd = sfd + itogo1;

                total = widthNum - sfd.length() - itogo2.length() - 3;
                dsd = "";
                for (int i = 1; i < total; i++) {
                    dsd = dsd + " ";
                }
                if (dsd.equals("")) {
                    for (int i = 0; i < length - 2; i++) {
                        dsd = dsd + " ";
                    }
                    dsd = dsd + itogo1;
                    ssd.append(getResources().getString(R.string.p_app_txt_dun)).append(dsd + "  " + itogo2).append("\n");
                } else
                    ssd.append(getResources().getString(R.string.p_app_txt_dun)).append(sfd + dsd + itogo2).append("\n");
            }
            double total1;
            // Without promo, tolbor or order amounts, no grand total block is printed and the
            // payable amount is priceTotal1.
            if (!(amountTemp1 > 0) && !(tolborAmount > 0) && !(orderAmount > 0)) {
                total1 = priceTotal1;
            } else {
                // The printed total adds the promo amount, but total1 does not. For example,
                // priceTotal1 50000, promo 5000, order 2000 and tolbor 1000 print 55000 as the
                // total and 47000 as payable.
                String total_summ = SetFormatView(priceTotal1 + amountTemp1);
                String total_summYaz = getResources().getString(R.string.text_print_niit_dun);

                total = widthNum - total_summ.length() - total_summYaz.length();

                dsd = "";
                for (int i = 0; i < total; i++) {
                    dsd = dsd + " ";
                }
                dsd = dsd + total_summ;

                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                ssd.append(getResources().getString(R.string.text_print_niit_dun)).append(dsd).append("\n");
                if (amountTemp1 > 0) {
                    total = widthNum - getResources().getString(R.string.dtpsa_nemelt_saletxt).length() - commonUtilities.SetFormatView0(amountTemp1).length();

                    dsd = "";
                    for (int i = 0; i < total; i++) {
                        dsd = dsd + " ";
                    }
                    ssd.append(getResources().getString(R.string.dtpsa_nemelt_saletxt));
                    ssd.append(dsd);
                    ssd.append(commonUtilities.SetFormatView0(amountTemp1));
                    ssd.append("\n");
                }
                if (orderAmount > 0) {
                    // The 4 reserves room for the three spaces and the "%" appended before the
                    // padding.
                    total = widthNum - getResources().getString(R.string.dtpsa_zahialga_saletxt).length()
                            - commonUtilities.SetFormatView0(orderAmount).length()
                            - commonUtilities.SetFormatView(orderRate).length() - 4;

                    dsd = "";
                    for (int i = 0; i < total; i++) {
                        dsd = dsd + " ";
                    }
                    ssd.append(getResources().getString(R.string.dtpsa_zahialga_saletxt));
                    ssd.append("   ");
                    ssd.append(commonUtilities.SetFormatView(orderRate));
                    ssd.append("%");
                    ssd.append(dsd);
                    ssd.append(commonUtilities.SetFormatView0(orderAmount));
                    ssd.append("\n");
                    total1 = priceTotal1 - orderAmount;
                } else {
                    total1 = priceTotal1;
                }

                if (tolborAmount > 0) {
                    total = widthNum - getResources().getString(R.string.dtpsa_tolbor_saletxt).length()
                            - commonUtilities.SetFormatView0(tolborAmount).length()
                            - commonUtilities.SetFormatView(tolborRate).length() - 4;

                    dsd = "";
                    for (int i = 0; i < total; i++) {
                        dsd = dsd + " ";
                    }
                    ssd.append(getResources().getString(R.string.dtpsa_tolbor_saletxt));
                    ssd.append("   ");
                    ssd.append(commonUtilities.SetFormatView(tolborRate));
                    ssd.append("%");
                    ssd.append(dsd);
                    ssd.append(commonUtilities.SetFormatView0(tolborAmount));
                    ssd.append("\n");
                    total1 = total1 - tolborAmount;
                }
            }

            // The VAT and city tax lines print only when the customer address is neither "" nor
            // "NULL".
            if (!addressText.equals("") && !addressText.equals("NULL")) {
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
                if (phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                    double amountBTemp = amountB;
                    // VAT is taken out of the amount without non-VAT lines. For example, a
                    // netTotal of 11000 gives totalAmount 10000 and VAT 1000.
                    double netTotal = total1 - amountBTemp;
                    double yuluuluh;
                    double totalAmount;
                    // VAT is 10/110 of the amount after order and payment discounts
                    if (amountBTemp > 0) {
                        // With non-VAT lines present, the rates are applied in turn instead of the
                        // fixed amounts. For example, a base of 11000 with order rate 10 and
                        // tolbor rate 5 gives 9900 and then 9405.
                        double vatBase = priceTotal1 - amountBTemp;
                        double afterOrder = vatBase - (orderRate > 0 ? vatBase * orderRate / 100.0 : 0.0);
                        double afterTolbor = afterOrder - (tolborRate > 0 ? afterOrder * tolborRate / 100.0 : 0.0);
                        totalAmount = 100.0 * afterTolbor / 110.0;
                        yuluuluh = afterTolbor - totalAmount;
                    } else {
                        totalAmount = 100.0 * netTotal / 110.0;
                        yuluuluh = netTotal - totalAmount;
                    }
                    total1 = netTotal + amountBTemp;
                    // A positive stored balance from column 32 is printed as is. Only zero or less
                    // is replaced by the computed VAT.
                    if (balanceA <= 0) balanceA = yuluuluh;

                    // pendingText holds the pre-VAT amount plus the non-VAT amount. It is not
                    // printed here.
                    pendingText = SetFormatView(totalAmount + amountBTemp);

                    if (balanceA > 0) {
                        String balanceA_text = getResources().getString(R.string.p_app_txt_paynoat);
                        total = widthNum - balanceA_text.length() - commonUtilities.SetFormatView(balanceA).length();
                        dsd = "";
                        for (int i = 0; i < total; i++) {
                            dsd = dsd + " ";
                        }
                        ssd.append(balanceA_text);
                        ssd.append(dsd);
                        ssd.append(SetFormatView(balanceA));
                        ssd.append("\n");
                    }
                }

                // The city tax line does not depend on phoneNo, but it still requires an address.
                if (cashAmount > 0) {
                    String balanceA_text = getResources().getString(R.string.p_app_txt_paynxat1);
                    total = widthNum - balanceA_text.length() - commonUtilities.SetFormatView(cashAmount).length();
                    dsd = "";
                    for (int i = 0; i < total; i++) {
                        dsd = dsd + " ";
                    }
                    ssd.append(balanceA_text);
                    ssd.append(dsd);
                    ssd.append(commonUtilities.SetFormatView(cashAmount));
                    ssd.append("\n");
                }
            }

            itogo1 = getResources().getString(R.string.text_print_toloh_big);
            // The payable amount is total1 after any order and tolbor deductions, formatted with
            // SetFormatView0.
            String ab = commonUtilities.SetFormatView0(total1);
            total = widthNum - itogo1.length() - ab.length();
            dsd = "";
            for (int i = 0; i < total; i++) {
                dsd = dsd + " ";
            }
            for (int i = 0; i < widthNum; i++) {
                ssd.append("-");
            }
            ssd.append("\n");
            ssd.append(itogo1).append(dsd).append(ab).append("\n");

            if (!pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
            }
            // The bonus block prints only when pendingText2 equals dtpsa_tiim. Otherwise a
            // separator is printed instead.
            if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {

                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");

                double double_card = commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_calc_bonus), "0"));
                if (double_card > 0) {
                    ssd.append(getResources().getString(R.string.dtpsa_bonus) + " ");
                    ssd.append(SetFormatView(double_card));
                    ssd.append("\n");
                } else {
                    // When the bonus is zero or less, " 0" is appended without a newline, so the
                    // next line continues on the same row.
                    ssd.append(getResources().getString(R.string.dtpsa_bonus) + " ");
                    ssd.append(" 0");
                }

                // The card balance prints only when card_type is "1", which is also the default.
                if (session.getString(getResources().getString(R.string.custcardinfo_card_type), "1").equals("1")) {
                    ssd.append(getResources().getString(R.string.dtpsa_carduldegdel) + " " + SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonus_amount), "0"))));
                    ssd.append("\n\n");
                }

                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
            }
            // The receivable balance prints when lastDebt is positive and the Recbalance setting,
            // default dtpsa_tiim, is dtpsa_tiim.
            if (lastDebt > 0 && session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                ssd.append("\n");
                ssd.append(commonUtilities.getDate() + " өдрийн байдлаар" + "\n Авлага үлдэгдэл: " + commonUtilities.SetFormatView0(lastDebt));
                ssd.append("\n");

                for (int i = 0; i < widthNum; i++) {
                    ssd.append("-");
                }
                ssd.append("\n");
            }

            // Bank details print only for non-cash payment. The choice goes in this order: the
            // first account, then the second account when custVatFlag is "үгүй", then categoryText
            // when it is not empty, which overrides both.
            if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                if (custVatFlag.equals("үгүй")) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                }

                if (!categoryText.equals("")) bankAccountInfo = categoryText;

                if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                    for (int i = 0; i < widthNum; i++) {
                        ssd.append("-");
                    }
                    ssd.append("\n");

                    // The "{val}" placeholder is replaced by the card number in bonus mode and
                    // removed otherwise.
                    if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "")
                        );
                    } else {
                        bankAccountInfo = bankAccountInfo.replace("{val}", "");
                    }
                    ssd.append(bankAccountInfo).append("\n\n");
                }
            }

            // This line and the next print the signature lines, with cxmCode after the first
            // label.
            ssd.append(getResources().getString(R.string.p_app_txt_hulogson)).append(cxmCode).append("\n\n");
            ssd.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
            session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
        }
        return ssd.toString();
    }
}
