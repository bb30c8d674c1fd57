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
import android.icu.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import java.util.Locale;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import android.annotation.SuppressLint;
import java.text.DateFormat;

/*
Purpose: Distributor customer bonus card screen with PIN check, card info request and hand-in records.
 *
 * Бонусны картын мэдээлэл харах
 *
 * Screen that looks up a bonus card on the server, shows the holder's details and keeps the card's
 * settings in fields for later steps.
 *
 * Screen that sends a bonus-card gift to the server. On success it writes a local log row and
 * hides the card image. The String fields are read by both gift tasks at run time.
*/
public class BonusCardCustomersActivity extends Activity {
    /**
     * CalcSet appends a key only when String.contains finds its label in this text, so each single
     * digit and "." pass while the "D" and "C" labels do not. contains is a substring test, so a
     * label such as "45" would also pass and be appended whole.
     */
    private static final String DIGITS = "0123456789.";
    private static final String OPERATOR = "/*-+";
    private CalculatorCalc mCalculator;

	/**
	 * One timestamp is shared by the image, close, settings and confirm listeners. A tap on any of
	 * them within 1000 ms of another is ignored.
	 */
	/**
	 * The no-sale row keeps its own timestamp. It usually follows a confirm tap within a second,
	 * and the shared one would swallow that tap.
	 */
    private long lastClickTime = 0L, lastClickTimeOneClick = 0L;

    private Boolean userIsInTheMiddleOfTypingANumber = Boolean.FALSE;

    /**
     * One dialog is shared by every task. The lookup, block and gift tasks each replace it in
     * onPreExecute, while HttpAsyncTaskOrlogoNew has an empty onPreExecute and relies on the
     * dialog InserdataHand created. Every onPostExecute calls dismiss on the current one, so it
     * must not be null when a task finishes.
     */
    private ProgressDialog progressDialog;
    /**
     * Supplies the Apache HttpClient for the older tasks that post a JSON array; the newer tasks
     * build their own OkHttp clients.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * These header labels start with resource captions set in onCreate. A valid card row replaces
     * them with text such as "Код: " plus its value, and an invalid row puts the captions back.
     * balanceView also carries the bonus amount, or a caption for the close comment when the card
     * is closed.
     */
    TextView nameView,phoneView,balanceView,addressView;
    /**
     * ViewData writes the yellow amount to infoView, the card amount or close comment to
     * cardAmountText and the bonus use percent to bonusUseView; balanceText shows the card number
     * with its open or closed status. attemptCountText is bound inside each PIN dialog by
     * ShowPinDig.
     */
    TextView infoView,fuelTypeView,bonusUseView,attemptCountText,cardAmountText,balanceText,cardAmountCashText,cardAmountCardText,statusText;
    /**
     * Taken from the intent extra keyed by custcardinfo_cardnumber. The literal "isnoread" changes
     * only the header text; the value is still sent as "cf" and placed in the lookup, block and
     * gift payloads.
     */
    String cardNumber;
    /**
     * pinCode stays "-1" until a valid server row supplies "pincode".
     */
    String customerCode,customerName,priceCode,address;
    /**
     * Holds "0" until a row supplies its bonus percent; ViewData stores it in the session and
     * binds it as parameter 7.
     */
    String bonusPercent = "0";
    /**
     * Read from the row's "gift_end" and shown after the p_text_huchinteihubtsgaa caption in the
     * gift dialog.
     */
    String giftEnd = "0";
    /**
     * ShowDlgGift resets this to "" on each opening and then sets it to the name of the gift whose
     * code equals giftCode. Both gift tasks append it to their log text.
     */
    String remark = "";
    /**
     * ViewData compares this with the dtpsa_uguij resource to choose the open or closed layout. A
     * row's "isdel" value replaces the literal default.
     */
    String isDeleted = "үгүй";
    /**
     * The row's "card_amount"; ViewData formats it into cardAmountText for an open card and stores
     * it in the session.
     */
    String cardAmount = "0";
    /**
     * Overwritten by the row's "code". ViewData stores and binds it, and the gift log text embeds
     * it after "№".
     */
    String cardNumber2 = "0000";
    String fuelType = "0";
    /**
     * Read from the intent extra keyed by appinfo_cards and sent as "ci" and inside every payload
     * that names the customer.
     */
    String customerId;
    /**
     * Read from the "inputcard" extra. onCreate compares it with the card id stored in the session
     * to decide whether to reset the PIN attempt counter, and copies it into cardNo and cardtype.
     */
    String cardType;
    /**
     * greenBonusAmount, bonusType, redBonusAmount, yellowBonusAmount and isVat come from each
     * valid card row. branchName is set in onCreate and docNum by HttpAsyncTaskOrlogoNew.
     */
    String greenBonusAmount,bonusType,redBonusAmount,branchName,yellowBonusAmount,isVat = "үгүй",priceListNo,docNum;
    /**
     * The row's "card_type". ViewData shows balanceView only when it equals "1"; this empty
     * default counts as any other type.
     */
    String cardType2 = "";
    String closeComment = "";
    String lockStatus = "Үгүй";
    String dayTime;
    /**
     * These defaults hold until a valid card row overwrites them.
     */
    String dayLimit = "0";
    /**
     * dgOnbtn uses this sentinel to choose what happens next. While it is still "-1", a server
     * lookup goes through GetInfo; once a row has set it, CheckPin compares locally. CheckPin
     * compares it with the SHA-1 hex of the typed PIN, so the server value must use the same
     * lowercase hex form to match.
     */
    String pinCode = "-1";
    String aName,aReprint,aIttId,billId;
    /**
     * The row's "bonus_use_amount", shown with a trailing "%" and stored in the session.
     */
    String bonusUseAmount = "0";
    /**
     * The row's "type_code", stored in the session and bound as parameter 22.
     */
    String typeCode = "0";
    /**
     * Refreshed from the session by GetInfo and SendGiftData before they query the user table.
     */
    String userName;
    /**
     * Payload for the lookup request, sent as the "senddata" value.
     */
    String sendData = null;
    String cardMessage = "";
    String aAddress,aCode;
    String cardHolderName = "";
    /**
     * nowDateTime is formatted once in onCreate, so the row ViewData inserts carries the time the
     * screen opened rather than the time of the view.
     */
    String syncType,nowDateTime;
    GetSessionData getSessiondata;
    int cardState;
    /**
     * Set by CheckPin to the result of the PIN comparison when a PIN is required, and to true
     * otherwise.
     */
    boolean equalsFlag = false;
    String cardPrefix;
    /**
     * Hidden in onCreate and shown by a lookup reply with rows and by ViewData. It is hidden again
     * for a closed card, an invalid row or a failed PIN.
     */
    Button confirmButton;
    /**
     * The gift image. Tapping it opens ShowDlgGift, ViewData animates it for an open card, and a
     * successful gift send clears the animation and hides it.
     */
    ImageView cardImage;
    long saveTime;
    /**
     * Each place that needs location creates a fresh tracker and assigns it here, except
     * insDbNoSaleComment, which uses a local one.
     */
    GPSTracker gpsTracker;
    boolean canEditFlag = false;
    /**
     * Created in onCreate and needed by GetInfo, SendAllDataO, SendGiftData and every task, so
     * none of them may run before onCreate reaches that assignment.
     */
    CommonUtilities commonUtilities;
    /**
     * The card key used for local records: log texts, the custcardinfo_cardnumber session entry,
     * the GPS start action and cardHash.
     */
    String cardNo;
    String askPinFlag = "no";
    String sentFlag = "no";
    /**
     * Holds the gift dialog built by ShowDlgGift. The confirm button's actions dialog is a local
     * variable of the same name and does not touch this field.
     */
    Dialog dialog;
    /**
     * Shared between two numbering schemes. InserdataHand sets it to the stored hand document
     * number plus one, and HttpAsyncTaskOrlogoNew and InsToDb read it later. insDbNoSaleComment
     * recomputes it from today's no-sale bill number.
     */
    int billSequence;
	/**
	 * commentNames and cardList are parallel lists. Index i in one always describes the same row
	 * as index i in the other, so they are cleared and filled together.
	 */
    List commentNames = new ArrayList<>();
    List cardList = new ArrayList<>();
    /**
     * InserdataHand sets these just before SendAllDataO. HttpAsyncTaskOrlogoNew reads all three on
     * its worker thread and strips "dist" from customerCode2 there; on success it passes
     * description, amount and the stripped code to InsToDb.
     */
    String description,amount,customerCode2;
    String encryptedData;
    /**
     * onCreate sets it to the time ten minutes before opening, in yyyy-MM-dd HH:mm:ss form.
     * InsToDb stores it in the session, with the current time, when it is not empty.
     */
    String billIdFrom = "";
    String billIdNovatFrom = "";
    String billIdVat0From = "";

    /**
     * insDbNoSaleComment overwrites these with the customer's stored coordinates, or resets them
     * to these same literals, before measuring the distance to the device.
     */
    String defaultLatitude="47.91172";
    String defaultLongitude="106.9459187";

    /**
     * All four sections start hidden in onCreate and are then shown or hidden by ViewData and
     * CheckPin.
     */
    RelativeLayout bonusLayout,bonusLayout2,fuelTypeLayout,bonusUseLayout;
    /**
     * Assigned only inside ShowPinDig, so it refers to the field of the latest PIN dialog.
     * GetInfo, getCardBlockOn and the newer tasks read its text only when a PIN is required, and
     * onCreate shows the dialog first in exactly that case.
     */
    EditText pinEditText;
    Button calcButtonJ,calcButtonK,calcButtonL,calcButtonM,calcButtonN,calcButtonO;
    Button calcButtonP,calcButtonQ,calcButtonR,calcButtonS,calcButtonT;
    DecimalFormat df = new DecimalFormat("@###########");
    boolean pinChecked = false;
    boolean dataLoaded = false;
    boolean sending = false;
    /**
     * Created in onCreate after the header views are bound and before the first session read;
     * every later method depends on it.
     */
    SessionManager sessionManager;
    String orgCode = "DMG";

