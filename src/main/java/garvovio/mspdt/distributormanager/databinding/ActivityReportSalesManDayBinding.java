/*
 * Wraps the layout R.layout.activity_report_sales_man_day, giving typed fields for its two
 * EditTexts, three Buttons, three nested RelativeLayouts and two TextViews under a LinearLayout
 * root. inflate inflates the layout and calls bind; bind looks up the ten views in field order and
 * throws on the first absent one, so every field of a returned binding is non-null. The root is
 * reachable only through getRoot, since no field aliases it.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportSalesManDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText avlagadate1;
    @NonNull
    public final EditText avlagadate2;
    @NonNull
    public final Button avlagasearchbtn;
    /**
     * dates, relativeLayout1 and relativeLayout2 are containers found by ID like the leaf widgets,
     * so bind requires each of them to exist even if no caller uses it.
     */
    @NonNull
    public final RelativeLayout dates;
    @NonNull
    public final Button itemsetupbutton;
    @NonNull
    public final Button mainsettingsclosebutton;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;

    /**
     * Private so instances come only from bind, after all ten views have been found.
     */
    private ActivityReportSalesManDayBinding(@NonNull LinearLayout rootView,
            @NonNull EditText avlagadate1, @NonNull EditText avlagadate2,
            @NonNull Button avlagasearchbtn, @NonNull RelativeLayout dates,
            @NonNull Button itemsetupbutton, @NonNull Button mainsettingsclosebutton,
            @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
            @NonNull TextView textView1, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.avlagadate1 = avlagadate1;
        this.avlagadate2 = avlagadate2;
        this.avlagasearchbtn = avlagasearchbtn;
        this.dates = dates;
        this.itemsetupbutton = itemsetupbutton;
        this.mainsettingsclosebutton = mainsettingsclosebutton;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflated root gets no parent-derived LayoutParams and is left
     * detached.
     */
    @NonNull
    public static ActivityReportSalesManDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportSalesManDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root rather than parent,
        // which bind must receive; parent still shapes the LayoutParams.
        View root = inflater.inflate(R.layout.activity_report_sales_man_day, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportSalesManDayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break from any lookup lands after this block with id set to the ID just tried; the
        // order of lookups decides which missing view is reported when several are absent.
        missingId: {
            id = R.id.avlagadate1;
            EditText avlagadate1 = ViewBindings.findChildViewById(rootView, id);
            if (avlagadate1 == null) {
                break missingId;
            }

            id = R.id.avlagadate2;
            EditText avlagadate2 = ViewBindings.findChildViewById(rootView, id);
            if (avlagadate2 == null) {
                break missingId;
            }

            id = R.id.avlagasearchbtn;
            Button avlagasearchbtn = ViewBindings.findChildViewById(rootView, id);
            if (avlagasearchbtn == null) {
                break missingId;
            }

            id = R.id.dates;
            RelativeLayout dates = ViewBindings.findChildViewById(rootView, id);
            if (dates == null) {
                break missingId;
            }

            id = R.id.itemsetupbutton;
            Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
            if (itemsetupbutton == null) {
                break missingId;
            }

            id = R.id.mainsettingsclosebutton;
            Button mainsettingsclosebutton = ViewBindings.findChildViewById(rootView, id);
            if (mainsettingsclosebutton == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityReportSalesManDayBinding((LinearLayout) rootView, avlagadate1,
                    avlagadate2, avlagasearchbtn, dates, itemsetupbutton, mainsettingsclosebutton,
                    relativeLayout1, relativeLayout2, textView1, textView2);
        }
        // Example: if avlagadate1 and avlagadate2 are found but avlagasearchbtn is absent, id
        // equals R.id.avlagasearchbtn and the message ends with package:id/avlagasearchbtn; dates
        // and later views are never searched, so only the first gap in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
