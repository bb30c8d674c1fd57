/*
 * Binds the activity_report_salesman_salary layout through the same path: either inflate method
 * builds the tree and passes it to bind. bind finds nine of the ten bound views under the root by
 * id and returns a full binding, or throws naming the first missing id. The tenth, salarymain, is
 * the root LinearLayout itself, so salarymain and getRoot() return the same object.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Every public field is set once by the private constructor from bind's results and is never null
 * afterward.
 */
public final class ActivityReportSalesmanSalaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button avlagabackbt;

    @NonNull
    public final TextView avlagaitem1;

    @NonNull
    public final TextView avlagaitem2;

    @NonNull
    public final TextView avlagasummary;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final Button itemsetupbutton;

    @NonNull
    public final TextView lastsalarysum;

    /**
     * A ListView exposed with no adapter; the binding sets none.
     */
    @NonNull
    public final ListView salarylistview;

    /**
     * The same object as rootView: bind takes it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout salarymain;

    @NonNull
    public final TextView searchdateview;

    /**
     * Reachable only through bind. The argument order there must match this parameter list, since
     * several parameters share the TextView type.
     */
    private ActivityReportSalesmanSalaryBinding(@NonNull LinearLayout rootView, @NonNull Button avlagabackbt,
            @NonNull TextView avlagaitem1, @NonNull TextView avlagaitem2, @NonNull TextView avlagasummary,
            @NonNull LinearLayout header, @NonNull Button itemsetupbutton, @NonNull TextView lastsalarysum,
            @NonNull ListView salarylistview, @NonNull LinearLayout salarymain,
            @NonNull TextView searchdateview) {
        this.rootView = rootView;
        this.avlagabackbt = avlagabackbt;
        this.avlagaitem1 = avlagaitem1;
        this.avlagaitem2 = avlagaitem2;
        this.avlagasummary = avlagasummary;
        this.header = header;
        this.itemsetupbutton = itemsetupbutton;
        this.lastsalarysum = lastsalarysum;
        this.salarylistview = salarylistview;
        this.salarymain = salarymain;
        this.searchdateview = searchdateview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportSalesmanSalaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesmanSalaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's root rather than
        // parent; parent only supplies layout params unless attachToParent adds the view below.
        View root = inflater.inflate(R.layout.activity_report_salesman_salary, parent, false);
        // parent must be non-null when attachToParent is true, because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesmanSalaryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Any null lookup breaks out with id holding the failed id; completing the block means
        // success, and the method returns inside it.
        missingId: {
            id = R.id.avlagabackbt;
            Button avlagabackbt = ViewBindings.findChildViewById(rootView, id);
            if (avlagabackbt == null) {
                break missingId;
            }

            id = R.id.avlagaitem1;
            TextView avlagaitem1 = ViewBindings.findChildViewById(rootView, id);
            if (avlagaitem1 == null) {
                break missingId;
            }

            id = R.id.avlagaitem2;
            TextView avlagaitem2 = ViewBindings.findChildViewById(rootView, id);
            if (avlagaitem2 == null) {
                break missingId;
            }

            id = R.id.avlagasummary;
            TextView avlagasummary = ViewBindings.findChildViewById(rootView, id);
            if (avlagasummary == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.itemsetupbutton;
            Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
            if (itemsetupbutton == null) {
                break missingId;
            }

            id = R.id.lastsalarysum;
            TextView lastsalarysum = ViewBindings.findChildViewById(rootView, id);
            if (lastsalarysum == null) {
                break missingId;
            }

            id = R.id.salarylistview;
            ListView salarylistview = ViewBindings.findChildViewById(rootView, id);
            if (salarylistview == null) {
                break missingId;
            }

            // Not looked up: findChildViewById searches only the root's descendants, so it would
            // not find the root. The cast throws ClassCastException if the root is not a
            // LinearLayout, and that happens before the searchdateview lookup runs.
            LinearLayout salarymain = (LinearLayout) rootView;

            id = R.id.searchdateview;
            TextView searchdateview = ViewBindings.findChildViewById(rootView, id);
            if (searchdateview == null) {
                break missingId;
            }

            return new ActivityReportSalesmanSalaryBinding((LinearLayout) rootView, avlagabackbt, avlagaitem1,
                    avlagaitem2, avlagasummary, header, itemsetupbutton, lastsalarysum, salarylistview, salarymain,
                    searchdateview);
        }
        // For example, a missing searchdateview leaves id equal to R.id.searchdateview, and the
        // message ends with its resolved name, :id/searchdateview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
