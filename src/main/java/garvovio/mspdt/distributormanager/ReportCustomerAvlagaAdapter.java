/*
 * Shows customer receivables rows in an Android list view and, on a tap, opens
 * ReportsalesmanPaymentActivity for that customer if location is available. The constructor keeps
 * the caller's list as the displayed list and copies its items into a backup. filter clears the
 * displayed list and refills it from the backup by customer name. setTextFieldDate must be called
 * before a row is tapped, because the dates it stores are what the payment screen receives.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportCustomerAvlagaAdapter extends BaseAdapter {
    /**
     * The caller's own list, shown by getView and cleared and refilled by filter. It must
     * therefore be mutable, and it changes under the caller.
     */
    private List<ReportCustomerAvlaga> ReportCustomerAvlagalist = null;
    private final ArrayList<ReportCustomerAvlaga> arraylist;
    GPSTracker gpsTracker;
    LayoutInflater inflater;
    Context context;
    String startDate, endDate;


    public ReportCustomerAvlagaAdapter(Context context, List<ReportCustomerAvlaga> ReportCustomerAvlagalist ) {
        this.context = context;
        this.ReportCustomerAvlagalist = ReportCustomerAvlagalist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<ReportCustomerAvlaga>()		;
        arraylist.addAll(ReportCustomerAvlagalist);
        // Set Application Charecter Sets
        Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
    }

    public class ViewHolder {
        TextView customerName;
        TextView debFirst;
        TextView debFlow;
        TextView kreFlow;
        TextView debLast;

    }

    /**
     * An empty query restores every item. Otherwise both sides are lowercased with the default
     * locale, and a name is kept if it contains the query, so "ALPHA" and "alp" both match the
     * name "Alpha".
     */
    public void filter(String charText) {
        ReportCustomerAvlagalist.clear();
        if (charText.toLowerCase(Locale.getDefault()).length() == 0) {
            ReportCustomerAvlagalist.addAll(arraylist);
        } else {
            for (ReportCustomerAvlaga cust : arraylist) {
                if (cust.getCustomer_name().toLowerCase(Locale.getDefault())
                        .contains(charText.toLowerCase(Locale.getDefault()))) {
                    ReportCustomerAvlagalist.add(cust);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ReportCustomerAvlagalist.size();
    }

    @Override
    public ReportCustomerAvlaga getItem(int position) {
        return ReportCustomerAvlagalist.get(position);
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
            view = inflater.inflate(R.layout.activity_report_customer_avlaga_item, null);
            holder.customerName = view.findViewById(R.id.avlagaitem1);
            holder.debFirst = view.findViewById(R.id.avlagaitem2);
            holder.debFlow = view.findViewById(R.id.avlagaitem3);
            holder.kreFlow = view.findViewById(R.id.avlagaitem4);
            holder.debLast = view.findViewById(R.id.avlagaitem5);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.customerName.setText(ReportCustomerAvlagalist.get(position).getCustomer_name());
        // Each amount string is parsed as a float and formatted with grouping and no decimals, so
        // "1234.6" shows as 1,235 with comma grouping. A null or non-numeric amount makes the
        // parse throw.
        holder.debFirst.setText(String.format("%,.0f", Float.parseFloat(ReportCustomerAvlagalist.get(position).getDeb_first())));
        holder.debFlow.setText(String.format("%,.0f", Float.parseFloat(ReportCustomerAvlagalist.get(position).getDeb_flow())));
        holder.kreFlow.setText(String.format("%,.0f", Float.parseFloat(ReportCustomerAvlagalist.get(position).getKre_flow())));
        holder.debLast.setText(String.format("%,.0f", Float.parseFloat(ReportCustomerAvlagalist.get(position).getDeb_last())));
        // The listener is set on each bind and captures this call's position.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new GPSTracker is made on each tap. If canGetLocation is true, the action
                // string "4,<customer code>,g" goes to SaveAndSendAction, and the payment screen
                // opens with the code, the name, the stored dates and the defstryes string.
                // Otherwise CommonUtilities shows the settings alert and nothing opens.
                gpsTracker = new GPSTracker(context);
                if(gpsTracker.canGetLocation()){
                    SessionManager.getInstance(context,context.getResources().getString(R.string.session_PREF_NAME)).getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "reportsalesman");
                    gpsTracker.SaveAndSendAction("4,"+ReportCustomerAvlagalist.get(position).getCustomer()+",g");
                    Intent intent = new Intent(ReportCustomerAvlagaAdapter.this.context, ReportsalesmanPaymentActivity.class);
                    intent.putExtra("costumercode", ReportCustomerAvlagalist.get(position).getCustomer());
                    intent.putExtra("cut_name", ReportCustomerAvlagalist.get(position).getCustomer_name());
                    intent.putExtra("date1", startDate);
                    intent.putExtra("date2", endDate);
                    intent.putExtra("onclicks",context.getResources().getString(R.string.defstryes));
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);
                }else{
                    CommonUtilities.showSettingsAlert(context);
                }

            }
        });

        return view;
    }

    /**
     * Stores the range that is forwarded as date1 and date2 on a tap. Both values stay null until
     * this method is called.
     */
    public void setTextFieldDate(String startDate, String endDate){
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
