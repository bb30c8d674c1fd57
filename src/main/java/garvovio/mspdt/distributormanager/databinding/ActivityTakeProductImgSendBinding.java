/*
 * Binds the activity_take_product_img_send layout, whose root is a LinearLayout, to eleven typed
 * child views. inflate reads the layout resource and passes its root to bind. bind resolves each
 * id in field order and constructs the binding only after all eleven lookups succeed. On the first
 * failure it throws a NullPointerException carrying that id's resource name, so a binding that
 * exists has no null fields.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and getRoot always
 * returns the LinearLayout that bind cast.
 */
public final class ActivityTakeProductImgSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbuttonproductimgdata;

  @NonNull
  public final Button backbuttonproductimgview;

  @NonNull
  public final TextView custqnty;

  /**
   * Typed as ProgressBar, so callers can set progress on it directly.
   */
  @NonNull
  public final ProgressBar firstBar;

  /**
   * Typed as ListView, so callers can set an adapter on it without casting.
   */
  @NonNull
  public final ListView listViewImgs;

  @NonNull
  public final TextView picnum;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * relativeLayout1 and relativeLayout12 are separate ids resolved by separate lookups, so each
   * field holds its own view.
   */
  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final Button sendall;

  @NonNull
  public final TextView sendedfilesize;

  /**
   * Parameter order matches the lookup order in bind, which is alphabetical by id. Several
   * neighbours share a type, so a swapped argument would still compile while pointing a field at
   * the wrong view.
   */
  private ActivityTakeProductImgSendBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttonproductimgdata, @NonNull Button backbuttonproductimgview,
      @NonNull TextView custqnty, @NonNull ProgressBar firstBar, @NonNull ListView listViewImgs,
      @NonNull TextView picnum, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout12,
      @NonNull Button sendall, @NonNull TextView sendedfilesize) {
    this.rootView = rootView;
    this.backbuttonproductimgdata = backbuttonproductimgdata;
    this.backbuttonproductimgview = backbuttonproductimgview;
    this.custqnty = custqnty;
    this.firstBar = firstBar;
    this.listViewImgs = listViewImgs;
    this.picnum = picnum;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.sendall = sendall;
    this.sendedfilesize = sendedfilesize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeProductImgSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so nothing is attached and no parent-derived
    // layout params are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeProductImgSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachment done by hand below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_take_product_img_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeProductImgSendBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If firstBar were missing, the backbuttonproductimgdata, backbuttonproductimgview and
    // custqnty lookups would pass, the break would fire with id at R.id.firstBar, and the seven
    // later lookups would be skipped.
    missingId: {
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

      id = R.id.firstBar;
      ProgressBar firstBar = ViewBindings.findChildViewById(rootView, id);
      if (firstBar == null) {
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

      id = R.id.relativeLayout12;
      RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout12 == null) {
        break missingId;
      }

      id = R.id.sendall;
      Button sendall = ViewBindings.findChildViewById(rootView, id);
      if (sendall == null) {
        break missingId;
      }

      id = R.id.sendedfilesize;
      TextView sendedfilesize = ViewBindings.findChildViewById(rootView, id);
      if (sendedfilesize == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind only accepts a root of that type; other roots throw
      // ClassCastException.
      return new ActivityTakeProductImgSendBinding((LinearLayout) rootView,
          backbuttonproductimgdata, backbuttonproductimgview, custqnty, firstBar, listViewImgs,
          picnum, productsalefooterlayout, relativeLayout1, relativeLayout12, sendall,
          sendedfilesize);
    }
    // The resource name gives the readable package:id/entry form of the id that failed, not its
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
