package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that looks up the scanned card on the server and copies the card's details into the
 * session.
 */
public class DistributorTransProductStockActivity extends Activity {
    private ProgressDialog progressDialog;
    String treasurerCode, customerCode, customerName;
    private SessionManager session;
    CommonUtilities commonUtilities;
    LinearLayout linearLayout;

    long timestamp;

    ////////////////////////////////////////////////////////////////////////////
        private class HttpAsyncTaskTagInfoNew extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread once the lookup returns. The count field alone decides between the
         * "no card" dialog and reading the card list.
         */
        @Override
        protected void onPostExecute(String result) {
            int count = 0;
            int errorcode=0;
            int isequals=0;
            JSONArray CardInfo =null;
            try {
                JSONObject json = new JSONObject(result);

                // If any of these keys is missing, the catch below resets all three values, so a
                // partial response is treated the same as an unreadable one.
                count = commonUtilities.ConvertStringToInteger(json.getString("count"));
                isequals = commonUtilities.ConvertStringToInteger(json.getString("isequals"));
                errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));

                CardInfo = json.getJSONArray("cardlist");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
                // Treat an unreadable response as "no card found"
                errorcode = 105;
                CardInfo = null;
                count = 0;
            }

            // Dismiss progress bar when the result return.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Count is checked before errorcode. A response with count above zero but errorcode
            // other than 100, or with no cardlist, shows nothing and changes no session values.
            if (count <=0) { // Card not found

                commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_noactivecard) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                new DatabaseHelper(DistributorTransProductStockActivity.this).getWritableDatabase();

                commonUtilities.getDateTime();
                AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                // The dialog cannot be cancelled, so the Close button is its only exit and the
                // listener below always runs.
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_noactivecard));
                builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stores the scanned code under the new-card-tag key only after the user
                        // closes the alert.
                        session.putString(getResources().getString(R.string.session_KEY_IS_newcardtag), customerCode);
                        dialog.cancel();
                    }
                });

                builder.show();
            }
            else if ((CardInfo!=null) && (errorcode==100)) {   //Customer card info
                // Every entry writes the same session keys, so the last valid entry wins. Each
                // entry with an empty customer code opens its own alert.
                for (int i = 0; i < CardInfo.length(); i++) {
                    try {  //customer card found
                        // A customer code that is empty or equal to the text_txt_null string means
                        // the card has no active owner.
                        if ((CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).equals(getResources().getString(R.string.text_txt_null)))
                                ||(CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).isEmpty())){
                            commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_noactivecard) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                            AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                            builder.setTitle(getResources().getString(R.string.text_error));
                            builder.setCancelable(false);
                            builder.setMessage(getResources().getString(R.string.text_noactivecard));
                            builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClearCardData();
                                    dialog.cancel();
                                }
                            });

                            builder.show();

                        }
                       else {
                            // getString throws if a key is missing. The catch at the end of the
                            // loop then leaves this entry half written: keys above the missing one
                            // are updated and keys below it keep their old values.
                            session.putString(getResources().getString(R.string.custcardinfo_customer_code), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)));
                            session.putString(getResources().getString(R.string.custcardinfo_custname), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                            session.putString(getResources().getString(R.string.custcardinfo_phonenumber), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)));
                            session.putString(getResources().getString(R.string.custcardinfo_custaddress), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)));
                            session.putString(getResources().getString(R.string.custcardinfo_price_code), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_use_amount), CardInfo.getJSONObject(i).getString("bonus_use_amount"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_type), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_type)));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_percent), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_percent)));
                            session.putString(getResources().getString(R.string.custcardinfo_type_code), CardInfo.getJSONObject(i).getString("type_code"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_amount), CardInfo.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_bonus_amount)));
                            session.putString(getResources().getString(R.string.custcardinfo_card_type), CardInfo.getJSONObject(i).getString("card_type"));
                            session.putString(getResources().getString(R.string.custcardinfo_ttd), CardInfo.getJSONObject(i).getString("ttd"));
                            session.putString(getResources().getString(R.string.custcardinfo_isvat), CardInfo.getJSONObject(i).getString("isvat"));
                            session.putString(getResources().getString(R.string.custcardinfo_billtype), CardInfo.getJSONObject(i).getString("billtype"));
                            session.putString(getResources().getString(R.string.custcardinfo_day_limit), CardInfo.getJSONObject(i).getString("day_limit"));
                            session.putString(getResources().getString(R.string.custcardinfo_fuel_type), CardInfo.getJSONObject(i).getString("fuel_type"));
                            session.putString(getResources().getString(R.string.custcardinfo_close_comment), CardInfo.getJSONObject(i).getString("close_comment"));
                            session.putString(getResources().getString(R.string.custcardinfo_isdel), CardInfo.getJSONObject(i).getString("isdel"));
                            // The card-number key keeps the scanned code. The number shown to the
                            // user comes from the entry's "code" field.
                            session.putString(getResources().getString(R.string.custcardinfo_cardnumber), customerCode);
                            session.putString(getResources().getString(R.string.custcardinfo_displaycardnumber), CardInfo.getJSONObject(i).getString("code"));

                            session.putString(getResources().getString(R.string.custcardinfo_card_amount), CardInfo.getJSONObject(i).getString("card_amount"));
                            session.putString(getResources().getString(R.string.custcardinfo_bonus_use), CardInfo.getJSONObject(i).getString("bonus_use"));

                            // These three bonus fields are optional. When a field is absent its
                            // session value is not cleared, so an earlier card's value stays in
                            // the session.
                            if (CardInfo.getJSONObject(i).has("bonus_amount_yellow")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_yellow), CardInfo.getJSONObject(i).getString("bonus_amount_yellow"));
                            }
                            if (CardInfo.getJSONObject(i).has("bonus_amount_green")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_green), CardInfo.getJSONObject(i).getString("bonus_amount_green"));
                            }
                            if (CardInfo.getJSONObject(i).has("bonus_amount_red")){
                                session.putString(getResources().getString(R.string.custcardinfo_bonus_amount_red), CardInfo.getJSONObject(i).getString("bonus_amount_red"));
                            }

                            // Reached only after every required field was read, so this log entry
                            // marks a complete read.
                            commonUtilities.SystemLog(DistributorTransProductStockActivity.this, getResources().getString(R.string.appinfo_card_card_readtxt) + customerCode + " Хариуцагч :" + customerName, session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "00000", "7,1", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                        }
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "BC644");
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuse a dialog that is already showing. If two lookups overlap they share one
            // dialog, and the first to finish dismisses it.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(DistributorTransProductStockActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            // Not cancellable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }
    ////////////////////////////////////////////////////////////////////////////
}
