package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;
import android.view.Gravity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.RelativeLayout;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import android.annotation.SuppressLint;
import android.database.SQLException;
import android.os.Build;
import android.view.ViewGroup;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import java.util.Set;
import android.os.AsyncTask;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import okhttp3.ConnectionPool;

public class ReportSalesManDaySelectionActivity extends Activity {

    //    bluetooth variables
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    TextView baraaSalesSummary;
    TextView baraaAllSalesSummary;
    TextView baraaCardSummary;

    LinearLayout baraaLayout;
    LinearLayout mainLayout;
    GetSessionData sessionData;

    ArrayList reportRows = new ArrayList<>();

	/**
	 * These lists hold ReportSalesManDaySelection items, read by cast through getName and
	 * getAmount. Any other element type fails with ClassCastException when its section is printed.
	 */
    ArrayList cashSalesList = new ArrayList<>();
    ArrayList bankSalesList = new ArrayList<>();
    ArrayList creditSalesList = new ArrayList<>();
    ArrayList cardSalesList = new ArrayList<>();
    ArrayList fifthGroupSelections = new ArrayList<>();

    ArrayList itemSalesList = new ArrayList<>();

    ArrayList vatBalanceRows = new ArrayList<>();
    ArrayList vatBankList = new ArrayList<>();
    ArrayList vatCreditList = new ArrayList<>();
    ArrayList vatCardList = new ArrayList<>();
    ArrayList vatTransferList = new ArrayList<>();

    /**
     * The no-VAT lists are named differently from their layouts. The mapping is: noVatBalanceRows
     * goes with belenNoVatLayout, noVatBankList with dansaarNoVatLayout, noVatCreditList with
     * daraaNoVatLayout, noVatCardList with cardNoVatLayout, and noVatTransferList with
     * noVatZeeleerLayout. Keep the pairs together when editing.
     */
    ArrayList noVatBalanceRows = new ArrayList<>();
    ArrayList noVatBankList = new ArrayList<>();
    ArrayList noVatCreditList = new ArrayList<>();
    ArrayList noVatCardList = new ArrayList<>();
    ArrayList noVatTransferList = new ArrayList<>();

	/**
	 * salesmanList holds Reportsalesmansalesman items and feeds both the balance slip and the
	 * warehouse count slip.
	 */
    ArrayList salesmanList = new ArrayList<>();

    /**
     * Holds the rows whose rowtype matches the second escaped literal in PrintCustGiftDismiss.
     * Those rows are also drawn into dismissAmountLayout.
     */
    ArrayList butsaaltCashList = new ArrayList<>();
    /**
     * Holds the rows whose rowtype matches the first escaped literal in PrintCustGiftDismiss.
     * Those rows are also drawn into giftAmountLayout.
     */
    ArrayList promotionItems = new ArrayList<>();
    ArrayList butsaaltGoodsList = new ArrayList<>();
    ArrayList bonusRows = new ArrayList<>();

    ArrayList cashRows = new ArrayList<>();
    ArrayList bankRows = new ArrayList<>();
    ArrayList deferredRows = new ArrayList<>();
    ArrayList cardRows = new ArrayList<>();
    ArrayList loanRows = new ArrayList<>();

    JSONParser jsonParser = new JSONParser();

    /**
     * Printer state. printerDevice and printerConnected are only set in onActivityResult, after a
     * device is picked.
     */
    BluetoothService bluetoothService = null;
    BluetoothDevice printerDevice = null;
    boolean deviceSelected = false;
    /**
     * Starts at 0, so the first search click always passes the 2000 ms gate unless it comes within
     * two seconds of device boot.
     */
    private long lastClickTime = 0;
	/**
	 * These three values feed the status line in PrintCustVal and must be assigned before that
	 * method is called.
	 */
    double customerCountDay = 0;
    double cashSalesSum = 0;
    double creditSalesSum = 0;
	/**
	 * Sent as "date1" by both tasks. It stays "" until set, so a task started earlier posts an
	 * empty date.
	 */
    String reportDate = "";

    String reportTypeCode = "DMG";
    CommonUtilities commonUtilities;
    MyCrypto crypto;
    String posLabel;
    // Encrypted request payload sent to the report services
    String dateValue;
    double firstAmount;
    double lastAmount;
    /**
     * printerAvailable reports what onCreate found. printerConnected is the flag the print button
     * checks before it writes anything on the Bluetooth path.
     */
    boolean printerAvailable = true;
    boolean printerConnected = false;
    boolean dataLoaded = false;

    EditText dateInput;
    TextView sort02View;
    TextView salesmanStatus;
    String defaultGroupCode;
    String dateWarning;
    LinearLayout contentLayout;
    LinearLayout baraaDaraaLayout;
    LinearLayout belenVatLayout;
    LinearLayout belenNoVatLayout;
    LinearLayout dansaarVatLayout;
    LinearLayout dansaarNoVatLayout;
    LinearLayout cardVatLayout;
    LinearLayout cardNoVatLayout;
    LinearLayout fifthGroupLayout;
    LinearLayout baraaDismissLayout;
    LinearLayout dismissAmountLayout;
    LinearLayout baraaGiftLayout;
    LinearLayout giftAmountLayout;
    LinearLayout baraaDaraaSummaryLayout;
    LinearLayout baraaZeelLayout;
    LinearLayout baraaZeelAltLayout;
    LinearLayout vatZeeleerLayout;
    LinearLayout noVatZeeleerLayout;

    LinearLayout sixthGroupLayout;
    LinearLayout summaryLayout;
    LinearLayout footerLayout;
    LinearLayout bonusLayout;
    LinearLayout returnsLayout;
    LinearLayout denominationLayout;
    LinearLayout headerLayout;
    private ProgressDialog progressDialog;
	// Session Manager Class
    private SessionManager session;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog fromDatePickerDialog1;

    TextView titleView;

    StringBuilder headerBuffer;
    StringBuilder uramBuffer;
    StringBuilder butsaaltBuffer;
    StringBuilder fullReportBuffer;
    StringBuilder footerBuffer;

    StringBuilder salesSummaryBuffer;
    StringBuilder cashDetailBuffer;
    StringBuilder balanceBuffer;
    StringBuilder currencyBuffer;
    StringBuilder stockCountBuffer;
    StringBuilder vatBuffer;
    StringBuilder noVatBuffer;
    StringBuilder bonusBuffer;
    StringBuilder giftBuffer;
    StringBuilder discountBuffer;

    TextView amount20000View;
    TextView amount10000View;
    TextView amount5000View;
    TextView amount1000View;
    TextView amount500View;
    TextView amount100View;
    TextView amount50View;
    TextView amount20View;
    TextView amount10View;

    EditText count20000Edit;
    EditText count10000Edit;
    EditText count5000Edit;
    EditText count1000Edit;
    EditText count500Edit;
    EditText count100Edit;
    EditText count50Edit;
    EditText count20Edit;
    EditText count10Edit;

    TextView itemTotalView;
    TextView cashItemCountView;
    TextView allMoneyText;
    TextView allMoneyVat;
    TextView cashPaymentView;
    TextView bankPaymentView;
    TextView creditPaymentView;
    TextView cardPaymentView;
    TextView baraaZeelSummary;
    TextView differenceTextView;
    TextView allGiftAmount;
    TextView allDismissAmount;
    TextView otherExpenseView;
    TextView summaryView;
    TextView closingBalanceView;
    TextView footerLine1View;
    TextView cashBillNameView;
    TextView billName2View;

    String paddingSpaces;
    double moveAmount;
    double otherInAmount;
    double fourthTotal;
    double fifthTotal;
    TextView fourthTotalView;
    TextView fifthTotalView;
    String branchName;
    String displayName;
    String userName;
	/**
	 * bonusTotal and butsaaltGoodsTotal are printed as the goods gift and goods return totals.
	 */
    /**
     * Totals for bonus and return rows. They are reset at the start of each fill and are kept
     * apart from the payment-type totals.
     */
    float bonusTotal = 0;
    float butsaaltGoodsTotal = 0;

    /**
     * Indexes 0 to 8 hold the cash totals for 20000, 10000, 5000, 1000, 500, 100, 50, 20 and 10,
     * in that order. Each slot is rewritten by the watcher for its input.
     */
    float denominationAmounts[] = new float[10];
	/**
	 * Matched against the stored printer name, ignoring case, to choose how the capital У is
	 * encoded in toByte.
	 */
    /**
     * Matched case-insensitively against the saved printer name to choose the code table sent
     * before printing.
     */
    String printerKeyword = "RPP";

    Button searchButton;

