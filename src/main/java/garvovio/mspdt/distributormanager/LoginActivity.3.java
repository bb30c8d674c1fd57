package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

/**
 * The whole activity is marked as requiring API 29 (Q).
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {

    public static String loginuser;
    double latitude;
    TextView textResult;
    CommonUtilities cu;
    String loginName;
    String treasurer_code;
    String companyName;
    int appNumber;
    String versionName;
    private SessionManager session;
    private EditText username;
    String phone;
    String syncSetting;
    String extra;
    boolean isFirstInstall;
    String groupCode;
    String groupName;
    String lastUpdateDate;
    String greetingName;
    String workPhone;
    String logo;
    String displayName;
    String bankAccount;
    String workEndTime;
    String workStartTime;
    String bonuscard;
    String imei_code;
    String net_required;
    String averageShip;
    String departmentCode;
    String orderLimit;
    String gpsFlag;
    String workType;
    String albant;
    String currentDate;
    String currentTime;
    String priceCode;
    String distance;
    String checkPhoto;
    String isVat;
    String sum_km;
    String sale_amount;
    String sale_amount_day;
    String sale_weight;
    String sale_weight_day;
    String dismiss_limit;
    String shop_count;
    String supervisor_code;
    String display_supervisor;
    String net_required_copy;
    String deviceNote;

    /**
     * Post-login setup. It runs only for a treasurer code that is not null, not empty and not the
     * text "null"; any other code shows the no-role toast. It writes defaults first, then per-user
     * config from the database, then the login data, and finishes the activity unless the IMEI
     * check fails.
     */
    private void setAppConfigData() {
        String logDetailInfo = "";

        if (treasurer_code!=null&&!treasurer_code.equals("")&&treasurer_code.length()!=0&&!treasurer_code.equals("null")) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(username.getWindowToken(), 0);

            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            Cursor c;

            Calendar cal = Calendar.getInstance();
            new SimpleDateFormat("yyyy-MM-dd");

            // Subtract 1 day to calendar object
            cal.add(Calendar.DATE, -1);

            c = db.rawQuery(getResources().getString(R.string.login_sql_distributor_systeminfo), new String[]{treasurer_code});

            if (c != null) {
                c.moveToFirst();
                // Two or more rows for this treasurer code mean the device already holds this
                // user's data. Zero or one row is treated as a first install, and both
                // first-install flags are set to 1.
                if (c.getCount() > 1) {
                    logDetailInfo = getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(appNumber) + getResources().getString(R.string.login_logintext) + session.getInt(getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + android.os.Build.MANUFACTURER + " бренд: " +
                            android.os.Build.BRAND +
                            " device: " +
                            android.os.Build.DEVICE +
                            " hardware: " +
                            android.os.Build.HARDWARE +
                            " id: " +
                            android.os.Build.ID +
                            " product: " +
                            android.os.Build.PRODUCT +
                            " ,Model:"
                            + android.os.Build.MODEL
                            + " ,APIVersion:"
                            + android.os.Build.VERSION.SDK_INT
                            + " ,VersionRelease:"
                            + android.os.Build.VERSION.RELEASE + " ,IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + deviceNote;
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 0);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 0);
                    isFirstInstall=false;
                }
                else {
                    logDetailInfo = getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(appNumber) + getResources().getString(R.string.login_logintextnew) + session.getInt(getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + android.os.Build.MANUFACTURER + " бренд: " +
                            android.os.Build.BRAND +
                            " device: " +
                            android.os.Build.DEVICE +
                            " hardware: " +
                            android.os.Build.HARDWARE +
                            " id: " +
                            android.os.Build.ID +
                            " product: " +
                            android.os.Build.PRODUCT +
                            " ,Model:"
                            + android.os.Build.MODEL
                            + " ,APIVersion:"
                            + android.os.Build.VERSION.SDK_INT
                            + " ,VersionRelease:"
                            + android.os.Build.VERSION.RELEASE + " ,IMEI: " + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + deviceNote;
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                    isFirstInstall = true;
                }
                c.close();
            }

            if (lastUpdateDate==null){
                lastUpdateDate="0";
            }

            if (lastUpdateDate.equals("null")){
                lastUpdateDate = "0";
            }

            // A missing date, or the literal text "null", is normalised to "0" and forces both
            // first-install flags to 1, whatever the row count decided.
            if (lastUpdateDate.equals("0")) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date datePrev = null;
                try {
                    // An unparseable date leaves datePrev null, so the flags keep the values set
                    // from the row count above.
                    datePrev = formatter.parse(lastUpdateDate);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e,"A10");
                    e.printStackTrace();
                }
                Calendar currentday2 = Calendar.getInstance();
                currentday2.add(Calendar.DAY_OF_MONTH, -3);
                java.util.Date dates = currentday2.getTime();
                // last update is older than three days
                if (datePrev != null && dates != null && datePrev.compareTo(dates) < 0) {
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                    session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                }
            }

            session.putString(getResources().getString(R.string.appconfig_order_limit), orderLimit);
            session.putString(getResources().getString(R.string.appconfig_pers), gpsFlag);
            session.putString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
            session.putString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

            session.putString(getResources().getString(R.string.text_distributorEditPrice), "");

            session.putString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");

            session.putString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

            session.putString(getResources().getString(R.string.text_distributorEditPrice), "");

            // These are defaults only; matching rows from the config query below replace them.
            session.putString(getResources().getString(R.string.loginPrefs_dayreportcustprint), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvbypay), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvlastqnty), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvdismiss), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportinvgift), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreporticustdismiss), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_dayreportcustgift), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.text_distributorTaxEdit),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorNextStep),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorAddNewCustomers), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.text_distributorAddNewCustomersByGDB), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim));
            session.putString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_cardrequredpin),  getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSelectUserDitiribution), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSaleUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorMoveUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorPollUseGPS), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorautoGPSdata), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorNewCustomerPriceSetSalesmanPrice), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorSetLatLan), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissToStockNo), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorDismissToStock), getResources().getString(R.string.text_dismiss_option_tobaguulgah));
            session.putString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));

            // These float counters are reset to 0 on every login.
            session.putFloat(getResources().getString(R.string.text_20000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_10000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_5000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_1000), (float) 0);
            session.putFloat(getResources().getString(R.string.text_500), (float) 0);
            session.putFloat(getResources().getString(R.string.text_100), (float) 0);
            session.putFloat(getResources().getString(R.string.text_50), (float) 0);
            session.putFloat(getResources().getString(R.string.text_20), (float) 0);
            session.putFloat(getResources().getString(R.string.text_10), (float) 0);
            session.putFloat(getResources().getString(R.string.text_niitochih), (float) 0);
            session.putFloat(getResources().getString(R.string.text_ochsontoo), (float) 0);


            // Each row stores column 0 as the session key and column 2 as its value. This runs
            // after the defaults written above, so any key present in the table overrides those
            // defaults. It also runs before the VAT and IMEI checks further down, which read keys
            // from this table.
            c = db.rawQuery(getResources().getString(R.string.login_sql_sel_appconfigs_distributor_config), new String[]{treasurer_code});
            if (c!=null){
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    String configName = c.getString(0);
                    String configValue = c.getString(2);

                    session.putString(configName, configValue);
                    c.moveToNext();
                }
                c.close();
            }


            //Үйлчлүүлэгчийн байршил нь
            String selectQuery = getResources().getString(R.string.appinfo_del_CustomerNearbyLocation) + "'" + cu.getDate() + "'";


            // A failed delete is only printed; login continues.
            try{
                db.execSQL(selectQuery);
            }
            catch (SQLException e1){
                e1.printStackTrace();
            }

            // Nothing below uses db, so it is closed here before the file and logging work.
            db.close();   // Closing database connection

            //зураг хадгалах фолдер
            cu.CreatePicfolder("p");
            cu.CreatePicfolder("c");

            //Нэвтэрсэн нь
            cu.SystemLog(this, logDetailInfo, groupCode, "0", "1000", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

            session.putString(getResources().getString(R.string.loginPrefs_username), loginName);
            session.putString(getResources().getString(R.string.loginPrefs_treasurer_code), treasurer_code);

            // data is cleared when the last clear is older than three days
            if (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_datadelcount),0) > 3*24*3600000){
                resSetDataClear();
            }

            if (groupName.length() == 0) {
                groupName=loginuser;
            }

            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), groupName);
            session.putString(getResources().getString(R.string.loginPrefs_groupcode), groupCode);

            session.putString(getResources().getString(R.string.loginPrefs_companyname), companyName);
            session.putString(getResources().getString(R.string.loginPrefs_phone), phone);
            session.putString(getResources().getString(R.string.loginPrefs_sync_setting), syncSetting);
            session.putString(getResources().getString(R.string.loginPrefs_name), displayName);
            session.putString(getResources().getString(R.string.loginPrefs_workphone), workPhone);
            session.putString(getResources().getString(R.string.loginPrefs_dans), bankAccount);
            session.putString(getResources().getString(R.string.loginPrefs_sworktime_end), workEndTime);
            session.putString(getResources().getString(R.string.loginPrefs_sworktime_start), workStartTime);
            session.putString(getResources().getString(R.string.loginPrefs_check_photo), checkPhoto);
            session.putString(getResources().getString(R.string.loginPrefs_bonuscard), bonuscard);
            session.putString(getResources().getString(R.string.loginPrefs_horgodol), departmentCode);
            session.putString(getResources().getString(R.string.loginPrefs_netrequired), net_required);
            session.putString(getResources().getString(R.string.loginPrefs_average_ship), averageShip);
            session.putString(getResources().getString(R.string.loginPrefs_isvat), isVat);
            session.putString(getResources().getString(R.string.session_KEY_IS_isvat), isVat);

            session.putString(getResources().getString(R.string.loginPrefs_work_type), workType);
            session.putString(getResources().getString(R.string.loginPrefs_albant), albant);
            session.putString(getResources().getString(R.string.session_KEY_IS_distselecteddate), cu.getDate());

            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));
            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));

            session.putBoolean(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSet), false);

            // This holds the distance in kilometres, as parsed from the string.
            float f_distance = cu.ConvertStringToFloatDot(distance);
            // default task count
            session.putInt(getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 345);
            // When the VAT flag equals the "тийм" resource, both VAT keys take the salesman VAT
            // config value, which defaults to "тийм".
            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
                session.putString(getResources().getString(R.string.session_KEY_IS_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
            }

            // A salesman VAT config of "үгүй" forces tax and VAT editing off, after the config
            // rows have been applied.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм").equals("үгүй")) {
                session.putString(getResources().getString(R.string.text_distributorTaxEdit),  getResources().getString(R.string.dtpsa_uguij));
                session.putString(getResources().getString(R.string.loginPrefs_distributorVatEdit),  getResources().getString(R.string.dtpsa_uguij));
            }

            if (session.getString(getResources().getString(R.string.loginPrefs_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
                session.putString(getResources().getString(R.string.session_KEY_IS_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
            }

            session.putString(getResources().getString(R.string.session_KEY_IS_imeicodefrom), imei_code);

            // The IMEI check applies only when the downloaded config sets this flag to "тийм"; the
            // default "үгүй" turns it off. On a mismatch the method returns after many session
            // values are already written but before the logged-in flag, the username keys and
            // finish(), so the user stays on this screen.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorLoginCheckImei), "үгүй").equals("тийм") && !imei_code.equals(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""))) {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_noroleloginimei),Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP,0,100);
                toast.show();
                return;
            }

            // When the previous session ended with the exit flag set, the carried-over distance
            // starts from 0. The flag is cleared further down, after this check has read it.
            if ( session.getBoolean(getResources().getString(R.string.loginPrefs_exit), false)) {
                f_distance =0;
            }
            session.putBoolean(getResources().getString(R.string.issendgpdatareal), false);
            session.putLong(getResources().getString(R.string.KEY_IS_gpsonoffstatustime), 0);
            // The distance arrives in kilometres and is stored in metres. For example, "12.5"
            // gives 12500.0 here and "12500.0" as the string below.
            session.putFloat("totalDistanceInMeters", f_distance*1000);
            session.putBoolean("firstTimeLoadindApp", true);

            // Fresh random session and app IDs are created on every login.
            String sessionId = UUID.randomUUID().toString();
            session.putString("sessionID", sessionId);
            String appId = UUID.randomUUID().toString();
            session.putString("appID", appId);
            session.putString(getResources().getString(R.string.loginPrefs_distance), String.valueOf(f_distance*1000));

            session.putString(getResources().getString(R.string.loginPrefs_price_code), priceCode);
            session.putString(getResources().getString(R.string.loginPrefs_logo), logo);
            session.putBoolean(getResources().getString(R.string.loginPrefs_isnotsendata), true);
            session.putString(getResources().getString(R.string.loginPrefs_auto_handin), getResources().getString(R.string.defstryes));
            session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), cu.GetPrevNextDay(1,1));
            session.putString(getResources().getString(R.string.loginPrefs_hurgeltpos), getResources().getString(R.string.text_txt0));
            session.putString(getResources().getString(R.string.loginPrefs_gpsstops), getResources().getString(R.string.text_txt1));
            session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);

            // This field, and each one below it, is normalised the same way: null, empty or the
            // text "null" becomes "0", so later readers always find a numeric string.
            if (sum_km==null)
                sum_km ="0";
            if (sum_km.equals(""))
                sum_km ="0";
            if (sum_km.equals("null"))
                sum_km ="0";

            session.putString(getResources().getString(R.string.loginPrefs_sum_km), sum_km);

            if (sale_amount==null)
                sale_amount ="0";
            if (sale_amount.equals(""))
                sale_amount ="0";
            if (sale_amount.equals("null"))
                sale_amount ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_amount), sale_amount);

            if (sale_amount_day==null)
                sale_amount_day ="0";
            if (sale_amount_day.equals(""))
                sale_amount_day ="0";
            if (sale_amount_day.equals("null"))
                sale_amount_day ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_amount_day), sale_amount_day);

            if (sale_weight==null)
                sale_weight ="0";
            if (sale_weight.equals(""))
                sale_weight ="0";
            if (sale_weight.equals("null"))
                sale_weight ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_weight), sale_weight);

            if (sale_weight_day==null)
                sale_weight_day ="0";
            if (sale_weight_day.equals(""))
                sale_weight_day ="0";
            if (sale_weight_day.equals("null"))
                sale_weight_day ="0";
            session.putString(getResources().getString(R.string.loginPrefs_sale_weight_day), sale_weight_day);

            if (dismiss_limit==null)
                dismiss_limit="0";
            if (dismiss_limit.equals(""))
                dismiss_limit="0";
            if (dismiss_limit.equals("null"))
                dismiss_limit="0";
            session.putString(getResources().getString(R.string.loginPrefs_dismiss_limit), dismiss_limit);

            if (shop_count==null)
                shop_count="0";
            if (shop_count.equals(""))
                shop_count="0";
            if (shop_count.equals("null"))
                shop_count="0";
            session.putString(getResources().getString(R.string.loginPrefs_shop_count), shop_count);

            if (supervisor_code==null)
                supervisor_code="0";
            if (supervisor_code.equals(""))
                supervisor_code="0";
            if (supervisor_code.equals("null"))
                supervisor_code="0";
            session.putString(getResources().getString(R.string.loginPrefs_supervisor_code), supervisor_code);

            if (display_supervisor==null)
                display_supervisor="0";
            if (display_supervisor.equals(""))
                display_supervisor="0";
            if (display_supervisor.equals("null"))
                display_supervisor="0";

            session.putString(getResources().getString(R.string.loginPrefs_display_supervisor), display_supervisor);

            session.putString(getResources().getString(R.string.loginPrefs_currentdate), currentDate);
            session.putString(getResources().getString(R.string.loginPrefs_ispos), getResources().getString(R.string.defstrno));
            session.getUserInfo(loginName);

            // The logged-in flag is set only after the IMEI check has passed.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), true);
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME), loginuser);
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN), loginuser);
            // This overwrites the MAINUSER value written earlier from groupName, so after login it
            // always holds loginuser.
            session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), loginuser);
            session.putString(getResources().getString(R.string.session_KEY_IS_netrequired), net_required_copy);

            session.putBoolean(getResources().getString(R.string.loginPrefs_exit), false);

            //Action list reset
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_teamicon), true);

            SetdateCurrentdate();

            // greet with the stored name, or the login name when none is stored
            greetingName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
            // An empty stored name, or the text "null", falls back to the login name.
            String helloName = !greetingName.equals("") && !greetingName.equals("null") ? greetingName : loginName;

            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.p_app_txt_helloo) + " " + helloName, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
            //=============================================================================
            session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);
            session.putBoolean(getResources().getString(R.string.issend), false);


            //============================ Татах
            session.putLong(getResources().getString(R.string.session_KEY_IS_getcongiftime), 0);
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), false);
            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);

            // 8*3600000 is 28,800,000 ms, or 8 hours. When the last version check is older than
            // that, the stamp is moved back to now minus 44,400,000 ms (12 h 20 min). Any
            // due-check with a shorter interval then sees the version check as overdue at once.
            if (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime),0) > 8*3600000){
                session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime()-44400000L);
            }
            // This backdates the config fetch time by 3,700,000 ms, about 61 min 40 s, so a check
            // with an interval up to that length treats the fetch as due. It overwrites the 0
            // written earlier in this block.
            session.putLong(getResources().getString(R.string.session_KEY_IS_getcongiftime), SystemClock.elapsedRealtime()-(3700000));

            session.putString(getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putLong(getResources().getString(R.string.KEY_IS_gpsonoffstatus), 1);
            session.putLong(getResources().getString(R.string.KEY_IS_lastgpsgettimephone), cu.getDateTimeMills());

            session.putString(getResources().getString(R.string.session_KEY_IS_mainrealurl), session.getString(getResources().getString(R.string.session_KEY_IS_realurl), ""));

            // keep only today's entries
            HashMap<String, String> savedRequests = loadMap(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest));
            ArrayList<String> arrayList = new ArrayList<>();
            for (Map.Entry<String, String> entry : savedRequests.entrySet()) {
                String timemills = entry.getValue();
                if (!timemills.equals(cu.getDate())) {
                    arrayList.add(entry.getKey());
                }
            }
            for (String key : arrayList) {
                savedRequests.remove(key);
            }
            if (savedRequests.size() > 0) {
                saveMap(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), savedRequests);
            } else {
                session.putString(getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), new JSONObject().toString());
            }

            String lastLoginTime = currentDate + " " + currentTime;
            session.putString(getResources().getString(R.string.session_KEY_IS_LastLoginTime), lastLoginTime);


            // Both keys carry the treasurer code as a suffix, so the update state is tracked per
            // user. They use the new code, because it was written to the session above.
            String sessionUpdateTime = getResources().getString(R.string.loginPrefs_distributorUpdateDay) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String sessionIsFinishUpdateTime = getResources().getString(R.string.session_KEY_IS_isUpdateComplete) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

            // The GPS on/off report is sent only when the config holds the string "1".
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0").equals("1")) {
                new HttpAsyncTaskSendGpsOnOff().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + new GetSessionData().sendgpsonoff());
            }

            // On a first install the update counts as done, and the safety screen opens at most
            // once per day, only when that config is "тийм". Otherwise the update screen opens
            // unless this user's update day already equals today.
            if (isFirstInstall){
                session.putBoolean(sessionIsFinishUpdateTime, true);
                String sessionSafetyFirstReadTime = getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)) && !session.getString(sessionSafetyFirstReadTime, "").equals(cu.getDate())) {
                    final Intent safetyTrainingActivity = new Intent(this, XABActivity.class);
                    safetyTrainingActivity.addCategory(Intent.CATEGORY_HOME);
                    startActivity(safetyTrainingActivity);
                }
            }
            else {
                if (!session.getString(sessionUpdateTime, "").equals(cu.getDate())){
                    final Intent updateinfoActivity = new Intent(this, UpdateInfoActivity.class);
                    updateinfoActivity.addCategory(Intent.CATEGORY_HOME);
                    startActivity(updateinfoActivity);
                }
                else {
                    session.putBoolean(sessionIsFinishUpdateTime, true);
                }
            }

            // This runs on both branches above, so the login screen always closes once the IMEI
            // check has passed.
            finish();
        }
        else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_norolelogin),Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,100);
            toast.show();
        }
    }

    private void startAlarmManager() {
        session.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        cu.getDateTime();
        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, GpsTrackerAlarmReceiver.class);
        updateTrackIntent.setAction("ACTION_ALARM_RECEIVER_DMANAGER");
        // Request code 2005 with FLAG_UPDATE_CURRENT replaces an existing alarm for the same
        // intent, so repeated calls do not stack. FLAG_IMMUTABLE is required for PendingIntents on
        // API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2005,
                updateTrackIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 60000 * 3 = 180,000 ms, or 3 minutes. The first alarm fires immediately, and repeating
        // alarms are inexact on modern Android.
        int interval = 60000 * 3;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
    }

    private void startAlarmManagerGPGPS() {
        session.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        cu.getDateTime();
        session.putString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, GpsTrackerAlarmReceiverLoc.class);
        updateTrackIntent.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
        // Request code 2010 keeps this alarm separate from the 2005 tracker alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2010,
                updateTrackIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 60,000 ms, or 1 minute. The system may stretch the interval of repeating alarms.
        int interval = 60000;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
    }

    /**
     * This is a single, non-repeating wall-clock alarm that may fire in Doze. Request code 401
     * keeps it apart from the GPS alarms.
     */
    private void startAlarmManagerInternet() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent updateTrackIntent = new Intent(this, CheckInternetConnectionReceiver.class);
        updateTrackIntent.setAction("ACTION_ALARM_RECEIVER_DMANAGER_CON");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 401,
                updateTrackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int interval = 60000;

        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, interval, pendingIntent);
    }
}
