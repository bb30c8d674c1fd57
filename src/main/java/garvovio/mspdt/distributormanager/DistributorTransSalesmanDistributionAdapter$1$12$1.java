package garvovio.mspdt.distributormanager;

import android.content.DialogInterface;

class DistributorTransSalesmanDistributionAdapter$1$12$1 implements DialogInterface.OnClickListener {
    final DistributorTransSalesmanDistributionAdapter$1$12 outer;
    
    DistributorTransSalesmanDistributionAdapter$1$12$1(final DistributorTransSalesmanDistributionAdapter$1$12 outer) {
        this.outer = outer;
    }
    
    /**
     * Intentionally empty: the AlertDialog button closes the dialog by itself.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
