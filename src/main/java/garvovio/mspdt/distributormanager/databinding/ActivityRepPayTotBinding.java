/*
 * Holds typed references to the views of the activity_rep_pay_tot layout so callers do not repeat
 * findViewById lookups. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each view by id and hands them all to the private constructor. Callers then reach views
 * through the public final fields and the tree through getRoot. Views that bind looks up without a
 * null check are marked @Nullable and may be absent, so callers must check them. The others must
 * exist or bind throws. The root must be a LinearLayout, since bind casts it and also stores it as
 * main.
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
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding always refers to the single tree it was built from.
 */
public final class ActivityRepPayTotBinding implements ViewBinding {
    /**
     * Same object as main; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final TextView AmountDebet;

    @Nullable
    public final TextView AmountKredit;

    @Nullable
    public final TextView Descr;

    /**
     * Bound to R.id.Doc_date: the field name drops the underscore and capitalizes the next letter,
     * as with DocNum, debFirsttxt, debFlow and the kre and sum fields.
     */
    @Nullable
    public final TextView DocDate;

    @Nullable
    public final TextView DocNum;

    @Nullable
    public final TextView acc1;

    @Nullable
    public final TextView accountname;

    /**
     * Required: bind throws if R.id.backbuttoninvtoryrep is not found, so a returned binding never
     * holds null here.
     */
    @NonNull
    public final Button backbuttoninvtoryrep;

    @NonNull
    public final TextView bdate;

    @Nullable
    public final TextView customer;

    @NonNull
    public final Spinner customerspr;

    @Nullable
    public final TextView debFirsttxt;

    @Nullable
    public final TextView debFlow;

    @NonNull
    public final TextView edate;

    @Nullable
    public final TextView kreFirst;

    @Nullable
    public final TextView kreFlow;

    @Nullable
    public final TextView kreLast;

    @NonNull
    public final LinearLayout layout;

