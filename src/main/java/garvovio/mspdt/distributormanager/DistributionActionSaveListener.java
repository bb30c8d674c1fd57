/*
 * Starts saving a distribution row's document to the server. After a one-second tap guard and a
 * connectivity check, it records the row's document number on the adapter and launches the
 * adapter's save task. Without a connection it shows a no-internet alert instead.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

class DistributionActionSaveListener implements View.OnClickListener {
    final DistributionRowClickListener rowListener;
    final Dialog menuDialog;

    DistributionActionSaveListener(DistributionRowClickListener rowListener, Dialog menuDialog) {
        this.rowListener = rowListener;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View paramView) {
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClick >= 1000) {
            this.rowListener.adapter.lastClickTimeOneClick = SystemClock.elapsedRealtime();
            ConnectionDetector cd = new ConnectionDetector(this.rowListener.adapter.context.getApplicationContext());
            AlertDialogManager alert = new AlertDialogManager();
            if (cd.isConnectingToInternet()) {
                // The task receives only the URL: the session base URL (empty if unset) plus a
                // fixed path. The document number stays in the adapter's docNum field, set just
                // before.
                this.rowListener.adapter.docNum = this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDocnum();
                this.rowListener.adapter.new HttpAsyncTaskMoveOrderSaveDoc().execute(new String[]{this.rowListener.adapter.sessionManager.getString(this.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + new GetSessionData().transdistirbutorinsertmoveorder()});
                this.menuDialog.dismiss();
                return;
            }
            // When offline, the menu is not dismissed; only the alert is shown.
            alert.showAlertDialog(this.rowListener.adapter.context, this.rowListener.adapter.context.getResources().getString(R.string.text_nointernet), this.rowListener.adapter.context.getResources().getString(R.string.text_nointernet_info), Boolean.valueOf(false));
        }
    }
}
