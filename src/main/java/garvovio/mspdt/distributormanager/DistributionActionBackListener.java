/*
 * Back item of a row's action menu. It keeps the row listener and menu dialog it was built with,
 * and a click dismisses that dialog without any tap throttle.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

class DistributionActionBackListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;
    
    DistributionActionBackListener(final DistributionRowClickListener rowListener, final Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }
    
    /**
     * Only closes the menu dialog; nothing else is changed or saved.
     */
    public void onClick(final View v) {
        this.menuDialog.dismiss();
    }
}
