/*
 * Holds direct references to the views of the activity_distribution_history_view layout, so
 * callers can reach them without repeated lookups. Callers get an instance from inflate, which
 * builds the layout from the resource and hands its root to bind, or by calling bind directly on a
 * view tree that already exists. bind resolves every child view by ID and runs the private
 * constructor only once each one is present, so a returned binding never holds a null view. The
 * root LinearLayout is kept privately and exposed through getRoot, for example to use as the
 * activity content or to add to a container.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing the concrete layout
 * type; all fields are final, so an instance never changes once built.
 */
public final class ActivityDistributionHistoryViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the View passed to bind; it is private, so callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view below is final and is set only by the private constructor, and bind passes it
   * on only after a non-null lookup, so callers can use these fields without null checks.
   */
  @NonNull
  public final Button backbuttoninvtoryrep;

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

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final LinearLayout mainlayoutreport;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText repdate1;

  @NonNull
  public final EditText repdate2;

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
   * The layout ID is sar_orlogo, as the lookup in bind shows; underscored IDs are held under
   * camel-case field names, and the same holds for the three sar fields after this one.
   */
  @NonNull
  public final TextView sarOrlogo;

  @NonNull
  public final RelativeLayout sarOrlogolayout;

  @NonNull
  public final TextView sarTatan;

  @NonNull
  public final RelativeLayout sarTatanlayout;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private, so bind is the only way to get an instance and every argument has already been found.
   * The parameter order must match the argument order in bind's return statement: many parameters
   * share the same type, so a swap would still compile but would put the wrong view in a field.
   */
  private ActivityDistributionHistoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttoninvtoryrep, @NonNull TextView branditem1,
      @NonNull TextView branditem2, @NonNull TextView branditem3header,
      @NonNull TextView branditem5a, @NonNull TextView branditem5header,
      @NonNull TextView branditem6, @NonNull LinearLayout brandplanviewlayout,
      @NonNull TextView brendresamount, @NonNull TextView brendreslastamount,
      @NonNull TextView brendreslasthuvi, @NonNull TextView brendreslastqnty,
      @NonNull TextView brendresniitdun, @NonNull TextView item1, @NonNull TextView item2,
      @NonNull TextView item21, @NonNull TextView item3header, @NonNull TextView item4,
      @NonNull TextView item5, @NonNull TextView item5a, @NonNull TextView item5header,
      @NonNull TextView item6, @NonNull Button itemsetupbutton,
      @NonNull LinearLayout mainlayoutreport, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText repdate1, @NonNull EditText repdate2, @NonNull Button reportrefresh,
      @NonNull TextView resamount, @NonNull TextView reslastamount, @NonNull TextView reslasthuvi,
      @NonNull TextView reslastqnty, @NonNull TextView resniitdun, @NonNull TextView resqnty,
      @NonNull LinearLayout rootbaraaLayout, @NonNull LinearLayout rootbrandLayout,
      @NonNull LinearLayout rootbrandLayoutsummary, @NonNull TextView sarOrlogo,
      @NonNull RelativeLayout sarOrlogolayout, @NonNull TextView sarTatan,
      @NonNull RelativeLayout sarTatanlayout, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.backbuttoninvtoryrep = backbuttoninvtoryrep;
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
    this.repdate1 = repdate1;
    this.repdate2 = repdate2;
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
    // Returns the same LinearLayout reference that was passed to bind, so changes made through it
    // show up in the live view tree.
    return rootView;
  }

  @NonNull
  public static ActivityDistributionHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is returned detached and the caller must
    // place it in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributionHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root and not parent. Passing parent still lets the root take layout
    // params generated from it. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_distribution_history_view, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; this path needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // The lookups run after any attaching, so a missing view throws from bind with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDistributionHistoryViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by ID.
    int id;
    // id is reassigned just before each lookup, so at a break it holds exactly the ID that failed.
    // For example, if repdate1 is absent, every lookup up to relativeLayout1 succeeds, id becomes
    // R.id.repdate1, the null result breaks out, and repdate2 and everything after it are never
    // looked up. Control reaches the return inside the block only when no lookup breaks.
    missingId: {
      id = R.id.backbuttoninvtoryrep;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The declared local type fixes the expected class, so a view of another type under this
      // ID fails with a ClassCastException rather than producing a null.
      Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
      if (backbuttoninvtoryrep == null) {
        break missingId;
      }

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

      // This is the last check; reaching the statement after it means every required view was
      // found.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root throws a
      // ClassCastException here, after all child lookups have passed.
      return new ActivityDistributionHistoryViewBinding((LinearLayout) rootView,
          backbuttoninvtoryrep, branditem1, branditem2, branditem3header, branditem5a,
          branditem5header, branditem6, brandplanviewlayout, brendresamount, brendreslastamount,
          brendreslasthuvi, brendreslastqnty, brendresniitdun, item1, item2, item21, item3header,
          item4, item5, item5a, item5header, item6, itemsetupbutton, mainlayoutreport,
          relativeLayout1, repdate1, repdate2, reportrefresh, resamount, reslastamount, reslasthuvi,
          reslastqnty, resniitdun, resqnty, rootbaraaLayout, rootbrandLayout,
          rootbrandLayoutsummary, sarOrlogo, sarOrlogolayout, sarTatan, sarTatanlayout, scrollView1);
    }
    // getResourceName turns the numeric ID left by the failed lookup into its full
    // package:type/entry name, so the message reads like Missing required view with ID:
    // <package>:id/repdate1 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the exception type is NullPointerException, and only its
    // message names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
