package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

class DistributionActionBackListener implements View.OnClickListener {
    final DistributionRowClickListener outer;
    final Dialog sourceDialog;
    
    DistributionActionBackListener(final DistributionRowClickListener outer, final Dialog dialog) {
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
