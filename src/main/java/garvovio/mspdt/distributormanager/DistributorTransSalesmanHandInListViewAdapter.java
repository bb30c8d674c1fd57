/*
 * Lists a salesman's hand-in records in a ListView and turns row taps into print or drill-down
 * actions. The constructor keeps the caller's list for display, copies it for filter, and stores a
 * document date and a show type. With a show type below 1, rows show each record and a tap opens a
 * print dialog; with any other show type, rows show summaries and a tap reopens
 * DistributorTransSalesmanHandInActivity for that row's date. Rows are striped by position, and a
 * row whose isShow matches the text_txt1 resource is painted cyan.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransSalesmanHandInListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * Passed to PrintSummaryActivity as "docdate" when product print is chosen, whichever row was
     * tapped.
     */
    String docDate;
    /**
     * Values below 1 select the per-record layout and print dialog; 1 and above select the summary
     * layout and drill-down.
     */
    int viewType = 0;
    String filterText = "";
    /**
     * Shown list, the same object the caller passed in; filter clears and refills it from
     * arraylist.
     */
    private List<DistributorTransSalesmanHandIn> DistributorTransSalesmanHandInlist = null;
    /**
     * Copy taken at construction that every filter call starts from.
     */
    private final ArrayList<DistributorTransSalesmanHandIn> arraylist;

    private long lastClickTimeOneClick = 0;
    /**
     * Time of the last accepted product-print tap, shared by all rows of this adapter, so a second
     * tap on any row within 1000 ms is ignored.
     */
    private long lastClickTimeOneClickMenu = 0;

    public DistributorTransSalesmanHandInListViewAdapter(Context context, List<DistributorTransSalesmanHandIn> DistributorTransSalesmanHandInlist,
                                                         String pDocDate,int pshowtype) {

        this.context = context;
        this.DistributorTransSalesmanHandInlist = DistributorTransSalesmanHandInlist;

        inflater = LayoutInflater.from(context);
        arraylist = new ArrayList<DistributorTransSalesmanHandIn>();
        arraylist.addAll(DistributorTransSalesmanHandInlist);

        // Sets the process-wide default locale from a resource string, which the lowercasing in
        // filter then uses.
        Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
        this.docDate = pDocDate;
        this.viewType = pshowtype;
    }

    public class ViewHolder {
        TextView dateText;
        TextView customerText;
        TextView amountText;
        TextView paymentTypeText;
    }

    /**
     * Keeps rows whose getDoc_date contains the query, ignoring case; an empty query restores
     * every copied row. A null query throws on toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransSalesmanHandInlist.clear();
        if (charText.length() == 0) {
            DistributorTransSalesmanHandInlist.addAll(arraylist);
        } else {
            for (DistributorTransSalesmanHandIn doc : arraylist) {
                if (doc.getDoc_date().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransSalesmanHandInlist.add(doc);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DistributorTransSalesmanHandInlist.size();
    }

    @Override
    public DistributorTransSalesmanHandIn getItem(int position) {
        return DistributorTransSalesmanHandInlist.get(position);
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
            view = inflater.inflate(R.layout.distributor_trans_salesman_hand_listview_item, null);
            holder.dateText = (TextView) view.findViewById(R.id.rankhand);
            holder.customerText = (TextView) view.findViewById(R.id.countryhand);
            holder.amountText = (TextView) view.findViewById(R.id.populationhand);
            holder.paymentTypeText = (TextView) view.findViewById(R.id.paymentype);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Per-record row: date, getKre_cust with the description in parentheses, amount and
        // payment type, all shown as stored strings.
        if (viewType < 1) {
            holder.dateText.setText(DistributorTransSalesmanHandInlist.get(position).getDoc_date());
            holder.customerText.setText(DistributorTransSalesmanHandInlist.get(position).getKre_cust() + " (" + DistributorTransSalesmanHandInlist.get(position).getDescr()+")");
            holder.amountText.setText(DistributorTransSalesmanHandInlist.get(position).getAmount());
            holder.paymentTypeText.setText(DistributorTransSalesmanHandInlist.get(position).getPayment_type());
        }
        else {
            // In the summary layout a payment type of exactly "=" blanks the date; the date is set
            // again otherwise so a recycled view does not keep a blank one.
            if (DistributorTransSalesmanHandInlist.get(position).getPayment_type().equals("=")) {
                holder.dateText.setText("");
            } else {
                holder.dateText.setText(DistributorTransSalesmanHandInlist.get(position).getDoc_date());
            }
            holder.customerText.setText(DistributorTransSalesmanHandInlist.get(position).getKre_cust());
            holder.amountText.setText(DistributorTransSalesmanHandInlist.get(position).getAmount());
            holder.paymentTypeText.setText(DistributorTransSalesmanHandInlist.get(position).getPayment_type());
        }

        // A new listener is set on every bind so the captured position matches the row a recycled
        // view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (viewType < 1) {
                    // Neither an outside touch nor the back key closes this dialog; it closes
                    // through its back or close button or after a print option starts its
                    // activity.
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.hand_selectactions);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setTitle("");

                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.TOP);

                    Button selectbackbutton = (Button) dialog.findViewById(R.id.selectaction_backbutton);
                    Button selectclosebutton = (Button) dialog.findViewById(R.id.selectaction_closebutton);

                    selectbackbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    selectclosebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    final RelativeLayout productprintlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_productprint);
                    final RelativeLayout moneyprintlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprint);

                    // The money print option is shown only when the session string read with the
                    // appconfig_ocheckBox key equals the dtpsa_tiim resource; any other value
                    // hides it with GONE.
                    SessionManager session = SessionManager.getInstance(context,context.getResources().getString(R.string.session_PREF_NAME));
                    final String commtype = session.getString(context.getResources().getString(R.string.appconfig_ocheckBox), context.getResources().getString(R.string.dtpsa_uguij));

                    if(commtype.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
                        moneyprintlayout.setVisibility(View.VISIBLE);
                    } else
                        moneyprintlayout.setVisibility(View.GONE);

                    moneyprintlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reprints this row: the document number goes in "docnum", the row's
                            // description is sent as "costumercode", and the two other docnum
                            // extras are sent empty.
                            final Intent intent2=new Intent(context,PrintMiniActivity.class);

                            intent2.addCategory(Intent.CATEGORY_HOME);

                            intent2.putExtra("atype", context.getResources().getString(R.string.text_orlogo));
                            intent2.putExtra("reprint", context.getResources().getString(R.string.defstryes));

                            intent2.putExtra("docnum", DistributorTransSalesmanHandInlist.get(position).getDoc_num());
                            intent2.putExtra("docnumnovat","");
                            intent2.putExtra("docnumvat0", "");
                            intent2.putExtra("costumercode", DistributorTransSalesmanHandInlist.get(position).getDescr());

                            context.startActivity(intent2);

                            dialog.dismiss();
                        }
                    });

                    productprintlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // elapsedRealtime is monotonic, so the one-second guard holds even if
                            // the wall clock changes; a tap within 1000 ms of the last accepted
                            // one returns without starting anything.
                            if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) {

                                return;
                            }
                            lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

                            // The summary print uses the adapter's docDate and printtype 0, not
                            // any field of the tapped row.
                            final Intent intent3 = new Intent(context,PrintSummaryActivity.class);

                            intent3.addCategory(Intent.CATEGORY_HOME);

                            intent3.putExtra("atype", context.getResources().getString(R.string.text_orlogo));
                            intent3.putExtra("reprint", context.getResources().getString(R.string.defstryes));
                            intent3.putExtra("docdate", docDate);
                            intent3.putExtra("printtype", 0);

                            context.startActivity(intent3);

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                else {

                    // Finishes the activity held in the static activitycust field before a fresh
                    // DistributorTransSalesmanHandInActivity is started with this row's date.
                    DistributorTransSalesmanHandInActivity.activitycust.finish();

                    final Intent intent = new Intent(context, DistributorTransSalesmanHandInActivity.class);
                    // sending data to new activity
                    intent.putExtra("viewtype", context.getResources().getString(R.string.text_txt0));
                    // The text_txt0 resource goes in "viewtype" and the row's document date in
                    // "viewdate".
                    intent.putExtra("viewdate", DistributorTransSalesmanHandInlist.get(position).getDoc_date());
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);

                }
            }
        });

        if(position%2==1)
        {
            view.setBackgroundColor(Color.rgb(253,253,253));
        }
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        // Runs after the stripe so a row whose isShow equals the text_txt1 resource always ends up
        // CYAN; other rows keep the stripe colour set just above.
        if(DistributorTransSalesmanHandInlist.get(position).getIsShow().equals(context.getResources().getString(R.string.text_txt1)))
            view.setBackgroundColor(Color.CYAN);
        return view;
    }
}
