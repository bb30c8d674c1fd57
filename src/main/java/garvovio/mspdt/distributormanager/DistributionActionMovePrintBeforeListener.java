package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Same print launch as the move-print action, but with the dtpsa_tugeeltzahilaga type and no
 * confirmed check, so it runs for any row.
 */
class DistributionActionMovePrintBeforeListener implements View.OnClickListener {

	final DistributionRowClickListener clickListener;
final Dialog dialog;

	DistributionActionMovePrintBeforeListener(DistributionRowClickListener listener, Dialog dialog)
	{
		this.clickListener = listener;
this.dialog = dialog;
	}

	public void onClick(View v) {

        Intent i = new Intent(clickListener.adapter.context, PrintMiniActivity.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.putExtra("atype", clickListener.adapter.context.getResources().getString(R.string.dtpsa_tugeeltzahilaga));
        i.putExtra("reprint", clickListener.adapter.context.getResources().getString(R.string.defstryes));
        i.putExtra("docnum", this.clickListener.adapter.DistributorTransSalesmanDistributionlist.get(this.clickListener.position).getDocnum());
        i.putExtra("docnumnovat", "");
        i.putExtra("docnumvat0", "");
        i.putExtra("costumercode", this.clickListener.adapter.DistributorTransSalesmanDistributionlist.get(this.clickListener.position).getCustomer_code());
        this.clickListener.adapter.context.startActivity(i);

        // The action dialog closes only after the print screen has been started.
        dialog.dismiss();

	}

}
