package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockSaveActivity extends Activity {

    CommonUtilities commonUtilities;
    SessionManager sessionManager;
    TextView discountHeaderView, paymentDiscountText;
    TextView extraSaleView;
    String customerCode;
    String groupCode;
    String longitude,latitude;
    String remark;
    String docNum = "";
    double grandTotalTax = 0.00;
    private ProgressDialog progressDialog;
    private String billId = "";

    String documentNo = "";
    String bonusYellow = "";
    boolean flagState = false;
    RelativeLayout discountLayout2;


    String[] discountFlags;
    TextView emptyMessageView ,grandTotalView,balanceText;
    TextView giftHeaderText;
    ListView giftListView;

    String lastSelectedUnit = "";
    ArrayList discountCalcList = new ArrayList<>();
    ArrayList discountMoveList = new ArrayList<>();
    double moveDiscount = 0.00, paymentDiscountAmount = 0.00;
    double cardBonusAmount = 0.00, orderDiscountAmount = 0.00, freeAmount = 0.00, extraAmount2 = 0.00, extraSum = 0.00, moveUnitGift = 0.00;
    long requestStartNanos, responseTimeNanos;
    int selectedIndex;
    double discountTotal;



    /*
     * Calc Discount  */
    private class HttpAsyncTaskCalcDiscountOnlineNew extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... msg) {
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any progress dialog is closed before the result is handled, so an error dialog or the
         * refreshed totals are never covered by a spinner.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            lastSelectedUnit += commonUtilities.getDateTime() + getResources().getString(R.string.dtpsa_txt_server_r2);
            responseTimeNanos = System.nanoTime();
            if (result.equals("")) {
                // The elapsed time is converted from nanoseconds to milliseconds and then
                // integer-divided by 1000, so it is logged in whole seconds (2,700 ms is logged as
                // 2 сек).
                String errMsg = "Алдаа:MSG->  Урамшууллын мэдээлэл татахад алдаа гарлаа  SD:" + docNum + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " 101" + lastSelectedUnit + " RT: " + TimeUnit.MILLISECONDS.convert(responseTimeNanos - requestStartNanos, TimeUnit.NANOSECONDS) / 1000 + "сек " + latitude + ", LAN: " + longitude;
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errMsg, groupCode, billId, "128", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                alertDialog.setTitle(R.string.text_error);
                alertDialog.setMessage(getResources().getString(R.string.text_calc_discount_error_save_move) + " 101");
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setCancelable(false);
                alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled, so closing it always starts a new
                        // discount calculation for the same document.
                        CalcDiscount(documentNo, "reload");
                    }
                });
                alertDialog.show();
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "mgs" or "errorcode" key throws JSONException, which is only
                    // tracked and logged below, with no dialog.
                    int mgs = commonUtilities.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    // Only mgs 1 together with errorcode 100 counts as success. Any other pair
                    // shows the retry dialog.
                    if (mgs == 1 && errorCode == 100) {
                        JSONArray discountList = null;

                        // If "gifttlist" is absent, the totals below are still reset and the view
                        // shows zero discounts and gifts.
                        if (jsonObject.has("gifttlist"))
                            discountList = jsonObject.getJSONArray("gifttlist");

                        // Lists and running sums are reset before they are refilled, so a reload
                        // never adds the new rows to the old ones.
                        discountCalcList = new ArrayList<>();
                        discountMoveList = new ArrayList<>();
                        discountHeaderView.setVisibility(View.GONE);
                        paymentDiscountText.setVisibility(View.GONE);
                        extraSaleView.setVisibility(View.GONE);
                        paymentDiscountAmount = 0;
                        orderDiscountAmount = 0;
                        extraSum = 0.00;
                        moveUnitGift = 0.00;
                        double moveAmt = 0.00, gift_qnty = 0.00, giftAmount = 0.00;
                        if (discountList != null) {
                            DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransProductStockSaveActivity.this);
                            SQLiteDatabase db = dbHelper.getReadableDatabase();
                            for (int i = 0; i < discountList.length(); i++) {
                                // Rows marked "discount" carry order and payment discounts. Any
                                // other row_type is treated as a gift row.
                                if (discountList.getJSONObject(i).getString("row_type").equals("discount")) {
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount")) > 0) {
                                        // With several discount rows, the percent and the per-row
                                        // amount keep the last row's values, while moveUnitGift
                                        // and moveAmt add up every row.
                                        cardBonusAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order"));
                                        orderDiscountAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount"));
                                        moveUnitGift += orderDiscountAmount;
                                        moveAmt += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_order_amount"));
                                    }
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount")) > 0) {
                                        discountLayout2.setVisibility(View.VISIBLE);
                                        moveDiscount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment"));
                                        paymentDiscountAmount = commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount"));
                                        extraSum += paymentDiscountAmount;
                                        moveAmt += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("discount_payment_amount"));
                                    }
                                } else {

                                    // Gift rows with a zero or negative quantity are skipped and
                                    // never listed.
                                    if (commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_qnty")) > 0) {
                                        // The product name is looked up by product code and
                                        // groupCode. It stays empty when no local row matches.
                                        Cursor c = db.rawQuery(getResources().getString(R.string.dtpsa_sel_inv_productnamebycodetreasurer_code), new String[]{discountList.getJSONObject(i).getString("product_code"), groupCode});
                                        String product_name = "";
                                        if (c != null) {
                                            c.moveToFirst();
                                            // moveToFirst on an empty cursor leaves no current
                                            // row, so getCount is checked before reading column 0.
                                            if (c.getCount() > 0) {
                                                product_name = c.getString(0);
                                            }
                                            c.close();
                                        }
                                        DiscountCalcByMove discountCalcByMove = new DiscountCalcByMove(product_name, discountList.getJSONObject(i).getString("product_code"), discountList.getJSONObject(i).getString("price"), discountList.getJSONObject(i).getString("gift_qnty"), discountList.getJSONObject(i).getString("gift_amount"));
                                        discountCalcList.add(discountCalcByMove);
                                        // The same object goes into both lists. Only
                                        // discountMoveList is bound to the gift list view.
                                        discountMoveList.add(discountCalcByMove);
                                        gift_qnty += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_qnty"));
                                        giftAmount += commonUtilities.ConvertStringToDouble(discountList.getJSONObject(i).getString("gift_amount"));
                                    }
                                }


                            }
                            // The database is opened and closed only when a gift list was
                            // returned.
                            db.close();
                        }
                        DiscountCalcByMoveAdapter adapter = new DiscountCalcByMoveAdapter(DistributorTransProductStockSaveActivity.this, discountMoveList);
                        giftListView.setAdapter(adapter);
                        emptyMessageView.setText(" Тоо: " + commonUtilities.SetFormatView(gift_qnty) + "; Үнийн дүн: " + commonUtilities.SetFormatView(giftAmount));
                        if (giftAmount > 0.0) {
                            extraSaleView.setText(getResources().getString(R.string.dtpsa_nemelt_saletxt) + " " + commonUtilities.SetFormatView(giftAmount));
                            extraSaleView.setVisibility(View.VISIBLE);
                        }
                        // The gift section and the discount layout are shown only when at least
                        // one gift row was kept.
                        if (discountMoveList.size() > 0) {
                            emptyMessageView.setVisibility(View.VISIBLE);
                            giftHeaderText.setVisibility(View.VISIBLE);
                            giftListView.setVisibility(View.VISIBLE);
                            discountLayout2.setVisibility(View.VISIBLE);
                        }

                        discountHeaderView.setText(getResources().getString(R.string.dtpsa_zahialga_saletxt) + " " + commonUtilities.SetFormatView(cardBonusAmount) + "%   " + commonUtilities.SetFormatView(moveUnitGift));
                        paymentDiscountText.setText(getResources().getString(R.string.dtpsa_tolbor_saletxt) + " " + commonUtilities.SetFormatView(moveDiscount) + "%   " + commonUtilities.SetFormatView(extraSum));
                        // Each label is shown only when its summed amount is positive. The labels
                        // were hidden above, so a reload with no discount hides them again.
                        if (moveAmt > 0.00)
                            discountLayout2.setVisibility(View.VISIBLE);
                        if (extraSum > 0.00)
                            paymentDiscountText.setVisibility(View.VISIBLE);
                        if (moveUnitGift > 0.00)
                            discountHeaderView.setVisibility(View.VISIBLE);

                        // The balance subtracts only the order and payment discounts, while the
                        // grand total adds the gift value. Example: discountTotal 100000, order
                        // discount 5000, payment discount 2000 and gifts worth 3000 give a balance
                        // of 93000 and a grand total of 103000.
                        grandTotalTax = discountTotal - moveAmt;
                        grandTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) +( commonUtilities.SetFormatView(discountTotal + giftAmount)));
                        balanceText.setText(getResources().getString(R.string.dtpsa_toldun) + commonUtilities.SetFormatView(grandTotalTax));
                    } else {
                        // errorCode is written straight before latitude, with no separator between
                        // them.
                        String errMsg = "Алдаа:MSG->  Урамшууллын мэдээлэл татахад алдаа гарлаа  SD:" + docNum + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " " + errorCode + latitude + ", LAN: " + longitude;
                        commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errMsg, groupCode, billId, "128", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                        AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                        alertDialog.setTitle(R.string.text_error);

                        alertDialog.setMessage(getResources().getString(R.string.text_calc_discount_error_save_move) + " ");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CalcDiscount(documentNo, "reload");

                            }
                        });
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    // Parse failures are only tracked under "S41" and printed. No retry dialog is
                    // offered.
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                }
            }
        }
    }


}
