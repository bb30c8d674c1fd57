/*
 * Adapter for a checkable product list. It keeps a full copy of the products and filters the
 * caller's list in place from that copy, either by text match or by positive purchase price. Each
 * row shows the name, unit price with unit name, stock and purchase figures, barcode and a
 * thumbnail. Tapping the row or its checkbox toggles the product's selected flag, a long press
 * selects every shown product, and tapping the thumbnail opens ProductImgViewPagerActivity.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductsListViewAdapter  extends BaseAdapter {

    Context context;
    SessionManager sessionManager;
    CommonUtilities commonUtilities;
    String appCode = "DMG";

    /**
     * The caller's own list, which the filters clear and refill, so the caller sees the filtered
     * contents as well.
     */
    private List<Products> Productslist;
    /**
     * Snapshot of all products taken in the constructor. Each filter rebuilds from it, so
     * narrowing and then widening a search never loses items; the Products objects themselves are
     * shared, not copied.
     */
    private final ArrayList<Products> arraylist;
    /**
     * Copy of the unit list, used only to look up the unit name for each row.
     */
    private final ArrayList<ProductUnit> parraylist;
    LayoutInflater inflater;

    public ProductsListViewAdapter(Context context, List<Products> productslist, List<ProductUnit> parraylist) {
        this.context = context;
        Productslist = productslist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<Products>();
        this.arraylist.addAll(productslist);
        this.parraylist = new ArrayList<ProductUnit>();
        this.parraylist.addAll(parraylist);

        this.commonUtilities = new CommonUtilities();
        this.sessionManager = SessionManager.getInstance(this.context, this.context.getResources().getString(R.string.session_PREF_NAME));
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView nameText;
        TextView distributorText;
        TextView barcodeText;
        TextView lastQntyText;
        CheckBox checkBox;
        ImageView productImage;
    }

    public void filter(String name) {
        // A null argument is ignored and the list stays as it is; an empty one restores the full
        // list.
        if (name != null) {
            String charText = name.toLowerCase(Locale.getDefault());
            Productslist.clear();
            if (charText.length() == 0) {
                Productslist.addAll(arraylist);
            } else {
                for (Products contact : arraylist) {
                    // && binds tighter than ||, so the null check guards only the barcode test.
                    // Example: "cab" matches, ignoring case, a product named "Cable" or one with
                    // the code "CAB-1".
                    if (contact.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                            contact.getCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                                contact.getBarcode() != null && contact.getBarcode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        Productslist.add(contact);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * "0" restores all products. Any other non-null text keeps only products whose base purchase
     * price converts to more than zero, so "5" and "abc" give the same result.
     */
    public void filterByQnty(String charText) {
        if (charText != null) {
            charText = charText.toLowerCase(Locale.getDefault());
            Productslist.clear();
            if (charText.equals("0")) {
                Productslist.addAll(arraylist);
            } else {
                double last_qnty = 0;
                for (Products contact : arraylist) {
                    last_qnty = commonUtilities.ConvertStringToDouble(contact.getBase_purchase_price());
                    if (last_qnty > 0) {
                        Productslist.add(contact);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return Productslist.size();
    }

    @Override
    public Products getItem(int i) {
        return Productslist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids change when the list is filtered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ProductsListViewAdapter.ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise its cached holder
        // is reused.
        if (view == null) {
            holder = new ProductsListViewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.product_listview_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.namepro);
            holder.distributorText = (TextView) view.findViewById(R.id.distpro);
            holder.barcodeText = (TextView) view.findViewById(R.id.pbarcode);
            holder.lastQntyText = (TextView) view.findViewById(R.id.lastqnyts);
            holder.checkBox = (CheckBox) view.findViewById(R.id.chkprod);
            holder.productImage = (ImageView) view.findViewById(R.id.productimage);
            view.setTag(holder);
        } else {
            holder = (ProductsListViewAdapter.ViewHolder)view.getTag();
        }
        holder.nameText.setText(Productslist.get(position).getName());
        // These resource defaults are shown whenever the matching product field is null or empty.
        String unit_price = context.getResources().getString(R.string.text_txt00) , last_qnty = this.context.getResources().getString(R.string.text_txt1);
        String purchase_price = this.context.getResources().getString(R.string.text_txt0);
        String unit_name = context.getResources().getString(R.string.p_app_txt_shirheg);
        // Linear search: if several units share a code, the last one wins, and with no match the
        // default unit name stays.
        for(int i = 0; i < parraylist.size(); i++)
        {
            if(parraylist.get(i).getCode().equals(Productslist.get(position).getUnit_code()))
            {
                unit_name = parraylist.get(i).getName();
            }
        }

        if (Productslist.get(position).getPrice() != null && !Productslist.get(position).getPrice().isEmpty()) {
            unit_price = Productslist.get(position).getPrice();
        }
        if (Productslist.get(position).getLast_qnty() != null && !Productslist.get(position).getLast_qnty().isEmpty()) {
            last_qnty = Productslist.get(position).getLast_qnty();
        }
        if (Productslist.get(position).getBase_purchase_price() != null && !Productslist.get(position).getBase_purchase_price().isEmpty()) {
            purchase_price = Productslist.get(position).getBase_purchase_price();
        }
        // "%,.0f" rounds to a whole number with digit grouping; for example, 12345.6 prints as
        // 12,346 in an English locale.
        String distText = context.getResources().getString(R.string.dtpsa_txt_hn) + " " + unit_name + " " + context.getResources().getString(R.string.dtpsad_une) + String.format("%,.0f", commonUtilities.ConvertStringToDouble(unit_price));

        holder.distributorText.setText(distText);

        String qntyText = "";
        // The session setting defaults to the dtpsa_tiim string. While it equals that string, both
        // the stock quantity and the purchase price are shown; otherwise only the purchase price
        // is.
        String received_seperate = sessionManager.getString(context.getResources().getString(R.string.loginPrefs_distributorTransStockLastQntyView), context.getResources().getString(R.string.dtpsa_tiim));
        if(received_seperate.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
            qntyText = context.getResources().getString(R.string.p_app_txt_uldegdelaguulah) + " " + String.format("%,.0f", commonUtilities.ConvertStringToDouble(last_qnty)) + "  " + context.getResources().getString(R.string.p_app_txt_uldegdeluuriin) + " " + String.format("%,.0f", commonUtilities.ConvertStringToDouble(purchase_price));
        }
        else{
            qntyText = context.getResources().getString(R.string.p_app_txt_uldegdeluuriin) + " " + String.format("%,.0f", commonUtilities.ConvertStringToDouble(purchase_price));
        }
        holder.lastQntyText.setText(qntyText);

        if (Productslist.get(position).getBarcode() != null && !Productslist.get(position).getBarcode().isEmpty() && !Productslist.get(position).getBarcode().equals(context.getResources().getString(R.string.text_txt_null))) {
            holder.barcodeText.setText(Productslist.get(position).getBarcode());
            holder.barcodeText.setVisibility(View.VISIBLE);
        }
        else{
            holder.barcodeText.setVisibility(View.GONE);
        }
        // Both branches set the state because a recycled row still carries the previous product's
        // checkbox state.
        if(Productslist.get(position).getSelected().equals(context.getResources().getString(R.string.text_txt1)))
        {
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }

        if(Productslist.get(position).getImg().equals(""))
        {
            holder.productImage.setVisibility(View.GONE);
        }
        else {
            // Only the first listed image is used as the thumbnail, and it is decoded only if the
            // file exists in the "p" folder.
            String[] image_list = Productslist.get(position).getImg().split(",");

            if(image_list[0] != null)
            {
                String folder_main = commonUtilities.CreatePicfolder( "p");
                String imgstr = folder_main + File.separator + image_list[0];
                File imgFile = new  File(imgstr);
                if(imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgstr);
                    holder.productImage.setImageBitmap(myBitmap);
                    holder.productImage.setVisibility(View.VISIBLE);
                }
                else{
                    holder.productImage.setVisibility(View.GONE);
                }
            }
        }

        // Listeners are attached on every call so that the captured position matches the product
        // now bound to this recycled row; each new listener replaces the old one.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if(cb.isChecked())
                {
                    Productslist.get(position).setSelected(context.getResources().getString(R.string.text_txt1));
                }
                else{
                    Productslist.get(position).setSelected(context.getResources().getString(R.string.text_txt0));
                }
            }
        });

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductImgViewPagerActivity.class);
                intent.putExtra("imgs", Productslist.get(position).getImg());
                intent.putExtra("name", Productslist.get(position).getName());
                intent.putExtra("cargo_w", Productslist.get(position).getCargo_weight());
                // "productlist" makes the pager split the imgs extra directly instead of querying
                // the database.
                intent.putExtra("from_type", "productlist");
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A row tap flips the checkbox and the stored flag together, so the two stay in
                // step.
                if(holder.checkBox.isChecked())
                {
                    holder.checkBox.setChecked(false);
                    Productslist.get(position).setSelected(context.getResources().getString(R.string.text_txt0));
                }
                else{
                    holder.checkBox.setChecked(true);
                    Productslist.get(position).setSelected(context.getResources().getString(R.string.text_txt1));
                }
            }
        });

        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Selects every product in the currently filtered list, not the full
                        // snapshot, then redraws all rows.
                        for(int i = 0; i < Productslist.size(); i++)
                        {
                            Productslist.get(i).setSelected(context.getResources().getString(R.string.text_txt1));
                        }
                        notifyDataSetChanged();
                        Toast toast = Toast.makeText(context, "Бүх барааг идэвхитэй болгов.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        // Returning true consumes the long press, so no ordinary click toggles the
                        // row afterwards.
                        return true;
                    }
                });

        // Odd positions get a near-white background and even ones a transparent one; both cases
        // are set because recycled rows keep their last color.
        if ((position % 2) == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
