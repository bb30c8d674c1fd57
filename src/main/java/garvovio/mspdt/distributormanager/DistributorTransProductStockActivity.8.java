package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Product entry screen for one customer. The session key session_KEY_IS_activeactivity selects the
 * mode (dtpsa_boruulalt, dtpsa_zahilaga, dtpsa_butsaalt, dtpsa_sagsbutsaalt, dtpsa_tugeelt). The
 * mode sets the header, the visible controls and the save screen that confirm opens.
 */
public class DistributorTransProductStockActivity extends Activity  {

	EditText barcodeInput;
	InputMethodManager inputManager;
	
	Button confirmButton,saveButton;
	private SessionManager session;
	
	DistributorTransProductStockListViewAdapter adapter;
	 
	TextView qntyLabelView,
     amountTotalView,amountLabelView,dayQtyView,saleWeightView,saleAmountView; 
	
	/**
	 * A single debounce timestamp shared by several buttons.
	 */
	private long lastClickTime = 0;
	LinearLayout headerLayout,footerLayout, 
			contentLayout,noProductLayout,brandContainer;
	 
	ListView productListView;
	
	private ProgressDialog progressDialog; 
	ImageView giftImage;
	
	GetSessionData sessionData;
	
	CommonUtilities commonUtilities;

	GPSTracker gpsTracker;
	   
	/**
	 * Quantity maps taken from the intent or restored from session drafts. In default mode,
	 * onCreate leaves them null.
	 */
	HashMap distqnty_list,sanal_list,giftqnty_list;
	
	boolean isLeaving = false;
	
	String productName = "",infoText = "",logText = "",customerName;
	
	String defaultSetting,payType = "",customerTin,treasurerCode; 
	
	boolean returnHome = false ,defaultMode = true;
	
	String latitude,longitude;
	
	MyCrypto crypto;
	
	String[] choices;
	
	String customerCode,checkedFilter="0";
	
	TextView searchText;
	double totalAmount2 = 0;
	
	String priceCode,ttdCode = "",defaultText ="";
	
	HashMap infoMap;
	
	String customerType, orderDocNum = "";
	
	/**
	 * list_dist backs the list. changeItems is rebuilt on every confirm. newlist_dist holds the
	 * order lines compared in dtpsa_tugeelt.
	 */
	ArrayList list_dist = new ArrayList(),changeItems = new ArrayList(),newlist_dist = new ArrayList();
	
	Dialog brandPlanDialog;
	
	Thread dataWaitThread;
	/**
	 * Both flags must be true before the wait thread shows the data.
	 */
	boolean dataLoaded = false,flagReady = false;
	
	Locale myLocale;
	
	private String uuid,uuidnovat,uuidvat0;
	
	String actName,sortColumn;
	/**
	 * Holds "0" or "1" and is forwarded as "noteqals".
	 */
	String noteEqualsFlag = "0";
	
	String sendData,distributorCode;

	long timestamp;
	
	StringBuilder logBuilder;
	boolean[] checkedBrandFilters,checkedCatFilters;
	
	String currentSearch = "";
	int docCounter = 0;
	List CategoryList = new ArrayList(),CategoryCodeList = new ArrayList(),BrandList = new ArrayList(),BrandCodeList = new ArrayList();
	
	ArrayList listBrand = new ArrayList();

	ArrayList brandFilters = new ArrayList();
	
