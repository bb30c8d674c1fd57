package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

/**
 * Opens the order view for the row from the more entry of the action dialog.
 */
class DistributionActionMoreListener implements View.OnClickListener {

	final DistributionRowClickListener clickListener;
final Dialog dialog;

	DistributionActionMoreListener(DistributionRowClickListener listener, Dialog dialog)
	{
		this.clickListener = listener;
this.dialog = dialog;
	}

	public void onClick(View v) {

        // Taps within 1000 ms of the last menu action are ignored. The timestamp is shared with
        // the dist-order entry, so a tap on either blocks both. elapsedRealtime is monotonic, so
        // wall-clock changes do not affect it.
        if (SystemClock.elapsedRealtime() - this.clickListener.adapter.lastClickTimeOneClickMenu < 1000) {
            return;
        }
        this.clickListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

        Intent i = new Intent(clickListener.adapter.context, DistributorTransSalesmanDistributionOrderViewActivity.class);
        // This dialog exists only for viewtype below 2. For viewtype 1 the product code travels
        // under the docnum key.
        if (clickListener.adapter.viewtype == 0) {
            i.putExtra("docnum", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getDocnum());
        }
        if (clickListener.adapter.viewtype == 1) {
            i.putExtra("docnum", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getProduct_code());
        }
        // viewtype is sent as text, e.g. 1 becomes "1".
        i.putExtra("viewtype",Integer.toString(clickListener.adapter.viewtype));
        i.putExtra("costumercode", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getCustomer_code());
        i.putExtra("viewdate", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getDocdate());
        i.addCategory(Intent.CATEGORY_HOME);
        clickListener.adapter.context.startActivity(i);
        dialog.dismiss();

	}

}
