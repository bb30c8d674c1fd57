/*
 * Builds, once in onCreate, the photo view for one customer and one date. The customer code and
 * name come from the launching intent. The stored select query runs with that code and the
 * logged-in treasurer code. Each result row becomes a horizontal row holding up to two thumbnails
 * decoded from the customer-picture folder. The number of thumbnails shown feeds the counter text
 * and decides whether the Relative12 block is visible. Both back buttons only finish the activity.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Shows a customer's product photos that are not sent yet, one row per stored pair.
 */
public class TakeProductImgSendViewActivity extends Activity {

	/**
	 * Used here only to read the treasurer code that is bound as the second query argument.
	 */
	SessionManager session;
	String customerCode, customerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_product_img_send_view);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		MainActivity.curopenactivity = this;
		// Only above UPSIDE_DOWN_CAKE does the header get a 35dp top margin. The cast assumes the
		// header's parent is a LinearLayout; any other parent makes it throw ClassCastException.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.relativeLayout1gmap);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, topLayout.getResources().getDisplayMetrics());
			topLayout.setLayoutParams(params);
		}
		// Supplied by TakeProductImgSendAdapter.
		Intent intent = getIntent();
		// The keys must match the sender's spelling exactly. A missing code extra leaves
		// customerCode null, and binding null as a query argument throws; the catch below logs
		// that and leaves the list empty.
		customerCode = intent.getStringExtra("costumercode");
		customerName = intent.getStringExtra("costumername");
		((TextView) findViewById(R.id.sendedtext)).setText(customerName + " " + intent.getStringExtra("newfDate"));

		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		((Button) findViewById(R.id.backbuttontakepic)).setOnClickListener(closeListener);
		((Button) findViewById(R.id.buttontakepicback)).setOnClickListener(closeListener);

		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.mainlayoutimgsend);
		// The folder path ends with a separator, so a file name stored in the row can be appended
		// as it is.
		String folder = new CommonUtilities().CreatePicfolder("c") + File.separator;
		int count = 0;
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_takeimg_selall), new String[]{customerCode,
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			while (cursor.moveToNext()) {
				LinearLayout row = new LinearLayout(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				// Column 7 is the first photo and column 10 the next one; a missing file shows nothing.
				for (int column : new int[]{7, 10}) {
					File imageFile = new File(folder + cursor.getString(column));
					// The File is built before the checks, so a null name yields a path ending in
					// "null", which these checks then reject. Each image found adds one to count:
					// a row with both files adds 2, and a row with neither adds 0.
					if (cursor.getString(column) != null && !cursor.getString(column).equals("") && imageFile.exists()) {
						ImageView imageView = new ImageView(this);
						imageView.setImageBitmap(NewImgCustomerActivity.decodeSampledBitmapFromFile(imageFile.getPath(), 300, 300));
						// Width 0 with weight 1 makes two images share the row equally, while a
						// single image takes the whole width; the height is 300 px.
						row.addView(imageView, new LinearLayout.LayoutParams(0, 300, 1f));
						count++;
					}
				}
				// The row is added even when it holds no image.
				imageLayout.addView(row);
			}
			cursor.close();
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "TPV1");
			e.printStackTrace();
		}
		db.close();
		((TextView) findViewById(R.id.textViewCountImg)).setText(getResources().getString(R.string.p_app_txt_imgcount) + count);
		// When count is 0, for example when no file exists on disk, the block is hidden with GONE.
		findViewById(R.id.Relative12).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
