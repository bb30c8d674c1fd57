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
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Toast;
import java.util.HashMap;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import java.util.UUID;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
    // Session Manager Class
    SessionManager sessionManager;
    TextView paymentDiscountText;
    TextView errorText;
    String defaultStr;
    TextView emptyMessageView;
    TextView extraSaleView;
    ListView discountListView;
    String cardRead;
    /**
     * Compared with paymentType in insDb; must not be null.
     */
    String originalPaymentType = "";
    Spinner spinner;
    String billInfoCity = "";
    Spinner discountPercentSpinner;
    String billInfoAddress = "";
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
    double creditLimit = 0.0;
    ImageView signatureView;
    double amount;
    Button saveButton;
    double lastDebt = 0.0;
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
    /**
     * Needs at least 10 characters whenever docNum is still empty in insDb, or substring(0, 10)
     * throws.
     */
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
    /**
     * The three sendDocNum fields are copied into the session only when not empty, so empty means
     * there is nothing to remember.
     */
    String sendDocNum = "";
    String sendDocNumNoVat = "";
    String sendDocNumVat0 = "";
    JSONParser jsonParser = new JSONParser();
    ArrayList creditLimitOptions = new ArrayList<>();
    private long lastClickTime = 0;
    private long lastClickTimeSave = 0;
    double cityTaxTotal = 0;
    String docNumberText = "";
    /**
     * Bound as column 27 of every order line and written back to the customer when billTypeChanged
     * is set.
     */
    String billType = "3";
    String cardCode = "";
    String customerPhone = "";
    String isVat = "";
    String signFileName = "";
    /**
     * May carry thousands commas; insDb strips them before using it as a number or binding it.
     */
    String amountText = "0";
    String ttdValue = "";
    /**
     * Empty or null makes insDb build a new number from uuid, the treasurer code, remark and
     * handDocNum.
     */
    /**
     * docNum starts empty, but docDate stays null until it is assigned.
     */
    String docNum = "";
    String cardCustomer = "";
    String insertCode = "";
    String giftText = "";
    JSONArray cardJson = null;
    /**
     * Every amount starts at 0 and is sent as-is if never set.
     */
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
    /**
     * When true, insDb replaces this customer's 'ordr' template rows with the selected products.
     */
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

    /*
     * Screen that saves a distributor's stock sale. The save can take one of two paths. On the VAT
     * path it builds tax receipts grouped by tax type plus a stock document and sends both. On the
     * other path it sends only the stock document. Every JSON buffer and running total lives in a
     * field, so each save resets what it uses before filling it.
     */
    JSONArray vatZeroItemsJson;
    JSONArray notVatItemsJson;
    String description;
    JSONArray receiptsJson;
    JSONObject requestBody;
    GetSessionData getSessionData;
    String billIdNoVat;
    String billIdVat0;
    int itemCount;
    JSONArray vatItemsJson;
    JSONArray vatFreeItemsJson;
    double unitDiscountTotal = 0;
    String newTtd = "";
    String newBillType = "";
    String savedDocNum = "";
    double totalQnty = 0;
    double totalPrice = 0;
    double totalGiftAmount = 0;
    double totalGiftQnty = 0;
    String officialName = "";
    String saveMode = null;
    double vatItemsAmount = 0;
    double notVatItemsAmount = 0;
    double vatZeroItemsAmount = 0;
    double vatFreeItemsAmount = 0;
    double additionalAmount = 0;
    double additionalTotal = 0;

    /**
     * Builds and sends one save. infoIn becomes paymentType and desc becomes the base of
     * description. On the VAT path with no connection, it returns early and sends nothing. On
     * either path, a missing connection dismisses the progress dialog and shows a toast. On the
     * upload paths the dialog is left showing.
     */
    public void Inserdata(String infoIn,String desc,boolean showIdn)
    {
        // Closes any dialog that is still showing before a new one is assigned. The field then
        // tracks only the visible dialog, and repeated saves don't stack dialogs.
        Dialog progressDialog1 = progressDialog;
        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user can't dismiss it while the save is still being built or
        // sent.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        description=desc;
        if(description==null){description="";}
        if(barcodeEdit!=null)
        {
            // The scanned barcode text, if any, is appended after " z".
            if(barcodeEdit.getText().length()>0) { description = description + " z" + barcodeEdit.getText(); }
        }
        paymentType=infoIn;
        saveMode="2";

        if (gpsTracker.canGetLocation()){
            latitude=Double.toString(gpsTracker.getLatitude());
            longitude=Double.toString(gpsTracker.getLongitude());
        } else {
            // Without a fix, the last stored position is used, or 0.0 when none was stored. The
            // stored value is a float widened to double, so it prints its binary value: for
            // example, 0.1f prints as 0.10000000149011612.
            latitude=Double.toString(sessionManager.getFloat("previousLatitude", 0.0f));
            longitude=Double.toString(sessionManager.getFloat("previousLongitude", 0.0f));
        }

        String currentTimestamp = GetInfo();

        // The current bill type is stored in the session before anything is sent, on both paths.
        sessionManager.putString(getResources().getString(R.string.session_KEY_IS_currentvattype), billType);
        cardRead=IsCardRead();
        if(cardRead.equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            flagState = true;
        }

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            flagState = true;
        }
        if( sessionManager .getString(getResources()
                .getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            flagState = true;
        }
        if(isVat.equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            if( sessionManager .getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
            {
                flagState = true;
            }
        }

        double SelectedPrice=0;
        for(int i=0;i<productList.size();i++) {
            if(((DistributorTransProductStockTrans)productList.get(i)).getSelected())
            {
                SelectedPrice=SelectedPrice+ commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getAmount());
            }
        }
        double DiscountSpinner = commonUtilities.ConvertStringToDouble(discountPercentSpinner.getSelectedItem().toString());
        // Negative percents are treated as no discount when choosing the effective percent.
        if(DiscountSpinner<0) { DiscountSpinner = 0; }
        // Without a chosen percent, the payment and order discounts are spread over the selected amount
        double newDiscountSpinnerCalc=((paymentDiscountAmount + orderDiscountAmount) * 100) / SelectedPrice;
        // A chosen percent replaces the spread-out discount percent worked out above.
        if(DiscountSpinner>0)
        {
            newDiscountSpinnerCalc=DiscountSpinner;
        }

        cityTaxMainTotal = 0.0;
        receiptVat = 0.0;
        boolean sentToTaxServer;
        // The tax-receipt path needs both the screen's isVat and the session's isvat to match
        // dtpsa_tiim. It also needs a live connection. Without one, nothing is built or sent.
        if(isVat.equals(getResources().getString(R.string.dtpsa_tiim)) && sessionManager .getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (!cd.isConnectingToInternet()) {
                Dialog progressDialog2 = progressDialog;
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.text_nointernet_off), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, 0);
                toast.show();
                return;
            }
            try {
                // If encryption fails, the failure is only logged and encryptedToken keeps the
                // value from an earlier save.
                encryptedToken = MyCrypto.bytesToHex(cipher.encrypt(currentTimestamp));
            } catch (Exception ex) {
                AppController.getInstance().trackException(ex, "S36");
                ex.printStackTrace();
            }
            // Every buffer is recreated, so a second save after a failure or a toast does not
            // append to the previous attempt's arrays.
            sumAmount = 0.0;
            unitDiscountTotal = 0.0;
            stockItemsJson = new JSONArray();
            vatItemsJson = new JSONArray();
            vatFreeItemsJson = new JSONArray();
            vatZeroItemsJson = new JSONArray();
            notVatItemsJson = new JSONArray();
            receiptsJson = new JSONArray();
            discountResultJson = new JSONArray();
            giftItemsJson = new JSONArray();
            itemsJson = new JSONObject();
            requestBody = new JSONObject();
            resultJson = new JSONObject();

            // newBillType carries billType only on a save where the two differ, and it is emptied
            // otherwise. With billType "3", the first save sends "3" and flags a change. An
            // unchanged second save sends "" and clears the flag.
            if (!billType.equals(newBillType)) {
                newBillType = billType;
                billTypeChanged = true;
            } else {
                newBillType = "";
                billTypeChanged = false;
            }

            // A changed ttdValue always re-flags the change and restores newBillType to billType,
            // whatever the block above decided. An unchanged ttdValue empties newTtd.
            if (!ttdValue.equals(newTtd)) {
                newTtd = ttdValue;
                billTypeChanged = true;
                newBillType = this.billType;
            } else {
                newTtd = "";
            }
            // Totals restart at zero for each save. savedDocNum snapshots the document number that
            // this save sends.
            receiptAmount = 0;
            receiptVat = 0;
            cityTaxMainTotal = 0;
            vatItemsAmount = 0;
            notVatItemsAmount = 0;
            vatZeroItemsAmount = 0;
            vatFreeItemsAmount = 0;
            totalAmount = 0;
            totalQnty = 0;
            totalPrice = 0;
            totalGiftAmount = 0;
            totalGiftQnty = 0;
            savedDocNum = docNum;
            double curCityTaxAmount = 0;
            double retPrice = 0;
            // Set after the first selected line writes the header. With no line selected,
            // itemsJson ends up holding only "stocks".
            boolean headerDone = false;
            for (int i = 0; i < productList.size(); i++) {
                if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {
                    JSONObject inner = new JSONObject();
                    JSONObject innerMin = new JSONObject();
                    try {
                        if (!headerDone) {
                            officialName = "";
                            // The company name and TTD are appended to description only when a
                            // remark is wanted, the name field is non-empty and the bill type
                            // isn't "1". For bill type "1", officialName is always sent empty.
                            if (hasRemarkText && companyNameView != null && companyNameView.getText().toString().length() > 0 && !newBillType.equals("1")) {
                                description = description + " БНэр: " + companyNameView.getText().toString() + " ТТД:"+ttdValue;
                                officialName=companyNameView.getText().toString();
                            }
                            if (newBillType.equals("1")) {
                                officialName = "";
                            }
                            // The header is written with accumulate. On a key that already exists,
                            // accumulate turns the value into an array. itemsJson is recreated for
                            // this save and headerDone guards the block, so each header key is
                            // written exactly once.
                            itemsJson.accumulate("docnum", docNum);
                            itemsJson.accumulate("docdate", docDate);
                            itemsJson.accumulate("descr", description);
                            itemsJson.accumulate("costumercode", customerCode);
                            itemsJson.accumulate("payment_type", paymentType);
                            itemsJson.accumulate("send_lat", latitude);
                            itemsJson.accumulate("send_lan", longitude);
                            itemsJson.accumulate("token", encryptedToken);
                            itemsJson.accumulate("sd", docNum);
                            itemsJson.accumulate("is_card", cardRead);
                            itemsJson.accumulate("is_gps", gpsFlag);
                            itemsJson.accumulate("ttd", ttdValue);
                            itemsJson.accumulate("billtype", billType);
                            itemsJson.accumulate("newttd", newTtd);
                            if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_customerTinnew), "").equals("")) {
                                itemsJson.accumulate("customerTin", "");
                            } else {
                                itemsJson.accumulate("customerTin", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_customerTinnew), ""));
                            }
                            itemsJson.accumulate("newbilltype", newBillType);
                            itemsJson.accumulate("officalname", officialName);
                            // The header is written inside the first selected line, before that
                            // line's city tax is worked out. curCityTaxAmount is still 0 at this
                            // point, so "citytax" is always sent as 0.
                            itemsJson.accumulate("citytax", curCityTaxAmount);
                            itemsJson.accumulate("vat", "0");
                            itemsJson.accumulate("amount", "0");
                            itemsJson.accumulate("loandate", loanDateEdit.getText().toString());
                            itemsJson.accumulate("card_code", sessionManager .getString(getResources().getString(R.string.custcardinfo_cardnumber), "0000"));
                            itemsJson.accumulate("category_code", sessionManager .getString(getResources().getString(R.string.session_KEY_IS_currentcustcatcode), ""));
                            itemsJson.accumulate("direction_code", sessionManager .getString(getResources().getString(R.string.session_KEY_IS_currentcustdirectioncode), ""));
                            itemsJson.accumulate("discount_payment", commonUtilities.SetFormatViewNoComma(moveDiscount));
                            itemsJson.accumulate("discount_payment_amount", commonUtilities.SetFormatViewNoComma(paymentDiscountAmount));
                            itemsJson.accumulate("discount_order", commonUtilities.SetFormatViewNoComma(cardBonusAmount));
                            itemsJson.accumulate("discount_order_amount", commonUtilities.SetFormatViewNoComma(orderDiscountAmount));
                            headerDone = true;
                        }
                        double BaseInPrice = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getNewprice());
                        double BaseInAmount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getAmount());

                        // Applies the effective percent to the unit price. For example, 1000 at 5%
                        // gives 950. The price is then rounded through SetFormatViewNoComma so
                        // that the sent unitPrice and the sums below use the same figure.
                        double BasePrice = BaseInPrice - (BaseInPrice * newDiscountSpinnerCalc / 100);
                        BasePrice = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(BasePrice));
                        double baseAmount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        // The line amount is rebuilt from the discounted price rather than taken
                        // from the product. For example, 950 × 3 = 2850, rounded the same way.
                        baseAmount = BasePrice * baseAmount;
                        baseAmount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(baseAmount));

                        double vatAmount = 0;
                        if(sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_vatPayer), "үгүй").equals("тийм")) {
                            // Extracts the VAT already included in a gross amount at 10%. For
                            // example, 1100 − 1100·100/110 = 100. Without the vatPayer setting
                            // equal to "тийм" (default "үгүй"), VAT stays 0.
                            vatAmount = baseAmount - (baseAmount * 100 / 110);
                        }
                        // Reset for every line. Otherwise a city-taxed line would carry its tax
                        // onto the next line that isn't city-taxed.
                        curCityTaxAmount = 0;
                        if(sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_cityPayer), "үгүй").equals("тийм")) {
                            if(((DistributorTransProductStockTrans) productList.get(i)).getIscitytax().equals("тийм")) /// Хот байгууламжийн татвар
                            {
                                // City tax is taken out of the gross at 2 parts in 112. For
                                // example, 1120 gives 20. When VAT also applies, VAT becomes 1120
                                // − 1000 − 20 = 100, so city tax and VAT together split the 12%.
                                curCityTaxAmount = (baseAmount * 2) / 112;
                                if(sessionManager.getString(getResources()
                                        .getString(R.string.loginPrefs_vatPayer), "үгүй").equals("тийм"))
                                {
                                    vatAmount = baseAmount - (baseAmount * 100 / 112) - curCityTaxAmount;
                                }
                            }
                        }

                        vatAmount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(vatAmount));
                        // Running total of the line amounts, rounded after every addition so that
                        // it matches the printed figures.
                        receiptAmount += baseAmount;
                        receiptAmount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(receiptAmount));

                        // The fallback code is used unless the product's classification code is
                        // longer than six characters.
                        String classCode = "0000612";
                        if(((DistributorTransProductStockTrans) productList.get(i)).getClassificationCode().length()>6)
                        {
                            classCode = ((DistributorTransProductStockTrans) productList.get(i)).getClassificationCode();
                        }
                        // Strips the "code " prefix from the display name, so the receipt shows
                        // the bare product name.
                        innerMin.accumulate("name", ((DistributorTransProductStockTrans) productList.get(i)).getName().replace(((DistributorTransProductStockTrans) productList.get(i)).getCode()+" ", ""));
                        innerMin.accumulate("barCode", ((DistributorTransProductStockTrans) productList.get(i)).getBarcode());

                        // A non-empty barcode is declared as GS1. An empty barcode is declared
                        // UNDEFINED.
                        if(!((DistributorTransProductStockTrans) productList.get(i)).getBarcode().equals(""))
                        {
                            innerMin.accumulate("barCodeType", "GS1");
                        }
                        else
                        {
                            innerMin.accumulate("barCodeType", "UNDEFINED");
                        }

                        innerMin.accumulate("classificationCode", classCode);

                        // A line whose isvat matches none of the four labels gets no
                        // taxProductCode and joins no receipt group. It is still added to stocks
                        // below.
                        if(((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ тооцох"))
                        {
                            innerMin.accumulate("taxProductCode", "");
                        }
                        if(((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ-аас чөлөөлөгдөх"))
                        {
                            innerMin.accumulate("taxProductCode", ((DistributorTransProductStockTrans) productList.get(i)).getBarcodenoat());
                        }
                        if(((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ 0% тооцох"))
                        {
                            innerMin.accumulate("taxProductCode", ((DistributorTransProductStockTrans) productList.get(i)).getBarcodenoat());
                        }
                        if(((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("Хилийн гаднах"))
                        {
                            innerMin.accumulate("taxProductCode", "");
                        }

                        innerMin.accumulate("measureUnit", "ширхэг");
                        innerMin.accumulate("qty", ((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        innerMin.accumulate("unitPrice", commonUtilities.SetFormatViewNoComma(BasePrice));
                        innerMin.accumulate("totalBonus", 0);
                        // Only VAT-able lines report their VAT. Lines in the other three groups
                        // send 0 even when a VAT figure was worked out for them.
                        if (((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ тооцох")) {
                            innerMin.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(vatAmount));
                        } else {
                            innerMin.accumulate("totalVAT", 0);
                        }
                        innerMin.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(curCityTaxAmount));
                        innerMin.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(baseAmount));

                        // The isvat label decides which receipt group, and which group total, the
                        // line goes to. Each label matches at most one of these checks.
                        if (((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ тооцох")) {
                            vatItemsJson.put(innerMin);
                            receiptVat += vatAmount;
                            vatItemsAmount += baseAmount;
                        }
                        if (((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ-аас чөлөөлөгдөх")) {
                            vatFreeItemsJson.put(innerMin);
                            vatFreeItemsAmount += baseAmount;
                        }
                        if (((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("НӨАТ 0% тооцох")) {
                            vatZeroItemsJson.put(innerMin);
                            vatZeroItemsAmount += baseAmount;
                        }
                        if (((DistributorTransProductStockTrans) productList.get(i)).getIsvat().equals("Хилийн гаднах")) {
                            notVatItemsJson.put(innerMin);
                            notVatItemsAmount += baseAmount;
                        }
                        // The stock line starts again from the product's undiscounted price.
                        // BasePrice, used on the tax receipt line, is not reused here, so the
                        // spinner discount is applied once on each side.
                        inner.accumulate("code", ((DistributorTransProductStockTrans) productList.get(i)).getCode());
                        inner.accumulate("qnty", ((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        // Thousands commas are stripped before parsing the quantity used for
                        // amounts. "qnty" itself is sent exactly as the product holds it.
                        String CardCustomerCodeSpinnerCalcTxt = ((DistributorTransProductStockTrans) productList.get(i)).getQnty().replace(",", "");
                        double CardCustomerCodeSpinnerCalc = commonUtilities.ConvertStringToDouble(CardCustomerCodeSpinnerCalcTxt);
                        // The payment discount applies only when defaultNo matches defstryes and
                        // the payment type matches dtpsa_beleneer. Otherwise retPrice keeps the
                        // value from an earlier line of this save.
                        if (defaultNo.equals(getResources().getString(R.string.defstryes))) {
                            if (paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                retPrice = 0;
                                // Each entry whose flag parses to 0 or less overwrites retPrice,
                                // so the last such entry decides the discount. For example, a
                                // price of 1000 with percent 3 gives retPrice 30 and a new price
                                // of 970.
                                for (int te = 0; te < discountFlags.length; te++) {
                                    if (commonUtilities.ConvertStringToDouble(discountFlags[te]) <= 0) {
                                        retPrice = commonUtilities.ConvertStringToDouble(discountPercents[te]);
                                        retPrice = (BaseInPrice * retPrice) / 100;
                                    }
                                }
                                if (retPrice > 0) {
                                    BaseInPrice = BaseInPrice - retPrice;
                                    BaseInAmount = CardCustomerCodeSpinnerCalc * BaseInPrice;
                                }
                            }
                        }

                        // The spinner is read again without the clamp applied above. A negative
                        // percent gives a negative DiscountSpinnerCalc, which the check below
                        // ignores.
                        double spinnerPercent = commonUtilities.ConvertStringToDouble(discountPercentSpinner.getSelectedItem().toString());
                        double DiscountSpinnerCalc = (BaseInPrice * spinnerPercent) / 100;
                        DiscountSpinnerCalc = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(DiscountSpinnerCalc));
                        double lineDiscountAmount = 0;
                        // Example: a price of 1000 at 5% gives 50 per unit, so with quantity 3 the
                        // price becomes 950, "hl" becomes 150 and the amount becomes 2850.
                        // unitDiscountTotal adds the per-unit 50, not the line's 150.
                        if (DiscountSpinnerCalc > 0) {
                            BaseInPrice = BaseInPrice - DiscountSpinnerCalc;
                            lineDiscountAmount = CardCustomerCodeSpinnerCalc * DiscountSpinnerCalc;
                            BaseInAmount = CardCustomerCodeSpinnerCalc * BaseInPrice;
                            unitDiscountTotal = DiscountSpinnerCalc + unitDiscountTotal;
                        }
                        // "sales" reports the payment discount only when the spinner percent is
                        // negative. Otherwise it reports the spinner's per-unit discount, which is
                        // 0 when no percent is chosen.
                        double salesAmount = spinnerPercent < 0 ? retPrice : DiscountSpinnerCalc;
                        totalAmount += BaseInAmount;
                        totalQnty += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                        totalPrice += BaseInPrice;
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getGiftamount());
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getGiftqnty());

                        inner.accumulate("price", BaseInPrice);
                        inner.accumulate("amount", BaseInAmount);
                        inner.accumulate("unit_code", ((DistributorTransProductStockTrans) productList.get(i)).getNewunit_code());
                        inner.accumulate("sales", commonUtilities.SetFormatViewNoComma(salesAmount));
                        inner.accumulate("hl", commonUtilities.SetFormatViewNoComma(lineDiscountAmount));
                        inner.accumulate("hlv", commonUtilities.SetFormatViewNoComma(spinnerPercent));
                        inner.accumulate("giftq", ((DistributorTransProductStockTrans) productList.get(i)).getGiftqnty());
                        inner.accumulate("gifta", ((DistributorTransProductStockTrans) productList.get(i)).getGiftamount());
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S37");
                        ex.printStackTrace();
                    }
                    // The line is added after the try block. If a JSON step above threw partway
                    // through, the line still appears in stocks with whatever keys were written.
                    stockItemsJson.put(inner);
                }
            }

            // Each group gets a fresh resultJson, giving one receipt per non-empty group, in the
            // order VAT_ABLE, VAT_FREE, VAT_ZERO, NOT_VAT. With no grouped lines, "receipts" is an
            // empty array.
            resultJson = new JSONObject();
            receiptsJson = new JSONArray();
            if (vatItemsJson.length() > 0) {
                double price = 0;
                if(sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_vatPayer), "үгүй").equals("тийм")) {
                    for (int i = 0; i < vatItemsJson.length(); i++) {
                        try {
                            vatItemsJson.getJSONObject(i).optDouble("totalVAT");
                            price += vatItemsJson.getJSONObject(i).optDouble("totalAmount");
                        } catch (JSONException e) {
                            // Every element was put as a JSONObject, so getJSONObject is not
                            // expected to throw here. If it does, the save stops with an unchecked
                            // exception instead of being logged.
                            throw new RuntimeException(e);
                        }
                    }
                }
                // City tax is summed for the VAT group only when the cityPayer setting is on. The
                // other groups sum it unconditionally, but their lines carry 0 unless that same
                // setting is on.
                double totalCityTax = 0;
                if(sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_cityPayer), "үгүй").equals("тийм")) {
                    for (int i = 0; i < vatItemsJson.length(); i++) {
                        try {
                            totalCityTax += vatItemsJson.getJSONObject(i).optDouble("totalCityTax");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                cityTaxMainTotal += totalCityTax;
                // The group's VAT is recomputed from the group's summed amount at 100/110. It is
                // not the sum of the line VATs. For example, a group total of 2200 gives 200.
                double vatAmount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(price - (price * 100 / 110)));
                receiptAmount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(receiptAmount));
                receiptVat = vatAmount;
                try {
                    resultJson.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(price));
                    resultJson.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(vatAmount));
                    resultJson.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(totalCityTax));
                    resultJson.accumulate("taxType", "VAT_ABLE");
                    resultJson.accumulate("merchantTin", sessionManager.getString(getResources()
                            .getString(R.string.loginPrefs_merchantTin), ""));
                    // Only billType "3", "5" and "1" add customer, type and bank keys. Any other
                    // value leaves the group without them. Only an invoice carries the salesman's
                    // bank account and IBAN.
                    if (billType.equals("3")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("5")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_INVOICE");
                        resultJson.accumulate("bankAccountNo", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmanBank_acc), ""));
                        resultJson.accumulate("iBan", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmaniban), ""));
                    }
                    // For a B2C group, consumerNo takes the session customer TIN. At the request
                    // level below it is always sent empty.
                    if (billType.equals("1")) {
                        resultJson.accumulate("consumerNo", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2C_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    resultJson.accumulate("items", vatItemsJson);
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "S37");
                    ex.printStackTrace();
                }
                receiptsJson.put(resultJson);
            }

            resultJson = new JSONObject();
            if (vatFreeItemsJson.length() > 0) {
                double totalCityTax = 0;
                for (int i = 0; i < vatFreeItemsJson.length(); i++) {
                    try {
                        totalCityTax += vatFreeItemsJson.getJSONObject(i).optDouble("totalCityTax");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                cityTaxMainTotal += totalCityTax;
                try {
                    resultJson.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(vatFreeItemsAmount));
                    resultJson.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(0.0));
                    resultJson.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(totalCityTax));
                    resultJson.accumulate("taxType", "VAT_FREE");
                    resultJson.accumulate("merchantTin", sessionManager.getString(getResources()
                            .getString(R.string.loginPrefs_merchantTin), ""));
                    if (billType.equals("3")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("5")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_INVOICE");
                        resultJson.accumulate("bankAccountNo", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmanBank_acc), ""));
                        resultJson.accumulate("iBan", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmaniban), ""));
                    }
                    if (billType.equals("1")) {
                        resultJson.accumulate("consumerNo", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2C_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    resultJson.accumulate("items", vatFreeItemsJson);
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "S37");
                    ex.printStackTrace();
                }
                receiptsJson.put(resultJson);
            }
            resultJson = new JSONObject();
            if (vatZeroItemsJson.length() > 0) {

                double totalCityTax = 0;
                for (int i = 0; i < vatZeroItemsJson.length(); i++) {
                    try {
                        totalCityTax += vatZeroItemsJson.getJSONObject(i).optDouble("totalCityTax");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                cityTaxMainTotal += totalCityTax;
                try {
                    resultJson.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(vatZeroItemsAmount));
                    resultJson.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(0.0));
                    resultJson.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(totalCityTax));
                    resultJson.accumulate("taxType", "VAT_ZERO");
                    resultJson.accumulate("merchantTin", sessionManager.getString(getResources()
                            .getString(R.string.loginPrefs_merchantTin), ""));
                    if (billType.equals("3")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("1")) {
                        resultJson.accumulate("consumerNo", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2C_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("5")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_INVOICE");
                        resultJson.accumulate("bankAccountNo", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmanBank_acc), ""));
                        resultJson.accumulate("iBan", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmaniban), ""));
                    }

                    resultJson.accumulate("items", vatZeroItemsJson);
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "S37");
                    ex.printStackTrace();
                }
                receiptsJson.put(resultJson);
            }

            resultJson = new JSONObject();
            if (notVatItemsJson.length() > 0) {
                double totalCityTax = 0;
                for (int i = 0; i < notVatItemsJson.length(); i++) {
                    try {
                        totalCityTax += notVatItemsJson.getJSONObject(i).optDouble("totalCityTax");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                cityTaxMainTotal += totalCityTax;
                try {
                    resultJson.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(notVatItemsAmount));
                    resultJson.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(0.0));
                    resultJson.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(totalCityTax));
                    resultJson.accumulate("taxType", "NOT_VAT");
                    resultJson.accumulate("merchantTin", sessionManager.getString(getResources()
                            .getString(R.string.loginPrefs_merchantTin), ""));
                    if (billType.equals("3")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("1")) {
                        resultJson.accumulate("consumerNo", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2C_RECEIPT");
                        resultJson.accumulate("bankAccountNo", "");
                        resultJson.accumulate("iBan", "");
                    }
                    if (billType.equals("5")) {
                        resultJson.accumulate("customerTin", sessionManager.getString(getResources()
                                .getString(R.string.session_KEY_IS_customerTin), ""));
                        resultJson.accumulate("type", "B2B_INVOICE");
                        resultJson.accumulate("bankAccountNo", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmanBank_acc), ""));
                        resultJson.accumulate("iBan", sessionManager.getString(getResources()
                                .getString(R.string.loginPrefs_distributorSalesmaniban), ""));
                    }
                    resultJson.accumulate("items", notVatItemsJson);
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "S37");
                    ex.printStackTrace();
                }
                receiptsJson.put(resultJson);
            }
            JSONObject resultJson2 = new JSONObject();
            JSONArray paymentsJson = new JSONArray();
            try {
                resultJson2.accumulate("code", "CASH");
                resultJson2.accumulate("exchangeCode", "CASH");
                resultJson2.accumulate("status", "PAID");
                // paidAmount and the request totals are taken from receiptAmount as it stands
                // after the group blocks above.
                resultJson2.accumulate("paidAmount", commonUtilities.SetFormatViewNoComma(receiptAmount));
            } catch (JSONException ex) {
                AppController.getInstance().trackException(ex, "S37");
                ex.printStackTrace();
            }
            paymentsJson.put(resultJson2);
            try {
                requestBody.accumulate("totalAmount", commonUtilities.SetFormatViewNoComma(receiptAmount));
                requestBody.accumulate("totalVAT", commonUtilities.SetFormatViewNoComma(receiptVat));
                requestBody.accumulate("totalCityTax", commonUtilities.SetFormatViewNoComma(cityTaxMainTotal));
                // Falls back to the fixed district code when none is stored.
                requestBody.accumulate("districtCode", sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_districtCode), "0101"));
                requestBody.accumulate("merchantTin", sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_merchantTin), ""));
                String sPOS=sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_treasurer_code_send), "");
                // posNo is the stored treasurer code with every "emp" removed.
                requestBody.accumulate("posNo", sPOS.replace("emp",""));
                requestBody.accumulate("inactiveId","");
                if (billType.equals("3")) {
                    requestBody.accumulate("customerTin", sessionManager.getString(getResources()
                            .getString(R.string.session_KEY_IS_customerTin), ""));
                    requestBody.accumulate("type", "B2B_RECEIPT");
                }
                if (billType.equals("1")) {
                    requestBody.accumulate("consumerNo", "");
                    requestBody.accumulate("type", "B2C_RECEIPT");
                }
                if (billType.equals("5")) {
                    requestBody.accumulate("customerTin", sessionManager.getString(getResources()
                            .getString(R.string.session_KEY_IS_customerTin), ""));
                    requestBody.accumulate("type", "B2B_INVOICE");
                }
                requestBody.accumulate("invoiceId", "");
                requestBody.accumulate("branchNo", "01");
                requestBody.accumulate("receipts", receiptsJson);
                // An invoice (billType "5") is sent without a payments block. The other bill types
                // send a single cash payment marked paid.
                if(!billType.equals("5")) {
                    requestBody.accumulate("payments", paymentsJson);
                }
            } catch (JSONException ex) {
                AppController.getInstance().trackException(ex, "S37");
                ex.printStackTrace();
            }
            grandTotal = 0;
            advanceAmount = 0;
            cityTaxAmount = 0;
            // Discount-by-move mode does not apply to the customer code matching text_txt_00001.
            // In this mode the totals are recomputed from the built stock lines instead of from
            // the products.
            if (sessionManager.getString(getResources()
                    .getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
                    && !customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                totalAmount = 0;
                totalQnty = 0;
                totalPrice = 0;
                totalGiftAmount = 0;
                totalGiftQnty = 0;

                HashMap<String, String> repeatedProduct = new HashMap<String, String>();
                ArrayList<DiscountCalcByMove> tempItemAddMoved = new ArrayList<>();
                for (int i = 0; i < stockItemsJson.length(); i++) {
                    String giftq = "0";
                    String gifta = "0";
                    try {
                        // If the move list holds the same product code more than once, the last
                        // entry's gift values win. Lines with no matching entry get "0" for both
                        // gift values.
                        for (int j = 0; j < discountCalcList.size(); j++) {
                            if (((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code().equals(stockItemsJson.getJSONObject(i).getString("code"))) {
                                repeatedProduct.put(((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code(), ((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code());
                                giftq = ((DiscountCalcByMove) discountCalcList.get(j)).getGift_qnty();
                                gifta = ((DiscountCalcByMove) discountCalcList.get(j)).getGift_amount();
                            }
                        }
                        // put is used here rather than accumulate, so the move-list gift values
                        // replace the ones copied from the product. With accumulate the key would
                        // become a two-element array.
                        stockItemsJson.getJSONObject(i).put("giftq", giftq);
                        stockItemsJson.getJSONObject(i).put("gifta", gifta);

                        totalAmount += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("amount"));
                        totalPrice += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("price"));
                        totalQnty += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("qnty"));
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(gifta);
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(giftq);
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S442");
                        ex.printStackTrace();
                    }
                }

                tempItemAddMoved.clear();
                // repeatedProduct is used only as a set of codes already on a selected line. The
                // move-list products not in that set are collected here.
                for (int j = 0; j < discountCalcList.size(); j++) {
                    if (!repeatedProduct.containsKey(((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code())) {
                        tempItemAddMoved.add(((DiscountCalcByMove) discountCalcList.get(j)));
                    }
                }

                // Move-list products that weren't selected are added as gift-only lines: quantity
                // 0, amount 0 and unit "00001". Their price still adds to totalPrice.
                for (int j = 0; j < tempItemAddMoved.size(); j++) {
                    JSONObject newObj = new JSONObject();
                    try {
                        newObj.accumulate("code", tempItemAddMoved.get(j).getProduct_code());
                        newObj.accumulate("unit_code", "00001");
                        newObj.accumulate("qnty", "0");
                        newObj.accumulate("price", tempItemAddMoved.get(j).getPrice());
                        newObj.accumulate("amount", "0");
                        totalPrice += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getPrice());
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getGift_amount());
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getGift_qnty());
                        newObj.accumulate("sales", "0");
                        newObj.accumulate("hl", "0");
                        newObj.accumulate("hlv", "0");
                        newObj.accumulate("giftq", tempItemAddMoved.get(j).getGift_qnty());
                        newObj.accumulate("gifta", tempItemAddMoved.get(j).getGift_amount());
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S442");
                        ex.printStackTrace();
                    }
                    stockItemsJson.put(newObj);
                }
            }
            try {
                itemsJson.accumulate("stocks", stockItemsJson);
            } catch (JSONException ex) {
                AppController.getInstance().trackException(ex, "S38");
                ex.printStackTrace();
            }
            String[] gchar = {sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(getSessionData.getsenddatacustbyonline(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))};
            // Records the time of this save on the elapsed-realtime clock, which keeps counting
            // through sleep.
            sessionManager.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), SystemClock.elapsedRealtime());

            if (sessionManager.getString(getResources()
                    .getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                billUuidNoVat = "";
                billUuidWithVat = "";
                if (discountResultJson != null && discountResultJson.length() > 0) {
                    billUuidNoVat = this.billIdNoVat;
                }
                if (giftItemsJson != null && giftItemsJson.length() > 0) {
                    billUuidWithVat = this.billIdVat0;
                }

                String[] sarrayUrl = {sessionManager.getString(getResources()
                        .getString(R.string.session_KEY_IS_realurl), "") + getSessionData.uploadsignimg()};
                new HttpAsyncTaskdoFileUploadSing().execute(sarrayUrl);

            }
            // The setting defaults to "үгүй". Only the exact value "үгүй" sends through
            // HttpAsyncTaskNewIns; any other value uses OkHttpHandlerTax.
            if(sessionManager.getString(getResources()
                    .getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("үгүй")) {
                new HttpAsyncTaskNewIns().execute(gchar);
            }
            else {
                new OkHttpHandlerTax().execute(gchar);
            }
            // Marks that the stock document went with the tax upload, so the non-VAT send below is
            // skipped.
            sentToTaxServer = true;
        }
        else
        {
            // The non-VAT path builds only the stock document: no receipts, and a shorter header
            // without the TTD, bill-type or tax keys.
            sumAmount = 0;
            unitDiscountTotal = 0;
            stockItemsJson = new JSONArray();
            itemsJson = new JSONObject();
            totalAmount = 0;
            totalQnty = 0;
            totalPrice = 0;
            totalGiftAmount = 0;
            totalGiftQnty = 0;
            boolean headerDone= false;
            double retPrice = 0;
            for(int i=0;i<productList.size();i++) {
                if(((DistributorTransProductStockTrans)productList.get(i)).getSelected())
                {
                    JSONObject inner = new JSONObject();
                    try {
                        if(!headerDone)
                        {
                            itemsJson.accumulate("docnum", docNum);
                            itemsJson.accumulate("docdate", docDate);
                            itemsJson.accumulate("descr", description);
                            itemsJson.accumulate("costumercode", customerCode);
                            itemsJson.accumulate("payment_type", paymentType);
                            itemsJson.accumulate("send_lat", latitude);
                            itemsJson.accumulate("send_lan", longitude);
                            itemsJson.accumulate("token", encryptedToken);
                            itemsJson.accumulate("sd", docNum);
                            itemsJson.accumulate("is_card", cardRead);
                            itemsJson.accumulate("is_gps", gpsFlag);
                            itemsJson.accumulate("amount", "0");
                            itemsJson.accumulate("loandate", loanDateEdit.getText().toString());
                            itemsJson.accumulate("card_code", sessionManager .getString(getResources().getString(R.string.custcardinfo_cardnumber), "0000"));
                            itemsJson.accumulate("category_code", sessionManager .getString(getResources().getString(R.string.session_KEY_IS_currentcustcatcode), ""));
                            itemsJson.accumulate("direction_code", sessionManager .getString(getResources().getString(R.string.session_KEY_IS_currentcustdirectioncode), ""));
                            itemsJson.accumulate("discount_payment", commonUtilities.SetFormatViewNoComma(moveDiscount));
                            itemsJson.accumulate("discount_payment_amount", commonUtilities.SetFormatViewNoComma(paymentDiscountAmount));
                            itemsJson.accumulate("discount_order", commonUtilities.SetFormatViewNoComma(cardBonusAmount));
                            itemsJson.accumulate("discount_order_amount", commonUtilities.SetFormatViewNoComma(orderDiscountAmount));
                            headerDone = true;
                        }
                        inner.accumulate("code", ((DistributorTransProductStockTrans)productList.get(i)).getCode());
                        inner.accumulate("qnty", ((DistributorTransProductStockTrans)productList.get(i)).getQnty());
                        String CardCustomerCodeSpinnerCalcTxt= ((DistributorTransProductStockTrans)productList.get(i)).getQnty().replace(",","");
                        double CardCustomerCodeSpinnerCalc= commonUtilities.ConvertStringToDouble(CardCustomerCodeSpinnerCalcTxt);
                        double BaseInPrice= commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getNewprice());
                        double BaseInAmount= commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getAmount());
                        if(defaultNo.equals(getResources().getString(R.string.defstryes)) && paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                            retPrice = 0;
                            for (int te = 0; te < discountFlags.length; te++) {
                                if (commonUtilities.ConvertStringToDouble(discountFlags[te]) <= 0) {
                                    retPrice = commonUtilities.ConvertStringToDouble(discountPercents[te]);
                                    retPrice = (BaseInPrice * retPrice) / 100;
                                }
                            }
                            if (retPrice > 0) {
                                BaseInPrice = BaseInPrice - retPrice;
                                BaseInAmount = CardCustomerCodeSpinnerCalc * BaseInPrice;
                            }
                        }

                        double spinnerPercent = commonUtilities.ConvertStringToDouble(discountPercentSpinner.getSelectedItem().toString());
                        double DiscountSpinnerCalc = (BaseInPrice * spinnerPercent) / 100;
                        DiscountSpinnerCalc = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(DiscountSpinnerCalc));
                        double lineDiscountAmount = 0;
                        if(DiscountSpinnerCalc>0)
                        {
                            BaseInPrice = BaseInPrice - DiscountSpinnerCalc;
                            lineDiscountAmount = CardCustomerCodeSpinnerCalc * DiscountSpinnerCalc;
                            BaseInAmount = CardCustomerCodeSpinnerCalc * BaseInPrice;
                            unitDiscountTotal = DiscountSpinnerCalc + unitDiscountTotal;
                        }
                        double salesAmount = spinnerPercent < 0 ? retPrice : DiscountSpinnerCalc;
                        totalAmount += BaseInAmount;
                        totalQnty += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getQnty());
                        totalPrice += BaseInPrice;
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getGiftamount());
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)productList.get(i)).getGiftqnty());

                        inner.accumulate("price", BaseInPrice);
                        inner.accumulate("amount", BaseInAmount);
                        inner.accumulate("unit_code", ((DistributorTransProductStockTrans)productList.get(i)).getNewunit_code());
                        inner.accumulate("sales", commonUtilities.SetFormatViewNoComma(salesAmount));
                        inner.accumulate("hl", commonUtilities.SetFormatViewNoComma(lineDiscountAmount));
                        inner.accumulate("hlv", commonUtilities.SetFormatViewNoComma(spinnerPercent));
                        inner.accumulate("giftq", ((DistributorTransProductStockTrans)productList.get(i)).getGiftqnty());
                        inner.accumulate("gifta", ((DistributorTransProductStockTrans)productList.get(i)).getGiftamount());
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S37");
                        ex.printStackTrace();
                    }
                    stockItemsJson.put(inner);
                }
            }
            // Same move-list merge as on the VAT path: totals are recomputed, gift values are
            // replaced and unselected move-list products are appended.
            if( sessionManager .getString(getResources()
                    .getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
                    && !customerCode.equals(getResources().getString(R.string.text_txt_00001)))
            {
                totalAmount = 0;
                totalQnty = 0;
                totalPrice = 0;
                totalGiftAmount = 0;
                totalGiftQnty = 0;

                HashMap<String, String> repeatedProduct = new HashMap<String, String>();
                ArrayList<DiscountCalcByMove> tempItemAddMoved = new ArrayList<>();
                for (int i = 0; i < stockItemsJson.length(); i++) {
                    String giftq = "0";
                    String gifta = "0";
                    try {
                        for (int j = 0; j < discountCalcList.size(); j++) {
                            if (((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code().equals(stockItemsJson.getJSONObject(i).getString("code"))) {
                                repeatedProduct.put(((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code(), ((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code());
                                giftq = ((DiscountCalcByMove) discountCalcList.get(j)).getGift_qnty();
                                gifta = ((DiscountCalcByMove) discountCalcList.get(j)).getGift_amount();
                            }
                        }
                        stockItemsJson.getJSONObject(i).put("giftq", giftq);
                        stockItemsJson.getJSONObject(i).put("gifta", gifta);

                        totalAmount += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("amount"));
                        totalPrice += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("price"));
                        totalQnty += commonUtilities.ConvertStringToDouble(stockItemsJson.getJSONObject(i).getString("qnty"));
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(gifta);
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(giftq);
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S442");
                        ex.printStackTrace();
                    }
                }

                tempItemAddMoved.clear();
                for (int j = 0; j < discountCalcList.size(); j++) {
                    if (!repeatedProduct.containsKey(((DiscountCalcByMove) discountCalcList.get(j)).getProduct_code())) {
                        tempItemAddMoved.add(((DiscountCalcByMove) discountCalcList.get(j)));
                    }
                }

                for (int j = 0; j < tempItemAddMoved.size(); j++) {
                    JSONObject newObj = new JSONObject();
                    try {
                        newObj.accumulate("code", tempItemAddMoved.get(j).getProduct_code());
                        newObj.accumulate("unit_code", "00001");
                        newObj.accumulate("qnty", "0");
                        newObj.accumulate("price", tempItemAddMoved.get(j).getPrice());
                        newObj.accumulate("amount", "0");
                        totalPrice += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getPrice());
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getGift_amount());
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(tempItemAddMoved.get(j).getGift_qnty());
                        newObj.accumulate("sales", "0");
                        newObj.accumulate("hl", "0");
                        newObj.accumulate("hlv", "0");
                        newObj.accumulate("giftq", tempItemAddMoved.get(j).getGift_qnty());
                        newObj.accumulate("gifta", tempItemAddMoved.get(j).getGift_amount());
                    } catch (JSONException ex) {
                        AppController.getInstance().trackException(ex, "S442");
                        ex.printStackTrace();
                    }
                    stockItemsJson.put(newObj);
                }
            }
            try {
                itemsJson.accumulate("stocks", stockItemsJson);
            } catch (JSONException ex) {
                AppController.getInstance().trackException(ex, "S38");
                ex.printStackTrace();
            }
            // Leads to the separate non-VAT upload below, which itself requires a connection.
            sentToTaxServer = false;
        }
        flagState = true;
        if (!sentToTaxServer) {
            if (cd.isConnectingToInternet()) {
                try {
                    // The token is refreshed here only for this upload. The header above was
                    // filled with the token held before this point.
                    encryptedToken = MyCrypto.bytesToHex(cipher.encrypt(currentTimestamp));
                } catch (Exception ex) {
                    AppController.getInstance().trackException(ex, "S36");
                    ex.printStackTrace();
                }
                if (sessionManager.getString(getResources()
                        .getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    String[] sarrayUrl = {sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData.uploadsignimg()};
                    new HttpAsyncTaskdoFileUploadSing().execute(sarrayUrl);
                }
                String[] gchar = {sessionManager.getString(getResources()
                        .getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(getSessionData.getsenddatacustbynovatonline(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))};
                // Sent to the no-VAT endpoint for the stored version; the VAT path uses a
                // different endpoint.
                myarray = itemsJson; cusCode = customerCode;
                new HttpAsyncTaskBOnlineNew().execute(gchar);
            } else {
                Dialog progressDialog2 = progressDialog;
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.text_nointernet_off), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Non-cancelable warning. Its close button relies on the dialog's default dismiss-on-click, so
     * the empty listener is enough.
     */
    public void ShowAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
        alertDialog.setTitle(R.string.text_warring);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setCancelable(false);
        alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }

    /**
     * Dismisses the progress dialog first so the alert isn't left under it, then shows a fixed,
     * non-cancelable message that only the close button clears.
     */
    public void ShowloadMsg() {
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this);
        localBuilder.setTitle(this.getResources().getString(R.string.errornfc));
        localBuilder.setCancelable(false).setMessage("Та зээлийн эргэн төлөх хугацааг оруулна уу");
        localBuilder.setNegativeButton(this.getResources().getString(R.string.btnClose),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.show();
    }

    /*
     * Screen that saves a stock sale: insDb writes the order lines, receipt rows, log rows, customer
     * status rows and the card bonus update to the local database, then opens the next screen and
     * finishes this one.
     */
    SessionManager session;
    int selectedIndex;
    double extraAmount2 = 0;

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
        // BARCODE_REQUEST_CODE reads the scanned code from the session rather than from the
        // returned Intent. An empty value shows the error toast.
        if (requestCode == BARCODE_REQUEST_CODE) {
            // barcode scanner stores its result in the session
            String barcode = session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_barcodefrom), "");
            if (!barcode.equals("")) {
                barcodeEdit.setText(session.getString(getResources().getString(garvovio.mspdt.distributormanager.R.string.session_KEY_IS_barcodefrom), ""));
                return;
            }
            Toast.makeText(getApplicationContext(), getResources().getString(garvovio.mspdt.distributormanager.R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every result other than BARCODE_REQUEST_CODE ends with the same error toast, whatever
        // resultCode is.
        if (resultCode == RESULT_CANCELED) {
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

    // Screen that confirms and saves a sale of the selected products to a customer.
    TextView ttdcompanyname;
    long startTime;
    TextView giftSummaryView;
    TextView lastviewSaleTxt;
    TextView giftViewSaleTxt;
    String defStrNo;
    TextView extraSaleBox;
    TextView giftTitleView;
    ListView giftListView;
    String docNumNoVat;
    Spinner spinnerHorgodol;
    String docNumVat0;
    CommonUtilities cmn;
    int spinnerIndex;
    String[] optionArray;
    RelativeLayout etokenLyout;
    EditText eTokenInput;
    EditText loandateInput;
    EditText barcodeValdshopId;
    EditText descrip;
    TextView viewincome;
    double customerBalance;
    double remainingAmount;
    Button barcodeBtnShop;
    double ZeelDuan;
    RelativeLayout ttd;
    double zeelBalance;
    Button printbtn;
    String formattedDate;
    GPSTracker gps;
    RelativeLayout loandateLayout;
    RelativeLayout freezonelayout;
    Switch vatswitch;
    JSONArray freezoneJson;
    ArrayList paymentstringlist = new ArrayList<>();
    ArrayList ttdBillNameList = new ArrayList<>();
    String sendDocnum = "";
    String sendDocnumNoVat = "";
    String sendDocnumVat0 = "";
    ArrayList paymentstringlist11 = new ArrayList<>();
    String previousIsVat = "";
    String discountText = "0";
    String isEnablevat = "";
    String docNumber = "";
    String giftCode = "";
    String productVatType = "";
    String customerNameOrig = "";
    int maxDocNum = 0;
    boolean hasRemarkTextTemp = false;
    boolean isFiscalPrinter = false;
    boolean ttdConfirmed = false;
    String ChainPrinterWarn = "";
    double totalDiscount = 0.0;
    double payment_discount = 0.0;
    double saleTotal = 0.0;
    double saleAmount = 0.0;
    double duansum = 0.0;
    double sum_all_gift = 0.0;
    double paymentTotal = 0.0;
    double finalTotal = 0.0;
    double bilointernet = 0.0;
    double cityCost = 0.0;
    double sumedun = 0.0;
    double dunhun = 0.0;

    /**
     * Builds the sale confirmation screen. It loads unit equivalents, bill header info and the
     * customer's VAT and credit data from the local database, sets up the payment type list, and
     * wires the listeners. Order matters: later steps read fields set by earlier ones (isVat,
     * billType, ttdValue, documentNo, grandTotal).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale.setDefault changes the default for the whole process. The date formats built
        // without a locale and the toUpperCase(Locale.getDefault()) calls on the VAT number all
        // follow this default.
        String lang= getResources().getString(R.string.text_en);
        locale = new Locale(lang);
        Locale.setDefault(locale);
        setContentView(R.layout.activity_distributor_customer_order_save);
        /////////////////////////////////
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            final RelativeLayout productlayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, productlayout.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productlayout.getLayoutParams();
            params.topMargin = offset;
            productlayout.setLayoutParams(params);
        }
        ////////////////////////////////////
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        session = sessionManager;
        cipher=new MyCrypto(this);
        /////////////////////////////////////////////////
        groupCode = sessionManager.getString(
                getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // Resets the paid flag to "0". The dtpsa_lendmn branch of the save button then opens the
        // payment screen again for this bill instead of reusing an earlier payment.
        sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
        /////////////////////////////////////////////////////////////////////////////////
        cmn=new CommonUtilities();
        commonUtilities = cmn; cu = cmn;
        // Clears the visitor info so a check from an earlier screen is not reused. The save button
        // refuses to save for a freezone shop while FreezoneSalesManVisitor is empty.
        sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "");
        // Three separate ids, one each for the VAT, no-VAT and VAT-0 document numbers. A UUID
        // string has 36 characters; removing the 4 hyphens leaves 32, and only the first 10 are
        // used below.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        uuidnovat = UUID.randomUUID().toString().replaceAll("-", "");
        uuidvat0 = UUID.randomUUID().toString().replaceAll("-", "");
        saleTotal = 0.0;
        saleAmount = 0.0;
        totalDiscount = 0.0;
        payment_discount = 0.0;
        paymentTotal = 0.0;
        finalTotal = 0.0;
        duansum= 0.0;
        sum_all_gift =0.0;
        sumedun= 0.0;
        dunhun= 0.0;
        bilointernet = 0.0;
        cityCost = 0.0;
        customerBalance = 0.0;
        ZeelDuan=0.0;
        zeelBalance = 0.0;
        docNumber="";
        sendDocnum = "";
        sendDocnumNoVat = "";sendDocnumVat0 = "";
        // Only runs when no bill id is stored in the session yet.
        if(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billid),"").equals(""))
            cmn.SetSenDocnum(DistributorTransProductStockSaveActivity.this,100, 999, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));


        ///////////////////////// driver code ////////////////////////////////////
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        //////////////////////////////////////////////////////
        Cursor c2 = database.rawQuery(getResources().getString(R.string.dtpsa_equivalent_unit), new String[]{ groupCode });

        if (c2 != null) {
            if (c2.getCount() > 0) {
                c2.moveToFirst();
                ProductEq prod = null;

                while (c2.isAfterLast() == false) {
                    prod = new ProductEq(c2.getString(0), c2.getString(1), c2.getString(2), c2.getString(3), c2.getString(4),c2.getString(5),c2.getString(6));
                    productEqList.add(prod);
                    c2.moveToNext();
                }
            }
            c2.close();
        }

        ///////////////////////print заголовок//////////////////////////////////
        ////////////////////////////////////////////////////////////////////////
        Cursor c3 = database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billinfo), new String[]{ groupCode });

        if (c3 != null) {
            if (c3.getCount() > 0) {
                c3.moveToFirst();

                while (c3.isAfterLast() == false) {
                    billInfoCity = c3.getString(2);
                    billInfoAddress = c3.getString(1);
                    billInfoRegNo = c3.getString(0);
                    billInfoPhone = c3.getString(4);

                    c3.moveToNext();
                }
            }
            c3.close();
        }
        //////////////////////////////////////////////////////////////////////////////////////////////////////
        Intent exportItent = getIntent();
        // The extra keys "costumercode", "paytype" and "cut_name" must match what the calling
        // screen puts in, spelling included.
        customerCode = exportItent.getStringExtra("costumercode");
        documentNo = exportItent.getStringExtra("paytype");
        // Keeps the payment type as received. documentNo itself can be overwritten later by the
        // chain rule or by a payment selection.
        originalPaymentType=documentNo;
        defStrNo = getResources().getString(R.string.defstrno);
        defaultStr = defStrNo; defaultNo = defStrNo;
        customerName = exportItent.getStringExtra("cut_name");
        customerNameOrig = exportItent.getStringExtra("cut_name");
        descrip=(EditText) findViewById(R.id.desrc);
        sessionData = new GetSessionData();
        getSessionData = sessionData; sesinfo = sessionData;
        productList = new ArrayList<DistributorTransProductStockTrans>();
        // The screen reads the selected products from the "arraylist" parcelable extra. The
        // launching intent must carry it.
        productList = getIntent().getExtras().getParcelableArrayList("arraylist");
        loandateLayout=(RelativeLayout) findViewById(R.id.layoutloandate);

        freezonelayout=(RelativeLayout) findViewById(R.id.layoutFreezoneshop);
        Button buttontInsSign=(Button) findViewById(R.id.buttontInsSign);
        LinearLayout signLinearLayout=(LinearLayout) findViewById(R.id.LinearLayoutSign);

        loandateLayout.setVisibility(View.GONE);
        // The freezone block is shown only when the FreezoneShop flag is set to something other
        // than dtpsa_uguij. An absent flag counts as dtpsa_uguij.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneShop), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))) freezonelayout.setVisibility(View.GONE);
        sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), "");
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        barcodeBtnShop=(Button) findViewById(R.id.barcodescan);
        barcodeValdshopId=(EditText) findViewById(R.id.freezoneshop);
        viewincome= (TextView) findViewById(R.id.viewincome);
        barcodeEdit = barcodeValdshopId; dateView = viewincome;
        viewincome.setText("");
        barcodeValdshopId.setText("");

        sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "");
        Button checkincomebtn=(Button) findViewById(R.id.checkincomebtn);
        /////////////////////////////////////////////////////////////////////////////////////
        checkincomebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();

                // Clears the previous check result before sending, so an old result is never read
                // as the result of this request.
                sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "");
                // With an empty income id nothing is sent.
                if(!barcodeValdshopId.getText().toString().trim().equals("")){
                    freezoneJson=new JSONArray();
                    JSONObject freezoneJsonsub = new JSONObject();
                    for (int i = 0; i < productList.size(); i++) {
                        if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {
                            // A product whose JSON fails to build is logged and left out; the
                            // others are still sent.
                            try {
                                JSONObject object2 = new JSONObject();
                                object2.accumulate("code", ((DistributorTransProductStockTrans) productList.get(i)).getCode());
                                object2.accumulate("qnty", ((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                                object2.accumulate("barcode", ((DistributorTransProductStockTrans) productList.get(i)).getBarcode());
                                object2.accumulate("company_rd", sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneShopID), ""));
                                object2.accumulate("incomeid", barcodeValdshopId.getText().toString().trim());
                                freezoneJson.put(object2);
                            } catch (JSONException e) {AppController.getInstance().trackException(e,"S37");
                                e.printStackTrace();
                            }
                        }
                    }
                    // A request goes out only when at least one product is selected.
                    if(freezoneJson.length()>0) {
                        GetSessionData sessionData=new GetSessionData();
                        new HttpAsyncTaskFreezone().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.freezonepassenger());
                    }
                    //////////////////////////////////////////////////////////////////////////////////////
                }
            }
        });
        /////////////////////////////////////////////////////////////////////////////////////////
        barcodeBtnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();
                // Clears barcodefrom before the scan starts. BARCODE_REQUEST_CODE identifies this
                // scan when its result comes back.
                sessionManager.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "");
                Intent intent = new Intent(DistributorTransProductStockSaveActivity.this, BarcodeScannerActivity.class);
                startActivityForResult(intent, BARCODE_REQUEST_CODE);
            }
        });///////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////
        loandateInput= (EditText) findViewById(R.id.loandate);
        loanDateEdit = loandateInput;
        // TYPE_NULL keeps the soft keyboard away, so the loan date can only be set through the
        // picker.
        loandateInput.setInputType(InputType.TYPE_NULL);
        loandateInput.setText("");
        // Locale.US keeps the digits ASCII whatever default locale was set above, so the text
        // stays in yyyy-MM-dd form.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        loandateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDatePickerDialog.show();
            }
        });
        // The signature block is shown only when the SaleSing flag equals dtpsa_tiim. The save
        // button enforces the same rule by requiring signImage.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            signLinearLayout.setVisibility(View.VISIBLE);
        }else{
            signLinearLayout.setVisibility(View.GONE);
        }
        buttontInsSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    Intent i = new Intent(DistributorTransProductStockSaveActivity.this,
                            SignaturePadActivity.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    signatureView=(ImageView) findViewById(R.id.SignatureView);
                }
            }
        });
        calendar = Calendar.getInstance();
        // The picker opens on today. DatePicker months are 0-based, as are Calendar.set months, so
        // no +1 is needed: month 0 is written as "-01-".
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                // A date that CompareDate(…, 1) rejects clears the field and shows an alert, so an
                // earlier valid date is not kept.
                if(cmn.CompareDate(dateFormatter.format(newDate.getTime()),1)){
                    loandateInput.setText(dateFormatter.format(newDate.getTime()));
                }else{
                    loandateInput.setText("");

                    AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_worngdate_order));
                    alertDialog.setMessage(getResources().getString(R.string.text_date_error_zeel));
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    alertDialog.show();
                }


            }

        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        /////////////////////

        etokenLyout = (RelativeLayout) findViewById(R.id.etokenlayuot);

        eTokenInput= (EditText) findViewById(R.id.etoken);
        eTokenEdit = eTokenInput;
        etokenLyout.setVisibility(View.GONE);
        eTokenInput.setText("");
        //////////////////
        isFiscalPrinter =false;
        cardRead = getResources().getString(R.string.dtpsa_uguij);

        // IsCardRead() decides the card state; the dtpsa_uguij assigned just before is only a
        // starting value.
        cardRead=IsCardRead();
        gps = new GPSTracker(this);
        gpsTracker = gps;
        isEnablevat=getResources().getString(R.string.dtpsa_uguij);
        gpsFlag=getResources().getString(R.string.dtpsa_uguij);

        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        String dist=sessionManager.getString(getResources().getString(R.string.text_distributorTaxEdit) ,getResources().getString(R.string.dtpsa_uguij));
        isEnablevat = dist;
        // docNum and billId both read the stored bill id. An empty value means a new document
        // number is built below.
        docNum = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");

        maxDocNum = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0);
        billId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");
        docNumNoVat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billidnovat), "");
        docNumVat0 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billidvat0), "");

        // A document number is the first 10 characters of its own uuid, then treasurer_code_send
        // with "emp" removed, then docDate, then maxDocNum. For example, "emp12" contributes
        // "12" and maxDocNum 7 adds "7" at the end. The three numbers differ only in their uuid
        // part.
        if (docNum == null || docNum.isEmpty()) {
            docNum=uuid.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
            docNumNoVat=uuidnovat.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
            docNumVat0=uuidvat0.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
        }

        if(docNum.equals("")){
            docNum=uuid.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
            docNumNoVat=uuidnovat.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
            docNumVat0=uuidvat0.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(maxDocNum);
        }
        billIdNoVat = docNumNoVat; billIdVat0 = docNumVat0;
        billType = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_currentvattype), "1");
        // A new bill id clears the stored PosAPI 3.0 results of the previous bill.
        if(!sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills), "").equals(docNum)){
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30id), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30Vat), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30version), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30posId), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30status), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30lottery), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30date), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30easy), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30cust), "");
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum), "");

        }
        // Totals cover selected products only. For amounts "1000" and "2500.5" with quantities 2
        // and 3, grandTotal and amountSum are 3500.5 and quantitySum is 5. productVatType ends up
        // as the isvat value of the last selected product.
        grandTotal = 0;
        amountSum = 0;quantitySum=0;
        productVatType = "";
        for (int i = 0; i < productList.size(); i++) {

            if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {

                        productVatType = ((DistributorTransProductStockTrans) productList.get(i)).getIsvat();
                        grandTotal = grandTotal + cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getAmount());
                        amountSum += cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getAmount());
                        quantitySum+=cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getQnty());
            }
        }
        // The amount due, the amount to pay and the remaining amount all start at the gross total,
        // before any percentage discount.
        totalAmountDue = grandTotal;
        totalAmount = grandTotal;
        remainingAmount = grandTotal;

        // Customer data is used only when exactly one row matches. Zero or several rows fall back
        // to the session bill type, dtpsa_uguij for VAT, no credit limit and the fixed fallback
        // coordinates. Columns: 0 VAT number, 1 bill type, 2 isvat, 3 and 4 coordinates, 5 credit
        // limit.
        Cursor ttdBillType = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel_ttdbill), new String[]{
                customerCode, groupCode});
        String custLondon = "47.91172";
        String custLondon2 = "106.9459187";
        if (ttdBillType != null) {
            if (ttdBillType.getCount() == 1) {
                ttdBillType.moveToFirst();
                ttdValue = ttdBillType.getString(0);
                billType = ttdBillType.getString(1);
                cardCode = billType;
                customerPhone = ttdValue;
                creditLimit = cmn.ConvertStringToDouble(ttdBillType.getString(5));
                isVat = ttdBillType.getString(2);
                custLondon = ttdBillType.getString(3);
                custLondon2 = ttdBillType.getString(4);
            } else {
                ttdValue = "";
                billType = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_currentvattype), "1");
                isVat = getResources().getString(R.string.dtpsa_uguij);
                cardCode = "";
                customerPhone = "";
                creditLimit = 0D;
                custLondon = "47.91172";
                custLondon2 = "106.9459187";
            }
            ttdBillType.close();
        }
        // A positive salesman limit takes precedence: the salesman limit request runs and the
        // customer credit request is skipped. Otherwise the customer credit limit is requested
        // only when creditLimit is above zero.
        if(cmn.ConvertStringToDouble( sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), "0")) > 0){
            String nurl = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.getsalesmancreditlimit();
            new HttpAsyncTaskSalesmanCreditLimit().execute(nurl);
        }else{
            if (creditLimit > 0) {
                String nurl = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.getcreditlimit();
                new HttpAsyncTaskCreditLimit().execute(nurl);
            }
        }
        // With cityTaxBase not above zero, the selector starts with the text_txt0 entry, followed
        // by every value from the horgodol query. Each entry is later parsed as a percentage.
        if(cityTaxBase > 0){
            paymentstringlist11.add(cmn.SetFormatViewNoComma(cityTaxBase));
        }
        else {
            paymentstringlist11.add(getResources().getString(R.string.text_txt0));
            Cursor c9 = database.rawQuery(getResources().getString(R.string.dtpsa_distributor_horgodol), new String[]{groupCode});

            if (c9 != null) {
                if (c9.getCount() > 0) {
                    c9.moveToFirst();

                    while (c9.isAfterLast() == false) {

                        paymentstringlist11.add(c9.getString(0));
                        c9.moveToNext();
                    }
                }
                c9.close();
            }
        }
        // A read card overrides the VAT number, bill type and isvat from the database with the
        // values stored from the card.
        if (cardRead.equals( getResources().getString(R.string.dtpsa_tiim))) {
            ttdValue = sessionManager.getString(getResources().getString(R.string.custcardinfo_ttd), "");
            billType = sessionManager.getString(getResources().getString(R.string.custcardinfo_billtype), "1");
            isVat = sessionManager.getString(getResources().getString(R.string.custcardinfo_isvat), getResources().getString(R.string.dtpsa_uguij));
        }
        //////////////////////////

        //////////////////
        double lat;
        double lon;
        // A coordinate that is null, empty or the literal text "null" is replaced by the fixed
        // fallback value.
        if (custLondon != null && !custLondon.equals("") && !custLondon.equals("null")) {
            lat = cmn.ConvertStringToDouble(custLondon);
        } else {
            lat = 47.84960;
        }
        if (custLondon2 != null && !custLondon2.equals("") && !custLondon2.equals("null")) {
            lon = cmn.ConvertStringToDouble(custLondon2);
        } else {
            lon = 106.94234;
        }
        double latitude;
        double longitude;
        // Without a current fix, the last stored location is used. If none was ever stored, it is
        // 0.0, 0.0.
        if (gps.canGetLocation()) {
            latitude=gps.getLatitude();
            longitude=gps.getLongitude();

        } else
        {
            latitude=sessionManager.getFloat("previousLatitude",0.0f);
            longitude=sessionManager.getFloat("previousLongitude",0.0f);
        }
        double distance=cmn.distance(DistributorTransProductStockSaveActivity.this,latitude, longitude, lat, lon);

        // the salesman counts as at the shop when closer than 200
        if(distance<200) {
            gpsFlag=getResources().getString(R.string.dtpsa_tiim);
        }
        else {
            gpsFlag=getResources().getString(R.string.dtpsa_uguij);
        }

        //////////
        userName =  sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        // Both formats use the default locale set at the top. The document's date (rows, statuses,
        // the sent JSON and the list's viewdate) is the full yyyy-MM-dd date.
        Date c = new Date();
        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        docDate = formattedDate;
        merchantKey = "1";
        billCodeY="1";tokenId="";billCodeC="1";

        billCodeA="1";

        if(cardRead.equals( getResources().getString(R.string.dtpsa_tiim)))
            isFiscalPrinter = true;

        String[] fiscalTypeInit = new String[]{};
        // The payment types to hide come from a comma-separated session list. The list is applied
        // only when it is not empty and PaymentTypeDisable equals dtpsa_tiim, which is also its
        // default.
        if(!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_distributorPaymentypeClose), "").equals("") && sessionManager.getString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) fiscalTypeInit =  sessionManager.getString(getResources().getString(R.string.session_KEY_IS_distributorPaymentypeClose), "").split(",");

        ////////////////////////////
        Cursor chainCursor= database.rawQuery(getResources().getString(R.string.customer_sql_distributor_shop_list_category_ischain), new String[]{groupCode,customerCode});
        // moveToFirst is called before the count check, but getString is only reached when a row
        // exists.
        isChain = "үгүй";
        if (chainCursor != null) {

            chainCursor.moveToFirst();

            if (chainCursor.getCount() > 0) {

                isChain = chainCursor.getString(0);
            }
            chainCursor.close();
        }
        database.close();
        // When payment type changes are disabled, the chain rule is switched off and the full list
        // is offered.
        if(sessionManager.getString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_uguij))) isChain ="үгүй";
        // A chain customer gets a single payment type. documentNo is forced to it so the spinner
        // preselects it.
        if(isChain.equals("тийм") ){
            paymentstringlist.add( getResources().getString(R.string.dtpsa_daraa_tol));
            documentNo = getResources().getString(R.string.dtpsa_daraa_tol);
        }
        else{
        // The order of this list is the order of the spinner. Selection positions index straight
        // into paymentstringlist.
        paymentstringlist.add(getResources().getString(R.string.dtpsa_beleneer));
        paymentstringlist.add(getResources().getString(R.string.dtpsa_dansaar));
        paymentstringlist.add(getResources().getString(R.string.dtpsa_zeeleer));
        paymentstringlist.add(getResources().getString(R.string.dtpsa_daraa_tol));
        // This entry is added only when the stored token is longer than 80 characters after
        // trimming.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorLendMNToken), "").trim().length() > 80) {
            paymentstringlist.add(getResources().getString(R.string.dtpsa_lendmn));
        }
        if(cardRead.equals( getResources().getString(R.string.dtpsa_tiim))) paymentstringlist.add(getResources().getString(R.string.dtpsa_cardaar));
        // The if without braces governs only the next add. The removal loop after it always runs
        // in this branch.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_isSCF),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
            paymentstringlist.add(getResources().getString(R.string.dtpsa_cardaar_golomt));
            if(fiscalTypeInit.length>0){
                for (String typeformat : fiscalTypeInit) {
                    // remove(Object) drops the first equal entry. The break right after it stops
                    // the for-each before it touches the changed list, which would otherwise throw
                    // ConcurrentModificationException.
                    for (String payment : (ArrayList<String>) paymentstringlist) {
                        if (payment.equals(typeformat)) {
                            paymentstringlist.remove(typeformat);
                            break;
                        }
                    }
                }
            }
        }

        ttdBillNameList.add(getResources().getString(R.string.text_ttdbillname1));
        ttdBillNameList.add(getResources().getString(R.string.text_ttdbillname2));
        ttdBillNameList.add(getResources().getString(R.string.text_ttdbillname3));
        spinner = (Spinner) findViewById(R.id.paymenttype);

        TextView mTitleTextView = (TextView) findViewById(R.id.titlecustview);
        grandTotalView = (TextView) findViewById(R.id.paymentsaledun);
        balanceText = (TextView) findViewById(R.id.paymentall);
        final TextView saleBonusView = (TextView) findViewById(R.id.paymentsalebonus);
        final TextView saleQuantityView = (TextView) findViewById(R.id.paymentqntys);
        TextView messageView = (TextView) findViewById(R.id.custnamemove);
        final TextView allBonusView = (TextView) findViewById(R.id.allbonus);

        //////////
        RelativeLayout horgodolLayout=(RelativeLayout) findViewById(R.id.relathorgodol);
        RelativeLayout horhunLayout=(RelativeLayout) findViewById(R.id.relatpaymentsalehun);

        giftLinerLayout = (RelativeLayout) findViewById(R.id.giftview_sale_txt);
        extraSaleBox = (TextView) findViewById(R.id.giftsummary);
        giftTitleView = (TextView) findViewById(R.id.gifttitletxt);
        giftSummaryView = (TextView) findViewById(R.id.zahialga_sale_txt);
        lastviewSaleTxt = (TextView) findViewById(R.id.tolbor_sale_txt);
        giftViewSaleTxt = (TextView) findViewById(R.id.nemelt_sale_txt);
        giftListView = (ListView) findViewById(R.id.giftlistview);
        discountListView = giftListView; emptyMessageView = extraSaleBox; extraSaleView = giftViewSaleTxt; paymentDiscountText = lastviewSaleTxt;
        discountHeaderView = giftSummaryView; handDocNumView = giftSummaryView; giftHeaderText = giftTitleView; errorText = giftTitleView; discountLayout2 = giftLinerLayout;
        giftSummaryView.setVisibility(View.GONE);
        lastviewSaleTxt.setVisibility(View.GONE);
        giftViewSaleTxt.setVisibility(View.GONE);
        giftLinerLayout.setVisibility(View.GONE);
        extraSaleBox.setVisibility(View.GONE);
        giftTitleView.setVisibility(View.GONE);
        giftListView.setVisibility(View.GONE);
        /////////////////////////
        ttd=(RelativeLayout) findViewById(R.id.layoutttd);
        billTypeLayout=(RelativeLayout) findViewById(R.id.layoutbillType);
        final Button buttonttdcheck=(Button) findViewById(R.id.buttonttdcheck);
        billTypeLayout.setVisibility(View.GONE);
        ttd.setVisibility(View.GONE);
        billTypeSpinner = (Spinner) findViewById(R.id.custbillType);

        amountInput= (EditText) findViewById(R.id.ttdedit);
        ttdcompanyname= (TextView) findViewById(R.id.ttdcompanyname);
        companyNameView = ttdcompanyname;
        ttdcompanyname.setVisibility(View.GONE);
        ttdcompanyname.setText("");
        vatswitch=(Switch) findViewById(R.id.vatswitch);
        // Tapping the title leaves without saving and marks the session as backed. It shares
        // lastClickTime with the VAT number check button, so the two debounce each other.
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                finish();
            }
        });

        // previousIsVat is what the exit button restores. The switch appears only when the
        // customer is VAT (dtpsa_tiim) and the VatEdit flag equals dtpsa_tiim.
        previousIsVat = isVat;
        if(previousIsVat.equals( getResources().getString(R.string.dtpsa_tiim)) && sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorVatEdit),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
            vatswitch.setVisibility(View.VISIBLE);
        else
            vatswitch.setVisibility(View.GONE);
        cardInfo="";
        // The listener is registered before the setChecked calls further down in onCreate. Those
        // calls run it whenever they change the state, so its toast can also appear as the screen
        // opens. cardInfo records the last switch change as text.
        vatswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    previousIsVat = isVat;isVat=getResources().getString(R.string.dtpsa_tiim);

                    billTypeLayout.setVisibility(View.VISIBLE);
                    ttd.setVisibility(View.VISIBLE);
                    vatswitch.setText(getResources().getString(R.string.text_noatyes) + "   ");
                    cardInfo = getResources().getString(R.string.text_noatyes) + " болгов.";
                    Toast.makeText(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_noatyes), Toast.LENGTH_LONG).show();

                } else {
                    previousIsVat = isVat;isVat=getResources().getString(R.string.dtpsa_uguij);
                    billTypeLayout.setVisibility(View.GONE);
                    ttd.setVisibility(View.GONE);
                    vatswitch.setText(getResources().getString(R.string.text_noatno) + "   ");
                    cardInfo = getResources().getString(R.string.text_noatno) + " болгов.";
                    Toast.makeText(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_noatno), Toast.LENGTH_LONG).show();
                }

            }
        });
        ArrayAdapter<CharSequence> billTypeAdapter = ArrayAdapter.createFromResource(this, R.array.vattype_array, android.R.layout.simple_spinner_item);

        billTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        billTypeSpinner.setAdapter(billTypeAdapter);
        // Bill type to spinner position: "1" goes to 1, "3" to 0, "5" to 2. Any other value leaves
        // position 0. This mapping and the one in the listener must follow the order of
        // vattype_array.
        if(billType.equals("1")) {
            billTypeSpinner.setSelection(1);
        }
        if(billType.equals("3")) {
            billTypeSpinner.setSelection(0);
        }
        if(billType.equals("5")) {
            billTypeSpinner.setSelection(2);
        }
        // A Spinner reports its initial selection to this listener once laid out, so billType is
        // overwritten from the shown position right after opening. Each branch clears ttdConfirmed
        // and the shown company name, so an earlier check never carries over to a new bill type.
        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position2, long id) {
                if (billTypeSpinner.getSelectedItemPosition() == 0) {
                    // The session copy of the bill type is written only when VAT editing is
                    // allowed (isEnablevat equals dtpsa_tiim). The field is always updated.
                    if (isEnablevat.equals(getResources().getString(R.string.dtpsa_tiim))) sessionManager.putString("billtype","3");
                    billType = "3";
                    billTypeLayout.setVisibility(View.VISIBLE);
                    ttd.setVisibility(View.VISIBLE);
                    amountInput.setHint(Html.fromHtml("<font size=\"12\">"+getResources().getString(R.string.text_vatnumber_hint)+"</font>"));
                    amountInput.setText(ttdValue);
                    ttdcompanyname.setText("");
                    ttdcompanyname.setVisibility(View.GONE);
                    ttdConfirmed = false;
                }
                if (billTypeSpinner.getSelectedItemPosition() == 2) {
                    if (isEnablevat.equals(getResources().getString(R.string.dtpsa_tiim))) sessionManager.putString("billtype","5");
                    billType = "5";
                    billTypeLayout.setVisibility(View.VISIBLE);
                    ttd.setVisibility(View.VISIBLE);
                    amountInput.setHint(Html.fromHtml("<font size=\"12\">"+getResources().getString(R.string.text_vatnumber_hint)+"</font>"));
                    amountInput.setText(ttdValue);
                    ttdcompanyname.setText("");
                    ttdcompanyname.setVisibility(View.GONE);
                    ttdConfirmed = false;
                }
                if (billTypeSpinner.getSelectedItemPosition() == 1) {
                    if (isEnablevat.equals(getResources().getString(R.string.dtpsa_tiim))) sessionManager.putString("billtype","1");
                    billType = "1";
                    amountInput.setHint(Html.fromHtml("<font size=\"12\">"+getResources().getString(R.string.text_customerno_hint)+"</font>"));
                    amountInput.setText(ttdValue);
                    billTypeLayout.setVisibility(View.VISIBLE);
                    ttd.setVisibility(View.VISIBLE);
                    ttdcompanyname.setText("");
                    ttdcompanyname.setVisibility(View.GONE);
                    ttdConfirmed = false;
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The VAT number is stored without any whitespace and in upper case: " ab 12 "
                // becomes "AB12". The session copy is written only when VAT editing is allowed.
                String s3 = s.toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault());
                ttdValue=s3;
                if (isEnablevat.equals(getResources().getString(R.string.dtpsa_tiim))) sessionManager.putString("ttd",s3);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        if(IsCardRead().equals( getResources().getString(R.string.dtpsa_tiim))) {
            ttdValue = sessionManager.getString(getResources().getString(R.string.custcardinfo_ttd), "");
            billType = sessionManager.getString(getResources().getString(R.string.custcardinfo_billtype), "1");
            isVat = sessionManager.getString(getResources().getString(R.string.custcardinfo_isvat), getResources().getString(R.string.dtpsa_uguij));
        }
        // The VAT section is set up only when the session isvat flag equals dtpsa_tiim. A customer
        // whose isVat is dtpsa_uguij gets the section hidden and the switch off.
        if(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if(isVat.equals(getResources().getString(R.string.dtpsa_uguij))){
                billTypeLayout.setVisibility(View.GONE);
                ttd.setVisibility(View.GONE);
                vatswitch.setChecked(false);
            }else{
                billTypeLayout.setVisibility(View.VISIBLE);
                ttd.setVisibility(View.VISIBLE);
                vatswitch.setChecked(true);
                // For bill types "3" and "5", a stored VAT number is locked, input and spinner
                // both, unless isEnablevat equals dtpsa_tiim. With no stored number, the field is
                // always editable.
                if(!ttdValue.equals("") && billType.equals("3")){
                    amountInput.setText(ttdValue);
                    if(isEnablevat.equals( getResources().getString(R.string.dtpsa_tiim))){
                        amountInput.setEnabled(true);
                        amountInput.setFocusable(true);

                        billTypeSpinner.setEnabled(true);
                        billTypeSpinner.setFocusable(true);
                    }else{

                        amountInput.setEnabled(false);
                        amountInput.setInputType(InputType.TYPE_NULL);
                        amountInput.setFocusable(false);

                        billTypeSpinner.setEnabled(false);
                        billTypeSpinner.setFocusable(false);
                    }

                }
                if(ttdValue.equals("") && billType.equals("3")){
                    amountInput.setEnabled(true);
                    amountInput.setFocusable(true);
                    billTypeSpinner.setEnabled(true);
                    billTypeSpinner.setFocusable(true);

                }
                if(!ttdValue.equals("") && billType.equals("5")){
                    amountInput.setText(ttdValue);
                    if(isEnablevat.equals( getResources().getString(R.string.dtpsa_tiim))){
                        amountInput.setEnabled(true);
                        amountInput.setFocusable(true);

                        billTypeSpinner.setEnabled(true);
                        billTypeSpinner.setFocusable(true);
                    }else{

                        amountInput.setEnabled(false);
                        amountInput.setInputType(InputType.TYPE_NULL);
                        amountInput.setFocusable(false);
                        billTypeSpinner.setEnabled(false);
                        billTypeSpinner.setFocusable(false);
                    }

                }
                if(ttdValue.equals("") && billType.equals("5")){
                    amountInput.setEnabled(true);
                    amountInput.setFocusable(true);
                    billTypeSpinner.setEnabled(true);
                    billTypeSpinner.setFocusable(true);
                }
                // Bill type "1" always shows the field. Editing follows isEnablevat in the same
                // way as above.
                if(billType.equals("1")) {//b2c
                    ttd.setVisibility(View.VISIBLE);
                    amountInput.setText(ttdValue);
                    if(isEnablevat.equals( getResources().getString(R.string.dtpsa_tiim))){
                        amountInput.setFocusable(true);
                        billTypeSpinner.setEnabled(true);
                        billTypeSpinner.setFocusable(true);
                    }else{

                        amountInput.setEnabled(false);
                        amountInput.setInputType(InputType.TYPE_NULL);
                        amountInput.setFocusable(false);
                        billTypeSpinner.setEnabled(false);
                        billTypeSpinner.setFocusable(false);
                    }

                }
            }
        }

        // The debounce is checked here but lastClickTime is only updated once a request is sent.
        // An empty VAT number therefore shows its toast on every tap.
        buttonttdcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                if (ttdValue.equals("")) {
                    Context context = DistributorTransProductStockSaveActivity.this;
                    CharSequence text = getResources().getString(R.string.text_tdd_empty);
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                    toast.show();
                } else {


                    lastClickTime = SystemClock.elapsedRealtime();
                    ConnectionDetector ck = new ConnectionDetector(getApplicationContext());
                    boolean isInternetPresent = ck.isConnectingToInternet();
                    if (isInternetPresent == true) {
                        // Clears the previous lookup result before the new request, so an old name
                        // is never read as this number's result.
                        sessionManager.putString(getResources().getString(R.string.session_KEY_IS_customerTinnew), "");

                        // The number sent is normalized as in the text watcher: no whitespace,
                        // upper case.
                        new HttpAsyncTaskCheckTTD().execute(getResources().getString(R.string.SERVER_URL_checkvat) + amountInput.getText().toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault()));
                    } else {
                        Toast noInternetConnectionMessage1 = Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
                        noInternetConnectionMessage1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        noInternetConnectionMessage1.show();
                    }
                }
            }
        });

        // Runs the VAT number check automatically when VAT is on for this customer and no customer
        // TIN is stored yet. It goes through the same click handler and debounce.
        if(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
                && isVat.equals(getResources().getString(R.string.dtpsa_tiim))
                && sessionManager.getString(getResources().getString(R.string.session_KEY_IS_customerTin), "").equals("")){
            buttonttdcheck.performClick();
        }
        horhunLayout.setVisibility(View.GONE);
        spinnerHorgodol = (Spinner) findViewById(R.id.sphorgodol);
        discountPercentSpinner = spinnerHorgodol;
        // The horgodol flag shows both the percentage selector and its amount line.
        // DiscountCalcByMove then hides the selector again but leaves the amount line.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))){
            horgodolLayout.setVisibility(View.VISIBLE);
            horhunLayout.setVisibility(View.VISIBLE);
        }else{
            horgodolLayout.setVisibility(View.GONE);
            horhunLayout.setVisibility(View.GONE);
        }
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            horgodolLayout.setVisibility(View.GONE);
        }
        messageView.setText(getResources().getString(R.string.dtpsa_custname) + customerName);

        ////////////////////////
        final CheckBox sele_check_cust_zagvar = (CheckBox) findViewById(
                R.id.checkBoxZagvarcust);
        sele_check_cust_zagvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the checkbox state on every tap.
                hasRemarkTextTemp = ((CheckBox) v).isChecked();
            }
        });


        ///////////////////////////
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, paymentstringlist11);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHorgodol.setAdapter(dataAdapter);


        spinnerHorgodol.setSelection(0);
        // discountAmount = totalAmountDue × percent / 100, rounded through SetFormatViewNoComma.
        // For 3500.5 at 10, that is 350.05, giving totalAmount 3150.45. totalAmount is always
        // recomputed from totalAmountDue, so changing the selection does not stack discounts.
        spinnerHorgodol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position2, long arg3) {

                spinnerHorgodol.getSelectedItemPosition();
                double paymentPercent = cmn.ConvertStringToDouble(spinnerHorgodol.getSelectedItem().toString());

                TextView hunamount = (TextView) findViewById(R.id.paymentsalehun);
                discountAmount = totalAmountDue * paymentPercent / 100;
                discountAmount = cmn.ConvertStringToDouble(cmn.SetFormatViewNoComma(discountAmount));

                String hunamtView = cmn.SetFormatView(discountAmount);
                remainingAmount = remainingAmount - discountAmount;

                hunamount.setText(getResources().getString(R.string.dtpsa_huntext)+ hunamtView);
                TextView paymentAllView = (TextView) findViewById(R.id.paymentall);
                totalAmount = totalAmountDue - discountAmount;
                paymentAllView.setText(getResources().getString(R.string.dtpsa_toldun) + cmn.SetFormatView(totalAmount));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /////////////////////
        cardRead=IsCardRead();

        dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, paymentstringlist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // getPosition returns -1 when documentNo is not in the list. Position 0 is then selected.
        spinnerIndex = dataAdapter.getPosition(documentNo);
        if (spinnerIndex > -1) {
            spinner.setSelection(spinnerIndex );
        } else {

            spinner.setSelection(0);
        }
        // The payment type can be changed only when PaymentTypeDisable equals dtpsa_tiim, which is
        // its default.
        if(sessionManager.getString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) spinner.setEnabled(true);
        else spinner.setEnabled(false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position2, long arg3) {

                // Each selection resets the shown bonus and reads the card state again.
                int position = spinner.getSelectedItemPosition();
                discountText = getResources().getString(R.string.text_txt0);
                cardRead=IsCardRead();
                String selectedI = (String) paymentstringlist.get(position);

                // The loan date field is shown only for dtpsa_zeeleer and dtpsa_dansaar, and only
                // when LoanPayDate is dtpsa_tiim. In every other case the date is cleared, so a
                // date picked for another type is not saved.
                if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                    if (selectedI.equals( getResources().getString(R.string.dtpsa_zeeleer)) || selectedI.equals( getResources().getString(R.string.dtpsa_dansaar)) ){
                            loandateLayout.setVisibility(View.VISIBLE);

                    }else{
                        loandateInput.setText("");
                        loandateLayout.setVisibility(View.GONE);

                    }
                }else{
                    loandateInput.setText("");
                    loandateLayout.setVisibility(View.GONE);

                }

                    // Paying by card earns no bonus. A card balance below totalAmountDue only
                    // warns here; the save button blocks that sale.
                    if (selectedI.equals( getResources().getString(R.string.dtpsa_cardaar))) {
                        saleBonusView.setText(getResources().getString(R.string.dtpsa_bonus0));
                        bonusAmount = cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));

                        allBonusView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + cmn.SetFormatView(bonusAmount));
                        if(cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0))) < totalAmountDue){
                            AlertDialogManager alert = new AlertDialogManager();
                            alert.showAlertDialog(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsa_card_waring), false);
                        }
                    } else {
                        // With a card read and another payment type, the bonus earned depends on
                        // bonus_type. A bonus_percent that is empty or equal to text_txt_null
                        // counts as 0.
                        if (cardRead.equals(getResources().getString(R.string.dtpsa_tiim))) {

                            allBonusView.setVisibility(View.VISIBLE);
                            double bonuspercent = 0;
                            if (!sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(getResources().getString(R.string.text_txt_null)) && !sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(""))
                                bonuspercent = cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), ""));
                            quantitySum = 0;amountSum = 0;
                            for (int i = 0; i < productList.size(); i++) {
                                if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {

                                    quantitySum += cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                                    amountSum += cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getAmount());
                                }
                            }
                            discountAmount = 0;
                            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_hemjee))) {

                                // Per-unit bonus: 5 units at 3 gives 15.
                                discountAmount = quantitySum * bonuspercent;
                                discountText = cmn.SetFormatView(discountAmount);
                            }
                            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une))) {
                                // Percentage of the amount: 11000 at 2 gives 220.
                                discountAmount = amountSum*bonuspercent/100;
                                discountText = cmn.SetFormatView(discountAmount);
                            }
                            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une_nonoat))) {
                                // bonus on the amount without VAT, unless the products are VAT 0% or VAT-exempt
                                double grandTotalTax = amountSum*100/110;
                                if(productVatType.equals("НӨАТ 0% тооцох") || productVatType.equals("НӨАТ-аас чөлөөлөгдөх"))
                                    grandTotalTax = amountSum;
                                // For 11000 at 2: the base is 11000 × 100 / 110 = 10000, so the
                                // bonus is 200. With the two exempt VAT types the base stays 11000
                                // and the bonus is 220.
                                discountAmount = grandTotalTax*bonuspercent/100;
                                discountText = cmn.SetFormatView(discountAmount);
                            }
                            // The displayed total is the bonus just earned plus the balance
                            // already on the card.
                            bonusAmount = discountAmount + cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));

                            allBonusView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + cmn.SetFormatView(bonusAmount));

                        } else {
                            allBonusView.setVisibility(View.GONE);

                        }saleBonusView.setText(getResources().getString(R.string.dtpsa_bonus) + discountText);
                        // With DiscountCalcByMove, CalcDiscount runs only for a customer other
                        // than text_txt_00001 and only when the type really changed. documentNo is
                        // updated first, so the Spinner's initial callback and repeat selections
                        // do not recalculate.
                        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                                if(!customerCode.equals(getResources().getString(R.string.text_txt_00001))){
                                    if(!documentNo.equals(paymentstringlist.get(position))){
                                        documentNo = (String) paymentstringlist.get(position);
                                        CalcDiscount(selectedI,"tol");
                                    }
                                }
                        }
                    }

                // The e-token field exists only for dtpsa_cardaar_golomt. It is cleared for any
                // other type so an old token is not sent.
                if(selectedI.equals(getResources().getString(R.string.dtpsa_cardaar_golomt)))
                    etokenLyout.setVisibility(View.VISIBLE);
                else {
                    etokenLyout.setVisibility(View.GONE);eTokenInput.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /////////////////////
        if(cardRead.equals( getResources().getString(R.string.dtpsa_tiim))){
            allBonusView.setVisibility(View.VISIBLE);
            discountText = getResources().getString(R.string.text_txt0);
            double bonuspercent = 0;
            if (!sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(getResources().getString(R.string.text_txt_null)) && !sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(""))
                bonuspercent = cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_percent), ""));
            quantitySum = 0;
            for (int i = 0; i < productList.size(); i++) {
                if (((DistributorTransProductStockTrans) productList.get(i)).getSelected()) {

                    quantitySum = quantitySum + cmn.ConvertStringToDouble(((DistributorTransProductStockTrans) productList.get(i)).getQnty());
                }
            }
            discountAmount = 0;
            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_hemjee))) {

                discountAmount = quantitySum * bonuspercent;
                discountText = cmn.SetFormatView(discountAmount);
            }
            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une))) {
                discountAmount = grandTotal*bonuspercent/100;
                discountText = cmn.SetFormatView(discountAmount);
            }
            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une_nonoat))) {
                double grandTotalTax = grandTotal*100/110;
                if(productVatType.equals("НӨАТ 0% тооцох") || productVatType.equals("НӨАТ-аас чөлөөлөгдөх"))
                    grandTotalTax = grandTotal;
                discountAmount = grandTotalTax*bonuspercent/100;
                discountText = cmn.SetFormatView(discountAmount);
            }
            bonusAmount = discountAmount + cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));

            allBonusView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + cmn.SetFormatView(bonusAmount));
            saleBonusView.setText(getResources().getString(R.string.dtpsa_bonus) + discountText);

        } else {
            allBonusView.setVisibility(View.GONE);

        }
        // The amount to pay shows text plus "0" until the percentage selector reports a choice.
        // The total line is filled only when grandTotal is above zero.
        saleQuantityView.setText(getResources().getString(R.string.dtpsad_too)+cmn.SetFormatView(quantitySum));
        ((TextView) findViewById(R.id.paymentall)).setText(getResources().getString(R.string.dtpsa_toldun)+"0");
        if(grandTotal>0)
        grandTotalView.setText(getResources().getString(R.string.dtpsa_niitdun)+cmn.SetFormatView(grandTotal));

        // The first discount calculation uses the preselected payment type with an empty second
        // argument, unlike the "tol" passed when the type changes.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorDiscountCalcByMove), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (!customerCode.equals(getResources().getString(R.string.text_txt_00001))) CalcDiscount(documentNo, "");
        }
        printbtn = (Button) findViewById(R.id.savebtn);
        btnPrint = printbtn;
        // Save runs its checks in a fixed order, and each failure returns before anything is
        // saved. The order is: debounce, freezone visitor, signature, connection, salesman debt,
        // credit limit, VAT number, payment, loan date, card balance. Only then does it call the
        // finance check or Inserdata.
        printbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();
                if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneShop), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                    if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), "").equals("")){
                        final Context context = DistributorTransProductStockSaveActivity.this;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        // set title
                        alertDialogBuilder.setTitle("Анхаар");
                        // set dialog message
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage("Зорчигчийн мэдээлэл буруу байна. Мэдээлэл хадгалах боломжгүй.")
                                .setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }
                                );
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                        return;
                    }
                }
                if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                    if(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")){
                        final Context context = DistributorTransProductStockSaveActivity.this;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        // set title
                        alertDialogBuilder.setTitle("Анхаар");
                        // set dialog message
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage("Харилцагчийн гарын үсэг зуруулна уу.")
                                .setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }
                                );
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                        return;
                    }
                }

                ConnectionDetector ck = new ConnectionDetector(getApplicationContext());
                boolean isInternetPresent = ck.isConnectingToInternet();
                if(isInternetPresent == false){
                    final Context context = DistributorTransProductStockSaveActivity.this;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    // set title
                    alertDialogBuilder.setTitle(getResources().getString(R.string.errornfc));

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.text_nointernet_prod))
                            .setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                    return;
                }
                // Position and text come from the same list the spinner is bound to. insertCode
                // carries the payment type text into Inserdata, and giftCode carries the
                // description.
                int pos = spinner.getSelectedItemPosition();
                cardRead=IsCardRead();

                String selectedItem = (String) paymentstringlist.get(pos);

                String viewtxt=descrip.getText().toString();
                insertCode=selectedItem;
                giftCode=viewtxt;

                // A nonzero lastDebt blocks dtpsa_zeeleer and dtpsa_dansaar when it is below
                // totalAmount. For example, 3000 against 3150.45 is blocked. A negative value is
                // shown as 0 in the message but compared as is.
                if(lastDebt!=0) {
                    double finalCustomerBalance=lastDebt;
                    if(finalCustomerBalance<0) finalCustomerBalance=0;
                    String viewMsg=getResources().getString(R.string.dtpsa_warring_salesmancredit_limit,cmn.SetFormatView(finalCustomerBalance));
                    String viewMsgwarn=getResources().getString(R.string.dtpsa_warring_salesmancredit_limitbelen,cmn.SetFormatView(finalCustomerBalance));
                    boolean warnig = insertCode.equals(getResources().getString( R.string.dtpsa_zeeleer));
                    if(insertCode.equals(getResources().getString(R.string.dtpsa_dansaar))) warnig=true;
                    if(warnig){
                        if(lastDebt<totalAmount){
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AlertDialogManager alert = new AlertDialogManager();
                            alert.showAlertDialog(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_ankhaar), viewMsgwarn, false);
                            return;
                        }
                    }
                }
                // With LoanLimitSaleClose set to dtpsa_tiim, the credit limit blocks both
                // dtpsa_zeeleer and dtpsa_dansaar. Otherwise it blocks only dtpsa_zeeleer. In both
                // cases the sale is blocked when creditLimit is below totalAmount.
                if(creditLimit!=0) {
                    String viewMsg=getResources().getString(R.string.dtpsa_warring_credit_limit,cmn.SetFormatView(creditLimit));
                    if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributoLoanLimitSaleClose),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
                    {
                        viewMsg=getResources().getString(R.string.dtpsa_warring_credit_limitbelen,cmn.SetFormatView(creditLimit));
                        boolean warnig = insertCode.equals(getResources().getString( R.string.dtpsa_zeeleer));
                        if(insertCode.equals(getResources().getString(R.string.dtpsa_dansaar))) warnig=true;
                        if(warnig) {
                            if (creditLimit < totalAmount) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AlertDialogManager alert = new AlertDialogManager();
                                alert.showAlertDialog(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_ankhaar), viewMsg, false);
                                return;
                            }
                        }
                    }
                    else {
                        boolean warnig = insertCode.equals(getResources().getString(R.string.dtpsa_zeeleer));
                        if (warnig) {
                            if (creditLimit < totalAmount) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AlertDialogManager alert = new AlertDialogManager();
                                alert.showAlertDialog(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_ankhaar), viewMsg, false);
                                return;
                            }
                        }
                    }
                }
                // Applies only when the session isvat flag and the customer's isVat are
                // dtpsa_tiim. Only bill type "3" needs a VAT number, and it must be at least 7
                // characters: "AB12" is rejected.
                if(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
                    if(isVat.equals(getResources().getString(R.string.dtpsa_tiim))){
                        if(ttdValue.equals("")&& billType.equals("3")){
                            Context context = DistributorTransProductStockSaveActivity.this;
                            CharSequence text = getResources().getString(R.string.text_tdd_empty);
                            int duration = Toast.LENGTH_LONG;

                            Toast toast = Toast.makeText(context, text, duration);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                            toast.show();
                            return;
                        }

                        if(billType.equals("3"))
                            if(ttdValue.length()<7) {
                                Context context = DistributorTransProductStockSaveActivity.this;
                                CharSequence text = getResources().getString(R.string.text_tdd_notcorrect);
                                int duration = Toast.LENGTH_LONG;

                                Toast toast = Toast.makeText(context, text, duration);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                                toast.show();
                                return;
                            }
                    }
                // While LendmnIsPay is "0", save opens the payment screen and returns instead of
                // saving. Math.round rounds half up, so a grandTotal of 3500.5 is sent as 3501.
                // The amount is grandTotal, not the discounted totalAmount, and docNum is passed
                // as trackingData.
                if (selectedItem.equals( getResources().getString(R.string.dtpsa_lendmn))) {

                    if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0").equals("0")) {
                        /////////////////////
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Intent intt = new Intent(DistributorTransProductStockSaveActivity.this, LendmnPayActivity.class);
                        int amount = (int) Math.round(grandTotal);
                        intt.addCategory(Intent.CATEGORY_HOME);
                        intt.putExtra("amount", cmn.SetFormatViewNoComma(amount));
                        intt.putExtra("trackingData",docNum);
                        intt.putExtra("description", (giftCode+ "DManager " + customerCode));
                        startActivity(intt);
                        return;
                    }
                }
                // With LoanPayDate set, the credit and account types cannot be saved without a
                // loan date.
                if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){

                    if (selectedItem.equals( getResources().getString(R.string.dtpsa_zeeleer)) || selectedItem.equals( getResources().getString(R.string.dtpsa_dansaar)) ){
                        if(loandateInput.getText().length() == 0){
                            ShowloadMsg();
                            return;
                        }
                    }
                }
                // Card payment needs a card balance of at least totalAmountDue, the total before
                // the percentage discount.
                if (selectedItem.equals( getResources().getString(R.string.dtpsa_cardaar))) {

                    if(cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)))
                            < totalAmountDue){
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AlertDialogManager alert = new AlertDialogManager();
                        alert.showAlertDialog(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsa_card_waring), false);

                        return;
                    }

                }

                // ChainPrinterWarn starts with the current time, and startTime marks when the save
                // began in nanoseconds.
                ChainPrinterWarn = cmn.getDateTime() + getResources().getString(R.string.dtpsa_txt_server_r1);

                startTime = System.nanoTime();
                // dtpsa_cardaar_golomt first runs the finance check behind a progress dialog that
                // cannot be cancelled. Every other type goes straight to Inserdata with false. The
                // connection is checked again because the earlier check may be out of date.
                if (selectedItem.equals( getResources().getString(R.string.dtpsa_cardaar_golomt))){
                    if(ck.isConnectingToInternet() == true){
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.text_zeel_reqest));
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        new HttpAsyncTaskCustUpNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + cmn.GetStringData(sessionData.getgetfinancecheck(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                    }
                    else
                    {   if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this);

                        // set title
                        alertDialogBuilder.setTitle(getResources().getString(R.string.errornfc));

                        // set dialog message
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage(getResources().getString(R.string.text_nointernet_prod))
                                .setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }
                                );

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                        return;
                    }
                }
                else Inserdata(insertCode,giftCode,false);
            }
        });
        // Unlike the title tap, closing restores isVat to its value before the last switch change,
        // then marks the session as backed.
        Button exitbtn = (Button) findViewById(R.id.closebtn);
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVat = previousIsVat;
                sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                finish();
            }
        });

    }

    /**
     * Assigned in onCreate together with the other gift views and hidden there.
     */
    RelativeLayout giftLinerLayout;
    int counter;
    Button btnPrint;
    String extraCode;

    /**
     * This task fetches the salesman's last debt from the URL in uri[0], then may start
     * HttpAsyncTaskCreditLimit.
     */
    private class HttpAsyncTaskSalesmanCreditLimit extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... uri)
        {
            // This local GetSessionData shadows the activity field; onPostExecute uses the field.
            GetSessionData sessionData = new GetSessionData();
            String deviceId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String userName_mainUser = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String emp = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String lockid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String actId1 = customerCode;
            String actPayAmt1 = commonUtilities.SetFormatViewNoComma(0.0);
            String actId2 = customerCode;
            String actPayAmt2 = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayStart = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayEnd = docDate;
            String actPayPercent = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayCheck = commonUtilities.SetFormatViewNoComma(0.0);
            // Both account ids are customerCode, the four amounts are 0.0 formatted without
            // grouping, and the period ends at docDate. The version int defaults to 0 when it is
            // unset.
            String strsend = sessionData.getstrsend(deviceId, token, userName_mainUser, imeicode, tracklat, tracklan, trackversion, appId, sessionId, tracktimesetid, emp, lockid, actId1, actPayAmt1, actId2, actPayAmt2, actPayStart, actPayEnd, actPayPercent, actPayCheck, sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try
            {
                strsend = MyCrypto.bytesToHex(crypto.encrypt(strsend));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder().add("senddata", strsend).add("name", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager
                    .getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "")).build();

            Request request = new Request.Builder().url(uri[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody).build();
            Response response = null;
            String strAns = "";
            try
            {
                // Each call builds a client with one-minute connect, read and write timeouts, and
                // it replaces the default client held in the field.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                response = httpClient.newCall(request).execute();
                strAns = response.body().string();
                response.body().close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return strAns;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is closed before the result is examined, so it also goes away on the
            // error path.
            if ((progressDialog != null) && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            String strError = "";
            // An empty result, which doInBackground also returns after any network exception,
            // leaves lastDebt unchanged and only fills the log text.
            if (result.equals(""))
            {
                strError = "Борлуулагчийн зээлийн лимитийн мэдээлэл авахад алдаа гарлаа.";
            }
            else
            {
                try
                {
                    JSONObject obj = new JSONObject(result);
                    lastDebt = commonUtilities.ConvertStringToDouble(obj.getString("deb_last"));
                }
                catch (JSONException e)
                {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    // A malformed reply or a missing "deb_last" key resets lastDebt to zero
                    // instead of keeping the earlier value.
                    lastDebt = 0.0D;
                }
            }
            // This toast is shown whether or not the fetch succeeded.
            Toast tm = Toast.makeText(DistributorTransProductStockSaveActivity.this, "Борлуулагчийн зээлийн лимит татсан байна", Toast.LENGTH_SHORT);
            tm.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            tm.show();
            commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,
                    strError + "\n Тайлбар :Борлуулагчийн зээлийн лимитийн мэдээлэл татсан SD: " + docNum, sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4017,12", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            // The credit-limit request is chained here so that it starts only after lastDebt has
            // been set. A creditLimit of zero or less skips it entirely.
            if (creditLimit > 0.0D)
            {
                String url = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData
                        .getcreditlimit();
                new DistributorTransProductStockSaveActivity.HttpAsyncTaskCreditLimit().execute(new String[]{url});
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Toast tm = Toast.makeText(DistributorTransProductStockSaveActivity.this, "Борлуулагчийн зээлийн лимитийн мэдээлэл татаж байна", Toast.LENGTH_LONG);
            tm.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            tm.show();
            // Any earlier dialog is dismissed first, so the field never loses track of one that is
            // still showing.
            if ((progressDialog != null) && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
            progressDialog.setMessage("Борлуулагчийн зээлийн лимитийн мэдээлэл татаж байна");
            progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The signature is shown only when the setting equals dtpsa_tiim. An unset setting falls
        // back to dtpsa_uguij.
        if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            signatureView = (ImageView) findViewById(R.id.SignatureView);
            if (!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {

                // If the stored bytes are not an image, decodeByteArray returns null and the view
                // is cleared.
                byte[] decodedString = Base64.decode(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signatureView.setImageBitmap(decodedByte);
            }
        }

        // This runs on every resume, so the print button is clicked again each time the activity
        // returns to the foreground while both conditions hold.
        if (insertCode.equals(getResources().getString(R.string.dtpsa_lendmn)) && sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0").equals("1"))
        {
            btnPrint.performClick();
        }
    }

    /*
     * Screen-level holder for two background tasks. One fetches the credit limit of customerCode. The
     * other uploads the signature image stored in the session.
     */
	/**
	 * Posts an encrypted session payload plus customerCode to urls[0]. The credit_limit field of
	 * the JSON reply is stored in creditLimit.
	 */
	private class HttpAsyncTaskCreditLimit extends AsyncTask<
			String, Void, String> {
		/**
		 * This default client is replaced in doInBackground by one with one-minute timeouts before
		 * any call is made.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {

			GetSessionData getSessionData=new GetSessionData();
			String trackBuild= session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token= CommonUtilities.getToken(3);
			String trackmainusername= session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicodes= session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tlatitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tlongitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
			String tversions=session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
			String tappid=session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
			String tsessionid=session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
			String ttimesetid=session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");

			String postfixemp= session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String postfixprem= session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String CrdDebitCode=customerCode;
			String DocTotal=commonUtilities.SetFormatViewNoComma(0);
			String CardCode=customerCode;
			String BALANCE=commonUtilities.SetFormatViewNoComma(0);
			String CRD_LIMIT=commonUtilities.SetFormatViewNoComma(0);
			String DOCDATE=docDate;
			String Lati=commonUtilities.SetFormatViewNoComma(0);
			String Longit=commonUtilities.SetFormatViewNoComma(0);
			String builddata = getSessionData.getstrsend(trackBuild, token, trackmainusername, imeicodes, tlatitude, tlongitude, tversions, tappid, tsessionid, ttimesetid, postfixemp, postfixprem
					, CrdDebitCode, DocTotal, CardCode, BALANCE, CRD_LIMIT, DOCDATE, Lati, Longit,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
			MyCrypto crypto=new MyCrypto(DistributorTransProductStockSaveActivity.this);
			// If encryption throws, the exception is only logged and builddata keeps the text
			// returned by getstrsend.
			try {
				builddata=MyCrypto.bytesToHex(crypto.encrypt(builddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}

			// Post Parameters
			RequestBody formBody = new FormBody.Builder()
					.add("senddata", builddata)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", customerCode)
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			// Stays empty when the call or body read throws, so onPostExecute can test for "" and
			// never sees null.
			String responsex="";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);  // connect timeout
				builder.readTimeout(1, TimeUnit.MINUTES);     // socket timeout
				builder.writeTimeout(1, TimeUnit.MINUTES);     // write timeout
				// Connect, read and write each allow up to one minute, so a stalled server holds
				// this task for minutes before it returns "".
				httpClient=builder.build();
				Response response = httpClient.newCall(request).execute();
				responsex=response.body().string();
				response.body().close();

			} catch (Exception  e) {
				e.printStackTrace();
			}
			return responsex;
		}

		/**
		 * Runs on the UI thread, so the dialog and creditLimit are updated without extra
		 * synchronisation.
		 */
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String custdata="";

			// An empty reply leaves creditLimit at its previous value. Only a JSON parse failure
			// forces it back to 0.
			if(result.equals("")) { custdata=" Зээлийн лимитийн мэдээлэл авахад алдаа гарлаа."; }else{
				try {
					JSONObject jObject = new JSONObject(result);
					creditLimit=commonUtilities.ConvertStringToDouble(jObject.getString("credit_limit"));

				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
					// A reply that is not JSON, or lacks credit_limit, resets the limit to 0
					// rather than keeping a stale one.
					creditLimit=0;
				}
			}
			// Appended in both branches, so every fetch is logged with docNum whether it succeeded
			// or not.
			custdata+=("\n Тайлбар : Зээлийн лимитийн мэдээлэл татсан SD: "+docNum);


			// groupCode is only the fallback when the session has no group code.
			commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,custdata,session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),docNum,"4017,12",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissing any earlier dialog first keeps a second run from leaving an orphaned,
			// undismissable dialog on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Зээлийн лимитийн мэдээлэл татаж байна");
			progressDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();


		}

	}
	/**
	 * Writes the base64 signature from the session to a PNG file. It posts that file together with
	 * the encrypted session payload, then deletes the file.
	 */
	private class HttpAsyncTaskdoFileUploadSing extends AsyncTask<
			String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			GetSessionData getSessionData=new GetSessionData();
			String trackBuild= session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token= CommonUtilities.getToken(3);
			String trackmainusername= session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicodes= session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tlatitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tlongitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
			String tversions=session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
			String tappid=session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
			String tsessionid=session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
			String ttimesetid=session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");

			String postfixemp= session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String postfixprem= session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String CrdDebitCode="";
			String DocTotal=commonUtilities.SetFormatViewNoComma(0);
			String CardCode=customerCode;
			String BALANCE=commonUtilities.SetFormatViewNoComma(0);
			String CRD_LIMIT=commonUtilities.SetFormatViewNoComma(0);
			String DOCDATE="";
			String Lati=commonUtilities.SetFormatViewNoComma(0);
			String Longit=commonUtilities.SetFormatViewNoComma(0);
			String builddata = getSessionData.getstrsend(trackBuild, token, trackmainusername, imeicodes, tlatitude, tlongitude, tversions, tappid, tsessionid, ttimesetid, postfixemp, postfixprem
					, CrdDebitCode, DocTotal, CardCode, BALANCE, CRD_LIMIT, DOCDATE, Lati, Longit,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
			MyCrypto crypto=new MyCrypto(DistributorTransProductStockSaveActivity.this);
			try {
				builddata=MyCrypto.bytesToHex(crypto.encrypt(builddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}
			// Reset on every run so onPostExecute never deletes a file name left from an earlier
			// upload.
			signFileName="";
			String sigcode= session.getString(getResources().getString(R.string.session_KEY_IS_signImage),"");
			// Without a stored signature nothing is written or sent and the task returns "".
			if(!sigcode.equals("")) {
				byte[] decodedString = Base64.decode(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
				Bitmap srcBmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// The file name follows the bill id, e.g. bill id 57 gives "sing_57.png".
				signFileName = "sing_" + session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "") + ".png";
				codeText = commonUtilities.CreatePicfolder("c") + File.separator;
				File file = new File(codeText, signFileName);
				try {
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					srcBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				MultipartBody.Builder dependBankBuilderTMS = new MultipartBody.Builder().setType(MultipartBody.FORM);
				// The same file is attached three times. Only the part names differ: with
				// billUuidNoVat "ab12" the second part is named "sing_ab12.png".
				dependBankBuilderTMS.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("image_billuuidnovat", "sing_" + billUuidNoVat + ".png", RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("image_billuuidvat0", "sing_" + billUuidWithVat + ".png", RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("imgname", file.getName());
				dependBankBuilderTMS.addFormDataPart("imgname_billuuidnovat", billUuidNoVat);
				dependBankBuilderTMS.addFormDataPart("imgname_billuuidvat0", billUuidWithVat);
				dependBankBuilderTMS.addFormDataPart("senddata", builddata);
				dependBankBuilderTMS.addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""));
				dependBankBuilderTMS.addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
				dependBankBuilderTMS.addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));

				String responsex = "";
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(1, TimeUnit.MINUTES);  // connect timeout
					builder.readTimeout(1, TimeUnit.MINUTES);     // socket timeout
					builder.writeTimeout(1, TimeUnit.MINUTES);     // write timeout
					httpClient = builder.build();

					RequestBody body = dependBankBuilderTMS.build();
					Request request = new Request.Builder()
							.url(urls[0])
							.post(body)
							.build();
					Response response = httpClient.newCall(request).execute();
					responsex = response.body().string();
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return responsex;
			}else{
				return "";
			}
		}

		protected void onPostExecute(String result) {
			// codeText and signFileName are the fields set in doInBackground. The temporary PNG is
			// removed whatever the server replied.
			File file = new File(codeText+signFileName);
			if(file.exists()) { file.delete();        }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

    /**
     * The unit is minutes, and it applies to the connect, read and write timeouts alike.
     */
    static final int CONNECTION_TIMEOUT = 1; // min

    // Posts the encrypted session data, the items and the document totals to the given URL
    /**
     * onPostExecute runs on the UI thread, which is why it can dismiss the dialog and show a Toast
     * directly.
     */
    private class HttpAsyncTaskNewIns extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            String is_trackBuilddevice = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String is_gettoken = CommonUtilities.getToken(3);
            String is_POS_username = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String is_imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String is_tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String is_tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String is_trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
            String is_appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
            String is_sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
            String is_tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
            final String treasurerCode_send = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
            String is_tracklockpremname = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");

            // Arguments are passed by position, so their order must match getstrsend's parameters.
            // Amounts go through SetFormatViewNoComma, and the version setting defaults to 0 when
            // absent.
            String strsend = getSessionData.getstrsend(is_trackBuilddevice, is_gettoken, is_POS_username, is_imeicode, is_tracklat,
                    is_tracklan, is_trackversion, is_appid, is_sessionid, is_tracktimesetid, treasurerCode_send, is_tracklockpremname,
                    docNum, commonUtilities.SetFormatViewNoComma(totalAmount), customerCode, commonUtilities.SetFormatViewNoComma(discount), commonUtilities.SetFormatViewNoComma(cityVatAmount), docDate, commonUtilities.SetFormatViewNoComma(discountAmount), commonUtilities.SetFormatViewNoComma(extraAmount),
                    sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));

            MyCrypto myCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            String strSend2 = "";
            try {
                // If encryption throws, strSend2 stays empty and the request is still built and
                // sent with an empty senddata field.
                strSend2 = MyCrypto.bytesToHex(myCrypto.encrypt(strsend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // This is built outside the try, so itemsJson must be set before execute() or the
            // background call throws.
            FormBody body = new FormBody.Builder()
                    .add("senddata", strSend2)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value", itemsJson.toString())
                    .add("PosApi30bills",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills),""))
                    .add("PosApi30id",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30id),""))
                    .add("PosApi30version",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30version),""))
                    .add("PosApi30posId",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30posId),""))
                    .add("PosApi30status",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30status),""))
                    .add("PosApi30qrData",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),""))
                    .add("PosApi30lottery",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),""))
                    .add("PosApi30date",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30date),""))
                    .add("PosApi30easy",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30easy),""))
                    .add("PosApi30",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30),"үгүй"))
                    .add("docnumfrom",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),""))
                    .add("totalVATMain",commonUtilities.SetFormatViewNoComma(receiptAmount))
                    .add("totalVATALL",commonUtilities.SetFormatViewNoComma(receiptVat))
                    .add("totalCityTaxMain",commonUtilities.SetFormatViewNoComma(cityTaxMainTotal))
                    .build();

            String result = "";
            // Only urls[0] is used. A missing argument or a malformed URL throws here, outside the
            // try, instead of returning an empty result.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                builder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                builder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                // This replaces the client built at the field with one whose connect, read and
                // write timeouts are each CONNECTION_TIMEOUT minutes.
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                // On any exception, including a network failure, the result stays empty, so the
                // caller cannot tell a failure from an empty reply body.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            lastSelectedUnit+=commonUtilities.getDateTime()+getResources().getString(R.string.dtpsa_txt_server_r2);
            responseTimeNanos = System.nanoTime();
            String errorSubstr="", message="";

            // Cleared before parsing so that values from an earlier reply never survive a failed
            // or partial one.
            billDocNum = ""; cardJson = null;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            sendDocNum = ""; sendDocNumNoVat=""; sendDocNumVat0="";
            if (!result.equals("")) {
                String msg = "";
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    // A missing "docnum" throws JSONException, so the catch below marks the whole
                    // reply as an error.
                    String docnum = obj.getString("docnum");

                    if (obj.has("billdocnum")){
                        billDocNum = obj.getString("billdocnum");
                    }
                    if (obj.has("senddocnum")){
                        sendDocNum = obj.getString("senddocnum");
                    }
                    if (obj.has("senddocnumnovat")){
                        sendDocNumNoVat = obj.getString("senddocnumnovat");
                    }
                    if (obj.has("senddocnumvat0")){
                        sendDocNumVat0 = obj.getString("senddocnumvat0");
                    }
                    String entity = "";
                    if (obj.has("entity")){
                        entity = obj.getString("entity");
                    }
                    msg = obj.getString("descr");
                    int mgs = obj.getInt("mgs");
                    // When this setting is absent or still "үгүй", the bill data come from the
                    // reply; otherwise they are read back from the session.
                    if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("үгүй")) {
                        billId = obj.getString("dtd");
                        qrData = obj.getString("qrcode");
                        lottery = obj.getString("lot");
                        lastSelectedUnit+=", success: "+mgs;
                        vatamount = "0";
                        // Optional keys fall back to "0" when the reply leaves them out.
                        if (obj.has("vatamount")){
                            vatamount = obj.getString("vatamount");
                        }
                        vat = "0";
                        if (obj.has("vat")){
                            vat = obj.getString("vat");
                        }
                        citytax = "0";
                        hasPosOrder = true;

                        if (entity.equals("")) {
                            // entity хоосон ирсэн үед
                            if (mgs != 1 || !docnum.equals(docNum) || billId.equals("")) {
                                lastSelectedUnit+=", success :" + mgs + " Алдаа:MSG :" + msg + "  " + getResources().getString(R.string.p_app_txt_DDTD) + billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode;
                                message = getResources().getString(R.string.text_send_date_error_save) + "  АKод: " + mgs + ", " + msg;
                                errorSubstr = "1";
                            } else if (billType.equals("1") && (lottery.equals("null") || lottery.equals(""))){
                                errorSubstr = "1";
                                lastSelectedUnit+="  "+getResources().getString(R.string.p_text_aldaa_msg)+"-> "+mgs+" "+getResources().getString(R.string.p_app_txt_DDTD)+ billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode+" "+getResources().getString(R.string.text_responce_error_nolottery)+ " "+getResources().getString(R.string.dtpsa_txt_server_r3);
                                message = getResources().getString(R.string.text_responce_error_nolottery)+"  АKод: " + mgs + ", " + msg ;
                            } else {
                                errorSubstr = "0";
                            }
                        } else {
                            // Success is set first, but if "entity" is not a JSON array,
                            // getJSONArray throws and the catch resets it to "1".
                            errorSubstr = "0";
                            if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("үгүй")) {
                                //card-ийг хүлээн авч байгаа тохиолдол
                                cardJson = obj.getJSONArray("entity");
                            }
                        }
                    } else {
                        hasPosOrder = true;
                        errorSubstr = "0";
                        billId = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30id), "");
                        qrData = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData), "");
                        lottery = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30lottery), "");

                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    errorSubstr = "1";
                    // msg is still empty here when the failure happened before "descr" was read.
                    lastSelectedUnit+=", JSON Алдаатай MSG :" + msg;
                    message = "JSON Алдаатай MSG :" + msg;
                }
            } else {
                lastSelectedUnit+=getResources().getString(R.string.text_send_date_error_save_move) + billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode;
                message = getResources().getString(R.string.text_send_date_error_save_move) + "  АKод:Хариу ирээгүй, ";
                errorSubstr = "1";
            }
            // This second timestamp is the one the log uses, so the time covers parsing as well.
            responseTimeNanos = System.nanoTime();
            if (errorSubstr.equals("0")) {
                // Milliseconds divided by 1000 give whole seconds, truncated: 2,750 ms is logged
                // as 2.
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, lastSelectedUnit+"; LAT: "+latitude+", LAN: "+longitude+" RT: "+TimeUnit.MILLISECONDS.convert(responseTimeNanos-requestStartNanos, TimeUnit.NANOSECONDS)/1000L+"сек ", sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4,124", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                // Only a successful reply reaches the local insert; on error, nothing is stored
                // and a message is shown instead.
                insDb("0", sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0), getResources().getString(R.string.defstrno), false);
            } else {
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, lastSelectedUnit+"; LAT: "+latitude+", LAN: "+longitude+" RT: "+TimeUnit.MILLISECONDS.convert(responseTimeNanos-requestStartNanos, TimeUnit.NANOSECONDS)/1000L+"сек ", sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4,124", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }

    }

    /*
     * Keeps the state of one stock-save request; the response handler below overwrites these fields,
     * so they describe the most recent reply only.
     */
    long requestStartNanos, responseTimeNanos;

	/**
	 * Sends the sale to the server for a receipt. On SUCCESS it stores the returned receipt fields
	 * in the session and starts the follow-up request. Otherwise it clears those fields and shows
	 * the server's message.
	 */
	private class OkHttpHandlerTax extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... params) {
			String Str = "";
			GetSessionData GSD = new GetSessionData();

			String trackBuild = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String strToken =CommonUtilities.getToken(3);
			String trackAndroidVersion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String trackImeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String trackappid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String trackSessionID = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String trackGpsTime = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String trackUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackPremiumUserName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			String docnum = docNum;
			String totalAmount2 = commonUtilities.SetFormatViewNoComma(totalAmount);
			String customerCode2 = customerCode;
			String discount2 = commonUtilities.SetFormatViewNoComma(discount);
			String cityVatAmount2 = commonUtilities.SetFormatViewNoComma(cityVatAmount);
			String docDate2 = docDate;
			String discountAmount2 = commonUtilities.SetFormatViewNoComma(discountAmount);
			String extraAmount2 = commonUtilities.SetFormatViewNoComma(extraAmount);

			int versionint = 0;
			versionint = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			// Every argument is positional, so this order must match the parameter order of
			// getstrsend exactly.
			Str = GSD.getstrsend(trackBuild, strToken, trackAndroidVersion, trackImeicode, tracklat, tracklan,
					trackversion, trackappid, trackSessionID, trackGpsTime, trackUserName, trackPremiumUserName,
					docnum, totalAmount2, customerCode2, discount2, cityVatAmount2, docDate2, discountAmount2,
					extraAmount2, versionint);

			MyCrypto mc = new MyCrypto(DistributorTransProductStockSaveActivity.this);
			String enstr = "";
			// If encryption throws, enstr stays empty and the request still goes out with an empty
			// senddata.
			try {
				byte[] enst = mc.encrypt(Str);
				enstr = MyCrypto.bytesToHex(enst);

			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}
			String url = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ "dm/apprest/distributor/sendposapi";

			// requestBody must be set before this task runs. Its toString() is called here with no
			// null check.
			FormBody formBody = new FormBody.Builder().add("senddata", enstr)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",
							sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", requestBody.toString()).add("senddocnum", docNum).add("typesale", "sale")
					.add("amount", commonUtilities.SetFormatViewNoComma(receiptAmount)).add("vat", commonUtilities.SetFormatViewNoComma(receiptVat))
					.add("cityvat", commonUtilities.SetFormatViewNoComma(cityTaxMainTotal)).add("billtype", billType)
					.add("customerNo", customerCode).build();
			// noCache keeps a stored copy of an earlier response from being used for this POST.
			Request request = new Request.Builder().url(url).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();
			// On any network or I/O failure resstr stays empty. onPostExecute then fails to parse
			// it, so no session key changes and no alert is shown.
			String resstr = "";
			try {
				// A new client with one-minute connect, read and write timeouts is built for each
				// call and replaces the default one created with the task.
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();
				// Get response from server-
				Response response = httpClient.newCall(request).execute();
				// The body is read in full before closing, since string() consumes the stream.
				resstr = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resstr;
		}

		@Override
		protected void onPostExecute(String sString) {
			super.onPostExecute(sString);
			String message = "";

			JSONObject responseObject;
			try {
				// Any missing key makes getString throw a JSONException, caught below. On the
				// success path, keys written before the missing one stay updated, later ones keep
				// their old values, and the follow-up request is not started.
				responseObject = new JSONObject(sString);
				String statuss = responseObject.getString("status");
				boolean addInvoice = false;
				if (statuss.equals("SUCCESS")) {
					addInvoice = true;
				} else {
					// message is set only on a non-SUCCESS status. A missing "message" key skips
					// the clearing below as well as the alert.
					message = responseObject.getString("message");
				}

				if (addInvoice) {
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30bills),
							docNum);
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30id),
							responseObject.getString("id"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30version),
							responseObject.getString("version"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30posId),
							responseObject.getString("posId"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30status),
							responseObject.getString("status"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),
							responseObject.getString("qrData"));
					// lottery is optional. When it is absent an empty string is stored so no
					// earlier receipt's value is left behind.
					if (responseObject.has("lottery")) {
						sessionManager.putString(
								getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),
								responseObject.getString("lottery"));
					} else {
						sessionManager.putString(
								getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),
								"");
					}
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30date),
							responseObject.getString("date"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30easy),
							responseObject.getString("easy"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),
							responseObject.getString("docnum"));

					// Built from the same base URL and the same version int that the send request
					// above used.
					String customerUrl = sessionManager
							.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
							+ commonUtilities.GetStringData(sessionData
									.getsenddatacustbyonline(
											sessionManager.getInt(
													getResources().getString(R.string.session_KEY_IS_curretnversionurl),
													0)));
					commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,
							"Шууд борлуулалт: " + customerName + "(" + customerCode + ") Харицлагч ДДТД:"
									+ responseObject.getString("id") + " нөатийн баримт үүсэн. senddocnum: " + docNum,
							sessionManager.getString(
									getResources().getString(R.string.loginPrefs_groupcode), groupCode),
							docNum, "4007,120",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
					// The follow-up request is sent to the same server address
					new HttpAsyncTaskNewIns().execute(customerUrl);

				} else {
					// Clears the stored receipt fields so no earlier receipt is read back as the
					// result of this failed sale.
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30bills),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30id), "");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30version),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30posId),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30status),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30date),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30easy),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),
							"");

					// The progress dialog is dismissed here only on the failure path. On success
					// it is left open.
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			if (!message.equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this)
						.create();
				alertDialog.setTitle("Анхаар");
				alertDialog.setMessage(message);
				alertDialog.setIcon(R.drawable.ic_launcher);
				// Not cancelable, so only the close button dismisses the alert. Its listener does
				// nothing beyond that.
				alertDialog.setCancelable(false);
				alertDialog.setButton(getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				alertDialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

    /*
     * Saves a distributor stock transaction to the server and may run an online payment. The fields
     * hold the document number, totals and the returned document numbers shared by the tasks.
     */
    String cusCode;
    JSONObject myarray;
    long responseEndTime;
    GetSessionData sesinfo;
    long requestStartTime;
    String responseStatus;
    CommonUtilities cu;
    int position;
    String[] listItems;
    double exchangeRate;
    double amt2;
    double amt3;
    String crncy;
    String note;
    String groupcode;
    double gttl = 0.0;
    double dsct = 0.0;
    double prchsvat = 0.0;
    double dscttyp = 0.0;
    double nxtprc = 0.0;
    String trantype = "";
    String tranid = "";
    boolean paymentDone = false;
    boolean savedOnline = false;
    String logText = "";
    double totalPaid = 0.0;

    // Sends the encrypted stock transaction to the server and stores it locally on success.
    private class HttpAsyncTaskBOnlineNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... v) {
            GetSessionData sessionData = new GetSessionData();
            String device = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String usertoken = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String data = sessionData.getstrsend(device, token, usertoken, imei, trackLat, trackLan, trackVersion, appId, sessionId,
                    timeSetId, treasurerCode, lockPremName, docNum, cu.SetFormatViewNoComma(totalAmount), cusCode,
                    cu.SetFormatViewNoComma(discount), cu.SetFormatViewNoComma(cityVatAmount), docDate,
                    cu.SetFormatViewNoComma(discountAmount), cu.SetFormatViewNoComma(extraAmount),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try {
                data = MyCrypto.bytesToHex(crypto.encrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            requestStartTime = System.nanoTime();
            String res = "";
            FormBody body = new FormBody.Builder()
                    .add("senddata", data)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", myarray.toString())
                    .build();
            Request request = new Request.Builder()
                    .url(v[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();
            try {
                // A new client replaces the field before every call and gives connect, read and
                // write one minute each.
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                // OkHttp does not throw on a non-2xx status, so an error page body also reaches
                // onPostExecute and is judged by its JSON content.
                res = response.body().string();
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // The rate and amounts are reset on every reply, whatever the outcome.
            exchangeRate = 1.0;
            amt2 = 0.0;
            amt3 = 0.0;
            logText = logText + cu.getDateTime() + " " + getResources().getString(R.string.dtpsa_txt_server_r2);
            // The end time is taken on the UI thread, so the logged time also includes the wait
            // before onPostExecute runs.
            responseEndTime = System.nanoTime();
            // These defaults remain when nothing is parsed, so such a failure reports code 101
            // with an empty description.
            int errorcode = 101;
            String descr = "";
            boolean failed;
            // doInBackground returns "" on any exception, so an empty result is treated as failure
            // without parsing.
            if (!result.equals("")) {
                try {
                    JSONObject json = new JSONObject(result);
                    int mgs = cu.ConvertStringToInteger(json.getString("mgs"));
                    errorcode = cu.ConvertStringToInteger(json.getString("errorcode"));
                    String responseDocNum = json.getString("docnum");
                    descr = json.getString("descr");
                    // The optional document numbers replace the fields only when present,
                    // otherwise earlier values stay. They are stored even if the reply is then
                    // judged failed.
                    if (json.has("billdocnum")) {
                        billDocNum = json.getString("billdocnum");
                    }
                    if (json.has("senddocnum")) {
                        sendDocNum = json.getString("senddocnum");
                    }
                    if (json.has("senddocnumnovat")) {
                        sendDocNumNoVat = json.getString("senddocnumnovat");
                    }
                    if (json.has("senddocnumvat0")) {
                        sendDocNumVat0 = json.getString("senddocnumvat0");
                    }
                    // Success needs both mgs 1 and the echoed docnum equal to the docNum that was
                    // sent. A reply for a different document counts as failed even when mgs is 1.
                    failed = !(mgs == 1 && responseDocNum.equals(docNum));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    failed = true;
                }
            } else {
                failed = true;
            }
            if (!descr.equals("")) {
                logText = logText + " \u0410\u043b\u0434\u0430\u0430 : " + descr + " \u0410\u041a\u043e\u0434 " + errorcode;
            }
            // The elapsed nanoseconds become milliseconds and are then divided by 1000, which
            // truncates to whole seconds. For example, 2,750,000,000 ns gives 2750 ms and logs 2.
            String logMessage = logText + "; LAT: " + latitude + ", LAN: " + longitude + " RT: "
                    + TimeUnit.MILLISECONDS.convert(responseEndTime - requestStartTime, TimeUnit.NANOSECONDS) / 1000L
                    + "\u0441\u0435\u043a ";
            cu.SystemLog(DistributorTransProductStockSaveActivity.this, logMessage,
                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupcode),
                    docNum, "4,124",
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            // Only a confirmed save sets savedOnline and writes the record locally. The progress
            // dialog is left for that path to handle.
            if (!failed) {
                savedOnline = true;
                insDb("0", session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0),
                        getResources().getString(R.string.defstrno), false);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AlertDialog dialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                dialog.setTitle(R.string.text_error);
                dialog.setMessage("\u041c\u044d\u0434\u044d\u044d\u043b\u044d\u043b \u0445\u0430\u0434\u0433\u0430\u043b\u0430\u0445\u0430\u0434 \u0430\u043b\u0434\u0430\u0430 \u0433\u0430\u0440\u043b\u0430\u0430. "
                        + descr + " \u0410\u041a\u043e\u0434 " + errorcode);
                dialog.setIcon(R.drawable.ic_launcher);
                // The alert is not cancelable, so only the close button dismisses it. That button
                // does nothing more, and the user stays on this screen.
                dialog.setCancelable(false);
                dialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {}
                });
                dialog.show();
            }
        }
    }

    // Posts a JSON payment request and checks the signed result.
    private class EcommerceServiceImpl extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... v) {
            String res = "";
            // v[0] is the target URL and v[1] the JSON request body.
            RequestBody body = RequestBody.create(JSON, v[1]);
            Request request = new Request.Builder().url(v[0]).post(body).build();
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                // responseStatus is written on the background thread and read later in
                // onPostExecute when building failure messages.
                responseStatus = cu.GetStatusByCode(response.code());
                res = response.body().string();
                response.body().close();
                return res;
            } catch (Exception ex) {
                ex.printStackTrace();
                return res;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            boolean failed = true;
            String message;
            // An empty or malformed result throws JSONException here, so the message carries the
            // parser error and failed stays true.
            try {
                JSONObject json = new JSONObject(result);
                // The checked string is tranid, trantype and error_code joined with no separator.
                // For example, "12", "3" and "000" give "123000".
                String signedData = tranid + trantype + json.getJSONObject("result").getString("error_code");
                // Any error_code other than "000" is reported without checking the signature. Only
                // a "000" reply whose signature passes RSA.sign with the session public key marks
                // the payment done and calls Inserdata.
                if (!json.getJSONObject("result").getString("error_code").equals("000")) {
                    message = json.getJSONObject("result").getString("error_code") + " "
                            + json.getJSONObject("result").getString("error_desc");
                } else if (RSA.sign(sesinfo.getpublicKey(), json.getJSONObject("result").getString("signature"), signedData)) {
                    if (json.getJSONObject("result").getString("error_code").equals("000")) {
                        paymentDone = true;
                        Inserdata(insertCode, giftCode, true);
                        failed = false;
                        message = "";
                    } else {
                        message = json.getJSONObject("result").getString("error_code") + " "
                                + json.getJSONObject("result").getString("error_desc") + " FAILED  " + responseStatus;
                    }
                } else {
                    message = json.getJSONObject("result").getString("error_code") + " "
                            + json.getJSONObject("result").getString("error_desc") + " WRONG DATA  " + responseStatus;
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "GS41");
                message = "JSON \u0410\u043b\u0434\u0430\u0430\u0442\u0430\u0439 :" + e.getMessage();
                e.printStackTrace();
            }
            // The dialog is dismissed and cleared before the alert is shown. On success it is left
            // for Inserdata's path.
            if (failed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ShowAlert(message);
            }
        }
    }

    /*
     * Reads session and form values, encrypts them into the request body and posts it
     * to the given URL, returning the response text.
     */
    /*
     * Calc Discount  */
    private class HttpAsyncTaskCalcDiscountOnlineNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            String build = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String userid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String lat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String lan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String version = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String usercode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String devicename = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String docname = docNum;
            String paidAmountResult = commonUtilities.SetFormatViewNoComma(totalAmount);
            String custcode = customerCode;
            String discountResult = commonUtilities.SetFormatViewNoComma(discount);
            String cityVat = commonUtilities.SetFormatViewNoComma(cityVatAmount);
            String totalNetDate = docDate;
            String discountAmountResult = commonUtilities.SetFormatViewNoComma(discountAmount);
            String extraAmountResult = commonUtilities.SetFormatViewNoComma(extraAmount);

            int version_link = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            String data_string = getSessionData.getstrsend(build, token, userid, imeicode, lat, lan, version, appid, sessionid, tracktimesetid,
                    usercode, devicename, docname, paidAmountResult, custcode, discountResult, cityVat, totalNetDate, discountAmountResult, extraAmountResult, version_link);

            requestStartNanos = System.nanoTime();
            String responseString = "";
            MyCrypto MyCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            // Falls back to the unencrypted data if encryption fails
            String newdatastring = data_string;
            try {
                byte[] ciphertext = MyCrypto.encrypt(data_string);
                String s = MyCrypto.bytesToHex(ciphertext);
                newdatastring = s;
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", newdatastring)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", itemsJson.toString())
                    .build();
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.connectTimeout(1, TimeUnit.MINUTES);
                b.readTimeout(1, TimeUnit.MINUTES);
                b.writeTimeout(1, TimeUnit.MINUTES);
                client = b.build();
                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any progress dialog is closed before the result is handled, so an error dialog or the
         * refreshed totals are never covered by a spinner.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            lastSelectedUnit += commonUtilities.getDateTime() + getResources().getString(R.string.dtpsa_txt_server_r2);
            responseTimeNanos = System.nanoTime();
            if (result.equals("")) {
                // The elapsed time is converted from nanoseconds to milliseconds and then
                // integer-divided by 1000, so it is logged in whole seconds (2,700 ms is logged as
                // 2 сек).
                String errMsg = "Алдаа:MSG->  Урамшууллын мэдээлэл татахад алдаа гарлаа  SD:" + docNum + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " 101" + lastSelectedUnit + " RT: " + TimeUnit.MILLISECONDS.convert(responseTimeNanos - requestStartNanos, TimeUnit.NANOSECONDS) / 1000 + "сек " + latitude + ", LAN: " + longitude;
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errMsg, groupCode, billId, "128", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                alertDialog.setTitle(R.string.text_error);
                alertDialog.setMessage(getResources().getString(R.string.text_calc_discount_error_save_move) + " 101");
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setCancelable(false);
                alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled, so closing it always starts a new
                        // discount calculation for the same document.
                        CalcDiscount(documentNo, "reload");
                    }
                });
                alertDialog.show();
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "mgs" or "errorcode" key throws JSONException, which is only
                    // tracked and logged below, with no dialog.
                    int mgs = commonUtilities.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    // Only mgs 1 together with errorcode 100 counts as success. Any other pair
                    // shows the retry dialog.
                    if (mgs == 1 && errorCode == 100) {
                        JSONArray discountList = null;

                        // If "gifttlist" is absent, the totals below are still reset and the view
                        // shows zero discounts and gifts.
                        if (jsonObject.has("gifttlist"))
                            discountList = jsonObject.getJSONArray("gifttlist");

                        // Lists and running sums are reset before they are refilled, so a reload
                        // never adds the new rows to the old ones.
                        discountCalcList = new ArrayList<>();
                        discountMoveList = new ArrayList<>();
                        discountHeaderView.setVisibility(View.GONE);
                        paymentDiscountText.setVisibility(View.GONE);
                        extraSaleView.setVisibility(View.GONE);
                        paymentDiscountAmount = 0;
                        orderDiscountAmount = 0;
                        extraSum = 0.00;
                        moveUnitGift = 0.00;
                        double moveAmt = 0.00, gift_qnty = 0.00, giftAmount = 0.00;
                        if (discountList != null) {
                            DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransProductStockSaveActivity.this);
                            SQLiteDatabase db = dbHelper.getReadableDatabase();
                            for (int i = 0; i < discountList.length(); i++) {
                                // Rows marked "discount" carry order and payment discounts. Any
                                // other row_type is treated as a gift row.
                                if (discountList.getJSONObject(i).getString("row_type").equals("discount")) {
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount")) > 0) {
                                        // With several discount rows, the percent and the per-row
                                        // amount keep the last row's values, while moveUnitGift
                                        // and moveAmt add up every row.
                                        cardBonusAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order"));
                                        orderDiscountAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount"));
                                        moveUnitGift += orderDiscountAmount;
                                        moveAmt += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount"));
                                    }
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount")) > 0) {
                                        discountLayout2.setVisibility(View.VISIBLE);
                                        moveDiscount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment"));
                                        paymentDiscountAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount"));
                                        extraSum += paymentDiscountAmount;
                                        moveAmt += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount"));
                                    }
                                } else {

                                    // Gift rows with a zero or negative quantity are skipped and
                                    // never listed.
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_qnty")) > 0) {
                                        // The product name is looked up by product code and
                                        // groupCode. It stays empty when no local row matches.
                                        Cursor c = db.rawQuery(getResources().getString(R.string.dtpsa_sel_inv_productnamebycodetreasurer_code), new String[]{discountList.getJSONObject(i).getString("product_code"), groupCode});
                                        String product_name = "";
                                        if (c != null) {
                                            c.moveToFirst();
                                            // moveToFirst on an empty cursor leaves no current
                                            // row, so getCount is checked before reading column 0.
                                            if (c.getCount() > 0) {
                                                product_name = c.getString(0);
                                            }
                                            c.close();
                                        }
                                        DiscountCalcByMove discountCalcByMove = new DiscountCalcByMove(product_name, discountList.getJSONObject(i).getString("product_code"), discountList.getJSONObject(i).getString("price"), discountList.getJSONObject(i).getString("gift_qnty"), discountList.getJSONObject(i).getString("gift_amount"));
                                        discountCalcList.add(discountCalcByMove);
                                        // The same object goes into both lists. Only
                                        // discountMoveList is bound to the gift list view.
                                        discountMoveList.add(discountCalcByMove);
                                        gift_qnty += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_qnty"));
                                        giftAmount += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_amount"));
                                    }
                                }


                            }
                            // The database is opened and closed only when a gift list was
                            // returned.
                            db.close();
                        }
                        DiscountCalcByMoveAdapter adapter = new DiscountCalcByMoveAdapter(DistributorTransProductStockSaveActivity.this, discountMoveList);
                        giftListView.setAdapter(adapter);
                        emptyMessageView.setText(" Тоо: " + commonUtilities.SetFormatView(gift_qnty) + "; Үнийн дүн: " + commonUtilities.SetFormatView(giftAmount));
                        if (giftAmount > 0.0) {
                            extraSaleView.setText(getResources().getString(R.string.dtpsa_nemelt_saletxt) + " " + commonUtilities.SetFormatView(giftAmount));
                            extraSaleView.setVisibility(View.VISIBLE);
                        }
                        // The gift section and the discount layout are shown only when at least
                        // one gift row was kept.
                        if (discountMoveList.size() > 0) {
                            emptyMessageView.setVisibility(View.VISIBLE);
                            giftHeaderText.setVisibility(View.VISIBLE);
                            giftListView.setVisibility(View.VISIBLE);
                            discountLayout2.setVisibility(View.VISIBLE);
                        }

                        discountHeaderView.setText(getResources().getString(R.string.dtpsa_zahialga_saletxt) + " " + commonUtilities.SetFormatView(cardBonusAmount) + "%   " + commonUtilities.SetFormatView(moveUnitGift));
                        paymentDiscountText.setText(getResources().getString(R.string.dtpsa_tolbor_saletxt) + " " + commonUtilities.SetFormatView(moveDiscount) + "%   " + commonUtilities.SetFormatView(extraSum));
                        // Each label is shown only when its summed amount is positive. The labels
                        // were hidden above, so a reload with no discount hides them again.
                        if (moveAmt > 0.00)
                            discountLayout2.setVisibility(View.VISIBLE);
                        if (extraSum > 0.00)
                            paymentDiscountText.setVisibility(View.VISIBLE);
                        if (moveUnitGift > 0.00)
                            discountHeaderView.setVisibility(View.VISIBLE);

                        // The balance subtracts only the order and payment discounts, while the
                        // grand total adds the gift value. Example: totalAmountDue 100000, order
                        // discount 5000, payment discount 2000 and gifts worth 3000 give a balance
                        // of 93000 and a grand total of 103000.
                        grandTotalTax = totalAmountDue - moveAmt;
                        grandTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) +( commonUtilities.SetFormatView(totalAmountDue + giftAmount)));
                        balanceText.setText(getResources().getString(R.string.dtpsa_toldun) + commonUtilities.SetFormatView(grandTotalTax));
                    } else {
                        // errorCode is written straight before latitude, with no separator between
                        // them.
                        String errMsg = "Алдаа:MSG->  Урамшууллын мэдээлэл татахад алдаа гарлаа  SD:" + docNum + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " " + errorCode + latitude + ", LAN: " + longitude;
                        commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errMsg, groupCode, billId, "128", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                        AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                        alertDialog.setTitle(R.string.text_error);

                        alertDialog.setMessage(getResources().getString(R.string.text_calc_discount_error_save_move) + " ");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CalcDiscount(documentNo, "reload");

                            }
                        });
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    // Parse failures are only tracked under "S41" and printed. No retry dialog is
                    // offered.
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                }
            }
        }
    }
    TextView discountHeaderView;
    TextView giftHeaderText;
    double extraSum = 0.00, moveUnitGift = 0.00;
	String[] items;


	private class HttpAsyncTaskFreezoneProductCheck extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String link = urls[0];
			String vResponse = "";
			FormBody formBody = new FormBody.Builder()
					.add("senddata", "sendata")
					.build();
			Request.Builder builder = new Request.Builder();
			builder.url(link);
			builder.post(formBody);
			Request request = builder.build();
			try {
				Response response = httpClient.newCall(request).execute();
				vResponse = response.body().string();
				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return vResponse;
		}

		@Override
		protected void onPostExecute(String strJson) {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			String SendARJSON = "0",alermessage = "Бар код бүртгэлгүй || Лимит хэтэрсэн",SendARShortQuery = "";
			JSONObject explrObject;
			if (strJson != null) {
				try {
					explrObject = new JSONObject(strJson);
					SendARJSON = explrObject.getString("success");
					if(explrObject.has("message")){
						alermessage = explrObject.getString("message");
					}
					if(explrObject.has("data")){
						SendARShortQuery = explrObject.getString("data");
					}

				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "GSM");
					e.printStackTrace();
					// a partly read answer counts as a failed check
					SendARJSON = "0";
					alermessage = "Бар код бүртгэлгүй || Лимит хэтэрсэн";
					SendARShortQuery = "";
				}
			}

			if (SendARJSON.equals("1")){
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(SendARShortQuery);
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"GSM");
					e.printStackTrace();
				}

				try {
					if (jsonArray!=null) {
						if (jsonArray.getJSONObject(0).getString("YN").equals("0")) {
							for (int i = 0; i <productList.size(); i++) {
									if (((DistributorTransProductStockTrans) productList.get(i)).getBarcode().equals(jsonArray.getJSONObject(0).getString("BARCODE")) ){
										((DistributorTransProductStockTrans) productList.get(i)).setSelected(false);
										String stringinfo = sessionManager.getString	(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getCode()+" "+
												((DistributorTransProductStockTrans) productList.get(i)).getName()+" лимит хэтэрсэн\n";
										sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
									}
							}
						}
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"C23");
					e.printStackTrace();
				}
			} else {
				String stringinfo = sessionManager.getString	(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+alermessage+" \n";
				sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
			}


		}

		@Override
		protected void onPreExecute() {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Түр хүлээнэ үү."); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}

	private class HttpAsyncTaskFreezone extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String link = urls[0];
			String vResponse = "";


			GetSessionData GetSession = new GetSessionData();
			String shareIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String getUrKey = CommonUtilities.getToken(3);
			String getU = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String getTIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String getLat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String getLon = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String getGPSN = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String getAppId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String getgetSessionIDTracZ1 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String getgetSessionIDTracZ2 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String getTreasurer_code_send = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String getgetSessionIDTracZ3 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			String getcustomercode = docNum;
			String getlockpremcode = commonUtilities.SetFormatViewNoComma(totalAmount);
			String getlockpremuser = customerCode;
			String getmenuurl = commonUtilities.SetFormatViewNoComma(discount);
			String getqrcode = commonUtilities.SetFormatViewNoComma(cityVatAmount);
			String getqrtext = docDate;
			String gethousenumber = commonUtilities.SetFormatViewNoComma(discountAmount);
			String getchecksum = commonUtilities.SetFormatViewNoComma(extraAmount);

			String encriptionKey = GetSession.getstrsend(shareIMEI,getUrKey,getU,getTIMEI,getLat,getLon,getGPSN,getAppId,getgetSessionIDTracZ1,getgetSessionIDTracZ2,getTreasurer_code_send,getgetSessionIDTracZ3,getcustomercode,getlockpremcode,getlockpremuser,getmenuurl,getqrcode,getqrtext,gethousenumber,getchecksum,sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

			// if encryption fails the data is sent as built
			String encrypted = encriptionKey;
			MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
			try {
				byte[] ciphertext = crypto.encrypt(encriptionKey);
				encrypted = MyCrypto.bytesToHex(ciphertext);
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}

			FormBody formBody = new FormBody.Builder()
					.add("senddata", encrypted)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", freezoneJson.toString())
					.build();

			Request request = new Request.Builder()
					.url(link)
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			try {
				httpClient = new OkHttpClient.Builder()
						.connectTimeout(1, TimeUnit.MINUTES)
						.readTimeout(1, TimeUnit.MINUTES)
						.writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();
				vResponse = response.body().string();
				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return vResponse;
		}

		@Override
		protected void onPostExecute(String strJson) {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), "");
			dateView.setText("");
			sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "");
			if (strJson != null) {
				try {
					JSONObject explrObject = new JSONObject(strJson);
					if (explrObject.getString("PASSPORTNUMBER").equals("")){
						dateView.setText("Зорчигчийн бүртгэл хийгдээгүй байна.");
					}else {
						dateView.setText(" Овог:"+explrObject.getString("SERNAME")+"\n Нэр:"+explrObject.getString("NAME")+"\n №: "+explrObject.getString("PASSPORTNUMBER"));
						sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), explrObject.getString("NAME"));
						sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "Овог: "+commonUtilities.OddCharReplace(explrObject.getString("SERNAME"))+"\nНэр: "+commonUtilities.OddCharReplace(explrObject.getString("NAME"))+"\nРД: "+commonUtilities.OddCharReplace(explrObject.getString("PASSPORTNUMBER"))+"\n№: "+sessionManager.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), ""));
						for (int i=0;i<productList.size();i++){
							String b = ((DistributorTransProductStockTrans) productList.get(i)).getBarcode();
							if  (explrObject.has(b)){
								if (explrObject.getString(b).equals("0")) {
									String stringinfo = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getName()+" лимит хэтэрсэн\n";
									sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
									((DistributorTransProductStockTrans) productList.get(i)).setSelected(false);

								}
							}
							String c = "messageyn"+((DistributorTransProductStockTrans) productList.get(i)).getBarcode();
							if  (explrObject.has(c)){
								if (!explrObject.getString(c).equals("")) {
									String stringinfo = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getName()+" "+explrObject.getString(c)+"\n";
									sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
								}
							}
						}
					}

					if  (!sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "").equals("")) {
						ShowAlert(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), ""));
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Түр хүлээнэ үү."); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}
    String billIdCopy;

    /**
     * Posts the encrypted session payload plus customerCode to urls[0]. On success it stores the
     * returned merchant key, token and transaction id, builds the bill codes and generates a fresh
     * uuid.
     */
    private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getData = new GetSessionData();
            // getstrsend takes its arguments by position, as the trailing index comments show.
            // customerCode fills slots 12 and 14, and the zero amounts go through
            // SetFormatViewNoComma.
            String senddata = getData.getstrsend(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), //0 device
                    CommonUtilities.getToken(3), //1 token
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), //2
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), //3 imei
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), //4 latitude
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), //5 longitude
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), //6 version
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), //7
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), //8
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), //9
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),  //10
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), //11
                    customerCode, //12
                    commonUtilities.SetFormatViewNoComma(0.0), //13
                    customerCode, //14
                    commonUtilities.SetFormatViewNoComma(0.0), //15
                    commonUtilities.SetFormatViewNoComma(0.0), //16
                    docDate, //17
                    commonUtilities.SetFormatViewNoComma(0.0), //18
                    commonUtilities.SetFormatViewNoComma(0.0), //19
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto myCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try {
                byte[] encrypted = myCrypto.encrypt(senddata);
                senddata = MyCrypto.bytesToHex(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody requestBody = new FormBody.Builder()
                    .add("senddata", senddata)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", customerCode)
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(requestBody)
                    .build();
            String datarestult = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                // This replaces the field's default client, so the call runs with one-minute
                // connect, read and write timeouts.
                client = builder.build();

                Response response = client.newCall(request).execute();
                // The HTTP status is not checked. An error page body is still passed to
                // onPostExecute, where it fails JSON parsing.
                datarestult = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute parses the results
        @Override
        protected void onPostExecute(String result) {
            boolean hasError = false;
            JSONArray jsonArray = null;
            String errorDescription = "";
            String errorMessage = "";

            // doInBackground returns "" on any exception, so an empty string here means the
            // request itself failed or the body was empty.
            if (result.equals("")) {
                hasError = true;
                errorMessage = " Харилцагчийн мэдээлэл авахад алдаа гарлаа.";
            } else {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    // The converted values are discarded. These calls matter only because
                    // getString throws when "errorcode" or "count" is missing, which leaves
                    // jsonArray null and sends the flow to the error branch.
                    commonUtilities.ConvertStringToInteger(responseObject.getString("errorcode"));
                    errorDescription = responseObject.getString("descr");

                    commonUtilities.ConvertStringToInteger(responseObject.getString("count"));
                    jsonArray = responseObject.getJSONArray("datalist");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                }
            }

            // This also covers an empty result, so the message set above is overwritten with this
            // one, and its description is then empty.
            if (jsonArray == null) {
                hasError = true;
                errorMessage = " Харилцагчийн мэдээлэл авахад алдаа гарлаа.\n Тайлбар : " + errorDescription;
            } else {

                try {
                    // Only the first datalist entry is read. An empty array throws here, and the
                    // catch below only logs it, so hasError stays false: the dialog stays up and
                    // no alert is shown.
                    JSONObject finalObject = jsonArray.getJSONObject(0);
                    String error = finalObject.getString("error_code");
                    // Only error_code "100" continues on to fill the payment fields. Any other
                    // code is reported together with its error_descr.
                    if (error.equals("100")) {
                        UUID uid = UUID.randomUUID();
                        // create random UUID
                        uuid = uid.toString().replaceAll("-", "");

                        new SessionIdentifierGenerator();
                        merchantKey = finalObject.getString("merchant_key");
                        billCodeY = commonUtilities.SetFormatViewNoComma(totalAmount);
                        tokenId = finalObject.getString("token_id");
                        // uuid was just set to 32 hex characters, so it always holds the 9 used
                        // here. For example, "123456789012" with remark "X" gives
                        // "123456789X".
                        billCodeC = uuid.substring(0, 9) + remark;
                        billCodeA = finalObject.getString("transid");

                        GetDataGolomt();

                    } else {
                        hasError = true;
                        errorMessage = finalObject.getString("error_code") + " " + finalObject.getString("error_descr");
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "BCs128");
                    e.printStackTrace();
                }
            }
            // progressDialog is dismissed only on the error path. The success path leaves it
            // showing here.
            if (hasError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // groupCode is only the fallback when the session has no group code stored.
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errorMessage + "\n Тайлбар : " + errorDescription + " SD: " + docNum,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4007,12",
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                ShowAlert(getResources().getString(R.string.text_zeel_reqest_error) + errorMessage);
            }

        }
    }

    /**
     * Fetches urls[0] with 10-second timeouts behind a non-cancelable progressDialog1. When a name
     * comes back, it chains HttpAsyncTaskCheckTTD30.
     */
    private class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String> {

        // onPreExecute displays the progress dialog while the data is fetched
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog that is already showing is reused with the new message, so repeated checks
            // do not stack dialogs.
            if (progressDialog1 != null && progressDialog1.isShowing()) {
                progressDialog1.setMessage(getResources().getString(R.string.text_tdd_check));
            } else {
                progressDialog1 = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
                progressDialog1.setMessage(getResources().getString(R.string.text_tdd_check));
                progressDialog1.setIndeterminate(false);
                progressDialog1.setCancelable(false);
                progressDialog1.setCanceledOnTouchOutside(false);
                progressDialog1.show();
            }

        }

        @Override
        protected String doInBackground(String... urls) {

            String datarestult = "";
            OkHttpClient client = new OkHttpClient();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                client = builder.build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response response = client.newCall(request).execute();
                datarestult = response.body().string();
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog1 != null && progressDialog1.isShowing()) {
                progressDialog1.dismiss();
            }

            try {
                // An empty result from a failed request throws here and shows the text_errror_ttd1
                // toast.
                JSONObject responseObject = new JSONObject(result);
                // An empty name is treated as a failed lookup and clears hasRemarkText.
                if (responseObject.getString("name").equals("")) {
                    Context context = DistributorTransProductStockSaveActivity.this;
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.text_errror_ttd), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    hasRemarkText = false;
                } else {
                    Toast toast = Toast.makeText(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_errror_ok) + " " + responseObject.getString("name"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    companyNameView.setText(responseObject.getString("name"));
                    companyNameView.setVisibility(View.VISIBLE);
                    hasRemarkText = true;
                    // All whitespace is stripped and the text is upper-cased with the device
                    // locale before it is appended to the URL. For example, " ab 12 34 " becomes
                    // "AB1234".
                    String vatTin = amountInput.getText().toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault());
                    // The second lookup starts only after a non-empty name was returned.
                    new HttpAsyncTaskCheckTTD30().execute(getResources().getString(R.string.SERVER_URL_checkvat30) + vatTin);
                }
            } catch (
                    JSONException e) {
                Context context = DistributorTransProductStockSaveActivity.this;
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.text_errror_ttd1), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                AppController.getInstance().trackException(e, "S52");
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the first check, this task shows no dialog and no error toast. It only writes the
     * returned TIN into the session.
     */
    private class HttpAsyncTaskCheckTTD30 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            String datarestult = "";
            OkHttpClient client = new OkHttpClient();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                client = builder.build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response response = client.newCall(request).execute();
                datarestult = response.body().string();
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute stores the returned customer TIN in the session.
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject responseObject = new JSONObject(result);
                // Both session keys receive the same value, and only when data is non-empty. Parse
                // failures are logged without a toast.
                if (!responseObject.getString("data").equals("")) {
                    session.putString(getResources().getString(R.string.session_KEY_IS_customerTinnew),
                            responseObject.getString("data"));

                    session.putString(getResources().getString(R.string.session_KEY_IS_customerTin),
                            responseObject.getString("data"));
                }
            } catch (JSONException e) {
                // This shares the "S52" tag with HttpAsyncTaskCheckTTD, so tracked exceptions from
                // the two tasks look alike.
                AppController.getInstance().trackException(e, "S52");
                e.printStackTrace();
            }
        }
    }

}
