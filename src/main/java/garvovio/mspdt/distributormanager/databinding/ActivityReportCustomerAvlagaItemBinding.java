/*
 * Binds the activity_report_customer_avlaga_item layout, whose root is a LinearLayout, to five
 * TextView fields. inflate creates the view and passes it to bind, which looks up each TextView by
 * id and throws a NullPointerException naming the first id it cannot find.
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

/**
 * All fields are final and set once by the private constructor, which only bind calls after every
 * lookup has succeeded.
 */
public final class ActivityReportCustomerAvlagaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avlagaitem1;

  @NonNull
  public final TextView avlagaitem2;

  @NonNull
  public final TextView avlagaitem3;

  @NonNull
  public final TextView avlagaitem4;

  @NonNull
  public final TextView avlagaitem5;

  private ActivityReportCustomerAvlagaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avlagaitem1, @NonNull TextView avlagaitem2, @NonNull TextView avlagaitem3,
      @NonNull TextView avlagaitem4, @NonNull TextView avlagaitem5) {
    this.rootView = rootView;
    this.avlagaitem1 = avlagaitem1;
    this.avlagaitem2 = avlagaitem2;
    this.avlagaitem3 = avlagaitem3;
    this.avlagaitem4 = avlagaitem4;
    this.avlagaitem5 = avlagaitem5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCustomerAvlagaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes addView fail; inflation itself always passes
   * false, so the view handed to bind is the layout root.
   */
  @NonNull
  public static ActivityReportCustomerAvlagaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_customer_avlaga_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is not kept in any public field here; it is only cast into rootView and returned by
   * getRoot.
   */
  @NonNull
  public static ActivityReportCustomerAvlagaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the last looked-up id; for example, if avlagaitem1 and avlagaitem2
    // exist but avlagaitem3 does not, the message names avlagaitem3, and avlagaitem4 and
    // avlagaitem5 are never searched.
    missingId: {
      id = R.id.avlagaitem1;
      TextView avlagaitem1 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem1 == null) {
        break missingId;
      }

      id = R.id.avlagaitem2;
      TextView avlagaitem2 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem2 == null) {
        break missingId;
      }

      id = R.id.avlagaitem3;
      TextView avlagaitem3 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem3 == null) {
        break missingId;
      }

      id = R.id.avlagaitem4;
      TextView avlagaitem4 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem4 == null) {
        break missingId;
      }

      id = R.id.avlagaitem5;
      TextView avlagaitem5 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityReportCustomerAvlagaItemBinding((LinearLayout) rootView, avlagaitem1,
          avlagaitem2, avlagaitem3, avlagaitem4, avlagaitem5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
