package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * Day report screen for one salesman. It loads report rows for the date in dateInput, lets the
 * user count cash by denomination, and prints either over a paired Bluetooth printer or through
 * bindService(), depending on a session flag.
 */
public class ReportSalesManDaySelectionActivity extends Activity {
    TextView vatCompanyView;
    String paddingSpaces;
    TextView vatIrgenView;
    String displayName;
    TextView allMoneyVat;
    TextView dFirstQtySummaryView;
    TextView dAchiltSummaryView;
    TextView dAOtherSummaryView;
    TextView dSalesSummaryView;
    TextView dSOtherSummaryView;
    TextView dLastQtySummaryView;
    EditText count20000Input;
    EditText count10000Input;
    EditText count5000Input;
    EditText count1000Input;
    EditText count500Input;
    EditText count100Input;
    EditText count50Input;
    EditText count20Input;
    GetSessionData sessionData;
    EditText count10Input;
    Button searchButton;
    TextView amount20000View;
    TextView amount10000View;
    LinearLayout belenLayout;
    TextView amount5000View;
    LinearLayout dansaarLayout;
    TextView amount1000View;
    LinearLayout daraaLayout;
    TextView amount500View;
    LinearLayout cardLayout;
    CommonUtilities commonUtilities;
    TextView amount100View;
    LinearLayout zeelLayout;
    EditText dateInput;
    TextView amount50View;
    LinearLayout umtoosooLayout;
    TextView amount20View;
    LinearLayout baraaLayout;
    TextView amount10View;
    LinearLayout mainLayout;
    private SimpleDateFormat dateFormatter;
    String userName;
    TextView mdunView;
    LinearLayout baraaZeelLayout;
    String defaultGroupCode;
    TextView zmdunView;
    LinearLayout baraaZeelAltLayout;
    LinearLayout baraaDaraaLayout;
    MyCrypto crypto;
    double firstAmount;
    LinearLayout baraaBelenLayout;
    TextView allBorluulaltSummaryView;
    double fourthEmptyRows;
    LinearLayout contentLayout;
    TextView borluulaltSummaryView;
    double otherInAmount;
    LinearLayout dismissAmountLayout;
    TextView daraaSummaryView;
    double fourthTotal;
    LinearLayout giftAmountLayout;
    TextView dansaarSummaryView;
    double fifthTotal;
    LinearLayout fifthFillLayout;
    TextView cardSummaryView;
    double lastAmount;
    LinearLayout sixthFillLayout;
    TextView zeelSummaryView;
    LinearLayout belenVatLayout;
    TextView allMoneyView;
    LinearLayout dansaarVatLayout;
    TextView borluulaltView;
    LinearLayout daraaVatLayout;
    TextView umtootsooView;
    LinearLayout cardVatLayout;
    TextView zeelSummaryBaraaView;
    LinearLayout vatZeeleerLayout;
    TextView dansaarSummaryBaraaView;
    LinearLayout belenNoVatLayout;
    private SessionManager session;
    TextView cardSummaryBaraaView;
    LinearLayout dansaarNoVatLayout;
    TextView daraaSummaryBaraaView;
    LinearLayout daraaNoVatLayout;
    TextView borluulaltSummaryBaraaView;
    LinearLayout cardNoVatLayout;
    TextView allBorluulaltSummaryBaraaView;
    LinearLayout noVatZeeleerLayout;
    TextView allDismissAmount;
    String branchName;
    TextView allGiftAmount;
    String posLabel;
    TextView salesmanStatus;
    String dateWarning;
    /**
     * Matched case-insensitively against the saved printer name to choose the code table sent
     * before printing.
     */
    String printerKeyword = "RPP";
    boolean dataLoaded = false;
    /**
     * Indexes 0 to 8 hold the cash totals for 20000, 10000, 5000, 1000, 500, 100, 50, 20 and 10,
     * in that order. Each slot is rewritten by the watcher for its input.
     */
    float[] denominationAmounts = new float[10];
    ArrayList belenRows = new ArrayList<>();
    ArrayList dansaarRows = new ArrayList<>();
    ArrayList daraaRows = new ArrayList<>();
    ArrayList cardRows = new ArrayList<>();
    ArrayList zeelRows = new ArrayList<>();
    ArrayList umtoosooRows = new ArrayList<>();
    ArrayList baraaRows = new ArrayList<>();
    ArrayList baraaZeelRows = new ArrayList<>();
    ArrayList baraaZeelAltRows = new ArrayList<>();
    ArrayList baraaDaraaRows = new ArrayList<>();
    ArrayList baraaBelenRows = new ArrayList<>();
    ArrayList baraaDansaarRows = new ArrayList<>();
    ArrayList dismissAmountRows = new ArrayList<>();
    ArrayList giftAmountRows = new ArrayList<>();
    ArrayList baraaDismissRows = new ArrayList<>();
    ArrayList baraaGiftRows = new ArrayList<>();
    ArrayList belenVatRows = new ArrayList<>();
    ArrayList dansaarVatRows = new ArrayList<>();
    ArrayList daraaVatRows = new ArrayList<>();
    ArrayList cardVatRows = new ArrayList<>();
    ArrayList zeelVatRows = new ArrayList<>();
    ArrayList belenNoVatRows = new ArrayList<>();
    ArrayList dansaarNoVatRows = new ArrayList<>();
    ArrayList daraaNoVatRows = new ArrayList<>();
    ArrayList cardNoVatRows = new ArrayList<>();
    ArrayList zeelNoVatRows = new ArrayList<>();
    BluetoothService bluetoothService = null;
    BluetoothDevice printerDevice = null;
    /**
     * Starts at 0, so the first search click always passes the 2000 ms gate unless it comes within
     * two seconds of device boot.
     */
    private long lastClickTime = 0;
    double totalCashSales = 0;
    double totalCashSalesAmount = 0;
    double totalVatSales = 0;
    String selectedDate = "";
    /**
     * printerAvailable reports what onCreate found. printerConnected is the flag the print button
     * checks before it writes anything on the Bluetooth path.
     */
    boolean printerAvailable = true;
    boolean printerConnected = false;

