/*
 * Shows order lines as rows in an Android list, keeping a private copy of the starting list so it
 * can filter the shown rows by document date and later restore them. filter rebuilds the list the
 * adapter displays and then asks the list to redraw. getView reuses row views through a ViewHolder
 * and fills them from the shown list. The constructor's viewtype picks the first text line:
 * product code and name for 0, a customer label and customer for anything else. Both layouts show
 * a formatted quantity, unit, price and amount, and odd rows get a faint stripe.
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

public class DistributorTransDismissOrderViewAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's own list object, not a copy, so filter's clear and refill change the
	 * caller's list as well.
	 */
	private List<DistributorTransDismissOrder> DistributorTransDismissOrderlist;
	LayoutInflater inflater;
	/**
	 * Copy taken once in the constructor and used as the source for every filter pass; items added
	 * to the caller's list after construction are not in it and are lost on the next filter.
	 */
	private final ArrayList<DistributorTransDismissOrder> arraylist;
	private final int viewtype;
	CommonUtilities commonUtilities;
	public DistributorTransDismissOrderViewAdapter(Context context,
			List<DistributorTransDismissOrder> DistributorTransDismissOrderlist, int viewtype) {
		this.context = context;
		this.DistributorTransDismissOrderlist = DistributorTransDismissOrderlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransDismissOrder>();
		this.arraylist.addAll(DistributorTransDismissOrderlist);
		this.viewtype= viewtype;
		commonUtilities = new CommonUtilities();
	}

	/**
	 * Drops decimals for whole values and keeps two otherwise, with grouping from the default
	 * locale: 3.0 gives "3" and 1234.5 gives "1,234.50" in an English locale.
	 */
	public String SetFormatView(double d){
		String r="0";
		if(d!=Math.floor(d)){
			r=String.format("%,.2f", d) ;
		}
		else{
			r=String.format("%,.0f", d) ;
		}
		return r;
	}
	// Filter Class
	public void filter(String charText) {
		// Matches without regard to case as a substring of getDocdate, so every item needs a
		// non-null docdate; an empty query puts back the whole snapshot.
		charText = charText.toLowerCase(Locale.getDefault());
		DistributorTransDismissOrderlist.clear();
		if (charText.length() == 0) {
			DistributorTransDismissOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransDismissOrder wp : arraylist) {
				if (wp.getDocdate().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					DistributorTransDismissOrderlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return DistributorTransDismissOrderlist.size();
	}

	@Override
	public DistributorTransDismissOrder getItem(int position) {
		return DistributorTransDismissOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView productView;
		TextView unitView;
		TextView priceView;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.cust_view_listview_item, null);
			// Locate the TextViews in cust_view_listview_item.xml
			holder.productView= (TextView) view.findViewById(R.id.custproduct);
			holder.unitView = (TextView) view.findViewById(R.id.custunit);
			holder.priceView = (TextView) view.findViewById(R.id.custprice);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each quantity string is parsed to a number and formatted again, so a whole quantity
		// appears without trailing decimals.
		double dQnty=commonUtilities.ConvertStringToDouble(DistributorTransDismissOrderlist.get(position).getQnty());
		String sQnty=SetFormatView(dQnty);
		// Both branches build the same quantity line and hide priceView; they differ only in the
		// first text line.
		if (viewtype == 0) {
			// Set the results into TextViews
			holder.productView.setText(DistributorTransDismissOrderlist.get(position).getProduct_code() + "  "
					+ DistributorTransDismissOrderlist.get(position).getDisplay_product());
			holder.unitView.setText(" " + sQnty + " "
					+ DistributorTransDismissOrderlist.get(position).getUnit_code() + " x "
					+ DistributorTransDismissOrderlist.get(position).getPrice()+" = "
							+ DistributorTransDismissOrderlist.get(position).getAmount()
			);
			holder.priceView.setVisibility(View.GONE);
		}
		else{
			// Set the results into TextViews
			holder.productView.setText(context.getResources().getString(R.string.dtpsa_custname)+" "
					+ DistributorTransDismissOrderlist.get(position).getDisplay_customer());
			holder.unitView.setText(" " + sQnty + " "
					+ DistributorTransDismissOrderlist.get(position).getUnit_code() + " x "
					+ DistributorTransDismissOrderlist.get(position).getPrice()+" = "
							+ DistributorTransDismissOrderlist.get(position).getAmount()
			);
			holder.priceView.setVisibility(View.GONE);

		}

		// Listen for ListView Item Click
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


			}
		});
		// Alternates by position, so positions 1, 3, 5 get the near-white stripe and even
		// positions stay clear.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

}
