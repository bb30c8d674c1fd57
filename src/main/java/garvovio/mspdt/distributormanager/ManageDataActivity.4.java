package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import okhttp3.OkHttpClient;

/**
 * Screen for the data manager. It keeps its cursors open while it lives and clears the
 * open-data-manager session flag when it is destroyed.
 */
public class ManageDataActivity extends Activity {
    private CommonUtilities commonUtilities;

    private SessionManager session;

    protected Cursor cursor = null;
    protected Cursor salesCursor = null;
    protected Cursor cursor2 = null;
    protected Cursor orlogoCursor = null;
    protected Cursor detailCursor = null;
    protected Cursor cursorSix = null;
    protected Cursor cursorSeven = null;
    protected Cursor cursorEight = null;
    protected Cursor infoCursor = null;
    double total = 0.0;
    EditText fromDateField;

    ArrayList distributionList;
    ArrayList dismissList;
    String distributorCode;

    @Override
    public void onDestroy() {
        // Every cursor is closed before super.onDestroy(); null checks cover cursors that were
        // never opened.
        if (salesCursor != null) salesCursor.close();
        if (cursor2 != null) cursor2.close();
        if (orlogoCursor != null) orlogoCursor.close();
        if (detailCursor != null) detailCursor.close();
        if (cursorSix != null) cursorSix.close();
        if (cursorSeven != null) cursorSeven.close();
        if (cursor != null) cursor.close();
        if (cursorEight != null) cursorEight.close();
        if (infoCursor != null) infoCursor.close();
        super.onDestroy();
        // Runs after super.onDestroy(), so session must still be non-null here or destruction ends
        // in a NullPointerException.
        session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
    }

