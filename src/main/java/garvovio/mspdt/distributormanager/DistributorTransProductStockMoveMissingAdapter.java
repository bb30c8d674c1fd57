/*
 * Shows items as rows with one CheckBox each, labelled with the product name, and writes each tick
 * back into the item itself. Count, lookup and binding all use the caller's list by reference, so
 * the caller reads the choices from its own items. The constructor also fills a separate copy of
 * that list. Rows are reused through a ViewHolder kept in the view tag.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class DistributorTransProductStockMoveMissingAdapter extends BaseAdapter {

	Context ctx;
	LayoutInflater inflater;
	private List<DistributorTransProductStockMoveMissing> DistributorTransProductStockMoveMissinglist = null;
	/**
	 * Filled once in the constructor, so later additions or removals in the caller's list are not
	 * reflected here, though both lists hold the same item objects.
	 */
	private final ArrayList<DistributorTransProductStockMoveMissing> arraylist;

	public DistributorTransProductStockMoveMissingAdapter(
			Context context,
			List<DistributorTransProductStockMoveMissing> DistributorTransProductStockMoveMissinglist) {
		ctx = context;
		this.DistributorTransProductStockMoveMissinglist = DistributorTransProductStockMoveMissinglist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransProductStockMoveMissing>();
		this.arraylist.addAll(DistributorTransProductStockMoveMissinglist);
	}

	public class ViewHolder {
		CheckBox checkBox;
	}

	@Override
	public int getCount() {
		return DistributorTransProductStockMoveMissinglist.size();
	}

	@Override
	public DistributorTransProductStockMoveMissing getItem(int position) {
		return DistributorTransProductStockMoveMissinglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.missingmove_item, null);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.chproductname);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Show the product name and its selection state in the CheckBox
		holder.checkBox.setText(DistributorTransProductStockMoveMissinglist
				.get(position).getProductname());
		// Set on every bind because a recycled row still shows the previous item's tick.
		holder.checkBox.setChecked(DistributorTransProductStockMoveMissinglist
				.get(position).getSelected());

		// Listen for CheckBox click
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			// A new listener is made on every bind so it captures the current position. By the
			// time onClick runs, the click has already toggled isChecked.
			@Override
			public void onClick(View arg0) {
				// Store the CheckBox state on the corresponding item
				DistributorTransProductStockMoveMissinglist.get(position)
						.setSelected(holder.checkBox.isChecked());
			}
		});
		// Both branches set a colour so a recycled row never keeps the wrong shade: position 3
		// gives 3 % 2 == 1 and near-white, position 4 gives transparent.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

}
