/*
 * Caches the views of the history_item layout, whose top is a RelativeLayout, so that its views
 * can be read and filled without repeated searches. inflate builds the tree, optionally using a
 * parent, and hands it to bind. bind looks up all nine child views by id and constructs the
 * binding only if every one is present; otherwise it throws a NullPointerException naming the
 * first absent id. getRoot returns the top view for the caller to attach.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

@SuppressWarnings("all")
public final class HistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not one found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billid;

  @NonNull
  public final TextView billtype;

  @NonNull
  public final TextView country;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final TextView giftcountry;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final TextView population;

  @NonNull
  public final RelativeLayout productviewlayout;

  @NonNull
  public final TextView rank;

  /**
   * Only bind calls this, after confirming that none of the nine children is null.
   */
  private HistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView billid,
      @NonNull TextView billtype, @NonNull TextView country, @NonNull RelativeLayout giftLayout,
      @NonNull TextView giftcountry, @NonNull ImageView giftimage, @NonNull TextView population,
      @NonNull RelativeLayout productviewlayout, @NonNull TextView rank) {
    this.rootView = rootView;
    this.billid = billid;
    this.billtype = billtype;
    this.country = country;
    this.giftLayout = giftLayout;
    this.giftcountry = giftcountry;
    this.giftimage = giftimage;
    this.population = population;
    this.productviewlayout = productviewlayout;
    this.rank = rank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container supplies layout parameters and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is always the layout root; a non-null parent
    // is used only for the root's layout parameters. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out to the throw after this block; id at that moment is the one that
    // failed, since each id is assigned just before its lookup.
    missingId: {
      id = R.id.billid;
      TextView billid = ViewBindings.findChildViewById(rootView, id);
      if (billid == null) {
        break missingId;
      }

      id = R.id.billtype;
      TextView billtype = ViewBindings.findChildViewById(rootView, id);
      if (billtype == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.giftcountry;
      TextView giftcountry = ViewBindings.findChildViewById(rootView, id);
      if (giftcountry == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.population;
      TextView population = ViewBindings.findChildViewById(rootView, id);
      if (population == null) {
        break missingId;
      }

      id = R.id.productviewlayout;
      RelativeLayout productviewlayout = ViewBindings.findChildViewById(rootView, id);
      if (productviewlayout == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the cast requires rootView to be a
      // RelativeLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new HistoryItemBinding((RelativeLayout) rootView, billid, billtype, country,
          giftLayout, giftcountry, giftimage, population, productviewlayout, rank);
    }
    // getResourceName turns the int id into its full package:type/name form for the message, for
    // example garvovio.mspdt.distributormanager:id/giftimage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
