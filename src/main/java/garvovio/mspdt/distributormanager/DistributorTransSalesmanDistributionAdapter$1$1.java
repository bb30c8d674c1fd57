package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

class DistributorTransSalesmanDistributionAdapter$1$1 implements View.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1 outer;
    final Dialog sourceDialog;
    
    DistributorTransSalesmanDistributionAdapter$1$1(final DistributorTransSalesmanDistributionAdapter$1 outer, final Dialog dialog) {
        this.outer = outer;
        this.sourceDialog = dialog;
    }
    
    /**
     * Only closes the menu dialog; nothing else is changed or saved.
     */
    public void onClick(final View v) {
        this.sourceDialog.dismiss();
    }
}
