/*
 * Binds salary report rows to a ListView, putting each row's ognoo and amount into a two-text item
 * layout. The list passed to the constructor is kept by reference and is the one the views read,
 * so the owner can change it and call notifyDataSetChanged. filter rewrites that same list,
 * narrowing it to matching rows, and arraylist is the pool it restores from.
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

public class ReportSalesmanSalaryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    private List<ReportSalesmanSalary> ReportSalesmanSalarylist;
    /**
     * Pool of every row seen so far; filter rebuilds the shown list from it.
     */
    private final ArrayList<ReportSalesmanSalary> arraylist;


    public ReportSalesmanSalaryAdapter(Context context, List<ReportSalesmanSalary> ReportSalesmanSalarylist) {
        this.context = context;
        this.ReportSalesmanSalarylist = ReportSalesmanSalarylist;
        inflater = LayoutInflater.from(context);
        // A separate copy taken at construction. Rows later added to the caller's list are merged
        // into it when filter runs.
        arraylist = new ArrayList<ReportSalesmanSalary>();
        this.arraylist.addAll(ReportSalesmanSalarylist);
        Locale locale = new Locale(this.context.getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
    }

    public class ViewHolder {
        TextView ognooView;
        TextView amountView;
    }

    /**
     * Lowercases the query and adds rows not already in arraylist (by contains). It then clears
     * the shown list and refills it: an empty query restores every pooled row, and any other query
     * keeps rows whose lowercased ognoo contains it, so 03 keeps a row whose ognoo text includes
     * 03. Because the list is shared, the owner's list changes too.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        for (ReportSalesmanSalary item : ReportSalesmanSalarylist) {
            if (!arraylist.contains(item)) {
                arraylist.add(item);
            }
        }
        ReportSalesmanSalarylist.clear();

        if (charText.length() == 0) {
            ReportSalesmanSalarylist.addAll(arraylist);
        } else {
            for (ReportSalesmanSalary item : arraylist) {
                if (String.valueOf(item.getOgnoo()).toLowerCase(Locale.getDefault()).contains(charText)) {
                    ReportSalesmanSalarylist.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ReportSalesmanSalarylist.size();    }

    @Override
    public ReportSalesmanSalary getItem(int position) {
        return ReportSalesmanSalarylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when filter drops the rows before it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view carries its ViewHolder as its tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_report_salesman_salary_item, null);

            holder.ognooView = (TextView) view.findViewById(R.id.repsalaryognoo);
            holder.amountView = (TextView) view.findViewById(R.id.repsalaryamount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.ognooView.setText(ReportSalesmanSalarylist.get(position).getOgnoo());
        holder.amountView.setText(ReportSalesmanSalarylist.get(position).getAmount());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }



}
