/*
 * Closes the row menu dialog when its close entry is tapped. There is no tap guard, and no adapter
 * state is touched.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.view.View;

class DistributionActionCloseListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;

    DistributionActionCloseListener(DistributionRowClickListener rowListener, Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.menuDialog.dismiss();
    }
}
