/*
 * Provides typed fields for the six required views of the product_listview_item layout: a
 * CheckBox, four TextViews and an ImageView under a RelativeLayout root. The inflate methods
 * create the tree and call bind, which looks up each view by id. bind builds an instance only when
 * all six are found, so every public field is non-null. A missing view makes bind throw instead of
 * returning a partly filled object.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ProductListviewItemBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkprod;

  @NonNull
  public final TextView distpro;

  @NonNull
  public final TextView lastqnyts;

  @NonNull
  public final TextView namepro;

  @NonNull
  public final TextView pbarcode;

  @NonNull
  public final ImageView productimage;

  private ProductListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chkprod,
      @NonNull TextView distpro, @NonNull TextView lastqnyts, @NonNull TextView namepro,
      @NonNull TextView pbarcode, @NonNull ImageView productimage) {
    this.rootView = rootView;
    this.chkprod = chkprod;
    this.distpro = distpro;
    this.lastqnyts = lastqnyts;
    this.namepro = namepro;
    this.pbarcode = pbarcode;
    this.productimage = productimage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the item root itself, with layout params
    // taken from parent, and that root is the view bind must receive.
    View root = inflater.inflate(R.layout.product_listview_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from chkprod to productimage. If, say, pbarcode is absent, id is left at
   * R.id.pbarcode and productimage is never searched for.
   */
  @NonNull
  public static ProductListviewItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.chkprod;
      CheckBox chkprod = ViewBindings.findChildViewById(rootView, id);
      if (chkprod == null) {
        break missingId;
      }

      id = R.id.distpro;
      TextView distpro = ViewBindings.findChildViewById(rootView, id);
      if (distpro == null) {
        break missingId;
      }

      id = R.id.lastqnyts;
      TextView lastqnyts = ViewBindings.findChildViewById(rootView, id);
      if (lastqnyts == null) {
        break missingId;
      }

      id = R.id.namepro;
      TextView namepro = ViewBindings.findChildViewById(rootView, id);
      if (namepro == null) {
        break missingId;
      }

      id = R.id.pbarcode;
      TextView pbarcode = ViewBindings.findChildViewById(rootView, id);
      if (pbarcode == null) {
        break missingId;
      }

      id = R.id.productimage;
      ImageView productimage = ViewBindings.findChildViewById(rootView, id);
      if (productimage == null) {
        break missingId;
      }

      return new ProductListviewItemBinding((RelativeLayout) rootView, chkprod, distpro, lastqnyts,
          namepro, pbarcode, productimage);
    }
    // Reached only by a break, with id holding the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
