package garvovio.mspdt.distributormanager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This background job reads the local database into one JSON array per record kind. For the newer
 * protocol it also builds encrypted summary strings, records an action code for each kind that has
 * data, and then starts the upload task.
 */
public class DataAlarmSchedulingService extends JobIntentService {

    /**
     * These hold the summary strings built from getstrsend. All of them except butsaSendData are
     * replaced with their encrypted hex form when encryption succeeds.
     */
    String cashSaleSendData, fastSaleSendData, butsaSendData, tugeeltSendData, serialNumberSendData;
    String encryptedUserToken, encryptedCredentials;
    String currentDate, docDate, treasurerCode, distributorCode, gpsStartDate, currentTime, recordText;
    /**
     * This list is only appended to during a run, in section order. It must be created before the
     * task executes.
     */
    ArrayList<String> actionCodes;
    int recordCount;
    CommonUtilities commonUtils;
    JSONArray gpsDataArray, achiltDataArray, borluulaltDataArray, orlogoDataArray, shopListDataArray, systemInfoDataArray;
    private SessionManager session;
    JSONArray butsaaltDataArray, pollJournalDataArray, tugeeltDataArray, noSaleDataArray, serialNumberDataArray;
    GetSessionData sessionDataHelper;
    String achiltSendData;
    String logText = "";
    int docCount = 0;
    int achiltCount = 0;
    int borluulaltCount = 0;
    int orlogoCount = 0;
    int extraDocCount = 0;
    int butsaaltCount = 0;
    int tugeeltCount = 0;
    int serialDocCount = 0;
    int spareCount = 0;
    int reserveCount = 0;
    /**
     * lastDocNum is a scratch value shared across the sections. Each section resets it before
     * reading its rows.
     */
    String lastDocNum = "";
    String lastStockDocNum = "";
    /**
     * These are scratch strings, reset before each section. Each document's value is appended with
     * no separator.
     */
    String allDocNums = "";
    String allTreasurerCodes = "";
    String allDocDates = "";
    /**
     * These are scratch totals, reset before each section and formatted with SetFormatViewNoComma
     * into that section's summary.
     */
    double grossTotal = 0.0;
    double discountTotal = 0.0;
    double totalQuantity = 0.0;
    double taxTotal = 0.0;
    double netTotal = 0.0;

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute after it, so the fields
     * filled here are complete when the upload starts.
     */
    private class GetDataSend extends AsyncTask<String, Void, Void> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(String... arg0) {
                DatabaseHelper db = new DatabaseHelper(DataAlarmSchedulingService.this);
                // This single readable handle serves every query in this method and is closed at
                // the end.
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();

