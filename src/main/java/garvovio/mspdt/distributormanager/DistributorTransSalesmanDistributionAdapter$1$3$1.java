package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

/**
 * Does nothing itself. Pressing an AlertDialog button still closes the warning.
 */
class DistributorTransSalesmanDistributionAdapter$1$3$1 implements DialogInterface.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1$3 this$2;

    DistributorTransSalesmanDistributionAdapter$1$3$1(DistributorTransSalesmanDistributionAdapter$1$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
