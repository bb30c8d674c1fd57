package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

/**
 * Opens the payment report for the row's customer. It passes the customer code, display name, two
 * dates and the defstryes string as extras.
 */
class DistributionActionAblagaListener implements View.OnClickListener {
    final DistributionRowClickListener this$1;
    final Dialog val$menuDialog;

    DistributionActionAblagaListener(DistributionRowClickListener this$1, Dialog paramDialog) {
        this.this$1 = this$1;
        this.val$menuDialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // This shares lastClickTimeOneClick with the save item, so a tap on either one ignores the
        // other for one second.
        if (SystemClock.elapsedRealtime() - this.this$1.adapter.lastClickTimeOneClick >= 1000) {
            this.this$1.adapter.lastClickTimeOneClick = SystemClock.elapsedRealtime();
            // The active-activity marker is written before the activity starts.
            this.this$1.adapter.sessionManager.putString(this.this$1.adapter.context.getResources().getString(R.string.session_KEY_IS_activeactivity), "reportsalesman");
            Intent i = new Intent(this.this$1.adapter.context, ReportsalesmanPaymentActivity.class);
            i.putExtra("costumercode", ((DistributorTransSalesmanDistribution) this.this$1.adapter.DistributorTransSalesmanDistributionlist.get(this.this$1.val$position)).getCustomer_code());
            i.putExtra("cut_name", ((DistributorTransSalesmanDistribution) this.this$1.adapter.DistributorTransSalesmanDistributionlist.get(this.this$1.val$position)).getDisplay_customer());
            i.putExtra("date1", this.this$1.adapter.utilities.GetPrevNextDay(0, 7));
            i.putExtra("date2", this.this$1.adapter.utilities.getDate());
            i.putExtra("onclicks", this.this$1.adapter.context.getResources().getString(R.string.defstryes));
            i.addCategory("android.intent.category.HOME");
            this.this$1.adapter.context.startActivity(i);
            this.val$menuDialog.dismiss();
        }
    }
}
