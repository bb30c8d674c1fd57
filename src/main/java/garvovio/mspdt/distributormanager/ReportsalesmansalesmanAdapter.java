/*
 * Shows Reportsalesmansalesman rows in a list view and keeps a total of positive last quantities
 * in an outside TextView. The constructor snapshots the given list; filter rebuilds the caller's
 * list from that snapshot by gname2, recomputes the total into the TextView given to setTextField,
 * and refreshes the view. getView prints code and name and six quantities rounded to whole units,
 * with negative first and last quantities in red. setTextField must be called before filter, since
 * filter writes to totalText every time.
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

public class ReportsalesmansalesmanAdapter extends BaseAdapter {
    Context context;
    String lastCode = "";
    LayoutInflater inflater;
    CommonUtilities utils;
    TextView totalText;
    /**
     * Sum of positive lastqnty over the rows currently shown; only filter sets it, so it stays 0
     * until the first filter call.
     */
    double total = 0;
    boolean showTotal = true;
    /**
     * The caller's list object, cleared and refilled by filter.
     */
    private List<Reportsalesmansalesman> Reportsalesmansalesmanlist = null;

	/**
	 * Unchanged copy of the rows as constructed, the source for every filter call.
	 */
	private final ArrayList<Reportsalesmansalesman> arraylist;
	
	public ReportsalesmansalesmanAdapter(Context context, List<Reportsalesmansalesman> reportRows) {
		this.context = context;
		Reportsalesmansalesmanlist  = reportRows;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<Reportsalesmansalesman>();
		this.arraylist.addAll(Reportsalesmansalesmanlist);
		utils = new CommonUtilities();
		Locale myLocale = new Locale(this.context.getResources().getString(R.string.text_en)); 
		Locale.setDefault(myLocale);

	}

	public class ViewHolder {
		TextView codeView;
		TextView firstQtyView;
		TextView moveQtyView;
		TextView inOtherView;
		TextView saleQtyView;
		TextView outOtherView;
		TextView lastQtyView;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		Reportsalesmansalesmanlist.clear();
		// The fixed keyword restores every row. Any other text keeps rows whose lower-cased gname2
		// contains it; empty text is contained in every string, so it keeps all rows too.
		if (charText.equals("бүгд")) {
			Reportsalesmansalesmanlist.addAll(arraylist);
		} else {
			for (Reportsalesmansalesman wp : arraylist) {
				if (wp.getGname2().toLowerCase(Locale.getDefault()).contains(charText)) {
					Reportsalesmansalesmanlist.add(wp);
				} 
			}
		}
		total = 0;
		// Zero and negative quantities are skipped: last quantities 5, -2 and 3 give a total of 8.
		for(int i=0;i<Reportsalesmansalesmanlist.size();i++){
			if(utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(i).getLastqnty())>0)
				total = total + utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(i).getLastqnty());
		}
		// Shown as the resource label, a space and the total rounded with grouping, e.g. 12345.6
		// as "12,346".
		totalText.setText(context.getResources().getString(R.string.dtpsa_niitdun)+ " " + String.format("%,.0f",(total)));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return Reportsalesmansalesmanlist.size();
	}

	@Override
	public Reportsalesmansalesman getItem(int position) {
		return Reportsalesmansalesmanlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		
		final ViewHolder holder;
		
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.activity_report_inventory_item,
					null);
			// Locate the TextViews in the row layout
			holder.codeView = (TextView) view.findViewById(R.id.item1);
			holder.firstQtyView = (TextView) view.findViewById(R.id.item2);
			holder.moveQtyView = (TextView) view.findViewById(R.id.item3);
			holder.inOtherView = (TextView) view.findViewById(R.id.item4);
			holder.saleQtyView = (TextView) view.findViewById(R.id.item5);
			holder.outOtherView = (TextView) view.findViewById(R.id.item6);
			holder.lastQtyView = (TextView) view.findViewById(R.id.item7);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.codeView.setText(Reportsalesmansalesmanlist.get(position).getCode()+" "+Reportsalesmansalesmanlist.get(position).getName());
		// All quantity columns use ConvertStringToDouble.
		holder.firstQtyView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getFirstqnty())));
		// The colour is set on both branches because row views are recycled; without the else, red
		// would stay on a reused row.
		if(utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getFirstqnty())<0)
			holder.firstQtyView.setTextColor(Color.RED);
		else
			holder.firstQtyView.setTextColor(Color.BLACK);
		holder.moveQtyView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getMoveqnty())));
		holder.inOtherView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getInother())));
		holder.saleQtyView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getSaleqnty())));
		holder.outOtherView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getOutother())));
		holder.lastQtyView.setText( String.format("%,.0f", utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getLastqnty())));
		if(utils.ConvertStringToDouble(Reportsalesmansalesmanlist.get(position).getLastqnty())<0)
			holder.lastQtyView.setTextColor(Color.RED);
		else
			holder.lastQtyView.setTextColor(Color.BLACK);
		// Even positions are shaded light gray and odd ones left transparent.
		if((position % 2) == 0 )
			view.setBackgroundColor(Color.rgb(238, 233, 233));
		else
			view.setBackgroundColor(Color.TRANSPARENT);
		
		return view;

	}
	/**
	 * Supplies the TextView that filter writes the total into.
	 */
	public void setTextField(TextView textfield){
		totalText = textfield;
	}
}