    /**
     * Escapes a value for a single-quoted SQL literal by doubling each quote, so it's becomes
     * it''s. String.valueOf turns null into the text "null", so a null value is written as that
     * word rather than SQL NULL.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reads the whole stream as UTF-8 and joins the lines with no separator, so a body of "a\nb"
     * comes back as "ab". The reader's buffer of 8 characters only affects how often it refills.
     * The stream is closed after the last line, and an IOException while reading propagates to the
     * caller.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"),8);
        String line = "";
        String result = "";

        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return  result;
    }
    /**
     * Handles the PIN keypad. The three checks are independent: a digit or "." is appended, "D"
     * drops the last character through removeLastCharView, and "C" empties the field. Any other
     * label does nothing.
     */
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
    /**
     * Decides whether the entered PIN matches. When the cardrequredpin preference equals
     * dtpsa_tiim, pinEditText_ must equal pinCode; otherwise every call counts as a match. A match
     * resets the attempt counter and stored card id and calls ViewData. A mismatch hides the card
     * sections and writes a log row, then starts the block request if the counter is at least 3,
     * or else shows an alert that reopens the PIN dialog. For example, with the card id stored by
     * onCreate, three wrong entries raise the counter to 1, 2 and 3 in dgOnbtn, so the third one
     * blocks.
     */
    public void CheckPin(String pinEditText_){

        if (sessionManager.getString(getResources().getString(
                R.string.loginPrefs_cardrequredpin), getResources().getString(
                R.string.dtpsa_uguij)).equals(getResources().getString(
                R.string.dtpsa_tiim))) {

            // Both sides are lowercase SHA-1 hex: callers pass sha1 of the typed digits, and
            // pinCode comes from the reply's "pincode".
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
            // dgOnbtn has already raised the counter before this call, so it holds the number of
            // failed tries including this one.
            if (sessionManager.getInt(getResources().getString(
                    R.string.session_KEY_IS_pinread), 0) >= 3) {
                getCardBlockOn();
            } else {
                // Not cancelable, so the only way on is the close button, which dismisses the
                // alert and reopens the PIN dialog for another try.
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

            // The log text is built by concatenation, with sqlText escaping the card number and
            // session values. It records the card and the current attempt count, and it is written
            // on both mismatch branches before the method returns.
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
            // A failed insert is only tracked, because the mismatch handling has already taken
            // place.
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }

            // Returning here skips the counter reset and ViewData, so the card stays hidden.
            db.close();
            return;
        }
        // Only a match reaches here. The card id is cleared too, so the next onCreate sees a
        // different stored id and starts the counter from 0.
        sessionManager.putInt(getResources().getString(
                R.string.session_KEY_IS_pinread), 0);
        sessionManager.putString(getResources().getString(
                R.string.session_KEY_IS_cardid), "");

       ViewData();
    }
    /**
     * Strips whitespace and commas and parses the rest as a double, returning 0 for an empty or
     * unparsable string. For example, "1 234,5" becomes "12345" and gives 12345.0. dgOnbtn
     * requires a result above 0, so a PIN made only of zeros, such as 0000, is refused.
     */
    public double ClearTxtToFloat(String str) {
        double counterClear = 0;
        String str2;
        str2=str.toString().trim().replaceAll("\\s+","").replace("", "").replace(",", "");
        if (str2.length()> 0) {

            str2.equals(".");
            str2.equals("");
            // A lone "." or any non-numeric text throws here and falls back to 0.
            try{counterClear = Double.parseDouble(str2);}

            catch (Exception e){AppController.getInstance().trackException(e, "PSA2");
                counterClear=0;}
        } else{
            counterClear=0;

        }
        return counterClear;
    }
    /**
     * Null, "null", "." and unparsable text all yield 0. Whitespace and commas are removed first,
     * so "12,500.5" gives 12500.5. Only NumberFormatException is caught, and it is tracked under
     * "MC15".
     */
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
    /**
     * Builds and sends the card lookup. The comma-separated payload is the stored user row's
     * column 2, the user name, cardNumber, customerId and cardType. These are followed by the
     * SHA-1 of the typed PIN and "1" when a PIN is required, or by "0000" and "0" otherwise. It is
     * encrypted and hex-encoded into sendData, which only HttpAsyncTaskCustUp posts;
     * HttpAsyncTaskCustUpNew builds its own payload. Version flag 1 selects the newer task.
     */
    public void GetInfo(){
        userName = sessionManager.getString(getResources().getString(
                R.string.loginPrefs_username), "");
        String pass = "";
        String data = "";
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String dtpsa_sel_users = getResources().getString(
                R.string.dtpsa_sel_users);
        // With several matching rows the loop keeps column 2 of the last one. With none, pass
        // stays "" and the payload starts with a comma.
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
        // The preference is compared here with the literal "тийм" and defaults to "Үгүй", rather
        // than using the dtpsa_tiim and dtpsa_uguij resources that onCreate and CheckPin use.
        if (sessionManager.getString(getResources().getString(
                R.string.loginPrefs_cardrequredpin),
                "Үгүй").equals("тийм")) {

            data = pass + "," + userName + "," + cardNumber + "," + customerId + "," + cardType +  ","  + sha1(pinEditText.getText().toString()) + "," + "1" ;
        } else {
            data = pass + "," + userName + "," + cardNumber + "," + customerId + "," + cardType +  "," + "0000" + "," + "0" ;
        }
        MyCrypto crypt = new MyCrypto(this);
        // If encryption throws, the failure is tracked, sendData keeps its previous value, and the
        // request still starts.
        try {
            sendData = MyCrypto.bytesToHex(crypt.encrypt(data));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "BC1448");
            e.printStackTrace();
        }
        GetSessionData getSessiondata = new GetSessionData();
        if (sessionManager.getInt(getResources().getString(
                R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
            // Both tasks receive the stored base URL followed by the endpoint GetSessionData
            // returns for the same version flag.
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

    /**
     * Looks up the logged-in user's row and returns its "password" column, taken from the last
     * matching row. With no row it returns "". SendAllDataO places this value first in the income
     * payload.
     */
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

    /**
     * Records an accepted income locally and moves on. It inserts a hand-in row, saves handDocNum
     * as the last used number, writes a log row, replaces today's 'hand' status row for the
     * customer, reports a GPS action and stores the bill id time. It then dismisses progressDialog
     * and opens either the print screen or the hand-in list. Only HttpAsyncTaskOrlogoNew calls it,
     * passing description as docInfo, the amount text as extraInfo and the text_txt0 resource as
     * amountValue.
     */
    public void InsToDb(String amountValue, int handDocNum, String result, boolean isOnline, String note,
                        String docInfo, String extraInfo, String distCustomerCode){
        // One Date feeds the document date, the record time and the id date, so all three agree.
        Date cDate = new Date();
        String docDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cDate);
        // A new UUID is drawn here, independently of the one behind docNum in
        // HttpAsyncTaskOrlogoNew.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String shortDate = new SimpleDateFormat("yyMMdd").format(cDate);
        // document id: random prefix + treasurer code + date + sequence number
        String handDocId = uuid.substring(0, 10) + sessionManager.getString(getResources().getString(
                R.string.loginPrefs_treasurer_code), "").replace("emp", "")
                + shortDate + Integer.toString(handDocNum);
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // For example, "dist123" becomes "123". Every occurrence of "dist" is removed, not only a
        // prefix.
        String custCode = distCustomerCode.replace("dist", "");
        // amountValue is inserted without quotes, so it must be valid numeric SQL text. The other
        // values are quoted and escaped by sqlText.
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
        // InserdataHand adds one to this stored number for the next income, so the number advances
        // only when a document is saved.
        sessionManager.putInt(getResources().getString(
                R.string.session_KEY_IS_handdocnum), handDocNum);

        // This timestamp is taken separately from the record's. The log row embeds "2," followed
        // by the document number.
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

        // The customer's existing 'hand' status row for today is deleted before the insert below,
        // so a single one remains.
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

        // The status statement takes five bound strings. bindString rejects null, so the treasurer
        // code falls back to "".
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

        // Reported after the local writes, as "3," followed by the customer code and the document
        // number.
        gpsTracker = new GPSTracker(this);
        gpsTracker.SaveAndSendAction("3," + custCode + "," + handDocNum);

        Toast toast = Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.text_orlogosave), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
        toast.show();

        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), Boolean.FALSE);
        // Only billIdFrom, set in onCreate, is stored with a timestamp. The no-VAT and zero-VAT
        // ids are stored only when they are not empty.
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
        // Closes the save dialog that InserdataHand opened before the request.
        progressDialog.dismiss();
        // Sets the shared "isupdatecustlist" session flag to true; insDbNoSaleComment sets the
        // same flag after a no-sale save.
        sessionManager.putBoolean("isupdatecustlist", Boolean.TRUE);

        // The print screen opens only when the appconfig_ocheckBox preference equals dtpsa_tiim;
        // otherwise the hand-in list opens for today's date.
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

    /**
     * Validates an income amount and starts sending it. An empty amount becomes text_txt0, and any
     * amount not above 0 only shows a toast. Without a connection a toast is shown instead.
     * Otherwise a progress dialog appears, billSequence becomes the stored hand document number
     * plus one, the three fields read by the task are set and SendAllDataO runs.
     */
    public void  InserdataHand(String amount_, final String name,final String code_){
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        if (amount_.equals("")) {
            amount_ = getResources().getString(R.string.text_txt0);
        }

        if (commonUtilities.ConvertStringToDouble(amount_)  <= 0.0) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Дүн тэг  байна", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            if (cd.isConnectingToInternet()) {
                // A dialog left from an earlier step is closed before a new one replaces the
                // field.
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
                        getResources().getString(R.string.text_senddata_orlogo), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                toast.show();

                // The first dialog is closed at once and replaced by the save dialog. That one
                // stays until InsToDb or the failure branch of HttpAsyncTaskOrlogoNew dismisses
                // it.
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString( R.string.text_save_data));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // For example, a stored number of 4 gives 5. The stored value is raised only by
                // InsToDb, after the server accepts the document.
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

                // Set before SendAllDataO because the task reads them on its worker thread.
                customerCode2= code_;
                amount=amount_;
                description=name;

