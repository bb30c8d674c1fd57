/*
 * Binds the reportpaydet_item row layout, a RelativeLayout holding six TextViews, and exposes
 * those views as final fields. inflate creates the row and hands its root to bind. bind checks
 * each ID in turn and throws at the first absent one; otherwise it passes all the views to the
 * private constructor. A binding therefore never exists with a null field, and getRoot returns the
 * inflated row.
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

public final class ReportpaydetItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView AmountDebet;
    @NonNull
    public final TextView AmountKredit;
    @NonNull
    public final TextView Descr;
    @NonNull
    public final TextView DocDate;
    @NonNull
    public final TextView DocNum;
    /**
     * Bound from ID acc1, the last one bind checks, so the error names it only when the five views
     * before it were all found.
     */
    @NonNull
    public final TextView acc1;

    /**
     * Parameter order must match the argument order in bind; every view parameter is a TextView,
     * so a swap would still compile.
     */
    private ReportpaydetItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView AmountDebet, @NonNull TextView AmountKredit, @NonNull TextView Descr,
            @NonNull TextView DocDate, @NonNull TextView DocNum, @NonNull TextView acc1) {
        this.rootView = rootView;
        this.AmountDebet = AmountDebet;
        this.AmountKredit = AmountKredit;
        this.Descr = Descr;
        this.DocDate = DocDate;
        this.DocNum = DocNum;
        this.acc1 = acc1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportpaydetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportpaydetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the row, not parent; attaching, if
        // asked, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.reportpaydet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportpaydetItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so the error can name its ID.
        int id;
        missingId: {
            id = R.id.AmountDebet;
            // findChildViewById is generic, so a view with this ID that is not a TextView fails
            // here with ClassCastException instead of returning null.
            TextView AmountDebet = ViewBindings.findChildViewById(rootView, id);
            if (AmountDebet == null) {
                break missingId;
            }

            id = R.id.AmountKredit;
            TextView AmountKredit = ViewBindings.findChildViewById(rootView, id);
            if (AmountKredit == null) {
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

            id = R.id.acc1;
            TextView acc1 = ViewBindings.findChildViewById(rootView, id);
            if (acc1 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; this cast fails otherwise.
            return new ReportpaydetItemBinding((RelativeLayout) rootView, AmountDebet, AmountKredit,
                    Descr, DocDate, DocNum, acc1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
