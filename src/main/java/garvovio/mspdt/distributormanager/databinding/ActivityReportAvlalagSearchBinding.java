/*
 * Holds typed references to the views of the activity_report_avlalag_search layout, where every
 * bound view is required. The inflate overloads build the tree and pass its root to bind. bind
 * looks up each view by id, stops at the first one missing, and otherwise passes all of them to
 * the private constructor. Callers use the public final fields and getRoot afterward.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Created only through bind, since the constructor is private; fields are final and fixed to the
 * tree given to bind.
 */
public final class ActivityReportAvlalagSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind has no optional lookups here, so no field of a returned binding is null.
     */
    @NonNull
    public final EditText avlagadate1;

    @NonNull
    public final EditText avlagadate2;

    @NonNull
    public final Button avlagasearchbtn;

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
    public final Spinner spinner1;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    /**
     * Only stores its arguments; bind has already checked each one.
     */
    private ActivityReportAvlalagSearchBinding(@NonNull LinearLayout rootView,
            @NonNull EditText avlagadate1, @NonNull EditText avlagadate2,
            @NonNull Button avlagasearchbtn, @NonNull RelativeLayout dates,
            @NonNull Button itemsetupbutton, @NonNull Button mainsettingsclosebutton,
            @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
            @NonNull Spinner spinner1, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3) {
        this.rootView = rootView;
        this.avlagadate1 = avlagadate1;
        this.avlagadate2 = avlagadate2;
        this.avlagasearchbtn = avlagasearchbtn;
        this.dates = dates;
        this.itemsetupbutton = itemsetupbutton;
        this.mainsettingsclosebutton = mainsettingsclosebutton;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.spinner1 = spinner1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportAvlalagSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment, so the root gets
        // no parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportAvlalagSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here; whether the tree joins parent depends only on the
        // addView below.
        View root = inflater.inflate(R.layout.activity_report_avlalag_search, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportAvlalagSearchBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // id is set before every lookup, so after a break it holds the id of the first view not
        // found. For example, if avlagasearchbtn is absent, both date fields were found, id is
        // R.id.avlagasearchbtn, and that name appears in the message.
        missingId: {
            id = R.id.avlagadate1;
            // findChildViewById searches below rootView and returns null when no view matches.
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

            id = R.id.spinner1;
            Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
            if (spinner1 == null) {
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

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a LinearLayout passes every lookup
            // and then fails with ClassCastException.
            return new ActivityReportAvlalagSearchBinding((LinearLayout) rootView, avlagadate1,
                    avlagadate2, avlagasearchbtn, dates, itemsetupbutton, mainsettingsclosebutton,
                    relativeLayout1, relativeLayout2, spinner1, textView1, textView2, textView3);
        }
        // The label and this local share the name missingId legally, because labels and variables
        // are separate namespaces. getResourceName gives the package:type/name text of the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named, even if later ones are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
