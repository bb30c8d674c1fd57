package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * Builds the text of a summary printout for one action type (the "atype" extra) in one of two
 * layouts (the "printtype" extra, 0 or 1) into outputBuffer, then sets up the printer link and the
 * buttons. Every printed row is laid out for 42 characters, the width of the dashed rules.
 */
public class PrintSummaryActivity extends Activity {

    String accountNumber, docDate, address, customerName, customerAddress, companyName, distributorName,
            billNumber, changeText, employeeName, discountText, categoryName, billFolder, printBarcode;
    String contactInfo = "";
    String distributorCode, paddedNumber, line, memo, posHeader, actionType, invoiceNumber, dateLine, padding, unitCode;
    // Header Variables
    String billDate, taxpayerNumber;
    /**
     * Holds the whole printout as built in onCreate. Rows are separated by "\n".
     */
    StringBuilder outputBuffer;

    /**
     * In the printtype 1 branches changeAmount collects weight, quantity times weight per unit,
     * and is printed with the text_kg suffix.
     */
    double totalAmount = 0.0, bonusAmount = 0.0, changeAmount = 0.0;
    int copyCount = 1, headerType;
    boolean bluetoothConnected = false;
    private SessionManager session;
    Cursor cursor;
    SQLiteDatabase database;
    CommonUtilities commonUtils;

    BluetoothService bluetoothService = null;
    BluetoothDevice bluetoothDevice = null;

    /**
     * Fields that hold ready-made print rows or names for the one branch that runs. They start
     * empty on every onCreate and are never cleared between sections.
     */
    ArrayList distributorSales = new ArrayList();
    ArrayList giftLines = new ArrayList();
    ArrayList overdueLines = new ArrayList();
    ArrayList partialLines = new ArrayList();
    ArrayList discountList = new ArrayList();
    ArrayList creditLines = new ArrayList();
    ArrayList amountList = new ArrayList();
    ArrayList itemNameList = new ArrayList();
    ArrayList customerNames = new ArrayList();
    ArrayList billNumbers = new ArrayList();

    Button testButton, connectButton, printButton, backButton2, backButton, closeButton;
    EditText contentText;
    InputMethodManager inputMethodManager;
    boolean connected = false;

    /**
     * Sized from the product-unit query and indexed in parallel; see the loop that fills them.
     */
    String[] billHeaderLines;
    String[] billItemLines;
    double[] itemQuantities;
    double[] giftQuantities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Locale.setDefault is process-wide. It runs before super.onCreate so that every later
        // String.format and SimpleDateFormat call without an explicit locale uses it. That
        // includes the grouping separator in "%,.0f" amounts and the digits in dates and times.
        // Other activities in the process see the same default.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_summary);

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        session = SessionManager.getInstance(this,
                getResources().getString(R.string.session_PREF_NAME));

        // Used for the header date, "yyyy-MM-dd" in the default locale set above.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date();
        billDate = formatter.format(date);
        billFolder = "";
        connected = false;
        // Stores this instance in MainActivity's static curopenactivity field.
        MainActivity.curopenactivity = this;
        commonUtils = new CommonUtilities();

