/*
 * Screen for taking, storing and sending one customer's photo. onCreate wires the buttons and
 * calls ViewImage, which reads the stored image name from SQLite into imageName and shows a scaled
 * preview with its size. The take-picture button starts CameraCaptureActivity. onActivityResult
 * passes the returned file name to previewCapturedImage, which rewrites the image, shop, status
 * and system-info rows and then calls ViewImage again. The save button either records a GPS action
 * and finishes, or, when offlineSend is set, calls InsertData. InsertData uploads on a worker
 * thread through doFileUpload, whose numeric server reply is written back by insDb on the UI
 * thread.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

/**
 * Deprecation warnings are silenced for the whole class, which uses ProgressDialog and the Apache
 * HTTP client classes.
 */
@SuppressWarnings("deprecation")
public class NewImgCustomerActivity extends Activity {
	private ImageView imgPreview1;
	private Button buttontakepic;
	/**
	 * Sent with the camera intent and matched in onActivityResult, so only replies to this request
	 * are handled.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Only saved to and restored from the instance state bundle in this class.
	 */
	private Uri fileUri;
	SessionManager session;
	Button saveButton;
	/**
	 * One timestamp is shared by the back, close, take-picture and save buttons, so a tap on any
	 * of them within 1000 ms of a tap on another is ignored.
	 */
	private long lastClickTime = 0;
	/**
	 * Loaded from the session in onCreate; bound into the image and status rows and used as the
	 * fallback group code.
	 */
	private String treasurer_code;
	/**
	 * File name from the camera activity's "result" extra, relative to the "c" picture folder.
	 */
	private String filename = "";
	GetSessionData sessionData;
	CommonUtilities utilities;
	private static String newfilename;
	private String costumercode;
	/**
	 * Empty means no picture. ViewImage and InsertData fill it from the last matching row, and the
	 * save handler and upload both test it.
	 */
	String imageName = "";
	long lastSendTime = 0;
	/**
	 * Set true by insDb when a stored path exists as a file; nothing here sets it back to false.
	 */
	boolean imageStored = false;
	boolean offlineSend = false;
	/**
	 * Shown by InsertData; dismissed both by the upload thread and by insDb.
	 */
	private ProgressDialog progressDialog;
	String username;
	private String custnames;
	HttpEntity responseEntity;
	JSONParser jsonParser = new JSONParser();
	TextView custNameView;
	GPSTracker gpsTracker;
	CheckBox offlineCheckBox;
	TextView imageSizeView;
	CharSequence[] actionLabels = new String[2];
	/**
	 * Hex text of the encrypted "stt,user,date" string built in InsertData; it keeps its previous
	 * value if encryption throws.
	 */
	String encryptedInfo;
	/**
	 * Needs options already filled by a bounds-only decode. It returns a power of two. For
	 * 4000x3000 and 500x500, the halves are 2000x1500 and the loop gives 2, then 4, and stops
	 * because 2000/4 is not above 500.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image no larger than the request on either side keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Doubling goes on only while both halved sides would stay above the request, so
			// neither decoded side falls below it.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Launching camera activity to capture image
	 */
	private void captureImage() {
		
		// The request code ties the reply to onActivityResult, which expects the captured file
		// name in the "result" extra.
		Intent captureIntent = new Intent(NewImgCustomerActivity.this,CameraCaptureActivity.class);
		captureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		captureIntent.addCategory(Intent.CATEGORY_HOME);
		startActivityForResult(captureIntent,
				CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Two-pass decode. The height ratio is tried first and is replaced by the width ratio if the
	 * width would still be too wide. For 4000 wide by 3000 high with 600x600: round(3000/600)=5,
	 * 4000/5=800>600, so round(4000/600)=7 is used.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filePath,
			int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outHeight and outWidth without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		final int height = options.outHeight;
		final int width = options.outWidth;
		// RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;
		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		int expectedWidth = width / inSampleSize;
		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		options.inSampleSize = inSampleSize;
		// Must be reset before the second decode, or no bitmap is returned.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Runs on the worker thread started by InsertData. It posts a multipart form with the image
	 * file (only when imageName is set), plus code, imgs and users. It hands the reply to the UI
	 * thread. Exceptions are only logged, and the caller still dismisses the dialog.
	 */
	private void doFileUpload() {
		File file1 = null;
		FileBody filebody = null;
		if (!imageName.equals("")) {
			file1 = new File(utilities.CreatePicfolder("c") + File.separator
					+ imageName);
		}
		// Index of the current server URL variant, default 0, which selects the upload path
		// appended to the session's base URL.
		int mserverurl = session.getInt(
				this.getResources().getString(
						R.string.session_KEY_IS_curretnversionurl), 0);
		String urlString1 = session
				.getString(
						this.getResources().getString(
								R.string.session_KEY_IS_realurl), "")
				+ utilities.GetStringData(sessionData
						.getnewshopimg(mserverurl));
		try {
			HttpClient httpClient = jsonParser.getNewHttpClient();
			HttpPost postRequest = new HttpPost(urlString1);
			if (!imageName.equals("")) {
				filebody = new FileBody(file1);
			}
			MultipartEntity multiPartEntity = new MultipartEntity();
			if (!imageName.equals("")) {
				multiPartEntity.addPart("image", filebody);
			}
			multiPartEntity.addPart("code", new StringBody(costumercode));
			multiPartEntity.addPart("imgs", new StringBody(imageName));
			multiPartEntity.addPart("users", new StringBody(this.username));
			postRequest.setEntity(multiPartEntity);
			HttpResponse response = httpClient.execute(postRequest);
			responseEntity = response.getEntity();
			final String responseText = EntityUtils.toString(responseEntity);
			if (responseEntity != null) {
				Log.i("RESPONSE", responseText);
				// Toasts, the database write and finish must run on the main thread.
				runOnUiThread(new Runnable() {
					public void run()
					{
						try{
							// A reply that is not an int, such as an error page, only shows the
							// failure toast: no row is written and the activity stays open.
							if(isIntegerParseInt(responseText)){
								// The reply is compared as text, so a numeric reply equal to
								// text_txt1 counts as success and any other number as failure.
								if ((responseText.equals(getResources().getString(R.string.text_txt1)))) {
									Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_sendimg_success_txt), Toast.LENGTH_LONG);
									toast.show();
									// On success the shop row gets text_txt0, which also makes
									// insDb add a system-info row. Failure stores text_txt1 and
									// adds no such row.
									insDb(getResources().getString(R.string.text_txt0));
								} else {
									Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_sendimg_notsuccess_txt), Toast.LENGTH_LONG);
									toast.show();
									insDb(getResources().getString(R.string.text_txt1));
								}
								finish();
							}else {
								Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_sendimg_notsuccess_txt), Toast.LENGTH_LONG);
								toast.show();
							}
								
						}
						catch(Exception ee){
							ee.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			Log.e("DMG", "error: " + e.getMessage(), e);
		}
	}

	/**
	 * Checking device has camera hardware or not
	 * */
	private boolean hasCamera() {
		// Only the FEATURE_CAMERA flag is checked; no camera is opened.
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/** For turning off the softkeyboard **/
	public static void hideSoftKeyboard(Activity activity) {
		// Needs a focused view, because the window token is taken from getCurrentFocus.
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), 0);
	}
	/**
	 * True only for text Integer.parseInt accepts: "12" and "-5" pass, while " 12", "1.5",
	 * "99999999999" (int overflow) and null all throw NumberFormatException and give false.
	 */
	public static boolean isIntegerParseInt(String testString) {
	      try {
	        Integer.parseInt(testString);
	        return true;
	      } catch (NumberFormatException e) {
	    	return false;
	      }
	}
	/**
	 * Only flag 0 does anything. It reloads the online image name, builds the encrypted user info,
	 * then uploads off the UI thread. Without a connection, it re-enables the save button and
	 * shows an error.
	 */
	public void InsertData(int flag){
		// Clearing first means a query with no rows leaves the name empty, which triggers the
		// early return below.
		imageName = "";
		if (flag == 0) {
			ConnectionDetector cd = new ConnectionDetector(this.getApplicationContext());
			if (cd.isConnectingToInternet()) {
				DatabaseHelper dbhelper = new DatabaseHelper(this);
				SQLiteDatabase db = dbhelper.getReadableDatabase();
				Cursor cursor1 = db.rawQuery(this.getResources().getString(
					  R.string.appinfo_distributor_shop_list_sql_selonline), new String[]{
					  costumercode});
				 if(cursor1!=null){
					  if (cursor1.getCount() > 0) {
							cursor1.moveToFirst();
							while (!cursor1.isAfterLast()) {
								// Column 1 of each row is read, so the last row wins.
								imageName =  cursor1.getString(1);
								cursor1.moveToNext();
							}
						}
					  cursor1.close();
					  }
				db.close();
				if(imageName.equals("")){
					Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.text_takecustimg_justsend), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				String mdate;
				// This local shadows the field and holds the login username, not the treasurer
				// code.
				String treasurer_code = this.session.getString(this.getResources().getString(R.string.loginPrefs_username),"");
				DatabaseHelper dbhelper1 = new DatabaseHelper(this);
				SQLiteDatabase db1 = dbhelper1.getReadableDatabase();
			    Cursor cursor2 = db1.rawQuery(this.getResources().getString(R.string.dtpsa_sel_users),new String[] { treasurer_code });
			    String stt = "";
			    cursor2.moveToFirst();
			    // stt stays empty unless exactly one user row matches; column 2 of that row is
			    // used.
			    if (cursor2.getCount() == 1) {
				  stt = cursor2.getString(2).toString();
		        } 
			    cursor2.close();
			    db1.close();
				Date now = new Date();
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
				mdate = ft.format(now);
				// For example, stt "A", user "u1" and the current day give "A,u1,yyyy-MM-dd" with
				// the date filled in.
				String pr = stt + "," +treasurer_code + ","+mdate;
				MyCrypto cr = new MyCrypto(NewImgCustomerActivity.this);
				try {
					byte[] encrypted = cr.encrypt(pr);
					encryptedInfo = MyCrypto.bytesToHex(encrypted);
					
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// The dialog is shown on the UI thread before the worker starts, so it covers the
				// whole upload.
				this.progressDialog = ProgressDialog.show(this, "", this
						.getResources().getString(R.string.text_newcust_sendimg_txt));
				new Thread(new Runnable() {
					public void run() {
						doFileUpload();
						runOnUiThread(new Runnable() {
							public void run() {
								// insDb may already have dismissed the dialog, hence the isShowing
								// check.
								if (progressDialog.isShowing())
									progressDialog.dismiss();
							}
						});
					}
				}).start();
			} else {
				// The save handler disabled the button before calling here.
				saveButton.setEnabled(true);
				Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.text_newcust_sendimg_error_txt), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	/**
	 * Queries the customer's stored image rows and sets imageName from column 0 of every row, even
	 * when the file is missing. For files that exist in the picture folder, it shows the size and
	 * preview. For example, 2,621,440 bytes shows as 2.50 MB. Rows are read in order, so the last
	 * row decides what is shown.
	 */
	public void ViewImage(){
		DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cursor1 = db.rawQuery(this.getResources().getString(
			R.string.appinfo_distributor_shop_list_sql_sel), new String[]{
			costumercode});
		if(cursor1!=null){
			  if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				while (!cursor1.isAfterLast()) {
					/**** To retrieve the stored path of image ***/
					String imgname =  utilities.CreatePicfolder("c") + File.separator+ cursor1.getString(0);
					imageName = cursor1.getString(0);
					File f = new File(imgname); 
					if(f.exists())
					{
						// Getting the length of bytes if the file exists 
						float length = f.length()/1024f/1024f; 
						// String.format uses the default locale, which onCreate sets, so the
						// decimal separator follows it.
						imageSizeView.setText(getResources().getString(R.string.p_app_txt_size) + ": " + String.format("%.2f", length)  + " MB");
						
						Bitmap bmp = decodeScaledBitmap(imgname,500,500);
						imgPreview1.setImageBitmap(bmp); 
					} 
					cursor1.moveToNext();
				}
			}
			  cursor1.close();
		}
		db.close();
	}
	/**
	 * With the fixed sample size below, a 4000x3000 file always decodes to about 1000x750,
	 * whatever dstWidth and dstHeight are.
	 */
	Bitmap decodeScaledBitmap(String filePath, int dstWidth, int dstHeight) {

		 //First decode with inJustDecodeBounds=true to check dimensions
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(filePath, options);
     
		 //Calculate inSampleSize
		 int srcHeight = options.outHeight;
		 int srcWidth = options.outWidth;
		 int inSampleSize = 1;
		 // This ratio is taken from the heights despite its name, and the next one from the
		 // widths; with 3000/500 the ceiling is 6.
		 int widthRatio = (int)Math.ceil((float)srcHeight / (float)dstHeight);
		 int heightRatio = (int)Math.ceil((float)srcWidth / (float)dstWidth);
		 if (widthRatio > 1 || heightRatio > 1) {
		     if (widthRatio > heightRatio) {
		         inSampleSize = widthRatio;
		     } else {
		         inSampleSize = heightRatio;
		     }
		 }
		 // the computed ratio is overridden by a fixed sample size
		 inSampleSize = 4;
		 //Decode bitmap with inSampleSize set
		 options.inSampleSize = inSampleSize;
		 options.inJustDecodeBounds = false;
		 return BitmapFactory.decodeFile(filePath, options);
	} 
	
	/**
	 * Looks up the MediaStore DATA column for a content URI; the finally block closes the cursor
	 * even when the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
            // column.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
	/**
	 * Writes the upload outcome flag to the customer's shop row. On success it adds a system-info
	 * row, scans the stored image paths to set imageStored, and records GPS action "9,code,code".
	 * It then clears the editable flag, marks the customer list for refresh, and closes the
	 * screen.
	 */
	public void insDb(String afile){
		DatabaseHelper dbhelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbhelper.getWritableDatabase();

		String sqlstr = this.getResources().getString(
				R.string.appinfo_distributor_shop_list_img_sql_upd)
				+ "? WHERE  code=?;";
		try {
			db.execSQL(sqlstr, new Object[] { afile, costumercode });
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		// Only the success value text_txt0 adds the system-info row.
		if(afile.equals(this.getResources().getString(R.string.text_txt0))){
			String docdatestr;
			long oldTime = System.currentTimeMillis();
			Date currentDate = Calendar.getInstance().getTime();
			docdatestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(currentDate);
			sqlstr = this.getResources().getString(
					R.string.dtpsa_ins_distributor_systeminfo)
					+ "?,?,?,?,0,?,?,?);";
			try {
				db.execSQL(sqlstr, new Object[] {
						docdatestr,
						custnames
								+ ' '
								+ this.getResources().getString(
										R.string.text_takecustimg_ssend)
								+ ' '
								+ imageSizeView.getText()
								+ " ",
						session.getString(this.getResources().getString(
								R.string.loginPrefs_groupcode), treasurer_code),
						"4," + costumercode,
						String.valueOf(oldTime),
						session.getString(this.getResources().getString(
								R.string.session_KEY_IS_imeicode), "0"),
						session.getString(this.getResources().getString(
								R.string.loginPrefs_treasurer_code), "") });
			} catch (SQLException e3) {
				e3.printStackTrace();
			}
		}
		
		Cursor cursor1 = db.rawQuery(getResources().getString(
				R.string.appinfo_distributor_shop_list_sql_sel),
				new String[] { costumercode });
		
		if (cursor1 != null) {
			String imgname = "";
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				while (!cursor1.isAfterLast()) {
					/**** To retrieve the stored path of image ***/
					imgname = cursor1.getString(0);
					// The column value is checked as a path on its own.
					File checkf = new File(imgname);
					if (checkf.exists()) {
						imageStored = true;
					}
					cursor1.moveToNext();
				}
			}
			cursor1.close();
		}
		db.close();
		
		// Let's sending after image take action
		this.gpsTracker = new GPSTracker(this);
		// Format "9,<code>,<code>"; the save button's offline-less path sends "9,<code>,p"
		// instead.
		String actionMsg = "9," + costumercode +"," + costumercode;
		this.gpsTracker.SaveAndSendAction(actionMsg);
		session.putBoolean(
				getResources().getString(
						R.string.loginPrefs_isEditble), false);
		// Tells another screen that reads this key to reload the customer list.
		session.putBoolean("isupdatecustlist", true);
		finish();
		progressDialog.dismiss();
	}
	/**

	 * Receiving activity result method will be called after closing the camera

	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				// Any result other than OK or CANCELED gets the generic capture error toast.
				if (resultCode == RESULT_OK) {

					// successfully captured the image
					// display it in image view
					filename = data.getStringExtra("result");
					if(filename != null){
					  // Only an empty name reaches this branch; a null name is handled by the
					  // outer else.
					  if (filename.equals("") && filename.length() == 0) {
						  Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.p_app_txt_errorimgtake), Toast.LENGTH_SHORT).show();
					  } else {
						  try {
							previewCapturedImage();
						} catch (IOException e) {
							e.printStackTrace();
						}
					  }
					}
					else{
						Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.p_app_txt_errorimgtake), Toast.LENGTH_SHORT).show();
					}
				} else if (resultCode == RESULT_CANCELED) {
					// user cancelled Image capture
					Toast.makeText(getApplicationContext(),
									this.getResources().getString(R.string.text_stopbyuser_error),
									Toast.LENGTH_SHORT).show();
				} else {
					// failed to capture image
					Toast.makeText(getApplicationContext(),
									this.getResources().getString(R.string.text_takepic_error),
									Toast.LENGTH_SHORT).show();
				}
			}
	}

	/**
	 * Stores the captured image in the database and displays it
	 * 
	 * @throws IOException
	 */
	public void previewCapturedImage() throws IOException {
		// The file must be non-empty and present in the "c" picture folder, or only an error toast
		// is shown.
		if(!filename.equals("")){
		  String imgname = utilities.CreatePicfolder("c") + File.separator+ filename;
		  File f = new File(imgname);
		  if(f.exists()){
			  DatabaseHelper dbhelper = new DatabaseHelper(this);
			  SQLiteDatabase db = dbhelper.getWritableDatabase();
			 
			  // Old image rows for this customer are deleted before the insert, so only the new
			  // one remains. Each SQL step catches its own SQLException, so a failure is logged
			  // and the later steps still run.
			  String sqlstr = this.getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_del2);
			  try {
			    db.execSQL(sqlstr,new String[]{costumercode});
		      } catch (SQLException e) {
			    e.printStackTrace();
		      }
			  
			  // Binds code, file name and treasurer code; the last column is the literal 1.
			  String sqlimgstr = this.getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_ins) + 
					   "?,?,?,1);";
		
			  try {
				 db.execSQL(sqlimgstr, new Object[]{costumercode, filename, treasurer_code});
			  } catch (SQLException e2) {
			     e2.printStackTrace();
			  }
			  
			  sqlstr  = this.getResources().getString(R.string.appinfo_distributor_shop_list_sql_upd_img) + "?"
					 + " WHERE code=?";
			   try {
				 db.execSQL(sqlstr, new Object[]{filename, costumercode});
			  } catch (SQLException e) {
				e.printStackTrace();
			  }
			  // One Date feeds both formats, so the day and the timestamp always agree.
			  Date now = new Date();
			  SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			  String mdate = ft.format(now);

			  ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  String docdatestr = ft.format(now);

				sqlstr = this.getResources().getString(R.string.appinfo_sql_del_custstatus)
					+ "?"
					+ "  and treasurer_code=?"
					+ " and type='custimg' and docdate=?";
				// Removing today's custimg status row first means retaking a photo on the same day
				// replaces that row instead of adding another.
				try {
					db.execSQL(sqlstr, new Object[]{costumercode, treasurer_code, mdate});
				} catch (SQLException e3) {
					e3.printStackTrace();
				}
				SQLiteStatement stmt;
				sqlstr = this
						.getResources()
						.getString(R.string.dtpsa_ins_distributor_custstatus);
				stmt = db.compileStatement(sqlstr);
				// Without setTransactionSuccessful, endTransaction rolls back, so an SQLException
				// leaves no partial status row.
				db.beginTransaction();
				try {
				stmt.clearBindings();
				stmt.bindString(1, costumercode);
				stmt.bindString(2, mdate);
				stmt.bindString(3, treasurer_code);
				// Slot 4 is the status label followed by the full timestamp; slot 5 is the bare
				// label.
				stmt.bindString(4,
						this.getResources().getString(
								R.string.text_status_custimg)
								+ " "
								+ docdatestr);
				stmt.bindString(5,
						this.getResources().getString(
								R.string.text_status_custimg));

				stmt.execute();
				db.setTransactionSuccessful();
				} catch (SQLException e4) {
					e4.printStackTrace();
				} finally {
					db.endTransaction();
					stmt.close();
				}
				// Same refresh flag insDb sets, so a retaken photo alone already triggers a list
				// reload.
				session.putBoolean("isupdatecustlist", true);
				long oldTime = System.currentTimeMillis();
				// let's first insert the system information into database
				String sqlsystemstr = this.getResources().getString(
						R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,?,0,?,?,?);";
				try {
					db.execSQL(sqlsystemstr, new Object[]{
							docdatestr,
							custnames
									+ " "
									+ this.getResources().getString(
											R.string.text_takecustimg_taked)
									+ " ",
							session.getString(this.getResources().getString(
									R.string.loginPrefs_groupcode), treasurer_code),
							"4," + costumercode,
							String.valueOf(oldTime),
							session.getString(this.getResources().getString(
									R.string.session_KEY_IS_imeicode), "0"),
							session.getString(this.getResources().getString(
									R.string.loginPrefs_treasurer_code), "")});
				} catch (SQLException e22) {
					e22.printStackTrace();
				}
			  db.close();
			  // Reloads imageName and the preview from the rows just written.
			  ViewImage();
		   }
		   else{
			   Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.p_app_txt_errorimgtake), Toast.LENGTH_LONG);
			   toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
			   toast.show();
		   }
		}
		else{
			Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.p_app_txt_errorimgtake), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Because super is not called, the key does nothing; the screen closes through the back and
	 * close buttons or the save flow.
	 */
	@Override
	public void onBackPressed() {
		// the hardware back key is ignored on this screen
	}

	/**
	 * Stores the file url in the saved state
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Read back in onRestoreInstanceState under the same key.
		outState.putParcelable("file_uri", fileUri);
	}

	/*
	 * Restores the file url from the saved state
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Sets the default locale from a resource string, which affects String.format and the
	 * SimpleDateFormat calls here that take no locale. It marks the session editable, which insDb
	 * clears. It reads the customer code and name extras, then wires the views. ViewImage runs
	 * before any button can be used, so an earlier photo is shown and can be saved without taking
	 * a new one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// let's getting language
		String lang = getResources()
				.getString(R.string.text_en);
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);

		
		setContentView(R.layout.activity_new_img_customer);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		session.putBoolean(
				getResources().getString(R.string.loginPrefs_isEditble), true);
		sessionData = new GetSessionData();
		utilities = new CommonUtilities();
		// Only above API 34 is a 35 dp top margin added; at density 2.0 that is 70 px. The cast
		// needs the layout's parent to be a LinearLayout.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
		 RelativeLayout mainlayout = (RelativeLayout)findViewById(R.id.newcustrelativeLayout1);
		 LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) mainlayout.getLayoutParams();
		 parms.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mainlayout.getResources().getDisplayMetrics());
		 mainlayout.setLayoutParams(parms);
		}
		treasurer_code = session.getString(
				this.getResources().getString(
						R.string.loginPrefs_treasurer_code), "");
		username = session.getString(
				this.getResources().getString(
						R.string.loginPrefs_username), "");
		// Static reference to this screen, read elsewhere.
		MainActivity.curopenactivity = this;
		final Button backbuttonButton = (Button) findViewById(R.id.newcustbackbutton);
		final Button closebuttonButton = (Button) findViewById(R.id.newcustclosebutton);
		List<String> labels = Arrays.asList(
				this.getResources().getString(R.string.p_app_txt_sendimg),
				this.getResources().getString(R.string.p_app_txt_savetxt));
		actionLabels = labels.toArray(new CharSequence[labels.size()]);

		buttontakepic = (Button) findViewById(R.id.buttontakepic);
		final Button button1 = (Button) findViewById(R.id.buttonsend);

		Intent myIntent = getIntent();
		// The customer code keys every query and SQL statement on this screen.
		costumercode = myIntent.getStringExtra("costumercode");
		custnames = myIntent.getStringExtra("custnames");
		custNameView = (TextView) findViewById(R.id.custname);
		custNameView.setText(custnames);
		imgPreview1 = (ImageView) findViewById(R.id.imgPreview1);
		
		offlineCheckBox = (CheckBox) findViewById(R.id.chkofflinesend);
		imageSizeView = (TextView) findViewById(R.id.imgsize);
		offlineSend = false;
		// Each click sets offlineSend to false, whatever the box's checked state.
		offlineCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				offlineSend = false;
			}
		});
		saveButton = (Button) findViewById(R.id.savebtncust);
		ViewImage();
		// Checking camera availability
		if (!hasCamera()) {
			buttontakepic.setEnabled(false);
			Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.text_nocamera), Toast.LENGTH_LONG);
			toast.show();
		}else{ 
			buttontakepic.setEnabled(true);
		}
		backbuttonButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// preventing double, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		});
		
		closebuttonButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// preventing double, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		});
		// The send button only reloads the stored image and its size.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ViewImage();
			}
		});

		buttontakepic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// preventing double, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				captureImage();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// preventing double, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// Disabled at once so repeated taps cannot start a second save; the no-image path
				// and InsertData's no-connection path turn it back on.
				saveButton.setEnabled(false);
				new File(utilities.CreatePicfolder("c") + File.separator+ imageName).exists();
				// matches("") is true only for an empty name, the state left when no image row was
				// found.
				boolean isimgNull = imageName.matches("");
				
				if (!isimgNull) {
					// When offlineSend is false, no upload happens here: the action "9,<code>,p"
					// is recorded and the screen closes.
					if(!offlineSend){
						Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_save_txt), Toast.LENGTH_LONG);
						toast.show();
						String actionMsg = "9," + costumercode +","+"p";
						new GPSTracker(NewImgCustomerActivity.this)
								.SaveAndSendAction(actionMsg);
						finish();
					}
					else{
						InsertData(0);
					}
				}
				
				else {
					saveButton.setEnabled(true);
					// Showing Alert Message
					AlertDialog alertDialog = new AlertDialog.Builder(
							NewImgCustomerActivity.this).create();

					// Setting Dialog Title
					alertDialog.setTitle(NewImgCustomerActivity.this
							.getResources().getString(R.string.text_error));
					
					// Setting Dialog Message
					if (isimgNull) {
						   alertDialog
								.setMessage(NewImgCustomerActivity.this
										.getResources()
										.getString(
												R.string.text_newcust_noimagetake_txt)); 
					} 

					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.ic_launcher);

					// Setting OK Button
					alertDialog
							.setButton(
									NewImgCustomerActivity.this
											.getResources()
											.getString(R.string.btnClose),
									new DialogInterface.OnClickListener() {
										// The close button only re-enables saving; the button was
										// already re-enabled before the dialog was shown.
										public void onClick(DialogInterface dialog,
												int which) {                        
											saveButton.setEnabled(true);
										}
									});

					// Showing Alert Message
					alertDialog.show();
				}
			}
		});
	}
}
