/*
 * Builds a plain-text receipt for one document from the local SQLite database and sends it to a
 * Bluetooth receipt printer, either through the BxlService library or through a raw RFCOMM socket
 * to a paired device. onCreate reads the session settings and intent extras, picks the printer
 * path from the stored printer preference and connects. It then fills stringBuffer from one of
 * four query layouts chosen by the action type, joining the header, item block and phone footer.
 * The print button later sends that finished buffer num times by the same path, so a connect must
 * succeed first. Customer and goods names and phone numbers pass through toLatin before they enter
 * the receipt, and a screen wake lock is held from onCreate until onDestroy.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bixolon.android.library.BxlService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * Every field below is shared between onCreate, the two button handlers and the lifecycle
 * callbacks, so the receipt built once in onCreate is what each later print sends.
 */
public class PrintActivity extends Activity {

    private static final String TAG = "BXL";
    EditText mEdit;
    /**
     * Receipt text sent to the printer; at the end of onCreate it holds the header, then the item
     * block, then the phone footer, in that order.
     */
    StringBuilder stringBuffer;
    /**
     * Item lines plus the total block for the three item-list action types, appended onto
     * stringBuffer only at the end of onCreate.
     */
    StringBuilder newStringBuffer;
    StringBuilder customerBuffer;
    StringBuilder headerName;
    /**
     * Phone footer for the item-list action types; the hand-in type writes its phone line straight
     * into stringBuffer instead.
     */
    StringBuilder stringPhone;
    /**
     * Cursor over the current query; each action-type branch closes it after reading.
     */
    Cursor c;
    /**
     * Paired printer found by connectToPrinterMiniTerminal; PrintingData needs it set before it
     * can open a socket.
     */
    BluetoothDevice mDevice;
    CommonUtilities common;
    SessionManager session;
    PowerManager.WakeLock mWakeLock;
    private PowerManager pm;
    InputMethodManager mgr;
    BluetoothAdapter mBluetoothAdapter;
    int push = 1;
    /**
     * Number of copies to print; starts at 1 and is replaced by the session setting for whichever
     * action type matches.
     */
    int num = 1;
    Thread thread;
    /**
     * A new instance is made on every connectToPrinter call; on the raw socket path it is never
     * created.
     */
    private BxlService mBxlService = null;
    /**
     * Step added to y for each receipt line: five steps for the header and two for the total
     * block.
     */
    int lNo = 10;
    /**
     * Last result code from BxlService; the code treats 0 as success and shows any other value to
     * the user as an error number.
     */
    int status, y = 0;
    String prefPrinter;
    String placeholder;
    boolean isEmpty = false;