    /**
     * Created on the activity's thread, so these callbacks may touch views and show toasts. Each
     * what code is handled separately; any other code is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: // printer state changed
                    switch (message.arg1) {
                        case 3:  // connected to a device
                            printerConnected = true;
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_connected), Toast.LENGTH_SHORT).show();
                            break;

                        case 2:  //  now connecting to a device
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_wait_connected), Toast.LENGTH_SHORT).show();
                            break;

                        // Only state 3 marks the printer as connected. States 0 and 1 clear the
                        // flag; state 2 only shows a notice.
                        case 1:      //  now listening for new connections
                        case 0:        //  now initialized
                            printerConnected = false;
                            break;
                    }
                    break;

                // Re-enables the search button so another connection can be tried. searchButton
                // must be assigned before this message can arrive.
                case 6: // connection to the printer failed
                    printerConnected = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_noconnectionprinter), Toast.LENGTH_SHORT).show();

                    searchButton.setEnabled(true);
                    break;

                case 5: // connection to the printer lost
                    printerConnected = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_check), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * One worker thread runs every printer call in submit order and off the main thread. A
     * paperOut submitted from inside a job therefore runs after that job finishes.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(); //if we need to update something in our activity after calling a Service
    /**
     * The package and action must match the printer service's binding. BIND_AUTO_CREATE starts the
     * service if it is not running. printerService stays null until onServiceConnected, and the
     * print methods below dereference it directly, so they must only be called once it is set.
     */
    final void bindService() {
        Intent intent = new Intent();
        intent.setPackage("net.nyx.printerservice");
        intent.setAction("net.nyx.printerservice.IPrinterService");
        bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }
    IPrinterService printerService;
    /**
     * A single-slot holder passed to getPrinterVersion. printLabelLearning reads its first element
     * as the version.
     */
    String[] printerVersion = new String[1];
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = IPrinterService.Stub.asInterface(service);
            // Fetches the version as soon as the binder arrives. Because this is asynchronous,
            // printerVersion[0] can still be null for a short time.
            getVersion();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Jobs already queued still read printerService when they run.
            printerService = null;
        }
    };
    TextView firstQuantitySummary;
    TextView childQuantitySummary;
    TextView baraaDaraaSummary;

    /**
     * Joins lines with no separator, so line breaks are lost: "a\nb" comes back as "ab". An empty
     * stream gives "". The stream is closed only when reading finishes without an exception.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
        String line = "";
        StringBuilder result = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        inputStream.close();
        return result.toString();
    }
    
    final void getVersion() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    printerService.getPrinterVersion(printerVersion);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void paperOut() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    printerService.paperOut(80);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void printBarcode() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A return of 0 is taken as success, and paper is fed only then. Any other
                    // status leaves the paper where it is.
                    if(printerService.printBarcode("123456789", 300, 160, 1, 1) == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void printBitmap(final String base64Image) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Catches Exception rather than RemoteException because Base64.decode throws
                    // IllegalArgumentException on malformed input.
                    byte[] decode = Base64.decode(base64Image, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if(printerService.printBitmap(bitmap, 1, 1) == 0) {
                        paperOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void printLabel() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The label is printed only when locating returns 0. labelPrintEnd closes the
                    // label started by labelLocate.
                    int status = printerService.labelLocate(240, 16);
                    if(status == 0) {
                        PrintTextFormat textFormat = new PrintTextFormat();
                        printerService.printText("\nModel:\t\tNB55", textFormat);
                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String date = simpleDateFormat.format(new Date());
                        printerService.printText("Time:\t\t" + date, textFormat);
                        printerService.labelPrintEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void printLabelLearning() {
        String s = printerVersion[0];
        // A version read below 1.1 skips label learning. "1.0" returns here, while "1.1"
        // continues, because the float 1.1f widens to a double slightly above 1.1. A null version,
        // before getVersion has answered, is let through. A non-numeric version throws
        // NumberFormatException on the calling thread.
        if(s != null && Float.parseFloat(s) < 1.1) return;
        
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = 0;
                    // Auto-detection runs only when no learned label exists. Each following step
                    // runs only while status is still 0, so the first non-zero status stops the
                    // job.
                    boolean hasLearning = printerService.hasLabelLearning();
                    
                    if (!hasLearning) {
                        status = printerService.labelDetectAuto();
                    }
                    
                    if(status == 0) {
                        status = printerService.labelLocateAuto();
                    }
                    
                    if(status == 0) {
                        PrintTextFormat textFormat = new PrintTextFormat();
                        printerService.printText("\nModel:\t\tNB55", textFormat);
                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String date = simpleDateFormat.format(new Date());
                        printerService.printText("Time:\t\t" + date, textFormat);
                        printerService.labelPrintEnd();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void printQrCode(final String qrData) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if(printerService.printQrCode(qrData, 300, 300, 1) == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void printText(final String text) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh format is built for every job, so size 19 and spacing 10 apply each
                    // time regardless of earlier jobs.
                    PrintTextFormat textFormat = new PrintTextFormat();
                    textFormat.setTextSize(19);
                    textFormat.setLineSpacing(10);
                    if(printerService.printText(text, textFormat) == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * dateInput and dateFormatter must be set before this runs. The first is dereferenced here and
     * the second when a date is picked.
     */
    private void setDateTimeField() { 
        dateInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(view == dateInput) {
                    fromDatePickerDialog.show();
                }
            }
        });

        // The picker opens on today's date. It is created once, so later opens start on the last
        // chosen date.
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, as Calendar.set expects, so no adjustment is
                // needed. The time-of-day fields keep the current time; only the date part is
                // formatted.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dateInput.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));

    }

    /*
     * Screen for choosing a day for the salesman reports. It fetches report data over HTTP and turns
     * text into single-byte printer output.
     */
	LinearLayout itemsLayout;
 

	// Maps each character to the printer's single-byte code page
	private byte[] toByte(String str) {
		// The array has one slot per UTF-16 unit plus 25 spare. Slots that are never written stay
		// 0, and the whole array is returned, so the trailing zero bytes are sent with the text.
		byte ac[] = new byte[str.length() + 25];
		int i = 0;
		// Characters that match no test below write nothing and are dropped, so output can be
		// shorter than the input.
		for (String s : str.split("")) {
			if (s.equals("\n")) {
				ac[i] = 10;
				i++;
			}
			// If split yields an empty piece, it becomes a 0 byte.
			if (s.equals(""))
			{
				ac[i] = 0;
				i++;
			}
			if (s.equals(","))
			{
				ac[i] = 44;
				i++;
			}
			// A space goes out as 127, not ASCII 32.
			if (s.equals(" "))
			{
				ac[i] = 127;
				i++;
			}
			if (s.equals("\""))
			{
				ac[i] = 34;
				i++;
			}
			if (s.equals("."))
			{
				ac[i] = 46;
				i++;
			}
			if (s.equals("\\"))
			{
				ac[i] = 92;
				i++;
			}
			if (s.equals("("))
			{
				ac[i] = 40;
				i++;
			}
			if (s.equals(")"))
			{
				ac[i] = 41;
				i++;
			}
			if (s.equals(":"))
			{
				ac[i] = 58;
				i++;
			}
			if (s.equals(";"))
			{
				ac[i] = 59;
				i++;
			}
			if (s.equals("-"))
			{
				ac[i] = 45;
				i++;
			}
			if (s.equals("&"))
			{
				ac[i] = 38;
				i++;
			}
			if (s.equals("$"))
			{
				ac[i] = 36;
				i++;
			}
			if (s.equals("!"))
			{
				ac[i] = 33;
				i++;
			}
			if (s.equals("#"))
			{
				ac[i] = 35;
				i++;
			}
			if (s.equals("%"))
			{
				ac[i] = 37;
				i++;
			}
			if (s.equals("'"))
			{
				ac[i] = 39;
				i++;
			}
			if (s.equals("*"))
			{
				ac[i] = 42;
				i++;
			}
			if (s.equals("+"))
			{
				ac[i] = 43;
				i++;
			}
			if (s.equals("/"))
			{
				ac[i] = 47;
				i++;
			}

			// These three tests compare against string resources, which are looked up again for
			// every character.
			if (s.equals(getResources().getString(R.string.dtpsa_txt_n)))
			{
				ac[i] = -4;
				i++;
			}
			if (s.equals(getResources().getString(R.string.text_txt0)))
			{
				ac[i] = 48;
				i++;
			}
			if (s.equals(getResources().getString(R.string.text_txt1)))
			{
				ac[i] = 49;
				i++;
			}
			if (s.equals("2"))
			{
				ac[i] = 50;
				i++;
			}
			if (s.equals("3"))
			{
				ac[i] = 51;
				i++;
			}
			if (s.equals("4"))
			{
				ac[i] = 52;
				i++;
			}
			if (s.equals("5"))
			{
				ac[i] = 53;
				i++;
			}
			if (s.equals("6"))
			{
				ac[i] = 54;
				i++;
			}
			if (s.equals("7"))
			{
				ac[i] = 55;
				i++;
			}
			if (s.equals("8"))
			{
				ac[i] = 56;
				i++;
			}
			if (s.equals("9"))
			{
				ac[i] = 57;
				i++;
			}
			if (s.equals("="))
			{
				ac[i] = 61;
				i++;
			}
			if (s.equals("?"))
			{
				ac[i] = 63;
				i++;
			}
			if (s.equals("_"))
			{
				ac[i] = 95;
				i++;
			}
			if (s.equals("@"))
			{
				ac[i] = 64;
				i++;
			}
			if (s.equals("A"))
			{
				ac[i] = 65;
				i++;
			}
			if (s.equals("B"))
			{
				ac[i] = 66;
				i++;
			}
			if (s.equals("C"))
			{
				ac[i] = 67;
				i++;
			}
			if (s.equals("D"))
			{
				ac[i] = 68;
				i++;
			}
			if (s.equals("E"))
			{
				ac[i] = 69;
				i++;
			}
			if (s.equals("F"))
			{
				ac[i] = 70;
				i++;
			}
			if (s.equals("G"))
			{
				ac[i] = 71;
				i++;
			}
			if (s.equals("H"))
			{
				ac[i] = 72;
				i++;
			}
			if (s.equals("I"))
			{
				ac[i] = 73;
				i++;
			}
			if (s.equals("J"))
			{
				ac[i] = 74;
				i++;
			}
			if (s.equals("K"))
			{
				ac[i] = 75;
				i++;
			}
			if (s.equals("L"))
			{
				ac[i] = 76;
				i++;
			}
			if (s.equals("M"))
			{
				ac[i] = 77;
				i++;
			}
			if (s.equals("N"))
			{
				ac[i] = 78;
				i++;
			}
			if (s.equals("O"))
			{
				ac[i] = 79;
				i++;
			}
			if (s.equals("P"))
			{
				ac[i] = 80;
				i++;
			}
			if (s.equals("Q"))
			{
				ac[i] = 81;
				i++;
			}
			if (s.equals("R"))
			{
				ac[i] = 82;
				i++;
			}
			if (s.equals("S"))
			{
				ac[i] = 83;
				i++;
			}
			if (s.equals("T"))
			{
				ac[i] = 84;
				i++;
			}
			if (s.equals("U"))
			{
				ac[i] = 85;
				i++;
			}
			if (s.equals("V"))
			{
				ac[i] = 86;
				i++;
			}
			if (s.equals("W"))
			{
				ac[i] = 87;
				i++;
			}
			if (s.equals("X"))
			{
				ac[i] = 88;
				i++;
			}
			if (s.equals("Y"))
			{
				ac[i] = 89;
				i++;
			}
			if (s.equals("Z"))
			{
				ac[i] = 90;
				i++;
			}
			if (s.equals("["))
			{
				ac[i] = 91;
				i++;
			}
			if (s.equals("]"))
			{
				ac[i] = 93;
				i++;
			}
			if (s.equals("^"))
			{
				ac[i] = 94;
				i++;
			}
			if (s.equals("`"))
			{
				ac[i] = 96;
				i++;
			}
			if (s.equals("a"))
			{
				ac[i] = 97;
				i++;
			}
			if (s.equals("b"))
			{
				ac[i] = 98;
				i++;
			}
			if (s.equals("c"))
			{
				ac[i] = 99;
				i++;
			}
			if (s.equals("d"))
			{
				ac[i] = 100;
				i++;
			}
			if (s.equals("e"))
			{
				ac[i] = 101;
				i++;
			}
			if (s.equals("f"))
			{
				ac[i] = 102;
				i++;
			}
			if (s.equals("g"))
			{
				ac[i] = 103;
				i++;
			}
			if (s.equals("h"))
			{
				ac[i] = 104;
				i++;
			}
			if (s.equals("i"))
			{
				ac[i] = 105;
				i++;
			}
			if (s.equals("j"))
			{
				ac[i] = 106;
				i++;
			}
			if (s.equals("k"))
			{
				ac[i] = 107;
				i++;
			}
			if (s.equals("l"))
			{
				ac[i] = 108;
				i++;
			}
			if (s.equals("m"))
			{
				ac[i] = 109;
				i++;
			}
			if (s.equals("n"))
			{
				ac[i] = 110;
				i++;
			}
			if (s.equals("o"))
			{
				ac[i] = 111;
				i++;
			}
			if (s.equals("p"))
			{
				ac[i] = 112;
				i++;
			}
			if (s.equals("q"))
			{
				ac[i] = 113;
				i++;
			}
			if (s.equals("r"))
			{
				ac[i] = 114;
				i++;
			}
			if (s.equals("s"))
			{
				ac[i] = 115;
				i++;
			}
			if (s.equals("t"))
			{
				ac[i] = 116;
				i++;
			}
			if (s.equals("u"))
			{
				ac[i] = 117;
				i++;
			}
			if (s.equals("v"))
			{
				ac[i] = 118;
				i++;
			}
			if (s.equals("w"))
			{
				ac[i] = 119;
				i++;
			}
			if (s.equals("x"))
			{
				ac[i] = 120;
				i++;
			}
			if (s.equals("y"))
			{
				ac[i] = 121;
				i++;
			}
			if (s.equals("z"))
			{
				ac[i] = 122;
				i++;
			}
			if (s.equals("{"))
			{
				ac[i] = 123;
				i++;
			}
			if (s.equals("|"))
			{
				ac[i] = 124;
				i++;
			}
			if (s.equals("}"))
			{
				ac[i] = 125;
				i++;
			}
			if (s.equals("~"))
			{
				ac[i] = 126;
				i++;
			}
			// Lowercase а to п take 0xA0 to 0xAF, as in code page 866. Java bytes are signed, so
			// -96 is 0xA0 (160).
			if (s.equals("а"))
			{
				ac[i] = -96;
				i++;
			}
			if (s.equals("б"))
			{
				ac[i] = -95;
				i++;
			}
			if (s.equals("в"))
			{
				ac[i] = -94;
				i++;
			}
			if (s.equals("г"))
			{
				ac[i] = -93;
				i++;
			}
			if (s.equals("д"))
			{
				ac[i] = -92;
				i++;
			}
			if (s.equals("е"))
			{
				ac[i] = -91;
				i++;
			}
			if (s.equals("ж"))
			{
				ac[i] = -90;
				i++;
			}
			if (s.equals("з"))
			{
				ac[i] = -89;
				i++;
			}
			if (s.equals("и"))
			{
				ac[i] = -88;
				i++;
			}
			if (s.equals("й"))
			{
				ac[i] = -87;
				i++;
			}
			if (s.equals("к"))
			{
				ac[i] = -86;
				i++;
			}
			if (s.equals("л"))
			{
				ac[i] = -85;
				i++;
			}
			if (s.equals("м"))
			{
				ac[i] = -84;
				i++;
			}
			if (s.equals("н"))
			{
				ac[i] = -83;
				i++;
			}
			if (s.equals("о"))
			{
				ac[i] = -82;
				i++;
			}
			if (s.equals("п"))
			{
				ac[i] = -81;
				i++;
			}
			// Lowercase р to я jump to 0xE0 to 0xEF (-32 to -17), the code page 866 split. They do
			// not follow п's 0xAF.
			if (s.equals("р"))
			{
				ac[i] = -32;
				i++;
			}
			if (s.equals("с"))
			{
				ac[i] = -31;
				i++;
			}
			if (s.equals("т"))
			{
				ac[i] = -30;
				i++;
			}
			if (s.equals("у"))
			{
				ac[i] = -29;
				i++;
			}
			if (s.equals("ф"))
			{
				ac[i] = -28;
				i++;
			}
			if (s.equals("х"))
			{
				ac[i] = -27;
				i++;
			}
			if (s.equals("ц"))
			{
				ac[i] = -26;
				i++;
			}
			if (s.equals("ч"))
			{
				ac[i] = -25;
				i++;
			}
			if (s.equals("ш"))
			{
				ac[i] = -24;
				i++;
			}
			if (s.equals("щ"))
			{
				ac[i] = -23;
				i++;
			}
			if (s.equals("ъ"))
			{
				ac[i] = -22;
				i++;
			}
			if (s.equals("ы"))
			{
				ac[i] = -21;
				i++;
			}
			if (s.equals("ь"))
			{
				ac[i] = -20;
				i++;
			}
			if (s.equals("э"))
			{
				ac[i] = -19;
				i++;
			}
			if (s.equals("ю"))
			{
				ac[i] = -18;
				i++;
			}
			if (s.equals("я"))
			{
				ac[i] = -17;
				i++;
			}
 
			// ё is 0xF1. ө takes 0xF3, a slot code page 866 gives to another letter, so the
			// printer font decides what prints.
			if (s.equals("ё"))
			{
				ac[i] = -15;
				i++;
			}
			if (s.equals("ө"))
			{
				ac[i] = -13;
				i++;
			}
			// ү goes out as 118, the same byte as 'v'.
			if (s.equals("ү"))
			{
				ac[i] = 118;
				i++;
			}

			// Capitals А to Я run from 0x80 to 0x9F (-128 to -97), one step per letter in alphabet
			// order.
			if (s.equals("А"))
			{
				ac[i] = -128;
				i++;
			}
			if (s.equals("Б"))
			{
				ac[i] = -127;
				i++;
			}
			if (s.equals("В"))
			{
				ac[i] = -126;
				i++;
			}
			if (s.equals("Г"))
			{
				ac[i] = -125;
				i++;
			}
			if (s.equals("Д"))
			{
				ac[i] = -124;
				i++;
			}
			if (s.equals("Е"))
			{
				ac[i] = -123;
				i++;
			}
			if (s.equals("Ж"))
			{
				ac[i] = -122;
				i++;
			}
			if (s.equals("З"))
			{
				ac[i] = -121;
				i++;
			}
			if (s.equals("И"))
			{
				ac[i] = -120;
				i++;
			}
			if (s.equals("Й"))
			{
				ac[i] = -119;
				i++;
			}
			if (s.equals("К"))
			{
				ac[i] = -118;
				i++;
			}
			if (s.equals("Л"))
			{
				ac[i] = -117;
				i++;
			}
			if (s.equals("М"))
			{
				ac[i] = -116;
				i++;
			}
			if (s.equals("Н"))
			{
				ac[i] = -115;
				i++;
			}
			if (s.equals("О"))
			{
				ac[i] = -114;
				i++;
			}
			if (s.equals("П"))
			{
				ac[i] = -113;
				i++;
			}
			if (s.equals("Р"))
			{
				ac[i] = -112;
				i++;
			}
			if (s.equals("С"))
			{
				ac[i] = -111;
				i++;
			}
			if (s.equals("Т"))
			{
				ac[i] = -110;
				i++;
			}
			// Printers whose stored name contains printerKeyword or "mobile printer 3624",
			// ignoring case, get У as -29, the byte used for lowercase у. All others, including
			// when no name is stored, get -109 (0x93).
			if (!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains(printerKeyword.toLowerCase()) 
					&&
					!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains("RPP02N") 
					&&
					!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains("mobile printer 3624")
							) {
				if (s.equals("У")) {
					ac[i] = -109;
					i++;
				}
			} else {
				if (s.equals("У")) {
					ac[i] = -29;
					i++;
				}
			}
			if (s.equals("Ф"))
			{
				ac[i] = -108;
				i++;
			}
			if (s.equals("Х"))
			{
				ac[i] = -107;
				i++;
			}
			if (s.equals("Ц"))
			{
				ac[i] = -106;
				i++;
			}
			if (s.equals("Ч"))
			{
				ac[i] = -105;
				i++;
			}
			if (s.equals("Ш"))
			{
				ac[i] = -104;
				i++;
			}
			if (s.equals("Щ"))
			{
				ac[i] = -103;
				i++;
			}
			if (s.equals("Ъ"))
			{
				ac[i] = -102;
				i++;
			}
			if (s.equals("Ы"))
			{
				ac[i] = -101;
				i++;
			}
			if (s.equals("Ь"))
			{
				ac[i] = -100;
				i++;
			}
			if (s.equals("Э"))
			{
				ac[i] = -99;
				i++;
			}
			if (s.equals("Ю"))
			{
				ac[i] = -98;
				i++;
			}
			if (s.equals("Я"))
			{
				ac[i] = -97;
				i++;
			}
			// Ө and Ү take 0xF2 and 0xF4, and Ё below takes 0xF0.
			if (s.equals("Ө"))
			{
				ac[i] = -14;
				i++;
			}
			if (s.equals("Ү"))
			{
				ac[i] = -12;
				i++;
			}
			if (s.equals("Ё"))
			{
				ac[i] = -16;
				i++;
			}
		}
		return ac;
	}

	/**
	 * This overload wraps Context.unbindService. Android throws IllegalArgumentException if
	 * connService is not currently bound.
	 */
	private void unbindService() {
		// Unbind Printing Service
		unbindService(connService);
	}

	/**
	 * Requests the gift-dismiss report when a connection is present. Otherwise it shows a long
	 * toast and sends nothing.
	 */
	public void GetDataGiftDismiss() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			userName = session.getString(
					getResources().getString(
							R.string.loginPrefs_username), "");
			String treasurercode = session.getString(getResources()
					.getString(R.string.loginPrefs_treasurer_code), "");
			Toast toast1 = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt),
					Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			// Fields are joined with commas in this order: info, user, treasurer code, date. A
			// comma inside any field shifts the fields that follow.
			String todaystr = GetInfo() + ","
					+ userName + "," + treasurercode
					+ "," + dateInput.getText().toString();

			byte[] encodemsg = null;
			// If encryption throws, dateValue keeps its previous value and the request below is
			// still sent.
			try {
				encodemsg = crypto.encrypt(todaystr);
				dateValue = MyCrypto.bytesToHex(encodemsg);
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"RD39");
				e.printStackTrace();
			}
			// Asynctask

			HttpAsyncTaskReportGiftDismissNew task10 = new HttpAsyncTaskReportGiftDismissNew();
			// Endpoint is the stored base URL plus a path chosen by the stored version number.
			// Missing values give an empty base and version 0.
			task10.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.geteverydayrepgiftdismissbycust(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * Requests the salesman day report. This is the same flow as GetDataGiftDismiss but with a
	 * different payload order and endpoint.
	 */
	public void GetDataReportBody() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			userName = session.getString(
					getResources().getString(
							R.string.loginPrefs_username), "");
			String treasurercode = session.getString(getResources()
					.getString(R.string.loginPrefs_treasurer_code), "");
			Toast toast1 = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt),
					Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			// The date comes before the treasurer code here, the reverse of GetDataGiftDismiss.
			// Keep each order as it is.
			String todaystr = GetInfo()
					+ "," + userName + ","
					+ dateInput.getText().toString() + "," + treasurercode;
			byte[] encodemsg = null;
			try {
				encodemsg = crypto.encrypt(todaystr);
				dateValue = MyCrypto.bytesToHex(encodemsg);
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"RD38");
				e.printStackTrace();
			}
			// Asynctask
			HttpAsyncTaskDayReportNew task10 = new HttpAsyncTaskDayReportNew();
			task10.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.getdsalesmanrepeverydayshop(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * Unlike the other two requests, this one builds no encrypted payload, does not refresh
	 * userName or dateValue, and shows no download toast.
	 */
	public void GetDataReportDotood() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {

			HttpAsyncTaskDotoodReportNew task3 = new HttpAsyncTaskDotoodReportNew();
			task3.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.geteverydayreportamountsday(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

    /*
     * Builds daily report requests for the date in inputDateBegin and renders the returned rows into
     * the gift and dismiss layouts. Each fetch method encrypts a request into dateValue just before it
     * starts its task.
     */
    EditText inputDateBegin;

    TextView labelTextView;

    TextView valueTextView;

    /**
     * Fetches the per-customer VAT amounts for the chosen day. The other three fetch methods
     * follow the same steps and differ only in task class, endpoint getter and tracking tag.
     */
    public void GetDataVat() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // With no connection nothing is encrypted and no task starts, so dateValue keeps whatever
        // the previous request left in it.
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            // The date is sent exactly as typed. Nothing here checks its format, and an empty
            // field is sent as an empty fourth field.
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // The field order is fixed: GetInfo result, user name, treasurer code, date. For
            // example, "A", "u1", "T5" and an empty date give "A,u1,T5,". A comma inside any value
            // adds an extra field.
            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD41");

                e.printStackTrace();
            }

            // The request URL is the stored base URL plus an endpoint path. The path is chosen by
            // the stored version number, which defaults to 0 when none is saved.
            new HttpAsyncTaskReportVatNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getgetvatamountverydaybycust(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    // Reads the current user's record from the local database and returns its third column
    public String GetInfo() {
        SessionManager session = this.session;
        String usernameKey = getResources().getString(R.string.loginPrefs_username);
        String info = "";
        // This also overwrites the userName field, so callers that set it just before get the same
        // session value again.
        userName = session.getString(usernameKey, "");

        // A fresh database handle is opened and closed on every call, and each fetch calls this
        // once.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users1), new String[]{userName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Every row overwrites info, so the last matching row wins. With no rows the
                // result stays an empty string.
                while (!cursor.isAfterLast()) {
                    info = cursor.getString(2).toString();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return info;
    }

    public void GetInvByNoVatType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                // GetInvByVatType reports under this same tag, so the tag alone does not tell the
                // two failures apart.
                AppController.getInstance().trackException(e, "RD431");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByNoVatTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getdsalesmanrepinvbynovat(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    public void GetInvByPayType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                // GetInvByPayType uses the endpoint from geteverydayrepinv with its own task
                // class.
                AppController.getInstance().trackException(e, "RD43");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByPayTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .geteverydayrepinv(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    public void GetInvByVatType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;
            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD431");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByVatTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getdsalesmanrepinvbyvat(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Draws the gift and dismiss rows from one response and then starts the VAT request. That
     * makes this the step that chains the next download.
     */
    public void PrintCustGiftDismiss(JSONArray jArray) {
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        // Locale.setDefault changes the default for the whole process, which affects later number
        // formatting everywhere in the app.
        Locale.setDefault(locale);

        // Only the lists are emptied here. The two layouts keep any views added earlier.
        butsaaltCashList.clear();
        promotionItems.clear();

        double amountD = 0;
        // amountS starts as the zero text, but each matching branch overwrites it before use.
        String amountS = getResources().getString(R.string.text_txt0);

        for (int i = 0; i < jArray.length(); i++) {
            try {
                // An amount equal to the null-text resource is treated as zero before conversion.
                // Any other text goes straight to ConvertStringToDouble.
                String sumDaisInvEver = jArray.getJSONObject(i).getString("amount").equals(getResources().getString(R.string.text_txt_null)) ?
                        getResources().getString(R.string.text_txt0) : jArray.getJSONObject(i).getString("amount");

                amountD = commonUtilities.ConvertStringToDouble(sumDaisInvEver);

                // Summary rows only set the two total views. Sort "06" fills allGiftAmount and
                // "07" fills allDismissAmount, and any other sort is ignored.
                if(jArray.getJSONObject(i).getString("rowtype").equals("sum")) {
                    if(jArray.getJSONObject(i).getString("sort").equals("06")) {
                        allGiftAmount.setText(SetFormatView(amountD));
                    }

                    if(jArray.getJSONObject(i).getString("sort").equals("07")) {
                        allDismissAmount.setText(SetFormatView(amountD));
                    }
                }

                // These rows go to promotionItems and giftAmountLayout. The next branch sends rows
                // with the other literal to butsaaltCashList and dismissAmountLayout.
                if(jArray.getJSONObject(i).getString("rowtype").equals("\u0423\u0440\u0430\u043c\u0448\u0443\u0443\u043b\u0430\u043b")) {
                    amountS = SetFormatView(commonUtilities.ConvertStringToDouble(sumDaisInvEver));

                    ReportSalesManDaySelection item = new ReportSalesManDaySelection(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)),
                            jArray.getJSONObject(i).getString("rowtype"),
                            amountS);

                    promotionItems.add(item);

                    // Each row gets its own RelativeLayout. That keeps the repeated id 2 unique
                    // within its parent.
                    RelativeLayout layout = new RelativeLayout(this);
                    layout.setBackgroundColor(Color.WHITE);
                    // This params object is shared by the row and its name view. Both wrap their
                    // content and carry no alignment rule.
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutparams);

                    TextView clientName = new TextView(this);
                    clientName.setText(
                            jArray.getJSONObject(i).getString(
                                            getResources().getString(R.string.loginPrefs_name)));
                    clientName.setLayoutParams(layoutparams);
                    clientName.setTextColor(Color.BLACK);
                    clientName.setId(2);
                    layout.addView(clientName);

                    TextView textviewSumInv = new TextView(this);
                    textviewSumInv.setText(amountS);
                    RelativeLayout.LayoutParams tsi = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Right alignment puts the amount at the row's right edge opposite the name.
                    // Because the row wraps its content, the spacing depends on the widest child.
                    tsi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textviewSumInv.setTextColor(Color.BLACK);
                    textviewSumInv.setLayoutParams(tsi);
                    layout.addView(textviewSumInv);

                    giftAmountLayout.addView(layout);
                }

                if(jArray.getJSONObject(i).getString("rowtype").equals("\u0411\u0443\u0446\u0430\u0430\u043b\u0442")) {
                    amountS = SetFormatView(commonUtilities.ConvertStringToDouble(sumDaisInvEver));

                    ReportSalesManDaySelection item = new ReportSalesManDaySelection(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)),
                            jArray.getJSONObject(i).getString("rowtype"),
                            amountS);

                    butsaaltCashList.add(item);

                    RelativeLayout layout = new RelativeLayout(this);
                    layout.setBackgroundColor(Color.WHITE);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutparams);

                    TextView clientName = new TextView(this);
                    clientName.setText(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)));
                    clientName.setLayoutParams(layoutparams);
                    clientName.setTextColor(Color.BLACK);
                    clientName.setId(2);
                    layout.addView(clientName);

                    TextView textviewSumInv = new TextView(this);
                    textviewSumInv.setText(amountS);
                    RelativeLayout.LayoutParams tsi = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tsi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textviewSumInv.setTextColor(Color.BLACK);
                    textviewSumInv.setLayoutParams(tsi);
                    layout.addView(textviewSumInv);

                    dismissAmountLayout.addView(layout);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "RD28");

                e.printStackTrace();
            }

        }

        // This runs even if every row failed to parse, so the VAT request always follows.
        GetDataVat();
    }

    /*
     * This screen shows one salesman's day report. It fills fixed total fields and per-category row
     * lists from JSON arrays.
     */
	TextView txz1;
	TextView txz2;
	TextView allvat;
	LinearLayout belenLayout;
	LinearLayout dansaarLayout;
	LinearLayout daraaLayout;
	LinearLayout cardLayout;
	LinearLayout fifthGroup;
	LinearLayout sixthGroup;
	LinearLayout seventhGroup;
	TextView title;
	TextView cashage;
	TextView sale03;
	TextView sale08;
	TextView sale04;
	TextView sal02;
	TextView allmoneyText;
	TextView txzel;
	TextView sale05;
	TextView statusText;
	ArrayList<ReportSalesManDaySelection> mCustomList = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList1 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList2 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList3 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList4 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList5 = new ArrayList();
	@SuppressLint("ResourceType")
	public void PrintCustVal(JSONArray dataCust) {
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		// Locale.setDefault changes the default for the whole process, not just this screen, and
		// it stays in effect after this method returns.
		Locale.setDefault(locale);
		// The lists are emptied so that a repeated call does not stack entries from the previous
		// array.
		mCustomList.clear();
		mCustomList1.clear();
		mCustomList2.clear();
		mCustomList3.clear();
		mCustomList4.clear();
		mCustomList5.clear();
		double sort01=0.0;
		double sort02=0.0;
		String val = getResources().getString(R.string.text_txt0);
		double allMoney  = 0.0,salch =0.0,allMn=0.00;
		allMoney=cashSalesSum+creditSalesSum;
		if(allMoney==0.00){
			salch=0.00;
		}else if(customerCountDay>0.00) {
			salch=allMoney/customerCountDay*100.00;
		}else{
			salch=0.00;
		}
		// This line is built only from the three fields set before the call. Nothing in dataCust
		// affects it, so those fields must be current before PrintCustVal runs.
		salesmanStatus.setText(getResources().getString(R.string.txt_ochih)+SetFormatView(customerCountDay)+"  "+getResources().getString(R.string.txt_ochson)+SetFormatView(allMoney)+" "+getResources().getString(R.string.txt_amjiltgui)+SetFormatView(creditSalesSum)+" ("+SetFormatView(salch)+"% )");

		for (int j = 0; j < dataCust.length(); j++) {
			// Each row has its own try, so a missing key skips only the rest of that row. Views
			// already set earlier in the same row keep their new text, and the loop moves on.
			try {
				// When the amount string equals the text_txt_null resource, it is replaced with
				// text_txt0 before parsing. Both branches assign val, so no value carries over
				// from the previous row.
				if (dataCust.getJSONObject(j).getString("amount").equals(getResources().getString(R.string.text_txt_null))) {
					val = getResources().getString(R.string.text_txt0);
				} else {
					val = dataCust.getJSONObject(j).getString("amount");
				}
				double sales = commonUtilities.ConvertStringToDouble(val);

				// Only "sum" rows carry totals, keyed by their sort code. allMn adds codes 01, 02,
				// 03, 04 and 08 but never 05. Example: 01=100, 02=50, 05=30 puts 150 in title.
				if (dataCust.getJSONObject(j).getString("rowtype").equals("sum")) {
					if (dataCust.getJSONObject(j).getString("sort").equals("01")) {
						allMn = allMn + sales;
						sort01=sales;
						cashage.setText(SetFormatView(sort01));
						txzel.setText(SetFormatView(sort01));

					}


					if (dataCust.getJSONObject(j).getString("sort").equals("02")) {
						allMn = allMn + sales;
						sort02=sales;
						sal02.setText(SetFormatView(sort02));
					}

					if (dataCust.getJSONObject(j).getString("sort").equals("03")) {
						allMn = allMn + sales;
						sale03.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("04")) {
						allMn = allMn + sales;
						sale04.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("08")) {
						allMn = allMn + sales;
						sale08.setText(SetFormatView(sales));
					}
					// The total here uses sort01, which is only set if the "01" row came earlier
					// in the array. If "05" arrives first, allmoneyText shows only the "05"
					// amount. Example: 01=100 then 05=30 gives 130, but 05 before 01 gives 30.
					if (dataCust.getJSONObject(j).getString("sort").equals("05")) {
						sale05.setText(SetFormatView(sales));
						allmoneyText.setText(SetFormatView(sort01 + sales));
						// SetMoneySummary runs once per "05" row, after sale05 and allmoneyText
						// are updated.
						SetMoneySummary();

					}
					 // This runs on every "sum" row, so title ends with the running total as of
					 // the last "sum" row in the array.
					 title.setText(SetFormatView(allMn));
				}


				// The rowtype labels are matched as exact literal strings, so they must equal the
				// server text character for character. Only the daraa branch compares against a
				// string resource instead.
				if (dataCust.getJSONObject(j).getString("rowtype").equals("Бэлнээр")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					// Each category keeps a data list that parallels the rows added to its layout.
					// Here it is mCustomList with belenLayout.
					mCustomList.add(mc);

					//Dynamic Creation Row belen
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The amount is pinned to the right edge of the row, while the name keeps the
					// default top-left position.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					belenLayout.addView(rowRelativeLayout);

				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Дансаар")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList1.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					dansaarLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList2.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					daraaLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Харилцагчийн картаар")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList3.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					cardLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Зээлээр")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList4.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

				    // Rows of this type go to fifthGroup. The "Өмнөх тооцоо" rows below go to
				    // sixthGroup.
				    fifthGroup.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Өмнөх тооцоо")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList5.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					sixthGroup.addView(rowRelativeLayout);
				}

			} catch (JSONException ex) {
				// The tag "RD26" separates failures here from those in PrintCustVat, which uses
				// "RD27".
				AppController.getInstance().trackException(ex,"RD26");
				ex.printStackTrace();
			}
		}
		// This is called once after the loop, even if some rows threw.
		GetDataGiftDismiss();
	}

	/**
	 * Only "sum" rows with sort "06" or "07" are used. Each one is shown in its own field and
	 * added into the VAT total; every other row is ignored.
	 */
	public void PrintCustVat(JSONArray dataCust) {
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		String val = getResources().getString(R.string.text_txt0);
		float allMoney = 0.0f;

		for (int j = 0; j < dataCust.length(); j++) {
			try {
				if (dataCust.getJSONObject(j).getString("amount").equals(getResources().getString(R.string.text_txt_null))) {
					val = getResources().getString(R.string.text_txt0);
				} else {
					val = dataCust.getJSONObject(j).getString("amount");
				}
				double sales  = commonUtilities.ConvertStringToDouble(val);

				if (dataCust.getJSONObject(j).getString("rowtype").equals("sum")) {
					if (dataCust.getJSONObject(j).getString("sort").equals("06")) {
						// The running total is a float, which keeps whole numbers exact only up to
						// 16,777,216. The double amount is narrowed on every addition.
						allMoney = (float) (allMoney + sales);
						txz1.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("07")) {
						allMoney = (float) (allMoney + sales);
						txz2.setText(SetFormatView(sales));
					}

				}

			} catch (JSONException ex) {
				AppController.getInstance().trackException(ex,"RD27");
				ex.printStackTrace();
			}
		}


		// When no "06" or "07" row is present, this shows the formatted zero. SetDataInv runs only
		// after the total has been written.
		allvat.setText(SetFormatView(allMoney));
		SetDataInv();

	}

    /*
     * Activity behind the salesman day report. The on-screen totals, the lists of report rows and the
     * denomination count fields are the inputs PrintReport turns into fixed-width receipt text.
     */
	TextView vatSalesView;
	TextView openingBalanceView;
	TextView loadedAmountView;
	TextView otherIncomeView;
	TextView salesAmountView;
	StringBuilder productSalesBuffer;
	StringBuilder uramGoodsBuffer;
	StringBuilder butsaaltGoodsBuffer;
	String reportInfo;
	TextView allSalesAmountView;
	TextView loanPaymentView;
	TextView handedTotalView;
	TextView handedCashView;
	TextView offsetAmountView;
	TextView goodsLoanTotalView;
	TextView goodsBankTotalView;
	TextView goodsCardTotalView;
	TextView goodsPostpaidTotalView;
	TextView goodsCashTotalView;
	TextView customerReturnTotalView;
	TextView customerGiftTotalView;
	ArrayList goodsCashList = new ArrayList<>();
	ArrayList goodsBankList = new ArrayList<>();
	ArrayList goodsPostpaidList = new ArrayList<>();
	ArrayList goodsCardList = new ArrayList<>();
	ArrayList goodsLoanList = new ArrayList<>();
	ArrayList customerReturnList = new ArrayList<>();
	ArrayList customerGiftList = new ArrayList<>();
	ArrayList goodsReturnList = new ArrayList<>();
	ArrayList goodsGiftList = new ArrayList<>();
	ArrayList vatCashList = new ArrayList<>();
	ArrayList vatPostpaidList = new ArrayList<>();
	ArrayList vatLoanList = new ArrayList<>();
	/**
	 * These totals feed the percentage line of the summary. PrintReport reads them but never
	 * changes them.
	 */
	double totalSales = 0.0;
	double cashTotal = 0.0;
	double creditTotal = 0.0;

	// Builds the day report sections, sends each one to the Bluetooth service or the device
	// printer, and records the print in the local database.
	public void PrintReport() {
		// A paper size setting of "57", which is also the default, gives 42 columns. Any other
		// stored value gives 63. render is the width that every padding sum below is measured
		// against.
		String dayreportprintsize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");
		int render = 42;
		if (dayreportprintsize.equals("57")) {
			render = 42;
		}else {
			render = 63;
		}

		Date thisDate = new Date();
		SimpleDateFormat simpleDateFormatView = new SimpleDateFormat("yyyy-MM-dd");
		String dateNow = simpleDateFormatView.format(thisDate);
		SimpleDateFormat simpleDateFormatView2 = new SimpleDateFormat("HH:mm:ss");
		String timeNow = simpleDateFormatView2.format(thisDate);
		// paddingSpaces is rebuilt on every call from the current render width.
		paddingSpaces = "";
		// The date and time labels are taken to fill 28 columns together, and the rest of the line
		// is spaces between them: 14 at 42 columns, 35 at 63.
		int spaceCount = (render - 28);
		for (int xp = 0; xp < spaceCount; xp++) {
			paddingSpaces = paddingSpaces + " ";
		}

		String ognoo_zailts = getResources().getString(R.string.p_app_txt_ognoo) + dateNow + paddingSpaces +
				getResources().getString(R.string.p_app_txt_tsag) + timeNow;

		// dateWarning holds the report date exactly as typed into dateInput. It is printed in the
		// header and again on the currency slip.
		dateWarning = getResources().getString(R.string.p_app_txt_report_date) + dateInput.getText().toString();

		// All section buffers are recreated on every call, so printing twice does not repeat
		// earlier text.
		salesSummaryBuffer = new StringBuilder();
		fullReportBuffer = new StringBuilder();
		cashDetailBuffer = new StringBuilder();
		balanceBuffer = new StringBuilder();
		productSalesBuffer = new StringBuilder();
		stockCountBuffer = new StringBuilder();
		headerBuffer = new StringBuilder();
		uramBuffer = new StringBuilder();
		butsaaltBuffer = new StringBuilder();
		uramGoodsBuffer = new StringBuilder();
		butsaaltGoodsBuffer = new StringBuilder();
		vatBuffer = new StringBuilder();
		noVatBuffer = new StringBuilder();
		footerBuffer = new StringBuilder();

		// The footer is built before any section so that every slip below can reuse the same text.
		footerBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(displayName).append("\n\n");
		footerBuffer.append(getResources().getString(R.string.p_app_txt_gariin_useg)).append("\n\n");
		footerBuffer.append(getResources().getString(R.string.p_app_txt_hynansan)).append("\n\n\n\n");

		headerBuffer.append(getResources().getString(R.string.txt_odoriintailan)).append("\n"); //Өдрийн тайлан
		headerBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(branchName).append("\n");
		headerBuffer.append(getResources().getString(R.string.p_app_txt_borluulagch)).append(displayName).append("\n");
		headerBuffer.append(posLabel).append("\n");
		headerBuffer.append(dateWarning).append("\n");
		headerBuffer.append(ognoo_zailts).append("\n");

		//line design
		for (int i = 0; i < render; i++) {
			headerBuffer.append("-");
		}
		headerBuffer.append("\n");

		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			bluetoothService.write(toByte(headerBuffer.toString()));
		}else {
			printText(headerBuffer.toString());
		}

		// Settings read with dtpsa_tiim as the default stay on until turned off. The warehouse
		// count setting and the VAT and non-VAT settings below default to dtpsa_uguij, so they
		// stay off until turned on. Any stored value other than dtpsa_tiim counts as off.
		boolean printCustomerBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportcustprint),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printCustomerByInvBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvbypay),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printCountBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportAmbarCount),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printLastBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvlastqnty),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printDismissBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvdismiss),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printGiftBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvgift),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printDismissByCBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreporticustdismiss),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printGiftByCBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportcustgift),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean vatInvoiceBooleanHandHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatHand),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanRecHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatRec),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanPostHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatPost),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanCardHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatCard),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanHandHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatHand),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanRecHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatRec),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanPostHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatPost),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanCardHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatCard),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean invByCustByPaymentBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportInvByCustomerByPayment),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		// Customers by payment and goods by payment are exclusive. When the customer section is
		// enabled, the goods-by-payment section below is skipped even if its own setting is on.
		if(invByCustByPaymentBooleanHey)
			printCustomerByInvBooleanHey = false;

		// A view that is null prints as "0" in the summary instead of stopping the report.
		String loanText = loanPaymentView != null ? loanPaymentView.getText().toString() : "0";
		String vatSalesText = vatSalesView != null ? vatSalesView.getText().toString() : "0";
		String handedTotalText = handedTotalView != null ? handedTotalView.getText().toString() : "0";
		String billName1Text = cashBillNameView != null ? cashBillNameView.getText().toString() : "0";
		String billName2Text = billName2View != null ? billName2View.getText().toString() : "0";
		String allSalesText = allSalesAmountView != null ? allSalesAmountView.getText().toString() : "0";
		String cashText = cashPaymentView != null ? cashPaymentView.getText().toString() : "0";
		String bankText = bankPaymentView != null ? bankPaymentView.getText().toString() : "0";
		String creditText = creditPaymentView != null ? creditPaymentView.getText().toString() : "0";
		String cardText = cardPaymentView != null ? cardPaymentView.getText().toString() : "0";
		String handedCashText = handedCashView != null ? handedCashView.getText().toString() : "0";
		String offsetText = offsetAmountView != null ? offsetAmountView.getText().toString() : "0";

		String padding;
		// Amount lines right-align the value. The subtracted constant is the width taken for the
		// label and its separator, and the value length comes off what remains. Example at 42
		// columns with a 9-character total: 42 - 18 - 9 = 15 spaces. A value that is too long
		// makes the count negative, so the loop adds nothing and the line runs past the paper
		// width.
		spaceCount = (render - 18) - allSalesText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_all_salesamount) + " : " + padding + allSalesText).append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
		// Each label line subtracts its own constant (11, 17, 24 and so on) as the width taken for
		// that label with its indent and colon. Changing a label string without its constant moves
		// the value away from the right edge.
		spaceCount = (render - 11) - cashText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + cashText).append("\n");
		spaceCount = (render - 11) - bankText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + bankText).append("\n");
		spaceCount = (render - 17) - creditText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + creditText).append("\n");
		spaceCount = (render - 11) - loanText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanText).append("\n");
		spaceCount = (render - 24) - cardText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + cardText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");
		spaceCount = (render - 24) - vatSalesText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_niitnoatboruulalt) + ":" + padding + vatSalesText).append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
		spaceCount = (render - 23) - billName1Text.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.text_ttdbillname1) + ":" + padding + billName1Text).append("\n");
		spaceCount = (render - 18) - billName2Text.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.text_ttdbillname2) + ":" + padding + billName2Text).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");
		spaceCount = (render - 20) - handedTotalText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_niittushahmungu) + " : " + padding + handedTotalText).append("\n");

		spaceCount = (render - 11) - handedCashText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + handedCashText).append("\n");

		spaceCount = (render - 16) - offsetText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.text_utootsoo) + ": " + padding + offsetText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		// share of the planned count that was reached
		double pp = (cashTotal + creditTotal);
		// haritsuulsandun stays 0 when pp is 0 or totalSales is not positive, so the division
		// never runs on a zero or negative base. Example: totalSales 40 and pp 30 give 75.
		double haritsuulsandun = 0;
		if (pp != 0) {
			if(totalSales > 0) {
				haritsuulsandun = (pp / totalSales) * 100;
			}
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_unuudurochih) + SetFormatView(totalSales) + getResources().getString(R.string.text_ochson) + SetFormatView(pp) + " " + getResources().getString(R.string.p_app_txt_amjiltguibor_tobch) + SetFormatView(creditTotal) + "(" + SetFormatView(haritsuulsandun) + "%)").append("\n");
		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_custpaytypesummary)).append("\n");
		// Customer counts are the number of rows in each list, not amounts.
		String cashCustomerCountText = commonUtilities.SetFormatView(cashSalesList.size());
		spaceCount = (render - 11) - cashCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + cashCustomerCountText).append("\n");
		String bankCustomerCountText = commonUtilities.SetFormatView(bankSalesList.size());
		spaceCount = (render - 11) - bankCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + bankCustomerCountText).append("\n");
		String creditCustomerCountText = commonUtilities.SetFormatView(creditSalesList.size());
		spaceCount = (render - 17) - creditCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + creditCustomerCountText).append("\n");
		// The zeeleer count comes from fifthGroupSelections, the same list the zeeleer detail rows
		// are printed from.
		String loanCustomerCountText = commonUtilities.SetFormatView(fifthGroupSelections.size());
		spaceCount = (render - 11) - loanCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanCustomerCountText).append("\n");
		String cardCustomerCountText = commonUtilities.SetFormatView(cardSalesList.size());
		spaceCount = (render - 24) - cardCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < spaceCount; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + cardCustomerCountText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		// A MyDivice setting of "NO", which is also the default, sends bytes to bluetoothService.
		// Any other value prints through printText. Each section repeats this check and goes out
		// as soon as it is built, so the paper order follows the order of the code.
		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(salesSummaryBuffer.toString());//-printing
			// On the Bluetooth path the summary is written only when the customer print setting is
			// on. On the device path it is printed regardless. In both cases it is added to
			// fullReportBuffer.
			if (printCustomerBooleanHey) {
				bluetoothService.write(headerByte);
			}
		}else {
			printText(salesSummaryBuffer.toString());
		}
		// fullReportBuffer collects the text of every section in the order it was built. This
		// method never sends it to a printer.
		fullReportBuffer.append(salesSummaryBuffer.toString());

		// customers by payment type
		if (invByCustByPaymentBooleanHey) {
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");
			cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_custaar) + ":").append("\n");
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");
			if (dayreportprintsize.equals("57")) {
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header)).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header80)).append("\n");
			}
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");

			if (cashSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
				String y2 = "";
				int x = 1;
				for (int i = 0; i < cashSalesList.size(); i++) {
					// The row number is padded to 4 columns ("1   ", "10  ", "100 "), so names
					// start in the same column up to row 999. From row 1000 no branch matches, and
					// y2 keeps the prefix of the row before.
					if (x < 10) {
						y2 = String.valueOf(x) + "   ";
					}
					if (x > 9 && x < 100) {
						y2 = String.valueOf(x) + "  ";
					}
					if (x > 99 && x < 1000) {
						y2 = String.valueOf(x) + " ";
					}
					// Each row is exactly render columns wide: the 4-column number prefix, the
					// name, lengthQ spaces, one space and the amount. Example at 42 columns: a
					// 20-character name and a 9-character amount give lengthQ 8, and 4 + 20 + 8 +
					// 1 + 9 = 42.
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) cashSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount().length();
					// When two or fewer spaces would be left, the name goes on its own line and
					// the amount is right-aligned on the next one. render - 1 - amount spaces plus
					// the single space put the amount's last character in the last column. Example
					// at 42 columns with a 9-character amount: 32 + 1 + 9 = 42.
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(y2 + ((ReportSalesManDaySelection) cashSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(y2 + ((ReportSalesManDaySelection) cashSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				// Section totals are taken from the on-screen total views, not summed from the
				// rows printed above. The total line takes its label plus colon as 4 columns.
				spaceCount = (render - 4) - this.handedCashView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.handedCashView.getText()).append("\n");
			} else {
				// An empty list prints a single "label : 0" line instead of the numbered block and
				// its total.
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_beleneer) + " : 0").append("\n");
			}
			if (bankSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_dansaar)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < bankSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) bankSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) bankSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) bankSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				spaceCount = (render - 4) - this.bankPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.bankPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_dansaar) + " : 0").append("\n");
			}
			if (creditSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < creditSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) creditSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) creditSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) creditSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				spaceCount = (render - 4) - this.creditPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.creditPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_daraa_tol) + " : 0").append("\n");
			}
			if (cardSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_cardaar)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < cardSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) cardSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) cardSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) cardSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				spaceCount = (render - 4) - this.cardPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.cardPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_cardaar) + " : 0").append("\n");
			}
			if (fifthGroupSelections.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < fifthGroupSelections.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName().length() - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				// The zeeleer total uses loanText, which already holds "0" when loanPaymentView is
				// null.
				spaceCount = (render - 4) - loanText.length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + loanText).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_zeeleer) + " : 0").append("\n");
			}

			if (itemSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_umtootsoo)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < itemSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) itemSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) itemSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) itemSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				spaceCount = (render - 4) - this.offsetAmountView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.offsetAmountView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.text_utootsoo) + " : 0").append("\n");
			}

			for (int c = 0; c < render; c++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(cashDetailBuffer.toString());//-printing
				bluetoothService.write(headerByte);
			}else {
				printText(cashDetailBuffer.toString());
			}
			fullReportBuffer.append(cashDetailBuffer.toString());
		}

		// gifts by customer
		if (printGiftByCBooleanHey) {
			if (customerGiftList.size() > 0) {
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				uramBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_custaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				spaceCount = (render - 22) - customerGiftTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				uramBuffer.append(getResources().getString(R.string.p_app_txt_all_uramshuulal_amount) + padding + customerGiftTotalView.getText()).append("\n");

				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					uramBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header)).append("\n");
				}else {
					uramBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < customerGiftList.size(); i++) {
					// This section and the goods, VAT and non-VAT sections use a 3-column prefix
					// ("1  ", "10 ") and render - 4 in the width sum, so their rows also end at
					// render. From row 100 on no branch matches, and the prefix of the row before
					// is reused.
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) customerGiftList.get(i)).getName().length() - ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						uramBuffer.append(y + ((ReportSalesManDaySelection) customerGiftList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						uramBuffer.append(y + ((ReportSalesManDaySelection) customerGiftList.get(i)).getName()).append("\n");
						uramBuffer.append(padding + " " + ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
			} else {
				uramBuffer.append(getResources().getString(R.string.p_app_txt_all_uramshuulal_amount) + " 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(uramBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(uramBuffer.toString());
			}

			fullReportBuffer.append(uramBuffer.toString());
		}

		// returns by customer
		if (printDismissByCBooleanHey) {
			if (customerReturnList.size() > 0) {
				for (int c = 0; c < render; c++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_custaar)).append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

				spaceCount = (render - 19) - customerReturnTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_niit_dun) + padding + customerReturnTotalView.getText()).append("\n");

				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header)).append("\n");
				}else {
					butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < customerReturnList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) customerReturnList.get(i)).getName().length() - ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						butsaaltBuffer.append(y + ((ReportSalesManDaySelection) customerReturnList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						butsaaltBuffer.append(y + ((ReportSalesManDaySelection) customerReturnList.get(i)).getName()).append("\n");
						butsaaltBuffer.append(padding + " " + ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

			} else {
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_niit_dun) + " 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(butsaaltBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(butsaaltBuffer.toString());
			}

			fullReportBuffer.append(butsaaltBuffer.toString());
		}

		// goods by payment type
		if (printCustomerByInvBooleanHey) {
			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");
			productSalesBuffer.append("БАРААГААР :").append("\n");
			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");
			if (dayreportprintsize.equals("57")) {
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
			}else {
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
			}

			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");

			if (goodsCashList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsCashList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					// The width rule is the same with the 3-column prefix: 3 + name + lengthQ + 1
					// + amount = render. Example at 63 columns: a 30-character name and an
					// 8-character amount give lengthQ 21, and 3 + 30 + 21 + 1 + 8 = 63.
					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsCashList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCashList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCashList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				spaceCount = (render - 4) - goodsCashTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsCashTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_beleneer) + " : 0").append("\n");
			}
			if (goodsBankList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_dansaar)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsBankList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsBankList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				spaceCount = (render - 4) - this.goodsBankTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.goodsBankTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_dansaar) + " : 0").append("\n");
			}
			if (goodsPostpaidList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsPostpaidList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				spaceCount = (render - 4) - goodsPostpaidTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsPostpaidTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_daraa_tol) + " : 0").append("\n");
			}
			if (goodsCardList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_cardaar)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsCardList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount().length();
					if (lengthQ > 0) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCardList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				spaceCount = (render - 4) - goodsCardTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsCardTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_cardaar) + " : 0").append("\n");
			}

			if (goodsLoanList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsLoanList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount().length();
					if (lengthQ > 0) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				spaceCount = (render - 4) - goodsLoanTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsLoanTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_zeeleer) + " : 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(productSalesBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(productSalesBuffer.toString());
			}

			fullReportBuffer.append(productSalesBuffer.toString());
		}

		// gifts by goods
		if (printGiftBooleanHey) {
			if (goodsGiftList.size() > 0) {
				for (int c = 0; c < render; c++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_baraagaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
				}else {
					uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
				}
				for (int c = 0; c < render; c++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsGiftList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						uramGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						uramGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName()).append("\n");
						uramGoodsBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				// The goods gift total and the goods return total come from the bonusTotal and
				// butsaaltGoodsTotal fields rather than a view. They print whatever value those
				// fields hold when this method runs.
				String nb01 = SetFormatView(bonusTotal);
				spaceCount = (render - 4) - nb01.length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + nb01).append("\n");
			} else {
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_baraagaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(uramGoodsBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(uramGoodsBuffer.toString());
			}
			fullReportBuffer.append(uramGoodsBuffer.toString());
		}

		// returns by goods
		if (printDismissBooleanHey) {
			if (goodsReturnList.size() > 0) {
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_baraagaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
				}else {
					butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
				}
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsReturnList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						butsaaltGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						butsaaltGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName()).append("\n");
						butsaaltGoodsBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				String nb01 = SetFormatView(butsaaltGoodsTotal);
				spaceCount = (render - 4) - nb01.length();
				padding = "";
				for (int xp = 0; xp < spaceCount; xp++) {
					padding = padding + " ";
				}
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + nb01).append("\n");
			} else {
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_baraagaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(butsaaltGoodsBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(butsaaltGoodsBuffer.toString());
			}
			fullReportBuffer.append(butsaaltGoodsBuffer.toString());
		}

		// VAT invoices
		for (int c = 0; c < render; c++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");
		vatBuffer.append(getResources().getString(R.string.text_invbyvat)).append("\n");
		for (int i = 0; i < render; i++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");

		if (dayreportprintsize.equals("57")) {
			vatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
		}else {
			vatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
		}
		for (int c = 0; c < render; c++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");

		if (vatInvoiceBooleanHandHey) {
			if (vatCashList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatbeleneer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatCashList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatCashList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCashList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCashList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatbelen) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanHandHey) {
			if (vatBankList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatdansaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatBankList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatBankList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatdansaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanPostHey) {
			if (vatPostpaidList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatdaraatol)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatPostpaidList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatdaraatol) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanCardHey) {
			if (vatCardList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatcardaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatCardList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCardList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatcustcard) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanRecHey) {
			if (vatLoanList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatzeeleer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatLoanList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatLoanList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatLoanList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatLoanList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatzeeleer) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}

		// The VAT block is sent only when at least one VAT payment setting is on.
		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(vatBuffer.toString());//-Vat Invoice
			if((vatInvoiceBooleanHandHey || vatInvoiceBooleanRecHey || vatInvoiceBooleanPostHey || vatInvoiceBooleanCardHey)) {
				bluetoothService.write(headerByte);
			}
		}else if((vatInvoiceBooleanHandHey || vatInvoiceBooleanRecHey || vatInvoiceBooleanPostHey || vatInvoiceBooleanCardHey)) {
			printText(vatBuffer.toString());
		}
		// The VAT text is added to fullReportBuffer whether it was printed or not.
		fullReportBuffer.append(vatBuffer.toString());

		// invoices without VAT
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");
		noVatBuffer.append(getResources().getString(R.string.text_invbynovat)).append("\n");
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");

		if (dayreportprintsize.equals("57")) {
			noVatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
		}else {
			noVatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
		}
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");

		if (noVatInvoiceBooleanHandHey) {
			if (noVatBalanceRows.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatbeleneer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatBalanceRows.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatbelen) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}
		if (noVatInvoiceBooleanHandHey) {
			if (noVatBankList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatdansaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatBankList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBankList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatdansaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}
		if (noVatInvoiceBooleanPostHey) {
			if (noVatCreditList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatdaraatol)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatCreditList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatdaraatol) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if (noVatInvoiceBooleanCardHey) {
			if (noVatCardList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatcardaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatCardList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCardList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatcustcard) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if (noVatInvoiceBooleanRecHey) {
			if (noVatTransferList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatzeeleer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatTransferList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount()).append("\n");
					} else {
						spaceCount = (render - 1) - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatzeeleer) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(noVatBuffer.toString());//-noVatInvoice
			if((noVatInvoiceBooleanHandHey || noVatInvoiceBooleanRecHey || noVatInvoiceBooleanPostHey || noVatInvoiceBooleanCardHey)) {
				bluetoothService.write(headerByte);
				fullReportBuffer.append(noVatBuffer.toString());
			}

			// The footer is written on every Bluetooth print and closes the first slip. The
			// balance and count slips below carry their own copies of the header and footer.
			byte[] footerByte = toByte(footerBuffer.toString());
			bluetoothService.write(footerByte);
		}else{
			if((noVatInvoiceBooleanHandHey || noVatInvoiceBooleanRecHey || noVatInvoiceBooleanPostHey || noVatInvoiceBooleanCardHey)) {
				printText(noVatBuffer.toString());
			}
			printText(footerBuffer.toString());
		}

		// The footer text goes into fullReportBuffer here once, and again for each balance or
		// count slip.
		fullReportBuffer.append(footerBuffer.toString());

		// goods balance and movement
		if (printLastBooleanHey) {

			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_dotood_uneer)).append("\n");
			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");
			// Each balance line subtracts its own label width (16, 7, 14, 12, 15, 16), and one
			// space follows the label before the padding.
			spaceCount = (render - 16) - this.openingBalanceView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_ekhnii_uldegdel) + " " + padding + this.openingBalanceView.getText()).append("\n");
			spaceCount = (render - 7) - this.loadedAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_achilt) + " " + padding + this.loadedAmountView.getText()).append("\n");

			spaceCount = (render - 14) - this.otherIncomeView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_busad_orlogo) + " " + padding + this.otherIncomeView.getText()).append("\n");

			spaceCount = (render - 12) - this.salesAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_boruulalt) + " " + padding + this.salesAmountView.getText()).append("\n");

			spaceCount = (render - 15) - this.otherExpenseView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_busad_zarlaga) + " " + padding + this.otherExpenseView.getText()).append("\n");

			spaceCount = (render - 16) - this.closingBalanceView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_estiinuldegdel) + " " + padding + this.closingBalanceView.getText()).append("\n");

			// The movement table is built only when salesmanList has rows. With no rows a single
			// zero line is printed instead.
			if (salesmanList.size() > 0) {

				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");
				balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_hodololtiin_tailan) + " ").append("\n");
				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");

				// The 57 mm layout prints two header lines with a dash line between them, to match
				// its two-line rows. The 80 mm layout uses one header line.
				if (dayreportprintsize.equals("57")) {
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_kod_ner) + " ").append("\n");

					for (int i = 0; i < render; i++) {
						balanceBuffer.append("-");
					}
					balanceBuffer.append("\n");
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraa_header_view)).append("\n");
				}else {
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraa_header_view80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");

				for (int i = 0; i < salesmanList.size(); i++) {
					String qtyValue;
					String totalValue;
					if (dayreportprintsize.equals("57")) {
						///57
						balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName()).append("\n");

						padding = "";
						// 57 mm rows put the quantities on a line below the code and name. The
						// first quantity takes 7 columns, then 2 spaces, movement 11, 1 space,
						// sales 11, 2 spaces and the last quantity 7. That is 41 columns, inside
						// the 42-column width. A quantity longer than its column gets no padding
						// and pushes the rest of the line right.
						spaceCount = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty().length();
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = padding + ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + "  ";
						// The extra figure is appended after a slash only when its text is not
						// exactly "0". Text such as "0.0" or an empty string is still shown.
						// Example: movement "12" with inother "3" prints as "12/3".
						if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
						}
						spaceCount = (11) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
						}
						spaceCount = (11) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + "  ";

						padding = "";
						spaceCount = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty().length();
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();

						balanceBuffer.append(qtyValue).append("\n");
						///57
					} else {                            ///80
						// In the 80 mm layout the code and name share a 29-column field. yy counts
						// both texts without the joining space, so a short pair gets 28 - yy
						// spaces and ends at column 29. A pair longer than 28 goes on its own
						// line, and the quantities then start after 29 spaces. Example: a
						// 5-character code and a 10-character name give yy 15 and 13 spaces, and 5
						// + 1 + 10 + 13 = 29.
						int yy = ((Reportsalesmansalesman) salesmanList.get(i)).getName().length() + ((Reportsalesmansalesman) salesmanList.get(i)).getCode().length();

						if (yy > 28) {
							balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName()).append("\n");
							padding = "";
							for (int xp = 0; xp < 29; xp++) {
								padding = padding + " ";
							}
						} else {
							balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName());
							padding = "";
							for (int xp = 0; xp < (28 - yy); xp++) {
								padding = padding + " ";
							}
						}

						// the column padding continues after the name padding
						spaceCount = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty().length();
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						// After the 29-column name field the quantities take 7, 8, 9 and 7
						// columns, with one space after each of the first three. A row therefore
						// fills 29 + 7 + 1 + 8 + 1 + 9 + 1 + 7 = 63 columns, which is the full
						// width when render is 63.
						qtyValue = padding + ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + " ";
						if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
						}
						spaceCount = (8) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
						}
						spaceCount = (9) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						padding = "";
						spaceCount = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty().length();
						for (int xp = 0; xp < spaceCount; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();
						balanceBuffer.append(qtyValue).append("\n");
						///80
					}

				}
			} else {
				balanceBuffer.append("БАРАА : 0").append("\n");
			}

			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");

			// The balance slip is a separate printout. The same header and footer are repeated
			// around balanceBuffer, both in the printer output and in fullReportBuffer.
			fullReportBuffer.append(headerBuffer.toString());
			fullReportBuffer.append(balanceBuffer.toString());
			fullReportBuffer.append(footerBuffer.toString());

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(headerBuffer.toString());
				bluetoothService.write(headerByte);
				byte[] headerByte2 = toByte(balanceBuffer.toString());
				bluetoothService.write(headerByte2);
				byte[] footerByte = toByte(footerBuffer.toString());
				bluetoothService.write(footerByte);
			}else {
				printText(headerBuffer.toString());
				printText(balanceBuffer.toString());
				printText(footerBuffer.toString());
			}
		}

		// warehouse count sheet
		if (printCountBooleanHey) {
			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}
			stockCountBuffer.append("\n");
			stockCountBuffer.append(getResources().getString(R.string.p_app_txt_baraany_ambaar_count) + " ").append("\n");
			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}
			stockCountBuffer.append("\n");

			if (salesmanList.size() > 0) {

				if (dayreportprintsize.equals("57")) {
					// The two header literals differ only in the run of spaces before the last
					// word, one for each paper width.
					stockCountBuffer.append("#\u0411\u0430\u0440\u0430\u0430\u043d\u044b \u043a\u043e\u0434, \u043d\u044d\u0440                      \u0422\u043e\u043e").append("\n");
				}else{
					stockCountBuffer.append("#\u0411\u0430\u0440\u0430\u0430\u043d\u044b \u043a\u043e\u0434, \u043d\u044d\u0440                                           \u0422\u043e\u043e").append("\n");
				}
				for (int i = 0; i < salesmanList.size(); i++) {
					String text30 = ((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName();
					// Each count line is the code and name filled with '-' up to render columns.
					// Example at 42 columns: a 30-character text gets 12 dashes. A text of render
					// columns or more gets no fill.
					int uzdval = (render - text30.length());
					for (int xxp = 0; xxp < uzdval; xxp++) {
						text30 = text30 + "-";
					}
					stockCountBuffer.append(text30).append("\n");
				}
			} else {
				stockCountBuffer.append("БАРАА : 0").append("\n");
			}

			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}
			stockCountBuffer.append("\n");

			// The count slip, like the balance slip, is framed by its own copy of the header and
			// footer.
			fullReportBuffer.append(headerBuffer.toString());
			fullReportBuffer.append(stockCountBuffer.toString());
			fullReportBuffer.append(footerBuffer.toString());

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(headerBuffer.toString());
				bluetoothService.write(headerByte);
				byte[] headerByte2 = toByte(stockCountBuffer.toString());
				bluetoothService.write(headerByte2);
				byte[] footerByte = toByte(footerBuffer.toString());
				bluetoothService.write(footerByte);
			}else {
				printText(headerBuffer.toString());
				printText(stockCountBuffer.toString());
				printText(footerBuffer.toString());
			}
		}

		///currency devenomination

		String count20000Text = this.count20000Edit.getText().toString().trim();
		String count10000Text = this.count10000Edit.getText().toString().trim();
		String count5000Text = this.count5000Edit.getText().toString().trim();
		String count1000Text = this.count1000Edit.getText().toString().trim();
		String count500Text = this.count500Edit.getText().toString().trim();
		String count100Text = this.count100Edit.getText().toString().trim();
		String count50Text = this.count50Edit.getText().toString().trim();
		String count20Text = this.count20Edit.getText().toString().trim();
		String count10Text = this.count10Edit.getText().toString().trim();
		String cash3 = dayreportprintsize;
		String amount20000Text = this.amount20000View.getText().toString().trim();
		String amount10000Text = this.amount10000View.getText().toString().trim();
		String amount5000Text = this.amount5000View.getText().toString().trim();
		String amount1000Text = this.amount1000View.getText().toString().trim();
		String amount500Text = this.amount500View.getText().toString().trim();
		String amount100Text = this.amount100View.getText().toString().trim();
		String amount50Text = this.amount50View.getText().toString().trim();
		String amount20Text = this.amount20View.getText().toString().trim();
		String amount10Text = this.amount10View.getText().toString().trim();
		boolean hasDenominationCounts = false;
		// hasDenominationCounts is true when at least one of the nine count fields is non-empty after
		// trimming. When all are empty the whole currency slip is skipped. The slip does not
		// depend on any of the report settings read above.
		if (!(count20000Text.equals("") && (count10000Text.equals("") && (count5000Text.equals("") && (count1000Text.equals("") && (count500Text.equals("") && (count100Text.equals("") && (count50Text.equals("") && (count20Text.equals("") && count10Text.equals(""))))))))))
			hasDenominationCounts = true;

		// currencyBuffer is recreated here, so an earlier call's slip never carries over.
		currencyBuffer = new StringBuilder();
		if (hasDenominationCounts) {
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_dev)).append("\n");
			currencyBuffer.append(getResources().getString(R.string.dtpsa_beleneer)).append(" " + branchName).append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_borluulagch)).append(" " + displayName).append("\n");
			currencyBuffer.append(posLabel).append("\n");
			currencyBuffer.append(dateWarning).append("\n");
			currencyBuffer.append(ognoo_zailts).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			spaceCount = 24 - this.allSalesAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_all_salesamount) + " : " + padding + this.allSalesAmountView.getText()).append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
			spaceCount = (render - 11) - this.cashPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + this.cashPaymentView.getText()).append("\n");
			spaceCount = (render - 11) - this.bankPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + this.bankPaymentView.getText()).append("\n");
			spaceCount = (render - 17) - this.creditPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + this.creditPaymentView.getText()).append("\n");
			spaceCount = (render - 24) - this.cardPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + this.cardPaymentView.getText()).append("\n");
			spaceCount = (render - 11) - loanText.length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanText).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			spaceCount = (render - 20) - handedTotalText.length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_niittushahmungu) + " : " + padding + handedTotalText).append("\n");
			spaceCount = (render - 11) - this.handedCashView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + this.handedCashView.getText()).append("\n");
			spaceCount = (render - 16) - this.offsetAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < spaceCount; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.text_utootsoo) + ": " + padding + this.offsetAmountView.getText()).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			if (cash3.equals("57")) {
				currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_devheader)).append("\n");
			}else{
				currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_devheader)).append("\n");
			}
			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");

			// Only denominations with a count typed in get a row. The face value is a fixed
			// 6-character right-aligned literal followed by " x  ", then the count and the amount
			// view text. Example: count "3" and amount text "60,000" print "20,000 x  3 60,000".
			if (!count20000Text.equals("")) {
				currencyBuffer.append("20,000 x  " + count20000Text + " " + amount20000Text).append("\n");
			}
			if (!count10000Text.equals("")) {
				currencyBuffer.append("10,000 x  " + count10000Text + " " + amount10000Text).append("\n");
			}
			if (!count5000Text.equals("")) {
				currencyBuffer.append(" 5,000 x  " + count5000Text + " " + amount5000Text).append("\n");
			}
			if (!count1000Text.equals("")) {
				currencyBuffer.append(" 1,000 x  " + count1000Text + " " + amount1000Text).append("\n");
			}
			if (!count500Text.equals("")) {
				currencyBuffer.append("   500 x  " + count500Text + " " + amount500Text).append("\n");
			}
			if (!count100Text.equals("")) {
				currencyBuffer.append("   100 x  " + count100Text + " " + amount100Text).append("\n");
			}
			if (!count50Text.equals("")) {
				currencyBuffer.append("    50 x  " + count50Text + " " + amount50Text).append("\n");
			}
			if (!count20Text.equals("")) {
				currencyBuffer.append("    20 x  " + count20Text + " " + amount20Text).append("\n");
			}
			if (!count10Text.equals("")) {
				currencyBuffer.append("    10 x  " + count10Text + " " + amount10Text).append("\n");
			}

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			// The two footer views are printed as they currently read on screen.
			currencyBuffer.append(this.footerLine1View.getText().toString()).append("\n");
			currencyBuffer.append(this.differenceTextView.getText().toString()).append("\n");
			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_tushasan)).append(displayName).append("\n\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_gariin_useg)).append("\n\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_hynansan)).append("\n\n\n\n");

			byte[] headerByte = toByte(currencyBuffer.toString());
			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				bluetoothService.write(headerByte);
			}else{
				printText(currencyBuffer.toString());
			}
			fullReportBuffer.append(currencyBuffer.toString());
		}

		// After printing, one row is inserted to record that the report was printed. The insert
		// runs whether or not any section was enabled.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		String date1 = simpleDateFormat.format(Calendar.getInstance().getTime()); //current date

		// The values are joined into the statement text. The fixed "22," and 1 fields are the same
		// on every print. The time is stored twice: once as the formatted date1 and once as
		// System.currentTimeMillis().
		String invSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
				"'" + date1 + "'" + ",'" +
				getResources().getString(R.string.text_viewdayreportTxtprint) + "','" +
				session.getString(getResources().getString(R.string.loginPrefs_groupcode), defaultGroupCode) + "','" + "22," + "'," +
				"1,'" + System.currentTimeMillis() + "','" +
				session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" +
				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
		// A failed insert is reported through trackException with the tag "RD46" and is otherwise
		// ignored. The printout has already been sent by then and is not affected.
		try {
			db.execSQL(invSql);
		} catch (SQLException e) {
			AppController.getInstance().trackException(e, "RD46");
			e.printStackTrace();
		}
		db.close();
	}

    /**
     * Offline, this only shows a toast and sends no request. Online, it sends one request built
     * from the session and the date field.
     */
    public void SetDataInv() {
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            this.userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // The same date is sent as both the start and the end of the period
            String requestData = GetInfo() + "," + this.userName + "," + treasurerCode + ","
                    + dateInput.getText().toString() + "," + dateInput.getText().toString();
            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(requestData));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD42");
                e.printStackTrace();
            }
            new HttpAsyncTaskReportSalesmanInvNew()
                    .execute(new String[]{session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                            + commonUtilities.GetStringData(sessionData.getsalesmansalesman(session.getInt(
                            getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))});
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public String SetFormatView(double value) {
        // Show decimals only when the value has a fractional part
        if (value - (int) value != 0.0) {
            return String.format("%,.2f", Double.valueOf(value));
        }
        return String.format("%,.0f", Double.valueOf(value));
    }

    public String SetFormatViewNoComma(double value) {
        if (value - (int) value > 0.0) {
            return String.format("%.2f", Double.valueOf(value));
        }
        return String.format("%.0f", Double.valueOf(value));
    }

    /**
     * Sums all ten denomination slots, shows the counted total and the gap from the expected
     * total, then saves the counts.
     */
    public void SetMoneySummary() {
        float total = 0.0F;
        int index = 0;
        // Slot 9 counts toward the total but is not saved to the session below.
        while (true) {
            float[] amounts = this.denominationAmounts;
            if (index >= amounts.length) {
                break;
            }
            total += amounts[index];
            index++;
        }
        TextView totalView = this.footerLine1View;
        double countedTotal = total;
        totalView.setText("\u041d\u0438\u0439\u0442 \u0434\u04af\u043d: " + SetFormatView(countedTotal));
        // The expected total is read back from the summary text with thousands separators removed,
        // so "1,234" becomes 1234.
        String expectedText = allMoneyView.getText().toString().trim().replace(",", "");
        double expectedTotal = commonUtilities.ConvertStringToDouble(expectedText);
        // Equal totals fall into the surplus branch and show a gap of 0.
        if (expectedTotal > countedTotal) {
            differenceTextView.setText(getResources().getString(R.string.p_app_txt_dutuu_mungu) + " : "
                    + SetFormatView(expectedTotal - countedTotal));
        } else {
            differenceTextView.setText(getResources().getString(R.string.p_app_txt_iluu_mungu) + " : "
                    + SetFormatView(countedTotal - expectedTotal));
        }
        session.putFloat(getResources().getString(R.string.text_20000), this.denominationAmounts[0]);
        session.putFloat(getResources().getString(R.string.text_10000), this.denominationAmounts[1]);
        session.putFloat(getResources().getString(R.string.text_5000), this.denominationAmounts[2]);
        session.putFloat(getResources().getString(R.string.text_1000), this.denominationAmounts[3]);
        session.putFloat(getResources().getString(R.string.text_500), this.denominationAmounts[4]);
        session.putFloat(getResources().getString(R.string.text_100), this.denominationAmounts[5]);
        session.putFloat(getResources().getString(R.string.text_50), this.denominationAmounts[6]);
        session.putFloat(getResources().getString(R.string.text_20), this.denominationAmounts[7]);
        session.putFloat(getResources().getString(R.string.text_10), this.denominationAmounts[8]);
    }

    /**
     * Rows are appended to baraaLayout and existing children are never removed, so each call adds
     * another full set of rows.
     */
    public void ViewDataSet() {
        firstQuantitySummary.setText(SetFormatView(firstAmount));
        childQuantitySummary.setText(SetFormatView(moveAmount));
        dAOtherSummaryView.setText(SetFormatView(otherInAmount));
        fourthTotalView.setText(SetFormatView(fourthTotal));
        fifthTotalView.setText(SetFormatView(fifthTotal));
        closingBalanceView.setText(SetFormatView(lastAmount));
        for (int i = 0; i < salesmanList.size(); i++) {
            RelativeLayout layout = new RelativeLayout(this);
            layout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            TextView view = new TextView(this);
            view.setText(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " "
                    + ((Reportsalesmansalesman) salesmanList.get(i)).getName());
            view.setLayoutParams(params);
            view.setTextColor(Color.BLACK);
            // The BELOW rule below refers to this id. It only has to be unique within this row's
            // RelativeLayout.
            view.setId(2);
            layout.addView(view);
            // Quantities: first, moved[/other in], sold[/other out], last
            String quantityText = ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + "  "
                    + ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
            // Only the exact string "0" hides the value, and getInother must not return null.
            if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
                quantityText = quantityText + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
            }
            String saleText = quantityText + "  " + ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
            if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
                saleText = saleText + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
            }
            String rowText = saleText + "  " + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();
            TextView quantityView = new TextView(this);
            quantityView.setText(rowText);
            RelativeLayout.LayoutParams quantityParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            quantityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            quantityParams.addRule(RelativeLayout.BELOW, 2);
            quantityView.setTextColor(Color.BLACK);
            quantityView.setLayoutParams(quantityParams);
            layout.addView(quantityView);
            baraaLayout.addView(layout);
        }
        GetInvByVatType();
    }
    String selectionValue, selectionLabel;
    LinearLayout baraaBelenLayout;
    /**
     * Fills the report from one JSON array of rows that each carry a name, a rowtype and an
     * amount. Every row becomes one line in the container for its rowtype, and per-type totals go
     * to the summary views. It must run on the UI thread, after the layouts, summary views,
     * progressDialog, session and commonUtilities have been assigned.
     */
    public void ViewDataSetInv(JSONArray allResult)
    {
        // Lists and float totals are cleared at the start, so calling this again does not carry
        // over rows or sums from the previous call.
        cashRows.clear();
        bankRows.clear();
        deferredRows.clear();
        cardRows.clear();
        loanRows.clear();
        bonusRows.clear();
        butsaaltGoodsList.clear();
        bonusTotal = 0f;
        butsaaltGoodsTotal = 0f;

        // This changes the process-wide default locale before any amount or timestamp is
        // formatted. The SimpleDateFormat below has no explicit locale, so moving this call after
        // the formatting would let the device locale shape the text.
        String localeSys = getResources().getString(R.string.text_en);
        Locale locSys = new Locale(localeSys);
        Locale.setDefault(locSys);
        String valueStr="0", validateNullStr= getResources().getString(R.string.text_txt0);
        double validateForFloatValueDoubleFloat;
        // With a null array, no rows are added and the summary views keep their current text. The
        // system-info insert, showing mainLayout and dismissing the dialog still run.
        if(allResult!=null)
        {
            // running totals per payment type
            double  validateForFloatBelenVatDouble = 0 ,  validateForFloatBankDoubleFloat = 0, validateForFloatBaraaZeelDoubleFloat = 0;
            double  validateForFloatDaraaDoubleFloat = 0 ,  validateForFloatZeelAltDoubleFloat = 0;
            String validateForFloatValue;
            double validateValueAllDouble;

            // each row shows the name on the left and the amount aligned to the right
            for (int i = 0; i < allResult.length(); i++) {
                try {
                    // Reset on every row, so a row whose amount equals the null marker falls back
                    // to the text_txt0 value and does not inherit the previous row's amount.
                    valueStr = validateNullStr;
                    if (!allResult.getJSONObject(i).getString("amount").equals(getResources().getString(R.string.text_txt_null)))
                    {
                        valueStr = allResult.getJSONObject(i).getString("amount");
                    }

                    validateForFloatValueDoubleFloat = commonUtilities.ConvertStringToDouble(valueStr);

                    // Each rowtype is tested with its own if rather than else-if. A row whose
                    // rowtype matches none of the tests is skipped entirely: it goes into no list,
                    // no container and no total.
                    if (allResult.getJSONObject(i).getString("rowtype").equals("Бэлнээр"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        cashRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        // Cash rows go to baraaBelenLayout and their total to baraaSalesSummary.
                        // The mapping for each type is set by each block's addView and setText
                        // calls, not by the field names.
                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        // The amount needs its own params. Adding ALIGN_PARENT_RIGHT to the params
                        // shared by the row and the name label would also apply the rule to those
                        // views.
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        baraaBelenLayout.addView(reportElementLayout);
                        validateForFloatBelenVatDouble = validateForFloatBelenVatDouble + validateForFloatValueDoubleFloat;

                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Дансаар"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        bankRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Bank rows go to contentLayout and their total to summaryView.
                        contentLayout.addView(reportElementLayout);
                        validateForFloatBankDoubleFloat = validateForFloatBankDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    // The deferred rowtype comes from a string resource, unlike the other
                    // rowtypes, which are literals. Changing that resource changes which rows land
                    // here.
                    if (allResult.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.dtpsa_daraa_tol)))
                    {
                        validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        deferredRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        baraaDaraaLayout.addView(reportElementLayout);
                        validateForFloatDaraaDoubleFloat = validateForFloatDaraaDoubleFloat + validateForFloatValueDoubleFloat;

                    }

                        if (allResult.getJSONObject(i).getString("rowtype").equals("Харилцагчийн картаар"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        cardRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Card rows go to baraaZeelAltLayout and their total to baraaCardSummary.
                        baraaZeelAltLayout.addView(reportElementLayout);
                        validateForFloatZeelAltDoubleFloat = validateForFloatZeelAltDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Зээлээр"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        loanRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Loan rows go to baraaZeelLayout and their total to baraaZeelSummary.
                        baraaZeelLayout.addView(reportElementLayout);
                        validateForFloatBaraaZeelDoubleFloat = validateForFloatBaraaZeelDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Урамшуулал"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        bonusRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));
                        // Bonus amounts build up in a float field instead of a local double. They
                        // stay available after this call and are kept out of the overall figure.
                        bonusTotal = (float) (bonusTotal + validateForFloatValueDoubleFloat);

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Bonus rows are shown in baraaDismissLayout and have no summary view
                        // here.
                        baraaDismissLayout.addView(reportElementLayout);
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Буцаалт"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        butsaaltGoodsList.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));
                        // Return amounts build up in the float field butsaaltGoodsTotal. They are
                        // kept out of the overall figure as well.
                        butsaaltGoodsTotal = (float) (butsaaltGoodsTotal + validateForFloatValueDoubleFloat);

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Return rows are shown in baraaGiftLayout.
                        baraaGiftLayout.addView(reportElementLayout);
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD44");
                    e.printStackTrace();
                }

            }
            // The overall sales figure adds only cash, loan, deferred, card and bank totals. Bonus
            // and return rows never count toward it. For example, cash 1000 + bank 500 + bonus 200
            // shows 1500 overall.
            double validateValueSumFloat = validateForFloatBelenVatDouble+validateForFloatBaraaZeelDoubleFloat+validateForFloatDaraaDoubleFloat+validateForFloatZeelAltDoubleFloat+validateForFloatBankDoubleFloat;
            validateValueAllDouble = validateValueSumFloat;
            String valueStrVal =SetFormatView(validateValueAllDouble);
            baraaAllSalesSummary.setText(valueStrVal);
            baraaSalesSummary.setText(SetFormatView(validateForFloatBelenVatDouble));
            summaryView.setText(SetFormatView(validateForFloatBankDoubleFloat));
            baraaZeelSummary.setText(SetFormatView(validateForFloatBaraaZeelDoubleFloat));
            baraaDaraaSummary.setText(SetFormatView(validateForFloatDaraaDoubleFloat));
            baraaCardSummary.setText(SetFormatView(validateForFloatZeelAltDoubleFloat));
        }

        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

         // The timestamp is local time in year-month-day hour:minute:second form and is stored as
         // the first bound value.
         String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(Calendar.getInstance().getTime());

        // values are bound as arguments so quotes in session data cannot alter the statement
        String SqlInfoStrVal= getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                "?,?,?,'22,',1,?,?,?);";
        // The statement head comes from the resource string. The six ? placeholders bind these six
        // entries in order, so adding or moving one must be mirrored in both places. When a
        // session value is unset, the fallbacks are defaultGroupCode, "0" and the empty string.
        Object[] sqlInfoArgs = new Object[]{
                dateTimeStr,
                getResources().getString(R.string.text_viewdayreportTxt),
                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), defaultGroupCode)),
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")),
                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))};
        // A failed insert is only tracked under RD45. The report is still shown and the dialog is
        // still dismissed.
        try {
            db.execSQL(SqlInfoStrVal, sqlInfoArgs);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "RD45");
            e.printStackTrace();
        }
        db.close();

        // The dialog is dismissed only after all rows and the log insert are done, so it stays up
        // through the whole fill.
        mainLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

        Toast toast=Toast.makeText(getApplicationContext(),"Мэдээллийг шинэчилэв.",Toast.LENGTH_SHORT);
        // The toast is pinned to the top centre so it does not cover the report totals.
        toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
        toast.show();

    }

    /*
     * Screen for one salesman's day report, split into a VAT half and a no-VAT half. Each half has
     * five row types. Each row type has its own list and its own on-screen layout. The screen also
     * takes the Bluetooth printer choice that comes back from the device list.
     */
   /**
    * Targets for the VAT rows. Each one only ever receives rows whose "rowtype" matches its own
    * text_vat* resource.
    */
   LinearLayout daraaVatLayout;

    /**
     * Targets for the no-VAT rows, filled by ViewDataSetInvByNoVat with the text_novat* row types.
     */
    LinearLayout daraaNoVatLayout;

    TextView headerText;
    TextView totalText;

    /**
     * Each VAT list sits in step with the layout of the same prefix. An entry is added to the list
     * in the same branch that adds its row view, so list order matches on-screen order.
     */
    ArrayList vatBelenList = new ArrayList();
    ArrayList vatDansaarList = new ArrayList();
    ArrayList vatDaraaList = new ArrayList();
    ArrayList vatZeeleerList = new ArrayList();

    /**
     * Builds the no-VAT half from the server rows. Each element is read for "amount", "rowtype"
     * and the field whose key is the loginPrefs_name resource. A null array still clears the lists
     * and still runs the next step. An empty array does the same.
     */
    public void ViewDataSetInvByNoVat(JSONArray dataSetInv) {
        // The lists are cleared so repeated loads don't pile up entries. The row views already
        // added to the layouts are not touched here.
        noVatBalanceRows.clear();
        noVatBankList.clear();
        noVatCreditList.clear();
        noVatCardList.clear();
        noVatTransferList.clear();

        // This replaces the process-wide default locale, not just this screen's. Every later
        // default-locale parse or format anywhere in the app uses the locale named by text_en.
        Locale.setDefault(
                new Locale(
                        getResources()
                                .getString(R.string.text_en)));

        // Starts as the zero text. Each row then overwrites it before use, so nothing from a
        // previous row carries over.
        String str_amount = getResources().getString(R.string.text_txt0);
        if (dataSetInv != null) {
            for (int i = 0; i < dataSetInv.length(); i++) {
                try {
                    // A row whose "amount" equals the text_txt_null resource is treated as the
                    // text_txt0 resource before conversion, so that placeholder never reaches the
                    // number parser. A missing "amount" key throws JSONException and the row is
                    // skipped.
                    str_amount =
                            dataSetInv.getJSONObject(i)
                                    .getString("amount")
                                    .equals(getResources().getString(R.string.text_txt_null))
                                    ?
                                    getResources().getString(R.string.text_txt0)
                                    :
                                    dataSetInv.getJSONObject(i).getString("amount");
                    // The parsed double is used only to build the formatted text. The lists and
                    // the views keep that text, not the number.
                    double amount  =
                            commonUtilities.ConvertStringToDouble(str_amount);

                    // The five row-type checks are separate ifs, not an else-if chain. Every check
                    // runs for every row. A row whose type matches none of the five is dropped
                    // without any view or list entry.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatbelen))) {
                        String formatview = SetFormatView(amount);
                        // The row record holds the name, the raw row type and the already
                        // formatted amount, in that order.
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatBalanceRows.add(rowdata);

                        // One row is a RelativeLayout with the name at the left edge and the
                        // amount pinned to the right edge. Both views are wrap_content.
                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        // The row and the name view share the same rp params object. Adding a rule
                        // to rp would therefore move both of them.
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        // The amount gets its own params object so that ALIGN_PARENT_RIGHT applies
                        // only to the amount and not to the name or the row.
                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        // Rows are appended, never inserted. Layout order follows the order of the
                        // JSON array.
                        belenNoVatLayout.addView(tblrow);
                    }
                    // Same row building as above. It feeds noVatBankList and dansaarNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatdansaar))) {
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatBankList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        dansaarNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatCreditList and daraaNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatdaraatol))) {

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatCreditList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        daraaNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatCardList and cardNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatcustcard))) {

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatCardList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        cardNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatTransferList and noVatZeeleerLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatzeeleer))) {
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatTransferList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        noVatZeeleerLayout.addView(tblrow);
                    }
                } catch (JSONException e) {
                    // The catch sits inside the loop, so one malformed row only loses that row and
                    // the remaining rows are still shown. The tag string is passed to
                    // trackException as it stands.
                    AppController.getInstance().trackException(e,"RD441");
                    e.printStackTrace();
                }
            }

        }

        // Runs after the loop on every path: null input, empty input, or rows that failed.
        GetInvByPayType();
    }

    /**
     * The VAT half, built exactly like the no-VAT half but matched against the text_vat* row
     * types. Null or empty input still clears the lists and still runs the next step.
     */
    public void ViewDataSetInvByVat(JSONArray dataSetInv) {
        // Only the lists are cleared. Views added by an earlier call stay in the VAT layouts.
        vatBelenList.clear();
        vatDansaarList.clear();
        vatDaraaList.clear();
        vatCardList.clear();
        vatZeeleerList.clear();

        // Same process-wide locale change as in the no-VAT method. Either method leaves the
        // default locale set to the text_en resource.
        Locale.setDefault(
                new Locale(
                        getResources()
                                .getString(R.string.text_en)));

        String str_amount = getResources().getString(R.string.text_txt0);
        if (dataSetInv != null) {
            for (int i = 0; i < dataSetInv.length(); i++) {
                try {
                    str_amount =
                            dataSetInv.getJSONObject(i)
                                    .getString("amount")
                                    .equals(getResources().getString(R.string.text_txt_null))
                                    ?
                                    getResources().getString(R.string.text_txt0)
                                    :
                                    dataSetInv.getJSONObject(i).getString("amount");
                    double amount  =
                            commonUtilities.ConvertStringToDouble(str_amount);

                    // Separate ifs again. All five VAT types are tested for every row, and rows of
                    // any other type are ignored.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatbelen))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatBelenList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                    ReportSalesManDaySelectionActivity.this);
                            tblrow.setBackgroundColor(Color.WHITE);
                            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            tblrow.setLayoutParams(rp);

                            TextView txtCust = new TextView(
                                    ReportSalesManDaySelectionActivity.this);
                            txtCust.setText(
                                    dataSetInv.getJSONObject(i).getString(
                                            getResources().getString(R.string.loginPrefs_name)));
                            txtCust.setLayoutParams(rp);
                            txtCust.setTextColor(Color.BLACK);
                            txtCust.setId(2);
                            tblrow.addView(txtCust);

                            TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                            txtTotal2.setText(formatview);
                            RelativeLayout.LayoutParams prm = new
                                    RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            txtTotal2.setTextColor(Color.BLACK);
                            txtTotal2.setLayoutParams(prm);
                            tblrow.addView(txtTotal2);

                            // The row is appended in array order, matching the order of entries in
                            // vatBelenList.
                            belenVatLayout.addView(tblrow);
                        }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatdansaar))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatDansaarList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        dansaarVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatdaraatol))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatDaraaList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        daraaVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatcustcard))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatCardList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        cardVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatzeeleer))){
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatZeeleerList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        vatZeeleerLayout.addView(tblrow);
                    }

                } catch (JSONException e) {
                    // One bad row is skipped and the loop carries on with the next element.
                    AppController.getInstance().trackException(e,"RD441");
                    e.printStackTrace();
                }
            }

        }

        // Reached on every path, whether or not any row was shown.
        GetInvByNoVatType();
    }

    /**
     * Handles two request codes. REQUEST_CONNECT_DEVICE is the result of the device list.
     * REQUEST_ENABLE_BT is the result of the Bluetooth enable prompt. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // device picked from the device list
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // The extras are read only when the result is RESULT_OK. A cancelled pick
                    // leaves printerDevice, the session values and the flag unchanged.
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    if (bluetoothService == null)
                        bluetoothService = new BluetoothService(this, mHandler);
                    printerDevice = bluetoothService.getDevByMac(address);
                    // BluetoothDevice.getAlias exists only from API 30 (R). Older devices store
                    // getName instead. Both paths write to the same session key, so anything
                    // reading the printer name needs only that one key.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        session.putString(
                                getResources().getString(R.string.session_KEY_IS_printername),
                                printerDevice.getAlias());
                    }else{
                        session.putString(
                                getResources().getString(R.string.session_KEY_IS_printername),
                                printerDevice.getName());
                    }
                    // The MAC address is stored next to the name. It is the value getDevByMac
                    // takes to look the device up again.
                    session.putString(
                            getResources().getString(R.string.session_KEY_IS_printermacadd),
                            printerDevice.getAddress());

                    // The device is saved to the session before connect is called, so the choice
                    // is kept even if the connection does not come up.
                    bluetoothService.connect(printerDevice);

                    // The flag is set as soon as connect has been called. It does not wait for or
                    // check any connection state.
                    printerConnected = true;
                }
                break;
            // bluetooth enable request
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // The device list is opened only after Bluetooth was switched on with
                    // RESULT_OK. If the user declines, nothing further happens.
                    Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();

                    // Started with REQUEST_CONNECT_DEVICE, so the picked device comes back through
                    // the branch above.
                    Intent serverIntent1 = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(serverIntent1, REQUEST_CONNECT_DEVICE);

                }
                break;
            // Unknown request codes fall through with no effect.
            default:
                break;
        }
    }

    /*
     * Day report screen for one salesman. It loads report rows for the date in dateInput, lets the
     * user count cash by denomination, and prints either over a paired Bluetooth printer or through
     * bindService(), depending on a session flag.
     */
    TextView vatCompanyView;
    TextView vatIrgenView;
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
    EditText count10Input;
    LinearLayout zeelLayout;
    LinearLayout umtoosooLayout;
    TextView mdunView;
    TextView zmdunView;
    TextView allBorluulaltSummaryView;
    double fourthEmptyRows;
    TextView borluulaltSummaryView;
    TextView daraaSummaryView;
    TextView dansaarSummaryView;
    LinearLayout fifthFillLayout;
    TextView cardSummaryView;
    LinearLayout sixthFillLayout;
    TextView zeelSummaryView;
    TextView allMoneyView;
    TextView borluulaltView;
    TextView umtootsooView;
    TextView zeelSummaryBaraaView;
    TextView dansaarSummaryBaraaView;
    TextView cardSummaryBaraaView;
    TextView daraaSummaryBaraaView;
    TextView borluulaltSummaryBaraaView;
    TextView allBorluulaltSummaryBaraaView;
    ArrayList belenRows = new ArrayList<>();
    ArrayList dansaarRows = new ArrayList<>();
    ArrayList daraaRows = new ArrayList<>();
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
    double totalCashSales = 0;
    double totalCashSalesAmount = 0;
    double totalVatSales = 0;
    String selectedDate = "";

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
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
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

                // REQUEST_CONNECT_DEVICE keeps this result apart from the Bluetooth enable
                // request, which uses REQUEST_ENABLE_BT.
                Intent serverIntent = new Intent(ReportSalesManDaySelectionActivity.this, DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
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
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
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
                // date is lowercased with the default locale and passed to setData. reportDate
                // keeps the raw text as typed; the requests send it.
                String date = dateInput.getText().toString().toLowerCase(Locale.getDefault());
                reportDate = dateInput.getText().toString();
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
        footerLine1View = mdunView; differenceTextView = zmdunView; summaryView = dansaarSummaryBaraaView; inputDateBegin = dateInput;
        count20000Edit = count20000Input; count10000Edit = count10000Input; count5000Edit = count5000Input; count1000Edit = count1000Input; count500Edit = count500Input;
        count100Edit = count100Input; count50Edit = count50Input; count20Edit = count20Input; count10Edit = count10Input;
        cashBillNameView = vatCompanyView; billName2View = vatIrgenView; vatSalesView = allMoneyVat; txz1 = vatCompanyView; txz2 = vatIrgenView; allvat = allMoneyVat;
        openingBalanceView = dFirstQtySummaryView; loadedAmountView = dAchiltSummaryView; otherIncomeView = dAOtherSummaryView; salesAmountView = dSalesSummaryView;
        otherExpenseView = dSOtherSummaryView; closingBalanceView = dLastQtySummaryView; firstQuantitySummary = dFirstQtySummaryView; childQuantitySummary = dAchiltSummaryView;
        fourthTotalView = dSalesSummaryView; fifthTotalView = dSOtherSummaryView; handedTotalView = allMoneyView; handedCashView = borluulaltView; offsetAmountView = umtootsooView;
        allSalesAmountView = allBorluulaltSummaryView; cashPaymentView = borluulaltSummaryView; creditPaymentView = daraaSummaryView; bankPaymentView = dansaarSummaryView;
        cardPaymentView = cardSummaryView; loanPaymentView = zeelSummaryView; title = allBorluulaltSummaryView; cashage = borluulaltSummaryView; sale03 = daraaSummaryView;
        sale08 = dansaarSummaryView; sale04 = cardSummaryView; sal02 = zeelSummaryView; allmoneyText = allMoneyView; txzel = borluulaltView; sale05 = umtootsooView;
        fifthGroup = zeelLayout; sixthGroup = umtoosooLayout; baraaDismissLayout = fifthFillLayout; baraaGiftLayout = sixthFillLayout;
        goodsLoanTotalView = zeelSummaryBaraaView; goodsBankTotalView = dansaarSummaryBaraaView; goodsCardTotalView = cardSummaryBaraaView; goodsPostpaidTotalView = daraaSummaryBaraaView;
        goodsCashTotalView = borluulaltSummaryBaraaView; customerReturnTotalView = allDismissAmount; customerGiftTotalView = allGiftAmount;
        baraaAllSalesSummary = allBorluulaltSummaryBaraaView; baraaSalesSummary = borluulaltSummaryBaraaView; baraaZeelSummary = zeelSummaryBaraaView;
        baraaDaraaSummary = daraaSummaryBaraaView; baraaCardSummary = cardSummaryBaraaView;
        cashSalesList = mCustomList; bankSalesList = mCustomList1; creditSalesList = mCustomList2; cardSalesList = mCustomList3; fifthGroupSelections = mCustomList4; itemSalesList = mCustomList5;
        goodsCashList = cashRows; goodsBankList = bankRows; goodsPostpaidList = deferredRows; goodsCardList = cardRows; goodsLoanList = loanRows; goodsGiftList = bonusRows; goodsReturnList = butsaaltGoodsList;
        customerGiftList = promotionItems; customerReturnList = butsaaltCashList; vatCashList = vatBelenList; vatBankList = vatDansaarList; vatPostpaidList = vatDaraaList; vatLoanList = vatZeeleerList;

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

    /*
     * Day report screen that loads two server reports one after the other: visit counts first, then
     * amounts, each request starting only after the previous one finishes.
     */
    EditText inputField;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the printer service before dropping the reference so its connection does not
        // outlive the activity.
        if (bluetoothService != null)
            bluetoothService.stop();
        bluetoothService = null;
        // Unbinding happens only when a device preference is stored; a missing key falls back to
        // "NO" and nothing is unbound.
        if (!session.getString(
                getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            unbindService();
        singleThreadExecutor.shutdown();
    }

    public void setData(String orderId) {
        // Check if Internet present
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Without a connection the method returns before dataLoaded is set and before any request
        // starts.
        if (!cd.isConnectingToInternet()) {
            Toast toast = Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.txt_nointernetconnectiont),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }

        // Set as soon as loading starts, before any response has arrived.
        dataLoaded = true;
        //***************
        //  Get Report
        String s1 = GetInfo();
        // Fields are joined with commas, so a comma inside any value shifts the rest; for example
        // "x", "u1", "g2" and order "42" give "x,u1,g2,42".
        String s2 = s1 + "," + userName + "," + defaultGroupCode + "," + orderId;
        try {
            // If encryption throws, dateValue keeps whatever it held before.
            dateValue = MyCrypto.bytesToHex(crypto.encrypt(s2));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "RD25");
            e.printStackTrace();
        }
        String realurl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "");
        // The path depends on the stored version number (default 0) and is appended to the stored
        // base URL.
        String urlGet = commonUtilities.GetStringData(sessionData.geteverydayreportvsit(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
        // Starts the chain: the visit task starts the amounts task, which then calls
        // GetDataReportBody.
        new HttpAsyncTaskReportGetVisitNew().execute(realurl + urlGet);
    }

    //************************************************************************************
    //---------------------------------------------------GET VISIT ----------------------
    //************************************************************************************
    private class HttpAsyncTaskReportGetVisitNew extends AsyncTask<String, Void, String> {

        /**
         * Replaced in doInBackground by a client with explicit timeouts.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable by the back key or by an outside touch, so the user cannot leave
            // while the report downloads.
            progressDialog = new ProgressDialog(ReportSalesManDaySelectionActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * Any network or read failure is caught and yields "", which onPostExecute treats as code
         * 101.
         */
        @Override
        protected String doInBackground(String... urls) {
            //*******************************
//      param      //
            GetSessionData gs = new GetSessionData();
            String buildno = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String task = CommonUtilities.getToken(3);
            String username = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String trackextra = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackextra2 = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int versionapp = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            // Every missing session value is sent as "" or 0 rather than being rejected.
            String param = gs.getstrlogin(buildno, task, username, imeicode, tracklat, tracklan, trackversion, appid, sessionid, tracktimesetid, trackextra, trackextra2, versionapp);
            MyCrypto mycrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            String paramRequest = param;
            try {
                paramRequest = MyCrypto.bytesToHex(mycrypto.encrypt(param));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            //**********************
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("senddata", paramRequest)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")) //name
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")) //emp
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    ;
            FormBody formBody = formBuilder.build();
            //**************
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // Forces the request to reach the server instead of being answered from an HTTP cache,
            // so the report is always current.
            cacheBuilder.noCache();
            Request request = new Request.Builder().url(urls[0]).cacheControl(cacheBuilder.build()).post(formBody).build();
            //**************
            String responseStr = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // One minute each for connect, read and write; the amounts request allows two
                // minutes for read and write.
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status, so an error page goes to the JSON
                // parser and ends as code 108.
                responseStr = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String response) {
            // 101 means no response and 108 means the JSON could not be parsed. Any other value
            // comes from the server's "errorcode" field.
            int errorcode = 101;
            JSONObject jObj;
            JSONArray visit = null;
            if (response.equals("")) {
                errorcode = 101;
                response = String.valueOf(errorcode);
            } else {
                errorcode = 108;
                try {
                    jObj = new JSONObject(response);
                    // If "errorcode" parses but "visit" is missing, the code is kept but visit
                    // stays null and nothing is read.
                    errorcode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                    visit = jObj.getJSONArray("visit");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD7");
                    e.printStackTrace();
                }
            }
            // Only code 100 with an array counts as success. Each element overwrites the same
            // fields, so the last element's values remain and an empty array leaves them
            // unchanged.
            if (visit != null && errorcode == 100) {
                for (int i = 0; i < visit.length(); i++) {
                    try {
                        //customerCountDay
                        String temp123 = visit.getJSONObject(i).getString("customer_count_day");
                        // The server's null marker is replaced with the zero text before
                        // conversion, so a missing count becomes 0.
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("customer_count_day");
                        customerCountDay = commonUtilities.ConvertStringToDouble(temp123);
                        //cashSalesSum
                        temp123 = visit.getJSONObject(i).getString("sale_count");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("sale_count");
                        cashSalesSum = commonUtilities.ConvertStringToDouble(temp123);
                        //creditSalesSum
                        temp123 = visit.getJSONObject(i).getString("notsale_count");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("notsale_count");
                        creditSalesSum = commonUtilities.ConvertStringToDouble(temp123);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "RD9");
                        e.printStackTrace();
                    }
                }
            }
            totalSales = customerCountDay;
            cashTotal = cashSalesSum;
            creditTotal = creditSalesSum;
            // Runs whatever the outcome, so the amounts report is requested even after a failed or
            // empty visit response.
            GetDataReportDotood();
        }
    }

    /**
     * Amounts request, started after the visit counts. It uses the same login payload and form
     * fields as the visit request, but with a longer read and write timeout.
     */
    private class HttpAsyncTaskDotoodReportNew extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            //*******************************
//      param      //
            GetSessionData gs = new GetSessionData();
            String buildno = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String task = CommonUtilities.getToken(3);
            String username = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String trackextra = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackextra2 = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int versionapp = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            String param = gs.getstrlogin(buildno, task, username, imeicode, tracklat, tracklan, trackversion, appid, sessionid, tracktimesetid, trackextra, trackextra2, versionapp);
            MyCrypto mycrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            String paramRequest = param;
            try {
                paramRequest = MyCrypto.bytesToHex(mycrypto.encrypt(param));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            //**********************
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("senddata", paramRequest)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")) //name
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")) //emp
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
            FormBody formBody = formBuilder.build();
            //**************
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.noCache();
            Request request = new Request.Builder().url(urls[0]).cacheControl(cacheBuilder.build()).post(formBody).build();
            //**************
            String responseStr = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                // Two minutes here, against one minute in the visit request.
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String response) {
            int errorcode = 101;
            JSONObject jObj;
            JSONArray visit = null;
            // Same error mapping as the visit request: 101 when the body is empty, 108 when it
            // cannot be parsed.
            if (response.equals("")) {
                errorcode = 101;
                response = String.valueOf(errorcode);
            } else {
                errorcode = 108;
                try {
                    jObj = new JSONObject(response);
                    errorcode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                    visit = jObj.getJSONArray("visit");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD12");
                    e.printStackTrace();
                }
            }
            // Same rule as the visit counts: only code 100 is read, and the last element's six
            // amounts are the ones kept.
            if (visit != null && errorcode == 100) {
                for (int i = 0; i < visit.length(); i++) {
                    try {
                        //firstAmount
                        String temp123 = visit.getJSONObject(i).getString("first_amount");
                        // A null marker from the server becomes the zero text, so each amount
                        // converts to 0 instead of failing.
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("first_amount");
                        firstAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //moveAmount
                        temp123 = visit.getJSONObject(i).getString("move_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("move_amount");
                        moveAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //otherInAmount
                        temp123 = visit.getJSONObject(i).getString("otherin_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("otherin_amount");
                        otherInAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //fourthTotal
                        temp123 = visit.getJSONObject(i).getString("sale_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("sale_amount");
                        fourthTotal = commonUtilities.ConvertStringToDouble(temp123);
                        //fifthTotal
                        temp123 = visit.getJSONObject(i).getString("otherout_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("otherout_amount");

                        fifthTotal = commonUtilities.ConvertStringToDouble(temp123);
                        //lastAmount
                        temp123 = visit.getJSONObject(i).getString("last_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("last_amount");
                        lastAmount = commonUtilities.ConvertStringToDouble(temp123);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "RD14");
                        e.printStackTrace();
                    }
                }
            }
            // Called even when the amounts failed to load, so the body is built from whatever
            // values the fields hold.
            GetDataReportBody();
        }
    }
    EditText editText ;
    LinearLayout noVatLayout;

    /**
     * Fetches the day report for reportDate and, only when the server answers with errorcode 100
     * and a "dreport" array, hands that array to PrintCustVal; otherwise it shows an error toast.
     */
    private class HttpAsyncTaskDayReportNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                // If encryption throws, res keeps the plain getstrlogin string and that is what
                // gets posted as "senddata".
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                // All three tasks log encryption failures under the same tag "L5". Parse failures
                // use a separate tag per task (RD3, RD2, RD17).
                AppController.getInstance().trackException(e,"L5");
            }

            // reportDate is read when the task runs, so it is sent as "date1" even if it is still
            // "". Missing session values are also sent as "".
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            // noCache makes OkHttp revalidate with the server instead of serving a stored response
            // for the same report.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                // This per-request client with two-minute connect, read and write timeouts
                // replaces the field client, so the field's default timeouts never apply to this
                // call.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();

                // This is a blocking call, which is allowed here only because doInBackground runs
                // off the UI thread. Any failure, including a timeout, leaves authResponse as "",
                // which onPostExecute maps to errorcode 101.
                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            int errorcode = 0;
            JSONArray jArray = null;
            // The empty check must come before parsing. new JSONObject("") would throw and turn a
            // network failure (101) into a parse failure (108).
            if(result.equals("")){
                errorcode = 101;
                String k = String.valueOf(errorcode);
            }else{
                try {
                    JSONObject json = new JSONObject(result);
                    // "dreport" is read before "errorcode". If the array is missing, errorcode is
                    // never read and the result becomes 108.
                    jArray = json.getJSONArray("dreport");
                    String trying = json.getString("errorcode");
                    errorcode = commonUtilities.ConvertStringToInteger(trying);
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD3");
                    e.printStackTrace();
                    errorcode = 108;
                }
            }
            // Both conditions are needed. A 100 without an array, or an array with any other code,
            // goes to the error branch.
            if(jArray != null && errorcode == 100) {
                PrintCustVal(jArray);
            }else{
                // The dialog is dismissed here only on failure; this method does not dismiss it on
                // success.
                progressDialog.dismiss();
                // The day report shows txt_error_downloadreport, while the VAT and gift tasks show
                // txt_error_dayreport.
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_downloadreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }


    }
    /**
     * This task posts the same form as the day report but renders the result through PrintCustVat.
     * It uses shorter timeouts and a different error text.
     */
    private class HttpAsyncTaskReportVatNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                // This task uses one-minute timeouts, while the other two tasks use two minutes.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();

                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            // Every branch below assigns errorcode before the check at the success test, so no
            // initial value is needed.
            int errorcode ;
            JSONArray jArray = null;
            if(result.equals("")){
                errorcode = 101;
            }else {
                try {
                    JSONObject json = new JSONObject(result);
                     // Here "errorcode" is read before "dreport". A missing array still ends in
                     // 108, because the catch overwrites the parsed code.
                     errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
                    jArray = json.getJSONArray("dreport");

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD2");
                    errorcode = 108;
                    e.printStackTrace();
                }
            }
            if(jArray != null && errorcode == 100) {
                PrintCustVat(jArray);
            }else{
                progressDialog.dismiss();
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }
    }

    /**
     * This task posts the same form and renders the result through PrintCustGiftDismiss on
     * success.
     */
    private class HttpAsyncTaskReportGiftDismissNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();

                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            // The starting value 108 is the failure code, because the catch does not assign one.
            // There is no empty-result check, so an empty response throws in the JSONObject
            // constructor and reports 108 rather than 101.
            int errorcode = 108;
            JSONArray jArray = null;

            try {
                JSONObject json = new JSONObject(result);
                String trying = json.getString("errorcode");
                errorcode = commonUtilities.ConvertStringToInteger(trying);
                // If "errorcode" parses but "dreport" is missing, errorcode keeps the server value
                // while jArray stays null, so the error branch still runs.
                jArray = json.getJSONArray("dreport");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"RD17");
                e.printStackTrace();
            }
            if(jArray != null && errorcode == 100) {
                PrintCustGiftDismiss(jArray);
            }else{
                progressDialog.dismiss();
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }


    }

    /**
     * Fetches one salesman's movement report for reportDate by posting the same day as both date1
     * and date2, then rebuilds salesmanList and calls ViewDataSet.
     */
    private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            // The caller must pass the endpoint URL as the first execute argument.
            String url = strings[0];
            GetSessionData obj = new GetSessionData();
            // Session values that were never stored are sent as "" (or 0 for the version), so the
            // request still goes out.
            String strpass = obj.getstrlogin(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto obj2 = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            // If encryption throws, the error is tracked under "L5" and the request is still sent
            // with strpass as getstrlogin returned it.
            try {
                strpass = MyCrypto.bytesToHex(obj2.encrypt(strpass));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strpass)
                    .add("date1", reportDate)
                    .add("date2", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            // Stays "" when the call or body read fails, which onPostExecute maps to error code
            // 101.
            String postString = "";
            okhttp3.Response response = null;
            try {
                // Each run replaces the field client with one using 5-minute connect, read and
                // write timeouts.
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                httpClientBuilder.connectTimeout(5, TimeUnit.MINUTES);
                httpClientBuilder.readTimeout(5, TimeUnit.MINUTES);
                httpClientBuilder.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = httpClientBuilder.build();

                response = httpClient.newCall(request).execute();
                postString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return postString;
        }

        @Override
        protected void onPostExecute(String result) {

            JSONArray salesmanInfo = null;
            // 101 means an empty response, and 108 is kept when the JSON cannot be parsed. Rows
            // are read only when the server reports 100 and the salesman array was found.
            int errcde;

            if (result.equals("")) {

                errcde = 101;
                String scode = String.valueOf(errcde);

            } else {
                errcde = 108;
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    errcde = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    salesmanInfo = jsonObject.getJSONArray("salesman");

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD31");
                    e.printStackTrace();

                }

            }

            // Cleared on every result, including errors, so the view never shows rows from an
            // earlier day.
            salesmanList.clear();
            // Locale.setDefault is process-wide, so every later locale-dependent formatting in the
            // app uses this locale.
            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

            if (salesmanInfo != null && errcde == 100) {
                if (salesmanInfo.length() > 0) {
                    for (int i = 0; i < salesmanInfo.length(); i++) {
                        // A row with a missing field is tracked as "RD33" and skipped; the other
                        // rows are still added.
                        try {

                            // String.replace removes every occurrence of the resource text
                            // followed by one space, not only a leading one.
                            String productName = salesmanInfo.getJSONObject(i).getString("gname2").replace(getResources().getString(R.string.p_app_txt_baraa_angilal) + " ", "");
                            String firstQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("firstqnty")));
                            String moveQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("moveqnty")));
                            String otherQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("inother")));
                            String saleQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("saleqnty")));
                            String saleOther = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("outother")));
                            String last = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("lastqnty")));

                            // The name key comes from a string resource, while the other keys are
                            // literal. The argument order must match the Reportsalesmansalesman
                            // constructor.
                            Reportsalesmansalesman reportsalesman = new Reportsalesmansalesman(salesmanInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)),
                                    salesmanInfo.getJSONObject(i).getString("code"),
                                    salesmanInfo.getJSONObject(i).getString("gname1"),
                                    productName,
                                    firstQty,
                                    moveQty,
                                    otherQty,
                                    saleQty,
                                    saleOther,
                                    last);
                            salesmanList.add(reportsalesman);

                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "RD33");
                            e.printStackTrace();
                        }
                    }
                }

            } else {

                String errortitle = getResources().getString(R.string.text_download_nodatatxt);

            }
            // Runs on success and on failure alike, so ViewDataSet must handle an empty
            // salesmanList.
            ViewDataSet();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Fetches the invoices split by payment type for reportDate. Only date1 is posted, with no
     * date2.
     */
    private class HttpAsyncTaskReportSalesmanGetInvByPayTypeNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];

            GetSessionData obj = new GetSessionData();
            String strpass = obj.getstrlogin(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto obj2 = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {

                strpass = MyCrypto.bytesToHex(obj2.encrypt(strpass));
            } catch (Exception e) {
                e.printStackTrace();
                // This shares the "L5" tag with the first task, so tracked reports alone do not
                // tell the two tasks apart.
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strpass)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String postString = "";
            okhttp3.Response response = null;
            try {
                int maxConnection = 3;
                // The request goes through the configured client with its longer timeouts
                OkHttpClient okHttpClient = httpClient.newBuilder()
                        .connectionPool(new ConnectionPool(maxConnection, 10, TimeUnit.MINUTES))
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                response = okHttpClient.newCall(request).execute();
                postString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return postString;
        }

        @Override
        protected void onPostExecute(String result) {

            // errcde is parsed here but does not gate the display, unlike in the first task.
            int errcde = 0;

            JSONArray salepayinfo = null;
            JSONObject jsonObject;
            try {

                // An empty result from a failed call throws here, as does a missing errorcode or
                // salesman key, so salepayinfo ends up null.
                jsonObject = new JSONObject(result);
                errcde = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                salepayinfo = jsonObject.getJSONArray("salesman");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "RD36");
                e.printStackTrace();
                // Reset explicitly because the error can occur after the array was already read.
                salepayinfo = null;
            }

            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

            // Receives null whenever the response could not be parsed.
            ViewDataSetInv(salepayinfo);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Holds two AsyncTasks that post a report request and pass the returned
    // invoice data to the view methods.
	String resultText;


	/**
	 * Posts the day report request with the VAT parameters and passes the parsed "ivnvat" array,
	 * or null, to ViewDataSetInvByVat.
	 */
	private class HttpAsyncTaskReportSalesmanGetInvByVatTypeNew extends
			AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData mGetSessionData = new GetSessionData();

			// Any session value that is absent goes into the login string as "" (or 0 for the
			// version entry).
			String strLogin = mGetSessionData.getstrlogin(
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackBuildDEVICE), ""),
					CommonUtilities.getToken(3),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_imeicode), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklat), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklan), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_trackversion), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_appid), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_sessionid), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracktimesetid), ""),
				session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklockpremname), ""),
					session.getInt(getResources().getString(
							R.string.session_KEY_IS_curretnversionurl), 0)
			);

			MyCrypto mC = new MyCrypto(ReportSalesManDaySelectionActivity.this);
			// If encryption throws, strLogin keeps its value as built above and is still posted.
			try
			{
				byte[] ee = mC.encrypt(strLogin);
				strLogin = MyCrypto.bytesToHex(ee);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}


			FormBody formBody = new FormBody.Builder()
					.add("senddata",strLogin)
					.add("date1",reportDate)
					.add("name",session.getString(getResources().getString(
							R.string.loginPrefs_username), "")).
					add("emp",session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), "")).//Send employee code
					add("token",session.getString(getResources().getString(
							R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();

			// Stays "" on any network or read failure. onPostExecute treats "" as "no data".
			String responseString = "";
			try {
				OkHttpClient.Builder b = new OkHttpClient.Builder();
				b.connectTimeout(5, TimeUnit.MINUTES);
				b.readTimeout(5, TimeUnit.MINUTES);
				b.writeTimeout(5, TimeUnit.MINUTES);
				// Each timeout is 5 minutes, so a stalled server can hold this background thread
				// for several minutes before "" is returned.
				client = b.build();

				Response response = client.newCall(request).execute();
				// string() reads the whole body into memory before it is closed.
				responseString = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			// Stays null when the result is empty or either key is missing, so the view method
			// must accept null.
			JSONArray response = null;
			if (!result.equals("")) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);

					// The converted value is not used. A missing "errorcode" still throws here,
					// before "ivnvat" is read.
					commonUtilities
							.ConvertStringToInteger(jsonObject
									.getString("errorcode"));

					response = jsonObject.getJSONArray("ivnvat");

				} catch (JSONException e) {
					// Each task uses its own tag ("RD361" here, "RD3612" in the no-VAT task) so
					// the tracked errors can be told apart.
					AppController.getInstance().trackException(e,"RD361");
					e.printStackTrace();
				}
			}

			//Reset default en
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			// Runs on the UI thread after the default locale is reset to the value of text_en.
			ViewDataSetInvByVat(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}



	/**
	 * Same request flow as the VAT task, but it shows its result with ViewDataSetInvByNoVat.
	 */
	private class HttpAsyncTaskReportSalesmanGetInvByNoVatTypeNew extends
			AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData mGetSessionData = new GetSessionData();

			String strLogin = mGetSessionData.getstrlogin(
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackBuildDEVICE), ""),
					CommonUtilities.getToken(3),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_imeicode), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklat), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklan), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackversion), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_appid), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_sessionid), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracktimesetid), ""),
					session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklockpremname), ""),
					session.getInt(getResources().getString(
							R.string.session_KEY_IS_curretnversionurl), 0)
			);

			MyCrypto mC = new MyCrypto(ReportSalesManDaySelectionActivity.this);
			try
			{
				byte[] ee = mC.encrypt(strLogin);
				strLogin = MyCrypto.bytesToHex(ee);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}


			FormBody formBody = new FormBody.Builder()
					.add("senddata",strLogin)
					.add("date1",reportDate)
					.add("name",session.getString(getResources().getString(
							R.string.loginPrefs_username), "")).
							add("emp",session.getString(getResources().getString(
									R.string.loginPrefs_treasurer_code_send), "")).//Send employee code
					add("token",session.getString(getResources().getString(
							R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();

			String responseString = "";
			try {
				// newBuilder keeps the settings of the initial client. The pool keeps up to 3 idle
				// connections for 10 minutes each.
				client = client.newBuilder()
						.connectionPool(new ConnectionPool( 3, 10, TimeUnit.MINUTES ))
						.connectTimeout(5, TimeUnit.MINUTES)
						.readTimeout(5, TimeUnit.MINUTES)
						.writeTimeout(5, TimeUnit.MINUTES)
						.build();

				Response response = client.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONArray response = null;
			if (!result.equals("")) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);

					commonUtilities
							.ConvertStringToInteger(jsonObject
									.getString("errorcode"));

					// Reads the same "ivnvat" key as the VAT task. Only the view method that gets
					// the result differs.
					response = jsonObject.getJSONArray("ivnvat");

				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"RD3612");
					e.printStackTrace();
				}
			}

			//Reset default en
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			ViewDataSetInvByNoVat(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
