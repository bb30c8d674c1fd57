package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributorTransSalesmanDistributionAdapter$1$12$4 implements DialogInterface.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1$12 outer;
    
    DistributorTransSalesmanDistributionAdapter$1$12$4(final DistributorTransSalesmanDistributionAdapter$1$12 outer) {
        this.outer = outer;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Only closes the dialog; leaves the adapter's state unchanged.
        dialogInterface.dismiss();
    }
}
