/*
 * Shows customer credit rows in an Android list view, one row per ReportCardappcardlistCredit, and
 * opens ReportPayDetActivity for a tapped customer. The constructor keeps the caller's list as the
 * displayed list and copies its items into a private backup. filter empties the displayed list,
 * refills it from that backup and notifies the view. getView reads the displayed list by position
 * and binds each row through a cached ViewHolder.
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

public class ReportCardappcardlistCreditAdapter extends BaseAdapter {
    /**
     * The caller's own list, shown as it is. filter clears and refills it, so it must be mutable
     * and the caller sees every change.
     */
    private List<ReportCardappcardlistCredit> ReportCardappcardlistCreditlist = null;
    private final ArrayList<ReportCardappcardlistCredit> arraylist;
    LayoutInflater inflater;
    CommonUtilities utilities;
    TextView textField;
    String searchText="";
    double total=0, subtotal ,grandTotal;
    Context context;
    boolean enabled=true;

    public ReportCardappcardlistCreditAdapter(Context context, List<ReportCardappcardlistCredit> ReportCardappcardlistCreditlist ) {
        this.context = context;
        subtotal=0;
        grandTotal=0;
        this.ReportCardappcardlistCreditlist = ReportCardappcardlistCreditlist;
        inflater = LayoutInflater.from(context);
        // The backup is copied once, here, and filter only reads it. Items added to the caller's
        // list later are dropped at the next filter.
        this.arraylist = new ArrayList<ReportCardappcardlistCredit>()		;
        arraylist.addAll(ReportCardappcardlistCreditlist);
        utilities = new CommonUtilities();
        // Set Application Charecter Sets
        Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
    }

    /**
     * Caches a row's text views in the row's tag, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView rowNumber ;
        TextView code;
        TextView name;
        TextView amount4;
        TextView amount5;
        TextView amount6;
        TextView amount7;
        TextView amount8;
        TextView amount9;
    }

    /**
     * The query and every name are lowercased with the default locale. The one literal keyword
     * restores every item, and an empty query also keeps every item, since every string contains
     * "". Example: "Sto" becomes "sto" and keeps "Main Store" but not "Market".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        ReportCardappcardlistCreditlist.clear();
        if (charText.equals("бүгд")) {
            ReportCardappcardlistCreditlist.addAll(arraylist);
        } else {
            for (ReportCardappcardlistCredit cust : arraylist) {
                if (cust.getname().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    ReportCardappcardlistCreditlist.add(cust);
                }
            }
        }
        total=0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ReportCardappcardlistCreditlist.size();
    }

    @Override
    public ReportCardappcardlistCredit getItem(int position) {
        return ReportCardappcardlistCreditlist.get(position);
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
            view = inflater.inflate(R.layout.reportcardappcardlistcredit_item, null);
            holder.rowNumber = view.findViewById(R.id.rownum);
            holder.code = view.findViewById(R.id.code);
            holder.name = view.findViewById(R.id.name);
            holder.amount4 = view.findViewById(R.id.r4);
            holder.amount5 = view.findViewById(R.id.r5);
            holder.amount6 = view.findViewById(R.id.r6);
            holder.amount7 = view.findViewById(R.id.r7);
            holder.amount8 = view.findViewById(R.id.r8);
            holder.amount9 = view.findViewById(R.id.r9);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Row numbers count from 1 and have a leading space: position 0 shows " 1".
        holder.rowNumber.setText(" " + String.valueOf(position + 1));
        holder.code.setText(" "+ReportCardappcardlistCreditlist.get(position).getcode());
        holder.name.setText(ReportCardappcardlistCreditlist.get(position).getname());
        // r4, r5 and r7 show blank when they convert to zero. r6 is shown raw, and r8 is formatted
        // even at zero.
        if (utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr4())!=0){
            holder.amount4.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr4())));
        } else {
            holder.amount4.setText("");
        }
        if (utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr5())!=0){
            holder.amount5.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr5())));
        } else {
            holder.amount5.setText("");
        }
        holder.amount6.setText(ReportCardappcardlistCreditlist.get(position).getr6());
        if (utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr7())!=0){
            holder.amount7.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr7())));
        } else {
            holder.amount7.setText("");
        }
        holder.amount8.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr8())));
        // r9 is black with one suffix when r8 is at least r9, and red with the other suffix
        // otherwise. For example, r8 = 100 and r9 = 150 gives red, and equal values give black.
        if (utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr8())>=utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr9())) {
            holder.amount9.setTextColor(Color.BLACK);
            holder.amount9.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr9())) + " (хэвийн)");
        } else {
            holder.amount9.setTextColor(Color.RED);
            holder.amount9.setText(utilities.SetFormatView0(utilities.ConvertStringToDouble(ReportCardappcardlistCreditlist.get(position).getr9())) + " (хугацаа хэтэрсэн)");
        }
        // Even positions are light gray and odd ones transparent. The else branch clears any gray
        // left on a recycled row.
        if ((position % 2) == 0) {
            view.setBackgroundColor(Color.rgb(238, 233, 233)); //make it a bit gray
        }else{
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // The listener is set anew on each bind. It captures this position and reads the item from
        // the displayed list only when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SessionManager.getInstance(context,context.getResources().getString(R.string.session_PREF_NAME)).getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "reportpaydet");

                Intent intent = new Intent(ReportCardappcardlistCreditAdapter.this.context, ReportPayDetActivity.class);
                Date d = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String currentDateString = df.format(d);
                // date1 comes from CommonUtilities.GetPrevNextDay(0, 31), and date2 is today
                // formatted as yyyy-MM-dd. isUpdate is always "yes".
                intent.putExtra("date1", utilities.GetPrevNextDay(0,31));
                intent.putExtra("date2", currentDateString);
                intent.putExtra("isUpdate", "yes");
                intent.putExtra("custcode",ReportCardappcardlistCreditlist.get(position).getcode());
                intent.putExtra("custname",ReportCardappcardlistCreditlist.get(position).getname());
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });

        return view;
    }

    public void setTextField(TextView text){
        this.textField = text;
    }
}
