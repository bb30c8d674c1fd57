/*
 * Collects a new retail customer on one screen, checks it for duplicates and required fields,
 * posts it to the server as a multipart form and, once the server returns a customer code, writes
 * it into local SQLite tables. onCreate fills the spinners from local tables and wires the
 * buttons. The TTD check chains HttpAsyncTaskCheckTTD into HttpAsyncTaskCheckTTD30; the two share
 * progressDialog and fill the official name, TIN and VAT fields. Saving runs the duplicate check,
 * validation, InsertData, doFileUploadNew and HttpAsyncTaskNewCust, whose reply leads to insDb or
 * ShowRequestInfo, each ending with finish(). The position comes from the map marker or, when the
 * session's active-activity key is "newloccust", from intent extras that setDataFrom loads while
 * locking several inputs.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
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
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map callback. Markers are created with draggable(false), so the drag and
 * long-click callbacks below are empty and the position changes only through onMapReady and
 * onMapClick.
 */
public class NewCustomerActivity extends FragmentActivity implements
	            OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener,
	            GoogleMap.OnMarkerDragListener,GoogleMap.OnMapClickListener,GoogleMap.OnMapLongClickListener {

	 GoogleMap map;
	 
	 Spinner typeSpinner, paymentSpinner, priceSpinner,categorySpinner,billTypeSpinner;
	 Button saveButton, checkTtdButton;
	 CheckBox vatCheckBox, dayCheck1, dayCheck2, dayCheck3, dayCheck4, 
	 		dayCheck5, dayCheck6, dayCheck7, offlineSendCheckBox;
	 private Button takePictureButton;
	 private String categoryCodeName;
	 SupportMapFragment mapFragment; 
		private Uri fileUri;
		
		/**
		 * Coordinate strings copied from the intent by setDataFrom in "newloccust" mode. The save
		 * handler sends these instead of the marker position, and onMapReady parses them to place
		 * the marker.
		 */
		private String fromLongitude, fromLatitude;
		
		private ImageView imagePreview;
		
		private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
		
	  	Location myLocation;
	    LatLng myLatLng;
	 
	 /**
	  * markerLatitude and markerLongitude hold the position that is saved outside "newloccust"
	  * mode. They are seeded from GPSTracker in onCreate and replaced by map taps. They stay 0.0
	  * when GPSTracker has no location, and onMapReady then draws no marker because it needs both
	  * values above zero.
	  */
	 double markerLongitude,markerLatitude, gpsLongitude, gpsLatitude;
	 
	 EditText eutasInput, enameInput, tinInput;
	 CommonUtilities commonUtils;
	 
	 private String newCustomerAddress, newCustomerPhone, newCustomerName, newOfficialName, newTtd; 
	 boolean markerSelected;
	 private String paymentCode;
	 private String priceCode;
	 private ProgressDialog progressDialog;
	     
	 SessionManager session;
	 GPSTracker gpsTracker;
	 
	 /**
	  * Device and session summary built in InsertData, replaced by its hex-encoded MyCrypto
	  * ciphertext and posted as the "senddata" form field.
	  */
	 String sendData;
	 
		/**
		 * Request identifier made in the save handler: the current time as yyyyMMdd_HHmmss
		 * followed by a random number from 5 to 2000. It is sent as "sc" and also passed into
		 * sendData.
		 */
		private String sendCode;
		private String sendLongitude, sendLatitude;
		EditText nameInput;
		private String treasurerCode;
		private String typeCode;
		EditText phoneInput;
	 EditText addressInput,ttdInput,customerNoInput, officialNameInput;
	 RelativeLayout ttdLayout, customerNoLayout;
 
	   double defaultLatitude = 47.91171025741808;
	   double defaultLongitude = 106.94703199905044;
	   private Marker marker = null;
	   
	   File imageFile = null;
	    
	   String imageName = "";
	   
	   String defaultCode = "DMG", districtCode ="", displayDistrict="";
	   String freeProject = "", cityPayer = "", vatPayer ="", vatRegisteredDate ="", isGovernment = "";
	   
	   String placeholderInfo = "", taxType="";
	   String customerTin = "";
	   /**
	    * One timestamp shared by the back, close, camera, TTD-check and save buttons and by the
	    * my-location button. A tap on any of them blocks the others: one second for the buttons
	    * and three seconds for the my-location button.
	    */
	   private long lastClickTime = 0;
	   
		/**
		 * Parallel lists: entry i of typeNames is shown in typeSpinner, and entry i of typeCodes
		 * is the code sent for it. Index 0 in each pair is a blank placeholder that validation
		 * rejects. The price and category pairs below use the same layout.
		 */
		ArrayList typeNames = new ArrayList();
		ArrayList typeCodes = new ArrayList();
	    
		ArrayList priceCodes = new ArrayList();
	    ArrayList priceNames = new ArrayList();
	    
	    ArrayList billTypeNames = new ArrayList();
	    
	    ArrayList categoryCodes = new ArrayList();
	    ArrayList categoryNames = new ArrayList();
		 /**
		  * Labels for the payment spinner. There is no separate code list, so the save handler
		  * sends the selected label itself as paymentCode. Index 0 is the blank entry.
		  */
		 ArrayList paymentNames = new ArrayList();
		 
		 int imageSizeLimit = 5000;
		
		/**
		 * File name returned by CameraCaptureActivity or taken from the "imgs" extra. ViewImage,
		 * previewCapturedImage and insDb each build the full path from it inside
		 * commonUtils.CreatePicfolder("c").
		 */
		private String pictureFileName = "";
		private String masterCode = "";
		private String eutasText="", enameText="";
		
		/**
		 * offlineSend is the inverse of offlineSendCheckBox and is true when the box is unchecked.
		 * Only when it is true does doFileUploadNew attach the picture file to the form, and insDb
		 * then clears the image staging table instead of linking the picture to the customer.
		 */
		boolean offlineSend = false, vatCheckPending = false;
		private String days = "", vatValue = "үгүй";
		/**
		 * Code returned in the server's "code" field. It is reset to empty at the start of each
		 * upload result, and the local insert runs only when it converts to a number above zero.
		 */
		String customerCode = "";
		
		JSONParser jsonParser = new JSONParser();
		String ttdValue ="", customerNoValue="";
		 
		 long lastSyncTime = 0;
		 /**
		  * billTypeCode is the value sent as "billtype": spinner position 0 or 1 gives 3, position
		  * 2 gives 1, and position 3 gives 5. Code 3 makes CheckVatInfo look the TTD up and makes
		  * validation require at least 7 TTD characters. Code 1 makes the consumer number go out
		  * in place of the TTD.
		  */
		 int billTypeIndex = 0, billTypeCode = 0;
		 
		 /**
		  * Extra attributes that only setDataFrom fills, from intent extras. Otherwise onCreate
		  * resets them to empty. Either way they go out unchanged in the form and in the insDb
		  * row.
		  */
		 String dmMasterCode = "", groupCompanyCode = "", propertyType="", receivedName ="", receivedPhone="";
		 String aimag = "", duureg="", horoo = "", davuuBairshil = "", email = "", sizeProductStore ="";
		 String property = "",fb = "", fbGroup = "", officialAddress = "", timeOpen = "", timeClose = "";
		 String zereglel = "", ownershipType = "", horoolol = "", toot = "";

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The default locale set here is used later by toUpperCase(Locale.getDefault()) on the
	        // TTD and consumer number, by String.format in ViewImage and by the SimpleDateFormat
	        // calls that pass Locale.getDefault() or no locale.
	        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
	        setContentView(R.layout.activity_new_customer);

    	 	session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
	        
			mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			// The onMapReady callback arrives on the main thread after onCreate has returned. By
			// then the GPS fields below and, in "newloccust" mode, the intent coordinates from
			// setDataFrom are already set.
			mapFragment.getMapAsync(this);
			
			markerSelected =false;
    		marker = null;
	            
	        vatCheckPending = false;
	        gpsTracker = new GPSTracker(NewCustomerActivity.this);
	    	// With no usable location, both the marker and GPS coordinates stay 0.0. The save
	    	// handler then sends "0.0" for both unless the user taps the map.
	    	if (gpsTracker.canGetLocation()) {
	    		markerLongitude = gpsTracker.getLongitude();
	    		markerLatitude = gpsTracker.getLatitude();
		
	    		gpsLongitude = gpsTracker.getLongitude();
	    		gpsLatitude = gpsTracker.getLatitude();
	    	}
	    	
	        // Only on SDK levels above UPSIDE_DOWN_CAKE, the top layout gets a 35 dp top margin,
	        // converted with the display density. At a density of 3.0 that is 105 px.
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
	    	RelativeLayout layout = (RelativeLayout) findViewById(R.id.newcustrelativeLayout1);
	    	LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			rlParams.topMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 35, layout.getResources()
							.getDisplayMetrics());
			layout.setLayoutParams(rlParams);
		}
		AppController.getInstance().trackScreenView(getResources().getString(R.string.text_newcutsins));
		
		dmMasterCode = ""; groupCompanyCode = ""; propertyType ="";
		receivedName =""; receivedPhone = "";
		aimag = ""; duureg = ""; horoo  = ""; 
		davuuBairshil = ""; email = ""; sizeProductStore ="";
		property = "";fb = ""; fbGroup = "";
		
		officialAddress = ""; timeOpen = ""; timeClose ="";
		zereglel = ""; ownershipType = ""; horoolol = ""; 
		toot = "";
		
		 // isEditble is set true while this form is open. insDb sets it false after a successful
		 // local insert.
		 session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
			
		 // The empty first label means an untouched payment spinner fails the pricetype != 0
		 // check, which leads to errorCode 2.
		 paymentNames.add(""); 
		 paymentNames.add(getResources().getString(R.string.dtpsa_beleneer)); 
		 paymentNames.add(getResources().getString(R.string.dtpsa_zeeleer));
		 paymentNames.add(getResources().getString(R.string.dtpsa_daraa_tol));
		 paymentNames.add(getResources().getString(R.string.dtpsa_dansaar));
		 
	        // Buttons
	        Button btnback = (Button)findViewById(R.id.newcustbackbutton);
	        Button btnclose = (Button)findViewById(R.id.newcustclosebutton);
	        Button sendButton = (Button) findViewById(R.id.buttonsend);
	        
	        ttdLayout = (RelativeLayout) findViewById(R.id.relat_ttd);
	        customerNoLayout = (RelativeLayout) findViewById(R.id.relat_customerNo);
	        
	        MainActivity.curopenactivity = this;
	        
	        masterCode = "";
	        
	        getIntent();
	        
	        commonUtils = new CommonUtilities();
	        
	        nameInput = (EditText) findViewById(R.id.custname);
	        officialNameInput = (EditText) findViewById(R.id.official_name);
	        officialNameInput.setEnabled(true);
	        
	        tinInput = (EditText) findViewById(R.id.customerTin);
	        tinInput.setEnabled(false);
	        ttdInput = (EditText)findViewById(R.id.ttd);
	        
	        customerNoInput = (EditText)findViewById(R.id.customerNo);
	        
	        phoneInput = (EditText) findViewById(R.id.custphone);
	        addressInput = (EditText) findViewById(R.id.custaddress);
	        
	        imagePreview = (ImageView) findViewById(R.id.imgPreview1);
			
	        takePictureButton = (Button) findViewById(R.id.buttontakepic);
	        
	        vatCheckBox = (CheckBox) findViewById(R.id.chkisvat); 
	        vatCheckBox.setChecked(false);
	        vatCheckBox.setText(getResources().getString(R.string.text_noatno));
			vatValue = getResources().getString(R.string.dtpsa_uguij);
			
			// When the session forces VAT for every new customer, the box starts checked and
			// disabled. The unchecking in the bill-type listener and in the TTD watchers is
			// skipped, because those branches run only when this setting equals dtpsa_uguij.
			if(session.getString(getResources().getString(R.string.session_KEY_IS_distributorNewCustomerAlwaysVat),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				vatCheckBox.setChecked(true);
		        vatCheckBox.setText(getResources().getString(R.string.text_noatyes));
				vatValue = getResources().getString(R.string.dtpsa_tiim);
				vatCheckBox.setEnabled(false);
			}

			dayCheck1 = (CheckBox) findViewById(R.id.chk_1);  
			dayCheck2 = (CheckBox) findViewById(R.id.chk_2);
			dayCheck3 = (CheckBox) findViewById(R.id.chk_3);
			dayCheck4 = (CheckBox) findViewById(R.id.chk_4);
			dayCheck5 = (CheckBox) findViewById(R.id.chk_5);
			dayCheck6 = (CheckBox) findViewById(R.id.chk_6);
			dayCheck7 = (CheckBox) findViewById(R.id.chk_7);
			dayCheck1.setChecked(false);  dayCheck2.setChecked(false); dayCheck3.setChecked(false); dayCheck4.setChecked(false);
			dayCheck5.setChecked(false); dayCheck6.setChecked(false); dayCheck7.setChecked(false); 
			
			offlineSendCheckBox = (CheckBox) findViewById(R.id.chkofflinesend);
			typeSpinner = (Spinner) findViewById(R.id.custtype);
			paymentSpinner = (Spinner) findViewById(R.id.custpsymenttype);
			priceSpinner = (Spinner) findViewById(R.id.custpricetype);
			saveButton = (Button) findViewById(R.id.savebtncust);
			checkTtdButton = (Button) findViewById(R.id.buttonttdcheck);
			categorySpinner = (Spinner) findViewById(R.id.custcatname);
			billTypeSpinner = (Spinner) findViewById(R.id.custbillType);
			
			eutasInput = (EditText) findViewById(R.id.eutas);
			enameInput = (EditText) findViewById(R.id.ename);
			
		     if(hasCamera()){
		    	 takePictureButton.setEnabled(true);
			  } else {
				  takePictureButton.setEnabled(false);  
			      Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nocamera), Toast.LENGTH_LONG).show();
			  }
		     
		     treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		     DatabaseHelper helper = new DatabaseHelper(NewCustomerActivity.this);
		     SQLiteDatabase database = helper.getReadableDatabase();
			   
		     // Each row supplies the code in column 0 and the display name in the column named by
		     // loginPrefs_name. The blank placeholder is added first so that list index equals
		     // spinner position. An empty result still yields the single placeholder entry.
		     Cursor cursor = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_type_sql_sel), new String[] {treasurerCode});
	        if(cursor != null){ 
	        	cursor.getCount();
	        	cursor.moveToFirst();
	        	typeNames.add("");  typeCodes.add("");
		        cursor.moveToFirst();
		        if(cursor.getCount() > 0) {
		        	while (!cursor.isAfterLast()) {
		        		typeNames.add(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
		        		typeCodes.add(cursor.getString(0));
		        		cursor.moveToNext(); 
		        	}
		        }
		        cursor.close(); 
	        }
	        
	        ArrayAdapter paymentAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, paymentNames);
	        paymentAdapter
	        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        paymentSpinner.setAdapter(paymentAdapter);
	        int paymentSpinnerPosition = paymentAdapter.getPosition("");
	        paymentSpinner.setSelection(paymentSpinnerPosition);

	        if(typeNames.size() > 0) {
	        	ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeNames);
	        	typeAdapter
	        	.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        	typeSpinner.setAdapter(typeAdapter);
	        	typeSpinner.setSelection(0);
		    }
	        
	        Cursor cursor1 = database.rawQuery(getResources().getString(R.string.appinfo_distributor_getprice_sql_sel), new String[] {treasurerCode});
	        if(cursor1 != null){
	        	cursor1.getCount();
	        	cursor1.moveToFirst();
	        	// The price placeholder pairs a blank name with the text_txt0 code rather than "".
	        	// Position 0 is still rejected by validation, with errorCode 3.
	        	priceNames.add(""); priceCodes.add(getResources().getString(R.string.text_txt0)); 
		        cursor1.moveToFirst();
		        if(cursor1.getCount() > 0) {
		        	while (!cursor1.isAfterLast()) {
		        		priceNames.add(cursor1.getString(cursor1.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
		        		priceCodes.add(cursor1.getString(0));
		        		cursor1.moveToNext(); 
		        	}
		        }
		        cursor1.close(); 
	        }
	        
	        Cursor cursor2 = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_category_sql_sel), new String[] {treasurerCode});
	        if(cursor2 != null){
	        	cursor2.getCount();
	        	cursor2.moveToFirst();
	        	categoryCodes.add(getResources().getString(R.string.text_txt0));  categoryNames.add(""); 
		        cursor2.moveToFirst();
		        if(cursor2.getCount() > 0) {
		        	while (!cursor2.isAfterLast()) {
		        		categoryCodes.add(cursor2.getString(0));
		        		categoryNames.add(cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
		        		cursor2.moveToNext(); 
		        	}
		        }
		        cursor2.close(); 
	        }

	        database.close();
	        
	        billTypeNames.add(""); 
	        billTypeNames.add(getResources().getString(R.string.text_ttdbillname1)); billTypeNames.add(getResources().getString(R.string.text_ttdbillname2));
	        
	        ArrayAdapter billTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, billTypeNames);
	        billTypeAdapter
	        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        billTypeSpinner.setAdapter(billTypeAdapter);
	        // billTypeCode keeps its field default of 0 until the listener below runs. The save
	        // handler recomputes it from the selected position, so the value sent does not depend
	        // on the listener having fired.
	        billTypeSpinner.setSelection(1);
	        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	        		// This position-to-code mapping is repeated in the save handler, so a change
	        		// to one needs the same change in the other. Position 0 shows the TTD row and
	        		// leaves the consumer-number row as it was.
	        		if(billTypeSpinner.getSelectedItemPosition() == 1) {ttdLayout.setVisibility(View.VISIBLE); customerNoLayout.setVisibility(View.GONE); billTypeCode = 3;};	
	        		if(billTypeSpinner.getSelectedItemPosition() == 2) {ttdLayout.setVisibility(View.GONE);  customerNoLayout.setVisibility(View.VISIBLE);billTypeCode = 1;};				
	        		if(billTypeSpinner.getSelectedItemPosition() == 3) {ttdLayout.setVisibility(View.VISIBLE);  customerNoLayout.setVisibility(View.VISIBLE);billTypeCode = 5;};				
	        		
	        		if(billTypeSpinner.getSelectedItemPosition() == 0) {ttdLayout.setVisibility(View.VISIBLE); billTypeCode = 3;};	
	        		
	        		// Every change of bill type clears the VAT result unless VAT is forced by the
	        		// session. CheckVatInfo looks the TTD up only for code 3, so after switching
	        		// the user has to tick VAT again to repeat the lookup.
	        		if(session.getString(getResources().getString(R.string.session_KEY_IS_distributorNewCustomerAlwaysVat),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))) {
	        			vatCheckBox.setChecked(false);
	        			vatCheckBox.setText(getResources().getString(R.string.text_noatno));
	        			vatValue = getResources().getString(R.string.dtpsa_uguij);
	        		}
	            }
	            public void onNothingSelected(AdapterView<?> parent) {}
	        });
	        
			if(priceNames.size() > 0) {
				ArrayAdapter priceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, priceNames);
				priceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				priceSpinner.setAdapter(priceAdapter);
				
				// When the session ties new customers to the salesman's price, the spinner is set
				// to the entry whose code equals the session price code (default "p0002") and then
				// locked. If no code matches, the spinner stays on its first entry and stays
				// editable, and validation reports errorCode 3.
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorNewCustomerPriceSetSalesmanPrice),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					for (int i = 0; i < priceCodes.size(); i++) {
						if(((String) priceCodes.get(i)).equals(session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002"))) {
							priceSpinner.setSelection(i);
							priceSpinner.setEnabled(false);
							break;
						}
					}
				}else {
					priceSpinner.setSelection(0);
					priceSpinner.setEnabled(true);
				}
			}
			
			if(categoryNames.size() > 0) {
				ArrayAdapter catAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categoryNames);
				catAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				categorySpinner.setAdapter(catAdapter);
				categorySpinner.setSelection(0);
			}
			
			if(cursor2 != null) {cursor2.close();}
			
			nameInput.setEnabled(true);
			ttdInput.setEnabled(true);
			officialNameInput.setEnabled(true);
			addressInput.setEnabled(true);
		     
			// In "newloccust" mode the screen was opened with prefilled customer data in the
			// intent. setDataFrom runs only after the spinners have adapters, because it selects a
			// bill-type position.
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
				setDataFrom();
			}

	        btnback.setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	// Back and close behave the same way. In "newloccust" mode they also finish
	            	// MainActivity.activitymovie, then clear the active-activity key so the next
	            	// opening of this screen does not load intent data.
	            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){     return;     }
	    			lastClickTime = SystemClock.elapsedRealtime();

					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
						if(MainActivity.activitymovie != null) {MainActivity.activitymovie.finish();}
					}
					
					session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
					
	            	finish();
	            }
	        });

	        btnclose.setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){     return;     }
	    			lastClickTime = SystemClock.elapsedRealtime();
	    			
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
						if(MainActivity.activitymovie != null) {MainActivity.activitymovie.finish();}
					}
					session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
					finish();
	            }
	        });	
	        
	        vatCheckBox.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	              boolean on = ((CheckBox) v).isChecked();
	              
	              if (on) {
	            	  // Ticking the box hands the normalised TTD to CheckVatInfo, and the final
	            	  // checked state depends on that method and the lookup it may start.
	            	  // Unticking only resets the label and stores dtpsa_uguij in vatValue.
	            	  ttdValue = ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
	            	  CheckVatInfo(ttdValue);
	              } else {
	            	  vatCheckBox.setText(getResources().getString(R.string.text_noatno));
	            	  vatValue = getResources().getString(R.string.dtpsa_uguij);
	              }
	              
	            } 
	        });
	        
				// offlineSend starts as the inverse of the checkbox's layout state, and the click
				// listener below keeps it inverse.
				offlineSend = offlineSendCheckBox.isChecked() ? false : true;
				
	        offlineSendCheckBox.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	              boolean on = ((CheckBox) v).isChecked();
	              
	              if (on) {
	            	  offlineSend = false;
	              } else {
	            	  offlineSend = true;
	              }
	              
	            } 
	        });
	        
	sendButton.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  // The send button only refreshes the picture preview and its size label. It uploads
	    	  // nothing.
	    	  ViewImage();
	      }
	   });
	        
	takePictureButton.setOnClickListener(new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000){     return;     }
			lastClickTime = SystemClock.elapsedRealtime();
			
			hideSoftKeyboard(NewCustomerActivity.this);
			// The chosen picture comes back in onActivityResult under
			// CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
			captureImage();
		}
	});

			// The TTD is normalised by trimming it, removing all whitespace and upper-casing it,
			// so " ab 12 34567 " becomes "AB1234567". Any edit also clears an official name filled
			// by an earlier lookup and, unless VAT is forced, unticks VAT, so that name and VAT
			// state are not kept for a changed TTD.
			ttdInput.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					if (s.length() > 0) {
						ttdValue = ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
					} else {
						ttdValue = "";
					}
					if(officialNameInput.length() > 0) {
						officialNameInput.setText("");
						officialNameInput.setEnabled(true);
					}
					
					if(session.getString(getResources().getString(R.string.session_KEY_IS_distributorNewCustomerAlwaysVat),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))) {
						if (vatCheckBox.isChecked()) {
							vatCheckBox.setChecked(false);
							vatCheckBox.setText(getResources().getString(R.string.text_noatno));
			        		vatValue = getResources().getString(R.string.dtpsa_uguij);
		            	}
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});

			ttdInput
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							
							 // Pressing Done repeats the watcher's reset, then starts the VAT
							 // lookup when the normalised TTD has at least 7 characters. Returning
							 // true marks the editor action as handled. Any other action returns
							 // false.
							 if (actionId == EditorInfo.IME_ACTION_DONE) {
								 if (ttdInput.getText().length() > 0) {
										ttdValue = ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
									} else {
										ttdValue = "";
									}

								if(officialNameInput.length() > 0) {
									officialNameInput.setText("");
									officialNameInput.setEnabled(true);
								}
								
								if(session.getString(getResources().getString(R.string.session_KEY_IS_distributorNewCustomerAlwaysVat),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))) {
									if (vatCheckBox.isChecked()) {
										vatCheckBox.setChecked(false);
										vatCheckBox.setText(getResources().getString(R.string.text_noatno));
						        		vatValue = getResources().getString(R.string.dtpsa_uguij);
					            	}
								}
											
								if(ttdValue != null && ttdValue.length() > 6) {
									CheckVatInfo(ttdValue);
								}
								 
		                    	return true;
		                    }

	                    	return false;

						}
				});
			
			// customerNoValue is normalised the same way as the TTD. The save handler reads the
			// input again anyway.
			customerNoInput.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					if (s.length() > 0) {
						customerNoValue = customerNoInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
					} else {
						customerNoValue = "";
					}
					
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});

			checkTtdButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					// Unlike the other buttons, this one starts its one-second window only after
					// the TTD passes the length check, so a rejected tap does not block the next
					// one.
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){     return;     }
					vatCheckPending = false;
					
					ttdValue = ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
					// A TTD of 6 or fewer characters after normalisation is rejected with a toast
					// and no request. For example, "AB 123" becomes "AB123", which has 5
					// characters.
					if(ttdValue.equals("") || ttdValue.length() < 7) {
						Toast toast1 = Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.text_tdd_empty),Toast.LENGTH_LONG);
           			 	toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
           			 	toast1.show();
           			 	
           			 	return;
					}
					
					lastClickTime = SystemClock.elapsedRealtime();
	            	if (new ConnectionDetector(getApplicationContext())
	    					.isConnectingToInternet()) {
	        			// The URL is SERVER_URL_checkvat30 followed by the normalised TTD. The
	        			// reply's "data" value becomes the TIN for the second request in
	        			// HttpAsyncTaskCheckTTD30.
	        			new HttpAsyncTaskCheckTTD()
	    					.execute(getResources().getString(R.string.SERVER_URL_checkvat30) + ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault()));
	    		} else {
	    			
	    			Toast toast1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod),Toast.LENGTH_SHORT);
       			 	toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
       			 	toast1.show();
	    		}
				}
			});
			
			saveButton.setOnClickListener(new View.OnClickListener() 
		       {
		           public void onClick(View v) 
		           {
		        	   if (SystemClock.elapsedRealtime() - lastClickTime < 1000){     return;     }
		        	   lastClickTime = SystemClock.elapsedRealtime();
		        	   
		        	   // The marker position is sent as text. In "newloccust" mode the intent's
		        	   // coordinate strings are sent unchanged instead, and map taps are ignored
		        	   // in that mode.
		        	   sendLatitude = Double.toString(markerLatitude);
	        		   sendLongitude = Double.toString(markerLongitude);

		        	if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
			        	sendLatitude = fromLatitude;
			    		sendLongitude = fromLongitude;
			    	}	
			    	
					newCustomerName = nameInput.getText().toString().trim();
					customerTin = tinInput.getText().toString();
					
					newTtd = ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
					customerNoValue = customerNoInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
					newTtd = newTtd.trim().replaceAll("\\s+","");
					
					newCustomerPhone = phoneInput.getText().toString();
		        	newCustomerAddress = addressInput.getText().toString();
		        	
		        	newOfficialName = officialNameInput.getText().toString().trim();
		        	
		        	// Duplicate check against the local customer list. A row counts when it lies
		        	// within a distance of 100 (as returned by commonUtils.distance) of the new
		        	// position and also shares the TTD, the case-insensitive name or the official
		        	// name. An empty TTD and an empty or "null" official name never match. Each
		        	// matching row adds three lines to comments.
		        	ArrayList comments = new ArrayList(); 
			    	 DatabaseHelper helper = new DatabaseHelper(NewCustomerActivity.this);
			 		 SQLiteDatabase database = helper.getReadableDatabase();
			 		 
					 Cursor cursor = database.rawQuery(getResources().getString(R.string.customer_sql_select_dublecheck), new String[] {treasurerCode});
					 if(cursor != null){
			    		cursor.moveToFirst();
			    		if(cursor.getCount() > 0) {
			    			while (!cursor.isAfterLast()) {
			    				String cname1 = cursor.getString(1).toLowerCase();
			    				String cname2 = newCustomerName.toLowerCase();
			    				
			    				// Columns 3 and 4 of the row hold its latitude and longitude,
			    				// passed in the same order as the new customer's coordinates.
			    				double distance = commonUtils.distance(NewCustomerActivity.this, commonUtils.ConvertStringToDouble(sendLatitude), commonUtils.ConvertStringToDouble(sendLongitude), commonUtils.ConvertStringToDouble(cursor.getString(3)), commonUtils.ConvertStringToDouble(cursor.getString(4)));

		    					boolean ischeck1 = false, ischeck2 = false, ischeck3 = false;
		    					boolean ischeck4 = false;
		    					
			    				if(distance <= 100d) {ischeck1 = true;}
			    				if(!newTtd.equals("") && newTtd.equals(cursor.getString(5))) {ischeck2 = true;}
			    				if(!newOfficialName.equals("") && !newOfficialName.equals("null") && cursor.getString(6).equals(newOfficialName)) {ischeck3 = true;}
			    				
			    				ischeck4 = cname2.equals(cname1);
			    				
			    				// The three branches add identical text, and at most one runs per
			    				// row, so a row that matches on several keys is listed once.
			    				if(ischeck1  && (ischeck2 == true)) {
			    					comments.add("Код нэр: " + cursor.getString(0) + " " + cursor.getString(1));
			    					comments.add("Очих өдөр: " + cursor.getString(9));
			    					comments.add("ТТД: " + cursor.getString(5) + "  " + cursor.getString(6));
			    				} else if(ischeck1 && ischeck4) {
			    					comments.add("Код нэр: " + cursor.getString(0) + " " + cursor.getString(1));
			    					comments.add("Очих өдөр: " + cursor.getString(9));
			    					comments.add("ТТД: " + cursor.getString(5) + "  " + cursor.getString(6));
			    				} else if(ischeck1 && ischeck3) {
			    					comments.add("Код нэр: " + cursor.getString(0) + " " + cursor.getString(1));
			    					comments.add("Очих өдөр: " + cursor.getString(9));
			    					comments.add("ТТД: " + cursor.getString(5) + "  " + cursor.getString(6));
			    				}
			    				
			                    cursor.moveToNext(); 
			                }
			    		}
			    		cursor.close();
			    	}
				 
					 database.close();
		        	
		        	// Any duplicate stops the save. The dialog lists the matching lines as
		        	// checkable items whose ticks have no effect, and its only button closes it.
		        	if(comments.size() > 0) {
		        		AlertDialog.Builder builder = new AlertDialog.Builder(NewCustomerActivity.this);
			        	builder.setTitle("Харилцагч давхардаж байна.");
			        	
			        	final CharSequence[] item = new CharSequence[comments.size()];
			        	final boolean[] selected = new boolean[comments.size()];
			        	
			        	for (int i = 0; i < comments.size(); i++) {
			        		item[i] = comments.get(i).toString();
			        		selected[i] = false;
			            }
			            builder.setMultiChoiceItems(item, selected,
				                new DialogInterface.OnMultiChoiceClickListener() {
				                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				                    }
				                });
			            builder.setPositiveButton("Хаах", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int id) {
				                    dialog.dismiss();
				                }
				            }
				        );
				        AlertDialog alert = builder.create();
				        alert.show();
				        
				        return;
		        	}
		        	
    				 // Spinner positions index directly into the parallel lists filled in
    				 // onCreate, where position 0 is the blank placeholder.
    				 int type = typeSpinner.getSelectedItemPosition();
		        	 int pricetype = paymentSpinner.getSelectedItemPosition();
		             int pricedetailindex = priceSpinner.getSelectedItemPosition();
		             
		             billTypeIndex = billTypeSpinner
						.getSelectedItemPosition();
		             
		             // Same position-to-code mapping as the bill-type listener, recomputed here so
		             // the code sent matches the current selection.
		             if(billTypeIndex == 1) {
		            	 billTypeCode = 3;
		             }
		             
		             if(billTypeIndex == 2) {
		            	 billTypeCode = 1;
		             }

		             if(billTypeIndex == 0) {
		            	 billTypeCode = 3;
		             }
		             
		             if(billTypeIndex == 3) {
		            	 billTypeCode = 5;
		             }
		             
		             int catetype = categorySpinner.getSelectedItemPosition();
		             typeCode = (String) typeCodes.get(type);
		             categoryCodeName = (String) categoryCodes.get(catetype);
		             paymentCode = (String) paymentNames.get(pricetype);
		             priceCode = (String) priceCodes.get(pricedetailindex);
    					
    				// processSave becomes true only when all required fields are present.
    				// errorCode records which check failed, for the alert below.
    				boolean processSave = false;
    				int errorCode = 0;
    				
    				Random r = new Random();
	        	   	// nextInt(1996) returns 0 to 1995, so rand ranges from 5 to 2000. A save at
	        	   	// 14:03:07 with rand 42 produces a sendCode ending in "_14030742".
	        	   	int rand=r.nextInt(2001-5) + 5;
	        	   	sendCode = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + 
	        	   				Integer.toString(rand);	

    				// days starts as the text_txt0 value, and each ticked day appends its number.
    				// Days 1 and 3 add ",1,3". If no day is ticked, the string still equals the
    				// base value and validation fails with errorCode 7.
    				days = getResources().getString(R.string.text_txt0);
		        	if(dayCheck1.isChecked()) days += ",1";
				   	if(dayCheck2.isChecked()) days += ",2";
				   	if(dayCheck3.isChecked()) days += ",3";
				   	if(dayCheck4.isChecked()) days += ",4";
				   	if(dayCheck5.isChecked()) days += ",5";
				   	if(dayCheck6.isChecked()) days += ",6";
				   	if(dayCheck7.isChecked()) days += ",7";
				   	
				   	if(!newCustomerName.matches("") && !newCustomerPhone.matches("") && !newCustomerAddress.matches("") && 
		        			type != 0 && pricetype != 0 && pricedetailindex != 0 && 
		        				!days.equals(getResources().getString(R.string.text_txt0)) && !eutasInput.getText().toString().trim().equals("") && !enameInput.getText().toString().trim().equals("")){
				   		processSave = true;
				   		
				   		// With bill type 3, or the unset 0, a TTD shorter than 7 characters blocks
				   		// the save with errorCode 11.
				   		if(billTypeCode == 3 && newTtd.length() < 7) {
				   			processSave = false;
				   			errorCode = 11;
				   		}
				   		
				   		if(billTypeCode == 0 && newTtd.length() < 7) {
				   			processSave = false;
				   			errorCode = 11;
				   		}
				   		
				   		// without VAT the TTD length is not required
				   		if (!vatCheckBox.isChecked()) {
				   			// errorCode keeps 11 here, but the error alert is not shown because
				   			// processSave is true again.
				   			processSave = true;
				        }
					}
					
					// These checks run whatever processSave is, and later assignments win, so the
					// alert reports the last failing check in this order. An empty name plus an
					// empty phone reports errorCode 1, but if enameInput is also empty, errorCode
					// 13 replaces it.
					if(days.equals(getResources().getString(R.string.text_txt0))) {errorCode = 7;}
				   		if(newCustomerAddress.matches("")) {errorCode = 6;}
				   		if(newCustomerPhone.matches("")) {errorCode = 5;}
				   		if(type == 0) {errorCode = 4;}
				   	    if(pricedetailindex == 0) {errorCode = 3;}
				        if(pricetype == 0) {errorCode = 2;}
						if(newCustomerName.matches("")) {errorCode = 1;}
						
				        if(eutasInput.getText().toString().equals("")) {errorCode = 12;}
				        if(enameInput.getText().toString().equals("")) {errorCode = 13;}
						
						if(processSave) {
							  // HttpAsyncTaskNewCust reads these copies on its worker thread
							  // rather than the EditTexts.
							  eutasText= eutasInput.getText().toString();
							  enameText= enameInput.getText().toString();
							
							InsertData(); 
				        }else{
				        	AlertDialog alert1 = new AlertDialog.Builder(NewCustomerActivity.this).create();
				        	   alert1.setTitle(getResources().getString(R.string.text_error));
					        	   
				        	   if(errorCode==1) {
				        		   alert1.setMessage(getResources().getString(R.string.text_custname_error));
				        	   }else if(errorCode==2){
				        		   alert1.setMessage(getResources().getString(R.string.text_paymenttype_error));
				        	   }else if(errorCode==3){
				        		   alert1.setMessage(getResources().getString(R.string.text_pricedetail_error));
				        	   }else if(errorCode==4){
				        		   alert1.setMessage(getResources().getString(R.string.text_suvag_error));
				        	   }else if(errorCode==5){
				        		   alert1.setMessage(getResources().getString(R.string.text_phone_error));
				        	   }else if(errorCode==6){
				        		   alert1.setMessage(getResources().getString(R.string.text_address_error));
				        	   }else if(errorCode==7){
				        		   alert1.setMessage(getResources().getString(R.string.text_ochihodor_error));
				        	   }else if(errorCode==8){
				        		   alert1.setMessage(getResources().getString(R.string.text_ttd_error));
				        	   }else if(errorCode==9){
				        		   alert1.setMessage(getResources().getString(R.string.text_tdd_type_error));
				        	   }else if(errorCode==10){
				        		   alert1.setMessage(getResources().getString(R.string.text_tdd_notcorrect));
				        	   }else if(errorCode==11){
				        		   alert1.setMessage(getResources().getString(R.string.text_tdd_empty));
				        	   }else if(errorCode==12){
				        		   alert1.setMessage(getResources().getString(R.string.text_ezen_utas_empty));
				        	   }else if(errorCode==13){
				        		   alert1.setMessage(getResources().getString(R.string.text_ezen_empty));
				        	   }
				        	   
				        	   alert1.setIcon(R.drawable.ic_launcher);
				        	   alert1.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
				        		   public void onClick(DialogInterface dialog, int which) {
				        			   return;   } });
				        	
				        	   alert1.show();
				        }
		           }
		       });  
   		 
	}
	        
			/**
			 * Callers need a focused view, because the window token is taken from
			 * getCurrentFocus().
			 */
			public static void hideSoftKeyboard(Activity activity) {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity
						.getCurrentFocus().getWindowToken(), 0);
			}
			
			/**
			 * Returns whether str parses as an int. Input such as "12a" or 2147483648 returns
			 * false, and the exception is reported to AppController under tag "NC1".
			 */
			public static boolean isIntegerParseInt(String str) {
			    try {
			        Integer.parseInt(str);
			        return true;
			    } catch (NumberFormatException e) {
			    	AppController.getInstance().trackException(e, "NC1");
			        return false;
			    }
			}
			
			/**
			 * Second step of the TTD lookup, started by HttpAsyncTaskCheckTTD with the TIN it
			 * found. It closes the progress dialog the first step opened. On a found name it fills
			 * the official name, TIN, tax fields and VAT checkbox from the JSON "data" object.
			 */
			private class HttpAsyncTaskCheckTTD30 extends AsyncTask<String, Void, String> {
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				
				@Override
				protected String doInBackground(String... urls) {

					try {
						new OkHttpClient();

						Request request = new Request.Builder()
								.url(urls[0])
								.build();

						// Each run builds a client with 10-second connect, read and write
						// timeouts. An IOException returns "", so the JSON parse in onPostExecute
						// fails and the toast branch runs.
						okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder();
						builder.connectTimeout(10, TimeUnit.SECONDS);
						builder.readTimeout(10, TimeUnit.SECONDS);
						builder.writeTimeout(10, TimeUnit.SECONDS);
						OkHttpClient client1 = builder.build();

						Response response = client1.newCall(request).execute();

						return response.body().string();
					} catch (IOException e) {
						e.printStackTrace();
					}

					return "";
				}
				
				@Override
				protected void onPostExecute(String result) {
					if(progressDialog != null || progressDialog.isShowing()) {progressDialog.dismiss();}
					   try {
				            JSONObject json = new JSONObject(result);
				            // "data" is read as text and parsed again as its own object. The
				            // reply's name, freeProject, cityPayer, vatPayer,
				            // vatpayerRegisteredDate and isGovernment are read from that inner
				            // object, and any missing key throws JSONException into the toast
				            // branch.
				            JSONObject supplierObj = new JSONObject(json.getString("data"));
				            
				            // A non-empty name counts as found. It fills and locks the official
				            // name and shows the TIN stored by the first step.
				            if(!supplierObj.getString("name").equals("")) {
				            	Toast toast = Toast
		           			 			.makeText(NewCustomerActivity.this,
		           			 					getResources().getString(R.string.text_errror_ok) + " " + supplierObj.getString("name"),
		           			 					Toast.LENGTH_LONG);
		           			 	toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		           			 	toast.show();  
		           			 	
		           			 	officialNameInput.setText(supplierObj.getString("name"));
		           			 	officialNameInput.setVisibility(View.VISIBLE);
		           			 	officialNameInput.setEnabled(false);
		           			 	tinInput.setText(customerTin);
			           		    tinInput.setVisibility(View.VISIBLE);
			           		    tinInput.setEnabled(false);
				           		    
			           		    // Each successful lookup sets districtCode and displayDistrict to
			           		    // the fixed "0102" and clears placeholderInfo and taxType.
			           		    // districtCode, displayDistrict and taxType then go into both the
			           		    // form and the insDb row.
			           		    districtCode = "0102";
				            	displayDistrict = "0102";
				           		    
			           		    freeProject = supplierObj.getString("freeProject"); cityPayer = supplierObj.getString("cityPayer"); vatPayer = supplierObj.getString("vatPayer"); 
			           		    vatRegisteredDate = supplierObj.getString("vatpayerRegisteredDate"); isGovernment = supplierObj.getString("isGovernment");
			           		    
			           		    placeholderInfo = ""; taxType = ""; 
			           		    
				           	// vatPayer arrives as text, and only the exact string "true" ticks the
				           	// VAT box. Any other value unticks it, even if VAT was ticked by hand.
				           	if(vatPayer.equals("true")) {
				           		vatCheckBox.setChecked(true);
			            		vatCheckBox.setText(getResources().getString(R.string.text_noatyes));
			            		vatValue = getResources().getString(R.string.dtpsa_tiim);
				           	}else {
				           		vatCheckBox.setText(getResources().getString(R.string.text_noatno));
				           		vatValue = getResources().getString(R.string.dtpsa_uguij);
				           		vatCheckBox.setChecked(false);
				           	}
				            	
				            }else {
				            	AlertDialog alert1 = new AlertDialog.Builder(NewCustomerActivity.this).create();
			        			alert1.setTitle(R.string.text_error);
        					    alert1.setMessage(getResources().getString(R.string.text_errror_ttd));
        					    alert1.setIcon(R.drawable.ic_launcher);
        					    alert1.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() 
				            	{
		        	               public void onClick(DialogInterface dialog, int which) { return;   } });
				            	alert1.show();
				            	
				            	// A blank name clears and unlocks the official name and empties
				            	// the TIN shown.
				            	officialNameInput.setText("");
				            	officialNameInput.setEnabled(true);
				            	
				            	tinInput.setText("");
				            	tinInput.setEnabled(false);
				            }
				    		}catch (JSONException e) {
				    			Toast toast = Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.text_errror_ttd1), Toast.LENGTH_LONG);
				    			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				    			toast.show(); 
				    			
				    			AppController.getInstance().trackException(e, "S52");
				    			e.printStackTrace();
				        	}
			    }
			}
			
			/**
			 * First step of the TTD lookup. It shows a non-cancellable progress dialog, GETs the
			 * URL given to execute and, when "data" is non-empty, stores it as customerTin and
			 * starts HttpAsyncTaskCheckTTD30. The dialog stays up across both requests and is
			 * dismissed here only on the failure paths.
			 */
			private class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String> {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
	  	    		 
					 progressDialog = new ProgressDialog(NewCustomerActivity.this);
					 progressDialog.setMessage(getResources().getString(R.string.text_tdd_check));
					 progressDialog.setIndeterminate(false);
					 progressDialog.setCancelable(false);
					 progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
				}

	        	   @Override
	        	   protected String doInBackground(String... urls) {

							try {
								new OkHttpClient();

								Request request = new Request.Builder()
										.url(urls[0])
										.build();

								okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder();
								builder.connectTimeout(10, TimeUnit.SECONDS);
								builder.readTimeout(10, TimeUnit.SECONDS);
								builder.writeTimeout(10, TimeUnit.SECONDS);
								OkHttpClient client1 = builder.build();

								Response response = client1.newCall(request).execute();

								return response.body().string();
							} catch (IOException e) {
								e.printStackTrace();
							}

							return "";
	        	   }
	        	   
	        	   @Override
		         protected void onPostExecute(String result) {
	        		   try {
	        	            JSONObject json = new JSONObject(result);
	        	            if(!json.getString("data").equals("")) {
	        	            	// The TIN is shown at once. The second request's URL is
	        	            	// SERVER_URL_checktim30 followed by this value.
	        	            	customerTin = json.getString("data");
	        	            	tinInput.setText(customerTin);

	        	            	new HttpAsyncTaskCheckTTD30()
	    						.execute(getResources().getString(R.string.SERVER_URL_checktim30) + customerTin);
	        	            }else {
	        	            	if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
					            AlertDialog alert1 = new AlertDialog.Builder(NewCustomerActivity.this).create();
	        				    alert1.setTitle(R.string.text_error);
							    alert1.setMessage(getResources().getString(R.string.text_errror_ttd));
							    alert1.setIcon(R.drawable.ic_launcher);
							    alert1.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() 
					            	{
		        	                public void onClick(DialogInterface dialog, int which) { return;   } });
					            	alert1.show();
				            }
			    		}catch (JSONException e) {
			    			if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
			    			Toast toast = Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.text_errror_ttd1), Toast.LENGTH_LONG);
			    			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			    			toast.show(); 
			    			AppController.getInstance().trackException(e, "S52");
			    			e.printStackTrace();
			        	}
				}
			}
			
			/**
			 * Posts the new customer as a multipart form to the URL given to execute, with
			 * two-minute timeouts. On the main thread it turns the JSON reply into insDb,
			 * ShowRequestInfo or an error alert.
			 */
			private class HttpAsyncTaskNewCust extends AsyncTask<String, Void, String> {
				OkHttpClient client = new OkHttpClient();
				
			    @Override
			    protected String doInBackground(String... urls) {
			        try {
			            okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder();
						builder.connectTimeout(2, TimeUnit.MINUTES);
						builder.readTimeout(2, TimeUnit.MINUTES);
						builder.writeTimeout(2, TimeUnit.MINUTES);
						client = builder.build();
						
						MultipartBody.Builder multBuilder = new MultipartBody.Builder()
						    .setType(MultipartBody.FORM);
						
						 // For bill type 1, the consumer number replaces newTtd, so the "ttd"
						 // field and the later insDb row carry it. The number is also sent on its
						 // own as "customerNo".
						 if(billTypeCode == 1) {
		            		 newTtd = customerNoValue;
		            	 }
						 
						 // Both branches send the same fields in the same order. The first also
						 // attaches the picture as "image" with the image/png media type, using
						 // the imageFile that doFileUploadNew sets under the same condition. A new
						 // field has to be added to both lists.
						 if(!imageName.equals("") && offlineSend) {
							multBuilder = multBuilder
							.addFormDataPart("image", imageFile.getName(),
			                        RequestBody.create(MediaType.parse("image/png"), imageFile))
			    		    .addFormDataPart("sc",sendCode)
			    		    .addFormDataPart("nm",newCustomerName)
			    		    .addFormDataPart("np",newCustomerPhone)
			    		    .addFormDataPart("na",newCustomerAddress)
			    		    .addFormDataPart("pc",priceCode)
			    		    .addFormDataPart("mc",masterCode)
			    		    .addFormDataPart("cc", getResources().getString(R.string.text_txt_00001))
			    		    .addFormDataPart("tc",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			    		    .addFormDataPart("te",typeCode)
							.addFormDataPart("slat", sendLatitude)
							.addFormDataPart("slan", sendLongitude)
							.addFormDataPart("im", imageName)
							.addFormDataPart("isv", vatValue)
							.addFormDataPart("pt", paymentCode)
							.addFormDataPart("days", days)
							.addFormDataPart("cname", categoryCodeName)
							.addFormDataPart("ttd", newTtd)
							.addFormDataPart("districtCode",districtCode)
							.addFormDataPart("display_district",displayDistrict)
							.addFormDataPart("freeProject", freeProject)
							.addFormDataPart("cityPayer", cityPayer)
							.addFormDataPart("vatPayer", vatPayer)
							.addFormDataPart("vatpayerRegisteredDate", vatRegisteredDate)
							.addFormDataPart("isGovernment", isGovernment)
							.addFormDataPart("customerTIN", customerTin)
							.addFormDataPart("customerNo", customerNoValue)
							.addFormDataPart("taxType", taxType)
			                .addFormDataPart("billtype", Integer.toString(billTypeCode))
			                .addFormDataPart("ofnm", newOfficialName)
			                .addFormDataPart("eutas", eutasText)
			    		    .addFormDataPart("ename",enameText)
							.addFormDataPart("dmmaster_code", dmMasterCode)
							.addFormDataPart("groupcompany_code", groupCompanyCode)
							.addFormDataPart("property_type", propertyType)
							.addFormDataPart("received_name", receivedName)
							.addFormDataPart("received_phone", receivedPhone)
							.addFormDataPart("aimag", aimag)
							.addFormDataPart("duureg", duureg)
							.addFormDataPart("horoo", horoo)
							.addFormDataPart("davuu_bairshil", davuuBairshil)
							.addFormDataPart("email", email)
							.addFormDataPart("size_product_store", sizeProductStore)
							.addFormDataPart("property", property)
							.addFormDataPart("fb", fb)
							.addFormDataPart("fbgroup", fbGroup)

							.addFormDataPart("official_address", officialAddress)
							.addFormDataPart("time_open", timeOpen)
							.addFormDataPart("time_close", timeClose)
							.addFormDataPart("zereglel", zereglel)
							.addFormDataPart("ownership_type", ownershipType)
							.addFormDataPart("horoolol", horoolol)
							.addFormDataPart("toot", toot)

							.addFormDataPart("senddata",sendData)
			    		    .addFormDataPart("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
			    		    .addFormDataPart("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			    		    .addFormDataPart("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
						} else {
						multBuilder = multBuilder
			    		    .addFormDataPart("sc",sendCode)
			    		    .addFormDataPart("nm",newCustomerName)
			    		    .addFormDataPart("np",newCustomerPhone)
			    		    .addFormDataPart("na",newCustomerAddress)
			    		    .addFormDataPart("pc",priceCode)
			    		    .addFormDataPart("mc",masterCode)
			    		    .addFormDataPart("cc", getResources().getString(R.string.text_txt_00001))
			    		    .addFormDataPart("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			    		    .addFormDataPart("te",typeCode)
			                .addFormDataPart("slat", sendLatitude)
			                .addFormDataPart("slan", sendLongitude)
			                .addFormDataPart("im", imageName)
			                .addFormDataPart("isv", vatValue)
			                .addFormDataPart("pt", paymentCode)
			                .addFormDataPart("days", days)
			                .addFormDataPart("cname", categoryCodeName)
			                .addFormDataPart("ttd", newTtd)
			                .addFormDataPart("districtCode",districtCode)
			                .addFormDataPart("display_district",displayDistrict)
			                .addFormDataPart("freeProject", freeProject)
			                .addFormDataPart("cityPayer", cityPayer)
			                .addFormDataPart("vatPayer", vatPayer)
			                .addFormDataPart("vatpayerRegisteredDate", vatRegisteredDate)
			                .addFormDataPart("isGovernment", isGovernment)
			                .addFormDataPart("customerTIN", customerTin)
			                .addFormDataPart("customerNo", customerNoValue)
			                .addFormDataPart("taxType", taxType)
			                .addFormDataPart("billtype", Integer.toString(billTypeCode))
			                .addFormDataPart("ofnm", newOfficialName)
			                .addFormDataPart("eutas", eutasText)
			    		    .addFormDataPart("ename",enameText)
							.addFormDataPart("dmmaster_code", dmMasterCode)
					        .addFormDataPart("groupcompany_code", groupCompanyCode)
					       	.addFormDataPart("property_type", propertyType)
					        .addFormDataPart("received_name", receivedName)
					        .addFormDataPart("received_phone", receivedPhone)
					        .addFormDataPart("aimag", aimag)
					        .addFormDataPart("duureg", duureg)
					        .addFormDataPart("horoo", horoo)
					        .addFormDataPart("davuu_bairshil", davuuBairshil)
					        .addFormDataPart("email", email)
					        .addFormDataPart("size_product_store", sizeProductStore)
					        .addFormDataPart("property", property)
					        .addFormDataPart("fb", fb)
					        .addFormDataPart("fbgroup", fbGroup)

							.addFormDataPart("official_address", officialAddress)
							.addFormDataPart("time_open", timeOpen)
							.addFormDataPart("time_close", timeClose)
							.addFormDataPart("zereglel", zereglel)
							.addFormDataPart("ownership_type", ownershipType)
							.addFormDataPart("horoolol", horoolol)
							.addFormDataPart("toot", toot)

							.addFormDataPart("senddata",sendData)
			    		    .addFormDataPart("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
			    		    .addFormDataPart("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			    		    .addFormDataPart("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
						}
						
			            MultipartBody body = multBuilder.build();
			            Request request = new Request.Builder()
					        .url(urls[0])
					        .post(body)
					        .build();
			            
			            Response response = client.newCall(request).execute();
			            
			            // Any exception, including a timeout, leads to the "" return below, which
			            // onPostExecute treats as status 101.
			            return response.body().string();
			        } catch (Exception e) {
			        	e.printStackTrace();
			        }
			        
			        return "";
			    }

			    @Override
			    protected void onPostExecute(String result) {
			    	customerCode = "";
			    	
			    	if(progressDialog.isShowing()){progressDialog.dismiss();}

			    	// statusCode starts at 101 and takes the server's errorcode only when the
			    	// whole JSON block parses. Any status other than 100 or 104, including 101 for
			    	// an empty or unparsable reply, adds the save-error toast on top of any dialog
			    	// already shown.
			    	int statusCode = 101;
			        if (!result.equals("")) {
			        	try {
				            JSONObject json = new JSONObject(result);
				            
				            // "errorcode", "code" and "descr" must all be present. A missing key
				            // throws JSONException, which skips every dialog and leaves statusCode
				            // at 101.
				            int retcode = commonUtils.ConvertStringToInteger(json.getString("errorcode"));
				            customerCode = json.getString("code");
				            
            			    	String errorDescription;
            			    	errorDescription = json.getString("descr");
            			    	
            			    		// Request mode applies when the session's
            			    		// distributorSalesmanNewCustRequest setting is "тийм" and
            			    		// descr equals this exact server text. The customer is then
            			    		// only logged through ShowRequestInfo after the user closes
            			    		// the dialog, and no local customer row is written. Any other
            			    		// reply goes on to the code check.
            			    		if(session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanNewCustRequest), getResources().getString(R.string.dtpsa_uguij)).equals("тийм")
    		       					 	&& errorDescription.equals("Таны Харилцагч нэмэх хүсэлтийг хүлээн авлаа. Төвөөс /менежер/ баталгаажуулсны дараа идэвхтэй болно.")) {

        				        	AlertDialog.Builder alert = new AlertDialog.Builder(NewCustomerActivity.this);
        				            alert.setTitle(getResources().getString(R.string.text_ankhaar));
        				            alert.setCancelable(false);
        				            alert.setMessage(getResources().getString(R.string.text_newcustaddcomment));
        				  
        				            alert.setPositiveButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                    	dialog.dismiss();
				                    	
				                    	ShowRequestInfo();
				                    }
				                });
				                alert.show();  
        						
            			    		}else {
            			    			// A code that converts to a positive number counts as
            			    			// success, and insDb writes the local rows with the
            			    			// text_txt0 sync status. Otherwise the server's
            			    			// description is shown as an error and the screen stays
            			    			// open.
            			    			if(commonUtils.ConvertStringToInteger(customerCode) > 0) {
            			    				insDb(getResources().getString(R.string.text_txt0));
            			    			}else {
            			    				AlertDialog alert1 = new AlertDialog.Builder(NewCustomerActivity.this).create();
            			    				alert1.setMessage(getResources().getString(R.string.text_newcustadderror) + " " + errorDescription);
            			    				alert1.setIcon(R.drawable.ic_launcher);
            			    				alert1.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() 
            			    				{
            			    					public void onClick(DialogInterface dialog, int which) { return;   } });
            			    				alert1.show();
            			    			}
            			    		}
            			    	statusCode = retcode;
					    } catch (JSONException e) {
					    	  AppController.getInstance().trackException(e, "IN45");
					      e.printStackTrace();
					    }
			        }

			        if (statusCode != 100 && statusCode != 104) {
			            Toast toast3 = Toast
		            			.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_save_internet_error), Toast.LENGTH_LONG);
			            toast3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			            toast3.show();
			        }
			    }
				
			    @Override
			    protected void onPreExecute() {
			    	super.onPreExecute();
			    	
	            }

			}
        	   
