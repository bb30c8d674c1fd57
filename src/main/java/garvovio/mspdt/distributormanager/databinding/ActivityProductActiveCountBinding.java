/*
 * Wraps the views of the activity_product_active_count layout in a typed holder, so callers reach
 * each child through a field instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each required child by id in a fixed order and stops at
 * the first one that is absent; otherwise it passes the root and all children to the private
 * constructor. The resulting object only holds references and does not change the views.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Instances are created only through bind, so every public field refers to a view found under the
 * same root that getRoot returns.
 */
public final class ActivityProductActiveCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Relative12;

  @NonNull
  public final Button backbuttontakepic;

  @NonNull
  public final Button buttontakepicback;

  @NonNull
  public final TextView custname;

  @NonNull
  public final LinearLayout mainlayoutcm;

  @NonNull
  public final RelativeLayout relativeLayout1gmap;

  @NonNull
  public final Button savebtncust;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final EditText searchtxtview;

  @NonNull
  public final Spinner selectedcomname;

  @NonNull
  public final TextView sp1;

  @NonNull
  public final RelativeLayout viewfooterl;

  @NonNull
  public final TextView viewselectedqnty;

  @NonNull
  public final TextView viewselectedqntytxt;

  /**
   * Private, so the null checks in bind cannot be bypassed. The parameter order must match the
   * argument list at the end of bind, because several parameters share a type and a swap would
   * still compile.
   */
  private ActivityProductActiveCountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Relative12, @NonNull Button backbuttontakepic,
      @NonNull Button buttontakepicback, @NonNull TextView custname,
      @NonNull LinearLayout mainlayoutcm, @NonNull RelativeLayout relativeLayout1gmap,
      @NonNull Button savebtncust, @NonNull ScrollView scrollView1,
      @NonNull EditText searchtxtview, @NonNull Spinner selectedcomname, @NonNull TextView sp1,
      @NonNull RelativeLayout viewfooterl, @NonNull TextView viewselectedqnty,
      @NonNull TextView viewselectedqntytxt) {
    this.rootView = rootView;
    this.Relative12 = Relative12;
    this.backbuttontakepic = backbuttontakepic;
    this.buttontakepicback = buttontakepicback;
    this.custname = custname;
    this.mainlayoutcm = mainlayoutcm;
    this.relativeLayout1gmap = relativeLayout1gmap;
    this.savebtncust = savebtncust;
    this.scrollView1 = scrollView1;
    this.searchtxtview = searchtxtview;
    this.selectedcomname = selectedcomname;
    this.sp1 = sp1;
    this.viewfooterl = viewfooterl;
    this.viewselectedqnty = viewselectedqnty;
    this.viewselectedqntytxt = viewselectedqntytxt;
  }

  /**
   * Returns the same root object that was passed to bind, typed as RelativeLayout rather than
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes from the XML have no parent to be resolved
   * against.
   */
  @NonNull
  public static ActivityProductActiveCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductActiveCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here. A non-null parent is used only to build layout parameters for
    // the root, and attachment is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_product_active_count, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent here ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in declaration order and fails on the first missing one, so if both sp1
   * and viewfooterl are absent the exception names only sp1. A view that is found under an id but
   * has a different class fails its assignment with a ClassCastException instead.
   */
  @NonNull
  public static ActivityProductActiveCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to the one error path below, with id still
    // holding the id that was being looked up.
    missingId: {
      id = R.id.Relative12;
      RelativeLayout Relative12 = ViewBindings.findChildViewById(rootView, id);
      if (Relative12 == null) {
        break missingId;
      }

      id = R.id.backbuttontakepic;
      Button backbuttontakepic = ViewBindings.findChildViewById(rootView, id);
      if (backbuttontakepic == null) {
        break missingId;
      }

      id = R.id.buttontakepicback;
      Button buttontakepicback = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepicback == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.mainlayoutcm;
      LinearLayout mainlayoutcm = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutcm == null) {
        break missingId;
      }

      id = R.id.relativeLayout1gmap;
      RelativeLayout relativeLayout1gmap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1gmap == null) {
        break missingId;
      }

      id = R.id.savebtncust;
      Button savebtncust = ViewBindings.findChildViewById(rootView, id);
      if (savebtncust == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.searchtxtview;
      EditText searchtxtview = ViewBindings.findChildViewById(rootView, id);
      if (searchtxtview == null) {
        break missingId;
      }

      id = R.id.selectedcomname;
      Spinner selectedcomname = ViewBindings.findChildViewById(rootView, id);
      if (selectedcomname == null) {
        break missingId;
      }

      id = R.id.sp1;
      TextView sp1 = ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.viewfooterl;
      RelativeLayout viewfooterl = ViewBindings.findChildViewById(rootView, id);
      if (viewfooterl == null) {
        break missingId;
      }

      id = R.id.viewselectedqnty;
      TextView viewselectedqnty = ViewBindings.findChildViewById(rootView, id);
      if (viewselectedqnty == null) {
        break missingId;
      }

      id = R.id.viewselectedqntytxt;
      TextView viewselectedqntytxt = ViewBindings.findChildViewById(rootView, id);
      if (viewselectedqntytxt == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found. The cast requires the layout's root
      // view to be a RelativeLayout.
      return new ActivityProductActiveCountBinding((RelativeLayout) rootView, Relative12,
          backbuttontakepic, buttontakepicback, custname, mainlayoutcm, relativeLayout1gmap,
          savebtncust, scrollView1, searchtxtview, selectedcomname, sp1, viewfooterl,
          viewselectedqnty, viewselectedqntytxt);
    }
    // Turns the numeric id into its resource name, so the message identifies the missing view by
    // name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
