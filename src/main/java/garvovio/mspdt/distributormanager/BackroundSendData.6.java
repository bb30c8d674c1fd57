package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads unsent rows from the local database into one JSON array per section. Each section that has
 * data adds a string code to sendQueue. In the flag==1 format the orlogo, borluulalt, butsaalt,
 * achilt, tugeelt and serial sections also build a summary string. The results live in fields, not
 * in return values.
 */
public class BackroundSendData extends IntentService {

    /**
     * A single doInBackground pass fills every section field in a fixed order. All cursors are
     * opened on one readable database that is closed at the end.
     */
    private class GetDataSend extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            SQLiteDatabase db = new DatabaseHelper(BackroundSendData.this).getReadableDatabase();
            String users = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_username), "");
            String treasurer_code = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
            // The username from the session is the only query parameter. It is "" when no username
            // is stored.
            Cursor dataCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.dtpsa_sel_users), new String[]{users});
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        // Only the last row survives: each row overwrites userInfo with its column
                        // 2. With no rows, userInfo keeps its earlier value, "" from the field
                        // initializer on the first run.
                        BackroundSendData.this.userInfo = dataCursor.getString(2).toString();
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            BackroundSendData.this.sendDate = BackroundSendData.this.utils.getDate();
            // the user row as read from the database, before the user name and date are appended
            String userRow = BackroundSendData.this.userInfo;
            // This must stay after userRow is captured on the line above. mainUserInfo and
            // treasurerInfo are built from the bare row. Appending first would give them the
            // username and date twice. Worked format: row "R", user "u1" and date "D" give
            // "R,u1,D". userInfo is a field, so the appended value outlives this call.
            BackroundSendData.this.userInfo = BackroundSendData.this.userInfo + "," + users + "," + BackroundSendData.this.utils.getDate();
            MyCrypto crypter = new MyCrypto(BackroundSendData.this);
            try {
                // If encryption throws, encryptedUsers keeps whatever it held before. On the first
                // run that is null, and every "users" entry that uses it is then omitted. The same
                // applies to encryptedTreasurer below.
                BackroundSendData.this.encryptedUsers = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mainUserInfo joins the raw user row, the main-user name from the session and a fresh
            // date with commas. For example, "R", "m1" and "D" give "R,m1,D". It feeds only ess,
            // which goes into GPS objects.
            String mainUserInfo = userRow + "," + BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") + "," + BackroundSendData.this.utils.getDate();
            String ess;
            try {
                // Unlike the field-based encryptions, a failure here sets ess to "". GPS objects
                // then carry an empty "users" value rather than a stale one.
                ess = MyCrypto.bytesToHex(crypter.encrypt(mainUserInfo));
            } catch (Exception e) {
                e.printStackTrace();
                ess = "";
            }
            // treasurerInfo joins the raw user row, the username and the treasurer code without a
            // date. For example, "R", "u1" and "T9" give "R,u1,T9".
            String treasurerInfo = userRow + "," + users + "," + treasurer_code;
            try {
                BackroundSendData.this.encryptedTreasurer = MyCrypto.bytesToHex(crypter.encrypt(treasurerInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // GPS points
            BackroundSendData.this.gpsData = new JSONArray();
            // GPS rows are read only when the stored preference equals the dtpsa_uguij value, and
            // an unset preference counts as equal because that value is also the default. The
            // array is replaced before the test, so every run starts with no GPS objects. Anything
            // read here can still be discarded by the two checks that follow.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata), BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij))) {
                // The WHERE clause is appended to the resource query, so that query must end where
                // a condition can follow. The three placeholders bind in order: group code,
                // startDate, toDate. String.valueOf turns a null startDate or toDate into the text
                // "null", which is then compared as a date bound. BETWEEN includes both ends.
                Cursor gpsCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_gps12222)
                        + " treasurer_code=? and  create_date  BETWEEN ? AND ?  order by create_date asc",
                        new String[]{
                                String.valueOf(BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_groupcode), "")),
                                String.valueOf(BackroundSendData.this.startDate),
                                String.valueOf(BackroundSendData.this.toDate)});
                if (gpsCursor != null) {
                    if (gpsCursor.getCount() > 0) {
                        gpsCursor.moveToFirst();
                        while (!gpsCursor.isAfterLast()) {
                            JSONObject d = new JSONObject();
                            try {
                                // A column that reads as null leaves its key out of the object,
                                // because accumulate with a null value on a new key stores
                                // nothing. This applies to every getString value written in these
                                // loops, and to "users" while encryptedUsers is still null.
                                d.accumulate("latitude", gpsCursor.getString(0));
                                d.accumulate("longitude", gpsCursor.getString(1));
                                d.accumulate("speed", gpsCursor.getString(2));
                                d.accumulate("create_date", gpsCursor.getString(3));
                                // The location method is sent with a leading "A": a column value
                                // of "1" becomes "A1". String concatenation turns a null column
                                // into the text "Anull" instead of leaving the key out.
                                d.accumulate("locationmethod", "A" + gpsCursor.getString(4));
                                d.accumulate("distance", gpsCursor.getString(5));
                                d.accumulate("accuracy", gpsCursor.getString(6));
                                d.accumulate("extrainfo", gpsCursor.getString(7));
                                d.accumulate("phonetype", gpsCursor.getString(8));
                                d.accumulate("direction", gpsCursor.getString(9));
                                d.accumulate("baterylevel", gpsCursor.getString(10));
                                // The IMEI key and its column are both named by the same resource
                                // string. The result set must contain a column with exactly that
                                // name for getColumnIndex to find it. The same pairing is used for
                                // the customer code, name, treasurer code, horgodol and dqnty
                                // columns below.
                                d.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_imei), gpsCursor.getString(gpsCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_imei))));
                                d.accumulate("gpstatus", gpsCursor.getString(12));
                                // The action is column 13 when column 17 is null or "0", or when
                                // it equals autoStatus; otherwise it is an empty string. With
                                // autoStatus "2", a row with "2" keeps its action and a row with
                                // "3" sends "". If autoStatus is null the equals test is always
                                // false, so only null and "0" rows keep their action.
                                if (gpsCursor.getString(17) == null || gpsCursor.getString(17).equals("0")) {
                                    d.accumulate("action", gpsCursor.getString(13));
                                } else if (gpsCursor.getString(17).equals(BackroundSendData.this.autoStatus)) {
                                    d.accumulate("action", gpsCursor.getString(13));
                                } else {
                                    d.accumulate("action", "");
                                }
                                // GPS objects get "users" only when the version flag is not 1. In
                                // the flag==1 format they carry no user field.
                                if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                                    d.accumulate("users", ess);
                                }
                            } catch (JSONException e3) {
                                // When accumulate throws partway, the object keeps the fields
                                // added so far and is still put into the array on the next line. A
                                // failing row therefore becomes a partial object, not a skipped
                                // one. The same holds in every section below.
                                AppController.getInstance().trackException(e3, "A1001");
                                e3.printStackTrace();
                            }
                            BackroundSendData.this.gpsData.put(d);
                            gpsCursor.moveToNext();
                        }
                    }
                    gpsCursor.close();
                }
            }
            // This preference is tested a second time with a different default, the dtpsa_tiim
            // value. When the preference is unset, the array filled above is replaced with an
            // empty one here. Only an explicit stored value other than dtpsa_tiim keeps the GPS
            // rows from line 59.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata), BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim))) {
                BackroundSendData.this.gpsData = new JSONArray();
            }
            // A second preference can empty the GPS array again. Its default is the dtpsa_tiim
            // value, so an unset preference leaves the array as it is. An empty gpsData is what
            // keeps "14" out of the queue at line 1207.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorGetGpsData), BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij))) {
                BackroundSendData.this.gpsData = new JSONArray();
            }
            // Section codes are appended in the order the sections run, not in numeric order. A
            // run with every section non-empty produces 8, 9, 4, 5, 2, 3, 1, 6, 7, 10, 11, 12, 13,
            // 14, 15, 16. Moving a section block changes where its code sits. 8 and 9 are queued
            // unconditionally and first. sendQueue is appended to and never cleared in this
            // method.
            BackroundSendData.this.sendQueue.add("8");
            BackroundSendData.this.sendQueue.add("9");
            // All section counters start at zero on every run, before any section is read. Several
            // header branches below depend on their counter being 0 to open the first document.
            BackroundSendData.this.extraCount = 0;
            BackroundSendData.this.achiltCount = 0;
            BackroundSendData.this.borluulaltCount = 0;
            BackroundSendData.this.orlogoCount = 0;
            BackroundSendData.this.shopCount = 0;
            BackroundSendData.this.butsaaltCount = 0;
            BackroundSendData.this.spareCount = 0;
            BackroundSendData.this.pollCount = 0;
            BackroundSendData.this.nosaleCount = 0;
            BackroundSendData.this.tugeeltCount = 0;
            BackroundSendData.this.serialCount = 0;
            BackroundSendData.this.lastDocNum = "";

            // orlogo
            Cursor dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_orlogo), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            // The summary fields are shared by all sections, so each section must zero them before
            // accumulating. Otherwise one section's document numbers and totals would flow into
            // the next section's summary string.
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            GetSessionData sss = new GetSessionData();
            BackroundSendData.this.orlogoData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    // With the version flag at 1, orlogo sends one object per row with an empty
                    // "users" value and also builds an encrypted summary. Any other value sends
                    // one object per row carrying encryptedUsers.
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.accumulate("Doc_num", dtaCursor.getString(0));
                                object.accumulate("Doc_date", dtaCursor.getString(1));
                                object.accumulate("descr", dtaCursor.getString(2));
                                object.accumulate("amount", dtaCursor.getString(4));
                                object.accumulate("send_lat", dtaCursor.getString(5));
                                object.accumulate("send_lan", dtaCursor.getString(6));
                                object.accumulate("sd", dtaCursor.getString(0));
                                object.accumulate("pt", dtaCursor.getString(9));
                                object.accumulate("is_gps", dtaCursor.getString(10));
                                // In this format orlogoCount is incremented for every row, not
                                // once per document, unlike the other branch at line 204. Document
                                // numbers, customer codes and dates are appended with no
                                // separator: rows "D1" and "D2" give docNums "D1D2". Only
                                // totalAmount is summed here. Quantity, price and the gift totals
                                // stay at the 0 set at lines 132 to 136, and that is what the
                                // summary carries for them.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(4));
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(3);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.orlogoCount++;
                                object.accumulate("users", "");
                                object.accumulate("costumercode", dtaCursor.getString(3));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1003");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.orlogoData.put(object);
                            dtaCursor.moveToNext();
                        }
                        // The orlogo summary passes session values, the joined document numbers,
                        // customer codes and dates, the formatted totals and the version flag, in
                        // this fixed argument order. The other sections make the same call, so a
                        // change to the argument order has to be made in all of them.
                        String orlogoInfo = sss.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            // On failure orlogoSend keeps its earlier value. orlogoSend is only
                            // assigned when this format has at least one row.
                            BackroundSendData.this.orlogoSend = MyCrypto.bytesToHex(crypter.encrypt(orlogoInfo));
                        } catch (Exception e5) {
                            e5.printStackTrace();
                            AppController.getInstance().trackException(e5, "L5");
                        }
                    } else {
                        // Flat orlogo sends one object per row, with encryptedUsers under "users",
                        // and builds no summary.
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.accumulate("Doc_date", dtaCursor.getString(1));
                                object.accumulate("Doc_num", dtaCursor.getString(0));
                                object.accumulate("amount", dtaCursor.getString(4));
                                // This counts runs of equal document numbers, not distinct
                                // numbers, so it relies on rows of one document being adjacent.
                                // For example, D1, D1, D2, D1 gives an orlogoCount of 3.
                                // lastDocNum was reset to "" at line 125, so the first row always
                                // counts.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.orlogoCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object.accumulate("costumercode", dtaCursor.getString(3));
                                object.accumulate("send_lat", dtaCursor.getString(5));
                                object.accumulate("send_lan", dtaCursor.getString(6));
                                object.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object.accumulate("descr", dtaCursor.getString(2));
                                object.accumulate("sd", dtaCursor.getString(0));
                                object.accumulate("pt", dtaCursor.getString(9));
                                object.accumulate("is_gps", dtaCursor.getString(10));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1003");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.orlogoData.put(object);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            // Code "4" is queued only when orlogo produced objects. In both formats each row
            // becomes an object, so any row is enough.
            if (BackroundSendData.this.orlogoData.length() > 0) {
                BackroundSendData.this.sendQueue.add("4");
            }

            // nosale
            BackroundSendData.this.lastDocNum = "";
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_nosale), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.nosaleData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            // nosale groups on column 4, not column 0. nosaleCount counts runs of
                            // that value, starting from the "" set at line 232. nosale has only a
                            // flat layout and no summary string.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(4))) {
                                BackroundSendData.this.nosaleCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(4);
                            }
                            object2.accumulate("docnum", dtaCursor.getString(4));
                            object2.accumulate("docdate", dtaCursor.getString(5));
                            object2.accumulate("treasurer_code", dtaCursor.getString(6));
                            object2.accumulate("customer_code", dtaCursor.getString(2));
                            object2.accumulate("notsale_comment_code", dtaCursor.getString(13));
                            object2.accumulate("descr", dtaCursor.getString(7));
                            object2.accumulate("send_time", dtaCursor.getString(8));
                            object2.accumulate("send_lat", dtaCursor.getString(9));
                            object2.accumulate("send_lan", dtaCursor.getString(10));
                            object2.accumulate("is_gps", dtaCursor.getString(12));
                            object2.accumulate("is_card", dtaCursor.getString(11));
                            object2.accumulate("users", BackroundSendData.this.encryptedUsers);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1004");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.nosaleData.put(object2);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.nosaleData.length() > 0) {
                BackroundSendData.this.sendQueue.add("5");
            }

            // borluulalt
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_borluulalt), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.borluulaltData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    // These resets run only when borluulalt returned rows. With no rows the fields
                    // keep the orlogo values, but nothing reads them in that case because no
                    // summary is built.
                    BackroundSendData.this.currentDocNum = "";
                    BackroundSendData.this.docNums = "";
                    BackroundSendData.this.customerCodes = "";
                    BackroundSendData.this.docDates = "";
                    BackroundSendData.this.totalAmount = 0.0d;
                    BackroundSendData.this.totalPrice = 0.0d;
                    BackroundSendData.this.totalQnty = 0.0d;
                    BackroundSendData.this.totalGiftAmount = 0.0d;
                    BackroundSendData.this.totalGiftQnty = 0.0d;
                    // Here the flat layout is the branch for a flag other than 1. The condition is
                    // written the opposite way round from the orlogo, butsaalt, achilt, tugeelt
                    // and serial sections, but it selects the same format.
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object4 = new JSONObject();
                            try {
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.borluulaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object4.accumulate("docnum", dtaCursor.getString(0));
                                object4.accumulate("docdate", dtaCursor.getString(1));
                                object4.accumulate("descr", dtaCursor.getString(9));
                                object4.accumulate("code", dtaCursor.getString(4));
                                object4.accumulate("unit_code", dtaCursor.getString(8));
                                object4.accumulate("qnty", dtaCursor.getString(5));
                                object4.accumulate("price", dtaCursor.getString(6));
                                object4.accumulate("amount", dtaCursor.getString(7));
                                object4.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object4.accumulate("payment_type", dtaCursor.getString(3));
                                object4.accumulate("send_lat", dtaCursor.getString(10));
                                object4.accumulate("send_lan", dtaCursor.getString(11));
                                object4.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object4.accumulate("sd", dtaCursor.getString(0));
                                object4.accumulate("sales", dtaCursor.getString(14));
                                object4.accumulate("hl", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_horgodol))));
                                object4.accumulate("hlv", dtaCursor.getString(16));
                                object4.accumulate("giftq", dtaCursor.getString(17));
                                object4.accumulate("gifta", dtaCursor.getString(18));
                                object4.accumulate("is_card", dtaCursor.getString(19));
                                object4.accumulate("is_gps", dtaCursor.getString(20));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1005");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.borluulaltData.put(object4);
                            dtaCursor.moveToNext();
                        }
                    } else {
                        // one object per document, its lines collected under "stocks"
                        JSONArray jsondistributmain = new JSONArray();
                        JSONObject objectmain = new JSONObject();
                        BackroundSendData.this.totalAmount = 0.0d;
                        BackroundSendData.this.totalPrice = 0.0d;
                        BackroundSendData.this.totalQnty = 0.0d;
                        BackroundSendData.this.totalGiftAmount = 0.0d;
                        BackroundSendData.this.totalGiftQnty = 0.0d;
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object2 = new JSONObject();
                            try {
                                // This branch fires only while borluulaltCount is still 0, so it
                                // depends on the reset at line 116. If the counter came in
                                // nonzero, the first row would fall through to the change check
                                // against the "" set at line 278. It would then push an empty
                                // header first. In this format the counter counts documents, not
                                // lines: rows D1, D1, D2 give 2.
                                if (BackroundSendData.this.borluulaltCount == 0) {
                                    objectmain.accumulate("users", "");
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(9));
                                    objectmain.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("is_card", dtaCursor.getString(19));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(20));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    BackroundSendData.this.borluulaltCount++;
                                }
                                // The header-change check has to stay after the first-row block
                                // above. That block sets currentDocNum to the first row's number,
                                // so this test is false on row one. If the order were swapped, the
                                // empty starting objectmain would be flushed into borluulaltData
                                // as a header with no fields and an empty "stocks" array. Grouping
                                // only compares against the previous row's document number, so the
                                // query must return all lines of one document next to each other.
                                // A number that reappears after another document opens a second
                                // header object for it.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.currentDocNum)) {
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.borluulaltCount++;
                                    // "stocks" is accumulated exactly once per header. A second
                                    // accumulate on the same key would combine both values into an
                                    // array of arrays rather than replace the first. The header is
                                    // only added to borluulaltData here and at line 400, and never
                                    // before its lines are attached.
                                    objectmain.accumulate("stocks", jsondistributmain);
                                    BackroundSendData.this.borluulaltData.put(objectmain);
                                    jsondistributmain = new JSONArray();
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain = new JSONObject();
                                    objectmain.accumulate("users", "");
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(9));
                                    objectmain.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("is_card", dtaCursor.getString(19));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(20));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                }
                                object2.accumulate("code", dtaCursor.getString(4));
                                object2.accumulate("unit_code", dtaCursor.getString(8));
                                object2.accumulate("qnty", dtaCursor.getString(5));
                                // Line values are rounded to whole numbers before sending, while
                                // qnty goes out as read. "%.0f" rounds half up, so "1234.5" is
                                // sent as "1235" and "99.4" as "99". The totals below still add
                                // the unrounded values, so the summary can differ from the sum of
                                // the sent lines.
                                object2.accumulate("price", String.format("%.0f", BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6))));
                                object2.accumulate("amount", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7)))));
                                object2.accumulate("sales", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(14)))));
                                object2.accumulate("hl", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_horgodol))));
                                object2.accumulate("hlv", dtaCursor.getString(16));
                                object2.accumulate("giftq", dtaCursor.getString(17));
                                object2.accumulate("gifta", dtaCursor.getString(18));
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(18));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(17));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A10071");
                                e4.printStackTrace();
                            }
                            jsondistributmain.put(object2);
                            dtaCursor.moveToNext();
                        }
                        // The loop only flushes a header when the next document starts, so the
                        // last document is stored here. Without this step the final document would
                        // be lost. Because rows exist in this branch, at least one header is
                        // always stored.
                        try {
                            objectmain.accumulate("stocks", jsondistributmain);
                            BackroundSendData.this.borluulaltData.put(objectmain);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD331");
                            e4.printStackTrace();
                        }
                        // The borluulalt summary is first stored as plain text in borluulaltSend,
                        // and the next step replaces it with the encrypted form. It is built only
                        // when rows exist in this format, so an empty section leaves the field
                        // from an earlier run.
                        BackroundSendData.this.borluulaltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            BackroundSendData.this.borluulaltSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.borluulaltSend));
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            AppController.getInstance().trackException(e6, "L5");
                        }
                    }
                }
                dtaCursor.close();
            }
            // In the grouped format borluulaltData holds one object per document, so any row
            // yields at least one object and queues "2".
            if (BackroundSendData.this.borluulaltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("2");
            }

            // butsaalt
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_butsaalt), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.butsaaltData = new JSONArray();
            JSONArray jsonSubs = new JSONArray();
            JSONObject objectmain3 = new JSONObject();
            BackroundSendData.this.lastDocNum = "";
            // These resets run before the row check, so an empty butsaalt result leaves the shared
            // fields cleared.
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.butsaaltCount = 0;
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object10 = new JSONObject();
                            try {
                                // The first row opens the butsaalt header, depending on the reset
                                // at line 457. It sets lastDocNum so that the change test below is
                                // false for the same row. Header fields come only from the first
                                // row of each document.
                                if (BackroundSendData.this.butsaaltCount == 0) {
                                    objectmain3.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain3.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain3.accumulate("descr", dtaCursor.getString(9));
                                    objectmain3.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain3.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain3.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain3.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain3.accumulate("sd", dtaCursor.getString(0));
                                    objectmain3.accumulate("cm", dtaCursor.getString(14));
                                    objectmain3.accumulate("is_gps", dtaCursor.getString(15));
                                    objectmain3.accumulate("is_card", dtaCursor.getString(16));
                                    objectmain3.accumulate("to_stock", dtaCursor.getString(18));
                                    // merchant_dismiss_docnum is column 17 up to its first comma.
                                    // An empty value or the literal text "null" is sent unchanged.
                                    // Worked values: "R12,R13" gives "R12", ",R13" gives ""
                                    // because split keeps the leading empty piece, and "," gives
                                    // "," because split drops trailing empty strings and returns
                                    // no pieces, so the length check leaves the original value.
                                    String transSum2 = dtaCursor.getString(17);
                                    if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                        String[] therpieces = dtaCursor.getString(17).split("\\,");
                                        if (therpieces.length >= 1) {
                                            transSum2 = therpieces[0];
                                        }
                                    }
                                    objectmain3.accumulate("merchant_dismiss_docnum", transSum2);
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                }
                                // A new document number closes the current header: it receives its
                                // collected lines under "stocks" and is added to butsaaltData.
                                // Then a fresh header is filled from this row. This row's own line
                                // is added afterwards into the new empty array, so it belongs to
                                // the new document.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.lastDocNum)) {
                                    objectmain3.accumulate("stocks", jsonSubs);
                                    BackroundSendData.this.butsaaltData.put(objectmain3);
                                    jsonSubs = new JSONArray();
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain3 = new JSONObject();
                                    objectmain3.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain3.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain3.accumulate("descr", dtaCursor.getString(9));
                                    objectmain3.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain3.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain3.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain3.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain3.accumulate("sd", dtaCursor.getString(0));
                                    objectmain3.accumulate("cm", dtaCursor.getString(14));
                                    objectmain3.accumulate("is_gps", dtaCursor.getString(15));
                                    objectmain3.accumulate("is_card", dtaCursor.getString(16));
                                    objectmain3.accumulate("to_stock", dtaCursor.getString(18));
                                    String transSum2 = dtaCursor.getString(17);
                                    if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                        String[] therpieces = dtaCursor.getString(17).split("\\,");
                                        if (therpieces.length >= 1) {
                                            transSum2 = therpieces[0];
                                        }
                                    }
                                    objectmain3.accumulate("merchant_dismiss_docnum", transSum2);
                                }
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += 0.0;
                                BackroundSendData.this.totalGiftQnty += 0.0;
                                object10.accumulate("code", dtaCursor.getString(4));
                                object10.accumulate("unit_code", dtaCursor.getString(8));
                                object10.accumulate("qnty", dtaCursor.getString(5));
                                object10.accumulate("price", String.format("%.0f", BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6))));
                                object10.accumulate("amount", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7)))));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1006");
                                e4.printStackTrace();
                            }
                            jsonSubs.put(object10);
                            dtaCursor.moveToNext();
                        }
                        // The last butsaalt header is stored here, since the loop only flushes on
                        // a document change.
                        try {
                            objectmain3.accumulate("stocks", jsonSubs);
                            BackroundSendData.this.butsaaltData.put(objectmain3);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD331");
                            e4.printStackTrace();
                        }
                        // The butsaalt summary is built from totals in which the gift amounts stay
                        // 0, because lines 526 and 527 add nothing.
                        BackroundSendData.this.butsaaltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    } else {
                        // Flat butsaalt sends one object per line, repeating the document header
                        // fields on each. butsaaltCount counts runs of document numbers.
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object5 = new JSONObject();
                            try {
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object5.accumulate("docnum", dtaCursor.getString(0));
                                object5.accumulate("docdate", dtaCursor.getString(1));
                                object5.accumulate("descr", dtaCursor.getString(9));
                                object5.accumulate("code", dtaCursor.getString(4));
                                object5.accumulate("unit_code", dtaCursor.getString(8));
                                object5.accumulate("qnty", dtaCursor.getString(5));
                                object5.accumulate("price", dtaCursor.getString(6));
                                object5.accumulate("amount", dtaCursor.getString(7));
                                object5.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object5.accumulate("payment_type", dtaCursor.getString(3));
                                object5.accumulate("send_lat", dtaCursor.getString(10));
                                object5.accumulate("send_lan", dtaCursor.getString(11));
                                object5.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object5.accumulate("sd", dtaCursor.getString(0));
                                object5.accumulate("cm", dtaCursor.getString(14));
                                object5.accumulate("is_gps", dtaCursor.getString(15));
                                object5.accumulate("is_card", dtaCursor.getString(16));
                                object5.accumulate("to_stock", dtaCursor.getString(18));
                                String transSum2 = dtaCursor.getString(17);
                                if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                    String[] therpieces2 = dtaCursor.getString(17).split("\\,");
                                    if (therpieces2.length >= 1) {
                                        transSum2 = therpieces2[0];
                                    }
                                }
                                object5.accumulate("merchant_dismiss_docnum", transSum2);
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1006");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.butsaaltData.put(object5);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.butsaaltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("3");
            }

            // achilt
            BackroundSendData.this.lastDocNum = "";
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_achilt), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.achiltData = new JSONArray();
            BackroundSendData.this.currentDocNum = "";
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        new JSONArray();
                        JSONArray jsondistributmain = new JSONArray();
                        JSONObject objectmain = new JSONObject();
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object7 = new JSONObject();
                            try {
                                // The first row opens the achilt header, depending on achiltCount
                                // being 0 from line 115. It sets currentDocNum so that the change
                                // test below does not flush the still-empty header. achiltCount
                                // counts documents in this format.
                                if (BackroundSendData.this.achiltCount == 0) {
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(2));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(9));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(10));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("pt", dtaCursor.getString(13));
                                    objectmain.accumulate("dc", dtaCursor.getString(14));
                                    objectmain.accumulate("is_card", dtaCursor.getString(17));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(18));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    BackroundSendData.this.achiltCount++;
                                }
                                // On a document change the finished header gets its lines and is
                                // stored before objectmain and the line array are replaced. Each
                                // header therefore holds exactly the lines read between two
                                // changes.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.currentDocNum)) {
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.achiltCount++;
                                    objectmain.accumulate("stocks", jsondistributmain);
                                    BackroundSendData.this.achiltData.put(objectmain);
                                    jsondistributmain = new JSONArray();
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain = new JSONObject();
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(2));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(9));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(10));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("pt", dtaCursor.getString(13));
                                    objectmain.accumulate("dc", dtaCursor.getString(14));
                                    objectmain.accumulate("is_card", dtaCursor.getString(17));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(18));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                }
                                object7.accumulate("code", dtaCursor.getString(3));
                                object7.accumulate("unit_code", dtaCursor.getString(4));
                                object7.accumulate("qnty", dtaCursor.getString(5));
                                object7.accumulate("price", dtaCursor.getString(6));
                                object7.accumulate("amount", dtaCursor.getString(7));
                                object7.accumulate("giftq", dtaCursor.getString(15));
                                object7.accumulate("gifta", dtaCursor.getString(16));
                                object7.accumulate("hl", dtaCursor.getString(19));
                                object7.accumulate("hv", dtaCursor.getString(20));
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(16));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(15));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A10071");
                                e4.printStackTrace();
                            }
                            jsondistributmain.put(object7);
                            dtaCursor.moveToNext();
                        }
                        // The last achilt header is stored here, since the loop only flushes on a
                        // document change.
                        try {
                            objectmain.accumulate("stocks", jsondistributmain);
                            BackroundSendData.this.achiltData.put(objectmain);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD33");
                            e4.printStackTrace();
                        }
                        // The achilt summary is built from the totals collected in the loop above.
                        // It is stored in achiltSend before the encryption step replaces it.
                        BackroundSendData.this.achiltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            BackroundSendData.this.achiltSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.achiltSend));
                        } catch (Exception e7) {
                            e7.printStackTrace();
                            AppController.getInstance().trackException(e7, "L5");
                        }
                    } else {
                        // Flat achilt sends one object per line with header fields repeated.
                        // achiltCount counts runs of document numbers, so lines of one document
                        // must be adjacent.
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object7 = new JSONObject();
                            try {
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.achiltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object7.accumulate("docnum", dtaCursor.getString(0));
                                object7.accumulate("docdate", dtaCursor.getString(1));
                                object7.accumulate("descr", dtaCursor.getString(2));
                                object7.accumulate("code", dtaCursor.getString(3));
                                object7.accumulate("unit_code", dtaCursor.getString(4));
                                object7.accumulate("qnty", dtaCursor.getString(5));
                                object7.accumulate("price", dtaCursor.getString(6));
                                object7.accumulate("amount", dtaCursor.getString(7));
                                object7.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object7.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object7.accumulate("send_lat", dtaCursor.getString(9));
                                object7.accumulate("send_lan", dtaCursor.getString(10));
                                object7.accumulate("sd", dtaCursor.getString(0));
                                object7.accumulate("pt", dtaCursor.getString(13));
                                object7.accumulate("dc", dtaCursor.getString(14));
                                object7.accumulate("giftq", dtaCursor.getString(15));
                                object7.accumulate("gifta", dtaCursor.getString(16));
                                object7.accumulate("is_card", dtaCursor.getString(17));
                                object7.accumulate("is_gps", dtaCursor.getString(18));
                                object7.accumulate("hl", dtaCursor.getString(19));
                                object7.accumulate("hv", dtaCursor.getString(20));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1007");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.achiltData.put(object7);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.achiltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("1");
            }

            // shop list
            dataCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_shop_list), null);
            BackroundSendData.this.shopData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            BackroundSendData.this.shopCount++;
                            // Shop objects carry the plain username from the session under
                            // "users", not encryptedUsers. shopCount counts every row, since there
                            // is no document grouping here.
                            object2.accumulate("users", BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_username), ""));
                            object2.accumulate("lat", dataCursor.getString(2));
                            object2.accumulate("lan", dataCursor.getString(3));
                            object2.accumulate("code", dataCursor.getString(0));
                            object2.accumulate("cmaster", dataCursor.getString(5));
                            object2.accumulate("create_date", dataCursor.getString(4));
                            object2.accumulate("cname", dataCursor.getString(1));
                            object2.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_name), dataCursor.getString(dataCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_name))));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1008");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.shopData.put(object2);
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            if (BackroundSendData.this.shopData.length() > 0) {
                BackroundSendData.this.sendQueue.add("6");
            }

            // distributor system info
            String sysinfo = BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_distributor_systeminfo);
            // The system-info query is keyed by the group code preference, falling back to the
            // treasurer code when no group code is stored. The GPS query at line 60 reads the same
            // preference but falls back to "".
            String treasurer_init = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_groupcode), treasurer_code);
            dataCursor = db.rawQuery(sysinfo, new String[]{treasurer_init});
            BackroundSendData.this.sysInfoData = new JSONArray();
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            object2.accumulate("users", BackroundSendData.this.encryptedUsers);
                            object2.accumulate("doc_date", dataCursor.getString(0));
                            object2.accumulate("status", dataCursor.getString(1));
                            object2.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), dataCursor.getString(dataCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                            object2.accumulate("error_code", dataCursor.getString(3));
                            object2.accumulate("rownum", dataCursor.getString(5));
                            object2.accumulate("realtime", dataCursor.getString(6));
                            object2.accumulate("imeicode", dataCursor.getString(7));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1008");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.sysInfoData.put(object2);
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            if (BackroundSendData.this.sysInfoData.length() > 0) {
                BackroundSendData.this.sendQueue.add("7");
            }

            // poll journal
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_poll_journal), new String[]{treasurer_code});
            BackroundSendData.this.pollData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object6 = new JSONObject();
                        try {
                            // pollCount counts runs of the customer code column, not document
                            // numbers, even though it reuses lastDocNum. Rows for customers C1,
                            // C1, C2 give 2. The count relies on rows of one customer being
                            // adjacent.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))))) {
                                BackroundSendData.this.pollCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                            }
                            object6.accumulate("users", BackroundSendData.this.encryptedUsers);
                            object6.accumulate("qid", dtaCursor.getString(1));
                            object6.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                            object6.accumulate("dd", dtaCursor.getString(4));
                            object6.accumulate("cc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                            object6.accumulate("pv", dtaCursor.getString(6));
                            object6.accumulate("qn", dtaCursor.getString(2));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1009");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.pollData.put(object6);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.pollData.length() > 0) {
                BackroundSendData.this.sendQueue.add("10");
            }

            // tugeelt
            BackroundSendData.this.tugeeltCount = 0;
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_tugeelt), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.tugeeltData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            JSONObject objectmain = new JSONObject();
            JSONArray jsondistributmain2 = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object11 = new JSONObject();
                            try {
                                // The first row opens the tugeelt header and records its number
                                // from column 1. The change test below then skips that row. It
                                // depends on the reset at line 886. Grouping needs rows of one
                                // document to be adjacent.
                                if (BackroundSendData.this.tugeeltCount == 0) {
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    objectmain.accumulate("docnum", dtaCursor.getString(1));
                                    objectmain.accumulate("billnumber", dtaCursor.getString(2));
                                    objectmain.accumulate("docdate", dtaCursor.getString(3));
                                    objectmain.accumulate("descr", dtaCursor.getString(4));
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(11));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(12));
                                    objectmain.accumulate("sd", dtaCursor.getString(1));
                                    objectmain.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                    objectmain.accumulate("pt", dtaCursor.getString(14));
                                    objectmain.accumulate("dt", dtaCursor.getString(16));
                                    objectmain.accumulate("tcode", dtaCursor.getString(24));
                                    objectmain.accumulate("is_card", dtaCursor.getString(36));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(37));
                                    // "ddocdate" is added to the line object only inside the
                                    // header branches. So only the first line of each document
                                    // carries it, and later lines of the same document go out
                                    // without it. In the flat format every row carries ddocdate.
                                    object11.accumulate("ddocdate", dtaCursor.getString(22));
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(1);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(3);
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    BackroundSendData.this.tugeeltCount++;
                                }
                                // On a document change the finished tugeelt header is stored with
                                // its lines, and a new header and line array start from this row.
                                // The row's line object already has ddocdate from line 950 and
                                // receives the remaining line fields below.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(1))) {
                                    objectmain.accumulate("stocks", jsondistributmain2);
                                    BackroundSendData.this.tugeeltData.put(objectmain);
                                    jsondistributmain2 = new JSONArray();
                                    objectmain = new JSONObject();
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    objectmain.accumulate("docnum", dtaCursor.getString(1));
                                    objectmain.accumulate("billnumber", dtaCursor.getString(2));
                                    objectmain.accumulate("docdate", dtaCursor.getString(3));
                                    objectmain.accumulate("descr", dtaCursor.getString(4));
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(11));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(12));
                                    objectmain.accumulate("sd", dtaCursor.getString(1));
                                    objectmain.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                    objectmain.accumulate("pt", dtaCursor.getString(14));
                                    objectmain.accumulate("dt", dtaCursor.getString(16));
                                    objectmain.accumulate("tcode", dtaCursor.getString(24));
                                    objectmain.accumulate("is_card", dtaCursor.getString(36));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(37));
                                    object11.accumulate("ddocdate", dtaCursor.getString(22));
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(1);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(3);
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    BackroundSendData.this.tugeeltCount++;
                                }
                                object11.accumulate("code", dtaCursor.getString(5));
                                object11.accumulate("unit_code", dtaCursor.getString(6));
                                object11.accumulate("qnty", dtaCursor.getString(7));
                                object11.accumulate("price", dtaCursor.getString(8));
                                object11.accumulate("amount", dtaCursor.getString(9));
                                object11.accumulate("sales", dtaCursor.getString(15));
                                object11.accumulate(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty), dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                object11.accumulate("dunit_code", dtaCursor.getString(19));
                                object11.accumulate("dprice", dtaCursor.getString(20));
                                object11.accumulate("damount", dtaCursor.getString(21));
                                object11.accumulate("hl", dtaCursor.getString(29));
                                object11.accumulate("hlv", dtaCursor.getString(30));
                                object11.accumulate("giftq", dtaCursor.getString(43));
                                object11.accumulate("gifta", dtaCursor.getString(44));
                                // The tugeelt summary is built from the d-columns, not from the
                                // qnty, price and amount columns 7 to 9 that go into each line.
                                // totalAmount sums column 21 ("damount"), totalPrice sums column
                                // 20 ("dprice") and totalQnty sums the column named by
                                // appconfig_dqnty. The gift totals come from columns 43 and 44.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(21));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(20));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(44));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(43));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1010");
                                e4.printStackTrace();
                            }
                            jsondistributmain2.put(object11);
                            dtaCursor.moveToNext();
                        }
                        // The last tugeelt header is stored here, since the loop only flushes on a
                        // document change.
                        try {
                            objectmain.accumulate("stocks", jsondistributmain2);
                            BackroundSendData.this.tugeeltData.put(objectmain);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD33");
                            e4.printStackTrace();
                        }
                        // tugeeltSend is built only when tugeelt rows exist in this format. It
                        // uses the d-column totals gathered above.
                        BackroundSendData.this.tugeeltSend = sss.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    } else {
                        // Flat tugeelt sends one object per line, grouped on column 1 for counting
                        // only. Every line carries all d-columns, including ddocdate.
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object5 = new JSONObject();
                            try {
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(1))) {
                                    BackroundSendData.this.tugeeltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                }
                                object5.accumulate("docnum", dtaCursor.getString(1));
                                object5.accumulate("billnumber", dtaCursor.getString(2));
                                object5.accumulate("docdate", dtaCursor.getString(3));
                                object5.accumulate("descr", dtaCursor.getString(4));
                                object5.accumulate("code", dtaCursor.getString(5));
                                object5.accumulate("unit_code", dtaCursor.getString(6));
                                object5.accumulate("qnty", dtaCursor.getString(7));
                                object5.accumulate("price", dtaCursor.getString(8));
                                object5.accumulate("amount", dtaCursor.getString(9));
                                object5.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object5.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object5.accumulate("send_lat", dtaCursor.getString(11));
                                object5.accumulate("send_lan", dtaCursor.getString(12));
                                object5.accumulate("sd", dtaCursor.getString(1));
                                object5.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                object5.accumulate("pt", dtaCursor.getString(14));
                                object5.accumulate("sales", dtaCursor.getString(15));
                                object5.accumulate("dt", dtaCursor.getString(16));
                                object5.accumulate(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty), dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                object5.accumulate("dunit_code", dtaCursor.getString(19));
                                object5.accumulate("dprice", dtaCursor.getString(20));
                                object5.accumulate("damount", dtaCursor.getString(21));
                                object5.accumulate("ddocdate", dtaCursor.getString(22));
                                object5.accumulate("tcode", dtaCursor.getString(24));
                                object5.accumulate("hl", dtaCursor.getString(29));
                                object5.accumulate("hlv", dtaCursor.getString(30));
                                object5.accumulate("is_card", dtaCursor.getString(36));
                                object5.accumulate("is_gps", dtaCursor.getString(37));
                                object5.accumulate("giftq", dtaCursor.getString(43));
                                object5.accumulate("gifta", dtaCursor.getString(44));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1010");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.tugeeltData.put(object5);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.tugeeltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("11");
            }

            // invoice serial numbers
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_invserialnumber), new String[]{BackroundSendData.this.docCodes, treasurer_code, BackroundSendData.this.currCode});
            BackroundSendData.this.serialData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.serialCount = 0;
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            JSONObject serialMain = new JSONObject();
            JSONArray serialLines = new JSONArray();
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            if (dtaCursor != null && dtaCursor.getCount() > 0) {
                dtaCursor.moveToFirst();
                if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject serialLine = new JSONObject();
                        try {
                            // The first row opens the serial header and sets lastDocNum, so the
                            // change test below is false for it. This needs serialCount to be 0,
                            // which line 1070 guarantees. The header fields come from the first
                            // row of each document; the same columns on later lines are not read.
                            if (BackroundSendData.this.serialCount == 0) {
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                serialMain.accumulate("docnum", dtaCursor.getString(0));
                                serialMain.accumulate("docdate", dtaCursor.getString(1));
                                serialMain.accumulate("customer_code", dtaCursor.getString(2));
                                serialMain.accumulate("descr", dtaCursor.getString(6));
                                serialMain.accumulate("send_lat", dtaCursor.getString(7));
                                serialMain.accumulate("send_lan", dtaCursor.getString(8));
                                serialMain.accumulate("treasurer_code", dtaCursor.getString(9));
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(2);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.serialCount++;
                            }
                            // On a document change the finished serial header is stored with its
                            // lines, and a new header starts from this row. The number, customer
                            // and date are appended to the summary strings with no separator.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                serialMain.accumulate("stocks", serialLines);
                                BackroundSendData.this.serialData.put(serialMain);
                                serialLines = new JSONArray();
                                serialMain = new JSONObject();
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                serialMain.accumulate("docnum", dtaCursor.getString(0));
                                serialMain.accumulate("docdate", dtaCursor.getString(1));
                                serialMain.accumulate("customer_code", dtaCursor.getString(2));
                                serialMain.accumulate("descr", dtaCursor.getString(6));
                                serialMain.accumulate("send_lat", dtaCursor.getString(7));
                                serialMain.accumulate("send_lan", dtaCursor.getString(8));
                                serialMain.accumulate("treasurer_code", dtaCursor.getString(9));
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(2);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.serialCount++;
                            }
                            serialLine.accumulate("product_code", dtaCursor.getString(3));
                            serialLine.accumulate("qnty", dtaCursor.getString(4));
                            serialLine.accumulate("unit_code", dtaCursor.getString(5));
                            serialLine.accumulate("serial_number", dtaCursor.getString(15));
                            // In this format every total except quantity is forced back to 0 on
                            // each line. The summary built below therefore carries zeros for
                            // amount, price and both gift totals, and the sum of column 4 as
                            // quantity. For example, line quantities "2" and "3" send a totalQnty
                            // of 5.
                            BackroundSendData.this.totalAmount = 0.0;
                            BackroundSendData.this.totalPrice = 0.0;
                            BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(4));
                            BackroundSendData.this.totalGiftAmount = 0.0;
                            BackroundSendData.this.totalGiftQnty = 0.0;
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1011");
                            e4.printStackTrace();
                        }
                        serialLines.put(serialLine);
                        dtaCursor.moveToNext();
                    }
                    // The last serial header is stored here, since the loop only flushes on a
                    // document change.
                    try {
                        serialMain.accumulate("stocks", serialLines);
                        BackroundSendData.this.serialData.put(serialMain);
                        new JSONArray();
                        new JSONObject();
                    } catch (JSONException e4) {
                        AppController.getInstance().trackException(e4, "MD33");
                        e4.printStackTrace();
                    }
                    // serialSend is built only when serial rows exist in this format. Its totals
                    // are zero except quantity, as set per line above.
                    BackroundSendData.this.serialSend = sss.getstrsend(
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                            CommonUtilities.getToken(3),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                            BackroundSendData.this.docNums,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                            BackroundSendData.this.customerCodes,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                            BackroundSendData.this.docDates,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                            BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    try {
                        BackroundSendData.this.serialSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.serialSend));
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        AppController.getInstance().trackException(e8, "L115");
                    }
                } else {
                    // Flat serial sends one object per line. serialCount counts runs of document
                    // numbers in column 0.
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object4 = new JSONObject();
                        try {
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                BackroundSendData.this.serialCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                            }
                            object4.accumulate("docnum", dtaCursor.getString(0));
                            object4.accumulate("docdate", dtaCursor.getString(1));
                            object4.accumulate("customer_code", dtaCursor.getString(2));
                            object4.accumulate("product_code", dtaCursor.getString(3));
                            object4.accumulate("qnty", dtaCursor.getString(4));
                            object4.accumulate("unit_code", dtaCursor.getString(5));
                            object4.accumulate("descr", dtaCursor.getString(6));
                            object4.accumulate("send_lat", dtaCursor.getString(7));
                            object4.accumulate("send_lan", dtaCursor.getString(8));
                            object4.accumulate("treasurer_code", dtaCursor.getString(9));
                            object4.accumulate("serial_number", dtaCursor.getString(15));
                            // Flat serial objects carry encryptedUsers under the key "token",
                            // while every other flat section uses "users".
                            object4.accumulate("token", BackroundSendData.this.encryptedUsers);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1011");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.serialData.put(object4);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            // The database is closed only after the last query. Everything after this line works
            // on the JSON arrays already built in memory, so the remaining queue checks need no
            // cursor. Any new query has to be placed above this line.
            db.close();
            // Code "12" follows the serial section but is queued after the database is closed. It
            // depends only on the in-memory serialData.
            if (BackroundSendData.this.serialData.length() > 0) {
                BackroundSendData.this.sendQueue.add("12");
            }
            // Codes 13, 15 and 16 are queued on every run regardless of data. Code 14 depends on
            // gpsData, which was settled before any document section ran.
            BackroundSendData.this.sendQueue.add("13");
            if (BackroundSendData.this.gpsData.length() > 0) {
                BackroundSendData.this.sendQueue.add("14");
            }
            BackroundSendData.this.sendQueue.add("15");
            BackroundSendData.this.sendQueue.add("16");
            return null;
        }
    }

    String currCode;
    /**
     * Compared against GPS column 17 to decide whether a row keeps its action.
     */
    String autoStatus;
    /**
     * docCodes is bound as the first query parameter, before the treasurer code and currCode, in
     * every document section.
     */
    String docCodes;
    /**
     * startDate and toDate are bound as the inclusive GPS date range. A null value binds the text
     * "null".
     */
    String startDate;
    String toDate;
    /**
     * Section codes in the order they were queued by doInBackground. The list is never cleared in
     * this class, so each run appends to it.
     */
    ArrayList<String> sendQueue;
    int spareCount;
    CommonUtilities utils;
    JSONArray gpsData;
    JSONArray achiltData;
    JSONArray borluulaltData;
    JSONArray orlogoData;
    JSONArray shopData;
    JSONArray sysInfoData;
    JSONArray butsaaltData;
    JSONArray pollData;
    JSONArray tugeeltData;
    JSONArray nosaleData;
    JSONArray serialData;
    GetSessionData sessionData;
    String achiltSend;
    String borluulaltSend;
    String orlogoSend;
    private SessionManager session;
    String butsaaltSend;
    String tugeeltSend;
    String serialSend;
    /**
     * Hex form of the encrypted userInfo. It stays null until one encryption succeeds, and it
     * keeps its last value if a later encryption throws.
     */
    String encryptedUsers;
    String encryptedTreasurer;
    String sendDate;
    int taskStartId = -1;
    /**
     * Starts as "" so that a first run with no user rows builds from an empty row.
     */
    String userInfo = "";
    int extraCount;
    int achiltCount;
    int borluulaltCount;
    int orlogoCount;
    int shopCount;
    int butsaaltCount;
    int tugeeltCount;
    int serialCount;
    int pollCount;
    int nosaleCount;
    /**
     * Shared run-tracking value reused by every section. It holds document numbers in most
     * sections and customer codes in the poll section, and each section resets it to "" before
     * use.
     */
    String lastDocNum;
    String currentDocNum;
    /**
     * docNums, customerCodes and docDates are concatenations with no separator, shared across
     * sections and reset at the start of each one.
     */
    String docNums;
    String customerCodes;
    String docDates;
    /**
     * These totals are shared accumulators for the summary strings. Each section zeroes them
     * before adding its own rows.
     */
    double totalAmount;
    double totalPrice;
    double totalQnty;
    double totalGiftAmount;
    double totalGiftQnty;
}
