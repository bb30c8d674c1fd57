/*
 * Binds the views of the activity_report_sales_man_plan_product_move layout to typed public
 * fields, so callers reach each widget without searching by id. Both inflate methods build the
 * view tree and hand it to bind; a caller that already has the tree can call bind directly. bind
 * looks up all forty child views in a fixed order and passes them to the private constructor. The
 * result is either a binding with every field filled or a NullPointerException naming the first id
 * that could not be found. The layout's top view must be a LinearLayout, because bind casts the
 * root to that type.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Instances come only from bind, which checks every lookup before construction, so a caller never
 * holds a binding with a null field.
 */
public final class ActivityReportSalesManPlanProductMoveBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and returned by getRoot; it is the very object passed to
     * bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, it is set once in the constructor from the view bind found
     * under the id of the same name, so it is never null after construction.
     */
    @NonNull
    public final TextView branditem1;

    @NonNull
    public final TextView branditem2;

    @NonNull
    public final TextView branditem3header;

    @NonNull
    public final TextView branditem5a;

    @NonNull
    public final TextView branditem5header;

    @NonNull
    public final TextView branditem6;

    /**
     * A container looked up like the TextViews. The declared type must match the view class in the
     * layout XML, or the implicit cast at its lookup in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout brandplanviewlayout;

    @NonNull
    public final TextView brendresamount;

    @NonNull
    public final TextView brendreslastamount;

    @NonNull
    public final TextView brendreslasthuvi;

    @NonNull
    public final TextView brendreslastqnty;

    @NonNull
    public final TextView brendresniitdun;

    @NonNull
    public final TextView item1;

    @NonNull
    public final TextView item2;

    @NonNull
    public final TextView item21;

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

    /**
     * Exposed as a plain Button; this binding sets no listener on it or on any other view.
     */
    @NonNull
    public final Button itemsetupbutton;

    @NonNull
    public final LinearLayout mainlayoutreport;

    @NonNull
    public final RelativeLayout relativeLayout1;

    /**
     * A Spinner exposed with no adapter; the binding only finds it and leaves all setup to the
     * holder.
     */
    @NonNull
    public final Spinner repdaydate1;

    @NonNull
    public final Button reportrefresh;

    @NonNull
    public final TextView resamount;

    @NonNull
    public final TextView reslastamount;

    @NonNull
    public final TextView reslasthuvi;

    @NonNull
    public final TextView reslastqnty;

    @NonNull
    public final TextView resniitdun;

    @NonNull
    public final TextView resqnty;

    @NonNull
    public final LinearLayout rootbaraaLayout;

    @NonNull
    public final LinearLayout rootbrandLayout;

    @NonNull
    public final LinearLayout rootbrandLayoutsummary;

    /**
     * Bound from R.id.sar_orlogo. The field name is the id with the underscore dropped and the
     * next letter capitalised, so code that looks the view up by id must use the snake_case form.
     */
    @NonNull
    public final TextView sarOrlogo;

    @NonNull
    public final RelativeLayout sarOrlogolayout;

    @NonNull
    public final TextView sarTatan;

    @NonNull
    public final RelativeLayout sarTatanlayout;

    /**
     * Looked up last in bind, so any other missing view is reported before this one.
     */
    @NonNull
    public final ScrollView scrollView1;

    /**
     * The parameter order must match the argument list in bind exactly. Swapping two TextView
     * parameters would still compile but wire those fields to the wrong views.
     */
    private ActivityReportSalesManPlanProductMoveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView branditem1, @NonNull TextView branditem2, @NonNull TextView branditem3header,
            @NonNull TextView branditem5a, @NonNull TextView branditem5header, @NonNull TextView branditem6,
            @NonNull LinearLayout brandplanviewlayout, @NonNull TextView brendresamount,
            @NonNull TextView brendreslastamount, @NonNull TextView brendreslasthuvi,
            @NonNull TextView brendreslastqnty, @NonNull TextView brendresniitdun, @NonNull TextView item1,
            @NonNull TextView item2, @NonNull TextView item21, @NonNull TextView item3header,
            @NonNull TextView item4, @NonNull TextView item5, @NonNull TextView item5a, @NonNull TextView item5header,
            @NonNull TextView item6, @NonNull Button itemsetupbutton, @NonNull LinearLayout mainlayoutreport,
            @NonNull RelativeLayout relativeLayout1, @NonNull Spinner repdaydate1, @NonNull Button reportrefresh,
            @NonNull TextView resamount, @NonNull TextView reslastamount, @NonNull TextView reslasthuvi,
            @NonNull TextView reslastqnty, @NonNull TextView resniitdun, @NonNull TextView resqnty,
            @NonNull LinearLayout rootbaraaLayout, @NonNull LinearLayout rootbrandLayout,
            @NonNull LinearLayout rootbrandLayoutsummary, @NonNull TextView sarOrlogo,
            @NonNull RelativeLayout sarOrlogolayout, @NonNull TextView sarTatan,
            @NonNull RelativeLayout sarTatanlayout, @NonNull ScrollView scrollView1) {
        // Plain stores with no checks; non-null is guaranteed because bind breaks out before
        // construction on any null lookup.
        this.rootView = rootView;
        this.branditem1 = branditem1;
        this.branditem2 = branditem2;
        this.branditem3header = branditem3header;
        this.branditem5a = branditem5a;
        this.branditem5header = branditem5header;
        this.branditem6 = branditem6;
        this.brandplanviewlayout = brandplanviewlayout;
        this.brendresamount = brendresamount;
        this.brendreslastamount = brendreslastamount;
        this.brendreslasthuvi = brendreslasthuvi;
        this.brendreslastqnty = brendreslastqnty;
        this.brendresniitdun = brendresniitdun;
        this.item1 = item1;
        this.item2 = item2;
        this.item21 = item21;
        this.item3header = item3header;
        this.item4 = item4;
        this.item5 = item5;
        this.item5a = item5a;
        this.item5header = item5header;
        this.item6 = item6;
        this.itemsetupbutton = itemsetupbutton;
        this.mainlayoutreport = mainlayoutreport;
        this.relativeLayout1 = relativeLayout1;
        this.repdaydate1 = repdaydate1;
        this.reportrefresh = reportrefresh;
        this.resamount = resamount;
        this.reslastamount = reslastamount;
        this.reslasthuvi = reslasthuvi;
        this.reslastqnty = reslastqnty;
        this.resniitdun = resniitdun;
        this.resqnty = resqnty;
        this.rootbaraaLayout = rootbaraaLayout;
        this.rootbrandLayout = rootbrandLayout;
        this.rootbrandLayoutsummary = rootbrandLayoutsummary;
        this.sarOrlogo = sarOrlogo;
        this.sarOrlogolayout = sarOrlogolayout;
        this.sarTatan = sarTatan;
        this.sarTatanlayout = sarTatanlayout;
        this.scrollView1 = scrollView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The covariant return narrows ViewBinding's View type to LinearLayout, so callers get the
        // concrete root type without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityReportSalesManPlanProductMoveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes have no container to turn into layout
        // params. The view is left unattached, and the caller must add getRoot() to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesManPlanProductMoveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent. parent is still passed so that the root's layout_ attributes become layout
        // params for that parent's type.
        View root = inflater.inflate(R.layout.activity_report_sales_man_plan_product_move, parent, false);
        // Attaching is done by hand. parent must be non-null whenever attachToParent is true,
        // since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an id is missing, the view is already inside parent when
        // the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesManPlanProductMoveBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // The labelled block acts as a jump target: any null lookup breaks out to the throw below,
        // with id still holding the failed id. If every lookup succeeds, the method returns from
        // inside the block.
        missingId: {
            // findChildViewById searches the root's descendants, not the root itself. Lookups stop
            // at the first miss, so only one missing id is reported even if several are absent.
            id = R.id.branditem1;
            TextView branditem1 = ViewBindings.findChildViewById(rootView, id);
            if (branditem1 == null) {
                break missingId;
            }

            id = R.id.branditem2;
            TextView branditem2 = ViewBindings.findChildViewById(rootView, id);
            if (branditem2 == null) {
                break missingId;
            }

            id = R.id.branditem3header;
            TextView branditem3header = ViewBindings.findChildViewById(rootView, id);
            if (branditem3header == null) {
                break missingId;
            }

            id = R.id.branditem5a;
            TextView branditem5a = ViewBindings.findChildViewById(rootView, id);
            if (branditem5a == null) {
                break missingId;
            }

            id = R.id.branditem5header;
            TextView branditem5header = ViewBindings.findChildViewById(rootView, id);
            if (branditem5header == null) {
                break missingId;
            }

            id = R.id.branditem6;
            TextView branditem6 = ViewBindings.findChildViewById(rootView, id);
            if (branditem6 == null) {
                break missingId;
            }

            // Like each lookup, the generic result is cast to the local's type at assignment, so a
            // view of another class under this id fails here rather than later.
            id = R.id.brandplanviewlayout;
            LinearLayout brandplanviewlayout = ViewBindings.findChildViewById(rootView, id);
            if (brandplanviewlayout == null) {
                break missingId;
            }

            id = R.id.brendresamount;
            TextView brendresamount = ViewBindings.findChildViewById(rootView, id);
            if (brendresamount == null) {
                break missingId;
            }

            id = R.id.brendreslastamount;
            TextView brendreslastamount = ViewBindings.findChildViewById(rootView, id);
            if (brendreslastamount == null) {
                break missingId;
            }

            id = R.id.brendreslasthuvi;
            TextView brendreslasthuvi = ViewBindings.findChildViewById(rootView, id);
            if (brendreslasthuvi == null) {
                break missingId;
            }

            id = R.id.brendreslastqnty;
            TextView brendreslastqnty = ViewBindings.findChildViewById(rootView, id);
            if (brendreslastqnty == null) {
                break missingId;
            }

            id = R.id.brendresniitdun;
            TextView brendresniitdun = ViewBindings.findChildViewById(rootView, id);
            if (brendresniitdun == null) {
                break missingId;
            }

            // The item-prefixed lookups follow the brand-prefixed ones. If, say, item4 and resqnty
            // are both absent, only item4 is named in the exception.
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

            id = R.id.item21;
            TextView item21 = ViewBindings.findChildViewById(rootView, id);
            if (item21 == null) {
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

            id = R.id.itemsetupbutton;
            Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
            if (itemsetupbutton == null) {
                break missingId;
            }

            id = R.id.mainlayoutreport;
            LinearLayout mainlayoutreport = ViewBindings.findChildViewById(rootView, id);
            if (mainlayoutreport == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.repdaydate1;
            Spinner repdaydate1 = ViewBindings.findChildViewById(rootView, id);
            if (repdaydate1 == null) {
                break missingId;
            }

            id = R.id.reportrefresh;
            Button reportrefresh = ViewBindings.findChildViewById(rootView, id);
            if (reportrefresh == null) {
                break missingId;
            }

            id = R.id.resamount;
            TextView resamount = ViewBindings.findChildViewById(rootView, id);
            if (resamount == null) {
                break missingId;
            }

            id = R.id.reslastamount;
            TextView reslastamount = ViewBindings.findChildViewById(rootView, id);
            if (reslastamount == null) {
                break missingId;
            }

            id = R.id.reslasthuvi;
            TextView reslasthuvi = ViewBindings.findChildViewById(rootView, id);
            if (reslasthuvi == null) {
                break missingId;
            }

            id = R.id.reslastqnty;
            TextView reslastqnty = ViewBindings.findChildViewById(rootView, id);
            if (reslastqnty == null) {
                break missingId;
            }

            id = R.id.resniitdun;
            TextView resniitdun = ViewBindings.findChildViewById(rootView, id);
            if (resniitdun == null) {
                break missingId;
            }

            id = R.id.resqnty;
            TextView resqnty = ViewBindings.findChildViewById(rootView, id);
            if (resqnty == null) {
                break missingId;
            }

            id = R.id.rootbaraaLayout;
            LinearLayout rootbaraaLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootbaraaLayout == null) {
                break missingId;
            }

            id = R.id.rootbrandLayout;
            LinearLayout rootbrandLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootbrandLayout == null) {
                break missingId;
            }

            id = R.id.rootbrandLayoutsummary;
            LinearLayout rootbrandLayoutsummary = ViewBindings.findChildViewById(rootView, id);
            if (rootbrandLayoutsummary == null) {
                break missingId;
            }

            // The resource id is snake_case while the local variable and the field are camelCase;
            // renaming the id in the layout means renaming both here.
            id = R.id.sar_orlogo;
            TextView sarOrlogo = ViewBindings.findChildViewById(rootView, id);
            if (sarOrlogo == null) {
                break missingId;
            }

            id = R.id.sar_orlogolayout;
            RelativeLayout sarOrlogolayout = ViewBindings.findChildViewById(rootView, id);
            if (sarOrlogolayout == null) {
                break missingId;
            }

            id = R.id.sar_tatan;
            TextView sarTatan = ViewBindings.findChildViewById(rootView, id);
            if (sarTatan == null) {
                break missingId;
            }

            id = R.id.sar_tatanlayout;
            RelativeLayout sarTatanlayout = ViewBindings.findChildViewById(rootView, id);
            if (sarTatanlayout == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
            // The argument order must follow the constructor's parameter list one for one.
            return new ActivityReportSalesManPlanProductMoveBinding((LinearLayout) rootView, branditem1, branditem2,
                    branditem3header, branditem5a, branditem5header, branditem6, brandplanviewlayout, brendresamount,
                    brendreslastamount, brendreslasthuvi, brendreslastqnty, brendresniitdun, item1, item2, item21,
                    item3header, item4, item5, item5a, item5header, item6, itemsetupbutton, mainlayoutreport,
                    relativeLayout1, repdaydate1, reportrefresh, resamount, reslastamount, reslasthuvi, reslastqnty,
                    resniitdun, resqnty, rootbaraaLayout, rootbrandLayout, rootbrandLayoutsummary, sarOrlogo,
                    sarOrlogolayout, sarTatan, sarTatanlayout, scrollView1);
        }
        // Reached only by break. getResourceName turns the failed numeric id back into
        // package:type/entry form; for example, a missing item4 leaves id equal to R.id.item4, and
        // the name ends in :id/item4.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so a layout that lacks a bound id shows up as a crash at
        // bind time rather than a null field used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
