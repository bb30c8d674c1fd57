/*
 * Feeds WorkNote rows to a list view and supports filtering by customer name. It keeps two
 * collections: the caller's list, which is the visible set and is cleared and refilled by filter,
 * and a private snapshot copied at construction. getView renders the date-time and comment of each
 * visible row, with alternating background stripes and a cyan highlight for notes whose isShow is
 * "1".
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkNoteAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * This is the caller's own list object, not a copy, so filter's changes are visible to the
     * caller too.
     */
    private List<WorkNote> WorkNotelist = null;
    /**
     * This snapshot is taken once. Notes added to the caller's list later are not in it and
     * disappear on the next filter call.
     */
    private final ArrayList<WorkNote> arraylist;
    private final int viewtype;
    private final String fDate;
    private final long lastClickTimeOneClick = 0;
    private long lastClickTimeOneClickMenu = 0;

    public WorkNoteAdapter(Context context, List<WorkNote> WorkNotelist, int viewType,String functionDate) {
        this.context = context;
        this.WorkNotelist = WorkNotelist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<WorkNote>();
        this.arraylist.addAll(WorkNotelist);
        this.viewtype = viewType;
        this.fDate = functionDate;
    }

    public class ViewHolder {
        TextView dateText;
        TextView commentText;
        TextView populationText;
        TextView billIdText;
        RelativeLayout giftLayout;
    }

    /**
     * Matching is a case-insensitive substring test using the default locale, so "bat" matches
     * "Bataa". Every customer name must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        WorkNotelist.clear();
        if (charText.length() == 0) {
            WorkNotelist.addAll(arraylist);
        } else {
            for (WorkNote wp : arraylist) {
                if (wp.getCustname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    WorkNotelist.add(wp);
                }
            }
        }
        // Tells the list view to redraw with the refilled list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return WorkNotelist.size();
    }

    @Override
    public WorkNote getItem(int position) {
        return WorkNotelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view. The holder and the fixed
        // visibility settings are applied once per inflated row.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_item, null);
            // Locate the TextViews in listview_item.xml
            holder.dateText = view.findViewById(R.id.rank);
            holder.commentText = view.findViewById(R.id.country);
            holder.populationText = view.findViewById(R.id.population);
            holder.billIdText = view.findViewById(R.id.billid);
            holder.billIdText.setVisibility(View.VISIBLE);
            holder.giftLayout = view.findViewById(R.id.gift_layout);
            holder.giftLayout.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.dateText.setText(context.getResources().getString(R.string.p_app_txt_ognoo) + WorkNotelist.get(position).getDocdatetime());
        holder.commentText.setText(WorkNotelist.get(position).getCust_comment());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both branches set a color, so recycled rows never keep an old stripe or the cyan
        // highlight. Odd positions get light gray and even ones are transparent.
        if ((position % 2) == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Applied after striping, so the cyan overrides it for notes flagged "1".
        if(WorkNotelist.get(position).getIsShow().equals("1")){
            view.setBackgroundColor(Color.CYAN);
        }

        return view;
    }
}
