/*
 * Binds a small RelativeLayout-rooted layout with six views. handitem2 is an EditText, handitem3
 * is a Spinner, and header is a RelativeLayout container; the rest are TextViews. The inflate
 * overloads create the tree and call bind, which finds each view by id and builds the unchanging
 * binding, or throws naming the first absent id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorTransStockPadaanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once constructed; bind creates an instance only after all six lookups succeed.
   */
  @NonNull
  public final TextView handitem1;

  @NonNull
  public final EditText handitem2;

  @NonNull
  public final Spinner handitem3;

  @NonNull
  public final TextView handitem4;

  @NonNull
  public final TextView handitem5;

  @NonNull
  public final RelativeLayout header;

  /**
   * Private; stores the six views from bind without checks, so its argument order must match the
   * call in bind.
   */
  private ActivityDistributorTransStockPadaanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView handitem1, @NonNull EditText handitem2, @NonNull Spinner handitem3,
      @NonNull TextView handitem4, @NonNull TextView handitem5, @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.handitem1 = handitem1;
    this.handitem2 = handitem2;
    this.handitem3 = handitem3;
    this.handitem4 = handitem4;
    this.handitem5 = handitem5;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransStockPadaanItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are dropped and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransStockPadaanItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects; parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_distributor_trans_stock_padaan_item, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityDistributorTransStockPadaanItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.handitem1;
      TextView handitem1 = ViewBindings.findChildViewById(rootView, id);
      if (handitem1 == null) {
        break missingId;
      }

      id = R.id.handitem2;
      EditText handitem2 = ViewBindings.findChildViewById(rootView, id);
      if (handitem2 == null) {
        break missingId;
      }

      id = R.id.handitem3;
      // If handitem3 exists in the tree as some other widget, for example a TextView, this
      // assignment throws ClassCastException before the null check runs.
      Spinner handitem3 = ViewBindings.findChildViewById(rootView, id);
      if (handitem3 == null) {
        break missingId;
      }

      id = R.id.handitem4;
      TextView handitem4 = ViewBindings.findChildViewById(rootView, id);
      if (handitem4 == null) {
        break missingId;
      }

      id = R.id.handitem5;
      TextView handitem5 = ViewBindings.findChildViewById(rootView, id);
      if (handitem5 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all six views were found, in the order handitem1 through header.
      return new ActivityDistributorTransStockPadaanItemBinding((RelativeLayout) rootView,
          handitem1, handitem2, handitem3, handitem4, handitem5, header);
    }
    // id holds the id of the first failed lookup; for a missing header the message ends in
    // id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
