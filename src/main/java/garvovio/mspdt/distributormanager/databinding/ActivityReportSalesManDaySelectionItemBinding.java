/*
 * Wraps a row layout, R.layout.activity_report_sales_man_day_selection_item, with three TextViews
 * under a RelativeLayout root. inflate builds the row and calls bind, which looks up repamount,
 * reppaymenttype and repviewcustname in that order and throws naming the first one missing. A
 * returned binding therefore has all three fields set, and getRoot yields the RelativeLayout.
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

public final class ActivityReportSalesManDaySelectionItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView repamount;
    @NonNull
    public final TextView reppaymenttype;
    @NonNull
    public final TextView repviewcustname;

    /**
     * Private so instances come only from bind, after all three views have been found.
     */
    private ActivityReportSalesManDaySelectionItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView repamount, @NonNull TextView reppaymenttype,
            @NonNull TextView repviewcustname) {
        this.rootView = rootView;
        this.repamount = repamount;
        this.reppaymenttype = reppaymenttype;
        this.repviewcustname = repviewcustname;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportSalesManDaySelectionItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesManDaySelectionItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the row itself rather than parent, as bind
        // requires; parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_report_sales_man_day_selection_item, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesManDaySelectionItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks to the shared error path, and id holds the ID being sought so
        // the exception can name it.
        missingId: {
            id = R.id.repamount;
            TextView repamount = ViewBindings.findChildViewById(rootView, id);
            if (repamount == null) {
                break missingId;
            }

            id = R.id.reppaymenttype;
            TextView reppaymenttype = ViewBindings.findChildViewById(rootView, id);
            if (reppaymenttype == null) {
                break missingId;
            }

            id = R.id.repviewcustname;
            TextView repviewcustname = ViewBindings.findChildViewById(rootView, id);
            if (repviewcustname == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast throws ClassCastException if
            // the row's root is not a RelativeLayout.
            return new ActivityReportSalesManDaySelectionItemBinding((RelativeLayout) rootView,
                    repamount, reppaymenttype, repviewcustname);
        }
        // Example: if repamount is found but reppaymenttype is absent, id equals
        // R.id.reppaymenttype, the message ends with package:id/reppaymenttype, and
        // repviewcustname is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
