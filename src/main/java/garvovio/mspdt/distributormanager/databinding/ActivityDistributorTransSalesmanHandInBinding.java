/*
 * Gives typed access to the views of the activity_distributor_trans_salesman_hand_in layout, whose
 * root must be a LinearLayout. Callers either use one of the two inflate overloads or pass an
 * already inflated view to bind. Both routes end in bind, which finds every child by id and only
 * then builds the instance through the private constructor. Each child is then held in a final
 * field that does not change after construction. If any child is absent, bind throws a
 * NullPointerException naming that id instead of returning a partial binding.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Instances exist only through bind, so every public field refers to a view that was actually
 * found under the root.
 */
public final class ActivityDistributorTransSalesmanHandInBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout with another
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * handitem1 to handitem4 are matched to ids with identical names; like every public field, they
   * are non-null once the object exists.
   */
  @NonNull
  public final TextView handitem1;

  @NonNull
  public final TextView handitem2;

  @NonNull
  public final TextView handitem3;

  @NonNull
  public final TextView handitem4;

  @NonNull
  public final ListView listviewhand;

  @NonNull
  public final Button newbuttonhand;

  @NonNull
  public final TextView orderresultamounthand;

  @NonNull
  public final TextView orderresultbelen;

  @NonNull
  public final TextView orderresultum;

  /**
   * These layout containers are looked up and required the same way as the widgets, so removing
   * one from the layout makes bind throw even if no code uses the field.
   */
  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final RelativeLayout relativeLayout13;

  @NonNull
  public final EditText searchhand;

  @NonNull
  public final Button textView1move;

  @NonNull
  public final Button updatehandin;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  /**
   * Private so that bind is the only way in; it stores the arguments without checks because bind
   * has already rejected every null.
   */
  private ActivityDistributorTransSalesmanHandInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView handitem1, @NonNull TextView handitem2, @NonNull TextView handitem3,
      @NonNull TextView handitem4, @NonNull ListView listviewhand, @NonNull Button newbuttonhand,
      @NonNull TextView orderresultamounthand, @NonNull TextView orderresultbelen,
      @NonNull TextView orderresultum, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout12,
      @NonNull RelativeLayout relativeLayout13, @NonNull EditText searchhand,
      @NonNull Button textView1move, @NonNull Button updatehandin, @NonNull TextView viewtype,
      @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.handitem1 = handitem1;
    this.handitem2 = handitem2;
    this.handitem3 = handitem3;
    this.handitem4 = handitem4;
    this.listviewhand = listviewhand;
    this.newbuttonhand = newbuttonhand;
    this.orderresultamounthand = orderresultamounthand;
    this.orderresultbelen = orderresultbelen;
    this.orderresultum = orderresultum;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.relativeLayout13 = relativeLayout13;
    this.searchhand = searchhand;
    this.textView1move = textView1move;
    this.updatehandin = updatehandin;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, the view to hand to whatever shows this
   * screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * params and the caller must add it to a window or container itself.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanHandInBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanHandInBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself; the parent still supplies
    // layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_distributor_trans_salesman_hand_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root has already been added to parent before this call, so
    // a missing child throws after the view is attached.
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView by id, and the lookup order decides which
   * id is reported when several are absent. For example, if handitem1 is found but handitem2 is
   * not, id still holds R.id.handitem2 at the break, and the message names it.
   */
  @NonNull
  public static ActivityDistributorTransSalesmanHandInBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.handitem1;
      TextView handitem1 = ViewBindings.findChildViewById(rootView, id);
      if (handitem1 == null) {
        break missingId;
      }

      id = R.id.handitem2;
      TextView handitem2 = ViewBindings.findChildViewById(rootView, id);
      if (handitem2 == null) {
        break missingId;
      }

      id = R.id.handitem3;
      TextView handitem3 = ViewBindings.findChildViewById(rootView, id);
      if (handitem3 == null) {
        break missingId;
      }

      id = R.id.handitem4;
      TextView handitem4 = ViewBindings.findChildViewById(rootView, id);
      if (handitem4 == null) {
        break missingId;
      }

      id = R.id.listviewhand;
      ListView listviewhand = ViewBindings.findChildViewById(rootView, id);
      if (listviewhand == null) {
        break missingId;
      }

      id = R.id.newbuttonhand;
      Button newbuttonhand = ViewBindings.findChildViewById(rootView, id);
      if (newbuttonhand == null) {
        break missingId;
      }

      id = R.id.orderresultamounthand;
      TextView orderresultamounthand = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamounthand == null) {
        break missingId;
      }

      id = R.id.orderresultbelen;
      TextView orderresultbelen = ViewBindings.findChildViewById(rootView, id);
      if (orderresultbelen == null) {
        break missingId;
      }

      id = R.id.orderresultum;
      TextView orderresultum = ViewBindings.findChildViewById(rootView, id);
      if (orderresultum == null) {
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

      id = R.id.relativeLayout13;
      RelativeLayout relativeLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout13 == null) {
        break missingId;
      }

      id = R.id.searchhand;
      EditText searchhand = ViewBindings.findChildViewById(rootView, id);
      if (searchhand == null) {
        break missingId;
      }

      id = R.id.textView1move;
      Button textView1move = ViewBindings.findChildViewById(rootView, id);
      if (textView1move == null) {
        break missingId;
      }

      id = R.id.updatehandin;
      Button updatehandin = ViewBindings.findChildViewById(rootView, id);
      if (updatehandin == null) {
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

      // Reached only when all lookups succeeded, so no argument is null here; the cast to
      // LinearLayout happens at this point.
      return new ActivityDistributorTransSalesmanHandInBinding((LinearLayout) rootView, handitem1,
          handitem2, handitem3, handitem4, listviewhand, newbuttonhand, orderresultamounthand,
          orderresultbelen, orderresultum, productsalefooterlayout, relativeLayout1,
          relativeLayout12, relativeLayout13, searchhand, textView1move, updatehandin, viewtype,
          viewtypespinner);
    }
    // getResourceName turns the integer id left by the break into its package:type/entry name, so
    // the error shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
