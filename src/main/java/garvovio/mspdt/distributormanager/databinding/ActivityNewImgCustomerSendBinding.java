/*
 * Binds the views of the activity_new_img_customer_send layout, a list of images with two buttons,
 * two text views and two relative layouts, to typed fields. inflate creates the tree from the
 * layout resource and passes its root to bind, which looks up seven required children by id. Only
 * when all seven are found does the private constructor store them with the root. A missing child
 * makes bind throw and name that view's id instead of returning a partly filled binding.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityNewImgCustomerSendBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the root that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbuttonproductimgdata;

  @NonNull
  public final Button backbuttonproductimgview;

  @NonNull
  public final TextView custqnty;

  @NonNull
  public final ListView listViewImgs;

  @NonNull
  public final TextView picnum;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Private, so bind is the only way to build an instance and every field is known to be non-null.
   */
  private ActivityNewImgCustomerSendBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttonproductimgdata, @NonNull Button backbuttonproductimgview,
      @NonNull TextView custqnty, @NonNull ListView listViewImgs, @NonNull TextView picnum,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.backbuttonproductimgdata = backbuttonproductimgdata;
    this.backbuttonproductimgview = backbuttonproductimgview;
    this.custqnty = custqnty;
    this.listViewImgs = listViewImgs;
    this.picnum = picnum;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewImgCustomerSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller has to add getRoot to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewImgCustomerSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed regardless of attachToParent, so the returned view is always the
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_new_img_customer_send, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewImgCustomerSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a break id names exactly the view that was not
      // found.
      id = R.id.backbuttonproductimgdata;
      Button backbuttonproductimgdata = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonproductimgdata == null) {
        break missingId;
      }

      id = R.id.backbuttonproductimgview;
      Button backbuttonproductimgview = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonproductimgview == null) {
        break missingId;
      }

      id = R.id.custqnty;
      TextView custqnty = ViewBindings.findChildViewById(rootView, id);
      if (custqnty == null) {
        break missingId;
      }

      id = R.id.listViewImgs;
      ListView listViewImgs = ViewBindings.findChildViewById(rootView, id);
      if (listViewImgs == null) {
        break missingId;
      }

      id = R.id.picnum;
      TextView picnum = ViewBindings.findChildViewById(rootView, id);
      if (picnum == null) {
        break missingId;
      }

      id = R.id.productsalefooterlayout;
      RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooterlayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup but fails this cast with a
      // ClassCastException.
      return new ActivityNewImgCustomerSendBinding((LinearLayout) rootView,
          backbuttonproductimgdata, backbuttonproductimgview, custqnty, listViewImgs, picnum,
          productsalefooterlayout, relativeLayout1);
    }
    // For example, a layout without picnum stops after listViewImgs and reports picnum's resource
    // name, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
