/*
 * Runs the cancel action from a distribution row's menu. A tap must pass a one-second guard and
 * then an optional check of the treasurer's local documents; if any are pending, the user is told
 * to turn them into documents first. Otherwise a confirmed row is refused, and an unconfirmed row
 * gets a list of cancel reasons. The reasons are read from the local database into two parallel
 * adapter lists, and the chosen index goes to DistributionCancelReasonListener. The row menu is
 * dismissed on every path past the tap guard.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

class DistributionActionCancelListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;

    DistributionActionCancelListener(DistributionRowClickListener rowListener, Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClickMenu >= 1000) {
            this.rowListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
            // The document check only runs when the stored setting equals the literal compared
            // below. When the key is absent, the default comes from a string resource, so the
            // outcome then depends on that resource's value.
            String strConfirmType = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij));
            boolean isEnabled = true;
            if (strConfirmType.equals("тийм")) {
                // Opens its own database handle on each tap and closes it at the end of this
                // block, after the cursor.
                SQLiteDatabase transdb = new DatabaseHelper(this.rowListener.adapter.context).getReadableDatabase();
                Cursor c1_transdoccount = transdb.rawQuery(this.rowListener.adapter.context.getResources().getString(R.string.appinfo_sql_distributor_checkadddoc), new String[]{this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                if (c1_transdoccount != null) {
                    c1_transdoccount.moveToFirst();
                    int doccount = 0;
                    if (c1_transdoccount.getCount() > 0) {
                        // Count documents whose status column is empty or "NO"
                        while (!c1_transdoccount.isAfterLast()) {
                            if (c1_transdoccount.getString(1).equals("") || c1_transdoccount.getString(1).equals("NO")) {
                                doccount++;
                            }
                            c1_transdoccount.moveToNext();
                        }
                    }
                    // One matching row is enough to block. For example, rows with statuses "", "X"
                    // and "NO" give doccount 2 and disable cancelling.
                    if (doccount > 0) {
                        isEnabled = false;
                    }
                    c1_transdoccount.close();
                }
                transdb.close();
            }
            // On the blocked path the alert ignores back presses and outside touches and closes
            // only through its button. The method returns early, so neither the confirmed check
            // nor the reason dialog runs.
            if (!isEnabled) {
                AlertDialog adialogconfirmedtrn = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                adialogconfirmedtrn.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                adialogconfirmedtrn.setCancelable(false);
                adialogconfirmedtrn.setCanceledOnTouchOutside(false);
                adialogconfirmedtrn.setMessage("Та эхлээд ачилтаа аа баталгаажуулж баримт болгоно уу. Баримт болгосны дараа түгээлт цуцлах боломжтой болно.");
                adialogconfirmedtrn.setIcon(R.drawable.ic_launcher);
                adialogconfirmedtrn.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionCancelBlockedCloseListener(this));
                adialogconfirmedtrn.show();
                this.menuDialog.dismiss();
                return;
            }
            // Only the string "1" counts as confirmed and cannot be cancelled; any other value,
            // such as "0" or an empty string, falls through to the reason picker.
            if (this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getConfirmed().equals("1")) {
                AlertDialog adialogserver = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                adialogserver.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                adialogserver.setMessage("Түгээлт хийсэн баримтыг цуцлах боломжгүй.");
                adialogserver.setIcon(R.drawable.ic_launcher);
                adialogserver.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionCancelRefusedCloseListener(this));
                adialogserver.show();
            } else {
                SQLiteDatabase localdb = new DatabaseHelper(this.rowListener.adapter.context).getReadableDatabase();
                // Both lists are replaced rather than appended to, so they start empty and stay
                // index-aligned. noOrderList holds column 1 as the visible label, and selectedList
                // holds column 0 at the same index.
                this.rowListener.adapter.noOrderList = new ArrayList();
                this.rowListener.adapter.selectedList = new ArrayList();
                // The first query argument is the treasurer code from the session, empty when
                // unset. The second is a pattern with % wildcards on both sides of a fixed word.
                Cursor c1_noorder = localdb.rawQuery(this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_sel_dismiss_comment), new String[]{this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), ""), "%Түгээлт%"});
                if (c1_noorder != null) {
                    if (c1_noorder.getCount() > 0) {
                        c1_noorder.moveToFirst();
                        while (!c1_noorder.isAfterLast()) {
                            this.rowListener.adapter.noOrderList.add(c1_noorder.getString(1));
                            this.rowListener.adapter.selectedList.add(c1_noorder.getString(0));
                            c1_noorder.moveToNext();
                        }
                    } else {
                        // With no rows, one empty entry goes into each list, so the choice dialog
                        // still shows one item and index 0 stays valid in both lists.
                        this.rowListener.adapter.noOrderList.add("");
                        this.rowListener.adapter.selectedList.add("");
                    }
                    c1_noorder.close();
                } else {
                    this.rowListener.adapter.noOrderList.add("");
                    this.rowListener.adapter.selectedList.add("");
                }
                localdb.close();
                final GetSessionData getmyorder = new GetSessionData();
                this.rowListener.adapter.selectedIndex = this.rowListener.position;
                CharSequence[] charSequence = (CharSequence[]) this.rowListener.adapter.noOrderList.toArray(new CharSequence[this.rowListener.adapter.noOrderList.size()]);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.rowListener.adapter.context);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_distcancel_hint));
                // No item is preselected (-1), so nothing is sent until the user taps a reason.
                // The tapped index points at the same position in both lists.
                dialogBuilder.setSingleChoiceItems(charSequence, -1, new DistributionCancelReasonListener(this, getmyorder));
                dialogBuilder.setNegativeButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionCancelReasonCloseListener(this));
                dialogBuilder.create().show();
            }
            this.menuDialog.dismiss();
        }
    }
}