	boolean isLoading = false,isUpdated=false;
 
	
	/**
	 * The order matters: session and intent values first, then draft cleanup, mode-specific UI,
	 * the background load, and the listeners last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default locale is taken from text_en. Search input is later lowercased with
		// Locale.getDefault(), so this locale also governs case folding at 861.
		myLocale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(myLocale);
	
		setContentView(R.layout.activity_distributor_trans_product_stock_list);

		session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		
		crypto = new MyCrypto(this);
		
		GetWebInfo();
		 
		// The extra margins apply only on API level 35 and above. They are converted from dp for
		// the current density, and the int cast truncates. Example: 35dp at density 3.0 gives 105
		// px, and 50dp gives 150 px.
		if (Build.VERSION.SDK_INT > 34) {
			RelativeLayout btnl = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout btnbottom = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
	         
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnl.getLayoutParams();
			int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, btnl.getResources().getDisplayMetrics());
			params.topMargin = marginInDp;
			btnl.setLayoutParams(params);
			    
			LinearLayout.LayoutParams buttomparams = (LinearLayout.LayoutParams) btnbottom.getLayoutParams();
			int marginbuttomInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, btnbottom.getResources().getDisplayMetrics());
			buttomparams.bottomMargin = marginbuttomInDp;
			btnbottom.setLayoutParams(buttomparams);
		}
		
		sessionData = new GetSessionData();
		
		final Intent intent = getIntent();
		customerCode = intent.getStringExtra("costumercode");
		payType =  intent.getStringExtra("paytype");
		actName =  getResources().getString(R.string.defstrno);
		customerName = intent.getStringExtra("cut_name");
		priceCode = intent.getStringExtra("costumerpricecode");
		customerTin = intent.getStringExtra("customerTin"); 
		ttdCode = intent.getStringExtra("ttd"); 
		defaultSetting = intent.getStringExtra("sanal"); 
     
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		distributorCode =  session.getString(getResources().getString(R.string.loginPrefs_username),"");
		 
		MainActivity.curopenactivity = this;
		
		currentSearch = "";
		
		GPSTracker gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			 
			latitude = Double.toString(gps.getLatitude());
			longitude = Double.toString(gps.getLongitude());
	 
		} else {
			
		 	// Without a location fix, the last stored coordinates are used. If none were stored,
		 	// both read as "0.0".
		 	latitude = Double.toString(session.getFloat("previousLatitude",0));
			longitude = Double.toString(session.getFloat("previousLongitude",0));
			 
		}
		isLeaving = false;
		 
		// Saved drafts belong to one customer. When the stored customer id differs from
		// customerCode, all draft keys are cleared so another customer's quantities are never
		// restored. This must run before line 206 stores the current customer.
		if(!session.getString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"").equals(customerCode)){
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1),"");
			session.putString(getResources().getString(R.string.session_KEY_IS_savedatatransgift),"");
		}
		
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
			// In dtpsa_tugeelt and dtpsa_butsaalt the drafts are always discarded. Restoring at
			// 233 therefore applies only to dtpsa_zahilaga and dtpsa_boruulalt.
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)) ||
			session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt))){
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatrans1),"");
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatransgift),"");
		
				session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),"");
			}
		}
		
		session.putString(getResources().getString(R.string.session_KEY_IS_signImage),"");
		// From here on, drafts are tied to this customer.
		session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid),customerCode);
		
		commonUtilities = new CommonUtilities();
		isUpdated = false;
		
		customerType = IsCardRead();
	   	
		gpsTracker = new GPSTracker(this);   
	   	
		productName = getResources().getString(R.string.dtpsa_uguij);
		
		defaultText = getResources().getString(R.string.dtpsa_uguij);
		
		// Each mode block appends to this text, and it is logged once at 535 with "500,1".
		logText = "Гүйлгээий цонх орсон  ";
		
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  { 
				orderDocNum =  intent.getStringExtra("docnum");
			}
		 
		}
		// The "sanal" extra must be present, because equals is called on it here and at 233. Any
		// value other than defstrno means the quantity maps come from the intent.
		if(!defaultSetting.equals(getResources().getString(R.string.defstrno)))  {
			distqnty_list = (HashMap) intent.getSerializableExtra("sanalarraylist"); 
			sanal_list = (HashMap) intent.getSerializableExtra("sanalarraylist2"); 
			giftqnty_list = new HashMap();
		} 
		
		if(defaultSetting.equals(getResources().getString(R.string.defstrno))) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"")!=null) {
				if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)) 
					&& !session.getString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"").equals(""))  {
					distqnty_list = new HashMap();
					sanal_list = new HashMap();
					giftqnty_list = new HashMap();
				 	distqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans)); 
					sanal_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans1));
					giftqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatransgift));
					// A restored draft switches defaultSetting to defstryes when both quantity
					// maps are non-empty, or when the gift map is non-empty on its own.
					if(distqnty_list.size()>0  && sanal_list.size()>0) {
						defaultSetting = getResources().getString(R.string.defstryes);
					}
					if(giftqnty_list.size()>0) {
						defaultSetting = getResources().getString(R.string.defstryes);
					}
				}  
				if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)) 
						&& !session.getString(getResources().getString(R.string.session_KEY_IS_savedatatrans),"").equals(""))  {
						distqnty_list = new HashMap();
						sanal_list = new HashMap();
						giftqnty_list = new HashMap();
					 	distqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans)); 
						sanal_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatrans1));
						giftqnty_list = loadMap(getResources().getString(R.string.session_KEY_IS_savedatatransgift));
				 	
						if(distqnty_list.size()>0  && sanal_list.size()>0) {
							defaultSetting = getResources().getString(R.string.defstryes);
						}
						if(giftqnty_list.size()>0) {
							defaultSetting = getResources().getString(R.string.defstryes);
						}
				}
			}
		}   
 
		Button button = (Button) findViewById(R.id.itemsetupbutton);
		Button barcodeScan = (Button) findViewById(R.id.barcodescan);    

		// isEditble stays true while this screen is open. The close button at 720 sets it to
		// false.
		session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),true);

		session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked),0);

	 	productName = session.getString(getResources().getString(R.string.text_distributorTaxEdit),getResources().getString(R.string.dtpsa_uguij));
		headerLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
	 	footerLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutafter); 
		footerLayout.setVisibility(View.GONE);
	 	contentLayout = (LinearLayout) findViewById(R.id.itemviewLayout);
	    noProductLayout = (LinearLayout) findViewById(R.id.itemviewnoproductlayout);     
	  	RelativeLayout btnlinear = (RelativeLayout) findViewById(R.id.relativeLayout1);    

	 	noProductLayout.setVisibility(View.GONE);
    	inputManager = (InputMethodManager)
		getSystemService(INPUT_METHOD_SERVICE);               

		saveButton = (Button) findViewById(R.id.itemsearchtxtclear); 
		searchText = (TextView) findViewById(R.id.itemtextSearch); 
	 
		qntyLabelView = (TextView) findViewById(R.id.productorderresultqnty);
		
		amountTotalView = (TextView) findViewById(R.id.productorderresultamount);
		amountLabelView = (TextView) findViewById(R.id.topcatamount);
		
		dayQtyView = (TextView) findViewById(R.id.sumgiftqnty);
		saleWeightView = (TextView) findViewById(R.id.sumgiftamount);
		saleAmountView = (TextView) findViewById(R.id.sumplanamount);     
			  
		productListView = (ListView) findViewById(R.id.listviewstock);   
		
		giftImage = (ImageView) findViewById(R.id.giftimage); 
		  
		// The login payload is built from session values, then encrypted and hex-encoded. If
		// encryption throws, sendData becomes "" and the exception is tracked under code "L5".
		sendData = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
		CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
		session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)); 
		   
		MyCrypto mCrypto = new MyCrypto(this);
		try {
			sendData=  MyCrypto.bytesToHex(mCrypto.encrypt(sendData));     
	    } catch (Exception e) {  
	    	e.printStackTrace();   
	    	sendData="";
	    	String code = "L5";
			AppController.getInstance().trackException(e,code);
	    }   
        
		RelativeLayout productsalefooterlayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout); 

		ToggleButton viewbyqnty = (ToggleButton) findViewById(R.id.viewbyqnty); 
  
		ImageView viewbycat = (ImageView) findViewById(R.id.viewbycat);   
 
		ImageView downloadlastinvqnty = (ImageView) findViewById(R.id.downloadlastinvqnty); 
		downloadlastinvqnty.setVisibility(View.GONE); 
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)) )  { 
				downloadlastinvqnty.setVisibility(View.VISIBLE);
			} 
		} 
		
	    treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");  

		// Each id is 32 hex characters: the random UUID with its four hyphens removed. Only uuid
		// is passed on here, as "billuuid".
		uuid = UUID.randomUUID().toString().replaceAll("-", "");

		uuidnovat = UUID.randomUUID().toString().replaceAll("-", "");

		uuidvat0 = UUID.randomUUID().toString().replaceAll("-", "");
	
		docCounter = 0;

		// Each mode block sets actName, isLoading and the visibility of the gift and weight views.
		// The matching save screen reads actName later.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt))) {	
			AppController.getInstance().trackScreenView(getResources().getString(R.string.text_boruulalt_product)); 
			 
			button.setText(getResources().getString(R.string.text_boruulalt_product)+customerName + "("+ ttdCode +")");
 	  		btnlinear.setBackgroundColor(Color.parseColor("#56DF6F"));
	    	
	    	actName = getResources().getString(R.string.defstryes);
	    	
	    	viewbyqnty.setVisibility(View.VISIBLE);

	    	logText = logText + getResources().getString(R.string.text_boruulalt_product)+customerName + "("+ customerCode +")";
	    
			if(session.getString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				viewbyqnty.setVisibility(View.GONE); 
			}

			isLoading = false;

			giftImage.setVisibility(View.VISIBLE);

			dayQtyView.setVisibility(View.VISIBLE);

			saleWeightView.setVisibility(View.VISIBLE);
	    }

		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga))) {
	    	
			if(customerCode.equals( getResources().getString(R.string.text_txt_00001)) ) {
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorMoveOrderSalesmangetHistory),"").equals("тийм")) {
					downloadlastinvqnty.setVisibility(View.VISIBLE); 
				} 
			}

			 AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_zahilaga)); 
	 
			button.setText(getResources().getString(R.string.text_zahilaga_product)+customerName + "("+ ttdCode +")");

			if(customerCode.equals("00001")) {
			   btnlinear.setBackgroundColor(Color.parseColor("#9641C4"));
			   button.setTextColor(Color.WHITE);
		    }
		    else {
			   btnlinear.setBackgroundColor(Color.parseColor("#EFA46A")); 
		    }

			logText = logText + getResources().getString(R.string.text_zahilaga_product)+customerName + "("+ customerCode +")";

			if(customerCode.equals(getResources().getString(R.string.text_txt_00001)))  {
			  actName = getResources().getString(R.string.defstryes);

			  giftImage.setVisibility(View.GONE);

			  dayQtyView.setVisibility(View.VISIBLE);
	
			  saleWeightView.setVisibility(View.VISIBLE);
			}
			else {
				actName = getResources().getString(R.string.defstrno);

				giftImage.setVisibility(View.VISIBLE);

				dayQtyView.setVisibility(View.VISIBLE);

				saleWeightView.setVisibility(View.VISIBLE);
			}

	 		viewbyqnty.setVisibility(View.GONE);

	    	// isLoading is true here but false in dtpsa_boruulalt. The value feeds the adapter's
	    	// filter calls.
	    	isLoading = true;                 
	    }

		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt))) {	
		
			AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_butsaalt)); 
			
			viewbyqnty.setVisibility(View.VISIBLE);   
			
			if(customerCode.equals("00001")) {
				button.setText(getResources().getString(R.string.text_butsaalt_product_stock)+customerName + "("+ ttdCode +")"); 
			
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorProductDismissQntyNull),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					viewbyqnty.setVisibility(View.GONE); 
				}
			}
			else {
				button.setText(getResources().getString(R.string.text_butsaalt_product)+customerName + "("+ ttdCode +")");
			}
 
	 	 	button.setTextColor(Color.WHITE);
				 
	    	btnlinear.setBackgroundColor(Color.parseColor("#DF5656")); 

			logText = logText + getResources().getString(R.string.text_butsaalt_product)+customerName + "("+ customerCode +")";
				 
	    	// Both return modes send the literal actName "nobuts" to the dismiss save screen.
	    	actName = "nobuts";

	    	isLoading = true;

			giftImage.setVisibility(View.GONE);

			dayQtyView.setVisibility(View.GONE);

			saleWeightView.setVisibility(View.GONE);
		}

		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt))) {	
			button.setText(getResources().getString(R.string.text_butsaalt_product_stocksags)+customerName);
   
	 	 	button.setTextColor(Color.WHITE);
		 
	    	btnlinear.setBackgroundColor(Color.parseColor("#DF5656")); 
 
			logText = logText + getResources().getString(R.string.text_butsaalt_product_stocksags)+customerName + "("+ customerCode +")";
				 
	    	actName = "nobuts";

			viewbyqnty.setVisibility(View.VISIBLE);

	    	isLoading = true;

			giftImage.setVisibility(View.GONE);
 
			dayQtyView.setVisibility(View.GONE);

			saleWeightView.setVisibility(View.GONE);

			// For customer text_txt_00001 in dtpsa_sagsbutsaalt, the basket-balance prompt appears
			// at once. It cannot be cancelled and has only the update button.
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				downloadlastinvqnty.setVisibility(View.VISIBLE); 

				String alertMessage = getResources().getString(R.string.text_downloadinvlastqnty);
				 
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

				dialogBuilder.setMessage("Буцаалт хийх сагсны үлдэгдэл татах уу.");
				
				dialogBuilder.setCancelable(false);
     
				dialogBuilder.setNegativeButton(getResources().getString(R.string.text_updatetxt), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
						GetDataSagsQntyDissmissNew();

						dialog.dismiss();
					}
				}); 

				dialogBuilder.create().show(); 
			}
		}   

		barcodeScan.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {  
				session.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom),"");

	  			 Intent intent = new Intent(DistributorTransProductStockActivity.this,BarcodeScannerActivity.class);
				 // Request code 100 identifies the scanner's result. barcodefrom is cleared first
				 // so a value from a previous scan does not carry over.
				 startActivityForResult(intent, 100);      
			}
		});    
		 
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {	
			 
			AppController.getInstance().trackScreenView(getResources().getString(R.string.dtpsa_tugeelt)); 
			  
			button.setText(getResources().getString(R.string.text_butsaalt_tugeelt)+customerName + "("+ ttdCode +") №"+ orderDocNum);
   			btnlinear.setBackgroundColor(Color.parseColor("#7DDF56")); 
			
			logText = logText + getResources().getString(R.string.text_butsaalt_tugeelt)+customerName + "("+ customerCode +") " + "Захиалгын баримтын дугаар: "+orderDocNum;

			actName = getResources().getString(R.string.defstryes);

			isLoading = true;

			giftImage.setVisibility(View.VISIBLE);

			dayQtyView.setVisibility(View.VISIBLE);

			saleWeightView.setVisibility(View.VISIBLE);

		}
   
 		// The log records the card number only when the customer was identified by card.
 		if(customerType.equals(getResources().getString(R.string.dtpsa_tiim))) {
			logText = logText +"; "+ "NFC карт ID: "+session.getString(getResources().getString(R.string.custcardinfo_cardnumber),"")+
			"; "+"Дугаар: "+session.getString(getResources().getString(R.string.custcardinfo_displaycardnumber),"");
		}
		else {
			logText = logText +" NFC карт :"+customerType;
		}
 
		SetSystemLog(logText,"500,1");  

		Toast toast = Toast.makeText(getApplicationContext(), customerName, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
 
		// The amount label is shown only for customer text_txt_00001.
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
			 
			amountLabelView.setVisibility(View.VISIBLE);
			
			amountLabelView.setText("");
		}
		else {
			amountLabelView.setVisibility(View.GONE);
		}

		// Any dialog still showing is dismissed before a new one is created, so two are never
		// stacked.
		if (progressDialog != null && progressDialog.isShowing()) {  
			    progressDialog.dismiss();
			    progressDialog = null;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
		progressDialog.setIndeterminate(false); 
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		   

	    // SetStartValues runs off the UI thread. Everything after it, including dismissing the
	    // progress dialog, is posted back to the UI thread, so views are only touched there.
	    Thread t1 = new Thread(new Runnable() {
	        public void run() {
		        
		        SetStartValues();

	        	DistributorTransProductStockActivity.this.runOnUiThread(new Runnable() {
			         public void run() {
						 
			        	 if (progressDialog != null && progressDialog.isShowing()) {  
							    progressDialog.dismiss();
							    progressDialog = null;
						 }

					     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  { 
					     	 
					    	 SetDataFirstDist(); 
 	
						 }
						 else {
 
							 if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)))  {      
							    	 
								 // The document counter is the stored last number for the mode
								 // plus one, written to maxdocnum. Example: saledocnum 41 gives
								 // maxdocnum 42. The per-mode key itself is not changed here.
								 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_saledocnum),0);
								 
								 docCounter = docCounter +1;
								 
								 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
							  } 
							 
								if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {      
							    	 
									 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_movedocnum),0);
									 
									 docCounter = docCounter +1;
									 
									 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
								 }

							     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)))  {      
							    	 
									 docCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum),0);
									 
									 docCounter = docCounter +1;
									 
									 session.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),docCounter);
								 }
 
							    commonUtilities.SetSenDocnum(DistributorTransProductStockActivity.this,100,999,session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""));
							 
								// rownum is the fallback sort column. A productsort value that
								// matches none of the three options keeps it.
								sortColumn = getResources().getString(R.string.dtpsa_rownum);
								
								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_erembeer))) {
									sortColumn =  getResources().getString(R.string.dtpsa_rownum);
								}

								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_nereer))) {
									sortColumn =  getResources().getString(R.string.dtpsa_name);
								}
									
								if(session.getString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_kodoor))) {
									
									sortColumn = getResources().getString(R.string.dtpsa_code);
								}
								
								// Only in this mode with CheckStockQnty set to dtpsa_tiim are
								// products and last quantities loaded together. Both ready flags
								// are reset to false first, so a value left true from an earlier
								// run cannot release the wait thread too soon.
								if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.text_zahilaga)))  { 
									if(session.getString(getResources().getString(R.string.loginPrefs_distributorCheckStockQnty),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
										defaultMode = false;
										dataLoaded = false;
										flagReady = false;
										isUpdated = true;
										  
										GetDataProducts();

										GetDataProductLastQnty();

										infoMap = new HashMap();
										dataWaitThread = new Thread() {
											public void run() {
												try {
													synchronized(this) {
														// The loop polls every 50 ms and calls SetDataToView
														// on the UI thread once both dataLoaded and
														// flagReady are true. It has no timeout: it runs
														// until both flags are true or the thread is
														// interrupted.
														while(true) {
															if(dataLoaded && flagReady) {
																runOnUiThread(new Runnable() {
																	public void run() {
																		SetDataToView();
																	}
																});
																break;// Thread stop
															} 

															Thread.sleep(50);
														}
													}
												} catch (InterruptedException e) {
													e.printStackTrace();
													String code = "A481";
													AppController.getInstance().trackException(e,code);
												}
											}
										};
										dataWaitThread.start();
									} 	
									else { 
										if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.text_zahilaga)) 
										&& customerCode.equals(getResources().getString(R.string.text_txt_00001)) && 
										session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
												
											defaultMode = false;
											isUpdated = true; 
											 
											DataPlanBySalesmanProductGetNew(); 
										}
										else {		
											isUpdated =  false;
											defaultMode  = true;
										}

									}  
								}
								else {
									isUpdated =  false;
									defaultMode  = true;
								}
								
								// A customer read from a card always sets isUpdated to true,
								// whatever the branch above chose.
								if(customerType.equals(getResources().getString(R.string.dtpsa_tiim)))  {
									isUpdated =  true;
								}    

								// SetDataFirst runs only in default mode. The other branches above
								// fill the list through their own loaders.
								if(defaultMode) {
									SetDataFirst();
								}
							} 
						}
					});
				}
			});  
			t1.start();       
			 
			if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
				viewbycat.setVisibility(View.GONE);

				viewbyqnty.setVisibility(View.GONE);
 
			}
			  
			button.setOnClickListener(new View.OnClickListener() {
								   
			    	        @Override
			    	        public void onClick(View v)  {
								 
				  	        	// lastClickTime is shared by the close, filter and confirm
				  	        	// buttons. A tap on one of them blocks the others for the same
				  	        	// window: 1 s here, 2 s for confirm.
				  	        	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
				  	                return;
			    	            }
			    	            
			    	        	lastClickTime = SystemClock.elapsedRealtime();	 
			    	        	
			    	        	session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
			    	        	
			    	        	SetSystemLog(" ХТ Гүйлгээний цонх хаасан","500,1");
			     	        	returnHome = true; 

			     	        	// Card data is cleared before finish so the next customer's screen
			     	        	// starts without it.
			     	        	ClearCardData() ;   
			     	        	finish();
			    	        } 

			    	    });    
	   
			viewbycat.setOnClickListener( new View.OnClickListener() {
								    	     
			        @Override
			    	public void onClick( View v) {

				  	     if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		  	                return;
			    	     }

			    	     lastClickTime = SystemClock.elapsedRealtime(); 
		
			            // isfiltercat defaults to true, which shows categories. Otherwise brands
			            // are shown.
			            if(session.getBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true)) {
				        
				            CharSequence[] cs = (CharSequence[]) CategoryList.toArray(new CharSequence[CategoryList.size()]);
				       
				            AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this); 
							builder.setTitle(getResources().getString(R.string.p_app_txt_angilal));  		
							
							builder.setCancelable(false); 

							builder.setMultiChoiceItems(cs, checkedCatFilters, new DialogInterface.OnMultiChoiceClickListener() {
									      
							  	public void onClick(DialogInterface dialog, int which, boolean isChecked) { 
								  	   
								  	 // The multi-choice list acts as a single choice. All flags
								  	 // are cleared and only the tapped index is set, so
								  	 // checkedCatFilters must hold at least CategoryList.size()
								  	 // entries.
								  	 for(int xx = 0; xx < CategoryList.size(); xx++) {
									      checkedCatFilters[xx] =false;
									}

									checkedCatFilters[which] = true; 
									
									Toast.makeText(getApplicationContext(),  getResources().getString(R.string.p_app_txt_angilal)+" "+(String) CategoryList.get(which), Toast.LENGTH_LONG).show();
									
								 	// CategoryList and CategoryCodeList are parallel: the name at
								 	// index which and the code at index which describe the same
								 	// category.
								 	adapter.filterByCat((String)  CategoryCodeList.get(which),isLoading);

									dialog.dismiss();
								}
							});
							builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						
								public void onClick(DialogInterface dialog, int id) {
						
									dialog.dismiss();
								}
							});
   
						      builder.create().show();
							
		                }
			         else {
			        	      
					        CharSequence[] cs = (CharSequence[]) BrandList.toArray(new CharSequence[BrandList.size()]);

					        AlertDialog.Builder builder = new AlertDialog.Builder(DistributorTransProductStockActivity.this); 
							builder.setTitle(getResources().getString(R.string.p_app_txt_bybrand));  		
							
							builder.setCancelable(false); 

							builder.setMultiChoiceItems(cs, checkedBrandFilters, new DialogInterface.OnMultiChoiceClickListener() { 
							  	public void onClick(DialogInterface dialog, int which, boolean isChecked) { 
							  	 	
							  	 	// Same single-choice rule as the category list. BrandList and
							  	 	// BrandCodeList are parallel by index.
							  	 	for(int xx = 0; xx < BrandList.size(); xx++) {
									    checkedBrandFilters[xx] =false;
								 	}

									checkedBrandFilters[which] = true; 
									
									 Toast.makeText(getApplicationContext(),  getResources().getString(R.string.p_app_txt_bybrand)+" "+(String) BrandList.get(which), Toast.LENGTH_LONG).show();
									
								 	adapter.filterByBrand((String) BrandCodeList.get(which),isLoading);
								 	
									dialog.dismiss(); 
								}
							});
							builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						
								public void onClick(DialogInterface dialog, int id) {
						
									dialog.dismiss();
								}
							});
   
						    builder.create().show(); 
					   } 
				     }

				  });

			barcodeInput =  (EditText) findViewById(R.id.search);
			  
			searchText.setOnClickListener(new View.OnClickListener() {
						
								@Override
								public void onClick(View view) { 
									// The search panel is never opened in dtpsa_tugeelt mode.
									if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
		 							
									    footerLayout.setVisibility(View.VISIBLE);
	   
									    headerLayout.setVisibility(View.GONE);
	  
									    barcodeInput.setText("");  

									    barcodeInput.setFocusableInTouchMode(true);

									    barcodeInput.requestFocus();  

									    inputManager.showSoftInput(barcodeInput, 0); 
									}
								}
							});

			saveButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
							 
									headerLayout.setVisibility(View.VISIBLE);
								    
									footerLayout.setVisibility(View.GONE);
  
									barcodeInput.setText(""); 

									inputManager.hideSoftInputFromWindow(barcodeInput.getWindowToken(), 0);
								}
							});
				
			barcodeInput.addTextChangedListener(new TextWatcher() { 
						   
									@Override
									public void afterTextChanged(Editable s) {
									    
									String strSearch = barcodeInput.getText().toString().toLowerCase(Locale.getDefault()); 
									
									// Typing before the adapter exists does nothing.
									if (null == adapter) return;

									adapter.filter(strSearch,isLoading); 
									}
	   
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							 
								    } 

									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
								    }
	   
							});
					 
			productsalefooterlayout.setOnClickListener(new View.OnClickListener() {
										
										@Override  
										public void onClick(View view) {
								    
										if(adapter != null) {
						
											if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {
									
												int chooice = 0;
 
												for(int x =0; x < list_dist.size(); x++) {

													if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {
															
														chooice++;
													}
												}

												// The footer toggles checkedFilter between text_txt0
												// and text_txt1 only when at least one row is
												// selected.
												if(chooice > 0) {
										  				
													if(checkedFilter.equals(getResources().getString(R.string.text_txt0))) {
														checkedFilter = getResources().getString(R.string.text_txt1);
						
														adapter.Checkedfilter(checkedFilter);
												    }
								 					else {
							  							checkedFilter = getResources().getString(R.string.text_txt0);
							  
														adapter.Checkedfilter(checkedFilter);
							  						}
												}
												
											}
									}
								}
							});  
				
			confirmButton = (Button) findViewById(R.id.savebutton); 
		 	           
			confirmButton.setOnClickListener(new View.OnClickListener() {

			    @SuppressLint("ResourceType")
			    @Override
			    public void onClick(View v) { 
				    						 
				  	// Confirm uses a 2 s window. lastClickTime is updated only when the adapter
				  	// exists.
				  	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
				  		return;
				    }

				  	if(adapter!=null){
						lastClickTime = SystemClock.elapsedRealtime();						 
						   
						totalAmount2 = 0;
 
						int chooice = 0;
 
						for(int x =0; x < list_dist.size(); x++) { 
							if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {
								chooice++;
							}
						}
 
					    if(! session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt))) {

					    	if(chooice > 0 ) {
								
								adapter.Checkedfilter("1"); 

								checkedFilter = getResources().getString(R.string.text_txt1); 
							}
					    } 
 
				  		changeItems.clear();

						// The card status is read again at confirm time, because it may have
						// changed since onCreate.
						customerType = IsCardRead();

						lastClickTime = SystemClock.elapsedRealtime(); 
						    
						totalAmount2 = 0;
					 
						double allsum = 0;
						int qntyAll = 0;
					
						HashMap promap = new HashMap();
						HashMap promap2 = new HashMap();
							 
						// Rows are counted only when selected and holding a quantity or gift
						// quantity above zero. A code enters changeItems at most once as a
						// quantity row (promap) and at most once as a gift-only row (promap2).
						// Example: code A selected twice with qty 2 gives one entry. Code A with
						// qty 2 plus code A gift-only gives two entries.
						for(int x =0; x < list_dist.size(); x++) {
							if( ((DistributorTransProductStock)list_dist.get(x)).getSelected()) {

								 if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)list_dist.get(x)).getQnty())> 0 ||
	 							 commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())>0)	{
									 qntyAll = qntyAll+1;

									 // allsum takes the row's amount before a gift-only row's
									 // amount is reset to "0" just below. That reset therefore
									 // does not change the allsum check at 1045.
									 allsum = allsum + commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getAmount()); 
									 
									 // totalAmount2 sums quantities, not amounts. Example: rows
									 // with qty 2 and 3.5 give 5.5.
									 totalAmount2 +=  commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty());   
									
									 if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())> 0) {
										 
										if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())== 0){
											((DistributorTransProductStock)list_dist.get(x)).setAmount("0");
										}
									}

								 	boolean addm=false;

								 	if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())> 0) {
										if(!promap.containsKey(((DistributorTransProductStock)list_dist.get(x)).getCode())) {  
											promap.put(((DistributorTransProductStock)list_dist.get(x)).getCode(),((DistributorTransProductStock)list_dist.get(x)).getCode());  
											addm = true;
										}
									}

								 	if(!addm){
										if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getQnty())== 0){
											if(commonUtilities.ConvertStringToDouble( ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty())> 0){
												if(!promap2.containsKey(((DistributorTransProductStock)list_dist.get(x)).getCode())) {
													promap2.put(((DistributorTransProductStock)list_dist.get(x)).getCode(),((DistributorTransProductStock)list_dist.get(x)).getCode());  
													addm = true;
												}
											}
										}
									}
 
									 if(addm) {	 
										 DistributorTransProductStockTrans transItems = new DistributorTransProductStockTrans( ((DistributorTransProductStock)list_dist.get(x)).getCode(),
												  ((DistributorTransProductStock)list_dist.get(x)).getName(),
												  ((DistributorTransProductStock)list_dist.get(x)).getUnit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getQnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getPrice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getAmount(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCostprice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getSelected(),
												  ((DistributorTransProductStock)list_dist.get(x)).getNewprice(),
												  ((DistributorTransProductStock)list_dist.get(x)).getLast_qnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBarcode(),
												  ((DistributorTransProductStock)list_dist.get(x)).getNewunit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getProductimg(), 
												  ((DistributorTransProductStock)list_dist.get(x)).getBase_purchase_price(),	
												  ((DistributorTransProductStock)list_dist.get(x)).getSelectedp(),
												  ((DistributorTransProductStock)list_dist.get(x)).getSelect_gift(),
												  ((DistributorTransProductStock)list_dist.get(x)).getGiftqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getGiftamount(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCatery_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCargo_weight(),	
												  ((DistributorTransProductStock)list_dist.get(x)).getSerial(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBrand_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMain_unit_code(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMain_price(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMaxsetqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getMaxgiftsetqnty(),
												  ((DistributorTransProductStock)list_dist.get(x)).getIsvat(),
												  ((DistributorTransProductStock)list_dist.get(x)).getIscitytax(),
												  ((DistributorTransProductStock)list_dist.get(x)).getStock_location(),
												  ((DistributorTransProductStock)list_dist.get(x)).getDismiss_category(),
												  ((DistributorTransProductStock)list_dist.get(x)).getCargo_space(),
												  ((DistributorTransProductStock)list_dist.get(x)).getBarcodenoat(),
												  ((DistributorTransProductStock)list_dist.get(x)).getClassificationCode());
										 
										 changeItems.add(transItems);                    
									}     
								} 
							}
						}    
				 
						// The save screen opens only when at least one counted row exists and the
						// amounts add up to more than zero. Otherwise the error dialog below is
						// shown.
						if(qntyAll > 0 && allsum > 0){
		  					 
							noteEqualsFlag = "0"; 
		  				
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
		  			
								// Only for dtpsa_tugeelt. noteEqualsFlag becomes "1" when a
								// confirmed quantity differs from the quantity for the same code
								// in newlist_dist. It is forwarded as the "noteqals" extra.
								for(int xx =0; xx < changeItems.size(); xx++){ 
									if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty())>0){
										for(int xx2 =0; xx2 < newlist_dist.size(); xx2++){ 
											if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)newlist_dist.get(xx2)).getQnty())>0){

		 						     			if(((DistributorTransProductStock)newlist_dist.get(xx2)).getCode().equals(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode())) {
		 						     				if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty())!=commonUtilities.ConvertStringToDouble(((DistributorTransProductStock)newlist_dist.get(xx2)).getQnty())){
		 						     					noteEqualsFlag = "1";
		 						     				} 
		 						     			}
											}
										} 
		  							}
		  						} 
		  			
		  						// Confirming fewer lines than newlist_dist holds also sets the
		  						// flag. Example: an order of 3 lines with 2 confirmed gives "1".
		  						if(changeItems.size()<newlist_dist.size()){
		  							noteEqualsFlag = "1";
		  						} 
		  					}
		  				
		  		 		 	if(session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanOrderUnitConvert),getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {	
		  			
		  		 		 		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)) ||
										 session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
		  		 		 			
									for(int xx =0; xx < changeItems.size(); xx++) {
										// Rows already in their main unit are left as they are.
										// Other rows get their quantity converted by
										// SetMainUnitCodeQnty, their price replaced by main_price,
										// and their unit code set to the main unit.
										if(!((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code().equals(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code())){
 								 
											double nenumqnty = 	SetMainUnitCodeQnty(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode(),((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code(),
											((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code(),
											commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getQnty()));  
													 
											((DistributorTransProductStockTrans)changeItems.get(xx)).setQnty(commonUtilities.SetFormatViewNoComma6(nenumqnty));

											((DistributorTransProductStockTrans)changeItems.get(xx)).setNewprice(commonUtilities.SetFormatViewNoComma(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_price()));
		  				            
											((DistributorTransProductStockTrans)changeItems.get(xx)).setNewunit_code(((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code());

											if(commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getGiftqnty())>0) {
 		 						    		
												double nenumqnty2 = 	SetMainUnitCodeQnty(((DistributorTransProductStockTrans)changeItems.get(xx)).getCode(),((DistributorTransProductStockTrans)changeItems.get(xx)).getMain_unit_code(),
												((DistributorTransProductStockTrans)changeItems.get(xx)).getNewunit_code(),
												commonUtilities.ConvertStringToDouble(((DistributorTransProductStockTrans)changeItems.get(xx)).getGiftqnty())); 
						  								 
												((DistributorTransProductStockTrans)changeItems.get(xx)).setGiftqnty(commonUtilities.SetFormatViewNoComma6(nenumqnty2));
				 						
											}
										} 
									}
								}
							}  
		  				
							// Each mode opens its own save screen with changeItems as "arraylist".
							// dtpsa_boruulalt and dtpsa_tugeelt also pass uuid as "billuuid".
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt))) {													
	
								 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockSaveActivity.class);
								 intent.putExtra("costumercode", customerCode);
							  	 intent.putExtra("paytype", payType);
							 	 intent.putExtra("actname", actName);
							 	 intent.putExtra("cut_name", customerName);
							 	 intent.putExtra("billuuid", uuid);

							 	 Bundle bundleObject = new Bundle();   

								//Adding the list to the bundle
							     bundleObject.putParcelableArrayList("arraylist",changeItems); 

								//Adding the bundle to the intent
								 intent.putExtras(bundleObject);
	
								 intent.addCategory(Intent.CATEGORY_HOME);

								 startActivity(intent);  
							 }
							  
		 					 if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga))) {	
		 						 
		 		 				if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) 
		 		 						&& session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					 
									// The brand-weight check runs only for dtpsa_zahilaga with
									// customer text_txt_00001 and RefPlanProductBrandKgCheck set
									// to dtpsa_tiim. Any brand under its nominal value that still
									// has a cargo weight amount above zero blocks the save screen.
									boolean checkLimit = false;
		 								 
									for(int xx=0; xx < brandFilters.size(); xx++) {
		 									 	    	  
										 // Example: nominal "80", current 65.0 and amount "12.5"
										 // sets checkLimit. The same brand with amount "0" does
										 // not.
										 if(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(xx)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(xx)).getCurrentcargo_weight()) {
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(xx)).getCargo_weight_amount())>0){
												checkLimit = true;
											}	   
										}    
									}    
		 	    				    
		 							if(checkLimit) {
										brandPlanDialog = new Dialog(DistributorTransProductStockActivity.this);
								 		brandPlanDialog.setCanceledOnTouchOutside(false);
								 		brandPlanDialog.setCancelable(false);
								 		brandPlanDialog.setContentView(R.layout.productplanbybrandview);
								 		brandContainer = (LinearLayout) brandPlanDialog.findViewById(R.id.rootbaraaLayout);  
		 
										Button dialogCancel = (Button) brandPlanDialog.findViewById(R.id.dialog_cancel);
										Button dialogOk = (Button) brandPlanDialog.findViewById(R.id.dialog_ok);
		              		           
										dialogCancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) { 
												if(brandPlanDialog!=null){
													brandPlanDialog.dismiss(); 
												}
											}
										});

										dialogOk.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) { 
												if(brandPlanDialog!=null){
													brandPlanDialog.dismiss(); 
												}

												// isLeaving is set before the plan reload starts, so
												// the reload sees it already true.
												isLeaving = true;
			           								
												DataPlanBySalesmanProductGetNew();

											}
										});

									 	// The container is cleared first so that rows from a
									 	// previous confirm are not shown twice.
									 	brandContainer.removeAllViews();

										float scale = getResources().getDisplayMetrics().density;

										for(int bii=0; bii < brandFilters.size(); bii++) {

											RelativeLayout itemLayout = new RelativeLayout(DistributorTransProductStockActivity.this);
											RelativeLayout.LayoutParams lparams00 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
											itemLayout.setLayoutParams(lparams00);      		  
											
											TextView qntyStr = new TextView(DistributorTransProductStockActivity.this);  
											String brandName = "";

											// The brand name is looked up by code in listBrand. If
											// several entries match, the last one wins. If none
											// match, the label stays empty.
											for(int xx =0; xx < listBrand.size(); xx++) {
																		  
												 if(((ProductBrand)listBrand.get(xx)).getCode().equals(((DistributorlanProductBrandKg)brandFilters.get(bii)).getBrand_code())){
													brandName = ((ProductBrand)listBrand.get(xx)).getName();
												}   
											} 
 									
											qntyStr.setText(brandName);
											qntyStr.setLayoutParams(lparams00);

											// a row is marked red only when it is below its nominal value and still has a remaining weight
											boolean overLimit;
											
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												qntyStr.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												qntyStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}
			     
											if(overLimit) {
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													qntyStr.setTextColor(Color.RED);	
												}
										 		else {
													qntyStr.setTextColor(Color.BLACK);		 
												}
											}
											else {
												qntyStr.setTextColor(Color.BLACK);	
											}
											
											// Ids 9 to 13 repeat in every row. LEFT_OF rules
											// resolve only within the same RelativeLayout, so each
											// row is laid out on its own.
											qntyStr.setId(9);
											qntyStr.setTextSize(10);  

											itemLayout.addView(qntyStr);  
 
											TextView ffqntyStr = new TextView(DistributorTransProductStockActivity.this); 
											ffqntyStr.setText(commonUtilities.SetFormatView1(((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight())+"%");

											RelativeLayout.LayoutParams lffparams11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								        	lffparams11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							        
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												ffqntyStr.setTextColor(Color.RED);	   
											}
											else {
												ffqntyStr.setTextColor(Color.BLACK);	   
											}
											ffqntyStr.setTextColor(Color.BLACK);
											// The width is a dp value scaled by density and
											// truncated by the int cast. Example: 30 at density
											// 2.75 gives 82 px, and 50 gives 137 px.
											int wdith = (int) (30* scale);  
											ffqntyStr.setWidth(wdith);
											ffqntyStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											ffqntyStr.setId(10);
											ffqntyStr.setTextSize(10);
											ffqntyStr.setLayoutParams(lffparams11);    
											itemLayout.addView(ffqntyStr);
											
											TextView sumweight = new TextView(DistributorTransProductStockActivity.this); 
											sumweight.setText(commonUtilities.SetFormatView(((DistributorlanProductBrandKg)brandFilters.get(bii)).getSumcargo_weight())+"кг");

											RelativeLayout.LayoutParams lfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								       
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight() ) {
												sumweight.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												sumweight.setTextColor(Color.BLACK);	   
												overLimit = false;
											}		
											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													sumweight.setTextColor(Color.RED);
												}
												else {
													sumweight.setTextColor(Color.BLACK);	   
												}
											}
											else {
												sumweight.setTextColor(Color.BLACK);	   
											}

											int sumwidth = (int) (50* scale);  
											sumweight.setWidth(sumwidth);
											sumweight.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											sumweight.setId(11);
											// The row is laid out by view id. Id 10 is aligned to
											// the parent's right, 11 sits left of 10, 12 left of
											// 11, and 13 left of 12. Changing any of the ids 10 to
											// 13 breaks the column order.
											lfparams1.addRule(RelativeLayout.LEFT_OF,10);
											sumweight.setTextSize(10);
											sumweight.setLayoutParams(lfparams1);      
											itemLayout.addView(sumweight);
								       
											TextView weightStr = new TextView(DistributorTransProductStockActivity.this); 
											weightStr.setText(commonUtilities.SetFormatView1(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()))+"%");
		 
											RelativeLayout.LayoutParams lywfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			           
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												weightStr.setTextColor(Color.RED);	   
												overLimit = true;
											}
											else {
												weightStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}
											
											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){ 
													weightStr.setTextColor(Color.RED);
												}
												else {
													weightStr.setTextColor(Color.BLACK);	   
												}
											}
											else {
												weightStr.setTextColor(Color.BLACK);	   
											}
												
											weightStr.setWidth(wdith);
											weightStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											weightStr.setId(12);
											lywfparams1.addRule(RelativeLayout.LEFT_OF,11);
											weightStr.setTextSize(10);
											weightStr.setLayoutParams(lywfparams1);    
											itemLayout.addView(weightStr);

											TextView aweightStr = new TextView(DistributorTransProductStockActivity.this); 
											aweightStr.setText(commonUtilities.SetFormatView1(commonUtilities.ConvertStringToDouble(((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount()))+"кг");

											RelativeLayout.LayoutParams alywfparams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		   
											if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getNominal_value()) > ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCurrentcargo_weight()) {
												aweightStr.setTextColor(Color.RED);  
												overLimit = true;
											}
											else {
												aweightStr.setTextColor(Color.BLACK);	   
												overLimit = false;
											}

											if(overLimit){
												if(commonUtilities.ConvertStringToDouble( ((DistributorlanProductBrandKg)brandFilters.get(bii)).getCargo_weight_amount())>0){
													aweightStr.setTextColor(Color.RED);  
												}
												else {
													aweightStr.setTextColor(Color.BLACK);	   
												}
											}
											else {
												aweightStr.setTextColor(Color.BLACK);	   
											}
								   
											aweightStr.setWidth(sumwidth);
											aweightStr.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);				            
											aweightStr.setId(13);
											alywfparams1.addRule(RelativeLayout.LEFT_OF,12);
											aweightStr.setTextSize(10);
											aweightStr.setLayoutParams(alywfparams1);    
											itemLayout.addView(aweightStr);
								   
											brandContainer.addView(itemLayout);
								        }    
											 
										// The brand dialog is anchored to the top of the window.
										brandPlanDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; 
										brandPlanDialog.show(); 
										// Returning here means
										// DistributorTransProductStockMoveSaveActivity is not
										// started while the brand dialog is up. The dialog's OK
										// button reloads the plan instead.
										return;
		 						    }
		 						}

		 		 				Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockMoveSaveActivity.class);
		 		 				intent.putExtra("costumercode", customerCode);
		 		 				intent.putExtra("paytype", payType);
		 		 				intent.putExtra("actname", actName);
		 		 				intent.putExtra("cut_name", customerName);

		 		 				Bundle bundleObject = new Bundle();   

		 		 				//Adding the list to the bundle
		 		 				bundleObject.putParcelableArrayList("arraylist",changeItems); 

		 		 				//Adding the bundle to the intent
		 		 				intent.putExtras(bundleObject);
		  
		 		 				intent.addCategory(Intent.CATEGORY_HOME);

		 		 				startActivity(intent);   
						     }

						     if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_butsaalt)) || 
						     session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {	
						 
								 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockDismissSaveActivity.class);
								 intent.putExtra("costumercode", customerCode);
							  	 intent.putExtra("paytype", payType);
							 	 intent.putExtra("actname", actName);
							 	 intent.putExtra("cut_name", customerName);

							 	 Bundle bundleObject = new Bundle();   

								//Adding the list to the bundle
							     bundleObject.putParcelableArrayList("arraylist",changeItems); 

								//Adding the bundle to the intent
							     intent.putExtras(bundleObject);
 
								 intent.addCategory(Intent.CATEGORY_HOME);

								 startActivity(intent);   
							}

							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))  {
								  logBuilder = new StringBuilder();

								  // The serial check applies only to dtpsa_tugeelt with
								  // TransInvSerialRegister set to dtpsa_tiim. Every line with a
								  // null or blank serial is listed. If the list is non-empty, the
								  // warning is shown and the save screen is not opened.
								  if(session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
							  
									for(int xx =0; xx < changeItems.size(); xx++) {
	  									if(((DistributorTransProductStockTrans)changeItems.get(xx)).getSerial()!=null){
	  										if(((DistributorTransProductStockTrans)changeItems.get(xx)).getSerial().trim().length()==0){
	  								   		     logBuilder.append(((DistributorTransProductStockTrans)changeItems.get(xx)).getName()+"\n");
	  										} 
	  									}
	  									else {
										   logBuilder.append(((DistributorTransProductStockTrans)changeItems.get(xx)).getName()+"\n");
								        } 
								   }
							   }
							  
		 						// With the serial setting off, logBuilder stays empty, so the save
		 						// screen always opens.
		 						if (logBuilder.length() > 0) {
		 		
									AlertDialog.Builder builder33 = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
						 
									builder33.setTitle(getResources().getString(R.string.text_ankhaar));
						 
									builder33.setMessage("Дараах бараа(ууд) сериал дугаар оруулана уу:\n" +
				 	                		logBuilder.toString());
						 
									builder33.setCancelable(false);
						 
									builder33.setNegativeButton(getResources().getString(R.string.text_close), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
					        	
												           dialog.dismiss();
													}
											});
									AlertDialog alert11 = builder33.create();
						 
									alert11.show();
		 						}
		 						else{
									 Intent intent = new Intent(DistributorTransProductStockActivity.this,DistributorTransProductStockDistSaveActivity.class);
									 intent.putExtra("costumercode", customerCode);
								  	 intent.putExtra("paytype", payType);
								 	 intent.putExtra("actname", actName);
								 	 intent.putExtra("cut_name", customerName);
								 	 intent.putExtra("distdocnum", orderDocNum);
								 	 intent.putExtra("billuuid", uuid);
								 	 intent.putExtra("noteqals", noteEqualsFlag);

								 	 Bundle bundleObject = new Bundle();   

								 	 bundleObject.putParcelableArrayList("arraylist",changeItems); 

								 	 intent.putExtras(bundleObject);
	  
								     intent.addCategory(Intent.CATEGORY_HOME);

								     startActivity(intent);  
						        }
							}  
						}
						else {	
							AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockActivity.this).create(); 
							alertDialog.setTitle(getResources().getString(R.string.text_error));
							alertDialog.setMessage(getResources().getString(R.string.text_select_products));
							alertDialog.setIcon(R.drawable.ic_launcher);  
							alertDialog.setCancelable(false);

							alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {  
								public void onClick(DialogInterface dialog, int which) {
									  	
								}
							});
							alertDialog.show();	 
						}  
					} 
				}
			});

			viewbyqnty.setOnClickListener(new View.OnClickListener() {
	  
				@Override
				public void onClick(View view) {

				if(adapter == null) return;

					// A checked toggle sets isLoading to true and checkedFilter to text_txt0.
					// Later filter calls receive the same isLoading value.
					if(((ToggleButton) view).isChecked()) {

						isLoading = true;

						checkedFilter = getResources().getString(R.string.text_txt0);
						  
						adapter.filterByQnty(isLoading);
					}
					else {

						checkedFilter = getResources().getString(R.string.text_txt1);

						isLoading = false;

						adapter.filterByQnty(isLoading);
					}

				}});



			downloadlastinvqnty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
    		  
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
						return;
					}

					String alertMessage = getResources().getString(R.string.text_downloadinvlastqnty);
				 
					// The prompt text depends on the mode. Other modes keep
					// text_downloadinvlastqnty.
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
					  alertMessage =  "Өмнөх өдрийн захиалгыг татах уу.";
					}
				 
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {
						alertMessage =  "Буцаалт хийх сагсны үлдэгдэл татах уу.";
					}

					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DistributorTransProductStockActivity.this);

					dialogBuilder.setMessage(alertMessage);
				  
					dialogBuilder.setCancelable(false);
				 
					dialogBuilder.setNegativeButton(getResources().getString(R.string.text_updatetxt), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						 
							if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_zahilaga)))  {
								GetDataStockMove();
							}
							 if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  {
								GetDataSagsQntyDissmissNew();
							}  
							 else {
								GetDataInvLastQntyStockDissmissNew();
							}

							dialog.dismiss();
						}
					});
					// In dtpsa_sagsbutsaalt there is no close button, so the dialog can only be
					// left through update.
					if(!session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_sagsbutsaalt)))  { 
						dialogBuilder.setNeutralButton(getResources().getString(R.string.btnClose) , new DialogInterface.OnClickListener() {
					 		public void onClick(DialogInterface dialog, int id) {
					  
								dialog.dismiss();
							}
						});
					}
				 
				 	dialogBuilder.create().show(); 
				}
			});  
	  
	}
}
