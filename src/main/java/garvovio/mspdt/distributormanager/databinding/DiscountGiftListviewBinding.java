/*
 * Gives code typed access to the views of the discount_gift_listview layout: five text views, for
 * gift amount, gift quantity, price, product code and spaceline, under a RelativeLayout root.
 * inflate produces the tree and passes it to bind. bind looks up the five children in turn and
 * either builds the binding or throws, naming the first id it could not find. Every field is final
 * and non-null once construction succeeds.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class DiscountGiftListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final TextView giftQnty;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView spaceline;

  /**
   * Private, so the non-null guarantee from bind's checks holds for every instance.
   */
  private DiscountGiftListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView giftAmount, @NonNull TextView giftQnty, @NonNull TextView price,
      @NonNull TextView productCode, @NonNull TextView spaceline) {
    this.rootView = rootView;
    this.giftAmount = giftAmount;
    this.giftQnty = giftQnty;
    this.price = price;
    this.productCode = productCode;
    this.spaceline = spaceline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountGiftListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountGiftListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the inflater returns the layout root, not parent. The optional
    // addView then attaches it, and passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.discount_gift_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountGiftListviewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. A break therefore leaves id naming exactly the view
    // that was not found, and the shared throw below reports it.
    missingId: {
      id = R.id.gift_amount;
      TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_qnty;
      TextView giftQnty = ViewBindings.findChildViewById(rootView, id);
      if (giftQnty == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.spaceline;
      TextView spaceline = ViewBindings.findChildViewById(rootView, id);
      if (spaceline == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a RelativeLayout.
      return new DiscountGiftListviewBinding((RelativeLayout) rootView, giftAmount, giftQnty, price,
          productCode, spaceline);
    }
    // Runs only after a break, so id still holds the failed id, and getResourceName supplies its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
