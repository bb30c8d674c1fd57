/*
 * Binds the layout activity_distributor_trans_salesman_distribution_order_view to an object that
 * holds eighteen required views as public final fields, plus its LinearLayout root. Both inflate
 * overloads lead into bind, and bind is the only caller of the private constructor, so an instance
 * exists only after every view was found. Lookups run in field order. The first id that returns
 * null ends the search, and that id is reported in a NullPointerException.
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

public final class ActivityDistributorTransSalesmanDistributionOrderViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. bind stores the same view it was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field receives the non-null result of the lookup for the id of the same name, and
   * none is reassigned after construction.
   */
  @NonNull
  public final TextView billiid;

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
  public final TextView resultamountdist;

  @NonNull
  public final TextView resultqntydist;

  @NonNull
  public final EditText searchcustview;

  @NonNull
  public final TextView splitter;

  @NonNull
  public final TextView splitter2;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  /**
   * Typed as Button. The lookup for titlecustview is assigned to this type, so the layout must
   * hold a Button or a subclass of Button under that id.
   */
  @NonNull
  public final Button titlecustview;

  /**
   * Only bind calls this, and it passes views whose presence it has already checked.
   */
  private ActivityDistributorTransSalesmanDistributionOrderViewBinding(
      @NonNull LinearLayout rootView, @NonNull TextView billiid, @NonNull TextView custcustview,
      @NonNull TextView descrcustview, @NonNull ImageView giftimage,
      @NonNull ListView listviewcustview, @NonNull TextView orderresultamountviewcust,
      @NonNull TextView orderresultqntyviewcust, @NonNull Button printtobutton,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView resultamountdist, @NonNull TextView resultqntydist,
      @NonNull EditText searchcustview, @NonNull TextView splitter, @NonNull TextView splitter2,
      @NonNull TextView sumgiftamount, @NonNull TextView sumgiftqnty,
      @NonNull Button titlecustview) {
    this.rootView = rootView;
    this.billiid = billiid;
    this.custcustview = custcustview;
    this.descrcustview = descrcustview;
    this.giftimage = giftimage;
    this.listviewcustview = listviewcustview;
    this.orderresultamountviewcust = orderresultamountviewcust;
    this.orderresultqntyviewcust = orderresultqntyviewcust;
    this.printtobutton = printtobutton;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.resultamountdist = resultamountdist;
    this.resultqntydist = resultqntydist;
    this.searchcustview = searchcustview;
    this.splitter = splitter;
    this.splitter2 = splitter2;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.titlecustview = titlecustview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, which leaves the
    // root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root. parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_distribution_order_view, parent, false);
    // Calling this with attachToParent true and parent null throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind checks its children, so a failed bind leaves it inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and checks it exactly as the inflate path does.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderViewBinding bind(
      @NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // All eighteen checks share one exit: a null result breaks out with id pointing at that view.
    // For example, if billiid through printtobutton are present but productsalefooterlayout is
    // not, id is R.id.productsalefooterlayout and the later lookups never run.
    missingId: {
      id = R.id.billiid;
      TextView billiid = ViewBindings.findChildViewById(rootView, id);
      if (billiid == null) {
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

      id = R.id.resultamountdist;
      TextView resultamountdist = ViewBindings.findChildViewById(rootView, id);
      if (resultamountdist == null) {
        break missingId;
      }

      id = R.id.resultqntydist;
      TextView resultqntydist = ViewBindings.findChildViewById(rootView, id);
      if (resultqntydist == null) {
        break missingId;
      }

      id = R.id.searchcustview;
      EditText searchcustview = ViewBindings.findChildViewById(rootView, id);
      if (searchcustview == null) {
        break missingId;
      }

      id = R.id.splitter;
      TextView splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.splitter2;
      TextView splitter2 = ViewBindings.findChildViewById(rootView, id);
      if (splitter2 == null) {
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

      // Reached only after the last lookup, titlecustview, succeeds. rootView must be a
      // LinearLayout, or this cast throws.
      return new ActivityDistributorTransSalesmanDistributionOrderViewBinding((LinearLayout) rootView,
          billiid, custcustview, descrcustview, giftimage, listviewcustview,
          orderresultamountviewcust, orderresultqntyviewcust, printtobutton,
          productsalefooterlayout, relativeLayout1, resultamountdist, resultqntydist,
          searchcustview, splitter, splitter2, sumgiftamount, sumgiftqnty, titlecustview);
    }
    // Converts the int id into its resource name for the message, which requires the id to be
    // defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers cannot hold a half-filled set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
