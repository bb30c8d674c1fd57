/*
 * Shows feedback records in a list, lets the user narrow them by customer name, and opens a detail
 * screen for the tapped record. The constructor keeps the caller's list as the live backing list
 * and copies it into a second list that filter rebuilds from, so filtering edits the caller's list
 * in place. getView reuses row views through a holder and fills four text fields. It then sets the
 * background from row parity and the isShow flag, and attaches a tap handler with a one-second
 * debounce shared by all rows.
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

public class CustFeedbackAdapter extends BaseAdapter {

	Context context;
	private List<CustFeedback> CustFeedbacklist;
	/**
	 * Snapshot of the full set taken at construction; later changes to the caller's list are not
	 * seen here, so filter restores only what existed then.
	 */
	private final ArrayList<CustFeedback> arraylist;
	LayoutInflater inflater;
	private final long lastClickTimeOneClick = 0;
	private long lastClickTimeOneClickMenu = 0;
	private final String fDate;
	private final int viewtype;

	public CustFeedbackAdapter(Context context,
			List<CustFeedback> custfeedbacklist, int prmviewtype,
			String prmfDate) {
		this.context = context;
		CustFeedbacklist = custfeedbacklist;
		inflater = LayoutInflater.from(context);
		arraylist = new ArrayList<CustFeedback>();
		arraylist.addAll(custfeedbacklist);
		viewtype = prmviewtype;
		fDate = prmfDate;
	}

	public class ViewHolder {
		TextView custNameText;
		TextView nameText;
		TextView detailText;
		TextView categoryText;
		RelativeLayout giftLayout;
	}

	/**
	 * Matching is a case-insensitive substring test on the customer name in the default locale.
	 * For example, "bo" keeps "Bolt Shop" and "Rainbow". An empty query puts every snapshot item
	 * back.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		CustFeedbacklist.clear();
		if (charText.length() == 0) {
			CustFeedbacklist.addAll(arraylist);
		} else {
			for (CustFeedback AppbcjourItem : arraylist) {

				if (AppbcjourItem.getCustname().toLowerCase(Locale.getDefault()).contains(charText)) {
					CustFeedbacklist.add(AppbcjourItem);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return CustFeedbacklist.size();
	}

	@Override
	public CustFeedback getItem(int position) {
		return CustFeedbacklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the current filtered list, so the same record gets a different id
		// after filtering.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Row widgets are looked up once per inflated view and kept in its tag. The visibility
		// settings are the same for every row, so they are applied only here.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			holder.custNameText = (TextView) view.findViewById(R.id.rank);
			holder.nameText = (TextView) view.findViewById(R.id.country);
			holder.detailText = (TextView) view.findViewById(R.id.population);
			holder.categoryText = (TextView) view.findViewById(R.id.billid);
			holder.categoryText.setVisibility(View.VISIBLE);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
			holder.giftLayout.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.custNameText.setText(context.getResources().getString(R.string.dtpsa_custname)	+ CustFeedbacklist.get(position).getCustomer_code() + "-"+ CustFeedbacklist.get(position).getCustname());
		holder.nameText.setText(context.getResources().getString(R.string.appinfo_cardnerxt)	+ " " + CustFeedbacklist.get(position).getName() + "; "+ CustFeedbacklist.get(position).getUtas());
		holder.detailText.setText(CustFeedbacklist.get(position).getStype() + "  "	+ CustFeedbacklist.get(position).getDocdatetime());
		holder.categoryText.setText(CustFeedbacklist.get(position).getMerchant_category());
	
		if (CustFeedbacklist.get(position).getIsShow().equals(context.getResources().getString(R.string.text_txt1))) {
			view.setBackgroundColor(Color.CYAN);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		view.setOnClickListener(new View.OnClickListener() {

			// The timestamp is shared by all rows, so a tap on any row within 1000 ms of the last
			// accepted tap is dropped. If a tap is accepted at 5000, a tap at 5600 is ignored and
			// one at 6100 opens the screen. Starting at 0 lets the first tap through.
			@Override
			public void onClick(View v) {

				// Ignore repeated taps within one second
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) {
					return;
				}
				lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

				// The detail screen gets the view type as a string and identifies the record by
				// document number, date and customer code.
				Intent intent = new Intent(context, CustFeedbackViewActivity.class);
				intent.putExtra("docnum", CustFeedbacklist.get(position).getDocnum());
				intent.putExtra("viewtype", Integer.toString(viewtype));
				intent.putExtra("viewdate", CustFeedbacklist.get(position).getDocdate());
				intent.putExtra("costumercode", CustFeedbacklist.get(position).getCustomer_code());
				intent.addCategory(Intent.CATEGORY_HOME);
				context.startActivity(intent);
			}

		});

		// Parity striping sets the background first, then an isShow value of "1" overrides it with
		// cyan; for example, row 3 is near-white unless it is flagged.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		
		
		if (CustFeedbacklist.get(position).getIsShow().equals("1")) {
			view.setBackgroundColor(Color.CYAN);
			
		} 

		return view;
	}

}
