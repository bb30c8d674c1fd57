/*
 * Handles one menu action for a row of the distribution list. After a one-second tap guard, it
 * stores the active screen name in the session and opens the salesman payment report for the row's
 * customer over a date range. It then closes the row menu. All state comes from the row listener's
 * adapter, indexed by the row listener's position.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class DistributionActionAblagaListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;

    DistributionActionAblagaListener(DistributionRowClickListener rowListener, Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Uses lastClickTimeOneClick, a different timestamp from the one the cancel and postpone
        // actions share, so a recent tap on those does not block this one.
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClick >= 1000) {
            this.rowListener.adapter.lastClickTimeOneClick = SystemClock.elapsedRealtime();
            this.rowListener.adapter.sessionManager.putString(this.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "reportsalesman");
            Intent i = new Intent(this.rowListener.adapter.context, ReportsalesmanPaymentActivity.class);
            i.putExtra("costumercode", this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_code());
            i.putExtra("cut_name", this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDisplay_customer());
            i.putExtra("date1", this.rowListener.adapter.utilities.GetPrevNextDay(0, 7));
            i.putExtra("date2", this.rowListener.adapter.utilities.getDate());
            i.putExtra("onclicks", this.rowListener.adapter.context.getResources().getString(R.string.defstryes));
            i.addCategory("android.intent.category.HOME");
            this.rowListener.adapter.context.startActivity(i);
            this.menuDialog.dismiss();
        }
    }
}
