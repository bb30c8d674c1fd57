package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class DistributionActionPrintListener implements View.OnClickListener {
    final DistributionRowClickListener outer;
    final Dialog sourceDialog;
    
    DistributionActionPrintListener(final DistributionRowClickListener outer, final Dialog dialog) {
        this.outer = outer;
        this.sourceDialog = dialog;
    }
    
    public void onClick(final View view) {
        // Shares the 1000 ms debounce field with the distribution button, so quick taps across
        // both buttons are also dropped.
        if (SystemClock.elapsedRealtime() - this.outer.this$0.lastClickTimeOneClickMenu < 1000L) {
            return;
        }
        this.outer.this$0.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
        // Opens the summary screen in reprint mode for the adapter's label date, with print type
        // 0.
        final Intent intent = new Intent(this.outer.this$0.context, (Class)PrintSummaryActivity.class);
        intent.addCategory("android.intent.category.HOME");
        intent.putExtra("atype", this.outer.this$0.context.getResources().getString(R.string.dtpsa_tugeelt));
        intent.putExtra("reprint", this.outer.this$0.context.getResources().getString(R.string.defstryes));
        intent.putExtra("docdate", this.outer.this$0.label);
        intent.putExtra("printtype", 0);
        this.outer.this$0.context.startActivity(intent);
        this.sourceDialog.dismiss();
    }
}
