package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Runs when a reason is picked. It stores the request details on the adapter and starts the cancel
 * request task for this row's document.
 */
class DistributionPostponeReasonListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener this$2;
    final GetSessionData val$getmyorder;

    DistributionPostponeReasonListener(DistributionActionPostponeListener this$2, GetSessionData paramaccomplishreport) {
        this.this$2 = this$2;
        this.val$getmyorder = paramaccomplishreport;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These adapter fields are set before execute, so they are already in place when the task
        // starts.
        this.this$2.this$1.adapter.requestMode = Integer.valueOf(1).intValue();
        this.this$2.this$1.adapter.docNum = ((DistributorTransSalesmanDistribution) this.this$2.this$1.adapter.DistributorTransSalesmanDistributionlist.get(this.this$2.this$1.val$position)).getDocnum();
        // which indexes selectedList, which runs parallel to the shown labels. An empty list shows
        // no items, so no tap can reach here.
        this.this$2.this$1.adapter.dismissComment = (String) this.this$2.this$1.adapter.selectedList.get(which);
        // The URL is the stored base URL (or "") followed by the path chosen from the stored
        // version number, which defaults to 0.
        this.this$2.this$1.adapter.new HttpAsyncTaskMoveOrderCancelRequestNew().execute(new String[]{this.this$2.this$1.adapter.sessionManager.getString(this.this$2.this$1.adapter.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + this.this$2.this$1.adapter.utilities.GetStringData(this.val$getmyorder.getmoveordercancelrequest(this.this$2.this$1.adapter.sessionManager.getInt(this.this$2.this$1.adapter.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))});
        dialog.dismiss();
    }
}
