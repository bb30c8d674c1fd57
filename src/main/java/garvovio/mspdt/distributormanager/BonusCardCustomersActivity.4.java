package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BonusCardCustomersActivity extends Activity {
    String cardType;
    RelativeLayout bonusLayout;
    RelativeLayout bonusLayout2;
    RelativeLayout fuelTypeLayout;
    RelativeLayout bonusUseLayout;
    String billIdNovatFrom;
    String branchName;
    SessionManager sessionManager;
    String nowDateTime;
    TextView balanceText;
    TextView codeView;
    String billIdFrom;
    TextView nameView;
    String cardHash;
    TextView phoneView;
    GetSessionData sessionData;
    TextView addressView;
    TextView balanceView;
    TextView cardAmountText;
    TextView cashText;
    Button confirmButton;
    TextView infoView;
    ImageView cardImage;
    TextView bankText;
    TextView fuelTypeView;
    long saveTimeMillis;
    TextView bonusUseView;
    GPSTracker gpsTracker;
    String cardNumber;
    CommonUtilities commonUtilities;
    String cardNo;
    String priceCode;
    String bonusAmount;
    String customerCode;
    String customerName;
    String customerId;
    String dayLimit = "0";
    String cardMessage = "";
	/**
	 * One timestamp is shared by the image, close, settings and confirm listeners. A tap on any of
	 * them within 1000 ms of another is ignored.
	 */
	private long lastClickTime = 0;
    boolean canEditFlag = false;
	/**
	 * commentNames and cardList are parallel lists. Index i in one always describes the same row
	 * as index i in the other, so they are cleared and filled together.
	 */
	List commentNames = new ArrayList<>();
	List cardList = new ArrayList<>();
	/**
	 * The no-sale row keeps its own timestamp. It usually follows a confirm tap within a second,
	 * and the shared one would swallow that tap.
	 */
	private long lastClickTimeOneClick = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_card_customers);
        // The default locale is set before any SimpleDateFormat below is created. Those formatters
        // use the default locale, so this order fixes how the dates are written.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        Intent intent = getIntent();

		cardNumber = intent.getStringExtra(getResources().getString(R.string.custcardinfo_cardnumber));
        customerId = intent.getStringExtra(getResources().getString(R.string.appinfo_cards));
        cardType = intent.getStringExtra("inputcard");
		
		// The 35 dp top margin is added only above API level 34. Older versions keep the margin
		// from the layout.
		if (Build.VERSION.SDK_INT > 34) {
			RelativeLayout relat1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			// This cast requires the block's parent to be a LinearLayout. Any other parent throws
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relat1.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relat1.getResources().getDisplayMetrics());
			relat1.setLayoutParams(params);
        }		
		balanceText = (TextView) findViewById(R.id.cardnumber);
		codeView = (TextView) findViewById(R.id.cardcustcode);
		nameView = (TextView) findViewById(R.id.cardcustname);
		MainActivity.curopenactivity = this;

		phoneView = (TextView) findViewById(R.id.cardcustphone);
		addressView = (TextView) findViewById(R.id.cardcustaddress);
		balanceView = (TextView) findViewById(R.id.usrbonus);
		bankText = (TextView) findViewById(R.id.carddaylimit);
        fuelTypeView = (TextView) findViewById(R.id.cardfuel_type);
        bonusLayout = (RelativeLayout) findViewById(R.id.relativeLBonus);
        bonusLayout2 = (RelativeLayout) findViewById(R.id.relativeLcarddaylimit);
        fuelTypeLayout = (RelativeLayout) findViewById(R.id.relativeLcardfuel_type);
        bonusUseLayout = (RelativeLayout) findViewById(R.id.relativeLcard_bonus_use);

        // All bonus-related sections start hidden.
        bonusLayout2.setVisibility(View.GONE);
        bonusLayout.setVisibility(View.GONE);
        fuelTypeLayout.setVisibility(View.GONE);
        bonusUseLayout.setVisibility(View.GONE);
		AppController.getInstance().trackScreenView("BonusView");
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		cashText = (TextView) findViewById(R.id.usrbonusred);
		infoView = (TextView) findViewById(R.id.usrbonusyellow);
		bonusUseView = (TextView) findViewById(R.id.u_bonus_use);
		cardAmountText = (TextView) findViewById(R.id.usrbonusgreen);
        sessionData = new GetSessionData();
        cardImage = (ImageView) findViewById(R.id.custgiftview);

		cardImage.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
		          // mis-clicking prevention, using threshold of 1000 ms
		            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		                return;
		            }
		            lastClickTime = SystemClock.elapsedRealtime();
                    ShowDlgGift();
		        }

		});

        confirmButton = (Button) findViewById(R.id.nextactioncustcard);
        // The confirm button starts hidden.
        confirmButton.setVisibility(View.GONE);

        // The card number extra must be present, since a null value throws here. With "isnoread"
        // the displayed number comes from the inputcard extra, otherwise from the card number
        // extra. In both branches cardNo is taken from inputcard, so everything below keys on that
        // value.
        if (cardNumber.equals("isnoread"))
		{
			balanceText.setText(getResources().getString(R.string.text_card_number) + " " + cardType);
            cardNo = cardType;
        }
		else
		{
			balanceText.setText(getResources().getString(R.string.text_card_number) + " " + cardNumber);
            cardNo = cardType;
        }
        gpsTracker = new GPSTracker(BonusCardCustomersActivity.this);
        gpsTracker.SaveAndSendAction("15," + cardNo + "," + cardNo);

        // Card data left in the session is cleared before this card is handled. The settings,
        // close and offline paths clear it again on exit.
        sessionManager.ClearCardData();
        cardHash = sha1(cardNo);

		codeView.setText(getResources().getString(R.string.appinfo_cardkodtxt));
		nameView.setText(getResources().getString(R.string.appinfo_cardnerxt));

		phoneView.setText(getResources().getString(R.string.appinfo_cardutastxt));
		addressView.setText(getResources().getString(R.string.appinfo_cardaddrtxt));
		balanceView.setText(getResources().getString(R.string.appinfo_carduldtxt));

        // Empty defaults keep the dialog title and the extras passed to the next screens non-null
        // before any customer data is set.
        priceCode = "";
        customerName = "";

        bonusAmount = getResources().getString(R.string.text_txt0);
        customerCode = "";
		View closeButton = (Button) findViewById(R.id.itemsetupbutton);
		Button mainSettingsButton = (Button) findViewById(R.id.mainsettingsclosebutton);

        mainSettingsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
              return;
            }
        lastClickTime = SystemClock.elapsedRealtime();
            sessionManager.ClearCardData();
            finish();
      }
	});

		closeButton.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
	          // mis-clicking prevention, using threshold of 1000 ms
	            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
	                return;
	            }
	            lastClickTime = SystemClock.elapsedRealtime();
				sessionManager.ClearCardData();
	            finish();
		        }
		});

    	confirmButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
          // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
				// custom dialog
		        final Dialog dialog = new Dialog(BonusCardCustomersActivity.this);
		        dialog.setContentView(R.layout.selectactions);
		        // The dialog is neither cancelable nor closed by outside touches, so only its back
		        // and close buttons dismiss it.
		        dialog.setCanceledOnTouchOutside(false);
		        dialog.setCancelable(false);
		        // The title is built at click time, so it shows whatever name and code have been
		        // set by then, or empty text if none have.
		        dialog.setTitle(customerName + "(" + customerCode + ")");
				dialog.getWindow().setGravity(Gravity.TOP);
		        Button cancelButton = (Button) dialog.findViewById(R.id.selectaction_backbutton);
				Button closeButton = (Button) dialog.findViewById(R.id.selectaction_closebutton);
		        // if button is clicked, close the custom dialog
		        cancelButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    dialog.dismiss();
		            }
		        });
				closeButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    dialog.dismiss();
		           }
		        });
				// selectaction_sale -  Борлуулалт
				// selectaction_nosale - Борлуулалтгүй
				// selectaction_orlogo - Орлого
		        RelativeLayout salel = (RelativeLayout) dialog.findViewById(R.id.selectaction_sale);
				RelativeLayout orlogol = (RelativeLayout) dialog.findViewById(R.id.selectaction_orlogo);
				RelativeLayout moveLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_move);
				RelativeLayout ablagal = (RelativeLayout) dialog.findViewById(R.id.selectaction_ablaga);
				RelativeLayout gmapLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmap);
				RelativeLayout baraaImgLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_baraaimglayout);
				RelativeLayout gmapAddLayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmapaddposition);
				RelativeLayout butsaahl = (RelativeLayout) dialog.findViewById(R.id.selectaction_buts);
				RelativeLayout calll = (RelativeLayout) dialog.findViewById(R.id.selectaction_callto);
				RelativeLayout newcusl = (RelativeLayout) dialog.findViewById(R.id.selectaction_newcostumer);
				RelativeLayout newcusImgl = (RelativeLayout) dialog.findViewById(R.id.selectaction_newcustimg);
				RelativeLayout niutsl = (RelativeLayout) dialog.findViewById(R.id.selectaction_nuuts);
				RelativeLayout polll = (RelativeLayout) dialog.findViewById(R.id.selectaction_poll);
				RelativeLayout zagvarl = (RelativeLayout) dialog.findViewById(R.id.selectaction_zagvar);
				RelativeLayout nosalel = (RelativeLayout) dialog.findViewById(R.id.selectaction_nosale);
			    TextView gmapImgLayout_split =  (TextView) dialog.findViewById(R.id.selectaction_gmapimgaddposition_split);
				TextView baraaImgLayout_split =  (TextView) dialog.findViewById(R.id.selectaction_gmapimgaddposition_split2);
				TextView newcusImgl_split =  (TextView) dialog.findViewById(R.id.selectaction_newcustimg_split4445);
				LinearLayout layoutToRoljilt =  (LinearLayout) dialog.findViewById(R.id.selectaction_toroljiltlayoutliner);
				LinearLayout layourHugtsaanyMedegdel =  (LinearLayout) dialog.findViewById(R.id.selectaction_hugtsaanymedegdellayoutliner);
				LinearLayout layoutCustDetails =  (LinearLayout) dialog.findViewById(R.id.selectaction_custdetailslayoutliner);
				LinearLayout layoutCustFeedback =  (LinearLayout) dialog.findViewById(R.id.selectaction_custfeedbacklayoutliner);
				// Only sale, income, receivable and no-sale are forced visible. The order row's
				// visibility is left as the layout defines it.
				layoutToRoljilt.setVisibility(View.GONE);
				layourHugtsaanyMedegdel.setVisibility(View.GONE);
				layoutCustFeedback.setVisibility(View.GONE);
				layoutCustDetails.setVisibility(View.GONE);
				salel.setVisibility(View.VISIBLE);
				orlogol.setVisibility(View.VISIBLE);				
				ablagal.setVisibility(View.VISIBLE);
				gmapLayout.setVisibility(View.GONE);
				nosalel.setVisibility(View.VISIBLE);
				baraaImgLayout.setVisibility(View.GONE);
				gmapAddLayout.setVisibility(View.GONE);
				butsaahl.setVisibility(View.GONE);
				calll.setVisibility(View.GONE);
				newcusl.setVisibility(View.GONE);
				newcusImgl.setVisibility(View.GONE);
				niutsl.setVisibility(View.GONE);
				polll.setVisibility(View.GONE);
				zagvarl.setVisibility(View.GONE);
