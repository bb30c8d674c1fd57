/*
 * Wraps the report salesman selection layout, a LinearLayout root holding two date EditTexts,
 * three buttons, two labels and two RelativeLayout groups, and gives typed access to each view.
 * Either inflate overload creates the view tree and passes it to bind. bind looks up every child
 * by id in a fixed order and builds the instance through the private constructor. A missing child
 * stops bind with a NullPointerException naming that id, so a binding object only exists when all
 * nine child views were found.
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

public final class ActivityReportSalesmanSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText repdate1;

  @NonNull
  public final EditText repdate2;

  @NonNull
  public final Button repsearchbtn;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so every instance comes out of bind after all lookups succeeded; it only stores the
   * references it is given.
   */
  private ActivityReportSalesmanSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dates, @NonNull Button itemsetupbutton,
      @NonNull Button mainsettingsclosebutton, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText repdate1, @NonNull EditText repdate2, @NonNull Button repsearchbtn,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.dates = dates;
    this.itemsetupbutton = itemsetupbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.relativeLayout1 = relativeLayout1;
    this.repdate1 = repdate1;
    this.repdate2 = repdate2;
    this.repsearchbtn = repsearchbtn;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSalesmanSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSalesmanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root. The
    // inflater never attaches the view itself; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_report_salesman_selection, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView cannot be
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSalesmanSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor call.
    missingId: {
      id = R.id.dates;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when the layout has no view with this id.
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

      id = R.id.repdate1;
      EditText repdate1 = ViewBindings.findChildViewById(rootView, id);
      if (repdate1 == null) {
        break missingId;
      }

      id = R.id.repdate2;
      EditText repdate2 = ViewBindings.findChildViewById(rootView, id);
      if (repdate2 == null) {
        break missingId;
      }

      id = R.id.repsearchbtn;
      Button repsearchbtn = ViewBindings.findChildViewById(rootView, id);
      if (repsearchbtn == null) {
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

      // The cast assumes the layout's root is a LinearLayout; another root type would raise
      // ClassCastException here rather than the missing-view error.
      return new ActivityReportSalesmanSelectionBinding((LinearLayout) rootView, dates,
          itemsetupbutton, mainsettingsclosebutton, relativeLayout1, repdate1, repdate2, repsearchbtn,
          textView1, textView2);
    }
    // Reached only through a break above, with id still holding the failed lookup. For example:
    // "Missing required view with ID: garvovio.mspdt.distributormanager:id/repdate2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
