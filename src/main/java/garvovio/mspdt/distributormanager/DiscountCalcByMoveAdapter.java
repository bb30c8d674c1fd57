/*
 * Renders the gift lines as list rows, reading straight from the list reference given to the
 * constructor. getView reuses a recycled row's ViewHolder from its tag, or inflates
 * discount_gift_listview and caches its four text views. Price, quantity and amount text is parsed
 * with ConvertStringToDouble, then formatted with SetFormatView.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the gift list returned by the online discount calculation: product, price, gift
 * quantity and gift amount.
 */
public class DiscountCalcByMoveAdapter extends BaseAdapter {

    /**
     * The caller's list is kept rather than copied; getCount and getView both read it directly.
     */
    private final List<DiscountCalcByMove> discountCalcByMoveList;
    private final LayoutInflater inflater;
    private final CommonUtilities utils = new CommonUtilities();

    public DiscountCalcByMoveAdapter(Context context, List<DiscountCalcByMove> discountCalcByMoveList) {
        this.discountCalcByMoveList = discountCalcByMoveList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stored as the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView productView;
        TextView priceView;
        TextView giftQntyView;
        TextView giftAmountView;
    }

    @Override
    public int getCount() {
        return discountCalcByMoveList.size();
    }

    @Override
    public DiscountCalcByMove getItem(int position) {
        return discountCalcByMoveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not stable keys.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Passing parent with false applies the parent's layout params without attaching the
            // row; the ListView attaches it itself.
            view = inflater.inflate(R.layout.discount_gift_listview, parent, false);
            holder.productView = (TextView) view.findViewById(R.id.product_code);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.giftQntyView = (TextView) view.findViewById(R.id.gift_qnty);
            holder.giftAmountView = (TextView) view.findViewById(R.id.gift_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DiscountCalcByMove item = discountCalcByMoveList.get(position);
        // The product view, found by the product_code id, shows "name (code)".
        holder.productView.setText(item.getProduct_name() + " (" + item.getProduct_code() + ")");
        holder.priceView.setText(utils.SetFormatView(utils.ConvertStringToDouble(item.getPrice())));
        holder.giftQntyView.setText(utils.SetFormatView(utils.ConvertStringToDouble(item.getGift_qnty())));
        holder.giftAmountView.setText(utils.SetFormatView(utils.ConvertStringToDouble(item.getGift_amount())));
        return view;
    }
}
