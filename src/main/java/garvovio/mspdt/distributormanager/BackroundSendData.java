package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background sender for offline data. Each of its three tasks posts one JSON array to the URL it
 * is given, and every onPostExecute ends in CallSyncTasck whatever the outcome.
 */
public class BackroundSendData extends IntentService {
    private SessionManager session;
    String encryptedData;
    String lastResponse;
    /**
     * These fields are shared by the service and its tasks. doInBackground writes them on a worker
     * thread and onPostExecute reads them on the main thread.
     */
    JSONArray actionsArray, auxArray, inventorySerialArray;
    String currentDocNum, docNumList, customerCodeList, dateList;
    double latitude, longitude, totalQuantity, speed, altitude;
    int docCount, sentConfigs, pendingCount;
    CommonUtilities commonUtilities;


    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // Clears the fields at the start of each run so lists and totals from an earlier run
            // on the same instance do not carry over.
            JSONArray value1 = new JSONArray();
            currentDocNum = "";
            sentConfigs = 0;
            docNumList = "";
            customerCodeList = "";
            dateList = "";
            latitude = 0.0;
            longitude = 0.0;
            totalQuantity = 0;
            speed = 0.0;
            altitude = 0.0;
            docCount = 0;
            JSONObject jObjValue2 = new JSONObject();
            JSONArray value2 = new JSONArray();
            DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Binds the treasurer code and "1". The column numbers read below (1 docnum, 3
            // customer, 4 product, 5 qnty, and so on) must match the select stored in this string
            // resource.
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss), new String[]{session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), "1"});
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    JSONObject jObjValue1 = new JSONObject();
                    try {
                        // The first row opens the first header and sets currentDocNum, so the
                        // switch test below is false for that row.
                        if (cursor.isFirst()) {
                            currentDocNum = cursor.getString(1);
                            jObjValue2.accumulate("docnum", currentDocNum);
                            jObjValue2.accumulate("docdate", cursor.getString(2));
                            jObjValue2.accumulate("customer_code", cursor.getString(3));
                            jObjValue2.accumulate("treasurer_code", cursor.getString(11));
                            jObjValue2.accumulate("descr", cursor.getString(8));
                            jObjValue2.accumulate("send_lat", cursor.getString(9));
                            jObjValue2.accumulate("send_lan", cursor.getString(10));
                            jObjValue2.accumulate("docdatetime", cursor.getString(14));
                            jObjValue2.accumulate("is_card", cursor.getString(18));
                            jObjValue2.accumulate("is_gps", cursor.getString(17));
                            jObjValue2.accumulate("merchant_category", cursor.getString(12));

                            // The values are appended with no separator. Documents "A1" and "B2"
                            // give docNumList "A1B2".
                            docNumList = docNumList + cursor.getString(1);
                            customerCodeList = customerCodeList + cursor.getString(3);
                            dateList = dateList + cursor.getString(2);

                        }

                        // Grouping relies on rows of one document being adjacent. Rows A1, A1, B2
                        // give two documents in value2, A1 with two stock lines and B2 with one.
                        // docCount counts only the switches, so it is 1 in that case.
                        if (!currentDocNum.equals(cursor.getString(1))) {
                            // a new document starts: close the previous one and begin its header
                            jObjValue2.accumulate("stocks", value1);
                            value2.put(jObjValue2);
                            docCount++;
                            value1 = new JSONArray();
                            jObjValue2 = new JSONObject();

                            // This header block must stay identical to the first-row block above,
                            // or the first document will carry different fields from the rest.
                            currentDocNum = cursor.getString(1);
                            jObjValue2.accumulate("docnum", currentDocNum);
                            jObjValue2.accumulate("docdate", cursor.getString(2));
                            jObjValue2.accumulate("customer_code", cursor.getString(3));
                            jObjValue2.accumulate("treasurer_code", cursor.getString(11));
                            jObjValue2.accumulate("descr", cursor.getString(8));
                            jObjValue2.accumulate("send_lat", cursor.getString(9));
                            jObjValue2.accumulate("send_lan", cursor.getString(10));
                            jObjValue2.accumulate("docdatetime", cursor.getString(14));
                            jObjValue2.accumulate("is_card", cursor.getString(18));
                            jObjValue2.accumulate("is_gps", cursor.getString(17));
                            jObjValue2.accumulate("merchant_category", cursor.getString(12));
                            docNumList = docNumList + cursor.getString(1);
                            customerCodeList = customerCodeList + cursor.getString(3);
                            dateList = dateList + cursor.getString(2);

                        }

                        // product line details
                        jObjValue1.accumulate("product_code", cursor.getString(4));
                        jObjValue1.accumulate("qnty", cursor.getString(5));
                        jObjValue1.accumulate("price", cursor.getString(6));
                        jObjValue1.accumulate("amount", cursor.getString(7));
                        jObjValue1.accumulate("lastdate", cursor.getString(15));
                        // Position values are zeroed on every row. Only the quantity adds up,
                        // across all documents: qnty "2" and "3.5" give 5.5.
                        latitude = 0.0;
                        longitude = 0.0;
                        totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursor.getString(5));
                        speed = 0.0;
                        altitude = 0.0;
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MsD2");
                        e.printStackTrace();
                    }
                    // This runs even after a JSONException, so a partly filled line is still
                    // added.
                    value1.put(jObjValue1);
                    cursor.moveToNext();
                }

                cursor.close();
            }
            db.close();

            try {
                // Closes the last open document. With no rows, value2 still gets one object
                // holding only an empty stocks array, so the length check below passes.
                jObjValue2.accumulate("stocks", value1);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "SsM38");
                e.printStackTrace();
            }
            value2.put(jObjValue2);

            GetSessionData getSessionData = new GetSessionData();
            // The encrypted form of this string is also posted by HttpAsyncTaskProductSerialNew,
            // which does not rebuild it.
            encryptedData = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), docNumList, commonUtilities.SetFormatViewNoComma(latitude), customerCodeList, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(longitude), dateList, commonUtilities.SetFormatViewNoComma(speed), commonUtilities.SetFormatViewNoComma(altitude), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            //SEND DATA TO CRYPTO
            MyCrypto myCrypto = new MyCrypto(BackroundSendData.this);
            try {
                // If encryption throws, encryptedData keeps the string built above.
                encryptedData = MyCrypto.bytesToHex(myCrypto.encrypt(encryptedData));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L115");
            }
            if (value2.length() > 0) {
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", value2.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // A new client is built for each request, replacing the field. Connect, read
                    // and write each get up to 5 minutes.
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response = call.execute();
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    // An empty string tells onPostExecute there is no usable response.
                    return "";
                }

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            List<String> strings = new ArrayList<String>();
            String getName = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
            // Gets the data repository in write mode
            SQLiteDatabase dbe = dbHelper.getWritableDatabase();

            // An empty result skips all updates, but the database is still closed and
            // CallSyncTasck still runs.
            if (!result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                    // Only errorcode 100 marks rows. getJSONArray throws if "transid" is missing,
                    // which skips every update.
                    if (errorCode == 100) {
                        JSONArray nameArray = jsonResponse.getJSONArray("transid");
                        getName = getResources().getString(R.string.text_data_send21);
                        //scaning all the transid
                        for (int i = 0; i < nameArray.length(); i++) {
                            strings.add(jsonResponse.getJSONArray("transid").get(i).toString());
                        }
                        //updating each returned transaction in the database
                        for (int i = 0; i < strings.size(); i++) {
                            try {
                                // Each returned id is updated on its own, so a failing id is
                                // logged and the rest still run. These writes run on the main
                                // thread.
                                dbe.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1), new String[]{strings.get(i).toString()});
                            } catch (SQLException sd) {
                                // Log the error
                                AppController.getInstance().trackException(sd, "MD3512");
                            }
                        }

                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    // handle exception
                    e.printStackTrace();
                }

            }
            //close the database
            dbe.close();
            // Always called, on success and on failure, so the sync chain keeps going.
            CallSyncTasck();

        }
    }

    private class HttpAsyncTaskNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // actionsArray must be set before execute. When it is empty, no request is made and ""
            // is returned.
            if (actionsArray.length() > 0) {
                //geting session values
                GetSessionData logindata = new GetSessionData();
                String loginData = logindata.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)

                );

                //enrycption of data
                MyCrypto myCrypto = new MyCrypto(BackroundSendData.this);
                try {
                    // If encryption throws, loginData is posted as the string built above.
                    loginData = MyCrypto.bytesToHex(myCrypto.encrypt(loginData));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }


                FormBody formBody = new FormBody.Builder()
                        .add("senddata", loginData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", actionsArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response;
                    response = call.execute();
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    return "";
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The response is not examined. The chain continues in every case.
            CallSyncTasck();
        }
    }

    private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // inventorySerialArray must be set before execute. When it is empty, no request is
            // made.
            if (inventorySerialArray.length() > 0) {
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", inventorySerialArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                // sentConfigs is zeroed here and again in onPostExecute. It then holds only the
                // updates from this response.
                sentConfigs = 0;
                try {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response;
                    response = call.execute();
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    return "";
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            String mgs;
            sentConfigs = 0;
            List<String> docName = new ArrayList<String>();
            if (!result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // "mgs" must be present. If it is missing, getString throws and no rows are
                    // updated, even with errorcode 100.
                    mgs = jsonResponse.getString("mgs");
                    int mgsa = commonUtilities.ConvertStringToInteger(mgs);
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                    if (errorCode == 100) {
                        // Here "transid" is optional. Without it the database is opened and closed
                        // with nothing updated.
                        if (jsonResponse.has("transid")) {
                            JSONArray nameArray = jsonResponse.getJSONArray("transid");
                            for (int i = 0; i < nameArray.length(); i++) {
                                docName.add(jsonResponse.getJSONArray("transid").get(i).toString());
                            }
                        }

                        DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
                        // Gets the data repository in write mode
                        SQLiteDatabase dbe = dbHelper.getWritableDatabase();

                        for (int i = 0; i < docName.size(); i++) {
                            try {
                                dbe.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{docName.get(i).toString()});
                                // Counts only updates that ran without SQLException.
                                sentConfigs++;
                            } catch (SQLException sd) {
                                // Log the error
                                AppController.getInstance().trackException(sd, "MD3512");
                            }
                        }
                        //close the database
                        dbe.close();
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }

            }
            // Always called, on success and on failure, so the sync chain keeps going.
            CallSyncTasck();
        }

    }



}
