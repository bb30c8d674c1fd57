/*
 * Holds typed references to the eight ID-bearing child views of the cust_view_listview_item
 * layout, whose root is a RelativeLayout: five TextViews, two RelativeLayouts and one ImageView.
 * inflate builds a fresh tree on every call and passes its root to bind, which resolves each child
 * by ID and hands them to the private constructor. Because bind throws on the first absent ID, a
 * returned binding always has all eight fields set. bind also accepts a view inflated elsewhere,
 * as long as it is a RelativeLayout whose tree contains those IDs.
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

public final class CustViewListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView custprice;

  @NonNull
  public final TextView custproduct;

  @NonNull
  public final TextView custunit;

  /**
   * giftCustproduct and giftCustunit map the IDs gift_custproduct and gift_custunit, with the
   * underscore removed and the next letter capitalised; giftLayout comes from gift_layout the same
   * way.
   */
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

  private CustViewListviewItemBinding(@NonNull RelativeLayout rootView,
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
  public static CustViewListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustViewListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters to the root even when attachToParent is false; attachment
    // is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cust_view_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustViewListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the failed view; lookups stop at the
    // first null, so with both custunit and giftimaged absent only custunit is reported.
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

      // All eight lookups have succeeded here; the RelativeLayout cast of rootView is the last
      // check and throws ClassCastException for a root of another type.
      return new CustViewListviewItemBinding((RelativeLayout) rootView, custprice, custproduct,
          custunit, giftCustproduct, giftCustunit, giftLayout, giftimaged, productviewlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
