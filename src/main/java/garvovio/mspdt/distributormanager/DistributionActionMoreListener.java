/*
 * Opens the order-view screen for the row chosen in the action menu, then closes that menu. It
 * reads the adapter and row index through the DistributionRowClickListener that built the menu. It
 * shares the adapter's lastClickTimeOneClickMenu timestamp with the menu's order entry, so a tap
 * on either within one second of the last is ignored.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class DistributionActionMoreListener implements View.OnClickListener {

	final DistributionRowClickListener rowListener;
final Dialog menuDialog;

	DistributionActionMoreListener(DistributionRowClickListener rowListener, Dialog menuDialog)
	{
		this.rowListener = rowListener;
this.menuDialog = menuDialog;
	}

	public void onClick(View v) {

        // elapsedRealtime is monotonic, so clock changes cannot upset the debounce; e.g. a tap at
        // 5,400 ms after one at 5,000 ms gives 400 < 1000 and returns.
        if (SystemClock.elapsedRealtime() - this.rowListener.adapter.lastClickTimeOneClickMenu < 1000) {
            return;
        }
        this.rowListener.adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

        Intent i = new Intent(rowListener.adapter.context, DistributorTransSalesmanDistributionOrderViewActivity.class);
        // The docnum extra carries the document number in view 0 and the product code in view 1;
        // for any other viewtype it is not set.
        if (rowListener.adapter.viewtype == 0) {
            i.putExtra("docnum", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getDocnum());
        }
        if (rowListener.adapter.viewtype == 1) {
            i.putExtra("docnum", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getProduct_code());
        }
        // viewtype is sent as a string, e.g. 1 becomes "1".
        i.putExtra("viewtype",Integer.toString(rowListener.adapter.viewtype));
        i.putExtra("costumercode", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getCustomer_code());
        i.putExtra("viewdate", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getDocdate());
        i.addCategory(Intent.CATEGORY_HOME);
        rowListener.adapter.context.startActivity(i);
        menuDialog.dismiss();

	}

}
