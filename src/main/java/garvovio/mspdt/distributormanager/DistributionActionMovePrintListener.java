package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Move-print action of the row's action dialog. Only rows whose confirmed flag is "1" are printed;
 * any other value shows a notice instead.
 */
class DistributionActionMovePrintListener implements View.OnClickListener {

	final DistributionRowClickListener clickListener;
final Dialog dialog;

	DistributionActionMovePrintListener(DistributionRowClickListener listener, Dialog dialog)
	{
		this.clickListener = listener;
this.dialog = dialog;
	}

	public void onClick(View v) {

       // getConfirmed() must not be null here, because equals is called on it directly.
       if (this.clickListener.adapter.DistributorTransSalesmanDistributionlist.get(this.clickListener.position).getConfirmed().equals("1")) {
            Intent i = new Intent(clickListener.adapter.context, PrintMiniActivity.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.putExtra("atype", clickListener.adapter.context.getResources().getString(R.string.dtpsa_tugeelt));
            i.putExtra("reprint", clickListener.adapter.context.getResources().getString(R.string.defstryes));
            i.putExtra("docnum", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getDocnum());
            // Both document-number variants are sent empty, so only docnum identifies the document
            // to print.
            i.putExtra("docnumnovat", "");
            i.putExtra("docnumvat0", "");
            i.putExtra("costumercode", clickListener.adapter.DistributorTransSalesmanDistributionlist.get(clickListener.position).getCustomer_code());
            clickListener.adapter.context.startActivity(i);

        } else {

            // The notice cannot be cancelled, so only its close button dismisses it. The empty
            // handler is enough because AlertDialog buttons dismiss the dialog themselves.
            AlertDialog alertDialog = new AlertDialog.Builder(clickListener.adapter.context).create();

            // Setting Dialog Title
            alertDialog.setTitle(clickListener.adapter.context.getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            String result = clickListener.adapter.context.getResources().getString(R.string.text_tugeelt_hiih);
            alertDialog.setMessage(result);


            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);
            // Setting Close Button
            alertDialog.setButton(clickListener.adapter.context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
        // This runs on both paths, so the action dialog closes whether printing started or the
        // notice is shown.
        dialog.dismiss();

	}

}
