/*
 * Backs a ListView with CustomerDetailsList rows. The constructor keeps the caller's list as the
 * displayed list and also copies it into arraylist. filter uses that copy as the unchanged source
 * when it rebuilds the displayed list in place by treasurer name. getView binds each row through a
 * cached ViewHolder and formats the sale amount with ConvertStringToDouble and then SetFormatView.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerDetailsListAdapter extends BaseAdapter {
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    private final long lastClickTimeOneClick = 0;
    /**
     * Shared by every row's call-icon listener, so the 1000 ms debounce applies across all rows,
     * not per row.
     */
    private long lastClickTimeOneClickMenu = 0;
    /**
     * This is the list object the caller passed in, so filter clears and refills the caller's list
     * too.
     */
    private List<CustomerDetailsList> CustomerDetailsListlist = null;
    private final ArrayList<CustomerDetailsList> arraylist;

    public CustomerDetailsListAdapter(Context context, List<CustomerDetailsList> CustomerDetailsListlist) {
        this.context = context;
        this.CustomerDetailsListlist = CustomerDetailsListlist;
        inflater = LayoutInflater.from(context);
        // The snapshot is taken once; items added to the caller's list later are not in it and
        // vanish at the next filter call.
        this.arraylist = new ArrayList<CustomerDetailsList>();
        this.arraylist.addAll(CustomerDetailsListlist);
    }

    /**
     * Removes all whitespace and commas, then parses, so " 1,234.5 " becomes "1234.5" and returns
     * 1234.5. The text "null", a lone ".", an empty result and unparsable text all return 0. A
     * parse failure is also reported to AppController with the tag MC15.
     */
    public double ConvertStringToDouble(String editText){
        String editTextValue = editText.toString().trim().replaceAll("\\s+", "").replace("","").replace(",","");
        if(editTextValue.equals("null")){
            editTextValue="0";
        }

        if(editTextValue.length()>0){
            if (editTextValue.equals(".")) {
                editTextValue="0";
            }

            if (editTextValue.equals("")) {
                editTextValue="0";
            }

            double resultDouble=0;
            try {
                resultDouble = Double.valueOf(editTextValue.isEmpty() ? "0" : editTextValue.trim());
            } catch (NumberFormatException e) {
                AppController.getInstance().trackException(e,"MC15");
                resultDouble=0;
            }
            return resultDouble;
        }else{
            return 0;
        }

    }

    /**
     * Shows two decimals only when there is a fraction. For example, 1234.5 gives
     * "1,234.50", 1234.0 gives "1,234" and -2.5 gives "-2.50". Values above the int range
     * saturate in the cast, so 3e9 shows ".00". Grouping follows the default locale.
     */
    public String SetFormatView(double data){
        String SetFormatViewData="";
        double intData = (int) data;
        if (data-intData != 0){
            SetFormatViewData = String.format("%,.2f", data);
        } else {
            SetFormatViewData = String.format("%,.0f", data);
        }
        return SetFormatViewData;
    }

    /**
     * Uses no grouping, and only a positive fraction gets two decimals: 2.5 gives "2.50", but -2.5
     * leaves a negative remainder, goes through "%.0f" and rounds half up to "-3".
     */
    public String SetFormatViewNoComma(double data){
        String SetFormatViewData="";
        double intData = (int) data;
        if (data-intData > 0){
            SetFormatViewData = String.format("%.2f", data);
        } else {
            SetFormatViewData = String.format("%.0f", data);
        }
        return SetFormatViewData;
    }


    /**
     * Kept in the row's tag so that a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView categoryView;
        TextView treasurerNameView;
        TextView saleAmountView;
        TextView billidView;
        ImageView calltoView;
    }

    /**
     * Rebuilds the displayed list from arraylist. An empty query restores every item; otherwise it
     * keeps, in their original order, the items whose treasurer name contains the query, ignoring
     * case with the default locale. For example, "eam" keeps "Team A" and "STEAM".
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        CustomerDetailsListlist.clear();
        if (charText.length() == 0) {
            CustomerDetailsListlist.addAll(arraylist);
        } else {
            for (CustomerDetailsList wp : arraylist) {
                if (wp.getTreasurer_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    CustomerDetailsListlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CustomerDetailsListlist.size();
    }

    @Override
    public CustomerDetailsList getItem(int position) {
        return CustomerDetailsListlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same item gets a different id
        // after filter.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custdetailslistview_item, null);
            // Locate the views in custdetailslistview_item.xml
            holder.categoryView = (TextView) view.findViewById(R.id.rank);
            holder.treasurerNameView = (TextView) view.findViewById(R.id.country);
            holder.saleAmountView = (TextView) view.findViewById(R.id.population);
            holder.billidView = (TextView) view.findViewById(R.id.billid);
            holder.calltoView = (ImageView) view.findViewById(R.id.callto);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.categoryView.setText(CustomerDetailsListlist.get(position).getMerchant_category());
        holder.treasurerNameView.setText(CustomerDetailsListlist.get(position).getTreasurer_name());
        // Builds the sale month, a fixed suffix, then the formatted amount; month "3" with amount
        // "1,500.5" gives "3", the suffix, then "1,500.50".
        holder.saleAmountView.setText(CustomerDetailsListlist.get(position).getSale_month() + " -р сар "+SetFormatView(ConvertStringToDouble(CustomerDetailsListlist.get(position).getSale_amount())));

        holder.calltoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes less than 1000 ms after the last accepted one;
                // elapsedRealtime is unaffected by wall-clock changes.
                if(SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000){
                    return;
                }
                lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });

        // Both branches set a color because rows are recycled; without the else branch, a view
        // reused at an even position would keep the odd-row shade.
        if (position % 2 == 1) {
            // Set a background color for ListView regular rows/items
            view.setBackgroundColor(Color.rgb(253,253,253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }
}
