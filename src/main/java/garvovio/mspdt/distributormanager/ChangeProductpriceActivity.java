/*
 * Displays the change_price_view layout and does nothing else.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.Bundle;

public class ChangeProductpriceActivity  extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_price_view);
	}
	

}
