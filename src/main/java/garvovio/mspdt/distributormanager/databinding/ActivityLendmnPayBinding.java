/*
 * Wraps the activity_lendmn_pay layout, whose root is a LinearLayout, and gives typed access to an
 * amount label, two buttons, an image view and a container. Both inflate overloads route through
 * bind. bind resolves the five children in field order and throws a NullPointerException naming
 * the first id absent from the layout; otherwise it returns a binding with every field set.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityLendmnPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amountview;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final ImageView qrcodeview;

  @NonNull
  public final Button refreshpayment;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Called only from bind, once all five views are known to be non-null.
   */
  private ActivityLendmnPayBinding(@NonNull LinearLayout rootView, @NonNull TextView Amountview,
      @NonNull Button itemsetupbutton, @NonNull ImageView qrcodeview,
      @NonNull Button refreshpayment, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.Amountview = Amountview;
    this.itemsetupbutton = itemsetupbutton;
    this.qrcodeview = qrcodeview;
    this.refreshpayment = refreshpayment;
    this.relativeLayout1 = relativeLayout1;
  }

  /**
   * Returns the LinearLayout-typed root so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLendmnPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLendmnPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with false, so the parent only supplies layout parameters.
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_lendmn_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Any other type passes the lookups and then fails the final
   * cast with a ClassCastException.
   */
  @NonNull
  public static ActivityLendmnPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out keeps id at the lookup that failed. With several views missing, the earliest in
    // this sequence, starting with Amountview, is the one reported.
    missingId: {
      // The field Amountview keeps the capital letter that the id has, unlike the other fields.
      id = R.id.Amountview;
      TextView Amountview = ViewBindings.findChildViewById(rootView, id);
      if (Amountview == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.qrcodeview;
      ImageView qrcodeview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeview == null) {
        break missingId;
      }

      id = R.id.refreshpayment;
      Button refreshpayment = ViewBindings.findChildViewById(rootView, id);
      if (refreshpayment == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      return new ActivityLendmnPayBinding((LinearLayout) rootView, Amountview, itemsetupbutton,
          qrcodeview, refreshpayment, relativeLayout1);
    }
    // The message carries the full package:type/entry resource name, ending for example in
    // id/qrcodeview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
