/*
 * Binds a list of DistributorTransDismissOrder rows to a ListView in one of three text layouts
 * chosen by viewtype, and turns row taps into navigation. filter narrows the displayed list by a
 * docdate substring, working from a copy taken at construction. For viewtype 0 and 1 a tap opens
 * an action dialog whose entries start the order view, a mini reprint or one of two summary
 * prints. For viewtype 2 a tap restarts DistributorTransDismissOrderActivity for that row's date.
 * Three of the dialog entries are debounced through one click timestamp held by the adapter.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransDismissOrderAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;
    /**
     * Selects both the text written in getView and what a tap does: 0 and 1 open the action
     * dialog, anything else reopens the list activity. A value other than 0, 1 or 2 sets no row
     * text at all.
     */
    private int viewtype;
    /**
     * Date forwarded unchanged as the docdate extra of both summary print requests; it comes from
     * the constructor, not from the tapped row.
     */
    private String fDate;
    private long lastClickTimeOneClick = 0;
    /**
     * Time in elapsedRealtime milliseconds of the last accepted tap on a debounced dialog entry,
     * shared by every row and every dialog this adapter opens.
     */
    private long lastClickTimeOneClickMenu = 0;

    /**
     * The caller's own list, which is displayed directly and which filter clears and refills in
     * place, so the caller sees the filtered contents too.
     */
    private List<DistributorTransDismissOrder> DistributorTransDismissOrderlist = null;
    /**
     * Holds every row as of construction; filter always searches this copy, so a narrowed list can
     * be widened again.
     */
    private ArrayList<DistributorTransDismissOrder> arraylist;

    public DistributorTransDismissOrderAdapter(Context context, List<DistributorTransDismissOrder> DistributorTransDismissOrderlist, int viewtype, String fDate) {
        this.context = context;
        this.DistributorTransDismissOrderlist = DistributorTransDismissOrderlist;
        inflater = LayoutInflater.from(context);
        // Copies the entries, not the list reference; rows added to the caller's list later are
        // not in this copy and disappear on the next filter call.
        this.arraylist = new ArrayList<DistributorTransDismissOrder>();
        this.arraylist.addAll(DistributorTransDismissOrderlist);
        this.viewtype = viewtype;
        this.fDate = fDate;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        TextView titleView;
        TextView detailView;
        TextView extraView;
        RelativeLayout giftLayout;
    }

    /**
     * Matching is a case-insensitive substring test on docdate only, lowercased with the default
     * locale; for example "05" keeps every row whose docdate contains 05. An empty string restores
     * the whole copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransDismissOrderlist.clear();
        if (charText.length() == 0) {
            DistributorTransDismissOrderlist.addAll(arraylist);
        } else {
            for (DistributorTransDismissOrder wp : arraylist) {
                if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransDismissOrderlist.add(wp);
                }
            }
        }
        // Needed so the ListView asks again for getCount and getView after the in-place change to
        // the list.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return DistributorTransDismissOrderlist.size();
    }

    @Override
    public DistributorTransDismissOrder getItem(int position) {
        return DistributorTransDismissOrderlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id refers to a different row after filter changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout attributes on the XML root are not applied.
            view = inflater.inflate(R.layout.listview_item, null);
            // Locate the TextViews in listview_item.xml
            holder.titleView = (TextView) view.findViewById(R.id.rank);
            holder.detailView = (TextView) view.findViewById(R.id.country);
            holder.extraView = (TextView) view.findViewById(R.id.population);
            holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
            // Hidden once at inflation; no later step shows it, so recycled rows keep it hidden.
            holder.giftLayout.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Document-level row: document number, customer name and number, quantity, and amount with
        // payment type; the extra view adds comment, time, to_stoksname and order_docnum on
        // separate lines.
        if (viewtype == 0) {
            holder.titleView.setText("Баримтын № " + DistributorTransDismissOrderlist.get(position).getDocnum()
                    + " " + context.getResources().getString(R.string.dtpsa_custname) + " " + DistributorTransDismissOrderlist.get(position).getDisplay_customer()
                    + " (" + DistributorTransDismissOrderlist.get(position).getCustnum() + ")");
            holder.detailView.setText(context.getResources().getString(R.string.dtpsad_too) + " " + DistributorTransDismissOrderlist.get(position).getQnty() + " " + context.getResources().getString(R.string.dtpsad_dun) + " " + DistributorTransDismissOrderlist.get(position).getAmount() + "(" + DistributorTransDismissOrderlist.get(position).getPayment_type() + ")");
            holder.extraView.setText(DistributorTransDismissOrderlist.get(position).getComment() + " " + DistributorTransDismissOrderlist.get(position).getDocdatetime() + "\n" + context.getResources().getString(R.string.text_hulen_avsan)
                    + DistributorTransDismissOrderlist.get(position).getTo_stoksname() + "\n"
                    + "Баримтын дугаар: " + DistributorTransDismissOrderlist.get(position).getOrder_docnum() + "\n");

        }
        // Product row in the form qty unit x price=amount; extraView is cleared so a recycled row
        // shows no leftover text.
        if (viewtype == 1) {
            holder.titleView.setText(DistributorTransDismissOrderlist.get(position).getDisplay_product());
            holder.detailView.setText(DistributorTransDismissOrderlist.get(position).getQnty() + " " + DistributorTransDismissOrderlist.get(position).getUnit_code() + " x " + DistributorTransDismissOrderlist.get(position).getPrice() + "=" + DistributorTransDismissOrderlist.get(position).getAmount());
            holder.extraView.setText("");
        }
        // Date row with quantity and amount; tapping it reopens the list for this docdate.
        if (viewtype == 2) {
            holder.titleView.setText(DistributorTransDismissOrderlist.get(position).getDocdate());
            holder.detailView.setText(context.getResources().getString(R.string.dtpsad_too) + " " + DistributorTransDismissOrderlist.get(position).getQnty() + ";  " + context.getResources().getString(R.string.dtpsad_dun) + " " + DistributorTransDismissOrderlist.get(position).getAmount());
            holder.extraView.setText("");
        }

        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new listener is attached on every bind, so the captured position is the row
                // now shown, not the one the view was first inflated for.
                if (viewtype < 2) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dismiss_selectactions);
                    dialog.setCanceledOnTouchOutside(false);
                    // Back and outside touches are ignored, so the dialog closes only through its
                    // buttons or an entry that dismisses it.
                    dialog.setCancelable(false);
                    dialog.setTitle(DistributorTransDismissOrderlist.get(position).getDisplay_customer());
                    dialog.getWindow().setGravity(Gravity.TOP);
                    Button backbutton = (Button) dialog.findViewById(R.id.selectaction_backbutton);
                    Button closebutton = (Button) dialog.findViewById(R.id.selectaction_closebutton);

                    backbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    closebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    RelativeLayout nonvat = (RelativeLayout) dialog.findViewById(R.id.selectaction_more);
                    RelativeLayout findbutton = (RelativeLayout) dialog.findViewById(R.id.selectaction_print);
                    RelativeLayout customerprint = (RelativeLayout) dialog.findViewById(R.id.selectaction_productprint);
                    RelativeLayout sotprint = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprint);


                    // The mini reprint entry is shown only when the session value for
                    // appconfig_dcheckBox equals the dtpsa_tiim string; when nothing is stored the
                    // default dtpsa_uguij applies and the entry is hidden.
                    SessionManager seasonsession = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
                    String appdcheckBoxvalue = seasonsession.getString(context.getResources().getString(R.string.appconfig_dcheckBox), context.getResources().getString(R.string.dtpsa_uguij));
                    if (appdcheckBoxvalue.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
                        sotprint.setVisibility(View.VISIBLE);
                    } else {
                        sotprint.setVisibility(View.GONE);
                    }

                    // Starts PrintMiniActivity as a reprint of this row's document and customer,
                    // then closes the dialog.
                    sotprint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent aintent = new Intent(context, PrintMiniActivity.class);
                            aintent.addCategory(Intent.CATEGORY_HOME);
                            aintent.putExtra("atype", context.getResources().getString(R.string.dtpsa_butsaalt));
                            aintent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
                            aintent.putExtra("docnum", DistributorTransDismissOrderlist.get(position).getDocnum());
                            aintent.putExtra("docnumnovat", "");
                            aintent.putExtra("docnumvat0", "");
                            aintent.putExtra("costumercode", DistributorTransDismissOrderlist.get(position).getCustnum());
                            context.startActivity(aintent);
                            dialog.dismiss();
                        }
                    });

                    nonvat.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // преветить давхардахаас сэргийлж
                            long currentTimeClick = SystemClock.elapsedRealtime();
                            // Taps within 1000 ms of the last accepted one are dropped: an
                            // accepted tap at 5000 ms blocks one at 5600 ms, but one at 6000 ms
                            // passes because 1000 is not less than 1000.
                            if (currentTimeClick - lastClickTimeOneClickMenu < 1000L) {
                                return;
                            }
                            // Stored only after the check passes, so ignored taps do not extend
                            // the window.
                            lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

                            Intent aintent = new Intent(context, DistributorTransDismissOrderViewActivity.class);
                            // The docnum extra holds the document number for viewtype 0 and the
                            // product code for viewtype 1; the view activity uses it as its first
                            // query argument either way.
                            if (viewtype == 0) {
                                aintent.putExtra("docnum", DistributorTransDismissOrderlist.get(position).getDocnum());
                            }
                            if (viewtype == 1) {
                                aintent.putExtra("docnum", DistributorTransDismissOrderlist.get(position).getProduct_code());
                            }
                            // Sent as a string because the view activity parses it with
                            // Integer.valueOf.
                            aintent.putExtra("viewtype", Integer.toString(viewtype));
                            aintent.putExtra("viewdate", DistributorTransDismissOrderlist.get(position).getDocdate());
                            aintent.putExtra("costumercode", DistributorTransDismissOrderlist.get(position).getCustnum());
                            aintent.addCategory(Intent.CATEGORY_HOME);
                            context.startActivity(aintent);
                            dialog.dismiss();
                        }
                    });

                    findbutton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // преветить давхардахаас сэргийлж
                            long currentTimeClick = SystemClock.elapsedRealtime();
                            // Uses the same shared timestamp as the other debounced entries, so an
                            // accepted tap on any of them starts the window for all.
                            if (currentTimeClick - lastClickTimeOneClickMenu < 1000L) {
                                return;
                            }
                            lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

                            // Prints a summary for fDate rather than for the tapped row; printtype
                            // 0 here versus 1 in the next entry is the only difference between the
                            // two.
                            Intent aintent = new Intent(context, PrintSummaryActivity.class);
                            aintent.addCategory(Intent.CATEGORY_HOME);
                            aintent.putExtra("atype", context.getResources().getString(R.string.dtpsa_butsaalt));
                            aintent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
                            aintent.putExtra("docdate", fDate);
                            aintent.putExtra("printtype", 0);
                            context.startActivity(aintent);
                            dialog.dismiss();
                        }
                    });


                    customerprint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // преветить давхардахаас сэргийлж
                            long currentTimeClick = SystemClock.elapsedRealtime();
                            if (currentTimeClick - lastClickTimeOneClickMenu < 1000L) {
                                return;
                            }
                            lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

                            Intent aintent = new Intent(context, PrintSummaryActivity.class);
                            aintent.addCategory(Intent.CATEGORY_HOME);
                            aintent.putExtra("atype", context.getResources().getString(R.string.dtpsa_butsaalt));
                            aintent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
                            aintent.putExtra("docdate", fDate);
                            aintent.putExtra("printtype", 1);
                            context.startActivity(aintent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // Finishes the running list activity through its static reference, then starts
                    // a new one with viewtype set to the text_txt0 string and this row's docdate.
                    DistributorTransDismissOrderActivity.activitycust.finish();
                    Intent aintent = new Intent(context, DistributorTransDismissOrderActivity.class);
                    aintent.putExtra("viewtype", context.getResources().getString(R.string.text_txt0));
                    aintent.putExtra("viewdate", DistributorTransDismissOrderlist.get(position).getDocdate());
                    aintent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(aintent);
                }
            }
        });
        // Odd positions get a near-white stripe and even ones are reset to transparent; both
        // branches are needed because recycled views keep their previous colour.
        if (position % 2 == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // A row whose isShow is "1" is drawn cyan, overriding the stripe.
        if (DistributorTransDismissOrderlist.get(position).getIsShow().equals("1")) {
            view.setBackgroundColor(Color.CYAN);
        }
        return view;
    }
}