                SendAllDataO();
            } else {
                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                garvovio.mspdt.distributormanager.R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                toast.show();
            }

        }

    }


    /**
     * Encrypts "password,user name,yyyy-MM-dd" into encryptedData and starts
     * HttpAsyncTaskOrlogoNew. Unlike the lookup and gift flows, it always uses the newer task,
     * with the endpoint getorlgo returns for the current version flag.
     */
    public void SendAllDataO(){
        String pass = GetInfo1();

        Date cDate = new Date();
        String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        String data_ = pass + ","+sessionManager.getString(getResources().getString(
                R.string.loginPrefs_username), "")+","  + fDate;
        MyCrypto crypt = new MyCrypto(this);
        try {
            // A failure is tracked and leaves encryptedData unchanged. The task still runs because
            // it builds its own payload.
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


    /**
     * Created in onCreate; SendGiftData uses it to get the gift endpoint.
     */
    GetSessionData sessionData;
    /**
     * Both come from the card row's "gift_amount" and "gift_code". They stay null until a valid
     * row arrives, and ShowDlgGift lists gifts only when giftCode is set.
     */
    String giftAmount,giftCode;

    /**
     * Bound again each time ShowPinDig builds a PIN dialog, so they always refer to the newest
     * dialog's buttons.
     */
    Button digitButton1,digitButton2,digitButton3,digitButton4,digitButton5,digitButton6;
    Button digitButton7,digitButton8, digitButton9, digitButton0,clearButton;
    DecimalFormat amountFormat = new DecimalFormat("@###########");








    /**
     * Builds the gift payload from the user row's column 2, the user name, the treasurer code,
     * cardType and giftCode. It encrypts the payload into sendData, overwriting the lookup payload
     * held there, and starts a gift task. Version flag 1 selects HttpAsyncTaskGiftSendNew, which
     * sends its own form fields instead of sendData.
     */
    public void SendGiftData(){
        userName= sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        DatabaseHelper mydb = new DatabaseHelper((this));

        SQLiteDatabase db = mydb.getWritableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{userName });
        String ss="";
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    ss=cursor.getString(2).toString();

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        db.close();


       // The gift code is the last field. String concatenation writes a null giftCode as "null".
       String str=ss+","+userName+","+ sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+","+cardType+","+giftCode;

        MyCrypto crypto = new MyCrypto(BonusCardCustomersActivity.this);
        try {
            sendData = MyCrypto.bytesToHex(crypto.encrypt(str));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "BC1448");
            e.printStackTrace();
        }
        if (sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl) , 0)==1) {
            new HttpAsyncTaskGiftSendNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl) , "") + commonUtilities.GetStringData((sessionData.getsenddatacardgift(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))));
        }else{
            new HttpAsyncTaskGiftSend().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl) , "") + commonUtilities.GetStringData((sessionData.getsenddatacardgift(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))));
        }

    }



    /**
     * Formats with grouping separators, using two decimals when the value has a fraction and none
     * otherwise, in the default locale that onCreate sets. In a locale that groups with commas,
     * 1234.5 gives "1,234.50" and 1234.0 gives "1,234". The (int) cast caps values above
     * Integer.MAX_VALUE, so a whole number such as 3e9 differs from its cast and still gets two
     * decimals.
     */
    public String SetFormatView ( double min){

        if (min - (int)min != 0){
            return   String.format("%,.2f", min);
        } else {
            return   String.format("%,.0f", min);
        }
    }




    /**
     * Builds and shows the gift dialog. It fills in the end date and current gift amount, then
     * queries the treasurer's gift list. The row whose code equals giftCode supplies the first
     * label and remark, and the first other gift whose amount is not below the current amount is
     * listed. Save dismisses the dialog and calls SendGiftData; close only dismisses.
     */
    public void ShowDlgGift(){

        DatabaseHelper mydb= new DatabaseHelper((this));
        SQLiteDatabase db= mydb.getWritableDatabase();
        dialog= new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.view_gift);
        dialog.setTitle(getResources().getString(R.string.p_text_cardgiftinfotxt));
        TextView giftname1= (TextView) dialog.findViewById(R.id.curentfigtname);
        final TextView giftdatename= (TextView) dialog.findViewById(R.id.curentfigtenddate);
        TextView giftcurentamount= (TextView) dialog.findViewById(R.id.hudaldanavalt);
        Button btsave= (Button) dialog.findViewById(R.id.savebtngift);
        Button btclose= (Button) dialog.findViewById(R.id.closebtngift);

        giftdatename.setText(getResources().getString(R.string.p_text_huchinteihubtsgaa)  +" "+ giftEnd);
        LinearLayout liner1=(LinearLayout) dialog.findViewById(R.id.linernextgifts);
        liner1.removeAllViews();
        // A null or unreadable giftAmount becomes 0, so the first row whose code differs from
        // giftCode is the one listed.
        double ff= ConvertStringToDouble(giftAmount);

        giftcurentamount.setText(getResources().getString(R.string.p_text_saelstetx)+" "+SetFormatView(ff));

        remark="";

        if (giftCode !=null) {
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_sel_distributor_cardgiftinfo_byamount), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // only the first gift reachable with the current amount is listed
                    boolean parto=true;
                    while (!cursor.isAfterLast()) {
                        // Column 0 is compared with the gift code; column 2 supplies the name and
                        // column 3 the amount.
                        if (cursor.getString(0).equals(giftCode)) {
                            giftname1.setText(cursor.getString(2));
                            remark = cursor.getString(2);
                        } else {
                            // For example, with a current amount of 50000 and other rows of 30000,
                            // 80000 and 120000 in cursor order, only 80000 is listed. A row whose
                            // amount equals the current one also qualifies.
                            if (cursor.getDouble(3) >= ff && parto) {
                                RelativeLayout layout = new RelativeLayout(this);
                                RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layout.setLayoutParams(layparams);
                                TextView lbl = new TextView(this);
                                lbl.setText(cursor.getString(2));
                                lbl.setTextColor(Color.RED);
                                lbl.setTextSize(12);
                                layout.addView(lbl);
                                liner1.addView(layout);
                                layout = new RelativeLayout(this);
                                layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layout.setLayoutParams(layparams);
                                lbl = new TextView(this);
                                lbl.setText(getResources().getString(R.string.p_text_saelstetx) + " " + SetFormatView(cursor.getDouble(3)));
                                lbl.setTextColor(Color.RED);
                                lbl.setTextSize(12);
                                layout.addView(lbl);
                                liner1.addView(layout);
                                parto=false;

                            }

                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }
        db.close();


        // The dialog is dismissed first, so the gift task's progress dialog is the only one left
        // on screen.
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SendGiftData();
            }
        });
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.show();
    }


    /**
     * Builds a new full-screen PIN dialog on each call and rebinds pinEditText and the keypad
     * buttons to it. The attempt line appears once at least one try has been counted, and the
     * attention text appears from the second try. Save hashes a positive entry and then either
     * looks the card up or checks the PIN; cancel dismisses the dialog and finishes the activity.
     */
    public void ShowPinDig(  ){

        final Dialog dialog1=new Dialog(this);
        dialog1.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog1.setContentView(R.layout.ins_pincode);
        dialog1.setTitle(getResources().getString(R.string.dtpsad_inspin));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        pinEditText=(EditText) dialog1.findViewById(R.id.pincode);
        TextView attentiontxt=(TextView) dialog1.findViewById(R.id.attentiontxt) ;
        attemptCountText=(TextView) dialog1.findViewById(R.id.picattempcount) ;
        attemptCountText.setVisibility(View.GONE);

       if (sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0)>0){
           attemptCountText.setText(" "+getResources().getString(R.string.p_text_you)+" " +sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0) +" "+getResources().getString(R.string.p_text_pinwaringrep));
           attemptCountText.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0)>1 ){
           attentiontxt.setVisibility(View.VISIBLE);
       } else  {
           attentiontxt.setVisibility(View.GONE);
       }

        amountFormat.setMinimumFractionDigits(0);
        amountFormat.setMinimumIntegerDigits(1);
        amountFormat.setMaximumIntegerDigits(12);
        digitButton0 = (Button) dialog1.findViewById(R.id.button0);
        digitButton1 = (Button) dialog1.findViewById(R.id.button1);
        digitButton2 = (Button) dialog1.findViewById(R.id.button2);
        digitButton3 = (Button) dialog1.findViewById(R.id.button3);
        digitButton4 = (Button) dialog1.findViewById(R.id.button4);
        digitButton5 = (Button) dialog1.findViewById(R.id.button5);
        digitButton6 = (Button) dialog1.findViewById(R.id.button6);
        digitButton7 = (Button) dialog1.findViewById(R.id.button7);
        digitButton8 = (Button) dialog1.findViewById(R.id.button8);
        digitButton9 = (Button) dialog1.findViewById(R.id.button9);
        clearButton= (Button) dialog1.findViewById(R.id.buttonClear);
        Button dgOnbtn = (Button) dialog1.findViewById(R.id.dgsavebtn);
        Button dgOffbtn = (Button) dialog1.findViewById(R.id.dgclosebtn);

        dgOnbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardHolderName briefly holds the raw digits for the numeric check and is
                // replaced by their hash below.
                cardHolderName = pinEditText.getText().toString();
                // An empty entry or one made only of zeros parses to 0, which just shows a toast
                // and leaves the dialog open.
                if (ClearTxtToFloat(cardHolderName)>0){
                    dialog1.dismiss();
                    // The counter rises only when the stored card id equals this card. onCreate
                    // stores it whenever a PIN is required, and CheckPin resets the counter on a
                    // match.
                    if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_cardid), "" ).equals(cardType)) {
                        sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_pinread), 0) + 1);
                    }
                   cardHolderName=sha1(pinEditText.getText().toString());

                    // On the first entry pinCode is unknown, so the lookup is sent and its reply
                    // calls CheckPin. Later entries are checked locally against the pinCode
                    // already received.
                    if (pinCode.equals("-1")) {
                        GetInfo();
                    } else {
                        CheckPin(cardHolderName);
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_ins_pin), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        dgOffbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finish();
            }
        });

        // Every keypad button, including the clear button, goes through CalcSet, so the button's
        // label alone decides the action.
        digitButton0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {CalcSet(view);
            }
        });

        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.CENTER;
        dialog1.show();
    }

    /**
     * A copy of cardType made in onCreate; getCardBlockOn uses this field in its payload.
     */
    String cardtype;
    /**
     * The row's "bonus_use", stored in the session by ViewData.
     */
    String bonusUse;
    String giftCardNumber;
    /**
     * Set by getCardBlockOn from the session user name before it queries the user table.
     */
    String UserName;
    /**
     * cashText shows the red bonus amount and bankText the daily limit; both are bound in
     * onCreate.
     */
    TextView cashText;
    TextView bankText;
    /**
     * Starts as the text_txt0 resource set in onCreate, and a valid row replaces it.
     */
    String bonusAmount;
    /**
     * Stored in the session under custcardinfo_phonenumber and bound as parameter 4 of the
     * ViewData insert.
     */
    String cardBlockFlag;
    /**
     * The row's "fuel_type", a comma-separated code list. This default of "0" would be looked up
     * as a single product code.
     */
    String fueltype = "0";
    /**
     * The row's "close_comment", shown for a closed card and stored by ViewData.
     */
    String closecomment = "";
    /**
     * billType and ttdCode come from the row's "billtype" and "ttd" and are stored in the session
     * and bound by ViewData.
     */
    String billType = "";
    String ttdCode = "";
    /**
     * Cleared when a response is handled, whatever its outcome.
     */
    boolean busy = false;

    /**
     * Үйлчлүүлэгчийн бонусыг харуулах
     */
    public void ViewData() {
        // Enabled first; the closed-card branch below disables and hides it again.
        confirmButton.setEnabled(true);
        confirmButton.setVisibility(View.VISIBLE);
        // The database opened here stays open through the delete, the insert and the gift image
        // query, and is closed before the animation step.
        DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        bonusLayout.setVisibility(View.VISIBLE);
        // The card counts as open only when isDeleted matches the dtpsa_uguij resource string. Any
        // other value, including the field default if it differs from that resource, takes the
        // closed branch.
        if(isDeleted.equals(getResources().getString(R.string.dtpsa_uguij))) {
            // substring(1) drops the first character of cardNumber2, so with the default "0000"
            // the text shows "000". An empty cardNumber2 throws StringIndexOutOfBoundsException
            // here.
            balanceText.setText(getResources().getString(R.string.text_card_number) + cardNumber2.substring(1) + " (" + getResources().getString(R.string.text_cardstatus_open) + ")");
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            balanceText.setText(getResources().getString(R.string.text_card_number) + cardNumber2.substring(1) + " (" + getResources().getString(R.string.text_cardstatus_close) + ")");
            // For a closed card the balance caption is reused as a label for closecomment, and the
            // confirm button is hidden so no action can start.
            balanceView.setText(getResources().getString(R.string.p_text_desrcom) + ":");
            cardAmountText.setText(closecomment);
            confirmButton.setEnabled(false);
            confirmButton.setVisibility(View.GONE);
            // busy stays true until the next lookup reply resets it.
            if (!busy) {
                busy = true;
            }
        }

        // The open check is repeated so that the session and database writes below happen only for
        // an open card. A closed card skips straight to the gift image query.
        if(isDeleted.equals(getResources().getString(R.string.dtpsa_uguij))) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusUseLayout.setVisibility(View.VISIBLE);
            // The daily limit row appears only for a positive limit. Zero or a non-positive value
            // shows "0.0" with the row hidden.
            if(ConvertStringToDouble(dayLimit) > 0) {
                bonusLayout2.setVisibility(View.VISIBLE);
                // For example, a day limit of "150000" shows as "150,000" in a locale that groups
                // with commas.
                bankText.setText(SetFormatView(ConvertStringToDouble(dayLimit)));
            } else {
                bonusLayout2.setVisibility(View.GONE);
                bankText.setText("0.0");
            }

            // fueltype holds comma-separated product codes that ViewProductName turns into names.
            // A null fueltype throws here; an empty one hides the row.
            if (!fueltype.isEmpty() && !fueltype.equals("")) {
                fuelTypeView.setText(ViewProductName(fueltype));
                fuelTypeLayout.setVisibility(View.VISIBLE);
            } else {
                fuelTypeLayout.setVisibility(View.GONE);
            }

            // This shows the row's bonus amount; for card types other than "1" the block below
            // hides this view.
            balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt) + " " + SetFormatView(ConvertStringToDouble(bonusAmount)));

            // Red goes to cashText, yellow to infoView and the card amount to cardAmountText. Each
            // passes through ConvertStringToDouble, so a null value shows as 0.
            cashText.setText(SetFormatView(ConvertStringToDouble(redBonusAmount)));
            infoView.setText(SetFormatView(ConvertStringToDouble(yellowBonusAmount)));
            cardAmountText.setText(SetFormatView(ConvertStringToDouble(cardAmount)));
            bonusUseView.setText(SetFormatView(ConvertStringToDouble(bonusUseAmount)) + "%");

            // This must run before the session and database writes below. For any card type other
            // than "1", bonusAmount is replaced by greenBonusAmount, so the green amount is what
            // gets stored as the bonus amount.
            if(!cardType2.equals("1")) {
                balanceView.setVisibility(View.GONE);
                bonusLayout.setVisibility(View.VISIBLE);
                bonusAmount = greenBonusAmount;
            } else {
                balanceView.setVisibility(View.VISIBLE);
                bonusLayout.setVisibility(View.VISIBLE);
            }

            // These session keys hold the card settings. custcardinfo_phonenumber receives
            // cardBlockFlag, and custcardinfo_cardnumber receives cardNo rather than cardNumber.
            sessionManager.putString(getResources().getString(R.string.custcardinfo_customer_code), customerCode);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_custname), customerName);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_phonenumber), cardBlockFlag);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_custaddress), address);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_price_code), priceCode);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_use_amount), bonusUseAmount);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_type), bonusType);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_percent), bonusPercent);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_type_code), typeCode);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_amount), bonusAmount);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_card_type), cardType2);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_ttd), ttdCode);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_isvat), isVat);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_billtype), billType);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_day_limit), dayLimit);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_fuel_type), fueltype);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_close_comment), closecomment);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_isdel), isDeleted);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_cardnumber), cardNo);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_displaycardnumber), cardNumber2);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_card_amount), cardAmount);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_use), bonusUse);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_amount_yellow), yellowBonusAmount);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_amount_green), greenBonusAmount);
            sessionManager.putString(getResources().getString(R.string.custcardinfo_bonus_amount_red), redBonusAmount);

            // The stored row is deleted before the insert so that repeated views do not pile up
            // copies. If the delete fails, the error is only logged and the insert still runs.
            String cust = getResources().getString(R.string.appinfo_card_sql_del_distributor_userinfo)
                    + "? and docdate=?";
            // The delete is keyed by customerCode and by branchName, which holds today's date, so
            // one stored row per customer per day remains.
            try {
                database.execSQL(cust, new Object[]{customerCode, branchName});
            } catch (SQLException ex) {
                AppController.getInstance().trackException(ex, "BC593");
                ex.printStackTrace();
            }
            // The statement binds 30 string parameters, so the resource SQL must have exactly 30
            // placeholders in this order. bindString rejects null, so every field bound below must
            // be non-null or the insert throws inside the open transaction.
            String INSERT2 = getResources().getString(R.string.appinfo_card_sql_ins_distributor_userinfo);
            SQLiteStatement stmt2 = database.compileStatement(INSERT2);

            database.beginTransaction();
            stmt2.clearBindings();
            stmt2.bindString(1, branchName);
            stmt2.bindString(2, customerCode);
            stmt2.bindString(3, customerName);
            stmt2.bindString(4, cardBlockFlag);
            stmt2.bindString(5, address);
            stmt2.bindString(6, cardNumber2);
            stmt2.bindString(7, bonusPercent);
            // Parameter 8 gets the text_txt0 resource and parameter 18 the text_txt1 resource, not
            // values from the row.
            stmt2.bindString(8, getResources().getString(R.string.text_txt0));
            stmt2.bindString(9, bonusType);
            stmt2.bindString(10, bonusAmount);
            // Parameters 11 to 13 are always written as empty strings.
            stmt2.bindString(11, "");
            stmt2.bindString(12, "");
            stmt2.bindString(13, "");
            stmt2.bindString(14, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            // nowDateTime is the screen's opening time, set once in onCreate.
            stmt2.bindString(15, nowDateTime);
            stmt2.bindString(16, cardNumber);
            stmt2.bindString(17, priceCode);
            stmt2.bindString(18, getResources().getString(R.string.text_txt1));
            stmt2.bindString(19, yellowBonusAmount);
            stmt2.bindString(20, greenBonusAmount);
            stmt2.bindString(21, redBonusAmount);
            stmt2.bindString(22, typeCode);
            stmt2.bindString(23, cardType2);
            stmt2.bindString(24, billType);
            stmt2.bindString(25, ttdCode);
            stmt2.bindString(26, isVat);
            stmt2.bindString(27, dayLimit);
            stmt2.bindString(28, fueltype);
            stmt2.bindString(29, closecomment);
            stmt2.bindString(30, isDeleted);
            stmt2.execute();
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // The card image becomes visible only when a gift card row exists for this number and the
        // current treasurer code. A null giftCardNumber skips the lookup.
        if (giftCardNumber != null) {
            Cursor res = database.rawQuery(getResources().getString(R.string.appinfo_sel_distributor_cardgiftinfo), new String[]{giftCardNumber, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if(res != null) {
                // This branch only shows the image; the closed-card branch below is what hides it.
                if(res.getCount() > 0) cardImage.setVisibility(View.VISIBLE);
                res.close();
            }
        }

        // Closed here because the remaining steps only touch views.
        database.close();

        if(isDeleted.equals(getResources().getString(R.string.dtpsa_uguij))) {
            // Rotates between 0 and -5 degrees around the point (50, 50) in pixels. It reverses
            // every 200 ms and repeats forever, so an open card keeps wobbling.
            Animation anim = new RotateAnimation(0f, -5f, 50f, 50f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(200);

            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            cardImage.startAnimation(anim);
        } else {
            // Clearing the animation before hiding stops a wobble started by an earlier view of an
            // open card.
            cardImage.setAnimation(null);
            cardImage.setVisibility(View.GONE);
        }
    }

    /**
     * Бүтээгдэхүүний кодуудаар нэрсийг авах
     */
    public String ViewProductName(String productCodes) {
        // Codes are split on commas, and Java drops trailing empty pieces, so "A,B," gives [A, B].
        // An empty string still yields one empty code and one placeholder.
        String[] separated = productCodes.split("\\,");
        // Stays "" when the cursor is empty, so the fuel row then shows no names.
        String value = "";
        String sendValue = "";
        // There is one argument per code plus a final slot for the treasurer code. For "A,B" the
        // suffix is "?,?) and treasurer_code=?" with args [A, B, treasurer]. The resource query
        // must end just before the placeholder list, ready for the closing parenthesis added here.
        String[] queryArgs = new String[separated.length + 1];
        for(int i=0; i<separated.length; i++) {
            if(i==0) sendValue = "?";
            else sendValue +=",?";
            queryArgs[i] = separated[i];
        }

        sendValue += ")";
        sendValue += " and treasurer_code=?";
        // The last slot gets the treasurer code, or "" when none is stored.
        queryArgs[separated.length] = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        String selectQuery = getResources().getString(R.string.appinfo_sql_selcardviewproduct) + sendValue;
        DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The codes are bound as arguments, so a code containing a quote cannot alter the query
        // text.
        Cursor cursor2 = database.rawQuery(selectQuery, queryArgs);
        if (cursor2 != null) {
            if (cursor2.getCount() > 0) {
                cursor2.moveToFirst();
                // Names are joined with ", " in cursor order. No match returns "".
                while (!cursor2.isAfterLast()) {
                    if(cursor2.isFirst()) value = cursor2.getString(0);
                    else value += ", " + cursor2.getString(0);
                    cursor2.moveToNext();
                }
            }
            cursor2.close();
        }
        database.close();
        return value;
    }

    /**
     * Сервер рүү илгээх
     */
    public void getCardBlockOn() {
        // Sends the block request after too many failed PINs. The payload starts as column 2 of
        // the user's row; when a PIN is required, the card fields and the PIN hash are appended,
        // and without one the payload is only that column value. It is encrypted into sendData and
        // posted by one of two tasks chosen by the version flag.
        UserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        String cardBlockPayload = "";

        DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = database.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{UserName});
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                // Only column 2 of the last matching row is kept. With no row the payload starts
                // empty.
                while(!c.isAfterLast()) {
                    cardBlockPayload =  c.getString(2).toString();
                    c.moveToNext();
                }
            }
            c.close();
        }
        database.close();

        // When a PIN is required, the payload becomes the user row value followed by user name,
        // card number, customer id, card type, the SHA-1 of the entered PIN and a trailing "1",
        // all comma-separated.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            cardBlockPayload = cardBlockPayload + "," + UserName + "," + cardNumber + "," + customerId + "," + cardtype + "," + sha1(pinEditText.getText().toString()) + ",1";
        }

        MyCrypto my = new MyCrypto(BonusCardCustomersActivity.this);
        try {
            // If encryption throws, the failure is logged and sendData keeps its previous value,
            // which is null on first use. The request is still sent.
            sendData = MyCrypto.bytesToHex(my.encrypt(cardBlockPayload));
        } catch (Exception e2) {
            AppController.getInstance().trackException(e2, "BC1448");
            e2.printStackTrace();
        }
        GetSessionData data = new GetSessionData();
        // Version flag 1 selects the newer async task. Any other value, including the default 0,
        // uses the older one. Both append the same endpoint to the stored base URL.
        if(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
            // The newer task ignores sendData and builds its own form fields, so the encryption
            // above matters only to the older task.
            new HttpAsyncTaskCardBlockNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(data.getdblockcard(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            new HttpAsyncTaskCardBlock().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(data.getdblockcard(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        }
    }

    /**
     * Борлуулалтгүй болгон ирэх болгон хадгалах
     */
    public void insDbNoSaleComment(String note, String distributorCode, String customerCode2, String notsale) {
        // Saves a no-sale visit locally. The no-sale dialog passes the chosen reason code as note,
        // customerCode as distributorCode, customerName as customerCode2 and "" as notsale. The
        // method needs a live location and allows one record per salesman, day and treasurer. It
        // numbers the record from today's bill number, writes the record, a log row and a status
        // row, reports a GPS action and finishes the activity.
        GPSTracker gps = new GPSTracker(BonusCardCustomersActivity.this);
        String latitude = "";
        String longitude = "";
        double lat = 0;
        double lng = 0;

        if (gps.canGetLocation()) { // gps enabled
            latitude = Double.toString(gps.getLatitude());
            longitude = Double.toString(gps.getLongitude());
            lat = gps.getLatitude();
            lng = gps.getLongitude();
        } else {
            latitude = Float.toString(sessionManager.getFloat("previousLatitude", 0));
            longitude = Float.toString(sessionManager.getFloat("previousLongitude", 0));
            lat = sessionManager.getFloat("previousLatitude", 0);
            lng = sessionManager.getFloat("previousLongitude", 0);
        }

        // Saving proceeds only with a live location. Otherwise the user is sent to the location
        // settings and nothing is written.
        if (gps.canGetLocation()) {
            DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            String salesmanCode;
            // The customer row's columns 3 and 4 give the target coordinates only when exactly one
            // row matches. Zero or several rows fall back to the fixed default point.
            Cursor res = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel_ttdbill), new String[]{customerCode});
            // If the cursor is null, the coordinates keep whatever an earlier call left in the
            // fields.
            if (res != null) {
                if (res.getCount() == 1) {
                    res.moveToFirst();
                    defaultLatitude = res.getString(3);
                    defaultLongitude = res.getString(4);
                } else {
                    defaultLatitude = "47.91172";
                    defaultLongitude = "106.9459187";
                }
                res.close();
            }

            // One Date supplies the document date, the id date and the record time.
            Date CurrDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String docdate = dateFormat.format(CurrDate);

            // The salesman code is the distributor code with every "dist" removed.
            salesmanCode = distributorCode.replace("dist", "");

            Cursor res3 = database.rawQuery(getResources().getString(R.string.dtpsa_sel_comment_distributor_salesman_notsale), new String[]{docdate, salesmanCode, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (res3 != null) {
                // Only one no-sale record is allowed per salesman, day and treasurer. An existing
                // one shows a warning and stops before anything is written.
                if (res3.getCount() > 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
                    alertDialog.setMessage(getResources().getString(R.string.text_nosale_ins_errormsg));
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.show();
                    res3.close();
                    // The database is closed before returning, so the early exit leaves no open
                    // handle.
                    if (database.isOpen()) {
                        database.close();
                    }
                    return;
                }
                res3.close();
            }

            // Shown only after the duplicate check passes; it is dismissed after the status row
            // and GPS action.
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_save_data));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            String myinvoiceid = "";

            // The sequence comes from today's bill number for this treasurer. A missing row,
            // several rows or a null value start from 0, so the first record of the day gets 1.
            billSequence = 0;
            Cursor res2 = database.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributor_salesman_notsale), new String[]{docdate, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (res2 != null) {
                if (res2.getCount() == 1) {
                    res2.moveToFirst();
                    // The column is found by the name held in the dtpsa_billnumber resource.
                    String billsequence = res2.getString(res2.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
                    if(billsequence != null) {
                        // parseInt throws NumberFormatException if the stored value is not an
                        // integer.
                        billSequence = Integer.parseInt(billsequence);
                    } else {
                        billSequence = 0;
                    }
                }
                res2.close();
            }

            billSequence++;

            String guid = UUID.randomUUID().toString().replaceAll("-","");
            String getMyDate = new SimpleDateFormat("yyMMdd").format(CurrDate);

            String mytreasurercode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "").replace("emp", "");
            // The invoice id is the first 10 hex characters of a dashless UUID, then the treasurer
            // code without "emp", then the yyMMdd date, then the sequence. For example, with
            // treasurer "emp12" and sequence 7 it is 10 hex characters followed by "12", six date
            // digits and "7".
            myinvoiceid = guid.substring(0, 10) + mytreasurercode + getMyDate + Integer.toString(billSequence);

            // These are either the customer's stored coordinates or the default point, converted
            // by ConvertStringToDouble, so an empty stored value becomes 0.
            double desiredLatitude = ConvertStringToDouble(defaultLatitude);
            double desiredLongitude = ConvertStringToDouble(defaultLongitude);
            // lat and lng are the live fix here, since this branch requires canGetLocation.
            double distance = commonUtilities.distance(BonusCardCustomersActivity.this, lat, lng, desiredLatitude, desiredLongitude);

            String isrealdata = "үгүй";

            // The visit is marked as on site ("тийм") when the device is closer than 200 to the
            // customer, in the units commonUtilities.distance returns.
            if (distance < 200) {
                isrealdata = "тийм";
            } else {
                isrealdata = "үгүй";
            }

            String nowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(CurrDate);

            // There are 12 placeholders around a fixed 'тийм' value. noteArgs must keep exactly
            // this order and count. A failed insert is logged and the remaining steps still run.
            String notesql = getResources().getString(R.string.dtpsa_insert_distributor_salesman_notsale) + "?,?,?,?,?,?,?,?,?,?,'тийм',?,?)";
            Object[] noteArgs = new Object[]{billSequence, salesmanCode, customerCode2, myinvoiceid, docdate, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), notsale, nowDate, latitude, longitude, isrealdata, note};
            try {
                database.execSQL(notesql, noteArgs);
            } catch (SQLException ex12) {
                AppController.getInstance().trackException(ex12, "BC1646");
                ex12.printStackTrace();
            }

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String newlogdate = dateFormat2.format(cal.getTime());

            // The log row embeds "10,<sequence>" and the current time in milliseconds. The values
            // are concatenated straight into the SQL text.
            String systemLogSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + newlogdate + "','" + getResources().getString(R.string.text_nosalecomentlog) + " " + billSequence + " Очсон " + isrealdata + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "") + "','10," + billSequence + "',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
            try {
                database.execSQL(systemLogSql);
            } catch (SQLException exc2) {
                AppController.getInstance().trackException(exc2, "BC1675");
                exc2.printStackTrace();
            }

            // Today's no-sale status for this salesman is removed before the insert below, so only
            // one status row remains.
            String myinvoiceidDel = getResources().getString(R.string.dtpsa_delete_distributor_custstatus) + "?  and treasurer_code=? and type='nosale' and docdate=?";
            try {
                database.execSQL(myinvoiceidDel, new Object[]{salesmanCode, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), docdate});
            } catch (SQLException ex1) {
                AppController.getInstance().trackException(ex1, "BC1694");
                ex1.printStackTrace();
            }

            String INSERT2 = getResources().getString(R.string.dtpsa_ins_distributor_custstatus);

            SQLiteStatement stmt2 = database.compileStatement(INSERT2);

            // A single insert runs inside a transaction, binding five strings in the same order as
            // the hand status insert in InsToDb.
            database.beginTransaction();
            stmt2.clearBindings();
            stmt2.bindString(1, salesmanCode);
            stmt2.bindString(2, docdate);
            stmt2.bindString(3, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            stmt2.bindString(4, getResources().getString(R.string.text_status_nosale) + " " + nowDate);
            stmt2.bindString(5, getResources().getString(R.string.text_status_nosale));
            stmt2.execute();
            database.setTransactionSuccessful();
            database.endTransaction();

            // The same flag InsToDb sets after an income.
            sessionManager.putBoolean("isupdatecustlist", true);

            // The "20,<salesman>,<sequence>" action is handed to the GPS tracker after the local
            // writes, using the same sequence as the stored record.
            gps.SaveAndSendAction("20," + salesmanCode + "," + billSequence);

            progressDialog.dismiss();
            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.dtpsa_savedatatext),
                    Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            database.close();

            // The activity closes after a successful save.
            finish();
        } else {
            // Without a live location nothing is saved, and the CommonUtilities alert offers the
            // location settings.
            CommonUtilities.showSettingsAlert(BonusCardCustomersActivity.this);
        }
    }
    TextView codeView;
    String cardHash;
    long saveTimeMillis;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_card_customers);
        // The default locale is set before any SimpleDateFormat below is created. Those formatters
        // use the default locale, so this order fixes how the dates are written.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        Intent intent = getIntent();

		cardNumber = intent.getStringExtra(getResources().getString(R.string.custcardinfo_cardnumber));
        customerId = intent.getStringExtra(getResources().getString(R.string.appinfo_cards));
        // Both cardType and cardtype hold the "inputcard" extra.
        cardType = intent.getStringExtra("inputcard");
        cardtype = cardType;
		
		// The 35 dp top margin is added only above API level 34. Older versions keep the margin
		// from the layout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout relat1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			// This cast requires the block's parent to be a LinearLayout. Any other parent throws
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relat1.getLayoutParams();
			// 35 dp is converted to pixels for the screen density; at density 2.0 it gives 70 px.
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relat1.getResources().getDisplayMetrics());
			relat1.setLayoutParams(params);
        }		
		balanceText = (TextView) findViewById(R.id.cardnumber);
		codeView = (TextView) findViewById(R.id.cardcustcode);
		nameView = (TextView) findViewById(R.id.cardcustname);
		// Registers this activity in MainActivity's static field.
		MainActivity.curopenactivity = this;

		phoneView = (TextView) findViewById(R.id.cardcustphone);
		addressView = (TextView) findViewById(R.id.cardcustaddress);
		balanceView = (TextView) findViewById(R.id.usrbonus);
		bankText = (TextView) findViewById(R.id.carddaylimit);
        fuelTypeView = (TextView) findViewById(R.id.cardfuel_type);
        bonusLayout = (RelativeLayout) findViewById(R.id.relativeLBonus);
        bonusLayout2 = (RelativeLayout) findViewById(R.id.relativeLcarddaylimit);
        fuelTypeLayout = (RelativeLayout) findViewById(R.id.relativeLcardfuel_type);
        bonusUseLayout = (RelativeLayout) findViewById(R.id.relativeLcard_bonus_use);

        // All bonus-related sections start hidden.
        bonusLayout2.setVisibility(View.GONE);
        bonusLayout.setVisibility(View.GONE);
        fuelTypeLayout.setVisibility(View.GONE);
        bonusUseLayout.setVisibility(View.GONE);
		AppController.getInstance().trackScreenView("BonusView");
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		cashText = (TextView) findViewById(R.id.usrbonusred);
		infoView = (TextView) findViewById(R.id.usrbonusyellow);
		bonusUseView = (TextView) findViewById(R.id.u_bonus_use);
		cardAmountText = (TextView) findViewById(R.id.usrbonusgreen);
        sessionData = new GetSessionData();
        cardImage = (ImageView) findViewById(R.id.custgiftview);

		cardImage.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
		          // mis-clicking prevention, using threshold of 1000 ms
		            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		                return;
		            }
		            lastClickTime = SystemClock.elapsedRealtime();
                    ShowDlgGift();
		        }

		});

        confirmButton = (Button) findViewById(R.id.nextactioncustcard);
        // The confirm button starts hidden.
        confirmButton.setVisibility(View.GONE);

        // The card number extra must be present, since a null value throws here. With "isnoread"
        // the displayed number comes from the inputcard extra, otherwise from the card number
        // extra. In both branches cardNo is taken from inputcard, so everything below keys on that
        // value.
        if (cardNumber.equals("isnoread"))
		{
			balanceText.setText(getResources().getString(R.string.text_card_number) + " " + cardType);
            cardNo = cardType;
        }
		else
		{
			balanceText.setText(getResources().getString(R.string.text_card_number) + " " + cardNumber);
            cardNo = cardType;
        }
        // The start action carries "15," followed by cardNo twice.
        gpsTracker = new GPSTracker(BonusCardCustomersActivity.this);
        gpsTracker.SaveAndSendAction("15," + cardNo + "," + cardNo);

        // Card data left in the session is cleared before this card is handled. The settings,
        // close and offline paths clear it again on exit.
        sessionManager.ClearCardData();
        cardHash = sha1(cardNo);

		// These captions show until a valid card row replaces them.
		codeView.setText(getResources().getString(R.string.appinfo_cardkodtxt));
		nameView.setText(getResources().getString(R.string.appinfo_cardnerxt));

		phoneView.setText(getResources().getString(R.string.appinfo_cardutastxt));
		addressView.setText(getResources().getString(R.string.appinfo_cardaddrtxt));
		balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt));

        // Empty defaults keep the dialog title and the extras passed to the next screens non-null
        // before any customer data is set.
        priceCode = "";
        customerName = "";

        bonusAmount = getResources().getString(R.string.text_txt0);
        customerCode = "";
		// The itemsetupbutton is cast to Button but kept as a View, which is all
		// setOnClickListener needs.
		View closeButton = (Button) findViewById(R.id.itemsetupbutton);
		Button mainSettingsButton = (Button) findViewById(R.id.mainsettingsclosebutton);

        // Both exit buttons clear the session card data before finishing.
        mainSettingsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
              return;
            }
        lastClickTime = SystemClock.elapsedRealtime();
            sessionManager.ClearCardData();
            finish();
      }
	});

		closeButton.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
	          // mis-clicking prevention, using threshold of 1000 ms
	            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
	                return;
	            }
	            lastClickTime = SystemClock.elapsedRealtime();
				sessionManager.ClearCardData();
	            finish();
		        }
		});

    	confirmButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
          // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
				// custom dialog
		        final Dialog dialog = new Dialog(BonusCardCustomersActivity.this);
		        dialog.setContentView(R.layout.selectactions);
		        // The dialog is neither cancelable nor closed by outside touches, so only its back
		        // and close buttons dismiss it.
		        dialog.setCanceledOnTouchOutside(false);
		        dialog.setCancelable(false);
		        // The title is built at click time, so it shows whatever name and code have been
		        // set by then, or empty text if none have.
		        dialog.setTitle(customerName + "(" + customerCode + ")");
				// Places the actions dialog at the top of the screen.
				dialog.getWindow().setGravity(Gravity.TOP);
		        Button cancelButton = (Button) dialog.findViewById(R.id.selectaction_backbutton);
				Button closeButton = (Button) dialog.findViewById(R.id.selectaction_closebutton);
		        // if button is clicked, close the custom dialog
		        cancelButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    dialog.dismiss();
		            }
		        });
				closeButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    dialog.dismiss();
		           }
		        });
				// selectaction_sale -  Борлуулалт
				// selectaction_nosale - Борлуулалтгүй
				// selectaction_orlogo - Орлого
		        RelativeLayout salel = (RelativeLayout) dialog.findViewById(R.id.selectaction_sale);
				RelativeLayout orlogol = (RelativeLayout) dialog.findViewById(R.id.selectaction_orlogo);
				RelativeLayout moveLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_move);
				RelativeLayout ablagal = (RelativeLayout) dialog.findViewById(R.id.selectaction_ablaga);
				RelativeLayout gmapLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmap);
				RelativeLayout baraaImgLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_baraaimglayout);
				RelativeLayout gmapAddLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmapaddposition);
				RelativeLayout butsaahl = (RelativeLayout) dialog.findViewById(R.id.selectaction_buts);
				RelativeLayout calll = (RelativeLayout) dialog.findViewById(R.id.selectaction_callto);
				RelativeLayout newcusl = (RelativeLayout) dialog.findViewById(R.id.selectaction_newcostumer);
				RelativeLayout newcusImgl = (RelativeLayout) dialog.findViewById(R.id.selectaction_newcustimg);
				RelativeLayout niutsl = (RelativeLayout) dialog.findViewById(R.id.selectaction_nuuts);
				RelativeLayout polll = (RelativeLayout) dialog.findViewById(R.id.selectaction_poll);
				RelativeLayout zagvarl = (RelativeLayout) dialog.findViewById(R.id.selectaction_zagvar);
				RelativeLayout nosalel = (RelativeLayout) dialog.findViewById(R.id.selectaction_nosale);
			    TextView gmapImgLayout_split =  (TextView) dialog.findViewById(R.id.selectaction_gmapimgaddposition_split);
				TextView baraaImgLayout_split =  (TextView) dialog.findViewById(R.id.selectaction_gmapimgaddposition_split2);
				TextView newcusImgl_split =  (TextView) dialog.findViewById(R.id.selectaction_newcustimg_split4445);
				LinearLayout layoutToRoljilt =  (LinearLayout) dialog.findViewById(R.id.selectaction_toroljiltlayoutliner);
				LinearLayout layourHugtsaanyMedegdel =  (LinearLayout) dialog.findViewById(R.id.selectaction_hugtsaanymedegdellayoutliner);
				LinearLayout layoutCustDetails =  (LinearLayout) dialog.findViewById(R.id.selectaction_custdetailslayoutliner);
				LinearLayout layoutCustFeedback =  (LinearLayout) dialog.findViewById(R.id.selectaction_custfeedbacklayoutliner);
				// Only sale, income, receivable and no-sale are forced visible. The order row's
				// visibility is left as the layout defines it.
				layoutToRoljilt.setVisibility(View.GONE);
				layourHugtsaanyMedegdel.setVisibility(View.GONE);
				layoutCustFeedback.setVisibility(View.GONE);
				layoutCustDetails.setVisibility(View.GONE);
				salel.setVisibility(View.VISIBLE);
				orlogol.setVisibility(View.VISIBLE);				
				ablagal.setVisibility(View.VISIBLE);
				gmapLayout.setVisibility(View.GONE);
				nosalel.setVisibility(View.VISIBLE);
				baraaImgLayout.setVisibility(View.GONE);
				gmapAddLayout.setVisibility(View.GONE);
				butsaahl.setVisibility(View.GONE);
				calll.setVisibility(View.GONE);
				newcusl.setVisibility(View.GONE);
				newcusImgl.setVisibility(View.GONE);
				niutsl.setVisibility(View.GONE);
				polll.setVisibility(View.GONE);
				zagvarl.setVisibility(View.GONE);
