/*
 * Binds the missing-move list row, a RelativeLayout holding one CheckBox, to typed fields. inflate
 * ends in bind, which returns a binding only if the checkbox is found and otherwise throws
 * NullPointerException with its resource name.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class MissingmoveItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chproductname;

  /**
   * Private; only bind constructs it, with a checkbox already checked for null.
   */
  private MissingmoveItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chproductname) {
    this.rootView = rootView;
    this.chproductname = chproductname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingmoveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissingmoveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, parent must then be non-null for
    // addView.
    View root = inflater.inflate(R.layout.missingmove_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissingmoveItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here always means chproductname was missing, and id still
    // holds its id for the message.
    missingId: {
      id = R.id.chproductname;
      CheckBox chproductname = ViewBindings.findChildViewById(rootView, id);
      if (chproductname == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast, after the
      // checkbox was found.
      return new MissingmoveItemBinding((RelativeLayout) rootView, chproductname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
