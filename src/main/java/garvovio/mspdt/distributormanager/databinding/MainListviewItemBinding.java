/*
 * Wraps one inflated customer list row and holds a typed reference to each of its child views, so
 * callers reach the text and icon views through fields instead of repeated id lookups. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor. bind
 * looks up every required child by id in a fixed order. It either returns a binding with all
 * fields populated or throws at the first id it cannot find, so a returned instance never holds a
 * null field. Every field is final and set once, so one binding stays tied to one row view for its
 * whole life.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Implements ViewBinding so that code accepting any binding can call getRoot without knowing this
 * layout.
 */
public final class MainListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custStatus;

  @NonNull
  public final TextView custaddress;

  @NonNull
  public final TextView custcode;

  @NonNull
  public final TextView custdistview;

  @NonNull
  public final ImageView custimage;

  @NonNull
  public final TextView custname;

  @NonNull
  public final TextView custvattype;

  @NonNull
  public final ImageView imageCart;

  @NonNull
  public final ImageView imageCr;

  @NonNull
  public final ImageView imageCreatePosition;

  @NonNull
  public final ImageView imageDelRequest;

  @NonNull
  public final ImageView imageDismissReturn;

  @NonNull
  public final ImageView imageDistributionIcon;

  @NonNull
  public final ImageView imageMarket;

  @NonNull
  public final ImageView imageMhugtsaa;

  @NonNull
  public final ImageView imageMoveorderRequest;

  @NonNull
  public final ImageView imageNewcostumer;

  @NonNull
  public final ImageView imageNosalecomment;

  @NonNull
  public final ImageView imagePollimg;

  @NonNull
  public final ImageView imageSales;

  @NonNull
  public final ImageView imageSanalh;

  @NonNull
  public final ImageView imageSelectactionNewcostimg;

  @NonNull
  public final ImageView imageTakeimgRed;

  @NonNull
  public final ImageView imageToroljilt;

  @NonNull
  public final ImageView imageWorknote;

  /**
   * Unlike the other fields this is a container rather than a text or image view. It is still
   * looked up and null-checked like the rest, so the layout must give it this id.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the argument order of the call at the end of bind,
   * because many parameters share the same type and a swap would not be caught by the compiler.
   */
  private MainListviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView custStatus,
      @NonNull TextView custaddress, @NonNull TextView custcode, @NonNull TextView custdistview,
      @NonNull ImageView custimage, @NonNull TextView custname, @NonNull TextView custvattype,
      @NonNull ImageView imageCart, @NonNull ImageView imageCr,
      @NonNull ImageView imageCreatePosition, @NonNull ImageView imageDelRequest,
      @NonNull ImageView imageDismissReturn, @NonNull ImageView imageDistributionIcon,
      @NonNull ImageView imageMarket, @NonNull ImageView imageMhugtsaa,
      @NonNull ImageView imageMoveorderRequest, @NonNull ImageView imageNewcostumer,
      @NonNull ImageView imageNosalecomment, @NonNull ImageView imagePollimg,
      @NonNull ImageView imageSales, @NonNull ImageView imageSanalh,
      @NonNull ImageView imageSelectactionNewcostimg, @NonNull ImageView imageTakeimgRed,
      @NonNull ImageView imageToroljilt, @NonNull ImageView imageWorknote,
      @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.custStatus = custStatus;
    this.custaddress = custaddress;
    this.custcode = custcode;
    this.custdistview = custdistview;
    this.custimage = custimage;
    this.custname = custname;
    this.custvattype = custvattype;
    this.imageCart = imageCart;
    this.imageCr = imageCr;
    this.imageCreatePosition = imageCreatePosition;
    this.imageDelRequest = imageDelRequest;
    this.imageDismissReturn = imageDismissReturn;
    this.imageDistributionIcon = imageDistributionIcon;
    this.imageMarket = imageMarket;
    this.imageMhugtsaa = imageMhugtsaa;
    this.imageMoveorderRequest = imageMoveorderRequest;
    this.imageNewcostumer = imageNewcostumer;
    this.imageNosalecomment = imageNosalecomment;
    this.imagePollimg = imagePollimg;
    this.imageSales = imageSales;
    this.imageSanalh = imageSanalh;
    this.imageSelectactionNewcostimg = imageSelectactionNewcostimg;
    this.imageTakeimgRed = imageTakeimgRed;
    this.imageToroljilt = imageToroljilt;
    this.imageWorknote = imageWorknote;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container; use
    // the three-argument form when the row will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Attaching is
    // done separately below, so inflate returns the layout root itself rather than the parent, and
    // bind then searches the right view.
    View root = inflater.inflate(R.layout.main_listview_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id is
    // assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.cust_status;
      // findChildViewById takes its return type from the variable, so a view with this id that is
      // not a TextView throws ClassCastException here instead of breaking out.
      TextView custStatus = ViewBindings.findChildViewById(rootView, id);
      // A null ends the search and skips every later lookup, so only the first missing view is
      // reported. Example: if both custcode and image_cart are absent, custcode is checked first
      // and the message names custcode.
      if (custStatus == null) {
        break missingId;
      }

      id = R.id.custaddress;
      TextView custaddress = ViewBindings.findChildViewById(rootView, id);
      if (custaddress == null) {
        break missingId;
      }

      id = R.id.custcode;
      TextView custcode = ViewBindings.findChildViewById(rootView, id);
      if (custcode == null) {
        break missingId;
      }

      id = R.id.custdistview;
      TextView custdistview = ViewBindings.findChildViewById(rootView, id);
      if (custdistview == null) {
        break missingId;
      }

      id = R.id.custimage;
      ImageView custimage = ViewBindings.findChildViewById(rootView, id);
      if (custimage == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.custvattype;
      TextView custvattype = ViewBindings.findChildViewById(rootView, id);
      if (custvattype == null) {
        break missingId;
      }

      id = R.id.image_cart;
      ImageView imageCart = ViewBindings.findChildViewById(rootView, id);
      if (imageCart == null) {
        break missingId;
      }

      id = R.id.image_cr;
      ImageView imageCr = ViewBindings.findChildViewById(rootView, id);
      if (imageCr == null) {
        break missingId;
      }

      id = R.id.image_create_position;
      ImageView imageCreatePosition = ViewBindings.findChildViewById(rootView, id);
      if (imageCreatePosition == null) {
        break missingId;
      }

      id = R.id.image_del_request;
      ImageView imageDelRequest = ViewBindings.findChildViewById(rootView, id);
      if (imageDelRequest == null) {
        break missingId;
      }

      id = R.id.image_dismiss_return;
      ImageView imageDismissReturn = ViewBindings.findChildViewById(rootView, id);
      if (imageDismissReturn == null) {
        break missingId;
      }

      id = R.id.image_distribution_icon;
      ImageView imageDistributionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDistributionIcon == null) {
        break missingId;
      }

      id = R.id.image_market;
      ImageView imageMarket = ViewBindings.findChildViewById(rootView, id);
      if (imageMarket == null) {
        break missingId;
      }

      id = R.id.image_mhugtsaa;
      ImageView imageMhugtsaa = ViewBindings.findChildViewById(rootView, id);
      if (imageMhugtsaa == null) {
        break missingId;
      }

      id = R.id.image_moveorder_request;
      ImageView imageMoveorderRequest = ViewBindings.findChildViewById(rootView, id);
      if (imageMoveorderRequest == null) {
        break missingId;
      }

      id = R.id.image_newcostumer;
      ImageView imageNewcostumer = ViewBindings.findChildViewById(rootView, id);
      if (imageNewcostumer == null) {
        break missingId;
      }

      id = R.id.image_nosalecomment;
      ImageView imageNosalecomment = ViewBindings.findChildViewById(rootView, id);
      if (imageNosalecomment == null) {
        break missingId;
      }

      id = R.id.image_pollimg;
      ImageView imagePollimg = ViewBindings.findChildViewById(rootView, id);
      if (imagePollimg == null) {
        break missingId;
      }

      id = R.id.image_sales;
      ImageView imageSales = ViewBindings.findChildViewById(rootView, id);
      if (imageSales == null) {
        break missingId;
      }

      id = R.id.image_sanalh;
      ImageView imageSanalh = ViewBindings.findChildViewById(rootView, id);
      if (imageSanalh == null) {
        break missingId;
      }

      id = R.id.image_selectaction_newcostimg;
      ImageView imageSelectactionNewcostimg = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectactionNewcostimg == null) {
        break missingId;
      }

      id = R.id.image_takeimg_red;
      ImageView imageTakeimgRed = ViewBindings.findChildViewById(rootView, id);
      if (imageTakeimgRed == null) {
        break missingId;
      }

      id = R.id.image_toroljilt;
      ImageView imageToroljilt = ViewBindings.findChildViewById(rootView, id);
      if (imageToroljilt == null) {
        break missingId;
      }

      id = R.id.image_worknote;
      ImageView imageWorknote = ViewBindings.findChildViewById(rootView, id);
      if (imageWorknote == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast of rootView to LinearLayout happens
      // here, after the lookups, so a root of another type surfaces as ClassCastException rather
      // than as a missing-view message.
      return new MainListviewItemBinding((LinearLayout) rootView, custStatus, custaddress, custcode,
          custdistview, custimage, custname, custvattype, imageCart, imageCr, imageCreatePosition,
          imageDelRequest, imageDismissReturn, imageDistributionIcon, imageMarket, imageMhugtsaa,
          imageMoveorderRequest, imageNewcostumer, imageNosalecomment, imagePollimg, imageSales,
          imageSanalh, imageSelectactionNewcostimg, imageTakeimgRed, imageToroljilt, imageWorknote,
          relativeLayout1);
    }
    // Turns the numeric id into its full resource name, for example
    // garvovio.mspdt.distributormanager:id/custcode, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