// БОРЛУУЛАЛТ ХИЙХ					
				salel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.dtpsa_boruulalt));

					Intent intent = new Intent(BonusCardCustomersActivity.this, DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", customerCode);
					intent.putExtra("cut_name",customerName);
					intent.putExtra("costumerpricecode", priceCode);
					intent.putExtra("paytype",getResources().getString(R.string.dtpsa_beleneer));
					intent.putExtra("sanal",getResources().getString(R.string.defstrno));
					intent.putExtra("sanalarraylist", "");
					intent.putExtra("sanalarraylist2", "");
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);

					// The dialog is dismissed before finish() so the activity does not close while
					// one of its windows is still attached.
					dialog.dismiss();
					finish();
				}
				});
// ЗАХИАЛГА ХИЙХ					
				moveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Ordering starts the same screen with the same extras as selling. Only the
					// active-activity marker stored in the session differs.
					sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.text_zahilaga));
					Intent intent = new Intent(BonusCardCustomersActivity.this, DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", customerCode);
					intent.putExtra("cut_name",customerName);
					intent.putExtra("costumerpricecode", priceCode);
					intent.putExtra("paytype",getResources().getString(R.string.dtpsa_beleneer));
					intent.putExtra("sanal",getResources().getString(R.string.defstrno));
					intent.putExtra("sanalarraylist", "");
					intent.putExtra("sanalarraylist2", "");
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
				});
