/*
 * Holds direct references to the required views of the customer order layout, so callers skip
 * repeated id lookups. Callers get an instance from one of the two inflate methods, which build
 * the view tree and pass it to bind, or call bind directly on a tree already inflated. bind checks
 * twenty views in a fixed order and fails fast with a NullPointerException naming the first absent
 * one, so a returned binding never carries a null field. The root must be a LinearLayout, exposed
 * through getRoot, and all fields are final, so one instance stays tied to one tree.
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

/**
 * Generated binding class for layout/activity_distributor_trans_salesman_customer_order.xml.
 * Provides type-safe access to the views of that layout.
 */
public final class ActivityDistributorTransSalesmanCustomerOrderBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the root it receives to LinearLayout, so this is the
   * same object callers pass in or get back from inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button newbuttoncust;

  @NonNull
  public final TextView orderresult;

  @NonNull
  public final TextView orderresultamount;

  @NonNull
  public final TextView orderresultqnty;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final TextView resultamountvat;

  @NonNull
  public final TextView resultvat;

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
  public final Button textView1;

  @NonNull
  public final Button updatebuttoncustorder;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  /**
   * Private, so instances come only from bind, which supplies every argument after its null
   * checks; argument order must match the call in bind, since many parameters share a type and a
   * swap would still compile.
   */
  private ActivityDistributorTransSalesmanCustomerOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giftimage, @NonNull ListView listview, @NonNull Button newbuttoncust,
      @NonNull TextView orderresult, @NonNull TextView orderresultamount,
      @NonNull TextView orderresultqnty, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout12,
      @NonNull TextView resultamountvat, @NonNull TextView resultvat, @NonNull EditText search,
      @NonNull TextView splitter, @NonNull TextView splitter2, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull Button textView1,
      @NonNull Button updatebuttoncustorder, @NonNull TextView viewtype,
      @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.giftimage = giftimage;
    this.listview = listview;
    this.newbuttoncust = newbuttoncust;
    this.orderresult = orderresult;
    this.orderresultamount = orderresultamount;
    this.orderresultqnty = orderresultqnty;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.resultamountvat = resultamountvat;
    this.resultvat = resultvat;
    this.search = search;
    this.splitter = splitter;
    this.splitter2 = splitter2;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.textView1 = textView1;
    this.updatebuttoncustorder = updatebuttoncustorder;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  /**
   * Returns the LinearLayout given to bind, the view to hand to setContentView or to return from a
   * fragment.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView would otherwise throw a
   * NullPointerException.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params suited to that
    // parent without attaching; attaching is done by hand below so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_customer_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after the view is already inflated and, when attachToParent
    // is true, already added to parent.
    return bind(root);
  }

  /**
   * Takes a tree already inflated from this layout; a root that is not a LinearLayout fails with
   * ClassCastException at the final cast, only after all lookups succeed.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanCustomerOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup so that, after a break, it still holds the id that failed;
    // without that step the error would name an earlier view.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the first in this sequence is reported.
      id = R.id.giftimage;
      // The type returned by findChildViewById is taken from the variable, so a view of a
      // different class under this id throws ClassCastException here instead of being reported as
      // missing.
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

      id = R.id.orderresult;
      TextView orderresult = ViewBindings.findChildViewById(rootView, id);
      if (orderresult == null) {
        break missingId;
      }

      id = R.id.orderresultamount;
      TextView orderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamount == null) {
        break missingId;
      }

      id = R.id.orderresultqnty;
      TextView orderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqnty == null) {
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

      id = R.id.resultamountvat;
      TextView resultamountvat = ViewBindings.findChildViewById(rootView, id);
      if (resultamountvat == null) {
        break missingId;
      }

      id = R.id.resultvat;
      TextView resultvat = ViewBindings.findChildViewById(rootView, id);
      if (resultvat == null) {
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

      id = R.id.textView1;
      Button textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.updatebuttoncustorder;
      Button updatebuttoncustorder = ViewBindings.findChildViewById(rootView, id);
      if (updatebuttoncustorder == null) {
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

      // Reached only when all twenty lookups returned non-null views.
      return new ActivityDistributorTransSalesmanCustomerOrderBinding((LinearLayout) rootView,
          giftimage, listview, newbuttoncust, orderresult, orderresultamount, orderresultqnty,
          productsalefooterlayout, relativeLayout1, relativeLayout12, resultamountvat, resultvat,
          search, splitter, splitter2, sumgiftamount, sumgiftqnty, textView1, updatebuttoncustorder,
          viewtype, viewtypespinner);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; for
    // example, if giftimage is found but listview is not, id equals R.id.listview and the message
    // ends with id/listview.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException matches the @NonNull contract, so callers see the failure at bind
    // time instead of at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