        // From API 35 on, the root layout gets a 35 dp top margin. The layout params must be
        // LinearLayout.LayoutParams, so the parent of relativeLayout1 has to be a LinearLayout, or
        // the cast throws ClassCastException. The pixel value is truncated: at density 3.0, 35 dp
        // gives 105 px.
        if (Build.VERSION.SDK_INT > 34) {
            RelativeLayout RL = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) RL.getLayoutParams();
            int dpValue = 35; // margin in dips
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, RL.getResources().getDisplayMetrics());
            RL.setLayoutParams(layoutParams);
        }

        AppController.getInstance().trackScreenView("PrintSummary");

        // With the default "NO" the app talks to a paired Bluetooth printer directly through
        // BluetoothService. Any other stored value uses bindService instead, and none of the
        // device code below runs.
        if (session.getString(this.getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth. isEnabled then throws
            // NullPointerException, which is reported twice (PR11 and PR12) and leaves
            // bluetoothDevice null.
            try {
                if (!mBluetoothAdapter.isEnabled()) {
                    // The enable request returns at once, without waiting for the user's answer.
                    // The bonded-device lookup and the isBTopen check below still see the adapter
                    // as it was.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    this.startActivityForResult(enableBtIntent, 0);
                }
                Set<BluetoothDevice> btd = mBluetoothAdapter.getBondedDevices();
                if (btd.size() > 0) {
                    // With no saved printer address, each bonded device overwrites the choice, so
                    // the last one iterated wins. With a saved address, only a device with that
                    // exact address is taken and the loop stops. If none matches, bluetoothDevice
                    // stays null.
                    for (BluetoothDevice device : btd) {
                        if (session.getString(this.getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals("")) {
                            bluetoothDevice = device;
                        } else {
                            if (session.getString(this.getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(device.getAddress())) {
                                bluetoothDevice = device;
                                break;
                            }

                        }
                    }
                }
            } catch (NullPointerException ne) {
                AppController.getInstance().trackException(ne, "PR11");
                AppController.getInstance().trackException(ne, "PR12");
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The service is created even when the lookup above failed, because its own checks
            // decide what to show.
            bluetoothService = new BluetoothService(this, mHandler);
            if (bluetoothService.isAvailable() == false) {
                Toast.makeText(this, " " + this.getResources().getString(R.string.text_print_check_bluetooth), Toast.LENGTH_LONG).show();
                // finish only asks for the activity to close. The rest of onCreate still runs,
                // including the queries and the view setup.
                finish();
            }


            // A closed adapter or no chosen device leaves connected false and only shows the
            // message. The printout text is still built below.
            if (bluetoothService.isBTopen() == false || bluetoothDevice == null) {
                Toast.makeText(this,
                        " " + this.getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                connected = false;
            } else {
                String address = bluetoothDevice.getAddress();
                // The device is looked up again by MAC address through the service, and the
                // service's own object is then connected.
                bluetoothDevice = bluetoothService.getDevByMac(address);
                bluetoothService.connect(bluetoothDevice);
            }
        } else {
            bindService();
        }

        companyName = session.getString(getResources().getString(R.string.loginPrefs_companyname), "");
        distributorCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        employeeName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        // Keeps only the text before the first "(": "Name (12)" becomes "Name ". A name that
        // starts with "(" becomes empty. The result is printed after p_app_txt_negtgsesen.
        employeeName = employeeName.split("\\(")[0];

        discountText = session.getString(getResources().getString(R.string.loginPrefs_workphone), "");
        // The work phone is used unless it equals the text_txt_null resource. The phone below is
        // then used alone or appended after a comma, e.g. "99112233,88001122". If both equal
        // text_txt_null, contactInfo stays empty.
        if (discountText.equals(getResources().getString(R.string.text_txt_null)) == false)
            contactInfo = discountText;

        invoiceNumber = session.getString(getResources().getString(R.string.loginPrefs_phone), "");
        if (invoiceNumber.equals(getResources().getString(R.string.text_txt_null)) == false) {
            if (contactInfo.equals(""))
                contactInfo = invoiceNumber;
            else
                contactInfo = discountText + "," + invoiceNumber;
        }

        accountNumber = session.getString(getResources().getString(R.string.loginPrefs_dans), "");

        customerAddress = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
        // Removes every occurrence of "emp", not just a prefix: "emp12" becomes "12". The result
        // follows "POS #:" in every header.
        customerAddress = customerAddress.replace("emp", "");

        Intent intent = getIntent();

        // The caller must supply "atype". A missing extra gives null, and the first equals call
        // below throws NullPointerException.
        actionType = intent.getStringExtra("atype");
        docDate = intent.getStringExtra("docdate");
        billNumber = intent.getStringExtra("reprint");
        // printtype 0 gives the per-customer layout and 1 the per-product layout. Any other value
        // builds no text, so outputBuffer stays empty.
        headerType = intent.getIntExtra("printtype", 0);
        distributorName = "";

        // The registration number printed in the header depends on the action type. The
        // distribution key is a literal, unlike the resource keys of the others. An action type
        // matching none of these leaves distributorName empty.
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
            distributorName = session.getString("tugeelt_regnumber", "");
        }

        taxpayerNumber = "";
        address = "";
        customerName = "";
        outputBuffer = new StringBuilder();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // Every query below runs on this read-only handle.
        database = dbHelper.getReadableDatabase();

        // Each row overwrites the three fields, so the last row's values are used. With no rows
        // they keep the empty strings set above. A NULL column gives null, which prints as "null"
        // when appended.
        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billinfo), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taxpayerNumber = cursor.getString(2);
                address = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_address)));
                customerName = cursor.getString(0);
                cursor.moveToNext();
            }
        }

        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billimg), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Like the bill info above, the last row's column 1 is kept.
                billFolder = cursor.getString(1);
                cursor.moveToNext();
            }
            cursor.close();
        }

        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_product_category), null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // categoryName stays null when the query has no rows. It is only printed in the
                // bonus rows of the printtype 1 distribution and order layouts.
                categoryName = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name)));
                cursor.moveToNext();
            }
            cursor.close();
        }

        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                    // Column 2 must contain "%" with text on both sides. split drops trailing
                    // empty strings, so "5%" yields one element and boundary[1] throws
                    // ArrayIndexOutOfBoundsException. Example: "5%10" gives "5" and "10".
                    String[] boundary = cursor.getString(2).split("\\%");
                    DistributorSales distributorS = new DistributorSales(cursor.getString(0), boundary[0],
                            boundary[1], distributorCode);
                    distributorSales.add(distributorS);
                }
                // Rows with this name are stored with columns 1 and 2 unchanged, unlike the split
                // values above.
                if (cursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                    DistributorSales distributorS = new DistributorSales(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), distributorCode);
                    distributorSales.add(distributorS);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_product_unit), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each ProductUnit holds the code from column 0 and the name from the column named
                // by loginPrefs_name.
                ProductUnit pUnit = new ProductUnit(cursor.getString(0),
                        cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
                itemNameList.add(pUnit);
                cursor.moveToNext();
            }
            cursor.close();
        }

        // These four arrays are parallel to itemNameList: index i holds the name, the code, the
        // sold quantity and the gift quantity of the same product. They are sized once here, so
        // their length never changes later.
        billHeaderLines = new String[itemNameList.size()];
        billItemLines = new String[itemNameList.size()];
        itemQuantities = new double[itemNameList.size()];
        giftQuantities = new double[itemNameList.size()];

        // Names feed the units in the summary rows and codes are what rows are matched against.
        for (int i = 0; i < itemNameList.size(); i++) {
            billHeaderLines[i] = ((ProductUnit) itemNameList.get(i)).getName();
            billItemLines[i] = ((ProductUnit) itemNameList.get(i)).getCode();
        }
        for (int i = 0; i < billItemLines.length; i++) {
            itemQuantities[i] = 0.0;
            giftQuantities[i] = 0.0;
        }

        // The printer setting is only shown in the content text, as "Хэвлэгч: " plus its value.
        changeText = session.getString(getResources().getString(R.string.appconfig_listprefprinter), "");
        // Barcodes are appended to product names only when this setting equals the defstryes
        // resource. The default is defstrno, so nothing is appended when the key is missing.
        printBarcode = session.getString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstrno));

        // Totals for whichever action branch runs. Each starts at zero on every onCreate. If two
        // of the compared action resources held the same text, both branches would run and add
        // into the same sums and field lists.
        double totalRes = 0.0, totalPaidAmount = 0.0, totalPermisionPrice = 0.0,
                totalBonusAmount = 0.0, totalDiscMoney = 0.0, takeHomeAmount = 0.0, hongololt = 0.0, horogdol = 0.0;

        // The printtype 0 branches print one row per bill, with customer name and amount, grouped
        // by payment type.
        if (headerType == 0) {
            if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributorCustomerHandIn),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        // Fourteen spaces separate the date from the time label. Both use the
                        // default locale set at the top.
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Орлогын нэгтгэл").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";
                            String Resign = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(5)));

                            padding = "";

                            // Bill numbers are padded to four characters: "7" becomes "0007" and
                            // "42" becomes "0042". A three-character value gets the text_txt0
                            // resource in front, and four or more characters are kept unchanged.
                            // An empty value matches none of these cases, so paddedNumber keeps
                            // the previous row's value.
                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            // Rows whose Amount column is zero, negative or unparsable print
                            // nothing and count toward no total. The printed and summed amount is
                            // column 5, which is a separate read.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("Amount"))) > 0) {
                                // A row whose Kre_cust equals text_txt_00001 prints under the
                                // customerorder_tobaguulah label instead of the name in column 6.
                                if (cursor.getString(cursor.getColumnIndex("Kre_cust")).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(6);
                                // Layout of a per-customer row on 42 characters: the 4-character
                                // bill number and a space take 5, which leaves 37 for name and
                                // amount. When name plus amount exceed 37, the amount moves to its
                                // own row, right-aligned at column 42. Example: a 30-character
                                // name with "1,250,000" (9) gives 39 > 37, so the second row is 33
                                // spaces followed by the amount.
                                int lengthLine = line.length();
                                int lengthResign = Resign.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign;
                                    padding = "";
                                } else {
                                    padding = "";
                                    // The pair fits on one row, so spaces are added until name,
                                    // spaces and amount fill exactly 37 characters. Example:
                                    // "Store" (5) and "12,500" (6) need 26 spaces. With the "0007
                                    // " prefix added below, the row is 42 wide.
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign;
                                }

                                line = paddedNumber + " " + line;
                                // Column 8 equal to text_txt1 puts the row in the first section.
                                // Every other value puts it in the second.
                                if (cursor.getString(8).equals(getResources().getString(R.string.text_txt1))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(5));
                                } else {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(5));
                                }
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // A section is printed only when its total is above zero. A section whose rows all
                // summed to zero is left out.
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_umtootsoo)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    // Right-aligns the section total. The loop starts at 1, so it adds lengthSpace
                    // - 1 spaces, and spaces plus amount always fill 37 characters after the label
                    // and ": ". Example: "1,250,000" (9 characters) gets 28 spaces. An amount of
                    // 37 or more characters gets none.
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан орлого
                takeHomeAmount = totalPermisionPrice + totalDiscMoney;
                String takeHomeAmountS = String.format("%,.0f", takeHomeAmount);
                // Same right alignment, in a 29-character field after p_app_txt_dunorlogo:
                // "3,400,000" (9) gets 20 spaces.
                int lengthS = 30 - takeHomeAmountS.length();
                String prough_space = "";
                for (int j = 1; j < lengthS; j++)
                    prough_space += " ";
                prough_space += takeHomeAmountS;

                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dunorlogo) + prough_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                // Set at the end of every branch that built text, whether or not its query
                // returned rows. It stays false only when neither printtype nor atype matched.
                bluetoothConnected = true;
            }


            // Per-customer sales: column 12 is the amount, column 14 the name, column 16 the
            // payment type. Gifts are in columns 20 and 21, credit in column 17 and the
            // loginPrefs_horgodol column is read by name.
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        // Cleared here so this branch starts from zero even though these are
                        // fields.
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";

                            String Resign = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(12)));
                            padding = "";

                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            //Хэрэв Захиалга авсан бол
                            if (commonUtils.ConvertStringToDouble(cursor.getString(12)) > 0) {
                                // The text_txt_00001 customer code prints under the
                                // customerorder_tobaguulah label instead of the name in column 14.
                                // The same choice is repeated for every row kind below.
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                int lengthLine = line.length();
                                int lengthResign = Resign.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign;
                                }

                                line = paddedNumber + " " + line;
                                // Column 16 sorts the row into cash, credit or deferred payment by
                                // three resource values. A row with any other value is formatted
                                // but added to no list, so it is neither printed nor summed.
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                            }
                            // A gift row is printed when column 20 is positive, but its amount and
                            // the sum use column 21.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                String Resign2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(21)));
                                int lengthLine = line.length();
                                int lengthResign = Resign2.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign2;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign2;
                                }

                                line = paddedNumber + " " + line;
                                giftLines.add(line);
                                totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(21));
                            }
                            // Column 17 above zero adds a row to creditLines and to hongololt.
                            // These print under their own heading after the sales total.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(17)) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                String Resign3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(17)));
                                int lengthLine = line.length();
                                int lengthResign = Resign3.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign3;
                                }

                                line = paddedNumber + " " + line;
                                creditLines.add(line);
                                hongololt += commonUtils.ConvertStringToDouble(cursor.getString(17));
                            }
                            // Rows with a positive loginPrefs_horgodol value go to amountList and
                            // horogdol. These are printed last, after the credit section.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                String Resign3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))));
                                int lengthLine = line.length();
                                int lengthResign = Resign3.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign3;
                                }

                                line = paddedNumber + " " + line;
                                amountList.add(line);
                                horogdol += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            }

                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Deferred, credit and cash sections print in this order, no matter the order of
                // the rows.
                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан
                double butsaaltuun = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                // The sales total adds only the three payment sections. Gifts, credit and the
                // horgodol amounts are printed separately and are not included.
                String butsaaltuunString = String.format("%,.0f", butsaaltuun);
                // Right-aligned in a 25-character field after text_print_summary_boldun:
                // "2,000,000" (9) gets 16 spaces.
                int lengthButsaaltuun = 26 - butsaaltuunString.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.text_print_summary_boldun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    // Gift totals use a 24-character field: "150,000" (7) gets 17 spaces.
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }

                if (horogdol > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_horogdol)).append("\n");
                    for (int i = 0; i < amountList.size(); i++)
                        outputBuffer.append(amountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", horogdol);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol)).append(tba_space).append("\n\n");
                }

                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-customer returns: column 12 is the amount, column 14 the name and column 15 the
            // return type. This layout has no gift, credit or horgodol sections.
            if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_DistributorTransDismissOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалтын буцаалт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";
                            String Resign = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(12)));
                            padding = "";

                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            if (commonUtils.ConvertStringToDouble(cursor.getString(12)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                int lengthLine = line.length();
                                int lengthResign = Resign.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign;
                                }

                                if (cursor.getString(1).length() == 1)
                                    paddedNumber = "000" + cursor.getString(1);
                                if (cursor.getString(1).length() == 2)
                                    paddedNumber = "00" + cursor.getString(1);
                                if (cursor.getString(1).length() == 3)
                                    paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                                if (cursor.getString(1).length() >= 4)
                                    paddedNumber = cursor.getString(1);

                                line = paddedNumber + " " + line;
                                // Column 15 picks one of three return types by resource value. Any
                                // other value drops the row from every section.
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_belen_tolson))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_avlagaas))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_baraa_tolson))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                if (totalPermisionPrice > 0) {
                    outputBuffer.append("getResources().getString(R.string.p_app_txt_avlagaashassan)").append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_belentolson)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_baraagaarsolson)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double butsaaltuun_1 = totalPermisionPrice + totalDiscMoney + totalPaidAmount;
                // Right-aligned in a 27-character field after p_app_txt_butsaaltyndun: "500,000"
                // (7) gets 20 spaces.
                String butsaaltuunString_1 = String.format("%,.0f", butsaaltuun_1);
                int lengthButsaaltuun_1 = 28 - butsaaltuunString_1.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun_1; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString_1;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_butsaaltyndun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-customer distribution: column 26 is the amount, column 15 the name and column 19
            // the payment type. Gifts key on column 41 and credit on column 20.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                copyCount = 1;
                // The day range is built as SQL text and placed between the two query resources.
                // sqlEscapeString wraps each bound in single quotes and doubles any quote inside,
                // so the date text stays inside its literal. Only distributorCode is bound as a
                // parameter. Example: docDate "D" becomes " ddocdate>='D 00:00:00' and
                // ddocdate<='D 23:59:59' ". docDate itself is overwritten, so any later use sees
                // this fragment instead of the date.
                docDate = " ddocdate>=" + DatabaseUtils.sqlEscapeString(docDate + " 00:00:00") + " and ddocdate<=" + DatabaseUtils.sqlEscapeString(docDate + " 23:59:59") + " ";
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributor_distribution) + docDate +
                        getResources().getString(R.string.customerorder_printsummary_sql_distributor_distribution_con), new String[]{distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Түгээлт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";
                            // The formatted amount comes from column 26, the same column that
                            // decides below whether the row is printed.
                            String Resign = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(26)));
                            padding = "";

                            int lengthNumber = cursor.getString(1).length();
                            // Keeps only the last four characters of the bill number, so "AB00123"
                            // prints as "0123". A value shorter than four characters gives a
                            // negative start index, and substring throws
                            // StringIndexOutOfBoundsException.
                            paddedNumber = cursor.getString(1).substring(lengthNumber - 4, lengthNumber);

                            if (commonUtils.ConvertStringToDouble(cursor.getString(26)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                int lengthLine = line.length();
                                int lengthResign = Resign.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign;
                                }
                                line = paddedNumber + " " + line;
                                // Same three payment resources as in the sales layout. Rows with
                                // other values are dropped.
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                            }
                            // A gift row is printed when column 41 is positive. It shows column
                            // 42, but the total adds the gift_amount column, so the printed rows
                            // and the total come from different reads.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(41)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                String Resign3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(42)));
                                int lengthLine = line.length();
                                int lengthResign = Resign3.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign3;
                                }

                                line = paddedNumber + " " + line;
                                giftLines.add(line);
                                totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_amount")));
                            }
                            // Column 20 above zero adds a credit row with that same value.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                String Resign2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(20)));
                                int lengthLine = line.length();
                                int lengthResign = Resign2.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign2;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign2;
                                }
                                line = paddedNumber + " " + line;
                                creditLines.add(line);
                                hongololt += commonUtils.ConvertStringToDouble(cursor.getString(20));
                            }

                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                String Resign3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))));
                                int lengthLine = line.length();
                                int lengthResign = Resign3.length();
                                int totalLength = lengthLine + lengthResign;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - lengthResign;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + Resign3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + Resign3;
                                }

                                line = paddedNumber + " " + line;
                                amountList.add(line);
                                horogdol += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            }

                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double butsaaltuun_1 = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                String butsaaltuunString_1 = String.format("%,.0f", butsaaltuun_1);
                // Right-aligned in a 26-character field after p_app_txt_tugeeltindun.
                int lengthButsaaltuun_1 = 27 - butsaaltuunString_1.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun_1; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString_1;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_tugeeltindun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }

                if (horogdol > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_horogdol)).append("\n");
                    for (int i = 0; i < amountList.size(); i++)
                        outputBuffer.append(amountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", horogdol);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol)).append(tba_space).append("\n\n");
                }

                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-customer orders: column 10 is the amount, column 13 the name and column 18 the
            // payment type. Gifts use columns 21 and 22, credit column 11.
            if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
                copyCount = 1;
                // Unlike the other queries, the day range is passed as two bound strings, start "D
                // 00:00:00" and end "D 23:59:59", followed by distributorCode.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_DistributorTransSalesmanMoveOrder),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The date printed under p_app_txt_hurgetlhiihognoo comes from the first
                        // row only, read from the docdate column.
                        String docdateForHeader = cursor.getString(cursor.getColumnIndex("docdate"));
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag) +
                                new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Захиалга нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurgetlhiihognoo)).append(docdateForHeader).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        // Repeats the row check above, which has already passed at this point.
                        if (cursor.getCount() > 0) {
                            while (!cursor.isAfterLast()) {
                                line = "";
                                String Resign = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                if (cursor.getString(1).length() == 1)
                                    paddedNumber = "000" + cursor.getString(1);
                                if (cursor.getString(1).length() == 2)
                                    paddedNumber = "00" + cursor.getString(1);
                                if (cursor.getString(1).length() == 3)
                                    paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                                if (cursor.getString(1).length() >= 4)
                                    paddedNumber = cursor.getString(1);

                                padding = "";
                                //Хэрэв Захиалга авсан бол
                                if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    int lengthLine = line.length();
                                    int lengthResign = Resign.length();
                                    int totalLength = lengthLine + lengthResign;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - lengthResign;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + Resign;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + Resign;
                                    }

                                    line = paddedNumber + " " + line;
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                        discountList.add(line);
                                        totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                        partialLines.add(line);
                                        totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                        overdueLines.add(line);
                                        totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                }

                                // A gift row is printed when column 21 is positive, but its amount
                                // and the sum use column 22.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(21)) > 0) {
                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    String Resign2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(22)));
                                    int lengthLine = line.length();
                                    int lengthResign = Resign2.length();
                                    int totalLength = lengthLine + lengthResign;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - lengthResign;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + Resign2;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + Resign2;
                                    }

                                    line = paddedNumber + " " + line;
                                    giftLines.add(line);
                                    totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(22));
                                }
                                if (commonUtils.ConvertStringToDouble(cursor.getString(11)) > 0) {

                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    String Resign3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(11)));
                                    int lengthLine = line.length();
                                    int lengthResign = Resign3.length();
                                    int totalLength = lengthLine + lengthResign;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - lengthResign;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + Resign3;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + Resign3;
                                    }

                                    line = paddedNumber + " " + line;
                                    creditLines.add(line);
                                    hongololt += commonUtils.ConvertStringToDouble(cursor.getString(11));
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double zahialgatuun = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                String zahialgatuunS = String.format("%,.0f", zahialgatuun);
                // Right-aligned in a 27-character field after p_app_txt_zahialgadun.
                int lengthZahialga = 28 - zahialgatuunS.length();
                String zahialgas_space = "";
                for (int j = 1; j < lengthZahialga; j++)
                    zahialgas_space += " ";
                zahialgas_space += zahialgatuunS;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_zahialgadun) + zahialgas_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }
        }

        // The printtype 1 branches print one row per product with unit and quantity, then
        // per-product totals, customer names, bill numbers and overall sums.
        if (headerType == 1) {
            // Per-product sales: column 10 is the sold quantity, 20 the gift quantity, 9 the unit,
            // 5 the name, 8 the product code and 24 the barcode. The weight per unit is column 22.
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";

                        if (cursor.getCount() > 0) {
                            // Sold rows and gift rows are numbered separately, each starting at 1.
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            // A line number of three or more digits keeps the previous printed line.
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                    // Column 12 is added to bonusAmount only for rows whose column
                                    // 23 equals text_txt_00001. This layout never prints
                                    // bonusAmount.
                                    if (cursor.getString(23).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));

                                    // Weight of the row: quantity times the per-unit weight in
                                    // column 22 when columns 7 and 8 hold the same code. Otherwise
                                    // the per-unit weight comes from GetCargoWeight with the
                                    // product in column 4 and the unit in column 8. The sum prints
                                    // with the text_kg suffix.
                                    if (cursor.getString(7).equals(cursor.getString(8))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(10)) * commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    } else {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(10)) *
                                                (GetCargoWeight(cursor.getString(4), cursor.getString(8), commonUtils.ConvertStringToDouble(cursor.getString(22))));
                                    }

                                    // A product counts toward the summary only when its code in
                                    // column 8 matches one in billItemLines. A code missing from
                                    // the product-unit list adds nothing. The loop has no break,
                                    // so a code listed twice is added at both positions.
                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(8)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(10));

                                    padding = "";

                                    unitCode = cursor.getString(9);
                                    // Only the first two characters of the unit are used. A unit
                                    // shorter than two characters makes substring throw. The three
                                    // two-letter prefixes listed are shortened to one letter and
                                    // every other unit stays two letters, so unitCode is always
                                    // one or two characters long.
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    String unitName = cursor.getString(5);
                                    // The barcode is appended only when the setting is on and
                                    // column 24 is neither empty nor equal to text_txt_null. A
                                    // NULL column 24 makes isEmpty throw.
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(24).isEmpty() == false &&
                                            cursor.getString(24).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(24).equals("") == false) {
                                        unitName += " " + cursor.getString(24);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    // Product rows are also 42 wide. A name longer than 27
                                    // characters is printed alone and the unit and quantity go on
                                    // the next row. A shorter name shares the row, because the
                                    // 3-character line-number prefix plus 27 characters stays
                                    // within the 30 columns before the unit.
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String baraaQnty = "";
                                    // The fractional part decides the format. (int) truncates
                                    // toward zero, so 2.75 leaves 0.75 and prints "2.75", while
                                    // 3.0 leaves 0 and prints "3". A value like 2.999 has a
                                    // fraction, but "%.2f" rounds it to "3.00".
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(10)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(10)));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                    // Numbers 1 to 9 get two spaces and 10 to 99 get one, so names
                                    // start in column 4.
                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    // For a name that shares the row, one space plus (30 - length)
                                    // spaces bring the row to 31 characters. Unit (3) and quantity
                                    // field (8) then make 42. Example: "1  Milk" (7) gets 24
                                    // spaces, then "u  " and "      12". After a wrapped name the
                                    // quantity row starts with 31 spaces, which keeps the same
                                    // columns.
                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    // The quantity is right-aligned in an 8-character field: "12"
                                    // gets 6 spaces and "12.50" gets 3. A quantity of 8 or more
                                    // characters gets no spaces and pushes the row past 42.
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    // A one-letter unit gets two spaces and a two-letter unit one,
                                    // so the unit column is always 3 wide.
                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                    padding = "";
                                    // The counter only advances for printed rows. Rows without a
                                    // sold quantity keep numbering continuous.
                                    totalLine++;
                                    outputBuffer.append(UnitName).append("\n");
                                    // Kept so that a row numbered 100 or more repeats this text.
                                    lastLine = UnitName;
                                }

                                // A gift quantity adds to the weight and to giftQuantities. Its
                                // row is collected in giftLines and printed after the sales
                                // summary, not here.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                    unitCode = cursor.getString(9);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    if (cursor.getString(7).equals(cursor.getString(8))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(20)) * commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    } else {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(20)) *
                                                (GetCargoWeight(cursor.getString(4), cursor.getString(8), commonUtils.ConvertStringToDouble(cursor.getString(22))));
                                    }

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(8)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(20));

                                    String unitName = cursor.getString(5);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(24).isEmpty() == false &&
                                            cursor.getString(24).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(24).equals("") == false) {
                                        unitName += " " + cursor.getString(24);
                                    }

                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(20)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(20));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(20)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(20)));

                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    // Gift rows have their own counter, but lastLine is shared
                                    // with the sold row above, so a gift numbered 100 or more
                                    // repeats whichever row was built last.
                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                // Builds one summary row from every product with a positive total. The order is
                // the order of the product-unit query, not the order of the printed rows. Totals
                // use "%,.0f", so they get grouping separators, which the per-row quantities above
                // do not.
                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        // The summary unit is taken from the first two characters of the
                        // product-unit name, not from the row's unit column. A name shorter than
                        // two characters makes substring throw.
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        // Entries are separated by a space and each ends with ";". Example: totals
                        // 1,200 and 3.5 with units "u" and "vw" give "1,200 u; 3.50 vw;".
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }

                outputBuffer.append("------------------------------------------").append("\n");
                // Right-aligns the summary in 37 characters after the label. "12 u;" (5) gets 32
                // spaces. A summary of 37 or more characters gets none and runs on past the row
                // width.
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                // The gift section, with its own unit summary, is printed only when at least one
                // row had a gift quantity.
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }

                // A second query supplies one row per bill for names, bill numbers and money
                // totals. The rows above gave only quantities and weight.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        // Reset only when bills exist. Otherwise the field keeps its initial 0.0.
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            // Customer names are kept once each, compared exactly against column
                            // 3. Bill numbers below are added for every row, so a customer with
                            // three bills appears once here and three bill numbers follow.
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(3)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                // A row whose customer code equals text_txt_00001 is listed under
                                // the customerorder_tobaguulah label instead of its own name.
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(3));
                            }

                            // Same four-character padding as the per-customer rows. Here
                            // billNumber starts as the raw value, so an empty value stays empty
                            // instead of taking the previous row's number.
                            String billNumber = c_qry.getString(1);
                            if (c_qry.getString(1).length() == 1)
                                billNumber = "000" + c_qry.getString(1);
                            if (c_qry.getString(1).length() == 2)
                                billNumber = "00" + c_qry.getString(1);
                            if (c_qry.getString(1).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(1);

                            // One entry per query row. Bill numbers are not de-duplicated.
                            billNumbers.add(billNumber);

                            // Only positive values are summed. Zero, negative and unparsable
                            // values leave the totals unchanged.
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(7)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(7));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(5)) > 0)
                                hongololt += commonUtils.ConvertStringToDouble(c_qry.getString(5));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0)
                                horogdol += commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                // All names go on one row, each followed by ";", with the label only before the
                // first. No row breaks are inserted, so a long list runs past 42 characters. An
                // empty list prints just the newline.
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_bcustname) + " " + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_borbillnumber) + " " + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // Each total prints only when above zero and follows its label directly, without
                // right alignment.
                if (totalRes > 0)
                    outputBuffer.append(getResources().getString(R.string.text_print_summary_boldun) + String.format("%,.0f", totalRes)).append("\n");
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                if (changeAmount > 0)
                    outputBuffer.append("Нийт жин: " + (String.format("%,.0f", changeAmount)) + getResources().getString(R.string.text_kg)).append("\n");
                if (hongololt > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung) + String.format("%,.0f", hongololt)).append("\n");
                if (horogdol > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol) + String.format("%,.0f", horogdol)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-product returns: column 10 is the quantity, 9 the unit, 5 the name, 8 the code
            // and 19 the barcode. There are no gift or weight sums.
            if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransDismissOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалтын буцаалт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        int totalLine = 1;
                        String lastLine = "";
                        while (!cursor.isAfterLast()) {
                            if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                for (int i = 0; i < billItemLines.length; i++)
                                    if (billItemLines[i].equals(cursor.getString(8)))
                                        itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(10));

                                padding = "";
                                unitCode = cursor.getString(9);
                                unitCode = unitCode.substring(0, 2);
                                if (unitCode.equals("ши"))
                                    unitCode = "ш";
                                if (unitCode.equals("ха"))
                                    unitCode = "х";
                                if (unitCode.equals("үү"))
                                    unitCode = "ү";
                                String unitName = cursor.getString(5);
                                // Same barcode rule as the sales layout, but with column 19.
                                if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(19).isEmpty() == false &&
                                        cursor.getString(19).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                        cursor.getString(19).equals("") == false) {
                                    unitName += " " + cursor.getString(19);
                                }
                                String UnitName;
                                boolean bused = false;
                                if (unitName.length() > 27) {
                                    bused = false;
                                    UnitName = unitName + "\n";
                                } else {
                                    bused = true;
                                    UnitName = unitName;
                                }
                                String baraaQnty = "";
                                double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(10)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(10));
                                if (dnuQnty > 0.0)
                                    baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(10)));
                                else
                                    baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                String lineNumber = Integer.toString(totalLine);
                                if (lineNumber.length() == 1)
                                    lastLine = lineNumber + "  " + UnitName;
                                if (lineNumber.length() == 2)
                                    lastLine = lineNumber + " " + UnitName;
                                UnitName = lastLine;

                                padding = " ";
                                if (bused) {
                                    for (int i = 0; i < 30 - UnitName.length(); i++)
                                        padding += " ";
                                } else {
                                    for (int i = 0; i < 30; i++)
                                        padding += " ";
                                }
                                String qnty = padding;
                                padding = "";
                                int padLength = 8 - baraaQnty.length();
                                for (int i = 0; i < padLength; i++)
                                    padding += " ";

                                if (unitCode.length() == 1)
                                    UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                if (unitCode.length() == 2)
                                    UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                padding = "";
                                totalLine++;
                                outputBuffer.append(UnitName).append("\n");
                                lastLine = UnitName;
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }
                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");

                // Names come from column 2, bill numbers from column 0 and the amount from column
                // 3.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransDismissOrder1),
                        new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            String billNumber = c_qry.getString(0);
                            if (c_qry.getString(0).length() == 1)
                                billNumber = "000" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 2)
                                billNumber = "00" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(0);

                            billNumbers.add(billNumber);
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_custname) + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_billnumber) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // The return total is printed even when it is zero.
                outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_dun) + String.format("%,.0f", totalRes)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-product distribution: the quantity is read from the column named by
            // appconfig_dqnty. Column 41 holds the gift quantity, 10 the unit, 6 the name, 9 the
            // code, 43 the weight per unit and 45 the barcode.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                copyCount = 1;
                // As in the per-customer distribution, docDate becomes the SQL range fragment and
                // stays that way for the rest of this branch.
                docDate = " ddocdate>=" + DatabaseUtils.sqlEscapeString(docDate + " 00:00:00") + " and ddocdate<=" + DatabaseUtils.sqlEscapeString(docDate + " 23:59:59") + " ";
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution) + docDate +
                        getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution_con), new String[]{distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Түгээлт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        if (cursor.getCount() > 0) {
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) > 0) {
                                    // Column 26 is added to bonusAmount only when column 44 equals
                                    // text_txt_00001. It is printed with categoryName and a
                                    // percentage below.
                                    if (cursor.getString(44).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(26));

                                    // Weight uses column 43 directly when columns 8 and 9 match.
                                    // Otherwise it uses GetCargoWeight with product column 5 and
                                    // unit column 9.
                                    if (cursor.getString(8).equals(cursor.getString(9))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) * commonUtils.ConvertStringToDouble(cursor.getString(43));
                                    } else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                        changeAmount += j_qnty * (GetCargoWeight(cursor.getString(5), cursor.getString(9), commonUtils.ConvertStringToDouble(cursor.getString(43))));
                                    }

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(9)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                    padding = "";
                                    unitCode = cursor.getString(10);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    String unitName = cursor.getString(6);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(45).isEmpty() == false &&
                                            cursor.getString(45).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(45).equals("") == false) {
                                        unitName += " " + cursor.getString(45);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }
                                    String baraaQnty = "";
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) - (int) commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));

                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }
                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                    padding = "";
                                    outputBuffer.append(UnitName).append("\n");
                                    lastLine = UnitName;
                                    totalLine++;
                                }

                                if (commonUtils.ConvertStringToDouble(cursor.getString(41)) > 0) {
                                    unitCode = cursor.getString(10);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    if (cursor.getString(8).equals(cursor.getString(9)))
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(41)) * commonUtils.ConvertStringToDouble(cursor.getString(43));
                                    else
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(41)) * (GetCargoWeight(cursor.getString(5), cursor.getString(9), commonUtils.ConvertStringToDouble(cursor.getString(43))));

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(9)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(41));

                                    String unitName = cursor.getString(6);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(45).isEmpty() == false &&
                                            cursor.getString(45).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(45).equals("") == false) {
                                        unitName += " " + cursor.getString(45);
                                    }
                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(41)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(41));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(41)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(41)));
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }

                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }

                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution1), new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            // Distribution bill numbers are added unpadded, unlike the other
                            // layouts.
                            String billNumber = c_qry.getString(0);
                            billNumbers.add(billNumber);
                            // Column 3 feeds the distribution total, column 6 the gift total and
                            // column 4 credit. Only positive values count.
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(6)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(6));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                hongololt += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0)
                                horogdol += commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append("Түгээлт хийсэн харилцагчдын нэрс:" + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_tygnumbers) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                if (totalRes > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_tugeeltindun) + String.format("%,.0f", totalRes)).append("\n");
                    // Share of the category in the total, in percent with two decimals. It is only
                    // computed inside the totalRes > 0 block. Example: bonusAmount 250,000 and
                    // totalRes 1,000,000 print "25.00%".
                    if (bonusAmount > 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + " " + categoryName + ": " + String.format("%,.0f", bonusAmount) + "; " +
                                getResources().getString(R.string.p_app_txt_huvi) + ": " + String.format("%,.2f", (bonusAmount * 100.0) / totalRes) + "%").append("\n");
                }
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                if (changeAmount > 0)
                    outputBuffer.append("Нийт жин: " + (String.format("%,.0f", changeAmount)) + getResources().getString(R.string.text_kg)).append("\n");
                if (hongololt > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung) + String.format("%,.0f", hongololt)).append("\n");
                if (horogdol > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol) + String.format("%,.0f", horogdol)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Per-product orders: column 9 is the quantity, 8 the unit, 4 the name, 7 the code, 24
            // the weight per unit and 23 the barcode. Gift rows read their own columns by name.
            if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
                copyCount = 1;
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransSalesmanMoveOrder),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The order date in the header comes from column 2 of the first row only.
                        String docDateHederString = cursor.getString(2);
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Захиалга нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurgetlhiihognoo)).append(docDateHederString).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        if (cursor.getCount() > 0) {
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                if (commonUtils.ConvertStringToDouble(cursor.getString(9)) > 0) {
                                    // Column 11 is added to bonusAmount only when column 25 equals
                                    // text_txt_00001.
                                    if (cursor.getString(25).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(11));

                                    if (cursor.getString(6).equals(cursor.getString(7))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(9)) * commonUtils.ConvertStringToDouble(cursor.getString(24));
                                    } else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(9));
                                        changeAmount += (j_qnty) * (GetCargoWeight(cursor.getString(3), cursor.getString(7), commonUtils.ConvertStringToDouble(cursor.getString(24))));
                                    }

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(7)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(9));
                                    padding = "";
                                    unitCode = cursor.getString(8);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    String unitName = cursor.getString(4);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(23).isEmpty() == false &&
                                            cursor.getString(23).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(23).equals("") == false) {
                                        unitName += " " + cursor.getString(23);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        UnitName = unitName;
                                        bused = true;
                                    }
                                    String baraaQnty = "";
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(9)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(9));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(9)));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(9)));
                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }
                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;
                                    padding = "";
                                    totalLine++;
                                    outputBuffer.append(UnitName).append("\n");
                                    lastLine = UnitName;
                                }

                                // The gift block reads gift_qnty, display_unitcode, main_unit,
                                // unit_code, cargo_weight and product_code by name. The product is
                                // still matched on column 7 and the gift quantity taken from
                                // column 22.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty"))) > 0) {
                                    unitCode = cursor.getString(cursor.getColumnIndex("display_unitcode"));
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    if (cursor.getString(cursor.getColumnIndex("main_unit")).equals(cursor.getString(cursor.getColumnIndex("unit_code"))))
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty"))) * commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("cargo_weight")));
                                    else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty")));
                                        changeAmount += (j_qnty) * (GetCargoWeight(cursor.getString(cursor.getColumnIndex("product_code")),
                                                cursor.getString(cursor.getColumnIndex("unit_code")),
                                                commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("cargo_weight")))));
                                    }

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(7)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(22));

                                    String unitName = cursor.getString(4);
                                    // The gift row's barcode comes from column 26, unlike column
                                    // 23 for the sold row.
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(26).isEmpty() == false &&
                                            cursor.getString(26).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(26).equals("") == false) {
                                        unitName += " " + cursor.getString(26);
                                    }

                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(22)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(22)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(22)));

                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }
                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }


                // Names come from column 2, bill numbers from column 0 (padded to four), the total
                // from column 3 and gifts from column 4.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransSalesmanMoveOrder1),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            String billNumber = c_qry.getString(0);
                            if (c_qry.getString(0).length() == 1)
                                billNumber = "000" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 2)
                                billNumber = "00" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(0);
                            billNumbers.add(billNumber);
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_cutsnames) + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurzahnumbsrs) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // The order total is printed even when it is zero.
                outputBuffer.append(getResources().getString(R.string.p_app_txt_zahialgadun) + String.format("%,.0f", totalRes)).append("\n");
                // Same percentage as in the distribution layout: bonusAmount 300,000 of totalRes
                // 1,200,000 prints "25.00%".
                if (bonusAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + categoryName + ": " + String.format("%,.0f", bonusAmount) + "; Хувь: " + String.format("%,.2f", (bonusAmount * 100.0) / totalRes) +
                            "%").append("\n");
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                if (changeAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_niitjin) + " " + String.format("%,.0f", changeAmount) + getResources().getString(R.string.text_kg));
                    double j_percent = commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                            getResources().getString(R.string.text_txt0)));
                    // The weight plan is read from the session and parsed. Only a value above zero
                    // adds the plan and the percentage to the same row, so the divisor is
                    // positive. Example: 1,200 kg against a plan of 1,500 prints "80.00%". The row
                    // ends with the newline appended after this block.
                    if (j_percent > 0.0) {
                        double j_percent_weight = changeAmount / commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                                getResources().getString(R.string.text_txt1))) * 100.0;
                        outputBuffer.append("  " + getResources().getString(R.string.p_app_txt_planjin) + String.format("%,.0f", commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                                getResources().getString(R.string.text_txt0)))) + "; Хувь:" +
                                String.format("%,.2f", j_percent_weight) + "%");
                    }
                    outputBuffer.append("\n");
                }
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }
        }

        // All buttons share the same ClickEvent handling. A failing lookup skips the wiring of
        // every button after it, and the exception is reported as PR13.
        try {
            testButton = (Button) findViewById(R.id.btn_test);
            testButton.setOnClickListener(new ClickEvent());

            connectButton = (Button) findViewById(R.id.btnSearch);
            connectButton.setOnClickListener(new ClickEvent());

            printButton = (Button) findViewById(R.id.btnSend);
            printButton.setOnClickListener(new ClickEvent());

            backButton2 = (Button) findViewById(R.id.btnClose);
            backButton2.setOnClickListener(new ClickEvent());

            contentText = (EditText) findViewById(R.id.txt_content);
            inputMethodManager.hideSoftInputFromWindow(contentText.getWindowToken(), 0);
            // Without a key listener the field cannot be edited. The keyboard is hidden first so
            // it does not open over the summary.
            contentText.setKeyListener(null);
            // Shows the printer setting and copyCount, which every branch here sets to 1.
            contentText.setText("Хэвлэгч: " + changeText + " Хувь:" + Integer.toString(copyCount));

            backButton = (Button) findViewById(R.id.backprintsummary);
            backButton.setOnClickListener(new ClickEvent());

            closeButton = (Button) findViewById(R.id.printsummaryclosebutton);
            closeButton.setOnClickListener(new ClickEvent());

        } catch (Exception e) {
            AppController.getInstance().trackException(e, "PR13");
            Log.e("GPS", e.getMessage());
        }
    }
}
