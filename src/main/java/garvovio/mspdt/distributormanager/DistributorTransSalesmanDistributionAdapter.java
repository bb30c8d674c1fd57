/*
 * Shows distribution records in a list in one of four layouts, and runs the network calls a user
 * can start from a row. getView binds each row from the shown list, which filter and filterByCust
 * rebuild from a snapshot taken at construction. Three AsyncTask subclasses do the network work: a
 * tax-number check, an encrypted card lookup that copies card data into the session and then opens
 * the product stock screen, and two document tasks that save or cancel an order and then update
 * the local database and the in-memory row. The tasks read adapter fields such as docNum,
 * selectedIndex, requestMode, dismissComment, cardNumber, selectedPosition and costumerPriceCode,
 * so callers must set these before calling execute. All three tasks that show progress share the
 * single progressDialog field, and each result is also written to the local system log through
 * SetSystemLog.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * The adapter keeps two lists. arraylist is a private snapshot used only as the source for
 * filtering. DistributorTransSalesmanDistributionlist is the list the caller passed in, and it is
 * the one that is displayed, indexed and changed in place by the filters and the document tasks.
 */
public class DistributorTransSalesmanDistributionAdapter extends BaseAdapter {

    /**
     * This is a copy of the rows taken once in the constructor. Rows the caller adds to its own
     * list later are missing from it, so the next filter call drops them from the display.
     */
    private final ArrayList<DistributorTransSalesmanDistribution> arraylist;
    SessionManager sessionManager;
    CommonUtilities utilities;
    Context context;
    LayoutInflater inflater;
    /**
     * This holds the caller's list object itself, not a copy. filter() and filterByCust() clear it
     * and refill it, which changes the caller's list too. getCount, getItem, getView, OpenTrans
     * and both document tasks all index into it, so every position refers to the filtered view.
     */
    List<DistributorTransSalesmanDistribution> DistributorTransSalesmanDistributionlist = null;
    /**
     * This is a scratch buffer shared by all getView calls. Every branch that uses it assigns it
     * afresh before appending, so text from one row does not carry into the next.
     */
    String displayText = "";
    long lastClickTimeOneClick = 0L;
    long lastClickTimeOneClickMenu = 0L;
    /**
     * getView tests this value against 0, 1, 2 and 3 in separate if blocks. Each value fills the
     * holder's views in its own way: 0 shows order documents, 1 shows product lines, 2 shows dated
     * summaries and 3 shows group summaries.
     */
    final int viewtype;
    HashMap extraParams;
    /**
     * docNum, selectedIndex, requestMode and dismissComment are the inputs of the two document
     * tasks. They are read when the task runs, not when it is created, so they must hold the
     * target row's values before execute() is called and must not change while a task is in
     * flight.
     */
    String docNum = "";
    int selectedIndex = 0;
    int requestMode = 0;
    String dismissComment = "";
    String label;
    /**
     * This card identifier is posted as "ct" and inside the encrypted payload of the card lookup.
     * After a successful lookup it is stored as the session card number, and when no active card
     * is found it is stored as a new card tag.
     */
    String cardNumber = "";
    /**
     * All three progress-showing tasks share this one dialog. Each onPreExecute replaces it with a
     * new dialog, and each onPostExecute dismisses whatever the field holds at that moment. Two
     * tasks that overlap therefore act on the dialog created last.
     */
    ProgressDialog progressDialog;
    String dmgCode = "DMG";
    ArrayList noOrderList = new ArrayList<>();

  /**
   * SetLogNoLocation reads coordinates from this tracker, so it must be assigned before that
   * method is called.
   */
  GPSTracker gpsTracker;

    ArrayList selectedList = new ArrayList<>();
    /**
     * The card lookup passes this list to OpenTrans, which puts it into the started activity as a
     * parcelable list. Its elements must therefore be Parcelable.
     */
    ArrayList distStockList = new ArrayList<>();
    /**
     * The caller's list is kept as the displayed list, and its current contents are copied into
     * the filter snapshot. The session manager is fetched through getInstance using the preference
     * name taken from resources.
     */
    public DistributorTransSalesmanDistributionAdapter(Context context,
                                             List<DistributorTransSalesmanDistribution> distributionList, int viewtype, HashMap<String, String> params, String label) {
        this.context = context;
        this.DistributorTransSalesmanDistributionlist = distributionList;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<DistributorTransSalesmanDistribution>();
        this.arraylist.addAll(distributionList);
        this.viewtype = viewtype;
        this.extraParams = params;
        this.label = label;
        utilities = new CommonUtilities();
        // Locale.setDefault changes the default for the whole process, not just this adapter. Both
        // filters lowercase with Locale.getDefault(), so they depend on this setting staying in
        // place.
        Locale.setDefault(new Locale(this.context.getResources()
                .getString(R.string.text_en)));
        this.sessionManager = SessionManager.getInstance(this.context,
                this.context.getResources().getString(R.string.session_PREF_NAME));
    }



    /**
     * The holder caches the views found in one inflated row so that a recycled row can be rebound
     * without calling findViewById again. getView stores it as the row's tag.
     */
    public class ViewHolder {
        TextView titleView;
        TextView summaryView;
        TextView tugeeltView;
        TextView decrView;
        TextView custStatusView;
        TextView detailsView;
        TextView giftTextView;
        TextView billIdView;
        TextView billTypeView;
        ImageView giftImageView;
        RelativeLayout giftLayout;
    }

    @Override
    public int getCount() {
        // This counts the currently shown, possibly filtered, rows rather than the snapshot.
        return DistributorTransSalesmanDistributionlist.size();
    }

    @Override
    public DistributorTransSalesmanDistribution getItem(int position) {
        return DistributorTransSalesmanDistributionlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so a row gets a different id when a filter
        // changes which rows come before it.
        return position;
    }

    /**
     * The card lookup passes costumerPriceCode and selectedPosition to OpenTrans on success, so
     * both must be set before that task runs. selectedPosition indexes the shown list.
     */
    String costumerPriceCode;
    int selectedPosition;
    /**
     * Both document tasks write their outcome here. 100 means success, 101 an empty response and
     * 110 a JSON parse failure; any other value comes from the server. The dialog close-button
     * listeners read this field when they are pressed, not when their dialog was built.
     */
    int errorCode = 101;

