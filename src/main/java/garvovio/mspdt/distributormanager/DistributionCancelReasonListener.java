/*
 * Sends a cancel request when the user picks a cancel reason. The clicked index chooses the reason
 * text from adapter.selectedList. The row's document number and requestMode 0 are stored on the
 * adapter, an HttpAsyncTaskMoveOrderCancelRequestNew is started, and the reason dialog closes.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionCancelReasonListener implements DialogInterface.OnClickListener {
    final DistributionActionCancelListener actionListener;
    final GetSessionData sessionData;
    
    DistributionCancelReasonListener(final DistributionActionCancelListener actionListener, final GetSessionData sessionData) {
        this.sessionData = sessionData;
        this.actionListener = actionListener;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The document number, reason and mode are set on the adapter before the request task
        // starts.
        this.actionListener.rowListener.adapter.docNum = this.actionListener.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.actionListener.rowListener.position).getDocnum();
        // The index comes from the dialog's item click, so it must be a valid position in
        // selectedList.
        this.actionListener.rowListener.adapter.dismissComment = (String)this.actionListener.rowListener.adapter.selectedList.get(which);
        this.actionListener.rowListener.adapter.requestMode = 0;
        // The URL is the stored real URL plus the path from getmoveordercancelrequest, chosen by
        // the stored version number (0 when absent).
        this.actionListener.rowListener.adapter.new HttpAsyncTaskMoveOrderCancelRequestNew().execute(new String[] { this.actionListener.rowListener.adapter.sessionManager.getString(this.actionListener.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + this.actionListener.rowListener.adapter.utilities.GetStringData(this.sessionData.getmoveordercancelrequest(this.actionListener.rowListener.adapter.sessionManager.getInt(this.actionListener.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))) });
        dialogInterface.dismiss();
    }
}
