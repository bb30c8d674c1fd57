/*
 * Drives one customer's product-entry step: onCreate reads intent extras and session values, sets
 * up the screen for the mode stored in the session, and runs SetStartValues on a worker thread to
 * load units, unit equivalents, categories and brands from SQLite. One of four loaders
 * (SetDataFirstDist, SetDataFirst, SetDataToView, SetDataToViewSags) then fills distStocks and
 * builds a new adapter. OkHttp AsyncTasks post to the server and pass replies to handlers that
 * edit distStocks and refresh the list. Confirm copies the selected rows into changeItems and
 * opens a save screen for the mode. progressDialog, distStocks and the totals are shared by UI
 * code, worker threads and task callbacks.
 */
package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.Intent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import android.database.SQLException;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import java.util.UUID;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Screen for a distributor's product stock transaction. It keeps the filter, card, totals and
 * download state in fields, and starts network tasks that run independently of the caller.
 *
 * Lists a distributor's products with a positive new price for a customer, shows running totals,
 * and can open a customer poll before the transaction.
 *
 * Shows the treasurer's stock for a distributor transfer. Rows are built from allProducts entries
 * whose codes appear in the server JSON.
 *
 * Product entry screen for one customer. The session key session_KEY_IS_activeactivity selects the
 * mode (dtpsa_boruulalt, dtpsa_zahilaga, dtpsa_butsaalt, dtpsa_sagsbutsaalt, dtpsa_tugeelt). The
 * mode sets the header, the visible controls and the save screen that confirm opens.
 *
 * Activity that looks up the scanned card on the server and copies the card's details into the
 * session.
 *
 * Activity that sends sendData to the server through several background tasks. Every request also
 * carries the username, treasurer code and token from the session. Server replies are handed to
 * handler methods of this activity.
 */
public class DistributorTransProductStockActivity extends Activity{

    /**
     * Request code passed to startActivityForResult when the barcode scanner opens, and matched in
     * onActivityResult to tell the scan result apart from any other result.
     */
    private static final int BARCODE_REQUEST_CODE = 100;

    /**
     * headerLayout and footerLayout take turns being visible. Tapping searchText hides the header
     * and shows the footer with barcodeInput. saveButton reverses this and clears the search text.
     */
    LinearLayout headerLayout;
    LinearLayout filterLayout;
    LinearLayout footerLayout;
    /**
     * contentLayout and emptyLayout are shown alternately by each loader: content when distStocks
     * has rows, the empty view otherwise.
     */
    LinearLayout contentLayout;

    /**
     * Bound to the view with id itemsearchtxtclear. Its click closes the search bar rather than
     * saving anything.
     */
    Button saveButton;
    /**
     * Bound to the view with id savebutton. Its click collects the selected rows and opens the
     * save screen for the current mode.
     */
    Button confirmButton;

    /**
     * Text typed here, or copied in from a barcode scan, is lowercased and passed to
     * adapter.filter by the TextWatcher set up in onCreate.
     */
    EditText barcodeInput;

    /**
     * Shows totalGiftQnty when defaultSetting is not defstrno. The loaders hand it to the adapter
     * through setTextField.
     */
    TextView dayQtyView;
    /**
     * Shows totalAmount, prefixed with the dtpsa_niitdun label and followed by "; ", when
     * defaultSetting is not defstrno.
     */
    TextView amountTotalView;
    TextView titleView;
    TextView statusView;
    TextView summaryView;


    /**
     * Dialog listing the per-brand plan rows. It is built on confirm in the order mode for
     * customer 00001 when the brand-weight check is on and a brand is below its plan.
     */
    Dialog brandPlanDialog;



    /**
     * Filled in getProcuctInfo when actName is defstryes, with one entry per changedProducts item.
     * Index i lines up with configValues[i].
     */
    String[] choices;
    /**
     * One flag per categoryNames entry. Index 0 is the "all" entry. The category dialog clears
     * every flag and sets only the tapped one, so it acts as a single choice.
     */
    boolean[] catChecked;

    /**
     * One flag per brandNames entry, with index 0 for "all". It is used the same way as catChecked
     * in the brand dialog.
     */
    boolean[] brandChecked;


    /**
     * Read from the session in onCreate and again in GetUsrInfo. It is bound as a query parameter
     * in most local SQL reads and in the stock update of SetSalesmanLastQnty.
     */
    String treasurerCode;
    // Мэдээлэл хадгалах параметрүүд
    String customerCode;
    /**
     * Starts as the costumerpricecode intent extra. In SetStartValues the value "getfrom" triggers
     * a database lookup, and a null or empty value falls back to the session price code.
     */
    String priceCode;
    /**
     * Config values that line up with choices. Entries whose code is not dtpsa_hung hold the
     * text_txt0 string.
     */
    String[] configValues;

    String currentSearch;


    /**
     * categoryNames and categoryCodes are parallel lists: index i of one names the code at index i
     * of the other. Index 0 is the fixed "all" entry with code "0".
     */
    List categoryNames = new ArrayList<>();
    List categoryCodes = new ArrayList<>();

    /**
     * brandNames and brandCodes are parallel lists in the same way, also with the "all" entry at
     * index 0.
     */
    List brandNames = new ArrayList<>();
    List brandCodes = new ArrayList<>();
    String customerName;
    /**
     * Holds DistributorlanProductBrandKg plan rows. The plan task clears and refills it, it is
     * passed to the adapter, and confirm reads it to decide whether to block the order.
     */
    ArrayList brandFilters = new ArrayList<>();

    /**
     * Shared debounce timestamp for the header button, the filter button, confirm and the download
     * button. A click inside the window (1000 ms, or 2000 ms for confirm) after the last stored
     * time is ignored.
     */
    private long lastClickTime = 0;
    /**
     * Set true just before the brand plan is downloaded again from the plan dialog's OK button.
     * While true, the no-internet dialog in DataPlanBySalesmanProductGetNew closes without
     * finishing the screen.
     */
    boolean isLeaving = false;

    /**
     * TTD code of the customer from the intent, shown in the header button text and passed on to
     * the poll screen.
     */
    String ttdCode="";
    String productName="";
    String quantityText="";
    String unitCode="";
    String barcodeValue="";
    /**
     * Payment type from the intent, forwarded unchanged to the poll and save activities.
     */
    String payType="";
    ImageView giftImage;
    /**
     * Set true on every path in this class that finishes the screen on purpose. onDestroy logs and
     * clears the card data only when it is still false.
     */
    boolean returnHome = false;
    /**
     * Per-row amount limit handed to the adapter and to the row constructors. The loaders
     * overwrite both limits from the session string "a,b": for "9000,20000" maxAmount becomes 9000
     * and maxAmountLimit 20000. For customer 00001 both are then multiplied by 1E9.
     */
    double maxAmount=9000;
    double maxAmountLimit=9999999999999d;
    /**
     * Recomputed on confirm as the sum of the selected rows' quantities, not their amounts.
     */
    double totalAmount2=0;
    /**
     * Result of IsCardRead, either the dtpsa_tiim string or the dtpsa_uguij string.
     * SetStartValues, the start log and isUpdated all depend on it.
     */
    String customerType;
    /**
     * Holds text_txt0 or text_txt1 and mirrors the value last passed to adapter.Checkedfilter. The
     * footer tap toggles it and the quantity toggle sets it.
     */
    String checkedFilter="0";
    String defaultText="";
    String noteEqualsFlag2="0";
    String defectType2="DMG";
    /**
     * Server-side response time read from the optional "rtime" field of a reply. Only the
     * stock-download success log prints it.
     */
    double responseTime=0;
    /**
     * Passed to every adapter filter call. Each mode sets it in onCreate, the quantity toggle
     * flips it, and getProcuctInfoMove sets it true from its worker thread.
     */
    boolean isLoading=false;
    boolean isUpdated=false;


    /**
     * When still true after the mode checks in onCreate, the UI-thread block ends by calling
     * SetDataFirst. The two order-mode paths that load the list another way set it false.
     */
    boolean defaultMode = true;
    TextView qntyLabelView;
    TextView amountLabelView;
    boolean isEnabled=true;
    /**
     * dataLoaded and flagReady are the two conditions dataWaitThread waits for. The stock download
     * sets dataLoaded and GetDataProducts sets flagReady, both through runOnUiThread, and
     * SetDataToView runs only after both are true.
     */
    boolean dataLoaded=false;
    boolean flagReady=false;
    InputMethodManager inputManager;
    TextView searchText;
    /**
     * Starts as defstrno. Sales and delivery modes, and the order mode for customer 00001, set
     * defstryes; both return modes set "nobuts". It selects the SQL in getProcuctInfo and whether
     * filterByQnty runs.
     */
    String actName;
    Locale locale;

    /**
     * The "sanal" intent extra. It becomes defstryes when a saved draft is restored. A value of
     * defstryes makes the loaders prefill quantities from qntyMap; any value other than defstrno
     * shows the totals and sets the checked filter.
     */
    String defaultSetting;
    String noteEqualsFlag;
    String defectType;
    /**
     * Column name appended as "ORDER BY <column> ASC" to the product queries. The UI-thread block
     * in onCreate sets it from the appconfig_productsort setting before any non-delivery loader
     * runs.
     */
    String sortColumn;
    GPSTracker gpsTracker;


    LinearLayout recycletagslayout;
    ListView productListView;
    /**
     * Null until a loader runs, and each loader replaces it. Handlers that run earlier, such as
     * the text watcher and the quantity toggle, check for null first.
     */
    DistributorTransProductStockListViewAdapter adapter;
    /**
     * Config rows read from the distributor config table in getProcuctInfo. Each call appends
     * again, and the list is passed to every adapter.
     */
    ArrayList<DistributorSales> changedProducts = new ArrayList<>();
    /**
     * ProductUnit pairs of code and name loaded in SetStartValues and passed to the adapter.
     */
    ArrayList productItems = new ArrayList<>();
    /**
     * The rows of distStocks with a new price above zero. The loaders give this list to the
     * adapter, and it holds the same row objects as distStocks, so a change made on a shown row is
     * also seen when confirm scans distStocks.
     */
    ArrayList<DistributorTransProductStock> filteredStocks = new ArrayList<DistributorTransProductStock>();
    /**
     * Full local product list built by getProcuctInfoMove. SetDataToView and SetDataToViewSags
     * copy the matching rows from it into distStocks.
     */
    ArrayList<DistributorTransProductStock> allProducts = new ArrayList<DistributorTransProductStock>();
    /**
     * Rows gathered on confirm as DistributorTransProductStockTrans objects and passed to the save
     * activity as the parcelable list "arraylist".
     */
    ArrayList changeItems = new ArrayList<>();

    /**
     * Working product list. Loaders clear or replace it, the download handlers edit its rows, and
     * confirm scans it for selected rows.
     */
    ArrayList<DistributorTransProductStock> distStocks = new ArrayList<DistributorTransProductStock>();

