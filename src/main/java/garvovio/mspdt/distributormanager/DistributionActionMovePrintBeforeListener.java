/*
 * Starts PrintMiniActivity to reprint the selected row's document with the dtpsa_tugeeltzahilaga
 * print type, then closes the action menu. Unlike the more and order entries it applies no click
 * debounce.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DistributionActionMovePrintBeforeListener implements View.OnClickListener {

	final DistributionRowClickListener rowListener;
final Dialog menuDialog;

	DistributionActionMovePrintBeforeListener(DistributionRowClickListener rowListener, Dialog menuDialog)
	{
		this.rowListener = rowListener;
this.menuDialog = menuDialog;
	}

	public void onClick(View v) {

        Intent i = new Intent(rowListener.adapter.context, PrintMiniActivity.class);
        i.addCategory(Intent.CATEGORY_HOME);
        // Both mode extras, atype and reprint, are taken from string resources rather than
        // literals.
        i.putExtra("atype", rowListener.adapter.context.getResources().getString(R.string.dtpsa_tugeeltzahilaga));
        i.putExtra("reprint", rowListener.adapter.context.getResources().getString(R.string.defstryes));
        i.putExtra("docnum", this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getDocnum());
        // docnumnovat and docnumvat0 are sent as empty strings, so docnum and costumercode are the
        // only row data passed.
        i.putExtra("docnumnovat", "");
        i.putExtra("docnumvat0", "");
        i.putExtra("costumercode", this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getCustomer_code());
        this.rowListener.adapter.context.startActivity(i);

        menuDialog.dismiss();

	}

}
