package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a distributor stock sale document. It builds the discount request from the selected
 * products, signs the payment request sent by GetDataGolomt, and converts quantities between units
 * using the product equivalence list.
 */
public class DistributorTransProductStockSaveActivity extends Activity {
    private static final int BARCODE_REQUEST_CODE = 1000;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    JSONArray stockJson;
    String customerCode;
    JSONArray stocks;
    String longitude;
    String customerName;
    JSONArray saleItemsJson;
    String paymentType;
    JSONObject itemsJson;
    String remark;
    JSONObject stockJsonObject;
    JSONObject resultJson;
    MyCrypto cipher;
    TextView dateView;
    TextView grandTotalView;
    TextView balanceText;
    /**
     * Raw list whose elements are cast to DistributorTransProductStockTrans wherever it is read.
     */
    ArrayList productList;
    long now;
    GetSessionData sessionData;
    long nowToken;
    String groupCode;
    TextView handDocNumView;
    SessionManager sessionManager;
    TextView paymentDiscountText;
    TextView errorText;
    String defaultStr;
    TextView emptyMessageView;
    TextView extraSaleView;
    ListView discountListView;
    String cardRead;
    String originalPaymentType;
    Spinner spinner;
    String billInfoCity;
    Spinner discountPercentSpinner;
    String billInfoAddress;
    Spinner billTypeSpinner;
    CommonUtilities commonUtilities;
    private SimpleDateFormat dateFormatter;
    int selectedPosition;
    private DatePickerDialog fromDatePickerDialog;
    Locale locale;
    String[] discountFlags;
    String[] discountPercents;
    RelativeLayout discountLayout;
    EditText barcodeEdit;
    EditText eTokenEdit;
    EditText loanDateEdit;
    EditText amountInput;
    EditText descriptionEdit;
    TextView companyNameView;
    double creditLimit;
    ImageView signatureView;
    double amount;
    Button saveButton;
    double lastDebt;
    Calendar calendar;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog1;
    RelativeLayout loanDateLayout;
    double advanceAmount;
    Button dateButton;
    RelativeLayout billTypeLayout;
    String docDate;
    GPSTracker gpsTracker;
    RelativeLayout discountLayout2;
    String paymentNote;
    double cityTaxAmount;
    RelativeLayout freezoneLayout;
    RelativeLayout footerLayout;
    JSONArray stockItemsJson;
    private String uuid;
    private String uuidnovat;
    private String uuidvat0;
    String latitude;
    Switch vatSwitch;
    JSONArray discountResultJson;
    String userName;
    JSONArray giftItemsJson;
    String encryptedToken;
    JSONArray discountItemsJson;
    String defaultNo;
    JSONArray billItemsJson;
    JSONArray paymentItemsJson;
    ArrayList paymentOptions = new ArrayList<>();
    ArrayList billNames = new ArrayList<>();
    String sendDocNum = "";
    String sendDocNumNoVat = "";
    String sendDocNumVat0 = "";
    JSONParser jsonParser = new JSONParser();
    ArrayList creditLimitOptions = new ArrayList<>();
    private long lastClickTime = 0;
    private long lastClickTimeSave = 0;
    double cityTaxTotal = 0;
    String docNumberText = "";
    String billType = "3";
    String cardCode = "";
    String customerPhone = "";
    String isVat = "";
    String signFileName = "";
    String amountText = "0";
    String ttdValue = "";
    String docNum = "";
    String cardCustomer = "";
    String insertCode = "";
    String giftText = "";
    JSONArray cardJson = null;
    double totalAmount = 0;
    double discount = 0;
    double grandTotal = 0;
    double discountAmount = 0;
    double extraAmount = 0;
    double bonusAmount = 0;
    double bonusRemain = 0;
    String cityTaxText = "";
    String qntyText = "";
    String billDateText = "";
    String merchantKey = "";
    String qrUrl = "";
    String lotteryCode = "";
    String billCodeY = "";
    String tokenId = "";
    String billCodeA = "";
    String cardNumberText = "";
    String billCodeC = "";
    String currencyCode = "DMG";
    double totalAmountDue = 0;
    double amountSum = 0;
    double quantitySum = 0;
    double grandTotalTax = 0;
    double cityVatAmount = 0;
    double cityTaxBase = 0;
    private String billId = "", qrData = "", lottery = "", billIdnovat = "", qrDatanovat = "", lotterynovat = "";
    private String billIdvat0 = "", qrDatavat0 = "", lotteryvat0 = "";
    private String vatamount = "0", vat = "0", citytax = "0";
    private String vatamountnovat = "0", vatnovat = "0", citytaxnovat = "0";
    private String vatamountvat0 = "0", vatvat0 = "0", citytaxvat0 = "0";
    String gpsFlag = "";
    String isChain = "үгүй";
    String bonusNote = "";
    String documentNo = "";
    String cardInfo = "";
    String extraInfo = "";
    String codeText = "";
    int handDocNum = 0;
    String errorTextValue = null;
    String bonusYellow = "";
    String billUuidNoVat = "";
    String billUuidWithVat = "";
    String billInfoRegNo = "";
    String billInfoPhone = "";
    String billDocNum = "";
    String billInfoCity2 = "";
    String lastSelectedUnit = "";
    String applyFlag = "";
    boolean isSaving = false;
    boolean flagState = false;
    boolean hasPosOrder = false;
    boolean billTypeChanged = false;
    boolean hasRemarkText = false;
    double sumAmount = 0;
    double cityTaxMainAmount = 0;
    /**
     * Raw list whose elements are cast to ProductEq wherever it is read. It is the source of unit
     * conversion factors.
     */
    ArrayList productEqList = new ArrayList<>();
    double netQty = 0;
    double netAmount = 0;
    double grossQty = 0;
    double receiptAmount = 0;
    double receiptVat = 0;
    double cityTaxMainTotal = 0;
    double discountAmountTotal = 0;
    String remarkText = "";
    ArrayList discountCalcList = new ArrayList<>();
    ArrayList discountMoveList = new ArrayList<>();
    double moveDiscount = 0;
    double paymentDiscountAmount = 0;
    double cardBonusAmount = 0;
    double orderDiscountAmount = 0;
    double moveCityTax = 0;
    double freeAmount = 0;
    double chainAmount = 0;
    double bonusAmount2 = 0;
    double discountTotal = 0;
    double grossAmount = 0;
    double extraDiscountAmount = 0;
    double grossTotal = 0;
    double netAmountTotal = 0;
    double vatTotal = 0;
    double cityTaxSum = 0;
    double freeTotal = 0;

