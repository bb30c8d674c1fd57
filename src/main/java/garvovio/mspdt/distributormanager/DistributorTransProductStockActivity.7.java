package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

public class DistributorTransProductStockActivity extends Activity {
    private SessionManager session;
    EditText barcodeInput;
    DistributorTransProductStockListViewAdapter adapter;
    ArrayList allProducts = new ArrayList();
    String defaultSetting;
    double totalQnty = 0.0;
    HashMap headerMap;
    CommonUtilities commonUtilities;
    boolean isLoading = false;
    String treasurerCode;
    String priceCode;
    ArrayList changeItems = new ArrayList();
    HashMap giftMap;
    double totalGiftQnty = 0.0;
    double totalGiftAmount = 0.0;
    HashMap qntyMap;
    double totalAmount = 0.0;
    String sortColumn;
    String[] choices;
    double totalBonus = 0.0;

    /**
     * Rebuilds allProducts for treasurerCode in two passes: product rows first, then price-list
     * rows for priceCode that overwrite unit and price by product code. When defaultSetting
     * matches defstryes, earlier quantities and gifts from qntyMap and giftMap are laid back on
     * and the totals recomputed.
     */
    public void getProcuctInfoMove() {
        // sortColumn is spliced into the SQL text rather than bound, so it must hold a column name
        // the query returns.
        String querytext = getResources().getString(R.string.dtpsa_inv_product_bybigdata) + " ORDER BY " + sortColumn + " ASC";
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        isLoading = true;
        Cursor cursor = db.rawQuery(querytext, new String[]{treasurerCode});
        // Both lists are cleared so that repeated calls rebuild the list instead of appending to
        // it.
        changeItems.clear();
        allProducts.clear();

        String book_code;
        String bonus_code_invr;
        getResources().getString(R.string.text_txt00);
        getResources().getString(R.string.text_txt0);
        getResources().getString(R.string.text_txt1);
        book_code = getResources().getString(R.string.text_txt0);
        getResources().getString(R.string.text_txt0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                bonus_code_invr = getResources().getString(R.string.text_txt0);
                // Totals are reset only when the product query returns rows; with no rows they
                // keep their earlier values.
                totalQnty = 0;
                totalAmount = 0;
                totalBonus = 0;
                totalGiftQnty = 0;
                totalGiftAmount = 0;
                while (cursor.isAfterLast() == false) {
                    book_code = getResources().getString(R.string.text_txt0);
                    getResources().getString(R.string.text_txt1);
                    getResources().getString(R.string.text_txt0);
                    // A blank column 4 falls back to the text_txt0 resource.
                    if (!(cursor.getString(4) == null || cursor.getString(4).isEmpty())) {
                        book_code = cursor.getString(4).trim();
                    } else book_code = getResources().getString(R.string.text_txt0);
                    String shCoun;
                    // A null column 6 shows as "0"; otherwise the value is parsed and reformatted
                    // without grouping commas, and that one string fills the price, amount and
                    // new-price fields below.
                    if (cursor.getString(6) != null) {
                        double price = commonUtilities.ConvertStringToDouble(cursor.getString(6));
                        shCoun = commonUtilities.SetFormatViewNoComma(price);
                    } else shCoun = "0";

                    String bonusCode;
                    if (!(cursor.getString(5) == null || cursor.getString(5).isEmpty())) {
                        bonusCode = cursor.getString(9).trim();
                    } else bonusCode = "0";
                    String itemcode = cursor.getString(5).trim();
                    String itemunitCode = cursor.getString(3).trim();
                    if (itemunitCode == null || itemunitCode.equals("")) {
                        // A blank unit code defaults to "00001".
                        itemunitCode = "00001";
                    }
                    // One stock row per cursor row. The code is column 0, and the display name is
                    // the code, a space, then the column named by loginPrefs_name.
                    DistributorTransProductStock stock = new DistributorTransProductStock(
                            cursor.getString(0).trim(),
                            cursor.getString(0).trim() + " " + cursor.getString(cursor.getColumnIndex(
                                    getResources().getString(R.string.loginPrefs_name))).trim(),
                            itemunitCode,
                            itemcode,
                            shCoun,
                            shCoun,
                            shCoun,
                            false,
                            shCoun,
                            book_code,
                            cursor.getString(7).trim(),
                            itemunitCode,
                            cursor.getString(8).trim(),
                            bonusCode,
                            cursor.getString(11).trim(),
                            false,
                            "0",
                            bonus_code_invr,
                            cursor.getString(12).trim(),
                            cursor.getString(13).trim(),
                            "",
                            cursor.getString(15).trim(),
                            cursor.getString(3).trim(),
                            commonUtilities.ConvertStringToDouble(cursor.getString(6)),
                            maxAmount,
                            commonUtilities.ConvertStringToDouble("0"),
                            cursor.getString(17),
                            cursor.getString(18),
                            cursor.getString(19),
                            cursor.getString(20),
                            cursor.getString(21),
                            cursor.getString(22),
                            cursor.getString(23)
                    );
                    allProducts.add(stock);


                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // The arguments bind in order, priceCode first and then treasurerCode, so they must follow
        // the placeholder order in the query.
        Cursor cursorPriceDetail = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_pricedateil_bybigdata), new String[]{priceCode, treasurerCode});

        if (cursorPriceDetail != null) {
            if (cursorPriceDetail.getCount() > 0) {
                cursorPriceDetail.moveToFirst();
                while (cursorPriceDetail.isAfterLast() == false) {
                    // Every product whose code equals column 0 is updated, and a later price row
                    // for the same code overwrites an earlier one.
                    for (int p = 0; p < allProducts.size(); p++) {
                        if (((DistributorTransProductStock) allProducts.get(p)).getCode().equals(cursorPriceDetail.getString(0))) {
                            // Unit fields change only when column 1 is neither null nor the
                            // literal text "null", but the price from column 2 is always applied.
                            if (!(cursorPriceDetail.getString(1) == null || cursorPriceDetail.getString(1).equals("null"))) {
                                ((DistributorTransProductStock) allProducts.get(p)).setUnit_code(cursorPriceDetail.getString(1).trim());
                                // The main unit code is replaced only by a non-empty unit.
                                if (cursorPriceDetail.getString(1).length() > 0)
                                    ((DistributorTransProductStock) allProducts.get(p)).setMain_unit_code(cursorPriceDetail.getString(1).trim());
                                ((DistributorTransProductStock) allProducts.get(p)).setNewunit_code(cursorPriceDetail.getString(1).trim());
                            }
                            ((DistributorTransProductStock) allProducts.get(p)).setPrice(cursorPriceDetail.getString(2).trim());
                            ((DistributorTransProductStock) allProducts.get(p)).setAmount(cursorPriceDetail.getString(2).trim());
                            ((DistributorTransProductStock) allProducts.get(p)).setNewprice(cursorPriceDetail.getString(2).trim());
                            ((DistributorTransProductStock) allProducts.get(p)).setMain_price(commonUtilities.ConvertStringToDouble(cursorPriceDetail.getString(2)));
                        }
                    }
                    cursorPriceDetail.moveToNext();
                }
            }
            cursorPriceDetail.close();
        }
        db.close();
        // Only quantity and amount totals are zeroed here; the gift totals keep what the product
        // pass left them.
        if (defaultSetting.equals(getResources().getString(R.string.defstryes))) {
            totalAmount = 0;
            totalQnty = 0;
            for (int index = 0; index < allProducts.size(); index++) {
                if (qntyMap.containsKey(((DistributorTransProductStock) allProducts.get(index)).getCode())) {
                    ((DistributorTransProductStock) allProducts.get(index)).setQnty((String) qntyMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                    ((DistributorTransProductStock) allProducts.get(index)).setSelected(true);
                    ((DistributorTransProductStock) allProducts.get(index)).setUnit_code((String) headerMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                    ((DistributorTransProductStock) allProducts.get(index)).setNewunit_code((String) headerMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                    String price;
                    // Under the dtpsa_tugeelt activity the price-list price is kept. Otherwise
                    // GetEqPrice converts it from the main unit and price to the unit stored in
                    // headerMap.
                    if (session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        price = ((DistributorTransProductStock) allProducts.get(index)).getPrice();
                    } else {
                        price = commonUtilities.SetFormatViewNoComma(GetEqPrice("getProcuctInfoMove()", ((DistributorTransProductStock) allProducts.get(index)).getCode(), commonUtilities.ConvertStringToDouble(((DistributorTransProductStock) allProducts.get(index)).getPrice()),
                                (String) headerMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()),
                                ((DistributorTransProductStock) allProducts.get(index)).getMain_price(), ((DistributorTransProductStock) allProducts.get(index)).getMain_unit_code(), (String) headerMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode())));
                    }

                    ((DistributorTransProductStock) allProducts.get(index)).setPrice(price);
                    ((DistributorTransProductStock) allProducts.get(index)).setNewprice(price);
                    ((DistributorTransProductStock) allProducts.get(index)).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(price) * commonUtilities.ConvertStringToDouble((String) qntyMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()))));

                    // Amount is price times quantity; for example, a price of 1500 and a quantity
                    // of 3 give 4500.
                    totalQnty = totalQnty + commonUtilities.ConvertStringToDouble((String) qntyMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                    totalAmount = totalAmount + commonUtilities.ConvertStringToDouble((String) qntyMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode())) * commonUtilities.ConvertStringToDouble(price);
                }

                if (giftMap != null)
                    if (giftMap.size() > 0)
                        if (giftMap.containsKey(((DistributorTransProductStock) allProducts.get(index)).getCode())) {
                            ((DistributorTransProductStock) allProducts.get(index)).setGiftqnty((String) giftMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                            ((DistributorTransProductStock) allProducts.get(index)).setSelect_gift(true);
                            // A product carried only as a gift is marked selected with quantity
                            // and amount "0", so it appears in the selection without adding to the
                            // sale total.
                            if (!((DistributorTransProductStock) allProducts.get(index)).getSelected()) {
                                ((DistributorTransProductStock) allProducts.get(index)).setQnty("0");
                                ((DistributorTransProductStock) allProducts.get(index)).setAmount("0");
                                ((DistributorTransProductStock) allProducts.get(index)).setSelected(true);
                            }
                            // The gift value uses the price set just above; for example, a gift
                            // quantity of 2 at a price of 1500 gives 3000.
                            double giftPrice = commonUtilities.ConvertStringToDouble((String) giftMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode())) * commonUtilities.ConvertStringToDouble(((DistributorTransProductStock) allProducts.get(index)).getPrice());
                            ((DistributorTransProductStock) allProducts.get(index)).setGiftamount(commonUtilities.SetFormatViewNoComma(giftPrice));
                            totalGiftQnty = totalGiftQnty + commonUtilities.ConvertStringToDouble((String) giftMap.get(((DistributorTransProductStock) allProducts.get(index)).getCode()));
                            totalGiftAmount = totalGiftAmount + giftPrice;
                        }
            }
        }
    }
    /**
     * Field initializers run at construction, so maxAmount is already 9000 when getProcuctInfoMove
     * passes it to each stock row.
     */
    double maxAmount = 9000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the barcode scan. The scanned value is read from the session under
        // the barcodefrom key, not from the returned Intent, and an empty value shows the error
        // toast.
        if (requestCode == 100) {
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "").equals("")) {
                barcodeInput.setText(session.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), ""));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        }
    }
}
