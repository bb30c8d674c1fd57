package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the treasurer's stock for a distributor transfer. Rows are built from allProducts entries
 * whose codes appear in the server JSON.
 */
public class DistributorTransProductStockActivity extends Activity {
    String barcodeValue = "";

    boolean returnHome = false;
    /**
     * These defaults stay in force while the stored limit string has fewer than two
     * comma-separated parts.
     */
    double maxAmount = 9000;
    double maxAmountLimit = 9999999999999.0;

    CommonUtilities commonUtilities;
    private SessionManager session;
    DistributorTransProductStockListViewAdapter adapter;

    ArrayList productItems = new ArrayList<>();

    ArrayList distStocks = new ArrayList<>();
    HashMap infoMap;

    private ProgressDialog progressDialog;

    boolean[] catChecked;
    boolean[] brandChecked;

    String distributorCode;
    String treasurerCode;
    String customerCode;
    String priceCode;
    String customerType;
    String actName;
    String[] textArray;
    long lastTime;

    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ListView productListView;
    TextView qntyLabelView;
    TextView amountTotalView;
    TextView amountLabelView;
    TextView dayQtyView;
    TextView saleWeightView;
    TextView saleAmountView;

    ArrayList giftStocks = new ArrayList<>();
    ArrayList changedProducts = new ArrayList<>();
    ArrayList filteredStocks = new ArrayList<>();
    ArrayList allProducts = new ArrayList<>();
    ArrayList brandList = new ArrayList<>();
    List categoryNames = new ArrayList<>();
    List categoryCodes = new ArrayList<>();
    List brandNames = new ArrayList<>();
    List brandCodes = new ArrayList<>();
    ArrayList brandFilters = new ArrayList<>();

