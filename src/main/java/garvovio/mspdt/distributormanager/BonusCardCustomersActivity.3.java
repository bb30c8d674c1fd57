package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Бонусны картын мэдээлэл харах
 */
public class BonusCardCustomersActivity extends Activity {

    String cardtype;
    String address;
    String yellowBonusAmount;
    String greenBonusAmount;
    String redBonusAmount;
    RelativeLayout bonusLayout;
    String bonusPercent;
    RelativeLayout bonusLayout2;
    String bonusType;
    RelativeLayout fuelTypeLayout;
    String typeCode;
    RelativeLayout bonusUseLayout;
    String cardType2;
    EditText pinEditText;
    String bonusUse;
    String giftCardNumber;
    String UserName;
    String branchName;
    SessionManager sessionManager;
    String nowDateTime;
    TextView balanceText;
    String billIdNovatFrom;
    TextView phoneView;
    TextView addressView;
    TextView balanceView;
    TextView cardAmountText;
    TextView cashText;
    Button confirmButton;
    TextView infoView;
    ImageView cardImage;
    TextView bankText;
    TextView fuelTypeView;
    TextView bonusUseView;
    String cardNumber;
    CommonUtilities commonUtilities;
    String priceCode;
    String cardNo;
    String bonusAmount;
    private ProgressDialog progressDialog;
    String customerCode;
    String customerName;
    int billSequence;
    String cardBlockFlag;
    String customerId;
    String dayLimit = "0";
    String fueltype = "0";
    String closecomment = "";
    String isDeleted = "үгүй";
    String cardAmount = "0";
    String cardNumber2 = "0000";
    String billType = "";
    String ttdCode = "";
    String isVat = "үгүй";
    String bonusUseAmount = "0";
    String sendData = null;
    boolean busy = false;
    String defaultLatitude = "47.91172";
    String defaultLongitude = "106.9459187";

    /**
     * Үйлчлүүлэгчийн бонусыг харуулах
     */
    public void ViewData() {
        confirmButton.setEnabled(true);
        confirmButton.setVisibility(View.VISIBLE);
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
            if (!busy) {
                busy = true;
            }
        }

        if(isDeleted.equals(getResources().getString(R.string.dtpsa_uguij))) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusUseLayout.setVisibility(View.VISIBLE);
            // The daily limit row appears only for a positive limit. Zero or a non-positive value
            // shows "0.0" with the row hidden.
            if(ConvertStringToDouble(dayLimit) > 0) {
                bonusLayout2.setVisibility(View.VISIBLE);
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

            balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt) + " " + SetFormatView(ConvertStringToDouble(bonusAmount)));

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
            try {
                database.execSQL(cust, new Object[]{billIdNovatFrom, branchName});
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
            stmt2.bindString(8, getResources().getString(R.string.text_txt0));
            stmt2.bindString(9, bonusType);
            stmt2.bindString(10, bonusAmount);
            // Parameters 11 to 13 are always written as empty strings.
            stmt2.bindString(11, "");
            stmt2.bindString(12, "");
            stmt2.bindString(13, "");
            stmt2.bindString(14, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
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
        queryArgs[separated.length] = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        String selectQuery = getResources().getString(R.string.appinfo_sql_selcardviewproduct) + sendValue;
        DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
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
        UserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        String myuzseree = "";

        DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = database.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{UserName});
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                // Only column 2 of the last matching row is kept. With no row the payload starts
                // empty.
                while(!c.isAfterLast()) {
                    myuzseree =  c.getString(2).toString();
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
            myuzseree = myuzseree + "," + UserName + "," + cardNumber + "," + customerId + "," + cardtype + "," + sha1(pinEditText.getText().toString()) + ",1";
        }

        MyCrypto my = new MyCrypto(BonusCardCustomersActivity.this);
        try {
            // If encryption throws, the failure is logged and sendData keeps its previous value,
            // which is null on first use. The request is still sent.
            sendData = MyCrypto.bytesToHex(my.encrypt(myuzseree));
        } catch (Exception e2) {
            AppController.getInstance().trackException(e2, "BC1448");
            e2.printStackTrace();
        }
        GetSessionData data = new GetSessionData();
        // Version flag 1 selects the newer async task. Any other value, including the default 0,
        // uses the older one. Both append the same endpoint to the stored base URL.
        if(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
            new HttpAsyncTaskCardBlockNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(data.getdblockcard(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            new HttpAsyncTaskCardBlock().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(data.getdblockcard(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        }
    }

    /**
     * Борлуулалтгүй болгон ирэх болгон хадгалах
     */
    public void insDbNoSaleComment(String note, String distributorCode, String customerCode2, String notsale) {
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
                    if (database.isOpen()) {
                        database.close();
                    }
                    return;
                }
                res3.close();
            }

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

            double desiredLatitude = ConvertStringToDouble(defaultLatitude);
            double desiredLongitude = ConvertStringToDouble(defaultLongitude);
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
            String mysystempass2 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + newlogdate + "','" + getResources().getString(R.string.text_nosalecomentlog) + " " + billSequence + " Очсон " + isrealdata + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "") + "','10," + billSequence + "',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
            try {
                database.execSQL(mysystempass2);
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
            CommonUtilities.showSettingsAlert(BonusCardCustomersActivity.this);
        }
    }

}
