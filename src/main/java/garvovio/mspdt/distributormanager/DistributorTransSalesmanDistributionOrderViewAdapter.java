/*
 * Fills a ListView with order lines for a salesman distribution, one row per
 * DistributorTransSalesmanDistribution, and builds "quantity x price = amount" text from string
 * fields. The constructor keeps the caller's list for display and copies it into a snapshot.
 * filter rebuilds the displayed list from that snapshot by document date and calls
 * notifyDataSetChanged, and getCount, getItem and getView all read the displayed list. The
 * viewtype fixed at construction makes getView use the product layout (0) or the customer layout
 * (any other value). Numbers are parsed through CommonUtilities and mostly rendered by
 * SetFormatView.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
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

public class DistributorTransSalesmanDistributionOrderViewAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    /**
     * 0 selects the product view in getView; every other value selects the customer view, for the
     * adapter's whole lifetime.
     */
    private final int viewtype;
    LayoutInflater inflater;
    /**
     * The list the ListView shows; it is the same object the caller passed in, so filter clears
     * and refills the caller's list too.
     */
    private List<DistributorTransSalesmanDistribution> DistributorTransSalesmanDistributionlist = null;
    /**
     * Copy of every row taken at construction; filter always starts from it, so rows dropped by
     * one query return with the next or with an empty query, and later changes to the caller's
     * list are not seen here.
     */
    private final ArrayList<DistributorTransSalesmanDistribution> arraylist;
    CommonUtilities commonUtilities;

    /**
     * Formats with grouping separators, using two decimals only when there is a fractional
     * part. For example, 1234.5 gives "1,234.50", 1234.0 gives "1,234" and 0.001 gives "0.00".
     * A negative value with a fraction keeps them too. The separators follow the default locale
     * that the constructor sets.
     */
    public String SetFormatView(double value)
    {
        String line;

        // Subtracting the int truncation leaves only the fraction: 12.75 - 12 = 0.75 picks two
        // decimals, while 12.0 - 12 = 0 picks the whole-number format.
        if((value-(int)value)!=0)
            line = String.format("%,.2f", value);
        else
            line = String.format("%,.0f", value);

        return line;
    }

    public DistributorTransSalesmanDistributionOrderViewAdapter(Context context,
                                                                List<DistributorTransSalesmanDistribution> DistributorTransSalesmanDistributionlist , int type) {

        this.context = context;
        this.DistributorTransSalesmanDistributionlist = DistributorTransSalesmanDistributionlist;

        inflater = LayoutInflater.from(context);
        arraylist = new ArrayList<>();
        arraylist.addAll(DistributorTransSalesmanDistributionlist);
        this.viewtype = type;
        // Locale.setDefault changes the default for the whole process, not just this adapter, so
        // String.format and the lowercasing in filter follow the language read from this resource
        // string.
        Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
        commonUtilities = new CommonUtilities();
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        TextView productText;
        TextView unitText;
        TextView priceText;
        ImageView giftImage;
        TextView giftProductText;
        TextView giftUnitText;

        RelativeLayout productLayout;
        RelativeLayout giftLayout;
    }

    /**
     * Case-insensitive substring match on getDocdate only, e.g. "05" keeps every row whose date
     * string contains "05"; an empty query restores the whole snapshot. charText must not be null,
     * since toLowerCase is called on it first.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        DistributorTransSalesmanDistributionlist.clear();
        if (charText.length() == 0) {
            DistributorTransSalesmanDistributionlist.addAll(arraylist);
        } else {
            for (DistributorTransSalesmanDistribution doc : arraylist) {
                if (doc.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    DistributorTransSalesmanDistributionlist.add(doc);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DistributorTransSalesmanDistributionlist.size();
    }

    @Override
    public DistributorTransSalesmanDistribution getItem(int position) {
        return DistributorTransSalesmanDistributionlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder
        // attached; otherwise the stored holder is reused, and every text below must be set again
        // so nothing from the row it showed before remains.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.dist_view_listview_item, null);
            holder.productText = (TextView) view.findViewById(R.id.custproduct);
            holder.unitText = (TextView) view.findViewById(R.id.custunit);
            holder.priceText = (TextView) view.findViewById(R.id.custprice);
            holder.giftImage = (ImageView) view.findViewById(R.id.giftimaged);
            holder.giftProductText = (TextView) view.findViewById(R.id.gift_custproduct);
            holder.giftUnitText = (TextView) view.findViewById(R.id.gift_custunit);
            holder.productLayout = (RelativeLayout) view.findViewById(R.id.productviewlayout);
            holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        double ldblValue = 0.00;

        // Commas are stripped before parsing so "1,000" is compared as 1000; the gift block shows
        // only for a quantity above zero and is otherwise GONE, taking no space.
        if (commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty().replace(",", "")) > 0) {
            holder.giftLayout.setVisibility(View.VISIBLE);
        } else {
            holder.giftLayout.setVisibility(View.GONE);
        }

        // The gift texts are filled even when the block is hidden, so a recycled view always holds
        // this row's values.
        holder.giftProductText.setText(DistributorTransSalesmanDistributionlist.get(position).getProduct_code()+"  "+DistributorTransSalesmanDistributionlist.get(position).getDisplay_product());


        ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_qnty());
        String lstrGiftCount = SetFormatView(ldblValue);

        ldblValue = 0.00;
        ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getPrice());
        String lstrPriceValue = SetFormatView(ldblValue);

        ldblValue = 0.00;
        ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getGift_amount());
        String lstrAmountValue = SetFormatView(ldblValue);

        // Uses the row's regular price with the gift quantity and gift amount, e.g. quantity "2",
        // price "1500" and gift amount "3000" read " 2 x 1,500 = 3,000".
        holder.giftUnitText.setText(" " + lstrGiftCount + " x " + lstrPriceValue + " = " + lstrAmountValue);

        String lstrQntyognoo,lstrUnit;

        // Product view: the title is product code and name; unitText carries the ordered line and
        // priceText the distributed line.
        if (viewtype == 0) {
            //Бүтээгдхүүн өвөө байдлаар харах үед
            holder.productText.setText(DistributorTransSalesmanDistributionlist.get(position).getProduct_code() + "  " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_product());

            // Rows with customer code "T^Z50000" show the quantity line without the order caption.
            // priceText is cleared for them in this view.
            if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty());
                lstrQntyognoo = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getPrice());
                lstrPriceValue = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount());
                lstrAmountValue = SetFormatView(ldblValue);

                lstrUnit = DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit();
                // Example: quantity "10", unit "box", price "2.5" and amount "25" give "10 box x
                // 2.50 = 25".
                holder.unitText.setText(lstrQntyognoo + " " + lstrUnit + " x " + lstrPriceValue + " = " + lstrAmountValue);
                holder.priceText.setText("");

            } else {

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty());
                lstrQntyognoo = SetFormatView(ldblValue);
                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getPrice());
                lstrPriceValue = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount());
                lstrAmountValue = SetFormatView(ldblValue);

                lstrUnit = DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit();

                holder.unitText.setText(context.getResources().getString(R.string.dtpsad_zahialga_too)+" " + lstrQntyognoo + " " + lstrUnit + " x " + lstrPriceValue + " = " + lstrAmountValue);
            }

            String ldunit_code =  DistributorTransSalesmanDistributionlist.get(position).getDunit_code();

            if (ldunit_code != null) {
                if(ldunit_code.isEmpty()||ldunit_code.equals("null")||ldunit_code.equals(""))
                    ldunit_code = DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit();
            }
            else
                ldunit_code = DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit();

            // This is the exact complement of the test above, so in the product view priceText is
            // either cleared or filled from getDqnty, getDprice and getDamount for every row.
            if (!DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {

                ldblValue = 0.00;
                // Commas are removed before parsing, so "1,250" reaches the parser as "1250".
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDqnty().replace(",",""));
                lstrQntyognoo = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDprice().replace(",",""));
                lstrPriceValue = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDamount().replace(",",""));
                lstrAmountValue = SetFormatView(ldblValue);

                lstrUnit = DistributorTransSalesmanDistributionlist.get(position).getDisplay_unit();

                holder.priceText.setText(context.getResources().getString(R.string.dtpsad_tugeelt_too)+" " + lstrQntyognoo + " " + lstrUnit + " x " + lstrPriceValue + " = " + lstrAmountValue);

            }

        }
        else {
            //Харилцагч тус бурээр харах үед
            String lstrCustomerCaption="";
            // Customer view: the title is the customer name, with the customer code appended in
            // parentheses except on "T^Z50000" rows.
            if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                holder.productText.setText(" " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_customer());
            } else {
                holder.productText.setText(" " + DistributorTransSalesmanDistributionlist.get(position).getDisplay_customer() + " ("+ DistributorTransSalesmanDistributionlist.get(position).getCustomer_code() +")");
            }

            if (DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty().replace(",",""));
                lstrQntyognoo = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount().replace(",",""));
                // The amount is rounded to a whole number here instead of going through
                // SetFormatView, and the price is shown as its raw string, e.g. quantity "3",
                // price "1200.5" and amount "3601.5" read " 3 x 1200.5 = 3,602" after the caption.
                lstrAmountValue = String.format("%,.0f",ldblValue);
                lstrCustomerCaption = context.getResources().getString(R.string.txt_bagst);

                holder.unitText.setText(lstrCustomerCaption+" " + lstrQntyognoo + " x " + DistributorTransSalesmanDistributionlist.get(position).getPrice() + " = " + lstrAmountValue);
                // Cleared because a recycled row may still hold a distributed line from a row with
                // another customer code.
                holder.priceText.setText("");

            }else {

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getQnty().replace(",",""));
                lstrQntyognoo = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getAmount().replace(",",""));
                lstrAmountValue = String.format("%,.0f",ldblValue);
                lstrCustomerCaption = context.getResources().getString(R.string.text_tugeelt_zbagts);

                // unitText shows the ordered quantity and priceText below shows the distributed
                // one, each behind its own caption resource.
                holder.unitText.setText(lstrCustomerCaption+" " + lstrQntyognoo + " x " + DistributorTransSalesmanDistributionlist.get(position).getPrice() + " = " + lstrAmountValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDqnty().replace(",",""));
                lstrQntyognoo = SetFormatView(ldblValue);

                ldblValue = 0.00;
                ldblValue = commonUtilities.ConvertStringToDouble(DistributorTransSalesmanDistributionlist.get(position).getDamount());
                lstrAmountValue = SetFormatView(ldblValue);
                lstrCustomerCaption = context.getResources().getString(R.string.text_tugeelt_tbagts);

                // Unlike the ordered amount above, the distributed amount keeps two decimals
                // through SetFormatView, e.g. 3601.5 shows as "3,601.50", while getDprice is shown
                // unformatted.
                holder.priceText.setText(lstrCustomerCaption+" " + lstrQntyognoo + " x " + DistributorTransSalesmanDistributionlist.get(position).getDprice() + " = " + lstrAmountValue);
            }
        }

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

            }
        });


        // Odd positions get a near-white background and even ones TRANSPARENT; both branches set
        // it because a recycled view may carry the other colour.
        if(position%2==1)
        {
            view.setBackgroundColor(Color.rgb(253,253,253));
        }
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }
}
