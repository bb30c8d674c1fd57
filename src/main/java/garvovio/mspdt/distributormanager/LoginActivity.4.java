package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import androidx.annotation.RequiresApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint requires callers to be on API 29 (Android Q) or higher before using this class.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {
    /**
     * Static, so every instance sees the value from the last completed sync.
     */
    public static String loginuser;
    private ProgressDialog pDialog;
    CommonUtilities commonUtilities;
    private SessionManager session;

    String appVersion, loginId, countryCode, currentDate, companyName, logo;
    String departmentCode, treasurerCode, groupCode, groupName, dealerCode, phone, bankAccount, priceCode;
    String loginField3, lastUpdateDate;
    String workType, userTaxEdit, userTaxCapital, distributorTaxEdit, distributorTaxCapital;
    String distributorTaxNo, isVat, netRequired, netRequiredCopy, averageShip;
    String albant;
    String bonusCard, syncSetting;
    String checkPhoto;
    String extraText;
    String directionCode;
    String directionDescr;
    String directionSumKm;
    String directionSaleAmount;
    String directionSaleAmountDay;
    String bonusPoints;
    String directionSaleWeightDay;
    String couponCode;
    String directionShopCount;
    String directionSupervisorCode, userName, directionDisplaySupervisor;
    String workPhone;
    JSONObject directionJson;

    /**
     * Validates the device date and hour against the login values, then rewrites the local user
     * row, distributor config rows, direction rows and per-day document counters. SQL and JSON
     * errors are logged and do not stop the sequence.
     */
    private void updateSyncStatus() {
        // Everything below runs only when the device date equals currentDate. On a mismatch, the
        // progress dialog is closed and CheckDate takes over.
        if (!currentDate.equals(commonUtilities.getDate())) {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            CheckDate(currentDate);
        } else {
            // The date-wrong flag is written as defstrno only after the date has matched.
            session.putString(getResources().getString(R.string.loginPrefs_dateworng), getResources().getString(R.string.defstrno));
            // absolute difference between the given hour and the device hour
            double hourDifference;
            if (commonUtilities.ConvertStringToDouble(countryCode) >
                    commonUtilities.ConvertStringToDouble(commonUtilities.getHours())) {
                hourDifference = commonUtilities.ConvertStringToDouble(countryCode) - commonUtilities.ConvertStringToDouble(commonUtilities.getHours());
            } else {
                hourDifference = commonUtilities.ConvertStringToDouble(commonUtilities.getHours()) - commonUtilities.ConvertStringToDouble(countryCode);
            }

            // Differences up to and including 2 hours are accepted. Example: a countryCode of 14
            // against a device hour of 11 gives 3, so the time check runs. The difference does not
            // wrap at midnight: 23 against 0 gives 23.
            if (hourDifference > 2) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                CheckDateTime(countryCode);
            } else {
                // The time-wrong flag is written as defstrno only after both the date and hour
                // checks pass.
                session.putString(getResources().getString(R.string.loginPrefs_timeworng), getResources().getString(R.string.defstrno));

                int maxLoginId = 0;

                SQLiteDatabase mainDBWrite = new DatabaseHelper(this).getWritableDatabase();
                // maksimum loginId değerini tutan değişkeni belirler.
                Cursor cursorMaxID = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_maxid), null);
                if (cursorMaxID != null) {
                    if (cursorMaxID.getCount() > 0) {
                        cursorMaxID.moveToFirst();
                        String strMaxID = cursorMaxID.getString(0);

                        if (strMaxID != null)
                            maxLoginId = Integer.parseInt(strMaxID);
                    }
                    cursorMaxID.close();
                }
                // With no row or a null maximum, maxLoginId stays 0 and the new row gets id 1. A
                // value that is not an integer makes Integer.parseInt throw NumberFormatException,
                // which is not caught here.
                maxLoginId = maxLoginId + 1;

                // displays login user info
                Cursor cursorDisplayLoginUser = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_logincheck), new String[]{userName, loginId});
                if (cursorDisplayLoginUser != null) {
                    // moveToFirst returns false on an empty cursor, so the getCount check guards
                    // the reads.
                    cursorDisplayLoginUser.moveToFirst();

                    if (cursorDisplayLoginUser.getCount() > 0) {
                        groupCode = cursorDisplayLoginUser.getString(2); // grup_kod
                        loginField3 = cursorDisplayLoginUser.getString(3);
                        lastUpdateDate = cursorDisplayLoginUser.getString(4);
                    }
                    cursorDisplayLoginUser.close();
                }

                // groupCode keeps its earlier field value when the login check found no row. A
                // null bind argument makes rawQuery throw IllegalArgumentException, so groupCode
                // must be set by now.
                Cursor cursorDisplayGroupName = mainDBWrite.rawQuery(getResources().getString(R.string.login_sql_getgroupname_groupcode), new String[]{groupCode});
                if (cursorDisplayGroupName != null) {
                    cursorDisplayGroupName.moveToFirst();

                    if (cursorDisplayGroupName.getCount() > 0)
                        groupName = cursorDisplayGroupName.getString(0);
                    cursorDisplayGroupName.close();
                }

                // Oturum açan kullanıcının varsa tüm bilgilerini siler
                try {
                    // The user's existing rows are removed before the insert below, so each login
                    // leaves one row per user. This runs after the login check and group lookups,
                    // which read the old row first.
                    mainDBWrite.execSQL(getResources().getString(R.string.login_sql_del_user) + "?", new Object[]{String.valueOf(userName)});
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L17");
                }
                // oturum açan kullanıcının bilgilerini veri tabanına aktarır
                String insertSQL = getResources().getString(R.string.login_sql_ins_user) + maxLoginId + "," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0'" + ",?);";
                Object[] insertArgs = new Object[]{String.valueOf(userName), String.valueOf(treasurerCode), String.valueOf(loginId), String.valueOf(companyName), String.valueOf(phone), String.valueOf(syncSetting),
                        String.valueOf(workPhone), String.valueOf(logo), String.valueOf(dealerCode), String.valueOf(bankAccount), String.valueOf(userTaxEdit), String.valueOf(userTaxCapital), String.valueOf(bonusCard),
                        String.valueOf(departmentCode), String.valueOf(workType), String.valueOf(checkPhoto), String.valueOf(netRequired), String.valueOf(averageShip), String.valueOf(groupCode), String.valueOf(priceCode), String.valueOf(albant),
                        String.valueOf(commonUtilities.getDate())};
                // netRequiredCopy keeps the value that was written with the user row.
                netRequiredCopy = netRequired;
                try {
                    mainDBWrite.execSQL(insertSQL, insertArgs);
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L18");
                }

                //distributorTax
                Cursor cursorDistributorConfig = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTax", treasurerCode});
                if (cursorDistributorConfig != null) {
                    cursorDistributorConfig.moveToFirst();

                    // If a row exists for this code and treasurer, only its value is updated.
                    // Otherwise any match is deleted and a fresh row is inserted, so at most one
                    // row per code and treasurer is left.
                    if (cursorDistributorConfig.getCount() > 0) {
                        String distributorTaxSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTax' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxSql, new Object[]{String.valueOf(isVat), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L19");
                        }
                    } else {
                        String distributorTaxDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTax' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L20");
                        }

                        // bindString throws IllegalArgumentException on null, so isVat and
                        // treasurerCode must be non-null on this path. The update branch above
                        // instead stores the text "null" through String.valueOf.
                        SQLiteStatement statement = mainDBWrite.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_config));
                        // The insert runs inside its own transaction, begun after the delete above
                        // has already been applied.
                        mainDBWrite.beginTransaction();

                        statement.clearBindings();
                        statement.bindString(1, "distributorTax");
                        statement.bindString(2, "");
                        statement.bindString(3, isVat);
                        statement.bindString(4, treasurerCode);

                        statement.execute();

                        mainDBWrite.setTransactionSuccessful();
                        mainDBWrite.endTransaction();
                    }

                    cursorDistributorConfig.close();
                }
                //distributorTaxNo
                Cursor cursorDistributorConfig2 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxNo", treasurerCode});
                if (cursorDistributorConfig2 != null) {
                    cursorDistributorConfig2.moveToFirst();

                    if (cursorDistributorConfig2.getCount() > 0) {
                        String distributorTaxNoSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxNo' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxNoSql, new Object[]{String.valueOf(distributorTaxNo), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L19");
                        }
                    } else {
                        String distributorTaxNoDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxNo' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxNoDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L20");
                        }

                        SQLiteStatement statement2 = mainDBWrite.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_config));
                        mainDBWrite.beginTransaction();

                        statement2.clearBindings();
                        statement2.bindString(1, "distributorTaxNo");
                        statement2.bindString(2, "");
                        statement2.bindString(3, distributorTaxNo);
                        statement2.bindString(4, treasurerCode);

                        statement2.execute();

                        mainDBWrite.setTransactionSuccessful();
                        mainDBWrite.endTransaction();
                    }

                    cursorDistributorConfig2.close();
                }
                //distributorTaxCapital
                Cursor cursorDistributorConfig3 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxCapital", treasurerCode});
                if (cursorDistributorConfig3 != null) {
                    cursorDistributorConfig3.moveToFirst();

                    if (cursorDistributorConfig3.getCount() > 0) {
                        String distributorTaxCapitalSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxCapital' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxCapitalSql, new Object[]{String.valueOf(distributorTaxCapital), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L21");
                        }
                    } else {
                        String distributorTaxCapitalDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxCapital' and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxCapitalDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L22");
                        }

                        SQLiteStatement statement3 = mainDBWrite.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_config));
                        mainDBWrite.beginTransaction();

                        statement3.clearBindings();
                        statement3.bindString(1, "distributorTaxCapital");
                        statement3.bindString(2, "");
                        statement3.bindString(3, distributorTaxCapital);
                        statement3.bindString(4, treasurerCode);

                        statement3.execute();

                        mainDBWrite.setTransactionSuccessful();
                        mainDBWrite.endTransaction();
                    }

                    cursorDistributorConfig3.close();
                }
                //distributorTaxEdit
                Cursor cursorDistributorConfig4 = mainDBWrite.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config_bycode), new String[]{"distributorTaxEdit", treasurerCode});
                if (cursorDistributorConfig4 != null) {
                    cursorDistributorConfig4.moveToFirst();

                    if (cursorDistributorConfig4.getCount() > 0) {
                        String distributorTaxEditSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_update) + "? where code='distributorTaxEdit' and treasurer_code=?";

                        try {
                            mainDBWrite.execSQL(distributorTaxEditSql, new Object[]{String.valueOf(distributorTaxEdit), String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L23");
                        }
                    } else {
                        String distributorTaxEditDelSql = getResources().getString(R.string.customerorder_print_sql_distributor_config_deleteone) + "'distributorTaxEdit'  and treasurer_code=?";
                        try {
                            mainDBWrite.execSQL(distributorTaxEditDelSql, new Object[]{String.valueOf(treasurerCode)});
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L24");
                        }

                        SQLiteStatement statement4 = mainDBWrite.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_config));
                        mainDBWrite.beginTransaction();

                        statement4.clearBindings();
                        statement4.bindString(1, "distributorTaxEdit");
                        statement4.bindString(2, "");
                        statement4.bindString(3, distributorTaxEdit);
                        statement4.bindString(4, treasurerCode);

                        statement4.execute();

                        mainDBWrite.setTransactionSuccessful();
                        mainDBWrite.endTransaction();
                    }
                    cursorDistributorConfig4.close();
                }
                JSONArray jsonDirection = null;
                try {
                    jsonDirection = directionJson.getJSONArray("directions");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L25");
                }

                // jsonDirection stays null when "directions" is missing or is not an array, and
                // then no direction rows are written or deleted.
                if (jsonDirection != null) {
                    for (int i = 0; i < jsonDirection.length(); i++) {
                        try {
                            if (i == 0) {
                                // getString returns the text "null" for a JSON null, so this check
                                // skips empty, null and "null" codes. A missing key throws
                                // JSONException, which skips the rest of this element, including
                                // the delete below when i is 0.
                                if (jsonDirection.getJSONObject(i).getString("code") != null && !jsonDirection.getJSONObject(i).getString("code").equals("") && !jsonDirection.getJSONObject(i).getString("code").equals("null")) {
                                    session.putString(getResources().getString(R.string.loginPrefs_direction_code), jsonDirection.getJSONObject(i).getString("code"));
                                    session.putString(getResources().getString(R.string.loginPrefs_code), jsonDirection.getJSONObject(i).getString("code"));
                                }

                                if (jsonDirection.getJSONObject(i).getString("descr") != null && !jsonDirection.getJSONObject(i).getString("descr").equals("") && !jsonDirection.getJSONObject(i).getString("descr").equals("null"))
                                    session.putString(getResources().getString(R.string.loginPrefs_descr), jsonDirection.getJSONObject(i).getString("descr"));

                                // Runs only for the first element, so old direction rows for this
                                // treasurer are cleared once before the new ones are inserted.
                                String directioninfodeleteSql = getResources().getString(R.string.login_sql_del_directioninfo) + "?";
                                try {
                                    mainDBWrite.execSQL(directioninfodeleteSql, new Object[]{String.valueOf(treasurerCode)});
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    AppController.getInstance().trackException(e, "L26");
                                }
                            }

                            // The same app version is written on every pass. It is written only
                            // when the directions array has at least one element.
                            session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion), commonUtilities.ConvertStringToInteger(appVersion));
                            String directioninfoinsrtSql = getResources().getString(R.string.login_sql_ins_directioninfo) + "?,?,?,?,?,?,?,?,?,?,?,?,?);";
                            Object[] directioninfoArgs = new Object[]{jsonDirection.getJSONObject(i).getString("code"), String.valueOf(treasurerCode),
                                    jsonDirection.getJSONObject(i).getString("descr"), jsonDirection.getJSONObject(i).getString("sum_km"), jsonDirection.getJSONObject(i).getString("sale_amount"),
                                    jsonDirection.getJSONObject(i).getString("sale_amount_day"), jsonDirection.getJSONObject(i).getString("sale_weight"), jsonDirection.getJSONObject(i).getString("sale_weight_day"),
                                    jsonDirection.getJSONObject(i).getString("dismiss_limit"), jsonDirection.getJSONObject(i).getString("shop_count"), jsonDirection.getJSONObject(i).getString("supervisor_code"),
                                    jsonDirection.getJSONObject(i).getString("display_supervisor"), String.valueOf(commonUtilities.getDateTime())};
                            // These fields are overwritten on every pass, so after the loop they
                            // hold the values of the last element that parsed.
                            directionCode = jsonDirection.getJSONObject(i).getString("code");
                            directionDescr = jsonDirection.getJSONObject(i).getString("descr");
                            directionSumKm = jsonDirection.getJSONObject(i).getString("sum_km");
                            directionSaleAmount = jsonDirection.getJSONObject(i).getString("sale_amount");
                            directionSaleAmountDay = jsonDirection.getJSONObject(i).getString("sale_amount_day");
                            bonusPoints = jsonDirection.getJSONObject(i).getString("sale_weight");
                            directionSaleWeightDay = jsonDirection.getJSONObject(i).getString("sale_weight_day");
                            couponCode = jsonDirection.getJSONObject(i).getString("dismiss_limit");
                            directionShopCount = jsonDirection.getJSONObject(i).getString("shop_count");
                            directionSupervisorCode = jsonDirection.getJSONObject(i).getString("supervisor_code");
                            directionDisplaySupervisor = jsonDirection.getJSONObject(i).getString("display_supervisor");

                            try {
                                mainDBWrite.execSQL(directioninfoinsrtSql, directioninfoArgs);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L27");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "L28");
                        }
                    }
                }

                // sale_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_saledocnum), 0);
                Cursor cursorDocNumDist = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanCustomerOrder), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist != null) {
                    if (cursorDocNumDist.getCount() == 1) {
                        cursorDocNumDist.moveToFirst();
                        cursorDocNumDist.getString(0);
                        if (cursorDocNumDist.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_saledocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist.getString(0)));
                    }
                    cursorDocNumDist.close();
                }
                // move_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_movedocnum), 0);
                // The move order query takes a whole-day range instead of a plain date. For a date
                // D, it covers D 00:00:00 through D 23:59:59 inclusive.
                Cursor cursorDocNumDist2 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanMoveOrder), new String[]{commonUtilities.getDate() + " 00:00:00",
                        commonUtilities.getDate() + " 23:59:59", treasurerCode});
                if (cursorDocNumDist2 != null) {
                    if (cursorDocNumDist2.getCount() == 1) {
                        cursorDocNumDist2.moveToFirst();
                        if (cursorDocNumDist2.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_movedocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist2.getString(0)));
                    }
                    cursorDocNumDist2.close();
                }
                // distribution_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_distdocnum), 0);
                Cursor cursorDocNumDist3 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributor_distribution), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist3 != null) {
                    if (cursorDocNumDist3.getCount() == 1) {
                        cursorDocNumDist3.moveToFirst();
                        if (cursorDocNumDist3.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_distdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist3.getString(0)));
                    }
                    cursorDocNumDist3.close();
                }
                // dissmiss_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), 0);
                Cursor cursorDocNumDist4 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_DistributorTransDismissOrder), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist4 != null) {
                    if (cursorDocNumDist4.getCount() == 1) {
                        cursorDocNumDist4.moveToFirst();
                        if (cursorDocNumDist4.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist4.getString(0)));
                    }
                    cursorDocNumDist4.close();
                }
                // serial_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_serialdocnum), 0);
                Cursor cursorDocNumDist5 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_invserialnumber), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist5 != null) {
                    if (cursorDocNumDist5.getCount() == 1) {
                        cursorDocNumDist5.moveToFirst();
                        if (cursorDocNumDist5.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_serialdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist5.getString(0)));
                    }
                    cursorDocNumDist5.close();
                }
                // 3 günden öncesinin verileri silinir.
                String invSerialnumberdeleteSql = getResources().getString(R.string.appinfo_logindel_sql_invserialnumber) + "?";
                try {
                    // A failure here is only printed, unlike the other statements, which also
                    // report a tag to trackException.
                    mainDBWrite.execSQL(invSerialnumberdeleteSql, new Object[]{String.valueOf(commonUtilities.GetPrevNextDay(0, 3))});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // hand_in_document_number
                session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), 0);
                Cursor cursorDocNumDist6 = mainDBWrite.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{commonUtilities.getDate(), treasurerCode});
                if (cursorDocNumDist6 != null) {
                    if (cursorDocNumDist6.getCount() == 1) {
                        cursorDocNumDist6.moveToFirst();
                        if (cursorDocNumDist6.getString(0) != null)
                            session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), commonUtilities.ConvertStringToInteger(cursorDocNumDist6.getString(0)));
                    }
                    cursorDocNumDist6.close();
                }

                // The connection is closed here, so all database work on mainDBWrite has to come
                // before this line.
                mainDBWrite.close();

                // loginuser is set only on this path, after both the date and hour checks have
                // passed.
                loginuser = userName;

                // Default printer values are applied only while the session flag is false or
                // absent.
                if (!session.getBoolean(getResources().getString(R.string.session_KEY_IS_setdefaultvalprintersetting), false))
                    SetDefaultVal();

                setAppConfigData();
            }
        }
    }
}
