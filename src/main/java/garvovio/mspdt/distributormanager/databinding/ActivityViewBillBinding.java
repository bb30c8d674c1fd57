/*
 * Binds eight views of the activity_view_bill layout to final public fields: a TextView, two
 * Buttons, a ScrollView, two ImageViews and two LinearLayouts. An instance is obtained through
 * inflate or bind. Both reach bind, which resolves the ids in order and either constructs the
 * binding or throws with the name of the first missing id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * getRoot returns the LinearLayout that bind receives as rootView, cast to that type.
 */
public final class ActivityViewBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BillTxt;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final ScrollView distsrcollviewbill;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageSign;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button tofilebtn;

  @NonNull
  public final LinearLayout viewbillMain;

  private ActivityViewBillBinding(@NonNull LinearLayout rootView, @NonNull TextView BillTxt,
      @NonNull Button closebtn, @NonNull ScrollView distsrcollviewbill,
      @NonNull ImageView imageHeader, @NonNull ImageView imageSign, @NonNull LinearLayout row6,
      @NonNull Button tofilebtn, @NonNull LinearLayout viewbillMain) {
    this.rootView = rootView;
    this.BillTxt = BillTxt;
    this.closebtn = closebtn;
    this.distsrcollviewbill = distsrcollviewbill;
    this.imageHeader = imageHeader;
    this.imageSign = imageSign;
    this.row6 = row6;
    this.tofilebtn = tofilebtn;
    this.viewbillMain = viewbillMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this step. Attaching happens just below, when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_view_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBillBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The ids are checked in field order, from BillTxt through viewbillMain. The first absent one
    // leaves the block with id set to it. For example, if imageSign is missing, the message names
    // imageSign and row6 onward are not looked up.
    missingId: {
      id = R.id.BillTxt;
      TextView BillTxt = ViewBindings.findChildViewById(rootView, id);
      if (BillTxt == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.distsrcollviewbill;
      ScrollView distsrcollviewbill = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollviewbill == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imageSign;
      ImageView imageSign = ViewBindings.findChildViewById(rootView, id);
      if (imageSign == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.tofilebtn;
      Button tofilebtn = ViewBindings.findChildViewById(rootView, id);
      if (tofilebtn == null) {
        break missingId;
      }

      id = R.id.viewbillMain;
      LinearLayout viewbillMain = ViewBindings.findChildViewById(rootView, id);
      if (viewbillMain == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after the eight
      // lookups have passed.
      return new ActivityViewBillBinding((LinearLayout) rootView, BillTxt, closebtn,
          distsrcollviewbill, imageHeader, imageSign, row6, tofilebtn, viewbillMain);
    }
    // The numeric id is converted to its package:type/entry resource name, so the exception text
    // identifies the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