/**
 * Ends request mode. It logs one systeminfo row whose type value is "4," followed by the customer
 * code, records an action through gpsTracker, then closes the screen the way the back button does.
 * It writes no customer or picture rows.
 */
public void ShowRequestInfo() {
	
	DatabaseHelper helper  = new DatabaseHelper(NewCustomerActivity.this);
	SQLiteDatabase database = helper.getWritableDatabase();
	
	String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			// The insert is the dtpsa_ins_distributor_systeminfo prefix plus seven placeholders
			// and a literal 1, matched in order by the seven values in docHeadArgs. The group code
			// falls back to treasurerCode when the session has none.
			String docHeadSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,";
			docHeadSql += "?,?,1,?,?,?);";
			Object[] docHeadArgs = new Object[] {
					currentDateTimeString,
					newCustomerName + " " + getResources().getString(R.string.text_newcustaddcommentins) + customerCode,
					String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode)),
					"4," + customerCode,
					String.valueOf(System.currentTimeMillis()),
					String.valueOf(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0")),
					String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
			};
			try {
				database.execSQL(docHeadSql, docHeadArgs);
			} catch (SQLException e) {
				AppController.getInstance().trackException(e, "NC7");
				e.printStackTrace();
			}
			
			database.close();
			
			// The action string is "10", the customer code and the name joined by commas, the same
			// record insDb sends after a local insert.
			gpsTracker.SaveAndSendAction("10," + customerCode + "," + newCustomerName);
		
	if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
		if(MainActivity.activitymovie != null) {MainActivity.activitymovie.finish();}
	}
	session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
	
	finish();
}

