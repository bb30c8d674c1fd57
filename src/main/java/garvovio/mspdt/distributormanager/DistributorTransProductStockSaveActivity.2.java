package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that saves a distributor's stock sale. The save can take one of two paths. On the VAT
 * path it builds tax receipts grouped by tax type plus a stock document and sends both. On the
 * other path it sends only the stock document. Every JSON buffer and running total lives in a
 * field, so each save resets what it uses before filling it.
 */
public class DistributorTransProductStockSaveActivity extends Activity {
    JSONArray vatZeroItemsJson;
    String customerCode;
    JSONArray notVatItemsJson;
    String longitude;
    String description;
    JSONArray receiptsJson;
    String paymentType;
    JSONObject itemsJson;
    JSONObject requestBody;
    JSONObject resultJson;
    MyCrypto cipher;
    TextView companyNameView;
    ArrayList productList;
    GetSessionData getSessionData;
    SessionManager sessionManager;
    String defaultNo;
    String cardRead;
    String billIdNoVat;
    Spinner discountPercentSpinner;
    String billIdVat0;
    CommonUtilities commonUtilities;
    int itemCount;
    String[] discountFlags;
    String[] discountPercents;
    EditText loanDateEdit;
    EditText barcodeEdit;
    double grandTotal;
    double advanceAmount;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog1;
    double cityTaxAmount;
    String docDate;
    GPSTracker gpsTracker;
    JSONArray stockItemsJson;
    String latitude;
    JSONArray discountResultJson;
    JSONArray giftItemsJson;
    String encryptedToken;
    JSONArray vatItemsJson;
    JSONArray vatFreeItemsJson;
    double unitDiscountTotal = 0;
    String ttdValue = "";
    String billType = "3";
    String newTtd = "";
    String newBillType = "";
    String isVat = "";
    String docNum = "";
    String savedDocNum = "";
    double totalAmount = 0;
    double totalQnty = 0;
    double totalPrice = 0;
    double totalGiftAmount = 0;
    double totalGiftQnty = 0;
    String gpsFlag = "";
    String officialName = "";
    String saveMode = null;
    String errorText = "";
    String billUuidNoVat = "";
    String billUuidWithVat = "";
    boolean flagState = false;
    boolean billTypeChanged = false;
    boolean hasRemarkText = false;
    double sumAmount = 0;
    double vatItemsAmount = 0;
    double notVatItemsAmount = 0;
    double vatZeroItemsAmount = 0;
    double vatFreeItemsAmount = 0;
    double receiptAmount = 0;
    double receiptVat = 0;
    double cityTaxMainTotal = 0;
    ArrayList discountCalcList = new ArrayList<>();
    double moveDiscount = 0;
    double paymentDiscountAmount = 0;
    double cardBonusAmount = 0;
    double orderDiscountAmount = 0;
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
                receiptAmount = price;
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
}
