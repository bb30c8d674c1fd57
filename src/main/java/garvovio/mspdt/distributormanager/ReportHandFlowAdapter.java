/*
 * Adapter that turns `ReportHandFlow` rows into `reporthandflow_item` views for the report list,
 * using a `ViewHolder` kept in each view's tag. It keeps the caller's list object for display and
 * a copy taken at construction. `filter` rebuilds the displayed list from that copy. `getView`
 * formats amounts, blanks zero values and colours negative balances red.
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

public class ReportHandFlowAdapter extends BaseAdapter {
double firstValue,lastValue;
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * This is the caller's own list, not a copy, so `filter` clearing and refilling it also
     * changes the activity's list.
     */
    private List<ReportHandFlow> ReportHandFlowlist = null;
    /**
     * Snapshot taken once in the constructor. Later changes to the caller's list do not reach it,
     * and it is the source that `filter` rebuilds from.
     */
    private final ArrayList<ReportHandFlow> arraylist;
    CommonUtilities utils;
    String currentText="";
    double totalValue=0;
    boolean enabled=true;
    TextView textField;
    public ReportHandFlowAdapter(Context context, List<ReportHandFlow> ReportHandFlowlist) {
        this.context = context;
        firstValue=0;
        lastValue=0;
        this.ReportHandFlowlist = ReportHandFlowlist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<ReportHandFlow>();
        this.arraylist.addAll(ReportHandFlowlist);
        utils = new CommonUtilities();
        // Sets the JVM default locale, which affects the lowercasing in `filter`.
        Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
    }

    public class ViewHolder {
        TextView dateView;
        TextView numView;
        TextView descrView;
        TextView debetView;
        TextView kreditView;
        TextView lastView;
    }

    // Filter method
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        ReportHandFlowlist.clear();
        if (charText.equals("\u0431\u04af\u0433\u0434")) {
            ReportHandFlowlist.addAll(arraylist);
        } else {
            for (ReportHandFlow wp : arraylist) {
                if (wp.getdeb_first().toLowerCase(Locale.getDefault()).contains(charText)) {
                    ReportHandFlowlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return ReportHandFlowlist.size();
    }
    @Override
    public ReportHandFlow getItem(int position) {
        return ReportHandFlowlist.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when no recycled view is given, and the holder is stored in
        // its tag for reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.reporthandflow_item, null);
            holder.dateView = (TextView) view.findViewById(R.id.Doc_date);
            holder.numView = (TextView) view.findViewById(R.id.Doc_num);
            holder.descrView = (TextView) view.findViewById(R.id.Descr);
            holder.debetView = (TextView) view.findViewById(R.id.Debetflow);
            holder.kreditView = (TextView) view.findViewById(R.id.Kreditflow);
            holder.lastView = (TextView) view.findViewById(R.id.FlowLast);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.dateView.setText(ReportHandFlowlist.get(position).getDoc_date());
        holder.numView.setText(ReportHandFlowlist.get(position).getDoc_num());
        holder.descrView.setText(ReportHandFlowlist.get(position).getDescr());
        // A zero debit is shown blank; for example "0" gives an empty cell, while a non-zero value
        // goes through `SetFormatView0`.
        if(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getDebetflow())!=0){
            holder.debetView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getDebetflow())));
        }else{
            holder.debetView.setText("");
        }
        if(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getKreditflow())!=0){
            holder.kreditView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getKreditflow())));
        }else{
            holder.kreditView.setText("");
        }
        if(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getFlowLast())!=0){
            holder.lastView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getFlowLast())));
        }else{
            holder.lastView.setText("");
        }
        // The text colour is set in both branches because recycled views would otherwise keep red
        // from an earlier negative row.
        if(utils.ConvertStringToDouble(ReportHandFlowlist.get(position).getFlowLast())<0){
            holder.lastView.setTextColor(Color.RED);
        }else{
            holder.lastView.setTextColor(Color.BLACK);
        }
        // Even positions get a light grey background of rgb(238,233,233) and odd ones are
        // transparent. Both branches are set for the same recycling reason.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    public void setTextField(TextView tv) {
        this.textField = tv;
    }
}