    /**
     * This is the root LinearLayout itself, not a child found by id, and is identical to rootView.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RelativeLayout productsalefooterlayout;

    @NonNull
    public final ListView reportlistviewinv;

    @Nullable
    public final TextView rownum;

    @Nullable
    public final TextView sumcustomer;

    @Nullable
    public final TextView sumdebFlow;

    @Nullable
    public final TextView sumkreFirst;

    @Nullable
    public final TextView sumkreFlow;

    @Nullable
    public final TextView sumkreLast;

    @Nullable
    public final TextView summarys;

    @Nullable
    public final TextView sumrownum;

    @NonNull
    public final TextView titlerep;

    @NonNull
    public final Button updatebutton;

    @NonNull
    public final TextView zuras;

    private ActivityRepPayTotBinding(@NonNull LinearLayout rootView, @Nullable TextView AmountDebet,
            @Nullable TextView AmountKredit, @Nullable TextView Descr, @Nullable TextView DocDate,
            @Nullable TextView DocNum, @Nullable TextView acc1, @Nullable TextView accountname,
            @NonNull Button backbuttoninvtoryrep, @NonNull TextView bdate, @Nullable TextView customer,
            @NonNull Spinner customerspr, @Nullable TextView debFirsttxt, @Nullable TextView debFlow,
            @NonNull TextView edate, @Nullable TextView kreFirst, @Nullable TextView kreFlow,
            @Nullable TextView kreLast, @NonNull LinearLayout layout, @NonNull LinearLayout main,
            @NonNull RelativeLayout productsalefooterlayout, @NonNull ListView reportlistviewinv,
            @Nullable TextView rownum, @Nullable TextView sumcustomer, @Nullable TextView sumdebFlow,
            @Nullable TextView sumkreFirst, @Nullable TextView sumkreFlow, @Nullable TextView sumkreLast,
            @Nullable TextView summarys, @Nullable TextView sumrownum, @NonNull TextView titlerep,
            @NonNull Button updatebutton, @NonNull TextView zuras) {
        this.rootView = rootView;
        this.AmountDebet = AmountDebet;
        this.AmountKredit = AmountKredit;
        this.Descr = Descr;
        this.DocDate = DocDate;
        this.DocNum = DocNum;
        this.acc1 = acc1;
        this.accountname = accountname;
        this.backbuttoninvtoryrep = backbuttoninvtoryrep;
        this.bdate = bdate;
        this.customer = customer;
        this.customerspr = customerspr;
        this.debFirsttxt = debFirsttxt;
        this.debFlow = debFlow;
        this.edate = edate;
        this.kreFirst = kreFirst;
        this.kreFlow = kreFlow;
        this.kreLast = kreLast;
        this.layout = layout;
        this.main = main;
        this.productsalefooterlayout = productsalefooterlayout;
        this.reportlistviewinv = reportlistviewinv;
        this.rownum = rownum;
        this.sumcustomer = sumcustomer;
        this.sumdebFlow = sumdebFlow;
        this.sumkreFirst = sumkreFirst;
        this.sumkreFlow = sumkreFlow;
        this.sumkreLast = sumkreLast;
        this.summarys = summarys;
        this.sumrownum = sumrownum;
        this.titlerep = titlerep;
        this.updatebutton = updatebutton;
        this.zuras = zuras;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the inflater has no parent from which to build
     * layout params for the new root.
     */
    @NonNull
    public static ActivityRepPayTotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRepPayTotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it.
        // Attachment is always false here, so only the explicit addView below decides whether the
        // tree is attached.
        View root = inflater.inflate(R.layout.activity_rep_pay_tot, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView, so
        // callers that attach must supply the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing, the tree is already
        // attached to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityRepPayTotBinding bind(@NonNull View rootView) {
        // Optional views may be null; a missing required view breaks out to the error below.
        int id;
        // Each required lookup first stores its id in id, so after a break, id names the view that
        // was missing. For example, if bdate is absent, id stays R.id.bdate and the message names
        // that resource.
        missingId: {
            // Optional lookups pass the id directly and leave id untouched, so the error can never
            // name one of them.
            TextView AmountDebet = ViewBindings.findChildViewById(rootView, R.id.AmountDebet);

            TextView AmountKredit = ViewBindings.findChildViewById(rootView, R.id.AmountKredit);

            TextView Descr = ViewBindings.findChildViewById(rootView, R.id.Descr);

            TextView DocDate = ViewBindings.findChildViewById(rootView, R.id.Doc_date);

            TextView DocNum = ViewBindings.findChildViewById(rootView, R.id.Doc_num);

            TextView acc1 = ViewBindings.findChildViewById(rootView, R.id.acc1);

            TextView accountname = ViewBindings.findChildViewById(rootView, R.id.accountname);

            id = R.id.backbuttoninvtoryrep;
            // ViewBindings.findChildViewById searches below rootView and returns null when no view
            // has the id.
            Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
            if (backbuttoninvtoryrep == null) {
                break missingId;
            }

            id = R.id.bdate;
            TextView bdate = ViewBindings.findChildViewById(rootView, id);
            if (bdate == null) {
                break missingId;
            }

            TextView customer = ViewBindings.findChildViewById(rootView, R.id.customer);

            id = R.id.customerspr;
            Spinner customerspr = ViewBindings.findChildViewById(rootView, id);
            if (customerspr == null) {
                break missingId;
            }

            TextView debFirsttxt = ViewBindings.findChildViewById(rootView, R.id.deb_firsttxt);

            TextView debFlow = ViewBindings.findChildViewById(rootView, R.id.deb_flow);

            id = R.id.edate;
            TextView edate = ViewBindings.findChildViewById(rootView, id);
            if (edate == null) {
                break missingId;
            }

            TextView kreFirst = ViewBindings.findChildViewById(rootView, R.id.kre_first);

            TextView kreFlow = ViewBindings.findChildViewById(rootView, R.id.kre_flow);

            TextView kreLast = ViewBindings.findChildViewById(rootView, R.id.kre_last);

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other root type fails here with
            // ClassCastException, before the remaining required views are checked.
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

            TextView rownum = ViewBindings.findChildViewById(rootView, R.id.rownum);

            TextView sumcustomer = ViewBindings.findChildViewById(rootView, R.id.sumcustomer);

            TextView sumdebFlow = ViewBindings.findChildViewById(rootView, R.id.sumdeb_flow);

            TextView sumkreFirst = ViewBindings.findChildViewById(rootView, R.id.sumkre_first);

            TextView sumkreFlow = ViewBindings.findChildViewById(rootView, R.id.sumkre_flow);

            TextView sumkreLast = ViewBindings.findChildViewById(rootView, R.id.sumkre_last);

            TextView summarys = ViewBindings.findChildViewById(rootView, R.id.summarys);

            TextView sumrownum = ViewBindings.findChildViewById(rootView, R.id.sumrownum);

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

            // Reached only when every required lookup found its view; each optional one may still
            // be null.
            return new ActivityRepPayTotBinding((LinearLayout) rootView, AmountDebet, AmountKredit,
                    Descr, DocDate, DocNum, acc1, accountname, backbuttoninvtoryrep, bdate, customer,
                    customerspr, debFirsttxt, debFlow, edate, kreFirst, kreFlow, kreLast, layout,
                    main, productsalefooterlayout, reportlistviewinv, rownum, sumcustomer,
                    sumdebFlow, sumkreFirst, sumkreFlow, sumkreLast, summarys, sumrownum, titlerep,
                    updatebutton, zuras);
        }
        // The label and this local both use the name missingId without clashing, because Java
        // keeps labels and variables in separate namespaces. getResourceName turns the numeric id
        // into its package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
