/*
 * Lists the locally stored user accounts and logs the chosen one in against the server, then fills
 * the local database and session from the reply. A row click runs SetDataUserInfoSelected, which
 * gathers device, location and stored account data, encrypts a login string and posts it through
 * the OkHttpHandler task. Its onPostExecute copies the JSON reply into fields and SessionManager
 * keys, then calls updateSyncStatus. That method rewrites the user, tax-config and direction rows
 * and reloads today's document counters before calling setAppConfigData, which writes the final
 * session settings and opens the next screen. The steps pass data through the adapter's instance
 * fields, so each relies on fields set by the one before. Filtering and deleting work on a master
 * copy of the list and rebuild the shown list from it.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the account list that also runs the whole login sequence, so one instance keeps the
 * state of the login in progress in its fields; a second login started before the first finishes
 * would write into the same fields.
 */
public class SelectUserViewAdapter extends BaseAdapter {

    /**
     * Alphabet for getToken; its 60 characters are equally likely to be picked for each token
     * position.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefhijklmnopqrstuvwyz0123456789";
    /**
     * SecureRandom shared by every call to the static getToken.
     */
    private static final Random random = new SecureRandom();
    /**
     * JSON key whose value must convert to 1 for onPostExecute to treat the login as accepted.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    /**
     * Key for the treasurer code; an empty or "null" value under it stops the login with the
     * no-role message.
     */
    private static final String TAG_INFO = "treasurer_code";
    private static final String TAG_INFO_comname = "comname";
    private static final String TAG_INFO_phone = "phone";
    private static final String TAG_INFO_sync_setting = "sync_setting";
    private static final String TAG_INFO_workphone = "workphone";
    private static final String TAG_INFO_logo = "logo";
    private static final String TAG_INFO_name = "name";
    private static final String TAG_INFO_dans = "dans";
    private static final String TAG_INFO_sworktime_end = "worktime_end";
    private static final String TAG_INFO_sworktime_start = "worktime_start";
    private static final String TAG_INFO_bonuscard = "bonuscard";
    private static final String TAG_INFO_netrequired = "netrequired";
    private static final String TAG_INFO_average_ship = "average_ship";
    private static final String TAG_INFO_horgodol = "horgodol";
    private static final String TAG_INFO_order_limit = "order_limit";
    private static final String TAG_INFO_pers = "pers";
    private static final String TAG_INFO_work_type = "work_type";
    private static final String TAG_INFO_albant = "albant";
    private static final String TAG_INFO_price_code = "price_code";
    private static final String TAG_INFO_distance = "distance";
    private static final String TAG_INFO_check_photo = "check_photo";
    private static final String TAG_INFO_isvat = "isvat";
    private static final String TAG_INFO_isnotvat = "isnotvat";
    private static final String TAG_INFO_iscitivat = "iscitivat";
    private static final String TAG_INFO_vatedit = "vatedit";
    /**
     * Read into appVersion, later stored as an int under session_KEY_IS_lastversion while the
     * direction entries are processed.
     */
    private static final String TAG_INFO_lastversion = "app_version";
    /**
     * groupCode first receives the prefixed treasurer code in onPostExecute and is then replaced
     * from the local user row in updateSyncStatus. responseCode holds the HTTP status of the last
     * request, or "400" when the call threw, and is shown in the failure toast.
     */
    String groupCode = "", responseCode = "";
    /**
     * Filled from the group-name query in updateSyncStatus; setAppConfigData falls back to
     * username when it is still empty.
     */
    String mainUserName = "";
    /**
     * Last login day of the selected account as yyyy-MM-dd text, read in updateSyncStatus; "0"
     * (the constructor's value), null or "null" mean no earlier login and force both first-install
     * flags to 1.
     */
    String lastLoginDate = "";
    String displayName = "";
    String workPhone = "", logo = "", personName = "";
    /**
     * Defaults that stand only until onPostExecute reads worktime_start and worktime_end from the
     * reply.
     */
    String dans = "", workTimeEnd = "18:00:00", workTimeStart = "08:00:00";
    /**
     * orderLimit and pers hold the reply's order_limit and pers values, which setAppConfigData
     * writes to appconfig keys.
     */
    String bonusCard = "", netRequired = "", averageShip = "0", horgodol = "", orderLimit = "1000000000", pers = "0";
    /**
     * Expected device code for the IMEI check in setAppConfigData: taken from imei_codeset in the
     * reply, or from the session's stored code when the reply lacks it.
     */
    String imeiCode = "";
    /**
     * directionCode through displaySupervisor hold the values of the last direction entry handled
     * in updateSyncStatus; setAppConfigData maps null, "" and "null" in each to "0" before
     * storing.
     */
    String directionCode = "";
    String directionDescr = "";
    String sumKm = "";
    String saleAmount = "";
    String saleAmountDay = "";
    String saleWeight = "";
    String saleWeightDay = "";
    String dismissLimit = "";
    String shopCount = "";
    String supervisorCode = "";
    String displaySupervisor = "";
    /**
     * Parsed from the reply's direction string; when it stays null, updateSyncStatus leaves the
     * stored direction rows unchanged.
     */
    JSONObject directionsInfo = null;
    String workType = "", albant = "";
    /**
     * currentDate is stored as loginPrefs_currentdate; hour is the part of currentTime before the
     * first colon.
     */
    String currentDate = "", currentTime = "";
    String hour = "";
    /**
     * priceCode and distance defaults stand until the reply supplies price_code and distance;
     * distance is read as kilometres and turned into metres in setAppConfigData.
     */
    String priceCode = "p0002", distance = "0", checkPhoto = "";
    String isVat = "", isNotVat = "", isCitiVat = "", vatEdit = "";
    /**
     * Used for the login coordinates when the tracker can locate but reports a latitude of exactly
     * 0.
     */
    double fallbackLongitude, fallbackLatitude;
    /**
     * Filled from PackageInfo in SetDataUserInfoSelected and sent as "versionName/versionCode".
     */
    int versionCode;
    String versionName, appVersion = "";
    Context context;
    LayoutInflater inflater;
    /**
     * The list the adapter shows; it is the same list object the caller passed in, so filter and
     * deluser change the caller's list too.
     */
    private List<SelectUser> SelectUserlist;
    /**
     * Master copy of all accounts, filled once in the constructor; filter and deluser rebuild
     * SelectUserlist from it.
     */
    private final ArrayList<SelectUser> arraylist;
    GPSTracker gpsTracker;
    SessionManager session;
    CommonUtilities utils;
    GetSessionData sessionData;
    /**
     * Progress dialog opened before the request and closed in onPostExecute or when encryption
     * yields no payload.
     */
    private ProgressDialog pDialog;
    public static String loginuser;
    public String TAG = "DMG";

    /**
     * Set in SetDataUserInfoSelected from the selected row, then overwritten in setAppConfigData
     * from the system-info row count.
     */
    boolean firstInstall;
    int batchSize = 50000;
    /**
     * Written to session_KEY_IS_netrequired at the end of setAppConfigData;
     * SetDataUserInfoSelected resets it to dtpsa_tiim before each attempt and updateSyncStatus
     * sets it to the reply's value.
     */
    String netRequiredValue = "";
    /**
     * elapsedRealtime of the last accepted click, for the two-second guard in
     * SetDataUserInfoSelected.
     */
    private long lastClickTimeSave = 0;
    /**
     * Appended to the device description that setAppConfigData logs.
     */
    String phoneNote = "";
    int counter = 0;
    /**
     * encryptedLogin is the hex payload read by the background task; username and groupcode come
     * from the local account row, serverCode copies groupcode, and treasurerCode ends up as the
     * prefixed code from the reply.
     */
    String encryptedLogin, username, treasurerCode, companyName,
            phone, syncSetting, serverCode, groupcode;

    /**
     * Copies the incoming list into arraylist so filtering can later restore entries that
     * SelectUserlist has dropped. lastLoginDate starts at "0", the value setAppConfigData reads as
     * no earlier login.
     */
    public SelectUserViewAdapter(Context context, List<SelectUser> SelectUserlist) {
        this.context = context;
        this.SelectUserlist = SelectUserlist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<SelectUser>();
        this.arraylist.addAll(SelectUserlist);
        this.session = SessionManager.getInstance(this.context,
                this.context.getResources().getString(R.string.session_PREF_NAME));
        this.utils = new CommonUtilities();
        this.sessionData = new GetSessionData();
        this.firstInstall = false;
        lastLoginDate = "0";
    }

