/*
 * Holds typed references to fourteen required views of the productplanbybrandview layout, whose
 * root is a LinearLayout. Both inflate methods create the tree and call bind, which searches it
 * for each view. bind throws at the first view that is missing and otherwise passes all of them to
 * the private constructor. Besides buttons and TextViews, the fields include container views found
 * inside the root: mainlayoutreport, rootbaraaLayout, relativeLayout1 and scrollView1, which
 * callers get as typed layouts. Each field is non-null and final once an instance exists.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ProductplanbybrandviewBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout. rootbaraaLayout and mainlayoutreport are
   * separate LinearLayouts found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView item1;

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
  public final LinearLayout rootbaraaLayout;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private, so only bind creates instances, and every argument has already passed its null check.
   */
  private ProductplanbybrandviewBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogOk, @NonNull TextView item1, @NonNull TextView item3header,
      @NonNull TextView item4, @NonNull TextView item5, @NonNull TextView item5a,
      @NonNull TextView item5header, @NonNull TextView item6, @NonNull Button itemsetupbutton,
      @NonNull LinearLayout mainlayoutreport, @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout rootbaraaLayout, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.item1 = item1;
    this.item3header = item3header;
    this.item4 = item4;
    this.item5 = item5;
    this.item5a = item5a;
    this.item5header = item5header;
    this.item6 = item6;
    this.itemsetupbutton = itemsetupbutton;
    this.mainlayoutreport = mainlayoutreport;
    this.relativeLayout1 = relativeLayout1;
    this.rootbaraaLayout = rootbaraaLayout;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductplanbybrandviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductplanbybrandviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. Passing true would return parent instead,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.productplanbybrandview, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, and each one sets id first, so a failed lookup leaves id naming
   * the missing view. For example, if item5 is absent, dialogCancel through item4 are found, the
   * block breaks with id equal to R.id.item5, and the eight later views are never searched.
   */
  @NonNull
  public static ProductplanbybrandviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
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

      // R.id.itemsetupbutton and R.id.relativeLayout1 are the same ids that NfcbounsviewBinding
      // looks up. Each binding searches only under its own root, so the two layouts do not
      // interfere.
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

      id = R.id.rootbaraaLayout;
      LinearLayout rootbaraaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootbaraaLayout == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new ProductplanbybrandviewBinding((LinearLayout) rootView, dialogCancel, dialogOk,
          item1, item3header, item4, item5, item5a, item5header, item6, itemsetupbutton,
          mainlayoutreport, relativeLayout1, rootbaraaLayout, scrollView1);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