// БОРЛУУЛАЛТ ХИЙХ					
				salel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.dtpsa_boruulalt));

					// Extras go under the keys "costumercode", "cut_name" and "costumerpricecode"
					// as spelled here. The payment type is the dtpsa_beleneer resource, and the
					// "sanal" entries are empty or defstrno.
					Intent intent = new Intent(BonusCardCustomersActivity.this, DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", customerCode);
					intent.putExtra("cut_name",customerName);
					intent.putExtra("costumerpricecode", priceCode);
					intent.putExtra("paytype",getResources().getString(R.string.dtpsa_beleneer));
					intent.putExtra("sanal",getResources().getString(R.string.defstrno));
					intent.putExtra("sanalarraylist", "");
					intent.putExtra("sanalarraylist2", "");
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);

					// The dialog is dismissed before finish() so the activity does not close while
					// one of its windows is still attached.
					dialog.dismiss();
					finish();
				}
				});
// ЗАХИАЛГА ХИЙХ					
				moveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Ordering starts the same screen with the same extras as selling. Only the
					// active-activity marker stored in the session differs.
					sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.text_zahilaga));
					Intent intent = new Intent(BonusCardCustomersActivity.this, DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", customerCode);
					intent.putExtra("cut_name",customerName);
					intent.putExtra("costumerpricecode", priceCode);
					intent.putExtra("paytype",getResources().getString(R.string.dtpsa_beleneer));
					intent.putExtra("sanal",getResources().getString(R.string.defstrno));
					intent.putExtra("sanalarraylist", "");
					intent.putExtra("sanalarraylist2", "");
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
				});