    /**
     * Measures the distance from the tracker's current position to the given coordinates through
     * utilities.distance3. It then writes one log line with the caller's text, the formatted
     * distance in metres, both coordinate pairs, and the name with the group name in parentheses.
     */
    final void SetLogNoLocation(String log, String gname, String name, double orig_lat, double orig_long) {
        double distance3 = utilities.distance3(this.context, gpsTracker.getLatitude(), gpsTracker.getLongitude(), orig_lat, orig_long);
        SetSystemLog(log + " зай : " + utilities.SetFormatView(distance3) + " m" + " ( " + String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()) + " ) => " + name + "(" + gname + ")" + " ( " + String.valueOf(orig_lat) + "," + String.valueOf(orig_long) + " )");
    }

    /**
     * Resets every card field in the session to a blank default. Text fields become "", amounts,
     * limits and colored bonus counters become "0", flag fields become "Үгүй", the display card
     * number becomes "0000" and the card file time becomes 0L. The final group also zeroes the
     * separate session_KEY_IS_ card and bonus keys. The card lookup calls this when the user
     * closes the "no active card" dialog.
     */
    public void ClearCardData() {
        this.sessionManager.putString(
                context.getResources().getString(R.string.custcardinfo_customer_code), "");
        this.sessionManager.putString(
                context.getResources().getString(R.string.custcardinfo_custname), "");
        this.sessionManager.putString(
                context.getResources().getString(R.string.custcardinfo_phonenumber), "");
        this.sessionManager.putString(
                context.getResources().getString(R.string.custcardinfo_custaddress), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_price_code), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_use_amount), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_type), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_percent), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_type_code), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_amount), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_amount_yellow), "0");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_amount_green), "0");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_bonus_amount_red), "0");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_card_type), "");
        this.sessionManager.putString(
                context.getResources().getString(R.string.custcardinfo_ttd), "");
        this.sessionManager
                .putString(context.getResources().getString(R.string.custcardinfo_isvat), "Үгүй");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_billtype), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_day_limit), "0");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_fuel_type), "0");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_close_comment), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_isdel), "Үгүй");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_cardnumber), "");
        this.sessionManager.putString(context.getResources()
                .getString(R.string.custcardinfo_displaycardnumber), "0000");
        this.sessionManager
                .putString(context.getResources().getString(R.string.custcardinfo_card_amount), "0");
        this.sessionManager
                .putString(context.getResources().getString(R.string.custcardinfo_bonus_use), "Үгүй");
        this.sessionManager
                .putString(context.getResources().getString(R.string.custcardinfo_calc_bonus), "0");
        // The card file time is stored as a long, unlike the other card fields, which are strings.
        this.sessionManager.putLong(context.getResources().getString(R.string.session_KEY_IS_cardfiletime),0L);
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_card_amount) , "0");
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonus_amount) , "0");
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_calc_bonus) , "0");
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusgreen) , "0");
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusred) , "0");
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusyellow) , "0");
    }

    /**
     * Fetches uri[0] with a plain GET and 10-second connect, read and write timeouts. When the
     * JSON reply holds a positive integer under "data", it stores that value under both the new
     * and the current customer TIN session keys.
     */
    class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
                Response response = okHttpClient.newCall(new Request.Builder().url(uri[0]).build()).execute();
                // The body is read fully into a string and then closed, which releases the
                // connection before the result is returned.
                String result = response.body().string();
                response.body().close();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Example: {"data":"4512"} stores "4512" under both keys. {"data":"0"} or
                // {"data":""} stores nothing, because the value must be non-empty and convert to
                // more than 0. A reply without "data" throws, and the exception is tracked with
                // tag S52.
                JSONObject jsonrootobj = new JSONObject(result);
                if (!jsonrootobj.getString("data").equals("")
                        && utilities.ConvertStringToInteger(jsonrootobj.getString("data")) > 0) {
                    sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_customerTinnew),
                            jsonrootobj.getString("data"));
                    sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_customerTin),
                            jsonrootobj.getString("data"));
                    return;
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "S52");
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Looks up the card in cardNumber on the server. It posts an encrypted, hex-encoded payload of
     * session values, and in onPostExecute it either copies the returned card data into the
     * session and opens the transaction screen, or shows a "no active card" alert. The progress
     * dialog it creates cannot be cancelled, so the user waits until onPostExecute dismisses it.
     */
    private class HttpAsyncTaskTagInfoNew
            extends AsyncTask<String, Void, String> {
        OkHttpClient okHttpClient = new OkHttpClient();

        HttpAsyncTaskTagInfoNew() {
        }

        @Override
        protected String doInBackground(String... uri) {
            // An empty string here is the signal to onPostExecute that no usable reply was
            // received.
            String result = "";
            GetSessionData getSessionData = new GetSessionData();

            // getstrsend takes its arguments by position. The first group comes from the session:
            // device build, user, IMEI, the tracked latitude and longitude, version, app id,
            // session id, time-set id, treasurer code and lock name. After that come fixed
            // placeholder values, tokens from CommonUtilities.getToken, the card number and the
            // version-url flag. Reordering any of them changes what the server receives.
            String strsend = getSessionData.getstrsend(DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources()
                                            .getString(R.string.session_KEY_IS_trackBuildDEVICE),
                                    ""), CommonUtilities
                            .getToken(3),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                    .getResources()
                                    .getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),

                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources()
                                            .getString(R.string.session_KEY_IS_imeicode),
                                    ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources().getString(R.string.session_KEY_IS_tracklat),
                                    ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources().getString(R.string.session_KEY_IS_tracklan),
                                    ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources()
                                            .getString(R.string.session_KEY_IS_trackversion),
                                    ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                            .getResources().getString(R.string.session_KEY_IS_appid),
                                    ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                    .getResources()
                                    .getString(R.string.session_KEY_IS_sessionid), ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                    .getResources()
                                    .getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                    .getResources()
                                    .getString(R.string.loginPrefs_treasurer_code_send),""),
                    DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                                                    .getResources()
                                                                    .getString(R.string.session_KEY_IS_tracklockpremname),
                                                            ""),

                    "0000"+"0",
                    "0",
                    "0",
                    "0000",

                    CommonUtilities.getToken(4),
                    DistributorTransSalesmanDistributionAdapter.this.cardNumber,
                    "0",
                    CommonUtilities.getToken(2),DistributorTransSalesmanDistributionAdapter.this.sessionManager.getInt(
                            DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                    .getString(R.string.session_KEY_IS_curretnversionurl)
                            , 0));


            MyCrypto enc = new MyCrypto(DistributorTransSalesmanDistributionAdapter.this.context);

            try {
                // The encrypted bytes are turned into hex text so that they can be sent as an
                // ordinary form field.
                strsend = MyCrypto.bytesToHex(enc.encrypt(strsend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            // Besides the encrypted payload, the form repeats the card number as "ct", sends fixed
            // "0" and "0000" fields, and adds the user name, treasurer code and token from the
            // session.
            FormBody formBody2 = new FormBody.Builder()
                    .add("senddata", strsend)
                    .add("cf", "0")
                    .add("ci", "0")
                    .add("ct", DistributorTransSalesmanDistributionAdapter.this.cardNumber)
                    .add("p", "0000")
                    .add("c", "0")
                    .add("name", DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context.getResources().getString(R.string.loginPrefs_username), "")
                    )
                    .add("emp", DistributorTransSalesmanDistributionAdapter.this.sessionManager
                            .getString(DistributorTransSalesmanDistributionAdapter.this.context
                                    .getResources().getString(R.string.loginPrefs_treasurer_code), "")
                    )
                    .add("token", DistributorTransSalesmanDistributionAdapter.this.sessionManager.getString(DistributorTransSalesmanDistributionAdapter.this.context
                            .getResources().getString(R.string.session_KEY_IS_gettoken), "")
                    )
                    .build();

            // noCache() asks OkHttp not to answer from a cache, so each lookup reaches the server.
            Request request = new Request.Builder()
                    .url(uri[0]).cacheControl(
                            new CacheControl.Builder().noCache().build())
                    .post(formBody2)
                    .build();
            try {
                // This replaces the client created when the field was initialised with one that
                // allows up to five minutes for connecting, reading and writing.
                this.okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                Response response = this.okHttpClient.newCall(request).execute();
                // Any exception leaves result as "". onPostExecute then reports a connection
                // error instead of treating it as an unknown card.
                result = response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String data) {
            int count;
            JSONArray cardList = null;
            // The default 105 is used only when parsing fails. A count above 0 is acted on only
            // when errorcode equals 100.
            int errorcode = 105;
            // An empty result means the request failed or returned no body. The dialog is
            // dismissed and a connection error toast is shown, and nothing in the session changes.
            if (data.equals("")) {
                DistributorTransSalesmanDistributionAdapter.this.progressDialog.dismiss();
                Toast.makeText(DistributorTransSalesmanDistributionAdapter.this.context, DistributorTransSalesmanDistributionAdapter.this.context.getResources().getString(R.string.p_app_txt_connectionerror), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonrootobj = new JSONObject(data);

                // Each of the four getString and getJSONArray calls throws if its key is missing,
                // and the catch block below then resets all three values together.
                count = DistributorTransSalesmanDistributionAdapter.this.utilities
                        .ConvertStringToInteger(jsonrootobj.getString("count"));
                // The "isequals" value is thrown away, but the key must still exist. A response
                // missing any of count, isequals, errorcode or cardlist is treated as count 0 and
                // takes the no-active-card branch.
                DistributorTransSalesmanDistributionAdapter.this.utilities.ConvertStringToInteger(jsonrootobj.getString("isequals"));
                errorcode = DistributorTransSalesmanDistributionAdapter.this.utilities.ConvertStringToInteger(jsonrootobj.getString("errorcode"));
                cardList = jsonrootobj.getJSONArray("cardlist");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
                cardList = null;
                errorcode = 105;
                count = 0;
            }
            // The dialog is dismissed before any alert appears or the next activity starts.
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.dismiss();
            // When count is above 0 but errorcode is not 100, or cardList is null, nothing further
            // happens: no alert and no activity. Example: count 2 with errorcode 102 only
            // dismisses the progress dialog.
            if (count > 0) {
                if (cardList != null && errorcode == 100) {
                    // Each entry is handled on its own. Every entry with a usable customer code
                    // overwrites the same session keys and calls OpenTrans. Every entry without
                    // one logs and shows its own alert. A JSONException in one entry skips only
                    // the rest of that entry.
                    for (int f = 0; f < cardList.length(); f++) {
                        try {
                            // The customer code counts as usable when it is neither the
                            // text_txt_null resource text nor empty. Example: a code of "" takes
                            // the else branch and shows the error alert.
                            if (!(cardList.getJSONObject(f).getString(
                                    DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                            .getString(R.string.custcardinfo_customer_code)).equals(DistributorTransSalesmanDistributionAdapter.this.context.getResources().getString(R.string.text_txt_null))) && !cardList.getJSONObject(f).getString(
                                    DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                            .getString(R.string.custcardinfo_customer_code)).isEmpty()) {

                                // The copy runs field by field. Some JSON keys use the same
                                // resource name as the session key, some use fixed names, and the
                                // customer name is read from the loginPrefs_name key. If any key
                                // is missing, getString throws partway through, the fields written
                                // before it stay in the session, and OpenTrans is not reached.
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_customer_code),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_customer_code)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_custname),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.loginPrefs_name)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_phonenumber),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.loginPrefs_phone)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_custaddress),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_address)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources().getString(R.string.custcardinfo_price_code),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_price_code)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources().getString(
                                                        R.string.custcardinfo_bonus_use_amount),
                                        cardList.getJSONObject(f).getString(
                                                "bonus_use_amount"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_bonus_type),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_bonus_type)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_bonus_percent),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_bonus_percent)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_type_code),
                                        cardList.getJSONObject(f).getString(
                                                "type_code"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_bonus_amount),
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.custcardinfo_bonus_amount)));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_card_type),
                                        cardList.getJSONObject(f).getString(
                                                "card_type"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_ttd),
                                        cardList.getJSONObject(f).getString(
                                                "ttd"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_isvat),
                                        cardList.getJSONObject(f).getString(
                                                "isvat"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_billtype),
                                        cardList.getJSONObject(f).getString(
                                                "billtype"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_day_limit),
                                        cardList.getJSONObject(f).getString(
                                                "day_limit"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_fuel_type),
                                        cardList.getJSONObject(f).getString(
                                                "fuel_type"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources().getString(
                                                        R.string.custcardinfo_close_comment),
                                        cardList.getJSONObject(f).getString(
                                                "close_comment"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources().getString(R.string.custcardinfo_isdel),
                                        cardList.getJSONObject(f).getString(
                                                "isdel"));
                                // The stored card number comes from the adapter field, not from
                                // the response. The response's "code" becomes the display card
                                // number instead.
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                .getString(
                                                        R.string.custcardinfo_cardnumber),
                                        DistributorTransSalesmanDistributionAdapter.this.cardNumber);
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_displaycardnumber),
                                        cardList.getJSONObject(f).getString(
                                                "code"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_card_amount),
                                        cardList.getJSONObject(f).getString(
                                                "card_amount"));
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                        DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(R.string.custcardinfo_bonus_use),
                                        cardList.getJSONObject(f).getString(
                                                "bonus_use"));

                                // The three colored bonus amounts are optional in the response.
                                // When a key is absent, the session keeps whatever value it held
                                // before, which is "0" after ClearCardData.
                                if (cardList.getJSONObject(f).has("bonus_amount_yellow")) {
                                    DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                            DistributorTransSalesmanDistributionAdapter.this.context
                                                    .getResources()
                                                    .getString(R.string.custcardinfo_bonus_amount_yellow),
                                            cardList.getJSONObject(f).getString(
                                                    "bonus_amount_yellow"));
                                }

                                if (cardList.getJSONObject(f).has("bonus_amount_green")) {
                                    DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                            DistributorTransSalesmanDistributionAdapter.this.context
                                                    .getResources()
                                                    .getString(R.string.custcardinfo_bonus_amount_green),
                                            cardList.getJSONObject(f).getString(
                                                    "bonus_amount_green"));
                                }
                                if (cardList.getJSONObject(f).has("bonus_amount_red")) {
                                    DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(
                                            DistributorTransSalesmanDistributionAdapter.this.context
                                                    .getResources()
                                                    .getString(R.string.custcardinfo_bonus_amount_red),
                                            cardList.getJSONObject(f).getString(
                                                    "bonus_amount_red"));
                                }
                                // The success log line records the card number and the customer
                                // name from the same entry.
                                DistributorTransSalesmanDistributionAdapter.this.SetSystemLog("NFC карт амжиллтай уншсан № " + DistributorTransSalesmanDistributionAdapter.this.cardNumber + " Харилцагч :" +
                                        cardList.getJSONObject(f).getString(
                                                DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                        .getString(R.string.loginPrefs_name)));


                                // The screen opens for the row at selectedPosition with the stored
                                // price code and stock list. The session already holds the copied
                                // card data at this point, so the next screen can read it.
                                OpenTrans(DistributorTransSalesmanDistributionAdapter.this.selectedPosition, DistributorTransSalesmanDistributionAdapter.this.costumerPriceCode, DistributorTransSalesmanDistributionAdapter.this.distStockList);

                            } else {
                                // This branch runs for an entry whose customer code is the null
                                // marker or empty. It logs the card id and shows a non-cancellable
                                // error alert whose close button clears every card field from the
                                // session.
                                DistributorTransSalesmanDistributionAdapter.this.SetSystemLog(
                                        DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                .getString(R.string.text_noactivecard)
                                                + " ID: "
                                                + DistributorTransSalesmanDistributionAdapter.this.cardNumber);
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        DistributorTransSalesmanDistributionAdapter.this.context);

                                builder.setTitle(DistributorTransSalesmanDistributionAdapter.this.context
                                        .getResources().getString(
                                                R.string.text_error));
                                builder.setCancelable(false);

                                builder.setMessage(DistributorTransSalesmanDistributionAdapter.this.context
                                        .getResources().getString(
                                                R.string.text_noactivecard));
                                builder.setNegativeButton(
                                        DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                                .getString(R.string.btnClose),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                                ClearCardData();
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                            }
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "BC644");
                            e.printStackTrace();
                        }
                    }
                }
            } else {

                // This path covers a count of 0, including every parse failure. It logs the card
                // id, and when the user closes the warning, the card number is saved as a new card
                // tag so that later code can pick it up.
                DistributorTransSalesmanDistributionAdapter.this.SetSystemLog(
                        DistributorTransSalesmanDistributionAdapter.this.context.getResources().getString(
                                R.string.text_noactivecard)
                                + " ID: "
                                + DistributorTransSalesmanDistributionAdapter.this.cardNumber);
                SQLiteDatabase db_main = new DatabaseHelper(
                        DistributorTransSalesmanDistributionAdapter.this.context).getWritableDatabase();
                db_main.close();
                String para_currentdate = DistributorTransSalesmanDistributionAdapter.this.utilities
                        .getDateTime();

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        DistributorTransSalesmanDistributionAdapter.this.context);

                builder.setTitle(DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                        .getString(R.string.text_ankhaar));
                builder.setCancelable(false);
                builder.setMessage(DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                        .getString(R.string.text_noactivecard));
                builder.setNegativeButton(DistributorTransSalesmanDistributionAdapter.this.context.getResources()
                                .getString(R.string.btnClose),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The tag is written only when the button is pressed, so an alert
                                // the user never closes stores nothing.
                                DistributorTransSalesmanDistributionAdapter.this.sessionManager.putString(DistributorTransSalesmanDistributionAdapter.this.context
                                                .getResources()
                                                .getString(
                                                        R.string.session_KEY_IS_newcardtag),
                                        DistributorTransSalesmanDistributionAdapter.this.cardNumber);
                                dialog.cancel();
                            }
                        });
                builder.show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Because the dialog cannot be cancelled and does not close on an outside touch, the
            // user cannot start a second lookup from the screen behind it while this one is
            // running.
            DistributorTransSalesmanDistributionAdapter.this.progressDialog = new ProgressDialog(
                    DistributorTransSalesmanDistributionAdapter.this.context);
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.setMessage(DistributorTransSalesmanDistributionAdapter.this.context
                    .getResources().getString(R.string.text_getcartinfo));
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.setIndeterminate(false);
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.setCancelable(false);
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.setCanceledOnTouchOutside(false);
            DistributorTransSalesmanDistributionAdapter.this.progressDialog.show();

        }
    }

    /**
     * Marks the active activity in the session, then starts DistributorTransProductStockActivity
     * for row i of the shown list. The customer code, display name, payment type and document
     * number come from that row, while the price code and stock list come from the arguments. If a
     * filter changes the shown list after i was chosen, a different record is opened.
     */
    public void OpenTrans(int i, String costumerpricecode, ArrayList arrayList)
    {
        this.sessionManager.putString(
                this.context.getResources().getString(R.string.session_KEY_IS_activeactivity),
                this.context.getResources().getString(R.string.dtpsa_tugeelt));
        Intent navReg = new Intent(this.context, DistributorTransProductStockActivity.class);

        navReg.putExtra("costumercode", this.DistributorTransSalesmanDistributionlist.get(i).getCustomer_code());
        navReg.putExtra("cut_name", this.DistributorTransSalesmanDistributionlist.get(i).getDisplay_customer());
        navReg.putExtra("paytype", this.DistributorTransSalesmanDistributionlist.get(i).getPayment_type());
        navReg.putExtra("costumerpricecode", costumerpricecode);
        // The "sanal" extra always receives the defstrno resource text from this method.
        navReg.putExtra("sanal", context.getResources().getString(R.string.defstrno));
        navReg.putExtra("docnum", this.DistributorTransSalesmanDistributionlist.get(i).getDocnum());

        Bundle args = new Bundle();

        // putParcelableArrayList needs every element to be Parcelable, so the raw list must hold
        // only such items.
        args.putParcelableArrayList("arraylist_dist_stock", arrayList);
        navReg.putExtras(args);

        navReg.addCategory(Intent.CATEGORY_HOME);

        this.context.startActivity(navReg);
    }


    /**
     * Binds one row. It reuses the recycled view's holder when there is one, hides the bill views,
     * and then fills the texts according to viewtype. After that it attaches a click listener for
     * the position and colors the background. Rows whose customer code is "T^Z50000" get their own
     * title, details and color.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View result;
        ViewHolder holder;

        // A new row is inflated with a null parent, and its views are cached in a ViewHolder
        // stored as the tag. A recycled row returns its holder through getTag.
        if (view == null) {
            holder = new ViewHolder();
            result = inflater.inflate(R.layout.dist_listview_item, null);
            holder.titleView = (TextView) result.findViewById(R.id.rank);
            holder.summaryView = (TextView) result.findViewById(R.id.country);
            holder.detailsView = (TextView) result.findViewById(R.id.population);
            holder.tugeeltView = (TextView) result.findViewById(R.id.tugeeltview);
            holder.decrView = (TextView) result.findViewById(R.id.decr);
            holder.custStatusView = (TextView) result.findViewById(R.id.cust_status);
            holder.giftTextView = (TextView) result.findViewById(R.id.giftcountry);
            holder.giftImageView = (ImageView) result.findViewById(R.id.giftimage);
            holder.giftLayout = (RelativeLayout) result.findViewById(R.id.gift_layout);
            holder.billIdView = (TextView) result.findViewById(R.id.billid);
            holder.billTypeView = (TextView) result.findViewById(R.id.billtype);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            result = view;
        }
        // The bill views are hidden on every bind so that a recycled row does not show a bill from
        // an earlier record. Only viewtype 0 shows them again.
        holder.billIdView.setVisibility(View.GONE);
        holder.billTypeView.setVisibility(View.GONE);
        // The formatted amount is computed for every viewtype, but only branches 1, 2 and 3 use
        // it.
        String amount = this.utilities.SetFormatView(this.utilities.ConvertStringToDouble(this.DistributorTransSalesmanDistributionlist.get(position).getAmount()));
        // Order-document layout. Rows with customer code "T^Z50000" show only the document number,
        // quantity, total and cargo weight. All other rows show the customer, quantities, the
        // amount to pay, the date and payment type, and a promotion block when one applies.
        if (viewtype == 0) {
            holder.billIdView.setVisibility(View.VISIBLE);
            holder.billTypeView.setVisibility(View.VISIBLE);
            // Both bill texts are cleared here so that the bill-id check below can fill them in. A
            // row without a bill id keeps them visible but empty.
            holder.billIdView.setText("");
            holder.billTypeView.setText("");
            if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                holder.titleView.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionlist.get(position).getDocnum());
                displayText = context.getResources().getString(R.string.dtpsad_achilt_too) + " " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty())) + ";";
                displayText = displayText + " " + context.getResources().getString(R.string.dtpsa_niitdun) + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount()))+"\n"+
                        "Нийт жин: "+utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getCargo_weight_amount()))+" кг";
            } else {
                // The title is the document number followed by the display customer and, in
                // parentheses, the customer code.
                holder.titleView.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionlist.get(position).getDocnum() + " " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_customer() + " (" + DistributorTransSalesmanDistributionlist.get(position).getCustomer_code() + ")");
                displayText = context.getResources().getString(R.string.dtpsad_zahialga_too) + " " + DistributorTransSalesmanDistributionlist.get(position).getQnty() + ";";
                // The horgodol value wins when it is above 0. The sales value is shown only when
                // horgodol is 0 or less, and at most one of the two is appended.
                if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getHorgodol()) > 0) {
                    displayText = displayText + context.getResources().getString(R.string.dtpsa_horur) + " " + DistributorTransSalesmanDistributionlist.get(position).getHorgodol() + ";";
                } else if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getSales()) > 0) {
                    displayText = displayText + context.getResources().getString(R.string.dtpsa_hun) + " " + DistributorTransSalesmanDistributionlist.get(position).getSales() + ";";
                }

                // promo holds the gift amount, discount the order and payment discounts
                double promo = 0;
                double discount = 0;
                String giftText = "";
                boolean isPromo = false;
                // isPromo becomes true when the gift amount, the order discount amount or the
                // payment discount amount is above 0. Each one appends its own line to giftText.
                if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_amount()) > 0) {
                    isPromo = true;
                    promo =  utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_amount());
                    giftText += context.getResources().getString(R.string.dtpsa_nemelt_saletxt) + utilities.SetFormatView0(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_amount())) + "\n";
                }

                if (DistributorTransSalesmanDistributionlist.get(position).getDiscount_order_amount() > 0) {
                    isPromo = true;
                    giftText += context.getResources().getString(R.string.dtpsa_zahialga_saletxt) + utilities.SetFormatView0(DistributorTransSalesmanDistributionlist.get(position).getDiscount_order()) + "%   " + utilities.SetFormatView(DistributorTransSalesmanDistributionlist.get(position).getDiscount_order_amount()) + "\n";
                    discount += DistributorTransSalesmanDistributionlist.get(position).getDiscount_order_amount();
                }

                if (DistributorTransSalesmanDistributionlist.get(position).getDiscount_payment_amount() > 0) {
                    isPromo = true;
                    giftText += context.getResources().getString(R.string.dtpsa_tolbor_saletxt) + utilities.SetFormatView0(DistributorTransSalesmanDistributionlist.get(position).getDiscount_payment()) + "%   " + utilities.SetFormatView(DistributorTransSalesmanDistributionlist.get(position).getDiscount_payment_amount()) + "\n";
                    discount += DistributorTransSalesmanDistributionlist.get(position).getDiscount_payment_amount();
                }
                // The amount to pay subtracts only the two discounts, not the gift. Example:
                // amount 10000, order discount 500 and payment discount 300 give 9200.
                double payAmount = (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount()) - discount) ;
                displayText = displayText + " " + context.getResources().getString(R.string.dtpsa_toldun) + " " + utilities.SetFormatView(payAmount) + "\n";
                displayText = displayText + DistributorTransSalesmanDistributionlist.get(position).getDocdatetime() + "  (" + DistributorTransSalesmanDistributionlist.get(position).getPayment_type() + ")\n";

                // The promotion block lists giftText and then a total equal to the gift amount
                // plus the delivered amount. When the delivered quantity is 0 or less, the ordered
                // amount is used instead. Example: gift 1000, dqnty 0 and amount 10000 give a
                // total of 11000; with dqnty 3 and damount 6000 the total is 7000.
                if(isPromo)
                {
                    displayText += context.getResources().getString(R.string.p_text_hung_big)+"\n";

                    displayText+=giftText;
                    promo += utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDqnty()) > 0 ? utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDamount()):utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount());
                    displayText+=""+ (context.getResources().getString(R.string.dtpsa_niitdun))+utilities.SetFormatView(promo)+"\n";
                }
            }
            holder.summaryView.setText(displayText);

            // Confirmed "1" rows also show the order document number in the details. Every other
            // status shows the group, treasurer, delivery and weight only.
            if (DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("1")) {
                holder.detailsView.setText("Ачилт: " + DistributorTransSalesmanDistributionlist.get(position).getGroup_code() + "\nХТ: " + DistributorTransSalesmanDistributionlist.get(position).getTreasurer_name() + "\nХүргэлт: " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_delivery() +
                        "\nНийт жин: "+utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getCargo_weight_amount()))+" кг"+
                        "\nБаримтын дугаар: " + DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum());
            } else {
                holder.detailsView.setText("Ачилт: " + DistributorTransSalesmanDistributionlist.get(position).getGroup_code() + "\nХТ: " + DistributorTransSalesmanDistributionlist.get(position).getTreasurer_name() + "\nХүргэлт: " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_delivery()+
                        "\nНийт жин: "+utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getCargo_weight_amount()))+" кг");
            }
            holder.detailsView.setVisibility(View.VISIBLE);

            // For "T^Z50000" rows this replaces the details set just above. An order document
            // number that is empty or "NO" shows the unconfirmed text with the group code, and any
            // other value shows that document number.
            if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                holder.summaryView.setText(displayText);
                if (DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum().equals("") || DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum().equals("NO"))
                    holder.detailsView.setText("Ачилт: " + DistributorTransSalesmanDistributionlist.get(position).getGroup_code() + ", Төлөв: Баталгаажуулаагүй.\nЭд хариуцагч: "+DistributorTransSalesmanDistributionlist.get(position).getDisplay_delivery());
                else
                {
                    holder.detailsView.setText("Ачилтын баримтын дугаар: " + DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum()+"\nЭд хариуцагч: "+DistributorTransSalesmanDistributionlist.get(position).getDisplay_delivery());
                }
            }


            // The delivery line appears only for ordinary customers with a delivered quantity
            // above 0. It is explicitly hidden and cleared otherwise, so recycled rows do not keep
            // stale text.
            if (!DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDqnty()) > 0) {
                    holder.tugeeltView.setVisibility(View.VISIBLE);
                    holder.tugeeltView.setText(context.getResources().getString(R.string.dtpsad_tugeelt_too) + " " + DistributorTransSalesmanDistributionlist.get(position).getDqnty() + "; "+context.getResources().getString(R.string.p_text_tolsondun)+" "+utilities.SetFormatView0(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDamount())));
                } else {
                    holder.tugeeltView.setVisibility(View.GONE);
                    holder.tugeeltView.setText("");
                }
            } else {
                holder.tugeeltView.setVisibility(View.GONE);
                holder.tugeeltView.setText("");
            }

            // Confirmed "1" shows the delivered text with its time, "2" shows the cancelled text
            // and "3" shows the postponed text. Any other value hides the status view, including
            // the "4" that the save task sets.
            if (DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("1")) {
                holder.custStatusView.setText(context.getResources().getString(R.string.dtpsa_tugeelhiisen_txt) + DistributorTransSalesmanDistributionlist.get(position).getConfirmedtime());
                holder.custStatusView.setVisibility(View.VISIBLE);
            } else if (DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("2")) {
                holder.custStatusView.setText(context.getResources().getString(R.string.dtpsa_tugeelt_tsutslsan_txt));
                holder.custStatusView.setVisibility(View.VISIBLE);
            } else if (DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("3")) {
                holder.custStatusView.setText("Хойшилсон");
                holder.custStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.custStatusView.setText("");
                holder.custStatusView.setVisibility(View.GONE);
            }

            // The description is shown unless it is null or equals the text_txt_null resource
            // text.
            if (DistributorTransSalesmanDistributionlist.get(position).getDescr() != null && !DistributorTransSalesmanDistributionlist.get(position).getDescr().equals(context.getResources().getString(R.string.text_txt_null))) {
                holder.decrView.setText(DistributorTransSalesmanDistributionlist.get(position).getDescr());
                holder.decrView.setVisibility(View.VISIBLE);
            } else {
                holder.decrView.setVisibility(View.GONE);
            }
            // The gift quantity and gift amount are shown, both formatted through SetFormatView,
            // only when the gift quantity is above 0. Otherwise the gift views are hidden and
            // cleared.
            if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty()) > 0) {
                holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty())) + " " + context.getResources().getString(R.string.dtpsad_dun) + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_amount())));
                holder.giftImageView.setVisibility(View.VISIBLE);
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.giftTextView.setVisibility(View.VISIBLE);
            } else {
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }
            // The bill type text is chosen only for "3" and "1". Any other type leaves the empty
            // text set earlier in this branch.
            if (DistributorTransSalesmanDistributionlist.get(position).getBillid() != null && !DistributorTransSalesmanDistributionlist.get(position).getBillid().equals("")) {
                holder.billIdView.setText("ДДТД: " + DistributorTransSalesmanDistributionlist.get(position).getBillid());
                holder.billIdView.setVisibility(View.VISIBLE);
                if (DistributorTransSalesmanDistributionlist.get(position).getBilltype().equals("3")) {
                    holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall1));
                }
                if (DistributorTransSalesmanDistributionlist.get(position).getBilltype().equals("1")) {
                    holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall2));
                }
            }
        }
        // Product-line layout. The summary shows the ordered quantity, the unit and the price,
        // with the stored amount after "=" rather than the product of the two. For rows other than
        // "T^Z50000", the details show the delivered quantity, unit and price with the delivered
        // amount.
        if (viewtype == 1) {
            holder.titleView.setText(DistributorTransSalesmanDistributionlist.get(position).getDisplay_product());
            holder.summaryView.setText("" + context.getResources().getString(R.string.text_zahialga_mn) + ": " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty())) + " " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit() + " x " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getPrice())) + " = " + amount );
            if (!DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                holder.detailsView.setText(context.getResources().getString(R.string.dtpsad_tugeelt_txt) + " " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDqnty())) + " " + DistributorTransSalesmanDistributionlist.get(position).getDunit_code() + " x " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getPrice())) + " = " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDamount())) );
            }
            holder.decrView.setVisibility(View.GONE);
            holder.custStatusView.setVisibility(View.GONE);
            holder.detailsView.setVisibility(View.VISIBLE);
            if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty()) > 0) {
                // Unlike viewtype 0, these gift values are shown as stored, without passing
                // through SetFormatView.
                holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) + DistributorTransSalesmanDistributionlist.get(position).getGift_qnty() + " " + context.getResources().getString(R.string.dtpsad_dun) + DistributorTransSalesmanDistributionlist.get(position).getGift_amount());
                holder.giftImageView.setVisibility(View.VISIBLE);
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.giftTextView.setVisibility(View.VISIBLE);
            } else {
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }
        }
        // Summary-by-date layout. The gift layout is hidden first, and the gift check below may
        // show it again. The title is the document date, and the summary follows the same
        // horgodol-then-sales rule as viewtype 0.
        if (viewtype == 2) {
            holder.giftLayout.setVisibility(View.GONE);
            holder.titleView.setText(DistributorTransSalesmanDistributionlist.get(position).getDocdate());
            displayText = context.getResources().getString(R.string.dtpsad_too) + " " + DistributorTransSalesmanDistributionlist.get(position).getQnty() + ";";
            if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getHorgodol()) > 0) {
                displayText = displayText + context.getResources().getString(R.string.dtpsa_horur) + " " + DistributorTransSalesmanDistributionlist.get(position).getHorgodol() + ";";
            } else if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getSales()) > 0) {
                displayText = displayText + context.getResources().getString(R.string.dtpsad_hunglult) + " " + DistributorTransSalesmanDistributionlist.get(position).getSales() + ";";
            }
            holder.summaryView.setText(displayText);
            holder.detailsView.setText(context.getResources().getString(R.string.dtpsad_dun) + " " + amount);
            holder.decrView.setVisibility(View.GONE);
            holder.custStatusView.setVisibility(View.GONE);
            if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty()) > 0) {
                holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) + DistributorTransSalesmanDistributionlist.get(position).getGift_qnty() + " " + context.getResources().getString(R.string.dtpsad_dun) + DistributorTransSalesmanDistributionlist.get(position).getGift_amount());
                holder.giftImageView.setVisibility(View.VISIBLE);
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.giftTextView.setVisibility(View.VISIBLE);
            } else {
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }
        }
        // Group summary layout. The title carries the group code, and the summary holds the
        // formatted quantity, the horgodol or sales part and the formatted amount. Unlike the
        // other branches, this one does not touch the gift or details views.
        if (viewtype == 3) {
            holder.titleView.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionlist.get(position).getGroup_code());
            displayText = context.getResources().getString(R.string.dtpsad_too) + " " + utilities.SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty())) + ";";

            holder.decrView.setVisibility(View.GONE);
            holder.custStatusView.setVisibility(View.GONE);

            if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getHorgodol()) > 0) {
                displayText = displayText + context.getResources().getString(R.string.dtpsa_horur) + " " + DistributorTransSalesmanDistributionlist.get(position).getHorgodol() + ";";
            } else if (utilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getSales()) > 0) {
                displayText = displayText + context.getResources().getString(R.string.dtpsa_hun) + " " + DistributorTransSalesmanDistributionlist.get(position).getSales() + ";";
            }
            displayText = displayText + " " + context.getResources().getString(R.string.dtpsad_dun) + " " + amount;
            holder.summaryView.setText(displayText);
        }
        // A new listener is created on every bind, so it always carries the position this view
        // currently shows.
        result.setOnClickListener(new DistributionRowClickListener(this, position));

        // Odd positions get a near-white background and even ones are transparent. Both are set
        // explicitly, so a recycled row never keeps the wrong stripe.
        if (position % 2 == 1)
            result.setBackgroundColor(Color.rgb(253, 253, 253));
        else
            result.setBackgroundColor(Color.TRANSPARENT);

        // These checks run after the striping, so "T^Z50000" rows always end orange when they have
        // no order document number and green when they have one.
        if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000") && DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum().equals("")){
            result.setBackgroundColor(Color.rgb(255, 159, 51));
        }
        if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000") && !DistributorTransSalesmanDistributionlist.get(position).getOrder_docnum().equals("")){
            result.setBackgroundColor(Color.rgb(126, 255, 51));
        }
        return result;
    }


    /**
     * Appends one entry to the local system log table and then closes the database. The statement
     * is the resource prefix followed by six bound placeholders around fixed values. The arguments
     * are bound in this order: current date, description, group code, current time in
     * milliseconds, IMEI (defaulting to "0") and treasurer code. An SQLException is tracked with
     * tag BC1675 and does not reach the caller.
     */
    public void SetSystemLog(String desc) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db_main = databaseHelper.getWritableDatabase();
        String para_currentdate = utilities.getDateTime();
        String status_log;


        // The six ? marks must stay matched, in count and order, with the six entries of
        // status_args below.
        status_log = context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                "?,?,?,'" + "82,2" + "',1,?,?,?);";
        Object[] status_args = new Object[]{para_currentdate, desc,
                sessionManager.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""),
                String.valueOf(System.currentTimeMillis()),
                sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "")};

        try {
            db_main.execSQL(status_log, status_args);
        } catch (SQLException sqle) {
            AppController.getInstance().trackException(sqle, "BC1675");
            sqle.printStackTrace();
        }

        // Each call opens and closes its own writable database, so SetSystemLog can be called from
        // any of the task callbacks without sharing a handle.
        db_main.close();

    }

    /**
     * Rebuilds the shown list from the snapshot, keeping the rows whose document date contains the
     * text, ignoring case. An empty text restores every row. The list is cleared first, so a
     * search that matches nothing leaves an empty list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransSalesmanDistributionlist.clear();
        if (charText.length() == 0) {
            DistributorTransSalesmanDistributionlist.addAll(arraylist);
        } else {
            for (DistributorTransSalesmanDistribution wp : arraylist) {
                if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransSalesmanDistributionlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like filter() but matches the customer code. Example: "z5" lowercases to itself and
     * matches "T^Z50000", whose lowercased form "t^z50000" contains it.
     */
    public void filterByCust(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransSalesmanDistributionlist.clear();
        if (charText.length() == 0) {
            DistributorTransSalesmanDistributionlist.addAll(arraylist);
        } else {
            for (DistributorTransSalesmanDistribution wp : arraylist) {
                if (wp.getCustomer_code().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransSalesmanDistributionlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Posts docNum with the user name, treasurer code, token, session id, app id and lock name.
     * Errorcode 100 counts as success: the task then stores the server's document number in the
     * local row and the in-memory row and marks it confirmed "4". Every outcome is shown as a
     * toast, logged and shown again in an alert.
     */
    class HttpAsyncTaskMoveOrderSaveDoc extends AsyncTask<String, Void, String> {
        OkHttpClient okHttpClient = new OkHttpClient();

        HttpAsyncTaskMoveOrderSaveDoc() {
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";

            FormBody formBody2 = new FormBody.Builder()
                    .add("docnum", docNum)
                    .add("name", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("sessionid", sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_sessionid), ""))
                    .add("appid", sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_appid), ""))
                    .add("tracklock", sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""))
                    .build();

            Request request = new Request.Builder()
                    .url(strings[0]).cacheControl(
                            new CacheControl.Builder().noCache().build())
                    .post(formBody2)
                    .build();
            try {
                this.okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                Response response = this.okHttpClient.newCall(request).execute();

                // Any exception leaves result as "", and onPostExecute then reports it as error
                // 101.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result starts as a connection error, so any path that does not overwrite it
            // still shows that message.
            errorCode = 101;
            String concatText = context.getResources().getString(R.string.p_app_txt_connectionerror);
            // The null check covers a task whose onPreExecute did not set the dialog. dismiss() on
            // a dialog the user already cancelled has no effect.
            if(progressDialog != null){
                progressDialog.dismiss();
            }

            JSONObject jsonrootobj = new JSONObject();
            String failText = docNum + " дугаартай " + context.getResources().getString(R.string.p_app_txt_connectionerror);
            String docnum_serverside = "";

            // An empty reply becomes error 101 with the document number in the message.
            if (result.equals(""))
            {
                errorCode = 101;
                concatText = failText + " E: " + utilities.SetFormatViewNoComma(errorCode);
            }
            else
            {
                // Each key is read in turn, so fields read before a missing key keep their values.
                // Example: errorcode "100" and descr "ok" with no "docnum" end as error 110, and
                // the message becomes the failure prefix followed by "ok" and " E: 110".
                try {
                    jsonrootobj = new JSONObject(result);
                    errorCode = utilities.ConvertStringToInteger(jsonrootobj.getString("errorcode"));
                    concatText = jsonrootobj.getString("descr");
                    docnum_serverside = jsonrootobj.getString("docnum");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                    errorCode = 110;
                }
                // For failures the server's description is kept, placed between the fixed
                // connection-error prefix and the error code.
                if (errorCode != 100)
                    concatText = docNum + " дугаартай " + context.getResources().getString(R.string.p_app_txt_connectionerror) + concatText + " E: " + utilities.SetFormatViewNoComma(errorCode);
            }
            Toast toast = Toast.makeText(context, concatText, Toast.LENGTH_SHORT);

            // The toast appears at the top center, and the same text is also written to the system
            // log.
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
            SetSystemLog(concatText);
            // On success the database row found by the local docNum receives the server's document
            // number and the current time. Then the row at selectedIndex in the shown list is
            // updated, so selectedIndex must still point to the row for docNum.
            if (errorCode == 100) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                // The update text is the resource prefix followed by two bound values and the
                // where clause, bound in this order: server document number, time, local document
                // number.
                db.execSQL(context.getResources().getString(R.string.appinfo_sql_update_orderdocnum_distributor_orderdocnumadd) + "?, confirmedtime=? where " +
                        "docnum=?", new Object[]{docnum_serverside, utilities.getDateTime(), docNum});
                db.close();
                DistributorTransSalesmanDistributionlist.get(selectedIndex).setOrder_docnum(docnum_serverside);
                DistributorTransSalesmanDistributionlist.get(selectedIndex).setConfirmed("4");
                DistributorTransSalesmanDistributionlist.get(selectedIndex).setConfirmedtime(utilities.getDateTime());
                notifyDataSetChanged();
            }
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            alertDialog.setTitle(context.getResources().getString(
                    R.string.text_ankhaar));

            alertDialog.setMessage(concatText);

            alertDialog.setIcon(R.drawable.ic_launcher);

            // On success the close button asks the hosting activity to reload through setData,
            // using the stored selected date or today's date. The cast requires context to be a
            // DistributorTransSalesmanDistributionOrderActivity.
            alertDialog.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (errorCode == 100) {
                        ((DistributorTransSalesmanDistributionOrderActivity)context).setData(0,sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_distselecteddate),utilities.getDate()));
                    }
                    dialog.dismiss();
                }
            });

            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog can be cancelled. The user can close it while the request keeps running,
            // and the result is still handled in onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources()
                    .getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);

            progressDialog.show();

        }

    }


    // Цуцлах
    class HttpAsyncTaskMoveOrderCancelRequestNew extends AsyncTask<String, Void, String> {
        /**
         * Sends a cancel request, or a postpone request when requestMode is 1, for docNum together
         * with dismissComment. On errorcode 100 it writes the mode-specific status to the local
         * row and marks the in-memory row "3" or "2". Otherwise it reports the error code. Like
         * the save task, it shows the result as a toast, logs it and shows it in an alert.
         */
        OkHttpClient okHttpClient = new OkHttpClient();

        HttpAsyncTaskMoveOrderCancelRequestNew() {
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            String data_send="";
            // The session's version-url flag selects the payload. When it is 1, the payload is the
            // encrypted login string from session values. For any other value, it is built from
            // the local users table.
            if (sessionManager.getInt(context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                GetSessionData getSessionData = new GetSessionData();

                 data_send = getSessionData.getstrlogin(sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        CommonUtilities.getToken(3), sessionManager
                                .getString(context.getResources()
                                        .getString(R.string.session_KEY_IS_USERNAME_MAINUSER),
                                        ""),

                        sessionManager.getString(
                                context.getResources().getString(R.string.session_KEY_IS_imeicode),
                                ""), sessionManager
                                .getString(
                                        context.getResources().getString(R.string.session_KEY_IS_tracklat),
                                        ""), sessionManager
                                .getString(context.getResources()
                                                .getString(R.string.session_KEY_IS_tracklan),
                                        ""), sessionManager
                                .getString(
                                        context.getResources()
                                                .getString(R.string.session_KEY_IS_trackversion),
                                        ""), sessionManager
                                .getString(context.getResources().getString(
                                        R.string.session_KEY_IS_appid), ""),
                        sessionManager
                                .getString(
                                        context.getResources().getString(
                                                R.string.session_KEY_IS_sessionid),
                                        ""), sessionManager
                                .getString(
                                        context.getResources().getString(
                                                R.string.session_KEY_IS_tracktimesetid),
                                        ""), sessionManager
                                .getString(
                                        context.getResources().getString(
                                                R.string.loginPrefs_treasurer_code),
                                        ""), sessionManager.getString(
                                context.getResources().getString(
                                        R.string.session_KEY_IS_tracklockpremname), ""), sessionManager.getInt(
                                context.getResources().getString(R.string.session_KEY_IS_curretnversionurl)
                                , 0));
                MyCrypto enc = new MyCrypto(context);
                try {
                    data_send = MyCrypto.bytesToHex(enc.encrypt(data_send));
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "MC123");
                    e.printStackTrace();
                }

            }
            else {
                // The single query argument is the logged-in user name, and the same value later
                // becomes the second field of the payload.
                String[] queryArgs = new String[]{sessionManager
                        .getString(context.getResources()
                                .getString(R.string.loginPrefs_username),
                                "")};
                String treasurerCode = sessionManager
                        .getString(context.getResources()
                                        .getString(R.string.loginPrefs_treasurer_code),
                                "");
                SQLiteDatabase db_main_cust = (new DatabaseHelper(context)).getReadableDatabase();


                Cursor cursor_map_labeled_cust = db_main_cust.rawQuery(context.getResources().getString(R.string.dtpsa_sel_users), queryArgs);
                cursor_map_labeled_cust.moveToFirst();

                String cutom_code_id = "";
                // The third column is used only when exactly one user row matches. Zero or several
                // matches leave the id empty.
                if (cursor_map_labeled_cust.getCount() == 1) {
                    cutom_code_id = cursor_map_labeled_cust.getString(2);
                }
                cursor_map_labeled_cust.close();
             // The payload is id, user name and treasurer code joined by commas. Example: id "C7",
             // user "u1" and code "T3" give "C7,u1,T3", and with no unique match it starts with
             // ",u1".
             data_send = cutom_code_id+
                                 "," + queryArgs[0]+
                    "," + treasurerCode;

                MyCrypto enc = new MyCrypto(context);
                try {
                    data_send = MyCrypto.bytesToHex(enc.encrypt(data_send));
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "MC1");
                    e.printStackTrace();
                    // If encryption fails in this branch, the payload is blanked, so the plain
                    // text is never posted.
                    data_send = "";
                }
                db_main_cust.close();
            }

            // The "canceltype" field is "distorder" for requestMode 1 and "distcancel" for every
            // other value.
            String ld = requestMode == 1 ? "distorder" : "distcancel";

            FormBody formBody2 = new FormBody.Builder()
                    .add("send_docnum", docNum)
                    .add("dissmiss_comment", dismissComment)
                    .add("canceltype", ld)
                    .add("senddata", data_send)
                    .add("name", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            Request request = new Request.Builder()
                    .url(strings[0]).cacheControl(
                            new CacheControl.Builder().noCache().build())
                    .post(formBody2)
                    .build();
            try {
                this.okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                Response response = this.okHttpClient.newCall(request).execute();

                // As in the save task, any exception leaves result empty, and onPostExecute then
                // reports it as error 101.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // errorCode is reset before parsing, so a value left by an earlier task never decides
            // this result.
            errorCode = 101;
            String concatText = context.getResources().getString(R.string.p_app_txt_connectionerror);
            if(progressDialog != null){
                progressDialog.dismiss();
            }

            JSONObject jsonrootobj = new JSONObject();
            String resultData = context.getResources().getString(R.string.p_app_txt_connectionerror);

            // An empty reply is reported as error 101 together with the document number.
            if (result.equals(""))
            {
                errorCode = 101;
                concatText = docNum + " дугаартай " + context.getResources().getString(R.string.p_app_txt_connectionerror) + " E: " + utilities.SetFormatViewNoComma(errorCode);
            }
            else
            {
                try {
                    jsonrootobj = new JSONObject(result);
                    errorCode = utilities.ConvertStringToInteger(jsonrootobj.getString("errorcode"));
                    resultData = jsonrootobj.getString("descr");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                    errorCode = 110;
                }
                // Success shows the document number with the server's description. Failure shows
                // only the fixed connection-error text and the code, without the server's
                // description. Example: errorcode "105" gives the connection-error message ending
                // in " E: " with 105 formatted by SetFormatViewNoComma.
                if (errorCode == 100) {
                    concatText = docNum + " дугаартай" + "  " + resultData;
                }
                else {
                    concatText = docNum + " дугаартай " + context.getResources().getString(R.string.p_app_txt_connectionerror) + " E: " + utilities.SetFormatViewNoComma(errorCode);
                }
            }

            Toast toast = Toast.makeText(context, concatText, Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
            SetSystemLog(concatText);
            // The database update runs only on success, so a failed request leaves the local row
            // unchanged.
            if (errorCode == 100) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                String upsql = "";
                // requestMode 1 selects the postpone statement and writes its fixed status text.
                // Every other mode selects the cancel statement. In both, the two ? marks bind the
                // time and then the document number.
                if(requestMode == 1)
                    upsql = context.getResources().getString(R.string.appinfo_sql_update_orderdocnum_distributor_ordercancel) + "'Хойшилсон' ,  confirmedtime=? where " +
                            "docnum=?";
                else
                    upsql = context.getResources().getString(R.string.appinfo_sql_update_orderdocnum_distributor) + "'Цуцалсан' , confirmedtime=? where " +
                            "docnum=?";
                db.execSQL(upsql, new Object[]{utilities.getDateTime(), docNum});
                db.close();
                // A postponed row (requestMode 1) is set to Confirmed "3" in memory, and a
                // cancelled row to "2", until setData reloads the list. The database row holds the
                // mode-specific text written above.
                DistributorTransSalesmanDistributionlist.get(selectedIndex).setConfirmed(requestMode == 1 ? "3" : "2");
                DistributorTransSalesmanDistributionlist.get(selectedIndex).setConfirmedtime(utilities.getDateTime());
                notifyDataSetChanged();
            }
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            alertDialog.setTitle(context.getResources().getString(
                    R.string.text_ankhaar));

            alertDialog.setMessage(concatText);

            alertDialog.setIcon(R.drawable.ic_launcher);

            // On success the close button triggers the same reload through the hosting activity as
            // the save task, with the same requirement on what context is.
            alertDialog.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (errorCode == 100) {
                        ((DistributorTransSalesmanDistributionOrderActivity)context).setData(0,sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_distselecteddate),utilities.getDate()));
                    }
                    dialog.dismiss();
                }
            });

            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh cancellable dialog replaces the shared field. onPostExecute dismisses
            // whatever the field holds when the reply arrives.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources()
                    .getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);

            progressDialog.show();

        }

    }


}
