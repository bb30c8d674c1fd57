/*
 * Binds the payment item layout, a LinearLayout holding seven TextViews named payitem0 to payitem6
 * and nothing else. inflate creates the tree and calls bind, which finds the seven views by id in
 * order and returns a binding only if all of them exist. The first absent view stops bind with a
 * NullPointerException naming its id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportsalesmanPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payitem0;

  @NonNull
  public final TextView payitem1;

  @NonNull
  public final TextView payitem2;

  @NonNull
  public final TextView payitem3;

  @NonNull
  public final TextView payitem4;

  @NonNull
  public final TextView payitem5;

  @NonNull
  public final TextView payitem6;

  /**
   * Private: bind is the only place instances are created.
   */
  private ActivityReportsalesmanPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView payitem0, @NonNull TextView payitem1, @NonNull TextView payitem2,
      @NonNull TextView payitem3, @NonNull TextView payitem4, @NonNull TextView payitem5,
      @NonNull TextView payitem6) {
    this.rootView = rootView;
    this.payitem0 = payitem0;
    this.payitem1 = payitem1;
    this.payitem2 = payitem2;
    this.payitem3 = payitem3;
    this.payitem4 = payitem4;
    this.payitem5 = payitem5;
    this.payitem6 = payitem6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsalesmanPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsalesmanPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater builds layout params for it but never attaches the view;
    // the optional addView below does that.
    View root = inflater.inflate(R.layout.activity_reportsalesman_payment_item, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsalesmanPaymentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the error lines after it.
    missingId: {
      id = R.id.payitem0;
      // Searches only the descendants of rootView; null here means the layout lacks payitem0.
      TextView payitem0 = ViewBindings.findChildViewById(rootView, id);
      if (payitem0 == null) {
        break missingId;
      }

      id = R.id.payitem1;
      TextView payitem1 = ViewBindings.findChildViewById(rootView, id);
      if (payitem1 == null) {
        break missingId;
      }

      id = R.id.payitem2;
      TextView payitem2 = ViewBindings.findChildViewById(rootView, id);
      if (payitem2 == null) {
        break missingId;
      }

      id = R.id.payitem3;
      TextView payitem3 = ViewBindings.findChildViewById(rootView, id);
      if (payitem3 == null) {
        break missingId;
      }

      id = R.id.payitem4;
      TextView payitem4 = ViewBindings.findChildViewById(rootView, id);
      if (payitem4 == null) {
        break missingId;
      }

      id = R.id.payitem5;
      TextView payitem5 = ViewBindings.findChildViewById(rootView, id);
      if (payitem5 == null) {
        break missingId;
      }

      id = R.id.payitem6;
      TextView payitem6 = ViewBindings.findChildViewById(rootView, id);
      if (payitem6 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityReportsalesmanPaymentItemBinding((LinearLayout) rootView, payitem0,
          payitem1, payitem2, payitem3, payitem4, payitem5, payitem6);
    }
    // getResourceName turns the id of the failed lookup into its package:type/name form, e.g.
    // garvovio.mspdt.distributormanager:id/payitem3 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
