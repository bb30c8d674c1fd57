package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

/**
 * Handles the save item. With a connection it records the row's document number and starts the
 * save task. Offline it shows an alert and leaves the menu open.
 */
class DistributionActionSaveListener implements View.OnClickListener {
    final DistributionRowClickListener this$1;
    final Dialog val$menuDialog;

    DistributionActionSaveListener(DistributionRowClickListener this$1, Dialog paramDialog) {
        this.this$1 = this$1;
        this.val$menuDialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // This uses lastClickTimeOneClick, a timestamp separate from lastClickTimeOneClickMenu, so
        // taps on cancel or postpone do not delay this one.
        if (SystemClock.elapsedRealtime() - this.this$1.adapter.lastClickTimeOneClick >= 1000) {
            this.this$1.adapter.lastClickTimeOneClick = SystemClock.elapsedRealtime();
            ConnectionDetector cd = new ConnectionDetector(this.this$1.adapter.context.getApplicationContext());
            AlertDialogManager alert = new AlertDialogManager();
            if (cd.isConnectingToInternet()) {
                // docNum must be set before execute, so the task sees this row's number.
                this.this$1.adapter.docNum = ((DistributorTransSalesmanDistribution) this.this$1.adapter.DistributorTransSalesmanDistributionlist.get(this.this$1.val$position)).getDocnum();
                this.this$1.adapter.new HttpAsyncTaskMoveOrderSaveDoc().execute(new String[]{this.this$1.adapter.sessionManager.getString(this.this$1.adapter.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + new GetSessionData().transdistirbutorinsertmoveorder()});
                this.val$menuDialog.dismiss();
                return;
            }
            alert.showAlertDialog(this.this$1.adapter.context, this.this$1.adapter.context.getResources().getString(R.string.text_nointernet), this.this$1.adapter.context.getResources().getString(R.string.text_nointernet_info), Boolean.valueOf(false));
        }
    }
}
