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

/**
 * Screen for a distributor's product stock transaction. It keeps the filter, card, totals and
 * download state in fields, and starts network tasks that run independently of the caller.
 */
public class DistributorTransProductStockActivity extends Activity{

    /**
     * Request code for the barcode result. It must differ from any other request code this
     * activity starts, so that results can be told apart.
     */
    private static final int BARCODE_REQUEST_CODE = 100;

    LinearLayout headerLayout;
    LinearLayout filterLayout;
    LinearLayout footerLayout;
    LinearLayout contentLayout;

    Button saveButton;
    Button confirmButton;

    EditText barcodeInput;

    TextView dayQtyView;
    TextView amountTotalView;
    TextView titleView;
    TextView statusView;
    TextView summaryView;


    Dialog brandPlanDialog;



    String[] choices;
    boolean[] catChecked;

    boolean[] brandChecked;


    String treasurerCode;
    String customerCode;
    String priceCode;
    String[] configValues;

    String currentSearch;


    List categoryNames = new ArrayList<>();
    List categoryCodes = new ArrayList<>();

    List brandNames = new ArrayList<>();
    List brandCodes = new ArrayList<>();
    String customerName;
    ArrayList brandFilters = new ArrayList<>();

    private long lastClickTime = 0;
    boolean isLeaving = false;

    String ttdCode="";
    String productName="";
    String quantityText="";
    String unitCode="";
    String barcodeValue="";
    String payType="";
    ImageView giftImage;
    boolean returnHome = false;
    double maxAmount=9000;
    double maxAmountLimit=9999999999999d;
    double totalAmount2=0;
    String customerType;
    String checkedFilter="0";
    String defaultText="";
    String noteEqualsFlag2="0";
    String defectType2="DMG";
    double responseTime=0;
    boolean isLoading=false;
    boolean isUpdated=false;


    boolean defaultMode = true;
    TextView qntyLabelView;
    TextView amountLabelView;
    boolean isEnabled=true;
    boolean dataLoaded=false;
    boolean flagReady=false;
    InputMethodManager inputManager;
    String searchText;
    String actName;
    Locale locale;

    String defaultSetting;
    String noteEqualsFlag;
    String defectType;
    String sortColumn;
    GPSTracker gpsTracker;


    LinearLayout recycletagslayout;
    ListView productListView;
    DistributorTransProductStockListViewAdapter adapter;
    ArrayList changedProducts = new ArrayList<>();
    ArrayList productItems = new ArrayList<>();
    ArrayList filteredStocks = new ArrayList<>();
    ArrayList allProducts = new ArrayList<>();
    ArrayList changeItems = new ArrayList<>();

    ArrayList distStocks = new ArrayList<>();

    private ProgressDialog progressDialog;
    private SessionManager session;
    MyCrypto crypto;
    long startTime;
    long timestamp;
    private String uuid;
    private String uuidnovat;
    private String uuidvat0;
    String cardNumber="";
    String orderDocNum="";
    int errorCode=101;
    int docCounter=0;
    int dataStep=1;
    HashMap giftMap;
    double totalQnty=0;
    double totalAmount=0;
    double totalBonus=0;
    String address;
    HashMap qntyMap;
    double totalGiftQnty=0;
    double totalGiftAmount=0;
    ArrayList giftStocks = new ArrayList<>();
    ArrayList newStocks = new ArrayList<>();
    String distributorCode;
    Thread dataWaitThread;
    ArrayList items = new ArrayList<>();
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    HashMap headerMap,infoMap;
    StringBuilder logBuilder;
    String logText="";
    /**
     * Only starts the task. Nothing here waits for or reads its result.
     */
    private void GetWebInfo() {
        new HttpAsyncisURLGetInfoWeb().execute();
    }
    /**
     * Returns the dtpsa_tiim string only when a stored card number exists and that card's customer
     * code equals customerCode. Otherwise it returns dtpsa_uguij. On that path it may first start
     * a card-info request, but it returns without waiting for it.
     */
    private String IsCardRead(){

        String textreturn = getResources().getString(R.string.dtpsa_uguij);
        // An empty stored card number means no card has been read, so the customer-code match is
        // skipped.
        if(!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {

            if (session.getString(getResources().getString(R.string.custcardinfo_customer_code), "").equals(customerCode)) {

                return getResources().getString(R.string.dtpsa_tiim);

            }
        }
        // A missing setting defaults to dtpsa_uguij, so the request path below stays off unless
        // the setting was stored as dtpsa_tiim.
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorTransCardisCustomerCode),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            // customerCode must be non-null here, or equals throws. Customer "00001" never
            // triggers the request. The active activity must match one of the two listed values.
            if(!customerCode.equals("00001") && (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)) || (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)))) )
            {

                // The online-pay key is written before the request starts, so it is already set
                // when the request runs.
                session.putString(getResources().getString(R.string.KEY_IS_distonlinepaycard),"PayPortal.example");
                GetSessionData data = new GetSessionData();
                // The URL is the stored base URL plus a path chosen by the stored version index.
                // That index is 0 when it was never saved.
                new HttpAsyncTaskTagInfoNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(data.getdbonuscardinfo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));

            }

        }

        return textreturn;

    }


    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". The reader uses the platform
     * default charset. The stream is closed only after a full read.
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
     * Returns an empty map when the key is absent or empty. Any parse error, or a value that is
     * not a String, is caught. Entries read before the failure stay in the returned map.
     */
    private HashMap<String, String> loadMap(String KEY_NAME) {
        HashMap<String, String> outputMap = new HashMap<String, String>();

        try {
            if(session.getString(KEY_NAME,"")!=null && !session.getString(KEY_NAME,"").equals("")) {
                // The "{}" default is used only if the key vanishes between the check above and
                // this read.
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
     * Resets every card field in the session. Amount, limit and bonus fields get "0", and the
     * display number gets "0000". The flags get the same value stored elsewhere for a false flag.
     * Readers therefore find a parseable value instead of "". After this call, IsCardRead sees no
     * card number.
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
     * With a connection, it shows a blocking progress dialog and starts the plan download. Without
     * one, a non-cancelable alert lets the user only close the screen.
     */
    public void DataPlanBySalesmanProductGetNew()
    {
        ConnectionDetector chkConnection = new ConnectionDetector(this.getApplicationContext());
        if (chkConnection.isConnectingToInternet()) {


            // Any dialog still showing is dismissed first, so only one progress dialog is on
            // screen.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog=null;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
            this.progressDialog.setIndeterminate(false);
            // It cannot be cancelled by back or an outside touch. It stays up until other code
            // dismisses it.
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
                            // If the activity is already leaving, the button only closes the
                            // alert. Logging, clearing and finishing happen once.
                            if (!isLeaving) {
                                SetSystemLog(getResources().getString(R.string.text_nointernet_prod) + " Гүйлгээний цонх хаагдсан", "500,1");
                                returnHome = true;
                                // Card data is cleared before finish(), so the next screen does
                                // not see this customer's card.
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
     * Resets dataStep to 1 before downloading the last stock quantities. Without a connection it
     * only shows a toast and the screen stays open, unlike the other two download methods.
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
     * Same flow as the plan download, but for the last product quantities, and it resets dataStep
     * to 1.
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
                        // Unlike the plan download alert, this handler has no isLeaving check.
                        // Every press logs, clears the card and finishes.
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
     * Runs getProcuctInfoMove off the UI thread. flagReady becomes true on the UI thread only
     * after that call returns. If the call throws, flagReady stays false. The thread is not kept,
     * so it cannot be joined or stopped from here.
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
}
