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

    ArrayList noVatBalanceRows = new ArrayList<>();
    ArrayList noVatBankList = new ArrayList<>();
    ArrayList noVatCreditList = new ArrayList<>();
    ArrayList noVatCardList = new ArrayList<>();
    ArrayList noVatTransferList = new ArrayList<>();

    ArrayList salesmanList = new ArrayList<>();

    ArrayList butsaaltCashList = new ArrayList<>();
    ArrayList promotionItems = new ArrayList<>();
    ArrayList butsaaltGoodsList = new ArrayList<>();
    ArrayList bonusRows = new ArrayList<>();

    ArrayList cashRows = new ArrayList<>();
    ArrayList bankRows = new ArrayList<>();
    ArrayList deferredRows = new ArrayList<>();
    ArrayList cardRows = new ArrayList<>();
    ArrayList loanRows = new ArrayList<>();

    JSONParser jsonParser = new JSONParser();

    BluetoothService bluetoothService = null;
    BluetoothDevice printerDevice = null;
    boolean deviceSelected = false;
    private long lastClickTime = 0;
    double customerCountDay = 0;
    double cashSalesSum = 0;
    double creditSalesSum = 0;
    String reportDate = "";

    String reportTypeCode = "DMG";
    CommonUtilities commonUtilities;
    MyCrypto crypto;
    String posLabel;
    String dateValue;
    double firstAmount;
    double lastAmount;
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
    float bonusTotal = 0;
    float butsaaltGoodsTotal = 0;

    float denominationAmounts[] = new float[10];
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
}
