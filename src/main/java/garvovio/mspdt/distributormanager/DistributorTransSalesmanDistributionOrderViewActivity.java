/*
 * Shows one distribution document's lines, read from the local SQLite database, with order,
 * distribution and gift totals, a promotion summary, and a print button that opens
 * PrintMiniActivity. onCreate reads the document number, view type, customer code and view date
 * from the launching Intent, then calls setData, which queries by view type, builds the row list,
 * fills the summary views and binds the list adapter. The view type and customer code must be set
 * before setData runs, because setData chooses its query by the view type and hides views for the
 * customer code "T^Z50000". After onCreate, the print button is visible only when viewType is 0
 * and either the distributed amount is positive or the customer code is "T^Z50000".
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DistributorTransSalesmanDistributionOrderViewActivity extends Activity {

	/**
	 * All four are filled from Intent extras in onCreate, and setData reads docNum, customerCode
	 * and viewDate from them.
	 */
	String displayProduct, docNum, customerCode, viewDate;
	/**
	 * 0 selects the per-document query and header; any other value selects the second query, which
	 * also takes viewDate, and hides the print button.
	 */
	int viewType;
	DistributorTransSalesmanDistributionOrderViewAdapter adapter;
	Button  titleButton, printButton;
	CommonUtilities utilities;
	SessionManager sessionManager;
	/**
	 * Reused by each setData call and closed there once its rows are read.
	 */
	protected Cursor cursor = null;
	/**
	 * Rebuilt from scratch on each setData call and handed to the list adapter as its data.
	 */
	ArrayList<DistributorTransSalesmanDistribution> distributions = new ArrayList<DistributorTransSalesmanDistribution>();
	ArrayList<DistributorTransSalesmanDistribution> tempList = new ArrayList<DistributorTransSalesmanDistribution>();
	String tag = "DMG";
	ListView listView;
	/**
	 * Keeps two decimals only when there is a fractional part, with grouping from the default
	 * locale. For example, 1234.5 gives "1,234.50" and 1234.0 gives "1,234".
	 */
	public String SetFormatView(double value) 
	{
		 // The cast truncates toward zero, so -2.5 still has a fractional part and keeps its
		 // decimals. Past the int range the cast saturates, so 3.0E9 also takes this branch and
		 // gives "3,000,000,000.00".
		 if ((value - (int) value) != 0) 
		    {
		       return String.format("%,.2f", value);
		    } else 
		    {
		       return String.format("%,.0f", value);
		    }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process-wide default locale, so the grouping and decimal separators of every
		// later String.format call, including SetFormatView, follow this resource's language.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_distributor_trans_salesman_distribution_order_view);
		sessionManager = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));  	 
		utilities = new CommonUtilities();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			// add margintop 35
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout footer=(RelativeLayout)findViewById(R.id.productsalefooterlayout); 
			android.widget.LinearLayout.LayoutParams relativeParams = (android.widget.LinearLayout.LayoutParams)relativeLayout.getLayoutParams();
			int margin=35;int margin2=50;
			// Converts 35 dp to pixels with the screen density; at density 2.0 this gives a 70 px
			// top margin.
			relativeParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, relativeLayout.getResources().getDisplayMetrics());
			relativeLayout.setLayoutParams(relativeParams);

			// add marginbottom 50
            android.widget.LinearLayout.LayoutParams relativeParams2 = (android.widget.LinearLayout.LayoutParams)footer.getLayoutParams();
            
            // The same conversion for the footer; 50 dp at density 2.0 gives 100 px.
            relativeParams2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin2, footer.getResources().getDisplayMetrics());
            footer.setLayoutParams(relativeParams2);
		}
		Intent intent = getIntent();
		docNum = intent.getStringExtra("docnum");
		// The extra must be a decimal integer string, because Integer.valueOf throws
		// NumberFormatException on null or non-numeric text.
		viewType = Integer.valueOf(intent.getStringExtra("viewtype"));
		displayProduct= intent.getStringExtra("display_product");
		customerCode=intent.getStringExtra("costumercode");
		viewDate=intent.getStringExtra("viewdate");
		printButton=(Button)findViewById(R.id.printtobutton);
		// Registers this instance in MainActivity's static field, so it stays reachable from there
		// after this screen is created.
		MainActivity.curopenactivity=this;
		// Sets the initial print button state from a stored session setting. setData, called next,
		// sets visibility again from the distributed amount, so the final state follows that
		// check.
		if(sessionManager.getString(getResources().getString(R.string.appconfig_distcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
		{
			printButton.setVisibility(View.VISIBLE);
		}
		else
		{
			printButton.setVisibility(View.GONE);

		}
		
		// Must run before the title is set below, and after viewType and customerCode are read,
		// because it relies on both.
		setData(docNum, "");
		if(customerCode.equals("T^Z50000")){
			  printButton.setVisibility(View.VISIBLE);
		  }
		titleButton=(Button)findViewById(R.id.titlecustview);
		printButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The print screen is given the document number, a reprint flag, empty VAT
				// document numbers and the customer code. Its atype depends on whether the
				// customer code is "T^Z50000".
				Intent intent = new Intent(DistributorTransSalesmanDistributionOrderViewActivity.this,PrintMiniActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				if(customerCode.equals("T^Z50000")){
					intent.putExtra("atype", getResources().getString(R.string.dtpsa_achilttugeelt));
				}
				else
				{
					intent.putExtra("atype", getResources().getString(R.string.dtpsa_tugeelt));
				}
				intent.putExtra("reprint", getResources().getString(R.string.defstryes));  
				intent.putExtra("docnum", docNum);  
				intent.putExtra("docnumnovat", "");
				intent.putExtra("docnumvat0", "");
				intent.putExtra("costumercode",customerCode); 
        		startActivity(intent);
        		// Finishes this screen after starting printing, so going back does not return to
        		// it.
        		finish();
			}
		});
		// For viewType 0 the title shows the document number; otherwise it shows a fixed text and
		// the print button is hidden, overriding the earlier visibility choices.
		if(viewType==0)
		{
			
			titleButton.setText(getResources().getString(R.string.appinfo_tugeelt_num_txt)+" "+docNum);  
		}
		else
		{
			titleButton.setText(getResources().getString(R.string.appinfo_tugeelt_baraagaar_txt)); 
			printButton.setVisibility(View.GONE);
		}
		// shipment documents get their own title
		if(customerCode.equals("T^Z50000"))
		{
			titleButton.setText("Ачилтын падаан "+docNum);  
		}
		// The title button acts as a back control by closing the activity.
		titleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads all rows for docNumber and the logged-in treasurer code, sums the totals and fills
	 * every summary view. The query columns are read by position from 0 to 73, so their order in
	 * the SQL resources must match these indexes.
	 */
	public void setData(String docNumber, String option) {
		double orderQnty = 0.0D;
		double orderAmount = 0.0D;
		double distAmount = 0.0D;
		double distQnty = 0.0D;
		double giftQnty = 0.0D;
		double giftAmount = 0.0D;
		double netWeight = 0.0D;
		double orderDiscountPercent = 0.0D;
		double orderDiscount = 0.0D;
		double paymentDiscountPercent = 0.0D;
		double paymentDiscount = 0.0D;
		DistributorTransSalesmanDistribution DistributorTransSalesmanDistribution1 = null;
		TextView customerText = (TextView) findViewById(R.id.custcustview);
		TextView  billidtext=(TextView)findViewById(R.id.billiid);
		String loggedInTreasurercode= sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		
		// Clears the lists so that a repeated call does not append duplicate rows.
		distributions.clear();
		tempList.clear();
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase database = db.getReadableDatabase();
		listView = (ListView) findViewById(R.id.listviewcustview);
		if (viewType == 0) {
			// The first query binds the document number and treasurer code; the second also binds
			// viewDate, so its SQL must take three parameters in that order.
			cursor = database.rawQuery(getResources().getString(R.string.appinfo_tugeelt_sql_sel_view), new String[] {docNumber,loggedInTreasurercode});
		} else {
			cursor = database.rawQuery(getResources().getString(R.string.appinfo_tugeelt_sql_sel_view2), new String[] {docNumber,loggedInTreasurercode,viewDate});
		}
		
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				// Only this column and the name column are looked up by name; all others rely on
				// fixed positions.
				String customercode= cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
				String customername = "";
				// A customer code matching the text_txt_00001 resource is shown with a fixed
				// resource label instead of name and code.
				if (customercode.equals(getResources().getString(R.string.text_txt_00001)))
				{
					customername=getResources().getString(R.string.customerorder_tobaguulah);
				}
				else
				{
				customername = cursor.getString(12)+" ("+cursor.getString(11)+")";
				}
				
				// Falls back to the name from column 12 with the code from column 11 in
				// parentheses when the label is empty or equals the text_txt_null resource.
				if (customername.equals(getResources().getString(R.string.text_txt_null)) || customername.isEmpty()) {
					customername = cursor.getString(12)+" ("+cursor.getString(11)+")";
				}
				// For code "T^Z50000" only the name is shown, without the code.
				if (cursor.getString(11).equals("T^Z50000"))
				{
					customername=cursor.getString(12);
				}
				if (viewType == 0) {
					
					// The header uses the first row only. Column 43 values "3" and "1" append
					// different bill type labels, and any other value adds nothing.
					customerText.setText(customername+"("+cursor.getString(17)+")");
					if(cursor.getString(43)!=null)
					{
						if(cursor.getString(43).equals("3"))
						{
							customerText.setText(customername+"("+cursor.getString(17)+") "+ getResources().getString(R.string.billtypesmall1));

						}
						if(cursor.getString(43).equals("1"))
						{
							customerText.setText(customername+"("+cursor.getString(17)+") "+ getResources().getString(R.string.billtypesmall2));

						}
					}
					// String.valueOf turns a null column into the text "null", so the "null" check
					// below is what catches a missing value.
					String ddtddn=String.valueOf(cursor.getString(40)).trim().replaceAll("\\s","");	
					if(ddtddn==null)
					{
						ddtddn="";
					}
					if(ddtddn.equals(""))
					{
						ddtddn="";
					}
					if(ddtddn.equals("null"))
					{
						ddtddn="";
					}
					// The bill id line is set only when there is text, and setData reads this text
					// back later when it builds the promotion summary.
					if(ddtddn.length()>0)
					{
						
						billidtext.setText("ДДТД: "+ddtddn);
					}
				}
				else
				{
					customerText.setText(cursor.getString(6));
				}
				
				
				
				if (cursor.getCount() > 0) {
					orderQnty = 0.0D;
					orderAmount = 0.0D;
					distAmount = 0.0D;
					distQnty = 0.0D;
					giftQnty = 0.0D;
					giftAmount = 0.0D;
					netWeight = 0.0D;
					orderDiscountPercent = 0.0D;
					orderDiscount = 0.0D;
					paymentDiscountPercent = 0.0D;
					paymentDiscount = 0.0D;
					// Walks every row from the first; quantities, amounts, gifts and net weight
					// (column 67) are summed across rows.
					while (!cursor.isAfterLast()) {
											
						orderQnty += this.utilities.ConvertStringToDouble(cursor.getString(8));     //orderqnty
					
						orderAmount += this.utilities.ConvertStringToDouble(cursor.getString(10));   //orderamount
						this.utilities.ConvertStringToDouble(cursor.getString(18));
						this.utilities.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
						distAmount += this.utilities.ConvertStringToDouble(cursor.getString(21));
						distQnty += this.utilities.ConvertStringToDouble(cursor.getString(24));    //true qnty
						giftQnty += this.utilities.ConvertStringToDouble(cursor.getString(38));     //gift qnty
						giftAmount += this.utilities.ConvertStringToDouble(cursor.getString(39));    //gift amount
						
						netWeight += this.utilities.ConvertStringToDouble(cursor.getString(67));    //net wg
						
						String customercode2= cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
						if (customercode2.equals(getResources().getString(R.string.text_txt_00001)))
						{
							customername=getResources().getString(R.string.customerorder_tobaguulah);
						}
						else
						{
						customername = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)))+" ("+cursor.getString(11)+")";
						}
						if (customername.equals(getResources().getString(R.string.text_txt_null)) || customername.isEmpty()) {
							customername = cursor.getString(12)+" ("+cursor.getString(11)+")";
						}	
						String customercode_print="";
						if(cursor.getString(2).length()==1)
						{
							customercode_print=cursor.getString(2);
						} 
						if(cursor.getString(2).length()==2)
						{
							customercode_print=cursor.getString(2);
						} 
						if(cursor.getString(2).length()==3)
						{
							customercode_print=getResources().getString(R.string.text_txt0)+cursor.getString(2);
						} 
						if(cursor.getString(2).length()>=4)
						{
							customercode_print=cursor.getString(2);
						}
						String billtypename="";
						billtypename=cursor.getString(43);
						if(billtypename==null)
						{
							billtypename="";
						}	
						if(billtypename.equals("")){
							billtypename="";
						}
						if(billtypename.equals("null")){
							billtypename="";
						}
						String ddtddn=String.valueOf(cursor.getString(40)).trim().replaceAll("\\s","");	
						if(ddtddn==null)
						{
							ddtddn="";
						}
						if(ddtddn.equals(""))
						{
							ddtddn="";
						}
						if(ddtddn.equals("null"))
						{
							ddtddn="";
						}
						
						// Columns 8–10, 20, 22, 23, 31, 32, 37 and 38 are passed as numbers
						// formatted by SetFormatViewNoComma, columns 46–49 as doubles, and column
						// 0 as an int. Every other column is passed as raw text.
						distributions.add(DistributorTransSalesmanDistribution1 = new DistributorTransSalesmanDistribution(
								cursor.getInt(0),
								cursor.getString(1), 
								cursor.getString(2),
								cursor.getString(3), 
								cursor.getString(4), 
								cursor.getString(5),
								cursor.getString(6), 
								cursor.getString(7), 
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(8))),
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(9))),
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(10))),
								cursor.getString(11), 
								cursor.getString(12), 
								cursor.getString(13),
								cursor.getString(14), 
								cursor.getString(15), 
								cursor.getString(16),
								cursor.getString(17), 
								cursor.getString(18), 
								cursor.getString(19), 
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(20))), 
								cursor.getString(21),
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(22))), 
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(23))), 
								cursor.getString(24),//24 true qnty 
								cursor.getString(25), 
								cursor.getString(26), 
								cursor.getString(27), 
								cursor.getString(28), 
								cursor.getString(29), 
								cursor.getString(30),
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(31))),
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(32))), 
								cursor.getString(33),
								cursor.getString(34), 
								cursor.getString(35), 
								cursor.getString(36), 
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(37))), 
								this.utilities.SetFormatViewNoComma(this.utilities.ConvertStringToDouble(cursor.getString(38))), 
								cursor.getString(39),  //39 gift amount
								cursor.getString(40), 
								cursor.getString(41), 
								cursor.getString(42),
								cursor.getString(43), 
								cursor.getString(44),
								cursor.getString(45), 
								this.utilities.ConvertStringToDouble(cursor.getString(46)), 
								this.utilities.ConvertStringToDouble(cursor.getString(47)), 
								this.utilities.ConvertStringToDouble(cursor.getString(48)), 
								this.utilities.ConvertStringToDouble(cursor.getString(49)), 
								cursor.getString(50), 
								cursor.getString(51),
								cursor.getString(52),
								cursor.getString(53), 
								cursor.getString(54), 
								cursor.getString(55), 
								cursor.getString(56), 
								cursor.getString(57), 
								cursor.getString(58),
								cursor.getString(59), 
								cursor.getString(60), 
								cursor.getString(61), 
								cursor.getString(62), 
								cursor.getString(63), 
								cursor.getString(64),
								cursor.getString(65),
								cursor.getString(66), 
								cursor.getString(67), 
								cursor.getString(68), 
								cursor.getString(69), 
								cursor.getString(70), 
								cursor.getString(71),
								cursor.getString(72),
								cursor.getString(73)
								));
						// The four discount values are overwritten on each row, not summed, so the
						// last row wins. For example, rows with order discounts 100 and 150 leave
						// 150.
						orderDiscountPercent=this.utilities.ConvertStringToDouble(cursor.getString(46));
						orderDiscount=this.utilities.ConvertStringToDouble(cursor.getString(47));
						paymentDiscountPercent=this.utilities.ConvertStringToDouble(cursor.getString(48));
						paymentDiscount=this.utilities.ConvertStringToDouble(cursor.getString(49));
						cursor.moveToNext();
					}
				}
			}
			// The cursor is closed only when it is non-null, and the database is closed after it.
			cursor.close();
		}
		
		database.close();
		String resultstring="";
		int resultstringint=0;
		
		// Each promotion line is added only when its amount is positive. For example, a gift
		// amount of 500 with no discounts gives the header line followed by only the gift line.
		if(giftAmount>0)
		{
			resultstring+=getResources().getString(R.string.dtpsa_nemelt_saletxt)+this.utilities.SetFormatView(giftAmount)+"\n";
			resultstringint=1;
		}	
		
		if(orderDiscount>0)
		{
			resultstring+=getResources().getString(R.string.dtpsa_zahialga_saletxt)+this.utilities.SetFormatView(orderDiscountPercent)+"%   "+this.utilities.SetFormatView(orderDiscount)+"\n";
			resultstringint=1;
		}
		if(paymentDiscount>0)
		{
			resultstring+=getResources().getString(R.string.dtpsa_tolbor_saletxt)+this.utilities.SetFormatView(paymentDiscountPercent)+"%   "+this.utilities.SetFormatView(paymentDiscount)+"\n";  
			resultstringint=1;
		}
		if(resultstringint==1)
		{			
			// The promotion header goes first, and any bill id text already shown is put above it,
			// so both appear in one text view.
			resultstring=getResources().getString(R.string.p_text_uramshuulal)+"\n"+resultstring;
			String txtliiid=billidtext.getText().toString();
			if(txtliiid.length()>0)
			{
				resultstring=txtliiid+"\n"+resultstring;
			}
			billidtext.setText(resultstring);
		}
		// For code "T^Z50000" the bill id and promotion block is hidden and cleared, whatever was
		// built above.
		if(customerCode.equals("T^Z50000"))
		{
			billidtext.setVisibility(View.GONE);
			billidtext.setText("");
		}
		
			
		
		TextView orderQntyText = (TextView) findViewById(R.id.orderresultqntyviewcust);
		TextView orderAmountText = (TextView) findViewById(R.id.orderresultamountviewcust);
		TextView distQntyText = (TextView) findViewById(R.id.resultqntydist);
		TextView distAmountText = (TextView) findViewById(R.id.resultamountdist);
		// The print button depends on a positive distributed amount, replacing the session-based
		// choice made in onCreate.
		if(distAmount>0)
		{
			printButton.setVisibility(View.VISIBLE);
		}
		else
		{
			printButton.setVisibility(View.GONE);
		}
		distAmountText.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(distAmount)+"; ");
		// For code "T^Z50000" the distribution quantity is hidden and the amount view shows total
		// net weight in kg instead of the amount.
		if(customerCode.equals("T^Z50000")){
		distQntyText.setVisibility(View.GONE);
		distQntyText.setText("");
		distAmountText.setText("Нийт жин: "+SetFormatView(netWeight)+" кг");			
		}
		else
		{
			distQntyText.setText(getResources().getString(R.string.dtpsad_tugeelt_too)+" "+SetFormatView(distQnty));
		}
		orderQntyText.setText(getResources().getString(R.string.dtpsad_zahialga_too)+" "+SetFormatView(orderQnty));
		orderAmountText.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(orderAmount));
		
		

		ImageView giftImage = (ImageView) findViewById(R.id.giftimage);
		TextView giftQntyText = (TextView) findViewById(R.id.sumgiftqnty);
		TextView giftAmountText = (TextView) findViewById(R.id.sumgiftamount);
		// The gift image and totals show only when the summed gift quantity is positive; otherwise
		// both texts are cleared.
		if (giftQnty > 0.0D) {
			giftImage.setVisibility(View.VISIBLE);
			giftQntyText.setText(getResources().getString(R.string.dtpsad_too)+" "+SetFormatView(giftQnty));
			giftAmountText.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(giftAmount));
		} else {
			giftImage.setVisibility(View.GONE);
			giftQntyText.setText("");
			giftAmountText.setText("");
		}
		// A new adapter is built on each call, bound to the rebuilt list and the view type.
		adapter = new DistributorTransSalesmanDistributionOrderViewAdapter(this, distributions, viewType);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports every selection as handled without acting on it.
		return true;
	}
}
