/*
 * Binds the merchant dismiss layout to typed fields: a LinearLayout root holding two buttons, a
 * text field and a scroll view. inflate always passes through bind. bind either finds all four
 * children or throws naming the first one it cannot find, so a returned binding has no null
 * fields.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class MerchantDismissSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final EditText merdescr;

  @NonNull
  public final Button savebtn;

  @NonNull
  public final ScrollView takeimgsrcollview;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private MerchantDismissSaveBinding(@NonNull LinearLayout rootView, @NonNull Button closebtn,
      @NonNull EditText merdescr, @NonNull Button savebtn, @NonNull ScrollView takeimgsrcollview) {
    this.rootView = rootView;
    this.closebtn = closebtn;
    this.merdescr = merdescr;
    this.savebtn = savebtn;
    this.takeimgsrcollview = takeimgsrcollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantDismissSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantDismissSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here and done by addView below, so the returned view is the layout
    // root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.merchant_dismiss_save, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantDismissSaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking.
    // Lookups run in the order closebtn, merdescr, savebtn, takeimgsrcollview, and that order
    // decides which name is reported when several are absent.
    missingId: {
      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.merdescr;
      EditText merdescr = ViewBindings.findChildViewById(rootView, id);
      if (merdescr == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      id = R.id.takeimgsrcollview;
      ScrollView takeimgsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (takeimgsrcollview == null) {
        break missingId;
      }

      // The root cast comes after all lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MerchantDismissSaveBinding((LinearLayout) rootView, closebtn, merdescr, savebtn,
          takeimgsrcollview);
    }
    // getResourceName turns the int id into its package, type and entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
