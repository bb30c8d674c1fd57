/*
 * Gives code typed access to the views of the custfeedback_listview_item layout, whose root is a
 * RelativeLayout. It holds text views for a product, unit and price, a separate gift section with
 * its own product and unit text views and an image, and an inner productviewlayout. inflate
 * creates the tree and always ends in bind. bind resolves all eight children or throws. The
 * resulting binding keeps final references to them alongside the root that getRoot returns.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class CustfeedbackListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView custprice;

  @NonNull
  public final TextView custproduct;

  @NonNull
  public final TextView custunit;

  @NonNull
  public final TextView giftCustproduct;

  @NonNull
  public final TextView giftCustunit;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final ImageView giftimaged;

  @NonNull
  public final RelativeLayout productviewlayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the eight fields can be
   * null.
   */
  private CustfeedbackListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView custprice, @NonNull TextView custproduct, @NonNull TextView custunit,
      @NonNull TextView giftCustproduct, @NonNull TextView giftCustunit,
      @NonNull RelativeLayout giftLayout, @NonNull ImageView giftimaged,
      @NonNull RelativeLayout productviewlayout) {
    this.rootView = rootView;
    this.custprice = custprice;
    this.custproduct = custproduct;
    this.custunit = custunit;
    this.giftCustproduct = giftCustproduct;
    this.giftCustunit = giftCustunit;
    this.giftLayout = giftLayout;
    this.giftimaged = giftimaged;
    this.productviewlayout = productviewlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustfeedbackListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without container layout
    // parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustfeedbackListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root. When
    // attachToParent is true, the manual addView requires a non-null parent.
    View root = inflater.inflate(R.layout.custfeedback_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustfeedbackListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup jumps past the constructor call with id still set to the
    // missing view's id.
    missingId: {
      id = R.id.custprice;
      TextView custprice = ViewBindings.findChildViewById(rootView, id);
      if (custprice == null) {
        break missingId;
      }

      id = R.id.custproduct;
      TextView custproduct = ViewBindings.findChildViewById(rootView, id);
      if (custproduct == null) {
        break missingId;
      }

      id = R.id.custunit;
      TextView custunit = ViewBindings.findChildViewById(rootView, id);
      if (custunit == null) {
        break missingId;
      }

      // The gift_ ids use underscores, while the matching fields use camel case, for example
      // gift_custproduct maps to giftCustproduct. Renaming an id in the layout changes the field
      // name that callers use.
      id = R.id.gift_custproduct;
      TextView giftCustproduct = ViewBindings.findChildViewById(rootView, id);
      if (giftCustproduct == null) {
        break missingId;
      }

      id = R.id.gift_custunit;
      TextView giftCustunit = ViewBindings.findChildViewById(rootView, id);
      if (giftCustunit == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.giftimaged;
      ImageView giftimaged = ViewBindings.findChildViewById(rootView, id);
      if (giftimaged == null) {
        break missingId;
      }

      id = R.id.productviewlayout;
      RelativeLayout productviewlayout = ViewBindings.findChildViewById(rootView, id);
      if (productviewlayout == null) {
        break missingId;
      }

      // Produces ClassCastException instead of the missing-view error when the root is not a
      // RelativeLayout.
      return new CustfeedbackListviewItemBinding((RelativeLayout) rootView, custprice, custproduct,
          custunit, giftCustproduct, giftCustunit, giftLayout, giftimaged, productviewlayout);
    }
    // Converts the recorded id to its resource name and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