    String loginPrefsName, loginPrefsWorkphone, loginPrefsCompanyName, loginPrefsPhone, loginPrefsTreasurerCode;
    /**
     * Column positions in rows of the sales and dismiss queries; INDEX_TOTALAMOUNT feeds the
     * middle figure on each item line, and INDEX_AMOUNT the right-hand figure that is also summed.
     * The move-order query uses its own literal positions.
     */
    int INDEX_AMOUNT = 9;
    int INDEX_TOTALAMOUNT = 8;
    int INDEX_QUANTITY = 7;
    int INDEX_GOODNAME = 6;
    int INDEX_FLAGACTIVE = 10;
    /**
     * Interrupts the given thread if there is one; synchronized so calls from different threads do
     * not interleave.
     */
    private synchronized void stopThread(Thread theThread) {
        if (theThread != null) {
            theThread.interrupt();
        }
    }
    /**
     * Casts each UTF-16 char to a byte, keeping only its low 8 bits: 'A' (65) stays 65, while a
     * char above 255 loses its high byte.
     */
    public static byte[] stringToBytesASCII(String str) {
        byte[] b = new byte[str.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) str.charAt(i);
        }
        return b;
    }
    /**
     * Logs every byte of data on its own line under TAG, prefixed with functionName and the byte
     * index.
     */
    public void PrintOutput(String functionName, byte[] data)
    {
        for(int i=0; i< data.length; i++)
            Log.i(TAG, functionName + "Data["+i+"]="+data[i]);
    }

    /**
     * Socket for the copy currently being sent on the raw path; PrintingData replaces it on every
     * copy.
     */
    BluetoothSocket btSocket;
    /**
     * Printer type read once in onCreate; a value equal to the text_printernameb resource selects
     * the BxlService path everywhere, and any other value selects the raw socket path.
     */
    String printerPreference;
    Button btnPrint, btnConnect;
    TextView textContent;

    /**
     * Sends the finished receipt through BxlService; connectToPrinter must have created
     * mBxlService first. Each step runs only while the previous status is 0, and the final status
     * decides the message shown.
     */
    public void PrintPage(){
        logMemory("PrintText_Start");
        textContent.setText("");
        textContent.setText("Хэвлэж байна...\n");
        // A non-zero status here skips all copies and the line feed and goes straight to the error
        // message.
        status = mBxlService.GetStatus();
        if(status == 0) {

            mBxlService.SetCharacterSet(1251);

            // Prints num copies, stopping at the first copy whose result is not 0.
            for (int i = 0; i < num; i++) {
                    status = mBxlService.PrintText(stringBuffer.toString(),0,0,0);
                    logMemory("PrintText_Loop");
                if (status != 0)
                    break;
            }
        }

        // The five line feeds after the last copy are sent only if every copy succeeded.
        if(status == 0) {
                status = mBxlService.LineFeed(5);
        }
        // Status is read again so the message reflects the printer after printing, not just the
        // last call's result.
        status = mBxlService.GetStatus();
        if (status == 0) {
            textContent.setText(getResources().getString(R.string.text_print_done)+"\n\n");
        } else {
            textContent.setText("Ажилтгүй боллоо.\n\n");
            // Appends "ERROR [n]" after the message; the string is ASCII, so its byte length
            // equals its char length and subSequence keeps it whole.
            String number = new String();
                 number = "ERROR ["+status+"]";
                 textContent.append(number.subSequence(0, number.getBytes().length));
        }
        logMemory("PrintText_End");
    }


    /**
     * Sends the receipt over a raw Bluetooth socket to mDevice, which connectToPrinterMiniTerminal
     * must have set. Each copy opens, writes and closes its own connection, so num = 2 means two
     * full connect cycles.
     */
    public void PrintingData() {


        // Standard serial port profile UUID, which the printer must offer as an RFCOMM service.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        textContent.setText("");
        textContent.setText("Хэвлэж байна...\n");
        for (int i = 0; i < num; i++) {

            try {
                                btSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
                                // Discovery is cancelled before connect because an ongoing
                                // discovery slows or disrupts a Bluetooth connection.
                                mBluetoothAdapter.cancelDiscovery();
                                btSocket.connect();

                                OutputStream os = btSocket.getOutputStream();
                                InputStream is = btSocket.getInputStream();


                                Toast.makeText(getApplicationContext(), "Хэвлэж байна...",
                                        Toast.LENGTH_LONG).show();

                                // The receipt goes out as UTF-8 bytes; names were already
                                // transliterated, so most receipt text is ASCII.
                                os.write(stringBuffer.toString().getBytes("UTF-8"));

                            textContent.setText("Хэвлэж дууссан\n\n");
                            Toast.makeText(getApplicationContext(), "Хэвлэж дууссан !",
                                    Toast.LENGTH_LONG).show();

                                // Closing both streams and the socket after each copy leaves
                                // nothing open between copies.
                                os.close();
                                is.close();
                                btSocket.close();

            } catch (IOException e) {
                // A failure on one copy is logged and its socket closed, and the loop goes on to
                // the next copy.
                e.printStackTrace();
                try {
                    if (btSocket != null) btSocket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Logs heap use before and after asking for finalization and garbage collection, tagged with
     * Title.
     */
    void logMemory(String Title)
    {
        long freeSize = Runtime.getRuntime().freeMemory();
        long totalSize = Runtime.getRuntime().maxMemory();
        long usedSize = Runtime.getRuntime().totalMemory();

        // Percentage is (totalMemory - freeMemory) * 100 / totalMemory in integer math; for
        // example, 64 MB total with 16 MB free logs 75%.
        Log.i(TAG, Title+"Before Memory" +
                "percentage"+((usedSize-freeSize)*100/usedSize)+"%"+
                " VmtotalMemory["+usedSize+"]" +
                " VmfreeMemory["+freeSize+"]" +
                " VmmaxMemory["+totalSize+"]" +
                " ");

        // Finalization runs before the collection so that objects freed by finalizers can be
        // reclaimed in the same pass.
        System.runFinalization();
        System.gc();

        freeSize = Runtime.getRuntime().freeMemory();
        totalSize = Runtime.getRuntime().maxMemory();
        usedSize = Runtime.getRuntime().totalMemory();

        Log.i(TAG, Title+"_After Memory" +
                "percentage"+((usedSize-freeSize)*100/usedSize)+"%"+
                " VmtotalMemory["+usedSize+"]" +
                " VmfreeMemory["+freeSize+"]" +
                " VmmaxMemory["+totalSize+"]" +
                " ");
    }

    /**
     * Connects through BxlService and shows either the print button (on success) or the connect
     * button (on failure), so the user can print only after a successful connect.
     */
    public void connectToPrinter() {
        logMemory("Connect_Start");

        // A fresh service object per attempt means a retry from the connect button starts without
        // any earlier state.
        mBxlService = new BxlService();
        textContent.setText("");
        textContent.setText("Холбогдож байна...\n");
        // Connect returns 0 on success; status is then set to 0 so PrintPage starts from a success
        // state.
        if (mBxlService.Connect() == 0) {
            textContent.setText("Принтер холбогдсон байна.\n");
            status = 0;

            btnPrint.setVisibility(View.VISIBLE);
            btnConnect.setVisibility(View.GONE);


        } else {
            textContent.setText("Алдаа:Принтер болон bluetooth ээ шалгана уу.");

            btnPrint.setVisibility(View.GONE);
            btnConnect.setVisibility(View.VISIBLE);

            Toast.makeText(PrintActivity.this, "Принтер болон bluetooth ээ шалгана уу.", Toast.LENGTH_SHORT).show();
        }

        logMemory("Connect_End");
    }

    /**
     * Looks for a bonded device whose name is exactly "BlueTooth Printer" and remembers the first
     * one found. Nothing is connected here; PrintingData opens the socket later.
     */
    public void connectToPrinterMiniTerminal() {
        Boolean printerState;
        printerState = false;
        textContent.setText("");

        textContent.setText("Холбогдож байна...\n");

        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // If Bluetooth is off, the enable request is started but the method does not wait for
            // it, so the bonded-device search below runs at once.
            if (mBluetoothAdapter.isEnabled()==false){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0);
            }

            // Only already-paired devices are searched; an unpaired printer is never found.
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if(pairedDevices.size() > 0)
            {

                for(BluetoothDevice device : pairedDevices)
                {

                    // The name must match exactly, including case; the first match ends the loop.
                    if(device.getName().equals("BlueTooth Printer"))
                    {

                                mDevice = device;
                                printerState = true;
                                textContent.setText("Принтер холбогдсон байна.\n");

                                btnPrint.setVisibility(View.VISIBLE);
                                btnConnect.setVisibility(View.GONE);

                        break;
                    }
                }
            }

        } catch (NullPointerException e) {
            // An exception here, for example getDefaultAdapter returning null on a device without
            // Bluetooth, leaves printerState false, so the error UI below is shown.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached with false when no device matched or an exception was thrown; the connect button
        // stays visible for a retry.
        if (printerState==false){

                    textContent.setText("Алдаа:Принтер болон bluetooth ээ шалгана уу.");

                    btnPrint.setVisibility(View.GONE);
                    btnConnect.setVisibility(View.VISIBLE);

                    Toast.makeText( getApplicationContext() , "Принтэртэй холболт үүсэж чадсангүй. Та принтер болон bluetooth шалгана уу !",
                            Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the session and intent data, takes the wake lock, connects to the printer, then builds
     * the whole receipt text before wiring the print and connect buttons. The receipt is fixed
     * once onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        textContent = (TextView) findViewById(R.id.text);
        placeholder = "";
        mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        session = SessionManager.getInstance(PrintActivity.this, getResources().getString(R.string.session_PREF_NAME));
        common = new CommonUtilities();

        // The printer type defaults to the text_printernameb resource, so a device with no stored
        // setting uses the BxlService path.
        printerPreference = session.getString(getResources().getString(R.string.appconfig_listprefprinter), getResources().getString(R.string.text_printernameb));
        loginPrefsName = session.getString(getResources().getString(R.string.loginPrefs_name),"");
        loginPrefsWorkphone = session.getString(getResources().getString(R.string.loginPrefs_workphone),"");
        // Company name and phone are transliterated once here; the workphone is transliterated
        // later, when the phone footer is built.
        loginPrefsCompanyName = toLatin(session.getString(getResources().getString(R.string.loginPrefs_companyname),""));
        loginPrefsPhone = toLatin(session.getString(getResources().getString(R.string.loginPrefs_phone),""));
        loginPrefsTreasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");

        // actionType and docNumber come from the "atype" and "docnum" extras; actionType is
        // compared with equals below, so it must be present.
        Intent data = getIntent();
        actionType = (data.getStringExtra("atype"));
        docNumber = (data.getStringExtra("docnum"));
        // Header line with the document number and the POS code from the session.
        billHeader = "BillNo:"+docNumber+"  POS #:"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
        Date s2 = new Date();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");

        // Date and time are taken once, when the screen opens, not when printing.
        dateTime = "Date:"+sdf2.format(s2)+" "+"Time:"+sdf3.format(s2);
        stringBuffer = new StringBuilder();
        newStringBuffer = new StringBuilder();
        customerBuffer = new StringBuilder();
        headerName = new StringBuilder();
        stringPhone = new StringBuilder();

        headerName.append(toLatin(loginPrefsName));

        // The text field is made read-only: the keyboard is hidden and its key listener removed.
        mEdit   = (EditText)findViewById(R.id.printText);
        mgr.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        mEdit.setKeyListener(null);

        btnPrint = (Button) findViewById(R.id.printbutton);
        Button btnClose = (Button)findViewById(R.id.printclosebutton);
        Button backkeydel = (Button)findViewById(R.id.backprint);

        btnClose.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backkeydel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConnect = (Button) findViewById(R.id.connectbutton);

        logMemory("onCreate_Start");

        Log.e(TAG, "+++ ON CREATE +++");
        // WAKELOCK
        if (mWakeLock == null) {
            // The wake lock is created only once per instance; its flags turn the screen on and
            // keep it bright.
            pm = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "My Tag");
        }

        // On first creation the lock is not yet held, so release throws; the catch only logs it
        // and lets onCreate go on to acquire.
        try {
            mWakeLock.release();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // ACQUIRE
        mWakeLock.acquire();
        // Connection happens before the receipt is built, so a failed connect still leaves a
        // complete receipt ready for a retry.
        if (printerPreference.equals(getResources().getString(R.string.text_printernameb))) {


            logMemory("onCreate_End");
            connectToPrinter();
        }else {
            connectToPrinterMiniTerminal();
        }


        // The buffers are recreated here, so the receipt is built from empty buffers.
        stringBuffer = new StringBuilder();
        newStringBuffer = new StringBuilder();
        customerBuffer = new StringBuilder();
        headerName = new StringBuilder();
        stringPhone = new StringBuilder();
        headerName.append(toLatin(loginPrefsName));
        // One readable database serves the matching branch and is closed after the receipt is
        // assembled.
        DatabaseHelper dbHelper = new DatabaseHelper(PrintActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        prefPrinter = session.getString(this.getResources().getString(R.string.appconfig_listprefprinter), "");
        float sumA = 0;float sumQ = 0;
        // The four action-type checks are separate if statements against string resources; an
        // actionType matching none leaves the receipt empty apart from the joins at the end.
        if (actionType.equals(this.getResources().getString(R.string.dtpsa_boruulalt))) {
            // Copies per sale come from the session; the stored value must parse as an int, or
            // parseInt throws and onCreate fails.
            num = Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_bqnty),getResources().getString(R.string.text_txt1)));
            // The SQL text lives in a string resource and takes the document number and treasurer
            // code as its two parameters.
            c = db.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributorTransSalesmanCustomerOrder), new String[] {docNumber,loginPrefsTreasurerCode});
            // On an empty result the header and item lines are skipped, but the total block still
            // prints with 0.00 and 0, followed by the phone footer.
            if (c != null && !c.moveToFirst()) {
                c.close();
            } else if (c != null) {
                // Row 0 is read before the count check below, so an empty result is closed and
                // skipped above, as in the other branches that read before checking.
                customerName = c.getString(4);
                int custCode = c.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code));
                // If the customer code equals the text_txt_00001 resource, a fixed resource label
                // replaces the customer name from column 3.
                String customer = toLatin(c.getString(custCode).equals(getResources().getString(R.string.text_txt_00001)) ? getResources().getString(R.string.customerorder_tobaguulah): c.getString(3));

                customerBuffer.append(customer);
                int customerL = customer.length();

                int headerL = loginPrefsName.length();
                // Header: bill line, date line, then a 32-dash separator that matches the item
                // line width.
                stringBuffer.append(billHeader).append("\n");
                stringBuffer.append(dateTime).append("\n");
                stringBuffer.append("--------------------------------").append("\n");
                y = y + (lNo * 5);
                if (c.getCount() > 0) {
                    sumQ = 0;sumA = 0;
                    // Walks every row from the first; each row adds two receipt lines and its
                    // quantity and amount to the running sums.
                    while (c.isAfterLast() == false){
                        sumQ = (float) (sumQ + common.ConvertStringToDouble(c.getString(INDEX_QUANTITY)));
                        sumA = (float) (sumA + common.ConvertStringToDouble(c.getString(INDEX_AMOUNT)));

                        c.getString(INDEX_FLAGACTIVE).equals("00002");

                        // Keeps only the last three characters of the code: "AB1234" has length 6,
                        // so substring(3) gives "234"; codes of 3 or fewer characters stay whole.
                        String shortCode = c.getString(5);
                        int tcd = shortCode.length();
                        if(tcd > 3) {
                            tcd = tcd - 3;
                            shortCode = shortCode.substring(tcd, shortCode.length());
                        }
                        String goodName = c.getString(INDEX_GOODNAME);
                        String gName = toLatin(goodName);
                        // Amounts are formatted with no decimals and the default locale's
                        // grouping, so 15000 gives "15,000" in a locale that uses commas.
                        String amount = String.format("%,.0f", common.ConvertStringToDouble(c.getString(INDEX_AMOUNT)));
                        String amnt = String.format("%,.0f", common.ConvertStringToDouble(c.getString(INDEX_TOTALAMOUNT)));
                        String qua = c.getString(INDEX_QUANTITY);
                        newStringBuffer.append(shortCode + " " + gName + "\n");
                        y = y + (lNo);
                        String space1 = "      ";
                        // space1 starts at 6 spaces and gains 6 - length more, which right-aligns
                        // quantity in 12 columns: "12" gets 4 more, so 10 spaces plus "12". A
                        // quantity of 6 or more characters adds nothing and widens the line.
                        for(int z=1;z<7-qua.length();z++){ space1 += " "; }
                        newStringBuffer.append(space1 + qua + " x ");
                        String space2 = "";
                        // Pads the middle figure to 6 columns: "1,500" (5 chars) gets 1 space.
                        for(int z=1;z<7-amnt.length();z++){ space2 += " "; }
                        newStringBuffer.append(space2 + amnt + " ");
                        String space3 = "";
                        // Pads the right-hand figure to 9 columns: "15,000" (6 chars) gets 3
                        // spaces, so a full line is 12 + 3 + 6 + 1 + 9 = 31 characters.
                        for(int z=1;z<10-amount.length();z++){ space3 += " "; }
                        newStringBuffer.append(space3 + amount).append("\n");
                        c.moveToNext();
                    }
                }
                else {
                    sumQ = 0;sumA = 0;
                }
                c.close();
            }
            // Total quantity keeps two decimals while the total amount keeps none, matching the
            // item line formats.
            String SumQuantity = String.format("%,.2f", sumQ);
            String SumAmount = String.format("%,.0f", sumA);
            newStringBuffer.append("--------------------------------").append("\n");
            y = y + lNo;
            String ps1 = "";
            // Always two spaces before the total quantity.
            for(int z=1;z<3;z++){ ps1 += " "; }
            String Gr = ps1 + SumQuantity;
            // gu - 1 spaces separate the two totals: "12.00" (5) and "18,000" (6) give gu = 13 and
            // 12 spaces, so the total line is 5 + 2 + 5 + 12 + 6 = 30 characters.
            int gu = (34 - 10) - (SumQuantity.length() + SumAmount.length());
            String ps2 = "";
            for(int z=1;z<gu;z++){ ps2 += " "; }
            String Gr2 = Gr + ps2 + SumAmount;
            newStringBuffer.append("HIIT:").append(Gr2).append("\n");newStringBuffer.append("--------------------------------").append("\n");
            y = y + (lNo * 2);
            int phoneDefaultL = loginPrefsPhone.length(); int workphoneL = loginPrefsWorkphone.length();
            // Work phone first, then the login phone, joined by a comma.
            String phoneToString = toLatin(loginPrefsWorkphone) +  ","  + toLatin(loginPrefsPhone);
            stringPhone.append("Phone:").append(phoneToString).append("\n");
            y = y + lNo;
            isEmpty = true;
        }
        // Dismiss orders use the same layout as sales, with a different SQL resource and
        // copy-count setting.
        if (actionType.equals(this.getResources().getString(R.string.dtpsa_butsaalt))) {
            num = Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_dqnty),getResources().getString(R.string.text_txt1)));c = db.rawQuery(getResources().getString(R.string.customerorder_print_sql_DistributorTransDismissOrder),
                    new String[] {docNumber,loginPrefsTreasurerCode});
            // An empty result skips the header and items, as in the sales branch, but the total
            // and phone lines still follow.
            if (c != null && !c.moveToFirst()) {
                c.close();
            } else if (c != null) {
                int custCode = c.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code));
                String customer = toLatin(c.getString(custCode).equals(getResources().getString(R.string.text_txt_00001)) ? getResources().getString(R.string.customerorder_tobaguulah): c.getString(3));
                customerBuffer.append(customer);
                int customerL = customer.length();

                int headerL = loginPrefsName.length();
                stringBuffer.append(billHeader).append("\n");
                stringBuffer.append(dateTime).append("\n");
                stringBuffer.append("--------------------------------").append("\n");
                y = y + (lNo * 5);
                if (c.getCount() > 0) {
                    sumQ = 0;sumA = 0;
                    while (c.isAfterLast() == false) {
                        sumQ = (float) (sumQ + common.ConvertStringToDouble(c.getString(INDEX_QUANTITY)));
                        sumA = (float) (sumA + common.ConvertStringToDouble(c.getString(INDEX_AMOUNT)));

                        c.getString(INDEX_FLAGACTIVE).equals("00002");
                        // Here customerName is taken from each row inside the loop, so it ends up
                        // holding the last row's value.
                        customerName = c.getString(4);
                        String shortCode = c.getString(5);
                        int tcd = shortCode.length();
                        if (tcd > 3) {
                            tcd = tcd - 3;
                            shortCode = shortCode.substring(tcd, shortCode.length());
                        }
                        String goodName = c.getString(INDEX_GOODNAME);
                        String gName = toLatin(goodName);
                        String amount = String.format("%,.0f", common.ConvertStringToDouble(c.getString(INDEX_AMOUNT)));
                        String amnt = String.format("%,.0f", common.ConvertStringToDouble(c.getString(INDEX_TOTALAMOUNT)));
                        String qua = c.getString(INDEX_QUANTITY);
                        newStringBuffer.append(shortCode + " " + gName + "\n");
                        y = y + (lNo);
                        String space1 = "      ";
                        for (int z = 1; z < 7 - qua.length(); z++) {
                            space1 += " ";
                        }
                        newStringBuffer.append(space1 + qua + " x ");
                        String space2 = "";
                        for (int z = 1; z < 7 - amnt.length(); z++) {
                            space2 += " ";
                        }
                        newStringBuffer.append(space2 + amnt + " ");
                        String space3 = "";
                        for (int z = 1; z < 10 - amount.length(); z++) {
                            space3 += " ";
                        }
                        newStringBuffer.append(space3 + amount).append("\n");
                        c.moveToNext();
                    }
                }
                else {
                    sumQ = 0;sumA = 0;
                }
                c.close();
            }
            String SumQuantity = String.format("%,.2f", sumQ);
            String SumAmount = String.format("%,.0f", sumA);
            newStringBuffer.append("--------------------------------").append("\n");
            y = y + lNo;
            String ps1 = "";
            for(int z=1;z<3;z++){ ps1 += " "; }
            String Gr = ps1 + SumQuantity;
            int gu = (34 - 10) - (SumQuantity.length() + SumAmount.length());
            String ps2 = "";
            for(int z=1;z<gu;z++){ ps2 += " "; }
            String Gr2 = Gr + ps2 + SumAmount;
            newStringBuffer.append("HIIT:").append(Gr2).append("\n");newStringBuffer.append("--------------------------------").append("\n");
            y = y + (lNo * 2);
            int phoneDefaultL = loginPrefsPhone.length();
            int workphoneL = loginPrefsWorkphone.length();
            String stPhone = toLatin(loginPrefsWorkphone) +  ","  + toLatin(loginPrefsPhone);
            isEmpty = true;

            stringPhone.append("Phone:").append(stPhone).append("\n");
            y = y + lNo;
        }
        // Hand-ins have no item list: each row becomes a complete block with its own header,
        // payer, optional note and total, written straight into stringBuffer.
        if(actionType.equals(this.getResources().getString(R.string.text_orlogo))){
            num = Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_oqnty),getResources().getString(R.string.text_txt1)));c = db.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributorCustomerHandIn), new String[] {docNumber,loginPrefsTreasurerCode});
            if (c != null) {
                // The first row is read only when getCount is above zero, so an empty result adds
                // nothing but the phone line below.
                c.moveToFirst();

                if (c.getCount() > 0) {
                        // Width the hand-in amount is padded toward.
                        int lt = 24;
                    while (c.isAfterLast() == false) {
                        // In this layout the customer-code check uses column 3 and the name comes
                        // from column 5, while the field customerName is set from column 9.
                        String customerName = c.getString(3).equals(getResources().getString(R.string.text_txt_00001)) ? toLatin(getResources().getString(R.string.customerorder_tobaguulah)) : toLatin(c.getString(5));
                        this.customerName = c.getString(9);
                        customerBuffer.append(customerName);

                        int customerL = customerName.length();
                        int headerL = loginPrefsName.length();
                           stringBuffer.append(billHeader).append("\n");
                           stringBuffer.append(dateTime).append("\n");
                           stringBuffer.append("--------------------------------").append("\n");
                           y = y + (lNo * 5);
                           stringBuffer.append("Mungu tushaagch:").append(customerName).append("\n");

                       String goodName = toLatin(c.getString(2));
                       // The note line is added only when column 2 holds non-blank text after
                       // transliteration.
                       if(goodName != null && !goodName.isEmpty()){
                           stringBuffer.append("Utga:").append(goodName).append("\n");
                       }
                           String amount = String.format("%,.0f", common.ConvertStringToDouble(c.getString(4)));
                           // g holds l + 1 spaces, padding the amount to 25 columns: "5,000" gives
                           // 20 spaces, and with its five-character label the line is 30
                           // characters.
                           int l = lt - amount.length();
                           String g = " ";for(int z=0;z<l;z++){ g += " "; }
                           amount = g + amount;
                           stringBuffer.append("--------------------------------").append("\n");
                           stringBuffer.append("NIIT:").append(amount).append("\n\n");

                        c.moveToNext();
                    }
                }
                c.close();
            }
            // The phone line follows all blocks once and goes straight into stringBuffer, since
            // stringPhone is not used in this branch.
            String stPhone = toLatin(loginPrefsWorkphone) +  ","  + toLatin(loginPrefsPhone);
            stringBuffer.append("Phone:").append(stPhone).append("\n");
            isEmpty = true;

        }
        // Move orders use a query with the document number as its only parameter, plus their own
        // column positions.
        if(actionType.equals(this.getResources().getString(R.string.text_zahialga))){
              num = Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt1)));Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_print_sql_DistributorTransSalesmanMoveOrder), new String[] {docNumber});
            // As in the sales branch, an empty result still yields a total line of zeros and the
            // phone footer.
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
            } else if (cursor != null) {
                int custCode = cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code));
                // For this query the customer name sits in column 10.
                String custCodeStr = cursor.getString(custCode).equals(getResources().getString(R.string.text_txt_00001)) ? toLatin(getResources().getString(R.string.customerorder_tobaguulah)) : toLatin(cursor.getString(10));
                customerBuffer.append(custCodeStr);
                int customerL = custCodeStr.length();
                int headerL = loginPrefsName.length();
                stringBuffer.append(billHeader).append("\n");
                stringBuffer.append(dateTime).append("\n");
                stringBuffer.append("--------------------------------").append("\n");
                y = y + (lNo * 5);
                if (cursor.getCount() > 0) {
                    sumQ = 0;sumA = 0;
                    while (cursor.isAfterLast() == false) {
                        // Quantity comes from column 6, unit figure from 7 and line amount from 8;
                        // the amount from column 8 is also summed.
                        sumQ = (float) (sumQ + common.ConvertStringToDouble(cursor.getString(6)));
                        sumA = (float) (sumA + common.ConvertStringToDouble(cursor.getString(8)));

                        cursor.getString(5).equals("00002");

                        String shortCode = cursor.getString(3);
                        int tcd = shortCode.length();
                        if(tcd > 3) {
                            tcd = tcd - 3;
                            shortCode = shortCode.substring(tcd, shortCode.length());
                        }
                        String goodName = toLatin(cursor.getString(4));
                        newStringBuffer.append(shortCode + " " + goodName + "\n");
                        y = y + (lNo);
                        String amount = String.format("%,.0f", common.ConvertStringToDouble(cursor.getString(8)));
                        String amnt = String.format("%,.0f", common.ConvertStringToDouble(cursor.getString(7)));
                        String qua = cursor.getString(6);
                        String space1 = "      ";
                        for(int z=1;z<7-qua.length();z++){ space1 += " "; }
                        newStringBuffer.append(space1 + qua + " x ");
                        String space2 = "";
                        for(int z=1;z<7-amnt.length();z++){ space2 += " "; }
                        newStringBuffer.append(space2 + amnt + " ");
                        String space3 = "";
                        for(int z=1;z<10-amount.length();z++){ space3 += " "; }
                        newStringBuffer.append(space3 + amount).append("\n");
                        cursor.moveToNext();
                    }
                }
                else {
                    sumA = 0;
                }
                cursor.close();
            }
            String SumQuantity = String.format("%,.2f", sumQ);
            String SumAmount = String.format("%,.0f", sumA);
            newStringBuffer.append("--------------------------------").append("\n");
            y = y + lNo;
            String ps1 = "";
            for(int z=1;z<3;z++){ ps1 += " "; }
            String Gr = ps1 + SumQuantity;
            int gu = (34 - 10) - (SumQuantity.length() + SumAmount.length());
            String ps2 = "";
            for(int z=1;z<gu;z++){ ps2 += " "; }
            String Gr2 = Gr + ps2 + SumAmount;
            newStringBuffer.append("HIIT:").append(Gr2).append("\n");newStringBuffer.append("--------------------------------").append("\n");
            y = y + (lNo * 2);
            int phoneDefaultL = loginPrefsPhone.length();
            int workphoneL = loginPrefsWorkphone.length();
            String stPhone = toLatin(loginPrefsWorkphone) +  ","  + toLatin(loginPrefsPhone);
            stringPhone.append("Phone:").append(stPhone).append("\n");
            y = y + lNo;
            isEmpty = true;
        }
        // Final join: header, then the item and total block, then the phone footer. For hand-ins
        // the last two are empty, because that branch wrote everything into stringBuffer.
        stringBuffer.append(newStringBuffer).append(stringPhone);
        // The database is closed only after every cursor in the matched branch has been read and
        // closed.
        db.close();
        // The print handler uses the same preference check as the connect step, so it always
        // prints through the path that was connected.
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (printerPreference.equals(getResources().getString(R.string.text_printernameb))) {
                    PrintPage();
                }else {
                    PrintingData();
                }

            }
        });

        // Retries only the connect step; the receipt text built in onCreate is kept.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerPreference.equals(getResources().getString(R.string.text_printernameb))) {
                    connectToPrinter();
                }else {
                    connectToPrinterMiniTerminal();
                }
            }
        });
    }

    /**
     * Starts a background thread for the printer cleanup, then releases the wake lock taken in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "--- ON DESTROY ---");
        super.onDestroy();

                // Cleanup runs on its own thread so the Bluetooth calls do not block the main
                // thread while the activity is being destroyed.
                thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The steps run in order inside one try; an exception in any step skips the
                    // steps after it and is dropped without logging.
                    mBxlService.Disconnect();
                    btSocket.close();
                    mBluetoothAdapter.cancelDiscovery();
                    if(mBxlService != null) {
                        mBxlService = null;
                    }

                    // The thread interrupts itself once cleanup is finished.
                    stopThread(thread);
                } catch (Exception e) {

                }
            }
        });
        thread.start();

        // Releases the lock acquired in onCreate; this runs whether or not the cleanup thread has
        // finished.
        mWakeLock.release();
        logMemory("onDestroy_End");
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e(TAG, "- ON PAUSE -");
        // Memory is logged in this callback only on the BxlService path; the raw socket path logs
        // only the lifecycle tag.
        if (printerPreference.equals(getResources().getString(R.string.text_printernameb))) {
            logMemory("onPause_End");
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.e(TAG, "+ ON RESUME +");
        if (printerPreference.equals(getResources().getString(R.string.text_printernameb)))
        {
            logMemory("onResume_End");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start-of-callback memory log is limited to the BxlService path, while the end log
        // below runs on both paths.
        if (printerPreference.equals(getResources().getString(R.string.text_printernameb)))
        {
            logMemory("onStart_Start");
        }
        // Clears the status text each time the activity becomes visible, so old connect or print
        // messages are gone.
        textContent.setText("");
        Log.e(TAG, "++ ON START ++");
        logMemory("onStart_End");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "-- ON STOP --");
        if (printerPreference.equals(getResources().getString(R.string.text_printernameb)))
        {
            logMemory("onStop_End");
        }
    }
    /**
     * Values set in onCreate from the intent extras and the current time; billHeader and dateTime
     * begin every receipt header.
     */
    String docNumber, actionType, customerName, dateTime, billHeader;

    // Transliterates Mongolian Cyrillic letters to Latin ones; other characters pass through.
    public String toLatin(String line) {
        // Trims the text and collapses each run of whitespace to one space before mapping; line
        // must be non-null.
        line = line.trim().replaceAll("\\s+", " ");
        // Splitting on the empty pattern gives one string per UTF-16 char.
        String[] strArray = line.split("");
        String myL = "";
        // Each char is checked against every mapping below; a matched letter is replaced and any
        // other char is copied unchanged. For example, "Хоол" becomes "Khool".
        for (int i = 0; i < strArray.length; i++) {
            String newStr = "";
            if (strArray[i].equals("а")) {
                newStr = "a";
            }
            if (strArray[i].equals("б")) {
                newStr = "b";
            }
            if (strArray[i].equals("в")) {
                newStr = "v";
            }
            if (strArray[i].equals("г")) {
                newStr = "g";
            }
            if (strArray[i].equals("д")) {
                newStr = "d";
            }
            if (strArray[i].equals("ж")) {
                newStr = "j";
            }
            if (strArray[i].equals("з")) {
                newStr = "z";
            }
            if (strArray[i].equals("к")) {
                newStr = "k";
            }
            if (strArray[i].equals("л")) {
                newStr = "l";
            }
            if (strArray[i].equals("м")) {
                newStr = "m";
            }
            if (strArray[i].equals("н")) {
                newStr = "n";
            }
            if (strArray[i].equals("о")) {
                newStr = "o";
            }
            // Several letters share one output, so the mapping cannot be reversed: "ө", "у" and
            // "ү" all become "u".
            if (strArray[i].equals("ө") || strArray[i].equals("у") || strArray[i].equals("ү")) {
                newStr = "u";
            }
            if (strArray[i].equals("п")) {
                newStr = "p";
            }
            if (strArray[i].equals("р")) {
                newStr = "r";
            }
            if (strArray[i].equals("с")) {
                newStr = "s";
            }
            if (strArray[i].equals("т")) {
                newStr = "t";
            }
            if (strArray[i].equals("ф")) {
                newStr = "f";
            }
            if (strArray[i].equals("х")) {
                newStr = "kh";
            }
            if (strArray[i].equals("ц")) {
                newStr = "ts";
            }
            if (strArray[i].equals("ч")) {
                newStr = "ch";
            }
            if (strArray[i].equals("ш")) {
                newStr = "sh";
            }
            // The two signs, "ы", "и" and "й" all map to "i".
            if (strArray[i].equals("ъ")||strArray[i].equals("ь")||strArray[i].equals("ы")||strArray[i].equals("и")||strArray[i].equals("й")) {
                newStr = "i";
            }
            if (strArray[i].equals("э")||strArray[i].equals("е")||strArray[i].equals("ё")) {
                newStr = "e";
            }
            if (strArray[i].equals("ю")) {
                newStr = "yu";
            }
            if (strArray[i].equals("я")) {
                newStr = "ya";
            }
            if (strArray[i].equals("А")) {
                newStr = "A";
            }
            if (strArray[i].equals("Б")) {
                newStr = "B";
            }
            if (strArray[i].equals("В")) {
                newStr = "V";
            }
            if (strArray[i].equals("Г")) {
                newStr = "G";
            }
            if (strArray[i].equals("Д")) {
                newStr = "D";
            }
            if (strArray[i].equals("Ж")) {
                newStr = "J";
            }
            if (strArray[i].equals("З")) {
                newStr = "Z";
            }
            if (strArray[i].equals("К")) {
                newStr = "K";
            }
            if (strArray[i].equals("Л")) {
                newStr = "L";
            }
            if (strArray[i].equals("М")) {
                newStr = "M";
            }
            if (strArray[i].equals("Н")) {
                newStr = "N";
            }
            if (strArray[i].equals("О")) {
                newStr = "O";
            }
            if (strArray[i].equals("Ө") || strArray[i].equals("У") || strArray[i].equals("Ү")) {
                newStr = "U";
            }
            if (strArray[i].equals("П")) {
                newStr = "P";
            }
            if (strArray[i].equals("Р")) {
                newStr = "R";
            }
            if (strArray[i].equals("С")) {
                newStr = "S";
            }
            if (strArray[i].equals("Т")) {
                newStr = "T";
            }
            if (strArray[i].equals("Ф")) {
                newStr = "F";
            }
            if (strArray[i].equals("Х")) {
                newStr = "Kh";
            }
            if (strArray[i].equals("Ц")) {
                newStr = "Ts";
            }
            if (strArray[i].equals("Ч")) {
                newStr = "Ch";
            }
            if (strArray[i].equals("Ш")) {
                newStr = "Sh";
            }
            if (strArray[i].equals("Ъ")||strArray[i].equals("Ь")||strArray[i].equals("Ы")||strArray[i].equals("И")||strArray[i].equals("Й")) {
                newStr = "I";
            }
            if (strArray[i].equals("Э")||strArray[i].equals("Е")||strArray[i].equals("Ё")) {
                newStr = "E";
            }
            if (strArray[i].equals("Ю")) {
                newStr = "Yu";
            }
            if (strArray[i].equals("Я")) {
                newStr = "Ya";
            }
            // An empty newStr means no mapping matched, so the original char is kept; digits,
            // Latin letters and punctuation pass through this way.
            if (newStr.equals("")) {
                myL = myL + strArray[i];
            } else {
                myL = myL + newStr;
            }
        }
        return myL;
    }
}
