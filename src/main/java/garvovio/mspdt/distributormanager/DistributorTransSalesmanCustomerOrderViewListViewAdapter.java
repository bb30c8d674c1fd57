/*
 * A ListView adapter for the order rows built by the activity. It shows the caller's list directly
 * and keeps a copy of its initial contents as the source for filtering. getView inflates
 * cust_view_listview_item only for a new view and caches its child views in a ViewHolder tag. Each
 * row shows a product or customer line, "qty unit x price = amount", and a gift line when the gift
 * quantity is positive. viewtype has the same meaning as the activity's viewType.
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

public class DistributorTransSalesmanCustomerOrderViewListViewAdapter extends BaseAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	/**
	 * This is the caller's own list object, not a copy, so filter changes what the caller holds as
	 * well.
	 */
	private List<DistributorTransSalesmanCustomerOrder> DistributorTransSalesmanCustomerOrderlist = null;
	private final int viewtype;
	/**
	 * A snapshot taken at construction; later changes to the caller's list are not seen by filter.
	 */
	private final ArrayList<DistributorTransSalesmanCustomerOrder> arraylist;
	CommonUtilities utils;
	public DistributorTransSalesmanCustomerOrderViewListViewAdapter(Context context, List<DistributorTransSalesmanCustomerOrder> orderlist, int vtype) {
		this.context = context;
		this.DistributorTransSalesmanCustomerOrderlist = orderlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransSalesmanCustomerOrder>();
		this.arraylist.addAll(orderlist);
		viewtype = vtype;

		utils = new CommonUtilities();

		// This also changes the process-wide default locale used by String.format in
		// SetFormatView.
		Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
	}


	public String SetFormatView(double sumvalue)
	{
		int sum=(int) sumvalue;
		String numAsString1="";
		double fraction=sumvalue-sum;
		if (fraction!=0) {
			numAsString1 = String.format("%,.2f", Double.valueOf(sumvalue));
		}
		else
		{
			numAsString1 = String.format("%,.0f", Double.valueOf(sumvalue));
		}
		return numAsString1;
	}

	/**
	 * Keeps items whose getDocdate contains the query, case-insensitively in the default locale.
	 * An empty query restores every item from the snapshot.
	 */
	public void filter(String str) {
		str = str.toLowerCase(Locale.getDefault());
		DistributorTransSalesmanCustomerOrderlist.clear();
		if (str.length() == 0) {
			DistributorTransSalesmanCustomerOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanCustomerOrder wp : arraylist) {
				if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(str)) {
					DistributorTransSalesmanCustomerOrderlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView product, unit, price, gift_product, gift_unit;
		ImageView giftImage;
		RelativeLayout productLayout, giftLayout;
	}

	@Override
	public int getCount() {
		return DistributorTransSalesmanCustomerOrderlist.size();
	}

	@Override
	public DistributorTransSalesmanCustomerOrder getItem(int position) {
		return DistributorTransSalesmanCustomerOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means there is nothing to recycle. Otherwise the holder stored in the tag is
		// reused, avoiding repeated findViewById calls.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.cust_view_listview_item, null);

			holder.product = (TextView) view.findViewById(R.id.custproduct);
			holder.unit = (TextView) view.findViewById(R.id.custunit);
			holder.price = (TextView) view.findViewById(R.id.custprice);

			holder.giftImage = (ImageView) view.findViewById(R.id.giftimaged);
			holder.gift_product = (TextView) view.findViewById(R.id.gift_custproduct);
			holder.gift_unit = (TextView) view.findViewById(R.id.gift_custunit);

			holder.productLayout = (RelativeLayout) view.findViewById(R.id.productviewlayout);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		double gqnty =  utils.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty());
		// Both branches set visibility, so a recycled view never keeps the gift layout from a
		// previous row.
		if (gqnty > 0) {
			holder.giftLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.giftLayout.setVisibility(View.GONE);
		}

		holder.gift_product.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getProduct_code() + "  " + DistributorTransSalesmanCustomerOrderlist.get(position).getDisplay_product());
		// The gift quantity and amount are parsed with ConvertStringToDouble, as above, so rows
		// without a gift are accepted.
		gqnty = utils.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty());

		String giftQntyText = SetFormatView(gqnty);
		// Commas are removed before parsing, so a grouped price such as "1,234.50" becomes 1234.50
		// and is then formatted again.
		String gprice = (DistributorTransSalesmanCustomerOrderlist.get(position).getPrice()).replace(",","");
		gprice = SetFormatView(utils.ConvertStringToDouble(gprice));

		holder.gift_unit.setText(giftQntyText +" x " + gprice +" = " + SetFormatView(utils.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount())));

		String qntyText=SetFormatView(utils.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getQnty()));

		// Both modes print the same quantity line. Only the first line differs: product code and
		// name for 0, customer name and number otherwise.
		if (viewtype == 0) {
			holder.product.setVisibility(View.VISIBLE);
			holder.product.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getProduct_code() + "  " + DistributorTransSalesmanCustomerOrderlist.get(position).getDisplay_product());
			holder.unit.setText(" " + qntyText + " " + DistributorTransSalesmanCustomerOrderlist.get(position).getUnit_code() + " x " + DistributorTransSalesmanCustomerOrderlist.get(position).getPrice() + " = " + DistributorTransSalesmanCustomerOrderlist.get(position).getAmount());
			holder.price.setVisibility(View.GONE);
		}
		else
		{
			holder.product.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getCustname() + " (" + DistributorTransSalesmanCustomerOrderlist.get(position).getCustnum() + ")");

			holder.unit.setText(" " + qntyText + " " + DistributorTransSalesmanCustomerOrderlist.get(position).getUnit_code() + " x " + DistributorTransSalesmanCustomerOrderlist.get(position).getPrice() + " = " + DistributorTransSalesmanCustomerOrderlist.get(position).getAmount());

			holder.price.setVisibility(View.GONE);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Odd positions get a near-white background and even positions a transparent one. Setting
		// both keeps recycled views from carrying the wrong color.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		return view;
	}
}
