/*
 * Gives code typed access to the views of the custdetailslistview_item layout: a RelativeLayout
 * root holding four text views, one image view and a nested RelativeLayout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id and creates an instance
 * only when all six are found; otherwise it throws and names the first id it could not find. Every
 * field is final and set once, so a binding stays tied to the tree it was built from.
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

public final class CustdetailslistviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billid;

  @NonNull
  public final ImageView callto;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView population;

  @NonNull
  public final RelativeLayout productviewlayout;

  @NonNull
  public final TextView rank;

  /**
   * Private, so instances can only come from bind, which has already checked that each argument is
   * non-null.
   */
  private CustdetailslistviewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView billid,
      @NonNull ImageView callto, @NonNull TextView country, @NonNull TextView population,
      @NonNull RelativeLayout productviewlayout, @NonNull TextView rank) {
    this.rootView = rootView;
    this.billid = billid;
    this.callto = callto;
    this.country = country;
    this.population = population;
    this.productviewlayout = productviewlayout;
    this.rank = rank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustdetailslistviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustdetailslistviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. When LayoutInflater attaches, it
    // returns the parent instead of the layout's root. Adding the view afterwards keeps root
    // pointing at the layout's own top view for bind. If attachToParent is true, parent must not
    // be null, or addView fails.
    View root = inflater.inflate(R.layout.custdetailslistview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustdetailslistviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billid;
      TextView billid = ViewBindings.findChildViewById(rootView, id);
      if (billid == null) {
        break missingId;
      }

      id = R.id.callto;
      ImageView callto = ViewBindings.findChildViewById(rootView, id);
      if (callto == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.population;
      TextView population = ViewBindings.findChildViewById(rootView, id);
      if (population == null) {
        break missingId;
      }

      id = R.id.productviewlayout;
      RelativeLayout productviewlayout = ViewBindings.findChildViewById(rootView, id);
      if (productviewlayout == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout.
      return new CustdetailslistviewItemBinding((RelativeLayout) rootView, billid, callto, country,
          population, productviewlayout, rank);
    }
    // Reached only through a break, so id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
