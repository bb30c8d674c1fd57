/*
 * Connects the activity_db_backup layout to code. inflate loads the layout and passes its root to
 * bind, which looks up four buttons and relativeLayout1 in a fixed order. A binding is built only
 * when all five are found; otherwise the first missing id is reported in a NullPointerException.
 * getRoot returns the LinearLayout root given to bind.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDbBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbuttondbbackup;

  @NonNull
  public final Button backbuttondbbackupclose;

  @NonNull
  public final Button exportdbto;

  @NonNull
  public final Button inportdbto;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Private, so only bind creates instances, after checking that every view exists.
   */
  private ActivityDbBackupBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttondbbackup, @NonNull Button backbuttondbbackupclose,
      @NonNull Button exportdbto, @NonNull Button inportdbto,
      @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.backbuttondbbackup = backbuttondbbackup;
    this.backbuttondbbackupclose = backbuttondbbackupclose;
    this.exportdbto = exportdbto;
    this.inportdbto = inportdbto;
    this.relativeLayout1 = relativeLayout1;
  }

  /**
   * Returns the root object received by bind itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDbBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; it is used directly by addView.
   */
  @NonNull
  public static ActivityDbBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout's own root, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_db_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up backbuttondbbackup, backbuttondbbackupclose, exportdbto, inportdbto and
   * relativeLayout1 in that order; for example, if both exportdbto and inportdbto are absent, the
   * exception names only exportdbto.
   */
  @NonNull
  public static ActivityDbBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id holding the id that failed, which the lines after the
    // block turn into the message.
    missingId: {
      id = R.id.backbuttondbbackup;
      Button backbuttondbbackup = ViewBindings.findChildViewById(rootView, id);
      if (backbuttondbbackup == null) {
        break missingId;
      }

      id = R.id.backbuttondbbackupclose;
      Button backbuttondbbackupclose = ViewBindings.findChildViewById(rootView, id);
      if (backbuttondbbackupclose == null) {
        break missingId;
      }

      id = R.id.exportdbto;
      Button exportdbto = ViewBindings.findChildViewById(rootView, id);
      if (exportdbto == null) {
        break missingId;
      }

      id = R.id.inportdbto;
      Button inportdbto = ViewBindings.findChildViewById(rootView, id);
      if (inportdbto == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityDbBackupBinding((LinearLayout) rootView, backbuttondbbackup,
          backbuttondbbackupclose, exportdbto, inportdbto, relativeLayout1);
    }
    // getResourceName gives the full package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
