package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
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

    String distributorCode;
    private CommonUtilities commonUtilities;
    private SessionManager session;
    protected Cursor cursor = null;
    protected Cursor salesCursor = null;
    protected Cursor orlogoCursor = null;
    protected Cursor detailCursor = null;
    double totalAmount= 0,totalPrice= 0,totalQuantity= 0,total= 0,totalGiftQuantity= 0;
    Integer docCount;
    String lastDocNum;
    String dismissQty;
    String resultText;
    Integer rowCount;

    /**
     * Background task that reads the locally saved sales rows for one distributor, builds them
     * into orders and posts them with an encrypted summary to the URL passed to execute().
     */
    private class HttpAsyncTaskBoruulaltNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // These counters live on the activity, so they are reset here for each run rather than
            // carried over.
            docCount = 0;
            lastDocNum = "";

            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqldb = db.getReadableDatabase();

            // The totals cover every document in the batch, not a single order.
            totalAmount= 0;totalPrice = 0;totalQuantity = 0;total = 0;totalGiftQuantity = 0;
            GetSessionData pp=new GetSessionData();
            // The query must return rows of one document next to each other, since the loop below
            // starts a new order each time column 0 changes. Rows of a document split apart would
            // be posted as separate orders.
            salesCursor = sqldb.rawQuery(getResources().getString(R.string.appinfo_send_sql_borluulalt1),new String[]{distributorCode} );

            lastDocNum = "";

            JSONObject aa = new JSONObject();
            JSONArray orders_list=new JSONArray();
            JSONArray aaa=new JSONArray();

            StringBuilder sbResult = new StringBuilder();
            StringBuilder sbResultClient = new StringBuilder();
            StringBuilder sbResultDate = new StringBuilder();
            if (salesCursor != null ) {
                // Set even when the query returns no rows.
                rowCount = salesCursor.getCount();
                if (salesCursor.getCount() > 0) {
                    salesCursor.moveToFirst();

                    // Rows are grouped by document number: each new document starts a new order header
                    while (!salesCursor.isAfterLast()) {

                        JSONObject stock_list = new JSONObject();
                        try {
                            // The first row always opens the first order header; later rows open
                            // one only when their document number differs from the previous row's.
                            if (docCount == 0) {
                                aa.accumulate("users", "");
                                // Other fields are read by fixed column position, so the query's
                                // column order must stay as used here: 0 document number, 1 date,
                                // 3 payment type, 4 to 8 line values, up to 21 loan date.
                                aa.accumulate("costumercode", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                aa.accumulate("docnum", salesCursor.getString(0));
                                aa.accumulate("docdate", salesCursor.getString(1));
                                aa.accumulate("descr", salesCursor.getString(9) + " Offline");
                                aa.accumulate("payment_type", salesCursor.getString(3));
                                aa.accumulate("send_lat", salesCursor.getString(10));
                                aa.accumulate("send_lan", salesCursor.getString(11));
                                aa.accumulate("sd", salesCursor.getString(0));
                                aa.accumulate("is_card", salesCursor.getString(19));
                                aa.accumulate("is_gps", salesCursor.getString(20));
                                aa.accumulate("loandate", salesCursor.getString(21));
                                lastDocNum = salesCursor.getString(0);
                                // Document numbers are joined with no separator, so documents "A1"
                                // and "A2" give "A1A2"; the same goes for customer codes and
                                // dates.
                                sbResult.append(salesCursor.getString(0));
                                sbResultClient.append(salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                sbResultDate.append(salesCursor.getString(1));
                                docCount++;
                            }
                            else {
                                if (!salesCursor.getString(0).equals(lastDocNum)) {

                                    lastDocNum = salesCursor.getString(0);
                                    docCount++;
                                    // The previous order is finished with its collected lines
                                    // before the header for the new document replaces it.
                                    aa.accumulate("stocks", aaa);
                                    orders_list.put(aa);
                                    aaa = new JSONArray();
                                    sbResult.append(salesCursor.getString(0));
                                    sbResultClient.append(salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                    sbResultDate.append(salesCursor.getString(1));
                                    // A fresh object for each order, so accumulate() sets each key
                                    // once instead of turning it into an array.
                                    aa = new JSONObject();

                                    aa.accumulate("users", "");
                                    aa.accumulate("costumercode", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                    aa.accumulate("docnum", salesCursor.getString(0));
                                    aa.accumulate("docdate", salesCursor.getString(1));
                                    aa.accumulate("descr", salesCursor.getString(9) + " Offline");
                                    aa.accumulate("payment_type", salesCursor.getString(3));
                                    aa.accumulate("send_lat", salesCursor.getString(10));
                                    aa.accumulate("send_lan", salesCursor.getString(11));
                                    aa.accumulate("sd", salesCursor.getString(0));
                                    aa.accumulate("is_card", salesCursor.getString(19));
                                    aa.accumulate("is_gps", salesCursor.getString(20));
                                    aa.accumulate("loandate", salesCursor.getString(21));
                                }
                            }
                            stock_list.accumulate("code", salesCursor.getString(4));
                            stock_list.accumulate("unit_code", salesCursor.getString(8));
                            stock_list.accumulate("qnty", salesCursor.getString(5));
                            // "%.0f" rounds to a whole number, so a price of 1234.5 is sent as
                            // "1235".
                            stock_list.accumulate("price", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(6))));
                            stock_list.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(7))));
                            stock_list.accumulate("sales", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(14))));
                            stock_list.accumulate("hl", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            stock_list.accumulate("hlv", salesCursor.getString(16));
                            stock_list.accumulate("giftq", salesCursor.getString(17));
                            stock_list.accumulate("gifta", salesCursor.getString(18));

                            totalAmount = totalAmount + commonUtilities.ConvertStringToDouble(salesCursor.getString(7));
                            totalPrice = totalPrice + commonUtilities.ConvertStringToDouble(salesCursor.getString(6));
                            totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(salesCursor.getString(5));
                            total = total + commonUtilities.ConvertStringToDouble(salesCursor.getString(18));
                            totalGiftQuantity = totalGiftQuantity + commonUtilities.ConvertStringToDouble(salesCursor.getString(17));


                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"MD21"); e.printStackTrace();}
                        // Added even when a JSONException stopped the line partway, so it may hold
                        // only some of its fields.
                        aaa.put(stock_list);
                        salesCursor.moveToNext();


                    }
                    // The loop only finishes orders when the document number changes, so the last
                    // order is added here.
                    try {
                        aa.accumulate("stocks", aaa);
                        orders_list.put(aa);
                        aaa = new JSONArray();

                    } catch (JSONException e) {AppController.getInstance().trackException(e,"MD331"); e.printStackTrace();}
                }
                // Closed before the database below.
                salesCursor.close();
            }
            sqldb.close();
            String arg = "";
            String shrulah=session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            // getstrsend takes its values by position, so this argument order must match its
            // parameter list.
            arg = pp.getstrsend(shrulah, commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    sbResult.toString(),
                    commonUtilities.SetFormatViewNoComma(totalAmount),
                    sbResultClient.toString(),
                    commonUtilities.SetFormatViewNoComma(totalQuantity),
                    commonUtilities.SetFormatViewNoComma(totalPrice),
                    sbResultDate.toString(),
                    commonUtilities.SetFormatViewNoComma(total),
                    commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto s = new MyCrypto(ManageDataActivity.this);
            try {
                byte[] bb = s.encrypt(arg);
                arg = MyCrypto.bytesToHex(bb);
            } catch (Exception e) { e.printStackTrace();AppController.getInstance().trackException(e,"L5"); }

            FormBody body = new FormBody.Builder()
                    .add("senddata", arg)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", orders_list.toString())
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();

            String responseBody = "";

            try {
                OkHttpClient.Builder httpClient_new = new OkHttpClient.Builder();
                httpClient_new.connectTimeout(1, TimeUnit.MINUTES);
                httpClient_new.readTimeout(1, TimeUnit.MINUTES);
                httpClient_new.writeTimeout(1, TimeUnit.MINUTES);

                // Replaces the field's default client with one that waits up to a minute to
                // connect, read and write.
                httpClient = httpClient_new.build();
                Response response = httpClient.newCall(request).execute();
                responseBody = response.body().string();
                // Closing the body releases the connection; string() has already read it fully.
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
                dismissQty = ex.getMessage();
            }

            return responseBody;
        }

    }
}
