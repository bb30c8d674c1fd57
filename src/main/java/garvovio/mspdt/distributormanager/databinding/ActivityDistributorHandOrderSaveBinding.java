/*
 * Wraps the activity_distributor_hand_order_save layout, whose root is a LinearLayout, in an
 * object holding one final reference per required child view: two buttons, two edit fields and
 * three text views. Callers either inflate the layout through an inflate method, which ends in
 * bind, or pass an already inflated root to bind. bind resolves every child by id before building
 * the object, so an instance never holds a null view, and a layout lacking any of them makes bind
 * throw.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorHandOrderSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtnhand;

  @NonNull
  public final EditText desrchand;

  @NonNull
  public final TextView desrclabelhand;

  @NonNull
  public final EditText handdesrcmove;

  @NonNull
  public final TextView labelmove;

  @NonNull
  public final Button savebtnhand;

  @NonNull
  public final TextView textView1savehand;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityDistributorHandOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull Button closebtnhand, @NonNull EditText desrchand, @NonNull TextView desrclabelhand,
      @NonNull EditText handdesrcmove, @NonNull TextView labelmove, @NonNull Button savebtnhand,
      @NonNull TextView textView1savehand) {
    this.rootView = rootView;
    this.closebtnhand = closebtnhand;
    this.desrchand = desrchand;
    this.desrclabelhand = desrclabelhand;
    this.handdesrcmove = handdesrcmove;
    this.labelmove = labelmove;
    this.savebtnhand = savebtnhand;
    this.textView1savehand = textView1savehand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorHandOrderSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorHandOrderSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below. When attachToParent is true, parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_distributor_hand_order_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorHandOrderSaveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the id whose lookup failed. Example: if desrchand and savebtnhand are both absent,
    // the search stops at desrchand and only that name is reported.
    missingId: {
      id = R.id.closebtnhand;
      Button closebtnhand = ViewBindings.findChildViewById(rootView, id);
      if (closebtnhand == null) {
        break missingId;
      }

      id = R.id.desrchand;
      EditText desrchand = ViewBindings.findChildViewById(rootView, id);
      if (desrchand == null) {
        break missingId;
      }

      id = R.id.desrclabelhand;
      TextView desrclabelhand = ViewBindings.findChildViewById(rootView, id);
      if (desrclabelhand == null) {
        break missingId;
      }

      id = R.id.handdesrcmove;
      EditText handdesrcmove = ViewBindings.findChildViewById(rootView, id);
      if (handdesrcmove == null) {
        break missingId;
      }

      id = R.id.labelmove;
      TextView labelmove = ViewBindings.findChildViewById(rootView, id);
      if (labelmove == null) {
        break missingId;
      }

      id = R.id.savebtnhand;
      Button savebtnhand = ViewBindings.findChildViewById(rootView, id);
      if (savebtnhand == null) {
        break missingId;
      }

      id = R.id.textView1savehand;
      TextView textView1savehand = ViewBindings.findChildViewById(rootView, id);
      if (textView1savehand == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityDistributorHandOrderSaveBinding((LinearLayout) rootView, closebtnhand,
          desrchand, desrclabelhand, handdesrcmove, labelmove, savebtnhand, textView1savehand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
