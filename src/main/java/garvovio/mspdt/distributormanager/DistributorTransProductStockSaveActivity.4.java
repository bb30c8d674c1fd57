package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Screen that confirms and saves a sale of the selected products to a customer.
public class DistributorTransProductStockSaveActivity extends Activity {
    String customerCode;
    String customerName;
    MyCrypto cipher;
    TextView ttdcompanyname;
    TextView grandTotalView;
    TextView balanceText;
    ArrayList productList;
    GetSessionData sessionData;
    long startTime;
    TextView giftSummaryView;
    SessionManager sessionManager;
    TextView lastviewSaleTxt;
    TextView giftViewSaleTxt;
    String defStrNo;
    TextView extraSaleBox;
    TextView giftTitleView;
    ListView giftListView;
    String cardRead;
    String billId;
    Spinner spinner;
    String docNumNoVat;
    Spinner spinnerHorgodol;
    String docNumVat0;
    Spinner billTypeSpinner;
    CommonUtilities cmn;
    private SimpleDateFormat dateFormatter;
    int spinnerIndex;
    private DatePickerDialog fromDatePickerDialog;
    Locale locale;
    String[] optionArray;
    RelativeLayout etokenLyout;
    EditText amountInput;
    EditText eTokenInput;
    EditText loandateInput;
    EditText barcodeValdshopId;
    EditText descrip;
    TextView viewincome;
    double customerBalance;
    ImageView signatureView;
    double remainingAmount;
    Button barcodeBtnShop;
    double ZeelDuan;
    Calendar calendar;
    private ProgressDialog progressDialog;
    RelativeLayout ttd;
    double zeelBalance;
    Button printbtn;
    RelativeLayout billTypeLayout;
    String formattedDate;
    GPSTracker gps;
    String docDate;
    double totalAmountDue;
    RelativeLayout loandateLayout;
    RelativeLayout freezonelayout;
    private String uuid;
    private String uuidnovat;
    private String uuidvat0;
    Switch vatswitch;
    String userName;
    JSONArray freezoneJson;
    String groupCode;
    ArrayList paymentstringlist = new ArrayList<>();
    ArrayList ttdBillNameList = new ArrayList<>();
    String sendDocnum = "";
    String sendDocnumNoVat = "";
    String sendDocnumVat0 = "";
    ArrayList paymentstringlist11 = new ArrayList<>();
    private long lastClickTime = 0L;
    private long lastClickTimeSave = 0L;
    String ttdValue = "";
    String billType = "3";
    String customerPhone = "";
    String cardCode = "";
    String isVat = "";
    String previousIsVat = "";
    String discountFlags = "0";
    String isEnablevat = "";
    String docNum = "";
    double creditLimit = 0.0;
    double lastDebt = 0.0;
    String docNumber = "";
    String merchantKey = "";
    String insertCode = "";
    String giftCode = "";
    String billCodeY = "";
    String tokenId = "";
    String billCodeA = "";
    String productVatType = "";
    String billCodeC = "";
    double grandTotal = 0.0;
    double bonusAmount = 0.0;
    double discountAmount = 0.0;
    double amountSum = 0.0;
    double quantitySum = 0.0;
    double totalAmount = 0.0;
    String gpsFlag = "";
    String isChain = "үгүй";
    String customerNameOrig = "";
    String cardInfo = "";
    String documentNo = "";
    String originalPaymentType = "";
    int kitdocsumcar = 0;
    String billInfoCity = "";
    String billInfoAddress = "";
    String billInfoRegNo = "";
    String billInfoPhone = "";
    boolean hasRemarkTextTemp = false;
    boolean isFiscalPrinter = false;
    boolean ttdConfirmed = false;
    double cityTaxBase = 0.0;
    ArrayList productEqList = new ArrayList<>();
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
        if (android.os.Build.VERSION.SDK_INT > 34) {
            final RelativeLayout productlayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, productlayout.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productlayout.getLayoutParams();
            params.topMargin = offset;
            productlayout.setLayoutParams(params);
        }
        ////////////////////////////////////
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        cipher=new MyCrypto(this);
        /////////////////////////////////////////////////
        groupCode = sessionManager.getString(
                getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // Resets the paid flag to "0". The dtpsa_lendmn branch of the save button then opens the
        // payment screen again for this bill instead of reusing an earlier payment.
        sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
        /////////////////////////////////////////////////////////////////////////////////
        cmn=new CommonUtilities();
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
        customerName = exportItent.getStringExtra("cut_name");
        customerNameOrig = exportItent.getStringExtra("cut_name");
        descrip=(EditText) findViewById(R.id.desrc);
        sessionData = new GetSessionData();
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
                // Clears barcodefrom before the scan starts. Request code 1000 identifies this
                // scan when its result comes back.
                sessionManager.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "");
                Intent intent = new Intent(DistributorTransProductStockSaveActivity.this, BarcodeScannerActivity.class);
                startActivityForResult(intent, 1000);
            }
        });///////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////
        loandateInput= (EditText) findViewById(R.id.loandate);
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
        etokenLyout.setVisibility(View.GONE);
        eTokenInput.setText("");
        //////////////////
        isFiscalPrinter =false;
        cardRead = getResources().getString(R.string.dtpsa_uguij);

        // IsCardRead() decides the card state; the dtpsa_uguij assigned just before is only a
        // starting value.
        cardRead=IsCardRead();
        gps = new GPSTracker(this);
        isEnablevat=getResources().getString(R.string.dtpsa_uguij);
        gpsFlag=getResources().getString(R.string.dtpsa_uguij);

        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        String dist=sessionManager.getString(getResources().getString(R.string.text_distributorTaxEdit) ,getResources().getString(R.string.dtpsa_uguij));
        isEnablevat = dist;
        // docNum and billId both read the stored bill id. An empty value means a new document
        // number is built below.
        docNum = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");

        kitdocsumcar = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0);
        billId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");
        docNumNoVat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billidnovat), "");
        docNumVat0 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_Billidvat0), "");

        // A document number is the first 10 characters of its own uuid, then treasurer_code_send
        // with "emp" removed, then docDate, then kitdocsumcar. For example, "emp12" contributes
        // "12" and kitdocsumcar 7 adds "7" at the end. The three numbers differ only in their uuid
        // part.
        if (docNum == null || docNum.isEmpty()) {
            docNum=uuid.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
            docNumNoVat=uuidnovat.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
            docNumVat0=uuidvat0.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
        }

        if(docNum.equals("")){
            docNum=uuid.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
            docNumNoVat=uuidnovat.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
            docNumVat0=uuidvat0.substring(0,10)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")
                    +docDate+Integer.toString(kitdocsumcar);
        }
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
        // Both formats use the default locale set at the top. "yyMMdd" gives six digits for
        // docDate.
        Date c = new Date();
        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        docDate = new SimpleDateFormat("yyMMdd").format(c);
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
                discountFlags = getResources().getString(R.string.text_txt0);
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
                                discountFlags = cmn.SetFormatView(discountAmount);
                            }
                            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une))) {
                                // Percentage of the amount: 11000 at 2 gives 220.
                                discountAmount = amountSum*bonuspercent/100;
                                discountFlags = cmn.SetFormatView(discountAmount);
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
                                discountFlags = cmn.SetFormatView(discountAmount);
                            }
                            // The displayed total is the bonus just earned plus the balance
                            // already on the card.
                            bonusAmount = discountAmount + cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));

                            allBonusView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + cmn.SetFormatView(bonusAmount));

                        } else {
                            allBonusView.setVisibility(View.GONE);

                        }saleBonusView.setText(getResources().getString(R.string.dtpsa_bonus) + discountFlags);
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
            discountFlags = getResources().getString(R.string.text_txt0);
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
                discountFlags = cmn.SetFormatView(discountAmount);
            }
            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une))) {
                discountAmount = grandTotal*bonuspercent/100;
                discountFlags = cmn.SetFormatView(discountAmount);
            }
            if (sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une_nonoat))) {
                double grandTotalTax = grandTotal*100/110;
                if(productVatType.equals("НӨАТ 0% тооцох") || productVatType.equals("НӨАТ-аас чөлөөлөгдөх"))
                    grandTotalTax = grandTotal;
                discountAmount = grandTotalTax*bonuspercent/100;
                discountFlags = cmn.SetFormatView(discountAmount);
            }
            bonusAmount = discountAmount + cmn.ConvertStringToDouble(sessionManager.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));

            allBonusView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + cmn.SetFormatView(bonusAmount));
            saleBonusView.setText(getResources().getString(R.string.dtpsa_bonus) + discountFlags);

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

}
