/*
 * Wraps the layout R.layout.activity_report_sales_man_day_avlaga, exposing only its root
 * RelativeLayout and no child views. Both inflate overloads end in bind, which checks for null,
 * casts and constructs; getRoot is the only accessor.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportSalesManDayAvlagaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ActivityReportSalesManDayAvlagaBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportSalesManDayAvlagaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesManDayAvlagaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_report_sales_man_day_avlaga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesManDayAvlagaBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, and a cast of null succeeds, so without this check
        // a null would be stored silently and surface only later in getRoot's callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root element is not a RelativeLayout.
        return new ActivityReportSalesManDayAvlagaBinding((RelativeLayout) rootView);
    }
}
