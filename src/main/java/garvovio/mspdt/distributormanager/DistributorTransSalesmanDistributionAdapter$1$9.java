package garvovio.mspdt.distributormanager;

import android.view.View;

/**
 * Listener for the gmap row; the row's container gmaplinerdist is hidden before this is attached.
 */
class DistributorTransSalesmanDistributionAdapter$1$9 implements View.OnClickListener {

	final DistributorTransSalesmanDistributionAdapter$1 clickListener;

	DistributorTransSalesmanDistributionAdapter$1$9(final DistributorTransSalesmanDistributionAdapter$1 listener)
	{
		this.clickListener = listener;
	}

	public void onClick(final View v) {
	}

}
