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

/**
 * Handles the postpone item of a row's menu. It runs the same pending-document check as cancel,
 * then needs a connection before offering the no-sale reasons.
 */
class DistributionActionPostponeListener implements View.OnClickListener {
    final DistributionRowClickListener this$1;
    final Dialog val$menuDialog;

    DistributionActionPostponeListener(DistributionRowClickListener this$1, Dialog paramDialog) {
        this.this$1 = this$1;
        this.val$menuDialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - this.this$1.adapter.lastClickTimeOneClickMenu >= 1000) {
            this.this$1.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
            // If the setting is missing, the value of R.string.dtpsa_uguij is used. Only an exact
            // "тийм" enables the check.
            String strConfirmType = this.this$1.adapter.sessionManager.getString(this.this$1.adapter.context.getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), this.this$1.adapter.context.getResources().getString(R.string.dtpsa_uguij));
            boolean isEnabled = true;
            if (strConfirmType.equals("тийм")) {
                // Closed again right after counting, before any dialog is shown.
                SQLiteDatabase transdb = new DatabaseHelper(this.this$1.adapter.context).getWritableDatabase();
                Cursor c1_transdoccount = transdb.rawQuery(this.this$1.adapter.context.getResources().getString(R.string.appinfo_sql_distributor_checkadddoc), new String[]{this.this$1.adapter.sessionManager.getString(this.this$1.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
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
                    // Any matching row blocks postponing.
                    if (doccount > 0) {
                        isEnabled = false;
                    }
                    c1_transdoccount.close();
                }
                transdb.close();
            }
            // When blocked, a warning is shown that cannot be cancelled and the menu is dismissed.
            // No connectivity check is made.
            if (!isEnabled) {
                AlertDialog adialogconfirmedtrn = new AlertDialog.Builder(this.this$1.adapter.context).create();
                adialogconfirmedtrn.setTitle(this.this$1.adapter.context.getResources().getString(R.string.text_ankhaar));
                adialogconfirmedtrn.setCancelable(false);
                adialogconfirmedtrn.setCanceledOnTouchOutside(false);
                adialogconfirmedtrn.setMessage("Та эхлээд ачилтаа аа баталгаажуулж баримт болгоно уу. Баримт болгосны дараа түгээлт хойшлуулах боломжтой болно.");
                adialogconfirmedtrn.setIcon(R.drawable.ic_launcher);
                adialogconfirmedtrn.setButton(this.this$1.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeBlockedCloseListener(this));
                adialogconfirmedtrn.show();
                this.val$menuDialog.dismiss();
            } else if (new ConnectionDetector(this.this$1.adapter.context.getApplicationContext()).isConnectingToInternet()) {
                // A row with confirmed "1" only gets a warning. The menu is still dismissed
                // afterwards.
                if (((DistributorTransSalesmanDistribution) this.this$1.adapter.DistributorTransSalesmanDistributionlist.get(this.this$1.val$position)).getConfirmed().equals("1")) {
                    AlertDialog adialogserver = new AlertDialog.Builder(this.this$1.adapter.context).create();
                    adialogserver.setTitle(this.this$1.adapter.context.getResources().getString(R.string.text_ankhaar));
                    adialogserver.setMessage("Түгээлт хийсэн баримтыг хойшлуулах боломжгүй.");
                    adialogserver.setIcon(R.drawable.ic_launcher);
                    adialogserver.setButton(this.this$1.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeRefusedCloseListener(this));
                    adialogserver.show();
                } else {
                    // noOrderList holds the shown labels and selectedList holds the code at the
                    // same index.
                    this.this$1.adapter.noOrderList = new ArrayList();
                    this.this$1.adapter.selectedList = new ArrayList();
                    SQLiteDatabase localdb = new DatabaseHelper(this.this$1.adapter.context).getReadableDatabase();
                    Cursor c1_noorder = localdb.rawQuery(this.this$1.adapter.context.getResources().getString(R.string.login_sql_sel_nosale), new String[]{this.this$1.adapter.sessionManager.getString(this.this$1.adapter.context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    this.this$1.adapter.noOrderList.clear();
                    this.this$1.adapter.selectedList.clear();
                    // Unlike the cancel flow, no placeholder is added here. When the query finds
                    // nothing, the reason dialog opens with no items and only its close button.
                    if (c1_noorder != null) {
                        if (c1_noorder.getCount() > 0) {
                            c1_noorder.moveToFirst();
                            while (!c1_noorder.isAfterLast()) {
                                this.this$1.adapter.noOrderList.add(c1_noorder.getString(1));
                                this.this$1.adapter.selectedList.add(c1_noorder.getString(0));
                                c1_noorder.moveToNext();
                            }
                        }
                        c1_noorder.close();
                    }
                    localdb.close();
                    GetSessionData getmyorder = new GetSessionData();
                    this.this$1.adapter.selectedIndex = this.this$1.val$position;
                    // List order is kept, so the tapped position is also the index into
                    // selectedList.
                    CharSequence[] charSequence = (CharSequence[]) this.this$1.adapter.noOrderList.toArray(new CharSequence[this.this$1.adapter.noOrderList.size()]);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.this$1.adapter.context);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle(this.this$1.adapter.context.getResources().getString(R.string.text_distorder_hint));
                    dialogBuilder.setSingleChoiceItems(charSequence, -1, new DistributionPostponeReasonListener(this, getmyorder));
                    dialogBuilder.setNegativeButton(this.this$1.adapter.context.getResources().getString(R.string.btnClose), new DistributionPostponeReasonCloseListener(this));
                    dialogBuilder.create().show();
                }
                this.val$menuDialog.dismiss();
            } else {
                // When offline, the adapter's progress dialog is hidden if it is showing and a
                // short toast appears at top centre. The menu stays open.
                if (!(this.this$1.adapter.progressDialog == null || !this.this$1.adapter.progressDialog.isShowing())) {
                    this.this$1.adapter.progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(this.this$1.adapter.context.getApplicationContext(), this.this$1.adapter.context.getResources().getString(R.string.text_nointernet_off), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
    }
}
