/*
 * Adapts a list of DistributorTransMerchantDismissOrder rows to a ListView, one row per order. The
 * constructor keeps the caller's list as the live data and copies its current items into
 * arraylist. filter rebuilds the live list from that copy and refreshes the view, while getView
 * reads the live list through a recycled ViewHolder. The view type decides whether a row leads
 * with product code and name or with the customer name.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransMerchantDismissOrderViewAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private List<DistributorTransMerchantDismissOrder> DistributorTransMerchantDismissOrderlist ;
	private final ArrayList<DistributorTransMerchantDismissOrder> arraylist;
	private final int viewtype;
	CommonUtilities utilities;
	
	public DistributorTransMerchantDismissOrderViewAdapter(Context context, List<DistributorTransMerchantDismissOrder> DistributorTransMerchantDismissOrderlist, int viewtype) {
		this.context = context;
		this.DistributorTransMerchantDismissOrderlist = DistributorTransMerchantDismissOrderlist;
		
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransMerchantDismissOrder>();
		// The copy is taken once, so items added to the caller's list later are dropped by the
		// next filter call.
		this.arraylist.addAll(DistributorTransMerchantDismissOrderlist);
		this.viewtype = viewtype;
		utilities=new CommonUtilities();
	}	
	
	public String SetFormatView(double dblVal)
    {
    	String stLog="";
		int dddInt = (int) dblVal;
		
		double ddd1 = (dblVal - (double)dddInt);
		if (ddd1  != 0) {
			stLog = String.format("%,.2f",  dblVal);
		}
		else
			stLog = String.format("%,.0f",  dblVal);
    	return stLog;
    }
	
	public class ViewHolder {
		TextView productText;
        TextView unitText;
        TextView priceText;
	
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// Clearing the live list also clears the caller's list, since both are the same object.
		DistributorTransMerchantDismissOrderlist.clear();
		if (charText.length() == 0) {
			DistributorTransMerchantDismissOrderlist.addAll(arraylist);
		} 
		else 
		{
			for (DistributorTransMerchantDismissOrder wp : arraylist) 
			{
				 // Matching is a case-insensitive substring test on the doc date: for "12", every
				 // row whose date contains 12 stays. An empty string restores all rows.
				 if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) 
			     {
					 DistributorTransMerchantDismissOrderlist.add(wp);
				 }
			}
		} 
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return DistributorTransMerchantDismissOrderlist.size();
	}

	@Override	
	public DistributorTransMerchantDismissOrder getItem(int position) {
		return DistributorTransMerchantDismissOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A row is inflated only when ListView offers no recycled view; otherwise the holder
		// stored in the tag is reused.
		if (view == null) {
			holder = new ViewHolder();
			
	   view = inflater.inflate(R.layout.cust_view_listview_item, null);
	   holder.productText=(TextView)view.findViewById(R.id.custproduct);
	   holder.unitText=(TextView)view.findViewById(R.id.custunit);
	   holder.priceText=(TextView)view.findViewById(R.id.custprice);
	   view.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) view.getTag();
		}
				
		String tempProductName="";
		String tempProductCode="";
		String temp_count=SetFormatView(utilities.ConvertStringToDouble(DistributorTransMerchantDismissOrderlist.get(position).getCount()));
		
		if(viewtype==0)
		{
			tempProductCode=DistributorTransMerchantDismissOrderlist.get(position).getProduct_code();
			tempProductName=DistributorTransMerchantDismissOrderlist.get(position).getProduct_name();
			
			holder.productText.setText(tempProductCode+"  "+tempProductName);
			
			// Count 3, price 1,200 and amount 3,600 display as " 3 x 1,200 = 3,600".
			String tempDisplayText=" "+temp_count+" "+ "x " + DistributorTransMerchantDismissOrderlist.get(position).getPrice() + " = " + DistributorTransMerchantDismissOrderlist.get(position).getAmount(); 
			
			 holder.unitText.setText(tempDisplayText);
			 holder.priceText.setVisibility(View.GONE);
		}
		else  //The title for products was selected
		{
			tempProductCode=DistributorTransMerchantDismissOrderlist.get(position).getCustname();
			tempProductName=context.getResources().getString(R.string.dtpsa_custname)+" "+tempProductCode;
			
			holder.productText.setText(tempProductName);
			
			String tempDisplayText=" "+temp_count+" "+ "x " + DistributorTransMerchantDismissOrderlist.get(position).getPrice() + " = "+DistributorTransMerchantDismissOrderlist.get(position).getAmount();   
			
			 holder.unitText.setText(tempDisplayText);	
			 holder.priceText.setVisibility(View.GONE);
		}
		
		// With a click listener set, the row handles its own taps and does nothing with them.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
			}});
		
		// Odd positions get a near-white background and even ones a transparent one; setting one
		// or the other on every call resets recycled rows.
		if (position % 2 == 1) 
		 { 
			view.setBackgroundColor(Color.rgb(253, 253, 253));
	     } 
		 else 
		 { 
		   view.setBackgroundColor(Color.TRANSPARENT);
	     } 	
		return view;
	}
}