    /**
     * Returns the "yes" resource string only when the session holds a card number and that card
     * belongs to this customer. A card read for a different customer counts as "no".
     */
    private String IsCardRead() {
        String cardInd = getResources().getString(R.string.dtpsa_uguij);
        if (!sessionManager.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("") && sessionManager.getString(getResources().getString(R.string.custcardinfo_customer_code), "").equals(this.customerCode))
            cardInd = getResources().getString(R.string.dtpsa_tiim);
        return cardInd;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped from the result. The stream
     * is closed before returning.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return result;
    }

    /**
     * Every discount accumulator is zeroed before the version check. An early return therefore
     * still leaves these totals at zero.
     */
    public void CalcDiscount(String payType, String docDateValue) {

        cardBonusAmount = 0;
        orderDiscountAmount = 0;
        moveDiscount = 0;
        paymentDiscountAmount = 0;
        chainAmount = 0;
        bonusAmount2 = 0;
        moveCityTax = 0;
        freeAmount = 0;
        extraDiscountAmount = 0;
        grossTotal = 0;
        discountTotal = 0;
        grossAmount = 0;

        // Online discount calculation only runs when the session URL version is 1.
        if (sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1)
            return;
        this.paymentType = payType;
        // Without a live fix, the last stored coordinates are sent. Both default to 0 if none were
        // stored.
        if (gpsTracker.canGetLocation()) {
            latitude = Double.toString(gpsTracker.getLatitude());
            longitude = Double.toString(gpsTracker.getLongitude());
        } else {
            latitude = Double.toString(sessionManager.getFloat("previousLatitude", 0));
            longitude = Double.toString(sessionManager.getFloat("previousLongitude", 0));
        }

        // Offline, the screen cannot continue. The dialog cannot be cancelled, and closing it sets
        // the isBacked session flag to 1 and finishes the activity.
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.errornfc));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.text_nointernet_senddata_discountcalc)).setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.text_calc_discount_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The token is the hex form of the encrypted "agent,user,date" string. If encryption
            // throws, encryptedToken keeps whatever value it held before.
            String data = GetInfo();
            try {
                encryptedToken = MyCrypto.bytesToHex(cipher.encrypt(data));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "S36");
                e.printStackTrace();
            }

            sumAmount = 0;
            cityTaxTotal = 0;
            stockItemsJson = new JSONArray();
            discountResultJson = new JSONArray();
            giftItemsJson = new JSONArray();
            // itemsJson is rebuilt on every call. This matters because accumulate turns a repeated
            // key into an array, which would happen if header fields were added twice.
            itemsJson = new JSONObject();

            totalAmount = 0;
            discount = 0;
            grandTotal = 0;
            discountAmount = 0;
            extraAmount = 0;

            double discountPercentVar = 0;
            int isFirst = 0;

            for (int i = 0; i < productList.size(); i++) {
                if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {

                    JSONObject stockJson = new JSONObject();
                    try {
                        // Header fields are added only once, with the first selected product. If
                        // nothing is selected, the request carries only is_vat and an empty stocks
                        // array.
                        if (isFirst == 0) {
                            itemsJson.accumulate("docnum", docNum);
                            itemsJson.accumulate("docdate", docDate);
                            itemsJson.accumulate("descr", "");
                            itemsJson.accumulate("costumercode", customerCode);
                            itemsJson.accumulate("payment_type", payType);
                            itemsJson.accumulate("send_lat", latitude);
                            itemsJson.accumulate("send_lan", longitude);
                            itemsJson.accumulate("token", encryptedToken);
                            itemsJson.accumulate("sd", docNum);
                            itemsJson.accumulate("is_card", cardRead);
                            itemsJson.accumulate("is_gps", gpsFlag);
                            itemsJson.accumulate("amount", "0");
                            itemsJson.accumulate("card_code", sessionManager.getString(getResources().getString(R.string.custcardinfo_cardnumber), "0000"));

                            isFirst++;
                        }
                        stockJson.accumulate("code", ((DistributorTransProductStockTrans) productList.get(i)).getCode());
                        stockJson.accumulate("qnty", ((DistributorTransProductStockTrans) productList.get(i)).getQnty());

                        // Commas are stripped before parsing, so "1,200" becomes 1200.
                        String qnty = ((DistributorTransProductStockTrans) productList.get(i)).getQnty().replace(",", "");
                        double quantity = commonUtilities.ConvertStringToDouble(qnty);
                        double price = commonUtilities.ConvertStringToDouble((((DistributorTransProductStockTrans) productList.get(i)).getNewprice()));
                        double amount = commonUtilities.ConvertStringToDouble((((DistributorTransProductStockTrans) productList.get(i)).getAmount()));

                        // This default discount applies only when the default flag is on and the
                        // payment type matches the dtpsa_beleneer resource string.
                        if (defaultStr.equals(getResources().getString(R.string.defstryes))) {
                            if (payType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                double percent = 0;

                                // The last entry whose flag is zero or below wins, because each
                                // match overwrites percent. Despite its name, percent holds a
                                // per-unit amount. For example, price 1000 at 5 gives 50, so the
                                // price becomes 950.
                                for (int m = 0; m < discountFlags.length; m++) {
                                    if (commonUtilities.ConvertStringToDouble(discountFlags[m]) <= 0) {
                                        percent = (price * commonUtilities.ConvertStringToDouble(discountPercents[m])) / 100;
                                    }
                                }
                                // The variable is declared outside the product loop. It therefore
                                // carries the value from the last product that passed through this
                                // branch.
                                discountPercentVar = percent;
                                if (percent > 0) {
                                    price = price - percent;
                                    amount = quantity * price;
                                }
                            }
                        }

                        double percentval = 0;
                        double discountedAmount = 0;
                        // The spinner percent applies on top of any default discount, so it uses
                        // the already reduced price.
                        percentval = commonUtilities.ConvertStringToDouble(discountPercentSpinner.getSelectedItem().toString());
                        double discountAmountTemp = (price * percentval) / 100;
                        // The per-unit discount is formatted and parsed back, so it is rounded to
                        // the display format before use. For example, price 1234 at 3% gives
                        // 37.02.
                        discountAmountTemp = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(discountAmountTemp));
                        // A zero or negative percent leaves price and amount unchanged.
                        if (discountAmountTemp > 0) {
                            price = price - discountAmountTemp;
                            discountedAmount = discountAmountTemp * quantity;
                            amount = quantity * price;
                            // Only the per-unit discount is added here, not the discount times the
                            // quantity.
                            cityTaxTotal = cityTaxTotal + discountAmountTemp;

                        }

                        // With a negative spinner value, the "sales" field reports the default
                        // per-unit discount instead.
                        if (percentval < 0) {
                            discountAmountTemp = discountPercentVar;
                        }

                        totalAmount = totalAmount + amount;
                        discount = discount + commonUtilities.ConvertStringToDouble((((DistributorTransProductStockTrans) productList.get(i)).getQnty())); // discount--> qnty
                        grandTotal = grandTotal + price; // grandtotal --> price
                        discountAmount = discountAmount + commonUtilities.ConvertStringToDouble((((DistributorTransProductStockTrans) productList.get(i)).getGiftamount()));
                        extraAmount = extraAmount + commonUtilities.ConvertStringToDouble((((DistributorTransProductStockTrans) productList.get(i)).getGiftqnty()));

                        stockJson.accumulate("price", price);
                        stockJson.accumulate("amount", amount);
                        stockJson.accumulate("unit_code", ((DistributorTransProductStockTrans) productList.get(i)).getNewunit_code());
                        stockJson.accumulate("sales", commonUtilities.SetFormatViewNoComma(discountAmountTemp));
                        stockJson.accumulate("hl", commonUtilities.SetFormatViewNoComma(discountedAmount));
                        stockJson.accumulate("hlv", commonUtilities.SetFormatViewNoComma(percentval));
                        stockJson.accumulate("giftq", ((DistributorTransProductStockTrans) productList.get(i)).getGiftqnty());
                        stockJson.accumulate("gifta", ((DistributorTransProductStockTrans) productList.get(i)).getGiftamount());

                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "S37");
                        e.printStackTrace();
                    }

                    stockItemsJson.put(stockJson);
                }
            }

            try {
                // Yes is sent only when both the document flag and the session VAT setting are
                // yes. The session setting defaults to no.
                if (isVat.equals(getResources().getString(R.string.dtpsa_tiim)) && sessionManager.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    itemsJson.accumulate("is_vat", "тийм");
                } else {
                    itemsJson.accumulate("is_vat", "үгүй");
                }
                itemsJson.accumulate("stocks", stockItemsJson);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "S38");
                e.printStackTrace();
            }

            // The previous discount list is cleared and the result views are hidden until the
            // asynchronous call finishes. The totals shown come from totalAmountDue, not from the
            // sums computed above.
            discountMoveList = new ArrayList<>();
            DiscountCalcByMoveAdapter adapter = new DiscountCalcByMoveAdapter(DistributorTransProductStockSaveActivity.this, discountMoveList);
            discountListView.setAdapter(adapter);
            emptyMessageView.setText("  ");
            grandTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(totalAmountDue));
            balanceText.setText(getResources().getString(R.string.dtpsa_toldun) + commonUtilities.SetFormatView(totalAmountDue));
            emptyMessageView.setVisibility(View.GONE);
            extraSaleView.setVisibility(View.GONE);
            discountListView.setVisibility(View.GONE);
            handDocNumView.setVisibility(View.GONE);
            paymentDiscountText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            discountLayout2.setVisibility(View.GONE);
            // The discount endpoint is the session base URL followed by the path for the current
            // version.
            String discountURL = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdiscountinfo(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            String urlMain = discountURL;

            HttpAsyncTaskCalcDiscountOnlineNew myAsync = new HttpAsyncTaskCalcDiscountOnlineNew();
            myAsync.execute(urlMain);
        }
    }

    public void GetDataGolomt() {
        // The signature covers these four values concatenated in this exact order, with no
        // separator. They are sent separately in params.
        String data = merchantKey + billCodeA + billCodeY + tokenId;

        String strSignature = "";
        // If signing fails, the signature stays empty and the request is still sent.
        try {
            strSignature = RSA.createSignature(data, sessionData.getprivateKey());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject paramsObj = new JSONObject();
        JSONArray jsonarra = new JSONArray();
        JSONObject jsonmain = new JSONObject();
        // All whitespace is removed, and commas become dots.
        String eToken = eTokenEdit.getText().toString().trim().replaceAll("\\s+", "");
        eToken = eToken.replace("", "");
        eToken = eToken.replace(",", ".");


        // This is a JSON-RPC 2.0 envelope. The method is "pay", the id is billCodeC, and params
        // holds a single object inside an array.
        try {
            jsonmain.accumulate("id", billCodeC);
            jsonmain.accumulate("method", "pay");
            paramsObj.accumulate("merchant_key", merchantKey);
            paramsObj.accumulate("txn_ref_no", billCodeA);
            paramsObj.accumulate("txn_amount", billCodeY);
            paramsObj.accumulate("token_id", tokenId);
            paramsObj.accumulate("otp", eToken);
            paramsObj.accumulate("signature", strSignature);
            paramsObj.accumulate("free_text_1", "");
            paramsObj.accumulate("free_text_2", "");
            paramsObj.accumulate("free_text_3", "");
            paramsObj.accumulate("free_text_4", "");
            jsonarra.put(paramsObj);
            jsonmain.accumulate("params", jsonarra);
            jsonmain.accumulate("jsonrpc", "2.0");
        } catch (JSONException e) {
            AppController.getInstance().trackException(e, "GS4");
            e.printStackTrace();
        }
        EcommerceServiceImpl myAsync = new EcommerceServiceImpl();
        String gburl = commonUtilities.GetStringData(sessionData.getgolomymerchanturl());
        String[] variable = {gburl, jsonmain.toString()};
        myAsync.execute(variable);
    }


    /**
     * Returns "agent,userName,date". A comma inside any of these values would shift the fields for
     * whoever splits the string.
     */
    public String GetInfo() {
        userName = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        String sql = "";
        String agent = "";
        DatabaseHelper dbcon = new DatabaseHelper(DistributorTransProductStockSaveActivity.this);
        SQLiteDatabase database = dbcon.getReadableDatabase();
        sql = getResources().getString(R.string.dtpsa_sel_users);
        String[] args = new String[]{userName};

        // The agent comes from column index 2. When several rows match, the last one wins. When
        // none match, the agent is empty.
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    agent = cursor.getString(2).toString();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // The database is closed right after the query, so this read does not keep the connection
        // open.
        database.close();
        return agent + "," + userName + "," + commonUtilities.getDate();
    }

    /**
     * Converts a quantity into the main unit. If the units are already equal, or no equivalence
     * row matches, the quantity is returned unchanged.
     */
    public double GetMainUnit(String productCode, String mainUnitCode, String unitCode, double quantity) {
        GetSessionData sessionData = new GetSessionData();
        double quantityResult = quantity;
        if (!mainUnitCode.equals(unitCode)) {
            for (ProductEq productEqItem : (ArrayList<ProductEq>) productEqList) {
                // All three codes must match, compared case-sensitively. The first matching row is
                // used.
                if (productEqItem.getProduct_code().equals(productCode) && productEqItem.getUnit_code().equals(unitCode) && productEqItem.getBase_unit().equals(mainUnitCode)) {
                    // The equivalence type decides the direction. Matching the session type
                    // multiplies, for example 3 × 12 = 36. Any other type divides, for example 3 /
                    // 12 = 0.25.
                    if (productEqItem.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))) {
                        quantityResult = commonUtilities.ConvertStringToDouble(productEqItem.getQnty()) * quantity;
                    } else {
                        quantityResult = quantity / commonUtilities.ConvertStringToDouble(productEqItem.getQnty());
                    }
                    break;
                }
            }
        }
        return quantityResult;
    }

    /**
     * Returns the factor for one unit of unitCode. A null or empty product code gives 1.
     */
    public double GetMainUnitLast(String unitCode, String productCode) {

        if (productCode != null && !productCode.isEmpty()) {
            // Product codes are compared case-insensitively, but unit codes are compared exactly.
            productCode = productCode.toLowerCase(Locale.getDefault());
            boolean isFind = false;
            for (DistributorTransProductStockTrans productItem : (ArrayList<DistributorTransProductStockTrans>) productList) {
                if (productItem.getCode().toLowerCase(Locale.getDefault()).equals(productCode) && productItem.getUnit_code().equals(unitCode)) {
                    isFind = true;
                }
            }

            double quantityResult = 1;
            // If the product is already listed in this same unit, no conversion is looked up and
            // the factor stays 1.
            if (!isFind) {
                // There is no break here, so the last matching row wins. Base unit is not checked.
                // For example, a row quantity of 6 gives 6 or about 0.1667, depending on the
                // equivalence type.
                for (ProductEq productEqItem : (ArrayList<ProductEq>) productEqList) {
                    if (productEqItem.getProduct_code().toLowerCase(Locale.getDefault()).equals(productCode) && productEqItem.getUnit_code().equals(unitCode)) {
                        if (productEqItem.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))) {
                            quantityResult = commonUtilities.ConvertStringToDouble(productEqItem.getQnty());
                        } else {
                            quantityResult = 1.0 / commonUtilities.ConvertStringToDouble(productEqItem.getQnty());
                        }
                    }
                }
            }
            return quantityResult;
        }
        return 1;
    }

}
