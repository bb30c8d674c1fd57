/*
 * Wraps one row layout, R.layout.activity_report_payment_item, giving typed access to its five
 * TextViews under a LinearLayout root. inflate builds the row and hands it to bind, which looks up
 * paymentitem1 to paymentitem5 in order and throws naming the first missing ID, so a returned
 * binding has all five fields set. The same five IDs are also looked up by
 * ActivityReportPaymentBinding; each binding searches only within its own root view.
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

public final class ActivityReportPaymentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView paymentitem1;
    @NonNull
    public final TextView paymentitem2;
    @NonNull
    public final TextView paymentitem3;
    @NonNull
    public final TextView paymentitem4;
    @NonNull
    public final TextView paymentitem5;

    /**
     * Private so the only way in is bind, which guarantees all five views are non-null first.
     */
    private ActivityReportPaymentItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView paymentitem1, @NonNull TextView paymentitem2,
            @NonNull TextView paymentitem3, @NonNull TextView paymentitem4,
            @NonNull TextView paymentitem5) {
        this.rootView = rootView;
        this.paymentitem1 = paymentitem1;
        this.paymentitem2 = paymentitem2;
        this.paymentitem3 = paymentitem3;
        this.paymentitem4 = paymentitem4;
        this.paymentitem5 = paymentitem5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the row itself rather than parent, which is
        // what bind expects; parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_report_payment_item, parent, false);
        // A true flag needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportPaymentItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block routes every failed lookup to one error path, and id keeps the last ID
        // tried so the exception can name it.
        missingId: {
            id = R.id.paymentitem1;
            TextView paymentitem1 = ViewBindings.findChildViewById(rootView, id);
            if (paymentitem1 == null) {
                break missingId;
            }

            id = R.id.paymentitem2;
            TextView paymentitem2 = ViewBindings.findChildViewById(rootView, id);
            if (paymentitem2 == null) {
                break missingId;
            }

            id = R.id.paymentitem3;
            TextView paymentitem3 = ViewBindings.findChildViewById(rootView, id);
            if (paymentitem3 == null) {
                break missingId;
            }

            id = R.id.paymentitem4;
            TextView paymentitem4 = ViewBindings.findChildViewById(rootView, id);
            if (paymentitem4 == null) {
                break missingId;
            }

            id = R.id.paymentitem5;
            TextView paymentitem5 = ViewBindings.findChildViewById(rootView, id);
            if (paymentitem5 == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the row's root is not a LinearLayout.
            return new ActivityReportPaymentItemBinding((LinearLayout) rootView, paymentitem1,
                    paymentitem2, paymentitem3, paymentitem4, paymentitem5);
        }
        // Example: if paymentitem1 to paymentitem4 are found but paymentitem5 is absent, id equals
        // R.id.paymentitem5 and the message ends with package:id/paymentitem5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
