/*
 * Binds the activity_report_salesman_salary_item layout, a RelativeLayout root with two TextViews,
 * through the same inflate-then-bind path. Both views must be found under the root, or bind throws
 * naming the first absent id.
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

public final class ActivityReportSalesmanSalaryItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set once from the view under R.id.repsalaryamount and never null after construction.
     */
    @NonNull
    public final TextView repsalaryamount;

    @NonNull
    public final TextView repsalaryognoo;

    private ActivityReportSalesmanSalaryItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView repsalaryamount, @NonNull TextView repsalaryognoo) {
        this.rootView = rootView;
        this.repsalaryamount = repsalaryamount;
        this.repsalaryognoo = repsalaryognoo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportSalesmanSalaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesmanSalaryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params unless attachToParent
        // adds the view, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_report_salesman_salary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesmanSalaryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // repsalaryamount is checked before repsalaryognoo, so if both are missing, only
        // repsalaryamount is named.
        missingId: {
            id = R.id.repsalaryamount;
            TextView repsalaryamount = ViewBindings.findChildViewById(rootView, id);
            if (repsalaryamount == null) {
                break missingId;
            }

            id = R.id.repsalaryognoo;
            TextView repsalaryognoo = ViewBindings.findChildViewById(rootView, id);
            if (repsalaryognoo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if this layout's root is not a RelativeLayout.
            return new ActivityReportSalesmanSalaryItemBinding((RelativeLayout) rootView, repsalaryamount,
                    repsalaryognoo);
        }
        // Reached only by break, with id holding the first failed lookup, turned into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
