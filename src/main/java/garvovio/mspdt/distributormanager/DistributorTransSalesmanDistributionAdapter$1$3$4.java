package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Negative button of the reason list. It closes the dialog without sending any request.
 */
class DistributorTransSalesmanDistributionAdapter$1$3$4 implements DialogInterface.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1$3 this$2;

    DistributorTransSalesmanDistributionAdapter$1$3$4(DistributorTransSalesmanDistributionAdapter$1$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
