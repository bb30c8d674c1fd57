/*
 * Wraps the salesmanlistview_item layout: a RelativeLayout root holding six TextViews, which bind
 * finds once and keeps in public final fields so callers never look them up again. Both inflate
 * overloads end in bind, the only place the ids are checked. If any of the six is absent, bind
 * throws a NullPointerException naming that resource. If the root is not a RelativeLayout, the
 * cast throws instead.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class SalesmanlistviewItemBinding implements ViewBinding {
  /**
   * Root of the inflated row; getRoot returns it, while the child views are exposed directly as
   * public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView countrylabel;

  @NonNull
  public final TextView population;

  @NonNull
  public final TextView populationlabel;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView ranklabel;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private SalesmanlistviewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView country,
      @NonNull TextView countrylabel, @NonNull TextView population,
      @NonNull TextView populationlabel, @NonNull TextView rank, @NonNull TextView ranklabel) {
    this.rootView = rootView;
    this.country = country;
    this.countrylabel = countrylabel;
    this.population = population;
    this.populationlabel = populationlabel;
    this.rank = rank;
    this.ranklabel = ranklabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesmanlistviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root receives no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesmanlistviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than parent, which bind
    // needs; parent still supplies LayoutParams, and any attaching happens explicitly below.
    View root = inflater.inflate(R.layout.salesmanlistview_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesmanlistviewItemBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countrylabel;
      TextView countrylabel = ViewBindings.findChildViewById(rootView, id);
      if (countrylabel == null) {
        break missingId;
      }

      id = R.id.population;
      TextView population = ViewBindings.findChildViewById(rootView, id);
      if (population == null) {
        break missingId;
      }

      id = R.id.populationlabel;
      TextView populationlabel = ViewBindings.findChildViewById(rootView, id);
      if (populationlabel == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.ranklabel;
      TextView ranklabel = ViewBindings.findChildViewById(rootView, id);
      if (ranklabel == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root of
      // salesmanlistview_item to be a RelativeLayout.
      return new SalesmanlistviewItemBinding((RelativeLayout) rootView, country, countrylabel,
          population, populationlabel, rank, ranklabel);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/rank, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
