package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a distributor's products with a positive new price for a customer, shows running totals,
 * and can open a customer poll before the transaction.
 */
public class DistributorTransProductStockActivity extends Activity{

    ArrayList giftStocks = new ArrayList();
    ArrayList distStocks = new ArrayList();
    ArrayList filteredStocks = new ArrayList();
    HashMap infoMap;
    ArrayList brandList = new ArrayList();
    ArrayList brandFilters = new ArrayList();
    DistributorTransProductStockListViewAdapter adapter;

    String ttdCode = "";
    boolean returnHome = false;

    ListView productListView;

    String payType = "";

    // Мэдээлэл хадгалах параметрүүд
    String customerCode;
    String customerName;
    String priceCode;

    String actName;

    /**
     * 100 means the download succeeded, and 101 is the failure default.
     */
    int errorCode = 101;

    LinearLayout contentLayout;
    LinearLayout emptyLayout;

    private SessionManager session;
    String address;
    String latitude;
    String longitude;

    double responseTime = 0;
    TextView qntyLabelView;
    TextView amountTotalView;
    TextView amountLabelView;
    TextView dayQtyView;
    TextView saleWeightView;
    TextView saleAmountView;

    boolean isLoading = false;
    /**
     * Must hold a System.nanoTime value, because it is subtracted from timestamp to get the
     * response time.
     */
    long startTime;
    long timestamp;

    String defaultSetting;

    double totalQnty = 0;
    double totalAmount = 0;
    double totalGiftQnty = 0;
    double totalGiftAmount = 0;

    CommonUtilities commonUtilities;

    String choices[];
    private ProgressDialog progressDialog;

    String checkedFilter = "0";

    ArrayList productItems = new ArrayList();
    ArrayList changedProducts = new ArrayList(); // DistributorTransProductStockListViewAdapter дахь ашиглагдана
    /**
     * Defaults used until the limit preference supplies both values.
     */
    double maxAmount = 9000;
    double maxAmountLimit = 9999999999999d;

    /**
     * Мэдээлэлийг татаж эхлэн дуусмагц хариуг боловсруулна
     */
    public void IDTaskUpSagsQntyNew(String result) {
        timestamp = System.nanoTime();
        // Reset to 101 so that only an "errorcode" of 100 from the response counts as success.
        errorCode = 101;

        JSONArray custom_products = null;
        // An empty response adds no products. errorCode stays 101, so the error dialog below is
        // shown. result must not be null, because equals is called on it.
        if (result.equals("")) {
            errorCode = 101;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            custom_products = null;
        } else {
            // If any required field is missing, the product array becomes null and errorCode keeps
            // whatever value it had reached. If "errorcode" was already read as 100 before the
            // failure, no error dialog is shown and the list stays empty.
            try {
                JSONObject jObj = new JSONObject(result);

                commonUtilities.ConvertStringToInteger(jObj.getString("count"));
                errorCode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                // "rtime" is optional. Without it, responseTime keeps its previous value.
                if (jObj.has("rtime")) {
                    responseTime = commonUtilities.ConvertStringToDouble(jObj.getString("rtime"));
                }
                custom_products = jObj.getJSONArray("product");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "INS34");
                e.printStackTrace();
                custom_products = null;
            }
        }

