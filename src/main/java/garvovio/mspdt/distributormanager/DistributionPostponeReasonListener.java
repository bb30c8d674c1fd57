/*
 * Sends a postpone request for the row the picker was opened on, using the reason the user tapped.
 * It writes the request mode, document number and reason code to the adapter. It then starts the
 * adapter's cancel-request task with a versioned URL.
 */
package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributionPostponeReasonListener implements DialogInterface.OnClickListener {
    final DistributionActionPostponeListener actionListener;
    final GetSessionData sessionData;

    DistributionPostponeReasonListener(DistributionActionPostponeListener actionListener, GetSessionData sessionData) {
        this.actionListener = actionListener;
        this.sessionData = sessionData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.actionListener.rowListener.adapter.requestMode = 1;
        this.actionListener.rowListener.adapter.docNum = this.actionListener.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.actionListener.rowListener.position).getDocnum();
        // which indexes selectedList, whose reason codes were filled in the same order as the
        // labels shown, so tapping the third label sends the third code.
        this.actionListener.rowListener.adapter.dismissComment = (String) this.actionListener.rowListener.adapter.selectedList.get(which);
        // The URL path depends on the API version number stored in the session, or 0 when absent.
        this.actionListener.rowListener.adapter.new HttpAsyncTaskMoveOrderCancelRequestNew().execute(new String[]{this.actionListener.rowListener.adapter.sessionManager.getString(this.actionListener.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_realurl), "") + this.actionListener.rowListener.adapter.utilities.GetStringData(this.sessionData.getmoveordercancelrequest(this.actionListener.rowListener.adapter.sessionManager.getInt(this.actionListener.rowListener.adapter.context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))});
        dialog.dismiss();
    }
}
