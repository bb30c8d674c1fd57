/*
 * Shows a stored image for a customer whose code and name arrive as intent extras. It opens the
 * app database and runs a resource-held query bound to the customer code. For each returned file
 * name, it decodes the matching file from the picture folder at reduced size. The image area stays
 * hidden unless such a file exists. Both back buttons and onDestroy close the database.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class NewImgCustomerSendViewActivity extends Activity {

	SQLiteDatabase database;
	Bitmap decodeSampledBitmap(String filepath, int rwidth, int rheight) {
		// Read the image size first, then decode with a sample size that fits the requested bounds
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		int photoHeight = options.outHeight;
		int photoWidth = options.outWidth;
		// For example, a 2000x1500 photo with 500x500 bounds gives heightRatio 3 and widthRatio 4,
		// so inSampleSize becomes 4 and the result is about 500x375. A photo already within the
		// bounds keeps the default sample size of 1.
		int heightRatio = (int) Math.ceil(((float) photoHeight / (float) rheight));
		int widthRatio = (int) Math.ceil(((float) photoWidth / (float) rwidth));
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = widthRatio;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, options);

	}

	private ImageView imgPreview1;
	SessionManager session;
	Button backButton, takePicBackButton;

	RelativeLayout relativeLayout;
	String customerCode, customerName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_new_img_customer_send_view );

		Intent intent = getIntent();

		// Extra top margin on API 35 and above
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout aL = (RelativeLayout) findViewById( R.id.relativeLayout1gmap );
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) aL.getLayoutParams();
			// Converts 35 dp to pixels for the screen density, for example 70 px at density 2.0.
			int pixel = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 35f, aL.getResources().getDisplayMetrics() );
			lps.topMargin = pixel;
			aL.setLayoutParams( lps );
		}



		customerCode = intent.getStringExtra( "costumercode" );
		customerName = intent.getStringExtra( "costumername" );

		DatabaseHelper sqldb;
		sqldb = new DatabaseHelper(this);
		database = sqldb.getWritableDatabase();

		// Registers this screen in a static field of MainActivity.
		MainActivity.curopenactivity = this;
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));

		imgPreview1 = (ImageView) findViewById(R.id.imgPreview1);

		relativeLayout = (RelativeLayout) findViewById(R.id.Relative1);

		backButton = (Button) findViewById(R.id.backbuttontakepic);
		takePicBackButton = (Button) findViewById(R.id.buttontakepicback);


		backButton.setText( customerName + " харилцагчийн зураг" );
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing here means onDestroy can find the database already closed, which its
				// isOpen check allows for.
				database.close();
				finish();
			}
		});

		takePicBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				database.close();
				finish();
			}
		});

		// Starts with no image and the area hidden, so a customer with no existing file shows
		// nothing.
		imgPreview1.setImageBitmap(null);

		relativeLayout.setVisibility(View.GONE);

		// if sql have record ------> start
		String aStr = getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel);
		String selectionArgs[] = { customerCode };
		Cursor cursor = database.rawQuery(aStr, selectionArgs);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.getCount();
				cursor.moveToFirst();

				// Each existing file replaces the previous bitmap, so the last existing file in
				// the query's row order is the one left on screen.
				while (cursor.isAfterLast() == false) {
					// Column 0 is used as a file name inside the folder that CreatePicfolder("c")
					// returns; rows whose file is missing are skipped.
					String strImage = new CommonUtilities().CreatePicfolder("c") + File.separator + cursor.getString(0);
					File imgFile = new File(strImage);

					if (imgFile.exists()) {
						Bitmap myBitmap = decodeSampledBitmap(strImage, 500,
								500);
						imgPreview1.setImageBitmap(myBitmap);
						relativeLayout.setVisibility(View.VISIBLE);
					}

					cursor.moveToNext();
				}
			}
			cursor.close();
		}

	}
	@Override
	protected void onDestroy() {
		if (database != null && database.isOpen()) {
			database.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled, with no action taken.
		return true;
	}
}
