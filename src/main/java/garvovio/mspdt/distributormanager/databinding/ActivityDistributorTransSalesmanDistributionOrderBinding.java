/*
 * Wraps the views of the layout activity_distributor_trans_salesman_distribution_order in one
 * object, with a typed final field for each required view. Callers either inflate the layout
 * through one of the two inflate methods or pass an already-inflated root to bind. Both paths end
 * in bind, which looks up twenty-one views under the root in a fixed order and only then calls the
 * private constructor. If any lookup fails, no binding is built and a NullPointerException names
 * the first missing id.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorTransSalesmanDistributionOrderBinding implements ViewBinding {
  /**
   * Kept private, so the root is reached only through getRoot, which returns it with its
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is filled from the lookup of the matching id in bind, so none of
   * them is null once a binding exists. orderresultamountDist and orderresultqntyDist come from
   * ids spelled with _dist.
   */
  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button newbuttoncust;

  @NonNull
  public final TextView orderresultamount;

  @NonNull
  public final TextView orderresultamountDist;

  @NonNull
  public final TextView orderresultqnty;

  @NonNull
  public final TextView orderresultqntyDist;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final TextView resuldist;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView splitter;

  @NonNull
  public final TextView splitter2;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final TextView textSperator1;

  /**
   * Declared as Button although its id is textView1. bind assigns the lookup straight to this
   * type, so a view of another class under that id fails with ClassCastException.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final Button updatebuttondist;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  /**
   * Private, so bind is the only way to build an instance. It receives views already checked to be
   * non-null and stores each one unchanged.
   */
  private ActivityDistributorTransSalesmanDistributionOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giftimage, @NonNull ListView listview, @NonNull Button newbuttoncust,
      @NonNull TextView orderresultamount, @NonNull TextView orderresultamountDist,
      @NonNull TextView orderresultqnty, @NonNull TextView orderresultqntyDist,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout12, @NonNull TextView resuldist, @NonNull EditText search,
      @NonNull TextView splitter, @NonNull TextView splitter2, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull TextView textSperator1, @NonNull Button textView1,
      @NonNull Button updatebuttondist, @NonNull TextView viewtype, @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.giftimage = giftimage;
    this.listview = listview;
    this.newbuttoncust = newbuttoncust;
    this.orderresultamount = orderresultamount;
    this.orderresultamountDist = orderresultamountDist;
    this.orderresultqnty = orderresultqnty;
    this.orderresultqntyDist = orderresultqntyDist;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.resuldist = resuldist;
    this.search = search;
    this.splitter = splitter;
    this.splitter2 = splitter2;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.textSperator1 = textSperator1;
    this.textView1 = textView1;
    this.updatebuttondist = updatebuttondist;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, whether it came from inflate or from the
    // caller.
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container and the caller must add it to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout parameters.
    // Attaching is done by hand below, so bind receives the inflated root rather than the parent
    // that inflating with attach would return.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_distribution_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout that holds all twenty-one ids; otherwise the cast or one of
   * the lookups fails.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanDistributionOrderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block gives all failures a single exit: a break skips the return and lands on
    // the exception code after the block, with id still set. For example, if giftimage and
    // listview are found but newbuttoncust is not, id is R.id.newbuttoncust when the block is
    // left, and the later lookups never run.
    missingId: {
      id = R.id.giftimage;
      // findChildViewById searches the views under rootView, and the result takes the type of the
      // variable it is assigned to.
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.newbuttoncust;
      Button newbuttoncust = ViewBindings.findChildViewById(rootView, id);
      if (newbuttoncust == null) {
        break missingId;
      }

      id = R.id.orderresultamount;
      TextView orderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamount == null) {
        break missingId;
      }

      id = R.id.orderresultamount_dist;
      TextView orderresultamountDist = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamountDist == null) {
        break missingId;
      }

      id = R.id.orderresultqnty;
      TextView orderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqnty == null) {
        break missingId;
      }

      id = R.id.orderresultqnty_dist;
      TextView orderresultqntyDist = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqntyDist == null) {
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

      id = R.id.resuldist;
      TextView resuldist = ViewBindings.findChildViewById(rootView, id);
      if (resuldist == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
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

      id = R.id.textSperator1;
      TextView textSperator1 = ViewBindings.findChildViewById(rootView, id);
      if (textSperator1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      Button textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.updatebuttondist;
      Button updatebuttondist = ViewBindings.findChildViewById(rootView, id);
      if (updatebuttondist == null) {
        break missingId;
      }

      id = R.id.viewtype;
      TextView viewtype = ViewBindings.findChildViewById(rootView, id);
      if (viewtype == null) {
        break missingId;
      }

      id = R.id.viewtypespinner;
      Spinner viewtypespinner = ViewBindings.findChildViewById(rootView, id);
      if (viewtypespinner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // view is not a LinearLayout.
      return new ActivityDistributorTransSalesmanDistributionOrderBinding((LinearLayout) rootView,
          giftimage, listview, newbuttoncust, orderresultamount, orderresultamountDist,
          orderresultqnty, orderresultqntyDist, productsalefooterlayout, relativeLayout1,
          relativeLayout12, resuldist, search, splitter, splitter2, sumgiftamount, sumgiftqnty,
          textSperator1, textView1, updatebuttondist, viewtype, viewtypespinner);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view. It needs the id to exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive a partly filled set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