    /**
     * Writes distributionList into distributor_distribution for the date in fromDateField and for
     * distributorCode, then logs a system-info row. dismissList is cleared on every call,
     * including when there is nothing to write. Both lists must be non-null.
     */
    public void updateSyncStatusUp() {
        String updateCustStatus = "", sqlSystemInfo = "";
        String colorCode = "7,1";

        // Replace the stored distribution rows for the selected date and distributor
        if (distributionList.size() > 0) {
            DatabaseHelper eh = new DatabaseHelper(this);
            SQLiteDatabase db_distributor = eh.getWritableDatabase();
            // Runs before beginTransaction, so it is committed on its own, whatever happens in the
            // insert loop.
            db_distributor.delete("distributor_distribution", "group_date=?  and tcode=? and confirmed!='50000'", new String[]{fromDateField.getText().toString(), distributorCode});
            // AND binds tighter than OR. This removes every row whose docdate matches, whatever
            // its confirmed value, plus this distributor's rows not marked '50000'.
            db_distributor.delete("distributor_distribution", "docdate=?  or tcode=? and confirmed!='50000'", new String[]{fromDateField.getText().toString(), distributorCode});

            // The compiled SQL must have exactly 72 placeholders in the same order as the
            // bindString calls below.
            SQLiteStatement stmt = db_distributor.compileStatement(getResources().getString(R.string.appinfo_sql_ins_distributor));
            db_distributor.beginTransaction();

            for (int i = 0; i < distributionList.size(); i++) {

                // Only rows whose confirmed value parses to 1 get a customer-status row before
                // their distribution row.
                if (commonUtilities.ConvertStringToDouble(((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmed()) == 1) {
                    // The resource text must end just before the value list. This suffix supplies
                    // four parameters followed by the literal 'dist'.
                    updateCustStatus = getResources().getString(R.string.dtpsa_ins_distributor_custstatus1)
                            + "?,?,?,?,'dist');";
                    try {
                        db_distributor.execSQL(updateCustStatus, new Object[]{
                                ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_code(),
                                ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdate(),
                                distributorCode,
                                "dist " + ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmedtime()});
                    } catch (SQLException s) {
                        AppController.getInstance().trackException(s, "DI9");
                        s.printStackTrace();
                        // Rethrown, so the loop stops at this row. The later system-info failure
                        // is only logged and swallowed.
                        throw s;
                    }
                }

                // One statement is reused for every row. Clearing drops the previous row's values
                // before rebinding.
                stmt.clearBindings();
                // bindString throws IllegalArgumentException on a null value, so every getter used
                // below must return a non-null string.
                stmt.bindString(1, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocnum());
                stmt.bindString(2, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBillnumber());
                stmt.bindString(3, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdate());
                stmt.bindString(4, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDescr());
                stmt.bindString(5, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_code());
                stmt.bindString(6, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_product());
                stmt.bindString(7, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getUnit_code());
                stmt.bindString(8, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getQnty());
                stmt.bindString(9, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPrice());
                stmt.bindString(10, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getAmount());
                stmt.bindString(11, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_code());
                stmt.bindString(12, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_customer());
                stmt.bindString(13, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_lat());
                stmt.bindString(14, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_lan());
                stmt.bindString(15, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTreasurer_code());
                stmt.bindString(16, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTreasurer_name());
                stmt.bindString(17, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPayment_type());
                stmt.bindString(18, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSales());
                stmt.bindString(19, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdatetime());
                stmt.bindString(20, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIsShow());
                stmt.bindString(21, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDqnty());
                stmt.bindString(22, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDunit_code());
                stmt.bindString(23, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDprice());
                stmt.bindString(24, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDamount());
                stmt.bindString(25, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDdocdate());
                stmt.bindString(26, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIsnewsale());
                stmt.bindString(27, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTcode());
                stmt.bindString(28, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmed());

                // Column 29 takes the document time when the order number is exactly "NO", and the
                // confirmation time otherwise. getOrder_docnum() must be non-null for equals to
                // work.
                if (((DistributorTransSalesmanDistribution) distributionList.get(i)).getOrder_docnum().equals("NO"))
                    stmt.bindString(29, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdatetime());
                else
                    stmt.bindString(29, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmedtime());

                stmt.bindString(30, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDownloadtime());
                stmt.bindString(31, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getOrder_docnum());
                stmt.bindString(32, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getHorgodol());
                stmt.bindString(33, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getHorgodol_value());
                stmt.bindString(34, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_time());
                stmt.bindString(35, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGroup_date());
                stmt.bindString(36, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGroup_code());
                stmt.bindString(37, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getRownum());
                stmt.bindString(38, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_qnty());
                stmt.bindString(39, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_amount());
                stmt.bindString(40, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBillid());
                stmt.bindString(41, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getQrData());
                stmt.bindString(42, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getLottery());
                stmt.bindString(43, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBilltype());
                stmt.bindString(44, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIs_gps());
                stmt.bindString(45, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIs_card());
                // Columns 46 to 49 go through SetFormatViewNoComma before being stored, unlike the
                // other amount columns.
                stmt.bindString(46, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_payment()));
                stmt.bindString(47, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_payment_amount()));
                stmt.bindString(48, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_order()));
                stmt.bindString(49, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_order_amount()));
                stmt.bindString(50, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getLoandate());
                stmt.bindString(51, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getEquivalent_qnty());
                stmt.bindString(52, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPackage_qnty());
                stmt.bindString(53, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTo_treasurer_code());
                stmt.bindString(54, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_docnum());
                stmt.bindString(55, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_delivery());
                stmt.bindString(56, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_rownum());
                stmt.bindString(57, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCostprice());
                stmt.bindString(58, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCostamounte());
                stmt.bindString(59, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_unit());
                stmt.bindString(60, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_delivery_unit());
                stmt.bindString(61, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_price());
                stmt.bindString(62, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getStock_name());
                stmt.bindString(63, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_ttd());
                stmt.bindString(64, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPayable_amount());
                stmt.bindString(65, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPackage_gift_qnty());
                stmt.bindString(66, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCargo_weight());
                stmt.bindString(67, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCargo_weight_amount());
                stmt.bindString(68, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_percent());
                stmt.bindString(69, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_amount());
                stmt.bindString(70, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_expiry_date());
                stmt.bindString(71, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_phone());
                stmt.bindString(72, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_accountnumber());
                stmt.execute();
            }

            // Marking success and ending the transaction commits all inserted rows and
            // customer-status rows together.
            db_distributor.setTransactionSuccessful();
            db_distributor.endTransaction();

            // Set only after the commit, so the customer list is flagged for refresh only when
            // rows were written.
            session.putBoolean("isupdatecustlist", true);
            // 24-hour clock, zero-padded, local time zone, so values sort correctly as text.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            // The literal 1 sits in the fifth value position, between colorCode and the
            // millisecond timestamp. That leaves seven bound parameters.
            sqlSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
                    + "?,?,?,?,1,?,?,?);";
            try {
                // Runs outside the transaction above. A failure here does not undo the
                // distribution rows.
                db_distributor.execSQL(sqlSystemInfo, new Object[]{
                        time,
                        getResources().getString(R.string.appinfo_tugeelt_update_txt) + " ",
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        colorCode,
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            } catch (SQLException s) {
                // Logged and swallowed, so the download status below is still written.
                AppController.getInstance().trackException(s, "DI10");
                s.printStackTrace();
            }

            db_distributor.close();
            // Records the completed update under the distributor download key. It is reached only
            // when distributionList had rows.
            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));


        }
        dismissList.clear();
    }

    /**
     * Left empty so the back key does not finish this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private class HttpAsyncTaskBoruulaltNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
