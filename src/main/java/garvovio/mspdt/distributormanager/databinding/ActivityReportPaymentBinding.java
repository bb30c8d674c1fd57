/*
 * Wraps the inflated payment report layout so callers reach its widgets through typed final fields
 * instead of repeated lookups. A caller either uses inflate, which inflates
 * R.layout.activity_report_payment and passes the root to bind, or calls bind on a view it already
 * has. bind finds each required child by ID in a fixed order, stops at the first one absent and
 * throws, so a returned binding has every field set. The root LinearLayout is exposed through
 * getRoot and is also stored as the main field.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportPaymentBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it holds the same object as main, kept separately to
     * satisfy the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button backbuttonpayment;
    @NonNull
    public final LinearLayout headerpayment;
    @NonNull
    public final LinearLayout layout;
    /**
     * Same object as rootView: bind casts the root itself into this field rather than searching
     * for it among the children.
     */
    @NonNull
    public final LinearLayout main;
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
    @NonNull
    public final ListView reportlistviewpayment;
    @NonNull
    public final EditText salesmanpaymentdate1;
    @NonNull
    public final EditText salesmanpaymentdate2;
    @NonNull
    public final Button salesmanpaymentsearch;
    @NonNull
    public final TextView textView1;

    /**
     * Private so instances come only from bind, which has already confirmed every view is present
     * before calling it.
     */
    private ActivityReportPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button backbuttonpayment,
            @NonNull LinearLayout headerpayment, @NonNull LinearLayout layout,
            @NonNull LinearLayout main, @NonNull TextView paymentitem1, @NonNull TextView paymentitem2,
            @NonNull TextView paymentitem3, @NonNull TextView paymentitem4,
            @NonNull TextView paymentitem5, @NonNull ListView reportlistviewpayment,
            @NonNull EditText salesmanpaymentdate1, @NonNull EditText salesmanpaymentdate2,
            @NonNull Button salesmanpaymentsearch, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.backbuttonpayment = backbuttonpayment;
        this.headerpayment = headerpayment;
        this.layout = layout;
        this.main = main;
        this.paymentitem1 = paymentitem1;
        this.paymentitem2 = paymentitem2;
        this.paymentitem3 = paymentitem3;
        this.paymentitem4 = paymentitem4;
        this.paymentitem5 = paymentitem5;
        this.reportlistviewpayment = reportlistviewpayment;
        this.salesmanpaymentdate1 = salesmanpaymentdate1;
        this.salesmanpaymentdate2 = salesmanpaymentdate2;
        this.salesmanpaymentsearch = salesmanpaymentsearch;
        this.textView1 = textView1;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use the root as a
     * LinearLayout without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's XML layout attributes get no parent-derived LayoutParams
     * and the view stays detached; use the three-argument form when the container is known.
     */
    @NonNull
    public static ActivityReportPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
        // instead of parent, which bind needs; parent is still used to build matching
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_report_payment, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportPaymentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error path; id always
        // holds the ID being sought, so after a break it names the missing view.
        missingId: {
            id = R.id.backbuttonpayment;
            Button backbuttonpayment = ViewBindings.findChildViewById(rootView, id);
            if (backbuttonpayment == null) {
                break missingId;
            }

            id = R.id.headerpayment;
            LinearLayout headerpayment = ViewBindings.findChildViewById(rootView, id);
            if (headerpayment == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root, which is itself main,
            // is taken by cast; a root of any other type throws ClassCastException here.
            LinearLayout main = (LinearLayout) rootView;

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

            id = R.id.reportlistviewpayment;
            ListView reportlistviewpayment = ViewBindings.findChildViewById(rootView, id);
            if (reportlistviewpayment == null) {
                break missingId;
            }

            id = R.id.salesmanpaymentdate1;
            EditText salesmanpaymentdate1 = ViewBindings.findChildViewById(rootView, id);
            if (salesmanpaymentdate1 == null) {
                break missingId;
            }

            id = R.id.salesmanpaymentdate2;
            EditText salesmanpaymentdate2 = ViewBindings.findChildViewById(rootView, id);
            if (salesmanpaymentdate2 == null) {
                break missingId;
            }

            id = R.id.salesmanpaymentsearch;
            Button salesmanpaymentsearch = ViewBindings.findChildViewById(rootView, id);
            if (salesmanpaymentsearch == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the root is passed twice, once as
            // rootView and once as main.
            return new ActivityReportPaymentBinding((LinearLayout) rootView, backbuttonpayment,
                    headerpayment, layout, main, paymentitem1, paymentitem2, paymentitem3, paymentitem4,
                    paymentitem5, reportlistviewpayment, salesmanpaymentdate1, salesmanpaymentdate2,
                    salesmanpaymentsearch, textView1);
        }
        // Example: if paymentitem1 and paymentitem2 are found but paymentitem3 is absent, id still
        // equals R.id.paymentitem3, so the message ends with its full resource name in
        // package:id/paymentitem3 form, and no later view is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
