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
    protected Cursor detailCursor = null;
    protected Cursor cursorSeven = null;
    double totalAmount = 0.0, totalPrice = 0.0, totalQuantity = 0.0, total = 0.0, totalGiftQuantity = 0.0;
    Integer docCount;
    String lastDocNum;
    String resultText;

    /**
     * Reads the rows for distributorCode, groups them into one JSON object per document, each with
     * a "stocks" array of line items, and posts the batch to the URL in params[0]. It returns the
     * response body, or "" when there was nothing to send or the request failed.
     */
    private class HttpAsyncTaskTugeeltNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {

            JSONArray JArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            JSONArray sublist = new JSONArray();

            String strAll = "";
            String strAllComma = "";
            String strTc = "";

            // These activity fields are reset on each run because the totals and counters add up
            // across every row of this call.
            docCount = 0;
            lastDocNum = "";

            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;


            GetSessionData getSessionData = new GetSessionData();


            SQLiteDatabase db = new DatabaseHelper(ManageDataActivity.this)
                    .getReadableDatabase();


            // Rows must come ordered so that all lines of one document are adjacent. A document
            // number that reappears later starts a second document with the same "docnum".
            cursorSeven = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_tugeelt1), new String[]{distributorCode});

            if (cursorSeven != null) {
                if (cursorSeven.getCount() > 0) {
                    cursorSeven.moveToFirst();
                    while ((cursorSeven.isAfterLast() == false)) {
                        JSONObject objAddress = new JSONObject();


                        try {

                            // The first row opens the first document. Later rows only open a new
                            // one when column 1 changes.
                            if (docCount == 0) {
                                jsonObj.accumulate("docnum", cursorSeven.getString(1));
                                jsonObj.accumulate("billnumber", cursorSeven.getString(2));
                                jsonObj.accumulate("docdate", cursorSeven.getString(3));
                                jsonObj.accumulate("descr", cursorSeven.getString(4));
                                jsonObj.accumulate("send_lat", cursorSeven.getString(11));
                                jsonObj.accumulate("send_lan", cursorSeven.getString(12));
                                jsonObj.accumulate("sd", cursorSeven.getString(1));
                                jsonObj.accumulate("is_gps", cursorSeven.getString(37));
                                jsonObj.accumulate("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                                jsonObj.accumulate("pt", cursorSeven.getString(14));
                                jsonObj.accumulate("dt", cursorSeven.getString(16));
                                jsonObj.accumulate("tcode", cursorSeven.getString(24));
                                jsonObj.accumulate("is_card", cursorSeven.getString(36));
                                jsonObj.accumulate("costumercode", cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));


                                // Only the first line item of each document carries "ddocdate".
                                // Later lines of the same document omit it.
                                objAddress.accumulate("ddocdate", cursorSeven.getString(22));
                                // Values are appended with no separator. For example, documents
                                // "A1" and "B2" give "A1B2".
                                strAll = strAll + cursorSeven.getString(1);
                                strAllComma = strAllComma + cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                strTc = strTc + cursorSeven.getString(3);

                                lastDocNum = cursorSeven.getString(1);
                                docCount++;

                            } else {

                                // a new document number closes the previous document and starts a new one
                                if (!cursorSeven.getString(1).equals(lastDocNum)) {

                                    // Closing the previous document here, before jsonObj and
                                    // sublist are replaced, keeps each line item with the document
                                    // it was read under.
                                    jsonObj.accumulate("stocks", sublist);

                                    JArray.put(jsonObj);

                                    sublist = new JSONArray();

                                    jsonObj = new JSONObject();
                                    jsonObj.accumulate("docnum", cursorSeven.getString(1));
                                    jsonObj.accumulate("billnumber", cursorSeven.getString(2));
                                    jsonObj.accumulate("docdate", cursorSeven.getString(3));
                                    jsonObj.accumulate("descr", cursorSeven.getString(4));
                                    jsonObj.accumulate("send_lat", cursorSeven.getString(11));
                                    jsonObj.accumulate("send_lan", cursorSeven.getString(12));
                                    jsonObj.accumulate("sd", cursorSeven.getString(1));
                                    jsonObj.accumulate("is_gps", cursorSeven.getString(37));
                                    jsonObj.accumulate("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                                    jsonObj.accumulate("pt", cursorSeven.getString(14));
                                    jsonObj.accumulate("dt", cursorSeven.getString(16));
                                    jsonObj.accumulate("tcode", cursorSeven.getString(24));
                                    jsonObj.accumulate("is_card", cursorSeven.getString(36));
                                    jsonObj.accumulate("costumercode", cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));


                                    objAddress.accumulate("ddocdate", cursorSeven.getString(22));
                                    strAll = strAll + cursorSeven.getString(1);
                                    strAllComma = strAllComma + cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                    strTc = strTc + cursorSeven.getString(3);

                                    lastDocNum = cursorSeven.getString(1);
                                    docCount++;
                                }

                            }


                            objAddress.accumulate("code", cursorSeven.getString(5));
                            objAddress.accumulate("unit_code", cursorSeven.getString(6));
                            objAddress.accumulate("qnty", cursorSeven.getString(7));
                            // Rounded to a whole number. For example, "12.5" is sent as "13" and
                            // "12.4" as "12".
                            objAddress.accumulate("price", String.format("%.0f", commonUtilities.ConvertStringToDouble(cursorSeven.getString(8))));
                            objAddress.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(cursorSeven.getString(9))));
                            objAddress.accumulate("sales", cursorSeven.getString(15));
                            // The customer-code and dqnty columns are found by name, so the query
                            // must return columns with those names.
                            objAddress.accumulate(getResources().getString(R.string.appconfig_dqnty), cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));

                            objAddress.accumulate("dunit_code", cursorSeven.getString(19));
                            objAddress.accumulate("dprice", cursorSeven.getString(20));
                            objAddress.accumulate("damount", cursorSeven.getString(21));

                            objAddress.accumulate("hl", cursorSeven.getString(29));

                            objAddress.accumulate("hlv", cursorSeven.getString(30));

                            objAddress.accumulate("giftq", cursorSeven.getString(43));

                            objAddress.accumulate("gifta", cursorSeven.getString(44));

                            // Totals span all documents in the batch, not one document. Amount and
                            // price come from columns 21 and 20, not the rounded 9 and 8.
                            totalAmount += commonUtilities.ConvertStringToDouble(cursorSeven.getString(21));
                            totalPrice += commonUtilities.ConvertStringToDouble(cursorSeven.getString(20));
                            totalQuantity += commonUtilities.ConvertStringToDouble(cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                            total += commonUtilities.ConvertStringToDouble(cursorSeven.getString(44));
                            totalGiftQuantity += commonUtilities.ConvertStringToDouble(cursorSeven.getString(43));


                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD29");
                            e.printStackTrace();
                        }

                        // This runs even after a JSONException, so a line that failed partway is
                        // still added with whatever fields it already had.
                        sublist.put(objAddress);
                        cursorSeven.moveToNext();
                    }


                    try {
                        // The last document is never closed by a number change inside the loop, so
                        // it is added here.
                        jsonObj.accumulate("stocks", sublist);

                        JArray.put(jsonObj);

                        sublist = new JSONArray();
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MD33");
                        e.printStackTrace();
                    }


                }

                cursorSeven.close();
            }

            // The database is closed before the network call, so the connection is not held open
            // while waiting on the server.
            db.close();


            String strsend = "";
            // With no rows, nothing is posted and the result is "", the same as a failed request.
            if (JArray.length() > 0) {
                strsend = getSessionData.getstrsend(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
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
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), strAll, commonUtilities.SetFormatViewNoComma(totalAmount), strAllComma, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(totalPrice), strTc, commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));


                MyCrypto crp = new MyCrypto(ManageDataActivity.this);

                // If encryption throws, the unencrypted strsend is posted in its place.
                String strEnc = strsend;
                try {
                    strEnc = MyCrypto.bytesToHex(crp.encrypt(strsend));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }

                final FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("senddata", strEnc);
                formBuilder.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""));
                formBuilder.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                formBuilder.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
                // The documents are also sent as plain JSON, separate from the encrypted summary.
                formBuilder.add("value", JArray.toString());


                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBuilder.build())
                        .build();
                try {

                    // A new client with one-minute connect, read and write timeouts replaces the
                    // default one for this request.
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(1, TimeUnit.MINUTES)
                            .readTimeout(1, TimeUnit.MINUTES)
                            .writeTimeout(1, TimeUnit.MINUTES)
                            .build();

                    Response response = httpClient.newCall(request).execute();
                    // Any exception here, including a timeout or a missing body, ends in the catch
                    // below and returns "".
                    String returnValue = response.body().string();

                    response.body().close();
                    return returnValue;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }


            return "";


        }


    }
}
