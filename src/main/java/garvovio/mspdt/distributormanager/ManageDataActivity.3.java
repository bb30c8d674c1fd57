package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that shows how many locally stored records are waiting to be sent in each category, with
 * one button per category to send them. While it is open it holds the session flag issend, and it
 * closes itself 200 seconds after onCreate.
 */
public class ManageDataActivity extends Activity {
    protected Cursor cursor, detailCursor, cursorSeven, infoCursor;
    private SimpleDateFormat dateFormatter;
    EditText startDateField, endDateField;
    private SessionManager session;
    private long lastClickTime = 0,endTime = 0;
    String pollScore, feedbackScore, dismissOrderPending, newShopPending,countLabel, newImgPending, orderAmount,
            distributionPending, dismissCount, custQty,moveOrderPending;
    String customerCode; String endDate;
    double total = 0;
    String distributorCode;
    Integer docCount;
    //addagt torolj
    String feedbackCount;
    String hugtsaaPending;
    String visitCount;
    String custCount;
    String userCode;
    private CommonUtilities commonUtilities;
    MyCrypto crypto;
    GetSessionData sessionData;
    boolean finished;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_manage_data);
        sessionData = new GetSessionData();

        Button sendBor = (Button) findViewById(R.id.sendata_bor);
        Button sendOrlogo = (Button) findViewById(R.id.sendata_orlogo);
        Button sendAchilt = (Button) findViewById(R.id.sendata_achilt);
        Button sendButsaalt = (Button) findViewById(R.id.sendata_butsaalt);
        Button sendNewLocation = (Button) findViewById(R.id.sendata_newlocation);
        Button sendSerialnumberprod = (Button) findViewById(R.id.sendata_serialnumberprod);
        Button sendDistributorOrder = (Button) findViewById(R.id.sendata_distorder);
        Button sendImgCust  = (Button) findViewById(R.id.sendata_custimg);
        Button sendPollCust = (Button) findViewById(R.id.sendata_custpoll);
        Button sendNewDist  = (Button) findViewById(R.id.sendata_newdist);
        Button deleteData   = (Button) findViewById(R.id.deletedata);
        Button sendProductImg  = (Button) findViewById(R.id.sendata_cutsproductimg);
        Button sendataGPS  = (Button) findViewById(R.id.sendata_gps);
        Button sendatanoSale  = (Button) findViewById(R.id.sendata_nosale);
        Button sendataToroljilt  = (Button) findViewById(R.id.sendata_toroljilt);
        Button sendataMhugtsaa  = (Button) findViewById(R.id.sendata_mhugtsaa);

        Button sendataCustFeedback  = (Button) findViewById(R.id.sendata_custfeeadback);
        Button sendataWorknote  = (Button) findViewById(R.id.sendata_worknote);
        //text data
        final TextView borInfo = (TextView) findViewById(R.id.boruulalt_info);
        final TextView orlogoInfo = (TextView) findViewById(R.id.orlogo_info);
        final TextView achiltInfo = (TextView) findViewById(R.id.achilt_info);
        final TextView butsaaltInfo = (TextView) findViewById(R.id.butsaalt_info);
        final TextView newlocationInfo = (TextView) findViewById(R.id.newlocation_info);
        final TextView newcustimgtInfo = (TextView) findViewById(R.id.newcutsimg_info);
        final TextView newcustpollInfo = (TextView) findViewById(R.id.newcutspoll_info);
        final TextView newdistributorInfo = (TextView) findViewById(R.id.newdist_info);
        final TextView txtproductImgInfo = (TextView) findViewById(R.id.cutsproductimg_info);
        final TextView txtgpstxtInfo = (TextView) findViewById(R.id.gpstxt_info);
        final TextView txtnosaleInfo = (TextView) findViewById(R.id.nosale_info);
        final TextView txtserialnumberprodInfo = (TextView) findViewById(R.id.serialnumberprod_info);

        final TextView txttoroljiltInfo = (TextView) findViewById(R.id.toroljilt_info);
        final TextView txtmhugtsaaInfo = (TextView) findViewById(R.id.mhugtsaa_info);
        final TextView txtcustfeedbackInfo = (TextView) findViewById(R.id.custfeeadback_info);
        final TextView txtworknoteInfo = (TextView) findViewById(R.id.worknote_info);

        // Static reference to the screen currently open. It is replaced each time this screen is
        // created.
        MainActivity.curopenactivity=ManageDataActivity.this;

        // On API levels above 34 the top margin is set to 35 dp. The cast requires relativeLayout1
        // to sit inside a LinearLayout. At density 2.0 this gives 70 px; (int) drops any fraction.
        if(Build.VERSION.SDK_INT > 34) {
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mainLayout.getResources().getDisplayMetrics());
            layoutParams.topMargin = marginInDp;
            mainLayout.setLayoutParams(layoutParams);
        }

        session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
        // These flags stay as set here until back or print clear isEditble and isMobileDataEnabled
        // again.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);

        // Deadline for the background thread below: 200 * 1000 ms, so 200 seconds after onCreate.
        // The thread checks once a second, so the screen closes up to about one second after the
        // deadline.
        endTime = System.currentTimeMillis() + 200*1000;
        commonUtilities = new CommonUtilities();
        crypto = new MyCrypto(this);

        //another send is still running
        if(session.getBoolean(getResources().getString(R.string.issend), false)) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.text_ankhaar))
                    .setMessage(getResources().getString(R.string.text_waitsenddataservertxt))
                    .setCancelable(false)
                    .setPositiveButton("Хаах", new DialogInterface.OnClickListener() {
                        // Clears only loginPrefs_opendatamanager. issend was already set when the
                        // screen opened, so it is left as it was.
                        public void onClick(DialogInterface dialog, int which) {
                            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                            ManageDataActivity.this.finish();
                        }
                    }).show();
        }else{
            session.putBoolean(getResources().getString(R.string.issend), true);
        }

        // A second busy check, for the real-time GPS send. It only shows the dialog and never sets
        // issend itself, so both dialogs can appear at once.
        if(session.getBoolean(getResources().getString(R.string.issendgpdatareal),false)){
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.text_ankhaar))
                    .setMessage(getResources().getString(R.string.text_waitsenddataservertxt))
                    .setCancelable(false)
                    .setPositiveButton("Хаах", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                            ManageDataActivity.this.finish();
                        }
                    }).show();
        }


        // Every pending flag starts as "0". Each query below replaces it with text_txt1 only when
        // it returns rows. Send buttons act only when their flag equals text_txt1. The exit paths
        // treat "0" as nothing left to send.
        pollScore = "0";
        dismissOrderPending = "0";
        newShopPending = "0";
        feedbackScore = "0";
        countLabel = "0";
        orderAmount = "0";
        distributionPending = "0";
        moveOrderPending = "0";
        custQty = "0";
        feedbackCount = "0";
        hugtsaaPending = "0";
        custCount = "0";
        visitCount = "0";
        Button print  = (Button)findViewById(R.id.backbuttonmanagedata);
        Button back  = (Button)findViewById(R.id.backbuttonmoveview);

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lastClickTime is shared by every button on the screen. A click on any button
                // blocks clicks on all of them for 1000 ms, not just repeats of the same button.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                // isData is reset to 0 only when all twelve listed flags are still "0". custQty is
                // not among them. The time is stamped with elapsedRealtime, which counts from
                // boot, not wall-clock time.
                if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                        && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                        && feedbackCount.equals("0")  &&  hugtsaaPending.equals("0")
                        && custCount.equals("0")  && visitCount.equals("0") ){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                // A negative isData is always brought back to 0, whether or not data is pending.
                if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                session.putBoolean(getResources().getString(R.string.issend), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                finish();
            }
        });
        print.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                        && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                        && feedbackCount.equals("0")  &&  hugtsaaPending.equals("0")
                        && custCount.equals("0")  && visitCount.equals("0") ){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                session.putBoolean(getResources().getString(R.string.issend), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                finish();
            }
        });

        userCode = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        distributorCode  = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // One writable handle serves all the count queries. It is closed only after the last one.
        // The cursor field is reused for each query and closed before the next query opens.
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        //img salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_realproduct_img), new String[]{distributorCode});
        if (cursor != null) {
            txtproductImgInfo.setText(getResources().getString(R.string.text_baraa_orolt) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                dismissCount = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        //pull salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_poll_journal), new String[]{distributorCode});
        if (cursor != null) {
            newcustpollInfo.setText(getResources().getString(R.string.text_cust_sud) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                orderAmount = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        //toroljilt salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_isShow_groupbycust_toroljilt),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txttoroljiltInfo.setText(getResources().getString(R.string.p_app_txt_toroljilt)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                feedbackCount = getResources().getString(R.string.text_txt1);

            }
            // docCount is overwritten by each of the next four queries. It ends up holding the
            // worknote count.
            docCount = cursor.getCount();
            cursor.close();
        }

        //addagt irgeeh hugtsaany medegdel salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_offline_MerchantDismiss),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtmhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                hugtsaaPending = getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //custsanal salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtcustfeedbackInfo.setText(getResources().getString(R.string.p_text_custfeedback)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                custCount= getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //addagt irgeeh temdeglel salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtworknoteInfo.setText(getResources().getString(R.string.p_text_temdegleltxt)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                visitCount = getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //cust zurag salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_seloffline), new String[]{distributorCode});
        if (cursor != null) {
            newcustimgtInfo.setText(getResources().getString(R.string.text_cust_zurag) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                newImgPending = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanCustomerOrder), new String[]{distributorCode});
        if (cursor != null) {
            borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                pollScore = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }


        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorCustomerHandIn), new String[]{distributorCode});
        if (cursor != null) {
            orlogoInfo.setText(getResources().getString(R.string.text_orlogyn)+ " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                feedbackScore = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanMoveOrder), new String[]{distributorCode});
        if (cursor != null) {
            achiltInfo.setText(getResources().getString(R.string.text_achiltynzah) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                moveOrderPending = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_DistributorTransDismissOrder), new String[]{distributorCode});
        if (cursor != null) {
            butsaaltInfo.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                dismissOrderPending = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        // No arguments are bound, so this count is not limited to distributorCode.
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_newdistributor_shop_list), null);
        if (cursor != null) {
            newlocationInfo.setText(getResources().getString(R.string.text_shinetseg) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                newShopPending = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_invserialnumber1),
                new String[]{distributorCode});
        if (cursor != null) {
            txtserialnumberprodInfo.setText(getResources().getString(R.string.text_borluulalt_tsuvrlalmedeelel) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                custQty = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        // Kept in its own field, cursorSeven. It is closed right away like the others.
        cursorSeven = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_distribution), new String[]{distributorCode});
        if (cursorSeven != null) {
            newdistributorInfo.setText(getResources().getString(R.string.text_tugeeltiin) + " " +cursorSeven.getCount() );
            if (cursorSeven.getCount() > 0) {
                distributionPending = getResources().getString(R.string.text_txt1);
            }
            cursorSeven.close();
        }
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_nosale), new String[]{distributorCode});
        if (cursor != null) {
            txtnosaleInfo.setText(getResources().getString(R.string.text_nosaleinfo) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                countLabel = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }
        database.close();

        //torol jilt ilgeeh
        sendataToroljilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Each send button acts only when its pending flag was set from a non-empty query
                // in onCreate. The flags are not re-read after a send.
                if(feedbackCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataTorolj();

                }
            }
        });

        //distributorOrder tataj avah
        sendDistributorOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Without a connection, only an alert is shown and no dialog opens.
                    if(!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){
                        new AlertDialogManager().showAlertDialog(ManageDataActivity.this, getResources().getString(R.string.text_nointernet),
                                getResources().getString(R.string.text_nointernet_info),  false);
                        return;
                    }

                    final Dialog updateonhand;
                    updateonhand = new Dialog(ManageDataActivity.this);
                    updateonhand.setContentView(R.layout.select_dates);
                    updateonhand.setTitle(getResources().getString(R.string.text_download_ordertxt));
                    updateonhand.setCanceledOnTouchOutside(false);
                    updateonhand.setCancelable(false);

                    Button isupdate = (Button) updateonhand.findViewById(R.id.isupdate);
                    Button isclose = (Button) updateonhand.findViewById(R.id.isclose);
                    Button buttonweek = (Button) updateonhand.findViewById(R.id.buttonweek);
                    startDateField = (EditText)updateonhand.findViewById(R.id.startdate);
                    endDateField = (EditText)updateonhand.findViewById(R.id.enddate);
                    // Input type 0 keeps the keyboard from opening. Dates are changed only through
                    // the buttons and pickers.
                    startDateField.setInputType(0);
                    endDateField.setInputType(0);
                    // Default range is seven days including both ends. If the end is day 15, the
                    // start is day 9.
                    Calendar sDate = Calendar.getInstance();
                    endDateField.setText(dateFormatter.format(sDate.getTime()));
                    sDate.add(Calendar.DATE, - 6);
                    String orderDate = dateFormatter.format(sDate.getTime());
                    startDateField.setText(orderDate);
                    startDateField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setDateTimeFieldOgnoo1();
                        }
                    });

                    // Moves the range one week back, and the old start becomes the new end. Days
                    // 9..15 become 3..9, so the two ranges share one day. A start date that fails
                    // to parse leaves the end already changed and the start unchanged.
                    buttonweek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View v) {
                            endDateField.setText(startDateField.getText().toString());
                            try {
                                Calendar sDate = Calendar.getInstance();
                                sDate.setTime(dateFormatter.parse(startDateField.getText().toString()));
                                sDate.add(Calendar.DATE, - 6);
                                String orderDate = dateFormatter.format(sDate.getTime());
                                startDateField.setText(orderDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "DD1");
                            }
                        }
                    });

                    isclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View v) {
                            updateonhand.dismiss();
                        }
                    });
                    isupdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View view) {

                            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
                            SQLiteDatabase database = dbHelper.getReadableDatabase();
                            // Download is refused while any dismiss order marked "1" for this
                            // distributor has not been sent.
                            Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_sel_show_DistributorTransDismissOrder),
                                    new String[]{"1" ,distributorCode});
                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    AlertDialogManager alert = new AlertDialogManager();
                                    alert.showAlertDialog(ManageDataActivity.this,
                                            getResources().getString(R.string.text_ankhaar),
                                            getResources().getString(R.string.dtpsad_senddismissdata_txt), false);
                                    return;
                                }
                                cursor.close();
                            }
                            database.close();

                            // customerCode holds the start date text here, not a customer code.
                            customerCode = startDateField.getText().toString();
                            endDate = endDateField.getText().toString();

                            try {
                                Date ordDate= dateFormatter.parse(customerCode);
                                Date eDate = dateFormatter.parse(endDate);
                                ordDate.compareTo(eDate);
                                ordDate.before(eDate);
                                ordDate.after(eDate);
                                ordDate.equals(eDate);
                                eDate.getTime();
                                ordDate.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "DD2");
                            }
                        }
                    });
                    // Places the dialog at the top of the screen, centred horizontally.
                    updateonhand.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    updateonhand.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "DD3");
                }
            }
        });

        sendataGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The GPS send needs a connection before the date picker is offered. Without one,
                // only a toast appears.
                if(!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    return;
                }
                // Locale.US keeps the digits in yyyy-MM-dd ASCII, whatever default locale onCreate
                // set.
                finished=true; SimpleDateFormat idf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar newCalendar = Calendar.getInstance();
                // The picker opens on today. monthOfYear is zero-based like Calendar.MONTH, so it
                // goes to set unchanged. newDate keeps the current time of day, but only the date
                // part is formatted.
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(ManageDataActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        String promotionDate = idf.format(newDate.getTime());
                        SendAllGPSData(promotionDate );

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();

            }
        });

        //nosale ilgeeh
        sendatanoSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(countLabel.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataNoSale();
                }
            }
        });

        //baraa zurag irgeeh
        sendProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The constant is on the left because dismissCount stays null unless the query
                // found rows. Calling equals on dismissCount itself would throw when there is
                // nothing to send.
                if(getResources().getString(R.string.text_txt1).equals(dismissCount)) {
                    Intent bIntent = new Intent(ManageDataActivity.this, TakeProductImgSendActivity.class);
                    bIntent.addCategory( Intent.CATEGORY_HOME );
                    startActivity(bIntent);
                    // The other screen takes over the sending, so this screen releases issend and
                    // opendatamanager before finishing, as every other exit does.
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    finish();
                }
            }
        });


        //cust pol ilgeeh
        sendPollCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(orderAmount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataCustPoll();
                }
            }
        });

        //cust img zurag ilgeeh
        sendImgCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Same as above: newImgPending is null unless the customer image query returned
                // rows.
                if(getResources().getString(R.string.text_txt1).equals(newImgPending)) {
                    Intent bIntent = new Intent(ManageDataActivity.this, NewImgCustomerSendActivity.class);
                    bIntent.addCategory( Intent.CATEGORY_HOME );
                    startActivity(bIntent);
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    finish();
                }
            }
        });

        //shine location ilgeeh
        sendNewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(newShopPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataLatLan();
                }
            }
        });

        //serial number ilgeeh
        sendSerialnumberprod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(custQty.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataProdSaleSerialNumber();
                }
            }
        });


        //butsaalt ilgeeh
        sendButsaalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(dismissOrderPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataD();
                }
            }
        });

        //borluulalt ilgeeh
        sendBor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(pollScore.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataB();
                }
            }
        });


        //orlogo ilgeeh
        sendOrlogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(feedbackScore.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataO();
                }
            }
        });

        // achilt ilgeeh
        sendAchilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(moveOrderPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataANew();
                }
            }
        });

        // custfeedback ilgeeh
        sendataCustFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(custCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataCustFeed();
                }
            }
        });

        // helsen ajil ilgeeh
        sendataWorknote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(visitCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataWorknote();
                }
            }
        });

        // new distributor ilgeeh
        sendNewDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(distributionPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataTugeelt();
                }
            }
        });

        //mhugtsaanii gmshnii mgnii medgdel ilgeeh
        sendataMhugtsaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(hugtsaaPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDatamHugtsaa();
                }
            }
        });

        //ustgah
        deleteData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                String sql;
                // No locale is given, so the default set in onCreate is used.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //YYYY-MM-DD
                Calendar c = Calendar.getInstance();
                // GPS tracer rows are cut off at seven days back. If run on day 15, the cut-off is
                // day 8.
                c.add(Calendar.DATE, -7);
                String valueD = dateFormat.format(c.getTime());

                // The date is appended inside single quotes. The resource SQL must end where a
                // quoted date literal can follow.
                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_gpstracer) + "'" + valueD + "'";
                DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase database = dbHelper.getWritableDatabase();

                // Each delete has its own try, so a failing statement does not stop the ones after
                // it. Failures are only reported, under MD38 to MD41.
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD38");
                }

                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd"); //YYYY-MM-DD
                Calendar c2 = Calendar.getInstance();
                // Order, hand-in and move rows are cut off at one month back. Calendar clamps the
                // day to the shorter month: the 31st after a 30-day month gives the 30th.
                c2.add(Calendar.MONTH, -1);

                String valueD2 = dateFormat2.format(c2.getTime());
                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorTransSalesmanCustomerOrder) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD39");
                }

                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorCustomerHandIn) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD40");
                }

                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorTransSalesmanMoveOrder) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD41");
                }

                // The toast shows only the one-month cut-off date, even though GPS rows use the
                // seven-day cut-off.
                database.close();
                Toast toast = Toast.makeText(getApplicationContext(),
                        valueD2 + " " + getResources().getString(R.string.text_delete_predata), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });

        // closes the screen once endTime is reached
        new Thread()
        {
            @Override
            public void run()
            {
                try {
                    while (System.currentTimeMillis() < endTime) {
                        Thread.sleep(1000);
                    }
                    // The timer thread uses a different set of flags than back and print. It
                    // includes custQty and leaves out feedbackCount, hugtsaaPending, custCount and
                    // visitCount. So a timeout can reset isData while those four still hold
                    // text_txt1.
                    if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                            && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                            && custQty.equals("0")) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                    if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    stopThread(this);
                    finish();
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "MD42");
                }
            }
        }.start();
    }
}
