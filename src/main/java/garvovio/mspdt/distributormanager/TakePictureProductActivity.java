package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Takes product or shelf photos of a customer in pairs: the first photo and the next one (for
 * example the shelf before and after arranging). Each complete pair is stored as one unsent row
 * of distributor_realproduct_img with the MD5 of both files; TakeProductImgSendActivity and
 * DataImgAlarmSchedulingService upload those rows later.
 */
public class TakePictureProductActivity extends Activity {

	static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/** Shared by the take-picture button and the delete dialogs: taps within the guard are dropped. */
	long lastClickTimeOneClick = 0;
	/** The pair position whose photo the last delete dialog removed. */
	int deleteIndex = 0;

	SessionManager session;
	CommonUtilities utilities;
	String customerCode, customerName, picType, treasurerCode;
	/**
	 * One entry per pair in each list; "" marks a photo of the pair not taken yet or deleted.
	 */
	ArrayList<String> firstImages = new ArrayList<>(), nextImages = new ArrayList<>();
	ArrayList<String> firstDescr = new ArrayList<>(), nextDescr = new ArrayList<>();
	ArrayList<String> firstTimes = new ArrayList<>(), nextTimes = new ArrayList<>();
	LinearLayout imageLayout;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_take_picture_product);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		utilities = new CommonUtilities();
		MainActivity.curopenactivity = this;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.relativeLayout1gmap);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, topLayout.getResources().getDisplayMetrics());
			topLayout.setLayoutParams(params);
		}
		AppController.getInstance().trackScreenView("TakePictureProduct");

		Intent intent = getIntent();
		customerCode = intent.getStringExtra("costumercode");
		customerName = intent.getStringExtra("cut_name");
		picType = intent.getStringExtra("pictype");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		((TextView) findViewById(R.id.selectedcomname)).setText(customerName);
		imageLayout = (LinearLayout) findViewById(R.id.mainlayoutimg);
		countText = (TextView) findViewById(R.id.textViewCountImg);

		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Photos not saved are dropped with their files.
				for (int i = 0; i < firstImages.size(); i++) {
					DeleteFile(firstImages.get(i));
					DeleteFile(nextImages.get(i));
				}
				finish();
			}
		};
		findViewById(R.id.backbuttontakepic).setOnClickListener(backListener);
		findViewById(R.id.buttontakepicback).setOnClickListener(backListener);

		Button takePicButton = (Button) findViewById(R.id.buttontakepic);
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			takePicButton.setEnabled(false);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nocamera), Toast.LENGTH_LONG).show();
		}
		takePicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000) {
					return;
				}
				lastClickTimeOneClick = SystemClock.elapsedRealtime();
				Intent captureIntent = new Intent(TakePictureProductActivity.this, CameraCaptureActivity.class);
				captureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				captureIntent.addCategory(Intent.CATEGORY_HOME);
				startActivityForResult(captureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		});
		findViewById(R.id.savebtncust).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SaveImages()) {
					finish();
				}
			}
		});
		// Saves and opens the product photo send screen.
		findViewById(R.id.buttonsend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SaveImages()) {
					Intent in = new Intent(TakePictureProductActivity.this, TakeProductImgSendActivity.class);
					in.addCategory(Intent.CATEGORY_HOME);
					startActivity(in);
					finish();
				}
			}
		});
		ViewImages();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			return;
		}
		String fileName = (resultCode == RESULT_OK && data != null) ? data.getStringExtra("result") : null;
		if (fileName == null || fileName.equals("") || !new File(PicturePath(fileName)).exists()) {
			Toast.makeText(getApplicationContext(), getResources().getString(
					resultCode == RESULT_CANCELED ? R.string.text_stopbyuser_error : R.string.p_app_txt_errorimgtake), Toast.LENGTH_SHORT).show();
			return;
		}
		ShowSaveDialog(fileName);
	}

	/**
	 * Shows the new photo with a description field; saving puts it into the first open place of
	 * a pair, closing drops it.
	 */
	void ShowSaveDialog(final String fileName) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.takeimage_save_dialog);
		dialog.setCancelable(false);
		((ImageView) dialog.findViewById(R.id.goProDialogImage)).setImageBitmap(
				NewImgCustomerActivity.decodeSampledBitmapFromFile(PicturePath(fileName), 500, 500));
		final EditText descrInput = (EditText) dialog.findViewById(R.id.imgdescr);
		dialog.findViewById(R.id.savebtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddImage(fileName, descrInput.getText().toString());
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteFile(fileName);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	void AddImage(String fileName, String descr) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int index = firstImages.indexOf("");
		if (index >= 0) {
			firstImages.set(index, fileName);
			firstDescr.set(index, descr);
			firstTimes.set(index, time);
		} else {
			index = nextImages.indexOf("");
			if (index >= 0) {
				nextImages.set(index, fileName);
				nextDescr.set(index, descr);
				nextTimes.set(index, time);
			} else {
				firstImages.add(fileName);
				firstDescr.add(descr);
				firstTimes.add(time);
				nextImages.add("");
				nextDescr.add("");
				nextTimes.add("");
			}
		}
		ViewImages();
	}

	/** Deletes the first photo of pair index (called by DeleteImageConfirmListener). */
	public void DelImag(int index) {
		DeleteFile(firstImages.get(index));
		firstImages.set(index, "");
		DropEmptyPair(index);
		ViewImages();
	}

	/** Deletes the next photo of pair index (called by DeleteImageNextConfirmListener). */
	public void DelImagNext(int index) {
		DeleteFile(nextImages.get(index));
		nextImages.set(index, "");
		DropEmptyPair(index);
		ViewImages();
	}

	private void DropEmptyPair(int index) {
		if (firstImages.get(index).equals("") && nextImages.get(index).equals("")) {
			firstImages.remove(index);
			firstDescr.remove(index);
			firstTimes.remove(index);
			nextImages.remove(index);
			nextDescr.remove(index);
			nextTimes.remove(index);
		}
	}

	/**
	 * One row per pair: the first photo and the next one side by side; a long press deletes one.
	 */
	public void ViewImages() {
		imageLayout.removeAllViews();
		int count = 0;
		for (int i = 0; i < firstImages.size(); i++) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			ImageView firstView = new ImageView(this);
			ImageView nextView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 300, 1f);
			row.addView(firstView, params);
			row.addView(nextView, new LinearLayout.LayoutParams(params));
			if (!firstImages.get(i).equals("")) {
				firstView.setImageBitmap(NewImgCustomerActivity.decodeSampledBitmapFromFile(PicturePath(firstImages.get(i)), 300, 300));
				firstView.setOnLongClickListener(new DeleteImageLongClick(this, i));
				count++;
			}
			if (!nextImages.get(i).equals("")) {
				nextView.setImageBitmap(NewImgCustomerActivity.decodeSampledBitmapFromFile(PicturePath(nextImages.get(i)), 300, 300));
				nextView.setOnLongClickListener(new DeleteImageNextLongClick(this, i));
				count++;
			}
			imageLayout.addView(row);
		}
		countText.setText(getResources().getString(R.string.p_app_txt_imgcount) + count);
	}

	/**
	 * Stores every complete pair as an unsent row; an incomplete pair is dropped with its file.
	 * Returns false, with a message, when no pair is complete, or when a pair cannot be stored;
	 * then none is stored and the photos stay on the screen.
	 */
	public boolean SaveImages() {
		boolean anyComplete = false;
		for (int i = 0; i < firstImages.size(); i++) {
			anyComplete |= !firstImages.get(i).equals("") && !nextImages.get(i).equals("");
		}
		if (!anyComplete) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_noimagetake_txt), Toast.LENGTH_LONG).show();
			return false;
		}
		Date now = new Date();
		String docnum = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10)
				+ treasurerCode.replace("emp", "") + new SimpleDateFormat("yyyyMMddHHmmss").format(now);
		if (docnum.length() > 30) {
			docnum = docnum.substring(0, 30);
		}
		GPSTracker gpsTracker = new GPSTracker(this);
		boolean hasLocation = gpsTracker.canGetLocation();
		String yes = getResources().getString(R.string.dtpsa_tiim), no = getResources().getString(R.string.dtpsa_uguij);
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < firstImages.size(); i++) {
				if (firstImages.get(i).equals("") || nextImages.get(i).equals("")) {
					DeleteFile(firstImages.get(i));
					DeleteFile(nextImages.get(i));
					continue;
				}
				ContentValues row = new ContentValues();
				row.put("custcode", customerCode);
				row.put("imgs", firstImages.get(i));
				row.put("treasurer_code", treasurerCode);
				row.put("docdate", new SimpleDateFormat("yyyy-MM-dd").format(now));
				row.put("imgtype", picType);
				row.put("docdatetime", firstTimes.get(i));
				row.put("imgname", firstImages.get(i));
				row.put("descr", firstDescr.get(i));
				row.put("companycode", session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode));
				row.put("imgnamenext", nextImages.get(i));
				row.put("descrnext", nextDescr.get(i));
				row.put("docdatetimenext", nextTimes.get(i));
				row.put("send_lat", hasLocation ? Double.toString(gpsTracker.getLatitude()) : "0");
				row.put("send_lan", hasLocation ? Double.toString(gpsTracker.getLongitude()) : "0");
				row.put("is_gps", hasLocation ? yes : no);
				row.put("is_card", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("") ? no : yes);
				row.put("imgveri", FileMd5(firstImages.get(i)));
				row.put("imgverinext", FileMd5(nextImages.get(i)));
				row.put("isShow", "1");
				row.put("custname", customerName);
				row.put("docnum", docnum);
				db.insertOrThrow("distributor_realproduct_img", null, row);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "TP1");
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorimgtake), Toast.LENGTH_LONG).show();
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
		// Cleared so a second tap stores nothing twice.
		firstImages.clear();
		nextImages.clear();
		firstDescr.clear();
		nextDescr.clear();
		firstTimes.clear();
		nextTimes.clear();
		Toast.makeText(getApplicationContext(), customerName + " " + getResources().getString(R.string.text_takeimage_ssend), Toast.LENGTH_LONG).show();
		return true;
	}

	/** The MD5 the senders check each file against before uploading it. */
	String FileMd5(String fileName) throws java.io.IOException {
		try (FileInputStream in = new FileInputStream(PicturePath(fileName))) {
			return CommonUtilities.md5(in);
		}
	}

	String PicturePath(String fileName) {
		return utilities.CreatePicfolder("c") + File.separator + fileName;
	}

	private void DeleteFile(String fileName) {
		if (!fileName.equals("")) {
			new File(PicturePath(fileName)).delete();
		}
	}

	/** The hardware back key is ignored, as on the other photo screens; the back buttons leave. */
	@Override
	public void onBackPressed() {
	}
}
