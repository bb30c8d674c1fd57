package garvovio.mspdt.distributormanager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;
import java.util.ArrayList;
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
 * Job service that gathers this treasurer's offline records from the local database, groups them
 * into documents, posts them, and marks the rows the server confirms. Each task here ends by
 * calling CallSyncTasck.
 */
public class DataAlarmSchedulingService extends JobIntentService {

    int docCount = 0;
    JSONArray dataArrayS;

    CommonUtilities commonUtils;


    int handInCount = 0;
    int shopListCount = 0;
    int distributionCount = 0;
    int merchantDismissCount = 0;

    String encryptedPayload;

    String lastDocNum = "";

    String distributorCode;
    String treasurerCode;
    String docDate;
    String resultText;
    private SessionManager session;


    String allDocNums = "";
    String allCustomerCodes = "";
    String allDocDates = "";
    double grossTotal  = 0;
    double discountTotal = 0;
    double totalQuantity = 0;
    double taxTotal = 0;
    double netTotal = 0;

    /**
     * urls[0] is the endpoint. The task returns the response body, or "" when the request fails.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // These fields live on the service and are shared between runs, so they are reset
            // first. Otherwise the joined document numbers and totals from an earlier run would
            // carry into this one.
            JSONArray stocks = new JSONArray();
            lastDocNum = "";
            merchantDismissCount = 0;
            allDocNums = "";
            allCustomerCodes = "";
            allDocDates = "";
            grossTotal  = 0;
            discountTotal = 0;
            totalQuantity = 0;
            taxTotal = 0;
            netTotal = 0;
            docCount = 0;

            JSONObject data = new JSONObject();
            JSONArray dataArray = new JSONArray();

            DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
            SQLiteDatabase myDB = myDbHelper.getReadableDatabase();

            // The arguments are the stored treasurer code and "1". Grouping below only compares
            // each row with the one before it, so rows with the same document number must be next
            // to each other. A number that shows up again later starts a second document.
            Cursor cursor = myDB.rawQuery(
                    DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss),
                    new String[]{session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""), "1"});
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    JSONObject stock = new JSONObject();
                    try {

                        // The first row opens the first document and sets lastDocNum, so the
                        // change check below does not fire on that row.
                        if (cursor.isFirst()) {
                            lastDocNum = cursor.getString(1);
                            data.accumulate("docnum", lastDocNum);
                            data.accumulate("docdate", cursor.getString(2));
                            data.accumulate("customer_code", cursor.getString(3));
                            data.accumulate("treasurer_code", cursor.getString(11));
                            data.accumulate("descr", cursor.getString(8));
                            data.accumulate("send_lat", cursor.getString(9));
                            data.accumulate("send_lan", cursor.getString(10));
                            data.accumulate("docdatetime", cursor.getString(14));
                            data.accumulate("is_card", cursor.getString(18));
                            data.accumulate("is_gps", cursor.getString(17));
                            data.accumulate("merchant_category", cursor.getString(12));


                            allDocNums = allDocNums + cursor.getString(1);
                            allCustomerCodes = allCustomerCodes + cursor.getString(3);
                            allDocDates = allDocDates + cursor.getString(2);


                        }

                        // A new document number closes the current document and starts the next one
                        if (!lastDocNum.equals(cursor.getString(1))) {

                    // The items collected so far belong to the previous document, so they are
                    // attached before switching to the new one.
                    data.accumulate("stocks", stocks);
                    dataArray.put(data);
                    docCount++;
                    stocks = new JSONArray();

                    data = new JSONObject();
                    lastDocNum= cursor.getString(1);

                    data.accumulate("docnum", lastDocNum);
                    data.accumulate("docdate", cursor.getString(2));
                    data.accumulate("customer_code", cursor.getString(3));
                    data.accumulate("treasurer_code", cursor.getString(11));
                    data.accumulate("descr", cursor.getString(8));
                    data.accumulate("send_lat", cursor.getString(9));
                    data.accumulate("send_lan", cursor.getString(10));
                    data.accumulate("docdatetime", cursor.getString(14));
                    data.accumulate("is_card", cursor.getString(18));
                    data.accumulate("is_gps", cursor.getString(17));
                    data.accumulate("merchant_category", cursor.getString(12));

                    allDocNums = allDocNums + cursor.getString(1);
                    allCustomerCodes = allCustomerCodes + cursor.getString(3);
                    allDocDates = allDocDates +  cursor.getString(2);
                      }

                            stock.accumulate("product_code", cursor.getString(4));
                            stock.accumulate("qnty", cursor.getString(5));
                            stock.accumulate("price", cursor.getString(6));
                            stock.accumulate("amount", cursor.getString(7));

                            stock.accumulate("lastdate", cursor.getString(15));

                            grossTotal  = 0;
                            discountTotal = 0;

                            // Only quantity builds up across every row of every document. For
                            // example, qnty "2" and "3.5" give 5.5.
                            totalQuantity =  totalQuantity + commonUtils.ConvertStringToDouble(cursor.getString(5));

                            taxTotal = 0;
                            netTotal =0;


                } catch (JSONException e) {
                        AppController.getInstance().trackException(e,"MsD2");
                        e.printStackTrace();
                    }


                    // After a JSON error, the row is logged and still added with whatever fields
                    // were set before the error.
                    stocks.put(stock);
                    cursor.moveToNext();
                }

                cursor.close();
            }



            myDB.close();
            try {
                // No later row closes the last document, so it is closed here. With no rows, an
                // object holding only an empty "stocks" array is added.
                data.accumulate("stocks", stocks);
            } catch (JSONException e) {

                AppController.getInstance().trackException(e,"SsM38");
                e.printStackTrace();

            }
            dataArray.put(data);

            GetSessionData data2 =
                    new GetSessionData();


            encryptedPayload = data2.getstrsend(

                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                   session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    allDocNums,
                    commonUtils.SetFormatViewNoComma(grossTotal),
                    allCustomerCodes,
                    commonUtils.SetFormatViewNoComma(totalQuantity),
                    commonUtils.SetFormatViewNoComma(discountTotal),
                    allDocDates,
                    commonUtils.SetFormatViewNoComma(taxTotal),

                    commonUtils.SetFormatViewNoComma(netTotal),
                    session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));


            MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);


            try {
                encryptedPayload = MyCrypto.bytesToHex(mc.encrypt(encryptedPayload));
            } catch (Exception e) {
                e.printStackTrace();

                AppController.getInstance().trackException(e,"L115");

             }

            if(dataArray.length() > 0 ) {

                // "value" carries the grouped documents as JSON. "senddata" carries the string
                // built above.
                FormBody body = new FormBody.Builder()
                        .add("senddata", encryptedPayload)

                        .add("name", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_username), ""))

                        .add("emp", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArray.toString())

                        .build();
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();

                Request request = new Request.Builder()

                        .url(urls[0])
                        .cacheControl(cacheControl)
                        .post(body)
                        .build();
                try {

                    OkHttpClient.Builder builderx = new OkHttpClient.Builder();
                    // Connect, read and write each get up to five minutes. A new client is built
                    // for every call and replaces the field.
                    builderx.connectTimeout(5, TimeUnit.MINUTES);
                    builderx.readTimeout(5, TimeUnit.MINUTES);
                    builderx.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builderx.build();
                    Response response = httpClient.newCall(request).execute();
                    // Any failure, including a missing body, is caught and returns "", which
                    // onPostExecute treats as no response.
                    return response.body().string();

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";

                }
            }
            else{
                return "";
            }

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute(String result) {

            ArrayList<String> transDoc = new ArrayList<String>();


            DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
            SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
            // An empty result skips the update, but the chain still continues below.
            if(!result.equals("")){
                try {

                    JSONObject orders = new JSONObject(result);

                    // Only errorcode 100 counts as accepted. Any other code leaves every row
                    // unchanged.
                    if(commonUtils.ConvertStringToInteger(orders.getString("errorcode")) == 100){
                        int totalLenght =   orders.getJSONArray("transid").length();

                        for(int pa0 = 0; pa0 < totalLenght; pa0++) {

                            // Each transid entry is turned into a string and bound as the single
                            // parameter of the update.
                            transDoc.add(orders.getJSONArray("transid").get(pa0).toString());

                        }

                        for(int pa1 = 0; pa1 < transDoc.size(); pa1++) {

                            try {

                                // If the update fails for one id, it is logged and the loop goes
                                // on to the next.
                                myDB.execSQL(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1), new String[]{transDoc.get(pa1).toString()});
                            }
                            catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD3512");

                            }

                        }
                    }



                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"R532");
                    e.printStackTrace();
                }
            }

           myDB.close();
            // Runs whether or not the send succeeded.
            CallSyncTasck();

        }
    }


    private class InsertDataTug extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            // The update runs only when the first argument equals text_data_send. Otherwise the
            // count is reset and nothing is written.
            if (params[0].equals(getResources().getString(R.string.text_data_send))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                // The resource string must end inside an open quoted value, for example "...='".
                // Single quotes are doubled so a value stays inside its literal: "a'b" becomes
                // "a''b". A null field is written as the text "null".
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution) + String.valueOf(distributorCode).replace("'", "''") + "'  and tcode='" + String.valueOf(treasurerCode).replace("'", "''") + "' and docdate='" + String.valueOf(docDate).replace("'", "''") + "'";


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A24");
                }

                myDB.close();


            } else {
                distributionCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {




            // Called after either branch.
            CallSyncTasck();
        }
    }
    private class InsertDataS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals(getResources().getString(R.string.text_data_send))) {


                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();

                try {
                    // The resource string must end with a complete WHERE condition, because " and
                    // treasurer_code=..." is appended to it.
                    myDB.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code='" + String.valueOf(treasurerCode).replace("'", "''") + "'");


                } catch (SQLException e) {

                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"A20");

                }


                myDB.close();

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {





           CallSyncTasck();
        }
    }
    private class InsertDataO extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            if (params[0].equals(getResources().getString(R.string.text_data_send))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                // Same layout as the distribution update: the resource string ends in an open
                // quote, and the date column here is Doc_date.
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn) + String.valueOf(distributorCode).replace("'", "''") + "'  and treasurer_code='" + String.valueOf(treasurerCode).replace("'", "''") + "' and Doc_date='" + String.valueOf(docDate).replace("'", "''") + "'";


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A14");
                }

                myDB.close();


            } else {
                handInCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            CallSyncTasck();
        }
    }
    private class InsertDataL extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals(getResources().getString(R.string.text_txt1))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                // A fixed statement with nothing appended.
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list);


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A12");
                }

                myDB.close();


            } else {
                shopListCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {





            CallSyncTasck();
        }
    }
}
