/*
 * Runs the distribute action picked from a distribution row's menu. It needs a usable location fix
 * and drops taps that come too fast. It stops with a warning when a session flag is set and
 * unconfirmed documents exist, or when the row is already confirmed. Otherwise it reads the
 * customer's stored coordinates, a third numeric value and a price code, and passes them with the
 * device position to utilities.CheckLocationCust. On success it fills adapter.distStockList from
 * the row's document lines and calls adapter.OpenTrans. On failure it logs the attempt and shows a
 * no-location alert.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;

/**
 * All state it reads or changes lives on the adapter reached through rowListener, and the row is
 * picked by rowListener.position.
 */
class DistributionActionDistributeListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;
    
    /**
     * menuDialog is the row's action menu, which this listener closes on every path that ends the
     * action, except a failed location check.
     */
    DistributionActionDistributeListener(final DistributionRowClickListener rowListener, final Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }
    
    public void onClick(View view) {
        // A new tracker is built on each tap and stored on the adapter, so the later location
        // check reads this tap's coordinates.
        this.rowListener.adapter.gpsTracker = new GPSTracker(this.rowListener.adapter.context);
        if (this.rowListener.adapter.gpsTracker.canGetLocation()) {
            // Taps less than 1000 ms after the last accepted one are dropped. For example, a last
            // tap at 4500 ms and a new one at 5200 ms give 700 < 1000, so the tap returns.
            if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClickMenu < 1000L) {
                return;
            }
            // The timestamp is set before any query or dialog, so a second tap during the work is
            // already ignored.
            this.rowListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
            // This clears the stored online pay card marker at the start of every distribution
            // attempt.
            this.rowListener.adapter.sessionManager.putString(this.rowListener.adapter.context.getResources().getString(R.string.KEY_IS_distonlinepaycard), "");
            boolean check = true;
            // The unconfirmed-document check only runs when the session value equals the literal
            // here; if the value is missing, the dtpsa_uguij resource is used as the default.
            if (this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {
                final SQLiteDatabase writableDatabase = new DatabaseHelper(this.rowListener.adapter.context).getWritableDatabase();
                final String string = this.rowListener.adapter.context.getResources().getString(R.string.appinfo_sql_distributor_checkadddoc);
                final String[] array = new String[1];
                array[0] = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
                // The query is filtered by the treasurer code, or by an empty string when that
                // code is not stored.
                final Cursor cursor = writableDatabase.rawQuery(string, array);
                if (cursor != null) {
                    // counts documents that are not yet confirmed
                    int n2 = 0;
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            // A row counts as unconfirmed when column 1 is empty or "NO". One such
                            // row is enough to block distribution.
                            if (cursor.getString(1).equals("") || cursor.getString(1).equals("NO")) {
                                ++n2;
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                    if (n2 > 0) {
                        check = false;
                    }
                }
                // The database is closed even when the cursor came back null.
                writableDatabase.close();
            }
            if (!check) {
                final AlertDialog create = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                create.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                create.setCancelable(false);
                create.setCanceledOnTouchOutside(false);
                create.setMessage("Та эхлээд ачилтаа баталгаажуулж баримт болгоно уу. Баримт болгосны дараа түгээлт хийх боломжтой болно.");
                create.setIcon(R.drawable.ic_launcher);
                // The handler is empty because an AlertDialog button already closes the dialog.
                // The menu is dismissed right after show, so the user goes back to the list.
                create.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                    }
                });
                create.show();
                this.menuDialog.dismiss();
                return;
            }
            // A confirmed value of 1 means this row was already distributed, so the action stops
            // with a message that names the customer.
            if (this.rowListener.adapter.utilities.ConvertStringToInteger(this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getConfirmed()) == 1) {
                final AlertDialog create2 = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                create2.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                create2.setCancelable(false);
                create2.setCanceledOnTouchOutside(false);
                final StringBuilder sb = new StringBuilder();
                // The message is built as the customer's display name in single quotes, a space,
                // then the text_tugeelt_hiisen string.
                sb.append("'");
                sb.append(this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDisplay_customer());
                sb.append("' ");
                sb.append(this.rowListener.adapter.context.getResources().getString(R.string.text_tugeelt_hiisen));
                create2.setMessage((CharSequence)sb.toString());
                create2.setIcon(R.drawable.ic_launcher);
                create2.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                    }
                });
                create2.show();
                this.menuDialog.dismiss();
                return;
            }
            // These stay 0.0 when the customer query returns no rows. In that case
            // CheckLocationCust gets zero coordinates and a zero third value.
            double d = 0.0;
            double double1 = 0.0;
            double double2 = 0.0;
            final SQLiteDatabase readableDatabase = new DatabaseHelper(this.rowListener.adapter.context).getReadableDatabase();
            final String string2 = this.rowListener.adapter.context.getResources().getString(R.string.customerorder_sql_distributor_distribution_selByCustomerLatLan);
            final String[] array2 = new String[2];
            array2[0] = this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_code();
            array2[1] = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
            final Cursor rawQuery = readableDatabase.rawQuery(string2, array2);
            // The price code defaults to the session price code, or to "p0002" when none is
            // stored. A matching customer row overwrites it.
            this.rowListener.adapter.costumerPriceCode = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_price_code), "p0002");
            if (rawQuery != null) {
                rawQuery.moveToFirst();
                if (rawQuery.getCount() > 0) {
                    // Each row overwrites the values before it, so with several rows the last one
                    // wins. Columns 0, 1, 3 and 4 give double1, d, double2 and the price code.
                    while (!rawQuery.isAfterLast()) {
                        double1 = this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery.getString(0));
                        d = this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery.getString(1));
                        double2 = this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery.getString(3));
                        this.rowListener.adapter.costumerPriceCode = rawQuery.getString(4);
                        rawQuery.moveToNext();
                    }
                }
                rawQuery.close();
            }
            readableDatabase.close();
            // The check also gets the GPS-use flag, the stored card number and four stored float
            // coordinates (0.0f when absent). Only a true result opens the transaction.
            if (this.rowListener.adapter.utilities.CheckLocationCust(this.rowListener.adapter.context, this.rowListener.adapter.gpsTracker.getLatitude(), this.rowListener.adapter.gpsTracker.getLongitude(), this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_code(), double1, d, this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorDistUseGPS), this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)), double2, this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.custcardinfo_cardnumber), ""), this.rowListener.adapter.sessionManager.getFloat("bLatitude", 0.0f), this.rowListener.adapter.sessionManager.getFloat("bLongitude", 0.0f), this.rowListener.adapter.sessionManager.getFloat("previousLatitude", 0.0f), this.rowListener.adapter.sessionManager.getFloat("previousLongitude", 0.0f))) {
                final SQLiteDatabase readableDatabase2 = new DatabaseHelper(this.rowListener.adapter.context).getReadableDatabase();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                // Serial numbers are loaded only when this session flag equals the dtpsa_tiim
                // resource. Otherwise the map stays empty and every line gets an empty serial
                // value.
                if (this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij)).equals(this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                    final String string3 = this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_sel_invserialnumberbyproduct_prod);
                    final String[] array3 = new String[1];
                    array3[0] = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
                    final Cursor rawQuery2 = readableDatabase2.rawQuery(string3, array3);
                    if (rawQuery2 != null) {
                        if (rawQuery2.getCount() > 0) {
                            rawQuery2.moveToFirst();
                            while (!rawQuery2.isAfterLast()) {
                                // Only the first serial seen for a product code is kept; later
                                // rows with the same code are skipped.
                                if (!hashMap.containsKey(rawQuery2.getString(0))) {
                                    hashMap.put(rawQuery2.getString(0), rawQuery2.getString(1));
                                }
                                rawQuery2.moveToNext();
                            }
                        }
                        rawQuery2.close();
                    }
                }
                // The document lines for this row are picked by its document number and the
                // treasurer code.
                final Cursor rawQuery3 = readableDatabase2.rawQuery(this.rowListener.adapter.context.getResources().getString(R.string.customerorder_printmini_sql_distributor_distribution), new String[] { this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDocnum(), this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "") });
                // The shared list is cleared first, so it holds only this row's lines when passed
                // to OpenTrans.
                this.rowListener.adapter.distStockList.clear();
                final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                final HashMap<String, String> hashMap3 = new HashMap<String, String>();
                if (rawQuery3 != null) {
                    rawQuery3.moveToFirst();
                    if (rawQuery3.getCount() > 0) {
                        while (!rawQuery3.isAfterLast()) {
                            // b2 is true only when column 38 parses to a value above zero.
                            final boolean b2 = this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(38)) > 0.0;
                            // The line amount is column 8 times column 9. For example, 3 and 2500
                            // give 7500, which is formatted without a comma.
                            final double n = this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(8)) * this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(9));
                            String searchValue;
                            // The serial value is looked up by the product code in column 5, with
                            // an empty string when no serial was loaded.
                            if (hashMap.containsKey(rawQuery3.getString(5))) {
                                searchValue = hashMap.get(rawQuery3.getString(5));
                            }
                            else {
                                searchValue = "";
                            }
                            if (this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(8)) > 0.0 && !hashMap2.containsKey(rawQuery3.getString(5))) {
                                hashMap2.put(rawQuery3.getString(5), rawQuery3.getString(5));
                            }
                            // The formatted amount is passed twice, and columns 7, 8 and 9 are
                            // passed both as strings and as parsed doubles, together with fixed
                            // values such as "12", "1" and "0001".
                            this.rowListener.adapter.distStockList.add(new DistributorTransProductStock(rawQuery3.getString(5), rawQuery3.getString(5) + " " + rawQuery3.getString(6), rawQuery3.getString(7), rawQuery3.getString(8), this.rowListener.adapter.utilities.SetFormatViewNoComma(n), this.rowListener.adapter.utilities.SetFormatViewNoComma(n), rawQuery3.getString(9), true, rawQuery3.getString(9), rawQuery3.getString(8), rawQuery3.getString(73), rawQuery3.getString(7), "12", rawQuery3.getString(8), "1", b2, rawQuery3.getString(38), rawQuery3.getString(39), "0001", "0", searchValue, "0", rawQuery3.getString(7), this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(9)), this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(8)), this.rowListener.adapter.utilities.ConvertStringToDouble(rawQuery3.getString(38)), rawQuery3.getString(74), rawQuery3.getString(75), "", "", "", rawQuery3.getString(80), rawQuery3.getString(81)));
                            rawQuery3.moveToNext();
                        }
                    }
                    rawQuery3.close();
                }
                readableDatabase2.close();
                // The chosen row is recorded on the adapter before the transaction is opened.
                this.rowListener.adapter.selectedPosition = this.rowListener.position;
                this.rowListener.adapter.sessionManager.putString(this.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_customerTin), this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomerTin());
                // When the PosApi30 flag equals the literal and the row has no TIN, the stored new
                // TIN is cleared and a check request starts for the row's customer_ttd. It runs
                // asynchronously, so OpenTrans below does not wait for it.
                if (this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("тийм") && this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomerTin().equals("")) {
                    this.rowListener.adapter.sessionManager.putString(this.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_customerTinnew), "");
                    this.rowListener.adapter.new HttpAsyncTaskCheckTTD().execute(new String[] { this.rowListener.adapter.context.getResources().getString(R.string.SERVER_URL_checkvat30) + this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_ttd() });
                }
                // Card data is cleared before each transaction opens, so earlier card details are
                // not carried into it.
                this.rowListener.adapter.ClearCardData();
                this.rowListener.adapter.OpenTrans(this.rowListener.position, this.rowListener.adapter.costumerPriceCode, this.rowListener.adapter.distStockList);
                this.menuDialog.dismiss();
                return;
            }
            // The failed attempt is logged with the no-location text, the third value after " GPS
            // R: ", and the customer's code, name and stored coordinates.
            this.rowListener.adapter.SetLogNoLocation(this.rowListener.adapter.context.getResources().getString(R.string.text_nolocation) + " GPS R: " + double2, this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_code(), this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDisplay_customer(), double1, d);
            final AlertDialog create3 = new AlertDialog.Builder(this.rowListener.adapter.context).create();
            create3.setCancelable(false);
            create3.setCanceledOnTouchOutside(false);
            create3.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
            create3.setMessage((CharSequence)this.rowListener.adapter.context.getResources().getString(R.string.text_nolocation));
            create3.setIcon(R.drawable.ic_launcher);
            // On this path the menu dialog is left open. Only the alert is dismissed, so the user
            // can pick another action.
            create3.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    dialogInterface.dismiss();
                }
            });
            create3.show();
        }
        else {
            // Without a usable location, no debounce or query runs; the user is sent to the
            // location settings alert instead.
            CommonUtilities.showSettingsAlert(this.rowListener.adapter.context);
        }
    }
}
