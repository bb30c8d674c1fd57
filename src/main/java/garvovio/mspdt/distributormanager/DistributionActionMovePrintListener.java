/*
 * Prints the selected row's document through PrintMiniActivity, but only when the row's confirmed
 * status is "1". For any other status it shows a non-cancelable alert with the text_tugeelt_hiih
 * message instead. On both paths the action menu is dismissed afterwards.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class DistributionActionMovePrintListener implements View.OnClickListener {

	final DistributionRowClickListener rowListener;
final Dialog menuDialog;

	DistributionActionMovePrintListener(DistributionRowClickListener rowListener, Dialog menuDialog)
	{
		this.rowListener = rowListener;
this.menuDialog = menuDialog;
	}

	public void onClick(View v) {

       // Confirmed is a string code. Rows with "2" or "3" do not reach here, because the menu
       // hides this entry for them.
       if (this.rowListener.adapter.DistributorTransSalesmanDistributionlist.get(this.rowListener.position).getConfirmed().equals("1")) {
            Intent i = new Intent(rowListener.adapter.context, PrintMiniActivity.class);
            i.addCategory(Intent.CATEGORY_HOME);
            // The extras match the before-print action except atype, which is dtpsa_tugeelt here.
            i.putExtra("atype", rowListener.adapter.context.getResources().getString(R.string.dtpsa_tugeelt));
            i.putExtra("reprint", rowListener.adapter.context.getResources().getString(R.string.defstryes));
            i.putExtra("docnum", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getDocnum());
            i.putExtra("docnumnovat", "");
            i.putExtra("docnumvat0", "");
            i.putExtra("costumercode", rowListener.adapter.DistributorTransSalesmanDistributionlist.get(rowListener.position).getCustomer_code());
            rowListener.adapter.context.startActivity(i);

        } else {

            AlertDialog alertDialog = new AlertDialog.Builder(rowListener.adapter.context).create();

            // Setting Dialog Title
            alertDialog.setTitle(rowListener.adapter.context.getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setCancelable(false);
            // Back and outside taps are both disabled, so only the close button ends the alert.
            alertDialog.setCanceledOnTouchOutside(false);
            String result = rowListener.adapter.context.getResources().getString(R.string.text_tugeelt_hiih);
            alertDialog.setMessage(result);


            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);
            // Setting Close Button
            alertDialog.setButton(rowListener.adapter.context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                // No code is needed, because an AlertDialog dismisses itself when one of its
                // buttons is pressed.
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
        // This runs on both branches. The alert is built on the adapter's context rather than on
        // the menu, so it stays up after the menu closes.
        menuDialog.dismiss();

	}

}
