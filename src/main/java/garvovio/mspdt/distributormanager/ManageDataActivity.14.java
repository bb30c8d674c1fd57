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
	private SessionManager session;
	private CommonUtilities commonUtilities;
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor cursorEight = null;
    double totalAmount = 0;
    double totalPrice = 0;
    double totalQuantity = 0;
    double grandTotal;
    double total = 0;
    double totalGiftQuantity = 0;
    String distributorCode,lastDocNum;
    Integer rowCount,docCount;
    MyCrypto crypto;
    String sendPayload, docNumbers, customerCodes, docDates, recordSummary;

	    /**
	     * Builds a JSON array of documents with their products from local rows, posts it to
	     * urls[0] and returns the response text. It resets and writes the activity's shared fields
	     * from the background thread.
	     */
	    private class HttpAsyncTaskToroljiltNew extends AsyncTask<String, Void, String> {

	        OkHttpClient httpClient = new OkHttpClient();
	        @Override
			protected String doInBackground(String... urls) {
	            String result ="";
	            JSONArray productarrayload = new JSONArray();
                JSONArray jsarraymain = new JSONArray();

                GetSessionData cls = new GetSessionData();
                lastDocNum ="";
                docCount = 0;
                JSONObject jsobjsnd = new JSONObject();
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
                DatabaseHelper databaseHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
                cursorEight = sqLiteDatabase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_datamanage_toroljilt), new String[]{distributorCode,"1"});
                // Rows are read and cursorEight is closed only when rowCount already holds a
                // value. Otherwise jsarraymain gets a single object holding just an empty "stocks"
                // array.
                if (rowCount != null) {

                    rowCount = cursorEight.getCount();

                    if (cursorEight.getCount() > 0) {
                        cursorEight.moveToFirst();
                        while (!cursorEight.isAfterLast()) {
                            JSONObject prd = new JSONObject();
                            try {
                                // The first row sets lastDocNum so the change check below does not
                                // fire for it. The first document gets an empty "descr", while
                                // every later one gets "Offline".
                                if (cursorEight.isFirst()) {
                                    lastDocNum = cursorEight.getString(1);
                                    jsobjsnd.accumulate("docnum", lastDocNum);
                                    jsobjsnd.accumulate("docdate", cursorEight.getString(5));
                                    // The stored company code is removed wherever it appears in
                                    // the column, not only at the start.
                                    jsobjsnd.accumulate("treasurer_code", cursorEight.getString(4).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                                    jsobjsnd.accumulate("descr", "");
                                    jsobjsnd.accumulate("customer_code", cursorEight.getString(2));
                                    jsobjsnd.accumulate("send_lat", cursorEight.getString(12));
                                    jsobjsnd.accumulate("send_lan", cursorEight.getString(13));
                                    jsobjsnd.accumulate("docdatetime", cursorEight.getString(9));
                                    jsobjsnd.accumulate("is_card", cursorEight.getString(15));
                                    jsobjsnd.accumulate("is_gps", cursorEight.getString(14));
                                    jsobjsnd.accumulate("merchant_category", cursorEight.getString(11));

                                    // The values are joined with no separator, so documents "A1"
                                    // and "A2" give "A1A2". The receiver cannot split them apart
                                    // without knowing their lengths.
                                    docNumbers = docNumbers + cursorEight.getString(1);
                                    customerCodes = customerCodes + cursorEight.getString(2);
                                    docDates = docDates + cursorEight.getString(5);
                                    docCount = docCount + 1;
                                }
                                // A new document starts whenever the document number changes
                                if (!lastDocNum.equals(cursorEight.getString(1))) {
                                    // The finished document takes the products gathered so far.
                                    // Fresh objects are then started, so accumulate adds each key
                                    // only once and never turns a value into an array.
                                    jsobjsnd.accumulate("stocks", productarrayload);
                                    jsarraymain.put(jsobjsnd);
                                    productarrayload = new JSONArray();
                                    jsobjsnd = new JSONObject();
                                    lastDocNum = cursorEight.getString(1);
                                    jsobjsnd.accumulate("docnum", lastDocNum);
                                    jsobjsnd.accumulate("docdate", cursorEight.getString(5));
                                    jsobjsnd.accumulate("treasurer_code", cursorEight.getString(4).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                                    jsobjsnd.accumulate("descr", "Offline");
                                    jsobjsnd.accumulate("customer_code", cursorEight.getString(2));
                                    jsobjsnd.accumulate("send_lat", cursorEight.getString(12));
                                    jsobjsnd.accumulate("send_lan", cursorEight.getString(13));
                                    jsobjsnd.accumulate("docdatetime", cursorEight.getString(9));
                                    jsobjsnd.accumulate("is_card", cursorEight.getString(15));
                                    jsobjsnd.accumulate("is_gps", cursorEight.getString(14));
                                    jsobjsnd.accumulate("merchant_category", cursorEight.getString(11));

                                    docNumbers = docNumbers + cursorEight.getString(1);
                                    customerCodes = customerCodes + cursorEight.getString(2);
                                    docDates = docDates + cursorEight.getString(5);
                                    docCount = docCount + 1;
                                }
                                prd.accumulate("product_code", cursorEight.getString(6));
                                prd.accumulate("qnty", cursorEight.getString(8));
                                // Only totalQuantity builds up across rows. The other totals are
                                // reset to zero on every row, so they are always sent as 0. For
                                // example, quantities "2" and "3" give totalQuantity 5.
                                totalAmount = 0;
                                totalPrice = 0;
                                totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursorEight.getString(8));
                                total = 0;
                                totalGiftQuantity = 0;

                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MsD2");
                                e.printStackTrace();
                            }
                            // The product is added even after a JSONException, so it may be
                            // missing fields.
                            productarrayload.put(prd);

                            cursorEight.moveToNext();
                        }
                    }
                    cursorEight.close();
                }
                // The database is closed only after the cursor has been read, because reading a
                // cursor after its database is closed fails.
                sqLiteDatabase.close();
                try {
                    // The change check only closes the previous document, so the last one open is
                    // closed here after the loop.
                    jsobjsnd.accumulate("stocks", productarrayload);
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "SsM38");
                    e.printStackTrace();
                }
                jsarraymain.put(jsobjsnd);
                sendPayload = cls.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), docNumbers, commonUtilities.SetFormatViewNoComma(totalAmount), customerCodes, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(totalPrice), docDates, commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                try {
                    sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L115");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", sendPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsarraymain.toString())
                        .build();
                Request.Builder requestBuilder = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build());
		        Request httpRequest = requestBuilder.post(formBody).build();
                Response httpResponse = null;
                // Execute HTTP Post Request
               try {
                    // This client, with five-minute connect, read and write timeouts, replaces the
                    // default one from the field for this request.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    int timeoutMins = 5;
                    builder.connectTimeout(timeoutMins, TimeUnit.MINUTES);
                    builder.readTimeout(timeoutMins, TimeUnit.MINUTES);
                    builder.writeTimeout(timeoutMins, TimeUnit.MINUTES);
                    httpClient = builder.build();

                   httpResponse = httpClient.newCall(httpRequest).execute();
                   // The body text is returned whatever the HTTP status. Any exception leaves
                   // result as "".
                   result = httpResponse.body().string();
                    httpResponse.body().close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
		        return result;
	        }
	    }

}
