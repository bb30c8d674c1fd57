/*
 * Binds the permission request layout, whose root is a CoordinatorLayout holding four CheckBoxes,
 * a close button and one TextView. inflate creates the tree and calls bind, which looks up the six
 * children in order and returns a binding only when all of them exist. The first absent child ends
 * bind with a NullPointerException naming its id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityRequestPermissionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox checkBoxCamera;

  @NonNull
  public final CheckBox checkBoxGPS;

  @NonNull
  public final CheckBox checkBoxIMEI;

  @NonNull
  public final CheckBox checkBoxStroage;

  @NonNull
  public final Button closebtnhand;

  @NonNull
  public final TextView textView8;

  /**
   * Private: every instance comes from bind after all six lookups have succeeded.
   */
  private ActivityRequestPermissionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox checkBoxCamera, @NonNull CheckBox checkBoxGPS,
      @NonNull CheckBox checkBoxIMEI, @NonNull CheckBox checkBoxStroage,
      @NonNull Button closebtnhand, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.checkBoxCamera = checkBoxCamera;
    this.checkBoxGPS = checkBoxGPS;
    this.checkBoxIMEI = checkBoxIMEI;
    this.checkBoxStroage = checkBoxStroage;
    this.closebtnhand = closebtnhand;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; the inflater never attaches the view.
    View root = inflater.inflate(R.layout.activity_request_permissions, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this block skips the return and reaches the error path at its end.
    missingId: {
      id = R.id.checkBoxCamera;
      // Searches only the children of rootView; a null result means the layout lacks this id.
      CheckBox checkBoxCamera = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCamera == null) {
        break missingId;
      }

      id = R.id.checkBoxGPS;
      CheckBox checkBoxGPS = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGPS == null) {
        break missingId;
      }

      id = R.id.checkBoxIMEI;
      CheckBox checkBoxIMEI = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIMEI == null) {
        break missingId;
      }

      id = R.id.checkBoxStroage;
      CheckBox checkBoxStroage = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStroage == null) {
        break missingId;
      }

      id = R.id.closebtnhand;
      Button closebtnhand = ViewBindings.findChildViewById(rootView, id);
      if (closebtnhand == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new ActivityRequestPermissionsBinding((CoordinatorLayout) rootView, checkBoxCamera,
          checkBoxGPS, checkBoxIMEI, checkBoxStroage, closebtnhand, textView8);
    }
    // For example: "Missing required view with ID:
    // garvovio.mspdt.distributormanager:id/closebtnhand".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
