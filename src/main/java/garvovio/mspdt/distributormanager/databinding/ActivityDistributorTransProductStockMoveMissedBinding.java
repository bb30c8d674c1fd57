/*
 * Binds the views of the activity_distributor_trans_product_stock_move_missed layout into five
 * typed, non-null fields under a LinearLayout root. The inflate overloads build the tree from that
 * layout and pass its root to bind. bind finds each child id in field order and constructs the
 * instance only when all five exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorTransProductStockMoveMissedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final ListView listviewstock;

  @NonNull
  public final TextView missedcanceltxt;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  /**
   * Private, so bind is the only caller. It stores the root and the five children as given.
   */
  private ActivityDistributorTransProductStockMoveMissedBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView distsrcollview, @NonNull ListView listviewstock,
      @NonNull TextView missedcanceltxt, @NonNull LinearLayout row6, @NonNull Button savebtn) {
    this.rootView = rootView;
    this.distsrcollview = distsrcollview;
    this.listviewstock = listviewstock;
    this.missedcanceltxt = missedcanceltxt;
    this.row6 = row6;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransProductStockMoveMissedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransProductStockMoveMissedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. Attaching is done below so that
    // bind gets the layout's own root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_distributor_trans_product_stock_move_missed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransProductStockMoveMissedBinding bind(
      @NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The id is set before each lookup, so a break leaves it naming the missing view. If both
      // row6 and savebtn are absent, row6 is reported.
      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      id = R.id.listviewstock;
      ListView listviewstock = ViewBindings.findChildViewById(rootView, id);
      if (listviewstock == null) {
        break missingId;
      }

      id = R.id.missedcanceltxt;
      TextView missedcanceltxt = ViewBindings.findChildViewById(rootView, id);
      if (missedcanceltxt == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children were found, so a root of another
      // type fails here with a ClassCastException.
      return new ActivityDistributorTransProductStockMoveMissedBinding((LinearLayout) rootView,
          distsrcollview, listviewstock, missedcanceltxt, row6, savebtn);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