    /**
     * One dialog shared by all loaders and tasks. Each starter dismisses and nulls any showing
     * dialog before creating its own, and each finish path dismisses it again.
     */
    private ProgressDialog progressDialog;
    private SessionManager session;
    /**
     * Used by GetUsrInfo to encrypt the user string. onCreate and the card task create their own
     * MyCrypto instances.
     */
    MyCrypto crypto;
    /**
     * startTime is set in a task's doInBackground and timestamp in the handler. The logs convert
     * the nanosecond difference to milliseconds and then divide by 1000: 2.5e9 ns gives 2500 ms,
     * which the integer division turns into 2 seconds.
     */
    long startTime;
    long timestamp;
    /**
     * Random 32-character hex id made from a UUID with its dashes removed. It is sent as
     * "billuuid" to the sale and delivery save screens.
     */
    private String uuid;
    private String uuidnovat;
    private String uuidvat0;
    String cardNumber="";
    /**
     * The "docnum" intent extra, read only in delivery mode. It is shown in the header and
     * forwarded as "distdocnum".
     */
    String orderDocNum="";
    /**
     * Result code of the last reply parsed by the handlers that use this field. 100 means success;
     * 101 is used for an empty or unread reply, and the plan task starts from 105.
     */
    int errorCode=101;
    /**
     * Next document number. The stored counter for the mode plus one is written back under the
     * maxdocnum session key.
     */
    int docCounter=0;
    int dataStep=1;
    /**
     * Map of product code to gift quantity string, restored from the intent or a saved draft. It
     * stays null when no draft or intent map applies, which the gift checks allow for.
     */
    HashMap giftMap;
    double totalQnty=0;
    double totalAmount=0;
    double totalBonus=0;
    String address;
    /**
     * Map of product code to quantity string. headerMap holds the unit code for the same product
     * codes, and infoMap maps code to stock_last_qnty after a stock download.
     */
    HashMap qntyMap;
    double totalGiftQnty=0;
    double totalGiftAmount=0;
    /**
     * Unit equivalent rows (ProductEq) loaded in SetStartValues. SetMainUnitCodeQnty reads it, and
     * giftstocks is pointed at the same list for the GetEq* methods.
     */
    ArrayList giftStocks = new ArrayList<>();
    /**
     * Independent copies of the intent rows made in delivery mode, so that confirm can compare
     * edited quantities with the original ones.
     */
    ArrayList<DistributorTransProductStock> newStocks = new ArrayList<DistributorTransProductStock>();
    String distributorCode;
    /**
     * Polling thread of the order stock-check path. onDestroy interrupts it so its sleep loop
     * stops.
     */
    Thread dataWaitThread;
    ArrayList items = new ArrayList<>();
    /**
     * Builds the server path strings, which are appended to the session base URL.
     */
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    HashMap headerMap,infoMap;
    /**
     * Collects the names of delivery rows that have no serial number. A non-empty builder blocks
     * the save and is shown in a dialog.
     */
    StringBuilder logBuilder;
    /**
     * Entry log message built up in onCreate with the mode, the customer and the card details,
     * then written once by SetSystemLog.
     */
    String logText="";
    /**
     * Starts the connectivity probe task. That task's onPostExecute ignores its result, so the
     * screen does not wait on it.
     */
    private void GetWebInfo() {
        new HttpAsyncisURLGetInfoWeb().execute();
    }
    /**
     * Returns dtpsa_tiim only when a card number is stored in the session and the stored card's
     * customer code equals customerCode; otherwise it returns dtpsa_uguij. In the second case, if
     * the card setting is on and the customer is not 00001 in delivery or sale mode, it also
     * starts the card lookup task. That task fills the session later, so this call's return value
     * does not reflect it.
     */
    private String IsCardRead(){

        String textreturn = getResources().getString(R.string.dtpsa_uguij);
        if(!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {

            if (session.getString(getResources().getString(R.string.custcardinfo_customer_code), "").equals(customerCode)) {

                return getResources().getString(R.string.dtpsa_tiim);

            }
        }
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorTransCardisCustomerCode),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            if(!customerCode.equals("00001") && (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)) || (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)))) )
            {

                session.putString(getResources().getString(R.string.KEY_IS_distonlinepaycard),"PayPortal.example");
                GetSessionData data = new GetSessionData();
                new HttpAsyncTaskTagInfoNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(data.getdbonuscardinfo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));

            }

        }

        return textreturn;

    }


    /**
     * Reads every line and joins them with nothing between them: "a\nb" becomes "ab". The stream
     * is closed after reading, but the reader is left open.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * Parses the JSON object stored under KEY_NAME and copies each member into the map. A missing
     * or empty value gives an empty map. A non-string member throws a ClassCastException, which
     * the catch absorbs, so the method returns the members copied up to that point.
     */
    private HashMap<String, String> loadMap(String KEY_NAME) {
        HashMap<String, String> outputMap = new HashMap<String, String>();

        try {
            if(session.getString(KEY_NAME,"")!=null && !session.getString(KEY_NAME,"").equals("")) {
                String jsonString = session.getString(KEY_NAME, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = (String) jsonObject.get(key);
                    outputMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }
    /**
     * Resets every customer-card key and the card bonus keys in the session to their blank or zero
     * defaults. Each path that closes the screen calls it, and onDestroy calls it when returnHome
     * is false.
     */
    public void ClearCardData(){
        session.putString(getResources().getString(R.string.custcardinfo_customer_code),"");
        session.putString(getResources().getString(R.string.custcardinfo_custname),"");
        session.putString(getResources().getString(R.string.custcardinfo_phonenumber),"");
        session.putString(getResources().getString(R.string.custcardinfo_custaddress),"");
        session.putString(getResources().getString(R.string.custcardinfo_price_code), "");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_use_amount), "");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_type), "");

        session.putString(getResources().getString(R.string.custcardinfo_bonus_percent), "");
        session.putString(getResources().getString(R.string.custcardinfo_type_code), "");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_amount), "");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_yellow), "0");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_green), "0");
        session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_red), "0");

        session.putString(getResources().getString(R.string.custcardinfo_card_type), "");
        session.putString(getResources().getString(R.string.custcardinfo_ttd), "");
        session.putString(getResources().getString(R.string.custcardinfo_isvat), "үгүй");
        session.putString(getResources().getString(R.string.custcardinfo_billtype), "");
        session.putString(getResources().getString(R.string.custcardinfo_day_limit), "0");
        session.putString(getResources().getString(R.string.custcardinfo_fuel_type), "0");
        session.putString(getResources().getString(R.string.custcardinfo_close_comment), "");
        session.putString(getResources().getString(R.string.custcardinfo_isdel), "үгүй");

        session.putString(getResources().getString(R.string.custcardinfo_cardnumber),"");
        session.putString(getResources().getString(R.string.custcardinfo_displaycardnumber),"0000");
        session.putString(getResources().getString(R.string.custcardinfo_card_amount),"0");

        session.putString(getResources().getString(R.string.custcardinfo_bonus_use), "үгүй");
        session.putString(getResources().getString(R.string.custcardinfo_calc_bonus), "0");
        session.putLong(getResources().getString(R.string.session_KEY_IS_cardfiletime),0);
        session.putString(getResources().getString(R.string.session_KEY_IS_card_amount),"0");
        session.putString(getResources().getString(R.string.session_KEY_IS_bonus_amount),"0");
        session.putString(getResources().getString(R.string.session_KEY_IS_calc_bonus),"0");
        session.putString(getResources().getString(R.string.session_KEY_IS_bonusgreen),"0");
        session.putString(getResources().getString(R.string.session_KEY_IS_bonusred),"0");
        session.putString(getResources().getString(R.string.session_KEY_IS_bonusyellow),"0");



    }
    /**
     * With a connection it shows a progress dialog and starts the plan task, whose onPostExecute
     * refills brandFilters and calls SetDataFirst. Without one it shows a modal dialog whose close
     * button finishes the screen unless isLeaving is set.
     */
    public void DataPlanBySalesmanProductGetNew()
    {
        ConnectionDetector chkConnection = new ConnectionDetector(this.getApplicationContext());
        if (chkConnection.isConnectingToInternet()) {


            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog=null;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();

            new HttpAsyncTaskPlanBySalesmanProductNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(sessionData.getgetdataplanbysalesmanproduct(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
        } else {
            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setTitle(getResources().getString(R.string.errornfc));
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1
                    .setMessage(getResources().getString(R.string.text_nointernet_prod));
            alertDialogBuilder1.setNegativeButton(getResources().getString(R.string.btnClose),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (!isLeaving) {
                                SetSystemLog(getResources().getString(R.string.text_nointernet_prod) + " Гүйлгээний цонх хаагдсан", "500,1");
                                returnHome = true;
                                ClearCardData();
                                finish();

                            }

                        }
                    });

            AlertDialog alertDialog1 = alertDialogBuilder1.create();
            alertDialog1.show();
        }
    }

    /**
     * Starts the stock download whose reply goes to IDTaskUpInvSalesmanQntyNew. Unlike
     * GetDataProductLastQnty, having no connection only shows a toast and the screen stays open.
     */
    public void GetDataInvLastQntyStockDissmissNew()
    {
        ConnectionDetector chkConnection = new ConnectionDetector(this.getApplicationContext());
        if (chkConnection.isConnectingToInternet()) {
            dataStep=1;

            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog=null;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getResources().getString(R.string.text_download_prod_lastqnty_stockinvsalesman));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            new HttpAsyncTaskInvLastQntyStockDissmissNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(sessionData.getdinvlastqntyget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Starts the stock download of the order stock-check path; its reply sets dataLoaded. Having
     * no connection shows a dialog that logs, clears the card and finishes the screen.
     */
    public void GetDataProductLastQnty()
    {
        ConnectionDetector chkConnection = new ConnectionDetector(this.getApplicationContext());
        if (chkConnection.isConnectingToInternet()) {
            dataStep=1;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog=null;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getResources().getString(R.string.text_download_prod_lastqnty_stock));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            new HttpAsyncTaskLastQntyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(sessionData.getdproductlstqnty(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
        } else {
            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setTitle(getResources().getString(R.string.errornfc));
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1
                    .setMessage(getResources().getString(R.string.text_nointernet_prod));
            alertDialogBuilder1.setNegativeButton(getResources().getString(R.string.btnClose),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            SetSystemLog(getResources().getString(R.string.text_nointernet_prod)+ " Гүйлгээний цонх хаагдсан","500,1");
                            returnHome = true;
                            ClearCardData();
                            finish();

                        }
                    });

            AlertDialog alertDialog1 = alertDialogBuilder1.create();
            alertDialog1.show();
        }
    }




    /**
     * Builds allProducts on a worker thread with getProcuctInfoMove, then sets flagReady on the UI
     * thread. dataWaitThread needs both this flag and dataLoaded before it calls SetDataToView.
     */
    public void GetDataProducts()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProcuctInfoMove();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flagReady=true;

                    }
                });
            }
        }).start();

    }
	/**
	 * checkedfilter, errorcode and step written in lowercase are separate fields from
	 * checkedFilter, errorCode and dataStep; the two download handlers below use the lowercase
	 * ones.
	 */
	LinearLayout stocklinear;
	LinearLayout categorylinear;
	String checkedfilter = "0";
	int errorcode = 101;
	int step = 1;
	/**
	 * Points at the same list as giftStocks once the onCreate worker has finished. GetEqPrice,
	 * GetEqPriceMainUnit and GetEqPriceUnit iterate it, so they return their fallback value until
	 * SetStartValues has run.
	 */
	ArrayList<ProductEq> giftstocks = new ArrayList<ProductEq>();
	/**
	 * Starts the basket-remainder download whose reply goes to IDTaskUpSagsQntyNew. The path is
	 * appended to the base URL as returned by sessionData, without the GetStringData call the
	 * other downloads use.
	 */
	public void GetDataSagsQntyDissmissNew(){
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent){
			step = 1;
			if (progressDialog != null && progressDialog.isShowing()) {
    			 progressDialog.dismiss();
                 progressDialog = null;
    		}
		    progressDialog = new ProgressDialog(this);
    		progressDialog.setMessage(getResources().getString(R.string.text_download_prod_lastqnty_stockinvsalesman));
    		progressDialog.setIndeterminate(false);
    		progressDialog.setCancelable(false);
    		progressDialog.setCanceledOnTouchOutside(false);
    		progressDialog.show();
    		HttpAsyncTaskSagsQntyDissmissNew mytasklastqntynew = new HttpAsyncTaskSagsQntyDissmissNew();
    		mytasklastqntynew.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.sagslastqntyget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)));
		}else{
			Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
			int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			toast.setGravity(toastErrorPosition, 0, 0);
			toast.show();
		}
	}
	/**
	 * Parses the reply. On success a worker thread runs SetSalesmanLastQnty, which updates local
	 * stock rows and distStocks. The UI part then dismisses the progress dialog, refreshes the
	 * adapter, sets the checked filter to text_txt1, logs and shows a toast. A failure only shows
	 * a dismissable alert, and the screen stays open.
	 */
	public void IDTaskUpInvSalesmanQntyNew(String ResultStr){
		errorcode = 101;
		JSONArray jsArrayProduct = null;
		if (ResultStr.equals("")){
			errorcode = 101;
		}else{
			try {
	            JSONObject jsonobj = new JSONObject(ResultStr);
	            // The count field is parsed but not kept, yet a missing "count" key still throws
	            // and leaves errorcode at 101.
	            commonUtilities.ConvertStringToInteger(jsonobj.getString("count"));
	            errorcode = commonUtilities.ConvertStringToInteger(jsonobj.getString("errorcode"));
	            jsArrayProduct = jsonobj.getJSONArray("product");
	        } catch (JSONException e) {
	        	AppController.getInstance().trackException(e, "INS34");
	            e.printStackTrace();
	        }   
		}
		// Only errorcode 100 with a product array counts as success. An empty response or a JSON parse failure leaves
		// the value at 101, which takes the error branch.
		if (errorcode == 100 && jsArrayProduct != null){
			// Copied into a final local so the anonymous Runnable can capture it.
			final JSONArray jsArray = jsArrayProduct;
			Thread thread = new Thread(new Runnable() {
				public void run() {
					//Set data json array
					SetSalesmanLastQnty(jsArray);
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressDialog != null){
										progressDialog.dismiss();
										progressDialog = null;
									}
							// Runs after SetSalesmanLastQnty has changed the row objects on the
							// worker thread, so the list shows the new quantities.
							adapter.notifyDataSetChanged();
							checkedfilter = getResources().getString(R.string.text_txt1);
							adapter.Checkedfilter(checkedfilter);
							SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder_sucqnty) + " " + errorcode, "900,30");
							Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
							int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							toast.setGravity(toastErrorPosition, 0, 0);
							toast.show();
						}
					});
				}
			});
			thread.start();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
	            progressDialog = null;
			}
			SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_lastqnty)+" C" + errorcode, "900,3");
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.text_error));
			alert.setCancelable(false);
			alert.setMessage(getResources().getString(R.string.text_productlastqnty_download_error_lastqnty)+" C"+ errorcode);
			alert.setNegativeButton("Хаах", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 }
					 });
			AlertDialog alertdialog = alert.create();
			alertdialog.show();
		}
	}
	/**
	 * Same flow as IDTaskUpInvSalesmanQntyNew, but the worker runs SetSalesmanMoveOrderView, which
	 * changes only the in-memory rows and writes nothing to the database. Its log and error texts
	 * use the move-order strings.
	 */
	public void IDTaskUpInvSalesmanMoveOrder(String ResultStr){
		errorcode = 101;
		JSONArray jsArrayProduct = null;
		if (ResultStr.equals("")){
			errorcode = 101;
		}else{
			try {
	            JSONObject jsonobj = new JSONObject(ResultStr);
	            commonUtilities.ConvertStringToInteger(jsonobj.getString("count"));
	            errorcode = commonUtilities.ConvertStringToInteger(jsonobj.getString("errorcode"));
	            jsArrayProduct = jsonobj.getJSONArray("product");
	        } catch (JSONException e) {
	        	AppController.getInstance().trackException(e, "INS34");
	            e.printStackTrace();
	        }   
		}
		// As in the handler above, success needs errorcode 100 and a product array. An empty or
		// unreadable reply keeps 101 and shows the alert.
		if (errorcode == 100 && jsArrayProduct != null){
			final JSONArray jsArray = jsArrayProduct;
			Thread thread = new Thread(new Runnable() {
				public void run() {
					//Set data json array
					SetSalesmanMoveOrderView(jsArray);
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressDialog != null){
										progressDialog.dismiss();
										progressDialog = null;
									}
							// Called on the UI thread after the worker has set unit, quantity and
							// amount on the matching rows.
							adapter.notifyDataSetChanged();
							checkedfilter = getResources().getString(R.string.text_txt1);
							adapter.Checkedfilter(checkedfilter);
							SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder_suc) + " " + errorcode, "900,30");
							Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
							int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							toast.setGravity(toastErrorPosition, 0, 0);
							toast.show();
						}
					});
				}
			});
			thread.start();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
	            progressDialog = null;
			}
			SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder)+" C" + errorcode, "900,3");
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.text_error));
			alert.setCancelable(false);
			alert.setMessage(getResources().getString(R.string.text_productlastqnty_download_error_moveorder)+" C"+ errorcode);
			alert.setNegativeButton("Хаах", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 }
					 });
			AlertDialog alertdialog = alert.create();
			alertdialog.show();
		}
	}
	/**
	 * Downloads the previous move history for the order mode. The button that starts it is shown
	 * only for customer 00001 when the history setting is on. The reply goes to
	 * IDTaskUpInvSalesmanMoveOrder.
	 */
	public void GetDataStockMove(){
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent){
			step = 1;
			if (progressDialog != null && progressDialog.isShowing()) {
   			        progressDialog.dismiss();
                progressDialog = null;
   		    }
		    	progressDialog = new ProgressDialog(this);
   		    	progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
   		    	progressDialog.setIndeterminate(false);
   		    	progressDialog.setCancelable(false);
   		    	progressDialog.setCanceledOnTouchOutside(false);
   		    	progressDialog.show();
   		    	HttpAsyncTaskStockMoveData mytaskftpproduct = new HttpAsyncTaskStockMoveData();
   		    	mytaskftpproduct.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.getSalesManMoveHistory());
		}else{
			Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
			int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			toast.setGravity(toastErrorPosition, 0, 0);
			toast.show();
		}
	}
 	/**
 	 * Converts a price between units using the first giftstocks row that matches product, base
 	 * unit and unit. When base_unit equals current_unit the match uses unit_code and multiplies
 	 * (row qnty 12, price 100 gives 1200); otherwise the match uses current_unit and divides (12 /
 	 * 100 gives 0.12). The other equivalent type reverses the operation and treats a row qnty of 0
 	 * as 1.
 	 */
 	public double GetEqPriceMainUnit(String product_code , double price , String current_unit , double qnty , String base_unit,String unit_code){
 		double price_result = 0;
		getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		Boolean found = false;
		if (base_unit.equals(current_unit)){
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(unit_code) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) * price;
					}else{//Хуваагч
						price_result =  price / (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}else{
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(current_unit) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) / price;
					}else{//Хуваагч
						price_result =  price * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}
		
		// When no equivalent row matches, the qnty argument is returned, not the price.
		if (!found){
			price_result = qnty;
		}
    	return price_result;
    }
 	/**
 	 * Same lookup as GetEqPriceMainUnit, with the operations swapped. With equal units and the
 	 * matching type, a price of 1200 and row qnty 12 give 100; with different units and the
 	 * matching type, the price is multiplied instead. The loaders pass main_price as qnty, so an
 	 * unmatched product keeps its main price.
 	 */
 	public double GetEqPrice(String code , String product_code , double price , String current_unit , double qnty , String base_unit,String unit_code){
 		double price_result = 0;
		getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		Boolean found = false;
		if (base_unit.equals(current_unit)){
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(unit_code) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = price / commonUtilities.ClearTxtToFloat(gifts.getQnty());
					}else{//Хуваагч
						price_result =  price * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}else{
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(current_unit) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = price * commonUtilities.ClearTxtToFloat(gifts.getQnty());
					}else{//Хуваагч
						price_result =  price / (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}
		
		if (!found){
			price_result = qnty;
		}
    	return price_result;
    }
 	/**
 	 * Uses the first giftstocks row for the product and base unit. A positive row price is
 	 * returned directly, so a price of "250" gives 250. Otherwise, with the matching equivalent
 	 * type it returns row qnty divided by price (a price of 0 counts as 1); with the other type,
 	 * row qnty times itself with 0 counted as 1. No matching row returns qnty.
 	 */
 	public double GetEqPriceUnit(String product_code , double price , String base_unit , double qnty){
 		boolean found = false;
 		double price_result = qnty;
		String pricestr = getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		for(ProductEq gifts : giftstocks){
			if(gifts.getProduct_code().equals(product_code) && gifts.getBase_unit().equals(base_unit)){
				found = true;
				if (gifts.getPrice() != null){
					pricestr = gifts.getPrice();
				}
				double dblprice = commonUtilities.ClearTxtToFloat(pricestr);
				if (dblprice > 0){
					price_result = dblprice;
				}else{
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) / (price == 0 ? 1 : price);
					}else{//Хуваагч
						price_result =  commonUtilities.ClearTxtToFloat(gifts.getQnty()) * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
				}
				break;
			}
		} 
		return !found ? qnty : price_result;
    }
	/**
	 * Sets distributorCode from the session and reads the salesman name from column 2 of the users
	 * query; with several rows the last one wins. Returns "name,code,date", with date from
	 * commonUtilities.getDate. A missing user gives an empty name.
	 */
	public String GetInfo(){
		String strsalesmanname = "";
		distributorCode = session.getString(getResources().getString(R.string.loginPrefs_username),"");
		DatabaseHelper mHelper = new DatabaseHelper(this);
        SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[] { distributorCode });
		if (cur != null) {
			if (cur.getCount() > 0){
				cur.moveToFirst();
	    		while (!cur.isAfterLast()) {
	    			strsalesmanname =  cur.getString(2).toString();
	    			cur.moveToNext();
	    		}
			}else{
			}
			cur.close();
		}else{
		}
		db.close();
		String userInfo = strsalesmanname + "," + distributorCode + "," + commonUtilities.getDate();
		return  userInfo;
	}
	/**
	 * Builds "name,username,treasurerCode" like GetInfo, encrypts it with crypto and returns it as
	 * hex. An encryption failure is tracked and an empty string is returned.
	 */
	public String GetUsrInfo(){
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		String strsalesmanname = "";
		distributorCode = session.getString(getResources().getString(R.string.loginPrefs_username),"");
		DatabaseHelper mHelper = new DatabaseHelper(this);
        SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[] { distributorCode });
		if (cur != null) {
			if (cur.getCount() > 0){
				cur.moveToFirst();
	    		while (!cur.isAfterLast()) {
	    			strsalesmanname =  cur.getString(2).toString();
	    			cur.moveToNext();
	    		}
			}else{
			}
			cur.close();
		}else{
		}
		db.close();
		String data = strsalesmanname + "," + distributorCode + "," + treasurerCode;
		try {
			byte[] cryptographyKey = crypto.encrypt(data);
			String cryptographyKeyHexString = MyCrypto.bytesToHex(cryptographyKey);
			
			data = cryptographyKeyHexString;
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "IN81");
		      e.printStackTrace();
		      data = "";
		}
		return  data;
	}
	/**
	 * Turns the listed HTTP status codes into "code text". For example 404 becomes "404 Not
	 * Found", while a code not listed, such as 418, comes back as plain digits.
	 */
	public String GetStatusByCode(int statuscode){
		String status = Integer.toString(statuscode);
		switch (statuscode) {
		    case 400:
		     status = "400 Bad Request";
		        break;
		    case 401:
		     status = "401 Unauthorized";
		        break;
		    case 402:
		     status = "402 Payment Required";
		        break;
		    case 403:
		     status = "403 Forbidden";
		        break;
		    case 404:
		     status = "404 Not Found";
		        break;
		    case 405:
		     status = "405 Method Not Allowed";
		        break;
		    case 406:
		     status = "406 Not Acceptable";
		        break;
		    case 407:
		     status = "407 Proxy Authentication Required";
		        break;
		    case 408:
		     status = "408 Request Timeout";
		        break;
		    case 409:
		     status = "409 Conflict";
		        break;
		    case 414:
		     status = "414 URI Too Long";
		        break;
		    case 429:
		     status = "429 Too Many Requests";
		        break;
		    case 420:
		     status = "420 Method Failure";
		        break;
		    case 500:
		     status = "500 Internal Server Error";
		        break;
		    case 501:
		     status = "501 Not Implemented";
		        break;
		    case 502:
		     status = "502 Bad Gateway";
		        break;
		    case 503:
		     status = "503 Service Unavailable";
		        break;
		    case 504:
		     status = "504 Gateway Timeout";
		        break;
		    case 505:
		     status = "505 HTTP Version Not Supported";
		        break;
		    case 509:
		     status = "509 Bandwidth Limit Exceeded ";
		        break;
		    default:
		    	status = Integer.toString(statuscode);
		        break;
		}
		return status;
	}
    /**
     * ProductBrand code and name pairs from SetStartValues. Confirm uses it to name the rows of
     * the brand plan dialog.
     */
    ArrayList brandList = new ArrayList();
    /**
     * Points at the same view as noProductLayout after onCreate. The loaders show it with a click
     * handler that leaves for ProductsActivity.
     */
    LinearLayout emptyLayout;
    /**
     * Set in onCreate from GPSTracker, or from the session's previous coordinates (default 0,
     * giving "0.0") when no location is available. Used only in log texts.
     */
    String latitude;
    String longitude;
    /**
     * Shows totalGiftAmount in the general case, and the day's sale weight from the session for
     * customer 00001.
     */
    TextView saleWeightView;
    /**
     * Hidden on every loader path shown here, although its text is still set for customer 00001.
     */
    TextView saleAmountView;

    /**
     * Мэдээлэлийг татаж эхлэн дуусмагц хариуг боловсруулна
     */
    public void IDTaskUpSagsQntyNew(String result) {
        // Marks the end of the request; startTime was set in
        // HttpAsyncTaskSagsQntyDissmissNew.doInBackground, and the two give the elapsed time in
        // the error log.
        timestamp = System.nanoTime();
        errorCode = 101;

        JSONArray custom_products = null;
        if (result.equals("")) {
            errorCode = 101;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            custom_products = null;
        } else {
            try {
                JSONObject jObj = new JSONObject(result);

                commonUtilities.ConvertStringToInteger(jObj.getString("count"));
                errorCode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                if (jObj.has("rtime")) {
                    responseTime = commonUtilities.ConvertStringToDouble(jObj.getString("rtime"));
                }
                custom_products = jObj.getJSONArray("product");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "INS34");
                e.printStackTrace();
                custom_products = null;
            }
        }

        // A new map is created on every reply, so any map that lastTransNewValuesMap held earlier
        // is no longer this field.
        infoMap = new HashMap();
        // Rows are built on a worker thread and appended to distStocks on the UI thread. This
        // method does not clear distStocks first, and only products with a new price above zero
        // are kept.
        if (custom_products != null) {
            final JSONArray productsArray = custom_products;
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    final ArrayList<DistributorTransProductStock> loadedStocks = new ArrayList<DistributorTransProductStock>();
                    DistributorTransProductStock distStockData = null;
                    for (int j = 0; j < productsArray.length(); j++) {
                        try {
                            JSONObject productObj = productsArray.getJSONObject(j);
                            double newprice = commonUtilities.ConvertStringToDouble(productObj.getString("newprice"));
                            double discount = commonUtilities.ConvertStringToDouble(productObj.getString("discount"));
                            // A zero or negative newprice skips the row entirely, so such products
                            // never reach the list from this reply.
                            if (newprice > 0) {

                                // The price is parsed as an integer and then rounded to
                                // defDecimalPlace for display.
                                int price = commonUtilities.ConvertStringToInteger(productObj.getString("price"));
                                String statusCh = "0";

                                distStockData = new DistributorTransProductStock();
                                distStockData.setVisiblity(0);
                                distStockData.setEnableControl(true);
                                distStockData.setLush(productObj.getString("lush"));
                                distStockData.setCode(productObj.getString("code"));
                                distStockData.setName(productObj.getString("name"));
                                distStockData.setBarcode(productObj.getString("barcode"));
                                distStockData.setMeasure(productObj.getString("measure"));
                                distStockData.setPrice(commonUtilities.GetRoundValue(String.valueOf(price), commonUtilities.defDecimalPlace));

                                double cqnty = commonUtilities.ConvertStringToDouble(productObj.getString("cqnty"));
                                double cremain = commonUtilities.ConvertStringToDouble(productObj.getString("remain"));

                                // Status "1" means the remaining stock is larger than the counted
                                // quantity: remain 7 with cqnty 5 gives "1", while remain 5 with
                                // cqnty 5 gives "0".
                                if (cremain - cqnty <= 0) {
                                    statusCh = "0";
                                } else {
                                    statusCh = "1";
                                }

                                distStockData.setCqnty(cqnty);
                                distStockData.setStatus(statusCh);
                                distStockData.setTreemetric(productObj.getString("treemetric"));
                                distStockData.setRemain(productObj.getString("remain"));
                                distStockData.setCat(productObj.getString("cat"));
                                distStockData.setCat_name(productObj.getString("cat_name"));

                                distStockData.setPackRegistry(productObj.getString("pack_registry"));
                                distStockData.setVat(productObj.getString("vat"));
                                distStockData.setCqnty(cqnty);
                                distStockData.setBarcode(productObj.getString("barcode"));
                                distStockData.setBarcode(productObj.getString("barcode"));

                                distStockData.setFullpack(productObj.getString("fullpack"));
                                distStockData.setVatPercent(commonUtilities.GetRoundValue(productObj.getString("vater"), commonUtilities.defDecimalPlace));
                                distStockData.setDiscount(commonUtilities.GetRoundValue(String.valueOf(discount), commonUtilities.defDecimalPlace));
                                distStockData.setStockQnty(productObj.getString("qnty"));
                                distStockData.setMaxqnty(productObj.getString("maxqnty"));
                                distStockData.setLush(productObj.getString("lush"));
                                distStockData.setNewprice(commonUtilities.GetRoundValue(String.valueOf(newprice), commonUtilities.defDecimalPlace));
                                distStockData.setAssortcode(productObj.getString("assortcode"));
                                distStockData.setStatusGift("1");
                                distStockData.setProductid(productObj.getString("productid"));

                                loadedStocks.add(distStockData);
                            }
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e);
                            e.printStackTrace();
                        }
                    }
                    // The list is changed and the adapter refreshed on the UI thread. The adapter
                    // may still be null if no loader has built one yet.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            distStocks.addAll(loadedStocks);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            thread.start();
        }

        // This check does not depend on the worker above. A reply with a product array but an
        // errorcode other than 100 still loads the rows in the background while this dialog offers
        // to close the screen.
        if (errorCode != 100) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            String msg = getResources().getString(R.string.text_productlastqnty_download_lastqnty_error);
            String logm = " Алдаа:MSG->" + msg;
            TimeUnit timeUnit1 = TimeUnit.MILLISECONDS;
            // address holds the HTTP status text only when HttpAsyncTaskLastQntyNew has run;
            // otherwise it is null and prints as "null".
            logm = logm + "RT: " + timeUnit1.convert(timestamp - startTime, TimeUnit.NANOSECONDS) / 1000 + "сек ";

            logm = logm + address + "; LAT: " + latitude + ", LAN: " + longitude;
            SetSystemLog(logm, "900,2");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.errornfc));
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.setMessage(getResources().getString(R.string.text_productlastqnty_download_lastqnty_error) + "RT: " + timeUnit.convert(timestamp - startTime, TimeUnit.NANOSECONDS) / 1000 + "сек ");
            builder.setCancelable(false);
            builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    returnHome = true;
                    ClearCardData();
                    finish();
                }
            });
            android.app.AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Санал асуулгын асуулт байвал санал асуулгын цонхыг нээнэ, үгүй бол анхааруулга харуулна
     */
    public void PollWindowShows() {
        // Counts the rows of the poll-question query. Any row opens CustomerPollActivity with this
        // customer's details and "sanal" set to defstrno. With no rows a warning is shown whose
        // close opens SettingsMenuActivity and finishes; that path leaves returnHome false, so
        // onDestroy also logs and clears the card.
        Intent intent = new Intent(this, CustomerPollActivity.class);

        boolean pollflag = false;
        String sql_question = getResources().getString(R.string.appinfo_mainad_sql_distributor_poll_question);
        DatabaseHelper dbn = new DatabaseHelper(this);
        SQLiteDatabase dbpoll = dbn.getReadableDatabase();
        Cursor cursor_poll = dbpoll.rawQuery(sql_question, null);
        if (cursor_poll != null) {
            cursor_poll.moveToFirst();
            if (cursor_poll.getCount() > 0) {
                pollflag = true;
            }
            cursor_poll.close();
        } else
            pollflag = false;
        dbpoll.close();

        if (pollflag) {

            intent.putExtra("costumercode", customerCode);
            intent.putExtra("cut_name", customerName);
            intent.putExtra("paytype", payType);
            intent.putExtra("costumerpricecode", priceCode);
            intent.putExtra("ttd", ttdCode);
            intent.putExtra("sanal", getResources().getString(R.string.defstrno));
            intent.putExtra("sanalarraylist", "");
            intent.putExtra("sanalarraylist2", "");
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            AlertDialog alertDialno = new AlertDialog.Builder(this).create();
            alertDialno.setTitle(getResources().getString(R.string.text_ankhaar));
            alertDialno.setCancelable(false);
            alertDialno.setCanceledOnTouchOutside(false);
            alertDialno.setMessage(getResources().getString(R.string.text_nosudalgaa));

            alertDialno.setIcon(R.drawable.ic_launcher);
            alertDialno.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(DistributorTransProductStockActivity.this, SettingsMenuActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialno.show();
        }
    }

    /**
     * Барааны мэдээллийг ачаалж жагсаалтад харуулна
     */
    public void SetDataFirst() {
        // Shows the wait dialog, runs getProcuctInfo on a worker thread, and builds the list on
        // the UI thread. The plan task and the default path of onCreate call it, and it replaces
        // distStocks and adapter each time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Thread thread = new Thread(new Runnable() {
            public void run() {

                getProcuctInfo();

                DistributorTransProductStockActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (distStocks.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // The running totals are printed only when the screen was opened with
                            // a draft or intent quantities, which getProcuctInfo has already added
                            // up.
                            if (!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
                                qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
                                amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " + commonUtilities.SetFormatView(totalAmount) + "; ");
                                dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
                                saleWeightView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftAmount));
                            }

                            // For customer 00001 the weight view shows the day's sale weight
                            // stored in the session instead of the gift amount.
                            if (customerCode.equals(getResources().getString(R.string.text_txt_00001))){
                                saleAmountView.setVisibility(View.GONE);
                                double drem = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0"));
                                saleWeightView.setText(" " + getResources().getString(R.string.p_app_txt_tjin) + " " + commonUtilities.SetFormatView(drem));
                                drem = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0"));
                                saleAmountView.setText(" " + getResources().getString(R.string.p_app_txt_tdun) + " " + commonUtilities.SetFormatView(drem));
                            } else {
                                saleAmountView.setVisibility(View.GONE);
                                saleAmountView.setText("");
                            }

                            // The limit string must be "max,limit". With fewer than two comma
                            // parts the current field values are kept, starting from 9000 and
                            // 9999999999999.
                            String qntyPricejson = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));
                            String[] qntyamojson = qntyPricejson.split("\\,");

                            if (qntyamojson.length > 1) {
                                maxAmount = commonUtilities.ConvertStringToDouble(qntyamojson[0]);
                                maxAmountLimit = commonUtilities.ConvertStringToDouble(qntyamojson[1]);
                            }

                            if (customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                                // For customer 00001 both limits are multiplied by a billion: 9000
                                // becomes 9.0E12.
                                maxAmount = maxAmount * 1E09;
                                maxAmountLimit = maxAmountLimit * 1E09;
                            }
                            adapter = null;
                            filteredStocks = new ArrayList();

                            // Only rows with a new price above zero are shown; distStocks keeps
                            // every row for confirm to scan.
                            for (int i = 0; i < distStocks.size(); i++) {
                                if (commonUtilities.ConvertStringToDouble(distStocks.get(i).getNewprice()) > 0) {
                                    filteredStocks.add(distStocks.get(i));
                                }
                            }
                            adapter = new DistributorTransProductStockListViewAdapter(DistributorTransProductStockActivity.this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
                            productListView.setAdapter(adapter);

                            adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
                            // The quantity filter runs at once for actName values defstryes and
                            // "nobuts", using the isLoading value the mode set.
                            if (actName.equals(getResources().getString(R.string.defstryes)) || actName.equals("nobuts")) {
                                adapter.filterByQnty(isLoading);
                            }

                            if (!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
                                checkedFilter = getResources().getString(R.string.text_txt1);
                                adapter.Checkedfilter(checkedFilter);
                            }

                            // The poll opens before the transaction when the session's poll
                            // customer differs from this customer and the poll-before-transaction
                            // setting is on. Customer 00001 never gets the poll here.
                            String poll_customercode = session.getString(getResources().getString(R.string.session_KEY_IS_pollcustcode), "");
                            if (!poll_customercode.equals(customerCode) && session.getString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (!customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                                    PollWindowShows();
                                }
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);

                            // With no products, a tap on the empty view opens ProductsActivity,
                            // logs and closes this screen.
                            emptyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent);
                                    SetSystemLog("Барааны мэдээлэлгүй тул Гүйлгээний цонх хаагдсан", "500,1");
                                    returnHome = true;
                                    ClearCardData();
                                    finish();
                                }
                            });
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        });
        thread.start();
    }
	String[] textItems;
	/**
	 * Points at infoMap in the order stock-check path, so the stock quantities written by
	 * UpdateLastQntySet are the ones SetDataToView reads.
	 */
	HashMap lastTransNewValuesMap;

    /**
     * Delivery-mode loader that runs on the UI thread. Rows come from the "arraylist_dist_stock"
     * intent extra instead of the database, and newStocks receives field-by-field copies so that
     * later edits to distStocks rows do not change the originals that confirm compares against.
     */
    public void SetDataFirstDist() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
		distStocks.clear();
		newStocks.clear();
		Intent intent = getIntent();
		// Setting the class loader lets the intent unparcel DistributorTransProductStock objects.
		intent.setExtrasClassLoader(DistributorTransProductStock.class.getClassLoader());
		distStocks = intent.getParcelableArrayListExtra("arraylist_dist_stock");
		String geeltIdentifer = session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"");
		if(geeltIdentifer.equals(getResources().getString(R.string.dtpsa_tugeelt))){

			for (int i = 0; i < distStocks.size(); i++) {
				DistributorTransProductStock distributorTransProductStock = new DistributorTransProductStock(distStocks.get(i).getCode(), distStocks.get(i).getName(),
						distStocks.get(i).getUnit_code(), distStocks.get(i).getQnty(), distStocks.get(i).getPrice(), distStocks.get(i).getAmount(),
						distStocks.get(i).getCostprice(), distStocks.get(i).getSelected(), distStocks.get(i).getNewprice(), distStocks.get(i).getLast_qnty(),
						distStocks.get(i).getBarcode(), distStocks.get(i).getNewunit_code(),
						distStocks.get(i).getProductimg(), distStocks.get(i).getBase_purchase_price(), distStocks.get(i).getSelectedp(),
						distStocks.get(i).getSelect_gift(), distStocks.get(i).getGiftqnty(), distStocks.get(i).getGiftamount(), distStocks.get(i).getCatery_code(),
						distStocks.get(i).getCargo_weight(), distStocks.get(i).getSerial(), distStocks.get(i).getBrand_code(), distStocks.get(i).getMain_unit_code(),
						distStocks.get(i).getMain_price(), distStocks.get(i).getMaxsetqnty(), distStocks.get(i).getMaxgiftsetqnty(), distStocks.get(i).getIsvat(),
						distStocks.get(i).getIscitytax(), distStocks.get(i).getStock_location(), distStocks.get(i).getDismiss_category(), distStocks.get(i).getCargo_space(),
						distStocks.get(i).getBarcodenoat(), distStocks.get(i).getClassificationCode());
				newStocks.add(distributorTransProductStock);
			}
		}

		// Unlike the other loaders, this one gives the adapter distStocks directly, without
		// dropping rows whose new price is zero.
		if(distStocks.size()>0) {

			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
				amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " +  commonUtilities.SetFormatView(totalAmount)+"; ");
				dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
				saleWeightView.setText(getResources().getString(R.string.dtpsad_too)+" "+commonUtilities.SetFormatView(totalGiftAmount));
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				saleAmountView.setVisibility(View.GONE);
				saleWeightView.setText(" "+getResources().getString(R.string.p_app_txt_tjin) +" "+commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0")))); 
				saleAmountView.setText(" "+getResources().getString(R.string.p_app_txt_tdun) +" "+ commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0")))); 
			}else {
				saleAmountView.setVisibility(View.GONE);
				saleAmountView.setText("");
			}
			String strQntyPriceValue = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit),getResources().getString(R.string.qntypricedefualtvalue));
			String[] strQntyPriceValueArr = strQntyPriceValue.split("\\,");
			if(strQntyPriceValueArr.length > 1){
				maxAmount = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[0]);
				maxAmountLimit = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[1]);
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))){
				maxAmount = maxAmount*1000000000;
				maxAmountLimit = maxAmountLimit*1000000000;
			}
			adapter = null;
			adapter = new DistributorTransProductStockListViewAdapter(this, distStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
			productListView.setAdapter(adapter);
			adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
			if(actName.equals(getResources().getString(R.string.defstryes))||actName.equals("nobuts")) {
				adapter.filterByQnty(isLoading);
			}
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				checkedFilter = getResources().getString(R.string.text_txt1);
				adapter.Checkedfilter(checkedFilter);
			}
			// Same poll rule as SetDataFirst, but without the exception for customer 00001.
			if(!session.getString(getResources().getString(R.string.session_KEY_IS_pollcustcode),"").equals(customerCode) 
					&& session.getString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				PollWindowShows();
			}
		} else {
			// An empty delivery list shows a warning dialog and leaves the empty view hidden, so
			// no tap handler redirects.
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsad_amountnull), false);
		}
	}

	/**
	 * Runs on the UI thread once both dataLoaded and flagReady are set. It keeps the allProducts
	 * rows whose codes have a positive stock quantity in lastTransNewValuesMap and writes that
	 * quantity into last_qnty: with {"P1":"12"}, product P1 gets last_qnty "12" and joins
	 * distStocks, while products without an entry are dropped.
	 */
	public void SetDataToView() {
		distStocks.clear();
		if(allProducts.size() > 0) {
			for (int i = 0; i< allProducts.size() ;i++) {
				if(lastTransNewValuesMap.containsKey(allProducts.get(i).getCode())) {
					allProducts.get(i).setLast_qnty((String) lastTransNewValuesMap.get(allProducts.get(i).getCode()));
					distStocks.add(allProducts.get(i));
				}
			}
		}
		
		
		if(distStocks.size()>0) {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
				amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " +  commonUtilities.SetFormatView(totalAmount)+"; ");
				dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
				saleWeightView.setText(getResources().getString(R.string.dtpsad_too)+" "+commonUtilities.SetFormatView(totalGiftAmount));
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				saleAmountView.setVisibility(View.GONE);
				saleWeightView.setText(" "+getResources().getString(R.string.p_app_txt_tjin) +" "+commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0")))); 
				saleAmountView.setText(" "+getResources().getString(R.string.p_app_txt_tdun) +" "+ commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0")))); 
			}else {
				saleAmountView.setVisibility(View.GONE);
				saleAmountView.setText("");
			}
			String strQntyPriceValue = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit),getResources().getString(R.string.qntypricedefualtvalue));
			String[] strQntyPriceValueArr = strQntyPriceValue.split("\\,");
			if(strQntyPriceValueArr.length > 1){
				maxAmount = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[0]);
				maxAmountLimit = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[1]);
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))){
				maxAmount = maxAmount*1000000000;
				maxAmountLimit = maxAmountLimit*1000000000;
			}
			adapter = null;
			filteredStocks = new ArrayList<DistributorTransProductStock>();
			for (int i = 0; i < distStocks.size(); i++) {
				if(commonUtilities.ConvertStringToDouble(distStocks.get(i).getNewprice()) > 0){
					filteredStocks.add(distStocks.get(i));
				}
			}
			adapter = new DistributorTransProductStockListViewAdapter(this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
			productListView.setAdapter(adapter);
			adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				checkedFilter = getResources().getString(R.string.text_txt1);
				adapter.Checkedfilter(checkedFilter);
			}
			
		} else {
				// No product in stock matched, so the empty view is shown, and tapping it leaves
				// for ProductsActivity.
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				emptyLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {

	                    Intent mainIntent = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                        mainIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(mainIntent);
	                    returnHome = true;
						ClearCardData();
                        finish();
	                }
	            });
				
		}
		// The stock-check path has no progress dialog of its own here; this dismisses whatever
		// dialog is still showing from the downloads.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;			
		}

		// For customer 00001 with the brand-weight check on, the plan is downloaded next. On
		// success that task calls SetDataFirst, which rebuilds the list from the local queries.
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) && 
				session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
			DataPlanBySalesmanProductGetNew();
		}
	}
    String[] textArray;
    long lastTime;

    /**
     * Builds two maps from rows with a positive treasurer_last_qnty, code to quantity and code to
     * base_sale_price, then marks the matching allProducts rows as selected and copies them into
     * distStocks. With quantity "3" and price "1500" a row gets qnty "3", price and newprice
     * "1500", and amount 4500.
     */
    public void SetDataToViewSags(JSONArray jsonArray) {
        distStocks.clear();
        HashMap map = new HashMap();
        HashMap bpmap = new HashMap();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("treasurer_last_qnty")) > 0) {
                    // Codes are trimmed so they compare equal to the allProducts codes, which were
                    // trimmed when the rows were built.
                    map.put(jsonArray.getJSONObject(i).getString("code").trim(),
                            jsonArray.getJSONObject(i).getString("treasurer_last_qnty").trim());
                    bpmap.put(jsonArray.getJSONObject(i).getString("code").trim(),
                            jsonArray.getJSONObject(i).getString("base_sale_price").trim());
                }
            }
            catch (JSONException e) {
                AppController.getInstance().trackException(e,"INS37 "+distributorCode);
                e.printStackTrace();
            }
        }
        if(allProducts.size() >0){
            for(int j = 0;j<allProducts.size();j++){
                if (map.containsKey(allProducts.get(j).getCode())) {
                    allProducts.get(j).setLast_qnty((String) map.get(allProducts.get(j).getCode()));
                    // base_purchase_price receives the quantity string, the same value as qnty and
                    // last_qnty.
                    allProducts.get(j).setBase_purchase_price((String) map.get(allProducts.get(j).getCode()));
                    allProducts.get(j).setQnty((String) map.get(allProducts.get(j).getCode()));
                    allProducts.get(j).setLast_qnty((String) map.get(allProducts.get(j).getCode()));
                    allProducts.get(j).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble((String) map.get(allProducts.get(j).getCode())) * commonUtilities.ConvertStringToDouble((String) bpmap.get(allProducts.get(j).getCode()))));
                    allProducts.get(j).setMaxsetqnty(commonUtilities.ConvertStringToDouble((String) map.get(allProducts.get(j).getCode())));
                    allProducts.get(j).setPrice((String) bpmap.get(allProducts.get(j).getCode()));
                    allProducts.get(j).setNewprice((String) bpmap.get(allProducts.get(j).getCode()));
                    allProducts.get(j).setSelected(true);
                    distStocks.add(allProducts.get(j));
                }
            }
        }
        if (distStocks.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                saleAmountView.setVisibility(View.GONE);
                saleWeightView.setText(" " + getResources().getString(R.string.p_app_txt_tjin) + " " + commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0"))));
                saleAmountView.setText(" " + getResources().getString(R.string.p_app_txt_tdun) + " " + commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0"))));
            }
            else{
                saleAmountView.setVisibility(View.GONE);
                saleAmountView.setText("");
            }

            String tmpMaxVal = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));
            String[] qvp = tmpMaxVal.split("\\,");
            if (qvp.length > 1) {
                maxAmount = commonUtilities.ConvertStringToDouble(qvp[0]);
                maxAmountLimit = commonUtilities.ConvertStringToDouble(qvp[1]);
            }
            if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                maxAmount = maxAmount * 1000000000;
                maxAmountLimit = maxAmountLimit * 1000000000;
            }
            adapter = null;
            filteredStocks = new ArrayList<>();
            for (int i = 0; i < distStocks.size(); i++){
                if(commonUtilities.ConvertStringToDouble(distStocks.get(i).getNewprice()) > 0){
                    filteredStocks.add(distStocks.get(i));
                }
            }
            adapter = new DistributorTransProductStockListViewAdapter(this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters,brandList, customerCode, maxAmount, maxAmountLimit);
            productListView.setAdapter(adapter);
            adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
        } else {

            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent redirect = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                    redirect.addCategory(Intent.CATEGORY_HOME);
                    startActivity(redirect);
                    returnHome = true;
                    ClearCardData();
                    finish();
                }
            });
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Converts a quantity from unit to mainunit with the first giftStocks row that matches. The
     * matching equivalent type multiplies, so 2 of a unit with row qnty 12 become 24; the other
     * type divides, so 24 becomes 2. Equal units, or no matching row, return the quantity
     * unchanged.
     */
    public double SetMainUnitCodeQnty(String productCode, String mainunit, String unit, double qntyToInsert) {
        GetSessionData sdt = new GetSessionData();
        if (!mainunit.equals(unit)) {
            for (Object eqItem : giftStocks) {
                ProductEq pu = (ProductEq) eqItem;
                if (pu.getProduct_code().equals(productCode) && pu.getUnit_code().equals(unit) && pu.getBase_unit().equals(mainunit)) {
                    if(pu.getEquivalent_type().equals(commonUtilities.GetStringData(sdt.getpoducteq()))) {
                        qntyToInsert = qntyToInsert * commonUtilities.ConvertStringToDouble(pu.getQnty());
                    }else{
                        qntyToInsert = qntyToInsert / commonUtilities.ConvertStringToDouble(pu.getQnty());
                    }
                    break;
                }
            }
        }
        return qntyToInsert;
    }
    /**
     * Runs on the worker thread of IDTaskUpInvSalesmanQntyNew. For each reply row it updates the
     * local stock row by code and treasurer and, when treasurer_last_qnty is above zero, selects
     * the matching distStocks rows with that quantity: price "200" and quantity 3 give amount
     * "600.0". Failed rows are tracked and skipped, so the rest still apply.
     */
    public void SetSalesmanLastQnty(JSONArray jsonArray){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String selectval, upvalues;
                double lastqnt = commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("treasurer_last_qnty"));
                if (lastqnt > 0) {
                    // selected is stored as text_txt1 for rows with stock and text_txt0 otherwise,
                    // so rows that have run out are unselected in the database.
                    selectval = getResources().getString(R.string.text_txt1);
                    for(int t = 0;t<distStocks.size();t++) {
                        if(distStocks.get(t).getCode().equals(jsonArray.getJSONObject(i).getString("code"))) {
                            double amount = commonUtilities.ConvertStringToDouble(distStocks.get(t).getPrice()) * lastqnt;
                            distStocks.get(t).setQnty(Double.toString(lastqnt));
                            distStocks.get(t).setAmount(Double.toString(amount));
                            distStocks.get(t).setSelected(true);
                        }
                    }
                } else {
                    selectval = getResources().getString(R.string.text_txt0);
                }
                // Values are bound as parameters instead of being quoted into the statement
                upvalues = getResources().getString(R.string.appinfo_inv_product_upd_lastqnty) +
                        "?, base_purchase_price=?,selected=?  where code=? and treasurer_code=?";
                // Argument order follows the placeholders: stock quantity first, then
                // base_purchase_price (which takes the treasurer quantity), selected, code, and
                // treasurer code.
                Object[] upArgs = new Object[]{
                        jsonArray.getJSONObject(i).getString("stock_last_qnty"),
                        jsonArray.getJSONObject(i).getString("treasurer_last_qnty"),
                        selectval,
                        jsonArray.getJSONObject(i).getString("code"),
                        treasurerCode};
                try {
                    db.execSQL(upvalues, upArgs);
                } catch (SQLException er) {
                    AppController.getInstance().trackException(er,"IN36");
                    er.printStackTrace();
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"IN37");
                e.printStackTrace();
            }
        }

        // The whole loop shares one writable connection, which is closed only after all rows are
        // done.
        db.close();
    }
    /**
     * Runs on a worker thread. For each reply row with a quantity above zero it sets unit_code,
     * qnty and amount on every distStocks row with that product_code and selects it. The amount
     * uses the row's existing price, which is left unchanged even when the unit changes.
     */
    public void SetSalesmanMoveOrderView(JSONArray jsonArray){
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                double lastqnt = commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("qnty"));
                if (lastqnt > 0) {
                    for(int t = 0;t<distStocks.size();t++) {
                        if(distStocks.get(t).getCode().equals(jsonArray.getJSONObject(i).getString("product_code"))) {
                            double amount = commonUtilities.ConvertStringToDouble(distStocks.get(t).getPrice()) * lastqnt;
                            distStocks.get(t).setUnit_code(jsonArray.getJSONObject(i).getString("unit_code"));
                            distStocks.get(t).setQnty(Double.toString(lastqnt));
                            distStocks.get(t).setAmount(Double.toString(amount));
                            distStocks.get(t).setSelected(true);
                        }
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"IN37");
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs on the worker thread started in onCreate, before any loader. It settles priceCode, then
     * fills productItems, giftStocks, the category lists and the brand lists from local tables for
     * treasurerCode.
     */
    public void SetStartValues(){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // "getfrom" asks the database for the customer's price code, and the last returned row
        // wins. No row, or no cursor, uses the session price code with "p0002" as the default.
        if(priceCode.equals("getfrom")) {
            Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_price_code), new String[]{customerCode, treasurerCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        priceCode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_price_code)));
                        cursor.moveToNext();
                    }
                }else{
                    priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
                }
                cursor.close();
            }else{
                priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
            }
        }
        // The later assignments win: a card customer's stored price code replaces the resolved
        // one, and customer 00001 always ends with the session price code.
        if(priceCode == null){
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        if(priceCode.length() <= 0){
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        if(customerType.equals(getResources().getString(R.string.dtpsa_tiim)) && !session.getString(getResources().getString(R.string.custcardinfo_price_code), "").equals("")) {
            priceCode = session.getString(getResources().getString(R.string.custcardinfo_price_code), "");
        }
        if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        // The first column is the unit code and the column named by loginPrefs_name is its name.
        Cursor priceunitcursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{treasurerCode});
        if (priceunitcursor != null) {
            if (priceunitcursor.getCount() > 0) {
                priceunitcursor.moveToFirst();
                while (!priceunitcursor.isAfterLast()) {
                    ProductUnit pu = new ProductUnit(priceunitcursor.getString(0), priceunitcursor.getString(priceunitcursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
                    productItems.add(pu);
                    priceunitcursor.moveToNext();
                }
            }
            priceunitcursor.close();
        }
        //sel unit equivalents
        giftStocks.clear();
        // Seven columns in the order the ProductEq constructor takes them. The GetEq* methods and
        // SetMainUnitCodeQnty read these rows.
        Cursor giftCursor = db.rawQuery(getResources().getString(R.string.dtpsa_equivalent_unit), new String[]{treasurerCode});
        if (giftCursor != null) {
            if (giftCursor.getCount() > 0) {
                giftCursor.moveToFirst();
                while (!giftCursor.isAfterLast()) {
                    ProductEq peq = new ProductEq(giftCursor.getString(0), giftCursor.getString(1), giftCursor.getString(2), giftCursor.getString(3), giftCursor.getString(4), giftCursor.getString(5),giftCursor.getString(6));
                    giftStocks.add(peq);
                    giftCursor.moveToNext();
                }
            }
            giftCursor.close();
        }
        //sel category
        Cursor catCursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_product_category), new String[]{treasurerCode});
        // Index 0 is a fixed entry with code "0", checked by default. catChecked index i therefore
        // matches categoryNames index i. If the query returns no rows, catChecked holds only
        // index 0.
        categoryNames.add("Бүгд");
        // Code "0" lines up with the "all" name added just above, so the filter dialog can pass it
        // to filterByCat.
        categoryCodes.add("0");
        if(catCursor != null){
            if(catCursor.getCount() > 0) {

                catCursor.moveToFirst();
                catChecked = new boolean[catCursor.getCount()+1];
                catChecked[0] = true;
                int countIndex = 1;
                while (!catCursor.isAfterLast()) {
                    categoryNames.add(catCursor.getString(1).trim());
                    categoryCodes.add(catCursor.getString(0).trim());
                    catChecked[countIndex] = false;
                    countIndex++;
                    catCursor.moveToNext();
                }

            }else{
                catChecked = new boolean[1];
                catChecked[0] = true;
            }
            catCursor.close();
        }else{
            catChecked = new boolean[1];
            catChecked[0] = true;
        }
        //sel brand
        Cursor braCursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_product_brend), new String[]{treasurerCode});
        // Brands follow the same layout as categories: "all" with code "0" at index 0, then one
        // entry per brand row, with brandChecked sized to match.
        brandNames.add("Бүгд");
        brandCodes.add("0");
        if(braCursor != null){
            if(braCursor.getCount() > 0) {
                int countIndex = 1;
                braCursor.moveToFirst();
                // brandList is cleared only when brand rows exist, just before it is refilled from
                // them.
                brandList.clear();
                brandChecked = new boolean[braCursor.getCount()+1];
                brandChecked[0] = true;
                while (!braCursor.isAfterLast()) {
                    ProductBrand pbrand = new ProductBrand(braCursor.getString(0).trim(),braCursor.getString(1).trim());
                    brandList.add(pbrand);
                    brandNames.add(braCursor.getString(1).trim());
                    brandCodes.add(braCursor.getString(0).trim());
                    brandChecked[countIndex] = false;
                    countIndex++;
                    braCursor.moveToNext();
                }
            }
            braCursor.close();
        }else{
            brandChecked = new boolean[1];
            brandChecked[0] = true;
        }
        db.close();

    }

    /**
     * Inserts one system-log row with the time, the message, the group code, a "category,item"
     * code such as "500,1", the current epoch milliseconds, the device code and the treasurer
     * code. It opens and closes its own connection on each call and is called from the UI thread.
     */
    public void SetSystemLog(String trtype, String pm){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String dbvalues = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
        String logdate = commonUtilities.getDateTime();
        // Values are bound as parameters instead of being quoted into the statement
        dbvalues = dbvalues + "?,?,?,?,1,?,?,?);";
        Object[] logArgs = new Object[]{
                logdate,
                trtype,
                session.getString(getResources().getString(R.string.loginPrefs_groupcode),""),
                pm,
                String.valueOf(System.currentTimeMillis()),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};
        try{
            db.execSQL(dbvalues, logArgs);
        }catch (SQLException e){
            AppController.getInstance().trackException(e,"BC1675");
            e.printStackTrace();
        }
        db.close();
    }
    /**
     * Runs on a worker thread. It refills infoMap with code to stock_last_qnty for rows above
     * zero, so {"code":"P1","stock_last_qnty":"5"} stores P1 as "5". infoMap must already exist;
     * the order stock-check path creates it before the download starts.
     */
    public void UpdateLastQntySet(JSONArray jsonArray){
        infoMap.clear();
        for (int t = 0; t < jsonArray.length(); t++) {
            try {
                if(commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(t).getString("stock_last_qnty")) > 0) {
                    infoMap.put(jsonArray.getJSONObject(t).getString("code").trim(),
                            jsonArray.getJSONObject(t).getString("stock_last_qnty").trim());
                }
            }
            catch (JSONException e) {
                AppController.getInstance().trackException(e,"INS37 "+distributorCode);
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds distStocks from the local product query chosen by settings and mode, adds serials,
     * applies the customer price list, prefills quantities and gifts from the draft maps, and
     * reloads the config entries. Runs on a worker thread started by SetDataFirst.
     */
    public void getProcuctInfo(){
        String A_QUALITY_GRADE = "0";
        String sql = "";
        // The checks run in order, so a later match replaces an earlier query. For example, a
        // return screen for 00001 with the empty-stock setting on first picks the "nobuts" query
        // and then replaces it with the by-quantity one.
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (actName.equals(getResources().getString(R.string.defstryes))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            } else {
                sql = getResources().getString(R.string.dtpsa_inv_product_e_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
            if (actName.equals("nobuts")) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nobuts_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (customerCode.equals("00001") && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_butsaalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            // This order-mode check compares against the text_zahilaga resource, while the mode
            // checks elsewhere use dtpsa_zahilaga.
            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_zahialga_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
        }else{
            if (actName.equals(getResources().getString(R.string.defstryes))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            } else {
                sql = getResources().getString(R.string.dtpsa_inv_product_e_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
            if (actName.equals("nobuts")) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nobuts_nopricelist_bybigdatatrans) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (customerCode.equals("00001") && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_butsaalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qntyzahialga_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
        }

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        String productQnty = "";
        HashMap detailProduct = new HashMap();
        // Serials are loaded only for sale or delivery with serial registration on. The first
        // serial found per product code is kept.
        if ((session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) || session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) && session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_invserialnumberbyproduct_prod), new String[]{treasurerCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        if (!detailProduct.containsKey(cursor.getString(0).trim())) {
                            detailProduct.put(cursor.getString(0).trim(), cursor.getString(1).trim());
                        }
                    }
                }
                cursor.close();
            }
        }

        changeItems.clear();
        distStocks.clear();
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            cursor = db.rawQuery(sql, new String[]{treasurerCode});
        }else{
            cursor = db.rawQuery(sql, new String[]{treasurerCode});
        }

        // These defaults apply when the cursor is empty. Within the loop, unit_id and unit_amount
        // keep the previous row's value when the current row's column is empty.
        String product_unit_id = getResources().getString(R.string.text_txt00), unit_id =  getResources().getString(R.string.text_txt0), unit_price =  getResources().getString(R.string.text_txt1), unit_amount =  getResources().getString(R.string.text_txt0), product_unit_price =  getResources().getString(R.string.text_txt0);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                product_unit_id = getResources().getString(R.string.text_txt0);
                product_unit_price =  getResources().getString(R.string.text_txt0);
                // Totals are reset only when rows exist; the draft prefill below adds them up
                // again.
                totalQnty = 0;
                totalAmount = 0;
                totalBonus = 0;
                totalGiftQnty = 0;
                totalGiftAmount = 0;
                while (!cursor.isAfterLast()) {
                    // Every query variant must return the same column layout: product code at 0,
                    // unit code at 3, quantity at 6, columns up to 23, and a column named by
                    // loginPrefs_name. Columns 0, 7, 8, 11, 12, 13 and 15 are trimmed directly,
                    // so they must not be null.
                    if (cursor.getString(4) != null && !cursor.getString(4).isEmpty()) {
                        unit_id = cursor.getString(4).trim();
                    }
                    if (cursor.getString(6) != null) {
                        double qnty = commonUtilities.ConvertStringToDouble(cursor.getString(6));
                        productQnty = commonUtilities.SetFormatViewNoComma(qnty);
                    } else {
                        productQnty = "0";
                    }

                    if (cursor.getString(5) != null && !cursor.getString(5).isEmpty()) {
                        unit_amount = cursor.getString(9).trim();
                    }
                    String unit_select_id = cursor.getString(5);
                    String prod_unit_code = "";
                    // An empty or null unit column falls back to unit code "00001".
                    if (cursor.getString(3) == null || cursor.getString(3).equals("")) {
                        prod_unit_code = "00001";
                    } else {
                        prod_unit_code = cursor.getString(3);
                    }

                    String prod_serial = "";
                    // The lookup checks the untrimmed code but reads the value with the trimmed
                    // code, so a code with padding finds nothing.
                    if (detailProduct.containsKey(cursor.getString(0))) {
                        prod_serial = (String) detailProduct.get(cursor.getString(0).trim());
                    }
                    String product_remark = cursor.getString(11).trim();
                    // The display name is "code name", and the formatted quantity fills the qnty,
                    // price, amount and newprice slots until the price list below overwrites the
                    // price values.
                    DistributorTransProductStock distProdStock = new DistributorTransProductStock(
                            cursor.getString(0).trim(),
                            cursor.getString(0).trim() + " " + cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))).trim(),
                            prod_unit_code, unit_select_id,
                            productQnty, productQnty, productQnty,
                            false, productQnty, unit_id,
                            cursor.getString(7).trim(), prod_unit_code,
                            cursor.getString(8).trim(), unit_amount,
                            product_remark, false, A_QUALITY_GRADE,
                            product_unit_id, cursor.getString(12).trim(),
                            cursor.getString(13).trim(), prod_serial,
                            cursor.getString(15).trim(), cursor.getString(3) == null ? prod_unit_code : cursor.getString(3).trim(),
                            commonUtilities.ConvertStringToDouble(cursor.getString(6)),
                            maxAmount, commonUtilities.ConvertStringToDouble("0"),
                            cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23));

                    distStocks.add(distProdStock);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Each price-list row is matched against every distStocks row by code. A unit column that
        // is null or holds the text "null" leaves the units unchanged; otherwise unit, new unit
        // and main unit (when not empty) are set. price, amount and newprice all become the listed
        // price.
        cursor = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_pricedateil_bybigdata), new String[]{priceCode, treasurerCode});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    for (int i = 0; i < distStocks.size(); i++) {
                        if (distStocks.get(i).getCode().equals(cursor.getString(0).trim())) {
                            if(cursor.getString(1) != null && !cursor.getString(1).equals("null")) {
                                distStocks.get(i).setUnit_code(cursor.getString(1).trim());
                                if (cursor.getString(1).length() > 0) {
                                    distStocks.get(i).setMain_unit_code(cursor.getString(1).trim());
                                }
                                distStocks.get(i).setNewunit_code(cursor.getString(1).trim());
                            }
                            distStocks.get(i).setPrice(cursor.getString(2).trim());
                            distStocks.get(i).setAmount(cursor.getString(2).trim());
                            distStocks.get(i).setNewprice(cursor.getString(2).trim());
                            distStocks.get(i).setMain_price(commonUtilities.ConvertStringToDouble(cursor.getString(2)));
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // The draft prefill: each product in qntyMap takes the saved quantity and unit, is
        // selected, and is repriced for that unit except in delivery mode. Quantity "2" with a
        // converted price of 1200 gives amount 2400 and adds 2 and 2400 to the totals.
        if(defaultSetting.equals(getResources().getString(R.string.defstryes))){
            totalAmount = 0;
            totalQnty = 0;
            totalGiftQnty = 0;
            totalGiftAmount = 0;
            for(int i=0;i<distStocks.size();i++){
                if(qntyMap.containsKey(distStocks.get(i).getCode())) {
                    distStocks.get(i).setQnty((String)qntyMap.get(distStocks.get(i).getCode()));
                    distStocks.get(i).setSelected(true);
                    distStocks.get(i).setUnit_code((String)headerMap.get(distStocks.get(i).getCode()));
                    distStocks.get(i).setNewunit_code((String)headerMap.get(distStocks.get(i).getCode()));
                    String newPrice="0";
                    if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        newPrice = distStocks.get(i).getPrice();
                    }else {
                        newPrice = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfo()", distStocks.get(i).getCode(), commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice()), (String)headerMap.get(distStocks.get(i).getCode()), distStocks.get(i).getMain_price(), distStocks.get(i).getMain_unit_code(), (String)headerMap.get(distStocks.get(i).getCode())));
                    }
                    distStocks.get(i).setPrice(newPrice);
                    distStocks.get(i).setNewprice(newPrice);
                    distStocks.get(i).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(newPrice) * commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode()))));
                    totalQnty = totalQnty + commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode()));
                    totalAmount = totalAmount + (commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode())) * commonUtilities.ConvertStringToDouble(newPrice));
                }
                // A product with only a gift becomes selected with qnty and amount "0". The gift
                // amount is gift quantity times the current price, and both gift totals grow by
                // it.
                if(giftMap != null && giftMap.size() > 0) {
                    if (giftMap.containsKey(distStocks.get(i).getCode())) {
                        distStocks.get(i).setGiftqnty((String) giftMap.get(distStocks.get(i).getCode()));
                        distStocks.get(i).setSelect_gift(true);
                        if (!distStocks.get(i).getSelected()) {
                            distStocks.get(i).setQnty("0");
                            distStocks.get(i).setAmount("0");
                            distStocks.get(i).setSelected(true);
                        }
                        double giftAmount = commonUtilities.ConvertStringToDouble((String) giftMap.get(distStocks.get(i).getCode())) * commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice());
                        distStocks.get(i).setGiftamount(commonUtilities.SetFormatViewNoComma(giftAmount));
                        totalGiftQnty = totalGiftQnty + commonUtilities.ConvertStringToDouble((String) giftMap.get(distStocks.get(i).getCode()));
                        totalGiftAmount = totalGiftAmount + giftAmount;
                    }
                }
            }
        }

        // For customer 00001 in order mode without a draft, every row is switched to the session's
        // default package unit when that unit is not "00001", and is repriced with GetEqPrice.
        if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) && !defaultSetting.equals(getResources().getString(R.string.defstryes)) && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && !session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001").equals("00001")){
            for(int i=0;i<distStocks.size();i++) {
                distStocks.get(i).setUnit_code(session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"));
                distStocks.get(i).setNewunit_code(session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"));
                String newPrice = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfo() stock", distStocks.get(i).getCode(), commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice()), session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"), distStocks.get(i).getMain_price(), distStocks.get(i).getMain_unit_code(), session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001")));
                distStocks.get(i).setPrice(newPrice);
                distStocks.get(i).setNewprice(newPrice);
            }
        }

        DistributorSales distSales;

        // changedProducts is appended to on every call, so a second load adds the config entries
        // again.
        cursor = db.rawQuery(getResources().getString(R.string.dtpsa_distributor_config), new String[]{treasurerCode});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    if(cursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                        // The config value is split on '%': "A%B" gives name "A" and value "B". A
                        // value without '%' has no second part and throws
                        // ArrayIndexOutOfBoundsException.
                        String[] configSplit = cursor.getString(cursor.getColumnIndex("config_value")).split("\\%");
                        distSales = new DistributorSales(cursor.getString(0), configSplit[0], configSplit[1], treasurerCode);
                        changedProducts.add(distSales);
                    }

                    if(cursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                        distSales = new DistributorSales(cursor.getString(0), cursor.getString(1), cursor.getString(2), treasurerCode);
                        changedProducts.add(distSales);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Only for actName defstryes. Entries other than dtpsa_hung get the placeholder
        // "1000000000" and text_txt0 so that the arrays stay aligned with changedProducts.
        if (actName.equals(getResources().getString(R.string.defstryes))) {
            choices = new String[changedProducts.size()];
            configValues = new String[changedProducts.size()];
            for(int i = 0; i < changedProducts.size(); i++) {

                if(changedProducts.get(i).getCode().equals(getResources().getString(R.string.dtpsa_hung))) {
                    choices[i] = changedProducts.get(i).getConfig_name();
                    configValues[i] = changedProducts.get(i).getConfig_value();
                }else{
                    choices[i] = "1000000000";
                    configValues[i] = getResources().getString(R.string.text_txt0);

                }
            }
        }
        db.close();
    }

    /**
     * Same row building as getProcuctInfo, but it always uses the base query and writes into
     * allProducts, with no serials and no config. GetDataProducts runs it on a worker thread and
     * then sets flagReady.
     */
    public void getProcuctInfoMove() {
        String querytext = getResources().getString(R.string.dtpsa_inv_product_bybigdata) + " ORDER BY " + sortColumn + " ASC";
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        // Sets isLoading from the worker thread before the query runs, so later filter calls pass
        // true.
        isLoading = true;
        Cursor cursor = db.rawQuery(querytext, new String[]{treasurerCode});
        changeItems.clear();
        allProducts.clear();

        String book_code;
        String bonus_code_invr;
        getResources().getString(R.string.text_txt00);
        getResources().getString(R.string.text_txt0);
        getResources().getString(R.string.text_txt1);
        book_code = getResources().getString(R.string.text_txt0);
        getResources().getString(R.string.text_txt0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                bonus_code_invr = getResources().getString(R.string.text_txt0);
                totalQnty = 0;
                totalAmount = 0;
                totalBonus = 0;
                totalGiftQnty = 0;
                totalGiftAmount = 0;
                while (cursor.isAfterLast() == false) {
                    book_code = getResources().getString(R.string.text_txt0);
                    getResources().getString(R.string.text_txt1);
                    getResources().getString(R.string.text_txt0);
                    if (!(cursor.getString(4) == null || cursor.getString(4).isEmpty())) {
                        book_code = cursor.getString(4).trim();
                    } else book_code = getResources().getString(R.string.text_txt0);
                    String priceText;
                    if (cursor.getString(6) != null) {
                        double price = commonUtilities.ConvertStringToDouble(cursor.getString(6));
                        priceText = commonUtilities.SetFormatViewNoComma(price);
                    } else priceText = "0";

                    String bonusCode;
                    if (!(cursor.getString(5) == null || cursor.getString(5).isEmpty())) {
                        bonusCode = cursor.getString(9).trim();
                    } else bonusCode = "0";
                    String itemcode = cursor.getString(5) == null ? null : cursor.getString(5).trim();
                    String itemunitCode = cursor.getString(3) == null ? null : cursor.getString(3).trim();
                    if (itemunitCode == null || itemunitCode.equals("")) {
                        itemunitCode = "00001";
                    }
                    DistributorTransProductStock stock = new DistributorTransProductStock(
                            cursor.getString(0).trim(),
                            cursor.getString(0).trim() + " " + cursor.getString(cursor.getColumnIndex(
                                    getResources().getString(R.string.loginPrefs_name))).trim(),
                            itemunitCode,
                            itemcode,
                            priceText,
                            priceText,
                            priceText,
                            false,
                            priceText,
                            book_code,
                            cursor.getString(7).trim(),
                            itemunitCode,
                            cursor.getString(8).trim(),
                            bonusCode,
                            cursor.getString(11).trim(),
                            false,
                            "0",
                            bonus_code_invr,
                            cursor.getString(12).trim(),
                            cursor.getString(13).trim(),
                            "",
                            cursor.getString(15).trim(),
                            cursor.getString(3) == null ? itemunitCode : cursor.getString(3).trim(),
                            commonUtilities.ConvertStringToDouble(cursor.getString(6)),
                            maxAmount,
                            commonUtilities.ConvertStringToDouble("0"),
                            cursor.getString(17),
                            cursor.getString(18),
                            cursor.getString(19),
                            cursor.getString(20),
                            cursor.getString(21),
                            cursor.getString(22),
                            cursor.getString(23)
                    );
                    allProducts.add(stock);


                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Same price-list pass as in getProcuctInfo. The code comparison uses the price row's code
        // without trimming.
        Cursor cursorPriceDetail = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_pricedateil_bybigdata), new String[]{priceCode, treasurerCode});

        if (cursorPriceDetail != null) {
            if (cursorPriceDetail.getCount() > 0) {
                cursorPriceDetail.moveToFirst();
                while (cursorPriceDetail.isAfterLast() == false) {
                    for (int p = 0; p < allProducts.size(); p++) {
                        if (allProducts.get(p).getCode().equals(cursorPriceDetail.getString(0))) {
                            if (!(cursorPriceDetail.getString(1) == null || cursorPriceDetail.getString(1).equals("null"))) {
                                allProducts.get(p).setUnit_code(cursorPriceDetail.getString(1).trim());
                                if (cursorPriceDetail.getString(1).length() > 0)
                                    allProducts.get(p).setMain_unit_code(cursorPriceDetail.getString(1).trim());
                                allProducts.get(p).setNewunit_code(cursorPriceDetail.getString(1).trim());
                            }
                            allProducts.get(p).setPrice(cursorPriceDetail.getString(2).trim());
                            allProducts.get(p).setAmount(cursorPriceDetail.getString(2).trim());
                            allProducts.get(p).setNewprice(cursorPriceDetail.getString(2).trim());
                            allProducts.get(p).setMain_price(commonUtilities.ConvertStringToDouble(cursorPriceDetail.getString(2)));
                        }
                    }
                    cursorPriceDetail.moveToNext();
                }
            }
            cursorPriceDetail.close();
        }
        // The database is closed before the draft prefill, which needs only the in-memory rows and
        // the maps.
        db.close();
        // Same draft prefill as getProcuctInfo. The gift totals are not reset here, but the
        // row-building step already reset them when rows existed.
        if (defaultSetting.equals(getResources().getString(R.string.defstryes))) {
            totalAmount = 0;
            totalQnty = 0;
            for (int index = 0; index < allProducts.size(); index++) {
                if (qntyMap.containsKey(allProducts.get(index).getCode())) {
                    allProducts.get(index).setQnty((String) qntyMap.get(allProducts.get(index).getCode()));
                    allProducts.get(index).setSelected(true);
                    allProducts.get(index).setUnit_code((String) headerMap.get(allProducts.get(index).getCode()));
                    allProducts.get(index).setNewunit_code((String) headerMap.get(allProducts.get(index).getCode()));
                    String price;
                    if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        price = allProducts.get(index).getPrice();
                    } else {
                        price = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfoMove()", allProducts.get(index).getCode(), commonUtilities.ConvertStringToDouble(allProducts.get(index).getPrice()),
                                (String) headerMap.get(allProducts.get(index).getCode()),
                                allProducts.get(index).getMain_price(), allProducts.get(index).getMain_unit_code(), (String) headerMap.get(allProducts.get(index).getCode())));
                    }

                    allProducts.get(index).setPrice(price);
                    allProducts.get(index).setNewprice(price);
                    allProducts.get(index).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(price) * commonUtilities.ConvertStringToDouble((String) qntyMap.get(allProducts.get(index).getCode()))));

                    totalQnty = totalQnty + commonUtilities.ConvertStringToDouble((String) qntyMap.get(allProducts.get(index).getCode()));
                    totalAmount = totalAmount + commonUtilities.ConvertStringToDouble((String) qntyMap.get(allProducts.get(index).getCode())) * commonUtilities.ConvertStringToDouble(price);
                }

                if (giftMap != null)
                    if (giftMap.size() > 0)
                        if (giftMap.containsKey(allProducts.get(index).getCode())) {
                            allProducts.get(index).setGiftqnty((String) giftMap.get(allProducts.get(index).getCode()));
                            allProducts.get(index).setSelect_gift(true);
                            if (!allProducts.get(index).getSelected()) {
                                allProducts.get(index).setQnty("0");
                                allProducts.get(index).setAmount("0");
                                allProducts.get(index).setSelected(true);
                            }
                            double giftPrice = commonUtilities.ConvertStringToDouble((String) giftMap.get(allProducts.get(index).getCode())) * commonUtilities.ConvertStringToDouble(allProducts.get(index).getPrice());
                            allProducts.get(index).setGiftamount(commonUtilities.SetFormatViewNoComma(giftPrice));
                            totalGiftQnty = totalGiftQnty + commonUtilities.ConvertStringToDouble((String) giftMap.get(allProducts.get(index).getCode()));
                            totalGiftAmount = totalGiftAmount + giftPrice;
                        }
            }
        }
    }
    /**
     * Existing comment covers the scan path. Any other request code shows the same error toast,
     * whether it was cancelled or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BARCODE_REQUEST_CODE is the barcode scan. The scanned value is read from the session
        // under the barcodefrom key, not from the returned Intent, and an empty value shows the
        // error toast.
        if (requestCode == BARCODE_REQUEST_CODE) {
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "").equals("")) {
                barcodeInput.setText(session.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), ""));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        }
    }
	/**
	 * noProductLayout is the empty-list view, and emptyLayout is pointed at it. brandContainer is
	 * the rows container inside brandPlanDialog, refilled on each blocked confirm.
	 */
	LinearLayout noProductLayout,brandContainer;
	   
	/**
	 * Quantity, unit and gift maps taken from the intent or a saved draft. They are later assigned
	 * to qntyMap, headerMap and giftMap.
	 */
	HashMap distqnty_list,sanal_list,giftqnty_list;
	
	String infoText = "";
	
	String customerTin; 
	
	/**
	 * list_dist and newlist_dist are set to distStocks and newStocks on confirm; they are aliases,
	 * not copies.
	 */
	ArrayList list_dist = new ArrayList(),newlist_dist = new ArrayList();
	
	Locale myLocale;
	
	/**
	 * Encrypted hex login payload built in onCreate and posted as "senddata" by most download
	 * tasks. It is empty if encryption failed.
	 */
	String sendData;
	boolean[] checkedBrandFilters,checkedCatFilters;
	/**
	 * Aliases of the lists that SetStartValues fills, assigned on its worker thread. The filter
	 * dialogs read them.
	 */
	List CategoryList = new ArrayList(),CategoryCodeList = new ArrayList(),BrandList = new ArrayList(),BrandCodeList = new ArrayList();
	
	ArrayList listBrand = new ArrayList();
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locale.getDefault is used by the search lowercasing, so this default affects how the
		// filter text is compared.
		myLocale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(myLocale);
	
		setContentView(R.layout.activity_distributor_trans_product_stock_list);

		session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		
		crypto = new MyCrypto(this);
		
		// Starts the probe before the layout is fully wired up. Its result is not used.
		GetWebInfo();
		 
		// Only above API level 34 (UPSIDE_DOWN_CAKE) are extra margins added: 35dp on top of the
		// header and 50dp below the footer, converted to pixels. At density 2.0, 35dp becomes 70
		// px.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout btnl = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout btnbottom = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
	         
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnl.getLayoutParams();
			int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, btnl.getResources().getDisplayMetrics());
			params.topMargin = marginInDp;
			btnl.setLayoutParams(params);
			    
			LinearLayout.LayoutParams buttomparams = (LinearLayout.LayoutParams) btnbottom.getLayoutParams();
			int marginbuttomInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, btnbottom.getResources().getDisplayMetrics());
			buttomparams.bottomMargin = marginbuttomInDp;
			btnbottom.setLayoutParams(buttomparams);
		}
		
		sessionData = new GetSessionData();
		
		final Intent intent = getIntent();
		// customerCode and defaultSetting have equals called on them throughout, so the
		// costumercode and sanal extras must be present.
		customerCode = intent.getStringExtra("costumercode");
		payType =  intent.getStringExtra("paytype");
		actName =  getResources().getString(R.string.defstrno);
		customerName = intent.getStringExtra("cut_name");
		priceCode = intent.getStringExtra("costumerpricecode");
		customerTin = intent.getStringExtra("customerTin"); 
		ttdCode = intent.getStringExtra("ttd"); 
		defaultSetting = intent.getStringExtra("sanal"); 
     
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		distributorCode =  session.getString(getResources().getString(R.string.loginPrefs_username),"");
		 
		MainActivity.curopenactivity = this;
		
		currentSearch = "";
		
		// Without a usable location the coordinates come from the session's previous values,
		// defaulting to 0.0.
		GPSTracker gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			 
			latitude = Double.toString(gps.getLatitude());
			longitude = Double.toString(gps.getLongitude());
	 
		} else {
			
		 	latitude = Double.toString(session.getFloat("previousLatitude",0));
			longitude = Double.toString(session.getFloat("previousLongitude",0));
			 
		}
		isLeaving = false;
		 
		// Saved draft keys belong to a single customer. Opening this screen for a different
		// customer wipes them before any restore.
		if(!session.getString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"").equals(customerCode)){
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatransgift),"");
		}
		
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
			// Delivery and return screens never restore drafts, so their draft keys are wiped on
			// every entry.
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)) ||
			session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt))){
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatransgift),"");
		
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
			}
		}
		
		session.putString(getResources().getString(R.string.session_KEY_IS_signImage),"");
		// Stores this customer as the draft owner, so the next opening for the same customer keeps
		// the draft.
		session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),customerCode);
		
		commonUtilities = new CommonUtilities();
		isUpdated = false;
		
		// Must run before the mode setup, because the start log and SetStartValues read
		// customerType. It may also start the card lookup.
		customerType = IsCardRead();
	   	
		gpsTracker = new GPSTracker(this);   
	   	
		productName = getResources().getString(R.string.dtpsa_uguij);
		
		defaultText = getResources().getString(R.string.dtpsa_uguij);
		
		logText = "Гүйлгээий цонх орсон  ";
		
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  { 
				orderDocNum =  intent.getStringExtra("docnum");
			}
		 
		}
		// When "sanal" is anything other than defstrno, the caller supplies the quantity and unit
		// maps as serializable extras and gifts start empty.
		if(!defaultSetting.equals(getResources().getString(R.string.defstrno)))  {
			distqnty_list = (HashMap) intent.getSerializableExtra("sanalarraylist"); 
			sanal_list = (HashMap) intent.getSerializableExtra("sanalarraylist2"); 
			giftqnty_list = new HashMap();
		} 
		
		// Order and sale screens with a saved draft restore three maps from the session.
		// defaultSetting becomes defstryes when both the quantity and unit maps are non-empty, or
		// when the gift map alone is non-empty.
		if(defaultSetting.equals(getResources().getString(R.string.defstrno))) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
				if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)) 
					&& !session.getString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"").equals(""))  {
					distqnty_list = new HashMap();
					sanal_list = new HashMap();
					giftqnty_list = new HashMap();
				 	distqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans)); 
					sanal_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans1));
					giftqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatransgift));
					if(distqnty_list.size()>0  && sanal_list.size()>0) {
						defaultSetting = getResources().getString(R.string.defstryes);
					}
					if(giftqnty_list.size()>0) {
						defaultSetting = getResources().getString(R.string.defstryes);
					}
				}  
				if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)) 
						&& !session.getString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"").equals(""))  {
						distqnty_list = new HashMap();
						sanal_list = new HashMap();
						giftqnty_list = new HashMap();
					 	distqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans)); 
						sanal_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans1));
						giftqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatransgift));
				 	
						if(distqnty_list.size()>0  && sanal_list.size()>0) {
							defaultSetting = getResources().getString(R.string.defstryes);
						}
						if(giftqnty_list.size()>0) {
							defaultSetting = getResources().getString(R.string.defstryes);
						}
				}
			}
		}   
		// When neither branch ran, all three maps stay null; the loaders read qntyMap only when
		// defaultSetting is defstryes, and check giftMap for null.
		qntyMap = distqnty_list; headerMap = sanal_list; giftMap = giftqnty_list;
 
		Button button = (Button) findViewById(R.id.itemsetupbutton);
		Button barcodeScan = (Button) findViewById(R.id.barcodescan);    

		session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),true);

		// isBacked starts at 0; onResume resets the filter only when it finds 1.
		session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked),0);

	 	// productName is replaced by the session's tax-edit value, so the earlier assignment does
	 	// not last.
	 	productName = session.getString(getResources().getString(R.string.text_distributorTaxEdit),getResources().getString(R.string.dtpsa_uguij));
		headerLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
	 	footerLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutafter); 
		footerLayout.setVisibility(View.GONE);
	 	contentLayout = (LinearLayout) findViewById(R.id.itemviewLayout);
	    noProductLayout = (LinearLayout) findViewById(R.id.itemviewnoproductlayout);     
	    emptyLayout = noProductLayout;
	  	RelativeLayout btnlinear = (RelativeLayout) findViewById(R.id.relativeLayout1);    

	 	noProductLayout.setVisibility(View.GONE);
    	inputManager = (InputMethodManager)
		getSystemService(INPUT_METHOD_SERVICE);               

		saveButton = (Button) findViewById(R.id.itemsearchtxtclear); 
		searchText = (TextView) findViewById(R.id.itemtextSearch); 
	 
		qntyLabelView = (TextView) findViewById(R.id.productorderresultqnty);
		
		amountTotalView = (TextView) findViewById(R.id.productorderresultamount);
		amountLabelView = (TextView) findViewById(R.id.topcatamount);
		
		dayQtyView = (TextView) findViewById(R.id.sumgiftqnty);
		saleWeightView = (TextView) findViewById(R.id.sumgiftamount);
		saleAmountView = (TextView) findViewById(R.id.sumplanamount);     
			  
		productListView = (ListView) findViewById(R.id.listviewstock);   
		
		giftImage = (ImageView) findViewById(R.id.giftimage); 
		  
		// The login payload packs device, token, user, location, version and session ids, then is
		// encrypted once here and reused by the download tasks. An encryption failure leaves it
		// empty, and the requests are still sent.
		sendData = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
		CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)); 
		   
		MyCrypto mCrypto = new MyCrypto(this);
		try {
			sendData=  MyCrypto.bytesToHex(mCrypto.encrypt(sendData));     
	    } catch (Exception e) {  
	    	e.printStackTrace();   
	    	sendData="";
	    	String code = "L5";
			AppController.getInstance().trackException(e,code);
	    }   
        
		RelativeLayout productsalefooterlayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout); 

		ToggleButton viewbyqnty = (ToggleButton) findViewById(R.id.viewbyqnty); 
  
		ImageView viewbycat = (ImageView) findViewById(R.id.viewbycat);   
 
		ImageView downloadlastinvqnty = (ImageView) findViewById(R.id.downloadlastinvqnty); 
		// The download button starts hidden; only the return screen for 00001, the order screen
		// for 00001 with the history setting on, and the basket-return screen for 00001 show it.
		downloadlastinvqnty.setVisibility(View.GONE); 
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)) )  { 
				downloadlastinvqnty.setVisibility(View.VISIBLE);
			} 
		} 
		
	    treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");  

		// Three independent ids are created for each opening of the screen; uuid is the one sent
		// as "billuuid".
		uuid = UUID.randomUUID().toString().replaceAll("-", "");

		uuidnovat = UUID.randomUUID().toString().replaceAll("-", "");

		uuidvat0 = UUID.randomUUID().toString().replaceAll("-", "");
	
		docCounter = 0;

		// Sale mode: uses the defstryes query family, shows the quantity toggle unless the
		// empty-stock setting hides it, shows gift views, and starts with isLoading false.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt))) {	
			AppController.getInstance().trackScreenView(getResources().getString(R.string.text_boruulalt_product)); 
			 
			button.setText(getResources().getString(R.string.text_boruulalt_product)+customerName + "("+ ttdCode +")");
 	  		btnlinear.setBackgroundColor(Color.parseColor("#56DF6F"));
	    	
	    	actName = getResources().getString(R.string.defstryes);
	    	
	    	viewbyqnty.setVisibility(View.VISIBLE);

	    	logText = logText + getResources().getString(R.string.text_boruulalt_product)+customerName + "("+ customerCode +")";
	    
			if(session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				viewbyqnty.setVisibility(View.GONE); 
			}

			isLoading = false;

			giftImage.setVisibility(View.VISIBLE);

			dayQtyView.setVisibility(View.VISIBLE);

			saleWeightView.setVisibility(View.VISIBLE);
	    }

		// Order mode: customer 00001 uses actName defstryes and hides the gift icon, other
		// customers use defstrno. In both cases the quantity toggle is hidden and isLoading is
		// true.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga))) {
	    	
			if(customerCode.equals( getResources().getString(R.string.text_txt_00001)) ) {
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorMoveOrderSalesmangetHistory),"").equals("тийм")) {
					downloadlastinvqnty.setVisibility(View.VISIBLE); 
				} 
			}

			 AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_zahilaga)); 
	 
			button.setText(getResources().getString(R.string.text_zahilaga_product)+customerName + "("+ ttdCode +")");

			if(customerCode.equals("00001")) {
			   btnlinear.setBackgroundColor(Color.parseColor("#9641C4"));
			   button.setTextColor(Color.WHITE);
		    }
		    else {
			   btnlinear.setBackgroundColor(Color.parseColor("#EFA46A")); 
		    }

			logText = logText + getResources().getString(R.string.text_zahilaga_product)+customerName + "("+ customerCode +")";

			if(customerCode.equals(getResources().getString(R.string.text_txt_00001)))  {
			  actName = getResources().getString(R.string.defstryes);

			  giftImage.setVisibility(View.GONE);

			  dayQtyView.setVisibility(View.VISIBLE);
	
			  saleWeightView.setVisibility(View.VISIBLE);
			}
			else {
				actName = getResources().getString(R.string.defstrno);

				giftImage.setVisibility(View.VISIBLE);

				dayQtyView.setVisibility(View.VISIBLE);

				saleWeightView.setVisibility(View.VISIBLE);
			}

	 		viewbyqnty.setVisibility(View.GONE);

	    	isLoading = true;                 
	    }

		// Return mode: uses actName "nobuts" with gift and day views hidden. For customer 00001
		// the header names the stock return, and the empty-stock setting hides the quantity
		// toggle.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt))) {	
		
			AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_butsaalt)); 
			
			viewbyqnty.setVisibility(View.VISIBLE);   
			
			if(customerCode.equals("00001")) {
				button.setText(getResources().getString(R.string.text_butsaalt_product_stock)+customerName + "("+ ttdCode +")"); 
			
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					viewbyqnty.setVisibility(View.GONE); 
				}
			}
			else {
				button.setText(getResources().getString(R.string.text_butsaalt_product)+customerName + "("+ ttdCode +")");
			}
 
	 	 	button.setTextColor(Color.WHITE);
				 
	    	btnlinear.setBackgroundColor(Color.parseColor("#DF5656")); 

			logText = logText + getResources().getString(R.string.text_butsaalt_product)+customerName + "("+ customerCode +")";
				 
	    	actName = "nobuts";

	    	isLoading = true;

			giftImage.setVisibility(View.GONE);

			dayQtyView.setVisibility(View.GONE);

			saleWeightView.setVisibility(View.GONE);
		}

		// Basket-return mode. For customer 00001 a dialog that cannot be cancelled and has only
		// the update button asks to download the basket remainder, so the user has to start
		// GetDataSagsQntyDissmissNew.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt))) {	
			button.setText(getResources().getString(R.string.text_butsaalt_product_stocksags)+customerName);
   
	 	 	button.setTextColor(Color.WHITE);
		 
	    	btnlinear.setBackgroundColor(Color.parseColor("#DF5656")); 
 
			logText = logText + getResources().getString(R.string.text_butsaalt_product_stocksags)+customerName + "("+ customerCode +")";
				 
	    	actName = "nobuts";

			viewbyqnty.setVisibility(View.VISIBLE);

	    	isLoading = true;

			giftImage.setVisibility(View.GONE);
 
			dayQtyView.setVisibility(View.GONE);

			saleWeightView.setVisibility(View.GONE);

			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				downloadlastinvqnty.setVisibility(View.VISIBLE); 

				String alertMessage = getResources().getString(R.string.text_downloadinvlastqnty);
				 
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

				dialogBuilder.setMessage("Буцаалт хийх сагсны үлдэгдэл татах уу.");
				
				dialogBuilder.setCancelable(false);
     
				dialogBuilder.setNegativeButton(getResources().getString(R.string.text_updatetxt), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
						GetDataSagsQntyDissmissNew();

						dialog.dismiss();
					}
				}); 

				dialogBuilder.create().show(); 
			}
		}   

		// The scan result comes back through onActivityResult, which copies the session value into
		// barcodeInput and so triggers the filter.
		barcodeScan.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {  
				session.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom),"");

	  			 Intent intent = new Intent(DistributorTransProductStockActivity.this,BarcodeScannerActivity.class);
				 // BARCODE_REQUEST_CODE identifies the scanner's result. barcodefrom is cleared
				 // first so a value from a previous scan does not carry over.
				 startActivityForResult(intent, BARCODE_REQUEST_CODE);      
			}
		});    
		 
		// Delivery mode: actName defstryes with gift views shown. The header adds the order
		// document number.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {	
			 
			AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_tugeelt)); 
			  
			button.setText(getResources().getString(R.string.text_butsaalt_tugeelt)+customerName + "("+ ttdCode +") №"+ orderDocNum);
   			btnlinear.setBackgroundColor(Color.parseColor("#7DDF56")); 
			
			logText = logText + getResources().getString(R.string.text_butsaalt_tugeelt)+customerName + "("+ customerCode +") " + "Захиалгын баримтын дугаар: "+orderDocNum;

			actName = getResources().getString(R.string.defstryes);

			isLoading = true;

			giftImage.setVisibility(View.VISIBLE);

			dayQtyView.setVisibility(View.VISIBLE);

			saleWeightView.setVisibility(View.VISIBLE);

		}
   
 		// The start log records the card id and display number for a card customer, or otherwise
 		// the IsCardRead result.
 		if(customerType.equals(getResources().getString(R.string.dtpsa_tiim))) {
			logText = logText +"; "+ "NFC карт ID: "+session.getString(getResources().getString(R.string.custcardinfo_cardnumber),"")+
			"; "+"Дугаар: "+session.getString(getResources().getString(R.string.custcardinfo_displaycardnumber),"");
		}
		else {
			logText = logText +" NFC карт :"+customerType;
		}
 
		SetSystemLog(logText,"500,1");  

		Toast toast = Toast.makeText(getApplicationContext(), customerName, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
 
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
			 
			amountLabelView.setVisibility(View.VISIBLE);
			
			amountLabelView.setText("");
		}
		else {
			amountLabelView.setVisibility(View.GONE);
		}

		// Covers the SetStartValues load; the UI part of t1 dismisses it before a loader opens its
		// own dialog.
		if (progressDialog != null && progressDialog.isShowing()) {  
			    progressDialog.dismiss();
			    progressDialog = null;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
		progressDialog.setIndeterminate(false); 
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		   

	    // SetStartValues and the alias assignments both finish on the worker before runOnUiThread,
	    // so the loaders and filter dialogs see filled lists.
	    Thread t1 = new Thread(new Runnable() {
	        public void run() {
		        
		        SetStartValues();
		        checkedCatFilters = catChecked; checkedBrandFilters = brandChecked; giftstocks = giftStocks; listBrand = brandList;
		        CategoryList = categoryNames; CategoryCodeList = categoryCodes; BrandList = brandNames; BrandCodeList = brandCodes;

	        	DistributorTransProductStockActivity.this.runOnUiThread(new Runnable() {
			         public void run() {
						 
			        	 if (progressDialog != null && progressDialog.isShowing()) {  
							    progressDialog.dismiss();
							    progressDialog = null;
						 }

					     // Delivery mode builds from the intent rows at once; no document
					     // numbering or sort setup runs for it.
					     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  { 
					     	 
					    	 SetDataFirstDist(); 
 	
						 }
						 else {
 
							 if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)))  {      
							    	 
								 // Document number: sale, order and return each keep their own
								 // counter. A stored 41 gives 42, written under maxdocnum.
								 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_saledocnum),0);
								 
								 docCounter = docCounter +1;
								 
								 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
							  } 
							 
								if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {      
							    	 
									 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_movedocnum),0);
									 
									 docCounter = docCounter +1;
									 
									 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
								 }

							     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)))  {      
							    	 
									 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum),0);
									 
									 docCounter = docCounter +1;
									 
									 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
								 }
 
							    // Called with 100 and 999 and the sending treasurer code before
							    // the list loads.
							    commonUtilities.SetSenDocnum(DistributorTransProductStockActivity.this,100,999,session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""));
							 
								// The sort setting must match one of three resource values;
								// otherwise the row-number column stays the default.
								sortColumn = getResources().getString(R.string.dtpsa_rownum);
								
								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_erembeer))) {
									sortColumn =  getResources().getString(R.string.dtpsa_rownum);
								}

								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_nereer))) {
									sortColumn =  getResources().getString(R.string.dtpsa_name);
								}
									
								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_kodoor))) {
									
									sortColumn = getResources().getString(R.string.dtpsa_code);
								}
								
								// Order mode with the stock check on: products are built and stock
								// is downloaded in parallel, and dataWaitThread polls every 50 ms
								// until both flags are set, then runs SetDataToView on the UI
								// thread once and stops.
								if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.text_zahilaga)))  { 
									if(session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
										defaultMode = false;
										dataLoaded = false;
										flagReady = false;
										isUpdated = true;
										  
										GetDataProducts();

										GetDataProductLastQnty();

										// infoMap is created before dataWaitThread starts and
										// shared with lastTransNewValuesMap, so UpdateLastQntySet
										// writes into the map that SetDataToView reads.
										infoMap = new HashMap();
										lastTransNewValuesMap = infoMap;
										dataWaitThread = new Thread() {
											public void run() {
												try {
													synchronized(this) {
														while(true) {
															if(dataLoaded && flagReady) {
																runOnUiThread(new Runnable() {
																	public void run() {
																		SetDataToView();
																	}
																});
																break;// Thread stop
															} 

															Thread.sleep(50);
														}
													}
												} catch (InterruptedException e) {
													e.printStackTrace();
													String code = "A481";
													AppController.getInstance().trackException(e,code);
												}
											}
										};
										dataWaitThread.start();
									} 	
									else { 
										// Order mode for 00001 with the brand-weight check loads
										// the plan first; the plan task's success path calls
										// SetDataFirst, so defaultMode is false here.
										if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.text_zahilaga)) 
										&& customerCode.equals(getResources().getString(R.string.text_txt_00001)) && 
										session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
												
											defaultMode = false;
											isUpdated = true; 
											 
											DataPlanBySalesmanProductGetNew(); 
										}
										else {		
											isUpdated =  false;
											defaultMode  = true;
										}

									}  
								}
								else {
									isUpdated =  false;
									defaultMode  = true;
								}
								
								// A card customer always sets isUpdated, whatever the mode chose.
								if(customerType.equals(getResources().getString(R.string.dtpsa_tiim)))  {
									isUpdated =  true;
								}    

								if(defaultMode) {
									SetDataFirst();
								}
							} 
						}
					});
				}
			});  
			t1.start();       
			 
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
				viewbycat.setVisibility(View.GONE);

				viewbyqnty.setVisibility(View.GONE);
 
			}
			  
			// The header button closes the screen: editing is switched off, the close is logged,
			// returnHome is set so onDestroy does not log again, and the card data is cleared.
			button.setOnClickListener(new View.OnClickListener() {
								   
			    	        @Override
			    	        public void onClick(View v)  {
								 
				  	        	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
				  	                return;
			    	            }
			    	            
			    	        	lastClickTime = SystemClock.elapsedRealtime();	 
			    	        	
			    	        	session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
			    	        	
			    	        	SetSystemLog(" ХТ Гүйлгээний цонх хаасан","500,1");
			     	        	returnHome = true; 

			     	        	ClearCardData() ;   
			     	        	finish();
			    	        } 

			    	    });    
	   
			// The session flag isfiltercat (default true) picks category or brand filtering. A tap
			// clears every flag, sets the tapped index, applies the filter with its code ("0" for
			// "all") and closes the dialog, so the list acts as a single choice.
			viewbycat.setOnClickListener( new View.OnClickListener() {
								    	     
			        @Override
			    	public void onClick( View v) {

				  	     if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		  	                return;
			    	     }

			    	     lastClickTime = SystemClock.elapsedRealtime(); 
		
			            if(session.getBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true)) {
				        
				            CharSequence[] cs = (CharSequence[]) CategoryList.toArray(new CharSequence[CategoryList.size()]);
				       
				            AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this); 
							builder.setTitle(getResources().getString(R.string.p_app_txt_angilal));  		
							
							builder.setCancelable(false); 

							builder.setMultiChoiceItems(cs, checkedCatFilters, new DialogInterface.OnMultiChoiceClickListener() {
									      
							  	public void onClick(DialogInterface dialog, int which, boolean isChecked) { 
								  	   
								  	 for(int xx = 0; xx < CategoryList.size(); xx++) {
									      checkedCatFilters[xx] =false;
									}

									checkedCatFilters[which] = true; 
									
									Toast.makeText(getApplicationContext(),  getResources().getString(R.string.p_app_txt_angilal)+" "+(String) CategoryList.get(which), Toast.LENGTH_LONG).show();
									
								 	adapter.filterByCat((String)  CategoryCodeList.get(which),isLoading);

									dialog.dismiss();
								}
							});
							builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						
								public void onClick(DialogInterface dialog, int id) {
						
									dialog.dismiss();
								}
							});
   
						      builder.create().show();
							
		                }
			         else {
			        	      
					        CharSequence[] cs = (CharSequence[]) BrandList.toArray(new CharSequence[BrandList.size()]);

					        AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this); 
							builder.setTitle(getResources().getString(R.string.p_app_txt_bybrand));  		
							
							builder.setCancelable(false); 

							builder.setMultiChoiceItems(cs, checkedBrandFilters, new DialogInterface.OnMultiChoiceClickListener() { 
							  	public void onClick(DialogInterface dialog, int which, boolean isChecked) { 
							  	 	
							  	 	for(int xx = 0; xx < BrandList.size(); xx++) {
									    checkedBrandFilters[xx] =false;
								 	}

									checkedBrandFilters[which] = true; 
									
									 Toast.makeText(getApplicationContext(),  getResources().getString(R.string.p_app_txt_bybrand)+" "+(String) BrandList.get(which), Toast.LENGTH_LONG).show();
									
								 	adapter.filterByBrand((String) BrandCodeList.get(which),isLoading);
								 	
									dialog.dismiss(); 
								}
							});
							builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						
								public void onClick(DialogInterface dialog, int id) {
						
									dialog.dismiss();
								}
							});
   
						    builder.create().show(); 
					   } 
				     }

				  });

			// Bound here, after the scan click handler was set up; a scan result can arrive only
			// after onCreate returns, by which time this field is set.
			barcodeInput =  (EditText) findViewById(R.id.search);
			  
			// Outside delivery mode, a tap swaps the header for the search bar, clears and focuses
			// the input, and opens the keyboard.
			searchText.setOnClickListener(new View.OnClickListener() {
						
								@Override
								public void onClick(View view) { 
									if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
		 							
									    footerLayout.setVisibility(View.VISIBLE);
	   
									    headerLayout.setVisibility(View.GONE);
	  
									    barcodeInput.setText("");  

									    barcodeInput.setFocusableInTouchMode(true);

									    barcodeInput.requestFocus();  

									    inputManager.showSoftInput(barcodeInput, 0); 
									}
								}
							});

			// Clearing the text fires the watcher with an empty string, which resets the adapter
			// filter before the keyboard closes.
			saveButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
							 
									headerLayout.setVisibility(View.VISIBLE);
								    
									footerLayout.setVisibility(View.GONE);
  
									barcodeInput.setText(""); 

									inputManager.hideSoftInputFromWindow(barcodeInput.getWindowToken(), 0);
								}
							});
				
			// Each edit lowercases the whole text with the default locale and re-filters; nothing
			// happens before a loader has created the adapter.
			barcodeInput.addTextChangedListener(new TextWatcher() { 
						   
									@Override
									public void afterTextChanged(Editable s) {
									    
									String strSearch = barcodeInput.getText().toString().toLowerCase(Locale.getDefault()); 
									
									if (null == adapter) return;

									adapter.filter(strSearch,isLoading); 
									}
	   
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							 
								    } 

									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
								    }
	   
							});
					 
			// Outside delivery mode, with at least one selected row, a footer tap toggles the
			// checked filter between text_txt0 and text_txt1.
			productsalefooterlayout.setOnClickListener(new View.OnClickListener() {
										
										@Override  
										public void onClick(View view) {
								    
										if(adapter != null) {
										list_dist = distStocks;
						
											if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
									
												int chooice = 0;
 
												for(int x =0; x < list_dist.size(); x++) {

													if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {
															
														chooice++;
													}
												}

												if(chooice > 0) {
										  				
													if(checkedFilter.equals(getResources().getString(R.string.text_txt0))) {
														checkedFilter = getResources().getString(R.string.text_txt1);
						
														adapter.Checkedfilter(checkedFilter);
												    }
								 					else {
							  							checkedFilter = getResources().getString(R.string.text_txt0);
							  
														adapter.Checkedfilter(checkedFilter);
							  						}
												}
												
											}
									}
								}
							});  
				
			confirmButton = (Button) findViewById(R.id.savebutton); 
		 	           
			// Confirm is debounced by 2 seconds, and lastClickTime is updated only once an adapter
			// exists. Selected rows with a quantity or gift above zero become changeItems, and the
			// save activity for the mode is started; this screen stays open behind it.
			confirmButton.setOnClickListener(new View.OnClickListener() {

			    @SuppressLint("ResourceType")
			    @Override
			    public void onClick(View v) { 
				    						 
				  	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
				  		return;
				    }

				  	if(adapter!=null){
						lastClickTime = SystemClock.elapsedRealtime();						 
						list_dist = distStocks; newlist_dist = newStocks;
						   
						totalAmount2 = 0;
 
						int chooice = 0;
 
						for(int x =0; x < list_dist.size(); x++) { 
							if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {
								chooice++;
							}
						}
 
					    if(! session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {

					    	if(chooice > 0 ) {
								
								// Outside delivery mode, any selection forces the checked filter
								// to "1" before collecting rows.
								adapter.Checkedfilter("1"); 

								checkedFilter = getResources().getString(R.string.text_txt1); 
							}
					    } 
 
				  		changeItems.clear();

						// The card state is read again here, so the lookup task may start again on
						// confirm.
						customerType = IsCardRead();

						lastClickTime = SystemClock.elapsedRealtime(); 
						    
						totalAmount2 = 0;
					 
						double allsum = 0;
						int qntyAll = 0;
					
						HashMap promap = new HashMap();
						HashMap promap2 = new HashMap();
							 
						// Each selected row with a quantity or gift above zero adds 1 to qntyAll
						// and its amount to allsum. A row whose gift is above zero and quantity is
						// zero has its amount set to "0" after it is summed.
						for(int x =0; x < list_dist.size(); x++) {
							if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {

								 if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)list_dist.get(x)).getQnty())> 0 ||
	 							 commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())>0)	{
									 qntyAll = qntyAll+1;

									 allsum = allsum + commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getAmount()); 
									 
									 totalAmount2 +=  commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty());   
									
									 if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())> 0) {
										 
										if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())== 0){
											((DistributorTransProductStock)list_dist.get(x)).setAmount("0");
										}
									}

								 	// A code is added once by quantity (the first row with
								 	// quantity above zero) and once more at most as a gift-only
								 	// row. Two rows for P1 both with quantity 2 give a single
								 	// changeItems entry.
								 	boolean addm=false;

								 	if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())> 0) {
										if(!promap.containsKey(((DistributorTransProductStock)list_dist.get(x)).getCode())) {  
											promap.put(((DistributorTransProductStock)list_dist.get(x)).getCode(),((DistributorTransProductStock)list_dist.get(x)).getCode());  
											addm = true;
										}
									}

								 	if(!addm){
										if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())== 0){
											if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())> 0){
												if(!promap2.containsKey(((DistributorTransProductStock)list_dist.get(x)).getCode())) {
													promap2.put(((DistributorTransProductStock)list_dist.get(x)).getCode(),((DistributorTransProductStock)list_dist.get(x)).getCode());  
													addm = true;
												}
											}
										}
									}
 
									 if(addm) {	 
										 DistributorTransProductStockTrans transItems = new DistributorTransProductStockTrans( ((DistributorTransProductStock)list_dist.get(x)).getCode(),
												  ((DistributorTransProductStock)list_dist.get(x)).getName(),
												  ((DistributorTransProductStock)list_dist.get(x)).getUnit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getQnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getPrice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getAmount(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCostprice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getSelected(),
												  ((DistributorTransProductStock)list_dist.get(x)).getNewprice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getLast_qnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBarcode(),
												  ((DistributorTransProductStock)list_dist.get(x)).getNewunit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getProductimg(), 
												  ((DistributorTransProductStock)list_dist.get(x)).getBase_purchase_price(),	
												  ((DistributorTransProductStock)list_dist.get(x)).getSelectedp(),
												  ((DistributorTransProductStock)list_dist.get(x)).getSelect_gift(),
												  ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getGiftamount(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCatery_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCargo_weight(),	
												  ((DistributorTransProductStock)list_dist.get(x)).getSerial(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBrand_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMain_unit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMain_price(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMaxsetqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMaxgiftsetqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getIsvat(),
												  ((DistributorTransProductStock)list_dist.get(x)).getIscitytax(),
												  ((DistributorTransProductStock)list_dist.get(x)).getStock_location(),
												  ((DistributorTransProductStock)list_dist.get(x)).getDismiss_category(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCargo_space(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBarcodenoat(),
												  ((DistributorTransProductStock)list_dist.get(x)).getClassificationCode());
										 
										 changeItems.add(transItems);                    
									}     
								} 
							}
						}    
				 
						// The save screen opens only when at least one row qualified and the
						// summed amount is above zero; otherwise a dialog asks the user to select
						// products.
						if(qntyAll > 0 && allsum > 0){
		  					 
							noteEqualsFlag = "0"; 
		  				
							// Delivery mode sets noteEqualsFlag to "1" when any kept quantity
							// differs from its original in newStocks, or when fewer rows are kept:
							// three original rows with two kept gives "1".
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
		  			
								for(int xx =0; xx < changeItems.size(); xx++){ 
									if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty())>0){
										for(int xx2 =0; xx2 < newlist_dist.size(); xx2++){ 
											if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)newlist_dist.get(xx2)).getQnty())>0){

		 						     			if(((DistributorTransProductStock)newlist_dist.get(xx2)).getCode().equals(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode())) {
		 						     				if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty())!=commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)newlist_dist.get(xx2)).getQnty())){
		 						     					noteEqualsFlag = "1";
		 						     				} 
		 						     			}
											}
										} 
		  							}
		  						} 
		  			
		  						if(changeItems.size()<newlist_dist.size()){
		  							noteEqualsFlag = "1";
		  						} 
		  					}
		  				
		  		 		 	// With the unit-conversion setting on, sale and order rows in a unit
		  		 		 	// other than the main one are converted: the quantity goes through
		  		 		 	// SetMainUnitCodeQnty and is formatted by SetFormatViewNoComma6,
		  		 		 	// newprice becomes the main price, and the unit becomes the main unit.
		  		 		 	if(session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanOrderUnitConvert),getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {	
		  			
		  		 		 		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)) ||
										 session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
		  		 		 			
									for(int xx =0; xx < changeItems.size(); xx++) {
										if(!((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code().equals(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code())){
 								 
											double nenumqnty = 	SetMainUnitCodeQnty(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode(),((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code(),
											((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code(),
											commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty()));  
													 
											((DistributorTransProductStockTrans)changeItems.get(xx)).setQnty(commonUtilities.SetFormatViewNoComma6(nenumqnty));

											((DistributorTransProductStockTrans)changeItems.get(xx)).setNewprice(commonUtilities.SetFormatViewNoComma(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_price()));
		  				            
											((DistributorTransProductStockTrans)changeItems.get(xx)).setNewunit_code(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code());

											if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getGiftqnty())>0) {
 		 						    		
												double nenumqnty2 = 	SetMainUnitCodeQnty(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode(),((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code(),
												((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code(),
												commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getGiftqnty())); 
						  								 
												((DistributorTransProductStockTrans)changeItems.get(xx)).setGiftqnty(commonUtilities.SetFormatViewNoComma6(nenumqnty2));
				 						
											}
										} 
									}
								}
							}  
		  				
							// Sale mode opens the sale save screen with the bill uuid and the
							// collected rows.
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt))) {													
	
								 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockSaveActivity.class);
								 intent.putExtra("costumercode", customerCode);
							  	 intent.putExtra("paytype", payType);
							 	 intent.putExtra("actname", actName);
							 	 intent.putExtra("cut_name", customerName);
							 	 intent.putExtra("billuuid", uuid);

							 	 Bundle bundleObject = new Bundle();   

								//Adding the list to the bundle
							     bundleObject.putParcelableArrayList("arraylist",changeItems); 

								//Adding the bundle to the intent
								 intent.putExtras(bundleObject);
	
								 intent.addCategory(Intent.CATEGORY_HOME);

								 startActivity(intent);  
							 }
							  
		 					 // Order mode. For 00001 with the brand-weight check on, the order is
		 					 // blocked while some brand is below its nominal value and still has a
		 					 // positive cargo weight amount: nominal "30", current 25.0 and amount
		 					 // "120" block it.
		 					 if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga))) {	
		 						 
		 		 				if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) 
		 		 						&& session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					 
									boolean checkLimit = false;
		 								 
									for(int xx=0; xx < brandFilters.size(); xx++) {
		 									 	    	  
										 if(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(xx)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(xx)).getCurrentcargo_weight()) {
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(xx)).getCargo_weight_amount())>0){
												checkLimit = true;
											}	   
										}    
									}    
		 	    				    
		 							if(checkLimit) {
										// The dialog shows one row per plan brand. Cancel only
										// closes it; OK closes it, sets isLeaving and downloads
										// the plan again.
										brandPlanDialog = new Dialog(DistributorTransProductStockActivity.this);
								 		brandPlanDialog.setCanceledOnTouchOutside(false);
								 		brandPlanDialog.setCancelable(false);
								 		brandPlanDialog.setContentView(R.layout.productplanbybrandview);
								 		brandContainer = (LinearLayout) brandPlanDialog.findViewById(R.id.rootbaraaLayout);  
		 
										Button dialogCancel = (Button) brandPlanDialog.findViewById(R.id.dialog_cancel);
										Button dialogOk = (Button) brandPlanDialog.findViewById(R.id.dialog_ok);
		              		           
										dialogCancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) { 
												if(brandPlanDialog!=null){
													brandPlanDialog.dismiss(); 
												}
											}
										});

										dialogOk.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) { 
												if(brandPlanDialog!=null){
													brandPlanDialog.dismiss(); 
												}

												isLeaving = true;
			           								
												DataPlanBySalesmanProductGetNew();

											}
										});

									 	// Rows are rebuilt from brandFilters on each blocked
									 	// confirm. Each row is its own RelativeLayout, so the
									 	// fixed ids 10 to 13 and the LEFT_OF rules resolve within
									 	// that row, laying out amount, nominal, sum and current
									 	// from right to left.
									 	brandContainer.removeAllViews();

										float scale = getResources().getDisplayMetrics().density;

										for(int bii=0; bii < brandFilters.size(); bii++) {

											RelativeLayout itemLayout = new RelativeLayout(DistributorTransProductStockActivity.this);
											RelativeLayout.LayoutParams lparams00 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
											itemLayout.setLayoutParams(lparams00);      		  
											
											TextView qntyStr = new TextView(DistributorTransProductStockActivity.this);  
											String brandName = "";

											// Brand names come from listBrand by code; an unknown
											// code leaves the name empty.
											for(int xx =0; xx < listBrand.size(); xx++) {
																		  
												 if(((ProductBrand)listBrand.get(xx)).getCode().equals(((DistributorlanProductBrandKg)brandFilters.get(bii)).getBrand_code())){
													brandName = ((ProductBrand)listBrand.get(xx)).getName();
												}   
											} 
 									
											qntyStr.setText(brandName);
											qntyStr.setLayoutParams(lparams00);

											// a row is marked red only when it is below its nominal value and still has a remaining weight
											boolean overLimit;
											
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												qntyStr.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												qntyStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}
			     
											if(overLimit) {
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													qntyStr.setTextColor(Color.RED);	
												}
										 		else {
													qntyStr.setTextColor(Color.BLACK);		 
												}
											}
											else {
												qntyStr.setTextColor(Color.BLACK);	
											}
											
											qntyStr.setId(9);
											qntyStr.setTextSize(10);  

											itemLayout.addView(qntyStr);  
 
											TextView ffqntyStr = new TextView(DistributorTransProductStockActivity.this); 
											ffqntyStr.setText(commonUtilities.SetFormatView1(((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight())+"%");

											RelativeLayout.LayoutParams lffparams11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								        	lffparams11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							        
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												ffqntyStr.setTextColor(Color.RED);	   
											}
											else {
												ffqntyStr.setTextColor(Color.BLACK);	   
											}
											ffqntyStr.setTextColor(Color.BLACK);
											// Fixed column widths of 30dp and 50dp, converted to
											// pixels with the display density.
											int wdith = (int) (30* scale);  
											ffqntyStr.setWidth(wdith);
											ffqntyStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											ffqntyStr.setId(10);
											ffqntyStr.setTextSize(10);
											ffqntyStr.setLayoutParams(lffparams11);    
											itemLayout.addView(ffqntyStr);
											
											TextView sumweight = new TextView(DistributorTransProductStockActivity.this); 
											sumweight.setText(commonUtilities.SetFormatView(((DistributorlanProductBrandKg)brandFilters.get(bii)).getSumcargo_weight())+"кг");

											RelativeLayout.LayoutParams lfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								       
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight() ) {
												sumweight.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												sumweight.setTextColor(Color.BLACK);	   
												overLimit = false;
											}		
											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													sumweight.setTextColor(Color.RED);
												}
												else {
													sumweight.setTextColor(Color.BLACK);	   
												}
											}
											else {
												sumweight.setTextColor(Color.BLACK);	   
											}

											int sumwidth = (int) (50* scale);  
											sumweight.setWidth(sumwidth);
											sumweight.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											sumweight.setId(11);
											lfparams1.addRule(RelativeLayout.LEFT_OF,10);
											sumweight.setTextSize(10);
											sumweight.setLayoutParams(lfparams1);      
											itemLayout.addView(sumweight);
								       
											TextView weightStr = new TextView(DistributorTransProductStockActivity.this); 
											weightStr.setText(commonUtilities.SetFormatView1(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()))+"%");
		 
											RelativeLayout.LayoutParams lywfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			           
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												weightStr.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												weightStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}
											
											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){ 
													weightStr.setTextColor(Color.RED);
												}
												else {
													weightStr.setTextColor(Color.BLACK);	   
												}
											}
											else {
												weightStr.setTextColor(Color.BLACK);	   
											}
												
											weightStr.setWidth(wdith);
											weightStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											weightStr.setId(12);
											lywfparams1.addRule(RelativeLayout.LEFT_OF,11);
											weightStr.setTextSize(10);
											weightStr.setLayoutParams(lywfparams1);    
											itemLayout.addView(weightStr);

											TextView aweightStr = new TextView(DistributorTransProductStockActivity.this); 
											aweightStr.setText(commonUtilities.SetFormatView1(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount()))+"кг");

											RelativeLayout.LayoutParams alywfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		   
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												aweightStr.setTextColor(Color.RED);  
												overLimit = true;
											}
											else {
												aweightStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}

											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													aweightStr.setTextColor(Color.RED);  
												}
												else {
													aweightStr.setTextColor(Color.BLACK);	   
												}
											}
											else {
												aweightStr.setTextColor(Color.BLACK);	   
											}
								   
											aweightStr.setWidth(sumwidth);
											aweightStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											aweightStr.setId(13);
											alywfparams1.addRule(RelativeLayout.LEFT_OF,12);
											aweightStr.setTextSize(10);
											aweightStr.setLayoutParams(alywfparams1);    
											itemLayout.addView(aweightStr);
								   
											brandContainer.addView(itemLayout);
								        }    
											 
										brandPlanDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; 
										brandPlanDialog.show(); 
										// Returns before the order save screen is started, so a
										// blocked order stays on this screen.
										return;
		 						    }
		 						}

		 		 				// Order save screen, without a bill uuid.
		 		 				Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockMoveSaveActivity.class);
		 		 				intent.putExtra("costumercode", customerCode);
		 		 				intent.putExtra("paytype", payType);
		 		 				intent.putExtra("actname", actName);
		 		 				intent.putExtra("cut_name", customerName);

		 		 				Bundle bundleObject = new Bundle();   

		 		 				//Adding the list to the bundle
		 		 				bundleObject.putParcelableArrayList("arraylist",changeItems); 

		 		 				//Adding the bundle to the intent
		 		 				intent.putExtras(bundleObject);
		  
		 		 				intent.addCategory(Intent.CATEGORY_HOME);

		 		 				startActivity(intent);   
						     }

						     // Both return modes share the dismiss save screen.
						     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)) || 
						     session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {	
						 
								 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockDismissSaveActivity.class);
								 intent.putExtra("costumercode", customerCode);
							  	 intent.putExtra("paytype", payType);
							 	 intent.putExtra("actname", actName);
							 	 intent.putExtra("cut_name", customerName);

							 	 Bundle bundleObject = new Bundle();   

								//Adding the list to the bundle
							     bundleObject.putParcelableArrayList("arraylist",changeItems); 

								//Adding the bundle to the intent
							     intent.putExtras(bundleObject);
 
								 intent.addCategory(Intent.CATEGORY_HOME);

								 startActivity(intent);   
							}

							// Delivery mode with serial registration on lists every row whose
							// serial is null or blank; any such row blocks the save and its name
							// is shown.
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
								  logBuilder = new StringBuilder();

								  if(session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
							  
									for(int xx =0; xx < changeItems.size(); xx++) {
	  									if(((DistributorTransProductStockTrans)changeItems.get(xx)).getSerial()!=null){
	  										if(((DistributorTransProductStockTrans)changeItems.get(xx)).getSerial().trim().length()==0){
	  								   		     logBuilder.append(((DistributorTransProductStockTrans)changeItems.get(xx)).getName()+"\n");
	  										} 
	  									}
	  									else {
										   logBuilder.append(((DistributorTransProductStockTrans)changeItems.get(xx)).getName()+"\n");
								        } 
								   }
							   }
							  
		 						if (logBuilder.length() > 0) {
		 		
									AlertDialog.Builder builder33 = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
						 
									builder33.setTitle(getResources().getString(R.string.text_ankhaar));
						 
									builder33.setMessage("Дараах бараа(ууд) сериал дугаар оруулана уу:\n" +
				 	                		logBuilder.toString());
						 
									builder33.setCancelable(false);
						 
									builder33.setNegativeButton(getResources().getString(R.string.text_close), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
					        	
												           dialog.dismiss();
													}
											});
									AlertDialog alert11 = builder33.create();
						 
									alert11.show();
		 						}
		 						else{
									 // Delivery save screen with the order number, bill uuid and
									 // the comparison flag.
									 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockDistSaveActivity.class);
									 intent.putExtra("costumercode", customerCode);
								  	 intent.putExtra("paytype", payType);
								 	 intent.putExtra("actname", actName);
								 	 intent.putExtra("cut_name", customerName);
								 	 intent.putExtra("distdocnum", orderDocNum);
								 	 intent.putExtra("billuuid", uuid);
								 	 intent.putExtra("noteqals", noteEqualsFlag);

								 	 Bundle bundleObject = new Bundle();   

								 	 bundleObject.putParcelableArrayList("arraylist",changeItems); 

								 	 intent.putExtras(bundleObject);
	  
								     intent.addCategory(Intent.CATEGORY_HOME);

								     startActivity(intent);  
						        }
							}  
						}
						else {	
							// The close button adds no action; the dialog's standard button
							// handling dismisses it.
							AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockActivity.this).create(); 
							alertDialog.setTitle(getResources().getString(R.string.text_error));
							alertDialog.setMessage(getResources().getString(R.string.text_select_products));
							alertDialog.setIcon(R.drawable.ic_launcher);  
							alertDialog.setCancelable(false);

							alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {  
								public void onClick(DialogInterface dialog, int which) {
									  	
								}
							});
							alertDialog.show();	 
						}  
					} 
				}
			});

			// Checked means isLoading true and filter text_txt0; unchecked means isLoading false
			// and filter text_txt1. The adapter then filters by quantity with the new isLoading.
			viewbyqnty.setOnClickListener(new View.OnClickListener() {
	  
				@Override
				public void onClick(View view) {

				if(adapter == null) return;

					if(((ToggleButton) view).isChecked()) {

						isLoading = true;

						checkedFilter = getResources().getString(R.string.text_txt0);
						  
						adapter.filterByQnty(isLoading);
					}
					else {

						checkedFilter = getResources().getString(R.string.text_txt1);

						isLoading = false;

						adapter.filterByQnty(isLoading);
					}

				}});



			// The prompt text and the download depend on the mode: order downloads the move
			// history, basket return the basket remainder, and any other mode the stock for
			// returns. The basket-return prompt has no close button.
			downloadlastinvqnty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
    		  
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
						return;
					}

					String alertMessage = getResources().getString(R.string.text_downloadinvlastqnty);
				 
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
					  alertMessage =  "Өмнөх өдрийн захиалгыг татах уу.";
					}
				 
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {
						alertMessage =  "Буцаалт хийх сагсны үлдэгдэл татах уу.";
					}

					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);

					dialogBuilder.setMessage(alertMessage);
				  
					dialogBuilder.setCancelable(false);
				 
					dialogBuilder.setNegativeButton(getResources().getString(R.string.text_updatetxt), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						 
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
								GetDataStockMove();
							}
							 else if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {
								GetDataSagsQntyDissmissNew();
							}  
							 else {
								GetDataInvLastQntyStockDissmissNew();
							}

							dialog.dismiss();
						}
					});
					if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  { 
						dialogBuilder.setNeutralButton(getResources().getString(R.string.btnClose) , new DialogInterface.OnClickListener() {
					 		public void onClick(DialogInterface dialog, int id) {
					  
								dialog.dismiss();
							}
						});
					}
				 
				 	dialogBuilder.create().show(); 
				}
			});  
	  
	}
	LinearLayout rootLayout;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataWaitThread != null) {
			dataWaitThread.interrupt();
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (!returnHome) {
			SetSystemLog(
					" Гүйлгээний цонх хаагдсан", "500,1");
			ClearCardData();
		}
	}

	/**
	 * If another screen set isBacked to 1, the checked filter is reset to "0" and the flag is
	 * cleared so that this happens once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			if (session.getInt(
					getResources().getString(
							R.string.session_KEY_IS_isBacked), 0) == 1){
				adapter.Checkedfilter("0");
				session.putInt(
						getResources().getString(
								R.string.session_KEY_IS_isBacked), 0);
			}
		}
	}
/**
 * Returns the lowercase SHA-1 hex of the string's default-charset bytes. The format width is twice
 * the digest length, 40 for SHA-1, so leading zero bytes are kept as "0" characters.
 */
