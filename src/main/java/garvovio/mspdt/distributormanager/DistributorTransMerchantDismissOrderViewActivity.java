/*
 * Shows one merchant dismiss document as a read-only list, with totals for quantity and amount.
 * onCreate reads the document number, view type, date and customer code from the launching Intent
 * and then calls setData. setData queries the local SQLite database and fills the header from the
 * first row. It then turns every row into a DistributorTransMerchantDismissOrder in the orders
 * list and hands that list to DistributorTransMerchantDismissOrderViewAdapter. View type 0 queries
 * by document number alone and shows a customer header; any other value also filters by the
 * session's treasurer code and the view date and shows a product header.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DistributorTransMerchantDismissOrderViewActivity extends Activity {

	ListView listView;
	DistributorTransMerchantDismissOrderViewAdapter adapter;
	SessionManager session;
	
	String customerCode;
	String viewDate;
	String docNum;
	int viewType;
	String displayProduct;
	protected Cursor cursor;
	
	Button titleButton;
	
	/**
	 * orders is raw-typed and is passed to the adapter as the same object, so the adapter's filter
	 * edits this list in place.
	 */
	ArrayList orders=new ArrayList();
	
	CommonUtilities utilities;
	
	/**
	 * Prints two decimals only when the value has a fraction, otherwise none. For
	 * example, 1234.5 gives "1,234.50" and 1234.0 gives "1,234". The grouping separator follows
	 * the default locale set in onCreate.
	 */
	public String SetFormatView(double dblVal)
    {
    	String stLog="";
		// The cast drops the fraction toward zero, and a double beyond int range saturates at the
		// int limit. So 3e9 leaves a nonzero difference and prints with two decimals, and -2.5
		// gives an int part of -2 and a difference of -0.5, also two decimals.
		int dddInt = (int) dblVal;
		
		double ddd1 = (dblVal - (double)dddInt);
		if (ddd1  != 0) {
			stLog = String.format("%,.2f",  dblVal);
		}
		else
			stLog = String.format("%,.0f",  dblVal);
    	return stLog;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Locale.setDefault changes the default for the whole process, so the grouping in
		  // SetFormatView and the adapter's case-insensitive filter both follow this locale.
		  Locale locale2 = new Locale(getResources().getString(R.string.text_en)); 
          Locale.setDefault(locale2);
		setContentView(R.layout.activity_distributor_trans_merchant_dismiss_order_view);
		// Only on releases newer than UPSIDE_DOWN_CAKE (API 34) does the header get a 35dp top
		// margin and the footer a 50dp bottom margin. At density 2.0 applyDimension turns these
		// into 70 and 100 pixels. Both views must sit in LinearLayout parents, or the casts fail.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 
		{  
			  View topView = (RelativeLayout) findViewById(R.id.relativeLayout1);
		      View botView = (RelativeLayout) findViewById(R.id.productsalefooterlayout); 
		      LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topView.getLayoutParams();
		      int dpValue = 35; // margin in dips
		      float dp1Value = (float) dpValue;
		      params1.topMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp1Value, topView.getResources().getDisplayMetrics());
		      topView.setLayoutParams(params1);
		      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) botView.getLayoutParams();
		      int dpValue2 = 50; // margin in dips
		      float dp2Value = (float) dpValue2;
		      params.bottomMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp2Value, botView.getResources().getDisplayMetrics());
		      botView.setLayoutParams(params); 
		}
		Intent i=getIntent();
		session = SessionManager.getInstance(DistributorTransMerchantDismissOrderViewActivity.this,  getResources().getString(R.string.session_PREF_NAME));
		docNum=i.getStringExtra("docnum");
		// The viewtype extra must arrive as a String holding an integer; a missing or non-numeric
		// value makes Integer.valueOf throw here.
		viewType=Integer.valueOf( i.getStringExtra("viewtype"));
		displayProduct=i.getStringExtra("display_product");
		customerCode=i.getStringExtra("costumercode");
		viewDate=i.getStringExtra("viewdate");
		
		// Stores this instance in a static field of MainActivity.
		MainActivity.curopenactivity=DistributorTransMerchantDismissOrderViewActivity.this;
		utilities=new CommonUtilities();
		Button printToButton=(Button)findViewById(R.id.printtobutton);
		titleButton=(Button)findViewById(R.id.titlecustview);
		if(viewType==0)
			titleButton.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel));
		else
			titleButton.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product_baraa));
		titleButton.setOnClickListener(new Button.OnClickListener(){
			
 			@Override
 			public void onClick(View v) {
 				
 				finish();
 				
 				}});
		// setData must run after session, viewType and viewDate are set above, because its query
		// arguments come from them; its second argument is not read.
		setData(docNum, "");
		
		// The print button starts hidden, so its listener runs only if something makes it visible.
		printToButton.setVisibility(View.GONE);
		printToButton.setOnClickListener(new Button.OnClickListener(){
			
 			@Override
 			public void onClick(View v) {
 				// Closes the dismiss-order screen through its static activitycust field, which
 				// must be set by now. It then opens PrintMiniActivity in reprint mode for this
 				// document and customer and closes this screen.
 				DistributorTransMerchantDismissOrderActivity.activitycust.finish();
  				    Intent intent = new Intent(DistributorTransMerchantDismissOrderViewActivity.this, PrintMiniActivity.class);
 	    		    intent.addCategory(Intent.CATEGORY_HOME);
 	    		   intent.putExtra("atype", getResources().getString(R.string.dtpsa_butsaalt));
 	    		  intent.putExtra("reprint", getResources().getString(R.string.defstryes));
 	    		 intent.putExtra("docnum", docNum);
 	    		 intent.putExtra("docnumnovat", "");
 	    		intent.putExtra("docnumvat0", "");
 	    		intent.putExtra("costumercode", customerCode);
	    		    startActivity(intent);
	    		    DistributorTransMerchantDismissOrderViewActivity.this.finish();
 				}});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.distributor_trans_merchant_dismiss_order_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Rebuilds orders and the totals from the database on each call; clearing first keeps a repeat
	 * call from doubling the rows. The database is opened and closed within the call.
	 */
	public void setData(String docNum, String city_code) {
		
		// The treasurer code defaults to an empty string and is passed to the query only for a
		// non-zero view type.
		String treasurercode=session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		orders.clear();
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase dbase = db.getReadableDatabase();
		Cursor cursor;
		
		if(viewType==0)
		   cursor = dbase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_view_bydocnum_MerchantDismiss),
						new String[]{docNum});
		else
			   cursor = dbase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_view_byproddocnum_MerchantDismiss),
							new String[]{docNum, treasurercode, viewDate});
		
		// The totals add up the raw values of column 7 (quantity) and column 9 (amount) over every
		// row; two rows of 2 and 3.5 give a quantity total of 5.5, shown as 5.50.
		double totaldun=0;
		double totalcount=0;
	
				if (cursor != null) {
					// The header is filled from the first row before the count check, and only when
					// the query returned at least one row.
					listView=(ListView)findViewById(R.id.listviewcustview);
					if (cursor.moveToFirst()) {
				
					
					TextView descrcustview = (TextView) findViewById(R.id.descrcustview);
					// The header joins columns 14, 15 and 19, which the row mapping below labels
					// barcode, product name and sale unit.
					descrcustview.setText(cursor.getString(14) + " " +
							cursor.getString(15) +" "+
							cursor.getString(19));
					
					String custname;
					// When the customer code column equals the text_txt_00001 string, a fixed name
					// from resources replaces the name in column 4.
					if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
						custname=getResources().getString(R.string.customerorder_tobaguulah);
					else
						custname=cursor.getString(4);
					
					
					TextView custcustview = (TextView) findViewById(R.id.custcustview);
				
					// Type 0 shows the customer name with the code from column 3; any other type
					// shows column 6, labelled product code below.
					if(viewType==0)
					{
						custcustview.setText(custname +" ("+cursor.getString(3)+")");
						titleButton.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel)  );
					}
					else
					   custcustview.setText(cursor.getString(6));
					}

					// moveToFirst has already placed the cursor on the first row, so the loop
					// starts there and ends after the last moveToNext. An empty result skips it
					// and both totals stay 0.
					if(cursor.getCount()>0){
					 while (cursor.isAfterLast() == false) {
						 
						 
						 totalcount += utilities.ConvertStringToDouble(cursor.getString(7));
						 totaldun+=  utilities.ConvertStringToDouble(cursor.getString(9));
						 
						 
						 String custname1;
							if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
								custname1=getResources().getString(R.string.customerorder_tobaguulah);
							else
								custname1=cursor.getString(4);
							
							String tempCode="";
							
							// A document number from column 1 with one, two or three characters
							// gets three, two or one copies of text_txt0 in front; four or more
							// characters are kept as they are.
							if(cursor.getString(1).length()==1)
								tempCode=getResources().getString(R.string.text_txt0)+getResources().getString(R.string.text_txt0)+getResources().getString(R.string.text_txt0)+cursor.getString(1);
							if(cursor.getString(1).length()==2)
								tempCode=getResources().getString(R.string.text_txt0)+getResources().getString(R.string.text_txt0)+cursor.getString(1);
							if(cursor.getString(1).length()==3)
								tempCode=getResources().getString(R.string.text_txt0)+cursor.getString(1);
							if(cursor.getString(1).length()>=4)
								tempCode= cursor.getString(1);
						 final boolean select_gift2=false;
							
							// Quantity, total and amount go through SetFormatView here, so the
							// list holds display strings, not numbers. The column order must match
							// the constructor's parameter order.
							DistributorTransMerchantDismissOrder distributorTransMerchantDismissOrder=new DistributorTransMerchantDismissOrder(
									cursor.getString(0), //tran_date
								    cursor.getString(1), //docnum
								    cursor.getString(3), //customercode
								    custname1,  //customername
								    cursor.getString(13),
								    cursor.getString(2), //docseries
								    cursor.getString(5), //container_code
								    cursor.getString(6),//product_code
								    SetFormatView(cursor.getDouble(7)), //count
								    SetFormatView(cursor.getDouble(8)), //total
								    SetFormatView(cursor.getDouble(9)), //amountval
 								    cursor.getString(18), //agent_code
												    cursor.getString(17), //product_imagecode
												    cursor.getString(15), //product_name
												    cursor.getString(14), //product_barcode
												    cursor.getString(11), // cargo_weight
												    cursor.getString(12), // cargo_space
												    cursor.getString(20), // compid	
												    cursor.getString(21), // weight_edit
												    cursor.getInt(16),  //list_type
												    cursor.getString(19), //saleunitcode
												    cursor.getString(22), // not_save_resquest
 select_gift2
								    );
							
							orders.add(distributorTransMerchantDismissOrder);
							cursor.moveToNext();
					}
				}
					// The cursor and database close before the views are filled, since all the
					// needed data is now in orders and the totals.
					cursor.close();
				}

				dbase.close();
	    
				TextView orderresultqntyview = (TextView) findViewById(R.id.orderresultqntyviewcust);
				TextView orderresultamountview = (TextView) findViewById(R.id.orderresultamountviewcust);
				orderresultamountview.setText(getResources().getString(R.string.dtpsad_dun)+" "+ SetFormatView(totaldun));
				String dcount=SetFormatView(totalcount);
				orderresultqntyview.setText(getResources().getString(R.string.dtpsad_too)+" "+dcount);
				   // A new adapter is built on every setData call and receives orders itself, not
				   // a copy.
				   adapter=new DistributorTransMerchantDismissOrderViewAdapter(DistributorTransMerchantDismissOrderViewActivity.this, orders, viewType);
		           listView.setAdapter(adapter);
	}

}
