/*
 * Binds the eighteen views of the distribution history detail layout, which includes a list view,
 * a search field, a print button and several total labels. Both inflate overloads inflate that
 * layout and hand the root to bind, which may also be called on any root inflated elsewhere. bind
 * resolves each id in a fixed order and constructs the binding only when every view exists, so all
 * public fields are non-null. Otherwise it throws a NullPointerException carrying the resource
 * name of the first id that failed. getRoot returns the LinearLayout root.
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

public final class ActivityDistributorDistributionHistoryViewBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as a LinearLayout because bind casts it to that type before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once, from a view bind has already checked, so the
   * fields never hold null.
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

  @NonNull
  public final Button titlecustview;

  /**
   * Private, leaving bind, after eighteen successful lookups, as the only way to build an
   * instance.
   */
  private ActivityDistributorDistributionHistoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billiid, @NonNull TextView custcustview, @NonNull TextView descrcustview,
      @NonNull ImageView giftimage, @NonNull ListView listviewcustview,
      @NonNull TextView orderresultamountviewcust, @NonNull TextView orderresultqntyviewcust,
      @NonNull Button printtobutton, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView resultamountdist,
      @NonNull TextView resultqntydist, @NonNull EditText searchcustview,
      @NonNull TextView splitter, @NonNull TextView splitter2, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull Button titlecustview) {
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
  public static ActivityDistributorDistributionHistoryViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout parameters from the layout file unresolved until
    // the caller places the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorDistributionHistoryViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; the view is added below
    // if requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_distributor_distribution_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorDistributionHistoryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id left at the failing id, skipping the return.
    // Only the first missing view in this order is reported; for example, if searchcustview and
    // splitter are both absent, twelve lookups succeed and the error names searchcustview.
    missingId: {
      id = R.id.billiid;
      // The lookup result is cast to the declared local type at assignment, so a view of another
      // class under this id throws ClassCastException rather than reaching the null check.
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

      // The list view's type is checked here like the others; a layout that uses a different
      // widget for this id fails with ClassCastException before any later lookup runs.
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

      // The root must be a LinearLayout; with any other root this cast throws ClassCastException,
      // even though every child lookup passed.
      return new ActivityDistributorDistributionHistoryViewBinding((LinearLayout) rootView, billiid,
          custcustview, descrcustview, giftimage, listviewcustview, orderresultamountviewcust,
          orderresultqntyviewcust, printtobutton, productsalefooterlayout, relativeLayout1,
          resultamountdist, resultqntydist, searchcustview, splitter, splitter2, sumgiftamount,
          sumgiftqnty, titlecustview);
    }
    // The name is built only on failure, for example "garvovio.mspdt.distributormanager:id/billiid",
    // and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
