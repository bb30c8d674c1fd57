/*
 * Binds the salesman_report_group layout, a LinearLayout root with one required TextView, ganme2.
 * The inflate overloads inflate the layout and call bind, which finds ganme2 or throws, so the
 * field is never null on a built binding.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class SalesmanReportGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView ganme2;

    private SalesmanReportGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView ganme2) {
        this.rootView = rootView;
        this.ganme2 = ganme2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesmanReportGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesmanReportGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root, not parent; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.salesman_report_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesmanReportGroupBinding bind(@NonNull View rootView) {
        // With one view to check, the ID is used directly instead of a labelled block, and the
        // exception names ganme2 itself.
        TextView ganme2 = ViewBindings.findChildViewById(rootView, R.id.ganme2);
        if (ganme2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.ganme2)));
        }

        // Fails with ClassCastException if the root is not a LinearLayout.
        return new SalesmanReportGroupBinding((LinearLayout) rootView, ganme2);
    }
}
