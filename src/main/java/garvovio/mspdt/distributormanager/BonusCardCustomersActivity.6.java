package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusCardCustomersActivity extends Activity {
    SessionManager sessionManager;
    String customerCode;
    String customerName;
    String priceCode;
    String bonusAmount;
    String yellowBonusAmount;
    String greenBonusAmount;
    String redBonusAmount;
    String bonusType;
    String bonusPercent;
    String typeCode;
    String cardType2;
    String bonusUse;
    String bonusUseAmount = "0";
    String cardAmount = "0";
    String cardBlockFlag;
    String address;
    String dayLimit = "0";
    String fuelType = "0";
    String closeComment = "";
    String isDeleted = "үгүй";
    String cardNumber2 = "0000";
    String billType = "";
    String ttdCode = "";
    String isVat = "үгүй";
    String giftAmount, giftEnd, giftCode;
    Button confirmButton;
    TextView codeView;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    TextView balanceView;
    CommonUtilities commonUtilities;
    int equalsFlag;
    String pinCode = "-1", bonusType1 = "0", bonusPercent1 = "0";
    String cardHolderName = "", cardNo;
    boolean busy = false;
    private ProgressDialog progressDialog;

    private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            equalsFlag = 0;
            busy = false;
            JSONArray cartList = null;
            int responseLength = 0;
            int errorCode = 105;
            JSONObject jsonObject;
            try {

                jsonObject = new JSONObject(result);
                responseLength = commonUtilities.ConvertStringToInteger(jsonObject.getString("count"));
                equalsFlag = commonUtilities.ConvertStringToInteger(jsonObject.getString("isequals"));
                errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                cartList = jsonObject.getJSONArray("cardlist");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                equalsFlag = 0;
                e.printStackTrace();
                cartList = null;
                responseLength = 0;
            }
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
                for (int i = 0; i < cartList.length(); ++i) {
                    try {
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
                            fuelType = cartList.getJSONObject(i).getString("fuel_type");
                            closeComment = cartList.getJSONObject(i).getString("close_comment");
                            cardNumber2 = cartList.getJSONObject(i).getString("code");
                            isDeleted = cartList.getJSONObject(i).getString("isdel");
                            pinCode = cartList.getJSONObject(i).getString("pincode");
                            giftAmount = cartList.getJSONObject(i).getString("gift_amount");
                            giftEnd = cartList.getJSONObject(i).getString("gift_end");
                            giftCode = cartList.getJSONObject(i).getString("gift_code");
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
                CheckPin(cardHolderName);
            }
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
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }




}
