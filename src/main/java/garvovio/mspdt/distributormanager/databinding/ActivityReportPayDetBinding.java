/*
 * Ties the activity_report_pay_det layout to typed fields: debit and credit amount texts, document
 * number and date, description, account and title texts, a spinner, date texts, buttons, a list
 * and nested layouts. inflate builds the tree and passes its root to bind, which finds each view
 * by id and is the only caller of the private constructor. Several ids, such as bdate, edate,
 * updatebutton, reportlistviewinv and zuras, are the same R.id constants that the inventory
 * binding looks up, so both layouts must define views with those ids. getRoot and the main field
 * return the same LinearLayout.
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
 * After bind returns, every public field refers to a view that was actually found in the tree.
 */
public final class ActivityReportPayDetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView AmountDebet;

    @NonNull
    public final TextView AmountKredit;

    @NonNull
    public final TextView Descr;

    /**
     * Filled from the view with id Doc_date. The field name drops the underscore, so search the
     * layout for Doc_date, not DocDate.
     */
    @NonNull
    public final TextView DocDate;

    /**
     * Filled from the view with id Doc_num.
     */
    @NonNull
    public final TextView DocNum;

    @NonNull
    public final TextView acc1;

    @NonNull
    public final Button backbuttoninvtoryrep;

    @NonNull
    public final TextView bdate;

    @NonNull
    public final Spinner customerspr;

    /**
     * Filled from the view with id deb_firsttxt.
     */
    @NonNull
    public final TextView debFirsttxt;

    @NonNull
    public final TextView edate;

    @NonNull
    public final LinearLayout layout;

    /**
     * Same object as rootView. bind assigns the root here without any id lookup.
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
    public final TextView titlerep;

    @NonNull
    public final Button updatebutton;

    @NonNull
    public final TextView zuras;

    private ActivityReportPayDetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView AmountDebet, @NonNull TextView AmountKredit, @NonNull TextView Descr,
            @NonNull TextView DocDate, @NonNull TextView DocNum, @NonNull TextView acc1,
            @NonNull Button backbuttoninvtoryrep, @NonNull TextView bdate,
            @NonNull Spinner customerspr, @NonNull TextView debFirsttxt, @NonNull TextView edate,
            @NonNull LinearLayout layout, @NonNull LinearLayout main,
            @NonNull RelativeLayout productsalefooterlayout, @NonNull ListView reportlistviewinv,
            @NonNull TextView summarys, @NonNull TextView titlerep, @NonNull Button updatebutton,
            @NonNull TextView zuras) {
        this.rootView = rootView;
        this.AmountDebet = AmountDebet;
        this.AmountKredit = AmountKredit;
        this.Descr = Descr;
        this.DocDate = DocDate;
        this.DocNum = DocNum;
        this.acc1 = acc1;
        this.backbuttoninvtoryrep = backbuttoninvtoryrep;
        this.bdate = bdate;
        this.customerspr = customerspr;
        this.debFirsttxt = debFirsttxt;
        this.edate = edate;
        this.layout = layout;
        this.main = main;
        this.productsalefooterlayout = productsalefooterlayout;
        this.reportlistviewinv = reportlistviewinv;
        this.summarys = summarys;
        this.titlerep = titlerep;
        this.updatebutton = updatebutton;
        this.zuras = zuras;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportPayDetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportPayDetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so bind gets this layout's root and not the
        // parent. If attachToParent is true, the parent is added to separately and must not be
        // null.
        View root = inflater.inflate(R.layout.activity_report_pay_det, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportPayDetBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Lookups follow a fixed order starting with AmountDebet. A layout missing every view
        // would therefore report AmountDebet, and a layout missing only titlerep and zuras would
        // report titlerep.
        missingId: {
            id = R.id.AmountDebet;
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

            // The constant is Doc_date and not DocDate, matching the id spelled in the layout.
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

            id = R.id.backbuttoninvtoryrep;
            Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
            if (backbuttoninvtoryrep == null) {
                break missingId;
            }

            id = R.id.bdate;
            TextView bdate = ViewBindings.findChildViewById(rootView, id);
            if (bdate == null) {
                break missingId;
            }

            id = R.id.customerspr;
            Spinner customerspr = ViewBindings.findChildViewById(rootView, id);
            if (customerspr == null) {
                break missingId;
            }

            id = R.id.deb_firsttxt;
            TextView debFirsttxt = ViewBindings.findChildViewById(rootView, id);
            if (debFirsttxt == null) {
                break missingId;
            }

            id = R.id.edate;
            TextView edate = ViewBindings.findChildViewById(rootView, id);
            if (edate == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The root serves as main without a lookup. A root that isn't a LinearLayout makes
            // this cast throw ClassCastException, not the missing-view error.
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

            id = R.id.zuras;
            TextView zuras = ViewBindings.findChildViewById(rootView, id);
            if (zuras == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups returned views. The root is cast again here,
            // to fill the private rootView field.
            return new ActivityReportPayDetBinding((LinearLayout) rootView, AmountDebet,
                    AmountKredit, Descr, DocDate, DocNum, acc1, backbuttoninvtoryrep, bdate,
                    customerspr, debFirsttxt, edate, layout, main, productsalefooterlayout,
                    reportlistviewinv, summarys, titlerep, updatebutton, zuras);
        }
        // Resolves the id of the first missing view to its full resource name, so the thrown
        // message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails as soon as the layout lacks any view this binding expects, rather than handing
        // back a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
