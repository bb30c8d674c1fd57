/*
 * Holds typed references to the views of the activity_app_update_manual layout: two buttons, a
 * text view, an inner relative layout and an image view under a RelativeLayout root. Callers
 * either inflate the layout through one of the inflate methods, which both end in bind, or pass an
 * already inflated root to bind directly. bind resolves every child by id before constructing the
 * object, so a built instance never holds a null field.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityAppUpdateManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bnext;

  @NonNull
  public final Button bprev;

  @NonNull
  public final TextView desr;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final ImageView setimages;

  private ActivityAppUpdateManualBinding(@NonNull RelativeLayout rootView, @NonNull Button bnext,
      @NonNull Button bprev, @NonNull TextView desr, @NonNull RelativeLayout relativeLayout1,
      @NonNull ImageView setimages) {
    this.rootView = rootView;
    this.bnext = bnext;
    this.bprev = bprev;
    this.desr = desr;
    this.relativeLayout1 = relativeLayout1;
    this.setimages = setimages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityAppUpdateManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build LayoutParams for the root; attaching is done by
    // hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_update_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateManualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bnext;
      Button bnext = ViewBindings.findChildViewById(rootView, id);
      if (bnext == null) {
        break missingId;
      }

      id = R.id.bprev;
      Button bprev = ViewBindings.findChildViewById(rootView, id);
      if (bprev == null) {
        break missingId;
      }

      id = R.id.desr;
      TextView desr = ViewBindings.findChildViewById(rootView, id);
      if (desr == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.setimages;
      ImageView setimages = ViewBindings.findChildViewById(rootView, id);
      if (setimages == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; it runs only after all five
      // children were found.
      return new ActivityAppUpdateManualBinding((RelativeLayout) rootView, bnext, bprev, desr,
          relativeLayout1, setimages);
    }
    // id still holds the lookup that failed, e.g. R.id.desr if both buttons were found but the
    // text view was not, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
