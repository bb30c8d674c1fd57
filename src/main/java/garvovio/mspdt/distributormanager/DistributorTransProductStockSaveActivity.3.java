package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that saves a stock sale: insDb writes the order lines, receipt rows, log rows, customer
 * status rows and the card bonus update to the local database, then opens the next screen and
 * finishes this one.
 */
public class DistributorTransProductStockSaveActivity extends Activity {

    SessionManager session;
    CommonUtilities commonUtilities;
    String docDate;
    String customerCode;
    String customerName;
    String description;
    String paymentType;
    TextView companyNameView;
    String customerPhone = "";
    EditText loanDateEdit;

    String longitude;
    String latitude;
    String groupCode;
    private ProgressDialog progressDialog;

    JSONObject itemsJson;
    ArrayList productList;
    int selectedIndex;
    /**
     * The three sendDocNum fields are copied into the session only when not empty, so empty means
     * there is nothing to remember.
     */
    String sendDocNum = "";
    String sendDocNumNoVat = "";
    String sendDocNumVat0 = "";
    double cityTaxTotal = 0;
    EditText barcodeEdit;
    String ttdValue = "";
    String remark;

    /**
     * Bound as column 27 of every order line and written back to the customer when billTypeChanged
     * is set.
     */
    String billType = "3";
    String isVat = "";
    /**
     * May carry thousands commas; insDb strips them before using it as a number or binding it.
     */
    String amountText = "0";
    /**
     * Empty or null makes insDb build a new number from uuid, the treasurer code, remark and
     * handDocNum.
     */
    String docNum = "";
    String billDocNum = "";
    String billDateText = "";
    GPSTracker gpsTracker;
    JSONArray cardJson = null;
    double bonusAmount = 0;
    double bonusRemain = 0;

    /**
     * Needs at least 10 characters whenever docNum is still empty in insDb, or substring(0, 10)
     * throws.
     */
    private String uuid;
    int handDocNum;
    private String billId = "";
    private String qrData = "";
    private String lottery = "";
    private String vatamount = "0";
    private String vat = "0";
    private String citytax = "0";
    String gpsFlag = "";
    String cardNumberText = "";
    String cardRead;
    /**
     * When true, insDb replaces this customer's 'ordr' template rows with the selected products.
     */
    boolean isSaving = false;
    String cardInfo = "";
    boolean flagState = false;
    boolean hasPosOrder = false;
    /**
     * Compared with paymentType in insDb; must not be null.
     */
    String originalPaymentType = "";
    boolean billTypeChanged = false;
    boolean hasRemarkText = false;
    String bonusNote = "";
    double sumAmount = 0;
    String billIdNoVat;
    String billIdVat0;
    double receiptAmount = 0;
    double receiptVat = 0;
    double cityTaxMainTotal = 0;
    double moveDiscount = 0;
    double paymentDiscountAmount = 0;
    double cardBonusAmount = 0;
    double orderDiscountAmount = 0;
    double extraAmount2 = 0;
    String bonusYellow = "";

