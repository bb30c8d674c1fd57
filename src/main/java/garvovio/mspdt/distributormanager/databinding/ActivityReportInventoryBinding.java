/*
 * Ties the activity_report_inventory layout to typed fields, so callers reach its buttons,
 * spinner, text views, list and nested layouts without looking each one up. Callers get an
 * instance from inflate, which builds the view tree and passes its root to bind, or they call bind
 * directly on a tree they already hold. bind finds every view by id and is the only caller of the
 * private constructor. An instance holds nothing beyond these final view references, and getRoot
 * returns the same LinearLayout that the main field holds.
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

public final class ActivityReportInventoryBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot. bind casts the root to LinearLayout, so the
     * layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button backbuttoninvtoryrep;

    @NonNull
    public final Spinner baraacat;

    @NonNull
    public final TextView bdate;

    @NonNull
    public final TextView edate;

    @NonNull
    public final TextView item1;

    @NonNull
    public final TextView item2;

    @NonNull
    public final TextView item3;

    @NonNull
    public final TextView item3header;

    @NonNull
    public final TextView item4;

    @NonNull
    public final TextView item5;

    @NonNull
    public final TextView item5a;

    @NonNull
    public final TextView item5header;

    @NonNull
    public final TextView item6;

    @NonNull
    public final LinearLayout layout;

    /**
     * Not looked up by id: bind stores the root itself here, so main and getRoot() are the same
     * object.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RelativeLayout productsalefooterlayout;

    @NonNull
    public final ListView reportlistviewinv;

    @NonNull
    public final TextView summarys;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final Button updatebutton;

    @NonNull
    public final TextView zuras;

    /**
     * Private, so instances come only from bind after every view has been found. The parameters
     * follow the same order as the fields.
     */
    private ActivityReportInventoryBinding(@NonNull LinearLayout rootView,
            @NonNull Button backbuttoninvtoryrep, @NonNull Spinner baraacat, @NonNull TextView bdate,
            @NonNull TextView edate, @NonNull TextView item1, @NonNull TextView item2,
            @NonNull TextView item3, @NonNull TextView item3header, @NonNull TextView item4,
            @NonNull TextView item5, @NonNull TextView item5a, @NonNull TextView item5header,
            @NonNull TextView item6, @NonNull LinearLayout layout, @NonNull LinearLayout main,
            @NonNull RelativeLayout productsalefooterlayout, @NonNull ListView reportlistviewinv,
            @NonNull TextView summarys, @NonNull TextView textView1, @NonNull Button updatebutton,
            @NonNull TextView zuras) {
        this.rootView = rootView;
        this.backbuttoninvtoryrep = backbuttoninvtoryrep;
        this.baraacat = baraacat;
        this.bdate = bdate;
        this.edate = edate;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item3header = item3header;
        this.item4 = item4;
        this.item5 = item5;
        this.item5a = item5a;
        this.item5header = item5header;
        this.item6 = item6;
        this.layout = layout;
        this.main = main;
        this.productsalefooterlayout = productsalefooterlayout;
        this.reportlistviewinv = reportlistviewinv;
        this.summarys = summarys;
        this.textView1 = textView1;
        this.updatebutton = updatebutton;
        this.zuras = zuras;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        // The caller must place getRoot() into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportInventoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the parent only supplies layout params.
        // Attaching is done separately below because inflating with attach set to true would
        // return the parent instead of the layout's own root, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_report_inventory, parent, false);
        // Nothing checks parent first, so passing true with a null parent fails inside addView
        // with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportInventoryBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in a fixed order and stop at the first absent view, so only one id is ever
        // reported. For example, if bdate and zuras were both missing, id would still hold
        // R.id.bdate when the block is left, and the message would name bdate.
        missingId: {
            id = R.id.backbuttoninvtoryrep;
            Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
            if (backbuttoninvtoryrep == null) {
                break missingId;
            }

            id = R.id.baraacat;
            Spinner baraacat = ViewBindings.findChildViewById(rootView, id);
            if (baraacat == null) {
                break missingId;
            }

            id = R.id.bdate;
            TextView bdate = ViewBindings.findChildViewById(rootView, id);
            if (bdate == null) {
                break missingId;
            }

            id = R.id.edate;
            TextView edate = ViewBindings.findChildViewById(rootView, id);
            if (edate == null) {
                break missingId;
            }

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

            id = R.id.item3header;
            TextView item3header = ViewBindings.findChildViewById(rootView, id);
            if (item3header == null) {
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

            id = R.id.item5a;
            TextView item5a = ViewBindings.findChildViewById(rootView, id);
            if (item5a == null) {
                break missingId;
            }

            id = R.id.item5header;
            TextView item5header = ViewBindings.findChildViewById(rootView, id);
            if (item5header == null) {
                break missingId;
            }

            id = R.id.item6;
            TextView item6 = ViewBindings.findChildViewById(rootView, id);
            if (item6 == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The root serves as main, so no lookup happens here. If the root is not a
            // LinearLayout, this cast throws ClassCastException rather than the missing-view
            // error.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.productsalefooterlayout;
            RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
            if (productsalefooterlayout == null) {
                break missingId;
            }

            id = R.id.reportlistviewinv;
            ListView reportlistviewinv = ViewBindings.findChildViewById(rootView, id);
            if (reportlistviewinv == null) {
                break missingId;
            }

            id = R.id.summarys;
            TextView summarys = ViewBindings.findChildViewById(rootView, id);
            if (summarys == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.updatebutton;
            Button updatebutton = ViewBindings.findChildViewById(rootView, id);
            if (updatebutton == null) {
                break missingId;
            }

            id = R.id.zuras;
            TextView zuras = ViewBindings.findChildViewById(rootView, id);
            if (zuras == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, which is what allows all the fields
            // to be @NonNull.
            return new ActivityReportInventoryBinding((LinearLayout) rootView, backbuttoninvtoryrep,
                    baraacat, bdate, edate, item1, item2, item3, item3header, item4, item5, item5a,
                    item5header, item6, layout, main, productsalefooterlayout, reportlistviewinv,
                    summarys, textView1, updatebutton, zuras);
        }
        // getResourceName turns the numeric id into its full name, in the form package:id/entry,
        // so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, makes a layout that doesn't match these fields
        // fail at bind time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
