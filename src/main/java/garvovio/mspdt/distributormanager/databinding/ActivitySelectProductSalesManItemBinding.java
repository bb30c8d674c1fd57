/*
 * Binds the activity_select_product_sales_man_item layout, a RelativeLayout root holding one
 * CheckBox and two TextViews. inflate builds the tree, and bind checks that all three children
 * exist before constructing the binding; if one is missing, it throws and names the first absent
 * id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivitySelectProductSalesManItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so the layout's root element must be of that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chk;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pbarcode;

  private ActivitySelectProductSalesManItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chk, @NonNull TextView name, @NonNull TextView pbarcode) {
    this.rootView = rootView;
    this.chk = chk;
    this.name = name;
    this.pbarcode = pbarcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductSalesManItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root stays detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductSalesManItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that LayoutInflater can derive the root's layout
    // params from it, while attaching is done separately and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_product_sales_man_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductSalesManItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // Lookups run in the order chk, name, pbarcode; if chk is found but name is not, id is
      // R.id.name at the break, and that name is reported.
      id = R.id.chk;
      CheckBox chk = ViewBindings.findChildViewById(rootView, id);
      if (chk == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pbarcode;
      TextView pbarcode = ViewBindings.findChildViewById(rootView, id);
      if (pbarcode == null) {
        break missingId;
      }

      // Only reached when all three children were found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivitySelectProductSalesManItemBinding((RelativeLayout) rootView, chk, name,
          pbarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
