/*
 * Wraps one list-item view tree, a RelativeLayout holding a Button and two TextViews, in an object
 * with a typed field for each child. Both inflate overloads build the tree from
 * R.layout.takeproductimg_send_listview_item and then pass it to bind. bind can also be called on
 * its own for a view inflated elsewhere. bind resolves every child before calling the private
 * constructor, so a returned binding never lacks a child, and its fields never change afterwards.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class TakeproductimgSendListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button childButton;

  @NonNull
  public final TextView childTextView;

  @NonNull
  public final TextView childTooView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all three
   * lookups have found a view.
   */
  private TakeproductimgSendListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button childButton, @NonNull TextView childTextView,
      @NonNull TextView childTooView) {
    this.rootView = rootView;
    this.childButton = childButton;
    this.childTextView = childTextView;
    this.childTooView = childTooView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeproductimgSendListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeproductimgSendListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, since with attaching on it would return the
    // parent instead of the item root; the addView below does the attaching by hand.
    View root = inflater.inflate(R.layout.takeproductimg_send_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeproductimgSendListviewItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.childButton;
      Button childButton = ViewBindings.findChildViewById(rootView, id);
      if (childButton == null) {
        break missingId;
      }

      id = R.id.childTextView;
      TextView childTextView = ViewBindings.findChildViewById(rootView, id);
      if (childTextView == null) {
        break missingId;
      }

      id = R.id.childTooView;
      TextView childTooView = ViewBindings.findChildViewById(rootView, id);
      if (childTooView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException even
      // though all three children were found.
      return new TakeproductimgSendListviewItemBinding((RelativeLayout) rootView, childButton,
          childTextView, childTooView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
