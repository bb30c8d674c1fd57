/*
 * Backs a list view of customers: each row shows the name, a second line with the official name
 * and any bill-type label, and the address. Tapping a row stores an active-screen marker in the
 * session and opens NewCustomerActivity with the customer's fields as intent extras. The adapter
 * keeps a full snapshot taken at construction and filters the caller's list in place against it,
 * so getCount, getItem and getView always read the filtered list.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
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

public class NewCustomerByLocationAdapter extends BaseAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	/**
	 * This is the caller's own list, not a copy: filter clears and refills it, so the caller sees
	 * the filtered contents too.
	 */
	private List<Customer> customerlist;
	/**
	 * Holds every customer, copied once in the constructor. filter searches only this copy, so a
	 * customer added to the caller's list later disappears on the next filter call.
	 */
	private final ArrayList<Customer> arraylist;

	public NewCustomerByLocationAdapter(Context context,
			List<Customer> customerlist) {
		this.context = context;
		this.customerlist = customerlist;
		inflater = LayoutInflater.from(this.context);
		this.arraylist = new ArrayList<Customer>();
		this.arraylist.addAll(customerlist);
	}

	/**
	 * Stored on each row with setTag so that a recycled row reuses these lookups instead of
	 * calling findViewById again.
	 */
	public class ViewHolder {
		TextView nameView;
		TextView officialNameView;
		TextView addressView;
		ImageView flag;
		RelativeLayout giftLayout;
	}

	// Filters the list by customer name
	public void filter(String charText) {
		// Matching is a case-insensitive substring test on the name in the default locale; for
		// example "north" matches "North Market". charText must not be null.
		charText = charText.toLowerCase(Locale.getDefault());
		customerlist.clear();
		// An empty query restores every customer from the snapshot.
		if (charText.length() == 0) {
			customerlist.addAll(arraylist);
		} else {
			for (Customer wp : arraylist) {
				if (wp.getName().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					customerlist.add(wp);
				}
			}
		}
		// Redraws the rows from the refilled list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return customerlist.size();
	}

	@Override
	public Customer getItem(int position) {
		return customerlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so a customer's id changes whenever filtering moves it.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;

		// A null view means there is no row to recycle, so one is built and its child views are
		// cached; otherwise the cached holder is reused.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.newcustlocation_list_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.rank);
			holder.officialNameView = (TextView) view.findViewById(R.id.country);
			holder.addressView = (TextView) view.findViewById(R.id.population);
			holder.giftLayout = (RelativeLayout) view
					.findViewById(R.id.gift_layout);
			holder.flag = (ImageView) view.findViewById(R.id.flag);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.nameView.setText((customerlist.get(position).getName()));

		boolean b_vat = false;
		String aShow = "";
		String vat = "";
		// The bill type is compared with three resource strings. On a match, vat gets a fixed
		// prefix plus that string and b_vat is set; with no match, the second line shows only the
		// official name.
		if (customerlist.get(position).getBilltype()
				.equals(context.getResources().getString(R.string.text_ttdbillname1))) {
			vat += "НӨАТ-"
					+ context.getResources().getString(R.string.text_ttdbillname1);
			b_vat = true;
		}
		if (customerlist.get(position).getBilltype()
				.equals(context.getResources().getString(R.string.text_ttdbillname3))) {
			vat += "НӨАТ-"
					+ context.getResources().getString(R.string.text_ttdbillname3);
			b_vat = true;
		}
		if (customerlist.get(position).getBilltype()
				.equals(context.getResources().getString(R.string.text_ttdbillname2))) {
			vat += "НӨАТ-"
					+ context.getResources().getString(R.string.text_ttdbillname2);
			b_vat = true;
		}

		// The literal text "null" is treated like an empty string, so neither is displayed as an
		// official name.
		if (customerlist.get(position).getOfficial_name().equals("null")
				|| customerlist.get(position).getOfficial_name().isEmpty()) {
			aShow = "";
		} else {
			aShow = customerlist.get(position).getOfficial_name();
		}

		// With a bill-type label the line is the official name, a space and the label, so a blank
		// official name leaves a leading space.
		if (b_vat) {
			holder.officialNameView.setText(aShow + " " + vat);
		} else
			holder.officialNameView.setText(aShow);

		holder.addressView.setText(customerlist.get(position).getAddress());

		// The gift area is hidden on every row, whatever the customer.
		holder.giftLayout.setVisibility(View.GONE);

		// Capture ListView item click
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saves "newloccust" under the active-activity session key before the detail
				// screen opens.
				SessionManager session = SessionManager.getInstance(context,
						context.getResources().getString(R.string.session_PREF_NAME));
				session.putString(
						context.getResources().getString(
								R.string.session_KEY_IS_activeactivity),
						"newloccust");

				Intent intent = new Intent(context, NewCustomerActivity.class);

				String costumername = "";
				String aShow = "";

				if (customerlist.get(position).getOfficial_name().equals("null")
						|| customerlist.get(position).getOfficial_name()
								.isEmpty()) {
					aShow = "";
				} else {
					aShow = customerlist.get(position).getOfficial_name();
				}

				// costumername ends up equal to aShow: the official name, or an empty string when
				// it is "null" or empty.
				if (customerlist.get(position).getOfficial_name().equals("null")
						|| customerlist.get(position).getOfficial_name()
								.isEmpty()) {
					costumername = aShow;
				} else {
					costumername = customerlist.get(position).getOfficial_name();
				}

				String mastercode = "";
				// The master code gets the same normalisation from "null" or empty to an empty
				// string. The other extras are passed exactly as the getters return them.
				if (customerlist.get(position).getMastercode().equals("null")
						|| customerlist.get(position).getMastercode()
								.isEmpty()) {
					mastercode = "";
				} else {
					mastercode = customerlist.get(position).getMastercode();
				}
				
				intent.putExtra("costumercode", customerlist.get(position).getCode());
				intent.putExtra("cut_name", customerlist.get(position).getName());
				intent.putExtra("newcustphone",
						customerlist.get(position).getPhone());
				intent.putExtra("newcustaddress", customerlist.get(position)
						.getAddress());
				intent.putExtra("lan", customerlist.get(position).getLan());
				intent.putExtra("lat", customerlist.get(position).getLat());



				intent.putExtra("imgs", customerlist.get(position).getImgs());
				intent.putExtra("ttd", customerlist.get(position).getTtd());
				intent.putExtra("billtype",
						customerlist.get(position).getBilltype());

				intent.putExtra("official_name", costumername);
				
				intent.putExtra("mastercode", mastercode);

				intent.putExtra("customerTin", customerlist.get(position).getCustomerTin());

				intent.putExtra("dmmaster_code", customerlist.get(position).getDmmaster_code());

				intent.putExtra("groupcompany_code", customerlist.get(position).getGroupcompany_code());

				intent.putExtra("property_type", customerlist.get(position).getProperty());

				intent.putExtra("received_name", customerlist.get(position).getReceived_name());

				intent.putExtra("received_phone", customerlist.get(position).getReceived_phone());

				intent.putExtra("ezen_name", customerlist.get(position).getEzen_name());

				intent.putExtra("ezen_utas", customerlist.get(position).getEzen_utas());

				intent.putExtra("aimag", customerlist.get(position).getAimag());

				intent.putExtra("duureg", customerlist.get(position).getDuureg());

				intent.putExtra("horoo", customerlist.get(position).getHoroo());

				intent.putExtra("davuu_bairshil", customerlist.get(position).getDavuu_bairshil());

				intent.putExtra("email", customerlist.get(position).getEmail());

				intent.putExtra("size_product_store", customerlist.get(position).getSize_product_store());

				intent.putExtra("property", customerlist.get(position).getProperty());

				intent.putExtra("fb", customerlist.get(position).getFb());

				intent.putExtra("fbgroup", customerlist.get(position).getFbgroup());

				// Extras are read back by key, so the receiving screen gets these values under the
				// key names used here, not under the getter names.
				intent.putExtra("official_address", customerlist.get(position).getDistrictCode()); //get district code

				intent.putExtra("time_open", customerlist.get(position).getDisplay_district()); //get display district

				intent.putExtra("time_close", customerlist.get(position).getFreeProject()); //get free project

				intent.putExtra("zereglel", customerlist.get(position).getCityPayer());

				intent.putExtra("ownership_type", customerlist.get(position).getVatPayer());

				intent.putExtra("horoolol", customerlist.get(position).getPosname());

				intent.putExtra("toot", customerlist.get(position).getPos_number()); //get pos

				intent.putExtra("consumerNo", customerlist.get(position).getConsumerNo());
				
				
				intent.addCategory(Intent.CATEGORY_HOME);

				context.startActivity(intent);
			}
		});

		// Set a background color for ListView regular row/item

		if ((position % 2) == 1) {
			// Odd positions get a near-white fill and even ones are transparent. Both branches
			// must set a colour because a recycled row keeps its old one.
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			// Set the background color to alternate color
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}
