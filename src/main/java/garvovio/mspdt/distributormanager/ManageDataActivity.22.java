package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataActivity extends Activity {
    private CommonUtilities commonUtilities;
    protected Cursor cursor = null;
    protected Cursor secondCursor = null;
    protected Cursor thirdCursor = null;
    protected Cursor fourthCursor = null;
    double totalValue = 0.0;
    String resultText;

    private SessionManager session;
    private ProgressDialog progressDialog;
    String distributorCode ;

    ArrayList distributionList;
    /**
     * Downloads the distribution list for the session user, rebuilds distributionList from it, and
     * then calls updateSyncStatusUp.
     */
    private class HttpAsyncTaskDistUPNew extends AsyncTask<String, Void, String> {
        /**
         * This default client is never used for a request, because doInBackground replaces it
         * first.
         */
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by back press or an outside touch, so the user waits
            // until the task finishes.
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.dtpsad_tugeelt_hiijbna));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... urls) {
            String json = "";
            GetSessionData getData = new GetSessionData();
            String devcode = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3) ;
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") ;
            String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") ;
            String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String lon = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String version = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String lockdata = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String userid = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "") ;
            String serverip = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // The session default of 0 is passed through when no value is stored.
            int tokenid54 = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            String senddata = getData.getstrlogin(devcode, token, imeicode, imei, lat, lon, version, appid, sessionid, lockdata, userid, serverip, tokenid54) ;

            // if encryption fails, the request is not sent
            String sendData;
            MyCrypto cnn = new MyCrypto(ManageDataActivity.this);
            try {
                // The payload is sent hex-encoded in the "senddata" form field next to the plain
                // name, emp and token fields.
                sendData = MyCrypto.bytesToHex(cnn.encrypt(senddata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
                // Returning "" still runs onPostExecute, which clears distributionList and calls
                // updateSyncStatusUp.
                return json;
            }
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            // Only urls[0] is used. The task must be executed with at least one URL, or this
            // throws.
            Request request =  new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();
            try {
                // connect, read and write timeouts: 5 minutes
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A slow server can keep the dialog open for up to five minutes per phase before
                // the call fails.
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                // The client is rebuilt on every call and replaces the field's default instance,
                // so these timeouts always apply to the request below.
                httpClient = builder.build();

                Response response = httpClient.newCall(request).execute();
                // The status code is not checked. Whatever body the server returns, an error page
                // included, goes to onPostExecute. string() reads the whole body into memory
                // before the close on the next line.
                json = response.body().string();
                response.body().close();
            } catch (Exception e){
                e.printStackTrace();
            }
            return json;
        }
        // onPostExecute parses the returned distribution list into distributionList.
        @Override
        protected void onPostExecute(String output) {
            JSONObject obj = null;
            JSONArray arr = null;
            try {
                // An empty or non-JSON response throws here and ends in the DI3 path with arr left
                // null. If "distlist" is present but "errorcode" is missing, arr is already
                // assigned, so the rows are still parsed.
                obj = new JSONObject(output);
                arr = obj.getJSONArray("distlist");
                commonUtilities.ConvertStringToInteger(obj.getString("errorcode"));
            }catch (JSONException e) {
                AppController.getInstance().trackException(e, "DI3");
                e.printStackTrace();
            }

            // The list is cleared before the null check. A failed download or parse leaves it
            // empty rather than holding rows from the previous run.
            distributionList.clear();
            if(arr != null) {
                Date currentTime = new Date();
                (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(currentTime);
                String docnum = "";
                String docdate = "";
                String descr = "";
                String product_code = "";
                String display_product = "";
                String unit_code = "";
                String qnty = "";
                String price = "";
                String amount = "";
                // Any earlier cursor is closed before the database is opened, so it is not left
                // open across this refresh.
                if (cursor != null)
                    cursor.close();
                SQLiteDatabase dbq = new DatabaseHelper(ManageDataActivity.this).getReadableDatabase();

                for (int d = 0; d< arr.length(); d++) {
                    try {
                        String sync_status = "";
                        sync_status = getResources().getString(R.string.text_txt0);

                        // order_docnum is required. If the key is absent, getString throws and the
                        // row is skipped before any optional field is read.
                        String order_docnum_new = arr.getJSONObject(d).getString("order_docnum").trim();
                        if (order_docnum_new == null){
                            order_docnum_new = "NO";
                        }
                        if (order_docnum_new.equals("NO")){
                            sync_status =getResources().getString(R.string.text_txt0);
                        }
                        // These checks run in order and later matches overwrite earlier ones. "NO"
                        // gives txt0, any other value gives txt1, and the two literal values below
                        // replace that with txt2 or "3".
                        if (!order_docnum_new.equals("NO")){
                            sync_status = getResources().getString(R.string.text_txt1);
                            getResources().getString(R.string.text_txt0);
                        }
                        if (order_docnum_new.equals("Цуцалсан")){
                            sync_status =getResources().getString(R.string.text_txt2);
                            getResources().getString(R.string.text_txt0);
                        }
                        if (order_docnum_new.equals("Хойшилсон")){
                            sync_status = "3";
                            getResources().getString(R.string.text_txt0);
                        }
                        JSONObject jsonObjectv;
                        jsonObjectv = arr.getJSONObject(d);
                        String discount_payment = "0";
                        // Optional keys default to "0" for numeric fields and "" for text. These
                        // defaults are what the model receives when the server omits a key.
                        if (jsonObjectv.has("discount_payment")){discount_payment = arr.getJSONObject(d).getString("discount_payment").trim();}
                        String discount_payment_amount = "0";
                        if(jsonObjectv.has("discount_payment_amount")){discount_payment_amount = arr.getJSONObject(d).getString("discount_payment_amount").trim();}
                        String discount_order = "0";
                        if(jsonObjectv.has("discount_order")) {discount_order =  arr.getJSONObject(d).getString("discount_order").trim();}
                        String discount_order_amount = "0";
                        if(jsonObjectv.has("discount_order_amount")){discount_order_amount = arr.getJSONObject(d).getString("discount_order_amount").trim();}
                        String loandate = "";
                        if(jsonObjectv.has("loandate")){loandate = arr.getJSONObject(d).getString("loandate").trim();}
                        String equivalent_qnty = "0";
                        if(jsonObjectv.has("equivalent_qnty")){equivalent_qnty = arr.getJSONObject(d).getString("equivalent_qnty").trim();}
                        String package_qnty = "0";
                        if(jsonObjectv.has("package_qnty")){package_qnty = arr.getJSONObject(d).getString("package_qnty").trim();;}
                        String to_treasurer_code = "";
                        if(jsonObjectv.has("to_treasurer_code")) {to_treasurer_code = arr.getJSONObject(d).getString("to_treasurer_code").trim();}
                        String send_docnum = "";
                        if(jsonObjectv.has("send_docnum")){send_docnum = arr.getJSONObject(d).getString("send_docnum").trim();}
                        String display_delivery = "";
                        if(jsonObjectv.has("display_delivery")){display_delivery = arr.getJSONObject(d).getString("display_delivery").trim();}
                        String display_to_treasurer;
                        if(jsonObjectv.has("display_to_treasurer")){
                            display_to_treasurer = arr.getJSONObject(d).getString("display_to_treasurer").trim();
                        } else {
                            display_to_treasurer = "";
                        }
                        String product_rownum = "";
                        if(jsonObjectv.has("product_rownum")){product_rownum = arr.getJSONObject(d).getString("product_rownum").trim();}
                        String costprice = "0";
                        if(jsonObjectv.has("costprice")){costprice = arr.getJSONObject(d).getString("costprice").trim();}
                        String costamount = "0";
                        if(jsonObjectv.has("costamount")){costamount = arr.getJSONObject(d).getString("costamount").trim();}
                        String display_unit = "";
                        if(jsonObjectv.has("display_unit")){display_unit = arr.getJSONObject(d).getString("display_unit").trim();}
                        String display_delivery_unit = "";
                        if(jsonObjectv.has("display_delivery_unit")){display_delivery_unit = arr.getJSONObject(d).getString("display_delivery_unit").trim();}
                        String gift_price = "0";
                        if(jsonObjectv.has("gift_price")){gift_price = arr.getJSONObject(d).getString("gift_price").trim();}
                        String stock_name = "";
                        if(jsonObjectv.has("stock_name")){stock_name = arr.getJSONObject(d).getString("stock_name").trim();}
                        String customer_ttd = "";
                        if(jsonObjectv.has("customer_ttd")){customer_ttd = arr.getJSONObject(d).getString("customer_ttd").trim();}
                        String payable_amount = "0";
                        if(jsonObjectv.has("payable_amount")){payable_amount = arr.getJSONObject(d).getString("payable_amount").trim();}
                        String package_gift_qnty = "0";
                        if(jsonObjectv.has("package_gift_qnty")){package_gift_qnty = arr.getJSONObject(d).getString("package_gift_qnty").trim();}
                        String cargo_weight = "0";
                        if(jsonObjectv.has("cargo_weight")){cargo_weight = arr.getJSONObject(d).getString("cargo_weight").trim();}
                        String cargo_weight_amount = "0";
                        if(jsonObjectv.has("cargo_weight_amount")){cargo_weight_amount = arr.getJSONObject(d).getString("cargo_weight_amount").trim();}
                        String discount_percent = "0";
                        if(jsonObjectv.has("discount_percent")){discount_percent = arr.getJSONObject(d).getString("discount_percent").trim();}
                        String discount_amount = "0";
                        if(  jsonObjectv.has("discount_amount")){discount_amount = arr.getJSONObject(d).getString("discount_amount").trim();}
                        String product_expiry_date = "";
                        if(  jsonObjectv.has("product_expiry_date")){product_expiry_date = arr.getJSONObject(d).getString("product_expiry_date").trim();}
                        String display_phone = "";
                        if(jsonObjectv.has("display_phone")){display_phone = arr.getJSONObject(d).getString("display_phone").trim();}
                        String display_accountnumber = "";
                        if(jsonObjectv.has("display_accountnumber")){display_accountnumber = arr.getJSONObject(d).getString("display_accountnumber").trim();}
                        String sales = "";
                        if(jsonObjectv.has("sales")){sales = arr.getJSONObject(d).getString("sales").trim();}
                        String is_gps = "";
                        if(jsonObjectv.has("is_gps")){is_gps = arr.getJSONObject(d).getString("is_gps").trim();}
                        String is_card = "";
                        if(jsonObjectv.has("is_card")){is_card = arr.getJSONObject(d).getString("is_card").trim();}

                        docnum = arr.getJSONObject(d).getString("docnum").trim();
                        String send_id = arr.getJSONObject(d).getString("docnum").trim();
                        docdate = arr.getJSONObject(d).getString("docdate").trim();
                        descr = arr.getJSONObject(d).getString("descr").trim();
                        product_code = arr.getJSONObject(d).getString("product_code").trim();
                        display_product = arr.getJSONObject(d).getString("display_product").trim();
                        unit_code = arr.getJSONObject(d).getString("unit_code").trim();
                        qnty = arr.getJSONObject(d).getString("qnty").trim();
                        price = arr.getJSONObject(d).getString("price").trim();
                        amount = arr.getJSONObject(d).getString("amount").trim();
                        // The key for the customer code comes from a string resource, so renaming
                        // that resource changes the JSON key being read.
                        String customer_code = arr.getJSONObject(d).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim();
                        String display_customer = arr.getJSONObject(d).getString("display_customer").trim();

                        String send_lat = arr.getJSONObject(d).getString("send_lat").trim();
                        String send_lan = arr.getJSONObject(d).getString("send_lan").trim();
                        // This required read replaces the optional default above. A row without
                        // to_treasurer_code or display_to_treasurer is therefore skipped, not
                        // stored with an empty value.
                        to_treasurer_code = arr.getJSONObject(d).getString("to_treasurer_code").trim();
                        display_to_treasurer = arr.getJSONObject(d).getString("display_to_treasurer").trim();
                        String payment_type = arr.getJSONObject(d).getString("payment_type").trim();
                        // send_time and delivery_qnty are not trimmed, unlike send_time_n and the
                        // other fields. Any surrounding spaces reach the model.
                        String send_time = arr.getJSONObject(d).getString("send_time");
                        // delivery_send_id and delivery_salesman_code are always "0" for
                        // downloaded rows.
                        String delivery_send_id = "0";
                        String delivery_qnty = arr.getJSONObject(d).getString("delivery_qnty");
                        // delivery_unit_code reads the same "unit_code" key as unit_code, so both
                        // always hold the same value.
                        String delivery_unit_code = arr.getJSONObject(d).getString("unit_code").trim();
                        String delivery_price = arr.getJSONObject(d).getString("delivery_price").trim();
                        String delivery_amount = arr.getJSONObject(d).getString("delivery_amount").trim();
                        String group_date = arr.getJSONObject(d).getString("group_date").trim();
                        String delivery_salesman_code = "0";
                        // Every row gets the same distributorCode. If that field is still null,
                        // every model gets null.
                        String salesman_code = distributorCode;
                        String delivery_send_time = arr.getJSONObject(d).getString("delivery_send_time").trim();
                        // This is taken per row, so rows parsed across a second boundary can carry
                        // different close times.
                        String closedatetime = commonUtilities.getDateTime();

                        String order_docnum = arr.getJSONObject(d).getString("order_docnum").trim();
                        // discount_amount and discount_percent are read again here as required
                        // keys. A row missing either one is skipped, even though the optional
                        // reads above default them to "0".
                        String discount_amount_n = arr.getJSONObject(d).getString("discount_amount").trim();
                        String discount_percent_n = arr.getJSONObject(d).getString("discount_percent").trim();
                        String send_time_n = arr.getJSONObject(d).getString("send_time").trim();
                        String group_date_n = arr.getJSONObject(d).getString("group_date").trim();
                        String group_code_n = arr.getJSONObject(d).getString("group_code").trim();
                        String rownum_n = arr.getJSONObject(d).getString("rownum").trim();

                        String gift_qnty_n = arr.getJSONObject(d).getString("gift_qnty").trim();
                        String gift_amount_n = arr.getJSONObject(d).getString("gift_amount").trim();

                        String billId = arr.getJSONObject(d).getString("billId").trim();
                        String qrData = arr.getJSONObject(d).getString("qrData").trim();
                        String lottery = arr.getJSONObject(d).getString("lottery").trim();
                        String billtype = arr.getJSONObject(d).getString("billtype").trim();

                        // The four discount fields are passed as doubles, while the other numeric
                        // fields stay strings.
                        double double_discount_payment = commonUtilities.ConvertStringToDouble(discount_payment);
                        double double_discount_payment_amount = commonUtilities.ConvertStringToDouble(discount_payment_amount);
                        double double_discount_order = commonUtilities.ConvertStringToDouble(discount_order);
                        double double_discount_order_amount = commonUtilities.ConvertStringToDouble(discount_order_amount);

                        // The first argument is the row's index in the server array, not in
                        // distributionList. Skipped rows leave gaps: if row 1 fails, the list
                        // holds models with indexes 0 and 2.
                        DistributorTransSalesmanDistribution transModel = new DistributorTransSalesmanDistribution(
                                d,
                                docnum,
                                send_id,
                                docdate,
                                descr,
                                product_code,
                                display_product,
                                unit_code,
                                qnty,
                                price,
                                amount,
                                customer_code,
                                display_customer,
                                send_lat,
                                send_lan,
                                to_treasurer_code,
                                display_to_treasurer,
                                payment_type,
                                sales,
                                send_time,
                                delivery_send_id,
                                delivery_qnty,
                                delivery_unit_code,
                                delivery_price,
                                delivery_amount,
                                group_date,
                                delivery_salesman_code,
                                salesman_code,
                                sync_status,
                                delivery_send_time,
                                closedatetime,
                                order_docnum,
                                discount_amount_n,
                                discount_percent_n,
                                send_time_n,
                                group_date_n,
                                group_code_n,
                                rownum_n,
                                gift_qnty_n,
                                gift_amount_n,
                                billId,
                                qrData,
                                lottery ,
                                billtype,
                                is_gps,
                                is_card,
                                double_discount_payment,
                                double_discount_payment_amount,
                                double_discount_order,
                                double_discount_order_amount,
                                loandate,
                                equivalent_qnty,
                                package_qnty,
                                to_treasurer_code,
                                send_docnum,
                                display_delivery,
                                product_rownum,
                                costprice,
                                costamount,
                                display_unit ,
                                display_delivery_unit ,
                                gift_price ,
                                stock_name ,
                                customer_ttd ,
                                payable_amount ,
                                package_gift_qnty,
                                cargo_weight,
                                cargo_weight_amount,
                                discount_percent,
                                discount_amount,
                                product_expiry_date,
                                display_phone,
                                display_accountnumber,
                                ""
                        );
                        distributionList.add(transModel);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "DI5");
                        e.printStackTrace();
                    }
                }
                // The database is closed only when arr was non-null, which is the only case in
                // which it is opened.
                dbq.close();
            }
            // This runs on every outcome: success, empty array, failed parse, or an empty string
            // from a failed request or encryption.
            updateSyncStatusUp();
        }
    }

}
