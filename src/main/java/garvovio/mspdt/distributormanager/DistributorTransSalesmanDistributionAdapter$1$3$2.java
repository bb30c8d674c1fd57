package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Close button of the already-confirmed warning. It dismisses the dialog explicitly.
 */
class DistributorTransSalesmanDistributionAdapter$1$3$2 implements DialogInterface.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1$3 this$2;

    DistributorTransSalesmanDistributionAdapter$1$3$2(DistributorTransSalesmanDistributionAdapter$1$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
