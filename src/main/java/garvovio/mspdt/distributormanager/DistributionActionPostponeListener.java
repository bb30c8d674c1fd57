/*
 * Runs the postpone action from a distribution row's menu, using the same gate as the cancel
 * action: a shared one-second tap guard, then an optional check for pending local documents. Past
 * that gate it also needs a network connection. Online, a confirmed row is refused, and an
 * unconfirmed one gets a reason picker filled by a local query into two parallel adapter lists;
 * DistributionPostponeReasonListener acts on the choice. Offline, only a short toast is shown.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class DistributionActionPostponeListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;

    DistributionActionPostponeListener(DistributionRowClickListener rowListener, Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClickMenu >= 1000) {
            this.rowListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
            String strConfirmType = this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_uguij));
            boolean isEnabled = true;
            if (strConfirmType.equals("тийм")) {
                // This check opens the database with getWritableDatabase and closes it after the
                // cursor is closed.
                SQLiteDatabase transdb = new DatabaseHelper(this.rowListener.adapter.context).getWritableDatabase();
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
                    // Any row whose second column is empty or "NO" disables postponing. With three
                    // rows "", "X" and "NO", doccount ends at 2.
                    if (doccount > 0) {
                        isEnabled = false;
                    }
                    c1_transdoccount.close();
                }
                transdb.close();
            }
            // When blocked, the menu is dismissed, and neither the network test nor the confirmed
            // check runs.
            if (!isEnabled) {
                AlertDialog adialogconfirmedtrn = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                adialogconfirmedtrn.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                adialogconfirmedtrn.setCancelable(false);
                adialogconfirmedtrn.setCanceledOnTouchOutside(false);
                adialogconfirmedtrn.setMessage("Та эхлээд ачилтаа аа баталгаажуулж баримт болгоно уу. Баримт болгосны дараа түгээлт хойшлуулах боломжтой болно.");
                adialogconfirmedtrn.setIcon(R.drawable.ic_launcher);
                adialogconfirmedtrn.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeBlockedCloseListener(this));
                adialogconfirmedtrn.show();
                this.menuDialog.dismiss();
            } else if (new ConnectionDetector(this.rowListener.adapter.context.getApplicationContext()).isConnectingToInternet()) {
                // Only the string "1" counts as confirmed. Such a row gets a refusal alert, and
                // the reason lists keep their earlier contents.
                if (this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getConfirmed().equals("1")) {
                    AlertDialog adialogserver = new AlertDialog.Builder(this.rowListener.adapter.context).create();
                    adialogserver.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));
                    adialogserver.setMessage("Түгээлт хийсэн баримтыг хойшлуулах боломжгүй.");
                    adialogserver.setIcon(R.drawable.ic_launcher);
                    adialogserver.setButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeRefusedCloseListener(this));
                    adialogserver.show();
                } else {
                    // Fresh lists are made before the query, so reasons from an earlier cancel or
                    // postpone tap never mix in. The indices of noOrderList and selectedList stay
                    // aligned row for row.
                    this.rowListener.adapter.noOrderList = new ArrayList();
                    this.rowListener.adapter.selectedList = new ArrayList();
                    SQLiteDatabase localdb = new DatabaseHelper(this.rowListener.adapter.context).getReadableDatabase();
                    // The query takes only the treasurer code from the session, or an empty string
                    // when it is unset.
                    Cursor c1_noorder = localdb.rawQuery(this.rowListener.adapter.context.getResources().getString(R.string.login_sql_sel_nosale), new String[]{this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    this.rowListener.adapter.noOrderList.clear();
                    this.rowListener.adapter.selectedList.clear();
                    if (c1_noorder != null) {
                        // With zero rows or a null cursor nothing is added, so the lists stay
                        // empty and the picker opens with no items. The cancel action adds one
                        // empty placeholder in that case.
                        if (c1_noorder.getCount() > 0) {
                            c1_noorder.moveToFirst();
                            while (!c1_noorder.isAfterLast()) {
                                this.rowListener.adapter.noOrderList.add(c1_noorder.getString(1));
                                this.rowListener.adapter.selectedList.add(c1_noorder.getString(0));
                                c1_noorder.moveToNext();
                            }
                        }
                        c1_noorder.close();
                    }
                    localdb.close();
                    GetSessionData getmyorder = new GetSessionData();
                    this.rowListener.adapter.selectedIndex = this.rowListener.position;
                    CharSequence[] charSequence = (CharSequence[]) this.rowListener.adapter.noOrderList.toArray(new CharSequence[this.rowListener.adapter.noOrderList.size()]);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.rowListener.adapter.context);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle(this.rowListener.adapter.context.getResources().getString(R.string.text_distorder_hint));
                    // The tapped index goes to DistributionPostponeReasonListener, which reads
                    // selectedList at that index. The -1 means no item is preselected.
                    dialogBuilder.setSingleChoiceItems(charSequence, -1, new DistributionPostponeReasonListener(this, getmyorder));
                    dialogBuilder.setNegativeButton(this.rowListener.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeReasonCloseListener(this));
                    dialogBuilder.create().show();
                }
                // Dismissed for both the refused branch and the picker branch, but only when
                // online.
                this.menuDialog.dismiss();
            } else {
                // In the offline branch, any progress dialog the adapter still shows is closed
                // before the toast, and the row menu stays open.
                if (!(this.rowListener.adapter.progressDialog == null || !this.rowListener.adapter.progressDialog.isShowing())) {
                    this.rowListener.adapter.progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(this.rowListener.adapter.context.getApplicationContext(), this.rowListener.adapter.context.getResources().getString(R.string.text_nointernet_off), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
    }
}
