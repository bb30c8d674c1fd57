package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that looks up a bonus card on the server, shows the holder's details and keeps the card's
 * settings in fields for later steps.
 */
public class BonusCardCustomersActivity extends Activity {
    /**
     * pinCode stays "-1" until a valid server row supplies "pincode".
     */
    String priceCode,
            pinCode = "-1", cardNo;
    private ProgressDialog progressDialog;
    JSONParser jsonParser = new JSONParser();
    String cardType2;
    String address, customerCode,
            customerName, giftAmount, giftEnd, giftCode;
    TextView codeView, nameView, phoneView, addressView, balanceView, infoView;
    String cardHolderName = "";
    SessionManager sessionManager;
    /**
     * Set from the response's "isequals"; 0 whenever the count is not positive or the key is
     * missing.
     */
    int equalsFlag;
    /**
     * These defaults hold until a valid card row overwrites them.
     */
    String dayLimit = "0", fuelType = "0", closeComment = "", isDeleted = "үгүй", cardAmount = "0", cardNumber2 = "0000";
    String cardBlockFlag;
    Button confirmButton;
    String bonusAmount, bonusUse;
    String billType = "";
    String ttdCode = "";
    String isVat = "үгүй";
    String bonusUseAmount = "0";
    String bonusType, bonusPercent, redBonusAmount, greenBonusAmount, yellowBonusAmount, typeCode;
    String bonusType1 = "0", bonusPercent1 = "0";
    /**
     * Payload for the lookup request, sent as the "senddata" value.
     */
    String sendData = null;
    /**
     * Cleared when a response is handled, whatever its outcome.
     */
    boolean busy = false;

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
            equalsFlag = 0;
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
                    hasData = jsonObjTest.getInt("count");
                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1 ,"BC128");
                    e1.printStackTrace();
                }

                if(hasData>0){
                    try {
                        // "isequals" and "cardlist" are read only when count is positive.
                        equalsFlag = jsonObjTest.getInt("isequals");
                    } catch (JSONException e2) {
                        AppController.getInstance().trackException(e2 ,"BC128");
                        e2.printStackTrace();
                        equalsFlag = 0;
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
                                    fuelType = jArray.getJSONObject(i).getString("fuel_type");
                                    closeComment = jArray.getJSONObject(i).getString("close_comment");
                                    cardNumber2 = jArray.getJSONObject(i).getString("code");
                                    isDeleted = jArray.getJSONObject(i).getString("isdel");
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

}
