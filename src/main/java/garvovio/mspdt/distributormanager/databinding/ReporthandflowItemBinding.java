/*
 * Gives typed access to the six TextViews of the reporthandflow_item row layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass the new root to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding through the private
 * constructor. It throws rather than return a partly filled binding, so every public field is
 * non-null once an instance exists.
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

public final class ReporthandflowItemBinding implements ViewBinding {
    /**
     * Root of the inflated row; getRoot returns it, and bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView Debetflow;
    @NonNull
    public final TextView Descr;
    @NonNull
    public final TextView DocDate;
    @NonNull
    public final TextView DocNum;
    @NonNull
    public final TextView FlowLast;
    @NonNull
    public final TextView Kreditflow;

    /**
     * Private, so instances come only from bind. The neighbouring parameters are all TextViews, so
     * bind must pass them in exactly this order or views land in the wrong fields without a
     * compile error.
     */
    private ReporthandflowItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView Debetflow,
            @NonNull TextView Descr, @NonNull TextView DocDate, @NonNull TextView DocNum,
            @NonNull TextView FlowLast, @NonNull TextView Kreditflow) {
        this.rootView = rootView;
        this.Debetflow = Debetflow;
        this.Descr = Descr;
        this.DocDate = DocDate;
        this.DocNum = DocNum;
        this.FlowLast = FlowLast;
        this.Kreditflow = Kreditflow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReporthandflowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the row's own layout_ attributes produce no LayoutParams and the row
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReporthandflowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself rather than parent; parent,
        // when given, still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.reporthandflow_item, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReporthandflowItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so the error can name its ID.
        int id;
        missingId: {
            id = R.id.Debetflow;
            TextView Debetflow = ViewBindings.findChildViewById(rootView, id);
            if (Debetflow == null) {
                break missingId;
            }

            id = R.id.Descr;
            TextView Descr = ViewBindings.findChildViewById(rootView, id);
            if (Descr == null) {
                break missingId;
            }

            id = R.id.Doc_date;
            TextView DocDate = ViewBindings.findChildViewById(rootView, id);
            if (DocDate == null) {
                break missingId;
            }

            id = R.id.Doc_num;
            TextView DocNum = ViewBindings.findChildViewById(rootView, id);
            if (DocNum == null) {
                break missingId;
            }

            id = R.id.FlowLast;
            TextView FlowLast = ViewBindings.findChildViewById(rootView, id);
            if (FlowLast == null) {
                break missingId;
            }

            id = R.id.Kreditflow;
            TextView Kreditflow = ViewBindings.findChildViewById(rootView, id);
            if (Kreditflow == null) {
                break missingId;
            }

            return new ReporthandflowItemBinding((RelativeLayout) rootView, Debetflow, Descr,
                    DocDate, DocNum, FlowLast, Kreditflow);
        }
        // id still holds the ID of the failed lookup, so if Debetflow is found but Descr is not,
        // the message names Descr.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
