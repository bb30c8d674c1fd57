/*
 * Backs the list of customers whose images wait to be sent, one row per customer showing the name
 * and a line with image count and size. Pressing a row's button asks the hosting
 * NewImgCustomerSendActivity to send that customer's data. Tapping elsewhere on the row opens
 * NewImgCustomerSendViewActivity for that customer. The two actions share one click timestamp.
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
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewImgCustomerSendAdapter extends BaseAdapter {

	Context context;
	private List<NewImgCustomerSend> NewImgCustomerSendlist;
	LayoutInflater inflater;
	private final ArrayList<NewImgCustomerSend> arraylist;

	// Time of the last handled click, used to ignore rapid repeat clicks
	private long lastClickTimeOneClickAd = 0;

	public NewImgCustomerSendAdapter(Context context,
			List<NewImgCustomerSend> list) {
		this.context = context;
		this.NewImgCustomerSendlist = list;
		inflater = LayoutInflater.from(this.context);
		this.arraylist = new ArrayList<NewImgCustomerSend>();
		this.arraylist.addAll(list);
		// Sets the process-wide default locale from a string resource, so every later
		// Locale.getDefault() call in the app sees it, not only this adapter.
		Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
	}

	@Override
	public int getCount() {
		return NewImgCustomerSendlist.size();
	}

	@Override
	public NewImgCustomerSend getItem(int position) {
		return NewImgCustomerSendlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = convertView;
		// With no recycled row, one is inflated and its three child views are cached in a holder;
		// otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(
					R.layout.newimgcustomer_send_listview_item, null);

			holder.childText = (TextView) view.findViewById(R.id.childTextView);

			holder.childToo = (TextView) view.findViewById(R.id.childTooView);

			holder.childButton = (Button) view.findViewById(R.id.childButton);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.childText.setText(NewImgCustomerSendlist.get(position).getCustname());

		// Builds a line of the form count label, count, "; ", size label, ":", size, " MB" from
		// two resource labels and the item's strings. The button handler rebuilds the same text.
		holder.childToo.setText(context.getResources().getString(R.string.p_app_txt_imgcount) + NewImgCustomerSendlist.get(position).getCount()  
				+ "; "+ context.getResources().getString(R.string.p_app_txt_size)+ ":" +NewImgCustomerSendlist.get(position).getSize()+ " MB");

		// Capture button click
		holder.childButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// One timestamp serves the button and the row of every item, so any click within
				// 1000 ms of the last handled one is dropped. For example, after a click handled
				// at 5000 ms, a click at 5600 is ignored and one at 6100 goes through. Ignored
				// clicks do not move the timestamp.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickAd < 1000) {
					return;
				}
				// Records the handled click, then hands the code, name and count/size text to the
				// hosting activity. The cast needs the context to be a NewImgCustomerSendActivity;
				// otherwise the press throws ClassCastException.
				lastClickTimeOneClickAd = SystemClock.elapsedRealtime();

				((NewImgCustomerSendActivity) context).SendAllDataCustProduct(NewImgCustomerSendlist.get(position).getCode(), 
						NewImgCustomerSendlist.get(position).getCustname(), 
						context.getResources().getString(R.string.p_app_txt_imgcount) + NewImgCustomerSendlist.get(position).getCount()
						+ "; "+ context.getResources().getString(R.string.p_app_txt_size)+ ":" + NewImgCustomerSendlist.get(position).getSize()+ " MB" );
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickAd < 1000) {
					return;
				}
				lastClickTimeOneClickAd = SystemClock.elapsedRealtime();
				// The view screen gets only the customer code and name, under the "costumercode"
				// and "costumername" keys it reads back.
				Intent intent = new Intent(context, NewImgCustomerSendViewActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.putExtra("costumercode",NewImgCustomerSendlist.get(position).getCode());
				intent.putExtra("costumername",NewImgCustomerSendlist.get(position).getCustname());
				context.startActivity(intent);
			}
		});
		// Set a background color for ListView regular row/item
		if (((position ) % 2) == 0) {
			// Set the color to GRAY
			view.setBackgroundColor(Color.rgb(238, 233, 233));
		} else {
			// Set the background color to alternate color
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		// Above, even positions got the grey fill and odd ones transparent. Both branches set a
		// colour because a recycled row keeps its previous one.
		return view;
	}

	public class ViewHolder {
		TextView childText;
		TextView childToo;
		Button childButton;
	}

}
