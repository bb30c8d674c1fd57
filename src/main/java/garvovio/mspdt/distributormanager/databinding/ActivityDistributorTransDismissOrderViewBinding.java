/*
 * Wraps an inflated view tree whose root is a LinearLayout and exposes ten of its descendant views
 * as typed, final fields. Callers can reach bind in two ways: through one of the two inflate
 * methods, which both end in bind, or by passing an already inflated tree straight to bind. bind
 * looks up each view by id in a fixed order and calls the private constructor only when every
 * lookup succeeds. The first id that cannot be found instead ends the call with a
 * NullPointerException naming it. The object keeps no other state, and its references never change
 * after construction.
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

public final class ActivityDistributorTransDismissOrderViewBinding implements ViewBinding {
  /**
   * The root of the bound tree is private and handed out only through getRoot, while every child
   * view below is a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor, from a lookup that bind has already
   * checked against null, so callers need no null checks of their own.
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

  private ActivityDistributorTransDismissOrderViewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDistributorTransDismissOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent given, the inflater has no container to build layout params from, and the
    // returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransDismissOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, while a non-null parent
    // still supplies matching layout params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_distributor_trans_dismiss_order_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransDismissOrderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it. id is
    // written before each lookup, so at the jump it holds exactly the id that was being searched.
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

      // This line is reached only after all ten lookups succeed. The cast assumes the root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityDistributorTransDismissOrderViewBinding((LinearLayout) rootView,
          custcustview, descrcustview, listviewcustview, orderresultamountviewcust,
          orderresultqntyviewcust, printtobutton, productsalefooterlayout, relativeLayout1,
          searchcustview, titlecustview);
    }
    // Turns the numeric id into its resource name for the message. For example, a tree that has
    // the first two views but lacks listviewcustview fails here with listviewcustview named, not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
