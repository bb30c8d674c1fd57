/*
 * Adapts a list of ReportPayDet rows to a ListView, showing date, number, account, description,
 * debit and credit, with alternating row shading. The constructor keeps the caller's list as the
 * live data and a separate copy of its elements as the source for filter. Calling filter rewrites
 * the live list in place from that copy and refreshes the view.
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

public class ReportPayDetAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list object itself; filter clears and refills it, so the caller sees the same
     * changes.
     */
    private List<ReportPayDet> ReportPayDetlist = null;
    LayoutInflater inflater;
    /**
     * A copy of the elements as they were at construction; later additions to the caller's list
     * are not in it.
     */
    private final ArrayList<ReportPayDet> arraylist;
    CommonUtilities utils;
    double totalAmount = 0;
    boolean isFiltered = true;

    public ReportPayDetAdapter(Context context, List<ReportPayDet> ReportPayDetlist) {
        this.context = context;
        this.ReportPayDetlist = ReportPayDetlist;
        inflater = LayoutInflater.from(context);
        arraylist = new ArrayList<ReportPayDet>();
        this.arraylist.addAll(ReportPayDetlist);
        utils = new CommonUtilities();

        // Changes the default locale for the whole process whenever an adapter is created.
        Locale.setDefault(new Locale(context.getResources().getString(R.string.text_en)));
    }

    public class ViewHolder {
        TextView docDateView;
        TextView docNumView;
        TextView acc1View;
        TextView descrView;
        TextView amountDebetView;
        TextView amountKreditView;
    }

    /**
     * A fixed keyword restores every row; any other text keeps the rows whose debit amount string
     * contains it, compared in lower case.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        ReportPayDetlist.clear();
        if (charText.equals("бүгд")) {
            ReportPayDetlist.addAll(arraylist);
        } else {
            for (ReportPayDet wp : arraylist) {
                if (wp.getAmountDebet().toLowerCase(Locale.getDefault()).contains(charText)) {
                    ReportPayDetlist.add(wp);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ReportPayDetlist.size();
    }

    @Override
    public ReportPayDet getItem(int position) {
        return ReportPayDetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a row only when no recycled view is given; otherwise the holder stored in the
        // tag gives the TextViews without further lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.reportpaydet_item, null);

            // Locate the TextViews in reportpaydet_item.xml
            holder.docDateView = (TextView) view.findViewById(R.id.Doc_date);
            holder.docNumView = (TextView) view.findViewById(R.id.Doc_num);
            holder.acc1View = (TextView) view.findViewById(R.id.acc1);
            holder.descrView = (TextView) view.findViewById(R.id.Descr);
            holder.amountDebetView = (TextView) view.findViewById(R.id.AmountDebet);
            holder.amountKreditView = (TextView) view.findViewById(R.id.AmountKredit);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into TextViews
        holder.docDateView.setText(ReportPayDetlist.get(position).getDoc_date());
        holder.docNumView.setText(ReportPayDetlist.get(position).getDoc_num());

        holder.acc1View.setText(ReportPayDetlist.get(position).getacc1());
        holder.descrView.setText(ReportPayDetlist.get(position).getDescr());

        // The debit and credit strings are converted to numbers and reformatted for display, not
        // shown as received.
        holder.amountDebetView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(ReportPayDetlist.get(position).getAmountDebet())));
        holder.amountKreditView.setText(utils.SetFormatView0(utils.ConvertStringToDouble(ReportPayDetlist.get(position).getAmountKredit())));

        // Even positions get a light grey background and odd ones none; both branches set a colour
        // so that recycled views do not keep the last shading.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233));
        } else {

            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    public void setTextField(TextView totalTextArg) {
    }

}
