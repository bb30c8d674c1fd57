/*
 * Gives callers typed, final handles to the views of one LinearLayout-rooted screen layout so they
 * need no repeated id lookups. Both inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind finds each of the 17 required child views by id and calls the
 * private constructor only when every one is present. Once built, the instance never changes, and
 * getRoot returns the tree for the caller to display or attach. A tree missing any of the ids
 * makes bind throw instead of returning a partly filled binding.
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

public final class ActivityDistributorTransSalesmanMoveOrderViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which is the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a view found under the root by its matching id. None can be null once an
   * instance exists, because bind never constructs one after a failed lookup.
   */
  @NonNull
  public final TextView custmoveview;

  @NonNull
  public final TextView descrmoveview;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final ListView listviewmoveview;

  @NonNull
  public final TextView orderresultamountview;

  @NonNull
  public final TextView orderresultqntyview;

  @NonNull
  public final Button printtobuttonmove;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView resultamountdist;

  @NonNull
  public final TextView resultqntydist;

  @NonNull
  public final EditText searchmoveview;

  @NonNull
  public final TextView splitter;

  @NonNull
  public final TextView splitter2;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final Button titlemoveview;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * references are stored without further checks.
   */
  private ActivityDistributorTransSalesmanMoveOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView custmoveview, @NonNull TextView descrmoveview,
      @NonNull ImageView giftimage, @NonNull ListView listviewmoveview,
      @NonNull TextView orderresultamountview, @NonNull TextView orderresultqntyview,
      @NonNull Button printtobuttonmove, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView resultamountdist,
      @NonNull TextView resultqntydist, @NonNull EditText searchmoveview,
      @NonNull TextView splitter, @NonNull TextView splitter2, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull Button titlemoveview) {
    this.rootView = rootView;
    this.custmoveview = custmoveview;
    this.descrmoveview = descrmoveview;
    this.giftimage = giftimage;
    this.listviewmoveview = listviewmoveview;
    this.orderresultamountview = orderresultamountview;
    this.orderresultqntyview = orderresultqntyview;
    this.printtobuttonmove = printtobuttonmove;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.resultamountdist = resultamountdist;
    this.resultqntydist = resultqntydist;
    this.searchmoveview = searchmoveview;
    this.splitter = splitter;
    this.splitter2 = splitter2;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.titlemoveview = titlemoveview;
  }

  /**
   * Returns the same LinearLayout that bind received, for use with setContentView or addView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no container to resolve
   * against and are dropped, and the tree is left detached.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when attachToParent is true, addView is
   * called on parent directly.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root itself; with true it would return
    // parent, and bind would then search under and cast the wrong view. The parent argument still
    // turns the root's layout_ attributes into layout params.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_move_order_view, parent, false);
    // Attaching after inflation means the binding wraps the same root either way; for example,
    // inflate(inflater, container, true) adds the root as the last child of container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree that was inflated elsewhere. rootView must be a LinearLayout, or the cast at
   * construction throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in this fixed order, so when several are missing the error names the
    // earliest one, e.g. custmoveview rather than titlemoveview.
    missingId: {
      id = R.id.custmoveview;
      // If a view with this id exists but is not a TextView, this assignment throws
      // ClassCastException instead of reaching the null check.
      TextView custmoveview = ViewBindings.findChildViewById(rootView, id);
      if (custmoveview == null) {
        break missingId;
      }

      id = R.id.descrmoveview;
      TextView descrmoveview = ViewBindings.findChildViewById(rootView, id);
      if (descrmoveview == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.listviewmoveview;
      ListView listviewmoveview = ViewBindings.findChildViewById(rootView, id);
      if (listviewmoveview == null) {
        break missingId;
      }

      id = R.id.orderresultamountview;
      TextView orderresultamountview = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamountview == null) {
        break missingId;
      }

      id = R.id.orderresultqntyview;
      TextView orderresultqntyview = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqntyview == null) {
        break missingId;
      }

      id = R.id.printtobuttonmove;
      Button printtobuttonmove = ViewBindings.findChildViewById(rootView, id);
      if (printtobuttonmove == null) {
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

      id = R.id.searchmoveview;
      EditText searchmoveview = ViewBindings.findChildViewById(rootView, id);
      if (searchmoveview == null) {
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

      id = R.id.titlemoveview;
      Button titlemoveview = ViewBindings.findChildViewById(rootView, id);
      if (titlemoveview == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned a view; the cast is the only check on the root's
      // own type.
      return new ActivityDistributorTransSalesmanMoveOrderViewBinding((LinearLayout) rootView,
          custmoveview, descrmoveview, giftimage, listviewmoveview, orderresultamountview,
          orderresultqntyview, printtobuttonmove, productsalefooterlayout, relativeLayout1,
          resultamountdist, resultqntydist, searchmoveview, splitter, splitter2, sumgiftamount,
          sumgiftqnty, titlemoveview);
    }
    // id still holds the value set just before the failed lookup. For a missing descrmoveview, the
    // name has the form package:id/descrmoveview, so the message names the view instead of giving
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
