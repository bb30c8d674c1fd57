/*
 * Binds the newimgcustomer_send_listview_item layout: bind finds childButton, childTextView and
 * childTooView below a RelativeLayout root and wraps them with that root, inflate creates the
 * layout first and then calls bind, and a missing view stops binding with a NullPointerException
 * that names its id.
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

/**
 * Only bind constructs it, so all three view fields are non-null.
 */
public final class NewimgcustomerSendListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button childButton;

  @NonNull
  public final TextView childTextView;

  @NonNull
  public final TextView childTooView;

  private NewimgcustomerSendListviewItemBinding(@NonNull RelativeLayout rootView,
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
  public static NewimgcustomerSendListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach the root, so attaching relies on parent.addView; calling
   * this with attachToParent true and a null parent fails there.
   */
  @NonNull
  public static NewimgcustomerSendListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newimgcustomer_send_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order childButton, childTextView, childTooView. If the button is present but
   * childTextView is missing, id is left at R.id.childTextView and the third lookup never happens.
   */
  @NonNull
  public static NewimgcustomerSendListviewItemBinding bind(@NonNull View rootView) {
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

      return new NewimgcustomerSendListviewItemBinding((RelativeLayout) rootView, childButton,
          childTextView, childTooView);
    }
    // Runs only after a break, so the message always carries the resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
