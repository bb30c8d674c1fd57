package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/*
Purpose: Distributor customer bonus card screen with PIN check, card info request and hand-in records.
*/
public class BonusCardCustomersActivity extends Activity {
    private static final String DIGITS = "0123456789.";
    private static final String OPERATOR = "/*-+";
    private CalculatorCalc mCalculator;

    private long lastClickTime = 0L, lastClickTimeOneClick = 0L;

    private Boolean userIsInTheMiddleOfTypingANumber = Boolean.FALSE;

    private ProgressDialog progressDialog;
    JSONParser jsonParser = new JSONParser();

    TextView nameView,phoneView,balanceView,addressView;
    TextView infoView,fuelTypeView,bonusUseView,attemptCountText,cardAmountText,balanceText,cardAmountCashText,cardAmountCardText,statusText;
    String cardNumber;
    String customerCode,customerName,priceCode,address;
    String bonusPercent = "0";
    String giftEnd = "0";
    String remark = "";
    String isDeleted = "Үгүй";
    String cardAmount = "0";
    String cardNumber2 = "0000";
    String fuelType;
    String customerId;
    String cardType;
    String greenBonusAmount,bonusType,redBonusAmount,branchName,yellowBonusAmount,isVat,priceListNo,docNum;
    String cardType2 = "";
    String closeComment = "";
    String lockStatus = "Үгүй";
    String dayTime;
    String dayLimit = "0";
    String pinCode = "-1";
    String aName,aReprint,aIttId,billId;
    String bonusUseAmount = "0";
    String typeCode = "0";
    String userName;
    String sendData = null;
    String cardMessage = "";
    String aAddress,aCode;
    String cardHolderName = "";
    String syncType,nowDateTime;
    GetSessionData getSessiondata;
    int cardState;
    boolean equalsFlag = false;
    String cardPrefix;
    Button confirmButton;
    ImageView cardImage;
    long saveTime;
    GPSTracker gpsTracker;
    boolean canEditFlag = false;
    CommonUtilities commonUtilities;
    String cardNo;
    String askPinFlag = "no";
    String sentFlag = "no";
    Dialog dialog;
    int billSequence;
    List commentNames = new ArrayList<>();
    List cardList = new ArrayList<>();
    String description,amount,customerCode2;
    String encryptedData;
    String billIdFrom = "";
    String billIdNovatFrom = "";
    String billIdVat0From = "";

    String defaultLatitude="47.91172";
    String defaultLongitude="106.9459187";