    /**
     * Posts the encrypted login as form field senddata to the URL given as the first parameter;
     * the call runs on a worker thread and the reply is handled on the UI thread in onPostExecute.
     */
    private class OkHttpHandler extends AsyncTask<String, Void, String> {
        /**
         * Replaced by a client with one-minute timeouts before every request, so this default
         * instance does not make the call.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if the call throws, which makes the JSON parse in onPostExecute fail and
            // show the error toast with code 400.
            String response = "";
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", encryptedLogin)
                    .build();
            // noCache asks OkHttp and any intermediate cache not to answer from stored responses,
            // so each login reaches the server.
            Request request = new Request.Builder()
                    .url(params[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                // Connect, read and write each time out after one minute; a timeout throws into
                // the catch below.
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response responseBody = client.newCall(request).execute();
                // The status is stored before the body is read, so the failure toast can show it
                // even when the body is not valid JSON, for example a 500 error page.
                responseCode = String.valueOf(responseBody.code());
                response = responseBody.body().string();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // "400" is set for any thrown exception, including timeouts and no network, not
                // only for an HTTP 400 reply.
                responseCode = "400";
                return response;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Stores the reply in fields and session keys and, when the checks pass, continues with
         * updateSyncStatus; a success value other than 1 only closes the dialog.
         * JSONObject.getString throws for a missing key, so any absent required key ends in the
         * catch with the failure toast, keeping the session writes made before it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closed first so the dialog goes away on every outcome, including a parse failure.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                JSONObject jObjlogin = new JSONObject(result);
                // Only a success value that ConvertStringToInteger turns into 1 enters the login
                // branch.
                if (utils.ConvertStringToInteger(jObjlogin.getString(TAG_SUCCESS)) == 1) {
                    // InfoCompany is itself a JSON string inside the reply, hence the second
                    // parse; it supplies vatPayer, cityPayer, districtCode and ttd.
                    JSONObject jObj_info = new JSONObject(jObjlogin.getString("InfoCompany"));
                    // The master company code is cleared when absent, so a code kept from an
                    // earlier login is not prefixed onto this one.
                    if (jObjlogin.has("mastercode")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributormasterCompanycode), jObjlogin.getString("mastercode"));
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributormasterCompanycode), "");
                    }
                    // Worked example: mastercode "M1" and treasurer_code "42" store "42" under the
                    // send key and "M142" as the working treasurer code and groupCode.
                    treasurerCode = jObjlogin.getString(TAG_INFO);
                    // No-role case: nothing after this point runs, so the account is not stored
                    // and no database work starts.
                    if (treasurerCode == null || treasurerCode.equals("")
                            || treasurerCode.length() == 0 || treasurerCode.equals("null")) {
                        Toast toast = Toast.makeText(context.getApplicationContext(),
                                context.getResources().getString(R.string.p_text_norolelogin), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        return;
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_treasurer_code_send), treasurerCode);
                    // Must follow the mastercode write above, because the prefix is read back from
                    // the session.
                    treasurerCode = session.getString(context.getResources().getString(R.string.loginPrefs_distributormasterCompanycode), "") + treasurerCode;
                    session.putString(context.getResources().getString(R.string.loginPrefs_treasurer_code), treasurerCode);
                    groupCode = treasurerCode;
                    companyName = jObjlogin.getString(TAG_INFO_comname);
                    phone = jObjlogin.getString(TAG_INFO_phone);
                    syncSetting = jObjlogin.getString(TAG_INFO_sync_setting);
                    workPhone = jObjlogin.getString(TAG_INFO_workphone);
                    logo = jObjlogin.getString(TAG_INFO_logo);
                    personName = jObjlogin.getString(TAG_INFO_name);
                    dans = jObjlogin.getString(TAG_INFO_dans);
                    workTimeEnd = jObjlogin.getString(TAG_INFO_sworktime_end);
                    workTimeStart = jObjlogin.getString(TAG_INFO_sworktime_start);
                    checkPhoto = jObjlogin.getString(TAG_INFO_check_photo);

                    session.putString(context.getResources().getString(R.string.loginPrefs_vatPayer), jObj_info.getString("vatPayer"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_cityPayer), jObj_info.getString("cityPayer"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_districtCode), jObj_info.getString("districtCode"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_merchantTin), jObj_info.getString("ttd"));

                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorsworktime_start), workTimeStart);
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorsworktime_end), workTimeEnd);

                    // The writes below set defaults before reading optional keys, so a reply
                    // without a key does not keep a value from a previous login.
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), "");
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorCloseTrans), "үгүй");
                    if (jObjlogin.has("close_trans")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorCloseTrans), jObjlogin.getString("close_trans"));
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorCloseTrans), "үгүй");
                    }
                    if (jObjlogin.has("mydivice")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorMyDivice), jObjlogin.getString("mydivice"));
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO");
                    }
                    // Without imei_codeset, the IMEI check in setAppConfigData compares the stored
                    // code with itself and passes.
                    if (jObjlogin.has("imei_codeset")) {
                        imeiCode = jObjlogin.getString("imei_codeset");
                    } else {
                        imeiCode = session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    if (jObjlogin.has("salesman_isvat")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), jObjlogin.getString("salesman_isvat"));
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), "0");
                    if (jObjlogin.has("salesman_limits")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), jObjlogin.getString("salesman_limits"));
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), "0");
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "");
                    if (jObjlogin.has("salesman_rec_acc")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), jObjlogin.getString("salesman_rec_acc"));
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "");
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), "");
                    if (jObjlogin.has("Bank_acc")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), jObjlogin.getString("Bank_acc"));
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmaniban), "");
                    if (jObjlogin.has("iban")) {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorSalesmaniban), jObjlogin.getString("iban"));
                    }

                    // isvat, isnotvat, iscitivat and vatedit later become the distributorTax,
                    // distributorTaxNo, distributorTaxCapital and distributorTaxEdit config rows
                    // in updateSyncStatus.
                    isVat = jObjlogin.getString(TAG_INFO_isvat);
                    session.putString(context.getResources().getString(R.string.session_KEY_IS_isvat), isVat);
                    isNotVat = jObjlogin.getString(TAG_INFO_isnotvat);
                    isCitiVat = jObjlogin.getString(TAG_INFO_iscitivat);
                    vatEdit = jObjlogin.getString(TAG_INFO_vatedit);

                    bonusCard = jObjlogin.getString(TAG_INFO_bonuscard);
                    horgodol = jObjlogin.getString(TAG_INFO_horgodol);
                    netRequired = jObjlogin.getString(TAG_INFO_netrequired);
                    netRequiredValue = netRequired;
                    averageShip = jObjlogin.getString(TAG_INFO_average_ship);
                    workType = jObjlogin.getString(TAG_INFO_work_type);
                    albant = jObjlogin.getString(TAG_INFO_albant);
                    distance = jObjlogin.getString(TAG_INFO_distance);
                    priceCode = jObjlogin.getString(TAG_INFO_price_code);
                    orderLimit = jObjlogin.getString(TAG_INFO_order_limit);
                    pers = jObjlogin.getString(TAG_INFO_pers);
                    appVersion = jObjlogin.getString(TAG_INFO_lastversion);

                    // Server clock values; for a currenttime of "14:05:30", hour becomes "14".
                    currentDate = jObjlogin.getString("currentdate");
                    currentTime = jObjlogin.getString("currenttime");
                    if (currentTime != null) {
                        List<String> timeParts = Arrays.asList(currentTime.split(":"));
                        hour = timeParts.get(0);
                    } else {
                        hour = utils.getHours();
                        currentTime = utils.getTime();
                    }
                    session.putString(context.getResources().getString(R.string.loginPrefs_direction_code), jObjlogin.getString("direction_code"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_display_treasurer), jObjlogin.getString("display_treasurer"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_display_driver), jObjlogin.getString("display_driver"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_driverdugaar), jObjlogin.getString("driverdugaar"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_XAB), jObjlogin.getString("safetyfirsts"));
                    // Kept as text here and parsed below into directionsInfo, which
                    // updateSyncStatus iterates.
                    String jsonDirections = jObjlogin.getString("direction");
                    session.putString(context.getResources().getString(R.string.loginPrefs_direction), jObjlogin.getString("direction"));

                    if (jObjlogin.has("senddocnum")) {
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_BillidFrom), jObjlogin.getString("senddocnum"));
                    }
                    if (jObjlogin.has("senddocnumnovat")) {
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), jObjlogin.getString("senddocnumnovat"));
                    }
                    if (jObjlogin.has("senddocnumvat0")) {
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_Billidvat0From), jObjlogin.getString("senddocnumvat0"));
                    }
                    // Records when the document-number values above were received, in milliseconds
                    // from utils.getDateTimeMills.
                    session.putLong(context.getResources().getString(R.string.session_KEY_IS_BillidFromTime), utils.getDateTimeMills());
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSafetyFirst), jObjlogin.getString("sf"));
                    session.putString(context.getResources().getString(R.string.loginPrefs_distributorSafetyFirstViewTime), jObjlogin.getString("sfrow"));
                    try {
                        // A direction string that is not a JSON object leaves directionsInfo
                        // null; updateSyncStatus reads the direction list from it.
                        directionsInfo = new JSONObject(jsonDirections);
                    } catch (JSONException e) {
                        directionsInfo = null;
                        e.printStackTrace();
                    }
                    // The same message is shown again at the top after the checks below; this one
                    // sits at the bottom.
                    Toast toast = Toast.makeText(context, jObjlogin.getString(TAG_MESSAGE), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                    // When the check flag is "тийм", a stored imeicodefrom that differs from the
                    // current imeicode stops the login; with no imeicodefrom stored, the default
                    // equals imeicode and the check passes.
                    if (session.getString(context.getResources().getString(R.string.loginPrefs_distributorLoginCheckImei), "үгүй").equals("тийм")) {
                        if (!session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicodefrom), session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "")).equals(session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), ""))) {
                            Toast toast1 = Toast.makeText(context, context.getResources().getString(R.string.p_text_noroleloginimei), Toast.LENGTH_LONG);
                            toast1.setGravity(Gravity.TOP, 0, 0);
                            toast1.show();
                            return;
                        }
                    }
                    // The lock counters and blocked flag are cleared only after the IMEI check
                    // passes; SetDataUserInfoSelected reads isblockln to decide whether to show
                    // the GPS settings alert.
                    session.putLong(context.getResources().getString(R.string.session_KEY_IS_lblocktime), 0L);
                    session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_isblockln), false);
                    session.putLong(context.getResources().getString(R.string.session_KEY_IS_cblockln), 0L);
                    // SetDataUserInfoSelected writes 1 to this key before sending, so on that path
                    // the reply must carry token and shippricecode or the parse ends in the catch.
                    if (session.getInt(context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_gettoken), jObjlogin.getString("token"));
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_tracklockpremname), jObjlogin.getString("shippricecode"));
                    } else {
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_gettoken), "");
                        session.putString(context.getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
                    }

                    // gpsexit is taken only while the exit-send flag is "0", and the hour and
                    // minute of that moment are stored with it.
                    if (jObjlogin.has("gpsexit")) {
                        if (session.getString(context.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0").equals("0")) {
                            session.putString(context.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), jObjlogin.getString("gpsexit"));
                            session.putString(context.getResources().getString(R.string.KEY_IS_gpsonofftimebyexit), utils.getHourMinuts());
                        }
                    } else {
                        session.putString(context.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "үгүй");
                    }

                    Toast toast1 = Toast.makeText(context, jObjlogin.getString(TAG_MESSAGE), Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast1.show();
                    // Continues with the database writes; it is reached only after every check
                    // above has passed.
                    updateSyncStatus();
                }
            } catch (JSONException e) {
                // Also reached when the body is empty after a network failure, since parsing ""
                // throws; responseCode then reads "400".
                e.printStackTrace();
                Toast toast = Toast.makeText(context, "Холболт амжилтгүй боллоо.Та нэр болон нууц үгээ шалгаад дахин Нэвтрэх дээр дарна уу. Алдааны код  " + responseCode , Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                AppController.getInstance().trackException(e, "L6");
            }
        }
    }

    /**
     * Starts a login for the row at position: checks the network, resets per-login session flags,
     * gathers location, version and device data, then builds and encrypts the login string and
     * hands it to OkHttpHandler. The result arrives later in onPostExecute, so this method returns
     * before the login completes.
     */
    private void SetDataUserInfoSelected(final int position) {
        // Preventing multiple clicks using threshold of 2 seconds
        if (SystemClock.elapsedRealtime() - lastClickTimeSave < 2000) {
            return;
        } else {
            lastClickTimeSave = SystemClock.elapsedRealtime();
        }
        // With no connection only a dialog is shown; the click time is already recorded, so a
        // retry within two seconds is ignored.
        ConnectionDetector connectionDetector = new ConnectionDetector(context.getApplicationContext());
        if (!connectionDetector.isConnected()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(context.getResources().getString(R.string.text_nointernet));
            alertDialog.setMessage(context.getResources().getString(R.string.login_confignet));
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();

            return;
        }
        gpsTracker = new GPSTracker(this.context);
        // The settings alert is skipped while the account is flagged as blocked; without a
        // location the request still goes ahead with coordinates "0".
        if (!session.getBoolean(context.getResources().getString(R.string.session_KEY_IS_isblockln), false)) {
            if (!gpsTracker.canGetLocation()) {
                // GPS alert
                CommonUtilities.showSettingsAlert(context);
            }
        }
        // These fields start at dtpsa_uguij for each attempt and are overwritten from the reply in
        // onPostExecute.
        bonusCard = this.context.getResources().getString(R.string.dtpsa_uguij);
        netRequired = this.context.getResources().getString(R.string.dtpsa_uguij);
        horgodol = this.context.getResources().getString(R.string.dtpsa_uguij);
        checkPhoto = this.context.getResources().getString(R.string.dtpsa_uguij);
        isVat = this.context.getResources().getString(R.string.dtpsa_uguij);
        isNotVat = this.context.getResources().getString(R.string.dtpsa_uguij);
        isCitiVat = this.context.getResources().getString(R.string.dtpsa_uguij);
        vatEdit = this.context.getResources().getString(R.string.dtpsa_uguij);
        netRequiredValue = this.context.getResources().getString(R.string.dtpsa_tiim);
        // currentdate is seeded with the local date only when empty; setAppConfigData later
        // replaces it with the server date.
        if (session.getString(context.getResources().getString(R.string.loginPrefs_currentdate), "").equals("")) {
            session.putString(context.getResources().getString(R.string.loginPrefs_currentdate), utils.getDate());
        }
        session.putInt(context.getResources().getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
        session.putString(context.getResources().getString(R.string.session_KEY_IS_gpstatus), "1");
        session.putBoolean(context.getResources().getString(R.string.issend), false);
        session.putInt(context.getResources().getString(R.string.issendactivetime), 0);
        // Rewrites isData and isDataTime with their current values, defaulting to 0, so both keys
        // exist after this call.
        session.putInt(context.getResources().getString(R.string.session_KEY_IS_isData), session.getInt(context.getResources().getString(R.string.session_KEY_IS_isData), 0));
        session.putLong(context.getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(context.getResources().getString(R.string.session_KEY_IS_isDataTime), 0L));
        session.ClearCardData();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.text_loca_data_wait));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        // Shown before the slow work below and closed in onPostExecute or in the empty-payload
        // branch.
        pDialog.show();
        // Coordinates stay "0" when the tracker cannot locate; a reported latitude of exactly 0
        // switches to the fallback fields.
        String trackLatitude = "0";
        String trackLongitude = "0";
        if (gpsTracker.canGetLocation()) {
            if (gpsTracker.getLatitude() != 0) {
                trackLatitude = String.valueOf(gpsTracker.getLatitude());
                trackLongitude = String.valueOf(gpsTracker.getLongitude());
            } else {
                trackLatitude = String.valueOf(fallbackLatitude);
                trackLongitude = String.valueOf(fallbackLongitude);
            }
        }
        // If the package lookup fails, versionName and versionCode keep their earlier values and
        // are sent as they are.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        }
        String Manufacturer = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String VersionRelease = Build.VERSION.RELEASE;
        String Brand = Build.BRAND;
        String Device = Build.DEVICE;
        String Hardware = Build.HARDWARE;
        String ID = Build.ID;
        String Product = Build.PRODUCT;
        // New app and session ids, each a random UUID with dashes removed, giving 32 hex
        // characters. They are held under the _sec keys and copied to the live keys only at the
        // end of setAppConfigData, so an attempt that stops earlier leaves the live ids as they
        // were.
        session.putString(context.getResources().getString(R.string.session_KEY_IS_appid_sec), UUID.randomUUID().toString().replaceAll("-", ""));
        session.putString(context.getResources().getString(R.string.session_KEY_IS_sessionid_sec), UUID.randomUUID().toString().replaceAll("-", ""));
        // Current epoch time in milliseconds, kept as the time-set id for this attempt.
        session.putString(context.getResources().getString(R.string.session_KEY_IS_tracktimesetid_sec), String.valueOf(System.currentTimeMillis()));
        session.putString(context.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE_sec), Device + ID);
        session.putString(context.getResources().getString(R.string.session_KEY_IS_tracklat_sec), trackLatitude);
        session.putString(context.getResources().getString(R.string.session_KEY_IS_tracklan_sec), trackLongitude);
        session.putString(context.getResources().getString(R.string.session_KEY_IS_trackversion_sec), versionName + "/" + String.valueOf(versionCode));
        GetSessionData getSessionData = new GetSessionData();
        SQLiteDatabase db = new DatabaseHelper(this.context).getReadableDatabase();
        Date timedb = new Date();
        // Looks up the local account by the row's treasurer code; when several rows match, the
        // last one read sets username and groupcode.
        Cursor cursor_default = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_sel_users_fromtreasurer_code), new String[]{this.SelectUserlist.get(position).getTreasurer_code()});
        if (cursor_default != null) {
            if (cursor_default.getCount() > 0) {
                cursor_default.moveToFirst();
                while (!cursor_default.isAfterLast()) {
                    groupcode = cursor_default.getString(2);
                    username = cursor_default.getString(1);

                    // firstInstall becomes true when the username column converts to a number
                    // above 0; setAppConfigData later replaces this value.
                    double firstInstallInt = utils.ConvertStringToDouble(cursor_default.getString(1));
                    if (firstInstallInt > 0) {
                        firstInstall = true;
                    } else {
                        firstInstall = false;
                    }
                    cursor_default.moveToNext();
                }
            }
            cursor_default.close();
        }
        db.close();
        // Setting this to 1 before building the login fixes the value passed to getstrlogin and
        // getdlogin, and makes onPostExecute read token and shippricecode.
        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 1);
        // serverCode keeps the locally stored group code for the user lookup and the new user row
        // in updateSyncStatus, because groupCode is overwritten from the reply.
        serverCode = groupcode;
        // Same DEVICE plus ID text as stored under trackBuildDEVICE_sec, passed as the first
        // argument.
        String secondkey = Build.DEVICE + Build.ID;

        // getToken(2) adds two random characters from CHARS to each login string.
        String mylogin = getSessionData.getstrlogin(secondkey
                , groupcode
                , username
                , session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "")
                , trackLatitude, trackLongitude, versionName + "/" + String.valueOf(versionCode)
                , session.getString(context.getResources().getString(R.string.session_KEY_IS_appid_sec), "")
                , session.getString(context.getResources().getString(R.string.session_KEY_IS_sessionid_sec), "")
                , session.getString(context.getResources().getString(R.string.session_KEY_IS_tracktimesetid_sec), "")
                , "158", getToken(2)
                , session.getInt(this.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
        );
        MyCrypto mCrypto = new MyCrypto(this.context);
        try {
            // The encrypted bytes are sent as hex text; an exception leaves an empty payload,
            // which blocks the request below.
            encryptedLogin = MyCrypto.bytesToHex(mCrypto.encrypt(mylogin));
        } catch (Exception e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L5");
            encryptedLogin = "";
        }
        if (encryptedLogin == null) {
            encryptedLogin = "";
        }
        if (!encryptedLogin.equals("")) {
            // The URL is the per-user login config base followed by the path from getdlogin for
            // the current version flag.
            String dcheckurl = session.getLoginConfig(username) + this.utils.GetStringData(sessionData.getdlogin(session.getInt(this.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            new SelectUserViewAdapter.OkHttpHandler().execute(dcheckurl);

        } else {
            // Reached only when encryption produced no payload; the dialog is closed here because
            // no task will close it.
            Toast toast = Toast.makeText(context, "Холболт амжилтгүй боллоо.Та нэр болон нууц үгээ шалгаад дахин Нэвтрэх дээр дарна уу", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Builds a string of length characters, each drawn uniformly from the 60 in CHARS; length 2
     * gives 60 × 60 = 3600 possible tokens, and length 0 returns "".
     */
    public static String getToken(int length) {
        StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            token.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return token.toString();
    }

    /**
     * Reads the JSON object stored under TAGmap into a map of string values; an absent key reads
     * as "{}" and gives an empty map. A value that is not a JSON string throws ClassCastException,
     * which the catch swallows, returning the entries read before it.
     */
    private HashMap<String, String> loadMap(String TAGmap) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        JSONObject jsonObject;
        try {
            if (session.getString(TAGmap, "") != null) {
                String jsonString = session.getString(TAGmap, (new JSONObject()).toString());
                jsonObject = new JSONObject(jsonString);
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
     * Serialises inputMap as a JSON object and stores it under TAGmap, replacing the old value in
     * the format loadMap reads back.
     */
    private void saveMap(String TAGmap, HashMap<String, String> inputMap) {
        if (session.getString(TAGmap, "") != null) {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            session.putString(TAGmap, "");
            session.putString(TAGmap, jsonString);
        }
    }

    /**
     * Final login step, called from updateSyncStatus after the database writes: stores the reply's
     * settings and many defaults in the session, applies per-treasurer config rows over them, logs
     * the device, marks the user logged in and opens UpdateInfoActivity unless today's update is
     * done. It reads lastLoginDate, mainUserName and the direction fields set by updateSyncStatus,
     * so it must run after it.
     */
    private void setAppConfigData() {
        if (treasurerCode == null || treasurerCode.equals("")
                || treasurerCode.length() == 0 || treasurerCode.equals("null")) {
            Toast toast = Toast.makeText(context.getApplicationContext(),
                    context.getResources().getString(R.string.p_text_norolelogin), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        SQLiteDatabase db = new DatabaseHelper(this.context).getWritableDatabase();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        cal.add(Calendar.DATE, -1);
        String Manufacturer = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String Brand = Build.BRAND;
        String Device = Build.DEVICE;
        String Hardware = Build.HARDWARE;
        String ID = Build.ID;
        String Product = Build.PRODUCT;
        int ANDROID_VERSION = Build.VERSION.SDK_INT;
        String VersionRelease = Build.VERSION.RELEASE;
        // More than one row from the system-info query selects the login text and sets both
        // first-install flags to 0; zero or one row selects the new-login text and sets them to 1.
        Cursor cursorphoneNote = db.rawQuery(this.context.getResources().getString(R.string.login_sql_distributor_systeminfo), new String[]{treasurerCode});
        if (cursorphoneNote != null) {
            cursorphoneNote.moveToFirst();
            if (cursorphoneNote.getCount() > 1) {
                // Manufacturer is reused to hold the full log message (app version, battery level,
                // build fields, IMEI, phone note) that SystemLog records below; with no cursor it
                // becomes "".
                Manufacturer = this.context.getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(versionCode) + context.getResources().getString(R.string.login_logintext) + this.session.getInt(this.context.getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + Manufacturer + " брэнд: " + Brand + " device: " + Device + " hardware: " + Hardware + " id: " + ID + " product: " + Product + " ,Model:" + Model + " ,APIVersion:" + ANDROID_VERSION + " ,VersionRelease:" + VersionRelease + " ,IMEI: " + this.session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + phoneNote;
                session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 0);
                session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 0);
                firstInstall = false;
            } else {
                Manufacturer = this.context.getResources().getString(R.string.login_app) + versionName + "  VC: " + String.valueOf(versionCode) + context.getResources().getString(R.string.login_logintextnew) + this.session.getInt(this.context.getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "% Үйлдвэрлэгч:" + Manufacturer + " брэнд: " + Brand + " device: " + Device + " hardware: " + Hardware + " id: " + ID + " product: " + Product + " ,Model:" + Model + " ,APIVersion:" + ANDROID_VERSION + " ,VersionRelease:" + VersionRelease + " ,IMEI: " + this.session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "") + ", Утасны дугаар: " + phoneNote;
                session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                firstInstall = true;
            }
            cursorphoneNote.close();
        } else {
            Manufacturer = "";
        }
        // null, "null" and "0" all mean no earlier login for this account.
        if (lastLoginDate == null) {
            lastLoginDate = "0";
        }
        if (lastLoginDate.equals("null")) {
            lastLoginDate = "0";
        }
        if (lastLoginDate.equals("0")) {
            session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
            session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
        } else {
            // A last login earlier than three days before now also sets both first-install flags;
            // a login four days ago falls before the cutoff, one two days ago does not. A date
            // that fails to parse leaves the flags as set above.
            Date cdate = null;
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                cdate = sdf1.parse(lastLoginDate);
            } catch (ParseException e) {
                AppController.getInstance().trackException(e, "A10");
                e.printStackTrace();
            }
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DATE, -3);
            Date maxDate = now.getTime();
            if (cdate != null && maxDate != null) {
                if (cdate.compareTo(maxDate) < 0) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 1);
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                }
            }
        }

        session.putString(this.context.getResources().getString(R.string.appconfig_order_limit), orderLimit);
        session.putString(this.context.getResources().getString(R.string.appconfig_pers), pers);

        // Registration, agreement and edit-price keys are blanked so values from a previously
        // selected account do not carry over.
        session.putString(this.context.getResources().getString(R.string.loginPrefs_treasurer_code), treasurerCode);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_or_regnumber), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_zah_regnumber), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_bor_regnumber), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_zeel_agreement), "");
        session.putString(this.context.getResources().getString(R.string.text_distributorEditPrice), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        session.putString(this.context.getResources().getString(R.string.loginPrefs_zeel_agreement), "");
        session.putString(this.context.getResources().getString(R.string.text_distributorEditPrice), "");
        // Defaults for day-report and distributor options; the config rows read below can override
        // any of them.
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportcustprint), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportinvbypay), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportinvlastqnty), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportinvdismiss), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportinvgift), this.context.getResources().getString(R.string.dtpsa_tiim));

        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreporticustdismiss), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dayreportcustgift), this.context.getResources().getString(R.string.dtpsa_tiim));

        session.putString(this.context.getResources().getString(R.string.text_distributorTaxEdit), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.text_distributorNextStep), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.text_distributorAddNewCustomers), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.text_distributorAddNewCustomersByGDB), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.text_distributorPaymentTypeDisable), this.context.getResources().getString(R.string.dtpsa_tiim));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_cardrequredpin), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorSelectUserDitiribution), this.context.getResources().getString(R.string.dtpsa_uguij));

        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorSaleUseGPS), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorMoveUseGPS), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorDismissUseGPS), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorPollUseGPS), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorautoGPSdata), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorNewCustomerPriceSetSalesmanPrice), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorSetLatLan), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorDismissToStockNo), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorDismissToStock), this.context.getResources().getString(R.string.text_dismiss_option_tobaguulgah));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), this.context.getResources().getString(R.string.qntypricedefualtvalue));

        // Cash-count totals for each denomination key are zeroed for the new session.
        session.putFloat(this.context.getResources().getString(R.string.text_20000), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_10000), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_5000), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_1000), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_500), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_100), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_50), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_20), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_10), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_niitochih), (float) 0.0);
        session.putFloat(this.context.getResources().getString(R.string.text_ochsontoo), (float) 0.0);

        // Each config row for this treasurer writes column 2 under the key named in column 0;
        // because this runs after the defaults above, stored config wins.
        Cursor cursorappconfig = db.rawQuery(this.context.getResources().getString(R.string.login_sql_sel_appconfigs_distributor_config), new String[]{treasurerCode});
        if (cursorappconfig != null) {
            cursorappconfig.moveToFirst();
            while (!cursorappconfig.isAfterLast()) {
                session.putString(cursorappconfig.getString(0), cursorappconfig.getString(2));
                cursorappconfig.moveToNext();
            }
            cursorappconfig.close();
        }


        // Deletes nearby-customer location rows with a resource SQL text that ends in today's date
        // from utils.getDate, quoted; a SQL failure is only printed.
        String query = this.context.getResources().getString(R.string.appinfo_del_CustomerNearbyLocation) + "'" + utils.getDate() + "'";
        try {
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The database is closed here; the rest of the method uses only the session.
        db.close();
        // Makes sure both picture folders exist; getView reads account images from the "p" folder.
        utils.CreatePicfolder("p");
        utils.CreatePicfolder("c");

        utils.SystemLog(context, Manufacturer, groupCode, "0", "1000", session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""));

        session.putString(context.getResources().getString(R.string.loginPrefs_username), username);
        session.putString(context.getResources().getString(R.string.loginPrefs_treasurer_code), treasurerCode);

        long getcongiftime = SystemClock.elapsedRealtime() - session.getLong(context.getResources().getString(R.string.session_KEY_IS_datadelcount), 0L);
        if (mainUserName.length() == 0) {
            mainUserName = username;
        }
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), mainUserName);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_groupcode), groupCode);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_companyname), companyName);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_phone), phone);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sync_setting), syncSetting);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_name), personName);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_workphone), workPhone);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dans), dans);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sworktime_end), workTimeEnd);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sworktime_start), workTimeStart);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_check_photo), checkPhoto);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_bonuscard), bonusCard);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_horgodol), horgodol);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_netrequired), netRequired);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_average_ship), averageShip);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_isvat), isVat);
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_isvat), isVat);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_work_type), workType);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_albant), albant);
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_distselecteddate), utils.getDate());
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), this.context.getResources().getString(R.string.dtpsa_uguij));
        session.putBoolean(this.context.getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSet), false);
        // Reply distance in kilometres, parsed with a dot separator; multiplied by 1000 below, so
        // "2.5" gives 2500 metres.
        float distance2 = utils.ConvertStringToFloatDot(distance);
        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 345);
        // When the stored isvat equals dtpsa_tiim, both isvat keys take the salesman's own VAT
        // setting instead, defaulting to "тийм".
        if (!session.getString(this.context.getResources().getString(R.string.session_KEY_IS_isvat), this.context.getResources().getString(R.string.dtpsa_uguij)).equals(this.context.getResources().getString(R.string.dtpsa_tiim))) {
        } else {
            session.putString(this.context.getResources().getString(R.string.loginPrefs_isvat), session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),
                    "тийм"));
            session.putString(this.context.getResources().getString(R.string.session_KEY_IS_isvat), session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),
                    "тийм"));
        }
        if (!session.getString(this.context.getResources().getString(R.string.loginPrefs_isvat), this.context.getResources().getString(R.string.dtpsa_uguij)).equals(this.context.getResources().getString(R.string.dtpsa_tiim))) {
        } else {
            session.putString(this.context.getResources().getString(R.string.loginPrefs_isvat), session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),
                    "тийм"));
            session.putString(this.context.getResources().getString(R.string.session_KEY_IS_isvat), session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),
                    "тийм"));
        }
        // A salesman VAT setting of "үгүй" also turns off tax edit and VAT edit.
        if (session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм").equals("үгүй")) {
            session.putString(this.context.getResources().getString(R.string.text_distributorTaxEdit), this.context.getResources().getString(R.string.dtpsa_uguij));
            session.putString(this.context.getResources().getString(R.string.loginPrefs_distributorVatEdit), this.context.getResources().getString(R.string.dtpsa_uguij));
        }
        // Second IMEI check: with the check flag on, imeiCode from the reply must equal the stored
        // device code. On mismatch the method stops before LOGGEDIN is set, though the session
        // values written above stay.
        if (session.getString(this.context.getResources().getString(R.string.loginPrefs_distributorLoginCheckImei), "үгүй").equals("тийм")) {
            if (!imeiCode.equals(session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), ""))) {
                Toast toast = Toast.makeText(context.getApplicationContext(),
                        context.getResources().getString(R.string.p_text_noroleloginimei), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                return;
            }
        }
        distance2 = distance2 * 1000;
        float totalDistanceInMeters = 0;
        // If the previous session ended through exit, the distance counter starts at 0 instead of
        // the server's value.
        if (!session.getBoolean(this.context.getResources().getString(R.string.loginPrefs_exit), false)) {
            totalDistanceInMeters = distance2;
        }
        session.putFloat("totalDistanceInMeters", totalDistanceInMeters);
        session.putBoolean("firstTimeLoadindApp", true);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_distance), String.valueOf(totalDistanceInMeters));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_price_code), priceCode);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_logo), logo);
        session.putBoolean(this.context.getResources().getString(R.string.loginPrefs_isnotsendata), true);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_auto_handin), this.context.getResources().getString(R.string.defstryes));
        session.putBoolean(this.context.getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_achlaltdate), utils.GetPrevNextDay(1, 1));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_hurgeltpos), this.context.getResources().getString(R.string.text_txt0));
        session.putString(this.context.getResources().getString(R.string.loginPrefs_gpsstops), this.context.getResources().getString(R.string.text_txt1));
        session.putBoolean(this.context.getResources().getString(R.string.loginPrefs_isEditble), false);

        // directionCode and the fields after it hold the last direction entry processed in
        // updateSyncStatus; with several entries, this write replaces the first entry's code that
        // updateSyncStatus stored.
        if (directionCode == null) {
            directionCode = "0";
        }
        if (directionCode.equals("")) {
            directionCode = "0";
        }
        if (directionCode.equals("null")) {
            directionCode = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_code), directionCode);
        if (directionDescr == null) {
            directionDescr = "0";
        }
        if (directionDescr.equals("")) {
            directionDescr = "0";
        }
        if (directionDescr.equals("null")) {
            directionDescr = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_descr), directionDescr);
        if (sumKm == null) {
            sumKm = "0";
        }
        if (sumKm.equals("")) {
            sumKm = "0";
        }
        if (sumKm.equals("null")) {
            sumKm = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sum_km), sumKm);
        if (saleAmount == null) {
            saleAmount = "0";
        }
        if (saleAmount.equals("")) {
            saleAmount = "0";
        }
        if (saleAmount.equals("null")) {
            saleAmount = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sale_amount), saleAmount);
        if (saleAmountDay == null) {
            saleAmountDay = "0";
        }
        if (saleAmountDay.equals("")) {
            saleAmountDay = "0";
        }
        if (saleAmountDay.equals("null")) {
            saleAmountDay = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sale_amount_day), saleAmountDay);
        if (saleWeight == null) {
            saleWeight = "0";
        }
        if (saleWeight.equals("")) {
            saleWeight = "0";
        }
        if (saleWeight.equals("null")) {
            saleWeight = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sale_weight), saleWeight);
        if (saleWeightDay == null) {
            saleWeightDay = "0";
        }
        if (saleWeightDay.equals("")) {
            saleWeightDay = "0";
        }
        if (saleWeightDay.equals("null")) {
            saleWeightDay = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_sale_weight_day), saleWeightDay);
        if (dismissLimit == null) {
            dismissLimit = "0";
        }
        if (dismissLimit.equals("")) {
            dismissLimit = "0";
        }
        if (dismissLimit.equals("null")) {
            dismissLimit = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_dismiss_limit), dismissLimit);
        if (shopCount == null) {
            shopCount = "0";
        }
        if (shopCount.equals("")) {
            shopCount = "0";
        }
        if (shopCount.equals("null")) {
            shopCount = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_shop_count), shopCount);
        if (supervisorCode == null) {
            supervisorCode = "0";
        }
        if (supervisorCode.equals("")) {
            supervisorCode = "0";
        }
        if (supervisorCode.equals("null")) {
            supervisorCode = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_supervisor_code), supervisorCode);
        if (displaySupervisor == null) {
            displaySupervisor = "0";
        }
        if (displaySupervisor.equals("")) {
            displaySupervisor = "0";
        }
        if (displaySupervisor.equals("null")) {
            displaySupervisor = "0";
        }
        session.putString(this.context.getResources().getString(R.string.loginPrefs_display_supervisor), displaySupervisor);
        // Replaces the locally seeded date with the server's currentdate.
        session.putString(this.context.getResources().getString(R.string.loginPrefs_currentdate), currentDate);
        session.putString(this.context.getResources().getString(R.string.loginPrefs_ispos), this.context.getResources().getString(R.string.defstrno));
        session.getUserInfo(username);
        // The account counts as logged in only from here; both earlier returns in this method
        // leave the flag untouched.
        session.putBoolean(this.context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), true);
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_USERNAME), username);
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), username);
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_netrequired), netRequiredValue);
        session.putBoolean(this.context.getResources().getString(R.string.loginPrefs_exit), false);
        // Greets with the display name from the reply, falling back to the username when it is
        // empty or "null".
        displayName = this.session.getString(this.context.getResources().getString(R.string.loginPrefs_name), "");
        if (displayName.equals("") || displayName.equals("null")) {
            displayName = username;
        }
        Toast toastos = Toast.makeText(context,
                context.getResources().getString(R.string.p_app_txt_helloo) + " " + displayName, Toast.LENGTH_LONG);
        toastos.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toastos.show();
        session.putInt(context.getResources().getString(R.string.session_KEY_IS_blockcount), 0);
        session.putBoolean(this.context.getResources().getString(R.string.issend), false);
        session.putLong(this.context.getResources().getString(R.string.session_KEY_IS_getcongiftime), 0L);
        session.putBoolean(this.context.getResources().getString(R.string.session_KEY_IS_imgsended), false);
        // If more than 28800000 ms (8 hours) passed since the stored version-check time, it is
        // moved to 44400000 ms (12 h 20 min) before now, so the elapsed time reads as over 8
        // hours.
        if (SystemClock.elapsedRealtime() - session.getLong(context.getResources().getString(R.string.session_KEY_IS_getversiontime), 0L) > 28800000) {
            session.putLong(context.getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime() - 44400000);
        }
        session.putBoolean("isupdatecustlist", true);
        // Stores an elapsed time 3700000 ms (61 min 40 s) before now under getcongiftime.
        session.putLong(context.getResources().getString(R.string.session_KEY_IS_getcongiftime), SystemClock.elapsedRealtime() - 3700000);

        session.putString(context.getResources().getString(R.string.session_KEY_IS_actions), "[]");
        session.putString(context.getResources().getString(R.string.session_KEY_IS_actionlist), "");

        // Promotes the ids and track data prepared under the _sec keys in SetDataUserInfoSelected
        // to the live keys now that the login went through.
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_appid), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_appid_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_sessionid), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_sessionid_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_tracktimesetid), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_tracktimesetid_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_tracklat), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_tracklat_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_tracklan), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_tracklan_sec), ""));
        session.putString(this.context.getResources().getString(R.string.session_KEY_IS_trackversion), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_trackversion_sec), ""));

        // Keeps only entries whose value is today's date; entries dated today and yesterday leave
        // only today's. An empty result is stored as "{}".
        HashMap<String, String> savedatasendnolocationrequest = loadMap(this.context.getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest));
        // Keys are collected first and removed after the loop, because removing while iterating
        // entrySet throws ConcurrentModificationException.
        ArrayList savedatasendnolocationrequestremovelist = new ArrayList();
        for (Map.Entry<String, String> entry : savedatasendnolocationrequest.entrySet()) {
            if (!entry.getValue().equals(utils.getDate())) {
                savedatasendnolocationrequestremovelist.add(entry.getKey());
            }
        }
        for (Object key : savedatasendnolocationrequestremovelist) {
            savedatasendnolocationrequest.remove(key);
        }
        if (savedatasendnolocationrequest.size() > 0) {
            saveMap(this.context.getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), savedatasendnolocationrequest);
        } else {
            session.putString(this.context.getResources().getString(R.string.session_KEY_IS_savedatasendnolocationrequest), (new JSONObject()).toString());
        }

        // Both keys end with the treasurer code, so the daily update status is kept per account.
        String isUpdateComplete = this.context.getResources().getString(R.string.session_KEY_IS_isUpdateComplete) + session.getString(this.context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
        String updateDateIsUpdateComplete = this.context.getResources().getString(R.string.loginPrefs_distributorUpdateDay) + session.getString(this.context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // Opens UpdateInfoActivity unless the stored update day for this account equals today;
        // otherwise marks the update complete.
        if (!session.getString(updateDateIsUpdateComplete, "").equals(utils.getDate())) {
            Intent intentemp = new Intent(context, UpdateInfoActivity.class);
            intentemp.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intentemp);
        } else {
            session.putBoolean(isUpdateComplete, true);
        }
        // Closes the activity held in MainActivity.activitymovie once the next screen has been
        // started.
        MainActivity.activitymovie.finish();

    }

    /**
     * Schedules GpsTrackerAlarmReceiver with action ACTION_ALARM_RECEIVER_DMANAGER every 180000 ms
     * (3 minutes), first firing at once. Request code 0 with FLAG_UPDATE_CURRENT replaces an
     * earlier alarm for the same intent; since API 19 setRepeating alarms are inexact, so
     * intervals can drift.
     */
    private void startAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(context, GpsTrackerAlarmReceiver.class);
        serviceIntent.setAction("ACTION_ALARM_RECEIVER_DMANAGER");
        PendingIntent testPendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                3 * 60 * 1000, testPendingIntent);

    }

    /**
     * Same scheme for GpsTrackerAlarmReceiverLoc every 8000 ms; request code 201 keeps its
     * PendingIntent apart from the three-minute alarm.
     */
    private void startAlarmManagerGPGPS() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentGoToReceiver = new Intent(context, GpsTrackerAlarmReceiverLoc.class);
        PendingIntent pIntentSetReceiver = PendingIntent.getBroadcast(context, 201, intentGoToReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                8 * 1000, pIntentSetReceiver);
    }

    /**
     * Middle login step, called from onPostExecute: rewrites the local user row, the four tax
     * config rows and the direction rows from the reply, reloads today's document counters, then
     * calls setAppConfigData. It reads username, serverCode and the reply fields set earlier, and
     * sets groupCode, lastLoginDate, mainUserName and the direction fields for setAppConfigData.
     */
    private void updateSyncStatus() {
        if (utils.ConvertStringToDouble(hour) > utils.ConvertStringToDouble(utils.getHours())) {
            if (utils.ConvertStringToDouble(hour) < utils.ConvertStringToDouble(utils.getHours())) {
            } else {
            }
        } else {
            if (utils.ConvertStringToDouble(utils.getHours()) < utils.ConvertStringToDouble(hour)) {
            } else {
            }
        }
        SQLiteDatabase db = new DatabaseHelper(this.context).getWritableDatabase();
        // The new user row id is the first column of the max query plus 1, so "41" gives 42; a
        // null value leaves ID at 0 and gives 1.
        Cursor cursor_default = db.rawQuery(this.context.getResources().getString(R.string.login_sql_maxid), null);
        int ID = 0;
        if (cursor_default != null) {
            if (cursor_default.getCount() > 0) {
                cursor_default.moveToFirst();
                String maxIdText = cursor_default.getString(0);
                if (maxIdText != null) {
                    ID = Integer.parseInt(maxIdText);
                }
            }
            cursor_default.close();
        }
        ID = ID + 1;
        // Runs before the user row for this username is deleted and reinserted below, so
        // lastLoginDate comes from the row as it stood before this login's insert.
        Cursor cursor_userinfo = db.rawQuery(this.context.getResources().getString(R.string.login_sql_logincheck), new String[]{username, serverCode});
        // groupCode falls back to the session value when no stored row matches username and
        // serverCode.
        groupCode = session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), "");
        if (cursor_userinfo != null) {
            cursor_userinfo.moveToFirst();
            if (cursor_userinfo.getCount() > 0) {
                groupCode = cursor_userinfo.getString(2);
                cursor_userinfo.getString(3);
                lastLoginDate = cursor_userinfo.getString(4);
            }
            cursor_userinfo.close();
        }

        Cursor cursor_userinfo_groupname = db.rawQuery(this.context.getResources().getString(R.string.login_sql_getgroupname_groupcode), new String[]{groupCode});
        if (cursor_userinfo_groupname != null) {
            cursor_userinfo_groupname.moveToFirst();
            if (cursor_userinfo_groupname.getCount() > 0) {
                mainUserName = cursor_userinfo_groupname.getString(0);
            }
            cursor_userinfo_groupname.close();
        }
        // The delete takes username as its parameter and the insert below adds the fresh row, so
        // this login's values replace the stored ones.
        String query = this.context.getResources().getString(R.string.login_sql_del_user) + "?";
        try {
            db.execSQL(query, new Object[]{username});
        } catch (SQLException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L17");
        }
        // The placeholders take userArgs in order, with the literal '0' before the last one;
        // userArgs must keep this order to land in the right columns.
        query = this.context.getResources().getString(R.string.login_sql_ins_user) + ID
                + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0',?);";
        Object[] userArgs = new Object[]{
                username, treasurerCode, serverCode,
                companyName,
                phone,
                syncSetting,
                workPhone,
                logo,
                personName,
                dans,
                workTimeStart,
                workTimeEnd,
                bonusCard,
                horgodol,
                workType,
                checkPhoto,
                netRequired,
                averageShip,
                groupCode,
                priceCode,
                albant, utils.getDate()};
        // netRequiredValue now follows the reply's netrequired, replacing the dtpsa_tiim default
        // set before the request.
        netRequiredValue = netRequired;
        try {
            db.execSQL(query, userArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L18");
        }
        // Upsert of the distributorTax config row: an existing row is updated with isVat;
        // otherwise rows for that code and treasurer are deleted and a new one inserted. The three
        // blocks below do the same for the other tax codes.
        Cursor cursor_printerdata = db.rawQuery(this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTax", treasurerCode});
        if (cursor_printerdata != null) {
            cursor_printerdata.moveToFirst();
            if (cursor_printerdata.getCount() > 0) {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTax' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{isVat, treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L19");
                }
            } else {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTax' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L20");
                }
                CommonUtilities.insertDistributorConfig(db, this.context.getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTax", isVat, treasurerCode);
            }
            cursor_printerdata.close();
        }
        // distributorTaxNo takes isNotVat.
        cursor_printerdata = db.rawQuery(this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxNo", treasurerCode});
        if (cursor_printerdata != null) {
            cursor_printerdata.moveToFirst();
            if (cursor_printerdata.getCount() > 0) {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxNo' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{isNotVat, treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L19");
                }
            } else {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxNo' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L20");
                }
                CommonUtilities.insertDistributorConfig(db, this.context.getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxNo", isNotVat, treasurerCode);
            }
            cursor_printerdata.close();
        }
        // distributorTaxCapital takes isCitiVat.
        cursor_printerdata = db.rawQuery(this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxCapital", treasurerCode});
        if (cursor_printerdata != null) {
            cursor_printerdata.moveToFirst();
            if (cursor_printerdata.getCount() > 0) {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxCapital' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{isCitiVat, treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L21");
                }
            } else {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxCapital' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L22");
                }
                CommonUtilities.insertDistributorConfig(db, this.context.getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxCapital", isCitiVat, treasurerCode);
            }
            cursor_printerdata.close();
        }

        // distributorTaxEdit takes vatEdit.
        cursor_printerdata = db.rawQuery(this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxEdit", treasurerCode});
        if (cursor_printerdata != null) {
            cursor_printerdata.moveToFirst();
            if (cursor_printerdata.getCount() > 0) {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxEdit' and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{vatEdit, treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L23");
                }
            } else {
                query = this.context.getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxEdit'  and treasurer_code=?";
                try {
                    db.execSQL(query, new Object[]{treasurerCode});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L24");
                }
                CommonUtilities.insertDistributorConfig(db, this.context.getResources().getString(R.string.appinfo_inv_product_ins_distributor_config), "distributorTaxEdit", vatEdit, treasurerCode);
            }
            cursor_printerdata.close();
        }
        // A reply without a directions array leaves jsonArray null and the stored direction rows
        // untouched.
        JSONArray jsonArray = null;
        try {
            jsonArray = directionsInfo != null ? directionsInfo.getJSONArray("directions") : null;
        } catch (JSONException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L25");
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // The first entry supplies the session direction code and description,
                    // skipping "" and "null"; the delete keyed on treasurerCode runs only at index
                    // 0, so every entry inserted later in this loop stays.
                    if (i == 0) {
                        if (jsonArray.getJSONObject(i).getString("code") != null) {
                            if (!jsonArray.getJSONObject(i).getString("code").equals("")) {
                                if (!jsonArray.getJSONObject(i).getString("code").equals("null")) {
                                    session.putString(context.getResources().getString(R.string.loginPrefs_direction_code), jsonArray.getJSONObject(i).getString("code"));
                                    session.putString(context.getResources().getString(R.string.loginPrefs_code), jsonArray.getJSONObject(i).getString("code"));
                                }
                            }
                        }
                        if (jsonArray.getJSONObject(i).getString("descr") != null) {
                            if (!jsonArray.getJSONObject(i).getString("descr").equals("")) {
                                if (!jsonArray.getJSONObject(i).getString("descr").equals("null")) {
                                    session.putString(context.getResources().getString(R.string.loginPrefs_descr), jsonArray.getJSONObject(i).getString("descr"));
                                }
                            }
                        }

                        query = this.context.getResources().getString(R.string.login_sql_del_directioninfo) + "?";
                        try {
                            db.execSQL(query, new Object[]{treasurerCode});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L26");
                        }
                    }
                    // Written inside the loop, so the same value is stored once per direction
                    // entry.
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_lastversion), utils.ConvertStringToInteger(appVersion));
                    query = this.context.getResources().getString(R.string.login_sql_ins_directioninfo)
                            + "?,?,?,?,?,?,?,?,?,?,?,?,?);";
                    // Thirteen values in column order, ending with the current date-time as the
                    // row's timestamp.
                    Object[] directionArgs = new Object[]{
                            jsonArray.getJSONObject(i).getString("code"),
                            treasurerCode,
                            jsonArray.getJSONObject(i).getString("descr"),
                            jsonArray.getJSONObject(i).getString("sum_km"),
                            jsonArray.getJSONObject(i).getString("sale_amount"),
                            jsonArray.getJSONObject(i).getString("sale_amount_day"),
                            jsonArray.getJSONObject(i).getString("sale_weight"),
                            jsonArray.getJSONObject(i).getString("sale_weight_day"),
                            jsonArray.getJSONObject(i).getString("dismiss_limit"),
                            jsonArray.getJSONObject(i).getString("shop_count"),
                            jsonArray.getJSONObject(i).getString("supervisor_code"),
                            jsonArray.getJSONObject(i).getString("display_supervisor"),
                            utils.getDateTime()};

                    // These fields are overwritten per entry, so after the loop they hold the last
                    // entry that parsed.
                    directionCode = jsonArray.getJSONObject(i).getString("code");
                    directionDescr = jsonArray.getJSONObject(i).getString("descr");
                    sumKm = jsonArray.getJSONObject(i).getString("sum_km");
                    saleAmount = jsonArray.getJSONObject(i).getString("sale_amount");
                    saleAmountDay = jsonArray.getJSONObject(i).getString("sale_amount_day");
                    saleWeight = jsonArray.getJSONObject(i).getString("sale_weight");
                    saleWeightDay = jsonArray.getJSONObject(i).getString("sale_weight_day");
                    dismissLimit = jsonArray.getJSONObject(i).getString("dismiss_limit");
                    shopCount = jsonArray.getJSONObject(i).getString("shop_count");
                    supervisorCode = jsonArray.getJSONObject(i).getString("supervisor_code");
                    displaySupervisor = jsonArray.getJSONObject(i).getString("display_supervisor");

                    try {
                        db.execSQL(query, directionArgs);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "L27");
                    }
                } catch (JSONException e) {
                    // A missing key in one entry skips that entry only; the loop goes on with the
                    // next.
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L28");
                }
            }
        }
        // Each counter below is reset to 0 and then loaded from a query over today's rows for this
        // treasurer, only when it returns exactly one row with a non-null first column.
        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_saledocnum), 0);
        Cursor billnumberdistributorTransSalesmanCustomerOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanCustomerOrder),
                new String[]{utils.getDate(), treasurerCode});
        if (billnumberdistributorTransSalesmanCustomerOrder != null) {
            if (billnumberdistributorTransSalesmanCustomerOrder.getCount() == 1) {
                billnumberdistributorTransSalesmanCustomerOrder.moveToFirst();
                String lastBillNumber = billnumberdistributorTransSalesmanCustomerOrder.getString(0);
                if (billnumberdistributorTransSalesmanCustomerOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_saledocnum), utils.ConvertStringToInteger(billnumberdistributorTransSalesmanCustomerOrder.getString(0)));
                }
            }
            billnumberdistributorTransSalesmanCustomerOrder.close();
        }


        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_movedocnum), 0);
        // Move orders are filtered by a full-day timestamp range, 00:00:00 to 23:59:59 of today,
        // instead of the date alone.
        Cursor billnumberdistributorTransSalesmanMoveOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanMoveOrder),
                new String[]{utils.getDate() + " 00:00:00", utils.getDate() + " 23:59:59", treasurerCode});
        if (billnumberdistributorTransSalesmanMoveOrder != null) {
            if (billnumberdistributorTransSalesmanMoveOrder.getCount() == 1) {
                billnumberdistributorTransSalesmanMoveOrder.moveToFirst();
                if (billnumberdistributorTransSalesmanMoveOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_movedocnum), utils.ConvertStringToInteger(billnumberdistributorTransSalesmanMoveOrder.getString(0)));
                }
            }
            billnumberdistributorTransSalesmanMoveOrder.close();
        }

        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_distdocnum), 0);
        Cursor billnumberdistributorTransSalesmanDistributionOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_distributor_distribution),
                new String[]{utils.getDate(), treasurerCode});
        if (billnumberdistributorTransSalesmanDistributionOrder != null) {
            if (billnumberdistributorTransSalesmanDistributionOrder.getCount() == 1) {
                billnumberdistributorTransSalesmanDistributionOrder.moveToFirst();
                if (billnumberdistributorTransSalesmanDistributionOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_distdocnum), utils.ConvertStringToInteger(billnumberdistributorTransSalesmanDistributionOrder.getString(0)));
                }
            }
            billnumberdistributorTransSalesmanDistributionOrder.close();
        }

        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_dissmisdocnum), 0);
        Cursor billnumberdistributorTransSalesmandismisOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_DistributorTransDismissOrder),
                new String[]{utils.getDate(), treasurerCode});
        if (billnumberdistributorTransSalesmandismisOrder != null) {
            if (billnumberdistributorTransSalesmandismisOrder.getCount() == 1) {
                billnumberdistributorTransSalesmandismisOrder.moveToFirst();
                if (billnumberdistributorTransSalesmandismisOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_dissmisdocnum), utils.ConvertStringToInteger(billnumberdistributorTransSalesmandismisOrder.getString(0)));
                }
            }
            billnumberdistributorTransSalesmandismisOrder.close();
        }

        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_serialdocnum), 0);
        Cursor billdistributorTransSalesmandismisOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_invserialnumber),
                new String[]{utils.getDate(), treasurerCode});
        if (billdistributorTransSalesmandismisOrder != null) {
            if (billdistributorTransSalesmandismisOrder.getCount() == 1) {
                billdistributorTransSalesmandismisOrder.moveToFirst();
                if (billdistributorTransSalesmandismisOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_serialdocnum), utils.ConvertStringToInteger(billdistributorTransSalesmandismisOrder.getString(0)));
                }
            }
            billdistributorTransSalesmandismisOrder.close();
        }

        // Deletes serial-number rows using the date text from utils.GetPrevNextDay(0, 3); a SQL
        // failure is only printed.
        query = this.context.getResources().getString(R.string.appinfo_logindel_sql_invserialnumber) + "'" + utils.GetPrevNextDay(0, 3) + "'";
        try {
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_handdocnum), 0);
        Cursor distributorCustomerHandInOrder = db.rawQuery(this.context.getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn),
                new String[]{utils.getDate(), treasurerCode});
        if (distributorCustomerHandInOrder != null) {
            if (distributorCustomerHandInOrder.getCount() == 1) {
                distributorCustomerHandInOrder.moveToFirst();
                if (distributorCustomerHandInOrder.getString(0) != null) {
                    session.putInt(this.context.getResources().getString(R.string.session_KEY_IS_handdocnum), utils.ConvertStringToInteger(distributorCustomerHandInOrder.getString(0)));
                }
            }
            distributorCustomerHandInOrder.close();
        }
        // Closed before setAppConfigData, which opens its own connection.
        db.close();
        setAppConfigData();
    }

    /**
     * Deletes the account at position from the local user table, logs the deletion as a
     * system-info row, removes it from both lists and then starts a login for the first row still
     * shown.
     */
    public void deluser(int position) {
        String query = this.context.getResources().getString(R.string.login_sql_del_user) + "?";
        SQLiteDatabase db = new DatabaseHelper(this.context).getWritableDatabase();
        try {
            db.execSQL(query, new Object[]{this.SelectUserlist.get(position).getUsername()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String output = sdf.format(date);
        // The log row takes the timestamp, a message with the username, the row's treasurer code,
        // epoch milliseconds, the stored IMEI (default "0") and the current treasurer code, around
        // fixed values in the SQL.
        query = this.context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'1,451',1,?,?,?);";
        Object[] logArgs = new Object[]{output, this.SelectUserlist.get(position).getUsername() + " хэрэглэгчийг устгасан.", this.SelectUserlist.get(position).getTreasurer_code(), String.valueOf(System.currentTimeMillis()), session.getString(this.context.getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(this.context.getResources().getString(R.string.loginPrefs_treasurer_code), "")};
        try {
            db.execSQL(query, logArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L11");
        }
        db.close();
        // Master entries are matched by username, not by position, since SelectUserlist may be
        // filtered.
        for (int i = 0; i < this.arraylist.size(); i++) {
            if (this.arraylist.get(i).getUsername().equals(this.SelectUserlist.get(position).getUsername())) {
                this.arraylist.remove(i);
            }
        }
        // The shown list is rebuilt from the master copy, which also clears any active filter.
        this.SelectUserlist.clear();
        this.SelectUserlist.addAll(this.arraylist);
        notifyDataSetChanged();
        // Logs in with the account now in first place; the two-second click guard applies, so it
        // returns without a request if a click was accepted within the last two seconds.
        SetDataUserInfoSelected(0);
    }

    /**
     * Case-insensitive substring match on getName using the default locale; an empty query
     * restores all accounts. For "ba", names "Bat" and "Saba" stay.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        SelectUserlist.clear();
        if (charText.length() == 0) {
            SelectUserlist.addAll(arraylist);
        } else {
            for (SelectUser wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    SelectUserlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found on first inflation, so a recycled row view reuses them through
     * its tag.
     */
    public class ViewHolder {
        TextView a;
        TextView b;
        TextView c;
        ImageView d;
        ImageView e;
        TextView f;
    }

    @Override
    public int getCount() {
        return this.SelectUserlist.size();
    }

    @Override
    public SelectUser getItem(int position) {
        return SelectUserlist.get(position);
    }

    /**
     * Positions double as ids, so an account's id changes when the list is filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one account row; a treasurer code of "1000000" marks a row that opens
     * SelectUserActivity instead of logging in.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; the holder is stored as
            // its tag.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.userview_items, null);
            holder.a = (TextView) convertView.findViewById(R.id.namepro);
            holder.b = (TextView) convertView.findViewById(R.id.username);
            holder.c = (TextView) convertView.findViewById(R.id.companyname);
            holder.d = (ImageView) convertView.findViewById(R.id.productimage);
            holder.e = (ImageView) convertView.findViewById(R.id.delimg);
            holder.f = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set the results into TextViews
        holder.a.setText(SelectUserlist.get(position).getName());
        holder.b.setText(SelectUserlist.get(position).getUsername());
        holder.c.setText(SelectUserlist.get(position).getCompanyname());
        // Recycled rows keep old content, so the comment text and image are cleared before
        // binding.
        holder.f.setText("");
        holder.d.setImageDrawable(null);
        // Icon size is 20dp in pixels; at density 2.0 that is 40 px.
        int photo = (int) (20 * this.context.getResources().getDisplayMetrics().density);
        if (SelectUserlist.get(position).getTreasurer_code().equals("1000000")) {
            holder.d.setBackgroundResource(R.drawable.ic_action_add);
            holder.d.getLayoutParams().height = photo;
            holder.d.getLayoutParams().width = photo;
            holder.e.setVisibility(View.GONE);
        } else {
            // The account image is read from the "p" picture folder under the name from getPimage;
            // without the file the default accounts drawable is used.
            String pathpic = utils.CreatePicfolder("p") + File.separator + SelectUserlist.get(position).getPimage().toString();
            File pic = new File(pathpic);
            if (pic.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(pathpic);
                holder.d.setImageBitmap(bitmap);
            } else {
                holder.d.setBackgroundResource(R.drawable.accounts);
            }
        }
        // The delete button is hidden when the row's treasurer code equals its group code.
        if (SelectUserlist.get(position).getTreasurer_code().equals(SelectUserlist.get(position).getGroupcode())) {
            holder.e.setVisibility(View.GONE);
        } else {
            holder.e.setVisibility(View.VISIBLE);
        }
        // Delete button and row click listeners
        holder.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                deluser(position);
            }
        });

        // Listeners are set again on every bind with the current position, so a recycled view acts
        // on the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The stored group code is passed to SelectUserActivity as main_tcode.
                String email = session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), "");
                if (SelectUserlist.get(position).getTreasurer_code().equals("1000000")) {
                    Intent intentemp = new Intent(context, SelectUserActivity.class);
                    intentemp.addCategory(Intent.CATEGORY_HOME);
                    intentemp.putExtra("main_tcode", email);
                    context.startActivity(intentemp);
                    MainActivity.activitymovie.finish();
                } else {
                    SetDataUserInfoSelected(position);
                }
            }
        });

        // Odd rows get a near-white background and even rows are transparent; both branches set it
        // so recycled views do not keep the other colour.
        if ((position % 2) == 1) {
            convertView.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Hides delete again for the "1000000" row, since the group-code check above can make it
        // visible.
        if (SelectUserlist.get(position).getTreasurer_code().equals("1000000")) {
            holder.e.setVisibility(View.GONE);
        }

        return convertView;
    }
}
