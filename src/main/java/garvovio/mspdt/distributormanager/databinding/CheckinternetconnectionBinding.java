/*
 * Provides typed fields for the views of the checkinternetconnection layout: two buttons, an
 * image, two text views and a scroll view under a LinearLayout root. inflate creates the tree and
 * hands it to bind. bind resolves the six ids in order and calls the private constructor only when
 * all are present, so no public field is ever null. The first id that cannot be found is reported
 * by name in a NullPointerException.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class CheckinternetconnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final ImageView imageView1;

  /**
   * Bound from R.id.inernet_status; the field name drops the underscore and capitalises the next
   * letter, which is why the two spellings differ.
   */
  @NonNull
  public final TextView inernetStatus;

  @NonNull
  public final TextView inernetType;

  @NonNull
  public final Button savebtn;

  @NonNull
  public final ScrollView scollviewins;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private CheckinternetconnectionBinding(@NonNull LinearLayout rootView, @NonNull Button closebtn,
      @NonNull ImageView imageView1, @NonNull TextView inernetStatus,
      @NonNull TextView inernetType, @NonNull Button savebtn, @NonNull ScrollView scollviewins) {
    this.rootView = rootView;
    this.closebtn = closebtn;
    this.imageView1 = imageView1;
    this.inernetStatus = inernetStatus;
    this.inernetType = inernetType;
    this.savebtn = savebtn;
    this.scollviewins = scollviewins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinternetconnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflating.
   */
  @NonNull
  public static CheckinternetconnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind
    // expects; passing true would make the inflater return the parent.
    View root = inflater.inflate(R.layout.checkinternetconnection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinternetconnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break from this labeled block leaves it at the first
    // view not found. For example, if inernet_type is the only absent view, the four lookups
    // before it succeed and the report names R.id.inernet_type.
    missingId: {
      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.inernet_status;
      TextView inernetStatus = ViewBindings.findChildViewById(rootView, id);
      if (inernetStatus == null) {
        break missingId;
      }

      id = R.id.inernet_type;
      TextView inernetType = ViewBindings.findChildViewById(rootView, id);
      if (inernetType == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      id = R.id.scollviewins;
      ScrollView scollviewins = ViewBindings.findChildViewById(rootView, id);
      if (scollviewins == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the top element to be a
      // LinearLayout.
      return new CheckinternetconnectionBinding((LinearLayout) rootView, closebtn, imageView1,
          inernetStatus, inernetType, savebtn, scollviewins);
    }
    // The resource name makes the exception identify the view the layout lacks, not just a numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
