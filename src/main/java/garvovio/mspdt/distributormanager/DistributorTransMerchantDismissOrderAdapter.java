/*
 * Lists merchant dismiss-order rows in one of three layouts and turns a tap into the next screen.
 * Viewtype 0 shows per-document rows with customer, totals, status and description; 1 shows
 * per-product lines; 2 shows per-date totals. A tap on a type 0 or 1 row opens the view activity
 * with a key and the row's date and customer. A tap on a type 2 row finishes the running list
 * activity through its static reference and starts it again for that date. filter narrows the
 * shown rows by date using a copy of the starting list, and getView colours rows by position, with
 * isShow "1" turning a row cyan.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransMerchantDismissOrderAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private final int viewtype;
	private final String fDate;
	private final long lastClickTimeOneClick = 0;
	/**
	 * Time of the last accepted tap, shared by all rows of this adapter, so a second tap on any
	 * row within one second is ignored.
	 */
	private long lastClickTimeOneClickMenu = 0;
	/**
	 * The caller's list object itself; filter clears and refills it in place.
	 */
	private List<DistributorTransMerchantDismissOrder> distributorTransMerchantDismissOrderlist;
	/**
	 * Snapshot copied in the constructor, from which every filter pass rebuilds the shown list.
	 */
	private final ArrayList<DistributorTransMerchantDismissOrder> arraylist;

	public DistributorTransMerchantDismissOrderAdapter(Context context,
													   List<DistributorTransMerchantDismissOrder> distributorTransMerchantDismissOrderlist, int type, String viewdate) {
		this.context = context;
		this.distributorTransMerchantDismissOrderlist = distributorTransMerchantDismissOrderlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransMerchantDismissOrder>();
		this.arraylist.addAll(distributorTransMerchantDismissOrderlist);
		this.viewtype = type;
		this.fDate = viewdate;
	}

	// Filter Class
	public void filter(String charText) {
		// Substring match on the lower-cased docdate; an empty query restores the full snapshot,
		// and any item with a null docdate would fail here.
		charText = charText.toLowerCase(Locale.getDefault());
		distributorTransMerchantDismissOrderlist.clear();
		if (charText.length() == 0) {
			distributorTransMerchantDismissOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransMerchantDismissOrder wp : arraylist) {
				if (wp.getDocdate().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					distributorTransMerchantDismissOrderlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return distributorTransMerchantDismissOrderlist.size();
	}

	@Override
	public DistributorTransMerchantDismissOrder getItem(int position) {
		return distributorTransMerchantDismissOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView titleView;
		TextView countAmountView;
		TextView descrView;
		RelativeLayout giftLayout;
		TextView billIdView;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.rank);
			holder.countAmountView = (TextView) view.findViewById(R.id.country);
			holder.descrView = (TextView) view.findViewById(R.id.population);
			holder.billIdView = (TextView) view.findViewById(R.id.billid);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
			// The gift area is hidden only when a row view is first created; nothing later shows
			// it, so reused views keep it hidden.
			holder.giftLayout.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Per-document layout, the only one that shows the status line and writes the description
		// with its date and time.
		if (viewtype == 0) {
			holder.billIdView.setVisibility(View.VISIBLE);
			holder.titleView.setText(context.getResources().getString(R.string.dtpsa_txt_n)
					+ distributorTransMerchantDismissOrderlist.get(position).getCustcode()+" "
					+ context.getResources().getString(R.string.dtpsa_custname)+" "
					+ distributorTransMerchantDismissOrderlist.get(position).getCustname());
			holder.countAmountView.setText(context.getResources().getString(R.string.dtpsad_too)+" "
					+ distributorTransMerchantDismissOrderlist.get(position).getCount()+" "
					+ context.getResources().getString(R.string.dtpsad_dun)+" "
					+ distributorTransMerchantDismissOrderlist.get(position).getAmount());
			holder.billIdView.setText("Биелүүлсэн эсэх: "+distributorTransMerchantDismissOrderlist.get(position).getStatus());
			holder.descrView.setText(distributorTransMerchantDismissOrderlist.get(position).getDescr() + "  "
					+ distributorTransMerchantDismissOrderlist.get(position).getDocdatetime());
			if(distributorTransMerchantDismissOrderlist.get(position).getIsShow().equals(context.getResources().getString(R.string.text_txt1))) {
				view.setBackgroundColor(Color.CYAN);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		// Per-product layout: count x price = amount, with the description cleared because a
		// reused view may still hold text from another row.
		if (viewtype == 1) {
			holder.titleView.setText(distributorTransMerchantDismissOrderlist.get(position).getProduct_name());
			holder.countAmountView.setText(distributorTransMerchantDismissOrderlist.get(position).getCount()+" x "
					+ distributorTransMerchantDismissOrderlist.get(position).getPrice()+"="
					+ distributorTransMerchantDismissOrderlist.get(position).getAmount());
			holder.descrView.setText("");
		}
		// Per-date layout: the date as title and the count and amount totals for that date.
		if (viewtype == 2) {
			holder.titleView.setText(distributorTransMerchantDismissOrderlist.get(position).getDocdate());
			holder.countAmountView.setText(context.getResources().getString(R.string.dtpsad_too)+" "
					+ distributorTransMerchantDismissOrderlist.get(position).getCount()+";  "
					+ context.getResources().getString(R.string.dtpsad_dun)+" "
					+ distributorTransMerchantDismissOrderlist.get(position).getAmount());
			holder.descrView.setText("");
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 0 and 1 are the only ones that pass through the one-second guard; type 2
				// taps are never debounced.
				if(viewtype < 2) {
					// Uses elapsedRealtime so that changes to the wall clock do not matter: with a
					// tap accepted at 5000 ms, a tap at 5600 ms gives 600, less than 1000, and is
					// dropped.
					if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) {
						return;
					}
					lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
					Intent intent = new Intent(context, DistributorTransMerchantDismissOrderViewActivity.class);
					if (viewtype == 0) {
						intent.putExtra("docnum",  distributorTransMerchantDismissOrderlist.get(position)
								.getDocnum());
					}
					// For product rows the product code is sent under the same "docnum" key, so
					// the receiving screen reads that one extra for either kind of key.
					if (viewtype == 1) {
						intent.putExtra("docnum",  distributorTransMerchantDismissOrderlist.get(position)
								.getProduct_code());
					}
					intent.putExtra("viewtype", Integer.toString(viewtype));
					intent.putExtra("viewdate", distributorTransMerchantDismissOrderlist.get(position)
							.getDocdate());
					intent.putExtra("costumercode", distributorTransMerchantDismissOrderlist.get(position).getCustcode());
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}
				else{
					// Relies on the static activity reference being set; the current list screen
					// is closed before a fresh one opens on the tapped date, so screens do not
					// stack up.
					DistributorTransMerchantDismissOrderActivity.activitycust.finish();
					Intent intent = new Intent(context, DistributorTransMerchantDismissOrderActivity.class);
					intent.putExtra("viewtype", context.getResources().getString(R.string.text_txt0));
					intent.putExtra("viewdate", distributorTransMerchantDismissOrderlist.get(position)
							.getDocdate());
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}
			}
		});
		// Runs after the layout branches for every row, so the background it sets replaces any
		// colour chosen inside them.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		// Applied last, so a highlighted row ends cyan whatever its stripe: position 3 with isShow
		// "1" is cyan and not the near-white stripe.
		if(distributorTransMerchantDismissOrderlist.get(position).getIsShow().equals("1")) {
			view.setBackgroundColor(Color.CYAN);
		}
		return view;
	}
}
