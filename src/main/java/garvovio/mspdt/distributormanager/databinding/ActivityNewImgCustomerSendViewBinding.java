/*
 * Binds the views of the activity_new_img_customer_send_view layout, an image preview with two
 * buttons inside relative layouts, to typed fields. Unlike the other bindings, its root is a
 * RelativeLayout, and getRoot returns that type. inflate creates the tree and passes it to bind,
 * which requires all five children and throws for the first one it cannot find. A binding exists
 * only when every field holds a found view.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityNewImgCustomerSendViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root of this layout to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Relative1;

  @NonNull
  public final Button backbuttontakepic;

  @NonNull
  public final Button buttontakepicback;

  @NonNull
  public final ImageView imgPreview1;

  @NonNull
  public final RelativeLayout relativeLayout1gmap;

  /**
   * Stores the root and the five children found by bind; no lookup or check happens here.
   */
  private ActivityNewImgCustomerSendViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Relative1, @NonNull Button backbuttontakepic,
      @NonNull Button buttontakepicback, @NonNull ImageView imgPreview1,
      @NonNull RelativeLayout relativeLayout1gmap) {
    this.rootView = rootView;
    this.Relative1 = Relative1;
    this.backbuttontakepic = backbuttontakepic;
    this.buttontakepicback = buttontakepicback;
    this.imgPreview1 = imgPreview1;
    this.relativeLayout1gmap = relativeLayout1gmap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewImgCustomerSendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewImgCustomerSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own RelativeLayout
    // and can be cast in bind.
    View root = inflater.inflate(R.layout.activity_new_img_customer_send_view, parent, false);
    // When true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewImgCustomerSendViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Relative1 is checked first, so if it is absent the error names it even when other views
      // are also missing.
      id = R.id.Relative1;
      RelativeLayout Relative1 = ViewBindings.findChildViewById(rootView, id);
      if (Relative1 == null) {
        break missingId;
      }

      id = R.id.backbuttontakepic;
      Button backbuttontakepic = ViewBindings.findChildViewById(rootView, id);
      if (backbuttontakepic == null) {
        break missingId;
      }

      id = R.id.buttontakepicback;
      Button buttontakepicback = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepicback == null) {
        break missingId;
      }

      id = R.id.imgPreview1;
      ImageView imgPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1gmap;
      RelativeLayout relativeLayout1gmap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1gmap == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all five lookups succeed; any other root class
      // throws ClassCastException here.
      return new ActivityNewImgCustomerSendViewBinding((RelativeLayout) rootView, Relative1,
          backbuttontakepic, buttontakepicback, imgPreview1, relativeLayout1gmap);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
