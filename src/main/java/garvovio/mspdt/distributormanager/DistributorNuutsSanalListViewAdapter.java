/*
 * Backs a list of products whose rows hold two editable quantity fields and show a computed
 * average and suggestion for each product. getView binds each row, computes both figures from the
 * item's quantity strings and the two per-product maps given at construction, and writes them back
 * into the item as strings. Two focus listeners redo the same calculation when a quantity field
 * loses focus, after saving the typed text into the item. filter narrows the shown list by product
 * name, using a full copy taken at construction, and asks the list to redraw.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DistributorNuutsSanalListViewAdapter  extends BaseAdapter{
	LayoutInflater inflater;
	/**
	 * The caller's own list, which filter clears and refills in place, so the caller sees the
	 * filtered contents too.
	 */
	private List<DistributorNuuts> DistributorNuutslist = null;
	/**
	 * Full copy of the items taken once in the constructor; filter always rebuilds from this, so
	 * items removed by one filter come back with the next.
	 */
	private final ArrayList<DistributorNuuts> arraylist;
	Context context;
    TextView firstTextView;
    TextView secondTextView;
    CommonUtilities utils ;
    /**
     * Row backgrounds chosen by position parity in getView.
     */
    int[] backgroundResources = {R.drawable.list_background1, R.drawable.list_background2};
    /**
     * Raw maps keyed by product code; getView and the listeners unbox values with casts, so each
     * product code in the list needs an entry in both maps.
     */
    HashMap avrgByProduct;
    HashMap countByProduct;
	
	public DistributorNuutsSanalListViewAdapter(Context context,
			List<DistributorNuuts> DistributorNuutslist, HashMap<String, Double> avrgByProduct,HashMap<String, Integer> countByProduct) {
		this.context = context;
		this.DistributorNuutslist = DistributorNuutslist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorNuuts>();
		this.arraylist.addAll(DistributorNuutslist);
        this.avrgByProduct = avrgByProduct;
        this.countByProduct = countByProduct;
        utils = new CommonUtilities() ;
	}
	 /**
	  * Accepts an optional minus sign, digits and an optional fraction: "-3.5" and "12" match,
	  * while ".5", "1e3" and "" do not.
	  */
	 public static boolean isNumeric(String s) {
	        return s.matches("-?\\d+(\\.\\d+)?");
	    }
	/**
	 * Row views cached in the row's tag so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		TextView productNameView;
		EditText qntyEdit;
		EditText otherQntyEdit;
		TextView avrgView;
		TextView sanalQntyView;
	}
	//Фильтр хайлт хийсэн үед ажиллах хэсэг 
	public void filter(String charText) {
		// Lower-casing both the query and each name in the default locale makes the match
		// case-insensitive.
		charText = charText.toLowerCase(Locale.getDefault());
		DistributorNuutslist.clear();
		// An empty query restores every item from the full copy.
		if (charText.length() == 0) {
			DistributorNuutslist.addAll(arraylist);
		} else {
			for (DistributorNuuts wp : arraylist) {
				if (wp.getDisplay_product().toLowerCase(Locale.getDefault()).contains(charText)) {
					DistributorNuutslist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return DistributorNuutslist.size();
	}

	@Override
	public DistributorNuuts getItem(int position) {
		return DistributorNuutslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row arrives with its holder already set as its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.activity_distributor_nuuts_sanal_listview_item, null);
			// Locate the views in the list item layout
			holder.productNameView = (TextView) view.findViewById(R.id.nuuts_productname);
			holder.qntyEdit = (EditText) view.findViewById(R.id.uldegdel);
			holder.otherQntyEdit = (EditText) view.findViewById(R.id.otheruldegdel);
			holder.avrgView = (TextView) view.findViewById(R.id.nuuts_productavrageday);
			holder.sanalQntyView = (TextView) view.findViewById(R.id.nuuts_productsanalqnty);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Set the results into TextViews
		holder.qntyEdit.setId(position);
		holder.otherQntyEdit.setId(position);
		holder.productNameView.setText(DistributorNuutslist.get(position).getDisplay_product());
        
        double sanalAll = 0;
		double avrg = 0;
	    
	    // The unboxing casts need non-null map values for this product code.
	    double prevAvrg = (double)avrgByProduct.get(DistributorNuutslist.get(position).getProduct_code());
		int nCount = (int)countByProduct.get(DistributorNuutslist.get(position).getProduct_code());
	   	double allQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(position).getAllqnty()) + utils.ConvertStringToDouble(DistributorNuutslist.get(position).getOtherqnty());
	   	double myQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(position).getQnty());
	   	double isVisitDay = utils.ConvertStringToDouble(DistributorNuutslist.get(position).getIsvisitday());
	   	
	   	// Example: allQnty 100 plus other quantity 20, myQnty 20, isVisitDay 5, prevAvrg 30, nCount
	   	// 1 gives 100 / 5 = 20, avrg = (30 + 20) / 2 = 25 and sanalAll = (5 + 1) * 25 = 150.
	   	double onoodProductAll = allQnty - myQnty;
	   	// If isVisitDay is 0, this is infinite or NaN; the check below then rejects the result, as
	   	// an infinite sanalAll, a non-positive avrg or NaN fails it.
	   	double prevAverageMonth = onoodProductAll / isVisitDay;
	   	double oneYearAverage = prevAvrg + prevAverageMonth;
	   	avrg = oneYearAverage / (nCount +1);
	   	
	    sanalAll = (isVisitDay + 1) * avrg;
	        // Results are shown and stored only when the total is not negative and the average is
	        // positive. NaN fails both tests. Otherwise the views are cleared and the item fields
	        // are left as they were.
	        if ( (sanalAll >= 0) && (avrg > 0) && !Double.isInfinite(sanalAll)) {
	            // The cast truncates, so a suggestion of 150.9 is stored and shown as 150.
	            int fProQnty = (int) sanalAll;
	            
	            // The average shows two decimals with grouping, e.g. 1234.5 becomes "1,234.50" in
	            // a locale using those separators.
	            holder.avrgView.setText(String.format("%,.2f", avrg));
				holder.sanalQntyView.setText(String.format("%,.0f", (double) fProQnty));
				
				// Stored as strings on the item, so whatever reads the item later sees the latest
				// computed figures.
				DistributorNuutslist.get(position).setAvrg(Double.toString(avrg));
				DistributorNuutslist.get(position).setSanalallqnty(Integer.toString(fProQnty));
	            
	        } else {
	            holder.avrgView.setText("");
	            holder.sanalQntyView.setText("");
	        }
        holder.qntyEdit.setText(DistributorNuutslist.get(position).getQnty());
        // When the stored value equals the text_txt0 resource string, the field is cleared.
        if (!DistributorNuutslist.get(position).getOtherqnty().equals(context.getResources().getString(R.string.text_txt0))){
            holder.otherQntyEdit.setText(DistributorNuutslist.get(position).getOtherqnty());
        } else {
            holder.otherQntyEdit.setText("");
        }

        // Final copy of the holder for the listeners, which update this row's average and
        // suggestion views.
        final ViewHolder viewHolder = holder;
        // A new listener replaces the old one on each bind, so a recycled row always acts on its
        // current holder.
        holder.qntyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The position comes from the view's id, set in getView, not from the position
                    // captured when the listener was made.
                    int getPosition = v.getId();
                    EditText Caption = (EditText) v;
                    // Commas are stripped, so "1,200" is saved and parsed as 1200.
                    String qnty = Caption.getText().toString().replace("", "").replace(",", "").trim();
					String otQnty = DistributorNuutslist.get(getPosition).getOtherqnty().replace("", "").replace(",", "").trim();
                    // Nothing is saved or computed unless both quantities are non-empty.
                    if (!otQnty.equals("") && !qnty.equals("")) {

                        // Saved before computing, because myQnty below is read back from the item.
                        DistributorNuutslist.get(getPosition).setQnty(qnty);
						DistributorNuutslist.get(getPosition).setOtherqnty(otQnty);

                        double sanalAll = 0;
                        double avrg = 0;

                        double prevAvrg = (double)avrgByProduct.get(DistributorNuutslist.get(getPosition).getProduct_code());
                        int nCount = (int)countByProduct.get(DistributorNuutslist.get(getPosition).getProduct_code());
						double allQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getAllqnty()) ;
						// As in getView, the other quantity is added to allQnty and the suggestion
						// uses isVisitDay + 1.
						allQnty  += utils.ConvertStringToDouble(otQnty) ;
						double myQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getQnty());
						double isVisitDay = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getIsvisitday());

						double onoodProductAll = allQnty - myQnty;
						double prevAverageMonth = onoodProductAll / isVisitDay;
						double oneYearAverage = prevAvrg + prevAverageMonth;
						avrg = oneYearAverage / (nCount +1);

                        sanalAll = (isVisitDay + 1) * avrg;
                        // There is no else branch here, so on a rejected result the views and item
                        // keep their earlier figures.
                        if ( (sanalAll >= 0) && (avrg > 0) && !Double.isInfinite(sanalAll)) {
                            int fProQnty = (int) sanalAll;
                            viewHolder.avrgView.setText(String.format("%,.2f", avrg));
                            viewHolder.sanalQntyView.setText(String.format("%,.0f", (double) fProQnty));
							
                            DistributorNuutslist.get(getPosition).setAvrg(Double.toString(avrg));
                            DistributorNuutslist.get(getPosition).setSanalallqnty(Integer.toString(fProQnty));
                        }

                    }
                }
            }
        });

        // Mirrors the first listener, but takes the other quantity from this field and the own
        // quantity from the item.
        holder.otherQntyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int getPosition = v.getId();
                    EditText Caption = (EditText) v;
                    String qnty = DistributorNuutslist.get(getPosition).getQnty().replace("", "").replace(",", "").trim();
                    String otQnty = Caption.getText().toString().replace("", "").replace(",", "").trim();
                    if (!otQnty.equals("") && !qnty.equals("")) {

                        double sanalAll = 0;
                        double avrg = 0;
						
                        double prevAvrg = (double)avrgByProduct.get(DistributorNuutslist.get(getPosition).getProduct_code());
                        int nCount = (int)countByProduct.get(DistributorNuutslist.get(getPosition).getProduct_code());
						// Both values are written to the item before the calculation reads them
						// back.
						DistributorNuutslist.get(getPosition).setQnty(qnty);
						DistributorNuutslist.get(getPosition).setOtherqnty(otQnty);
						double allQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getAllqnty()) ;
						allQnty  += utils.ConvertStringToDouble(otQnty) ;
						double myQnty = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getQnty());
						double isVisitDay = utils.ConvertStringToDouble(DistributorNuutslist.get(getPosition).getIsvisitday());

						double onoodProductAll = allQnty - myQnty;
						double prevAverageMonth = onoodProductAll / isVisitDay;
						double oneYearAverage = prevAvrg + prevAverageMonth;
						avrg = oneYearAverage / (nCount +1);

                        sanalAll = (isVisitDay + 1) * avrg;
                        if ( (sanalAll >= 0) && (avrg > 0) && !Double.isInfinite(sanalAll)) {
                            int fProQnty = (int) sanalAll;
                            viewHolder.avrgView.setText(String.format("%,.2f", avrg));
                            viewHolder.sanalQntyView.setText(String.format("%,.0f", (double) fProQnty));
							
                            DistributorNuutslist.get(getPosition).setAvrg(Double.toString(avrg));
                            DistributorNuutslist.get(getPosition).setSanalallqnty(Integer.toString(fProQnty));
                        }

                    }
                }
            }
        });

        // Position 0 gets list_background1, 1 gets list_background2, 2 gets list_background1
        // again, and so on.
        view.setBackgroundResource(backgroundResources[position % backgroundResources.length]);
		return view;
	}
	public void setTextField(TextView field1,TextView field2){
		this.firstTextView = field1;
		this.secondTextView = field2;
	}
	
}
