/*
 * Shows order lines in a ListView, each row reading quantity x price = amount, with an optional
 * gift line and a delivered line colored against the ordered quantity. The constructor keeps the
 * caller's list as the displayed rows and copies it into a private snapshot. filter() rebuilds the
 * displayed list from that snapshot and tells the view to refresh. getView binds each row through
 * a cached ViewHolder. The constructor also sets the process-wide default locale, which
 * SetFormatView's String.format then uses for its separators.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransSalesmanMoveOrderViewListViewAdapter extends BaseAdapter{
	
	/**
	 * Kept so getView can read string resources for row labels.
	 */
	Context context;
	
	/**
	 * The caller's own list object, not a copy, so filter() clearing and refilling it also changes
	 * the list the caller holds; getCount, getItem and getView all read from it.
	 */
	private List<DistributorTransSalesmanMoveOrder> DistributorTransSalesmanMoveOrderlist;
	
	LayoutInflater inflater;
	/**
	 * Full unfiltered copy taken once in the constructor; filter() always rebuilds from here, so
	 * rows hidden by one query come back with the next.
	 */
	private final ArrayList<DistributorTransSalesmanMoveOrder> arraylist;
	/**
	 * 0 builds product-centered rows; any other value builds customer-centered rows.
	 */
	private final int viewtype;
	CommonUtilities utilities;
	
	/**
	 * Prints whole numbers with no decimals and anything with a fraction with two, both with
	 * grouping: 1500.0 gives "1,500" and 1234.5 gives "1,234.50". The fraction comes from
	 * truncating through an int, so -2.5 leaves -0.5 and prints "-2.50". Values beyond the int
	 * range saturate the cast and print with two decimals even when whole.
	 */
	public String SetFormatView(double number)
    {
    	double fraction = number - (int)number;
		  return fraction != 0  ? String.format("%,.2f", number) : String.format("%,.0f", number);
    }
	
	public DistributorTransSalesmanMoveOrderViewListViewAdapter(Context context,
			List<DistributorTransSalesmanMoveOrder> DistributorTransSalesmanMoveOrderlist,int viewtype) {
		this.context = context;
		this.DistributorTransSalesmanMoveOrderlist = DistributorTransSalesmanMoveOrderlist;
		
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransSalesmanMoveOrder>();
		this.arraylist.addAll(DistributorTransSalesmanMoveOrderlist);
		this.viewtype = viewtype;
		utilities = new CommonUtilities();
		
		// Locale.setDefault changes the default for the whole process, not just this adapter.
		Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
	}

	// Filters the shown rows by product code
	public void filter(String charText) {
		// Lowercasing both the query and each product code makes the match case-insensitive; an
		// empty query restores every row from the snapshot. Otherwise a row stays when its product
		// code contains the text anywhere, so "ab" keeps "XAB12".
		charText = charText.toLowerCase(Locale.getDefault());
		DistributorTransSalesmanMoveOrderlist.clear();
		if (charText.length() == 0) {
			DistributorTransSalesmanMoveOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanMoveOrder order : arraylist) {
				if (order.getProduct_code().toLowerCase(Locale.getDefault()).contains(charText)) {
					DistributorTransSalesmanMoveOrderlist.add(order);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups; it is stored
	 * on the row with setTag and read back with getTag.
	 */
	public class ViewHolder {
		TextView productText;
		TextView unitText;
		ImageView giftImage;
		TextView giftProductText;
		TextView giftUnitText;
		TextView priceText;
		RelativeLayout productLayout;
		RelativeLayout giftLayout;
	}

	@Override
	public int getCount() {
		return DistributorTransSalesmanMoveOrderlist.size();
	}

	@Override
	public DistributorTransSalesmanMoveOrder getItem(int position) {
		return DistributorTransSalesmanMoveOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the current filtered order and are not
		// stable across filter() calls.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		
		// ListView passes back scrolled-off rows for reuse, so every visibility, text and color
		// below is set on every call; otherwise a recycled row would keep its previous row's
		// state.
		if (view == null) {
			holder = new ViewHolder();
			
			view = inflater.inflate(
					R.layout.distributor_trans_salesman_move_view_listview_item, null);
			holder.productText = (TextView) view.findViewById(R.id.productmoveview);
			holder.unitText = (TextView) view.findViewById(R.id.unitmoveview);
			holder.priceText = (TextView) view.findViewById(R.id.pricemoveview);
			holder.giftImage = (ImageView)view.findViewById(R.id.giftimaged);
			holder.giftProductText = (TextView) view.findViewById(R.id.gift_custproduct);
			holder.giftUnitText = (TextView) view.findViewById(R.id.gift_custunit);
			holder.productLayout = (RelativeLayout) view.findViewById(R.id.productviewlayout);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The gift line shows only when the parsed gift quantity is above zero; zero or negative
		// hides it.
		if(utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getGift_qnty()) > 0)
			holder.giftLayout.setVisibility(View.VISIBLE);
		else
			holder.giftLayout.setVisibility(View.GONE);
		
		holder.giftProductText.setText(DistributorTransSalesmanMoveOrderlist.get(position).getProduct_code() + "  "
									+ DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_product());
	    // Commas are stripped from the price before parsing here. Gift qty "2", price "1,500" and
	    // gift amount "3000" render as " 2  x  1,500 = 3,000".
	    holder.giftUnitText.setText(" " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getGift_qnty()))) + "  x  " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getPrice().replace(",", "")))) + 
				" = " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getGift_amount()))));
		
		// Product view: the first line is product code and name, the second is ordered quantity,
		// unit, price and amount.
		if(viewtype == 0)
		{
			
			holder.productText.setText(DistributorTransSalesmanMoveOrderlist.get(position).getProduct_code() + " "
										+ DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_product());
			holder.unitText.setText(context.getResources().getString(R.string.dtpsad_zahialga_too) + " " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()))) +
									" " + DistributorTransSalesmanMoveOrderlist.get(position).getUnit_code() + " x "
								+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getPrice()))) + " = " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getAmount()))));
			// Hidden by default so rows for the customer code in text_txt_00001 show no delivery
			// line.
			holder.priceText.setVisibility(View.GONE);
			
			if(!DistributorTransSalesmanMoveOrderlist.get(position).getCustomer_code().equals(context.getResources().getString(R.string.text_txt_00001)))
			{
				holder.priceText.setVisibility(View.VISIBLE);
				// Blanked first so a recycled row never shows an old delivery line when
				// order_docnum is "NO".
				holder.priceText.setText("");
				
				if(!DistributorTransSalesmanMoveOrderlist.get(position).getOrder_docnum().equals("NO"))
				{
					holder.priceText.setText(context.getResources().getString(R.string.dtpsad_tugeelt_too) + " "+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))) + " "
											+ DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_delivery_unit() + " x "
											+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getPrice()))) + " = " 
											+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_amount()))));
					
					// Black when ordered and delivered match. Red when less was delivered than
					// ordered, e.g. 10 ordered and 8 delivered. Blue when more was delivered.
					holder.priceText.setTextColor(Color.BLACK);
					if(utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()) > utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))
						holder.priceText.setTextColor(Color.RED);
					
					if(utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()) < utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))
						holder.priceText.setTextColor(Color.BLUE);
					
				}
			}
			
			
		}
		else
		{
			holder.productLayout = (RelativeLayout) view.findViewById(R.id.productviewlayout);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
			// Customer view: the first line shows the customer's display name in place of the
			// product.
			holder.productText.setText(context.getResources().getString(R.string.dtpsa_custname) + " " + DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_customer());
			holder.unitText.setText(context.getResources().getString(R.string.dtpsad_zahialga_too) + " " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()))) + " "
					+ DistributorTransSalesmanMoveOrderlist.get(position).getUnit_code() + " x "
					+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getPrice()))) + " = " + SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getAmount()))));

			holder.priceText.setVisibility(View.GONE);
			
			// Here the delivery line is hidden when the customer display name matches the
			// customerorder_tobaguulah2 string.
			if(!DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_customer().equals(context.getResources().getString(R.string.customerorder_tobaguulah2)))
			{
				holder.priceText.setVisibility(View.VISIBLE);
				holder.priceText.setText("");
				
				if(!DistributorTransSalesmanMoveOrderlist.get(position).getOrder_docnum().equals("NO"))
				{
					holder.priceText.setText(context.getResources().getString(R.string.dtpsad_tugeelt_too) + " "+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))) + " "
								+ DistributorTransSalesmanMoveOrderlist.get(position).getDisplay_delivery_unit() + " x "
								+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getPrice()))) + " = " 
								+ SetFormatView((utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_amount()))));
					
					// Same coloring as the product view: red if ordered exceeds delivered, blue if
					// the reverse, black if equal.
					holder.priceText.setTextColor(Color.BLACK);
					if(utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()) > utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))
						holder.priceText.setTextColor(Color.RED);
						
					if(utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getQnty()) < utilities.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_qnty()))
						holder.priceText.setTextColor(Color.BLUE);
					
				}
			}
			
			
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
			  }
		});

		// Odd positions get a near-white background and even ones stay transparent, giving
		// alternating row shading.
		if(position % 2 == 1)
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
