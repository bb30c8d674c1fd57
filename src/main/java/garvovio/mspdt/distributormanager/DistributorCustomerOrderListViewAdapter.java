/*
 * List adapter for the customer picker that shows each row as name(code) and can narrow the list
 * by name. It keeps the caller's list as the displayed list and a private copy as the full set, so
 * filtering rebuilds the displayed list from the copy. A row tap reads the session's
 * active-activity value at that moment. If it matches text_orlogo, a dialog asks for an amount and
 * a description and then starts ReportsalesmanPaymentActivity and closes the customer screen.
 * Otherwise it starts DistributorTransProductStockActivity with the customer's code and name.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorCustomerOrderListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so clearing or refilling it also changes
     * the caller's list.
     */
    private List<DistributorCustomerOrder> DistributorCustomerOrderlist;
    /**
     * Copy of the list as it was at construction; every filter rebuilds from it, so entries added
     * to the caller's list later are never matched.
     */
    private final ArrayList<DistributorCustomerOrder> arraylist;

    public DistributorCustomerOrderListViewAdapter(Context context,
                                                   List<DistributorCustomerOrder> customerorders) {
        this.context = context;
        this.DistributorCustomerOrderlist = customerorders;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<DistributorCustomerOrder>();
        this.arraylist.addAll(customerorders);
    }

    /**
     * Caches the row's name view in the view's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView nameView;
    }

    /**
     * An empty query restores every entry. Otherwise it keeps each entry whose lowercased name
     * contains the query, in original order; for example, bo keeps Bold and Robot but drops Amy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorCustomerOrderlist.clear();
        if (charText.length() == 0) {
            DistributorCustomerOrderlist.addAll(arraylist);
        } else {
            for (DistributorCustomerOrder cl : arraylist) {
                if (cl.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorCustomerOrderlist.add(cl);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DistributorCustomerOrderlist.size();
    }

    @Override
    public DistributorCustomerOrder getItem(int position) {
        return DistributorCustomerOrderlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the current filtered list, so it changes when the filter
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means nothing to recycle, so a new row is inflated and its holder attached;
        // otherwise the holder stored earlier is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.distributor_customer_orderlistview_item,
                    null);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A customer named Store with code C01 is shown as Store(C01).
        holder.nameView.setText(DistributorCustomerOrderlist.get(position).getName() +
                "(" + DistributorCustomerOrderlist.get(position).getCode() + ")");
        // The listener is replaced on every bind, so the captured position always refers to the
        // entry this view currently shows in the filtered list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session value is read at click time, so it reflects any change made after
                // the list was built.
                String active = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME))
                        .getString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), "");
                if (active.equals(context.getResources().getString(R.string.text_orlogo))) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.activity_distributor_hand_order_save);
                    dialog.setTitle(R.string.text_save);
                    EditText desrcEdit = (EditText) dialog.findViewById(R.id.desrchand);
                    desrcEdit.addTextChangedListener(new NumberTextWatcher(desrcEdit));
                    TextView orderText = (TextView) dialog.findViewById(R.id.textView1savehand);
                    orderText.setText(DistributorCustomerOrderlist.get(position).getName());
                    orderText.getResources().getColor(R.color.blue);
                    Button saveBtn = (Button) dialog.findViewById(R.id.savebtnhand);
                    saveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EditText desrcEdit = (EditText) dialog.findViewById(R.id.desrchand);
                            EditText moveEdit = (EditText) dialog.findViewById(R.id.handdesrcmove);
                            String desField = desrcEdit.getText().toString();
                            moveEdit.getText().toString();
                            // Commas are stripped from the amount before the empty check, so
                            // 1,250,000 is sent as 1250000.
                            String s = desField.replace(",", "");
                            // An empty amount shows an error alert and leaves the input dialog
                            // open so the user can retry.
                            if (s == null || s.isEmpty()) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle(R.string.text_error);
                                alertDialog.setMessage(context.getResources().getString(R.string.text_select_products));
                                alertDialog.setIcon(R.drawable.ic_launcher);
                                alertDialog.setButton(context.getResources().getString(R.string.text_close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else {
                                // The customer's statement screen saves and sends the income
                                // (InserdataHand), as its own payment dialog does.
                                Intent payment = new Intent(context, ReportsalesmanPaymentActivity.class);
                                // The amount goes to the payment screen as a comma-free string,
                                // and the description comes from the second field.
                                payment.putExtra("costumercode", DistributorCustomerOrderlist.get(position).getCode());
                                payment.putExtra("cut_name", DistributorCustomerOrderlist.get(position).getName());
                                payment.putExtra("onclicks", context.getResources().getString(R.string.defstrno));
                                payment.putExtra("amount", s);
                                payment.putExtra("descr", moveEdit.getText().toString());
                                context.startActivity(payment);
                                dialog.dismiss();
                                // The input dialog is dismissed, and the customer screen is closed
                                // through its static reference, so going back from the payment
                                // screen skips the picker.
                                DistributorCustomerOrderActivity.activity.finish();
                            }
                        }
                    });
                    Button backBtn = (Button) dialog.findViewById(R.id.closebtnhand);
                    backBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning here stops the product-screen navigation below from running for
                    // this value.
                    return;
                }
                // Default path for every other active value: it opens the product screen for the
                // tapped customer with fixed pay-type and sanal extras.
                Intent intent = new Intent(context, DistributorTransProductStockActivity.class);
                intent.putExtra("costumercode",
                        DistributorCustomerOrderlist.get(position).getCode());
                intent.putExtra("cut_name",
                        DistributorCustomerOrderlist.get(position).getName());
                // as the message list opens the product screen: the price code is the customer's own
                intent.putExtra("costumerpricecode", "getfrom");
                intent.putExtra("paytype", context.getResources().getString(R.string.dtpsa_beleneer));
                intent.putExtra("sanal", context.getResources().getString(R.string.defstrno));
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
