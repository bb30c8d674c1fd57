/*
 * Maps the infowindow_layout view tree to fields. These are a Button, two TextViews, an ImageView
 * and a nested LinearLayout, plus the root LinearLayout, which is exposed both through getRoot and
 * as markerLayout. Instances come from inflate, which creates the tree and delegates to bind, or
 * from bind directly. bind throws a NullPointerException naming the first of its five looked-up
 * ids that is absent.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

@SuppressWarnings("all")
public final class InfowindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addpos;

  @NonNull
  public final TextView anotherLabel;

  @NonNull
  public final ImageView markerIcon;

  @NonNull
  public final TextView markerLabel;

  /**
   * Refers to the root view itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout markerLayout;

  @NonNull
  public final LinearLayout stationInfoLayout;

  private InfowindowLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button addpos,
      @NonNull TextView anotherLabel, @NonNull ImageView markerIcon, @NonNull TextView markerLabel,
      @NonNull LinearLayout markerLayout, @NonNull LinearLayout stationInfoLayout) {
    this.rootView = rootView;
    this.addpos = addpos;
    this.anotherLabel = anotherLabel;
    this.markerIcon = markerIcon;
    this.markerLabel = markerLabel;
    this.markerLayout = markerLayout;
    this.stationInfoLayout = stationInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfowindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfowindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives this layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.infowindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfowindowLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so breaking from this block on a null leaves the failing id
    // for the message after it.
    missingId: {
      id = R.id.addpos;
      Button addpos = ViewBindings.findChildViewById(rootView, id);
      if (addpos == null) {
        break missingId;
      }

      id = R.id.another_label;
      TextView anotherLabel = ViewBindings.findChildViewById(rootView, id);
      if (anotherLabel == null) {
        break missingId;
      }

      id = R.id.marker_icon;
      ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.marker_label;
      TextView markerLabel = ViewBindings.findChildViewById(rootView, id);
      if (markerLabel == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by id, since findChildViewById looks only below
      // rootView; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout markerLayout = (LinearLayout) rootView;

      id = R.id.station_info_layout;
      LinearLayout stationInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoLayout == null) {
        break missingId;
      }

      // Reached only when addpos, anotherLabel, markerIcon, markerLabel and stationInfoLayout were
      // all found.
      return new InfowindowLayoutBinding((LinearLayout) rootView, addpos, anotherLabel, markerIcon,
          markerLabel, markerLayout, stationInfoLayout);
    }
    // Converts the numeric id to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
