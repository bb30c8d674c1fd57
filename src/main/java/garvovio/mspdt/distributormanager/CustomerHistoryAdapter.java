/*
 * Backs a scrolling list of customer history records, one row per record, and opens a detail
 * screen when a row is tapped. The constructor keeps the caller's list as the live data and copies
 * it into a fixed snapshot. filter rebuilds the live list from that snapshot and tells the list to
 * redraw. getView builds each row through one of four branches chosen by the record's type string
 * and formats numbers through CommonUtilities. Recycled row views keep whatever the previous row
 * left in them, so each branch hides, clears or refills the gift and bill views it touches.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter whose rows are the entries of customerOrders. Every lookup goes through
 * customerOrders.get(position), so positions always refer to the current filtered contents, not to
 * the snapshot.
 */
public class CustomerHistoryAdapter extends BaseAdapter {
    Context context;
    /**
     * Live list that the adapter displays. This is the same List object the caller passed in, not
     * a copy, so filter's clear and add calls also change the caller's list.
     */
    private List<CustomerHistory> customerOrders;
    LayoutInflater inflater;
    CommonUtilities utilities;
    /**
     * Snapshot of every record taken in the constructor. filter only reads it, so it is the only
     * place the unfiltered set survives after a filter call.
     */
    private final ArrayList<CustomerHistory> originalList;
    /**
     * Time of the last accepted row tap, from SystemClock.elapsedRealtime. It is shared by all
     * rows, so the 1000 ms guard applies across the whole list, not per row.
     */
    long lastClickTime = 0;
    /**
     * Scratch buffers reused across getView calls. Each branch assigns its buffer fresh
     * (summaryText, orderInfoText or deliveryInfoText) before appending, so no text carries over
     * from the previous row.
     */
    String summaryText = "", orderInfoText = "", deliveryInfoText = "";
    /**
     * The snapshot must be taken here, before any filter call, because filter clears the live list
     * and rebuilds it only from originalList.
     */
    public CustomerHistoryAdapter(Context context,
                                  List<CustomerHistory> customerOrders) {
        this.context = context;
        this.customerOrders = customerOrders;
        inflater = LayoutInflater.from(context);
        this.originalList = new ArrayList<>();
        this.originalList.addAll(customerOrders);
        utilities = new CommonUtilities();
        // Sets the process-wide default locale from a string resource. This affects every later
        // Locale.getDefault() call in the app, including the lowercasing in filter.
        Locale myLocale = new Locale(this.context.getResources().getString(R.string.text_en));
        Locale.setDefault(myLocale);
    }
    /**
     * Caches the views found in one inflated history_item row so recycled rows skip findViewById.
     * It is stored as the row view's tag.
     */
    public class ViewHolder {
        TextView dateTypeView, summaryView, detailsView, giftTextView, billIdView, billTypeView;
        ImageView giftImageView;
        RelativeLayout giftLayout;

    }