    /**
     * Setup order matters: the default locale is set first so the later String.format and
     * toLowerCase calls use it. The session is read before dateInput is overwritten, and the
     * printer is resolved before the print button handler can run.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The default SimpleDateFormat below and every "%,.0f" amount are formatted with this
        // locale.
        Locale.setDefault(
                new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_report_sales_man_day_selection);
        session = SessionManager.getInstance(ReportSalesManDaySelectionActivity.this,
                getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();
        crypto = new MyCrypto(this);

        printerAvailable = true;
        printerConnected = false;

        // Runs only on API levels above 34. The cast assumes relativeLayout1 sits in a
        // LinearLayout; any other parent throws ClassCastException.
        if (Build.VERSION.SDK_INT > 34) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            // Converts 35dp to pixels for this screen. For example, at density 2.0 the top margin
            // becomes 70px.
            int marginTopInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
            layoutParams.topMargin = marginTopInPx;
            relativeLayout.setLayoutParams(layoutParams);
        }

        sessionData = new GetSessionData();
        dateInput = findViewById(R.id.repdaydate1);
        AppController.getInstance().trackScreenView("DayReport");

        userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        defaultGroupCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        MainActivity.curopenactivity = this;
        branchName = session.getString(getResources().getString(R.string.loginPrefs_companyname), "");
        displayName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        int posLength =
                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").length();
        posLabel = "POS #: " + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),
                "");
        paddingSpaces = "";
        for (int i = 0; i < 14; i++) {
            paddingSpaces += " ";
        }

        final Date today = new Date();
        // No locale is given, so this uses the default set at the top of onCreate.
        final SimpleDateFormat dateFormatadd = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = dateFormatadd.format(today);
        // dateWarning is built from the text the field holds before the setText(todayStr) below.
        // The first line is added only when that text is not today's date. Moving setText above
        // this block would make the warning always show today.
        dateWarning = "";
        if (!todayStr.equals(dateInput.getText().toString())) {
            dateWarning = getResources().getString(R.string.p_app_txt_barimtognoo) + dateInput.getText().toString() +
                    '\n';
        }
        dateWarning += getResources().getString(R.string.p_app_txt_ognoo) + dateInput.getText().toString();
        dateInput.setText(todayStr);

        firstAmount = 0;
        fourthEmptyRows = 0;
        otherInAmount = 0;
        fourthTotal = 0;
        fifthTotal = 0;
        lastAmount = 0;
        // Fixed to Locale.US so the date text keeps ASCII digits whatever the default locale is.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // TYPE_NULL keeps the soft keyboard from opening. The field's text is set from code.
        dateInput.setInputType(InputType.TYPE_NULL);
        dataLoaded = false;

        belenLayout = findViewById(R.id.rootbelenLayout);
        dansaarLayout = findViewById(R.id.rootdansaarLayout);
        daraaLayout = findViewById(R.id.rootdaraaLayout);
        cardLayout = findViewById(R.id.rootcardLayout);
        zeelLayout = findViewById(R.id.rootzeelLayout);
        umtoosooLayout = findViewById(R.id.rootumtoosooLayout);
        baraaLayout = findViewById(R.id.rootbaraaLayout);
        mainLayout = findViewById(R.id.mainlayoutreport);
        baraaZeelLayout = findViewById(R.id.rootbaraazeelLayout);
        baraaZeelAltLayout = findViewById(R.id.rootbaraazeelLayout);
        baraaDaraaLayout = findViewById(R.id.rootbaraadaraaLayout);
        baraaBelenLayout = findViewById(R.id.rootbaraabelenLayout);
        contentLayout = findViewById(R.id.rootbaraadansaarLayout);
        dismissAmountLayout = findViewById(R.id.rootdismissamounttLayout);
        giftAmountLayout = findViewById(R.id.rootgiftamountLayout);
        fifthFillLayout = findViewById(R.id.rootbaraadismissLayout);
        sixthFillLayout = findViewById(R.id.rootbaraagiftLayout);
        belenVatLayout = findViewById(R.id.rootbaraabelenLayoutvat);
        dansaarVatLayout = findViewById(R.id.rootbaraadansaarLayoutvat);
        daraaVatLayout = findViewById(R.id.rootbaraadaraaLayoutvat);
        cardVatLayout = findViewById(R.id.rootbaraacardLayoutvat);
        vatZeeleerLayout = findViewById(R.id.rootbaraazeelLayoutvat);
        belenNoVatLayout = findViewById(R.id.rootbaraabelenLayoutnovat);
        dansaarNoVatLayout = findViewById(R.id.rootbaraadansaarLayoutnovat);
        daraaNoVatLayout = findViewById(R.id.rootbaraadaraaLayoutnovat);
        cardNoVatLayout = findViewById(R.id.rootbaraacardLayoutnovat);
        noVatZeeleerLayout = findViewById(R.id.rootbaraazeelLayoutnovat);

        // The report stays hidden until data is loaded. Refresh hides it again before reloading.
        mainLayout.setVisibility(LinearLayout.GONE);
        setDateTimeField();
        Button refreshButton = (Button) findViewById(R.id.reportrefresh);
        Button printButton = (Button) findViewById(R.id.reportprint);
        searchButton = findViewById(R.id.btnSearch);

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Prevent multiple clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
                // lastClickTime is stamped only when a click passes the gate. Taps inside the
                // window are dropped and do not extend it. elapsedRealtime is not affected by
                // wall-clock changes.
                lastClickTime = SystemClock.elapsedRealtime();

                // Request code 1 keeps this result apart from the Bluetooth enable request, which
                // uses code 2.
                Intent serverIntent = new Intent(ReportSalesManDaySelectionActivity.this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
            }
        });

        // A missing flag defaults to "NO", which selects the direct Bluetooth printer path. Any
        // other value uses bindService() instead.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals(
                "NO")) {
            try {
                // getDefaultAdapter() returns null on hardware without Bluetooth. The isEnabled()
                // call then throws and is caught as RD23.
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                // The enable request does not block. Bonded devices are read right away, before
                // the user has answered.
                if (!btAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 2);
                }

                // If the saved MAC is empty, every bonded device is assigned in turn, so
                // printerDevice ends as the last one iterated. If a MAC is saved, the loop stops
                // at the first address match. With no match, printerDevice stays null.
                Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd)
                                , "").equals("")) {
                            printerDevice = device;
                        } else {
                            if (session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_printermacadd), "").equals(
                                    device.getAddress())) {
                                printerDevice = device;
                                break;
                            }
                        }
                    }
                }
            } catch (NullPointerException e1) {
                // The two tags, RD23 and RD24, tell a null-pointer failure apart from any other
                // failure in the lookup. Either way, setup goes on to create the BluetoothService.
                AppController.getInstance().trackException(e1, "RD23");
                e1.printStackTrace();
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD24");
                e.printStackTrace();
            }

            // Created even when the lookup above failed. The checks below then decide whether a
            // connection is tried.
            bluetoothService = new BluetoothService(this, mHandler);

            // This check and the isBTopen check can both fail, which shows the same toast twice.
            if (bluetoothService.isAvailable() == false) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.p_app_txt_noconnectionprinter),
                        Toast.LENGTH_LONG).show();
                printerAvailable = false;
            }

            if (bluetoothService.isBTopen() == false) {
                printerAvailable = false;
                Toast.makeText(
                        this,
                        getResources().getString(R.string.p_app_txt_noconnectionprinter),
                        Toast.LENGTH_LONG).show();
            } else {
                // A connection is attempted only when Bluetooth is open and a paired device was
                // chosen. Otherwise printing is not set up here.
                if (printerDevice != null) {
                    String mac = printerDevice.getAddress();
                    // The device is looked up again by MAC through the service, so connect()
                    // receives the service's own device object.
                    printerDevice = bluetoothService.getDevByMac(mac);
                    bluetoothService.connect(printerDevice);
                    printButton.setEnabled(true);
                    printerAvailable = true;
                } else {
                    printerAvailable = false;
                    Toast.makeText(this,
                            getResources().getString(R.string.p_app_txt_noconnectionprinter), Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            // This path skips all Bluetooth setup. The print button calls PrintReport() directly
            // for it.
            bindService();
        }

        allBorluulaltSummaryView = (TextView) findViewById(R.id.allborluulaltsummary);
        borluulaltSummaryView = (TextView) findViewById(R.id.borluulaltsummary);
        dansaarSummaryView = (TextView) findViewById(R.id.dansaarsummary);
        daraaSummaryView = (TextView) findViewById(R.id.daraasummary);
        cardSummaryView = (TextView) findViewById(R.id.cardsummary);
        zeelSummaryView = (TextView) findViewById(R.id.zeelsummary);
        allMoneyView = (TextView) findViewById(R.id.allmoney);
        borluulaltView = (TextView) findViewById(R.id.borluulalt);
        umtootsooView = (TextView) findViewById(R.id.umtootsoo);
        allBorluulaltSummaryBaraaView = (TextView) findViewById(R.id.allborluulaltsummarybaraa);
        borluulaltSummaryBaraaView = (TextView) findViewById(R.id.borluulaltsummarybaraa);
        daraaSummaryBaraaView = (TextView) findViewById(R.id.daraasummarybaraa);
        cardSummaryBaraaView = (TextView) findViewById(R.id.cardsummarybaraa);
        zeelSummaryBaraaView = (TextView) findViewById(R.id.zeelsummarybaraa);
        dansaarSummaryBaraaView = (TextView) findViewById(R.id.dansaarsummarybaraa);
        allGiftAmount = (TextView) findViewById(R.id.allgiftamount);
        allDismissAmount = (TextView) findViewById(R.id.alldismissamount);
        salesmanStatus = (TextView) findViewById(R.id.salesmanstatus);
        vatCompanyView = (TextView) findViewById(R.id.vatcampany);
        vatIrgenView = (TextView) findViewById(R.id.vatirgen);
        allMoneyVat = (TextView) findViewById(R.id.allmoneyvat);
        dFirstQtySummaryView = (TextView) findViewById(R.id.dfistqntysummary);
        dAchiltSummaryView = (TextView) findViewById(R.id.dachiltsummary);
        dAOtherSummaryView = (TextView) findViewById(R.id.daothersummary);
        dSalesSummaryView = (TextView) findViewById(R.id.dsalessummary);
        dSOtherSummaryView = (TextView) findViewById(R.id.dsothersummary);
        dLastQtySummaryView = (TextView) findViewById(R.id.dlastqntysummary);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date is lowercased with the default locale and passed to setData. selectedDate
                // keeps the raw text as typed.
                String date = dateInput.getText().toString().toLowerCase(Locale.getDefault());
                selectedDate = dateInput.getText().toString();
                totalCashSales = 0;
                totalCashSalesAmount = 0;
                totalVatSales = 0;
                // Every list, total, layout and summary view is reset before setData. Without
                // this, a second refresh would add rows and amounts on top of the previous date's.
                belenRows.clear();
                dansaarRows.clear();
                daraaRows.clear();
                cardRows.clear();
                zeelRows.clear();
                umtoosooRows.clear();
                baraaRows.clear();
                baraaZeelRows.clear();
                baraaZeelAltRows.clear();
                baraaDaraaRows.clear();
                baraaBelenRows.clear();
                baraaDansaarRows.clear();
                dismissAmountRows.clear();
                giftAmountRows.clear();
                baraaDismissRows.clear();
                baraaGiftRows.clear();
                belenVatRows.clear();
                dansaarVatRows.clear();
                daraaVatRows.clear();
                cardVatRows.clear();
                zeelVatRows.clear();
                belenNoVatRows.clear();
                dansaarNoVatRows.clear();
                daraaNoVatRows.clear();
                cardNoVatRows.clear();
                zeelNoVatRows.clear();
                firstAmount = 0;
                fourthEmptyRows = 0;
                otherInAmount = 0;
                fourthTotal = 0;
                fifthTotal = 0;
                lastAmount = 0;
                belenLayout.removeAllViews();
                dansaarLayout.removeAllViews();
                daraaLayout.removeAllViews();
                cardLayout.removeAllViews();
                zeelLayout.removeAllViews();
                umtoosooLayout.removeAllViews();
                baraaLayout.removeAllViews();
                baraaZeelLayout.removeAllViews();
                baraaZeelAltLayout.removeAllViews();
                baraaDaraaLayout.removeAllViews();
                baraaBelenLayout.removeAllViews();
                contentLayout.removeAllViews();
                dismissAmountLayout.removeAllViews();
                giftAmountLayout.removeAllViews();
                fifthFillLayout.removeAllViews();
                sixthFillLayout.removeAllViews();
                belenVatLayout.removeAllViews();
                dansaarVatLayout.removeAllViews();
                daraaVatLayout.removeAllViews();
                cardVatLayout.removeAllViews();
                vatZeeleerLayout.removeAllViews();
                belenNoVatLayout.removeAllViews();
                dansaarNoVatLayout.removeAllViews();
                daraaNoVatLayout.removeAllViews();
                cardNoVatLayout.removeAllViews();
                noVatZeeleerLayout.removeAllViews();
                allBorluulaltSummaryView.setText("0");
                borluulaltSummaryView.setText("0");
                daraaSummaryView.setText("0");
                cardSummaryView.setText("0");
                zeelSummaryView.setText("0");
                allMoneyView.setText("0");
                borluulaltView.setText("0");
                umtootsooView.setText("0");
                allBorluulaltSummaryBaraaView.setText("0");
                borluulaltSummaryBaraaView.setText("0");
                dansaarSummaryBaraaView.setText("0");
                daraaSummaryBaraaView.setText("0");
                cardSummaryBaraaView.setText("0");
                zeelSummaryBaraaView.setText("0");
                allGiftAmount.setText("0");
                allDismissAmount.setText("0");
                salesmanStatus.setText("0");
                vatCompanyView.setText("0");
                vatIrgenView.setText("0");
                allMoneyVat.setText("0");
                dFirstQtySummaryView.setText("0");
                dAchiltSummaryView.setText("0");
                dAOtherSummaryView.setText("0");
                dSalesSummaryView.setText("0");
                dSOtherSummaryView.setText("0");
                dLastQtySummaryView.setText("0");
                mainLayout.setVisibility(LinearLayout.GONE);
                // setData runs last, after the screen has been cleared and mainLayout hidden.
                setData(date);
            }
        });

        // On the Bluetooth path, printing needs both a connection and loaded data, and setup bytes
        // are sent first. On the other path, PrintReport() runs with neither check.
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO")
                        .equals("NO")) {
                    // Checked before dataLoaded, so an unconnected printer shows the connection
                    // toast even when no report is loaded.
                    if (!printerConnected) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.p_app_txt_noconnectionprinter),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (dataLoaded) {
                        // Printer setup commands, then the code page chosen by printer model
                        byte[] command = {27, 77, 2};
                        // The same 3-byte array is reused. Every write sends all three bytes, so
                        // each command must set every byte it depends on before its write.
                        bluetoothService.write(command);
                        // Only the first two bytes change here, so this write still carries 2 in
                        // the third byte from the previous command.
                        command[0] = 28;
                        command[1] = 46;
                        bluetoothService.write(command);
                        command[0] = 27;
                        command[1] = 82;
                        command[2] = 0;
                        bluetoothService.write(command);
                        // The third byte is the code table number: 17 by default, or 7 when the
                        // saved printer name matches one of the listed names.
                        command[0] = 27;
                        command[1] = 116;
                        command[2] = 17;
                        // The saved name is lowercased before matching. A missing name ("")
                        // matches none of the listed names, so table 17 is kept.
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
                                .toLowerCase().contains(printerKeyword.toLowerCase())
                                || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
                                .toLowerCase().contains("RPP02N")
                                || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
                                .toLowerCase().contains("mobile printer 3624")) {
                            command[0] = 27;
                            command[1] = 116;
                            command[2] = 7;
                        }
                        bluetoothService.write(command);
                        command[0] = 29;
                        command[1] = 33;
                        command[2] = 0;
                        bluetoothService.write(command);
                        command[0] = 27;
                        command[1] = 33;
                        command[2] = 1;
                        bluetoothService.write(command);
                        // All setup writes are queued before the report body so they apply to it.
                        PrintReport();
                        return;
                    }
                    // Shown when the printer is connected but no report has been loaded yet.
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.txt_fistrefresh), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    return;
                }
                PrintReport();
            }
        });

        dateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        Button itemSetupButton = (Button) findViewById(R.id.itemsetupbutton);
        ((Button) findViewById(R.id.mainsettingsclosebutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        itemSetupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        count20000Input = (EditText) findViewById(R.id.val20000);
        count10000Input = (EditText) findViewById(R.id.val10000);
        count5000Input = (EditText) findViewById(R.id.val5000);
        count1000Input = (EditText) findViewById(R.id.val1000);
        count500Input = (EditText) findViewById(R.id.val500);
        count100Input = (EditText) findViewById(R.id.val100);
        count50Input = (EditText) findViewById(R.id.val50);
        count20Input = (EditText) findViewById(R.id.val20);
        count10Input = (EditText) findViewById(R.id.val10);
        amount20000View = (TextView) findViewById(R.id.mval20000);
        amount10000View = (TextView) findViewById(R.id.mval10000);
        amount5000View = (TextView) findViewById(R.id.mval5000);
        amount1000View = (TextView) findViewById(R.id.mval1000);
        amount500View = (TextView) findViewById(R.id.mval500);
        amount100View = (TextView) findViewById(R.id.mval100);
        amount50View = (TextView) findViewById(R.id.mval50);
        amount20View = (TextView) findViewById(R.id.mval20);
        amount10View = (TextView) findViewById(R.id.mval10);
        mdunView = (TextView) findViewById(R.id.mdun);
        zmdunView = (TextView) findViewById(R.id.zmdun);

        // These watchers are registered before the amount watchers below, so each edit reaches
        // them first. TextView calls its watchers in the order they were added.
        count20000Input.addTextChangedListener(new NumberTextWatcher(count20000Input));
        count10000Input.addTextChangedListener(new NumberTextWatcher(count10000Input));
        count5000Input.addTextChangedListener(new NumberTextWatcher(count5000Input));
        count1000Input.addTextChangedListener(new NumberTextWatcher(count1000Input));
        count500Input.addTextChangedListener(new NumberTextWatcher(count500Input));
        count100Input.addTextChangedListener(new NumberTextWatcher(count100Input));
        count50Input.addTextChangedListener(new NumberTextWatcher(count50Input));
        count20Input.addTextChangedListener(new NumberTextWatcher(count20Input));
        count10Input.addTextChangedListener(new NumberTextWatcher(count10Input));

        for (int i = 0; i < denominationAmounts.length; i++) {
            denominationAmounts[0] = 0.0F;
        }
        // Computes the summary once before any count is entered, using the initial array values.
        SetMoneySummary();

        // Each denomination has the same watcher, differing only in its multiplier and its array
        // slot: 20000 to slot 0, down to 10 to slot 8.
        count20000Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Commas are stripped, so grouped input such as "1,250" parses as 1250.
                String value = count20000Input.getText().toString().trim().replace(",", "");
                // An empty field shows "= " and zeroes its slot. It does not keep the previous
                // amount.
                if (value.equals("")) {
                    amount20000View.setText("= ");
                    denominationAmounts[0] = 0.0F;
                } else {
                    // The count times the note value gives the slot amount. For example, 3 notes
                    // of 20000 give 60000. The product is a float, so totals above 16,777,216 may
                    // not be held exactly.
                    float amount = commonUtilities.ConvertStringToFloat(value) * 20000.0F;
                    // Rounded to a whole number with locale grouping, so 60000 shows as "=
                    // 60,000".
                    amount20000View.setText("= " + String.format("%,.0f", amount));
                    denominationAmounts[0] = amount;
                }
                // Called after every change, including clearing a field, so the summary always
                // reflects all nine slots.
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count10000Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count10000Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount10000View.setText("= ");
                    denominationAmounts[1] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 10000.0F;
                    denominationAmounts[1] = amount;
                    amount10000View.setText("= " + String.format("%,.0f", amount));
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count5000Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count5000Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount5000View.setText("= ");
                    denominationAmounts[2] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 5000.0F;
                    denominationAmounts[2] = amount;
                    amount5000View.setText("= " + String.format("%,.0f", amount));
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count1000Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count1000Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    denominationAmounts[3] = 0.0F;
                    amount1000View.setText("= ");
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 1000.0F;
                    denominationAmounts[3] = amount;
                    amount1000View.setText("= " + String.format("%,.0f", amount));
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count500Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count500Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount500View.setText("= ");
                    denominationAmounts[4] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 500.0F;
                    denominationAmounts[4] = amount;
                    amount500View.setText("= " + String.format("%,.0f", amount));
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count100Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count100Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount100View.setText("= ");
                    denominationAmounts[5] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 100.0F;
                    denominationAmounts[5] = amount;
                    amount100View.setText("= " + String.format("%,.0f", amount));
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count50Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count50Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount50View.setText("= ");
                    denominationAmounts[6] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 50.0F;
                    amount50View.setText("= " + String.format("%,.0f", amount));
                    denominationAmounts[6] = amount;
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count20Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count20Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount20View.setText("= ");
                    denominationAmounts[7] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 20.0F;
                    amount20View.setText("= " + String.format("%,.0f", amount));
                    denominationAmounts[7] = amount;
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        count10Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = count10Input.getText().toString().trim().replace(",", "");
                if (value.equals("")) {
                    amount10View.setText("= ");
                    denominationAmounts[8] = 0.0F;
                } else {
                    float amount = commonUtilities.ConvertStringToFloat(value) * 10.0F;
                    amount10View.setText("= " + String.format("%,.0f", amount));
                    denominationAmounts[8] = amount;
                }
                SetMoneySummary();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }
}
