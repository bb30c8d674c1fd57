/*
 * Binds the views of the customer order layout to typed fields, so callers reach them without
 * repeated id lookups. Both inflate overloads end in bind, and bind can also take a root that was
 * inflated elsewhere. bind checks each required id in a fixed order and calls the private
 * constructor only after all eight are found, so any instance holds a full set of views. A missing
 * id ends in a NullPointerException that names it, and getRoot hands back the LinearLayout root
 * for the caller to display.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorCustomerOrderViewBinding implements ViewBinding {
  /**
   * Holds the same view object bind received, narrowed to LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are set once, by the constructor, from views bind has already found, so none
   * of them is null.
   */
  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView productorderresultamount;

  @NonNull
  public final TextView productorderresultqnty;

  @NonNull
  public final RelativeLayout productsalefooter;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Button savebt;

  @NonNull
  public final Button textView1;

  @NonNull
  public final Button updatebuttoncustorder;

  /**
   * Private, so bind is the only path to an instance and its all-found check cannot be skipped.
   */
  private ActivityDistributorCustomerOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull TextView productorderresultamount,
      @NonNull TextView productorderresultqnty, @NonNull RelativeLayout productsalefooter,
      @NonNull RelativeLayout relativeLayout1, @NonNull Button savebt, @NonNull Button textView1,
      @NonNull Button updatebuttoncustorder) {
    this.rootView = rootView;
    this.listview = listview;
    this.productorderresultamount = productorderresultamount;
    this.productorderresultqnty = productorderresultqnty;
    this.productsalefooter = productsalefooter;
    this.relativeLayout1 = relativeLayout1;
    this.savebt = savebt;
    this.textView1 = textView1;
    this.updatebuttoncustorder = updatebuttoncustorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorCustomerOrderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there is nothing to resolve the root's layout parameters against, so they
    // take effect only once the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorCustomerOrderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_distributor_customer_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorCustomerOrderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding that view's id, so only the first missing
    // view in this order is reported. For example, if productsalefooter is absent, the three
    // lookups before it succeed and the exception names productsalefooter.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.productorderresultamount;
      TextView productorderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (productorderresultamount == null) {
        break missingId;
      }

      id = R.id.productorderresultqnty;
      TextView productorderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (productorderresultqnty == null) {
        break missingId;
      }

      id = R.id.productsalefooter;
      RelativeLayout productsalefooter = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooter == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.savebt;
      Button savebt = ViewBindings.findChildViewById(rootView, id);
      if (savebt == null) {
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

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityDistributorCustomerOrderViewBinding((LinearLayout) rootView, listview,
          productorderresultamount, productorderresultqnty, productsalefooter, relativeLayout1,
          savebt, textView1, updatebuttoncustorder);
    }
    // The name is resolved only on this failure path and reads like
    // "garvovio.mspdt.distributormanager:id/savebt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
