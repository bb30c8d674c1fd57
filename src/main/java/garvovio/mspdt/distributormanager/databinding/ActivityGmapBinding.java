/*
 * Wraps the activity_gmap layout so that callers reach its ten child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout and pass the
 * resulting root to bind. bind resolves every required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Instances come only from bind, because
 * the constructor is private, so a returned binding holds a non-null view for every field.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityGmapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backbuttongmap;

  @NonNull
  public final TextView gmapnewlocation;

  @NonNull
  public final ImageView imageViewPolygon;

  @NonNull
  public final ImageView imageViewlocation;

  @NonNull
  public final ImageView imageViewroutes;

  @NonNull
  public final Spinner maptypeselector;

  @NonNull
  public final RelativeLayout relativeLayout1gmap;

  @NonNull
  public final Button savenewlocation;

  @NonNull
  public final ToggleButton toggleviewcustlaction;

  @NonNull
  public final TextView tvLocation;

  /**
   * Performs no checks of its own; bind is its only caller and has already rejected any null view
   * before reaching it.
   */
  private ActivityGmapBinding(@NonNull RelativeLayout rootView, @NonNull Button backbuttongmap,
      @NonNull TextView gmapnewlocation, @NonNull ImageView imageViewPolygon,
      @NonNull ImageView imageViewlocation, @NonNull ImageView imageViewroutes,
      @NonNull Spinner maptypeselector, @NonNull RelativeLayout relativeLayout1gmap,
      @NonNull Button savenewlocation, @NonNull ToggleButton toggleviewcustlaction,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.backbuttongmap = backbuttongmap;
    this.gmapnewlocation = gmapnewlocation;
    this.imageViewPolygon = imageViewPolygon;
    this.imageViewlocation = imageViewlocation;
    this.imageViewroutes = imageViewroutes;
    this.maptypeselector = maptypeselector;
    this.relativeLayout1gmap = relativeLayout1gmap;
    this.savenewlocation = savenewlocation;
    this.toggleviewcustlaction = toggleviewcustlaction;
    this.tvLocation = tvLocation;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so that callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the view stays unattached.
   */
  @NonNull
  public static ActivityGmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below, so the parent only supplies layout
    // parameters during inflation. If attachToParent is true while parent is null, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_gmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of activity_gmap. Any other root type passes every
   * lookup and then fails the final cast with a ClassCastException.
   */
  @NonNull
  public static ActivityGmapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block early skips the constructor while id still holds the lookup that failed.
    // Because lookups run in field order, only the first missing view is reported when several are
    // absent, for example backbuttongmap ahead of gmapnewlocation.
    missingId: {
      id = R.id.backbuttongmap;
      Button backbuttongmap = ViewBindings.findChildViewById(rootView, id);
      if (backbuttongmap == null) {
        break missingId;
      }

      id = R.id.gmapnewlocation;
      TextView gmapnewlocation = ViewBindings.findChildViewById(rootView, id);
      if (gmapnewlocation == null) {
        break missingId;
      }

      id = R.id.imageViewPolygon;
      ImageView imageViewPolygon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPolygon == null) {
        break missingId;
      }

      id = R.id.imageViewlocation;
      ImageView imageViewlocation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewlocation == null) {
        break missingId;
      }

      id = R.id.imageViewroutes;
      ImageView imageViewroutes = ViewBindings.findChildViewById(rootView, id);
      if (imageViewroutes == null) {
        break missingId;
      }

      id = R.id.maptypeselector;
      Spinner maptypeselector = ViewBindings.findChildViewById(rootView, id);
      if (maptypeselector == null) {
        break missingId;
      }

      id = R.id.relativeLayout1gmap;
      RelativeLayout relativeLayout1gmap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1gmap == null) {
        break missingId;
      }

      id = R.id.savenewlocation;
      Button savenewlocation = ViewBindings.findChildViewById(rootView, id);
      if (savenewlocation == null) {
        break missingId;
      }

      id = R.id.toggleviewcustlaction;
      ToggleButton toggleviewcustlaction = ViewBindings.findChildViewById(rootView, id);
      if (toggleviewcustlaction == null) {
        break missingId;
      }

      // The resource id is tv_location while the field is tvLocation, so search the layout XML for
      // the snake-case form.
      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      return new ActivityGmapBinding((RelativeLayout) rootView, backbuttongmap, gmapnewlocation,
          imageViewPolygon, imageViewlocation, imageViewroutes, maptypeselector, relativeLayout1gmap,
          savenewlocation, toggleviewcustlaction, tvLocation);
    }
    // getResourceName returns the package:type/entry form, so a missing save button is reported
    // ending in id/savenewlocation.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than a dedicated type, so code that
    // guards against a layout mismatch has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
