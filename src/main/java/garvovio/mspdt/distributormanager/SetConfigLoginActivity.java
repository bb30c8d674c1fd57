/*
 * Guards the configuration screen behind an admin password. onCreate wires three buttons: two
 * simply finish, and the search button compares the trimmed entry with the password from
 * GetSessionData. On a match it opens SetConfigActivity and finishes; otherwise it clears the
 * field and shows an error dialog. All three buttons share one click timestamp, so rapid taps are
 * ignored.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

public class SetConfigLoginActivity extends Activity{
	
	EditText pass1;
     /**
      * Time of the last accepted click on any of the three buttons, from elapsedRealtime; because
      * it is shared, a tap within 1000 ms of an accepted tap on another button is also ignored.
      */
     private long mLastClickTime = 0;
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_set_config_login);


			// Same 35dp header margin as the configuration screen, applied above API level 34.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
			{
				

				RelativeLayout relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1); /*Finds layout programmatically*/
				LinearLayout.LayoutParams params;
				params = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
				int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout1.getResources().getDisplayMetrics());
				params.topMargin = topMargin;
				relativeLayout1.setLayoutParams(params);
			}

		pass1 =(EditText) findViewById(R.id.avlagadate1);	
		Button avlagasearchbtn =(Button) findViewById(R.id.avlagasearchbtn);
		Button itemsetupbutton =(Button) findViewById(R.id.itemsetupbutton);
		Button mainsettingsclosebutton =(Button) findViewById(R.id.mainsettingsclosebutton);
   MainActivity.curopenactivity = this;
		mainsettingsclosebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   // mis-clicking prevention, using threshold of 1000 ms
				   if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
				            return;
				   }
				   mLastClickTime = SystemClock.elapsedRealtime();

				finish();
			}
		});

		

		// Behaves like the close button: it only finishes.
		itemsetupbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
				   if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
				            return;
				   }
				   mLastClickTime = SystemClock.elapsedRealtime();

				finish();
			}
		});

		avlagasearchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// mis-clicking prevention, using threshold of 1000 ms
				   if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
				            return;
				   }
				   GetSessionData sesssionobj =new GetSessionData();

				   // The timestamp is updated before the check, so a wrong password also starts
				   // the 1000 ms window.
				   mLastClickTime = SystemClock.elapsedRealtime();
				String adminpswd = pass1.getText().toString().trim();
				String adminpass = sesssionobj.getadminpswd();
				// Only the input is trimmed, e.g. " abc " becomes "abc"; the comparison is exact
				// and case-sensitive.
				if(adminpswd.equals(adminpass)){
					Intent i = new Intent(SetConfigLoginActivity.this, SetConfigActivity.class);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					// Finishing here means leaving the configuration screen does not return to the
					// password prompt.
					finish();
				}else{
					// A wrong entry is wiped before the error dialog is shown.
					pass1.setText("");
					final AlertDialog alertDialog = new AlertDialog.Builder(SetConfigLoginActivity.this).create();
					alertDialog.setTitle(getResources().getString(R.string.text_error));

				// Setting Dialog Message
					alertDialog.setMessage(getResources().getString(R.string.text_pwd_worng));

				// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting Close Button
					alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

				// Showing Alert Message
					alertDialog.show();
				}
			}
		});



	}
}