    RelativeLayout bonusLayout,bonusLayout2,fuelTypeLayout,bonusUseLayout;
    EditText pinEditText;
    Button calcButtonJ,calcButtonK,calcButtonL,calcButtonM,calcButtonN,calcButtonO;
    Button calcButtonP,calcButtonQ,calcButtonR,calcButtonS,calcButtonT;
    DecimalFormat df = new DecimalFormat("@###########");
    boolean pinChecked = false;
    boolean dataLoaded = false;
    boolean sending = false;
    SessionManager sessionManager;
    String orgCode = "DMG";

    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"),8);
        String line = "";
        String result = "";

        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return  result;
    }
    public void CalcSet(View view){
        Button button = (Button) view;
        String key = button.getText().toString();
        if (DIGITS.contains(key)) {
            this.pinEditText.append(key);
        }

        if (key.equals("D"))
        {
            pinEditText.setText(removeLastCharView(pinEditText.getText().toString()));
        }
        if (key.equals("C"))
        {
            pinEditText.setText("");
        }
    }
    public void CheckPin(String pinEditText_){

        if (sessionManager.getString(getResources().getString(
                R.string.loginPrefs_cardrequredpin), getResources().getString(
                R.string.dtpsa_uguij)).equals(getResources().getString(
                R.string.dtpsa_tiim))) {

            equalsFlag = pinCode.equals(pinEditText_);
        } else {
            equalsFlag = true;
        }


        if (!equalsFlag) {
            confirmButton.setEnabled(false);
            confirmButton.setVisibility(View.GONE);
            bonusLayout2.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
            fuelTypeLayout.setVisibility(View.GONE);
            bonusUseLayout.setVisibility(View.GONE);
            if (sessionManager.getInt(getResources().getString(
                    R.string.session_KEY_IS_pinread), 0) >= 3) {
                getCardBlockOn();
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
                alertDialog.setMessage(getResources().getString(
                        garvovio.mspdt.distributormanager.R.string.text_pincorrect));
                alertDialog.setIcon(garvovio.mspdt.distributormanager.R.drawable.ic_launcher);
                alertDialog.setButton(getResources().getString(
                        R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        ShowPinDig();
                    }
                });
                alertDialog.show();
            }

            String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            DatabaseHelper dbhelper = new DatabaseHelper(this);
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            String sql = getResources().getString(garvovio.mspdt.distributormanager.R.string.dtpsa_ins_distributor_systeminfo)
                    + "'" + dateString + "','"
                    + getResources().getString(
                            garvovio.mspdt.distributormanager.R.string.appinfo_card_card_readtxt) + sqlText(cardNo) + " "
                    + Integer.toString(sessionManager.getInt(getResources().getString(
                    R.string.session_KEY_IS_pinread), 0))
                    + " "+"удаа"+" "
                    + getResources().getString(
                    garvovio.mspdt.distributormanager.R.string.appinfo_card_pincorrect) + "','"
                    + sqlText(sessionManager.getString(getResources().getString(
                    R.string.loginPrefs_groupcode),"")) + "','7,1',1,'"+System.currentTimeMillis()+"','"+sqlText(sessionManager.getString(getResources().getString(
                    R.string.session_KEY_IS_imeicode), "0"))+"','"+sqlText(sessionManager.getString(getResources().getString(
                    R.string.loginPrefs_treasurer_code), ""))+"');";
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }

            db.close();
            return;
        }
        sessionManager.putInt(getResources().getString(
                R.string.session_KEY_IS_pinread), 0);
        sessionManager.putString(getResources().getString(
                R.string.session_KEY_IS_cardid), "");

       ViewData();
    }
    public double ClearTxtToFloat(String str) {
        double counterClear = 0;
        String str2;
        str2=str.toString().trim().replaceAll("\\s+","").replace("", "").replace(",", "");
        if (str2.length()> 0) {

            str2.equals(".");
            str2.equals("");
            try{counterClear = Double.parseDouble(str2);}

            catch (Exception e){AppController.getInstance().trackException(e, "PSA2");
                counterClear=0;}
        } else{
            counterClear=0;

        }
        return counterClear;
    }
    public double ConvertStringToDouble(String tatbaral_) {
        double tatbarDbl = 0;

        if(tatbaral_!=null){
            String str = tatbaral_.toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
            if(str.equals("null")) str ="0";
            if (str.length() > 0) {
                if (str.equals(".")) str = "0";
                if (str.equals("")) str = "0";
                if (str.isEmpty()) str = "0";

                try {
                    tatbarDbl = Double.valueOf(str.trim());
                } catch (NumberFormatException e) {

                    AppController.getInstance().trackException(e, "MC15");
                    tatbarDbl = 0;
                }
            }
        }
        return tatbarDbl;
    }
    public void GetInfo(){
        userName = sessionManager.getString(getResources().getString(
                R.string.loginPrefs_username), "");
        String pass = "";
        String data = "";
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String dtpsa_sel_users = getResources().getString(
                R.string.dtpsa_sel_users);
        Cursor c = db.rawQuery(dtpsa_sel_users, new String[]{ userName});
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    pass = c.getString(2).toString(); 	c.moveToNext();
                }
            }
            c.close();
        }
        db.close();
        if (sessionManager.getString(getResources().getString(
                R.string.loginPrefs_cardrequredpin),
                "Үгүй").equals("тийм")) {

            data = pass + "," + userName + "," + cardNumber + "," + customerId + "," + cardType +  ","  + sha1(pinEditText.getText().toString()) + "," + "1" ;
        } else {
            data = pass + "," + userName + "," + cardNumber + "," + customerId + "," + cardType +  "," + "0000" + "," + "0" ;
        }
        MyCrypto crypt = new MyCrypto(this);
        try {
            sendData = MyCrypto.bytesToHex(crypt.encrypt(data));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "BC1448");
            e.printStackTrace();
        }
        GetSessionData getSessiondata = new GetSessionData();
        if (sessionManager.getInt(getResources().getString(
                R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
            new HttpAsyncTaskCustUpNew()
                    .execute(sessionManager.getString(getResources().getString(
                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities.GetStringData(getSessiondata.getdbonuscardinfo(sessionManager.getInt(getResources().getString(
                            R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            new HttpAsyncTaskCustUp()
                    .execute(sessionManager.getString(getResources().getString(
                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities.GetStringData(getSessiondata.getdbonuscardinfo(sessionManager.getInt(getResources().getString(
                            R.string.session_KEY_IS_curretnversionurl), 0))));
        }

    }

    public String GetInfo1(){
        String pass ="";
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String dtpsa_sel_users = getResources().getString(
                R.string.dtpsa_sel_users);
        Cursor c = db.rawQuery(dtpsa_sel_users, new String[]{sessionManager.getString(getResources().getString(
                R.string.loginPrefs_username),"")});
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    pass = c.getString(c.getColumnIndex("password")).toString();
                    c.moveToNext();
                }
            }
            c.close();
        }
        db.close();

        return pass;
    }

    public void InsToDb(String amountValue, int handDocNum, String result, boolean isOnline, String note,
                        String docInfo, String extraInfo, String distCustomerCode){
        Date cDate = new Date();
        String docDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cDate);
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String shortDate = new SimpleDateFormat("yyMMdd").format(cDate);
        // document id: random prefix + treasurer code + date + sequence number
        String handDocId = uuid.substring(0, 10) + sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), "").replace("emp", "")
                + shortDate + Integer.toString(handDocNum);
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        String custCode = distCustomerCode.replace("dist", "");
        String sql = getResources().getString(
                R.string.dtpsa_insert_distributorCustomerHandIn) + sqlText(handDocId)
                + "', '" + handDocNum + "','" + docDate + "','" + sqlText(docInfo) + "', '" + sqlText(custCode) + "', '" + sqlText(extraInfo) + "', '', '', '"
                + sqlText(sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), "")) + "'," + amountValue + ",'1','"
                + dateTime + "','" + sqlText(note) + "');";
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "BC1915");
            e.printStackTrace();
        }
        sessionManager.putInt(getResources().getString(
                R.string.session_KEY_IS_handdocnum), handDocNum);

        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        String sqlInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
                + "'" + dateString + "','" + getResources().getString(R.string.text_orlogoabsan)
                + " " + handDocNum + " ," + getResources().getString(R.string.txt_ochson) + sqlText(note)
                + "','" + sqlText(sessionManager.getString(getResources().getString(
                R.string.loginPrefs_groupcode), "")) + "','2," + handDocNum + "',1,'"
                + System.currentTimeMillis() + "','" + sqlText(sessionManager.getString(getResources().getString(
                R.string.session_KEY_IS_imeicode), "0")) + "','"
                + sqlText(sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), "")) + "');";
        try {
            db.execSQL(sqlInfo);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "BC1944");
            e.printStackTrace();
        }

        String sqlDelete = getResources().getString(
                R.string.dtpsa_delete_distributor_custstatus) + "'" + sqlText(custCode)
                + "'  and treasurer_code='" + sqlText(sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), ""))
                + "' and type='hand' and docdate='" + docDate + "'";
        try {
            db.execSQL(sqlDelete);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "BC1963");
            e.printStackTrace();
        }

        SQLiteStatement statement = db.compileStatement(getResources().getString(
                R.string.dtpsa_ins_distributor_custstatus));
        db.beginTransaction();
        statement.clearBindings();
        statement.bindString(1, custCode);
        statement.bindString(2, docDate);
        statement.bindString(3, sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), ""));
        statement.bindString(4, getResources().getString(R.string.text_status_hand) + " " + dateTime);
        statement.bindString(5, getResources().getString(R.string.text_status_hand));
        statement.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        gpsTracker = new GPSTracker(this);
        gpsTracker.SaveAndSendAction("3," + custCode + "," + handDocNum);

        Toast toast = Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.text_orlogosave), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
        toast.show();

        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), Boolean.FALSE);
        if (!billIdFrom.equals("")) {
            sessionManager.putString(getResources().getString(R.string.session_KEY_IS_BillidFrom), billIdFrom);
            sessionManager.putLong(getResources().getString(R.string.session_KEY_IS_BillidFromTime),
                    commonUtilities.getDateTimeMills());
        }
        if (!billIdNovatFrom.equals("")) {
            sessionManager.putString(getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), billIdNovatFrom);
        }
        if (!billIdVat0From.equals("")) {
            sessionManager.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0From), billIdVat0From);
        }
        progressDialog.dismiss();
        sessionManager.putBoolean("isupdatecustlist", Boolean.TRUE);

        if (sessionManager.getString(getResources().getString(R.string.appconfig_ocheckBox),
                getResources().getString(R.string.dtpsa_uguij))
                .equals(getResources().getString(R.string.dtpsa_tiim))) {
            Intent intent = new Intent(this, PrintMiniActivity.class);
            intent.addCategory("android.intent.category.HOME");
            intent.putExtra("atype", getResources().getString(R.string.text_orlogo));
            intent.putExtra("reprint", getResources().getString(R.string.defstrno));
            intent.putExtra("docnum", handDocId);
            intent.putExtra("docnumnovat", "");
            intent.putExtra("docnumvat0", "");
            intent.putExtra("costumercode", custCode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DistributorTransSalesmanHandInActivity.class);
            intent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
            intent.putExtra("viewdate", docDate);
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        }
    }

    public void  InserdataHand(String amount_, final String name,final String code_){
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        if (amount_.equals("")) {
            amount_ = getResources().getString(R.string.text_txt0);
        }

        if (commonUtilities.ConvertStringToDouble(amount_)  <= 0.0) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Дүн тэг  байна", 1);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            if (cd.isConnectingToInternet()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(
                        R.string.text_senddatawait));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.text_senddata_orlogo), 1);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                toast.show();

                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString( R.string.text_save_data));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                billSequence=sessionManager.getInt(getResources().getString(
                        R.string.session_KEY_IS_handdocnum), 0) + 1;

                gpsTracker = new GPSTracker(this);
                if (gpsTracker.canGetLocation()) {
                    String latitude = Double.toString(gpsTracker.getLatitude());
                    String longitude = Double.toString(gpsTracker.getLongitude());
                } else {
                    String latitude =  Float.toString(sessionManager.getFloat("previousLatitude", 0));
                    String longitude =  Float.toString(sessionManager.getFloat("previousLongitude", 0));
                }

                customerCode2= code_;
                amount=amount_;
                description=name;

                SendAllDataO();
            } else {
                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                garvovio.mspdt.distributormanager.R.string.text_nointernet_senddata), 1);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                toast.show();
            }

        }

    }


    public void SendAllDataO(){
        String pass = GetInfo1();

        Date cDate = new Date();
        String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        String data_ = pass + ","+sessionManager.getString(getResources().getString(
                R.string.loginPrefs_username), "")+","  + fDate;
        MyCrypto crypt = new MyCrypto(this);
        try {
            encryptedData = MyCrypto.bytesToHex(crypt.encrypt(data_));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "MD53");
            e.printStackTrace();
        }
        GetSessionData data = new GetSessionData();
        new HttpAsyncTaskOrlogoNew()
                .execute(sessionManager.getString(getResources().getString(
                        R.string.session_KEY_IS_realurl), "")
                        + commonUtilities.GetStringData(data.getorlgo(sessionManager.getInt(getResources().getString(
                        R.string.session_KEY_IS_curretnversionurl), 0))));

    }
}
