/*
 * Builds the distributor app's main menu screen. onCreate reads login and settings values from the
 * SessionManager, shows or hides each menu section by its stored flag, fills the account header
 * and logo, and wires the menu tiles, most of which launch another activity and finish this one.
 * Several tiles first write a mode string under the session's active-activity key. The user list
 * panel is filled by ViewLayoutData from the local SQLite database each time the account icon
 * opens it. The logout tile writes an exit row to that database before setting the session exit
 * flag. The back, close, account-icon and update-history controls share one debounce timestamp,
 * lastClickTime.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainMenuActivity extends Activity {
	// Session Manager Class
	SessionManager session;
	/**
	 * Helper used for the noticount conversion and for the default date that the two distribution
	 * tiles pass on; the logo path uses a separate new instance.
	 */
	private CommonUtilities comuti;
	/**
	 * Badge container, shown only when the launch intent's noticount converts to a positive
	 * number; messageCountText holds that number.
	 */
	RelativeLayout itemCountLayout;
	TextView messageCountText;
	/**
	 * Created once in onCreate and reused by the feedback, map and history tiles: the first two
	 * check location access with it, and history records an action through it.
	 */
	GPSTracker gpsTracker;
	/**
	 * Shared by the back, close, account-icon and update-history listeners. A tap on any of them
	 * stamps it, so a tap on another of them inside the window is dropped too. Starting at 0 lets
	 * the first tap through once the device has been up for more than a second.
	 */
	private long lastClickTime=0;
	/**
	 * Tracks whether the user list panel is open. The account icon toggles it, and onCreate resets
	 * it to false to match the panel starting hidden.
	 */
	boolean listVisible=false;
	/**
	 * Read from the session in onCreate. bonusCard decides whether the card-reader tile is shown.
	 * displayName fills the header and is the fallback customer name for the POS tile.
	 */
	String bonusCard,displayName;
	ImageView logoImage,manageAccountsImage;
	TextView accountInfoText,accountBranchText,directionInfoText;
	/**
	 * treasurerCode is the bind parameter of the POS tile's customer lookup; username goes into
	 * the header text.
	 */
	String treasurerCode,username;
	String appCode="DMG";

	/**
	 * Menu sections whose visibility onCreate sets from session flags; manageAccountLayout is the
	 * collapsible user list panel that ViewLayoutData sizes.
	 */
	LinearLayout manageAccountLayout,SalesmanSales,
	SalesmanZahialga, SalesmanOrlogo, SalesmanDismiss,layoutButcosts,
	layoutTugeelt,layoutTugeltHistory,
	layoutCustFeeadback,layoutWorkNotes,layoutPosView ;
	/**
	 * Holds the open instruction dialog. The dialog's close button dismisses it and sets this
	 * field back to null, and each ShowDialogInstruction call replaces it with a new dialog.
	 */
	Dialog dialog=null;
	/**
	 * The feedback tile's own debounce timestamp, kept apart from lastClickTime so feedback taps
	 * neither block nor are blocked by the other guarded controls.
	 */
	long lastFeedbackClickTime=0;
	/**
	 * Shows the update-information dialog. The HTML string resource is parsed into styled text,
	 * the never-show checkbox in the layout is hidden, and the window background is made
	 * transparent so the platform's default dialog background is not drawn behind the layout.
	 */
	public void ShowDialogInstruction(){
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.insturction_message);
		TextView updateTextView=(TextView)dialog.findViewById(R.id.viewupdatetxt);	
		Spanned updateText;
		String html=getResources().getString(R.string.p_app_txt_updateinfo);
		// From API 24 the two-argument fromHtml is used in compact mode, which separates block
		// elements with single newlines; older releases only offer the one-argument form.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			updateText= Html.fromHtml(html,Html.FROM_HTML_MODE_COMPACT);
		}else{
			updateText= Html.fromHtml(html);
		}
		// Falls back to empty text if parsing yields null, so the view always gets an explicit
		// setText.
		if(updateText!=null){
			updateTextView.setText(updateText);
		}else{
			updateTextView.setText("");
		}
		Button okButton = (Button) dialog.findViewById(R.id.closebtn);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Clearing the field after dismiss drops this activity's reference to the closed
				// dialog.
				dialog.dismiss();
				dialog=null;
			}
		});
		CheckBox nevershowCheck = (CheckBox) dialog.findViewById(R.id.nevershowme);	
		// Hidden so this dialog offers only the close action; GONE also frees the space the
		// checkbox would take.
		nevershowCheck.setVisibility(View.GONE);
		Window window = dialog.getWindow();  
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}
	
	/**
	 * Fills the account-switch list from the local database with the users of the session's group
	 * code, appends a final add-new-user row, and sets the panel height to fit all rows. It runs
	 * each time the account icon opens the panel, so the list reflects the current table contents.
	 */
	public void ViewLayoutData(){
		ArrayList<SelectUser> userArray = new ArrayList<SelectUser>();	
		int arrayCount=1;
		 // The group code stored at login is the only bind parameter of the user query resource.
		 String uid=session.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
		 String param[] = new String[]{uid};
		 DatabaseHelper dbHelper1 = new DatabaseHelper(this
				 .getApplicationContext());  
		 SQLiteDatabase dbh1 = dbHelper1.getReadableDatabase();      
		 // Columns are read by position below (8 name, 2 username, 4 password, 7 code, 1 rights,
		 // 19 device code), so the query resource must keep that column order.
		 Cursor csr1 =  dbh1.rawQuery(getResources().getString(R.string.dtpsa_sel_users_bygroup), param);
		 userArray.clear();
		 ListView 	userListView =(ListView) findViewById(R.id.listviewuserlist);
		 if (csr1 != null){      
			 // moveToFirst runs before the count check; on an empty result the count test skips
			 // the loop.
			 csr1.moveToFirst();
			 if(csr1.getCount()>0){
				 // arrayCount becomes the row count; with no rows it keeps its initial value of 1.
				 arrayCount=csr1.getCount();
				 while (!csr1.isAfterLast()) {
						String name=csr1.getString(8);
						String username=csr1.getString(2);
						String password=csr1.getString(4);
						String code=csr1.getString(7);
						String rights=csr1.getString(1);
						String imeicode=csr1.getString(19);
						userArray.add(new SelectUser(name, username, password, 
								code, rights,imeicode));
						csr1.moveToNext();
					}	
			 }			     
			 csr1.close();
		 }
		 // The database is closed before the adapter is built, since all row data has already been
		 // copied into SelectUser objects.
		 dbh1.close();	
		 // The add-new-user entry is always last, carries the username 1000000 and empty other
		 // fields, and is handed to the adapter like any user.
		 userArray.add(new SelectUser(getResources().getString(R.string.p_app_txt_newuseradd), 
					"1000000", "", "", "", ""));
		 SelectUserViewAdapter viewadapter = new SelectUserViewAdapter(MainMenuActivity.this, userArray);    
		 userListView.setAdapter(viewadapter);
		 // 80dp per list row
		 float dp=getResources().getDisplayMetrics().density;
		 // Adds one row for the add-new entry. Example: 3 users give arrayCount 3, then 4, so at
		 // density 2.0 the panel is 4*80*2 = 640 pixels tall. With no users arrayCount goes from 1
		 // to 2, which reserves 160 dp for the single add-new row.
		 arrayCount=arrayCount+1;
		 int listheight=(int)(arrayCount*80*dp);
	     // Only the existing layout params object is changed, without setLayoutParams, so the new
	     // height takes effect on the next layout pass; the caller's visibility change and
	     // setAdapter both request one.
	     manageAccountLayout.getLayoutParams().height = listheight;
	}
	
       /**
        * Decodes an image file scaled down to roughly dw by dh. A bounds-only pass reads the size,
        * the larger of the two ceiling ratios becomes inSampleSize, and a second pass decodes the
        * pixels. Example: a 1000x600 file with a 200x200 target gives heightRatio ceil(3.0)=3 and
        * widthRatio ceil(5.0)=5, so inSampleSize is 5. A file already within the target keeps the
        * default sample size.
        */
       Bitmap decodeSampledBitmap(String path, int dw, int dh) {
    	    final BitmapFactory.Options options = new BitmapFactory.Options();
    	    // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
    	    // and outHeight.
    	    options.inJustDecodeBounds = true;
    	    BitmapFactory.decodeFile(path, options);
    	    int heightRatio = (int)Math.ceil((float) options.outHeight / (float) dh);
    	    int widthRatio = (int)Math.ceil((float) options.outWidth / (float) dw);
    	    // Sampling applies only when a ratio exceeds 1; taking the larger ratio makes both
    	    // sides fit within the target.
    	    if (heightRatio > 1 || widthRatio > 1){
    	        if (heightRatio > widthRatio){
    	            options.inSampleSize = heightRatio;
    	        } else {
    	            options.inSampleSize = widthRatio;
    	        }
    	    }
    	    // Must be reset here, otherwise the second call would again return no bitmap.
    	    options.inJustDecodeBounds = false;
    	    return BitmapFactory.decodeFile(path, options);
    	}
    	
    	@Override
    	public void onBackPressed() {
    		finish();
    	}
    	
    	@Override
    	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);		        
    		// Sets the JVM default locale from a string resource; this affects later
    		// default-locale formatting, such as the SimpleDateFormat instances created in the
    		// listeners.
    		Locale locale = new Locale(getResources().getString(R.string.text_en)); 
    		Locale.setDefault(locale);	        	
    		setContentView(R.layout.activity_main_menu);
    		// Session Manager
    		session = SessionManager.getInstance(this,
				    getResources().getString(R.string.session_PREF_NAME));
			// Back and close behave the same: each finishes after the shared debounce check.
			Button backButton=(Button)findViewById(R.id.mainmenubackbutton);
			Button closeButton=(Button)findViewById(R.id.mainmenuclosebutton);
			RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.mainmenurelativeLayout1);
			// On releases after API 34 the top section gets a 35 dp top margin; the cast requires
			// that section's parent to be a LinearLayout.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				LinearLayout.LayoutParams relativeLayout2p=(LinearLayout.LayoutParams)relativeLayout.getLayoutParams();
				// applyDimension converts 35 dp to pixels, for example 70 pixels at density 2.0.
				relativeLayout2p.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
				relativeLayout.setLayoutParams(relativeLayout2p);	
			}
	        comuti =new CommonUtilities();
	        itemCountLayout = (RelativeLayout)findViewById(R.id.relative_layout_item_count3);
	        messageCountText =(TextView)findViewById(R.id.mgscount);
	        // Publishes this instance through a static field of MainActivity; activitymovie is set
	        // the same way later in onCreate.
	        MainActivity.curopenactivity=MainMenuActivity.this; 
	        Intent intent1=getIntent();
	        gpsTracker = new GPSTracker(MainMenuActivity.this);
	        // The badge shows the count passed by the launching screen under the noticount extra;
	        // a value that does not convert to a positive number hides the badge.
	        String mesgCount=intent1.getStringExtra("noticount");
	        int count=comuti.ConvertStringToInteger(mesgCount); 
	        if(count>0){
	          itemCountLayout.setVisibility(View.VISIBLE);
	          messageCountText.setText(Integer.toString(count));
	        }else{
			  itemCountLayout.setVisibility(View.GONE);
	        }	     
	        // Matches the panel, which is set to GONE further down in onCreate.
	        listVisible=false;
	        // ignore repeated taps within one second
	        backButton.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				  if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
	  						return;
	  					}
	  					lastClickTime = SystemClock.elapsedRealtime();
	  				  finish();      	  
	  			}
	        });	
	  	  
	        // Uses the same guard and timestamp as the back button, so tapping back and then close
	        // within a second runs finish only once.
	        closeButton.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				  if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
	  						return;
	  					}
	  					lastClickTime = SystemClock.elapsedRealtime();
	  					finish();      	  
	  			}
	        });	
	  	  
    		logoImage=(ImageView)findViewById(R.id.paymenycardimageView);
    		manageAccountsImage =(ImageView)findViewById(R.id.manage_accounts);
    		accountInfoText=(TextView)findViewById(R.id.mainmenuaccountinfo);
    		accountBranchText=(TextView)findViewById(R.id.mainmenuaccountinfobranch);
    		directionInfoText=(TextView)findViewById(R.id.mainmenudirectioninfo);
				  
    		SalesmanSales = (LinearLayout) findViewById(R.id.salesmansales);
			SalesmanOrlogo = (LinearLayout) findViewById(R.id.salesmanorlogo);
			SalesmanZahialga = (LinearLayout) findViewById(R.id.salesmanzahialga);
			layoutTugeelt = (LinearLayout) findViewById(R.id.liner_mainmenutuugelt);
			layoutTugeltHistory = (LinearLayout) findViewById(R.id.liner_mainmenutuugelthistory);
			SalesmanDismiss = (LinearLayout) findViewById(R.id.salesmandismiss);
			layoutButcosts = (LinearLayout) findViewById(R.id.salesmanhugtsaamedegdel);
			layoutCustFeeadback = (LinearLayout) findViewById(R.id.liner_mainmenucustfeeadback);
			layoutWorkNotes= (LinearLayout) findViewById(R.id.liner_mainmenuworknote);
			layoutPosView= (LinearLayout) findViewById(R.id.liner_mainmenuposview);
			LinearLayout  SalesmanAvlaga  = (LinearLayout) findViewById(R.id.salesmanavlaga); 
			LinearLayout  reportinv  = (LinearLayout) findViewById(R.id.reportinvmenu); 
			LinearLayout  reportday  = (LinearLayout) findViewById(R.id.reportdaymenu); 
			LinearLayout  reportsales  = (LinearLayout) findViewById(R.id.reportsalesmanmenu); 
			LinearLayout  reportplansale  = (LinearLayout) findViewById(R.id.reportplansalemanmenu); 
			LinearLayout  messagemenu  = (LinearLayout) findViewById(R.id.messagemenu);
			LinearLayout  tsalin  = (LinearLayout) findViewById(R.id.tsalinmenu);
			LinearLayout  reporthand  = (LinearLayout) findViewById(R.id.reporthandmenu);
			
			LinearLayout  reportcreditlastqtymenu  = (LinearLayout) findViewById(R.id.reportcreditcardlastqntymenu);
			LinearLayout  reportcustoglogmenu  = (LinearLayout) findViewById(R.id.reportcustoglogmenu);
			
			// Each menu flag is an int in the session with default 1, so a flag that was never
			// saved leaves its section visible. Only a stored value of 1 shows a section; any
			// other value hides it.
			int bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_bcheckBox), 1);
			if(bMenuSelVal==1){
				SalesmanSales.setVisibility(View.VISIBLE);
			}else{
				SalesmanSales.setVisibility(View.GONE);
			}
			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_ocheckBox), 1);
			if(bMenuSelVal==1){
				SalesmanOrlogo.setVisibility(View.VISIBLE);
			}else{				
				SalesmanOrlogo.setVisibility(View.GONE);
			}	
			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_acheckBox), 1);
			// This section has two flags and is shown if either is 1; it is hidden only when both
			// hold values other than 1.
			int bMenuSelVal2=session.getInt(getResources().getString(R.string.setting_KEY_acheckBoxcust), 1);
			if(bMenuSelVal==1 || bMenuSelVal2==1){
				SalesmanZahialga.setVisibility(View.VISIBLE);
			}else{
				SalesmanZahialga.setVisibility(View.GONE);
			}	
			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_disscheckBox), 1);
			if(bMenuSelVal==1){
				SalesmanDismiss.setVisibility(View.VISIBLE);
			}else{
				SalesmanDismiss.setVisibility(View.GONE);
			}
            // One flag controls both the distribution entry and its history entry.
            bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_tugcheckBox), 1);
            if(bMenuSelVal==1){
               layoutTugeelt.setVisibility(View.VISIBLE);
               layoutTugeltHistory.setVisibility(View.VISIBLE);
            }else{
            	layoutTugeelt.setVisibility(View.GONE);
            	layoutTugeltHistory.setVisibility(View.GONE);
            }
            bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_hugtsaanymedegcheckBox), 1);
            if(bMenuSelVal==1){
               layoutButcosts.setVisibility(View.VISIBLE);
            }else{
            	layoutButcosts.setVisibility(View.GONE);
            }  
            bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_custfeedcheckBox), 1);
            if(bMenuSelVal==1){
               layoutCustFeeadback.setVisibility(View.VISIBLE);
            }else{
            	layoutCustFeeadback.setVisibility(View.GONE);
            } 
            bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_worknotecheckBox), 1);
            if(bMenuSelVal==1){
            	layoutWorkNotes.setVisibility(View.VISIBLE);
            }else{
            	layoutWorkNotes.setVisibility(View.GONE);
            }  
            
      				
            bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_posviewcheckBox), 1);
      			if(bMenuSelVal==1){
      				layoutPosView.setVisibility(View.VISIBLE);
      			}else{
      				layoutPosView.setVisibility(View.GONE);
      			}	
      			
        bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_ablagaecheckBox), 1);
  			if(bMenuSelVal==1){
  				SalesmanAvlaga.setVisibility(View.VISIBLE);
  			}else{
  				SalesmanAvlaga.setVisibility(View.GONE);
  			}	
  			
  			// The inventory report flag also governs the hand-flow, credit-quantity and
  			// customer-payment report entries.
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_reportinvmenucheckBox), 1);
  			if(bMenuSelVal==1){
  				reportinv.setVisibility(View.VISIBLE);	
  				reporthand.setVisibility(View.VISIBLE);	
  				reportcreditlastqtymenu.setVisibility(View.VISIBLE);		
  				reportcustoglogmenu.setVisibility(View.VISIBLE);
  			}else{
  				reportinv.setVisibility(View.GONE);
  				reporthand.setVisibility(View.GONE);
  				reportcreditlastqtymenu.setVisibility(View.GONE);	
  				reportcustoglogmenu.setVisibility(View.GONE);
  			}
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_reportdaymenucheckBox), 1);
  			if(bMenuSelVal==1){
  				reportday.setVisibility(View.VISIBLE);
  			}else{
  				reportday.setVisibility(View.GONE);
  			}
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_reportsalesmanmenucheckBox), 1);
  			if(bMenuSelVal==1){
  				reportsales.setVisibility(View.VISIBLE);
  			}else{
  				reportsales.setVisibility(View.GONE);
  			}
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_reportplansalemanmenucheckBox), 1);
  			if(bMenuSelVal==1){
  				reportplansale.setVisibility(View.VISIBLE);
  			}else{
  				reportplansale.setVisibility(View.GONE);
  			}
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_messagemenucheckBox), 1);
  			if(bMenuSelVal==1){
  				messagemenu.setVisibility(View.VISIBLE);
  			}else{
  				messagemenu.setVisibility(View.GONE);
  			}
  			bMenuSelVal=session.getInt(getResources().getString(R.string.setting_KEY_tsalinmenucheckBox), 1);
  			if(bMenuSelVal==1){
  				tsalin.setVisibility(View.VISIBLE);
  			}else{
  				tsalin.setVisibility(View.GONE);
  			}	    				
        // These session values are reused by the header, the card-reader check and the POS tile.
        username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
	    bonusCard = session.getString(getResources().getString(R.string.loginPrefs_bonuscard), "");
	    displayName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
	    treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
	    String longText;
	    // Without a display name the header is the username over the work type; otherwise it is
	    // name(username) over the work type. Example: name N, username u1 and work type W give
	    // N(u1), a newline, then W.
	    if(displayName.equals("")){
	    	longText=username+"\n"+session.getString(getResources().getString(R.string.loginPrefs_work_type), "");	       		 
	    }else{
	    	longText=displayName+"("+username+")"+"\n"+session.getString(getResources().getString(R.string.loginPrefs_work_type), "");	       		 
	    }	    
	    accountInfoText.setText(longText);	    
	    String logoname=session.getString(getResources().getString(R.string.loginPrefs_logo), "");	
	    // The logo file sits in the folder returned for p. If the file exists it is decoded down
	    // to about 200x200 pixels to limit memory use; otherwise a default drawable is set as the
	    // background.
	    String path_folder=new CommonUtilities().CreatePicfolder("p");	
		String pathphoto=path_folder+File.separator+logoname;	
		File fphoto=new File(pathphoto);
		if(fphoto.exists()){
			int isWidth=200;
		    int isHeight=200;
		    Bitmap PATH=decodeSampledBitmap(pathphoto, isWidth, isHeight);
			logoImage.setImageBitmap(PATH);
		} else {
			logoImage.setBackgroundResource(R.drawable.accounts);
		}	    
	    
	    MainActivity.activitymovie=this;	    
	    // The company name from the session fills the branch line; when none is stored the line is
	    // empty.
	    longText=session.getString(getResources().getString(R.string.loginPrefs_companyname), "");
	    accountBranchText.setText(longText);
	    String pnname=session.getString(getResources().getString(R.string.loginPrefs_code), "");	
	    // The code counts as missing when it is empty or the literal text null, and then only the
	    // label and a space are shown. Otherwise the line is the label, the code, a dash and the
	    // description: label C, code 12 and description D give C 12 - D.
	    if(pnname.equals("null") || pnname.equals("")){
	    	longText=getResources().getString(R.string.p_text_chiglel)+" ";
	    } else {		    		
	    	longText="";	    	
	    	pnname=session.getString(getResources().getString(R.string.loginPrefs_code), "");
		   	longText=longText+getResources().getString(R.string.p_text_chiglel)+" "+pnname+
		    		" - "+session.getString(getResources().getString(R.string.loginPrefs_descr), "");
		    
	    }
	    directionInfoText.setText(longText);	    
	    // A non-empty driver value is appended, after a fixed label, as a second line under the
	    // direction text already set.
	    pnname=session.getString(getResources().getString(R.string.loginPrefs_display_driver), "");	
	    if(!pnname.equals("")){
	    		pnname=directionInfoText.getText().toString()+"\n\u0416\u043e\u043b\u043e\u043e\u0447: "+
	    		session.getString(getResources().getString(R.string.loginPrefs_display_driver), ""); 	    		
	    		directionInfoText.setText(pnname);
	    }  
	    RelativeLayout msgLayout = (RelativeLayout)findViewById(R.id.mainmenumsg);
		RelativeLayout logoutLayout = (RelativeLayout)findViewById(R.id.mainmenulogout);
		// Opens the message screen and finishes this one; CATEGORY_HOME is added to the launch
		// intents throughout this class.
		msgLayout.setOnClickListener(new View.OnClickListener() {			
				
				@Override
				public void onClick(View arg0) {
					Intent mainIntent = new Intent(MainMenuActivity.this, MessageActivity.class);
                    mainIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(mainIntent);	  
                    finish();
				}
		});
		
		logoutLayout.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View arg0) {
				// Logout writes an exit record to the local database, then sets the session exit
				// flag and finishes.
				String bumbag=session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
				SQLiteDatabase dbh = null;
		  		DatabaseHelper _dbh = new DatabaseHelper(
		  				MainMenuActivity.this.getApplicationContext());			  		
		  		dbh = _dbh.getWritableDatabase();								
		  		// The pattern gives a zero-padded date with 24-hour time.
		  		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(Calendar.getInstance().getTime());
				String inssql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
				String desc=getResources().getString(R.string.p_app_txt_exit_txt_click);
				// Uses the group code and falls back to the treasurer code when no group code is
				// stored.
				String code=session.getString(getResources().getString(R.string.loginPrefs_groupcode), bumbag);
				long timeMili=System.currentTimeMillis();
				String imeinum=session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"); 
				// The resource must end where the value list begins. Appending six placeholders
				// and two fixed values completes it, and the six bind arguments below must stay in
				// this order: date, description, code, time in milliseconds, device code,
				// treasurer code.
				inssql=inssql+"?,?,?,'6,1',1,?,?,?);";				
				 // A failed insert is only printed, so the database is still closed and the exit
				 // flag still set whether or not the row was written.
				 try{
					 dbh.execSQL(inssql, new Object[]{formattedDate, desc, code, String.valueOf(timeMili), imeinum,
							 session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
				 }catch (SQLException e) {
						e.printStackTrace();
				 }	
		  		dbh.close();
				// Sets the exit flag to true in the session; finish then closes the menu.
				session.putBoolean(getResources().getString(R.string.loginPrefs_exit), true);
			    finish();
			}
	    });
    		  				 
    	    RelativeLayout SalesButton = (RelativeLayout)findViewById(R.id.mainmenusale);
    		RelativeLayout OrlogoButton = (RelativeLayout)findViewById(R.id.mainmenuorlogo);
    		RelativeLayout moveButton = (RelativeLayout)findViewById(R.id.mainmenumove);
    		RelativeLayout ablagaButton = (RelativeLayout)findViewById(R.id.mainmenuablaga);
    		RelativeLayout reportButton = (RelativeLayout)findViewById(R.id.mainmenureport);
    		RelativeLayout sendDataButton = (RelativeLayout)findViewById(R.id.mainmenusenddata);
    		RelativeLayout gMapButton = (RelativeLayout)findViewById(R.id.mainmenugmap);
    		RelativeLayout hugtsaanymdegButton = (RelativeLayout)findViewById(R.id.mainmenubutsalt);
    		RelativeLayout dayreportButton = (RelativeLayout)findViewById(R.id.mainmenudayreport);
    		RelativeLayout selectproductButton = (RelativeLayout)findViewById(R.id.mainmenuselectproduct);
    		RelativeLayout salesmanoneButton = (RelativeLayout)findViewById(R.id.mainmenusalaryreport);
    		RelativeLayout readButton = (RelativeLayout)findViewById(R.id.mainmenureadcard);
        	RelativeLayout tuugeltButton = (RelativeLayout)findViewById(R.id.mainmenutuugelt);
        	RelativeLayout tuugelthistoryButton = (RelativeLayout)findViewById(R.id.mainmenutuugelthistory);
        	RelativeLayout posViewButton = (RelativeLayout)findViewById(R.id.mainmenuposview);
        	RelativeLayout mainmenufeeadback = (RelativeLayout)findViewById(R.id.mainmenufeeadback);
        	RelativeLayout salesmantwoButton = (RelativeLayout)findViewById(R.id.mainmenusalesmanreport);
        	RelativeLayout reportpalnproduct = (RelativeLayout)findViewById(R.id.mainmenureport_planproductmove);
    		RelativeLayout messageButton = (RelativeLayout)findViewById(R.id.mainmenuhugtsaa);
    		RelativeLayout reporthandflow = (RelativeLayout)findViewById(R.id.reporthandreport);
    		
    		RelativeLayout reportcreditlastqtyButton = (RelativeLayout)findViewById(R.id.reportcreditcardlastqntyreport);
    		RelativeLayout reportcustoglogButton = (RelativeLayout)findViewById(R.id.reportcustoglogreport);
    		RelativeLayout reportoglogtovcho = (RelativeLayout)findViewById(R.id.reportreportoglogtovcho);
    		
    		RelativeLayout customerfeedbackButton = (RelativeLayout)findViewById(R.id.mainmenucustfeeadback);
    		RelativeLayout workNoteButton = (RelativeLayout)findViewById(R.id.mainmenuworknote);
    		RelativeLayout updateHistoryT = (RelativeLayout)findViewById(R.id.rmainmenuupdatehistory);
    		RelativeLayout historyButton = (RelativeLayout)findViewById(R.id.mainmenuhistory);
    		manageAccountLayout=(LinearLayout)findViewById(R.id.manageacountLayout);
    		manageAccountLayout.setVisibility(View.GONE);
    		// The card-reader tile is shown only when the bonus card value equals the dtpsa_tiim
    		// string resource.
    		if(bonusCard.equals(getResources().getString(R.string.dtpsa_tiim))){
    			readButton.setVisibility(View.VISIBLE);
    		} else {
    			readButton.setVisibility(View.GONE);
    		}
    		readButton.setOnClickListener(new View.OnClickListener() {				
    			@Override
    			public void onClick(View arg0) {
    		      	// The card reader opens only with a network connection; without one an alert
    		      	// is shown and the menu stays open.
    		      	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
    				if(cd.isConnectingToInternet()){
    		          	Intent in = new Intent(MainMenuActivity.this, 
    		          			MobileCardReaderActivity.class);		            	
    		          	startActivity(in);
    		          	finish();	
    				}else{
    					AlertDialogManager alert = new AlertDialogManager();
    					alert.showAlertDialog(MainMenuActivity.this,  
    							getResources().getString(R.string.text_nointernet),
    							getResources().getString(R.string.text_nointernet_infoconnect), Boolean.FALSE);
    				}
    			}
    	  });
    		tuugeltButton.setOnClickListener(new View.OnClickListener() {				
    			@Override
    			public void onClick(View arg0) {
    				// Records the active mode, then launches the distribution screen. The view
    				// type comes from text_txt0, and the date is the one stored in the session, or
    				// comuti.getDate() when none is stored.
    				session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
	    					getResources().getString(R.string.dtpsa_tuugelt));
        			Date d=new Date();
        			String formattedDate;
            		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            		formattedDate = df2.format(d);
          			Intent mainIntent = new Intent(MainMenuActivity.this, 
    						DistributorTransSalesmanDistributionOrderActivity.class);	
    				mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
    				mainIntent.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate), 
    		        		comuti.getDate()));	
                    mainIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(mainIntent);
                    finish();      			
    			}
    		});
    		tuugelthistoryButton.setOnClickListener(new View.OnClickListener() {				
    			@Override
    			public void onClick(View arg0) {
      					// History uses the same date source as the distribution tile but does not
      					// write the active-mode key.
      					Intent mainIntent = new Intent(MainMenuActivity.this, 
    		  				DistributorDistributionHistoryActivity.class);	
    		  			mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
    		  			mainIntent.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate), 
    		      				comuti.getDate()));	
    		            mainIntent.addCategory(Intent.CATEGORY_HOME);
    		            startActivity(mainIntent);	 	              
    		            finish();      	
    			}
    		});
    				
    				// Work notes and customer feedback both store the same mode string and pass
    				// today's date as yyyy-MM-dd.
    				workNoteButton.setOnClickListener(new View.OnClickListener() {				
       					@Override
       					public void onClick(View arg0) {
       						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
   		    						getResources().getString(R.string.text_status_sanal));
          			        	Date d=new Date();
          			        	String formattedDate;
      	              			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
      	              			formattedDate = df2.format(d);				            		
      	              			Intent mainIntent = new Intent(MainMenuActivity.this, WorkNoteActivity.class);		
      	              			mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
      	              			mainIntent.putExtra("viewdate", formattedDate);	
          			            mainIntent.addCategory(Intent.CATEGORY_HOME);
          			            startActivity(mainIntent);
          			            finish();      			
       					}
    				});
    				
    				
    				customerfeedbackButton.setOnClickListener(new View.OnClickListener() {				
           					@Override
           					public void onClick(View arg0) {
           						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
       		    						getResources().getString(R.string.text_status_sanal));
          			        	Date d=new Date();
          			        	String formattedDate;
      	              			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
      	              			formattedDate = df2.format(d);				            		
      	              			Intent mainIntent = new Intent(MainMenuActivity.this, CustFeedbackActivity.class);		
      	              			mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
      	              			mainIntent.putExtra("viewdate", formattedDate);	
          			            mainIntent.addCategory(Intent.CATEGORY_HOME);
          			            startActivity(mainIntent);
          			            finish();      			
           					}
        				});
    				
    				// The feedback tile is debounced on its own timestamp. A missing connection
    				// only raises a toast and does not stop the launch, which depends only on
    				// location availability.
    				mainmenufeeadback.setOnClickListener(new View.OnClickListener() {				
    					@Override
    					public void onClick(View arg0) {
    						if ((SystemClock.elapsedRealtime() - lastFeedbackClickTime) < 1000) {
    			  				return;
    			  			}
    			  			lastFeedbackClickTime = SystemClock.elapsedRealtime();
    						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
    		   				if(!cd.isConnectingToInternet()){
    		              		Toast toast=Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_off), Toast.LENGTH_SHORT);
    		              		toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
    		            		toast.show();
    		   					}    		   				
       		   					
       		   					// Without location access the settings prompt is shown and the
       		   					// menu stays open.
       		   					if(gpsTracker.canGetLocation()){
       		   						Intent mainIntent = new Intent(MainMenuActivity.this, FeeadbackActivity.class);
       		   				        mainIntent.addCategory(Intent.CATEGORY_HOME);
       		            			startActivity(mainIntent);
       		            			finish();      
       		   					} else {
       		   						CommonUtilities.showSettingsAlert(MainMenuActivity.this);
       		   					}
     						
    					}
    				});
        			
        	posViewButton.setOnClickListener(new View.OnClickListener() {				
        					@Override
        					public void onClick(View arg0) {
        						// The POS tile looks up the customer record for treasurerCode and
        						// opens the stock list for it, or shows an alert when no record is
        						// found.
        						DatabaseHelper dbHelper = new DatabaseHelper(
        				        		 MainMenuActivity.this);  
    				           SQLiteDatabase dbh = dbHelper.getReadableDatabase();
    				           Cursor csr = null;
    				           String param2[] = new String[] {treasurerCode};	
    				           csr =  dbh.rawQuery(getResources().getString(R.string.appinfo_main_sql_sel),
    				        		   param2);
    				           String customercode = "";
    				           String customername = displayName;
    				           String ttdvalue="";
    				           String paytypef="1";
    				           // Only the first row is used. Columns 0, 23 and 24 are read by
    				           // position, and the name column by the name held in the
    				           // loginPrefs_name resource. With no row, customercode stays empty,
    				           // which selects the alert branch.
    				           if (csr != null) {
    			                    if (csr.getCount() > 0) {
    			                    	csr.moveToFirst();	
    			                    	customercode=csr.getString(0);
    			                    	customername=csr.getString(csr.getColumnIndex(getResources()
    			                                        .getString(R.string.loginPrefs_name)));
			                    		ttdvalue=csr.getString(23);
			                    		paytypef=csr.getString(24);
    			                    }
    			                    csr.close();
    				           }
    				           dbh.close();
    				           // The mode key is written before the branch, so it is set even when
    				           // the alert is shown.
    				           session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
    		    					getResources().getString(R.string.dtpsa_boruulalt));
   	            				    String sanalno = getResources().getString(R.string.defstrno);
        			     		    if(customercode.equals("")){         
        								AlertDialog alertDialog = new AlertDialog.Builder(MainMenuActivity.this).create();
        								alertDialog.setMessage(getResources().getString(R.string.customer_nocustdata));
        								alertDialog.setCancelable(false);
        								alertDialog.setCanceledOnTouchOutside(false);
        								alertDialog.setIcon(R.drawable.ic_launcher);
        								// The handler is empty; pressing an AlertDialog button
        								// dismisses the dialog on its own.
        								alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
        								          public void onClick(DialogInterface dialog, int which) {
        								        	  
        								          }
        								 });
        								alertDialog.show();	      			     			
        		  					} else {
        		  						// The extras are the customer code and name, the price
        		  						// type from dtpsa_beleneer, the defstrno string as the
        		  						// proposal number, empty proposal lists, and the record's
        		  						// columns 23 and 24.
        		  						Intent mainIntent = new Intent(MainMenuActivity.this, 
        			  							PosStockListViewActivity.class);	
        		  						mainIntent.putExtra("costumercode", customercode);
        			  			        mainIntent.putExtra("cut_name", customername);
        			  			        mainIntent.putExtra("paytype",  getResources().getString(R.string.dtpsa_beleneer));
        			  			        mainIntent.putExtra("sanal", sanalno);
        	            				mainIntent.putExtra("sanalarraylist", "");
        	            				mainIntent.putExtra("sanalarraylist2", "");
        	            				mainIntent.putExtra("ttd", ttdvalue);
        		  						mainIntent.putExtra("billtype", paytypef);
        	  				            mainIntent.addCategory(Intent.CATEGORY_HOME);
        	  				            startActivity(mainIntent);
        	  				            finish();      			
        		  					}        			     		
        					}
        				});
    				
    			// The salesman report, product selection, plan-product and day-selection tiles
    			// only start their screen and finish, with no session write.
    			salesmanoneButton.setOnClickListener(new View.OnClickListener() {				
    					@Override
    					public void onClick(View arg0) {
    							Intent mainIntent = new Intent(MainMenuActivity.this,ReportSalesManDayActivity.class);	
    							mainIntent.addCategory(Intent.CATEGORY_HOME);
    							startActivity(mainIntent);
    							finish();    			
    					}
    				});
    				
    			selectproductButton.setOnClickListener(new View.OnClickListener() {				
    						@Override
    						public void onClick(View arg0) {
    							Intent mainIntent = new Intent(MainMenuActivity.this,SelectProductSalesManActivity.class);	
    							mainIntent.addCategory(Intent.CATEGORY_HOME);
    							startActivity(mainIntent);
    							finish();    			
    						}
    					});
    			
    			salesmantwoButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						Intent mainIntent = new Intent(MainMenuActivity.this,ReportSalesManActivity.class);	
						mainIntent.addCategory(Intent.CATEGORY_HOME);
						startActivity(mainIntent);
						finish();    			
					}
    			});
    			
    			reportpalnproduct.setOnClickListener(new View.OnClickListener() {				
    	  					@Override
    	  					public void onClick(View arg0) {
    	  						Intent mainIntent = new Intent(MainMenuActivity.this,
    	  								ReportSalesManPlanProductMoveActivity.class);	
    	  						mainIntent.addCategory(Intent.CATEGORY_HOME);
    	  						startActivity(mainIntent);
    	  						finish();    			
    	  					}
    				});
    			
    				
    			
    			dayreportButton.setOnClickListener(new View.OnClickListener() {				
  					@Override
  					public void onClick(View arg0) {
  							Intent mainIntent = new Intent(MainMenuActivity.this,ReportSalesManDaySelectionActivity.class);	
  							mainIntent.addCategory(Intent.CATEGORY_HOME);
  							startActivity(mainIntent);
  							finish();    			
  					}
    			});
    			
				// This tile and the three report tiles after it store the same mode string before
				// launching.
				messageButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
		    					getResources().getString(R.string.dtpsa_hugtsaanymedegdel));
      			        	Date d=new Date();
      			        	String formattedDate;
	              			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
	              			formattedDate = df2.format(d);				            		
	              			Intent mainIntent = new Intent(MainMenuActivity.this, DistributorTransMerchantDismissOrderActivity.class);		
	              			mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
	              			mainIntent.putExtra("viewdate", formattedDate);	
      			            mainIntent.addCategory(Intent.CATEGORY_HOME);
      			            startActivity(mainIntent);
      			            finish();      			
						
					}
				});
				
				reporthandflow.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
		    					getResources().getString(R.string.dtpsa_hugtsaanymedegdel));
  			          	Intent mainIntent = new Intent(MainMenuActivity.this, ReportHandFlowActivity.class);		
  			            mainIntent.addCategory(Intent.CATEGORY_HOME);
  			            startActivity(mainIntent);
  			            finish();      			
						
					}
				});
				
				
				reportcreditlastqtyButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
		    					getResources().getString(R.string.dtpsa_hugtsaanymedegdel));
  			          	Intent mainIntent = new Intent(MainMenuActivity.this, ReportCardappcardlistCreditActivity.class);		
  			            mainIntent.addCategory(Intent.CATEGORY_HOME);
  			            startActivity(mainIntent);
  			            finish();      			
						
					}
				});
				
				reportcustoglogButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
		    					getResources().getString(R.string.dtpsa_hugtsaanymedegdel));
						Intent mainIntent = new Intent(MainMenuActivity.this, ReportPayDetActivity.class);	
				  		// Both payment report tiles pass empty dates, an empty customer code and
				  		// name, and isUpdate set to no.
				  		mainIntent.putExtra("date1","");
				  		mainIntent.putExtra("date2","");	
				        mainIntent.putExtra("custcode","");	
				        mainIntent.putExtra("custname", "");
				        mainIntent.putExtra("isUpdate", "no");
				        mainIntent.addCategory(Intent.CATEGORY_HOME);
				        startActivity(mainIntent);
				        finish();		
						
					}
				});
				
				reportoglogtovcho.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
		    					getResources().getString(R.string.dtpsa_hugtsaanymedegdel));
						Intent mainIntent = new Intent(MainMenuActivity.this, RepPayTotActivity.class);	
				  		mainIntent.putExtra("date1","");
				  		mainIntent.putExtra("date2","");	
				        mainIntent.putExtra("custcode","");	
				        mainIntent.putExtra("custname", "");
				        mainIntent.putExtra("isUpdate", "no");
				        mainIntent.addCategory(Intent.CATEGORY_HOME);
				        startActivity(mainIntent);
				        finish();		
						
					}
				});
				
				
    			// The returns tile stores the dtpsa_butsaalt mode and passes today's date.
    			hugtsaanymdegButton.setOnClickListener(new View.OnClickListener() {				
    					@Override
    					public void onClick(View arg0) {
    						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
    		    					getResources().getString(R.string.dtpsa_butsaalt));
          			        	Date d=new Date();
          			        		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
          			        		String formattedDate = df2.format(d);				            		
        			            Intent mainIntent = new Intent(MainMenuActivity.this, DistributorTransDismissOrderActivity.class);		
        			            mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
        			            mainIntent.putExtra("viewdate", formattedDate);	
        			            mainIntent.addCategory(Intent.CATEGORY_HOME);
        			            startActivity(mainIntent);
        			            finish();      			
    					}
    				});
			
		  				// The sales tile stores the dtpsa_boruulalt mode, the same value the POS
		  				// tile writes, then passes today's date.
		  				SalesButton.setOnClickListener(new View.OnClickListener() {				
			    					@Override
			    					public void onClick(View arg0) {
			    						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
			    								getResources().getString(R.string.dtpsa_boruulalt));
	              			        	Date d=new Date();
	              			        	String formattedDate;
      	              					SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
      	              					formattedDate = df2.format(d);				            		
      	              					Intent mainIntent = new Intent(MainMenuActivity.this, 
    			        		  				DistributorTransSalesmanCustomerOrderActivity.class);
    	              					mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
    	              					mainIntent.putExtra("viewdate", formattedDate);	
	              			            mainIntent.addCategory(Intent.CATEGORY_HOME);
	              			            startActivity(mainIntent);
	              			            finish();      			
			    					}
			    				});
				    		  		
				    				OrlogoButton.setOnClickListener(new View.OnClickListener() {				
					    					@Override
					    					public void onClick(View arg0) {
					    						// The date is formatted before the mode is stored
					    						// here; both happen before the launch, so the order
					    						// has no effect.
					    						Date d=new Date();
			              					    String formattedDate;
		              					    	SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
		              					    	formattedDate = df2.format(d);		
			              					    session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
						    						getResources().getString(R.string.text_orlogo));
			              					    Intent mainIntent = new Intent(MainMenuActivity.this, DistributorTransSalesmanHandInActivity.class);
			    				            	mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
			    				            	mainIntent.putExtra("viewdate", formattedDate);	
			    			            		mainIntent.addCategory(Intent.CATEGORY_HOME);
			    			            		startActivity(mainIntent);
			    			            		finish();      			
					    					}
					    				});
				    				
				    				moveButton.setOnClickListener(new View.OnClickListener() {				
					    					@Override
					    					public void onClick(View arg0) {
					    						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
						    					getResources().getString(R.string.text_zahilaga));
	          			        	Date d=new Date();
	          			        	String formattedDate;
    				            		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
    				            		formattedDate = df2.format(d);				            		
		  				            		Intent mainIntent = new Intent(MainMenuActivity.this, 
		  				            				DistributorTransSalesmanMoveOrderActivity.class);	
		  				            		mainIntent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
		  				            		mainIntent.putExtra("viewdate", formattedDate);	
		  				            		mainIntent.addCategory(Intent.CATEGORY_HOME);
		  				            		startActivity(mainIntent);
		  				            		finish();      			
					    					}
					    				});
				    				
				    				// Stores the literal mode reportsalesman and passes an empty
				    				// type, empty dates and istab 0.
				    				ablagaButton.setOnClickListener(new View.OnClickListener() {				
					    					@Override
					    					public void onClick(View arg0) {
					    						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity),
					    								"reportsalesman");
						    					
		  				            		Intent mainIntent = new Intent(MainMenuActivity.this, 
		  				            				ReportCustomerAvlagaActivity.class);	
		  				            		mainIntent.addCategory(Intent.CATEGORY_HOME);
		  				            		mainIntent.putExtra("ptype", "");
		  				            		mainIntent.putExtra("date1","");
		  				            		mainIntent.putExtra("date2","");
		  				            		mainIntent.putExtra("istab","0");
		  				            		startActivity(mainIntent);
		  				            		finish();      			
					    					}
					    				});
				    				
				    				
				    				historyButton.setOnClickListener(new View.OnClickListener() {				
	  				    					@Override
	  				    					public void onClick(View arg0) {
	  				    						session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), 
	  					    						"reportcustomerhistory");
	  				    						// Records an action through gpsTracker before
	  				    						// opening customer history with an empty customer
	  				    						// code and a fixed display name.
	  				    						gpsTracker.SaveAndSendAction("6,\u0411\u04af\u0433\u0434,g");
		  		  				            		Intent mainIntent = new Intent(MainMenuActivity.this, 
		  		  				            				CustomerHistoryActivity.class);
		  		  				            		mainIntent.putExtra("costumercode", "");
		  		  				            		mainIntent.putExtra("cut_name", "\u0411\u04af\u0433\u0434");
		  		  				            		mainIntent.addCategory(Intent.CATEGORY_HOME);
		  		  				            		startActivity(mainIntent);
		  		  				            		finish();      			
	  				    					}
	  				    				});
				    				
					    				reportButton.setOnClickListener(new View.OnClickListener() {				
						    					@Override
						    					public void onClick(View arg0) {
						    						// The inventory report and data management tiles
						    						// only start their screen and finish.
						    						Intent mainIntent = new Intent(MainMenuActivity.this, ReportInventoryActivity.class);		
						    			            mainIntent.addCategory(Intent.CATEGORY_HOME);
						    			            startActivity(mainIntent);
						    			            finish();      			
						    					}
						    				});
						    				sendDataButton.setOnClickListener(new View.OnClickListener() {				
							    					@Override
							    					public void onClick(View arg0) {
							    						Intent mainIntent = new Intent(MainMenuActivity.this, ManageDataActivity.class);		
							    			            mainIntent.addCategory(Intent.CATEGORY_HOME);
							    			            startActivity(mainIntent);
							    			            finish();      			
							    					}
							    				});
		    		
		    		  	gMapButton.setOnClickListener(new View.OnClickListener() {	
	    					@Override
	    					public void onClick(View arg0) {
	    						 // The map opens only with location access and gets defstrno under
	    						 // setlocation; otherwise the settings prompt appears.
	    						 if(gpsTracker.canGetLocation()){
	    							 Intent in = new Intent(MainMenuActivity.this, GMapActivity.class);	
	    								in.putExtra("setlocation", getResources().getString(R.string.defstrno));
	    				    		startActivity(in);				    					
		    						finish();        
	    							 } else {
	    							 CommonUtilities.showSettingsAlert(MainMenuActivity.this);
	    						 	}    				  
	    					}
	    			});  
		    		  
		    		updateHistoryT.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View arg0) {
    						// Uses the shared timestamp with a 100 ms window, but it also stamps
    						// that timestamp. A tap here therefore blocks back, close or the
    						// account icon for the next second.
    						if ((SystemClock.elapsedRealtime() - lastClickTime) < 100) {
        						return;
        					}
        					lastClickTime = SystemClock.elapsedRealtime();
        					ShowDialogInstruction();
    					}    					
    		});

					 // toggles the user list panel
					 manageAccountsImage.setOnClickListener(new View.OnClickListener() {
		   					@Override
		    				public void onClick(View v) {
		   						 if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
		   								return;
		   							}
		   							lastClickTime = SystemClock.elapsedRealtime();
		   							 if(!listVisible){
		   							  	listVisible=true;
		   							  	manageAccountLayout.setVisibility(View.VISIBLE);
		   							  	ViewLayoutData();
		   							 } else {
			   							  	manageAccountLayout.setVisibility(View.GONE);
			   								listVisible=false;
		   							 }
		   				}
		   			});
    	}
}
