/*
 * Holds typed references to ten views inside a tree whose root must be a LinearLayout. The inflate
 * overloads create that tree and route it to bind, and bind can also receive a tree built by other
 * means. bind checks the ids one by one in the declared order and constructs the object only after
 * every view is found. Otherwise it throws a NullPointerException naming the first absent id. All
 * references are final, so a binding never points at different views later.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorTransMerchantDismissOrderViewBinding implements ViewBinding {
  /**
   * Private root reference, returned unchanged by getRoot. All ten public views were found beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field comes from a lookup that bind confirmed as non-null before constructing, so
   * none can be null on a live instance.
   */
  @NonNull
  public final TextView custcustview;

  @NonNull
  public final TextView descrcustview;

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
  public final Button titlecustview;

  private ActivityDistributorTransMerchantDismissOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView custcustview, @NonNull TextView descrcustview,
      @NonNull ListView listviewcustview, @NonNull TextView orderresultamountviewcust,
      @NonNull TextView orderresultqntyviewcust, @NonNull Button printtobutton,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText searchcustview, @NonNull Button titlecustview) {
    this.rootView = rootView;
    this.custcustview = custcustview;
    this.descrcustview = descrcustview;
    this.listviewcustview = listviewcustview;
    this.orderresultamountviewcust = orderresultamountviewcust;
    this.orderresultqntyviewcust = orderresultqntyviewcust;
    this.printtobutton = printtobutton;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.searchcustview = searchcustview;
    this.titlecustview = titlecustview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates without a parent and without attaching, leaving the caller responsible for placing
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater only borrows layout params from a non-null parent and
    // never attaches the view on its own. Attachment is handled by the explicit step below.
    View root = inflater.inflate(R.layout.activity_distributor_trans_merchant_dismiss_order_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderViewBinding bind(
      @NonNull View rootView) {
    int id;
    // Every null result breaks out of this block to the shared exception path. id is reassigned
    // before each search, so after a break it identifies the view that could not be found.
    missingId: {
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

      id = R.id.titlecustview;
      Button titlecustview = ViewBindings.findChildViewById(rootView, id);
      if (titlecustview == null) {
        break missingId;
      }

      // Runs only when all ten lookups have succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityDistributorTransMerchantDismissOrderViewBinding((LinearLayout) rootView,
          custcustview, descrcustview, listviewcustview, orderresultamountviewcust,
          orderresultqntyviewcust, printtobutton, productsalefooterlayout, relativeLayout1,
          searchcustview, titlecustview);
    }
    // Looks up the resource name of the failing id so the message is readable. For example, a tree
    // whose first nine views exist but that lacks titlecustview reports titlecustview, the last id
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
