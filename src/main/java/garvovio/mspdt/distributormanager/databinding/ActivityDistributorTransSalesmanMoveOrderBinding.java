/*
 * Gives typed access to the views of the activity_distributor_trans_salesman_move_order layout,
 * whose root must be a LinearLayout. Both inflate overloads inflate that resource and pass the
 * root to bind, which can also be called directly on a view inflated elsewhere. bind resolves each
 * required child by id in a fixed order and only then calls the private constructor, so a built
 * instance holds a non-null view in every final field. The first child that cannot be found stops
 * binding with a NullPointerException carrying that child's resource name.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * The object cannot change after construction: all fields are final and are set only from the
 * results of bind.
 */
public final class ActivityDistributorTransSalesmanMoveOrderBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root of any type other than LinearLayout fails that cast
   * before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout missing it reports giftimage even if later views are also
   * missing.
   */
  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final ListView listviewmove;

  @NonNull
  public final Button newbuttonmove;

  @NonNull
  public final TextView orderresultamount;

  /**
   * The field name is the camel-cased form of the id orderresultamount_dist; code that refers to
   * the view by resource id must use the underscore spelling.
   */
  @NonNull
  public final TextView orderresultamountDist;

  @NonNull
  public final TextView orderresultqnty;

  /**
   * Like orderresultamountDist, this maps to an id with an underscore, orderresultqnty_dist.
   */
  @NonNull
  public final TextView orderresultqntyDist;

  /**
   * The RelativeLayout fields are containers, yet bind requires them just as it requires the
   * widgets, so removing one from the layout breaks binding.
   */
  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final TextView resulmovecargo;

  @NonNull
  public final EditText searchmove;

  @NonNull
  public final TextView splitter;

  @NonNull
  public final TextView splittert;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final Button textView1move;

  /**
   * Typed as ToggleButton, so the layout element with id tviewdate must be a ToggleButton or a
   * subclass of it.
   */
  @NonNull
  public final ToggleButton tviewdate;

  @NonNull
  public final Button updatebutton;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  /**
   * Private; it assigns each argument without checks because bind has already made sure none is
   * null.
   */
  private ActivityDistributorTransSalesmanMoveOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giftimage, @NonNull ListView listviewmove, @NonNull Button newbuttonmove,
      @NonNull TextView orderresultamount, @NonNull TextView orderresultamountDist,
      @NonNull TextView orderresultqnty, @NonNull TextView orderresultqntyDist,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout12, @NonNull TextView resulmovecargo,
      @NonNull EditText searchmove, @NonNull TextView splitter, @NonNull TextView splittert,
      @NonNull TextView sumgiftamount, @NonNull TextView sumgiftqnty, @NonNull Button textView1move,
      @NonNull ToggleButton tviewdate, @NonNull Button updatebutton, @NonNull TextView viewtype,
      @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.giftimage = giftimage;
    this.listviewmove = listviewmove;
    this.newbuttonmove = newbuttonmove;
    this.orderresultamount = orderresultamount;
    this.orderresultamountDist = orderresultamountDist;
    this.orderresultqnty = orderresultqnty;
    this.orderresultqntyDist = orderresultqntyDist;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.resulmovecargo = resulmovecargo;
    this.searchmove = searchmove;
    this.splitter = splitter;
    this.splittert = splittert;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.textView1move = textView1move;
    this.tviewdate = tviewdate;
    this.updatebutton = updatebutton;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  /**
   * Returns the LinearLayout root, the view to hand to the screen or container that should show
   * this layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach; the root comes back detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from adding the root itself; parent is still used to build
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_move_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, the exception comes after the root has already been added to parent
    // whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view whose children include these ids, not only one inflated by this class. For
   * example, if giftimage and listviewmove are found but newbuttonmove is not, the block exits
   * with id equal to R.id.newbuttonmove, and the later lookups never run.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanMoveOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.listviewmove;
      ListView listviewmove = ViewBindings.findChildViewById(rootView, id);
      if (listviewmove == null) {
        break missingId;
      }

      id = R.id.newbuttonmove;
      Button newbuttonmove = ViewBindings.findChildViewById(rootView, id);
      if (newbuttonmove == null) {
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

      id = R.id.resulmovecargo;
      TextView resulmovecargo = ViewBindings.findChildViewById(rootView, id);
      if (resulmovecargo == null) {
        break missingId;
      }

      id = R.id.searchmove;
      EditText searchmove = ViewBindings.findChildViewById(rootView, id);
      if (searchmove == null) {
        break missingId;
      }

      id = R.id.splitter;
      TextView splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.splittert;
      TextView splittert = ViewBindings.findChildViewById(rootView, id);
      if (splittert == null) {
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

      id = R.id.textView1move;
      Button textView1move = ViewBindings.findChildViewById(rootView, id);
      if (textView1move == null) {
        break missingId;
      }

      // A view with this id whose type is not ToggleButton fails here with a ClassCastException,
      // not with the missing-view error below.
      id = R.id.tviewdate;
      ToggleButton tviewdate = ViewBindings.findChildViewById(rootView, id);
      if (tviewdate == null) {
        break missingId;
      }

      id = R.id.updatebutton;
      Button updatebutton = ViewBindings.findChildViewById(rootView, id);
      if (updatebutton == null) {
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

      // Only reached after every lookup returned a view; the root is cast to LinearLayout here.
      return new ActivityDistributorTransSalesmanMoveOrderBinding((LinearLayout) rootView,
          giftimage, listviewmove, newbuttonmove, orderresultamount, orderresultamountDist,
          orderresultqnty, orderresultqntyDist, productsalefooterlayout, relativeLayout1,
          relativeLayout12, resulmovecargo, searchmove, splitter, splittert, sumgiftamount,
          sumgiftqnty, textView1move, tviewdate, updatebutton, viewtype, viewtypespinner);
    }
    // Converts the numeric id left by the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix, so the failure points directly at the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
