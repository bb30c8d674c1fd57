/*
 * Supplies the six TextViews of the reppaytot_item row layout, under a RelativeLayout root, as
 * final fields. inflate builds the row and defers to bind. bind looks up customer, deb_flow,
 * kre_first, kre_flow, kre_last and rownum in that order and constructs the binding only when all
 * are present. The first absent ID stops the search and is reported in a NullPointerException, so
 * no binding is ever built with a null view.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ReppaytotItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView customer;
    /**
     * Fields use camel-case names while bind looks them up by underscore IDs, e.g. debFlow from
     * deb_flow; renaming an ID in the layout means changing the matching line in bind.
     */
    @NonNull
    public final TextView debFlow;
    @NonNull
    public final TextView kreFirst;
    @NonNull
    public final TextView kreFlow;
    @NonNull
    public final TextView kreLast;
    @NonNull
    public final TextView rownum;

    /**
     * Reached only through bind, which passes the views in this parameter order; because the types
     * match, a reordering would compile silently.
     */
    private ReppaytotItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView customer,
            @NonNull TextView debFlow, @NonNull TextView kreFirst, @NonNull TextView kreFlow,
            @NonNull TextView kreLast, @NonNull TextView rownum) {
        this.rootView = rootView;
        this.customer = customer;
        this.debFlow = debFlow;
        this.kreFirst = kreFirst;
        this.kreFlow = kreFlow;
        this.kreLast = kreLast;
        this.rownum = rownum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReppaytotItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full overload with no parent, so the row is created without container
        // LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReppaytotItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reppaytot_item, parent, false);
        // Adding the view here, after inflating with attachToRoot false, keeps the returned root
        // the row itself; parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReppaytotItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so the error can name its ID.
        int id;
        missingId: {
            id = R.id.customer;
            TextView customer = ViewBindings.findChildViewById(rootView, id);
            if (customer == null) {
                break missingId;
            }

            id = R.id.deb_flow;
            TextView debFlow = ViewBindings.findChildViewById(rootView, id);
            if (debFlow == null) {
                break missingId;
            }

            id = R.id.kre_first;
            TextView kreFirst = ViewBindings.findChildViewById(rootView, id);
            if (kreFirst == null) {
                break missingId;
            }

            id = R.id.kre_flow;
            TextView kreFlow = ViewBindings.findChildViewById(rootView, id);
            if (kreFlow == null) {
                break missingId;
            }

            id = R.id.kre_last;
            TextView kreLast = ViewBindings.findChildViewById(rootView, id);
            if (kreLast == null) {
                break missingId;
            }

            id = R.id.rownum;
            TextView rownum = ViewBindings.findChildViewById(rootView, id);
            if (rownum == null) {
                break missingId;
            }

            return new ReppaytotItemBinding((RelativeLayout) rootView, customer, debFlow, kreFirst,
                    kreFlow, kreLast, rownum);
        }
        // id holds the last ID assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