// ОРЛОГО ОРУУЛАХ
				orlogol.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The actions dialog is dismissed first, so only the income dialog stays
						// on screen.
						dialog.dismiss();
						final Dialog dialogOr = new Dialog(BonusCardCustomersActivity.this);
						// The flag is set to true while the income dialog is open. In this class
						// only the close button sets it back to false.
						sessionManager.putBoolean("isEditble", true);
						dialogOr.setContentView(R.layout.activity_distributor_hand_order_save);
						dialogOr.setTitle(R.string.text_orlogosavetxt);
						dialogOr.setCancelable(false);
						dialogOr.setCanceledOnTouchOutside(false);
						// The amount field gets a NumberTextWatcher; the save handler strips
						// commas from its text before use.
						EditText mp=(EditText)dialogOr.findViewById(R.id.desrchand);
						mp.addTextChangedListener(new NumberTextWatcher(mp));
						TextView headerhand =  (TextView) dialogOr.findViewById(R.id.textView1savehand);
						headerhand.setText(customerName);
						headerhand.getResources().getColor(R.color.blue);
						Button savebtnhand =  (Button) dialogOr.findViewById(R.id.savebtnhand);
						savebtnhand.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
						EditText amount = (EditText) dialogOr.findViewById(R.id.desrchand);
						EditText desrc = (EditText) dialogOr.findViewById(R.id.handdesrcmove);
						String amount_str = amount.getText().toString();
						String desrc_str = desrc.getText().toString();
						// Commas are stripped before the empty check, so a typed "1,500" is passed
						// on as "1500". A field holding only commas counts as empty.
						amount_str = amount_str.replace(",", "");
							if (amount_str == null || amount_str.isEmpty())
							{
								AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
								alertDialog.setTitle(R.string.text_error);
								alertDialog.setMessage(getResources().getString(R.string.text_novamountvalue));
								alertDialog.setIcon(R.drawable.ic_launcher);
								alertDialog.setButton(getResources().getString(R.string.text_close), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alertDialog.show();
							}
							else
							{
								// The income dialog is closed before InserdataHand shows its own
								// progress dialogs. Only a non-empty amount reaches here, and
								// InserdataHand still rejects one that is not above 0.
								dialogOr.dismiss();

								InserdataHand(amount_str, desrc_str, customerCode);
							}
							}
						});

						Button closebtnhand =  (Button) dialogOr.findViewById(R.id.closebtnhand);
						closebtnhand.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								sessionManager.putBoolean("isEditble", false);
								dialogOr.dismiss();
							}
						});

						dialogOr.show();

					}});
// Аблага Авах
				ablagal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
						sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "reportsalesman"); 				
						// The receivable report opens for this customer with empty date1 and date2
						// extras.
						Intent intent = new Intent(BonusCardCustomersActivity.this,ReportsalesmanPaymentActivity.class);
						intent.putExtra("costumercode",customerCode);
						intent.putExtra("cut_name", customerName);
						intent.putExtra("date1", "");
						intent.putExtra("date2", "");
						intent.putExtra("onclicks",getResources().getString(R.string.defstrno));
						intent.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent);

						dialog.dismiss(); 						
						finish();
				        }
				});
