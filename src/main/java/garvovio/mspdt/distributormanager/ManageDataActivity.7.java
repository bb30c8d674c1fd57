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
    MyCrypto crypto;
    private CommonUtilities commonUtilities;
    GetSessionData sessionData;
    private SessionManager session;
    protected Cursor cursor = null,orlogoCursor = null,detailCursor = null,cursorSix = null;
    double totalAmount = 0,totalPrice = 0,totalQuantity = 0,total = 0,totalGiftQuantity = 0;
    Integer docCount;
    String lastDocNum;
    String responseText;

    /**
     * Uploads the locally stored rows for distributorCode to the URL in params[0]. Rows are
     * grouped into one JSON object per document number, and the grouped list is posted in one
     * request. The result is the response body, or "" when there were no rows or the request
     * failed.
     */
    private class HttpAsyncTaskDismissNew extends AsyncTask<String, Void, String> {
        okhttp3.OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            String response = "";

            String httpUrl = params[0];

            JSONObject JsonDataObj = new JSONObject();
            JSONArray jsonArrayStocks = new JSONArray();
            JSONArray jsonArrayJsonData = new JSONArray();
            String localNO = "";
            String costumerCode = "";
            String Ddate = "";

            // These totals and concatenations are instance fields, so they are reset on every run.
            // Without the reset, a second run would add onto the sums from the first.
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            docCount = 0;
            lastDocNum = "";

            DatabaseHelper dbhandlerSix = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase dbSix = dbhandlerSix.getReadableDatabase();
            // Rows are grouped by column 0 as they arrive, so all rows of one document must be
            // adjacent. If they are not, the same document number ends up in several JSON objects.
            cursorSix = dbSix.rawQuery(getResources().getString(R.string.appinfo_send_sql_butsaalt1), new String[]{distributorCode});
            if (cursorSix != null) {
                if (cursorSix.getCount() > 0) {
                    cursorSix.moveToFirst();
                    while (!cursorSix.isAfterLast()) {
                        JSONObject DataJsonObjStocks = new JSONObject();
                        try {
                            // The first row opens the first document header and sets lastDocNum.
                            // The check below then does not treat that row as a new document.
                            if (docCount == 0) {
                                JsonDataObj.accumulate("docnum", cursorSix.getString(0));
                                JsonDataObj.accumulate("docdate", cursorSix.getString(1));
                                JsonDataObj.accumulate("descr", cursorSix.getString(9) + " Offline");
                                JsonDataObj.accumulate("payment_type", cursorSix.getString(3));
                                JsonDataObj.accumulate("send_lat", cursorSix.getString(10));
                                JsonDataObj.accumulate("send_lan", cursorSix.getString(11));
                                JsonDataObj.accumulate("sd", cursorSix.getString(0));
                                JsonDataObj.accumulate("cm", cursorSix.getString(12));
                                JsonDataObj.accumulate("is_gps", cursorSix.getString(13));
                                JsonDataObj.accumulate("is_card", cursorSix.getString(14));
                                JsonDataObj.accumulate("to_stock", cursorSix.getString(16));
                                JsonDataObj.accumulate("costumercode", cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                // Column 15 may hold a comma-separated list, and only the first
                                // part is sent. For example, "D12,D13" becomes "D12". The empty
                                // string and the literal text "null" are passed through unchanged.
                                String merchantIS = cursorSix.getString(15);
                                if(!merchantIS.equals("")){
                                    if(!cursorSix.getString(15).equals("null")){
                                        String[] strArrParts = cursorSix.getString(15).split("\\,");
                                        if(strArrParts.length>=1) {
                                            merchantIS = strArrParts[0];
                                        }
                                    }
                                }
                                JsonDataObj.accumulate("merchant_dismiss_docnum", merchantIS);
                                docCount++;

                                lastDocNum = cursorSix.getString(0);
                                // The number, customer code and date of each document are appended
                                // with no separator. For example, documents "A1" and "A2" give
                                // "A1A2".
                                localNO += cursorSix.getString(0);
                                costumerCode += cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                Ddate += cursorSix.getString(1);
                            }
                            // Each key goes to a fresh JSONObject exactly once. Because of that,
                            // accumulate acts like put here rather than building arrays.
                            if (!cursorSix.getString(0).equals(lastDocNum)) {
                                // a new document begins: close the previous one and start its header
                                JsonDataObj.accumulate("stocks", jsonArrayStocks);
                                jsonArrayJsonData.put(JsonDataObj);
                                jsonArrayStocks = new JSONArray();
                                docCount++;
                                lastDocNum = cursorSix.getString(0);
                                localNO += cursorSix.getString(0);
                                costumerCode += cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                Ddate += cursorSix.getString(1);
                                JsonDataObj = new JSONObject();
                                JsonDataObj.accumulate("docnum", cursorSix.getString(0));
                                JsonDataObj.accumulate("docdate", cursorSix.getString(1));
                                JsonDataObj.accumulate("descr", cursorSix.getString(9) + " Offline");
                                JsonDataObj.accumulate("payment_type", cursorSix.getString(3));
                                JsonDataObj.accumulate("send_lat", cursorSix.getString(10));
                                JsonDataObj.accumulate("send_lan", cursorSix.getString(11));
                                JsonDataObj.accumulate("sd", cursorSix.getString(0));
                                JsonDataObj.accumulate("cm", cursorSix.getString(12));
                                JsonDataObj.accumulate("is_gps", cursorSix.getString(13));
                                JsonDataObj.accumulate("is_card", cursorSix.getString(14));
                                JsonDataObj.accumulate("to_stock", cursorSix.getString(16));
                                JsonDataObj.accumulate("costumercode", cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                String merchantIS = cursorSix.getString(15);
                                if(!merchantIS.equals("")){
                                    if(!cursorSix.getString(15).equals("null")){
                                        String[] strArrParts = cursorSix.getString(15).split("\\,");
                                        if(strArrParts.length>=1) {
                                            merchantIS = strArrParts[0];
                                        }
                                    }
                                }
                                JsonDataObj.accumulate("merchant_dismiss_docnum", merchantIS);
                            }

                            // The sums run over every row of every document, not per document.
                            totalAmount += commonUtilities.ConvertStringToDouble(cursorSix.getString(7));
                            totalPrice += commonUtilities.ConvertStringToDouble(cursorSix.getString(6));
                            totalQuantity += commonUtilities.ConvertStringToDouble(cursorSix.getString(5));
                            total += 0.00;
                            totalGiftQuantity += 0.00;

                            //jsonArrayStock started here
                            DataJsonObjStocks.accumulate("code", cursorSix.getString(4));
                            DataJsonObjStocks.accumulate("unit_code", cursorSix.getString(8));
                            DataJsonObjStocks.accumulate("qnty", cursorSix.getString(5));
                            Double priceD = commonUtilities.ConvertStringToDouble(cursorSix.getString(6));
                            // The format rounds to a whole number using the default locale. For
                            // example, 1234.5 becomes "1235". Quantity is sent as the raw column
                            // text.
                            DataJsonObjStocks.accumulate("price", String.format("%.0f", priceD));
                            Double amountD = commonUtilities.ConvertStringToDouble(cursorSix.getString(7));
                            DataJsonObjStocks.accumulate("amount", String.format("%.0f", amountD));
                            //End jsonArrayStock
                        }
                        catch (JSONException e) {
                            // If the row's fields fail, the partly filled row object is still
                            // added to the current document below.
                            AppController.getInstance().trackException(e, "MD6");

                            e.printStackTrace();
                        }
                        jsonArrayStocks.put(DataJsonObjStocks);
                        cursorSix.moveToNext();
                    }
                    try {
                        // The loop only closes a document when the next one starts, so the last
                        // document is closed here.
                        JsonDataObj.accumulate("stocks", jsonArrayStocks);
                        jsonArrayJsonData.put(JsonDataObj);
                        jsonArrayStocks = new JSONArray();
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MD331");

                        e.printStackTrace();
                    }
                }
                cursorSix.close();
            }
            dbSix.close();

            // When there are no rows, nothing is sent and the result stays "".
            if(jsonArrayJsonData.length()>0) {
                // A missing version entry sends 0.
                int VersionCode = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0);
                String sendData = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), localNO,
                        commonUtilities.SetFormatViewNoComma(totalAmount),
                        costumerCode, commonUtilities.SetFormatViewNoComma(totalQuantity),
                        commonUtilities.SetFormatViewNoComma(totalPrice), Ddate,
                        commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                        VersionCode);
                try {
                    // The summary string travels hex-encoded after encryption. The per-document
                    // detail goes separately as plain JSON in "value".
                    sendData = MyCrypto.bytesToHex(crypto.encrypt(sendData));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", sendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsonArrayJsonData.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(httpUrl)
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // A new client with one-minute connect, read and write timeouts replaces the
                    // field's client for this call.
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(1, TimeUnit.MINUTES);
                    b.readTimeout(1, TimeUnit.MINUTES);
                    b.writeTimeout(1, TimeUnit.MINUTES);

                    client = b.build();
                    Response responsePost = client.newCall(request).execute();
                    response = responsePost.body().string();
                    responsePost.body().close();
                } catch (Exception e) {
                    // Network and read errors leave the result as "". The caller cannot tell these
                    // apart from having had nothing to send.
                    e.printStackTrace();
                }
            }

            return response;
        }
    }

}
