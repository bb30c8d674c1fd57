/*
 * Binds the newcustlocation_list_item layout: a RelativeLayout root holding nine required views,
 * namely six TextViews, two RelativeLayouts and one ImageView. inflate creates the layout from its
 * resource and passes the root to bind, which can also be called on a root that is already
 * inflated. bind looks the views up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The instance then just exposes the
 * root through getRoot and each view as a final field.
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

/**
 * Instances are created only by bind, so every field is non-null once an instance is returned.
 */
public final class NewcustlocationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billid;

  @NonNull
  public final TextView billtype;

  @NonNull
  public final TextView country;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final TextView giftcountry;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final TextView population;

  @NonNull
  public final RelativeLayout productviewlayout;

  @NonNull
  public final TextView rank;

  /**
   * The parameter order must match the call in bind. Six parameters are TextViews, so reordering
   * them there would go unnoticed by the compiler.
   */
  private NewcustlocationListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView billid,
      @NonNull TextView billtype, @NonNull TextView country, @NonNull RelativeLayout giftLayout,
      @NonNull TextView giftcountry, @NonNull ImageView giftimage, @NonNull TextView population,
      @NonNull RelativeLayout productviewlayout, @NonNull TextView rank) {
    this.rootView = rootView;
    this.billid = billid;
    this.billtype = billtype;
    this.country = country;
    this.giftLayout = giftLayout;
    this.giftcountry = giftcountry;
    this.giftimage = giftimage;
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
  public static NewcustlocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For example, inflate(inflater, listParent, false) gives the root layout parameters built for
   * listParent but leaves it unattached; with attachToParent true and a null parent, the addView
   * call fails.
   */
  @NonNull
  public static NewcustlocationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newcustlocation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id local is overwritten before each lookup. So if giftimage is absent, the checks stop at
   * the sixth lookup with id equal to R.id.giftimage, and population, productviewlayout and rank
   * are never searched.
   */
  @NonNull
  public static NewcustlocationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billid;
      TextView billid = ViewBindings.findChildViewById(rootView, id);
      if (billid == null) {
        break missingId;
      }

      id = R.id.billtype;
      TextView billtype = ViewBindings.findChildViewById(rootView, id);
      if (billtype == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.giftcountry;
      TextView giftcountry = ViewBindings.findChildViewById(rootView, id);
      if (giftcountry == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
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

      return new NewcustlocationListItemBinding((RelativeLayout) rootView, billid, billtype,
          country, giftLayout, giftcountry, giftimage, population, productviewlayout, rank);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
