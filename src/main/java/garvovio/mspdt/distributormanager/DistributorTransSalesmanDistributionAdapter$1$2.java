package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the row menu. It only dismisses the menu and has no tap throttle.
 */
class DistributorTransSalesmanDistributionAdapter$1$2 implements View.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1 this$1;
    final Dialog val$menuDialog;

    DistributorTransSalesmanDistributionAdapter$1$2(DistributorTransSalesmanDistributionAdapter$1 this$1, Dialog paramDialog) {
        this.this$1 = this$1;
        this.val$menuDialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.val$menuDialog.dismiss();
    }
}