/**
 * Sets the VAT label and dtpsa_tiim up front, then acts only for bill type 3. For any other type
 * the box stays ticked and no lookup is made. For type 3, a TTD of 7 or more characters starts
 * HttpAsyncTaskCheckTTD when online, and its second step decides the final VAT state. Being
 * offline or a TTD that is too short untick the box, clear the official name and show an alert.
 */
public void CheckVatInfo(String ttd) {
	vatCheckBox.setText(getResources().getString(R.string.text_noatyes));
	vatValue = getResources().getString(R.string.dtpsa_tiim);
	ttdValue = ttd;
	
	if(billTypeCode == 3) {
		if(ttd.length() > 6) {
			if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
				// The request URL is built from ttdInput's current normalised text, not from the
				// ttd argument.
				new HttpAsyncTaskCheckTTD()
					.execute(getResources().getString(R.string.SERVER_URL_checkvat30) + ttdInput.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault()));
				return;
			}
			
			vatCheckBox.setText(getResources().getString(R.string.text_noatno));
			vatValue = getResources().getString(R.string.dtpsa_uguij);
			vatCheckBox.setChecked(false);
			new AlertDialogManager().showAlertDialog(NewCustomerActivity.this, getResources().getString(R.string.text_ankhaar),
					getResources().getString(R.string.text_nointernet_prod), false);
			officialNameInput.setText("");
			officialNameInput.setEnabled(true);
			return;
		}
		
		officialNameInput.setText("");
		officialNameInput.setEnabled(true);
		vatCheckBox.setText(getResources().getString(R.string.text_noatno));
		vatValue = getResources().getString(R.string.dtpsa_uguij);
		vatCheckBox.setChecked(false);
		new AlertDialogManager().showAlertDialog(NewCustomerActivity.this, getResources().getString(R.string.text_ankhaar),
				getResources().getString(R.string.text_tdd_notcorrect), false);
	}
}

