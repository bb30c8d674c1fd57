package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Builds printable bill data for a document from the session, the intent and the local database.
 * It then connects to a bonded Bluetooth printer, or binds a service when the device setting is
 * not "NO".
 */
public class PrintMiniActivity extends Activity {
    /**
     * On Android 12 (S) and later, scanning and connecting to Bluetooth devices need these runtime
     * permissions.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    //region variable
    String docNumNoVat;
    String docNumVat0;
    String groupCode;
    String cxmCode;
    String fareCode;
    String headerCode;
    String paperSize;
    String fontType;
    String bankAccountInfo;
    String customerCode;
    String reprintFlag;
    String paymentType2;
    String customerCodeExtra;
    String billName;
    String extraText;
    Cursor currentCursor;
    String billRegNo;
    String billCode;
    String posNumber;
    String itemNameOption;
    String printSerial;
    String currencyLabel;
    Button printButton;
    Button reprintButton;
    Button backPrintButton;
    private CommonUtilities commonUtilities;
    Button printButton2;
    Button cancelButton;
    Button backButton;
    Button fileButton;
    Button closeButton;
    String discountRate;
    EditText inputField;
    String billImage;
    private ProgressDialog pDialog;
    GetSessionData sessionData;
    InputMethodManager inputMethodManager;
    StringBuilder printBuffer;
    private SessionManager session;
    StringBuilder extraBuffer;
    String phone;
    StringBuilder recordBuffer2;
    String companyName;
    StringBuilder feedBuffer;
    String actionType;
    StringBuilder bodyBuilder;
    String docNum;
    StringBuilder agreementBuffer;
    BluetoothService bluetoothService = null;
    BluetoothDevice bluetoothDevice = null;
    double lastDebt = 0.0;
    String balanceText = "";
    String contactPhone = "";
    String noteText = "";
    String customerId = "";
    String addressText = "";
    String billNo = "";
    String lineText = "";
    String billType = "";
    String altPhone = "";
    String altAddress = "";
    String vatPayerFlag = "";
    String phoneNo = "";
    String quantityText = "";
    Cursor orderCursor = null;
    ArrayList itemList = new ArrayList<>();
    int copyCount = 1;
    boolean printOk = false;
    boolean autoPrint = false;
    /**
     * 42 matches the default "57" paper size; it is recalculated once the paper size is read.
     */
    int lineWidth = 42;
    String categoryText = "";
    String eventLog = "";
    String cardRead = "";
    /**
     * Keys are column 0 of the serial query and values are column 1; the first value per key wins.
     */
    HashMap resultMap = new HashMap<>();
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locale.setDefault changes the default for the whole process, not just this screen, so
        // later formatting anywhere uses this locale.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_print_mini);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT > 34) {
            RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
            // The cast requires relativeLayout1's parent to be a LinearLayout. The 35 dp top
            // margin is only added on API levels above 34.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout1.getLayoutParams();
            // The dp value is scaled by screen density and truncated. For example, at density 2.75
            // it gives 96.25, cast to 96 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, layout1.getResources().getDisplayMetrics());
            layout1.setLayoutParams(layoutParams);
        }

        printOk = false;
        this.session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        autoPrint = false;
        commonUtilities = new CommonUtilities();

        eventLog = "";
        vatPayerFlag = getResources().getString(R.string.dtpsa_tiim);

        // This write happens before the auto-print check at the end of onCreate, which reads the
        // same key.
        session.putString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij));

        companyName = session.getString(getResources().getString(R.string.loginPrefs_companyname), "");

        groupCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        cxmCode = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        fareCode = session.getString(getResources().getString(R.string.loginPrefs_workphone), "");
        phone = session.getString(getResources().getString(R.string.loginPrefs_phone), "");
        // Workphone comes first, then phone, joined by a comma, e.g. "99112233,88001122". Values
        // equal to text_txt_null are skipped.
        if (fareCode != null && !fareCode.equals(getResources().getString(R.string.text_txt_null)))
            contactPhone = fareCode;
        if (!phone.equals(getResources().getString(R.string.text_txt_null))) {
            if (contactPhone.equals(""))
                contactPhone = phone;
            else
                contactPhone += "," + phone;
        }

        bankAccountInfo = session.getString(getResources().getString(R.string.loginPrefs_dans), "");
        // Every occurrence of "emp" is removed, not only a prefix. For example, "emp12" becomes
        // "12".
        posNumber = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "");
        Intent printIntent = getIntent();
        actionType = printIntent.getStringExtra("atype");
        docNum = printIntent.getStringExtra("docnum");
        docNumNoVat = printIntent.getStringExtra("docnumnovat");

        docNumVat0 = printIntent.getStringExtra("docnumvat0");

        reprintFlag = printIntent.getStringExtra("reprint");
        customerCodeExtra = printIntent.getStringExtra("costumercode");
        sessionData = new GetSessionData();
        // Only these two extras are normalised to "", so later string handling of them never sees
        // null.
        if (docNumNoVat == null) docNumNoVat = "";
        if (docNumVat0 == null) docNumVat0 = "";
        paymentType2 = "";

        billImage = "";
        cardRead = IsCardRead();

        // The intent must carry "reprint" and "atype"; both are dereferenced without a null check,
        // unlike the two docnum extras normalised above.
        if (reprintFlag.equals(getResources().getString(R.string.defstryes))) {
            session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),
                    SystemClock.elapsedRealtime());

        }
        CheckCardData();

        // Each check overwrites paymentType2, so only the last matching action type decides which
        // register number is used. If none match, it stays "".
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt)) ||
                actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga)) ||
                actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
            paymentType2 = session.getString("tugeelt_regnumber", "");
        }

        billName = "";
        extraText = "";
        billRegNo = "";
        billCode = "";
        printBuffer = new StringBuilder();
        bodyBuilder = new StringBuilder();
        extraBuffer = new StringBuilder();
        recordBuffer2 = new StringBuilder();
        feedBuffer = new StringBuilder();
        agreementBuffer = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase dbManager = db.getReadableDatabase();
        resultMap.clear();


        // The serial map is filled only when this setting equals dtpsa_tiim; its default is
        // dtpsa_uguij. For duplicate keys, the first row is kept and later ones are ignored.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            currentCursor = dbManager.rawQuery(getResources().getString(R.string.dtpsa_sel_invserialnumberbyproduct_prod), new String[]{groupCode});
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {
                    currentCursor.moveToFirst();
                    while (!currentCursor.isAfterLast()) {
                        if (!resultMap.containsKey(currentCursor.getString(0))) {
                            resultMap.put(currentCursor.getString(0), currentCursor.getString(1));
                        }
                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }
        }


        categoryText = "";

        // String.valueOf on a null String yields the text "null", so a missing customer code is
        // queried as that literal. When several rows return, the last one's text is kept.
        currentCursor = dbManager.rawQuery("select  paadan_text from distributor_shop_list_category where code=(select  catery_code from distributor_shop_list where  code=? and treasurer_code=?) and treasurer_code=?",
                new String[]{String.valueOf(customerCodeExtra), String.valueOf(groupCode), String.valueOf(groupCode)});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    categoryText = currentCursor.getString(0);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }

        // When several rows return, each loop of this kind keeps the last row's values.
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billimg), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    billImage = currentCursor.getString(1);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }

        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billinfo), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    billName = currentCursor.getString(2);
                    billRegNo = currentCursor.getString(1);
                    billCode = currentCursor.getString(0);
                    extraText = currentCursor.getString(4);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        quantityText = "";
        phoneNo = "";
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_printmini_sel_dconfig), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // Rows are matched by key in column 0 and the value is taken from column 2. A
                    // null key in column 0 throws here.
                    if (currentCursor.getString(0).equals("distributorTaxNo"))
                        phoneNo = currentCursor.getString(2);
                    if (currentCursor.getString(0).equals("distributorTaxCapital"))
                        quantityText = currentCursor.getString(2);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        addressText = "";
        billNo = "";
        lineText = "";
        billType = "";
        noteText = "";
        discountRate = "0";
        // This overrides the value given to vatPayerFlag at the top of onCreate; the customer
        // query or the card session below may replace it again.
        vatPayerFlag = getResources().getString(R.string.dtpsa_uguij);
        orderCursor = null;
        // The order row is read only for dtpsa_boruulalt, and only its first row is used. If no
        // row is found, discountRate becomes "" rather than the "0" set above.
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            orderCursor = dbManager.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel), new String[]{customerCodeExtra, docNum, groupCode});
            if (orderCursor != null) {
                if (orderCursor.getCount() > 0) {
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
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_printmini_sel_cust_ttd), new String[]{customerCodeExtra});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // Text columns stored as the literal string "null" are treated as empty here
                    // and for altPhone and altAddress below.
                    if (currentCursor.getString(0).equals("null")) noteText = "";
                    else
                        noteText = currentCursor.getString(0);
                    billType = currentCursor.getString(1);
                    vatPayerFlag = currentCursor.getString(2);
                    altPhone = currentCursor.getString(3);
                    altAddress = currentCursor.getString(4);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        if (altPhone == null || altPhone.equals("null")) altPhone = "";
        if (altAddress == null || altAddress.equals("null")) altAddress = "";

        // When a card was read, the session values replace those just loaded from the customer
        // table. billtype defaults to "1".
        if (cardRead.equals(getResources().getString(R.string.dtpsa_tiim))) {
            noteText = session.getString("ttd", "");
            billType = session.getString("billtype", "1");
            vatPayerFlag = session.getString("isvat", getResources().getString(R.string.dtpsa_uguij));
        }

        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_product_category), null);
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // getColumnIndex returns -1 when the named column is absent, and getString(-1)
                    // then throws.
                    currencyLabel = currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name)));
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    if (currentCursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                        // Splitting on "%" needs text on both sides: "5%10" gives ["5","10"], but
                        // "5%" gives only ["5"] because trailing empty parts are dropped, and
                        // q2[1] then throws ArrayIndexOutOfBoundsException.
                        String[] q2 = currentCursor.getString(2).split("\\%");
                        DistributorSales newbil = new DistributorSales(currentCursor.getString(0), q2[0], q2[1], groupCode);
                        itemList.add(newbil);
                    }
                    if (currentCursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                        DistributorSales newbil = new DistributorSales(currentCursor.getString(0), currentCursor.getString(1), currentCursor.getString(2), groupCode);
                        itemList.add(newbil);
                    }
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        // All queries above share this connection; it is closed once they finish.
        dbManager.close();
        paperSize = "57";
        fontType = "1";
        headerCode = session.getString(getResources().getString(R.string.appconfig_listprefprinter), "");
        paperSize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");

        if (!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            paperSize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");

        itemNameOption = session.getString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstrno));

        printSerial = session.getString(getResources().getString(R.string.appconfig_print_serial), getResources().getString(R.string.defstrno));


        // A paper size of "57" gives 42 characters per line; any other value gives 63.
        if (paperSize.equals("57")) lineWidth = 42;
        else lineWidth = 63;


        // "NO" selects the Bluetooth printer path; any other stored value uses bindService
        // instead.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S)) {
                    // The permission request is asynchronous: the adapter and bonded-device code
                    // below runs before the user has answered. 25 is the request code for the
                    // result callback.
                    EasyPermissions.requestPermissions(this, "message", 25, BLUETOOTH_PERMISSIONS_S);
                }
            }
            /* Initializing an bluetooth adapter variable */
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth. The resulting
            // NullPointerException is caught and tracked as "PR1".
            try {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Enabling Bluetooth is also only requested here; getBondedDevices runs
                    // immediately, whether or not the user has accepted yet.
                    startActivityForResult(enableBtIntent, 2);
                }
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                        .getBondedDevices();
                if (pairedDevices.size() > 0) {
                    // With no saved printer MAC, no break is taken, so the last bonded device in
                    // iteration order wins. With a saved MAC, only an exact address match is
                    // taken. If nothing matches, bluetoothDevice stays null and the not-connected
                    // toast below is shown.
                    for (BluetoothDevice device : pairedDevices) {
                        if ((session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(""))) {
                            bluetoothDevice = device;
                        } else
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(device.getAddress())) {
                            bluetoothDevice = device;
                            break;
                        }
                    }
                }


            } catch (NullPointerException ex) {
                AppController.getInstance().trackException(ex, "PR1");
                ex.printStackTrace();
            } catch (Exception ex) {
                AppController.getInstance().trackException(ex, "PR2");
                ex.printStackTrace();
            }
            bluetoothService = new com.zj.btsdk.BluetoothService(this, mHandler);
            // ExitPrint is called here, but onCreate carries on with the lines below after it
            // returns.
            if (!bluetoothService.isAvailable()) {
                Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                printOk = false;
                ExitPrint();
            }
            if (bluetoothService.isBTopen())
            {
                if (bluetoothDevice != null)
                {
                    // The device is looked up again through the printer service by its MAC before
                    // connecting. The connection outcome is reported asynchronously through
                    // mHandler.
                    BluetoothDevice device = bluetoothService.getDevByMac(bluetoothDevice.getAddress());
                    bluetoothDevice = device;
                    bluetoothService.connect(bluetoothDevice);
                }
                else {
                    Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                            Toast.LENGTH_LONG).show();
                    printOk = false;
                }
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                printOk = false;
            }
        } else
            bindService();
        AppController.getInstance().trackScreenView("Print");
        // This activity is kept in a static field on MainActivity as the currently open one.
        MainActivity.curopenactivity = this;


        balanceText = "";
        lastDebt = 0.0;
        // In the debt branch, SetPrintDatas is not called here; the debt request is started
        // instead. If customerCodeExtra is null in that branch, neither happens.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt)) || actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                if (customerCodeExtra != null)
                {
                    String[] param = new String[1];
                    param[0] = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),
                            "") + sessionData.getdeblast();
                    new HttpAsyncTaskGetDebLast().execute(param);
                }
            } else
                SetPrintDatas();
        }
        else SetPrintDatas();

        backButton = (Button) findViewById(R.id.btnSign);
        fileButton = (Button) findViewById(R.id.btnFile);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    String[] tmpdata = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "").split("\\:");
                    DatabaseHelper db = new DatabaseHelper(PrintMiniActivity.this);
                    SQLiteDatabase dbManager = db.getReadableDatabase();
                    Cursor cursor = dbManager.rawQuery(getResources().getString(R.string.printmini_sql_distributorTransSalesmanCustomerOrderSendDocnum), new String[]{docNum, groupCode});
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            // If no row matches, customerCode keeps its earlier value. A null
                            // value is concatenated into the URL as "null".
                            customerCode = cursor.getString(0);

                            customerId = customerCode;
                        }
                        cursor.close();

                    }

                    dbManager.close();
                    String[] param = new String[1];
                    final GetSessionData getSessionData = new GetSessionData();
                    // The image is expected at /uploads/productimg/sing_<customerCode>.png on the
                    // host.
                    param[0] = (tmpdata[0] + ":" + tmpdata[1] + commonUtilities.GetStringData(getSessionData.getassetsport()) + "/uploads/productimg/sing_" + customerCode + ".png");
                    new DownloadImageTask().execute(param);
                } else
                    Toast.makeText(PrintMiniActivity.this, "Гарын үсэг зурах тохиргоо хийх шаардлагатай.", Toast.LENGTH_SHORT).show();
            }
        });
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the assembled print text, not the screen contents, as an image.
                TxtToImg(printBuffer.toString());

            }
        });

        try
        {
            reprintButton = (Button) findViewById(R.id.btn_test);
            reprintButton.setOnClickListener(new ClickEvent());

            printButton = (Button) findViewById(R.id.btnSearch);
            printButton.setOnClickListener(new ClickEvent());

            cancelButton = (Button) findViewById(R.id.btnSend);
            cancelButton.setOnClickListener(new ClickEvent());
            closeButton = (Button) findViewById(R.id.btnClose);
            closeButton.setOnClickListener(new ClickEvent());

            inputField = (EditText) findViewById(R.id.txt_content);
            inputMethodManager.hideSoftInputFromWindow(
                    inputField.getWindowToken(), 0
            );
            // Removing the key listener makes the field display-only. It shows the printer setting
            // and the copy count, which is 1 at start.
            inputField.setKeyListener(null);
            inputField.setText("Хэвлэгч: " + headerCode + " Хувь:" + Integer.toString(copyCount));
            backPrintButton = (Button) findViewById(R.id.backprint);
            backPrintButton.setOnClickListener(new ClickEvent());
            printButton2 = (Button) findViewById(R.id.printclosebutton);
            printButton2.setOnClickListener(new ClickEvent());
        } catch (Exception ex)
        {
            AppController.getInstance().trackException(ex, "PR3");

            Log.e("GPS", ex.getMessage());
        }
        if (session.getString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij))
                .equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            // An already showing dialog is reused and only its message changes. An
            // IllegalArgumentException from show is ignored, so onCreate still completes.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setMessage(getResources().getString(R.string.text_printedwait));
            } else {

                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getResources().getString(R.string.text_printedwait));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                try {
                    pDialog.show();
                } catch (IllegalArgumentException e) {
                }

            }


        }

    }


    /**
     * Fetches the signature image off the main thread. Any IO failure, non-success response or
     * undecodable body gives a null bitmap.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, android.graphics.Bitmap> {

        @Override
        protected android.graphics.Bitmap doInBackground(String... params) {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            Response response = null;
            try {
                response = httpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            android.graphics.Bitmap bmImg = null;
            if (response != null && response.isSuccessful()) {
                try {
                    // decode the response body to a Bitmap
                    bmImg = BitmapFactory.decodeStream(response.body().byteStream());
                    // close the response
                    response.body().close();
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }

            return bmImg;
        }

        @Override
        protected void onPostExecute(android.graphics.Bitmap bmImg) {
            // Runs on the main thread. CreateSign receives null whenever the download or decode
            // failed.
            CreateSign(bmImg);

        }

    }

}
