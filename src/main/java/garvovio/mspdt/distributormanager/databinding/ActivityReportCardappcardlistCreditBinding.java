/*
 * Holds typed references to the views of the activity_report_cardappcardlist_credit layout, where
 * every bound view is required. The inflate overloads create the tree and call bind. bind looks up
 * each view by id in a fixed order and either builds the binding through the private constructor
 * or throws naming the first view it could not find. The root must be a LinearLayout: bind casts
 * it once to fill main and again for rootView, so main and getRoot return the same object.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Created only by bind, since the constructor is private; all fields are final, so a binding never
 * switches to another tree.
 */
public final class ActivityReportCardappcardlistCreditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind rejects a tree without this view, so a returned binding never holds null here; the same
     * holds for every field.
     */
    @NonNull
    public final Button backbuttoninvtoryrep;

    @NonNull
    public final TextView code;

    @NonNull
    public final LinearLayout layout;

    /**
     * The root LinearLayout itself rather than a child found by id, and the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView name;

    @NonNull
    public final RelativeLayout productsalefooterlayout;

    @NonNull
    public final TextView r4;

    @NonNull
    public final TextView r5;

    @NonNull
    public final TextView r6;

    @NonNull
    public final TextView r7;

    @NonNull
    public final TextView r8;

    @NonNull
    public final TextView r9;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final ListView reportlistviewinv;

    @NonNull
    public final TextView rownum;

    @NonNull
    public final TextView summarys;

    @NonNull
    public final TextView titlerep;

    @NonNull
    public final Button updatebutton;

    @NonNull
    public final Spinner viewdirectionsp;

    @NonNull
    public final Spinner viewtypesp;

    /**
     * Only stores its arguments; bind has already checked each of them for null.
     */
    private ActivityReportCardappcardlistCreditBinding(@NonNull LinearLayout rootView,
            @NonNull Button backbuttoninvtoryrep, @NonNull TextView code, @NonNull LinearLayout layout,
            @NonNull LinearLayout main, @NonNull TextView name,
            @NonNull RelativeLayout productsalefooterlayout, @NonNull TextView r4,
            @NonNull TextView r5, @NonNull TextView r6, @NonNull TextView r7, @NonNull TextView r8,
            @NonNull TextView r9, @NonNull RelativeLayout relativeLayout1,
            @NonNull ListView reportlistviewinv, @NonNull TextView rownum,
            @NonNull TextView summarys, @NonNull TextView titlerep, @NonNull Button updatebutton,
            @NonNull Spinner viewdirectionsp, @NonNull Spinner viewtypesp) {
        this.rootView = rootView;
        this.backbuttoninvtoryrep = backbuttoninvtoryrep;
        this.code = code;
        this.layout = layout;
        this.main = main;
        this.name = name;
        this.productsalefooterlayout = productsalefooterlayout;
        this.r4 = r4;
        this.r5 = r5;
        this.r6 = r6;
        this.r7 = r7;
        this.r8 = r8;
        this.r9 = r9;
        this.relativeLayout1 = relativeLayout1;
        this.reportlistviewinv = reportlistviewinv;
        this.rownum = rownum;
        this.summarys = summarys;
        this.titlerep = titlerep;
        this.updatebutton = updatebutton;
        this.viewdirectionsp = viewdirectionsp;
        this.viewtypesp = viewtypesp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportCardappcardlistCreditBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout params are not built from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportCardappcardlistCreditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Attachment is always false here, so the
        // addView below alone decides attachment.
        View root = inflater.inflate(R.layout.activity_report_cardappcardlist_credit, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView; callers
        // that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is missing, the tree is already in parent
        // when the exception propagates.
        return bind(root);
    }

    @NonNull
    public static ActivityReportCardappcardlistCreditBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // Before each lookup, id is set to that view's id, so after a break it names the view that
        // was missing. For example, if name is absent, the lookups for the back button, code and
        // layout succeeded, id is R.id.name, and the message names it.
        missingId: {
            id = R.id.backbuttoninvtoryrep;
            // findChildViewById searches below rootView and returns null when no view has the id.
            Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
            if (backbuttoninvtoryrep == null) {
                break missingId;
            }

            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // Casting here means a root that is not a LinearLayout fails with ClassCastException
            // before the later required views are checked. No id is involved, so the message path
            // below is not used for it.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.productsalefooterlayout;
            RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
            if (productsalefooterlayout == null) {
                break missingId;
            }

            id = R.id.r4;
            TextView r4 = ViewBindings.findChildViewById(rootView, id);
            if (r4 == null) {
                break missingId;
            }

            id = R.id.r5;
            TextView r5 = ViewBindings.findChildViewById(rootView, id);
            if (r5 == null) {
                break missingId;
            }

            id = R.id.r6;
            TextView r6 = ViewBindings.findChildViewById(rootView, id);
            if (r6 == null) {
                break missingId;
            }

            id = R.id.r7;
            TextView r7 = ViewBindings.findChildViewById(rootView, id);
            if (r7 == null) {
                break missingId;
            }

            id = R.id.r8;
            TextView r8 = ViewBindings.findChildViewById(rootView, id);
            if (r8 == null) {
                break missingId;
            }

            id = R.id.r9;
            TextView r9 = ViewBindings.findChildViewById(rootView, id);
            if (r9 == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.reportlistviewinv;
            ListView reportlistviewinv = ViewBindings.findChildViewById(rootView, id);
            if (reportlistviewinv == null) {
                break missingId;
            }

            id = R.id.rownum;
            TextView rownum = ViewBindings.findChildViewById(rootView, id);
            if (rownum == null) {
                break missingId;
            }

            id = R.id.summarys;
            TextView summarys = ViewBindings.findChildViewById(rootView, id);
            if (summarys == null) {
                break missingId;
            }

            id = R.id.titlerep;
            TextView titlerep = ViewBindings.findChildViewById(rootView, id);
            if (titlerep == null) {
                break missingId;
            }

            id = R.id.updatebutton;
            Button updatebutton = ViewBindings.findChildViewById(rootView, id);
            if (updatebutton == null) {
                break missingId;
            }

            id = R.id.viewdirectionsp;
            Spinner viewdirectionsp = ViewBindings.findChildViewById(rootView, id);
            if (viewdirectionsp == null) {
                break missingId;
            }

            id = R.id.viewtypesp;
            Spinner viewtypesp = ViewBindings.findChildViewById(rootView, id);
            if (viewtypesp == null) {
                break missingId;
            }

            // Reached only when every lookup found its view, so each constructor argument is
            // non-null.
            return new ActivityReportCardappcardlistCreditBinding((LinearLayout) rootView,
                    backbuttoninvtoryrep, code, layout, main, name, productsalefooterlayout, r4, r5,
                    r6, r7, r8, r9, relativeLayout1, reportlistviewinv, rownum, summarys, titlerep,
                    updatebutton, viewdirectionsp, viewtypesp);
        }
        // The label and this local share the name missingId without conflict, since Java keeps
        // labels and variables apart. getResourceName converts the numeric id to package:type/name
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
