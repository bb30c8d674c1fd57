/*
 * Shows the activity_exit layout and nothing else.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity{
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_exit);
	 }

}