    /**
     * Rebuilds distStocks from the JSON. A product is listed only if its code is in allProducts
     * and its treasurer_last_qnty is above 0. Map keys are trimmed but product codes are compared
     * as they are. For duplicate codes the later JSON row wins. A JSONException skips only that
     * element.
     */
    public void SetDataToViewSags(JSONArray jsonArray) {
        distStocks.clear();
        HashMap map = new HashMap();
        HashMap bpmap = new HashMap();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("treasurer_last_qnty")) > 0) {
                    map.put(jsonArray.getJSONObject(i).getString("code").trim(),
                            jsonArray.getJSONObject(i).getString("treasurer_last_qnty").trim());
                    bpmap.put(jsonArray.getJSONObject(i).getString("code").trim(),
                            jsonArray.getJSONObject(i).getString("base_sale_price").trim());
                }
            }
            catch (JSONException e) {
                AppController.getInstance().trackException(e,"INS37 "+distributorCode);
                e.printStackTrace();
            }
        }
        if(allProducts.size() >0){
            for(int j = 0;j<allProducts.size();j++){
                // Each matched product gets quantity and max quantity from treasurer_last_qnty,
                // and price and new price from base_sale_price. Amount is quantity × price
                // formatted without commas: 12 × 1500 gives 18000. Products without a match keep
                // their earlier values and are not added.
                if (map.containsKey(((DistributorTransProductStock)allProducts.get(j)).getCode())) {
                    ((DistributorTransProductStock)allProducts.get(j)).setLast_qnty((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setBase_purchase_price((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setQnty((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setLast_qnty((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setAmount(commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode())) * commonUtilities.ConvertStringToDouble((String) bpmap.get(((DistributorTransProductStock)allProducts.get(j)).getCode()))));
                    ((DistributorTransProductStock)allProducts.get(j)).setMaxsetqnty(commonUtilities.ConvertStringToDouble((String) map.get(((DistributorTransProductStock)allProducts.get(j)).getCode())));
                    ((DistributorTransProductStock)allProducts.get(j)).setPrice((String) bpmap.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setNewprice((String) bpmap.get(((DistributorTransProductStock)allProducts.get(j)).getCode()));
                    ((DistributorTransProductStock)allProducts.get(j)).setSelected(true);
                    // distStocks holds the same objects as allProducts, so changes made through
                    // the list also change allProducts.
                    distStocks.add((DistributorTransProductStock)allProducts.get(j));
                }
            }
        }
        if (distStocks.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // For the customer code in text_txt_00001 the daily weight and amount texts come from
            // the session, with "0" as the default. saleAmountView is hidden in both branches.
            if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                saleAmountView.setVisibility(View.GONE);
                saleWeightView.setText(" " + getResources().getString(R.string.p_app_txt_tjin) + " " + commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0"))));
                saleAmountView.setText(" " + getResources().getString(R.string.p_app_txt_tdun) + " " + commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0"))));
            }
            else{
                saleAmountView.setVisibility(View.GONE);
                saleAmountView.setText("");
            }

            // The limit is stored as "maxAmount,maxAmountLimit", so "9000,50000" gives 9000 and
            // 50000. Without a comma the current values are kept, and the scaling below is applied
            // to them again on each call.
            String tmpMaxVal = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit), getResources().getString(R.string.qntypricedefualtvalue));
            String[] qvp = tmpMaxVal.split("\\,");
            if (qvp.length > 1) {
                maxAmount = commonUtilities.ConvertStringToDouble(qvp[0]);
                maxAmountLimit = commonUtilities.ConvertStringToDouble(qvp[1]);
            }
            if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
                // For that customer code both limits grow by 10^9, so 9000 becomes
                // 9,000,000,000,000.
                maxAmount = maxAmount * 1000000000;
                maxAmountLimit = maxAmountLimit * 1000000000;
            }
            adapter = null;
            // A new list is built on each call, so the previous adapter's list is left as it was.
            // Only rows whose new price is above 0 are shown, so the list can be empty while
            // distStocks is not.
            filteredStocks = new ArrayList<>();
            for (int i = 0; i < distStocks.size(); i++){
                if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)distStocks.get(i)).getNewprice()) > 0){
                    filteredStocks.add(((DistributorTransProductStock)distStocks.get(i)));
                }
            }
            adapter = new DistributorTransProductStockListViewAdapter(this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters,brandList, customerCode, maxAmount, maxAmountLimit);
            productListView.setAdapter(adapter);
            // Hands the summary views to the adapter so it can write quantity, amount and daily
            // totals into them.
            adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
        } else {

            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // With nothing to show, a tap opens ProductsActivity, clears the card data and closes
            // this screen.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent redirect = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                    redirect.addCategory(Intent.CATEGORY_HOME);
                    startActivity(redirect);
                    returnHome = true;
                    ClearCardData();
                    finish();
                }
            });
        }
        // Runs on both paths. The field is set to null so a later call does not dismiss the dialog
        // again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Converts a quantity in unit to mainunit using the first matching equivalent in giftStocks.
     * Equal units, or no match, return the input unchanged. With factor 12, a quantity of 3
     * becomes 36 when the type matches getpoducteq(), otherwise 0.25. A factor of 0 in the divide
     * branch gives Infinity or NaN.
     */
    public double SetMainUnitCodeQnty(String productCode, String mainunit, String unit, double qntyToInsert) {
        GetSessionData sdt = new GetSessionData();
        if (!mainunit.equals(unit)) {
            for (Object eqItem : giftStocks) {
                ProductEq pu = (ProductEq) eqItem;
                if (pu.getProduct_code().equals(productCode) && pu.getUnit_code().equals(unit) && pu.getBase_unit().equals(mainunit)) {
                    if(pu.getEquivalent_type().equals(commonUtilities.GetStringData(sdt.getpoducteq()))) {
                        qntyToInsert = qntyToInsert * commonUtilities.ConvertStringToDouble(pu.getQnty());
                    }else{
                        qntyToInsert = qntyToInsert / commonUtilities.ConvertStringToDouble(pu.getQnty());
                    }
                    break;
                }
            }
        }
        return qntyToInsert;
    }
    /**
     * Writes each JSON row to the local table. Rows with treasurer_last_qnty above 0 also update
     * matching distStocks entries in memory. Those entries get amount = price × quantity through
     * Double.toString, so price 2500 and quantity 4 give "10000.0".
     */
    public void SetSalesmanLastQnty(JSONArray jsonArray){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String selectval, upvalues;
                double lastqnt = commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("treasurer_last_qnty"));
                if (lastqnt > 0) {
                    // selected is stored as the text_txt1 resource for a positive quantity and as
                    // text_txt0 otherwise.
                    selectval = getResources().getString(R.string.text_txt1);
                    for(int t = 0;t<distStocks.size();t++) {
                        if(((DistributorTransProductStock)distStocks.get(t)).getCode().equals(jsonArray.getJSONObject(i).getString("code"))) {
                            double amount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)distStocks.get(t)).getPrice()) * lastqnt;
                            ((DistributorTransProductStock)distStocks.get(t)).setQnty(Double.toString(lastqnt));
                            ((DistributorTransProductStock)distStocks.get(t)).setAmount(Double.toString(amount));
                            ((DistributorTransProductStock)distStocks.get(t)).setSelected(true);
                        }
                    }
                } else {
                    selectval = getResources().getString(R.string.text_txt0);
                }
                // Values are bound as parameters instead of being quoted into the statement
                upvalues = getResources().getString(R.string.appinfo_inv_product_upd_lastqnty) +
                        "?, base_purchase_price=?,selected=?  where code=? and treasurer_code=?";
                // Order must follow the placeholders. stock_last_qnty fills the first placeholder
                // and treasurer_last_qnty fills base_purchase_price.
                Object[] upArgs = new Object[]{
                        jsonArray.getJSONObject(i).getString("stock_last_qnty"),
                        jsonArray.getJSONObject(i).getString("treasurer_last_qnty"),
                        selectval,
                        jsonArray.getJSONObject(i).getString("code"),
                        treasurerCode};
                // There is no transaction, so each row commits on its own. A failed row is logged
                // and the loop goes on, leaving earlier rows written.
                try {
                    db.execSQL(upvalues, upArgs);
                } catch (SQLException er) {
                    AppController.getInstance().trackException(er,"IN36");
                    er.printStackTrace();
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"IN37");
                e.printStackTrace();
            }
        }

        db.close();
    }
    /**
     * Changes memory only. Matching rows with qnty above 0 get the JSON unit code, the quantity
     * and amount = price × quantity. Rows with a zero quantity are left alone.
     */
    public void SetSalesmanMoveOrderView(JSONArray jsonArray){
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                double lastqnt = commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("qnty"));
                if (lastqnt > 0) {
                    for(int t = 0;t<distStocks.size();t++) {
                        if(((DistributorTransProductStock)distStocks.get(t)).getCode().equals(jsonArray.getJSONObject(i).getString("product_code"))) {
                            double amount = commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)distStocks.get(t)).getPrice()) * lastqnt;
                            ((DistributorTransProductStock)distStocks.get(t)).setUnit_code(jsonArray.getJSONObject(i).getString("unit_code"));
                            ((DistributorTransProductStock)distStocks.get(t)).setQnty(Double.toString(lastqnt));
                            ((DistributorTransProductStock)distStocks.get(t)).setAmount(Double.toString(amount));
                            ((DistributorTransProductStock)distStocks.get(t)).setSelected(true);
                        }
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"IN37");
                e.printStackTrace();
            }
        }
    }
    /**
     * priceCode must be non-null on entry because it is compared to "getfrom" first. The later
     * rules override the earlier ones. For the text_txt_00001 customer the session price code,
     * default "p0002", always wins.
     */
    public void SetStartValues(){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        if(priceCode.equals("getfrom")) {
            Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_price_code), new String[]{customerCode, treasurerCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // If there are several rows, the last one sets priceCode.
                    while (!cursor.isAfterLast()) {
                        priceCode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_price_code)));
                        cursor.moveToNext();
                    }
                }else{
                    priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
                }
                cursor.close();
            }else{
                priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
            }
        }
        if(priceCode == null){
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        if(priceCode.length() <= 0){
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        if(customerType.equals(getResources().getString(R.string.dtpsa_tiim)) && !session.getString(getResources().getString(R.string.custcardinfo_price_code), "").equals("")) {
            priceCode = session.getString(getResources().getString(R.string.custcardinfo_price_code), "");
        }
        if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
            priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        }
        // productItems, categoryNames, categoryCodes, brandNames and brandCodes are only appended
        // to. Calling this more than once repeats their entries.
        Cursor priceunitcursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{treasurerCode});
        if (priceunitcursor != null) {
            if (priceunitcursor.getCount() > 0) {
                priceunitcursor.moveToFirst();
                while (!priceunitcursor.isAfterLast()) {
                    ProductUnit pu = new ProductUnit(priceunitcursor.getString(0), priceunitcursor.getString(priceunitcursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
                    productItems.add(pu);
                    priceunitcursor.moveToNext();
                }
            }
            priceunitcursor.close();
        }
        //sel unit equivalents
        giftStocks.clear();
        // Cleared first so a reload replaces the unit equivalents. Columns 0–6 go to ProductEq in
        // query order.
        Cursor giftCursor = db.rawQuery(getResources().getString(R.string.dtpsa_equivalent_unit), new String[]{treasurerCode});
        if (giftCursor != null) {
            if (giftCursor.getCount() > 0) {
                giftCursor.moveToFirst();
                while (!giftCursor.isAfterLast()) {
                    ProductEq peq = new ProductEq(giftCursor.getString(0), giftCursor.getString(1), giftCursor.getString(2), giftCursor.getString(3), giftCursor.getString(4), giftCursor.getString(5),giftCursor.getString(6));
                    giftStocks.add(peq);
                    giftCursor.moveToNext();
                }
            }
            giftCursor.close();
        }
        //sel category
        Cursor catCursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_product_category), new String[]{treasurerCode});
        // Index 0 is a fixed entry with code "0", checked by default. catChecked index i therefore
        // matches categoryNames index i. If the query returns no rows, catChecked is not assigned
        // here.
        categoryNames.add("Бүгд");
        categoryCodes.add("0");
        if(catCursor != null){
            if(catCursor.getCount() > 0) {

                catCursor.moveToFirst();
                catChecked = new boolean[catCursor.getCount()+1];
                catChecked[0] = true;
                int countIndex = 1;
                while (!catCursor.isAfterLast()) {
                    categoryNames.add(catCursor.getString(1).trim());
                    categoryCodes.add(catCursor.getString(0).trim());
                    catChecked[countIndex] = false;
                    countIndex++;
                    catCursor.moveToNext();
                }

            }
            catCursor.close();
        }else{
            catChecked = new boolean[1];
            catChecked[0] = true;
        }
        //sel brand
        Cursor braCursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_product_brend), new String[]{treasurerCode});
        brandNames.add("Бүгд");
        brandCodes.add("0");
        if(braCursor != null){
            if(braCursor.getCount() > 0) {
                int countIndex = 1;
                braCursor.moveToFirst();
                // brandList is cleared only when brand rows exist. With no rows, earlier brands
                // stay and brandChecked is not assigned.
                brandList.clear();
                brandChecked = new boolean[braCursor.getCount()+1];
                brandChecked[0] = true;
                while (!braCursor.isAfterLast()) {
                    ProductBrand pbrand = new ProductBrand(braCursor.getString(0).trim(),braCursor.getString(1).trim());
                    brandList.add(pbrand);
                    brandNames.add(braCursor.getString(1).trim());
                    brandCodes.add(braCursor.getString(0).trim());
                    brandChecked[countIndex] = false;
                    countIndex++;
                    braCursor.moveToNext();
                }
            }
            braCursor.close();
        }else{
            brandChecked = new boolean[1];
            brandChecked[0] = true;
        }
        db.close();

    }

    /**
     * Inserts one log row using the current time, the group code, the device code (default "0")
     * and the treasurer code. An SQL failure is logged and not rethrown.
     */
    public void SetSystemLog(String trtype, String pm){
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String dbvalues = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
        String logdate = commonUtilities.getDateTime();
        // Values are bound as parameters instead of being quoted into the statement
        dbvalues = dbvalues + "?,?,?,?,1,?,?,?);";
        // Order must follow the placeholders. The literal 1 sits between pm and the millisecond
        // timestamp.
        Object[] logArgs = new Object[]{
                logdate,
                trtype,
                session.getString(getResources().getString(R.string.loginPrefs_groupcode),""),
                pm,
                String.valueOf(System.currentTimeMillis()),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};
        try{
            db.execSQL(dbvalues, logArgs);
        }catch (SQLException e){
            AppController.getInstance().trackException(e,"BC1675");
            e.printStackTrace();
        }
        db.close();
    }
    /**
     * infoMap must already exist. It is rebuilt with trimmed codes mapped to stock_last_qnty for
     * quantities above 0, and for duplicate codes the last row wins.
     */
    public void UpdateLastQntySet(JSONArray jsonArray){
        infoMap.clear();
        for (int t = 0; t < jsonArray.length(); t++) {
            try {
                if(commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(t).getString("stock_last_qnty")) > 0) {
                    infoMap.put(jsonArray.getJSONObject(t).getString("code").trim(),
                            jsonArray.getJSONObject(t).getString("stock_last_qnty").trim());
                }
            }
            catch (JSONException e) {
                AppController.getInstance().trackException(e,"INS37 "+distributorCode);
                e.printStackTrace();
            }
        }

    }

}
