/*
 * Binds the views of the activity_new_customer_by_location layout to typed fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind, which finds all six required children by id. A binding is only returned when every one
 * of them was found. The fields are final and set once, so a binding always reflects the tree it
 * was made from.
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

public final class ActivityNewCustomerByLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custnums;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Button updatebuttoncusthudaldaa;

  /**
   * Private so that every instance goes through bind, the one place where each view is checked to
   * be non-null.
   */
  private ActivityNewCustomerByLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView custnums, @NonNull Button itemsetupbutton, @NonNull ListView listview,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull Button updatebuttoncusthudaldaa) {
    this.rootView = rootView;
    this.custnums = custnums;
    this.itemsetupbutton = itemsetupbutton;
    this.listview = listview;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.updatebuttoncusthudaldaa = updatebuttoncusthudaldaa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCustomerByLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCustomerByLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent,
    // which is what bind expects. A given parent still supplies the layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_new_customer_by_location, parent, false);
    // A true flag with a null parent throws a NullPointerException here, so true must come with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCustomerByLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.custnums;
      TextView custnums = ViewBindings.findChildViewById(rootView, id);
      if (custnums == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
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

      id = R.id.updatebuttoncusthudaldaa;
      Button updatebuttoncusthudaldaa = ViewBindings.findChildViewById(rootView, id);
      if (updatebuttoncusthudaldaa == null) {
        break missingId;
      }

      // The cast runs only after all six children are found; a layout whose root is not a
      // LinearLayout would throw ClassCastException here.
      return new ActivityNewCustomerByLocationBinding((LinearLayout) rootView, custnums,
          itemsetupbutton, listview, productsalefooterlayout, relativeLayout1,
          updatebuttoncusthudaldaa);
    }
    // Reports the id by name, such as "garvovio.mspdt.distributormanager:id/custnums", not as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if custnums exists but itemsetupbutton does not, the message names
    // itemsetupbutton and the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
