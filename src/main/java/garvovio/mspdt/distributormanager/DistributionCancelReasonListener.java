package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelReasonListener implements DialogInterface.OnClickListener {
    final DistributionActionCancelListener outer;
    final GetSessionData data;
    
    DistributionCancelReasonListener(final DistributionActionCancelListener outer, final GetSessionData data) {
        this.data = data;
        this.outer = outer;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The document number and comment must be set before the request starts, because the task
        // reads them from the adapter.
        this.outer.this$1.this$0.docNum = ((DistributorTransSalesmanDistribution)this.outer.this$1.this$0.DistributorTransSalesmanDistributionlist.get(this.outer.this$1.position)).getDocnum();
        // The which index maps straight into selectedList, so the list order must match the
        // dialog's items.
        this.outer.this$1.this$0.dismissComment = (String)this.outer.this$1.this$0.selectedList.get(which);
        this.outer.this$1.this$0.requestMode = 0;
        // URL is the session base URL plus the cancel-request path for the stored version. The
        // version defaults to 0 when unset.
        this.outer.this$1.this$0.new HttpAsyncTaskMoveOrderCancelRequestNew().execute(new String[] { this.outer.this$1.this$0.sessionManager.getString(this.outer.this$1.this$0.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + this.outer.this$1.this$0.utilities.GetStringData(this.data.getmoveordercancelrequest(this.outer.this$1.this$0.sessionManager.getInt(this.outer.this$1.this$0.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))) });
        dialogInterface.dismiss();
    }
}