// ОРЛОГО ОРУУЛАХ
				orlogol.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The actions dialog is dismissed first, so only the income dialog stays
						// on screen.
						dialog.dismiss();
						final Dialog dialogOr = new Dialog(BonusCardCustomersActivity.this);
						// The flag is set to true while the income dialog is open. In this class
						// only the close button sets it back to false.
						sessionManager.putBoolean("isEditble", true);
						dialogOr.setContentView(R.layout.activity_distributor_hand_order_save);
						dialogOr.setTitle(R.string.text_orlogosavetxt);
						dialogOr.setCancelable(false);
						dialogOr.setCanceledOnTouchOutside(false);
						EditText mp=(EditText)dialogOr.findViewById(R.id.desrchand);
						mp.addTextChangedListener(new NumberTextWatcher(mp));
						TextView headerhand =  (TextView) dialogOr.findViewById(R.id.textView1savehand);
						headerhand.setText(customerName);
						headerhand.getResources().getColor(R.color.blue);
						Button savebtnhand =  (Button) dialogOr.findViewById(R.id.savebtnhand);
						savebtnhand.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
						EditText amount = (EditText) dialogOr.findViewById(R.id.desrchand);
						EditText desrc = (EditText) dialogOr.findViewById(R.id.handdesrcmove);
						String amount_str = amount.getText().toString();
						String desrc_str = desrc.getText().toString();
						// Commas are stripped before the empty check, so a typed "1,500" is passed
						// on as "1500". A field holding only commas counts as empty.
						amount_str = amount_str.replace(",", "");
							if (amount_str == null || amount_str.isEmpty())
							{
								AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
								alertDialog.setTitle(R.string.text_error);
								alertDialog.setMessage(getResources().getString(R.string.text_novamountvalue));
								alertDialog.setIcon(R.drawable.ic_launcher);
								alertDialog.setButton(getResources().getString(R.string.text_close), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alertDialog.show();
							}
							else
							{
								dialogOr.dismiss();

								InserdataHand(amount_str, customerCode, desrc_str);
							}
							}
						});

						Button closebtnhand =  (Button) dialogOr.findViewById(R.id.closebtnhand);
						closebtnhand.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								sessionManager.putBoolean("isEditble", false);
								dialogOr.dismiss();
							}
						});

						dialogOr.show();

					}});
