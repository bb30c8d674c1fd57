/*
 * Wraps the item view tree from R.layout.userview_items, a RelativeLayout root with four TextViews
 * and two ImageViews, in an object that exposes each child as a typed final field. inflate builds
 * the tree, optionally adds it to a parent and then calls bind; bind can also be called directly
 * on an existing view. Instances exist only after bind has found all six children, and getRoot
 * returns the root.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class UserviewItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView companyname;

  @NonNull
  public final ImageView delimg;

  @NonNull
  public final TextView namepro;

  @NonNull
  public final ImageView productimage;

  @NonNull
  public final TextView username;

  private UserviewItemsBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull TextView companyname, @NonNull ImageView delimg, @NonNull TextView namepro,
      @NonNull ImageView productimage, @NonNull TextView username) {
    this.rootView = rootView;
    this.comment = comment;
    this.companyname = companyname;
    this.delimg = delimg;
    this.namepro = namepro;
    this.productimage = productimage;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserviewItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserviewItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here so that the returned root is the item itself; the explicit
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.userview_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a view that lacks a child is already inside parent when the
    // exception leaves this method.
    return bind(root);
  }

  @NonNull
  public static UserviewItemsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.comment;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and yields null if rootView is not a ViewGroup.
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.companyname;
      TextView companyname = ViewBindings.findChildViewById(rootView, id);
      if (companyname == null) {
        break missingId;
      }

      id = R.id.delimg;
      ImageView delimg = ViewBindings.findChildViewById(rootView, id);
      if (delimg == null) {
        break missingId;
      }

      id = R.id.namepro;
      TextView namepro = ViewBindings.findChildViewById(rootView, id);
      if (namepro == null) {
        break missingId;
      }

      id = R.id.productimage;
      ImageView productimage = ViewBindings.findChildViewById(rootView, id);
      if (productimage == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new UserviewItemsBinding((RelativeLayout) rootView, comment, companyname, delimg,
          namepro, productimage, username);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, ending in
    // id/username when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