// Борлуулалтгүй: шалтгаан сонгох
				nosalel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000){
                        return;
                    }
                    lastClickTimeOneClick = SystemClock.elapsedRealtime();

					DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					// The query is filtered by the treasurer code stored at login. When none is
					// stored, an empty string is passed.
					Cursor cur = db.rawQuery(getResources().getString(R.string.login_sql_sel_nosale), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
					// Becomes true only when at least one reason row was read.
					boolean notEmpty = false;
					// Both lists are cleared on every open, so reopening does not append
					// duplicates or shift the indices used by the reason chooser.
					commentNames.clear();
					cardList.clear();

					if(cur != null){
						if(cur.getCount() > 0){
							cur.moveToFirst();
							while(!cur.isAfterLast()) {
								// Column 1 is the text shown to the user and column 0 is the value
								// stored with the chosen reason. Both come from the same row, so
								// the lists stay aligned.
								commentNames.add(cur.getString(1));
								cardList.add(cur.getString(0));
								cur.moveToNext();
							}
							notEmpty = true;
						}
						cur.close();
					}
					// The database is closed only after the cursor is closed. Both are finished
					// before any dialog is shown.
					db.close();

					if (notEmpty)
					{
						// The array keeps the order of commentNames, so whichButton indexes
						// cardList directly.
						CharSequence[] cs = (CharSequence[]) commentNames.toArray(new CharSequence[commentNames.size()]);

						AlertDialog.Builder builderSingle = new AlertDialog.Builder(BonusCardCustomersActivity.this);
						builderSingle.setTitle("Амжилтгүй борлуулалтын шалтгааны жагсаалт");

						// Passing -1 leaves no reason preselected, so nothing is stored until the
						// user taps one.
						builderSingle.setSingleChoiceItems(cs, -1, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_comment)+":" + (String) commentNames.get(whichButton),Toast.LENGTH_LONG).show();

								// The reason code, not its display text, is stored. customerCode
								// and customerName are passed as the distributor code and the
								// customer argument.
								insDbNoSaleComment((String) cardList.get(whichButton), customerCode, customerName, "");

								dialog.dismiss();
							}
						});

						builderSingle.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builderSingle.create().show();
						// The actions dialog is closed as soon as the reason list is shown. The
						// list is its own dialog and outlives it.
						dialog.dismiss();

	        		} else {
						// With no reasons configured for this treasurer, only a warning is shown
						// and the actions dialog stays open.
						AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
						alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
						alertDialog.setMessage(getResources().getString(R.string.text_nosalecommenterror));
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog, int which) { }});

						alertDialog.show();
					}
				}
				});
				gmapImgLayout_split.setVisibility(View.GONE);
				gmapLayout.setVisibility(View.GONE);
		        dialog.show();
			}
		});

    	// One Date feeds branchName and nowDateTime, so both carry the same moment.
    	Date currentTime = new Date();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		// branchName holds only the current date in yyyy-MM-dd form, not a branch.
		branchName = sdfs.format(currentTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		nowDateTime = sdf.format(currentTime);
		
		// ten minutes ago
		Calendar cal = Calendar.getInstance();
		// 10 * 60000 is 600000 ms, which is ten minutes. For example, a current time of 2:30:00
		// yields 2:20:00 in billIdFrom.
		long newTime = cal.getTimeInMillis()- 10 * 60000;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dfd = new Date(newTime);
		billIdFrom = formatter.format(dfd);

		cardMessage = "";
		canEditFlag = false;
		// Connectivity is checked once here; the offline branch does not retry.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// The start time is taken once, before the online or offline branch runs.
		saveTimeMillis = System.currentTimeMillis(); 
		// Check if Internet present
		if (cd.isConnectingToInternet())
        {
		// An unset preference falls back to dtpsa_uguij. PIN entry is required only when the
		// stored value equals dtpsa_tiim.
		if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
		 // reset the PIN read counter when another card is presented
		 if (!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_cardid), "").equals(cardType))
			 sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);
		  // The current card id is stored so the next card can be compared against it.
		  sessionManager.putString(getResources().getString(R.string.session_KEY_IS_cardid), cardType);
		  //  PIN оруулах
        		ShowPinDig();
        	} else {
        		// Without a PIN requirement the lookup starts at once. When the preference equals
        		// dtpsa_uguij, as it does by default, each valid row calls ViewData, and CheckPin
        		// then calls it again after the loop.
        		GetInfo();
        	}
        } else {
			// Internet Connection is not present
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.text_nointernet));
			builder.setCancelable(false);
			builder.setMessage(getResources().getString(R.string.text_nointernet_cart));
			builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
					sessionManager.ClearCardData();
			        dialog.cancel();
					finish();
			    }
			});
	   	 	builder.show();
        }
	}
	/**
	 * HttpAsyncTaskOrlogoNew clears these on each reply and fills them from the optional
	 * senddocnum keys when the error code is 100.
	 */
	String pendingVat = "";
	String pendingNovat = "";
	String pendingVat0 = "";

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The newer lookup task. It posts form fields together with a payload built by
	 * GetSessionData.getstrsend and encrypted, then parses a JSON reply with count, isequals,
	 * errorcode and cardlist. Reply handling matches HttpAsyncTaskCustUp except for the error code
	 * check and the final log, which goes through CommonUtilities.SystemLog.
	 */
	private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute timeouts.
		 */
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData setSessionData = new GetSessionData();
			// These defaults are sent when no PIN is required: "0000" as the PIN and "0" as the
			// flag.
			String pin = "0000";
			String cryptPas = "0";
			if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")) {
				pin = sha1(pinEditText.getText().toString());
				cryptPas = "1";
			}

			// The 21 arguments must stay in the order getstrsend expects. After the twelve session
			// values come the PIN hash with the flag appended, customerId, cardNumber, the PIN, a
			// token, cardType, the flag, a second token and the version flag.
			String senddata = setSessionData.getstrsend(
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
					commonUtilities.getToken(3),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
					sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
					pin + cryptPas,
					customerId,
					cardNumber,
					pin,
					commonUtilities.getToken(3),
					cardType,
					cryptPas,
					commonUtilities.getToken(4),
					sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

			MyCrypto secretKey = new MyCrypto(BonusCardCustomersActivity.this);

			try {
				senddata = MyCrypto.bytesToHex(secretKey.encrypt(senddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}

			// Besides the encrypted payload, the card, customer, card type, PIN hash, flag, user
			// name, treasurer code and token are sent as separate form fields.
			RequestBody body = new FormBody.Builder()
					.add("senddata", senddata)
					.add("cf", cardNumber)
					.add("ci", customerId)
					.add("ct", cardType)
					.add("p", pin)
					.add("c", cryptPas)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = null;

			request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(body).build();

			try {
				OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
				okBuilder.connectTimeout(1, TimeUnit.MINUTES);
				okBuilder.readTimeout(1, TimeUnit.MINUTES);
				okBuilder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = okBuilder.build();

				// execute blocks this worker thread until the reply arrives, and string() then
				// reads the whole body.
				Response response = httpClient.newCall(request).execute();
				return response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
				// Any network failure returns "", which the reply handler treats as no card.
				return "";
			}
		}

        @Override
        protected void onPostExecute(String result) {
            isEqualsFlag = 0;
            busy = false;
            JSONArray cartList = null;
            int responseLength = 0;
            // 105 only marks an unread value. The branches below compare the code only with 100,
            // so every other value behaves the same.
            int errorCode = 105;
            JSONObject jsonObject;
            try {

                // A missing key or a non-JSON reply jumps to the catch, which zeroes
                // responseLength, so the first branch handles it.
                jsonObject = new JSONObject(result);
                responseLength = commonUtilities.ConvertStringToInteger(jsonObject.getString("count"));
                isEqualsFlag = commonUtilities.ConvertStringToInteger(jsonObject.getString("isequals"));
                errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                cartList = jsonObject.getJSONArray("cardlist");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                isEqualsFlag = 0;
                e.printStackTrace();
                cartList = null;
                responseLength = 0;
            }
            // Dismissed before any alert; onPreExecute created it.
            progressDialog.dismiss();
            if (responseLength <= 0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(BonusCardCustomersActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_noregcard));
                builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        sessionManager.ClearCardData();
                        dialogInterface.cancel();
                        finish();
                    }
                });
                builder.show();
                sessionManager.ClearCardData();

            } else if (cartList == null && errorCode != 100) {
                // This alert is for a positive count with no list and an error code other than
                // 100; with code 100 the next branch hides the confirm button as well.
                final AlertDialog.Builder builder = new AlertDialog.Builder(BonusCardCustomersActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_noregcard));
                builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        sessionManager.ClearCardData();
                        dialogInterface.cancel();
                        finish();
                    }
                });
                builder.show();
                sessionManager.ClearCardData();

            } else if (cartList == null || cartList.length() == 0) {
                // An empty card list hides the confirm button as well as showing the alert.
                confirmButton.setEnabled(false);
                confirmButton.setVisibility(View.GONE);
                final AlertDialog.Builder builder = new AlertDialog.Builder(BonusCardCustomersActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_noregcard));
                builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        sessionManager.ClearCardData();
                        dialogInterface.cancel();
                        finish();
                    }
                });
                builder.show();
                sessionManager.ClearCardData();
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setVisibility(View.VISIBLE);
                // Rows are read in order into the same fields, so the last valid row is what
                // ViewData and CheckPin see.
                for (int i = 0; i < cartList.length(); ++i) {
                    try {
                        // A row is valid when its customer code is neither empty nor equal to the
                        // text_txt_null resource.
                        if (!cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).equals(getResources().getString(R.string.text_txt_null)) && !cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).isEmpty()) {
                            codeView.setText("Код: " + cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)));
                            nameView.setText("Нэр: " + cartList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                            phoneView.setText("Утасны дугаар: " + cartList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)));
                            addressView.setText("Хаяг: " + cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)));
                            priceCode = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code));
                            customerName = cartList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
                            bonusAmount = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_amount));
                            bonusUse = cartList.getJSONObject(i).getString("bonus_use");
                            bonusUseAmount = cartList.getJSONObject(i).getString("bonus_use_amount");
                            cardAmount = cartList.getJSONObject(i).getString("card_amount");
                            customerCode = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code));
                            cardBlockFlag = cartList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone));
                            address = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address));
                            bonusType = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_type));
                            bonusPercent = cartList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_percent));
                            yellowBonusAmount = cartList.getJSONObject(i).getString("bonus_amount_yellow");
                            greenBonusAmount = cartList.getJSONObject(i).getString("bonus_amount_green");
                            redBonusAmount = cartList.getJSONObject(i).getString("bonus_amount_red");
                            typeCode = cartList.getJSONObject(i).getString("type_code");
                            cardType2 = cartList.getJSONObject(i).getString("card_type");
                            billType = cartList.getJSONObject(i).getString("billtype");
                            ttdCode = cartList.getJSONObject(i).getString("ttd");
                            isVat = cartList.getJSONObject(i).getString("isvat");
                            dayLimit = cartList.getJSONObject(i).getString("day_limit");
                            fueltype = cartList.getJSONObject(i).getString("fuel_type");
                            closecomment = cartList.getJSONObject(i).getString("close_comment");
                            cardNumber2 = cartList.getJSONObject(i).getString("code");
                            isDeleted = cartList.getJSONObject(i).getString("isdel");
                            pinCode = cartList.getJSONObject(i).getString("pincode");
                            giftAmount = cartList.getJSONObject(i).getString("gift_amount");
                            giftEnd = cartList.getJSONObject(i).getString("gift_end");
                            giftCode = cartList.getJSONObject(i).getString("gift_code");
                            // These two keys are read last, so a reply lacking them fills every
                            // earlier field but lands in the catch before ViewData.
                            bonusType1 = cartList.getJSONObject(i).getString("bonus_type1");
                            bonusPercent1 = cartList.getJSONObject(i).getString("bonus_percent1");

                            // Without a required PIN the card data is shown right away
                            if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))) {
                                ViewData();
                            }
                        } else {
                            confirmButton.setEnabled(false);
                            confirmButton.setVisibility(View.GONE);
                            codeView.setText(getResources().getString(R.string.appinfo_cardkodtxt));
                            nameView.setText(getResources().getString(R.string.appinfo_cardnerxt));
                            phoneView.setText(getResources().getString(R.string.appinfo_cardutastxt));
                            addressView.setText(getResources().getString(R.string.appinfo_cardaddrtxt));
                            balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt));
                            priceCode = "";
                            customerName = "";
                            bonusAmount = getResources().getString(R.string.text_txt0);
                            customerCode = "";
                            final AlertDialog.Builder builder = new AlertDialog.Builder(BonusCardCustomersActivity.this);
                            builder.setTitle(getResources().getString(R.string.text_error));
                            builder.setCancelable(false);
                            builder.setMessage(getResources().getString(R.string.text_noregcard));
                            builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, final int n) {
                                    sessionManager.ClearCardData();
                                    dialogInterface.cancel();
                                    finish();
                                }
                            });
                            builder.show();
                        }
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "BC644");
                        e.printStackTrace();
                    }
                }
                // Runs once after all rows, whatever their validity. With a required PIN, this is
                // where the card is first shown.
                CheckPin(cardHolderName);
            }
            // Logged for every reply through CommonUtilities.SystemLog, with "00000" and "7,1" as
            // fixed arguments.
            CommonUtilities n0 = commonUtilities;
            final BonusCardCustomersActivity bonusCardCustomersActivity = BonusCardCustomersActivity.this;
            final StringBuilder append = new StringBuilder().append(getResources().getString(R.string.appinfo_card_card_readtxt));
            String append1 = append.append(cardNo).toString();
            final String string = BonusCardCustomersActivity.this.sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
            n0.SystemLog(bonusCardCustomersActivity, append1, string, "00000", "7,1", BonusCardCustomersActivity.this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created before the request and dismissed in onPostExecute.
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
	}

	/**
	 * Sends one income document. doInBackground builds docNum, strips "dist" from customerCode2,
	 * wraps the document in a one-element JSON array and posts it with an encrypted header
	 * payload. onPostExecute calls InsToDb when the error code is 100 and otherwise shows the
	 * server's description.
	 */
	private class HttpAsyncTaskOrlogoNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// make POST request to the given URL
			JSONObject jsonObject = null;
			JSONArray orlogoArray = new JSONArray();
			String uuidone = UUID.randomUUID().toString().replaceAll("-", "");
			// docNum is ten hex characters of a new UUID, followed by the treasurer code without
			// "emp", commonUtilities.getDate() and billSequence.
			docNum = uuidone.substring(0, 10) + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "").replace("emp", "") + commonUtilities.getDate() + Integer.toString(billSequence);
			// Written back to the field, so InsToDb receives the stripped code.
			customerCode2 = customerCode2.replace("dist", "");

			jsonObject = new JSONObject();

			try {
				jsonObject.accumulate("Doc_num", docNum);
				jsonObject.accumulate("Doc_date", commonUtilities.getDate());
				jsonObject.accumulate("descr", description);
				// "%.0f" rounds half up to a whole number, so an amount of "1500.5" is sent as
				// "1501".
				jsonObject.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(amount)));
				// The coordinates and users fields are sent empty, and is_gps is the literal
				// "үгүй".
				jsonObject.accumulate("send_lat", "");
				jsonObject.accumulate("send_lan", "");
				jsonObject.accumulate("sd", docNum);
				jsonObject.accumulate("pt", "1");
				jsonObject.accumulate("is_gps", "үгүй");
				jsonObject.accumulate("users", "");
				jsonObject.accumulate("costumercode", customerCode2);
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "MD13");
				e.printStackTrace();
			}

			orlogoArray.put(jsonObject);

			if (orlogoArray.length() > 0)
			{
				GetSessionData setSessionData = new GetSessionData();
				// Most numeric slots hold SetFormatViewNoComma(0.0). docNum, customerCode2 and the
				// date are the document values in the header payload.
				String senddata = setSessionData.getstrsend(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
						commonUtilities.getToken(3),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
						docNum,
						commonUtilities.SetFormatViewNoComma(0.0),
						customerCode2,
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.getDate(),
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.SetFormatViewNoComma(0.0),
						sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

				MyCrypto secretKey = new MyCrypto(BonusCardCustomersActivity.this);
				try {
					senddata = MyCrypto.bytesToHex(secretKey.encrypt(senddata));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}

				// The document array goes under "value" as JSON text, next to the encrypted
				// payload.
				RequestBody body = new FormBody.Builder()
						.add("senddata", senddata)
						.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
						.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
						.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
						.add("value", orlogoArray.toString())
						.build();
				Request request = null;
				request = new Request.Builder()
						.url(urls[0])
						.cacheControl(new CacheControl.Builder().noCache().build())
						.post(body).build();

				try {
					OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
					okBuilder.connectTimeout(1, TimeUnit.MINUTES);
					okBuilder.readTimeout(1, TimeUnit.MINUTES);
					okBuilder.writeTimeout(1, TimeUnit.MINUTES);
					httpClient = okBuilder.build();

					Response response = httpClient.newCall(request).execute();
					return response.body().string();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			} else {
				return "";
			}
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			pendingVat = "";
			pendingNovat = "";
			pendingVat0 = "";
			JSONObject json = null;
			ArrayList<String> listdata = new ArrayList<String>();
			String replyDescr = "";
			// Starts at 101, and any parse failure resets it there, so only an explicit errorcode
			// of 100 counts as accepted.
			int ErrorCode = 101;
			try {
				json = new JSONObject(result);

				// The "mgs" value is discarded, but the key must exist: without it getString
				// throws and the reply counts as rejected.
				commonUtilities.ConvertStringToInteger(json.getString("mgs"));
				ErrorCode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
				replyDescr = json.getString("descr");
				if (ErrorCode == 100) {
					// A success reply without "transid" also throws here and ends at 101, so
					// InsToDb is skipped.
					JSONArray jsonArray = json.getJSONArray("transid");
					if (json.has("senddocnum")) {
						pendingVat = json.getString("senddocnum");
					}
					if (json.has("senddocnumnovat")) {
						pendingNovat = json.getString("senddocnumnovat");
					}
					if (json.has("senddocnumvat0")) {
						pendingVat0 = json.getString("senddocnumvat0");
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						listdata.add(json.getJSONArray("transid").get(i).toString());
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				ErrorCode = 101;
			}

			// InsToDb gets the text_txt0 resource as its numeric amount and the literal "үгүй" as
			// the note.
			if (ErrorCode == 100) {
				InsToDb(getResources().getString(R.string.text_txt0), billSequence, getResources().getString(R.string.defstrno), false, "үгүй", description, amount, customerCode2);

			} else {
				// On rejection the save dialog is dismissed here; on success InsToDb dismisses it.
				String text = getResources().getString(R.string.text_no_data_send) + " " + replyDescr;
				Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

		/**
		 * Nothing is shown here because InserdataHand has already put up the save dialog.
		 */
		@Override
		protected void onPreExecute() {

		}
	}

	/**
	 * Drops the last character: "1234" gives "123", and "" or null give "".
	 */
	public String removeLastCharView(String str) {
		if (str != null && str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}
		if (str == null || str.length() < 1) {
			str = "";
		}
		return str;
	}

	/**
	 * Returns the SHA-1 of the string's bytes in the default charset as 40 lowercase hex digits.
	 * The zero-padded width restores leading zeros that BigInteger drops, so a digest starting
	 * with 0x0a still yields 40 digits.
	 */
	public String sha1(String input) {
		MessageDigest mDigest = null;
		try {
			mDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e1) {
			AppController.getInstance().trackException(e1, "BC1476");
			e1.printStackTrace();
		}
		mDigest.reset();
		byte[] result = mDigest.digest(input.getBytes());
		return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result)).toLowerCase();
	}
    /**
     * Set from the response's "isequals"; 0 whenever the count is not positive or the key is
     * missing.
     */
    int isEqualsFlag;
    /**
     * Read last in each row, from "bonus_type1" and "bonus_percent1".
     */
    String bonusType1 = "0", bonusPercent1 = "0";

    /**
     * Posts sendData to urls[0], then fills the views and fields from the reply and writes one log
     * row to the local database.
     */
    private class HttpAsyncTaskCustUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            // The body is a one-element JSON array, [{"senddata": ...}], not a bare object.
            JSONArray mesageIDs = new JSONArray();
            JSONObject result = new JSONObject();

            // accumulate on an empty object simply stores the value, so the object holds the
            // single "senddata" key.
            try {
                result.accumulate("senddata", sendData);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC67");
                e.printStackTrace();
            }
            mesageIDs.put(result);
            InputStream inputStream;
            // Stays empty when the request throws, so onPostExecute then takes the "no registered
            // card" path.
            String resultServer = "";
            try {
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httpPost = new HttpPost(urls[0]);

                String json = mesageIDs.toString();
                // Encoded as UTF-8 to match the charset in the Content-type header, so non-Latin
                // text survives.
                StringEntity se = new StringEntity(json, HTTP.UTF_8);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                HttpResponse httpResponse = httpclient.execute(httpPost);
                HttpEntity entity = httpResponse.getEntity();

                // When there is no content, a resource message is passed on instead; it goes
                // through the same JSON parse as a real reply.
                inputStream = entity.getContent();
                // convert inputstream to string
                if (inputStream != null)
                    resultServer = BonusCardCustomersActivity.convertInputStreamToString(inputStream);
                else
                    resultServer = getResources().getString(R.string.text_noinfoget);

            } catch(Exception e) {  AppController.getInstance().trackException(e, "BC104") ; }

            return resultServer;
        }

        @Override
        protected void onPostExecute(String result) {
            // Reset first so a value from an earlier response never carries over.
            isEqualsFlag = 0;
            // Cleared first, so a busy flag set by ViewData for a closed card does not carry into
            // a new reply.
            busy=false;
            JSONObject jsonObjTest = null;
            try {
                // An empty or non-JSON result leaves jsonObjTest null, which counts as no card.
                jsonObjTest = new JSONObject(result);
            } catch (JSONException e2) {
                AppController.getInstance().trackException(e2 ,"BC119");
                e2.printStackTrace();
            }
            JSONArray jArray = null;
            // A missing or unreadable "count" stays 0 and is treated as no card.
            int hasData = 0;
            if (jsonObjTest != null) {
                try {
                    // org.json's getInt also accepts a numeric string, so "count":"2" reads as 2.
                    hasData = jsonObjTest.getInt("count");
                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1 ,"BC128");
                    e1.printStackTrace();
                }

                if(hasData>0){
                    try {
                        // "isequals" and "cardlist" are read only when count is positive.
                        isEqualsFlag = jsonObjTest.getInt("isequals");
                    } catch (JSONException e2) {
                        AppController.getInstance().trackException(e2 ,"BC128");
                        e2.printStackTrace();
                        isEqualsFlag = 0;
                    }
                    try {
                        jArray = jsonObjTest.getJSONArray("cardlist");
                    } catch (JSONException e1) {
                        AppController.getInstance().trackException(e1 ,"BC128");
                        e1.printStackTrace();
                    }
                }
            }
            // Dismissed before any alert is shown; onPreExecute must have created it.
            progressDialog.dismiss();
            // Three cases show the same non-cancelable alert: count not positive, "cardlist"
            // missing, and an empty "cardlist". Only the empty-list case also hides the confirm
            // button.
            if (hasData<=0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        BonusCardCustomersActivity.this);
                builder.setTitle(getResources().getString(
                        R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(
                        R.string.text_noregcard));
                builder.setNegativeButton(getResources().getString(
                        R.string.btnClose),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                sessionManager.ClearCardData();
                                dialog.cancel();
                                finish();
                            }
                        });
                builder.show();
                // Card data is cleared as soon as the alert appears, and again when it is closed.
                sessionManager.ClearCardData();
            } else
                if (jArray == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BonusCardCustomersActivity.this);
                    builder.setTitle(getResources().getString(
                            R.string.text_ankhaar));
                    builder.setCancelable(false);
                    builder.setMessage(getResources().getString(
                            R.string.text_noregcard));
                    builder.setNegativeButton(getResources().getString(
                            R.string.btnClose),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sessionManager.ClearCardData();
                                    dialog.cancel();
                                    finish();
                                }
                            });
                    builder.show();
                    sessionManager.ClearCardData();
                } else
                    if (jArray.length() == 0) {

                        confirmButton.setEnabled(false);
                        confirmButton.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                BonusCardCustomersActivity.this);
                        builder.setTitle(getResources().getString(
                                R.string.text_ankhaar));
                        builder.setCancelable(false);
                        builder.setMessage(getResources().getString(
                                R.string.text_noregcard));
                        builder.setNegativeButton(getResources().getString(
                                R.string.btnClose),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        sessionManager.ClearCardData();

                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        builder.show();
                        sessionManager.ClearCardData();
                    } else {
                        // Enabled once before the loop; an invalid row later in the list disables
                        // and hides it again.
                        confirmButton.setEnabled(true);
                        confirmButton.setVisibility(View.VISIBLE);
                        // Every row overwrites the same fields and views, so the last row read
                        // leaves its values in place.
                        for (int i = 0; i < jArray.length(); i++) {
                            try {
                                // A row counts as valid only if its customer code is neither empty
                                // nor equal to the text_txt_null resource.
                                if (!jArray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).equals(getResources().getString(R.string.text_txt_null)) && !jArray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).isEmpty()) {
                                    codeView.setText("Код: "
                                            + jArray.getJSONObject(i).getString(
                                            getResources().getString(R.string.custcardinfo_customer_code)));
                                    nameView.setText("Нэр: "
                                            + jArray.getJSONObject(i).getString(
                                            getResources()
                                                    .getString(
                                                            R.string.loginPrefs_name)));
                                    phoneView.setText("Утасны дугаар: "
                                            + jArray.getJSONObject(i).getString(
                                            getResources()
                                                    .getString(
                                                            R.string.loginPrefs_phone)));
                                    addressView.setText("Хаяг: "
                                            + jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_address)));

                                    priceCode = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_price_code));

                                    customerName = jArray
                                            .getJSONObject(i)
                                            .getString(
                                                    getResources()
                                                            .getString(
                                                                    R.string.loginPrefs_name));
                                    bonusAmount = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_bonus_amount));
                                    // A missing key throws here. Fields assigned earlier in the
                                    // row keep their new values, and the rest keep the previous
                                    // ones.
                                    bonusUse = jArray.getJSONObject(i).getString("bonus_use");
                                    bonusUseAmount = jArray.getJSONObject(i).getString("bonus_use_amount");
                                    cardAmount = jArray.getJSONObject(i).getString("card_amount");
                                    customerCode = jArray
                                            .getJSONObject(i)
                                            .getString(
                                                    getResources()
                                                            .getString(
                                                                    R.string.custcardinfo_customer_code));
                                    // Read from the loginPrefs_phone key, the same key as the
                                    // phone shown above.
                                    cardBlockFlag = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.loginPrefs_phone));
                                    address = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_address));
                                    bonusType = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_bonus_type));
                                    bonusPercent = jArray.getJSONObject(i).getString(
                                            getResources().getString(
                                                    R.string.custcardinfo_bonus_percent));

                                    yellowBonusAmount = jArray.getJSONObject(i).getString("bonus_amount_yellow");
                                    greenBonusAmount = jArray.getJSONObject(i).getString("bonus_amount_green");
                                    redBonusAmount = jArray.getJSONObject(i).getString("bonus_amount_red");
                                    typeCode = jArray.getJSONObject(i).getString("type_code");
                                    cardType2 = jArray.getJSONObject(i).getString("card_type");
                                    billType = jArray.getJSONObject(i).getString("billtype");
                                    ttdCode = jArray.getJSONObject(i).getString("ttd");
                                    isVat = jArray.getJSONObject(i).getString("isvat");
                                    dayLimit = jArray.getJSONObject(i).getString("day_limit");
                                    fueltype = jArray.getJSONObject(i).getString("fuel_type");
                                    closecomment = jArray.getJSONObject(i).getString("close_comment");
                                    cardNumber2 = jArray.getJSONObject(i).getString("code");
                                    isDeleted = jArray.getJSONObject(i).getString("isdel");
                                    // Set from the row here; CheckPin after the loop compares it
                                    // with the hashed entry.
                                    pinCode = jArray.getJSONObject(i).getString("pincode");
                                    giftAmount = jArray.getJSONObject(i).getString("gift_amount");
                                    giftEnd = jArray.getJSONObject(i).getString("gift_end");
                                    giftCode = jArray.getJSONObject(i).getString("gift_code");
                                    bonusType1 = jArray.getJSONObject(i).getString("bonus_type1");
                                    bonusPercent1 = jArray.getJSONObject(i).getString("bonus_percent1");
                                    // ViewData runs only when the stored loginPrefs_cardrequredpin
                                    // value equals dtpsa_uguij. That is also the default when
                                    // nothing is stored.
                                    if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin),getResources()
                                            .getString(R.string.dtpsa_uguij)).equals(getResources()
                                            .getString(R.string.dtpsa_uguij)))
                                        ViewData();
                                } else {
                                    // An invalid row blanks the displayed card and clears the key
                                    // fields, then offers only a close button that clears card
                                    // data and finishes.
                                    confirmButton.setEnabled(false);
                                    confirmButton.setVisibility(View.GONE);
                                    codeView.setText(getResources().getString(R.string.appinfo_cardkodtxt));
                                    nameView.setText(getResources().getString(R.string.appinfo_cardnerxt));
                                    phoneView.setText(getResources().getString(R.string.appinfo_cardutastxt));
                                    addressView.setText(getResources().getString(R.string.appinfo_cardaddrtxt));
                                    balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt));
                                    priceCode = "";
                                    customerName = "";
                                    bonusAmount = getResources().getString(R.string.text_txt0);
                                    customerCode = "";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            BonusCardCustomersActivity.this);
                                    builder.setTitle(getResources().getString(
                                            R.string.text_error));
                                    builder.setCancelable(false);
                                    builder.setMessage(getResources().getString(
                                            R.string.text_noregcard));
                                    builder.setNegativeButton(getResources()
                                                    .getString(R.string.btnClose),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    sessionManager
                                                            .ClearCardData();
                                                    dialog.cancel();
                                                    finish();
                                                }
                                            });
                                    builder.show();
                                }
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e ,"BC644");
                                e.printStackTrace();
                            }
                        }
                        // Runs once after the loop, even when every row was invalid.
                        CheckPin(cardHolderName);
                    }
            // The log row below is written for every response, including failures and empty
            // results. The timestamp is local time formatted as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            DatabaseHelper myDB = new DatabaseHelper(BonusCardCustomersActivity.this);
            SQLiteDatabase db = myDB.getWritableDatabase();
            // values are bound as arguments instead of being concatenated into the statement
            String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'7,1',1,?,?,?);";
            // A missing IMEI code is logged as "0", and missing group and treasurer codes as empty
            // strings.
            Object[] sqlArgs = new Object[] {
                    currentDateandTime,
                    getResources().getString(R.string.appinfo_card_card_readtxt) + cardNo,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
                    String.valueOf(System.currentTimeMillis()),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")
            };
            // An insert failure is only logged, and the screen carries on.
            try {
                db.execSQL(sql, sqlArgs);
            }
            catch(SQLException ex) {
                AppController.getInstance().trackException(ex, "BC672");
                ex.printStackTrace();
            }
            db.close();
        }
        /**
         * The dialog cannot be cancelled or dismissed by touch, so the user waits until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    String result;

    /**
     * The newer block task. It posts form fields with an encrypted getstrsend payload, logs the
     * error code and description locally and resets the attempt counter. It then shows a final
     * alert whose close button clears the card data and finishes.
     */
    private class HttpAsyncTaskCardBlockNew extends AsyncTask<String, Void, String> {
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

        @Override
        protected String doInBackground(String... arg0) {

            GetSessionData getSessionData = new GetSessionData();
            String strPinEncode, hasPin;
            //check Pin is required or not
            if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")) {
                strPinEncode = sha1(pinEditText.getText().toString());
                hasPin = "1";
            } else {
                strPinEncode = "0000";
                hasPin = "0";
            }

            String strBuildNumber = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String strToken = commonUtilities.getToken(3);
            String strMainUserName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String strIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String strTrackLat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String strTrackLon = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String strTrackVersion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String strAppId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String strSessionId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String strTrackTimenId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");

            String strTreasurerCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String strTrackLockPremName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // The PIN hash with the flag appended, matching the corresponding value in the lookup
            // payload.
            String strPinReadCount = strPinEncode + hasPin;
            String strCustomerIdP = customerId;
            String strCard = cardNumber;
            String strCPin = strPinEncode;
            String strTokenGets = commonUtilities.getToken(3);
            String strCardType = cardType;
            String strTokenGetNonces = commonUtilities.getToken(4);
            int strCurrentVersionUrl = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            // Uses the same argument order as the lookup in HttpAsyncTaskCustUpNew.
            String strSend = getSessionData.getstrsend(strBuildNumber, strToken, strMainUserName, strIMEI, strTrackLat,
                    strTrackLon, strTrackVersion, strAppId, strSessionId, strTrackTimenId, strTreasurerCode, strTrackLockPremName, strPinReadCount,
                    strCustomerIdP, strCard, strCPin, strTokenGets, strCardType, hasPin, strTokenGetNonces, strCurrentVersionUrl);

            //encrypt the data
            MyCrypto myCrypto = new MyCrypto(BonusCardCustomersActivity.this);
            try {
                byte[] encSendData = myCrypto.encrypt(strSend);
                strSend = MyCrypto.bytesToHex(encSendData);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            //create body
            okhttp3.RequestBody formBody = new okhttp3.FormBody.Builder().add("senddata", strSend)
                    .add("cf", cardNumber)
                    .add("ci", customerId)
                    .add("ct", cardType)
                    .add("p", strPinEncode)
                    .add("c", hasPin)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            //create request
            okhttp3.Request request = new okhttp3.Request.Builder().url(arg0[0])
                    .cacheControl(new okhttp3.CacheControl.Builder()
                            .noCache()
                            .build())
                    .post(formBody)
                    .build();

            try {
                okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
                b.connectTimeout(1, TimeUnit.MINUTES);
                b.readTimeout(1, TimeUnit.MINUTES);
                b.writeTimeout(1, TimeUnit.MINUTES);
                okHttpClient = b.build();

                okhttp3.Response responseSecond = okHttpClient.newCall(request).execute();

                return responseSecond.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {

            //get if error code and return
            String blockCardReturned = "";
            // Stays 105 when the reply cannot be parsed, and the alert then shows the empty
            // description.
            int errorCode = 105;

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                blockCardReturned = jsonObject.getString("descr");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
            }

            // Record the result in the local system info table
            DatabaseHelper dbInsertSystem = new DatabaseHelper(BonusCardCustomersActivity.this);

            SQLiteDatabase dbLtSystem = dbInsertSystem.getWritableDatabase();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowSystem = Calendar.getInstance().getTime();
            String strDateSystem = sdfDate.format(nowSystem);

            String strArrSys = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            String strMessageRead = getResources().getString(R.string.appinfo_card_card_readtxt);
            String strCardRead = cardNo;
            String strUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
            long diffTimeMestPi = System.currentTimeMillis();
            String strMobileNumberPi = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0");
            String strValue = "?,?,?,'7,1',1,?,?,?);";
            // The log text joins the card read caption, cardNo, the error code and the server
            // description.
            Object[] bindArgs = new Object[]{strDateSystem, strMessageRead + strCardRead + " " + errorCode + ", " + blockCardReturned,
                    strUserName, String.valueOf(diffTimeMestPi), strMobileNumberPi,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
            try {
                dbLtSystem.execSQL(strArrSys + strValue, bindArgs);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }
            dbLtSystem.close();

            // The counter returns to 0 whatever the outcome, so the next card read starts fresh.
            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);

            String message = null;
            // Only errorcode 100 shows the p_text_blockcard text; anything else shows the server's
            // description.
            if (errorCode == 100) {
                message = getResources().getString(R.string.p_text_blockcard);
            } else {
                message = blockCardReturned;
            }

            progressDialog.dismiss();

            // Show alert Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // Setting Dialog Title
            alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);

            // Setting Close Button
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sessionManager.ClearCardData();
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isShowing needs a non-null dialog. A block starts only from CheckPin, which runs
            // after a lookup task has created one.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * The older block task: it posts sendData as a one-element JSON array and treats the reply as
     * plain text.
     */
    private class HttpAsyncTaskCardBlock extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {

            // JSON array for Http Post
            JSONArray jsonArraylist = new JSONArray();

            JSONObject jsonObjectPost = new JSONObject();
            try {
                jsonObjectPost.accumulate("senddata", sendData);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC67");
                e.printStackTrace();
            }
            jsonArraylist.put(jsonObjectPost);
            String responseText = "";
            try {
                HttpClient myHttp = jsonParser.getNewHttpClient();
                HttpPost myPost = new HttpPost(arg0[0]);

                String jsonFinal = jsonArraylist.toString();
                StringEntity stringEntity = new StringEntity(jsonFinal, HTTP.UTF_8);
                myPost.setEntity(stringEntity);

                myPost.setHeader("Accept", "application/json");
                myPost.setHeader("Content-type", "application/json;charset=UTF-8");

                HttpResponse httpResponse = myHttp.execute(myPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                // Read the contents of an entity and return it as a String.
                InputStream inputStream = null;
                String result = "";
                inputStream = httpEntity.getContent();
                // convert inputstream to string
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                } else {
                    result = getResources().getString(R.string.text_noinfoget);
                }

                responseText = result;

            } catch (Exception e) {
                AppController.getInstance().trackException(e, "BC104");
                responseText = "";
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {

            // Record the result in the local system info table
            DatabaseHelper dbInsertSystem = new DatabaseHelper(BonusCardCustomersActivity.this);

            SQLiteDatabase dbLtSystem = dbInsertSystem.getWritableDatabase();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowSystem = Calendar.getInstance().getTime();
            String strDateSystem = sdfDate.format(nowSystem);

            String strArrSys = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            String strMessageRead = getResources().getString(R.string.appinfo_card_card_readtxt);
            String strCardRead = cardNo;
            String strUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
            long diffTimeMestPi = System.currentTimeMillis();
            String strMobileNumberPi = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0");
            String strValue = "?,?,?,'7,1',1,?,?,?);";
            // The raw reply text is logged after the card number.
            Object[] bindArgs = new Object[]{strDateSystem, strMessageRead + strCardRead + " " + result,
                    strUserName, String.valueOf(diffTimeMestPi), strMobileNumberPi,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
            try {
                dbLtSystem.execSQL(strArrSys + strValue, bindArgs);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }
            dbLtSystem.close();

            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);

            String message = null;
            // Only the exact text "100" counts as blocked. Any other reply, including "" after a
            // failure, is shown as the message.
            if (result.equals("100")) {
                message = getResources().getString(R.string.p_text_blockcard);
            } else {
                message = result;
            }

            progressDialog.dismiss();

            // Show alert Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // Setting Dialog Title
            alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);

            // Setting Close Button
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sessionManager.ClearCardData();
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Posts sendData as a one-element JSON array, [{"senddata": ...}]. The server signals success
     * by replying with exactly "1".
     */
    private class HttpAsyncTaskGiftSend extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String result = "";

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("senddata",sendData);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC67");
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            try {
                // Create a new HttpClient and Post Header
                HttpClient httpclient = jsonParser.getNewHttpClient();
                // The payload in sendData is the gift payload SendGiftData just built.
                HttpPost httppost = new HttpPost(urls[0]);
                String json = jsonArray.toString();
                StringEntity se = new StringEntity(json, "UTF-8");
                httppost.setEntity(se);
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json;charset=UTF-8");
                HttpResponse httpResponse = httpclient.execute(httppost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                // convert inputstream to string
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                } else {
                    // A reply without content yields the text_senddata_lownetwork message, which
                    // then appears as the error text.
                    result = getResources().getString(R.string.text_senddata_lownetwork);
                }
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "BC104");
                // A failure returns "", which is not "1" and so shows an empty error alert.
                result = "";
            }
            return result;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            AlertDialogManager ald = new AlertDialogManager();
            // Dismissed before the result is checked, so the alert replaces it on screen.
            progressDialog.dismiss();
            // result is never null here, because both paths in doInBackground assign a string.
            if (result.equals("1")) {
                //Бэлэг өгсөн тухай бичилт хийх
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DatabaseHelper helper = new DatabaseHelper(BonusCardCustomersActivity.this);
                SQLiteDatabase sqdb = helper.getWritableDatabase();
                Calendar cal = Calendar.getInstance();
                String strdate = dateFormat.format(cal.getTime());
                // The resource holds the start of the INSERT statement. This suffix leaves six
                // placeholders, which must match the six entries of values in order.
                String str = getResources()
                        .getString(R.string.dtpsa_ins_distributor_systeminfo)
                        + "?,?,?,'71,1',1,?,?,?);";
                // For example, customerName "Bat" with the default card number gives "Bat  № 0000
                // ". The remark, if set, and the gift text are appended after it.
                String info = customerName + "  № " + cardNumber2 + " ";
                if (remark != null) {
                    info = info + remark + " ";
                }
                info = info + getResources().getString(R.string.p_text_giftcustogson);
                // The order is date, info, group code, epoch milliseconds as text, IMEI (default
                // "0") and treasurer code.
                Object[] values = new Object[] {
                        strdate,
                        info,
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
                        String.valueOf(System.currentTimeMillis()),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
                try {
                    sqdb.execSQL(str, values);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "BC672");
                    e.printStackTrace();
                }
                // The database is closed even when the insert throws SQLException, because the
                // catch does not return.
                sqdb.close();
                // The animation is cleared before hiding so that it does not keep running on a
                // gone view.
                cardImage.setAnimation(null);
                cardImage.setVisibility(View.GONE);
                // text_data_send21 is shown on success, after the image is hidden.
                ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
                        .getString(R.string.text_ankhaar), getResources()
                        .getString(R.string.text_data_send21), false);
            } else {
                // Any other reply text is shown as it is.
                ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
                        .getString(R.string.text_ankhaar), result, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it while the request is
            // still running.
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
	/**
	 * Form-encoded variant of the gift send. The server replies with JSON, and its "descr" field
	 * equals "1" on success.
	 */
	private class HttpAsyncTaskGiftSendNew extends AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute timeouts.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";

			String valuePin = "0000";

			String isTokenRequred = "0";
			// A PIN is required only when the stored preference is exactly "тийм". A missing
			// preference defaults to "үгүй", so the "0000"/"0" pair is sent.
			if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")){
                valuePin = sha1(pinEditText.getText().toString());
				isTokenRequred = "1";
			}


            GetSessionData gsdata = new GetSessionData();
            // giftCode takes the slot where the lookup passes the PIN flag; the other arguments
            // follow the lookup order.
            String arrsch = gsdata.getstrsend(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    commonUtilities.getToken(3),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					valuePin+isTokenRequred,
					customerId,
					cardNumber,
                    valuePin,
                    commonUtilities.getToken(3),
                    cardType,
                    giftCode,
                    commonUtilities.getToken(4),
                    sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto crypt = new MyCrypto(BonusCardCustomersActivity.this);
            try {
                byte[] encMsg = crypt.encrypt(arrsch);
                arrsch = crypt.bytesToHex(encMsg);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // The card, customer, PIN and gift fields are sent in plain form next to the encrypted
            // senddata.
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", arrsch)
                    .add("cf", cardNumber)
                    .add("ci", customerId)
					.add("ct", cardType)
					.add("p", valuePin)
					.add("c", isTokenRequred)
					.add("gift_code", giftCode)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

			Request request = new Request.Builder()
					.url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			try {
                // The client is rebuilt here so that connect, read and write each allow up to one
                // minute.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();

				// string() reads the whole body and closes it. On any exception, result stays "".
				result = response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {

            String descr = "";
            JSONObject jsonResponse;
            try {
                // An empty or non-JSON result throws here, which leaves descr as "" and leads to
                // the error alert.
                jsonResponse = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                // If "errorcode" is missing, getString throws first, and descr is not read.
                descr = jsonResponse.getString("descr");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
            }

            // Dismissed before either alert is shown.
            progressDialog.dismiss();
            AlertDialogManager ald = new AlertDialogManager();

            // Success depends on "descr" alone; the parsed "errorcode" value is discarded.
            if (descr.equals("1")) {

				//Бэлэг өгсөн тухай бичилт хийх
				@SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DatabaseHelper helper = new DatabaseHelper(BonusCardCustomersActivity.this);
				SQLiteDatabase sqdb = helper.getWritableDatabase();
				Calendar cal = Calendar.getInstance();
				String strdate = dateFormat.format(cal.getTime());
				// This is the same log row as in HttpAsyncTaskGiftSend. Keep the suffix and values
				// in step with that task.
				String str = getResources()
						.getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,'71,1',1,?,?,?);";
				String info = customerName
						+ "  № "
						+ cardNumber2 + " ";
				if (remark != null) {
					info = info + remark + " ";
				}
				info = info
						+ getResources()
						.getString(R.string.p_text_giftcustogson);
				Object[] values = new Object[] {
						strdate,
						info,
						sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
						String.valueOf(System.currentTimeMillis()),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
				try {
					sqdb.execSQL(str, values);
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "BC672");
					e.printStackTrace();
				}
				sqdb.close();
				cardImage.setAnimation(null);
				cardImage.setVisibility(View.GONE);
				ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
						.getString(R.string.text_ankhaar), getResources()
						.getString(R.string.text_data_send21), false);
			} else {

				// On failure, the server's descr is shown after the message as the error code. It
				// is empty when the reply could not be parsed.
				String resultSucces = getResources()
						.getString(R.string.text_card_infoget_success);
				ald.showAlertDialog(
						BonusCardCustomersActivity.this,
						getResources().getString(R.string.text_ankhaar),
						resultSucces + " Алдаа код: " + descr, false);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
    }
}
