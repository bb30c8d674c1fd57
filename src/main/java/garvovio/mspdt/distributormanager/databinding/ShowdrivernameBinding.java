/*
 * Binds the showdrivername layout: a LinearLayout root with four TextViews and one Button, and
 * bind must find all five before an instance exists. inflate creates the tree from the layout
 * resource and hands it to bind. bind checks the five ids in order and throws a
 * NullPointerException naming the first id that has no matching view. Callers then reach the text
 * views and savebtn through the public final fields.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ShowdrivernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView directioncodetxt;

  @NonNull
  public final TextView drivername;

  @NonNull
  public final TextView drivernumber;

  @NonNull
  public final TextView salesmanname;

  @NonNull
  public final Button savebtn;

  /**
   * Private so the only way to obtain an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private ShowdrivernameBinding(@NonNull LinearLayout rootView, @NonNull TextView directioncodetxt,
      @NonNull TextView drivername, @NonNull TextView drivernumber, @NonNull TextView salesmanname,
      @NonNull Button savebtn) {
    this.rootView = rootView;
    this.directioncodetxt = directioncodetxt;
    this.drivername = drivername;
    this.drivernumber = drivernumber;
    this.salesmanname = salesmanname;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowdrivernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowdrivernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root rather than parent; the parent, when given,
    // is used only for LayoutParams until the explicit addView below.
    View root = inflater.inflate(R.layout.showdrivername, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowdrivernameBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the block, so with directioncodetxt
      // missing the other four are never searched.
      id = R.id.directioncodetxt;
      TextView directioncodetxt = ViewBindings.findChildViewById(rootView, id);
      if (directioncodetxt == null) {
        break missingId;
      }

      id = R.id.drivername;
      TextView drivername = ViewBindings.findChildViewById(rootView, id);
      if (drivername == null) {
        break missingId;
      }

      id = R.id.drivernumber;
      TextView drivernumber = ViewBindings.findChildViewById(rootView, id);
      if (drivernumber == null) {
        break missingId;
      }

      id = R.id.salesmanname;
      TextView salesmanname = ViewBindings.findChildViewById(rootView, id);
      if (salesmanname == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      // All five children exist at this point; the cast requires the root of showdrivername to be
      // a LinearLayout.
      return new ShowdrivernameBinding((LinearLayout) rootView, directioncodetxt, drivername,
          drivernumber, salesmanname, savebtn);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
