package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the row menu. It only dismisses the menu and has no tap throttle.
 */
class DistributionActionCloseListener implements View.OnClickListener {
    final DistributionRowClickListener this$1;
    final Dialog val$menuDialog;

    DistributionActionCloseListener(DistributionRowClickListener this$1, Dialog paramDialog) {
        this.this$1 = this$1;
        this.val$menuDialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.val$menuDialog.dismiss();
    }
}
