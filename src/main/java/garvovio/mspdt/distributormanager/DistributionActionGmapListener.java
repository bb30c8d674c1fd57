/*
 * Click listener that keeps the DistributionRowClickListener it is constructed with in a final
 * field, fixed for its lifetime.
 */
package garvovio.mspdt.distributormanager;

import android.view.View;

class DistributionActionGmapListener implements View.OnClickListener {

	final DistributionRowClickListener rowListener;

	DistributionActionGmapListener(final DistributionRowClickListener rowListener)
	{
		this.rowListener = rowListener;
	}

	public void onClick(final View v) {
	}

}
