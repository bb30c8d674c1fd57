/*
 * Gives typed references to the fourteen required views of the customer order view layout,
 * following the same inflate-then-bind path as the order binding above. inflate builds the tree
 * and hands its root to bind, and bind can also be called on a tree inflated elsewhere. bind fails
 * with a NullPointerException naming the first missing view, so a returned binding has no null
 * field and stays tied to the one LinearLayout root that getRoot returns.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Generated binding class for layout/activity_distributor_trans_salesman_customer_order_view.xml.
 * Provides type-safe access to the views of that layout.
 */
public final class ActivityDistributorTransSalesmanCustomerOrderViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once from a lookup that bind has already checked, so none
   * is null after construction.
   */
  @NonNull
  public final TextView billid;

  @NonNull
  public final TextView custcustview;

  @NonNull
  public final TextView descrcustview;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final ListView listviewcustview;

  @NonNull
  public final TextView orderresultamountviewcust;

  @NonNull
  public final TextView orderresultqntyviewcust;

  @NonNull
  public final Button printtobutton;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText searchcustview;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final Button titlecustview;

  /**
   * Private so that bind is the only path to an instance; parameters must stay in the same order
   * as the arguments bind passes, since several share the TextView type and a swap would still
   * compile.
   */
  private ActivityDistributorTransSalesmanCustomerOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billid, @NonNull TextView custcustview, @NonNull TextView descrcustview,
      @NonNull ImageView giftimage, @NonNull ListView listviewcustview,
      @NonNull TextView orderresultamountviewcust, @NonNull TextView orderresultqntyviewcust,
      @NonNull Button printtobutton, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText searchcustview,
      @NonNull TextView sumgiftamount, @NonNull TextView sumgiftqnty,
      @NonNull Button titlecustview) {
    this.rootView = rootView;
    this.billid = billid;
    this.custcustview = custcustview;
    this.descrcustview = descrcustview;
    this.giftimage = giftimage;
    this.listviewcustview = listviewcustview;
    this.orderresultamountviewcust = orderresultamountviewcust;
    this.orderresultqntyviewcust = orderresultqntyviewcust;
    this.printtobutton = printtobutton;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.searchcustview = searchcustview;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.titlecustview = titlecustview;
  }

  /**
   * Returns the LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root, which bind needs; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_customer_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root may already have been attached to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout; a root that is not a LinearLayout fails with
   * ClassCastException only at the final cast.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderViewBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so on a break id names the view that was absent
    // rather than the one checked before it.
    missingId: {
      id = R.id.billid;
      // The lookup result is typed by the variable, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      TextView billid = ViewBindings.findChildViewById(rootView, id);
      if (billid == null) {
        break missingId;
      }

      id = R.id.custcustview;
      TextView custcustview = ViewBindings.findChildViewById(rootView, id);
      if (custcustview == null) {
        break missingId;
      }

      id = R.id.descrcustview;
      TextView descrcustview = ViewBindings.findChildViewById(rootView, id);
      if (descrcustview == null) {
        break missingId;
      }

      // These ids also appear in the order layout binding; each binding resolves them only within
      // its own root.
      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.listviewcustview;
      ListView listviewcustview = ViewBindings.findChildViewById(rootView, id);
      if (listviewcustview == null) {
        break missingId;
      }

      id = R.id.orderresultamountviewcust;
      TextView orderresultamountviewcust = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamountviewcust == null) {
        break missingId;
      }

      id = R.id.orderresultqntyviewcust;
      TextView orderresultqntyviewcust = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqntyviewcust == null) {
        break missingId;
      }

      id = R.id.printtobutton;
      Button printtobutton = ViewBindings.findChildViewById(rootView, id);
      if (printtobutton == null) {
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

      id = R.id.searchcustview;
      EditText searchcustview = ViewBindings.findChildViewById(rootView, id);
      if (searchcustview == null) {
        break missingId;
      }

      id = R.id.sumgiftamount;
      TextView sumgiftamount = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftamount == null) {
        break missingId;
      }

      id = R.id.sumgiftqnty;
      TextView sumgiftqnty = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftqnty == null) {
        break missingId;
      }

      id = R.id.titlecustview;
      Button titlecustview = ViewBindings.findChildViewById(rootView, id);
      if (titlecustview == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found their views.
      return new ActivityDistributorTransSalesmanCustomerOrderViewBinding((LinearLayout) rootView,
          billid, custcustview, descrcustview, giftimage, listviewcustview,
          orderresultamountviewcust, orderresultqntyviewcust, printtobutton,
          productsalefooterlayout, relativeLayout1, searchcustview, sumgiftamount, sumgiftqnty,
          titlecustview);
    }
    // Converts the failing id to its resource name; for example, with only billid absent, id still
    // equals R.id.billid and the message ends with id/billid.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so the failure surfaces at bind time rather than at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
