/*
 * Records a product dismissal (return) for one customer and confirms it with the server. onCreate
 * reads the selected items from the intent, computes totals, prepares a document number, checks
 * whether the device is near the customer's stored coordinates, and fills the payment, comment and
 * destination spinners. The save button checks the signature and connectivity, then
 * InserdataDismiss copies the choices into fields and starts HttpAsyncTaskDismissNew, which may be
 * preceded by the signature upload task. Only when the server's answer repeats the same document
 * number does insDbDismiss write the rows, adjust local stock tables, write logs, reset session
 * keys and open the print or list screen. Most state passes between these steps through instance
 * fields and SessionManager keys, not through parameters.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance fields are shared by the UI callbacks, both AsyncTask inner classes and
 * insDbDismiss. The tasks read values such as docNum, transactionItems, latitude and remark on a
 * background thread. These must therefore be assigned before execute is called, which
 * InserdataDismiss does by setting them first and starting the tasks last.
 */
public class DistributorTransProductStockDismissSaveActivity extends Activity {
    private SessionManager session; // session manager
    JSONParser jsonParser = new JSONParser();
    private ProgressDialog progressDialog;
    /**
     * startTimeNanos is set when an accepted save tap starts, and endTimeNanos when the dismissal
     * response arrives. Their difference is used only for the elapsed-seconds text written to the
     * system log when the server returns nothing.
     */
    long startTimeNanos;
    long endTimeNanos;

    MyCrypto crypto;
    Spinner paymentTypeSpinner , commentTypeSpinner, toStockSpinner;
    GPSTracker gpsTracker;
    Locale locale;
    ImageView signatureView;
    CommonUtilities commonUtilities;
    ArrayList paymentTypeOptions = new ArrayList();
    ArrayList commentTexts = new ArrayList();
    ArrayList commentCodes = new ArrayList();
    /**
     * Holds DistributorTransProductStockTrans elements taken from the intent extra "arraylist".
     * Every loop casts each element and handles only those whose getSelected() is true. Unselected
     * rows are carried along but never counted in totals, sent in the request or inserted.
     */
    ArrayList transactionItems;
    ArrayList toStockOptions = new ArrayList();
    ArrayList extraItems = new ArrayList();
    String latitude, longitude;

    /**
     * Each of the two tap timestamps belongs to one control. The title tap and the save button
     * each ignore any tap that comes within 1000 ms of their own last accepted tap, so double taps
     * cannot start two finishes or two saves.
     */
    private long lastClickTime = 0;
    private long lastClickTimeSave = 0;
    int retryCount = 0;
    String userName, treasurerCode, docDate, docDateTime;
    String shortDate, ttd="", vatType="3", lastTtd="", lastVatType="", isVat ="";
    String remark = "", taxEdit="", docNum ="", logTag="DMG";
    String signFileName="", signFolderPath="";
    double grandTotal=0, selectedAmount=0, selectedQuantity=0;
    /**
     * Filled from the optional senddocnum keys of a server response and cleared at the start of
     * every response callback. insDbDismiss copies each one into the session only when it is
     * non-empty, so a response without these keys leaves the stored values untouched.
     */
    String sendDocNum ="", sendDocNumNoVat="", sendDocNumVat0="";
    private String uuid , billId ="", qrData ="", lottery = "" ;
    String isGpsNear = "", payType ="", toStockSelected = "";
    /**
     * billDocNum is set from the response key "billdocnum". When it is non-empty, insDbDismiss
     * uses it in place of docNum for the inserted rows, the logs and the next screen's extras.
     */
    String customerName, customerCode, defaultMarker,paymentType,description, encryptedUserInfo, billDocNum = "";
    /**
     * Read from session_KEY_IS_maxdocnum in onCreate. It is appended to the generated fallback
     * document number and passed to insDbDismiss as maxId, where it appears in the system-info
     * message and in its "4,<maxId>" field.
     */
    int maxDocNum = 0;
    String dismissType = null;
    String cardReadStatus ="";
    boolean isProcessing = false;
    double extraAmount=0, insertedAmount=0;






