/*
 * Binds RepPayTot rows to a list view, one row per entry, showing the customer name and four
 * amounts formatted through CommonUtilities. The row list is the caller's own list object, while
 * arraylist keeps a copy taken at construction so filter can restore from it. Tapping a row opens
 * ReportPayDetActivity for that customer over the date range given to setTextFieldDate.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RepPayTotAdapter extends BaseAdapter {
    // Declare Variables

    Context context;
    /**
     * This is the same object the caller passed, so filter's clear and add also change the
     * caller's list.
     */
    private List<RepPayTot> RepPayTotlist;
    LayoutInflater mInflater;
    /**
     * Snapshot of the rows at construction time; rows added to the list later are not in it and
     * disappear after any filter call.
     */
    private final ArrayList<RepPayTot> arraylist;
    double total = 0;
    CommonUtilities utils;
    boolean enabled = true;
    /**
     * Set by setTextFieldDate; the null fallbacks in the click handler apply only if null is
     * passed in.
     */
    String dateFrom = "";
    String dateTo = "";


    public RepPayTotAdapter(Context context,
                            List<RepPayTot> RepPayTotlist) {
        this.context = context;
        this.RepPayTotlist = RepPayTotlist;
        mInflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<RepPayTot>();
        this.arraylist.addAll(RepPayTotlist);
        utils = new CommonUtilities();

        // Changes the default locale for the whole process, not only for this adapter.
        Locale.setDefault(new Locale(context.getResources().getString(R.string.text_en)));

    }


    // Filter Class
    public void filter(String charText) {
        // Input is lower-cased, so matching ignores case. The keyword restores every snapshot row;
        // any other text keeps rows whose raw deb_flow string contains it, so "12" matches "1200".
        charText = charText.toLowerCase(Locale.getDefault());
        RepPayTotlist.clear();
        if (charText.equals("бүгд")) {
            RepPayTotlist.addAll(arraylist);
        } else {
            for (RepPayTot wp : arraylist) {
                if (wp.getdeb_flow().toLowerCase(Locale.getDefault()).contains(charText)) {
                    RepPayTotlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return RepPayTotlist.size();
    }

    @Override
    public RepPayTot getItem(int position) {
        return RepPayTotlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled row reuses the TextViews stored in its tag instead of looking them up again.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.reppaytot_item, null);
            // Locate the TextViews in reppaytot_item.xml
            holder.rowNumView = (TextView) view.findViewById(R.id.rownum);
            holder.customerView = (TextView) view.findViewById(R.id.customer);
            holder.kreFirstView = (TextView) view.findViewById(R.id.kre_first);
            holder.debFlowView = (TextView) view.findViewById(R.id.deb_flow);
            holder.kreFlowView = (TextView) view.findViewById(R.id.kre_flow);
            holder.kreLastView = (TextView) view.findViewById(R.id.kre_last);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Row numbers are 1-based positions in the current, possibly filtered, list.
        holder.rowNumView.setText(String.valueOf(position+1));

        holder.kreLastView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(RepPayTotlist.get(position).getkre_last())));
        holder.customerView.setText(RepPayTotlist.get(position).getcust());
        holder.kreFirstView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(RepPayTotlist.get(position).getkre_first())));
        holder.kreFlowView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(RepPayTotlist.get(position).getkre_flow())));
        holder.debFlowView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(RepPayTotlist.get(position).getdeb_flow())));

        // Even positions get a light grey background and odd ones a transparent one; both cases
        // are set so a recycled row doesn't keep the wrong colour.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233));
        } else{
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // A new listener is attached on each bind so it captures the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager session = SessionManager.getInstance(context,context.getResources().getString(R.string.session_PREF_NAME));
                String activeactivity = session.getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "reportpaydet");


                Intent myIntent = new Intent(context, ReportPayDetActivity.class);

                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String today = formatter.format(currentTime);
                // Falls back to utils.GetPrevNextDay(0,31) and today only when the stored dates
                // are null.
                if(dateFrom==null){
                    myIntent.putExtra("date1", utils.GetPrevNextDay(0,31));
                }else{
                    myIntent.putExtra("date1", dateFrom);
                }

                if(dateTo==null){
                    myIntent.putExtra("date2",today);
                }else{
                    myIntent.putExtra("date2",dateTo);
                }
                // The tapped row's customer code and name go to the detail screen along with
                // isUpdate set to "yes".
                myIntent.putExtra("isUpdate", "yes");
                myIntent.putExtra("custcode",RepPayTotlist.get(position).getcustomer());
                myIntent.putExtra("custname",RepPayTotlist.get(position).getcust());

                myIntent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(myIntent);
            }
        });

        return view;
    }
    public void setTextFieldDate(String dateFrom,String dateTo){
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }
    public class ViewHolder {
        TextView debFlowView;
        TextView customerView;
        TextView rowNumView;
        TextView kreFirstView;
        TextView kreFlowView;
        TextView kreLastView;


    }

}
