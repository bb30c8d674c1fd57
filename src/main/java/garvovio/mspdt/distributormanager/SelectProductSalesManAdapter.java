/*
 * Backs the product list with one checkbox row per item and filters it by name. The constructor
 * keeps the caller's list as the live, displayed list and copies its items into arraylist as the
 * full set. filter rebuilds the live list from that copy, and getView writes checkbox clicks back
 * into the item objects, which both lists share, so ticks survive filtering.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectProductSalesManAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's own list, changed in place by filter; the caller sees the same contents.
     */
    private List<DistributorTransProductStock> DistributorTransProductStocklist = null;
    /**
     * Snapshot of every item taken in the constructor and not changed afterwards; filter always
     * rebuilds from it.
     */
    private final ArrayList<DistributorTransProductStock> arraylist;
    LayoutInflater layoutInflater;

    public SelectProductSalesManAdapter(Context context, List<DistributorTransProductStock> DistributorTransProductStocklist) {
        this.context = context;
        this.DistributorTransProductStocklist = DistributorTransProductStocklist;
        layoutInflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<DistributorTransProductStock>();
        this.arraylist.addAll(DistributorTransProductStocklist);
        Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
    }

    public class ViewHolder {
        TextView nameView;
        TextView barcodeView;
        CheckBox checkBox;
    }

    /**
     * Case-insensitive substring match on getName; for example "ab" keeps an item named "P01 Abc",
     * and an empty string restores every item. notifyDataSetChanged then makes the list view
     * redraw.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransProductStocklist.clear();
        if (charText.length() == 0) {
            DistributorTransProductStocklist.addAll(arraylist);
        } else {
            for (DistributorTransProductStock wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransProductStocklist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DistributorTransProductStocklist.size();
    }

    @Override
    public DistributorTransProductStock getItem(int i) {
        return DistributorTransProductStocklist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it refers to a different item after filtering changes the
        // rows.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Rows are inflated once and recycled; the ViewHolder kept as the tag spares a
        // findViewById on every bind.
        if (view == null) {
            holder = new ViewHolder();

            view = layoutInflater.inflate(R.layout.activity_select_product_sales_man_item, null);
            holder.checkBox = (CheckBox)view.findViewById(R.id.chk);
            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.barcodeView = (TextView)view.findViewById(R.id.pbarcode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        holder.nameView.setText(DistributorTransProductStocklist.get(position).getName());

        // The barcode line is hidden when the barcode is null, empty or equal to a resource
        // string.
        if(DistributorTransProductStocklist.get(position).getBarcode() != null && !DistributorTransProductStocklist.get(position).getBarcode().isEmpty()
                && !DistributorTransProductStocklist.get(position).getBarcode().equals(context.getResources().getString(R.string.text_txt_null))) {
            holder.barcodeView.setText(DistributorTransProductStocklist.get(position).getBarcode());
            // a recycled row may have had the barcode hidden
            holder.barcodeView.setVisibility(View.VISIBLE);
        } else {
            holder.barcodeView.setVisibility(View.GONE);
        }

        // State and listener are set on every bind, because a recycled row may have shown another
        // item; the listener captures this position in the live list.
        holder.checkBox.setChecked(DistributorTransProductStocklist.get(position).getSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                DistributorTransProductStocklist.get(position).setSelected(cb.isChecked());
            }
        });

        // Even positions get a light grey background and odd ones transparent; both branches set a
        // colour so a recycled row does not keep its old one.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }
}