    /**
     * Returns the dtpsa_tiim string only when a card number is stored in the session and the
     * customer code stored with that card equals the current customerCode. An empty card number,
     * or a card read for another customer, both yield dtpsa_uguij. Other code compares the result
     * against dtpsa_tiim to choose card-based values.
     */
    private String IsCardRead(){
        String isBar =  session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "");
        String cardCustCode11 = session.getString(getResources().getString(R.string.custcardinfo_customer_code), "");
        if(!isBar.equals("")){
            if (cardCustCode11.equals(customerCode)) {
                return getResources().getString(R.string.dtpsa_tiim);
            }
            else{
                return getResources().getString(R.string.dtpsa_uguij);
            }

        }
        else{
            return getResources().getString(R.string.dtpsa_uguij);
        }
    }

    /**
     * Builds the plain text that InserdataDismiss encrypts into encryptedUserInfo. It is made of
     * the users-table value for the logged-in name, the name itself and commonUtilities.getDate(),
     * joined by commas. The username field is refreshed from the session as a side effect.
     */
    public String GetInfo() {
        userName = session.getString(getResources().getString(R.string.loginPrefs_username),"");
        String userInfo = "";
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor userInfoQuery = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{userName});
        if (userInfoQuery != null) {
            if (userInfoQuery.getCount() > 0) {
                userInfoQuery.moveToFirst();
                // If several rows match, the loop overwrites userInfo each time, so the value from
                // the last row's third column is kept. When there are no rows the value stays
                // empty and the result begins with a comma.
                while (!userInfoQuery.isAfterLast()) {
                    userInfo = userInfoQuery.getString(2).toString();
                    userInfoQuery.moveToNext();
                }
            }
            userInfoQuery.close();
        }
        db.close();
        return userInfo + "," + userName + ","+ commonUtilities.getDate();
    }

    /**
     * Called only from the save button after the spinners and description are read. It stores the
     * payment text, description and comment code in fields used later by both the request and the
     * inserts, fixes dismissType to "3", captures the location, and then starts the network work.
     * It writes nothing to the database itself.
     */
    public void InserdataDismiss(String text, String desc, String code ) {
        description = desc;
        paymentType = text;
        dismissType = "3";
        remark = code;
        // When no live fix is available, the last coordinates saved in the session as floats are
        // used. A missing key gives 0, so latitude and longitude become the string "0.0".
        if (gpsTracker.canGetLocation()) {
            latitude = Double.toString(gpsTracker.getLatitude());
            longitude = Double.toString(gpsTracker.getLongitude());
        } else {
            latitude = Double.toString(session.getFloat("previousLatitude", 0));
            longitude = Double.toString(session.getFloat("previousLongitude", 0));
        }
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        // Check for internet connection
        if (cd.isConnectingToInternet()) {
            String infoData = GetInfo();
            try {
                // A failed encryption is only tracked under "S36". encryptedUserInfo then keeps
                // its earlier value, which is null on the first attempt.
                encryptedUserInfo = MyCrypto.bytesToHex(crypto.encrypt(infoData));
            } catch (Exception e1) {
                AppController.getInstance().trackException(e1, "S36");
                e1.printStackTrace();
            }
            GetSessionData getSessionData = new GetSessionData();
            // The signature upload starts only when the signature setting equals dtpsa_tiim. Plain
            // AsyncTask.execute runs tasks one after another on a shared serial executor, so the
            // dismissal task queued just after begins its background work only once the upload's
            // doInBackground has returned.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                String[] locationServiceUrl = {session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData.uploadsignimg()};
                new HttpAsyncTaskdoFileUploadSing().execute(locationServiceUrl);
            }
            // The endpoint depends on which screen the session marks as active. A value equal to
            // dtpsa_sagsbutsaalt uses senddatainvtransstockmove; any other value uses
            // getallsenddismiss passed through GetStringData. Both are prefixed with the stored
            // base URL and receive the current version number from the session.
            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt))) {
                new HttpAsyncTaskDismissNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData.senddatainvtransstockmove(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            } else {
                new HttpAsyncTaskDismissNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(getSessionData.getallsenddismiss(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }
        }
    }

    /**
     * Writes the confirmed dismissal locally after the server accepts it. dunStatus is bound into
     * every row and also decides whether the isData counter is increased, while maxId only feeds
     * the system-info log. The steps run in a fixed order: item rows, message mark, optional stock
     * decrement, dismiss-by-document decrements, system log, customer status row, session cleanup,
     * then navigation and finish.
     */
    public void insDbDismiss(String dunStatus, int maxId, String datastatus, boolean IsOnline) {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The three saved-transaction keys are cleared before any insert, and cleared again near
        // the end.
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1), "");

        String sql = getResources().getString(R.string.dtpsa_ins_DistributorTransDismissOrder);
        SQLiteStatement statement = db.compileStatement(sql);
        // All item rows are inserted inside one transaction so they commit together. The later
        // updates and deletes run outside any transaction, one statement at a time.
        db.beginTransaction();

        insertedAmount = 0;
        // A non-empty billDocNum from the response replaces the local number. From here on docNum
        // carries the server value into the rows, the logs and the intents.
        docNum = billDocNum != null && !billDocNum.equals("") ? billDocNum : docNum;
        // Recomputed at save time so the stored column reflects the card data in the session now,
        // not as it was when the screen opened.
        cardReadStatus = IsCardRead();
        String codes = "";
        ArrayList<String> codeArgs = new ArrayList<>();

        for (int i = 0; i < transactionItems.size(); i++) {
            if (((DistributorTransProductStockTrans) transactionItems.get(i)).getSelected() ==true) {
                // Builds one "?" per selected item for the later IN clause. For example, three
                // selected items give "?,?,?" with the three codes in codeArgs, in the same order
                // as they were inserted.
                codes = codes.equals("") ? "?" : codes + ",?";
                codeArgs.add(((DistributorTransProductStockTrans) transactionItems.get(i)).getCode());
                double price = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getNewprice());
                double amount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getAmount());
                statement.clearBindings();
                statement.bindString(1, docNum);
                statement.bindString(2, docDate);
                statement.bindString(3, customerCode);
                statement.bindString(4, (paymentType));
                statement.bindString(5, ((DistributorTransProductStockTrans) transactionItems.get(i)).getCode());
                statement.bindString(6, ((DistributorTransProductStockTrans) transactionItems.get(i)).getQnty());
                statement.bindString(7, commonUtilities.SetFormatViewNoComma(price));
                statement.bindString(8, commonUtilities.SetFormatViewNoComma(amount));
                statement.bindString(9, ((DistributorTransProductStockTrans) transactionItems.get(i)).getNewunit_code());
                statement.bindString(10, description);
                statement.bindString(11, latitude);
                statement.bindString(12, longitude);
                statement.bindString(13, treasurerCode);
                statement.bindString(14, dunStatus);
                statement.bindString(15, docDateTime);
                // Column 16 takes the session bill id, while column 17 takes the billId field.
                // Columns 18 and 19 take qrData and lottery, which are never assigned in this
                // class, so they stay empty strings.
                statement.bindString(16, session.getString(getResources().getString(R.string.session_KEY_IS_Billid), ""));
                statement.bindString(17, billId);
                statement.bindString(18, qrData);
                statement.bindString(19, lottery);
                statement.bindString(20, (remark));
                statement.bindString(21, (isGpsNear));
                statement.bindString(22, (cardReadStatus));
                // The merchant dismiss document number is bound only when both the dismiss docnum
                // and the dismiss rownum session keys are non-empty. Otherwise column 23 gets "".
                // The same rule decides the merchant_dismiss_docnum field in the request.
                if (session.getString(getResources().getString(R.string.session_KEY_IS_dismissdocnum), "").length()>0 && session.getString(getResources().getString(R.string.session_KEY_IS_dismissrownum), "").length()>0) {
                    statement.bindString(23, session.getString(getResources().getString(R.string.session_KEY_IS_dismissdocnum), ""));
                } else {
                    statement.bindString(23, "");
                }
                statement.bindString(24, toStockSelected);
                statement.bindString(25, "NO");
                statement.execute();
                // insertedAmount sums the raw amount strings converted to double, over selected
                // rows only. The value is reset to 0 at the top of this method.
                insertedAmount += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getAmount());
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // When the dismiss came from a message row, the resource statement prefix is completed
        // with the value 0 and a filter on that rownum and the treasurer code. A SQL error here is
        // printed and the save continues.
        if(!session.getString(getResources()
                .getString(R.string.session_KEY_IS_dismissrownum),"").equals("")) {
            try {
                db.execSQL(getResources().getString(R.string.appinfo_upd_isread_distributor_message)+
                        "0 WHERE rownum=? and treasurer_code=?",
                        new Object[]{session.getString(getResources()
                        .getString(R.string.session_KEY_IS_dismissrownum),""), treasurerCode});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Runs only when customerCode equals the text_txt_00001 resource. Selected quantities are
        // then subtracted from the matching products' base_purchase_price column.
        if (customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
            ArrayList<String> productArgs = new ArrayList<>();
            productArgs.add(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
            productArgs.addAll(codeArgs);
            // Arguments are ordered with the treasurer code first and then the item codes, to
            // match the resource query's first placeholder followed by the appended IN list. For
            // example, codes A and B give the arguments [treasurer, A, B] for "... and code
            // in(?,?)".
            Cursor productRow = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_nobuts_nopricelist_bybigdata) + " and code in("+codes+")", productArgs.toArray(new String[0]));
            HashMap<String, Double> prods = new HashMap<>();
            if (productRow != null) {
                if (productRow.getCount() > 0) {
                    productRow.moveToFirst();
                    while (!productRow.isAfterLast()) {
                        // Maps each product code to its stored base_purchase_price parsed as a
                        // double. A code returned twice keeps the later row's value.
                        prods.put(productRow.getString(productRow.getColumnIndex("code")), commonUtilities.ConvertStringToDouble(productRow.getString(productRow.getColumnIndex("base_purchase_price"))));
                        productRow.moveToNext();
                    }
                }
                productRow.close();
            }
            for (int i = 0; i < transactionItems.size(); i++) {
                if (((DistributorTransProductStockTrans) transactionItems.get(i)).getSelected() ==true) {
                    if (prods.containsKey(((DistributorTransProductStockTrans) transactionItems.get(i)).getCode())) {
                        // The new value is the stored number minus the item's quantity. For
                        // example, a stored 10 with quantity 3 gives 7, which is written as
                        // formatted text without thousands separators.
                        double amoutfrombase = prods.get(((DistributorTransProductStockTrans) transactionItems.get(i)).getCode()) - commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getQnty());
                        // A result below zero is not written, so with a stored 10 and quantity 12
                        // the product keeps 10. Products not found in the map are skipped as well.
                        if (amoutfrombase >= 0) {
                            sql = getResources().getString(R.string.appinfo_inv_product_upd_base_purchase_price)
                                    + "? " + " where code=? and treasurer_code=?";
                            try {
                                db.execSQL(sql, new Object[]{commonUtilities.SetFormatViewNoComma(amoutfrombase),
                                        ((DistributorTransProductStockTrans) transactionItems.get(i)).getCode(),
                                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e, "IN36");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Cleared so the next save neither binds this number into column 23 nor sends it as
        // merchant_dismiss_docnum.
        session.putString(getResources().getString(R.string.session_KEY_IS_dismissdocnum), "");

        // When dunStatus is "1", the isData counter is increased by one. The time key is written
        // back with its own current value.
        if (dunStatus.equals("1")) {
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
            session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
        }
        // The session may hold a JSON object whose "dismissstocks" array lists quantities taken
        // against earlier orders. Each entry reduces qnty of the row matching docnum,
        // product_code, serial_number and barcode. If the text cannot be parsed, the whole block
        // is skipped.
        if (!session.getString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList),"").equals("")) {
            JSONObject moveStockList;
            JSONArray dismissstocks = null;
            try {
                moveStockList = new JSONObject(session.getString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList),""));
                dismissstocks = moveStockList.getJSONArray("dismissstocks");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "DI3");
                e.printStackTrace();
            }
            if (dismissstocks != null) {
                for (int i = 0; i < dismissstocks.length(); i++) {
                    // Each entry has its own try, so an entry missing a key is tracked under
                    // "C6111" and skipped while the rest are still applied.
                    try {
                        db.execSQL("UPDATE distributorTransSalesmanCustomerOrderviewbutsaalt SET qnty=qnty-? where docnum=? and product_code=? and serial_number=? and barcode=?",
                                new Object[]{dismissstocks.getJSONObject(i).getString("qnty"), dismissstocks.getJSONObject(i).getString("docnum"),
                                dismissstocks.getJSONObject(i).getString("product_code"), dismissstocks.getJSONObject(i).getString("serial_number"),
                                dismissstocks.getJSONObject(i).getString("barcode")});
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "C6111");
                        e.printStackTrace();
                    }
                }
            }
        }
        // Adds a system-info row. The statement tail gives seven placeholders, with a literal 1 in
        // the fifth position, matching the seven arguments below: time, message text, group code
        // (defaulting to the treasurer code), "4,<maxId>", current millis, device code and
        // treasurer code.
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateval = dateFormatNew.format(Calendar.getInstance().getTime());
        String sqlSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);";
        Object[] systemInfoArgs = new Object[]{dateval,
                getResources().getString(R.string.dtpsa_busttext) + " "
                + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " " + maxId + " SD:" + docNum + " ,"
                + getResources().getString(R.string.text_ochson) + " " + isGpsNear + ", Батарей:" + session.getInt(getResources().
                getString(R.string.session_KEY_IS_baterylevel),0) + "%",
                session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                "4," + maxId,
                String.valueOf(System.currentTimeMillis()),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};
        try {
            db.execSQL(sqlSystemInfo, systemInfoArgs);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "S21");
            e.printStackTrace();
        }
        // Deletes any earlier 'diss' status rows for this customer, treasurer and day before the
        // new one is inserted. Repeated dismissals on the same day therefore replace the row
        // instead of adding one.
        String sqldelete = getResources().getString(R.string.dtpsa_delete_distributor_custstatus)  +
                "?  and treasurer_code=?  and type='diss' and docdate=?";
        try {
            db.execSQL(sqldelete, new Object[]{customerCode, treasurerCode, docDate});
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "S22");
            e.printStackTrace();
        }

        String sqlCust = getResources().getString(R.string.dtpsa_ins_distributor_custstatus);
        SQLiteStatement statementCustStatus = db.compileStatement(sqlCust);
        // The status insert runs in its own short transaction. Column 4 carries "diss " followed
        // by the document date-time.
        db.beginTransaction();
        statementCustStatus.clearBindings();
        statementCustStatus.bindString(1, customerCode);
        statementCustStatus.bindString(2, docDate);
        statementCustStatus.bindString(3, treasurerCode);
        statementCustStatus.bindString(4, "diss " + docDateTime);
        statementCustStatus.bindString(5, getResources().getString(R.string.text_status_diss));
        statementCustStatus.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
        // Flags the customer list for a refresh, then hands an action string of the form
        // "7,<customer>,<docNum>" to the GPS tracker. The database is closed afterwards, so no
        // statement may follow on db.
        session.putBoolean("isupdatecustlist",true);
        gpsTracker.SaveAndSendAction("7,"+customerCode+","+docNum);
        db.close();
        // Ends the edit state that onCreate set to true when the screen opened.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Closes the order screen through its static reference, if one is set, so going back does
        // not return to the dismissed order.
        if (DistributorCustomerOrderActivity.activity != null) {
            DistributorCustomerOrderActivity.activity.finish();
        }
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1), "");
        session.putInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),0));
        // Clearing the bill ids makes the next opening of this screen call SetSenDocnum and take a
        // fresh document number instead of reusing this one.
        session.putString(getResources().getString(R.string.session_KEY_IS_Billid),"");
        session.putString(getResources().getString(R.string.session_KEY_IS_Billidnovat),"");
        session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0),"");
        // The server-assigned numbers are kept for later use. Only the first one is stored with a
        // timestamp from getDateTimeMills.
        if (!sendDocNum.equals("")){
            session.putString(getResources().getString(R.string.session_KEY_IS_BillidFrom),sendDocNum);
            session.putLong(getResources().getString(R.string.session_KEY_IS_BillidFromTime),commonUtilities.getDateTimeMills());
        }
        if (!sendDocNumNoVat.equals("")){
            session.putString(getResources().getString(R.string.session_KEY_IS_BillidnovatFrom),sendDocNumNoVat);
        }
        if (!sendDocNumVat0.equals("")){
            session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0From),sendDocNumVat0);
        }
        // When the print setting equals dtpsa_tiim, the print screen opens with this docNum and
        // customer and empty vat-variant numbers. Otherwise the dismiss order list opens for
        // today's docDate.
        if (session.getString(getResources().getString(R.string.appconfig_dcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {

            Intent intentHome = new Intent(this, PrintMiniActivity.class);
            intentHome.addCategory(Intent.CATEGORY_HOME);
            intentHome.putExtra("atype", getResources().getString(R.string.dtpsa_butsaalt));
            intentHome.putExtra("reprint", getResources().getString(R.string.defstrno));
            intentHome.putExtra("docnum", docNum);
            intentHome.putExtra("docnumnovat", "");
            intentHome.putExtra("docnumvat0","");
            intentHome.putExtra("costumercode",customerCode);
            startActivity(intentHome);

        }

        else{
            Intent intent = new Intent(this, DistributorTransDismissOrderActivity.class);
            intent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
            intent.putExtra("viewdate", docDate);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        // Finishes the screen MainActivity tracks as open, then this one, so the new screen is
        // left on top.
        if (MainActivity.curopenactivity!=null)
            MainActivity.curopenactivity.finish();
        finish();
    }

    /**
     * Sends the dismissal to the server. The result string is empty on any transport failure;
     * otherwise it is the raw response text that onPostExecute parses as JSON.
     */
    private class HttpAsyncTaskDismissNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // indexNo makes the header fields be added only once, on the first selected item. If
            // nothing is selected, the object holds only an empty "stocks" array.
            int indexNo = 0;
            JSONObject jsonObj = null;
            JSONArray jsonArray = new JSONArray();
            jsonObj = new JSONObject();
            GetSessionData getSessionData = new GetSessionData();
            double amount, price, totamount=0, totqnty=0, totprice=0;

            for (int i = 0; i < transactionItems.size(); i++) {
                if (((DistributorTransProductStockTrans) transactionItems.get(i)).getSelected() ==true) {
                    JSONObject active = new JSONObject();
                    try {
                        if (indexNo == 0) {
                            jsonObj.accumulate("docnum", docNum);
                            jsonObj.accumulate("docdate", docDate);
                            jsonObj.accumulate("treasurer_code", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                            jsonObj.accumulate("descr", description);
                            jsonObj.accumulate("costumercode", customerCode);
                            jsonObj.accumulate("payment_type", paymentType);
                            jsonObj.accumulate("send_lat", latitude);
                            jsonObj.accumulate("send_lan", longitude);
                            jsonObj.accumulate("sd", docNum);
                            jsonObj.accumulate("cm", remark);
                            jsonObj.accumulate("is_gps", isGpsNear);
                            jsonObj.accumulate("is_card", cardReadStatus);
                            jsonObj.accumulate("to_stock", toStockSelected);
                            jsonObj.accumulate("category_code",session.getString(getResources().getString(R.string.session_KEY_IS_currentcustcatcode),""));
                            jsonObj.accumulate("direction_code",session.getString(getResources().getString(R.string.session_KEY_IS_currentcustdirectioncode), ""));

                            // Follows the same rule as column 23 of the insert: both dismiss
                            // session keys must be non-empty, otherwise an empty string is sent.
                            if (session.getString(getResources().getString(R.string.session_KEY_IS_dismissdocnum), "").length()>0 && session.getString(getResources().getString(R.string.session_KEY_IS_dismissrownum), "").length()>0) {
                                jsonObj.accumulate("merchant_dismiss_docnum", session.getString(getResources().getString(R.string.session_KEY_IS_dismissdocnum), ""));
                            } else {
                                jsonObj.accumulate("merchant_dismiss_docnum", "");
                            }
                            indexNo++;
                        }
                        price = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getNewprice());
                        amount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getAmount());
                        active.accumulate("code", ((DistributorTransProductStockTrans) transactionItems.get(i)).getCode());
                        active.accumulate("unit_code", ((DistributorTransProductStockTrans) transactionItems.get(i)).getNewunit_code());
                        active.accumulate("qnty", ((DistributorTransProductStockTrans) transactionItems.get(i)).getQnty());
                        active.accumulate("price", commonUtilities.SetFormatViewNoComma(price));
                        active.accumulate("amount", commonUtilities.SetFormatViewNoComma(amount));

                        // totprice sums unit prices without weighting them by quantity. For
                        // example, items priced 1500 with qty 2 and amount 3000, and 800 with qty
                        // 1 and amount 800, give totamount 3800, totqnty 3 and totprice 2300.
                        totamount+=amount;
                        totprice+=price;
                        totqnty += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getQnty());
                        jsonArray.put(active);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "S4");
                        e.printStackTrace();
                    }
                }
            }
            try {
                jsonObj.accumulate("stocks", jsonArray);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "MD331");
                e.printStackTrace();
            }

            // Gathers the device-tracking values from the session for getstrsend. The same set is
            // gathered again in the signature upload task.
            String timat = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String token = CommonUtilities.getToken(3);
            String usrnm = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String impass = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String xkord = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String ykord = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String buildv = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
            String sessionaid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
            String timatsetidd = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
            String treasurer_code = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
            String lockpremname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");
            // The document-specific arguments are docNum, total amount, customer code, total
            // quantity, total price and docDate, followed by two zeros and the current version
            // number. The resulting string is encrypted and hex-encoded before sending.
            String mgsse = getSessionData.getstrsend(timat, token, usrnm,impass, xkord, ykord, buildv, appid, sessionaid, timatsetidd, treasurer_code, lockpremname, docNum,
                    commonUtilities.SetFormatViewNoComma(totamount), customerCode,commonUtilities.SetFormatViewNoComma(totqnty),
                    commonUtilities.SetFormatViewNoComma(totprice),docDate,commonUtilities.SetFormatViewNoComma(0),commonUtilities.SetFormatViewNoComma(0), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(DistributorTransProductStockDismissSaveActivity.this);
            try{
                mgsse= MyCrypto.bytesToHex(crypto.encrypt(mgsse));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            // The form carries the encrypted tracking string, login name, send treasurer code,
            // stored token, the item JSON as "value", and the raw dismiss-by-document JSON from
            // the session as "dismissvalue".
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", mgsse)
                    .add("name", session.getString(getResources().
                            getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().
                            getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().
                            getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", jsonObj.toString())
                    .add("dismissvalue", session.getString(getResources()
                            .getString(R.string.loginPrefs_distributorDismissByDocnumProductsList),""))
                    .build();

            // The request is marked no-cache so the POST answer always comes from the server.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            String result = "";
            Response response = null;
            try {
                // A new client with one-minute connect, read and write timeouts replaces the field
                // instance for each call.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                response = httpClient.newCall(request).execute();
                // Any exception, such as a timeout, no route or a missing body, leaves result as
                // "". onPostExecute reports that as error 101. A non-success status still returns
                // its body text, which then fails the JSON checks.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            endTimeNanos = System.nanoTime();
            // The send numbers are reset before parsing, so values from an earlier failed attempt
            // are never stored after this response.
            sendDocNum ="";
            sendDocNumNoVat="";
            sendDocNumVat0="";
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty result is logged with the elapsed time. Nanoseconds are converted to
            // milliseconds and divided by 1000 as a long, so 2.7 s gives 2700 ms and the text
            // "2сек". An alert with code 101 follows.
            if (result.equals("")) {
                String logCustomText = "Алдаа:MSG->  " +
                        customerCode + " 101";
                commonUtilities.SystemLog(DistributorTransProductStockDismissSaveActivity.this,
                        logCustomText + " RT: "+ TimeUnit.MILLISECONDS.convert((endTimeNanos - startTimeNanos), TimeUnit.NANOSECONDS)/1000L +"сек ",
                        treasurerCode,
                        docNum, "128", session.getString(getResources()
                                .getString(R.string.loginPrefs_treasurer_code),""));

                AlertDialog ad = new AlertDialog.Builder(DistributorTransProductStockDismissSaveActivity.this).create();
                ad.setTitle(R.string.text_error);
                ad.setMessage(getResources().getString(R.string.text_send_date_error_save_move) + " 101");
                ad.setIcon(R.drawable.ic_launcher);
                ad.setCancelable(false);
                ad.setCanceledOnTouchOutside(false);
                ad.setButton(getResources().getString(R.string.btnClose), (dialog, which) -> {
                });
                ad.show();
            } else {
                // Cleared before parsing so a response without "billdocnum" cannot reuse a value
                // from an earlier attempt.
                billDocNum = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "mgs", "errorcode", "descr" and "docnum" must all be present. If one is
                    // missing, getString throws, the exception is tracked, no local save happens
                    // and the generic save error is shown.
                    int mgs = commonUtilities.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    String descr = jsonObject.getString("descr");
                    String returndocnum = jsonObject.getString("docnum");
                    if (jsonObject.has("billdocnum")) {
                       billDocNum = jsonObject.getString("billdocnum");
                    }
                    if (jsonObject.has("senddocnum")) {
                        sendDocNum = jsonObject.getString("senddocnum");
                    }
                    if (jsonObject.has("senddocnumnovat")) {
                        sendDocNumNoVat = jsonObject.getString("senddocnumnovat");
                    }
                    if (jsonObject.has("senddocnumvat0")) {
                        sendDocNumVat0 = jsonObject.getString("senddocnumvat0");
                    }
                    // The local save happens only when mgs is 1 and the returned docnum equals the
                    // docNum that was sent. A response with mgs 1 but a different number shows the
                    // error alert and writes nothing.
                    if (mgs == 1 && returndocnum.equals(docNum)) {
                        insDbDismiss(getResources().getString(R.string.text_txt0), maxDocNum, getResources().getString(R.string.defstryes), true);

                    } else {
                        AlertDialog ad = new AlertDialog.Builder(DistributorTransProductStockDismissSaveActivity.this).create();
                        ad.setTitle(R.string.text_error);
                        // The server's descr is shown with the error code. When descr is empty,
                        // the generic save error text is shown instead, so errorcode 5 gives that
                        // text followed by " 5".
                        if (descr.equals("")) {
                            ad.setMessage(getResources().getString(R.string.text_send_date_error_save_move)+ " " + errorCode);
                        } else {
                            ad.setMessage(descr + " " + errorCode);
                        }
                        ad.setIcon(R.drawable.ic_launcher);
                        ad.setCancelable(false);
                        ad.setCanceledOnTouchOutside(false);
                        ad.setButton(getResources().getString(R.string.btnClose), (dialog, which) -> {
                        });
                        ad.show();
                    }


                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    AlertDialog ad = new AlertDialog.Builder(DistributorTransProductStockDismissSaveActivity.this).create();
                    ad.setTitle(R.string.text_error);
                    ad.setMessage(getResources().getString(R.string.text_send_date_error_save_move));
                    ad.setIcon(R.drawable.ic_launcher);
                    ad.setCancelable(false);
                    ad.setCanceledOnTouchOutside(false);
                    ad.setButton(getResources().getString(R.string.btnClose), (dialog, which) -> {
                    });
                    ad.show();
                }
            }
        }
    }

    /**
     * Uploads the customer's signature as a PNG before the dismissal is sent. Its response is not
     * read; onPostExecute only removes the temporary file.
     */
    private class HttpAsyncTaskdoFileUploadSing extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            Response res = null;
            String responseBody = "";
            GetSessionData getSessionData = new GetSessionData();
            String timat = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String token = CommonUtilities.getToken(3);
            String usrnm = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String impass = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String xkord = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String ykord = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String buildv = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
            String sessionaid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
            String timatsetidd = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
            String treasurer_code = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
            String lockpremname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");

            // The same tracking string is built as for the dismissal, but with no document number,
            // zero totals and an empty date; only the customer code is filled.
            String mgsse = getSessionData.getstrsend(timat, token, usrnm,impass, xkord, ykord, buildv, appid, sessionaid,
                    timatsetidd, treasurer_code,lockpremname, "",commonUtilities.SetFormatViewNoComma(0), customerCode,
                    commonUtilities.SetFormatViewNoComma(0),commonUtilities.SetFormatViewNoComma(0),"",
                    commonUtilities.SetFormatViewNoComma(0),commonUtilities.SetFormatViewNoComma(0),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(DistributorTransProductStockDismissSaveActivity.this);
            try{
                mgsse = MyCrypto.bytesToHex(crypto.encrypt(mgsse));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // A request is made only when a signature image is stored in the session as Base64.
            // With none, the task returns "" without any network call.
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")){
                byte[] decodedString = Base64.decode(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // The file name uses the session bill id, so Billid "A12" gives "sing_A12.png" in
                // the folder CreatePicfolder("c") returns. Both parts are stored in fields so
                // onPostExecute can rebuild the path.
                signFileName = "sing_"+ session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "")+".png";
                signFolderPath= commonUtilities.CreatePicfolder("c")+File.separator;
                File file = new File(signFolderPath, signFileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The multipart body carries the PNG as "image", its name as "imgname", empty
                // names for the two vat variants, and the same encrypted tracking string, login
                // name, send treasurer code and token as the dismissal request.
                RequestBody req = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file)).addFormDataPart("imgname", file.getName())
                        .addFormDataPart("imgname_billuuidnovat", "")
                        .addFormDataPart("imgname_billuuidvat0", "")
                        .addFormDataPart("senddata", mgsse)
                        .addFormDataPart("name", session.getString(getResources()
                                .getString(R.string.loginPrefs_username), ""))
                        .addFormDataPart("emp", session.getString(getResources()
                                .getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .addFormDataPart("token", session.getString(getResources().
                                getString(R.string.session_KEY_IS_gettoken), "")).build();

                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(1, TimeUnit.MINUTES);
                    builder.readTimeout(1, TimeUnit.MINUTES);
                     builder.writeTimeout(1, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Request finalReq = new Request.Builder().url(urls[0]).post(req).build();
                    res = httpClient.newCall(finalReq).execute();
                    responseBody = res.body().string();
                    res.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the upload attempt and deletes the temporary PNG, if
            // it exists, whatever the result.
            File file = new File(signFolderPath + signFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale is replaced before any SimpleDateFormat is created. The date strings
        // built below therefore use that locale's formatting rules.
        locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_distributor_dismiss_order_save);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        crypto = new MyCrypto(this);
        // On API levels above UPSIDE_DOWN_CAKE, the top container gets a 35 dp top margin. At a
        // density of 2.75 that is 96.25, truncated to 96 px.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            RelativeLayout  mrelative = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mrelative.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mrelative.getResources().getDisplayMetrics());
            mrelative.setLayoutParams(params);
        }

        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
        commonUtilities = new CommonUtilities();
        Intent intentdata = getIntent();
        customerCode = intentdata.getStringExtra("costumercode");
        payType = intentdata.getStringExtra("paytype");
        defaultMarker = getResources().getString(R.string.defstrno);
        customerName = intentdata.getStringExtra("cut_name");
        transactionItems = new ArrayList();
        // The list from the intent extras replaces the empty list created just before. The extras
        // must contain "arraylist", since every later loop calls size() on this list.
        transactionItems = getIntent().getExtras().getParcelableArrayList("arraylist");
        isProcessing = false;
        cardReadStatus = getResources().getString(R.string.dtpsa_uguij);
        cardReadStatus = IsCardRead();
        gpsTracker = new GPSTracker(this);
        taxEdit = getResources().getString(R.string.dtpsa_uguij);
        isGpsNear = getResources().getString(R.string.dtpsa_uguij);
        userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
        Date currentTimeDate = new Date();
        // The same instant is formatted three ways: docDate for rows and queries, the six-digit
        // shortDate inside generated document numbers, and docDateTime for the rows' time column
        // and the status text.
        docDate = new SimpleDateFormat("yyyy-MM-dd").format(currentTimeDate);
        shortDate = new SimpleDateFormat("yyMMdd").format(currentTimeDate);
        docDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTimeDate);

        paymentTypeOptions.add(getResources().getString(R.string.dtpsa_avlagaas));
        paymentTypeOptions.add(getResources().getString(R.string.dtpsa_baraa_tolson));
        paymentTypeOptions.add(getResources().getString(R.string.dtpsa_belen_tolson));
        TextView cus = (TextView) findViewById(R.id.titlecustview);

        sendDocNum = "";
        sendDocNumNoVat = "";
        sendDocNumVat0 ="";
        if (customerCode.equals("00001")) {
            cus.setText(getResources().getString(R.string.text_save_dismiss_stock));
        } else {
            cus.setText(getResources().getString(R.string.text_save_dismiss));
        }
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        taxEdit = session.getString(getResources().getString(R.string.text_distributorTaxEdit), getResources().getString(R.string.dtpsa_uguij));
        // When the session has no bill id, SetSenDocnum is called with the range 100 to 999 and
        // the send treasurer code. docNum is then read back from the same session key.
        if (session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "").equals("")) {
            commonUtilities.SetSenDocnum(this, 100, 999, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
        }
        docNum = session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");
        maxDocNum = session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),0);
        grandTotal = 0;
        selectedAmount = 0;
        selectedQuantity = 0;
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        vatType = session.getString(getResources().getString(R.string.session_KEY_IS_currentvattype), "1") ;
        // Fallback document number: the first ten hex characters of a random UUID, then the
        // treasurer code without "emp", then shortDate, then maxDocNum. For example, treasurer
        // "emp12" and maxDocNum 7 give ten hex characters, then "12", then six date digits, then
        // "7".
        if (docNum==null || docNum.isEmpty()){
            docNum = uuid.substring(0,10) + treasurerCode.replace("emp","") +shortDate+Integer.toString(maxDocNum);
            
        }
        if (docNum.equals("")){
            docNum = uuid.substring(0,10) + treasurerCode.replace("emp","") +shortDate+Integer.toString(maxDocNum);
            
        }
        Button signButton = (Button) findViewById(R.id.buttontInsSign);
        LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayoutSign);
        // The signature area is shown only when the signature setting equals dtpsa_tiim. The same
        // setting gates the sign button, the check on save, the upload and the preview in
        // onResume.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        // Opens the signature pad. The captured image is read back from the session key
        // session_KEY_IS_signImage in onResume and again by the upload task.
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSing), getResources()
                        .getString(R.string.dtpsa_uguij)).equals(getResources()
                        .getString(R.string.dtpsa_tiim))) {
                    Intent intentHome = new Intent(DistributorTransProductStockDismissSaveActivity.this, SignaturePadActivity.class);
                    intentHome.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intentHome);
                    signatureView = (ImageView) findViewById(R.id.SignatureView);
                }
            }
        });
        if (billDocNum != null && !billDocNum.equals("")){
            
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanDismissCheck), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                docNum = "БЦМ" + billDocNum;
            }
            else{
                docNum = billDocNum;
            }
        }
        // grandTotal and selectedAmount both sum the amounts of selected rows, and
        // selectedQuantity sums their quantities. grandTotal and selectedQuantity are shown in the
        // summary labels.
        for (int i = 0; i < transactionItems.size(); i++) {
            if (((DistributorTransProductStockTrans) transactionItems.get(i)).getSelected() ==true) {
                grandTotal += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getAmount());
                selectedAmount += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getAmount());
                selectedQuantity += commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans) transactionItems.get(i)).getQnty());
            }
        }
        String lat = "47.91172";
        String lon = "106.9459187";
        DatabaseHelper myDbHelperLong = new DatabaseHelper(this);
        SQLiteDatabase db = myDbHelperLong.getReadableDatabase();
        // Tax details and coordinates are taken only when exactly one shop row matches the
        // customer and treasurer. Zero or several rows fall back to the session vat type and leave
        // the default coordinate strings in place.
        Cursor rs1 = db.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel_ttdbill), new String[]{customerCode, treasurerCode});
        if (rs1 != null) {
            if (rs1.getCount() == 1) {
                rs1.moveToFirst();
                ttd = rs1.getString(0);
                vatType = rs1.getString(1);
                lastVatType = rs1.getString(1);
                lastTtd = rs1.getString(0);
                isVat = rs1.getString(2);
                lat = rs1.getString(3);
                lon = rs1.getString(4);
            } else {
                ttd = "";
                vatType = session.getString(getResources().getString(R.string.session_KEY_IS_currentvattype), "1");
                isVat = getResources().getString(R.string.dtpsa_uguij);
                lastVatType = "";
                lastTtd = "";
            }
            rs1.close();
        }
        // When a card was read for this customer, the ttd, bill type and vat flag stored with the
        // card override the values from the shop row.
        if (cardReadStatus.equals(getResources().getString(R.string.dtpsa_tiim))) {
            ttd = session.getString("ttd", "");
            vatType = session.getString("billtype", "1");
            isVat = session.getString("isvat", getResources().getString(R.string.dtpsa_uguij));
        }
        double latitude = 47.8496;
        double longitude = 106.94234;
        // Coordinates from the row replace the numeric defaults only when they are non-null and
        // neither empty nor the text "null".
        if (lat != null) {
            if (!lat.equals("") && !lat.equals("null")) {
                latitude = commonUtilities.ConvertStringToDouble(lat);
            }
        }
        if (lon != null) {
            if (!lon.equals("") && !lon.equals("null")) {
                longitude = commonUtilities.ConvertStringToDouble(lon);
            }
        }
        double myLatitude;
        double myLongitude;
        if (gpsTracker.canGetLocation()) {
            myLatitude = gpsTracker.getLatitude();
            myLongitude = gpsTracker.getLongitude();
        } else {
            myLatitude = session.getFloat("previousLatitude", 0);
            myLongitude = session.getFloat("previousLongitude", 0);
        }

        // Proximity uses the distance that commonUtilities.distance returns, in its own units. A
        // value below 200.0 marks isGpsNear as dtpsa_tiim; it is sent as "is_gps" and stored in
        // column 21.
        double distance = commonUtilities.distance(this, myLatitude, myLongitude, latitude, longitude);
        if (distance < 200.0) {
            isGpsNear = getResources().getString(R.string.dtpsa_tiim);
        } else {
            isGpsNear = getResources().getString(R.string.dtpsa_uguij);
        }

        // Comment options are loaded filtered by treasurer and a LIKE pattern. When there are no
        // rows, one empty entry goes into each list. commentTexts and commentCodes stay
        // index-aligned, since the save handler reads the code at the spinner's position.
        Cursor commentCursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_dismiss_comment),new String[]{treasurerCode,"%Борлуулалт%" });
        if (commentCursor != null) {
            if (commentCursor.getCount() > 0) {
                commentCursor.moveToFirst();
                while (!commentCursor.isAfterLast()) {
                    commentTexts.add(commentCursor.getString(1));
                    commentCodes.add(commentCursor.getString(0));
                    commentCursor.moveToNext();
                }
            }else{
                commentTexts.add("");
                commentCodes.add("");
            }
            commentCursor.close();
        }else{
            commentTexts.add("");
            commentCodes.add("");

        }
        db.close();
        // Tapping the title sets the isBacked flag to 1 and closes the screen, ignoring a repeat
        // tap within one second.
        cus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                finish();
            }
        });
        toStockSelected = "";

        paymentTypeSpinner = (Spinner) findViewById(R.id.paymenttype);
        toStockSpinner = (Spinner) findViewById(R.id.to_stock);
        commentTypeSpinner = (Spinner) findViewById(R.id.commenttype);
        ArrayAdapter<String> adCommetntType = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, commentTexts);
        adCommetntType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        commentTypeSpinner.setAdapter(adCommetntType);
        commentTypeSpinner.setSelection(0);


        // Customers other than text_txt_00001 get three destination options. The selection
        // defaults to index 2 unless the saved preference text matches an option; when several
        // match, the last one wins.
        if (!customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
            toStockOptions.add(getResources().getString(R.string.text_hulen_avsan_tob_aguulah));
            toStockOptions.add(getResources().getString(R.string.text_hulen_avsan_bustaalt_dans));
            toStockOptions.add(getResources().getString(R.string.text_hulen_avsan_ed_hariu));

            int posToStock = 2;
            for (int k = 0; k < toStockOptions.size(); k++) {
                if (((String) toStockOptions.get(k)).equals(session.getString(getResources().
                        getString(R.string.loginPrefs_distributorDismissToStock), getResources().getString(R.string.text_dismiss_option_tobaguulgah)))) {
                    posToStock = k;
                }
            }
            ArrayAdapter<String> adToStock = new ArrayAdapter<String>
                    (this, android.R.layout.simple_spinner_item, toStockOptions);
            adToStock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            toStockSpinner.setAdapter(adToStock);
            toStockSpinner.setSelection(posToStock);

        } else {
            // The text_txt_00001 customer gets only the first two options, defaulting to index 0,
            // and is matched against a different preference key.
            toStockOptions.add(getResources().getString(R.string.text_hulen_avsan_tob_aguulah));
            toStockOptions.add(getResources().getString(R.string.text_hulen_avsan_bustaalt_dans));
            int posToStock = 0;
            for (int k = 0; k < toStockOptions.size(); k++) {
                if (((String) toStockOptions.get(k)).equals(session.getString(getResources().
                        getString(R.string.loginPrefs_distributorDismissToWarehouse), getResources().getString(R.string.text_dismiss_option_tobaguulgah)))) {
                    posToStock = k;
                }
            }
            ArrayAdapter<String> adToStock = new ArrayAdapter<String>
                    (this, android.R.layout.simple_spinner_item, toStockOptions);
            adToStock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            toStockSpinner.setAdapter(adToStock);
            toStockSpinner.setSelection(posToStock);
        }

        TextView txtdun = (TextView) findViewById(R.id.paymentdismissdun);
        TextView txtqty = (TextView) findViewById(R.id.paymentdismissqntys);
        TextView txtcusname = (TextView) findViewById(R.id.custnamemove);
        txtcusname.setText(getResources().getString(R.string.dtpsa_custname) + customerName);
        txtqty.setText(getResources().getString(R.string.dtpsad_too) + commonUtilities.SetFormatView(selectedQuantity));
        txtdun.setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(grandTotal));
        ArrayAdapter<String> adText = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, paymentTypeOptions);
        adText.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(adText);
        // The default payment option is dtpsa_avlagaas. When the default-value setting equals
        // "тийм", the intent's payType may switch it: "Бэлнээр" selects dtpsa_belen_tolson, and
        // the other two listed values keep dtpsa_avlagaas.
        int position = adText.getPosition(getResources().getString(R.string.dtpsa_avlagaas));
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSetPaymentTypeDefaultValue), "үгүй").equals("тийм")) {
            if (payType.equals("Бэлнээр")) {
                position = adText.getPosition(getResources().getString(R.string.dtpsa_belen_tolson));
            }
            if (payType.equals("Зээлээр") || payType.equals("Дараа төлбөрт")) {
                position = adText.getPosition(getResources().getString(R.string.dtpsa_avlagaas));
            }
        }
        paymentTypeSpinner.setSelection(position);
        Button saveb = (Button) findViewById(R.id.savebtn);
        // Save handler. It rejects taps within one second of the last accepted one, requires a
        // signature when the setting asks for one, and requires a connection. Only then does it
        // read the current selections and call InserdataDismiss.
        saveb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();
                // Blocks the save when a signature is required but none is stored, and returns
                // before any progress dialog is created or any request starts.
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSing), getResources()
                        .getString(R.string.dtpsa_uguij)).equals(getResources()
                        .getString(R.string.dtpsa_tiim)) && session.getString(getResources()
                        .getString(R.string.session_KEY_IS_signImage), "").equals("")) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorTransProductStockDismissSaveActivity.this);
                    alertDialog.setTitle("Анхаар");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Харилцагчийн гарын үсэг зуруулна уу.");
                    alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    return;
                } else {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    // Check for internet connection
                    if (!cd.isConnectingToInternet()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorTransProductStockDismissSaveActivity.this);
                        alertDialog.setTitle(getResources().getString(R.string.errornfc));
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(getResources().getString(R.string.text_nointernet_prod));
                        alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                        return;
                    } else {
                        // An existing visible progress dialog is reused with the wait message;
                        // otherwise a new non-cancelable one is shown. insDbDismiss and the
                        // response callback dismiss it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
                        } else {
                            progressDialog = new ProgressDialog(DistributorTransProductStockDismissSaveActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }
                        int pos = paymentTypeSpinner.getSelectedItemPosition();
                        int commenttype = commentTypeSpinner.getSelectedItemPosition();
                        // The comment code is taken from commentCodes at the spinner's position,
                        // relying on the index alignment made in onCreate.
                        String commenttypeselected = (String) commentCodes.get(commenttype);
                        String text = (String) paymentTypeOptions.get(pos);
                        EditText ed = (EditText) findViewById(R.id.desrc);
                        String desc = ed.getText().toString();
                        // The destination is recorded as the displayed option text. That text is
                        // sent as "to_stock" and stored in column 24.
                        toStockSelected = toStockSpinner.getSelectedItem().toString();
                        startTimeNanos = System.nanoTime();
                        InserdataDismiss(text, desc, commenttypeselected);
                    }
                }
            }
        });
        Button buttonClose = (Button) findViewById(R.id.closebtn);
        // Closing sets the isBacked flag to 1 and finishes without saving anything.
        buttonClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                        finish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorDismissSing), getResources()
                .getString(R.string.dtpsa_uguij)).equals(getResources()
                .getString(R.string.dtpsa_tiim))) {
        signatureView = (ImageView) findViewById(R.id.SignatureView);
        if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {
            byte[] decodedString = Base64.decode(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            signatureView.setImageBitmap(decodedByte);
        }
    }  else {
            Log.d(logTag, "not ");
        }
    }

}
