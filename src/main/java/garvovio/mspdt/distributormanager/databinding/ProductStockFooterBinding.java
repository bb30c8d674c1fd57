/*
 * Binds the two TextViews of the product_stock_footer layout, productorderresultamount and
 * productorderresultqnty, under a RelativeLayout root. inflate builds the tree and passes its root
 * to bind. bind finds both views and only then creates an instance, so neither field is ever null.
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

public final class ProductStockFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView productorderresultamount;

  @NonNull
  public final TextView productorderresultqnty;

  private ProductStockFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView productorderresultamount, @NonNull TextView productorderresultqnty) {
    this.rootView = rootView;
    this.productorderresultamount = productorderresultamount;
    this.productorderresultqnty = productorderresultqnty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductStockFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductStockFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root, because attaching is done separately below.
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.product_stock_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks productorderresultamount first. If both views are missing, the exception names
   * productorderresultamount, because the search stops at the first failure.
   */
  @NonNull
  public static ProductStockFooterBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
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

      // The cast needs the view given to bind to be a RelativeLayout.
      return new ProductStockFooterBinding((RelativeLayout) rootView, productorderresultamount,
          productorderresultqnty);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