// Аблага Авах
				ablagal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
						sessionManager.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "reportsalesman"); 				
						Intent intent = new Intent(BonusCardCustomersActivity.this,ReportsalesmanPaymentActivity.class);
						intent.putExtra("costumercode",customerCode);
						intent.putExtra("cut_name", customerName);
						intent.putExtra("date1", "");
						intent.putExtra("date2", "");
						intent.putExtra("onclicks",getResources().getString(R.string.defstrno));
						intent.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent);

						dialog.dismiss(); 						
						finish();
				        }
				});
// Борлуулалтгүй: шалтгаан сонгох
				nosalel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000){
                        return;
                    }
                    lastClickTimeOneClick = SystemClock.elapsedRealtime();

					DatabaseHelper dbHelper = new DatabaseHelper(BonusCardCustomersActivity.this);
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					// The query is filtered by the treasurer code stored at login. When none is
					// stored, an empty string is passed.
					Cursor cur = db.rawQuery(getResources().getString(R.string.login_sql_sel_nosale), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
					boolean notEmpty = false;
					// Both lists are cleared on every open, so reopening does not append
					// duplicates or shift the indices used by the reason chooser.
					commentNames.clear();
					cardList.clear();

					if(cur != null){
						if(cur.getCount() > 0){
							cur.moveToFirst();
							while(!cur.isAfterLast()) {
								// Column 1 is the text shown to the user and column 0 is the value
								// stored with the chosen reason. Both come from the same row, so
								// the lists stay aligned.
								commentNames.add(cur.getString(1));
								cardList.add(cur.getString(0));
								cur.moveToNext();
							}
							notEmpty = true;
						}
						cur.close();
					}
					// The database is closed only after the cursor is closed. Both are finished
					// before any dialog is shown.
					db.close();

					if (notEmpty)
					{
						// The array keeps the order of commentNames, so whichButton indexes
						// cardList directly.
						CharSequence[] cs = (CharSequence[]) commentNames.toArray(new CharSequence[commentNames.size()]);

						AlertDialog.Builder builderSingle = new AlertDialog.Builder(BonusCardCustomersActivity.this);
						builderSingle.setTitle("Амжилтгүй борлуулалтын шалтгааны жагсаалт");

						// Passing -1 leaves no reason preselected, so nothing is stored until the
						// user taps one.
						builderSingle.setSingleChoiceItems(cs, -1, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								for (int i = 0; i < commentNames.size(); i++)
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_comment)+":" + (String) commentNames.get(whichButton),Toast.LENGTH_LONG).show();

								insDbNoSaleComment((String) cardList.get(whichButton), customerCode, customerName, "");

								dialog.dismiss();
							}
						});

						builderSingle.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builderSingle.create().show();
						// The actions dialog is closed as soon as the reason list is shown. The
						// list is its own dialog and outlives it.
						dialog.dismiss();

	        		} else {
						AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
						alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
						alertDialog.setMessage(getResources().getString(R.string.text_nosalecommenterror));
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog, int which) { }});

						alertDialog.show();
					}
				}
				});
				gmapImgLayout_split.setVisibility(View.GONE);
				gmapLayout.setVisibility(View.GONE);
		        dialog.show();
			}
		});

    	Date currentTime = new Date();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		// branchName holds only the current date in yyyy-MM-dd form, not a branch.
		branchName = sdfs.format(currentTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		nowDateTime = sdf.format(currentTime);
		
		// ten minutes ago
		Calendar cal = Calendar.getInstance();
		// 10 * 60000 is 600000 ms, which is ten minutes. For example, a current time of 2:30:00
		// yields 2:20:00 in billIdFrom.
		long newTime = cal.getTimeInMillis()- 10 * 60000;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dfd = new Date(newTime);
		billIdFrom = formatter.format(dfd);

		cardMessage = "";
		canEditFlag = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// The start time is taken once, before the online or offline branch runs.
		saveTimeMillis = System.currentTimeMillis(); 
		// Check if Internet present
		if (cd.isConnectingToInternet())
        {
		// An unset preference falls back to dtpsa_uguij. PIN entry is required only when the
		// stored value equals dtpsa_tiim.
		if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
		 // reset the PIN read counter when another card is presented
		 if (!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_cardid), "").equals(cardType))
			 sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);
		  // The current card id is stored so the next card can be compared against it.
		  sessionManager.putString(getResources().getString(R.string.session_KEY_IS_cardid), cardType);
		  //  PIN оруулах
        		ShowPinDig();
        	} else {
        		GetInfo();
        	}
        } else {
			// Internet Connection is not present
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.text_nointernet));
			builder.setCancelable(false);
			builder.setMessage(getResources().getString(R.string.text_nointernet_cart));
			builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
					sessionManager.ClearCardData();
			        dialog.cancel();
					finish();
			    }
			});
	   	 	builder.show();
        }
	}
}
