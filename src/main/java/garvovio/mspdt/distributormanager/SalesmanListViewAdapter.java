/*
 * Shows salesmen in a ListView and filters them by name. The constructor keeps the caller's list
 * as the visible list and copies its contents into a second list that is never changed afterwards.
 * filter clears the visible list, refills it from that copy, then tells the view to redraw.
 * getView reuses rows through a ViewHolder stored in the view's tag.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SalesmanListViewAdapter extends BaseAdapter {
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * Same list object the caller passed in, so filter changes the caller's list too.
     */
    private List<Salesman> salesmanlist = null;
    /**
     * Full snapshot taken at construction; later changes to the caller's list do not reach it.
     */
    private final ArrayList<Salesman> arraylist;

    public SalesmanListViewAdapter(Context context, List<Salesman> salesmen ) {
        this.context = context;
        this.salesmanlist = salesmen;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(this.salesmanlist);
        //----------- English lang set --------------
        Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
        // Changes the process-wide default locale, which filter then uses for lowercasing.
        Locale.setDefault(locale);
    }

    public class ViewHolder {
        TextView codeView;
        TextView nameView;
        TextView phoneView;
    }
    @Override
    public int getCount() {
        return salesmanlist.size();
    }
    @Override
    public Salesman getItem(int position) {
        return salesmanlist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A reused row already holds its TextViews in the tag, so findViewById runs only for new
        // rows.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.salesmanlistview_item, null);
            // Locate the TextViews in salesmanlistview_item.xml
            holder.codeView = (TextView) view.findViewById(R.id.rank);
            holder.nameView = (TextView) view.findViewById(R.id.country);
            holder.phoneView = (TextView) view.findViewById(R.id.population);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.codeView.setText(salesmanlist.get(position).getCode());
        holder.nameView.setText(salesmanlist.get(position).getName());
        holder.phoneView.setText(context.getResources().getString(R.string.p_app_txt_utas) + " " + salesmanlist.get(position).getPhone());
        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        return view;
    }
    // Filter the list by salesman name
    public void filter(String charText) {
        // Case-insensitive substring match: a query of "AB" becomes "ab" and keeps a name such as
        // "Xabc". An empty query restores the whole snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        salesmanlist.clear();
        if (charText.length() == 0) {
            salesmanlist.addAll(arraylist);
        } else {
            for (Salesman wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    salesmanlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