                String loginUser = DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_username), "");
                String loginTreasurerCode = DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), "");

                Cursor cursor9 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_sel_users), new String[]{loginUser});
                if (cursor9 != null) {
                    if (cursor9.getCount() > 0) {
                        for (cursor9.moveToFirst(); !cursor9.isAfterLast(); cursor9.moveToNext()) {
                            // Only the last matching row's column 2 is kept. With no matching row,
                            // logText keeps whatever it held before this run.
                            DataAlarmSchedulingService.this.logText = cursor9.getString(2).toString();
                        }
                    }
                    cursor9.close();
                }
                Date today = new Date();
                // Both date strings use the pattern yyyy-MM-dd in the device's default time zone.
                String gmtMidnightString = new SimpleDateFormat("yyyy-MM-dd").format(today);
                DataAlarmSchedulingService.this.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(today);
                // previousLogText keeps the bare column value read above, before the next line
                // appends the user and the date. usersdata and creditData are built from this bare
                // value. Only encryptedUserToken uses the extended logText. With a column value
                // "K" and user "u1", the token plaintext is "K,u1,<date>" and the credentials
                // plaintext is "K,u1,<treasurer code>".
                String previousLogText = DataAlarmSchedulingService.this.logText;
                DataAlarmSchedulingService.this.logText = DataAlarmSchedulingService.this.logText + "," + loginUser + "," + gmtMidnightString;
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    // If encryption throws, encryptedUserToken keeps its previous value, which is
                    // null on a first run. That value is then written into every "users" field
                    // below.
                    encryptedUserToken = MyCrypto.bytesToHex(myCrypto.encrypt(logText));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String usersdata = previousLogText + "," + DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources()
                        .getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") + "," + gmtMidnightString;

                try {
                    usersdata = MyCrypto.bytesToHex(myCrypto.encrypt(usersdata));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the token and the credentials, a failed encryption resets usersdata
                    // to an empty string. GPS objects then carry "users" as "".
                    usersdata = "";
                }
                String creditData = previousLogText + "," + loginUser + "," + loginTreasurerCode;
                try {
                    // If this fails, encryptedCredentials keeps its previous value.
                    encryptedCredentials = MyCrypto.bytesToHex(myCrypto.encrypt(creditData));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                gpsDataArray = new JSONArray();
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij))) {
                    // The SQL resource is a prefix, and the WHERE conditions are appended to it.
                    // The text added here starts with a space, so the resource must end at a point
                    // where " treasurer_code=?" can follow. BETWEEN includes both end points. A
                    // null gpsStartDate or currentTime is bound as the text "null" through
                    // String.valueOf, not as an SQL null.
                    cursor9 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_gps12222) + " treasurer_code=?"
                            + " and  create_date  BETWEEN ? AND ?  order by create_date asc",
                            new String[]{DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_groupcode), ""),
                                    String.valueOf(gpsStartDate), String.valueOf(DataAlarmSchedulingService.this.currentTime)});
                    String action;
                    if ((cursor9 != null)) {
                        if (cursor9.getCount() > 0) {
                            for (cursor9.moveToFirst(); !cursor9.isAfterLast(); cursor9.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("latitude", cursor9.getString(0));
                                    obj.accumulate("longitude", cursor9.getString(1));
                                    obj.accumulate("speed", cursor9.getString(2));
                                    obj.accumulate("create_date", cursor9.getString(3));
                                    // The stored method value is sent with an "A" prefix, so a
                                    // value of "2" is sent as "A2".
                                    obj.accumulate("locationmethod", "A" + cursor9.getString(4));
                                    obj.accumulate("distance", cursor9.getString(5));
                                    obj.accumulate("accuracy", cursor9.getString(6));
                                    obj.accumulate("extrainfo", cursor9.getString(7));
                                    obj.accumulate("phonetype", cursor9.getString(8));
                                    obj.accumulate("direction", cursor9.getString(9));
                                    obj.accumulate("baterylevel", cursor9.getString(10));
                                    // The imei key string serves both as the JSON key and as the
                                    // column name for the lookup. It must match a column in the
                                    // GPS query.
                                    obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_imei), cursor9.getString(cursor9.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_imei))));
                                    obj.accumulate("gpstatus", cursor9.getString(12));
                                    // The null test must come first, so that equals() is never
                                    // called on a null column. An empty or "0" owner sends the
                                    // row's action from column 13. Any other owner sends that
                                    // action only when it matches treasurerCode, and otherwise
                                    // sends an empty action.
                                    if (cursor9.getString(17) == null || cursor9.getString(17).equals("0")) {
                                        action = cursor9.getString(13);
                                        obj.accumulate("action", action);
                                    } else {
                                        // For rows owned by another treasurer, the "action" key is
                                        // still present but empty, so every GPS object has the
                                        // same keys.
                                        if (!cursor9.getString(17).equals(DataAlarmSchedulingService.this.treasurerCode)) {
                                            obj.accumulate("action", "");
                                        } else {
                                            action = cursor9.getString(13);
                                            obj.accumulate("action", action);
                                        }
                                    }

                                    // GPS objects carry the encrypted usersdata only when
                                    // curretnversionurl is not 1.
                                    if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                                        obj.accumulate("users", usersdata);
                                    }
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1001");
                                    e.printStackTrace();
                                }
                                // The object is added even after a JSONException, with only the
                                // keys set before the failure. Every row therefore yields one
                                // array entry.
                                DataAlarmSchedulingService.this.gpsDataArray.put(obj);
                            }
                        }
                        cursor9.close();
                    }
                }
                // This reads the same preference key as the build step above, but with a different
                // default. If nothing is stored, the build step runs because its default is
                // dtpsa_uguij. This step then also runs because its default is dtpsa_tiim, so the
                // rows just collected are discarded. GPS rows survive only when the stored value
                // matches dtpsa_uguij and does not match dtpsa_tiim.
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim))) {
                    DataAlarmSchedulingService.this.gpsDataArray = new JSONArray();
                }

                // This uses a second preference key whose default is dtpsa_tiim. An unset key
                // therefore leaves the array alone. Only a stored value equal to dtpsa_uguij
                // clears the GPS rows.
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorGetGpsData),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij))) {
                    DataAlarmSchedulingService.this.gpsDataArray = new JSONArray();
                }
                // Codes 8 and 9 are always added first. The other codes follow in the order their
                // sections run, and some are added only when their array has rows. This method
                // only appends to actionCodes, so the list must already exist.
                DataAlarmSchedulingService.this.actionCodes.add("8");
                DataAlarmSchedulingService.this.actionCodes.add("9");
                // These counters and lastDocNum are fields that persist across runs, so they are
                // zeroed here before any section counts documents.
                DataAlarmSchedulingService.this.docCount=0;
                DataAlarmSchedulingService.this.achiltCount=0;
                DataAlarmSchedulingService.this.borluulaltCount=0;
                DataAlarmSchedulingService.this.orlogoCount=0;
                DataAlarmSchedulingService.this.extraDocCount=0;
                DataAlarmSchedulingService.this.butsaaltCount=0;
                DataAlarmSchedulingService.this.recordCount=0;
                DataAlarmSchedulingService.this.spareCount=0;
                DataAlarmSchedulingService.this.reserveCount=0;
                DataAlarmSchedulingService.this.tugeeltCount=0;
                DataAlarmSchedulingService.this.serialDocCount=0;
                DataAlarmSchedulingService.this.lastDocNum="";
                // The three bound values must match the order of the placeholders in the SQL
                // resource: distributor code, treasurer code, then document date. The nosale,
                // sales, returns, achilt, delivery and serial queries use the same order.
                Cursor cursor0 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_orlogo), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                allDocNums="";allTreasurerCodes="";allDocDates= "";grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                GetSessionData sessionData = new GetSessionData();
                orlogoDataArray = new JSONArray();
                if ((cursor0 != null)) {
                    if(cursor0.getCount()>0) {
                        cursor0.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            // When curretnversionurl is 1, each row becomes its own object with an
                            // empty "users" key. The rows are also folded into summary strings
                            // that are encrypted into fastSaleSendData. This is the reverse of the
                            // sales and returns sections, where 1 selects the grouped form.
                            for (; !cursor0.isAfterLast(); cursor0.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("Doc_num", cursor0.getString(0));
                                    obj.accumulate("Doc_date", cursor0.getString(1));
                                    obj.accumulate("descr", cursor0.getString(2));
                                    obj.accumulate("amount", cursor0.getString(4));
                                    obj.accumulate("send_lat", cursor0.getString(5));
                                    obj.accumulate("send_lan", cursor0.getString(6));
                                    obj.accumulate("sd", cursor0.getString(0));
                                    obj.accumulate("pt", cursor0.getString(9));
                                    obj.accumulate("is_gps", cursor0.getString(10));

                                    // Only grossTotal is summed for these rows. The other four
                                    // totals stay at the 0 set before the query, so they are
                                    // formatted as zero in the summary.
                                    grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor0.getString(4));
                                    // The document numbers, customer codes and dates are joined
                                    // with no separator. Documents "A1" and "A2" give "A1A2".
                                    allDocNums = allDocNums + cursor0.getString(0);
                                    allTreasurerCodes = allTreasurerCodes + cursor0.getString(3);
                                    allDocDates = allDocDates + cursor0.getString(1);
                                    // In this branch orlogoCount counts rows, while the other
                                    // branch counts changes of document number. For rows A, A, B
                                    // the count is 3 here and 2 there.
                                    DataAlarmSchedulingService.this.orlogoCount=DataAlarmSchedulingService.this.orlogoCount+1;

                                    obj.accumulate("users", "");
                                    obj.accumulate("costumercode", cursor0.getString(3));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1003");
                                    e.printStackTrace();
                                }

                                DataAlarmSchedulingService.this.orlogoDataArray.put(obj);
                            }

                            String sdata = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.
                                    getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources()
                                    .getString(R.string.loginPrefs_treasurer_code), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklockpremname), ""), allDocNums, commonUtils.SetFormatViewNoComma(grossTotal), allTreasurerCodes,
                                    commonUtils.SetFormatViewNoComma(totalQuantity), commonUtils.SetFormatViewNoComma(discountTotal), allDocDates,
                                    commonUtils.SetFormatViewNoComma(taxTotal), commonUtils.SetFormatViewNoComma(netTotal), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                // fastSaleSendData is assigned only on success. A failure leaves
                                // whatever value it had from an earlier run, or null.
                                fastSaleSendData = MyCrypto.bytesToHex(myCrypto.encrypt(sdata));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }
                        } else {
                            for (; !cursor0.isAfterLast(); cursor0.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("Doc_date", cursor0.getString(1));
                                    obj.accumulate("Doc_num", cursor0.getString(0));
                                    obj.accumulate("amount", cursor0.getString(4));
                                    // This counts changes of document number between consecutive
                                    // rows. It equals the number of distinct documents only when
                                    // each document's rows are adjacent. Rows A, B, A count as 3.
                                    if (!DataAlarmSchedulingService.this.lastDocNum.equals(cursor0.getString(0))) {
                                        DataAlarmSchedulingService.this.orlogoCount=DataAlarmSchedulingService.this.orlogoCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum = cursor0.getString(0);
                                    }
                                    obj.accumulate("costumercode", cursor0.getString(3));
                                    obj.accumulate("send_lat", cursor0.getString(5));
                                    obj.accumulate("send_lan", cursor0.getString(6));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("descr", cursor0.getString(2));
                                    obj.accumulate("sd", cursor0.getString(0));
                                    obj.accumulate("pt", cursor0.getString(9));
                                    obj.accumulate("is_gps", cursor0.getString(10));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1003");
                                    e.printStackTrace();
                                }

                                DataAlarmSchedulingService.this.orlogoDataArray.put(obj);
                            }
                        }
                    }
                    cursor0.close();
                }

                // Code 4 is added only when there are orlogo rows. The same rule holds for the
                // other conditional codes below.
                if(orlogoDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("4");
                DataAlarmSchedulingService.this.lastDocNum="";
                Cursor cursor6 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_nosale), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});

                noSaleDataArray = new JSONArray();
                if ((cursor6 != null)) {
                    if(cursor6.getCount()>0) {
                        for (cursor6.moveToFirst(); !cursor6.isAfterLast(); cursor6.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor6.getString(4))) {
                                    DataAlarmSchedulingService.this.lastDocNum=cursor6.getString(4);
                                }
                                obj.accumulate("docnum",cursor6.getString(4));
                                obj.accumulate("docdate", cursor6.getString(5));
                                obj.accumulate("treasurer_code", cursor6.getString(6));
                                obj.accumulate("customer_code", cursor6.getString(2));
                                obj.accumulate("notsale_comment_code", cursor6.getString(13));
                                obj.accumulate("descr", cursor6.getString(7));
                                obj.accumulate("send_time", cursor6.getString(8));
                                obj.accumulate("send_lat", cursor6.getString(9));
                                obj.accumulate("send_lan", cursor6.getString(10));
                                obj.accumulate("is_gps", cursor6.getString(12));
                                obj.accumulate("is_card", cursor6.getString(11));
                                obj.accumulate("users", encryptedUserToken);
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1004");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.noSaleDataArray.put(obj);
                        }
                    }
                    cursor6.close();
                }

                if(noSaleDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("5");

                Cursor cursor = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_borluulalt), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                DataAlarmSchedulingService.this.lastDocNum="";
                borluulaltDataArray = new JSONArray();
                if(cursor!=null){
                    if(cursor.getCount()>0) {
                        cursor.moveToFirst();
                        DataAlarmSchedulingService.this.lastStockDocNum="";allDocNums="";allTreasurerCodes="";allDocDates= "";
                        grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor.getString(0))) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor.getString(0);
                                        DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                    }
                                    obj.accumulate("docnum", cursor.getString(0));
                                    obj.accumulate("docdate", cursor.getString(1));
                                    obj.accumulate("descr", cursor.getString(9));
                                    obj.accumulate("code", cursor.getString(4));
                                    obj.accumulate("unit_code", cursor.getString(8));
                                    obj.accumulate("qnty", cursor.getString(5));
                                    obj.accumulate("price", cursor.getString(6));
                                    obj.accumulate("amount", cursor.getString(7));
                                    obj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("payment_type", cursor.getString(3));
                                    obj.accumulate("send_lat", cursor.getString(10));
                                    obj.accumulate("send_lan", cursor.getString(11));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("sd", cursor.getString(0));
                                    obj.accumulate("sales", cursor.getString(14));
                                    obj.accumulate("hl", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_horgodol))));
                                    obj.accumulate("hlv", cursor.getString(16));
                                    obj.accumulate("giftq", cursor.getString(17));
                                    obj.accumulate("gifta", cursor.getString(18));
                                    obj.accumulate("is_card", cursor.getString(19));
                                    obj.accumulate("is_gps", cursor.getString(20));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1005");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.borluulaltDataArray.put(obj);
                            }
                        }
                        else {
                            // Newer protocol: one object per document, its lines collected under "stocks"
                            JSONArray stockArray = new JSONArray();
                            JSONObject docObj = new JSONObject();
                            grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                                JSONObject stockItem = new JSONObject();
                                try {
                                        // borluulaltCount was reset to 0 before any query, so this
                                        // is true only on the first row. It fills the first
                                        // document header and records its number in
                                        // lastStockDocNum, so the change test below does not fire
                                        // on that same row. After it runs the count is 1. Each
                                        // later change of document number adds 1, so the final
                                        // count equals the number of documents pushed.
                                        if(DataAlarmSchedulingService.this.borluulaltCount==0) {
                                            docObj.accumulate("users","");
                                            docObj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            docObj.accumulate("docnum", cursor.getString(0));
                                            docObj.accumulate("docdate", cursor.getString(1));
                                            docObj.accumulate("descr", cursor.getString(9));
                                            docObj.accumulate("payment_type", cursor.getString(3));
                                            docObj.accumulate("send_lat", cursor.getString(10));
                                            docObj.accumulate("send_lan", cursor.getString(11));
                                            docObj.accumulate("sd", cursor.getString(0));
                                            docObj.accumulate("is_card", cursor.getString(19));
                                            docObj.accumulate("is_gps", cursor.getString(20));
                                            docObj.accumulate("loandate", cursor.getString(21));
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor.getString(0);
                                            allDocNums=allDocNums+cursor.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor.getString(1);
                                            DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                        }
                                        // A change of document number closes the current document:
                                        // its line array is attached under "stocks", the document
                                        // is pushed, and a fresh array and object are started. The
                                        // array is replaced with a new one rather than cleared, so
                                        // the pushed document keeps its own lines. This only
                                        // groups correctly when the query returns each document's
                                        // rows next to each other. For rows A, A, B the array gets
                                        // A with two lines here, and B is pushed after the loop.
                                        if(!cursor.getString(0).equals(DataAlarmSchedulingService.this.lastStockDocNum)) {
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor.getString(0);
                                            DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                            docObj.accumulate("stocks",stockArray);
                                            DataAlarmSchedulingService.this.borluulaltDataArray.put(docObj);
                                            stockArray = new JSONArray();
                                            allDocNums=allDocNums+cursor.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor.getString(1);

                                            docObj = new JSONObject();
                                            docObj.accumulate("users","");
                                            docObj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            docObj.accumulate("docnum", cursor.getString(0));
                                            docObj.accumulate("docdate", cursor.getString(1));
                                            docObj.accumulate("descr", cursor.getString(9));
                                            docObj.accumulate("payment_type", cursor.getString(3));
                                            docObj.accumulate("send_lat", cursor.getString(10));
                                            docObj.accumulate("send_lan", cursor.getString(11));
                                            docObj.accumulate("sd", cursor.getString(0));
                                            docObj.accumulate("is_card", cursor.getString(19));
                                            docObj.accumulate("is_gps", cursor.getString(20));
                                            docObj.accumulate("loandate", cursor.getString(21));
                                        }

                                    stockItem.accumulate("code", cursor.getString(4));
                                    stockItem.accumulate("unit_code", cursor.getString(8));
                                    stockItem.accumulate("qnty", cursor.getString(5));
                                    // "%.0f" rounds to a whole number using half-up rounding in
                                    // the default locale. For example, 12.5 becomes "13" and 12.4
                                    // becomes "12". The line amounts and the "sales" value are
                                    // rounded in the same way.
                                    stockItem.accumulate("price", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(6))));
                                    stockItem.accumulate("amount", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(7))));
                                    stockItem.accumulate("sales", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(14))));
                                    stockItem.accumulate("hl", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_horgodol))));
                                    stockItem.accumulate("hlv", cursor.getString(16));
                                    stockItem.accumulate("giftq", cursor.getString(17));
                                    stockItem.accumulate("gifta", cursor.getString(18));
                                    // These totals feed the cash-sale summary. grossTotal sums
                                    // column 7, discountTotal sums column 6, totalQuantity sums
                                    // column 5, taxTotal sums column 18 and netTotal sums column
                                    // 17. They sum the raw values, not the rounded strings sent
                                    // above.
                                    grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor.getString(7));
                                    discountTotal = discountTotal + commonUtils.ConvertStringToDouble(cursor.getString(6));
                                    totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor.getString(5));
                                    taxTotal += commonUtils.ConvertStringToDouble(cursor.getString(18));
                                    netTotal += commonUtils.ConvertStringToDouble(cursor.getString(17));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A10071");
                                    e.printStackTrace();
                                }
                                stockArray.put(stockItem);
                            }

                            // The loop only pushes a document when the next one begins, so the
                            // last document is pushed here. Without this the final document and
                            // its lines would never reach borluulaltDataArray. With rows A, A, B,
                            // document A was pushed inside the loop and B is pushed here. The
                            // cursor had at least one row, so there is always a document to push.
                            try {
                                docObj.accumulate("stocks",stockArray);
                                DataAlarmSchedulingService.this.borluulaltDataArray.put(docObj);
                                stockArray = new JSONArray();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD331");
                                e.printStackTrace();
                            }

                            // The sales, returns and achilt summaries use the sessionDataHelper
                            // field, while the others use the local sessionData. The field is not
                            // assigned in this method, so it must be set before the task runs.
                            GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                            // getstrsend takes its arguments by position. The five summary calls
                            // in this method pass session values, document lists and totals in the
                            // same order, and that order has to stay aligned with its parameters.
                            // The last argument repeats the curretnversionurl flag.
                            cashSaleSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                            session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                            allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),
                            allDocDates,commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                            try {
                                // If encryption throws, cashSaleSendData keeps the plain summary
                                // string built just above, because it is reassigned only on
                                // success.
                                cashSaleSendData = MyCrypto.bytesToHex(myCrypto.encrypt(cashSaleSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }

                        }
                    }

                    cursor.close();
                }
                if(borluulaltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("2");

                Cursor cursor8 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_butsaalt), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                butsaaltDataArray = new JSONArray();
                JSONArray butsaaltStockArray = new JSONArray();
                JSONObject butsaaltDocObj = new JSONObject();
                DataAlarmSchedulingService.this.lastDocNum="";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                allDocNums="";allTreasurerCodes="";allDocDates= "";butsaaltCount=0;

                if(cursor8!=null){
                    if(cursor8.getCount()>0) {
                        cursor8.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for ( ; !cursor8.isAfterLast(); cursor8.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor8.getString(0))) {
                                        DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                    }

                                    obj.accumulate("docnum", cursor8.getString(0));
                                    obj.accumulate("docdate", cursor8.getString(1));
                                    obj.accumulate("descr", cursor8.getString(9));
                                    obj.accumulate("code", cursor8.getString(4));
                                    obj.accumulate("unit_code", cursor8.getString(8));
                                    obj.accumulate("qnty", cursor8.getString(5));
                                    obj.accumulate("price", cursor8.getString(6));
                                    obj.accumulate("amount", cursor8.getString(7));
                                    obj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("payment_type", cursor8.getString(3));
                                    obj.accumulate("send_lat", cursor8.getString(10));
                                    obj.accumulate("send_lan", cursor8.getString(11));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("sd", cursor8.getString(0));
                                    obj.accumulate("cm", cursor8.getString(14));
                                    obj.accumulate("is_gps", cursor8.getString(15));
                                    obj.accumulate("is_card", cursor8.getString(16));
                                    obj.accumulate("to_stock", cursor8.getString(18));
                                    String combinedTreasurerCodes = cursor8.getString(17);

                                    // Column 17 may hold a comma-separated list, and only its
                                    // first entry is sent. For example, "D7,D9" becomes "D7". An
                                    // empty value or the literal text "null" is sent unchanged.
                                    if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                        String[] splittedArray1 = cursor8.getString(17).split("\\,");
                                        // The length check matters: splitting a string made only
                                        // of commas, such as ",", yields zero elements. In that
                                        // case the raw column value is kept.
                                        if (splittedArray1.length >= 1) {combinedTreasurerCodes = splittedArray1[0];}
                                    }

                                    obj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes);
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "A1006");
                                        e.printStackTrace();
                                    }
                                    DataAlarmSchedulingService.this.butsaaltDataArray.put(obj);
                            }
                        }else {
                                for ( ; !cursor8.isAfterLast(); cursor8.moveToNext()) {
                                    JSONObject stockItem = new JSONObject();
                                    try {
                                        // butsaaltCount is reset to 0 just before this query, so
                                        // only the first row fills the opening header. It also
                                        // sets lastDocNum, so the change test below stays false
                                        // for that same row. It adds that document's number,
                                        // customer code and date to the summary strings.
                                        if(DataAlarmSchedulingService.this.butsaaltCount==0) {
                                            butsaaltDocObj.accumulate("docnum", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("docdate", cursor8.getString(1));
                                            butsaaltDocObj.accumulate("descr", cursor8.getString(9));
                                            butsaaltDocObj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            butsaaltDocObj.accumulate("payment_type", cursor8.getString(3));
                                            butsaaltDocObj.accumulate("send_lat", cursor8.getString(10));
                                            butsaaltDocObj.accumulate("send_lan", cursor8.getString(11));
                                            butsaaltDocObj.accumulate("sd", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("cm", cursor8.getString(14));
                                            butsaaltDocObj.accumulate("is_gps", cursor8.getString(15));
                                            butsaaltDocObj.accumulate("is_card", cursor8.getString(16));
                                            butsaaltDocObj.accumulate("to_stock", cursor8.getString(18));
                                            String combinedTreasurerCodes1 = cursor8.getString(17);

                                            // This applies the same first-entry rule as the flat
                                            // branch. "D7,D9" is sent as "D7", while "" and "null"
                                            // pass through as they are.
                                            if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                                String[] splittedArray = cursor8.getString(17).split("\\,");
                                                if (splittedArray.length >= 1) {combinedTreasurerCodes1 = splittedArray[0];}
                                            }

                                            butsaaltDocObj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes1);

                                            DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                            allDocNums=allDocNums+cursor8.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates = allDocDates + cursor8.getString(1);
                                        }
                                        // When the return's document number changes, the current
                                        // header is finished with its "stocks" array and pushed,
                                        // and a new header and array are started for the new
                                        // number. The line for the current row is still added to
                                        // the new array afterwards. Grouping assumes the rows of
                                        // one document arrive together; rows A, B, A would produce
                                        // three documents.
                                        if(!cursor8.getString(0).equals(DataAlarmSchedulingService.this.lastDocNum)) {
                                            butsaaltDocObj.accumulate("stocks",butsaaltStockArray);
                                            DataAlarmSchedulingService.this.butsaaltDataArray.put(butsaaltDocObj);
                                            butsaaltStockArray = new JSONArray();
                                            DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                            allDocNums=allDocNums+cursor8.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates+ cursor8.getString(1);

                                            butsaaltDocObj = new JSONObject();
                                            butsaaltDocObj.accumulate("docnum", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("docdate", cursor8.getString(1));
                                            butsaaltDocObj.accumulate("descr", cursor8.getString(9));
                                            butsaaltDocObj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            butsaaltDocObj.accumulate("payment_type", cursor8.getString(3));
                                            butsaaltDocObj.accumulate("send_lat", cursor8.getString(10));
                                            butsaaltDocObj.accumulate("send_lan", cursor8.getString(11));
                                            butsaaltDocObj.accumulate("sd", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("cm", cursor8.getString(14));
                                            butsaaltDocObj.accumulate("is_gps", cursor8.getString(15));
                                            butsaaltDocObj.accumulate("is_card", cursor8.getString(16));
                                            butsaaltDocObj.accumulate("to_stock", cursor8.getString(18));
                                            String combinedTreasurerCodes1 = cursor8.getString(17);
                                            // The new header takes the first comma-separated entry
                                            // of column 17, in the same way as the opening header.
                                            if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                                String[] splittedArray = cursor8.getString(17).split("\\,");
                                                if (splittedArray.length >= 1) {combinedTreasurerCodes1 = splittedArray[0];}
                                            }
                                            butsaaltDocObj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes1);
                                        }

                                            // For returns, taxTotal and netTotal receive nothing,
                                            // so they stay at the 0 set before the query. Only
                                            // columns 7, 6 and 5 contribute.
                                            grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor8.getString(7));
                                            discountTotal = discountTotal + commonUtils.ConvertStringToDouble(cursor8.getString(6));
                                            totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor8.getString(5));
                                            taxTotal += 0.00;
                                            netTotal += 0.00;

                                            stockItem.accumulate("code", cursor8.getString(4));
                                            stockItem.accumulate("unit_code", cursor8.getString(8));
                                            stockItem.accumulate("qnty", cursor8.getString(5));
                                            // The return price and amount are rounded to whole
                                            // numbers, so 99.5 is sent as "100". Quantity is
                                            // passed through unrounded.
                                            stockItem.accumulate("price", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor8.getString(6))));
                                            stockItem.accumulate("amount", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor8.getString(7))));
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "A1006");
                                        e.printStackTrace();
                                    }
                                    butsaaltStockArray.put(stockItem);
                                }
                                // This pushes the last open return document, which the loop never
                                // closes itself. Because the cursor had rows, butsaaltDocObj
                                // always holds at least the first header at this point.
                                try {
                                    butsaaltDocObj.accumulate("stocks",butsaaltStockArray);
                                    DataAlarmSchedulingService.this.butsaaltDataArray.put(butsaaltDocObj);
                                    butsaaltStockArray = new JSONArray();
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "MD331");
                                    e.printStackTrace();
                                }

                                GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                               butsaSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                                      allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                                       commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        }
                    }
                    cursor8.close();
                }
                if(butsaaltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("3");

                DataAlarmSchedulingService.this.lastDocNum="";
                Cursor cursor1 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_achilt), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                achiltDataArray = new JSONArray();
                DataAlarmSchedulingService.this.lastStockDocNum="";allDocNums="";allTreasurerCodes="";allDocDates= "";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                if ((cursor1 != null)) {
                    if(cursor1.getCount()>0) {
                        cursor1.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for ( ; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                        if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor1.getString(0))) {
                                            DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor1.getString(0);
                                        }
                                        obj.accumulate("docnum", cursor1.getString(0));
                                        obj.accumulate("docdate", cursor1.getString(1));
                                        obj.accumulate("descr", cursor1.getString(2));
                                        obj.accumulate("code", cursor1.getString(3));
                                        obj.accumulate("unit_code", cursor1.getString(4));
                                        obj.accumulate("qnty", cursor1.getString(5));
                                        obj.accumulate("price", cursor1.getString(6));
                                        obj.accumulate("amount", cursor1.getString(7));
                                        obj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code))));
                                        obj.accumulate("users", encryptedUserToken);
                                        obj.accumulate("send_lat", cursor1.getString(9));
                                        obj.accumulate("send_lan", cursor1.getString(10));
                                        obj.accumulate("sd", cursor1.getString(0));
                                        obj.accumulate("pt", cursor1.getString(13));
                                        obj.accumulate("dc", cursor1.getString(14));
                                        obj.accumulate("giftq", cursor1.getString(15));
                                        obj.accumulate("gifta", cursor1.getString(16));
                                        obj.accumulate("is_card", cursor1.getString(17));
                                        obj.accumulate("is_gps", cursor1.getString(18));
                                        obj.accumulate("hl", cursor1.getString(19));
                                        obj.accumulate("hv", cursor1.getString(20));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1007");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.achiltDataArray.put(obj);
                            }
                        }else {
                            JSONArray achiltStockArray = new JSONArray();
                            JSONObject achiltDocObj = new JSONObject();
                            for ( ; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                                JSONObject stockItem = new JSONObject();
                                try {
                                        if(DataAlarmSchedulingService.this.achiltCount==0) {
                                            achiltDocObj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            achiltDocObj.accumulate("docnum", cursor1.getString(0));
                                            achiltDocObj.accumulate("docdate", cursor1.getString(1));
                                            achiltDocObj.accumulate("descr", cursor1.getString(2));
                                            achiltDocObj.accumulate("send_lat", cursor1.getString(9));
                                            achiltDocObj.accumulate("send_lan", cursor1.getString(10));
                                            achiltDocObj.accumulate("sd", cursor1.getString(0));
                                            achiltDocObj.accumulate("pt", cursor1.getString(13));
                                            achiltDocObj.accumulate("dc", cursor1.getString(14));
                                            achiltDocObj.accumulate("is_card", cursor1.getString(17));
                                            achiltDocObj.accumulate("is_gps", cursor1.getString(18));
                                            achiltDocObj.accumulate("loandate", cursor1.getString(21));
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor1.getString(0);
                                            allDocNums=allDocNums+cursor1.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates+ cursor1.getString(1);
                                            DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                        }
                                        // When the document number differs from lastStockDocNum,
                                        // the previous document is pushed with its collected lines
                                        // and a new header is built from this row. achiltCount
                                        // goes up once per document. It starts at 1 from the
                                        // first-row branch, so rows A, A, B give a count of 2.
                                        if(!cursor1.getString(0).equals(DataAlarmSchedulingService.this.lastStockDocNum)) {
                                                DataAlarmSchedulingService.this.lastStockDocNum=cursor1.getString(0);
                                                DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                                achiltDocObj.accumulate("stocks",achiltStockArray);
                                                DataAlarmSchedulingService.this.achiltDataArray.put(achiltDocObj);
                                                achiltStockArray = new JSONArray();
                                                allDocNums=allDocNums+cursor1.getString(0);
                                                allTreasurerCodes=allTreasurerCodes+cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                        .getString(R.string.custcardinfo_customer_code)));
                                                allDocDates= allDocDates + cursor1.getString(1);

                                            achiltDocObj = new JSONObject();
                                            achiltDocObj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            achiltDocObj.accumulate("docnum", cursor1.getString(0));
                                            achiltDocObj.accumulate("docdate", cursor1.getString(1));
                                            achiltDocObj.accumulate("descr", cursor1.getString(2));
                                            achiltDocObj.accumulate("send_lat", cursor1.getString(9));
                                            achiltDocObj.accumulate("send_lan", cursor1.getString(10));
                                            achiltDocObj.accumulate("sd", cursor1.getString(0));
                                            achiltDocObj.accumulate("pt", cursor1.getString(13));
                                            achiltDocObj.accumulate("dc", cursor1.getString(14));
                                            achiltDocObj.accumulate("is_card", cursor1.getString(17));
                                            achiltDocObj.accumulate("is_gps", cursor1.getString(18));
                                            achiltDocObj.accumulate("loandate", cursor1.getString(21));
                                        }
                                        stockItem.accumulate("code", cursor1.getString(3));
                                        stockItem.accumulate("unit_code", cursor1.getString(4));
                                        stockItem.accumulate("qnty", cursor1.getString(5));
                                        stockItem.accumulate("price", cursor1.getString(6));
                                        stockItem.accumulate("amount", cursor1.getString(7));
                                        stockItem.accumulate("giftq", cursor1.getString(15));
                                        stockItem.accumulate("gifta", cursor1.getString(16));
                                        stockItem.accumulate("hl", cursor1.getString(19));
                                        stockItem.accumulate("hv", cursor1.getString(20));

                                        // In the achilt summary, taxTotal sums column 16 and
                                        // netTotal sums column 15. These are the same columns sent
                                        // as gifta and giftq.
                                        grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor1.getString(7));
                                        discountTotal = discountTotal +commonUtils.ConvertStringToDouble(cursor1.getString(6));
                                        totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor1.getString(5));
                                        taxTotal += commonUtils.ConvertStringToDouble(cursor1.getString(16));
                                        netTotal += commonUtils.ConvertStringToDouble(cursor1.getString(15));

                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A10071");
                                    e.printStackTrace();
                                }
                                achiltStockArray.put(stockItem);
                            }

                            // This flushes the last open document, which the loop leaves unpushed.
                            // Unlike the sales and returns sections, achiltStockArray is not
                            // replaced afterwards, because nothing reads it again.
                            try {
                                achiltDocObj.accumulate("stocks",achiltStockArray);
                                DataAlarmSchedulingService.this.achiltDataArray.put(achiltDocObj);
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }
                            GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                            achiltSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                            session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                           allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                           commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                // As with the sales summary, a failed encryption leaves
                                // achiltSendData holding the plain summary string.
                                achiltSendData = MyCrypto.bytesToHex(myCrypto.encrypt(achiltSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }
                        }
                    }
                    cursor1.close();
                }

                if(achiltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("1");

                // This query takes no arguments, so every row it returns is sent on each run.
                Cursor cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_shop_list), null);
                DataAlarmSchedulingService.this.shopListDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();

                            try {
                                // Shop rows carry the plain login username, not the encrypted
                                // token used by the other sections.
                                obj.accumulate("users",session.getString(getResources().getString(R.string.loginPrefs_username), ""));
                                obj.accumulate("lat", cursor2.getString(2));
                                obj.accumulate("lan", cursor2.getString(3));
                                obj.accumulate("code", cursor2.getString(0));
                                obj.accumulate("cmaster", cursor2.getString(5));
                                obj.accumulate("create_date", cursor2.getString(4));
                                obj.accumulate("cname", cursor2.getString(1));
                                obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_name), cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_name))));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1008");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.shopListDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                if(shopListDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("6");

                // The group code falls back to loginTreasurerCode when it is not stored.
                cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_distributor_systeminfo), new String[]{DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_groupcode), loginTreasurerCode)});
                DataAlarmSchedulingService.this.systemInfoDataArray = new JSONArray();
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.accumulate("users", encryptedUserToken);
                                obj.accumulate("doc_date", cursor2.getString(0));
                                obj.accumulate("status", cursor2.getString(1));
                                obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                obj.accumulate("error_code", cursor2.getString(3));
                                obj.accumulate("rownum", cursor2.getString(5));
                                obj.accumulate("realtime", cursor2.getString(6));
                                obj.accumulate("imeicode", cursor2.getString(7));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1008");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.systemInfoDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                if(systemInfoDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("7");

                // The poll-journal query is filtered only by the treasurer code, with no document
                // date.
                cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_poll_journal), new String[]{loginTreasurerCode});
                DataAlarmSchedulingService.this.pollJournalDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code))))) {
                                    DataAlarmSchedulingService.this.lastDocNum=cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                }
                                obj.accumulate("users", encryptedUserToken);
                                obj.accumulate("qid", cursor2.getString(1));
                                obj.accumulate("tc", cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                obj.accumulate("dd", cursor2.getString(4));
                                obj.accumulate("cc", cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                obj.accumulate("pv", cursor2.getString(6));
                                obj.accumulate("qn", cursor2.getString(2));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1009");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.pollJournalDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                if(pollJournalDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("10");
                DataAlarmSchedulingService.this.tugeeltCount=0;

                Cursor cursor3 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_tugeelt), new String[]{DataAlarmSchedulingService.this.distributorCode,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                tugeeltDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                allDocNums="";allTreasurerCodes="";allDocDates= "";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                JSONObject dataObj = new JSONObject();
                JSONArray itemArrayObj = new JSONArray();

                if ((cursor3 != null)) {
                    if(cursor3.getCount()>0) {
                        cursor3.moveToFirst();
                        // Here, 1 selects the grouped form: one object per document, with its
                        // lines under "stocks". Any other value sends one flat object per line
                        // with the encrypted token.
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            for ( ; !cursor3.isAfterLast(); cursor3.moveToNext()) {
                                JSONObject objectitems = new JSONObject();

                                try {
                                    // tugeeltCount is set to 0 just before this query, so only the
                                    // first row opens the first document header.
                                    if(DataAlarmSchedulingService.this.tugeeltCount==0) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                        dataObj.accumulate("docnum", cursor3.getString(1));
                                        dataObj.accumulate("billnumber", cursor3.getString(2));
                                        dataObj.accumulate("docdate", cursor3.getString(3));
                                        dataObj.accumulate("descr", cursor3.getString(4));
                                        dataObj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code))));
                                        dataObj.accumulate("send_lat", cursor3.getString(11));
                                        dataObj.accumulate("send_lan", cursor3.getString(12));
                                        dataObj.accumulate("sd", cursor3.getString(1));
                                        dataObj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                        dataObj.accumulate("pt", cursor3.getString(14));
                                        dataObj.accumulate("dt", cursor3.getString(16));
                                        dataObj.accumulate("tcode", cursor3.getString(24));
                                        dataObj.accumulate("is_card", cursor3.getString(36));
                                        dataObj.accumulate("is_gps", cursor3.getString(37));
                                        // ddocdate is written to the line item, not the document,
                                        // and only inside the header branches. So only the first
                                        // line of each document carries it.
                                        objectitems.accumulate("ddocdate", cursor3.getString(22));

                                        allDocNums=allDocNums+cursor3.getString(1);
                                        allTreasurerCodes=allTreasurerCodes+cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code)));
                                        allDocDates= allDocDates + cursor3.getString(3);
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                        DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                    }

                                        // On the first row, lastDocNum was just set to this row's
                                        // number, so this block stays skipped. It runs only when a
                                        // later row starts a new document. The current document is
                                        // then pushed with its lines, and a new one is started
                                        // from this row.
                                        if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor3.getString(1))) {

                                            dataObj.accumulate("stocks", itemArrayObj);
                                            DataAlarmSchedulingService.this.tugeeltDataArray.put(dataObj);
                                            itemArrayObj = new JSONArray();

                                            dataObj = new JSONObject();

                                            DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                            dataObj.accumulate("docnum", cursor3.getString(1));
                                            dataObj.accumulate("billnumber", cursor3.getString(2));
                                            dataObj.accumulate("docdate", cursor3.getString(3));
                                            dataObj.accumulate("descr", cursor3.getString(4));
                                            dataObj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            dataObj.accumulate("send_lat", cursor3.getString(11));
                                            dataObj.accumulate("send_lan", cursor3.getString(12));
                                            dataObj.accumulate("sd", cursor3.getString(1));
                                            dataObj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                            dataObj.accumulate("pt", cursor3.getString(14));
                                            dataObj.accumulate("dt", cursor3.getString(16));
                                            dataObj.accumulate("tcode", cursor3.getString(24));
                                            dataObj.accumulate("is_card", cursor3.getString(36));
                                            dataObj.accumulate("is_gps", cursor3.getString(37));
                                            objectitems.accumulate("ddocdate", cursor3.getString(22));

                                            allDocNums=allDocNums+cursor3.getString(1);
                                            allTreasurerCodes=allTreasurerCodes+cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor3.getString(3);
                                            DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                            DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                        }

                                    objectitems.accumulate("code", cursor3.getString(5));
                                    objectitems.accumulate("unit_code", cursor3.getString(6));
                                    objectitems.accumulate("qnty", cursor3.getString(7));
                                    objectitems.accumulate("price", cursor3.getString(8));
                                    objectitems.accumulate("amount", cursor3.getString(9));
                                    objectitems.accumulate("sales", cursor3.getString(15));
                                    // The appconfig_dqnty string is used both as the JSON key and
                                    // as the column name. The column must exist in the delivery
                                    // query.
                                    objectitems.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty), cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources() .getString(R.string.appconfig_dqnty))));
                                    objectitems.accumulate("dunit_code", cursor3.getString(19));
                                    objectitems.accumulate("dprice", cursor3.getString(20));
                                    objectitems.accumulate("damount", cursor3.getString(21));
                                    objectitems.accumulate("hl", cursor3.getString(29));
                                    objectitems.accumulate("hlv", cursor3.getString(30));
                                    objectitems.accumulate("giftq", cursor3.getString(43));
                                    objectitems.accumulate("gifta", cursor3.getString(44));

                                    // In the delivery summary, grossTotal sums column 21 and
                                    // discountTotal sums column 20. totalQuantity sums the column
                                    // named by appconfig_dqnty, taxTotal sums column 44 and
                                    // netTotal sums column 43.
                                    grossTotal = grossTotal +commonUtils.ConvertStringToDouble(cursor3.getString(21));
                                    discountTotal = discountTotal +commonUtils.ConvertStringToDouble(cursor3.getString(20));
                                    totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty))));
                                    taxTotal = taxTotal + commonUtils.ConvertStringToDouble(cursor3.getString(44));
                                    netTotal =netTotal + commonUtils.ConvertStringToDouble(cursor3.getString(43));

                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1010");
                                    e.printStackTrace();
                                }
                                itemArrayObj.put(objectitems);
                            }

                            // This pushes the last open delivery document. Documents before it
                            // were pushed when the document number changed.
                            try {
                                dataObj.accumulate("stocks", itemArrayObj);
                                DataAlarmSchedulingService.this.tugeeltDataArray.put(dataObj);
                                itemArrayObj = new JSONArray();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }
                            tugeeltSendData = sessionData.getstrsend( session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities
                                    .getToken(3), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources()
                                    .getString(R.string.loginPrefs_treasurer_code), ""), session
                                    .getString(getResources()
                                            .getString(R.string.session_KEY_IS_tracklockpremname), ""), allDocNums, commonUtils.SetFormatViewNoComma(grossTotal), allTreasurerCodes
                                    , commonUtils
                                    .SetFormatViewNoComma(totalQuantity), commonUtils
                                    .SetFormatViewNoComma(discountTotal), allDocDates, commonUtils
                                    .SetFormatViewNoComma(taxTotal), commonUtils
                                    .SetFormatViewNoComma(netTotal),session
                                    .getInt(getResources()
                                            .getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        } else {
                            for ( ; !cursor3.isAfterLast(); cursor3.moveToNext()) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor3.getString(1))) {
                                        DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                    }
                                    obj.accumulate("docnum", cursor3.getString(1));
                                    obj.accumulate("billnumber", cursor3.getString(2));
                                    obj.accumulate("docdate", cursor3.getString(3));
                                    obj.accumulate("descr", cursor3.getString(4));
                                    obj.accumulate("code", cursor3.getString(5));
                                    obj.accumulate("unit_code", cursor3.getString(6));
                                    obj.accumulate("qnty", cursor3.getString(7));
                                    obj.accumulate("price", cursor3.getString(8));
                                    obj.accumulate("amount", cursor3.getString(9));
                                    obj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("send_lat", cursor3.getString(11));
                                    obj.accumulate("send_lan", cursor3.getString(12));
                                    obj.accumulate("sd", cursor3.getString(1));
                                    obj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_treasurer_code))));
                                    obj.accumulate("pt", cursor3.getString(14));
                                    obj.accumulate("sales", cursor3.getString(15));
                                    obj.accumulate("dt", cursor3.getString(16));
                                    obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty), cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty))));
                                    obj.accumulate("dunit_code", cursor3.getString(19));
                                    obj.accumulate("dprice", cursor3.getString(20));
                                    obj.accumulate("damount", cursor3.getString(21));
                                    obj.accumulate("ddocdate", cursor3.getString(22));
                                    obj.accumulate("tcode", cursor3.getString(24));
                                    obj.accumulate("hl", cursor3.getString(29));
                                    obj.accumulate("hlv", cursor3.getString(30));

                                    obj.accumulate("is_card", cursor3.getString(36));
                                    obj.accumulate("is_gps", cursor3.getString(37));
                                    obj.accumulate("giftq", cursor3.getString(43));
                                    obj.accumulate("gifta", cursor3.getString(44));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1010");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.tugeeltDataArray.put(obj);
                            }
                        }
                    }
                    cursor3.close();
                }

                if(tugeeltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("11");

                Cursor cursor4 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_invserialnumber), new String[]{distributorCode,loginTreasurerCode,docDate});
                serialNumberDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";DataAlarmSchedulingService.this.serialDocCount=0;
                allDocNums="";allTreasurerCodes="";allDocDates= "";
                JSONObject serialDocObj = new JSONObject();
                JSONArray serialItemArray = new JSONArray();
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;

                // Both tests are in one condition, so an empty cursor skips the whole section.
                if (cursor4 != null && cursor4.getCount()>0) {
                        cursor4.moveToFirst();
                        // When curretnversionurl is 1, the serial numbers are grouped per document
                        // and an encrypted summary is built. Otherwise one flat object per line is
                        // sent, and it carries the token under the key "token", not "users".
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            for ( ; !cursor4.isAfterLast(); cursor4.moveToNext()) {
                                JSONObject objectitems = new JSONObject();

                                try {
                                    // serialDocCount is reset to 0 when the array is created, so
                                    // this opens the first serial document on the first row only.
                                    if(DataAlarmSchedulingService.this.serialDocCount==0) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                        serialDocObj.accumulate("docnum", cursor4.getString(0));
                                        serialDocObj.accumulate("docdate", cursor4.getString(1));
                                        serialDocObj.accumulate("customer_code", cursor4.getString(2));
                                        serialDocObj.accumulate("descr", cursor4.getString(6));
                                        serialDocObj.accumulate("send_lat", cursor4.getString(7));
                                        serialDocObj.accumulate("send_lan", cursor4.getString(8));
                                        serialDocObj.accumulate("treasurer_code", cursor4.getString(9));
                                        allDocNums=allDocNums+cursor4.getString(0);
                                        allTreasurerCodes=allTreasurerCodes+cursor4.getString(2);
                                        allDocDates= allDocDates + cursor4.getString(1);
                                        DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                    }
                                    // The serial-number rows are grouped by column 0, in the same
                                    // way as the other documents. Each change of number pushes the
                                    // previous document with its "stocks" lines and starts a new
                                    // header.
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor4.getString(0))) {
                                            serialDocObj.accumulate("stocks",serialItemArray);
                                            DataAlarmSchedulingService.this.serialNumberDataArray.put(serialDocObj);
                                            serialItemArray = new JSONArray();
                                            serialDocObj = new JSONObject();

                                            DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                            serialDocObj.accumulate("docnum", cursor4.getString(0));
                                            serialDocObj.accumulate("docdate", cursor4.getString(1));
                                            serialDocObj.accumulate("customer_code", cursor4.getString(2));
                                            serialDocObj.accumulate("descr", cursor4.getString(6));
                                            serialDocObj.accumulate("send_lat", cursor4.getString(7));
                                            serialDocObj.accumulate("send_lan", cursor4.getString(8));
                                            serialDocObj.accumulate("treasurer_code", cursor4.getString(9));
                                            allDocNums=allDocNums+cursor4.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor4.getString(2);
                                            allDocDates= allDocDates + cursor4.getString(1);
                                            DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                    }
                                    objectitems.accumulate("product_code", cursor4.getString(3));
                                    objectitems.accumulate("qnty", cursor4.getString(4));
                                    objectitems.accumulate("unit_code", cursor4.getString(5));
                                    objectitems.accumulate("serial_number", cursor4.getString(15));
                                    // In this section only totalQuantity is summed, from column 4.
                                    // The other four totals are set back to 0 on every row, so
                                    // they are always formatted as zero. For two rows with
                                    // quantities 3 and 5, the quantity total is 8 and the rest are
                                    // 0.
                                    grossTotal=0;
                                    discountTotal=0;
                                    totalQuantity= totalQuantity+commonUtils.ConvertStringToDouble(cursor4.getString(4));
                                    taxTotal = 0;
                                    netTotal =0;
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1011");
                                    e.printStackTrace();
                                }
                                serialItemArray.put(objectitems);
                            }

                            // This pushes the last open serial document. Then the array and object
                            // are replaced with new ones, so nothing later adds to the pushed
                            // document.
                            try {
                                serialDocObj.accumulate("stocks", serialItemArray);
                                DataAlarmSchedulingService.this.serialNumberDataArray.put(serialDocObj);
                                serialItemArray = new JSONArray();serialDocObj = new JSONObject();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }

                            serialNumberSendData = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                  session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                                 session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                 session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                  allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                                commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                // If encryption fails, serialNumberSendData keeps the plain
                                // summary string.
                                serialNumberSendData = MyCrypto.bytesToHex(myCrypto.encrypt(serialNumberSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L115");
                            }
                        }else {
                            for ( ; !cursor4.isAfterLast(); cursor4.moveToNext()) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor4.getString(0))) {
                                        DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                    }
                                    obj.accumulate("docnum", cursor4.getString(0));
                                    obj.accumulate("docdate", cursor4.getString(1));
                                    obj.accumulate("customer_code", cursor4.getString(2));
                                    obj.accumulate("product_code", cursor4.getString(3));
                                    obj.accumulate("qnty", cursor4.getString(4));
                                    obj.accumulate("unit_code", cursor4.getString(5));
                                    obj.accumulate("descr", cursor4.getString(6));
                                    obj.accumulate("send_lat", cursor4.getString(7));
                                    obj.accumulate("send_lan", cursor4.getString(8));
                                    obj.accumulate("treasurer_code", cursor4.getString(9));
                                    obj.accumulate("serial_number", cursor4.getString(15));
                                    obj.accumulate("token", encryptedUserToken);
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1011");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.serialNumberDataArray.put(obj);
                            }
                        }
                    cursor4.close();
                }
                // All queries use this single handle, so it is closed only after the last cursor.
                // Nothing after this point reads the database.
                sqLiteDatabase.close();

                // Code 12 depends only on the array built above, so adding it after the database
                // is closed is harmless.
                if(serialNumberDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("12");

                // Codes 13, 15 and 16 are always added. Code 14 depends on whether any GPS rows
                // survived the preference checks at the top.
                DataAlarmSchedulingService.this.actionCodes.add("13");
                if(gpsDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("14");
                DataAlarmSchedulingService.this.actionCodes.add("15");
                DataAlarmSchedulingService.this.actionCodes.add("16");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // This runs on the main thread once collection has finished. The upload URL is the
                // stored base URL followed by a suffix derived from the curretnversionurl flag.
                AsyncTask<String, Void, String> connectServerTaskNew = new HttpAsyncTaskOnConnectServerNew();
                connectServerTaskNew.execute(session
                        .getString(getResources()
                                .getString(R.string.session_KEY_IS_realurl), "") + commonUtils
                        .GetStringData(sessionDataHelper
                                .getappversion(session.getInt(
                                        getResources()
                                                .getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }
        }

    }