    /**
     * Case-insensitive substring match on getDocdate only. For example, "03" keeps every record
     * whose docdate contains "03". An empty query restores the full snapshot. A null query throws
     * at toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The live list is cleared in place, so the match loop below must read from originalList.
        // Iterating customerOrders here would find nothing.
        customerOrders.clear();
        if (charText.length() == 0) {
            customerOrders.addAll(originalList);

        } else {
            for (CustomerHistory wp : originalList) {
                if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    customerOrders.add(wp);
                }
            }
        }
        // Without this call the ListView keeps drawing the old count and rows, and getView could
        // index past the new list size.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return customerOrders.size();
    }

    @Override
    public CustomerHistory getItem(int position) {
        return customerOrders.get(position);
    }

    /**
     * The id is just the row position, so ids are not stable across filter calls. A record's id
     * changes whenever the rows before it are filtered out.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row. A new view is inflated only when none is offered for reuse; otherwise the
     * cached ViewHolder is used. Branches match the type string exactly, including its leading and
     * trailing spaces, and only the matching branch writes to the views.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent the root element's layout parameters from the XML are not
            // applied. The row is sized by the ListView's defaults instead.
            view = inflater.inflate(R.layout.history_item, null);
            // Locate the views in history_item.xml
            holder.dateTypeView = (TextView) view.findViewById(R.id.rank);
            holder.summaryView = (TextView) view.findViewById(R.id.country);
            holder.detailsView = (TextView) view.findViewById(R.id.population);
            holder.giftTextView = (TextView) view.findViewById(R.id.giftcountry);
            holder.giftImageView = (ImageView) view.findViewById(R.id.giftimage);
            holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
            holder.billIdView = (TextView) view.findViewById(R.id.billid);
            holder.billTypeView = (TextView) view.findViewById(R.id.billtype);
            // A freshly inflated row starts with an empty bill type label. Recycled rows are
            // cleared again inside the branches.
            holder.billTypeView.setText("");
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Sale
        if(customerOrders.get(position).getType().equals(" Борлуулалт " )) {
            holder.dateTypeView.setText(customerOrders.get(position).getDocdate() + " " + customerOrders.get(position).getType());
            // summaryText is reassigned, not appended, here. This drops the text left from
            // whatever row used this buffer before.
            summaryText = context.getResources().getString(R.string.dtpsad_too) + " " + utilities.SetFormatView(customerOrders.get(position).getQnty()) + ";";
            // Clears a bill type label left on a recycled view. It is set again below only when
            // billtype is "3" or "1".
            holder.billTypeView.setText("");
            boolean _isSale = false;
            // salesDiscount collects only the order and payment discount amounts. The gift amount
            // is tracked separately in giftAmount and is never subtracted from the pay amount.
            double salesDiscount = 0;
            double giftAmount = 0;
            String _saleTxt = "";

            // Each discount section is added only when its amount is strictly positive. If all
            // three are zero or negative, _isSale stays false and the breakdown block below is
            // skipped.
            if ( customerOrders.get(position).getGift_amount() >0){
                giftAmount = customerOrders.get(position).getGift_amount();
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_nemelt_saletxt) +utilities.SetFormatView0(customerOrders.get(position).getGift_amount()) + "\n";
            }

            if ( customerOrders.get(position).getDiscount_order_amount() >0) {
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_zahialga_saletxt) + utilities.SetFormatView0(customerOrders.get(position).getDiscount_order())
                        + "%   " + utilities.SetFormatView(customerOrders.get(position).getDiscount_order_amount()) + "\n";
                salesDiscount = salesDiscount+customerOrders.get(position).getDiscount_order_amount();
            }

            if ( customerOrders.get(position).getDiscount_payment_amount() >0) {
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_tolbor_saletxt) + utilities.SetFormatView0(customerOrders.get(position).getDiscount_payment())
                        + "%   " + utilities.SetFormatView(customerOrders.get(position).getDiscount_payment_amount()) + "\n";
                salesDiscount = salesDiscount+ customerOrders.get(position).getDiscount_payment_amount();
            }
            // Amount to pay is the amount minus both discounts. For example, amount 10000 with
            // order discount 500 and payment discount 200 gives 9300.
            double payAmount = customerOrders.get(position).getAmount()-salesDiscount;

            summaryText = summaryText + " " + context.getResources().getString(R.string.dtpsa_toldun) + " " + utilities.SetFormatView(payAmount) + "\n";

            if (_isSale){
                String _saleTxt2 = context.getResources().getString(R.string.p_text_hung_big) + "\n"+_saleTxt;
                // Gross total starts from the gift amount and adds getAmount. Both arms of the
                // quantity test add the same value, so here the total is always gift plus amount.
                // Gift 1000 with amount 10000 gives 11000.
                double _wholeAmount = giftAmount;
                if (customerOrders.get(position).getQnty() <=0){
                    _wholeAmount = _wholeAmount + customerOrders.get(position).getAmount();
                }else{
                    _wholeAmount = _wholeAmount +  customerOrders.get(position).getAmount();
                }
                _saleTxt2 = _saleTxt2 + context.getResources().getString(R.string.dtpsa_niitdun) + utilities.SetFormatView(_wholeAmount) + "\n";
                summaryText = summaryText + _saleTxt2;
            }
            holder.billTypeView.setText("");
            holder.summaryView.setText(summaryText);

            // The gift row is shown only for a positive gift quantity. Otherwise its three views
            // are hidden and its text cleared, so a recycled row cannot show another record's
            // gift.
            if(customerOrders.get(position).getGift_qnty() > 0) {
                holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) +
                        customerOrders.get(position).getGift_qnty() + " " + context.getResources().getString(R.string.dtpsad_dun) + utilities.SetFormatView(customerOrders.get(position).getGift_amount()));
                holder.giftImageView.setVisibility(View.VISIBLE);
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.giftTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }

            holder.detailsView.setText(customerOrders.get(position).getDocdatetime() + "  ("+ customerOrders.get(position).getPayment_type() + ")");
            holder.detailsView.setVisibility(View.VISIBLE);
            // A bill id counts as present only if it is non-null, not empty and not the literal
            // text "null". Otherwise the bill id view is hidden.
            if(customerOrders.get(position).getBillid()!= null && !customerOrders.get(position).getBillid().equals("") && !customerOrders.get(position).getBillid().equals("null"))
            {
                holder.billIdView.setText("ДДТД: " + customerOrders.get(position).getBillid());
                holder.billIdView.setVisibility(View.VISIBLE);
                // Only billtype "3" and "1" set a label. Any other value leaves the label empty,
                // as cleared above.
                if(customerOrders.get(position).getBilltype().equals("3")){

                    holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall1));
                }
                if(customerOrders.get(position).getBilltype().equals("1")){
                    holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall2));
                }
            }
            else
            {
                holder.billIdView.setVisibility(View.GONE);
            }
        }

        // Order
        if(customerOrders.get(position).getType().equals(" Захиалга ")) {
            holder.dateTypeView.setText(customerOrders.get(position).getDocdate() +" "+customerOrders.get(position).getType());
            // Order rows show the raw docdate and docdatetime next to a formatted quantity and
            // amount. No discount or gift math is done in this branch.
            holder.summaryView.setText(context.getResources().getString(R.string.dtpsad_zahialga_too)
                    + " " + utilities.SetFormatView(customerOrders.get(position).getQnty()) + "; "
                    + context.getResources().getString(R.string.dtpsad_dun) + " " + utilities.SetFormatView(customerOrders.get(position).getAmount())
                    + ";("+customerOrders.get(position).getPayment_type() + ")"+"\n"
                    + "Түгээлт хийх: " + customerOrders.get(position).getDocdate() +"\n"
                    + "Огноо: " + customerOrders.get(position).getDocdatetime());
            // Reset before each order row, because the field otherwise still holds text built for
            // the previous order row.
            orderInfoText = "";
            // "NO" as the order document number marks a record with no linked document. In that
            // case both the group section and the delivery section below are skipped, and the
            // details view shows an empty string.
            if (!customerOrders.get(position).getOrder_docnum().equals("NO")) {
                orderInfoText = "Ачилт : " + customerOrders.get(position).getGroup_code() + "; " + context.getResources().getString(R.string.text_hurgelt)+ customerOrders.get(position).getGroup_date() ;
                // Same bill id presence test as in the Sale branch. Here the bill id is printed
                // inside the details text, not in billIdView.
                if (customerOrders.get(position).getBillid() != null && !customerOrders.get(position).getBillid().isEmpty() && !customerOrders.get(position).getBillid().equals("null")) {
                    orderInfoText = orderInfoText + "\n" + "Түгээгч: " + customerOrders.get(position).getBillid() ;
                }
                // In this branch getBilltype supplies the value printed after the label, not a
                // bill type code.
                orderInfoText = orderInfoText + "\n" + "Огноо:"+ customerOrders.get(position).getBilltype()  + "\n" + "Баримтын дугаар: " + customerOrders.get(position).getOrder_docnum() +"\n";
            }

            // The delivery quantity and amount lines are added only when the customer code differs
            // from the text_txt_00001 resource and a document number exists. The string fields are
            // converted with ConvertStringToDouble before formatting.
            if (!customerOrders.get(position).getCustomer_code().equals(context.getResources().getString(R.string.text_txt_00001))
                    && !customerOrders.get(position).getOrder_docnum().equals("NO")) {
                orderInfoText = orderInfoText + context.getResources().getString(R.string.dtpsad_tugeelt_too)
                        + " " + utilities.SetFormatView(utilities.ConvertStringToDouble(customerOrders.get(position).getDelivery_qnty()))
                        + "; " + context.getResources().getString(R.string.dtpsad_dun) + " "
                        + utilities.SetFormatView(utilities.ConvertStringToDouble(customerOrders.get(position).getDelivery_amount()))+"\n";
                orderInfoText = orderInfoText + context.getResources().getString(R.string.dtpsa_tugeelhiisen_txt) + customerOrders.get(position).getDelivery_send_time()+"\n";
            }
            holder.detailsView.setText(orderInfoText);

            if(customerOrders.get(position).getGift_qnty() > 0) {
                holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) +
                        utilities.SetFormatView(customerOrders.get(position).getGift_qnty()) + " " + context.getResources().getString(R.string.dtpsad_dun) + utilities.SetFormatView(customerOrders.get(position).getGift_amount()));
                holder.giftImageView.setVisibility(View.VISIBLE);
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.giftTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }
            // Order rows never show the bill id or bill type views. Both are hidden or cleared
            // here, since a recycled Sale or Distribution row may have filled them.
            holder.billIdView.setVisibility(View.GONE);
            holder.billTypeView.setText("");
        }
        // Distribution
        if(customerOrders.get(position).getType().equals(" Түгээлт ") ) {
            // Makes both bill views visible with empty text before anything else. If the delivery
            // quantity below is not positive, they stay visible but blank.
            holder.billIdView.setVisibility(View.VISIBLE);
            holder.billTypeView.setVisibility(View.VISIBLE);
            holder.billIdView.setText("");
            holder.billTypeView.setText("");

            holder.dateTypeView.setText(customerOrders.get(position).getDocdate() + " " + customerOrders.get(position).getType());
            // Unlike the Sale branch, the quantity is concatenated raw here, with no
            // SetFormatView.
            summaryText = context.getResources().getString(R.string.dtpsad_zahialga_too) + " " + customerOrders.get(position).getQnty() + ";";

            boolean _isSale = false;
            double salesDiscount = 0;
            double giftAmount = 0;
            String _saleTxt = "";

            if ( customerOrders.get(position).getGift_amount() >0){
                giftAmount = customerOrders.get(position).getGift_amount();
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_nemelt_saletxt) +utilities.SetFormatView0(customerOrders.get(position).getGift_amount()) + "\n";
            }

            if ( customerOrders.get(position).getDiscount_order_amount() >0) {
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_zahialga_saletxt) + utilities.SetFormatView0(customerOrders.get(position).getDiscount_order())
                        + "%   " + utilities.SetFormatView(customerOrders.get(position).getDiscount_order_amount()) + "\n";
                salesDiscount = salesDiscount+customerOrders.get(position).getDiscount_order_amount();
            }

            if ( customerOrders.get(position).getDiscount_payment_amount() >0) {
                _isSale = true;
                _saleTxt = _saleTxt + context.getResources().getString(R.string.dtpsa_tolbor_saletxt) + utilities.SetFormatView0(customerOrders.get(position).getDiscount_payment())
                        + "%   " + utilities.SetFormatView(customerOrders.get(position).getDiscount_payment_amount()) + "\n";
                salesDiscount = salesDiscount+ customerOrders.get(position).getDiscount_payment_amount();
            }
            // Same pay amount rule as the Sale branch: getAmount minus the order and payment
            // discount amounts.
            double payAmount = customerOrders.get(position).getAmount()-salesDiscount;

            summaryText = summaryText + " " + context.getResources().getString(R.string.dtpsa_toldun) + " " + utilities.SetFormatView(payAmount) + "\n";
            summaryText = summaryText +customerOrders.get(position).getDocdatetime() + "  ("+ customerOrders.get(position).getPayment_type() + ")\n";

            if (_isSale){
                String _saleTxt2 = context.getResources().getString(R.string.p_text_hung_big) + "\n"+_saleTxt;
                // The gross total uses the delivered amount once something was delivered. For
                // example, delivery quantity "5" with delivery amount "8000" and gift 1000 gives
                // 9000. A quantity of zero or less falls back to getAmount.
                double _wholeAmount = giftAmount;
                if (utilities.ConvertStringToDouble(customerOrders.get(position).getDelivery_qnty()) <=0){
                    _wholeAmount = _wholeAmount + customerOrders.get(position).getAmount();
                }else{
                    _wholeAmount = _wholeAmount +  utilities.ConvertStringToDouble((customerOrders.get(position).getDelivery_amount()));
                }
                _saleTxt2 = _saleTxt2 + context.getResources().getString(R.string.dtpsa_niitdun) + utilities.SetFormatView(_wholeAmount) + "\n";
                summaryText = summaryText + _saleTxt2;
            }
            holder.summaryView.setText(summaryText);

            // getPrice acts as a status code here. The value 1 adds the document number line, and
            // the delivery block below adds the send time for 1 and a separate resource line for
            // 2. Any other value adds neither.
            if (customerOrders.get(position).getPrice()==1) {
                deliveryInfoText =
                        "Ачилт: " + customerOrders.get(position).getGroup_code() + "\n" +
                        "ХТ: " + customerOrders.get(position).getUnit_code() + "\n" +
                        "Баримтын дугаар: " + customerOrders.get(position).getOrder_docnum() +"\n";
            }else{
                deliveryInfoText =
                        "Ачилт: " + customerOrders.get(position).getGroup_code() + "\n"+
                        "ХТ: " + customerOrders.get(position).getUnit_code() +"\n";
            }

            // A positive converted delivery quantity fills the details, gift and bill views.
            // Otherwise the details text is cleared and the gift views are hidden, while the bill
            // views keep the empty text set at the start of the branch.
            if (utilities.ConvertStringToDouble(customerOrders.get(position).getDelivery_qnty()) > 0) {
                deliveryInfoText = deliveryInfoText + context.getResources().getString(R.string.dtpsad_tugeelt_too)
                        + " " + customerOrders.get(position).getDelivery_qnty()
                        + "; " + context.getResources().getString(R.string.p_text_tolsondun) + " "
                        + utilities.SetFormatView0(utilities.ConvertStringToDouble(customerOrders.get(position).getDelivery_amount()))+"\n";
                if (customerOrders.get(position).getPrice()==1) {
                    deliveryInfoText = deliveryInfoText + context.getResources().getString(R.string.dtpsa_tugeelhiisen_txt) + customerOrders.get(position).getDelivery_send_time()+"\n";
                }else if (customerOrders.get(position).getPrice()==2) {
                    deliveryInfoText = deliveryInfoText + context.getResources().getString(R.string.dtpsa_tugeelt_tsutslsan_txt)+"\n";
                }

                holder.detailsView.setVisibility(View.VISIBLE);
                holder.detailsView.setText(deliveryInfoText);

                if (customerOrders.get(position).getGift_qnty() > 0) {
                    holder.giftTextView.setText(context.getResources().getString(R.string.dtpsad_too) +
                            utilities.SetFormatView(customerOrders.get(position).getGift_qnty()) + " " + context.getResources().getString(R.string.dtpsad_dun) + utilities.SetFormatView(customerOrders.get(position).getGift_amount()));
                    holder.giftImageView.setVisibility(View.VISIBLE);
                    holder.giftLayout.setVisibility(View.VISIBLE);
                    holder.giftTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.giftTextView.setVisibility(View.GONE);
                    holder.giftImageView.setVisibility(View.GONE);
                    holder.giftLayout.setVisibility(View.GONE);
                    holder.giftTextView.setText("");
                }

                // This presence test rejects only null and empty bill ids, not the literal "null"
                // that the Sale branch also rejects.
                if (customerOrders.get(position).getBillid() != null && !customerOrders.get(position).getBillid().equals("")) {
                    holder.billIdView.setText("ДДТД: " + customerOrders.get(position).getBillid());
                    holder.billIdView.setVisibility(View.VISIBLE);
                    if (customerOrders.get(position).getBilltype().equals("3")) {

                        holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall1));
                    }
                    if (customerOrders.get(position).getBilltype().equals("1")) {
                        holder.billTypeView.setText(context.getResources().getString(R.string.billtypesmall2));
                    }
                }
            } else {
                holder.detailsView.setText("");
                holder.giftTextView.setVisibility(View.GONE);
                holder.giftImageView.setVisibility(View.GONE);
                holder.giftLayout.setVisibility(View.GONE);
                holder.giftTextView.setText("");
            }
        }

        // Return
        if(customerOrders.get(position).getType().equals(" Буцаалт " )) {
            holder.dateTypeView.setText(customerOrders.get(position).getDocdate() + " "+customerOrders.get(position).getType());
            // Return rows concatenate the quantity and amount without the CommonUtilities
            // formatting used by the other branches.
            holder.summaryView.setText(context.getResources().getString(R.string.dtpsad_too) + " " + customerOrders.get(position).getQnty() + " "
                    + context.getResources().getString(R.string.dtpsad_dun) + " " + customerOrders.get(position).getAmount()
                    + "(" + customerOrders.get(position).getPayment_type() + ")");
            holder.detailsView.setText(customerOrders.get(position).getGroup_code()+ " " + customerOrders.get(position).getDocdatetime() + "\n"
                    + context.getResources().getString(R.string.text_hulen_avsan) + customerOrders.get(position).getGroup_date() + "\n" +
                    "Баримтын дугаар: " + customerOrders.get(position).getOrder_docnum()+"\n"
                    );
            // Return rows never show gift or bill data. All those views are hidden or cleared
            // because a recycled row may have filled them.
            holder.giftTextView.setVisibility(View.GONE);
            holder.giftImageView.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.giftTextView.setText("");
            holder.billIdView.setVisibility(View.GONE);
            holder.billTypeView.setText("");
        }
        // A new listener is attached on every bind. It captures this call's position and reads
        // customerOrders again at tap time. The target activity is chosen by the same exact type
        // strings as the display branches.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // The timestamp is stored before the activity starts, so a fast double tap cannot
                // open the same screen twice.
                lastClickTime = SystemClock.elapsedRealtime();

                if(customerOrders.get(position).getType().equals(" Борлуулалт " ))
                {
                    Intent intent = new Intent(context, DistributorTransSalesmanCustomerOrderViewActivity.class);
                    intent.putExtra("docnum", customerOrders.get(position).getDocnum());
                    intent.putExtra("viewtype", "0");
                    intent.putExtra("costumercode", customerOrders.get(position).getCustomer_code());
                    // Extra keys are case-sensitive. This branch sends "viewDate", while the other
                    // three send "viewdate", so each target activity must read its own spelling.
                    intent.putExtra("viewDate", customerOrders.get(position).getDocdate());
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);
                }
                if(customerOrders.get(position).getType().equals(" Захиалга " ))
                {
                    Intent intent = new Intent(context, DistributorTransSalesmanMoveOrderViewActivity.class);
                    intent.putExtra("docnum", customerOrders.get(position).getDocnum());
                    intent.putExtra("viewtype", "0");
                    intent.putExtra("viewdate", customerOrders.get(position).getDocdate());
                    intent.putExtra("costumercode", customerOrders.get(position).getCustomer_code());
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);

                }
                if(customerOrders.get(position).getType().equals(" Түгээлт " ))
                {
                    Intent intent = new Intent(context, DistributorTransSalesmanDistributionOrderViewActivity.class);
                    intent.putExtra("docnum", customerOrders.get(position).getDocnum());
                    intent.putExtra("viewtype", "0");
                    intent.putExtra("costumercode", customerOrders.get(position).getCustomer_code());
                    intent.putExtra("viewdate", customerOrders.get(position).getDocdate());
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);

                }
                if(customerOrders.get(position).getType().equals(" Буцаалт " ))
                {
                    Intent intent = new Intent(context, DistributorTransDismissOrderViewActivity.class);
                    intent.putExtra("docnum", customerOrders.get(position).getDocnum());
                    intent.putExtra("viewtype", "0");
                    intent.putExtra("viewdate", customerOrders.get(position).getDocdate());
                    intent.putExtra("costumercode", customerOrders.get(position).getCustomer_code());
                    intent.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(intent);
                }
            }
        });
        // The background is set for both parities on every bind. Odd positions get a near-white
        // fill and even ones are transparent, so a recycled view never keeps the other parity's
        // color.
        if (position % 2 == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        }
        else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