    /**
     * Saves the current order. If itemsJson lacks "stocks" or "costumercode", nothing is written
     * and only the progress dialog is closed. The draft keys below are still cleared in that case,
     * because they are reset before anything is checked.
     */
    public void insDb(final String isShow, final int billNumber, final String must_products, final boolean isprintIntent) {
        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatranscustid), "");
        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatrans), "");
        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatrans1), "");
        String datainfo = "";
        JSONArray stocksJson;
        try {
            // Both keys are read before the check, so a missing "costumercode" also resets
            // datainfo and stops the save.
            datainfo = (itemsJson.getString("stocks"));
            customerCode = (itemsJson.getString("costumercode"));
        } catch (JSONException e) {
            e.printStackTrace();
            datainfo = "";
        }
        // Every failure above leaves datainfo as the literal "", which takes the else branch at
        // the end.
        if (datainfo != "") {
            sumAmount = 0;
            cardRead = IsCardRead();

            if ((docNum == null) || (docNum.isEmpty())) {
                // Example: uuid starting "3f2a9c01be", treasurer code "emp042", remark "A" and
                // handDocNum 7 give "3f2a9c01be042A7". A null remark is joined as the text "null".
                docNum = uuid.substring(0, 10) + session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + remark + Integer.toString(handDocNum);
            }
            if (docNum.equals("")) {
                docNum = uuid.substring(0, 10) + session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + remark + Integer.toString(handDocNum);
            }
            // Keeps the generated number before a bill number replaces docNum below, so column 18
            // of each line still holds it.
            billDateText = docNum;

            // The text "null" counts as no bill number, the same as null or empty.
            if ((billDocNum != null) && !(billDocNum.equals("")) && !(billDocNum.equals("null"))) {
                String distributorSalesmanOrderCheck = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorSalesmanOrderCheck), getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_uguij));
                if (distributorSalesmanOrderCheck.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                    docNum = "ТБМ" + billDocNum;
                } else {
                    docNum = billDocNum;
                }
            }
            // If "stocks" exists but is not an array, detailJson stays null. No order lines,
            // receipts or log row are written, yet the status rows, bonus update and navigation
            // further down still run.
            JSONArray detailJson = null;
            cityTaxTotal = 0;
            try {
                stocksJson = itemsJson.getJSONArray("stocks");
                detailJson = stocksJson;
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C591");
                e.printStackTrace();
            }
            if (detailJson != null) {
                DatabaseHelper helper = new DatabaseHelper(this);
                SQLiteDatabase db = helper.getWritableDatabase();
                bonusNote = "";

                // Appends the company name and ttdValue to description only when remark text is on
                // and the name is not empty. Customer phone "1" never gets this suffix or a
                // bonusNote.
                if (hasRemarkText && (companyNameView != null) && (companyNameView.getText().toString().length() > 0) && !(customerPhone.equals("1"))) {

                    description = description + " БНэр: " + companyNameView.getText().toString() + " ТТД:" + ttdValue;

                    bonusNote = companyNameView.getText().toString();
                }
                if (customerPhone.equals("1")) {
                    bonusNote = "";
                }

                // SQLiteStatement.bindString throws IllegalArgumentException on null, so these
                // fields get defaults before binding. customerName falls back to the card number,
                // then to "".
                if (customerName == null) {
                    customerName = cardNumberText;
                }
                if (customerName == null) {
                    customerName = "";
                }
                if (vatamount == null) {
                    vatamount = "0";
                }
                if (citytax == null) {
                    citytax = "0";
                }
                if (vat == null) {
                    vat = "0";
                }
                if (detailJson != null) {
                    // All lines go into one transaction. A line with a missing JSON key is caught
                    // and skipped, so it is neither written nor added to sumAmount, and the
                    // remaining lines still commit.
                    SQLiteStatement stmt = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributorTransSalesmanCustomerOrder));
                    db.beginTransaction();
                    for (int i = 0; i < detailJson.length(); i++) {
                        try {
                            stmt.clearBindings();
                            // The 37 bindings must follow the placeholder order of the
                            // dtpsa_ins_distributorTransSalesmanCustomerOrder statement.
                            stmt.bindString(1, docNum);
                            stmt.bindString(2, docDate);
                            stmt.bindString(3, customerCode);
                            stmt.bindString(4, paymentType);
                            stmt.bindString(5, detailJson.getJSONObject(i).getString("code"));
                            stmt.bindString(6, detailJson.getJSONObject(i).getString("qnty"));
                            stmt.bindString(7, detailJson.getJSONObject(i).getString("price"));
                            stmt.bindString(8, detailJson.getJSONObject(i).getString("amount"));
                            stmt.bindString(9, detailJson.getJSONObject(i).getString("unit_code"));
                            stmt.bindString(10, description);
                            stmt.bindString(11, latitude);
                            stmt.bindString(12, longitude);
                            stmt.bindString(13, groupCode);
                            stmt.bindString(14, isShow);
                            stmt.bindString(15, detailJson.getJSONObject(i).getString("sales"));
                            stmt.bindString(16, commonUtilities.getDateTime());
                            stmt.bindString(17, customerName);
                            stmt.bindString(18, billDateText);
                            stmt.bindString(19, detailJson.getJSONObject(i).getString("hl"));
                            stmt.bindString(20, detailJson.getJSONObject(i).getString("hlv"));
                            stmt.bindString(21, detailJson.getJSONObject(i).getString("giftq"));
                            stmt.bindString(22, detailJson.getJSONObject(i).getString("gifta"));
                            stmt.bindString(23, cardRead);
                            stmt.bindString(24, billId);
                            stmt.bindString(25, qrData);
                            stmt.bindString(26, lottery);
                            stmt.bindString(27, billType);
                            stmt.bindString(28, gpsFlag);
                            stmt.bindString(29, commonUtilities.SetFormatViewNoComma(moveDiscount));
                            stmt.bindString(30, commonUtilities.SetFormatViewNoComma(paymentDiscountAmount));

                            stmt.bindString(31, commonUtilities.SetFormatViewNoComma(cardBonusAmount));
                            stmt.bindString(32, commonUtilities.SetFormatViewNoComma(orderDiscountAmount));

                            stmt.bindString(33, loanDateEdit.getText().toString());
                            stmt.bindString(34, vatamount);
                            stmt.bindString(35, citytax);
                            stmt.bindString(36, vat);
                            stmt.bindString(37, "НӨАТ тооцох");

                            stmt.execute();
                            // sumAmount is the total later used for the hand-in document and for
                            // card deductions. Example: amounts "1500" and "2500.5" give 4000.5.
                            sumAmount = sumAmount + commonUtilities.ConvertStringToDouble(detailJson.getJSONObject(i).getString("amount"));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "C6111");
                            e.printStackTrace();
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    if (hasPosOrder) {
                        // Removes this order's pending info row before the receipt rows are
                        // written. docNum here may already be the bill number, with or without its
                        // prefix.
                        db.delete("distributor_orderinfo", "code=? and docnum=? and treasurer_code=?", new String[]{customerCode, docNum, groupCode});
                        // A missing setting reads as "үгүй", which takes the branch that writes
                        // one row per receipt in cardJson.
                        String apiVersion = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30), "үгүй");
                        if (apiVersion.equals("үгүй")) {
                            // With no cardJson, no receipt rows are written in this branch.
                            if (cardJson != null) {
                                SQLiteStatement stmtL = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.customer_cust_order_sql_ins));
                                db.beginTransaction();
                                for (int j = 0; j < cardJson.length(); j++) {
                                    try {
                                        stmtL.clearBindings();
                                        stmtL.bindString(1, docNum);
                                        stmtL.bindString(2, customerCode);
                                        stmtL.bindString(3, docDate);
                                        stmtL.bindString(4, cardJson.getJSONObject(j).getString("billId").trim());
                                        stmtL.bindString(5, cardJson.getJSONObject(j).getString("qrData").trim());
                                        stmtL.bindString(6, cardJson.getJSONObject(j).getString("lottery").trim());
                                        stmtL.bindString(7, cardJson.getJSONObject(j).getString("amount").trim());
                                        stmtL.bindString(8, cardJson.getJSONObject(j).getString("vat").trim());
                                        stmtL.bindString(9, commonUtilities.getDateTime());
                                        stmtL.bindString(10, groupCode);
                                        // Column 12 is the literal "0" here, but the city tax
                                        // total in the other branch.
                                        stmtL.bindString(11, "1");
                                        stmtL.bindString(12, "0");
                                        stmtL.execute();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                db.setTransactionSuccessful();
                                db.endTransaction();
                            }
                        } else {
                            SQLiteStatement stm = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.customer_cust_order_sql_ins));
                            db.beginTransaction();
                            // The session totals are set before the statement runs and are not
                            // part of the database transaction, so they stay set even if the
                            // insert fails.
                            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30totalVATMain), commonUtilities.SetFormatViewNoComma(receiptAmount));
                            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30totalVATALL), commonUtilities.SetFormatViewNoComma(receiptVat));
                            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30totalCityTaxMain), commonUtilities.SetFormatViewNoComma(cityTaxMainTotal));
                            stm.clearBindings();
                            stm.bindString(1, docNum);
                            stm.bindString(2, customerCode);
                            stm.bindString(3, docDate);
                            // These session values are cleared after the save near the end of
                            // insDb, so they must be read here first.
                            stm.bindString(4, session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30id), ""));
                            stm.bindString(5, session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30qrData), ""));
                            stm.bindString(6, session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30lottery), ""));

                            stm.bindString(7, commonUtilities.SetFormatViewNoComma(receiptAmount));
                            stm.bindString(8, commonUtilities.SetFormatViewNoComma(receiptVat));
                            stm.bindString(9, commonUtilities.getDateTime());
                            stm.bindString(10, groupCode);
                            stm.bindString(11, "1");
                            stm.bindString(12, commonUtilities.SetFormatViewNoComma(cityTaxMainTotal));
                            stm.execute();
                            db.setTransactionSuccessful();
                            db.endTransaction();
                        }
                    }
                    // The sale counter is moved to the current maximum document number once the
                    // lines are stored.
                    session.putInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_saledocnum), session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_maxdocnum), 0));
                    session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_Billid), "");
                    session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_Billidnovat), "");
                    session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_Billidvat0), "");
                    session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_customerTinnew), "");
                    // Only the plain bill id gets a timestamp, and only when one was sent.
                    if (!sendDocNum.equals("")) {
                        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_BillidFrom), sendDocNum);
                        session.putLong(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_BillidFromTime), commonUtilities.getDateTimeMills());
                    }
                    if (!sendDocNumNoVat.equals("")) {
                        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_BillidnovatFrom), sendDocNumNoVat);
                    }
                    if (!sendDocNumVat0.equals("")) {
                        session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_Billidvat0From), sendDocNumVat0);
                    }

                    // The tail has seven ? and a literal 1 in the fifth slot, so sqlArgs must hold
                    // exactly seven values in that order. Because the tail only closes the list,
                    // the resource has to end with the opening of the VALUES list.
                    String sql = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);";
                    Object[] sqlArgs = new Object[]{
                            commonUtilities.getDateTime(),
                            getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_borhiisen) + " " + getResources().getString(garvovio.mspdt.distributormanager.R.string.p_text_code_custname) + " " + customerCode + " № " + billNumber + " SD:" + docNum + " , " + getResources().getString(garvovio.mspdt.distributormanager.R.string.text_ochson) + " " + gpsFlag + ", " + getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_xk) + cardRead + ", Батарей:" + session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_baterylevel), 0) + "%",
                            session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_groupcode), groupCode),
                            "4," + billNumber,
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_imeicode), "0"),
                            session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code), "")};
                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "S14");
                        e.printStackTrace();
                    }

                    // A payment type equal to dtpsa_beleneer also creates a hand-in document for
                    // sumAmount, with its own number.
                    if (paymentType.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_beleneer))) {
                        handDocNum = session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_handdocnum), 0) + 1;
                        // UUID.toString() has 36 characters with 4 hyphens. Without them 32 hex
                        // digits remain, so substring(0, 10) cannot fail. This also replaces the
                        // uuid field for later calls.
                        uuid = UUID.randomUUID().toString().replaceAll("-", ""); //remove all the '-' in the uuid
                        String doc = uuid.substring(0, 10) + session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + remark + Integer.toString(handDocNum);
                        // The resource must end inside an open quoted text, so the first ? (doc)
                        // is joined onto it with SQLite ||. There are eleven ? in all, matching
                        // stra1Args.
                        String stra1 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_insert_distributorCustomerHandIn) + "' || ?, ?, ?, ?, ?, ?, ?, ?, ?,0,'0',?,?);";
                        Object[] stra1Args = new Object[]{doc, Integer.toString(handDocNum), docDate, description, customerCode, commonUtilities.SetFormatViewNoComma(sumAmount), latitude, longitude, groupCode, commonUtilities.getDateTime(), gpsFlag};
                        try {
                            db.execSQL(stra1, stra1Args);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "S17");

                        }
                        // The counter is stored even when the insert above failed, because that
                        // exception is swallowed.
                        session.putInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_handdocnum), handDocNum);

                        String sql1 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);";
                        Object[] sql1Args = new Object[]{
                                commonUtilities.getDateTime(),
                                getResources().getString(garvovio.mspdt.distributormanager.R.string.text_orlogoabsan) + " " + getResources().getString(garvovio.mspdt.distributormanager.R.string.appinfo_cardkodtxt) + " " + customerCode + " " + handDocNum + " SD:" + doc,
                                session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_groupcode), groupCode),
                                "2," + handDocNum,
                                String.valueOf(System.currentTimeMillis()),
                                session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_imeicode), "0"),
                                session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code), "")};
                        try {
                            db.execSQL(sql1, sql1Args);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "S18");
                            e.printStackTrace();
                        }

                    }
                }

                // Runs only when order lines were processed. The arguments follow the order ttd
                // value, billtype, isvat, then the customer code in the WHERE clause.
                if (billTypeChanged) {
                    String up = getResources().getString(garvovio.mspdt.distributormanager.R.string.appinfo_distributor_shop_list_sql_up_ttdbill) + "?, billtype=?,isvat=?  " + getResources().getString(garvovio.mspdt.distributormanager.R.string.appinfo_distributor_shop_list_sql_up_ttdbill_where) + "?";
                    try {
                        db.execSQL(up, new Object[]{ttdValue, billType, isVat, customerCode});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "S10");
                        e.printStackTrace();
                    }
                }
                // Closed here and reopened just below, so the rest runs even when no order lines
                // were written.
                db.close();
            }


            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase db = helper.getWritableDatabase();


            // Reuses the "4," + billNumber type and the S14 tag of the order log row.
            if (cardInfo.length() > 0) {
                String sql3 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);";
                Object[] sql3Args = new Object[]{
                        commonUtilities.getDateTime(),
                        cardInfo + ", Батарей:" + session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_baterylevel), 0) + "%",
                        session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_groupcode), groupCode),
                        "4," + billNumber,
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code), "")};
                try {
                    db.execSQL(sql3, sql3Args);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "S14");
                    e.printStackTrace();
                }
            }

            // Appending changes cardRead, so after a payment type change it no longer equals
            // dtpsa_tiim. In that case the 'cr' status row, the card bonus update and the bonus
            // screen below are all skipped. The order lines and log above already hold the
            // unchanged value.
            if (!originalPaymentType.equals(paymentType)) {
                cardRead = cardRead + " Төлбөрийн хэлбэрээ өөрчилсөн: " + originalPaymentType + " => " + paymentType;
            }

            double mainUnitQnty = 0;
            double lastPrice = 0;

            for (int j = 0; j < productList.size(); j++) {
                if (((DistributorTransProductStockTrans) productList.get(j)).getSelected()) {
                    // Quantity in main units: entered quantity times the factor from
                    // GetMainUnitLast. Example: 3 with factor 12 gives 36.
                    mainUnitQnty = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(j)).getQnty()) * GetMainUnitLast(((DistributorTransProductStockTrans) productList.get(j)).getNewunit_code(), ((DistributorTransProductStockTrans) productList.get(j)).getCode());
                    // Subtracts that quantity from base_purchase_price and writes the result back.
                    // Example: 100 - 36 = 64. Only selected products are touched.
                    lastPrice = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(j)).getBase_purchase_price()) - mainUnitQnty;
                    String sql5 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_update_pp) + "? WHERE code=?";
                    try {
                        db.execSQL(sql5, new Object[]{commonUtilities.SetFormatViewNoComma(lastPrice), ((DistributorTransProductStockTrans) productList.get(j)).getCode()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "S11");
                        e.printStackTrace();
                    }
                }
            }

            String serialEnabled = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_uguij));
            if (serialEnabled.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                // The serial document takes the next serialdocnum and a fresh uuid, and follows
                // the same number layout as docNum.
                int serialdocnum = session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_serialdocnum), 0) + 1;
                uuid = UUID.randomUUID().toString().replaceAll("-", ""); //remove all the '-' in the uuid
                String doc = uuid.substring(0, 10) + session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + remark + Integer.toString(serialdocnum);

                SQLiteStatement stm3 = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_invserialnumber));
                db.beginTransaction();
                // Only selected products get a serial row.
                for (int i = 0; i < productList.size(); i++) {
                    if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {
                        stm3.clearBindings();
                        stm3.bindString(1, doc);
                        stm3.bindString(2, commonUtilities.getDate());
                        stm3.bindString(3, customerCode);
                        stm3.bindString(4, ((DistributorTransProductStockTrans) productList.get(i)).getCode());
                        stm3.bindString(5, ((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        stm3.bindString(6, ((DistributorTransProductStockTrans) productList.get(i)).getUnit_code());
                        stm3.bindString(7, " Mobile SD:" + docNum);
                        stm3.bindString(8, latitude);
                        stm3.bindString(9, longitude);
                        stm3.bindString(10, groupCode);
                        stm3.bindString(11, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_txt1));
                        stm3.bindString(12, commonUtilities.getDateTime());
                        stm3.bindString(13, customerName);
                        stm3.bindString(14, Integer.toString(serialdocnum));
                        // Column 15 is the position in productList, not a count of selected rows.
                        // Selected items at 0 and 3 are stored as 0 and 3.
                        stm3.bindString(15, Integer.toString(i));
                        stm3.bindString(16, ((DistributorTransProductStockTrans) productList.get(i)).getSerial());
                        stm3.execute();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                // Stored only after the serial rows commit.
                session.putInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_serialdocnum), serialdocnum);
                int isData = session.getInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isData), 0);
                session.putInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isData), isData + 1);
                session.putLong(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isDataTime), 0L));
            }

            if (isSaving) {

                // Deletes this customer's 'ordr' template rows outside the transaction, then
                // inserts the selected products as the new template.
                String sql13 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_distributorTransSalesmanZagvar) + "? and types='ordr'";
                try {
                    db.execSQL(sql13, new Object[]{customerCode});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "S13");
                    e.printStackTrace();
                }
                SQLiteStatement stm4 = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributorTransSalesmanZagvar));
                db.beginTransaction();
                for (int i = 0; i < productList.size(); i++) {
                    if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {
                        stm4.clearBindings();
                        stm4.bindString(1, docDate);
                        stm4.bindString(2, description);
                        stm4.bindString(3, ((DistributorTransProductStockTrans) productList.get(i)).getCode());
                        stm4.bindString(4, ((DistributorTransProductStockTrans) productList.get(i)).getNewunit_code());
                        stm4.bindString(5, ((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        stm4.bindString(6, ((DistributorTransProductStockTrans) productList.get(i)).getNewprice());
                        stm4.bindString(7, ((DistributorTransProductStockTrans) productList.get(i)).getAmount());
                        stm4.bindString(8, customerCode);
                        stm4.bindString(9, groupCode);
                        stm4.bindString(10, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_txt0));
                        stm4.bindString(11, paymentType);
                        stm4.bindString(12, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_status_ordr));
                        stm4.execute();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }


            // For a card sale, the day's 'cr' status row is deleted before inserting, so each
            // customer, treasurer and date keeps only one row of that type.
            if (cardRead.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                String sql2 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_del_distributor_custstatus) + "?  and treasurer_code=? and type='cr' and docdate=?";
                try {
                    db.execSQL(sql2, new Object[]{customerCode, groupCode, docDate});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "S15");
                    e.printStackTrace();
                }
                SQLiteStatement stm2 = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_custstatus));
                db.beginTransaction();
                stm2.clearBindings();
                stm2.bindString(1, customerCode);
                stm2.bindString(2, docDate);
                stm2.bindString(3, groupCode);
                stm2.bindString(4, "cr " + commonUtilities.getDateTime());
                stm2.bindString(5, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_status_cr));
                stm2.execute();
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            // The 'ordr' status row is replaced on every save that reaches this point, even when
            // no order lines were written.
            String sql2 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_del_distributor_custstatus) + "?  and treasurer_code=? and type='ordr' and docdate=?";
            try {
                db.execSQL(sql2, new Object[]{customerCode, groupCode, docDate});
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "S15");
                e.printStackTrace();
            }
            SQLiteStatement stm2 = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_custstatus));
            db.beginTransaction();
            stm2.clearBindings();
            stm2.bindString(1, customerCode);
            stm2.bindString(2, docDate);
            stm2.bindString(3, groupCode);
            stm2.bindString(4, "ordr " + commonUtilities.getDateTime());
            stm2.bindString(5, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_status_ordr));
            stm2.execute();
            db.setTransactionSuccessful();
            db.endTransaction();
            session.putBoolean("isupdatecustlist", true);
            // The 'hand' status row is replaced only for the same payment type that created the
            // hand-in document.
            if (paymentType.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_beleneer))) {
                String sql12 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_del_distributor_custstatus) + "?  and treasurer_code=? and type='hand' and docdate=?";
                try {
                    db.execSQL(sql12, new Object[]{customerCode, groupCode, docDate});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "S19");
                    e.printStackTrace();
                }
                SQLiteStatement stm12 = db.compileStatement(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_custstatus));
                db.beginTransaction();
                stm12.clearBindings();
                stm12.bindString(1, customerCode);
                stm12.bindString(2, docDate);
                stm12.bindString(3, groupCode);
                stm12.bindString(4, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_status_hand) + " " + commonUtilities.getDateTime());
                stm12.bindString(5, getResources().getString(garvovio.mspdt.distributormanager.R.string.text_status_hand));
                stm12.execute();
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // Starting values for the green and yellow balances. They are recomputed only when
            // some colour balance is positive.
            double greenPoint = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_green), "0"));
            double yellowPoint = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_yellow), "0"));
            if (cardRead.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {

                if (paymentType.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_cardaar))) {
                    // For a card payment the new bonus is the card balance minus the sale.
                    // Example: 10000 - 4000.5 = 5999.5. Otherwise bonusAmount keeps its field
                    // value.
                    bonusAmount = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount), getResources().getString(garvovio.mspdt.distributormanager.R.string.text_txt0))) - sumAmount;
                    amountText = "0";
                    bonusRemain = 0;
                }
                // The cardnumber column is matched against commonUtilities.sha1 of the session
                // card number, not the raw value.
                String cardNumber = commonUtilities.sha1(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_cardnumber), ""));
                // Example: "1,250" becomes "1250".
                amountText = amountText.replace(",", "");
                // isShow is written into the SQL text rather than bound, so it has to be a valid
                // SQL value as it stands. This form sets every colour balance to '0'.
                String sql3 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_distributor_userinfo) + "?,bonus_amount=?,bonus_amount_yellow='0',bonus_amount_green='0',bonus_amount_red='0', payment_type=? ,billnumber=? ,docnum=?, docdatetime=?, isShow=" + isShow + " WHERE customer_code=? and cardnumber=? and docdate=?";
                Object[] sql3Args = new Object[]{amountText, commonUtilities.SetFormatViewNoComma(bonusAmount), paymentType, Integer.toString(billNumber), docNum, commonUtilities.getDateTime(), session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_customer_code), "nocode"), cardNumber, docDate};

                // When any colour balance is above zero, the update keeps red as stored in the
                // session and writes the computed green and yellow instead of zeros.
                if ((commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_green), "0")) > 0) || (commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_red), "0")) > 0) || (commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_yellow), "0")) > 0)) {
                    // Example: amountText "200" with a stored yellow of 50 gives 250. After a card
                    // payment amountText is "0", so yellow stays as stored.
                    yellowPoint = commonUtilities.ConvertStringToDouble(amountText) + commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_yellow), "0"));

                    if (paymentType.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_cardaar))) {
                        // Green is reduced only by a card payment. Example: 8000 - 4000.5 =
                        // 3999.5.
                        greenPoint = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_green), "0")) - sumAmount;
                    }
                    sql3 = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_distributor_userinfo) + "?,bonus_amount=?,bonus_amount_green=?,bonus_amount_yellow=?,bonus_amount_red=?, payment_type=? ,billnumber=? ,docnum=?, docdatetime=?, isShow=" + isShow + " WHERE customer_code=? and cardnumber=? and docdate=?";
                    sql3Args = new Object[]{amountText, commonUtilities.SetFormatViewNoComma(bonusAmount), commonUtilities.SetFormatViewNoComma(greenPoint), commonUtilities.SetFormatViewNoComma(yellowPoint), session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_red), "0"), paymentType, Integer.toString(billNumber), docNum, commonUtilities.getDateTime(), session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_customer_code), "nocode"), cardNumber, docDate};
                }
                // The session copies are written before the update runs, so they change even if
                // the update fails.
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_card_amount), session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_card_amount), "0"));
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_bonus_amount), commonUtilities.SetFormatViewNoComma(bonusAmount));
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_calc_bonus), amountText);
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_bonusgreen), commonUtilities.SetFormatViewNoComma(greenPoint));
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_bonusred), session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.custcardinfo_bonus_amount_red), "0"));
                session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_bonusyellow), commonUtilities.SetFormatViewNoComma(yellowPoint));

                try {
                    db.execSQL(sql3, sql3Args);
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "S20");
                }
            }


            db.close();
            // Sent after the database is closed. The action text is "2," plus the customer code
            // and the final docNum.
            gpsTracker.SaveAndSendAction("2," + customerCode + "," + docNum);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            session.putBoolean(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_isEditble), false);
            if (DistributorCustomerOrderActivity.activity != null) {
                DistributorCustomerOrderActivity.activity.finish();
            }
            // Cleared again after a full save, matching the reset at the start of insDb.
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatranscustid), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatrans), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_savedatatrans1), "");

            // Printing takes priority. Without it, a card sale opens the bonus view and any other
            // sale opens the order list.
            String printEnabled = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.appconfig_bcheckBox), getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_uguij));
            if (printEnabled.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                Intent intent;
                intent = new Intent(DistributorTransProductStockSaveActivity.this, PrintMiniActivity.class);
                intent.putExtra("reprint", getResources().getString(garvovio.mspdt.distributormanager.R.string.defstrno));
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.putExtra("atype", getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_boruulalt));
                intent.putExtra("reprint", getResources().getString(garvovio.mspdt.distributormanager.R.string.defstrno));
                intent.putExtra("docnum", docNum);
                // The no-VAT and zero-VAT bill ids are passed only when both this bill and the
                // session VAT setting equal dtpsa_tiim. Otherwise empty strings go along.
                if (isVat.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim)) && session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isvat), getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_uguij)).equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                    intent.putExtra("docnumnovat", billIdNoVat);
                    intent.putExtra("docnumvat0", billIdVat0);
                } else {
                    intent.putExtra("docnumnovat", "");
                    intent.putExtra("docnumvat0", "");
                }
                intent.putExtra("costumercode", customerCode);
                startActivity(intent);
            } else if (cardRead.equals(getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_tiim))) {
                Intent intent1;
                intent1 = new Intent(DistributorTransProductStockSaveActivity.this, BonusViewActivity.class);
                intent1.putExtra("viewtype", getResources().getString(garvovio.mspdt.distributormanager.R.string.text_txt0));
                intent1.putExtra("viewdate", docDate);
                intent1.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent1);
            } else {
                Intent intent1;
                intent1 = new Intent(DistributorTransProductStockSaveActivity.this, DistributorTransSalesmanCustomerOrderActivity.class);
                intent1.putExtra("viewtype", getResources().getString(garvovio.mspdt.distributormanager.R.string.text_txt0));
                intent1.putExtra("viewdate", docDate);
                intent1.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent1);
            }
            if (MainActivity.curopenactivity != null) {
                MainActivity.curopenactivity.finish();
            }
            // Clears the POS API values read earlier, so the next sale starts without them.
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30bills), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30id), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30version), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30posId), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30status), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30qrData), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30lottery), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30date), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30easy), "");
            session.putString(getResources().getString(garvovio.mspdt.distributormanager.R.string.loginPrefs_distributorPosApi30cust), "");

            finish();
        } else {
            // Nothing is written on this path and the screen stays open.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 reads the scanned code from the session rather than from the returned
        // Intent. An empty value shows the error toast.
        if (requestCode == 1000) {
            // barcode scanner stores its result in the session
            String barcode = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_barcodefrom), "");
            if (!barcode.equals("")) {
                barcodeEdit.setText(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_barcodefrom), ""));
                return;
            }
            Toast.makeText(getApplicationContext(), getResources().getString(garvovio.mspdt.distributormanager.R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every result other than request 1000 ends with the same error toast, whatever resultCode
        // is.
        if (resultCode == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(garvovio.mspdt.distributormanager.R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(garvovio.mspdt.distributormanager.R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets isBacked to 1 in the session each time this screen is left with Back.
        session.putInt(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_isBacked), 1);
        finish();
    }
}
