/*
 * Opens PrintSummaryActivity as a reprint of the distribution summary from a row's action menu,
 * with the same 1-second tap guard the other menu actions use, then closes the menu.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class DistributionActionPrintListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;
    
    DistributionActionPrintListener(final DistributionRowClickListener rowListener, final Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }
    
    public void onClick(final View view) {
        // The timestamp is shared with the other menu actions on the adapter, so a tap within 1000
        // ms of any accepted action tap is ignored.
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClickMenu < 1000L) {
            return;
        }
        this.rowListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
        final Intent intent = new Intent(this.rowListener.adapter.context, PrintSummaryActivity.class);
        intent.addCategory("android.intent.category.HOME");
        // The extras give the distribution type, the reprint flag, the adapter's label as the
        // document date and print type 0.
        intent.putExtra("atype", this.rowListener.adapter.context.getResources().getString(R.string.dtpsa_tugeelt));
        intent.putExtra("reprint", this.rowListener.adapter.context.getResources().getString(R.string.defstryes));
        intent.putExtra("docdate", this.rowListener.adapter.label);
        intent.putExtra("printtype", 0);
        this.rowListener.adapter.context.startActivity(intent);
        this.menuDialog.dismiss();
    }
}