/**
 * Works only online. It shows the progress dialog that HttpAsyncTaskNewCust dismisses, builds
 * sendData from session values, the send latitude, sendCode and today's date, hex-encodes its
 * MyCrypto ciphertext and hands over to doFileUploadNew. When offline it shows a toast, and
 * nothing is stored on the server or locally.
 */
public void InsertData() { 
	if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
		// progressDialog is replaced here, and HttpAsyncTaskNewCust's result handler closes this
		// instance.
		progressDialog = ProgressDialog.show(NewCustomerActivity.this, "", getResources().getString(R.string.text_save_data), false);
		Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    String docDate = format.format(curDate);
		
		// Arguments to GetSessionData.getstrsend are positional. The zero amounts are formatted
		// with SetFormatViewNoComma, and the last argument is the session's curretnversionurl
		// integer.
		sendData = new GetSessionData().getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
    			   CommonUtilities.getToken(3),
			   session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
			   session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
			   session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "")
				,session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "")
				,session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), 
				session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
				session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), 
				sendLatitude, commonUtils.SetFormatViewNoComma(0.0), 
				sendCode, commonUtils.SetFormatViewNoComma(0.0), 
				commonUtils.SetFormatViewNoComma(0.0), docDate,
				commonUtils.SetFormatViewNoComma(0.0), commonUtils.SetFormatViewNoComma(0.0)
				,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
		   
		   
		   MyCrypto crypto = new MyCrypto(this);
			try {
				sendData = MyCrypto.bytesToHex(crypto.encrypt(sendData));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "NC11");
			}
			
			doFileUploadNew();
	}else {
		Toast toast1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_internet_error),Toast.LENGTH_LONG);
		toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast1.show();
	}
	
}
   /**
    * Copies a marker's position into the saved coordinates. onMapClick sets markerSelected back to
    * false right after calling this.
    */
   private void getInfoMarker(Marker marker) {
		markerSelected = true;
		
		markerLongitude = marker.getPosition().longitude;
		markerLatitude  = marker.getPosition().latitude;
	}
	
   public void onMapLongClick(LatLng point) {
	}

	   /**
	    * Kept empty because every marker here is created with draggable(false).
	    */
	   public void onMarkerDrag(Marker marker) {
				
	   }

	   public void onMarkerDragEnd(Marker marker) {
	   }

	   public void onMarkerDragStart(Marker marker) {
		
	   }
		
		/**
		 * The map is set up only when fine or coarse location permission is already granted.
		 * Without it the map gets no controls, listeners or marker, so taps cannot set a position.
		 * The camera jumps to the GPS fix at zoom 16, then animates to zoom 18 over 10 ms.
		 */
		@Override
	    public void onMapReady(GoogleMap googleMap) {
			map = googleMap;

	        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				map.setMyLocationEnabled(true);
				map.getUiSettings().setZoomControlsEnabled(true);
				map.getUiSettings().setCompassEnabled(true);
				map.getUiSettings().setMyLocationButtonEnabled(true);
				map.getUiSettings().setMapToolbarEnabled(true);
				map.getUiSettings().setZoomGesturesEnabled(true);
				map.getUiSettings().setScrollGesturesEnabled(true);
				map.getUiSettings().setTiltGesturesEnabled(true);
				map.getUiSettings().setRotateGesturesEnabled(true);
				
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

				MarkerOptions markerOptions;
				
				LatLng latLng=new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,16));
                map.animateCamera(CameraUpdateFactory.zoomTo(18),10,null);
                
                map.setOnMyLocationButtonClickListener(this);
                map.setOnMapClickListener(this);
                map.setOnMapLongClickListener(this);

                // In "newloccust" mode the marker is placed at the intent's coordinates rather
                // than the GPS fix.
                if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
		    		markerLongitude = commonUtils.ConvertStringToDouble(fromLongitude);
		    		markerLatitude  = commonUtils.ConvertStringToDouble(fromLatitude);
		    	}
				
				// A zero or negative coordinate skips the marker. Outside "newloccust" mode,
				// onMapClick then creates one on the first tap.
				if(markerLongitude > 0 && markerLatitude > 0) {
					markerOptions = new MarkerOptions();
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.create_position)); 
			        markerOptions.position(new LatLng(markerLatitude, markerLongitude)); 
			        markerOptions.draggable(false);
			        markerOptions.title(getResources().getString(R.string.p_text_currentposition));
			        markerOptions.snippet(getResources().getString(R.string.p_app_txt_currentpos)
							+ Double.toString(markerLatitude) + ","
									+ Double.toString(markerLongitude));
			        marker = map.addMarker(markerOptions);
				}
	        }
	    }
		
		/**
		 * Returning false keeps the map's default my-location button handling. The fix is stored
		 * only in defaultLatitude, defaultLongitude and myLatLng, so the saved marker coordinates
		 * do not change.
		 */
		@Override
	    public boolean onMyLocationButtonClick() {
			
			if (SystemClock.elapsedRealtime() - lastClickTime < 3000){     return true;     }
			lastClickTime = SystemClock.elapsedRealtime();

			myLocation = map.getMyLocation();
			
			if(myLocation != null) {
		        defaultLatitude = myLocation.getLatitude();
		        defaultLongitude = myLocation.getLongitude();
		        
		        myLatLng = new LatLng(
		        		defaultLatitude,
		        		defaultLongitude);
			}

	    	return false;
	    }
		
		private boolean hasCamera() {
			   return getApplicationContext().getPackageManager().hasSystemFeature(
					 PackageManager.FEATURE_CAMERA);
			}
		
		 /**
		  * Opens the app's own CameraCaptureActivity rather than a system camera intent. The
		  * picture's file name comes back in onActivityResult.
		  */
		 private void captureImage() {
		        Intent intent = new Intent(this, CameraCaptureActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.addCategory(Intent.CATEGORY_HOME);
		        
		        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		    }

		 /**
		  * The camera screen hands back the picture's file name in the "result" extra.
		  */
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			 super.onActivityResult(requestCode, resultCode, data);
			 // The result is used only when the request code matches, the result is RESULT_OK and
			 // the "result" extra is present. A cancelled capture leaves pictureFileName
			 // unchanged.
			 if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data.getStringExtra("result") != null) {
				 pictureFileName = data.getStringExtra("result");
				 try {
					 previewCapturedImage();
				 } catch (IOException e) { AppController.getInstance().trackException(e, "NC20"); e.printStackTrace(); }
			 }
		 }
		
			/**
			 * When the captured file exists, the appinfo_distributor_shop_list_img_sql_del
			 * statement runs and then a row with the picture name and treasurer code is inserted.
			 * doFileUploadNew and insDb read that row back, and the preview is then refreshed. A
			 * missing file changes nothing.
			 */
			private void previewCapturedImage() throws IOException {
				String filePath = commonUtils.CreatePicfolder("c") + File.separator + pictureFileName;
		  		File imgFile2 = new File(filePath);
		  		
		  		if(imgFile2.exists()) {
		  			/*
		  			 * Өмнө бүртгэгдсэн зурагнуудыг устгаад шинэ зургийг бүртгэж байна.
		  			 */
		  			String deletdistindpictures = "";
		  			DatabaseHelper helper  = new DatabaseHelper(NewCustomerActivity.this);
		  	 		SQLiteDatabase database = helper.getWritableDatabase();
		  	 		
			  		try{
			  			deletdistindpictures = getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_del);
			  			database.execSQL(deletdistindpictures);
		  		   	}catch (SQLException e) { AppController.getInstance().trackException(e, "NC18"); e.printStackTrace(); } 
			  		
			  		String insSqld = getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_ins) +  "'20151018',?,?,1)";
			  		
			  		try {
		  				database.execSQL(insSqld, new Object[] { String.valueOf(pictureFileName), String.valueOf(treasurerCode) });
		  		  	} catch (SQLException e) { AppController.getInstance().trackException(e, "NC19"); e.printStackTrace(); }
			  		
			  		database.close();
			  		
		  			ViewImage();
		  		}
			}
				
				/**
				 * imageName starts as pictureFileName and is replaced by column 0 of each row in
				 * the image staging query, so the last row read wins. The file is attached only
				 * when offlineSend is true. The URL is the session's realurl plus the path that
				 * GetStringData builds from getdnewshopcreate for the session's version number.
				 */
				private void doFileUploadNew(){
				imageName = pictureFileName;
					DatabaseHelper helper  = new DatabaseHelper(NewCustomerActivity.this);
					SQLiteDatabase database = helper.getReadableDatabase();
					
					Cursor cursortst = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_sel), null);
					if(cursortst != null){
					    int curcount = cursortst.getCount();
					    if(curcount > 0) {
					    	cursortst.moveToFirst();
					    	while (!cursortst.isAfterLast()) {
							    int i=0;
							    for (i = 0; i < 1; i++) {
							    	imageName = cursortst.getString(i);
							    }
				
							    cursortst.moveToNext();
							 }
						 }
						
						cursortst.close();
					}
					
					database.close();
					
					if(!imageName.equals("") && offlineSend) {
						imageFile = new File(commonUtils.CreatePicfolder("c") + File.separator + imageName);
					}

				   	GetSessionData sessionData = new GetSessionData();
				    HttpAsyncTaskNewCust dm = new HttpAsyncTaskNewCust();
				    dm.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"")
				    		+ commonUtils.GetStringData(sessionData.getdnewshopcreate(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
				    
				}
				
				/**
				 * Shows the picture's size and a downsampled preview. A file of 2,621,440 bytes
				 * gives 2560 KB and the label "2.50 MB". If the file does not exist, the size
				 * label stays hidden and the previous preview is kept.
				 */
				public void ViewImage() {
					TextView dText = (TextView) findViewById(R.id.imgsize);
					dText.setVisibility(View.GONE);
					
					String filePath = commonUtils.CreatePicfolder("c") + File.separator + pictureFileName;
			  		File imgFile2 = new File(filePath);
			  		if(imgFile2.exists()) {
			  			float value = imgFile2.length(); //Byte format
			  			float valueInKb = value/1024;
			  			float valueInMb = valueInKb/1024;
			  			
			  			dText.setVisibility(View.VISIBLE);
			  			dText.setText("Зурагын хэмжээ: " + String.format("%.2f", valueInMb)
								+ " MB");
			  			
						Bitmap bitmap = decodeSampledBitmap(filePath, 500, 500);
						
				        imagePreview.setImageBitmap(bitmap);
			  		}
				}	
					
				
				 /**
				  * Looks up the file path behind a content URI through the MediaStore DATA column.
				  * The cursor is closed in finally, even when the column lookup throws.
				  */
				 public String getRealPathFromURI(Context context, Uri contentUri) 
				 {
				   Cursor cursor = null;

				   try { 
				     String[] proj = { MediaStore.Images.Media.DATA };
				     cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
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
				 * Writes the new customer locally after the server returned a code. It adds the
				 * customer row with synstatus placed into the SQL text, a fresh 'newcust' status
				 * for today, a systeminfo log entry and the image link, then records the action,
				 * sets session flags and closes the screen. Nothing happens when customerCode is
				 * empty.
				 */
				public void insDb(String synstatus){
					String pictureNames = pictureFileName;
					
			    	DatabaseHelper helper  = new DatabaseHelper(NewCustomerActivity.this);
			 		SQLiteDatabase database = helper.getWritableDatabase();
			 		
			 		// Same lookup as doFileUploadNew: the last staging row decides the picture
			 		// name, with pictureFileName as the fallback.
			 		Cursor cursortst = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_sel), null);
					if(cursortst != null){
					    int curcount = cursortst.getCount();
					    if(curcount > 0) {
					    	cursortst.moveToFirst();
					    	while (!cursortst.isAfterLast()) {
							    int i=0;
							    for (i = 0; i < 1; i++) {
							    	pictureNames = cursortst.getString(i);
							    }
				
							    cursortst.moveToNext();
							 }
						 }
						
						cursortst.close();
					}
			        
			    	if (!customerCode.equals("")) {
			    		if(billTypeCode == 1){
			    			newTtd = customerNoValue;
		            	 }
			    		
						// The statement has 44 placeholders matched in order by the 44 values in
						// insertArgs. Nine come first, then a literal 'үгүй', then the placeholder
						// for days, then the synstatus text, then the remaining 34. A new column
						// needs a placeholder and a value at the same position.
						String insertsql = getResources().getString(R.string.appinfo_distributor_shop_list_sql_ins)
								+ "?,?,?,?,?,?,?,?,?,"
								+ "'үгүй'," 
								+ "?," 
								+  synstatus + "," 
								+ "?,?,?,?,?,?,?,?,?,"
		        						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
										+ "?,?,?,?,?,?,?,?,?,?);";

						Object[] insertArgs = new Object[] {
								String.valueOf(customerCode),
								String.valueOf(newCustomerName),
								String.valueOf(newCustomerPhone),
								String.valueOf(newCustomerAddress),
								String.valueOf(sendLatitude),
								String.valueOf(sendLongitude),
								String.valueOf(treasurerCode),
								String.valueOf(categoryCodeName),
								String.valueOf(priceCode),
								String.valueOf(days),
								String.valueOf(typeCode),
								String.valueOf(pictureNames),
								String.valueOf(vatValue),
								String.valueOf(paymentCode),
								String.valueOf(newTtd),
								Integer.toString(billTypeCode),
								String.valueOf(newOfficialName),
								enameInput.getText().toString(),
								eutasInput.getText().toString(),
								String.valueOf(dmMasterCode), String.valueOf(groupCompanyCode), String.valueOf(propertyType),
								String.valueOf(receivedName), String.valueOf(receivedPhone), String.valueOf(aimag),
								String.valueOf(duureg), String.valueOf(horoo), String.valueOf(davuuBairshil),
								String.valueOf(email), String.valueOf(sizeProductStore), String.valueOf(ownershipType),
								String.valueOf(property), String.valueOf(fb), String.valueOf(fbGroup),
								String.valueOf(districtCode),
								String.valueOf(displayDistrict),
								String.valueOf(freeProject),
								String.valueOf(cityPayer),
								String.valueOf(vatPayer),
								String.valueOf(vatRegisteredDate),
								String.valueOf(isGovernment),
								String.valueOf(customerTin),
								String.valueOf(customerNoValue),
								String.valueOf(taxType)
						};
	            				
						try {
							database.execSQL(insertsql, insertArgs);
						} catch (SQLException e) { AppController.getInstance().trackException(e, "NC5"); e.printStackTrace(); }
					
						Date curDate = new Date();
				        SimpleDateFormat format = new SimpleDateFormat(
				                "yyyy-MM-dd");
					    String docDate = format.format(curDate);
					    
					    format = new SimpleDateFormat(
				                "yyyy-MM-dd HH:mm:ss");
					    String docDateTime = format.format(curDate);
					    
					    // Deleting any earlier 'newcust' status row for this code, treasurer and
					    // date before inserting keeps at most one such row for a customer per day.
					    String ncustselectsql = getResources().getString(R.string.appinfo_sql_del_custstatus) + "?  and treasurer_code=? and type='newcust' and docdate=?";
				    	try {
							database.execSQL(ncustselectsql, new Object[] { String.valueOf(customerCode), String.valueOf(treasurerCode), docDate });
						} catch (SQLException e) { AppController.getInstance().trackException(e, "NC6"); e.printStackTrace(); }
					
					
						// The status insert runs in its own transaction. It commits only when
						// setTransactionSuccessful is reached, so an exception from binding or
						// execute rolls it back, and finally still closes the statement.
						SQLiteStatement insStmt = database.compileStatement(getResources().getString(R.string.dtpsa_ins_distributor_custstatus));
			    		database.beginTransaction();
			    		try {
			    		insStmt.clearBindings();
			    		insStmt.bindString(1, customerCode);
			    		insStmt.bindString(2, docDate);
			    		insStmt.bindString(3, treasurerCode);
			    		insStmt.bindString(4, getResources().getString(R.string.text_status_newcust) + " " + docDateTime);
			    		insStmt.bindString(5, getResources().getString(R.string.text_status_newcust));
			    		insStmt.execute();
			    		database.setTransactionSuccessful();
			    		} finally {
			    		database.endTransaction();
			    		insStmt.close();
			    		}
			    		
			    		String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
						String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,";
						sql += "?,?,1,?,?,?);";
						Object[] sqlArgs = new Object[] {
								currentDateTimeString,
								newCustomerName + " " + getResources().getString(R.string.p_app_txt_newcustinsert) + customerCode,
								String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode)),
								"4," + customerCode,
								String.valueOf(System.currentTimeMillis()),
								String.valueOf(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0")),
								String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
						};
						
						try {
							database.execSQL(sql, sqlArgs);
						} catch (SQLException e) { AppController.getInstance().trackException(e, "NC7"); e.printStackTrace(); }
						
						// If the picture went up with the form (offlineSend is true) or there is
						// no picture, the staging rows are deleted. Otherwise, when the file
						// exists, the staging table is rewritten with one row linking customerCode
						// to the picture. A missing file just clears the table.
						if(offlineSend || pictureNames.equals("")) {
							try{
								database.execSQL(getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_del));
							}catch(SQLException e){ AppController.getInstance().trackException(e, "NC10"); e.printStackTrace(); }
						}else {
							if(new File(commonUtils.CreatePicfolder("c") + File.separator + pictureNames).exists()) {
								try{
									database.execSQL(getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_del));
							  	}catch(SQLException e){ AppController.getInstance().trackException(e, "NC8"); e.printStackTrace(); }
				    	  
								String sqlimg = getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_ins)  + "?,?,?,1)";
			    		  
							try {
								database.execSQL(sqlimg, new Object[] { String.valueOf(customerCode), String.valueOf(pictureNames), String.valueOf(treasurerCode) });
							} catch (SQLException e) { AppController.getInstance().trackException(e, "NC9"); e.printStackTrace(); }
							} else {
								try{
									database.execSQL(getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_del));
							  	}catch(SQLException e){ AppController.getInstance().trackException(e, "NC10"); e.printStackTrace(); }
							}
						}
						
						database.close();
						
			            // The action string is "10", the code and the name joined by commas, the
			            // same record ShowRequestInfo sends.
			            gpsTracker.SaveAndSendAction("10," + customerCode + "," + newCustomerName);
			            
						session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
			        	
						Toast toast3 = Toast.makeText(getApplicationContext(), "'" + newCustomerName + "'" + getResources().getString(R.string.text_newcust_insert_txt),Toast.LENGTH_LONG);
					  	toast3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				        toast3.show();
				        
				        session.putBoolean("isupdatecustlist", true);
				        
				        if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
							if(MainActivity.activitymovie != null) {MainActivity.activitymovie.finish();}
						}
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
						
			        	finish();
			    	}
				}
				
				
				/**
				 * Decodes a bitmap no larger than needed for reqWidth by reqHeight. The sample
				 * size is the larger of the two rounded-up ratios: a 4000x3000 image against
				 * 500x500 gives ratios 8 and 6, so inSampleSize is 8 and the result is about
				 * 500x375 pixels. Images already within the bounds keep sample size 1.
				 */
				Bitmap decodeSampledBitmap(String pathName,
			            int reqWidth,
			            int reqHeight) {
			 
			        // First decode with inJustDecodeBounds=true to check dimensions
			        final BitmapFactory.Options options = new BitmapFactory.Options();
			        options.inJustDecodeBounds = true;
			        BitmapFactory.decodeFile(pathName, options);
			 
			        // Calculate inSampleSize
			        final int height = options.outHeight;
					final int width = options.outWidth;
					int heightScale = (int) Math.ceil((float) height
							/ (float) reqHeight);
					int widthScale = (int) Math.ceil((float) width
							/ (float) reqWidth);
					if (heightScale > 1 || widthScale > 1) {
						if (heightScale > widthScale) {
							options.inSampleSize = heightScale;
						} else {
							options.inSampleSize = widthScale;
						}
					}
			        // Decode bitmap with inSampleSize set
			        options.inJustDecodeBounds = false;
			        return BitmapFactory.decodeFile(pathName, options);
			}
				    
		/**
		 * Outside "newloccust" mode, a tap moves the marker (or creates it the first time) and
		 * makes that point the saved position. In "newloccust" mode taps are ignored, so the
		 * intent's coordinates stand.
		 */
		@Override
		public void onMapClick(LatLng point) {
			if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals("newloccust")) {
				if(marker != null){
					 marker.setPosition(point);
					 marker.setSnippet(getResources().getString(R.string.p_app_txt_currentpos)+Double.toString(point.latitude)+","+Double.toString(point.longitude));	 
					 getInfoMarker(marker);
			   } else {
				   	// When no marker exists yet, gpsLatitude and gpsLongitude are overwritten as
				   	// well. The branch that moves an existing marker leaves them alone.
				   	markerLatitude = point.latitude;
                   	markerLongitude = point.longitude;

                   	gpsLatitude = point.latitude;
                   	gpsLongitude = point.longitude;
                   	
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.create_position)); 
                    markerOptions.position(point);
                    markerOptions.draggable(false);
                    markerOptions.title(getResources().getString(R.string.p_text_currentposition));
                    markerOptions.snippet(getResources().getString(R.string.p_app_txt_currentpos)+Double.toString(markerLatitude)+","+Double.toString(markerLongitude));     
                    marker  = map.addMarker(markerOptions);
			   }
			   
			   map.animateCamera(CameraUpdateFactory.newLatLng(point) );
				
			   markerSelected =false;
			   
			}
		}
		
	   	/**
	   	 * Restores the fileUri that onSaveInstanceState stored under "file_uri".
	   	 */
	   	@Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        super.onRestoreInstanceState(savedInstanceState);
	        // get the file url
	        fileUri = savedInstanceState.getParcelable("file_uri");
	    }

		/**
		 * The hardware back key is swallowed without calling super. The screen closes only through
		 * the back and close buttons or at the end of a save.
		 */
		@Override
		public void onBackPressed() {
			return;
		}

	    @Override
	    protected void onResume() {
	        super.onResume();
	    }

		
		@Override
	    protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);

	        outState.putParcelable("file_uri", fileUri);
	    }

		/**
		 * Fills the form from intent extras in "newloccust" mode. It locks name, address and
		 * official name and leaves the TTD editable. Callers must always pass "billtype", because
		 * equals is called on it directly to pick a spinner position from fixed labels.
		 */
		public void setDataFrom() {
    		Intent intent = getIntent();

    		nameInput.setText(intent.getStringExtra("cut_name"));
    		ttdInput.setText(intent.getStringExtra("ttd"));
    		phoneInput.setText(intent.getStringExtra("newcustphone"));
    		addressInput.setText(intent.getStringExtra("newcustaddress"));
    		officialNameInput.setText(intent.getStringExtra("official_name"));

    		masterCode = intent.getStringExtra("mastercode");
    		fromLatitude = intent.getStringExtra("lat");
    		fromLongitude = intent.getStringExtra("lan");

    		String name = intent.getStringExtra("billtype");
    		
    		// Position 0 is the fallback, so an unmatched label keeps it, which maps to
    		// billTypeCode 3.
    		billTypeSpinner.setSelection(0);

            if (name.equals("Бизнес үйл ажиллагаа")) {
            	billTypeSpinner.setSelection(1);
            }

            if (name.equals("Нэхэмжлэх")) {
            	billTypeSpinner.setSelection(3);
            }
            
            if (name.equals("Бизнес үйл ажиллагаанд")) {
            	billTypeSpinner.setSelection(1);
            }
            
            if (name.equals("Эцсийн хэрэглээнд")) {
            	billTypeSpinner.setSelection(2);
            }

    		pictureFileName = intent.getStringExtra("imgs");
    		
    		 nameInput.setEnabled(false);
             ttdInput.setEnabled(true);
             addressInput.setEnabled(false);
             officialNameInput.setEnabled(false);
             
             // These extras are applied only when present, so absent ones leave the inputs'
             // current text. The phone is set a second time here behind the same null guard.
             if (intent.getStringExtra("ezen_name") != null) {
				enameInput.setText(intent.getStringExtra("ezen_name"));
			 } 
             if (intent.getStringExtra("ezen_utas") != null) {
				eutasInput.setText(intent.getStringExtra("ezen_utas"));
			 } 
             if (intent.getStringExtra("customerTin") != null) {
				tinInput.setText(intent.getStringExtra("customerTin"));
			 }
             if (intent.getStringExtra("consumerNo") != null) {
				customerNoInput.setText(intent.getStringExtra("consumerNo"));
			 } 
             if (intent.getStringExtra("newcustphone") != null) {
				phoneInput.setText(intent.getStringExtra("newcustphone"));
			 } 
             
			// Unlike the guarded inputs above, these fields take the extras directly, so an absent
			// extra sets the field to null.
			dmMasterCode = intent.getStringExtra("dmmaster_code");
			groupCompanyCode = intent.getStringExtra("groupcompany_code");
			propertyType = intent.getStringExtra("property_type");
			receivedName = intent.getStringExtra("received_name");
			receivedPhone = intent.getStringExtra("received_phone");
			aimag = intent.getStringExtra("aimag");
			duureg = intent.getStringExtra("duureg");
			horoo  = intent.getStringExtra("horoo");
			davuuBairshil = intent.getStringExtra("davuu_bairshil");
			email = intent.getStringExtra("email");
			sizeProductStore = intent.getStringExtra("size_product_store");
			property = intent.getStringExtra("property");
			fb = intent.getStringExtra("fb");
			fbGroup = intent.getStringExtra("fbgroup");

		   	officialAddress = intent.getStringExtra("official_address");
		   	timeOpen = intent.getStringExtra("time_open");
		   	timeClose = intent.getStringExtra("time_close");
			zereglel = intent.getStringExtra("zereglel");
			ownershipType = intent.getStringExtra("ownership_type");
			horoolol = intent.getStringExtra("horoolol");
			toot = intent.getStringExtra("toot");
	    }
	}
