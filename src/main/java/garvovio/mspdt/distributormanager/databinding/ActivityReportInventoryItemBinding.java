/*
 * Binds the activity_report_inventory_item layout, whose root is a RelativeLayout, to seven typed
 * TextView fields named item1 to item7. inflate builds the view tree and hands its root to bind,
 * which finds each text view by id and then constructs the instance. bind can also be called on a
 * view tree that was inflated elsewhere.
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

/**
 * All seven fields are non-null, because the private constructor is reached only after bind has
 * found each view.
 */
public final class ActivityReportInventoryItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView item1;

    @NonNull
    public final TextView item2;

    @NonNull
    public final TextView item3;

    @NonNull
    public final TextView item4;

    @NonNull
    public final TextView item5;

    @NonNull
    public final TextView item6;

    @NonNull
    public final TextView item7;

    private ActivityReportInventoryItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView item1, @NonNull TextView item2, @NonNull TextView item3,
            @NonNull TextView item4, @NonNull TextView item5, @NonNull TextView item6,
            @NonNull TextView item7) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportInventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportInventoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent gives only layout params and bind receives
        // this layout's own root. If attachToParent is true, parent must not be null, because
        // addView is called on it unchecked.
        View root = inflater.inflate(R.layout.activity_report_inventory_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportInventoryItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Checks item1 through item7 in that order and leaves at the first miss. For example, if
        // item4 and item7 were both absent, the error would name item4.
        missingId: {
            id = R.id.item1;
            TextView item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.item2;
            TextView item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.item3;
            TextView item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }

            id = R.id.item4;
            TextView item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }

            id = R.id.item5;
            TextView item5 = ViewBindings.findChildViewById(rootView, id);
            if (item5 == null) {
                break missingId;
            }

            id = R.id.item6;
            TextView item6 = ViewBindings.findChildViewById(rootView, id);
            if (item6 == null) {
                break missingId;
            }

            id = R.id.item7;
            TextView item7 = ViewBindings.findChildViewById(rootView, id);
            if (item7 == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout. Otherwise it
            // throws ClassCastException even though every text view was found.
            return new ActivityReportInventoryItemBinding((RelativeLayout) rootView, item1, item2,
                    item3, item4, item5, item6, item7);
        }
        // Turns the id of the first missing view into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
