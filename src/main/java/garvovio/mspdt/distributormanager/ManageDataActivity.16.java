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
    // Cursor
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor cursorEight = null;

    double totalAmount = 0;
    double totalPrice = 0;
    double totalQuantity = 0;
    double total = 0;
    double totalGiftQuantity = 0;

    Integer docCount;
    String lastDocNum;
    double grandTotal;
    String sendPayload;
    String distributorCode;
    String docNumbers, customerCodes, docDates;
    MyCrypto crypto;
    private CommonUtilities commonUtilities;
    private SessionManager session;

    String resultText;

    /**
     * Sends this distributor's stored documents and their stock lines as one form POST to urls[0]
     * in the background. Only the first URL is used.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            JSONArray jsonArrStoc = new JSONArray();
            String result = "";
            // These fields are reset on every run, so a repeated task starts from empty strings
            // and zero totals rather than values from a previous send.
            lastDocNum = "";
            grandTotal = 0;
            docNumbers = "";
            customerCodes = "";
            docDates = "";
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            docCount = 0;

            JSONObject jsonMainArr = new JSONObject();
            JSONArray jsonMainArr2 = new JSONArray();
            DatabaseHelper database = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = database.getReadableDatabase();
            // Selects rows for distributorCode with "1" as the second bound argument. Column 1 is
            // the document number and decides the grouping below.
            cursorEight = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss), new String[]{
                    distributorCode,
                    "1"
            });
            if (cursorEight != null) {
                // loop through all rows, grouping stock lines by document number
                cursorEight.moveToFirst();
                // Consecutive rows with the same document number form one document. A number that
                // comes back after a different one starts a separate document entry.
                while (!cursorEight.isAfterLast()) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // The first row opens the first document and sets lastDocNum, so the
                        // change check below does not fire for it.
                        if (cursorEight.isFirst()) {
                            lastDocNum = cursorEight.getString(1);

                            jsonMainArr.accumulate("docnum", lastDocNum);
                            jsonMainArr.accumulate("docdate", cursorEight.getString(2));
                            jsonMainArr.accumulate("customer_code", cursorEight.getString(3));
                            // Removes every occurrence of the stored company code from the code in
                            // column 11.
                            jsonMainArr.accumulate("treasurer_code", cursorEight.getString(11).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonMainArr.accumulate("descr", cursorEight.getString(8));
                            jsonMainArr.accumulate("send_lat", cursorEight.getString(9));
                            jsonMainArr.accumulate("send_lan", cursorEight.getString(10));
                            jsonMainArr.accumulate("docdatetime", cursorEight.getString(14));
                            jsonMainArr.accumulate("is_card", cursorEight.getString(18));
                            jsonMainArr.accumulate("is_gps", cursorEight.getString(17));
                            jsonMainArr.accumulate("merchant_category", cursorEight.getString(12));
                            // The numbers, customer codes and dates are joined with no separator.
                            // For example, documents "A1" and "B2" give docNumbers "A1B2".
                            docNumbers += cursorEight.getString(1);
                            customerCodes += cursorEight.getString(3);
                            docDates += cursorEight.getString(2);
                            docCount++;
                        }

                        // When the document number changes, the finished document with its stock
                        // lines is flushed before a new one is opened. docCount therefore counts
                        // distinct runs of document numbers.
                        if (!lastDocNum.equals(cursorEight.getString(1))) {
                            // Each JSONObject here is new, so accumulate stores each key once as a
                            // plain value.
                            jsonMainArr.accumulate("stocks", jsonArrStoc);
                            jsonMainArr2.put(jsonMainArr);
                            docCount++;

                            jsonArrStoc = new JSONArray();

                            jsonMainArr = new JSONObject();
                            lastDocNum = cursorEight.getString(1);

                            jsonMainArr.accumulate("docnum", lastDocNum);
                            jsonMainArr.accumulate("docdate", cursorEight.getString(2));
                            jsonMainArr.accumulate("customer_code", cursorEight.getString(3));
                            jsonMainArr.accumulate("treasurer_code", cursorEight.getString(11).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonMainArr.accumulate("descr", cursorEight.getString(8));
                            jsonMainArr.accumulate("send_lat", cursorEight.getString(9));
                            jsonMainArr.accumulate("send_lan", cursorEight.getString(10));
                            jsonMainArr.accumulate("docdatetime", cursorEight.getString(14));
                            jsonMainArr.accumulate("is_card", cursorEight.getString(18));
                            jsonMainArr.accumulate("is_gps", cursorEight.getString(17));
                            jsonMainArr.accumulate("merchant_category", cursorEight.getString(12));
                            docNumbers += cursorEight.getString(1);
                            customerCodes += cursorEight.getString(3);
                            docDates += cursorEight.getString(2);
                        }

                        // Stock line
                        jsonObj.accumulate("product_code", cursorEight.getString(4));
                        jsonObj.accumulate("qnty", cursorEight.getString(5));
                        jsonObj.accumulate("price", cursorEight.getString(6));
                        jsonObj.accumulate("amount", cursorEight.getString(7));
                        jsonObj.accumulate("lastdate", cursorEight.getString(15));

                        // Only totalQuantity carries over between rows. The other totals are set
                        // back to 0 on every row. For example, quantities "2" and "3" give a
                        // totalQuantity of 5.
                        totalAmount = 0;
                        totalPrice = 0;
                        totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursorEight.getString(5));
                        total = 0;
                        totalGiftQuantity = 0;
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MsD2");
                        e.printStackTrace();
                    }

                    jsonArrStoc.put(jsonObj);
                    cursorEight.moveToNext();
                }
                cursorEight.close();
            }
            db.close();

            try {
                // Flushes the last open document, because the loop only flushes when the number
                // changes. With no rows, the value sent is [{"stocks":[]}].
                jsonMainArr.accumulate("stocks", jsonArrStoc);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "SsM38");
                e.printStackTrace();
            }

            jsonMainArr2.put(jsonMainArr);
            GetSessionData getSessionData = new GetSessionData();
            sendPayload = getSessionData.getstrsend(session.
                            getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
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
                    docNumbers,
                    commonUtilities.SetFormatViewNoComma(totalAmount),
                    customerCodes,
                    commonUtilities.SetFormatViewNoComma(totalQuantity),
                    commonUtilities.SetFormatViewNoComma(totalPrice),
                    docDates,
                    commonUtilities.SetFormatViewNoComma(total),
                    commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            try {
                // The summary string is sent as hex of the encrypted bytes.
                sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L115");
            }
            // "value" carries the full document list as JSON, next to the encrypted summary in
            // "senddata".
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendPayload)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", jsonMainArr2.toString())
                    .build();

            // noCache makes OkHttp check with the server instead of answering from a cached
            // response.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                // The client is rebuilt on each run with five-minute limits for connecting,
                // reading and writing, which replaces the default client.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                client = builder.build();

                Response response = client.newCall(request).execute();
                // The whole response body is read into a String.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any network or read failure leaves result as "", so the caller gets an empty string
            // rather than an exception.
            return result;
        }
    }
}