        // A new map is created on every response, so earlier entries are dropped.
        infoMap = new HashMap();
        if (custom_products != null) {
            final JSONArray productsArray = custom_products;
            // Products are parsed on a separate thread, so this method returns, and the error
            // check below runs, before distStocks is filled. Items are only appended to distStocks
            // here and never cleared, so a second call adds to the earlier entries.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    DistributorTransProductStock distStockData = null;
                    for (int j = 0; j < productsArray.length(); j++) {
                        try {
                            JSONObject productObj = productsArray.getJSONObject(j);
                            double newprice = commonUtilities.ConvertStringToDouble(productObj.getString("newprice"));
                            double discount = commonUtilities.ConvertStringToDouble(productObj.getString("discount"));
                            // Only products with a positive newprice are added. Others are skipped
                            // without logging.
                            if (newprice > 0) {

                                // The price is read as an integer and then formatted to
                                // defDecimalPlace places, so any fractional part in "price" is not
                                // kept.
                                int price = commonUtilities.ConvertStringToInteger(productObj.getString("price"));
                                String statusCh = "0";

                                distStockData = new DistributorTransProductStock();
                                distStockData.setVisiblity(0);
                                distStockData.setEnableControl(true);
                                distStockData.setLush(productObj.getString("lush"));
                                distStockData.setCode(productObj.getString("code"));
                                distStockData.setName(productObj.getString("name"));
                                distStockData.setBarcode(productObj.getString("barcode"));
                                distStockData.setMeasure(productObj.getString("measure"));
                                distStockData.setPrice(commonUtilities.GetRoundValue(String.valueOf(price), commonUtilities.defDecimalPlace));

                                double cqnty = commonUtilities.ConvertStringToDouble(productObj.getString("cqnty"));
                                double cremain = commonUtilities.ConvertStringToDouble(productObj.getString("remain"));

                                // Status is "1" only when remain is strictly greater than cqnty.
                                // For example, remain 5 and cqnty 5 gives "0", and remain 6 and
                                // cqnty 5 gives "1".
                                if (cremain - cqnty <= 0) {
                                    statusCh = "0";
                                } else {
                                    statusCh = "1";
                                }

                                distStockData.setCqnty(cqnty);
                                distStockData.setStatus(statusCh);
                                distStockData.setTreemetric(productObj.getString("treemetric"));
                                distStockData.setRemain(productObj.getString("remain"));
                                distStockData.setCat(productObj.getString("cat"));
                                distStockData.setCat_name(productObj.getString("cat_name"));

                                distStockData.setPaciegistro(productObj.getString("pack_registry"));
                                distStockData.setVat(productObj.getString("vat"));
                                distStockData.setCqnty(cqnty);
                                distStockData.setBarcode(productObj.getString("barcode"));
                                distStockData.setBarcode(productObj.getString("barcode"));

                                distStockData.setFullpack(productObj.getString("fullpack"));
                                distStockData.setVatPercent(commonUtilities.GetRoundValue(productObj.getString("vater"), commonUtilities.defDecimalPlace));
                                distStockData.setDiscount(commonUtilities.GetRoundValue(String.valueOf(discount), commonUtilities.defDecimalPlace));
                                distStockData.setStockQnty(productObj.getString("qnty"));
                                distStockData.setMaxqnty(productObj.getString("maxqnty"));
                                distStockData.setLush(productObj.getString("lush"));
                                distStockData.setNewprice(commonUtilities.GetRoundValue(String.valueOf(newprice), commonUtilities.defDecimalPlace));
                                distStockData.setAssortcode(productObj.getString("assortcode"));
                                distStockData.setStatusGift("1");
                                distStockData.setProductid(productObj.getString("productid"));

                                distStocks.add(distStockData);
                            }
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e);
                            e.printStackTrace();
                        }
                    }

                }
            });

            thread.start();
        }

        // Any code other than 100 shows a dialog that cannot be cancelled. Its only button clears
        // card data and closes this screen.
        if (errorCode != 100) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            String msg = getResources().getString(R.string.text_productlastqnty_download_lastqnty_error);
            String logm = " Алдаа:MSG->" + msg;
            TimeUnit timeUnit1 = TimeUnit.MILLISECONDS;
            // Worked example: if timestamp minus startTime is 3,500,000,000 ns, that converts to
            // 3500 ms, and the integer division by 1000 shows "3сек". Fractions of a second are
            // always dropped.
            logm = logm + "RT: " + timeUnit1.convert(timestamp - startTime, TimeUnit.NANOSECONDS) / 1000 + "сек ";

            // The log line also records the current address and coordinates alongside the response
            // time.
            logm = logm + address + "; LAT: " + latitude + ", LAN: " + longitude;
            SetSystemLog(logm, "900,2");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.errornfc));
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.setMessage(getResources().getString(R.string.text_productlastqnty_download_lastqnty_error) + "RT: " + timeUnit.convert(timestamp - startTime, TimeUnit.NANOSECONDS) / 1000 + "сек ");
            builder.setCancelable(false);
            builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    returnHome = true;
                    ClearCardData();
                    finish();
                }
            });
            android.app.AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Санал асуулгын асуулт байвал санал асуулгын цонхыг нээнэ, үгүй бол анхааруулга харуулна
     */
    public void PollWindowShows() {
        Intent intent = new Intent(this, CustomerPollActivity.class);

        // The poll opens only when the question query returns at least one row.
        boolean pollflag = false;
        String sql_question = getResources().getString(R.string.appinfo_mainad_sql_distributor_poll_question);
        DatabaseHelper dbn = new DatabaseHelper(this);
        SQLiteDatabase dbpoll = dbn.getReadableDatabase();
        Cursor cursor_poll = dbpoll.rawQuery(sql_question, null);
        if (cursor_poll != null) {
            cursor_poll.moveToFirst();
            if (cursor_poll.getCount() > 0) {
                pollflag = true;
            }
            cursor_poll.close();
        } else
            pollflag = false;
        dbpoll.close();

        if (pollflag) {

            intent.putExtra("costumercode", customerCode);
            intent.putExtra("cut_name", customerName);
            intent.putExtra("paytype", payType);
            intent.putExtra("costumerpricecode", priceCode);
            intent.putExtra("ttd", ttdCode);
            intent.putExtra("sanal", getResources().getString(R.string.defstrno));
            intent.putExtra("sanalarraylist", "");
            intent.putExtra("sanalarraylist2", "");
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            // With no questions, a warning that cannot be cancelled is shown. Closing it opens
            // SettingsMenuActivity and finishes this screen.
            AlertDialog alertDialno = new AlertDialog.Builder(this).create();
            alertDialno.setTitle(getResources().getString(R.string.text_ankhaar));
            alertDialno.setCancelable(false);
            alertDialno.setCanceledOnTouchOutside(false);
            alertDialno.setMessage(getResources().getString(R.string.text_nosudalgaa));

            alertDialno.setIcon(R.drawable.ic_launcher);
            alertDialno.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(DistributorTransProductStockActivity.this, SettingsMenuActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialno.show();
        }
    }

    /**
     * Барааны мэдээллийг ачаалж жагсаалтад харуулна
     */
    public void SetDataFirst() {
        // Any earlier progress dialog is dismissed first, so only one is shown at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Product loading runs off the main thread. All view changes are posted back with
        // runOnUiThread, because Android views may only be touched on the main thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                getProcuctInfo();

                DistributorTransProductStockActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // With no products, the empty layout is shown, and tapping it leaves for
                        // ProductsActivity and closes this screen.
                        if (distStocks.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // Totals are only written when defaultSetting differs from defstrno.
                            if (!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
                                qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
                                amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " + commonUtilities.SetFormatView(totalAmount) + "; ");
                                dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
                                saleWeightView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftAmount));
                            }

                            // saleAmountView is hidden in both branches. Only this customer code
                            // gets the day's weight and amount from the session, with "0" used
                            // when they are absent.
                            if (customerCode.equals(getResources().getString(R.string.text_txt_00001))){
                                saleAmountView.setVisibility(View.GONE);
                                double drem = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0"));
                                saleWeightView.setText(" " + getResources().getString(R.string.p_app_txt_tjin) + " " + commonUtilities.SetFormatView(drem));
                                drem = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0"));
                                saleAmountView.setText(" " + getResources().getString(R.string.p_app_txt_tdun) + " " + commonUtilities.SetFormatView(drem));
                            } else {
                                saleAmountView.setVisibility(View.GONE);
                                saleAmountView.setText("");
                            }

                            // The limit preference is read as "maxAmount,maxAmountLimit". For
                            // example, "5000,200000" gives 5000 and 200000. With fewer than two
                            // comma-separated parts, the field values (9000 and 9999999999999 on
                            // first load) are kept.
                            String qntyPricejson = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));
                            String[] qntyamojson = qntyPricejson.split("\\,");

                            if (qntyamojson.length > 1) {
                                maxAmount = commonUtilities.ConvertStringToDouble(qntyamojson[0]);
                                maxAmountLimit = commonUtilities.ConvertStringToDouble(qntyamojson[1]);
                            }

                            if (customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                                // For this customer code both limits are scaled up by 1E09. For
                                // example, 9000 becomes 9.0E12. The scaling is applied every time
                                // this runs, so the values compound if the preference has fewer
                                // than two parts.
                                maxAmount = maxAmount * 1E09;
                                maxAmountLimit = maxAmountLimit * 1E09;
                            }
                            adapter = null;
                            // The filtered list is rebuilt on every load and keeps only entries
                            // whose newprice is above zero.
                            filteredStocks = new ArrayList();

                            for (int i = 0; i < distStocks.size(); i++) {
                                if (commonUtilities.ConvertStringToDouble(((DistributorTransProductStock) distStocks.get(i)).getNewprice()) > 0) {
                                    filteredStocks.add((DistributorTransProductStock) distStocks.get(i));
                                }
                            }
                            // The adapter receives the activity's own list objects and both amount
                            // limits, so the limits must be final before this line.
                            adapter = new DistributorTransProductStockListViewAdapter(DistributorTransProductStockActivity.this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
                            productListView.setAdapter(adapter);

                            adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
                            // Quantity filtering is applied only when actName is defstryes or
                            // "nobuts".
                            if (actName.equals(getResources().getString(R.string.defstryes)) || actName.equals("nobuts")) {
                                adapter.filterByQnty(isLoading);
                            }

                            if (!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
                                checkedFilter = getResources().getString(R.string.text_txt1);
                                adapter.Checkedfilter(checkedFilter);
                            }

                            String poll_customercode = session.getString(getResources().getString(R.string.session_KEY_IS_pollcustcode), "");
                            // The poll opens before the transaction only when the preference
                            // equals dtpsa_tiim and the stored poll customer differs from this
                            // one. It never opens for the text_txt_00001 customer.
                            if (!poll_customercode.equals(customerCode) && session.getString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (!customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                                    PollWindowShows();
                                }
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);

                            emptyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent);
                                    SetSystemLog("Барааны мэдээлэлгүй тул Гүйлгээний цонх хаагдсан", "500,1");
                                    returnHome = true;
                                    ClearCardData();
                                    finish();
                                }
                            });
                        }
                        // The dialog is dismissed last, after the list or the empty layout is in
                        // place.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        });
        thread.start();
    }
}
