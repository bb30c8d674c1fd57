package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;

public class DistributorTransProductStockActivity extends Activity {

    ArrayList<DistributorTransProductStock> distStocks = new ArrayList<>();

    HashMap headerMap;

    DistributorTransProductStockListViewAdapter adapter;

    CommonUtilities commonUtilities;

    String treasurerCode, customerCode, priceCode, actName, sortColumn;

    ArrayList<DistributorSales> changedProducts = new ArrayList<>();

    String[] choices, configValues;

    String defaultSetting;

    double maxAmount = 9000.00;

    double totalQnty = 0, totalAmount = 0, totalBonus = 0, totalGiftQnty = 0, totalGiftAmount = 0;

    private SessionManager session;

    ArrayList changeItems = new ArrayList<>();

    HashMap qntyMap, giftMap;

    /**
     * Rebuilds distStocks from the local database for treasurerCode and refreshes the totals. It
     * also restores earlier selections and appends config entries to changedProducts. The SQL is
     * picked first, then several lookups run against one readable database, which is closed at the
     * end.
     */
    public void getProcuctInfo(){
        String A_QUALITY_GRADE = "0";
        String sql = "";
        // The query depends on loginPrefs_distributorPriceDetailWithUnit. The later checks in each
        // branch reassign sql, so their order sets precedence: the last matching condition wins
        // over the actName choice.
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (actName.equals(getResources().getString(R.string.defstryes))) {
                // sortColumn is placed into the SQL text rather than bound, so it must hold a
                // column name the selected query returns.
                sql = getResources().getString(R.string.dtpsa_inv_product_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            } else {
                sql = getResources().getString(R.string.dtpsa_inv_product_e_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
            // Runs after the defstryes choice, so "nobuts" always overrides it.
            if (actName.equals("nobuts")) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nobuts_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            // Applies only to customer "00001" in the dtpsa_butsaalt activity. It reuses the same
            // query text as the dtpsa_boruulalt case above.
            if (customerCode.equals("00001") && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_butsaalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_zahialga_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
        }else{
            if (actName.equals(getResources().getString(R.string.defstryes))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            } else {
                sql = getResources().getString(R.string.dtpsa_inv_product_e_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
            if (actName.equals("nobuts")) {
                sql = getResources().getString(R.string.dtpsa_inv_product_nobuts_nopricelist_bybigdatatrans) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (customerCode.equals("00001") && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_butsaalt)) && session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qnty_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }

            if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                sql = getResources().getString(R.string.dtpsa_inv_product_by_qntyzahialga_nopricelist_bybigdata) + " ORDER BY " + sortColumn + " ASC";
            }
        }

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        String productQnty = "";
        HashMap detailProduct = new HashMap();
        // Serial numbers are loaded only for the dtpsa_boruulalt or dtpsa_tugeelt activity when
        // serial registration is on. For a product with several rows, only the first row's value
        // is kept.
        if ((session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_boruulalt)) || session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) && session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_invserialnumberbyproduct_prod), new String[]{treasurerCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        if (!detailProduct.containsKey(cursor.getString(0).trim())) {
                            detailProduct.put(cursor.getString(0).trim(), cursor.getString(1).trim());
                        }
                    }
                }
                cursor.close();
            }
        }

        // Clearing here makes a repeated call rebuild the lists instead of adding duplicates.
        changeItems.clear();
        distStocks.clear();
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            cursor = db.rawQuery(sql, new String[]{treasurerCode});
        }else{
            cursor = db.rawQuery(sql, new String[]{treasurerCode});
        }

        // These values live outside the row loop. unit_id and unit_amount are reassigned only when
        // their source column has a value, so otherwise they carry over from the previous row.
        String product_unit_id = getResources().getString(R.string.text_txt00), unit_id =  getResources().getString(R.string.text_txt0), unit_price =  getResources().getString(R.string.text_txt1), unit_amount =  getResources().getString(R.string.text_txt0), product_unit_price =  getResources().getString(R.string.text_txt0);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                product_unit_id = getResources().getString(R.string.text_txt0);
                product_unit_price =  getResources().getString(R.string.text_txt0);
                // Totals are reset only when the query returns rows. With no rows, the previous
                // totals stay.
                totalQnty = 0;
                totalAmount = 0;
                totalBonus = 0;
                totalGiftQnty = 0;
                totalGiftAmount = 0;
                while (!cursor.isAfterLast()) {
                    // Every query variant must return the same column layout: product code at 0,
                    // unit code at 3, quantity at 6, columns up to 23, and a column named by
                    // loginPrefs_name. Columns 0, 3, 7, 8, 11, 12, 13 and 15 are trimmed directly,
                    // so they must not be null.
                    if (cursor.getString(4) != null && !cursor.getString(4).isEmpty()) {
                        unit_id = cursor.getString(4).trim();
                    }
                    if (cursor.getString(6) != null) {
                        double qnty = commonUtilities.ConvertStringToDouble(cursor.getString(6));
                        productQnty = commonUtilities.SetFormatViewNoComma(qnty);
                    } else {
                        productQnty = "0";
                    }

                    if (cursor.getString(5) != null && !cursor.getString(5).isEmpty()) {
                        unit_amount = cursor.getString(9).trim();
                    }
                    String unit_select_id = cursor.getString(5);
                    String prod_unit_code = "";
                    // An empty or null unit code falls back to "00001" for the unit fields of the
                    // stock entry.
                    if (cursor.getString(3) == null || cursor.getString(3).equals("")) {
                        prod_unit_code = "00001";
                    } else {
                        prod_unit_code = cursor.getString(3);
                    }

                    String prod_serial = "";
                    if (detailProduct.containsKey(cursor.getString(0))) {
                        prod_serial = (String) detailProduct.get(cursor.getString(0).trim());
                    }
                    String product_remark = cursor.getString(11).trim();
                    DistributorTransProductStock distProdStock = new DistributorTransProductStock(
                            cursor.getString(0).trim(),
                            cursor.getString(0).trim() + " " + cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))).trim(),
                            prod_unit_code, unit_select_id,
                            productQnty, productQnty, productQnty,
                            false, productQnty, unit_id,
                            cursor.getString(7).trim(), prod_unit_code,
                            cursor.getString(8).trim(), unit_amount,
                            product_remark, false, A_QUALITY_GRADE,
                            product_unit_id, cursor.getString(12).trim(),
                            cursor.getString(13).trim(), prod_serial,
                            cursor.getString(15).trim(), cursor.getString(3).trim(),
                            commonUtilities.ConvertStringToDouble(cursor.getString(6)),
                            maxAmount, commonUtilities.ConvertStringToDouble("0"),
                            cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23));

                    distStocks.add(distProdStock);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Bind order is priceCode, then treasurerCode. Each price row is matched against every
        // stock entry by trimmed code, and a later row for the same code overwrites an earlier
        // one.
        cursor = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_pricedateil_bybigdata), new String[]{priceCode, treasurerCode});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    for (int i = 0; i < distStocks.size(); i++) {
                        if (distStocks.get(i).getCode().equals(cursor.getString(0).trim())) {
                            // A literal "null" string is treated like a missing unit. The unit and
                            // new unit are then left as loaded.
                            if(cursor.getString(1) != null && !cursor.getString(1).equals("null")) {
                                distStocks.get(i).setUnit_code(cursor.getString(1).trim());
                                // The main unit changes only for a non-empty code, while unit_code
                                // and newunit_code take even an empty one.
                                if (cursor.getString(1).length() > 0) {
                                    distStocks.get(i).setMain_unit_code(cursor.getString(1).trim());
                                }
                                distStocks.get(i).setNewunit_code(cursor.getString(1).trim());
                            }
                            distStocks.get(i).setPrice(cursor.getString(2).trim());
                            distStocks.get(i).setAmount(cursor.getString(2).trim());
                            distStocks.get(i).setNewprice(cursor.getString(2).trim());
                            // Main price keeps the unconverted list price, which GetEqPrice
                            // receives as its base below.
                            distStocks.get(i).setMain_price(commonUtilities.ConvertStringToDouble(cursor.getString(2)));
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Restores a previous selection. qntyMap and headerMap must be non-null here, and both are
        // keyed by product code: qntyMap gives the quantity and headerMap the chosen unit code.
        if(defaultSetting.equals(getResources().getString(R.string.defstryes))){
            totalAmount = 0;
            totalQnty = 0;
            totalGiftQnty = 0;
            totalGiftAmount = 0;
            for(int i=0;i<distStocks.size();i++){
                if(qntyMap.containsKey(distStocks.get(i).getCode())) {
                    distStocks.get(i).setQnty((String)qntyMap.get(distStocks.get(i).getCode()));
                    distStocks.get(i).setSelected(true);
                    distStocks.get(i).setUnit_code((String)headerMap.get(distStocks.get(i).getCode()));
                    distStocks.get(i).setNewunit_code((String)headerMap.get(distStocks.get(i).getCode()));
                    String newPrice="0";
                    // In the dtpsa_tugeelt activity the list price is kept. Otherwise the price is
                    // converted to the chosen unit.
                    if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        newPrice = distStocks.get(i).getPrice();
                    }else {
                        newPrice = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfo()", distStocks.get(i).getCode(), commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice()), (String)headerMap.get(distStocks.get(i).getCode()), distStocks.get(i).getMain_price(), distStocks.get(i).getMain_unit_code(), (String)headerMap.get(distStocks.get(i).getCode())));
                    }
                    distStocks.get(i).setPrice(newPrice);
                    distStocks.get(i).setNewprice(newPrice);
                    // Amount is price times restored quantity. For example, price 2.5 and quantity
                    // "4" give amount 10 and add 4 and 10 to the totals.
                    distStocks.get(i).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(newPrice) * commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode()))));
                    totalQnty = totalQnty + commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode()));
                    totalAmount = totalAmount + (commonUtilities.ConvertStringToDouble((String)qntyMap.get(distStocks.get(i).getCode())) * commonUtilities.ConvertStringToDouble(newPrice));
                }
                // giftMap may be null or empty, in which case no gift quantities are restored.
                if(giftMap != null && giftMap.size() > 0) {
                    if (giftMap.containsKey(distStocks.get(i).getCode())) {
                        distStocks.get(i).setGiftqnty((String) giftMap.get(distStocks.get(i).getCode()));
                        distStocks.get(i).setSelect_gift(true);
                        // A product with only a gift is still marked selected, but with quantity
                        // and amount "0". Because of this it adds nothing to totalQnty or
                        // totalAmount.
                        if (!distStocks.get(i).getSelected()) {
                            distStocks.get(i).setQnty("0");
                            distStocks.get(i).setAmount("0");
                            distStocks.get(i).setSelected(true);
                        }
                        // Uses the price after the conversion above. For example, gift 2 at price
                        // 2.5 gives gift amount 5.
                        double giftAmount = commonUtilities.ConvertStringToDouble((String) giftMap.get(distStocks.get(i).getCode())) * commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice());
                        distStocks.get(i).setGiftamount(commonUtilities.SetFormatViewNoComma(giftAmount));
                        totalGiftQnty = totalGiftQnty + commonUtilities.ConvertStringToDouble((String) giftMap.get(distStocks.get(i).getCode()));
                        totalGiftAmount = totalGiftAmount + giftAmount;
                    }
                }
            }
        }

        // Runs only when no selection was restored, since the defstryes check excludes the block
        // above. Every product is switched to the package default unit and repriced from its
        // current price.
        if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) && !defaultSetting.equals(getResources().getString(R.string.defstryes)) && session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga)) && !session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001").equals("00001")){
            for(int i=0;i<distStocks.size();i++) {
                distStocks.get(i).setUnit_code(session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"));
                distStocks.get(i).setNewunit_code(session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"));
                String newPrice = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfo() stock", distStocks.get(i).getCode(), commonUtilities.ConvertStringToDouble(distStocks.get(i).getPrice()), session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001"), distStocks.get(i).getMain_price(), distStocks.get(i).getMain_unit_code(), session.getString(getResources().getString(R.string.session_KEY_IS_distributorStockMoveOrderPackageDefaultUnit), "00001")));
                distStocks.get(i).setPrice(newPrice);
                distStocks.get(i).setNewprice(newPrice);
            }
        }

        DistributorSales distSales;

        cursor = db.rawQuery(getResources().getString(R.string.dtpsa_distributor_config), new String[]{treasurerCode});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    if(cursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                        // The split is on a literal '%', and the value must contain one. For
                        // example, "A%B" gives config name "A" and config value "B". Without a
                        // '%', index 1 throws.
                        String[] configSplit = cursor.getString(cursor.getColumnIndex("config_value")).split("\\%");
                        distSales = new DistributorSales(cursor.getString(0), configSplit[0], configSplit[1], treasurerCode);
                        changedProducts.add(distSales);
                    }

                    // For this key, the name and value come straight from columns 1 and 2 instead
                    // of being split.
                    if(cursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                        distSales = new DistributorSales(cursor.getString(0), cursor.getString(1), cursor.getString(2), treasurerCode);
                        changedProducts.add(distSales);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // choices and configValues stay index-aligned with changedProducts. Entries that are not
        // dtpsa_hung get the fixed values below, so the positions still match.
        if (actName.equals(getResources().getString(R.string.defstryes))) {
            choices = new String[changedProducts.size()];
            configValues = new String[changedProducts.size()];
            for(int i = 0; i < changedProducts.size(); i++) {

                if(changedProducts.get(i).getCode().equals(getResources().getString(R.string.dtpsa_hung))) {
                    choices[i] = changedProducts.get(i).getConfig_name();
                    configValues[i] = changedProducts.get(i).getConfig_value();
                }else{
                    choices[i] = "1000000000";
                    configValues[i] = getResources().getString(R.string.text_txt0);

                }
            }
        }
        db.close();
    }
}