public String sha1 (String item_number){
		
		MessageDigest crypt = null;
		 try {
		        crypt = MessageDigest.getInstance("SHA-1");
		    } catch (NoSuchAlgorithmException e) {
		    	 AppController.getInstance().trackException(e,"S57");
		        e.printStackTrace();
		    }
		 crypt.reset();
		 byte[] mdbytes = crypt.digest(item_number.getBytes());
		 return String.format("%0" + (mdbytes.length*2) + "X", new BigInteger(1, mdbytes)).toLowerCase();
		}
	/**
	 * Returns the value of key in a JSON object string, such as "x" for key "error" in
	 * {"error":"x"}. A parse failure or a missing key is tracked and returns null.
	 */
	public String trimMessage(String json, String key) {
		String trimmedString = null;

		try {
			JSONObject obj = new JSONObject(json);
			trimmedString = obj.getString(key);
		} catch (JSONException e) {
			AppController.getInstance().trackException(e,"S58");
			e.printStackTrace();
			return null;
		}

		return trimmedString;
	}


	/**
	 * The back key is ignored; the screen closes only through its buttons and dialogs.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	/** Downloads the latest stock quantities */

	private class HttpAsyncTaskLastQntyNew extends AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute connect, read and write timeouts.
		 */
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			// Start of the timing that the handler turns into seconds for the logs.
			startTime = System.nanoTime();
			FormBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(
							getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			String responseText = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();

				// The HTTP status code is kept in address and printed in the error log. Any
				// exception returns an empty string, which the handler reads as error 101.
				address = String.valueOf(response.code());
				responseText = response.body().string();

				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String myResponse) {
			// Runs on the UI thread. As in the other handlers, only errorcode 100 counts as
			// success, and an empty reply keeps 101.
			timestamp = System.nanoTime();
			errorCode = 101;
			JSONArray extras = null;
			if (myResponse.equals("")) {
				errorCode = 101;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} else {

				JSONObject json_data;
				try {
					json_data = new JSONObject(myResponse);
					commonUtilities.ConvertStringToInteger(json_data
							.getString("count"));
					errorCode = commonUtilities.ConvertStringToInteger(json_data.getString("errorcode"));
					if (json_data.has("rtime")) {
						responseTime = commonUtilities.ConvertStringToDouble(json_data.getString("rtime"));
					}
					extras = json_data.getJSONArray("product");
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"INS34");
					e.printStackTrace();
				}
			}
			// A product array is handed to UpdateLastQntySet on a worker thread. dataLoaded is set
			// on the UI thread so that dataWaitThread can proceed once flagReady is also true.
			if (extras != null) {
				final JSONArray products = extras;
				new Thread(new Runnable() {
					public void run() {
						UpdateLastQntySet(products);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dataLoaded = true;
								Toast toast = Toast.makeText(getApplicationContext(),
										getResources().getString(
												R.string.text_get_info_suc),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, 0);
								toast.show();
								SetSystemLog(
										" Агуулахын үлдэгдэл татсан  RT: "+commonUtilities.SetFormatView(responseTime)+"; RTM: "+TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек; LAT: "+latitude+", LAN: "+ longitude,
										"900,2");
								// With the brand-weight check off, the dialog is dismissed here if
								// the product build has also finished.
								if(session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),   getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))){
									if (dataLoaded && flagReady) {
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
									}
								}
							}
						});
					}
				}).start();
			}
			// The error dialog finishes the screen after clearing the card. A reply with products
			// but another errorcode also reaches this point after starting the worker above.
			if (errorCode != 100) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				/** WRE error shalgaj delgernguig haruulah */
				SetSystemLog(
						" Алдаа:MSG->"
								+ getResources().getString(
										R.string.text_wrelastqnty_download_error)
								+ "RT: "
								+ TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек "+address+"; LAT: "+latitude+", LAN: "+ longitude,
						"900,2");

				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
						DistributorTransProductStockActivity.this);
				// Setting Dialog Title
				alertDialog2.setTitle(getResources().getString(R.string.errornfc));
				// Setting Dialog Message
				alertDialog2
						.setMessage(getResources().getString(R.string.text_wrelastqnty_download_error)+
								"RT: "
										+ TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек "
						);
				alertDialog2.setCancelable(false);
				// Setting Negative "NO" Button
				alertDialog2.setNegativeButton(
						getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								returnHome = true;
								ClearCardData();
								finish();
							}
						});

				// Showing Alert Message
				alertDialog2.create().show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/*
	 * STARTAsyncTask is used to Get Data from the http post of web service in
	 * background
	 */
    ////////////////////////////////////////////////////////////////////////////
	private class HttpAsyncTaskTagInfoNew extends AsyncTask<String, Void, String> {
		/**
		 * Replaced with a one-minute-timeout client in doInBackground.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		/**
		 * Builds the card lookup payload from session tracking values, several fixed "0" fields,
		 * tokens from commonUtilities and customerCode, encrypts it to hex, and posts it with the
		 * customer code as "ct". Any failure returns an empty string.
		 */
		@Override
		protected String doInBackground(String... urls) {
			String ctrlNumber = "0000";
			GetSessionData getsession = new GetSessionData();
			String dev = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String t = commonUtilities.getToken(3);
			String u = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String di = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String lan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String v = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String id = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sh = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timesId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String em = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String l = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String lang = "" + "0";

			String seattoken = commonUtilities.getToken(4);
			String customerCodeValue = customerCode;
			String campInfo = "" + "0";
			String campCode = ""+ "0"+"0000";
			String cfInfo = "0";
			String ciInfo = "0";

			String returnrsultbyte = getsession.getstrsend(dev, t, u, di, lat,
					lan, v, id, sh, timesId, em, l, campCode, lang, campInfo,
					ctrlNumber, seattoken, customerCodeValue, ""+"0",
					commonUtilities.getToken(2),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			/*** SHIFR encrypt hiij baina */
			MyCrypto mycrypto = new MyCrypto(DistributorTransProductStockActivity.this);
			try {

				returnrsultbyte = MyCrypto.bytesToHex(mycrypto
						.encrypt(returnrsultbyte));

			} catch (Exception e1) {
				e1.printStackTrace();
				AppController.getInstance().trackException(e1,"L5");
			}
			FormBody formBody = new FormBody.Builder()
					.add("senddata", returnrsultbyte)
					.add("cf", cfInfo)
					.add("ci", ciInfo)
					.add("ct", customerCode).add("p", ctrlNumber)
					.add("c", "0").add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(
							getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			String responseText = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();

				responseText = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}

        /**
         * An empty or unreadable reply takes the catch with count 0, and an empty reply then shows
         * the connection toast and returns. A count of zero or less logs and warns, and its close
         * stores customerCode as the new card tag. With errorcode 100, each card entry either
         * shows an error and clears the card, or is copied into the session.
         */
        @Override
        protected void onPostExecute(String result) {
            int count = 0;
            int errorcode=0;
            int isequals=0;
            JSONArray CardInfo =null;
            try {
                JSONObject json = new JSONObject(result);

                count = commonUtilities.ConvertStringToInteger(json.getString("count"));
                isequals = commonUtilities.ConvertStringToInteger(json.getString("isequals"));
                errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));

                CardInfo = json.getJSONArray("cardlist");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
                // Treat an unreadable response as "no card found"
                errorcode = 105;
                CardInfo = null;
                count = 0;
            }

            // Dismiss progress bar when the result return.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (result.equals("")) {
                Toast.makeText(DistributorTransProductStockActivity.this, getResources().getString(R.string.p_app_txt_connectionerror), Toast.LENGTH_SHORT).show();
                return;
            }

            if (count <=0) { // Card not found

                commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_noactivecard) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                new DatabaseHelper(DistributorTransProductStockActivity.this).getWritableDatabase().close();

                commonUtilities.getDateTime();
                AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_noactivecard));
                builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        session.putString(getResources().getString(R.string.session_KEY_IS_newcardtag), customerCode);
                        dialog.cancel();
                    }
                });

                builder.show();
            }
            else if ((CardInfo!=null) && (errorcode==100)) {   //Customer card info
                // An entry whose customer code is empty or equals text_txt_null is treated as no
                // active card.
                for (int i = 0; i < CardInfo.length(); i++) {
                    try {  //customer card found
                        if ((CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).equals(getResources().getString(R.string.text_txt_null)))
                                ||(CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).isEmpty())){
                            commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_noactivecard) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                            AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                            builder.setTitle(getResources().getString(R.string.text_error));
                            builder.setCancelable(false);
                            builder.setMessage(getResources().getString(R.string.text_noactivecard));
                            builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClearCardData();
                                    dialog.cancel();
                                }
                            });

                            builder.show();

                        }
                       else {
                            session.putString(getResources().getString(R.string.custcardinfo_customer_code), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)));
                            session.putString(getResources().getString(R.string.custcardinfo_custname), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                            session.putString(getResources().getString(R.string.custcardinfo_phonenumber), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)));
                            session.putString(getResources().getString(R.string.custcardinfo_custaddress), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)));
                            session.putString(getResources().getString(R.string.custcardinfo_price_code), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_use_amount), CardInfo.getJSONObject(i).getString("bonus_use_amount"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_type), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_type)));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_percent), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_percent)));
                            session.putString(getResources().getString(R.string.custcardinfo_type_code), CardInfo.getJSONObject(i).getString("type_code"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_amount), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_amount)));
                            session.putString(getResources().getString(R.string.custcardinfo_card_type), CardInfo.getJSONObject(i).getString("card_type"));
                            session.putString(getResources().getString(R.string.custcardinfo_ttd), CardInfo.getJSONObject(i).getString("ttd"));
                            session.putString(getResources().getString(R.string.custcardinfo_isvat), CardInfo.getJSONObject(i).getString("isvat"));
                            session.putString(getResources().getString(R.string.custcardinfo_billtype), CardInfo.getJSONObject(i).getString("billtype"));
                            session.putString(getResources().getString(R.string.custcardinfo_day_limit), CardInfo.getJSONObject(i).getString("day_limit"));
                            session.putString(getResources().getString(R.string.custcardinfo_fuel_type), CardInfo.getJSONObject(i).getString("fuel_type"));
                            session.putString(getResources().getString(R.string.custcardinfo_close_comment), CardInfo.getJSONObject(i).getString("close_comment"));
                            session.putString(getResources().getString(R.string.custcardinfo_isdel), CardInfo.getJSONObject(i).getString("isdel"));
                            // The stored card number is this screen's customerCode, while the
                            // display number is the card's own "code".
                            session.putString(getResources().getString(R.string.custcardinfo_cardnumber), customerCode);
                            session.putString(getResources().getString(R.string.custcardinfo_displaycardnumber), CardInfo.getJSONObject(i).getString("code"));

                            session.putString(getResources().getString(R.string.custcardinfo_card_amount), CardInfo.getJSONObject(i).getString("card_amount"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_use), CardInfo.getJSONObject(i).getString("bonus_use"));

                            // The three coloured bonus amounts are optional in the reply; missing
                            // ones keep the "0" written by ClearCardData.
                            if (CardInfo.getJSONObject(i).has("bonus_amount_yellow")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_yellow), CardInfo.getJSONObject(i).getString("bonus_amount_yellow"));
                            }
                            if (CardInfo.getJSONObject(i).has("bonus_amount_green")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_green), CardInfo.getJSONObject(i).getString("bonus_amount_green"));
                            }
                            if (CardInfo.getJSONObject(i).has("bonus_amount_red")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_red), CardInfo.getJSONObject(i).getString("bonus_amount_red"));
                            }

                            commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.appinfo_card_card_readtxt) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                        }
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "BC644");
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * If another dialog is already showing, the task reuses it rather than opening a second
         * one; onPostExecute dismisses whichever dialog is current.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(DistributorTransProductStockActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
	}
    LinearLayout linearLayout;
    LinearLayout layout;

    /// Брэнд тус бүрийн төлөвлөгөөний мэдээллийг серверээс татах task ///
    private class HttpAsyncTaskPlanBySalesmanProductNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground by a client with one-minute timeouts.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        /**
         * errorCode starts at 105 and becomes 101 for an empty reply. A "data" array rebuilds
         * brandFilters, with the three numeric values starting at 0.0, and calls SetDataFirst. An
         * errorcode other than 100 then shows a dialog that finishes the screen, even if the list
         * was already rebuilt.
         */
        @Override
        protected void onPostExecute(String result) {
            JSONArray jsonarray = null;
            errorCode=105;
            if(result.equals("")){
                errorCode=101;
            }else {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    commonUtilities.ConvertStringToInteger(jsonobject.getString("count"));
                    errorCode = commonUtilities.ConvertStringToInteger(jsonobject.getString("errorcode"));
                    jsonarray = jsonobject.getJSONArray("data");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "CNS34");
                    e.printStackTrace();
                }
            }
            if(jsonarray!=null){
                brandFilters.clear();
                for(int i = 0; i< jsonarray.length(); i++){
                    try {
                        // Arguments are brand_code, cargo_weight_amount and nominal_threshold from
                        // the reply, then treasurerCode.
                        DistributorlanProductBrandKg  plan = new DistributorlanProductBrandKg(jsonarray.getJSONObject(i).getString("brand_code"),  jsonarray.getJSONObject(i).getString("cargo_weight_amount"),  jsonarray.getJSONObject(i).getString("nominal_threshold"), treasurerCode,0.0, 0.0, 0.0);
                        brandFilters.add(plan);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "INS37");
                        e.printStackTrace();
                    }
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                SetDataFirst();
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (errorCode != 100) {
                SetSystemLog(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0410\u043b\u0434\u0430\u0430 \u2116 "+errorCode, "901,1");
                AlertDialog.Builder db = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                db.setTitle(getResources().getString(R.string.errornfc));
                db.setCancelable(false);
                db.setMessage(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0410\u043b\u0434\u0430\u0430 \u2116 "+errorCode);
                db.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SetSystemLog(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0413\u04af\u0439\u043b\u0433\u044d\u044d\u043d\u0438\u0439 \u0446\u043e\u043d\u0445 \u0445\u0430\u0430\u0433\u0434\u0441\u0430\u043d", "500,1");
                        returnHome=true;
                        ClearCardData();
                        finish();
                    }
                });
                AlertDialog alertDialog = db.create();
                alertDialog.show();
                SetSystemLog(" \u0410\u043b\u0434\u0430\u0430:MSG->"+getResources().getString(R.string.text_productplanbybrand_download_error) + "  " + address + "; LAT: " + latitude + ", LAN: " + longitude, "900,1");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Мэдээлэл илгээж хариуг IDTaskUpInvSalesmanMoveOrder-д дамжуулах task ///
    private class HttpAsyncTaskStockMoveData extends AsyncTask<String, Void, String> {
        /**
         * The handler treats an empty reply as error 101, and any network exception in
         * doInBackground produces an empty reply.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            IDTaskUpInvSalesmanMoveOrder(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Мэдээлэл илгээж хариуг IDTaskUpInvSalesmanQntyNew-д дамжуулах task ///
    private class HttpAsyncTaskInvLastQntyStockDissmissNew extends AsyncTask<String, Void, String> {
        /**
         * Same request shape as the move-history task; the reply goes to
         * IDTaskUpInvSalesmanQntyNew.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            IDTaskUpInvSalesmanQntyNew(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /// Мэдээлэл илгээж хариуг IDTaskUpSagsQntyNew-д дамжуулах task ///
    private class HttpAsyncTaskSagsQntyDissmissNew extends AsyncTask<String, Void, String> {
        /**
         * The only one of these four tasks that sets startTime, which IDTaskUpSagsQntyNew uses for
         * the elapsed time in its error log.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";
            startTime = System.nanoTime();

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            IDTaskUpSagsQntyNew(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Сүлжээнд холбогдсон бөгөөд сервер хариу өгч байгаа эсэхийг шалгах функц ///
    private class HttpAsyncisURLGetInfoWeb extends AsyncTask<String, Void, String> {
        /**
         * Reports "1" only when the device has an active network and a plain GET to the fixed host
         * answers with status 200 within 20 seconds; otherwise "0".
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "0";
            ConnectivityManager connectivityManager = (ConnectivityManager) DistributorTransProductStockActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                return output;
            } else {
                Request request1 = new Request.Builder()
                        .url("https://dmanager.example")
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(20, TimeUnit.SECONDS);
                    builder.readTimeout(20, TimeUnit.SECONDS);
                    builder.writeTimeout(20, TimeUnit.SECONDS);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request1).execute();
                    if (response.code() == 200) {
                        output = "1";
                    } else {
                        output = "0";
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    output = "0";
                }
                return output;
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
