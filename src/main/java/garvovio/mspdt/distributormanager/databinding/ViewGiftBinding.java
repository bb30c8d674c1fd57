/*
 * Wraps the view tree from R.layout.view_gift, a LinearLayout root holding ten required children:
 * two Buttons, five TextViews, one ImageView and two nested LinearLayouts. inflate creates the
 * tree and hands it to bind, and bind may also be called on a view inflated elsewhere; either way
 * the result comes from bind. bind looks up the ten children one after another and constructs the
 * binding only when every one exists, so each public field is non-null and fixed for the life of
 * the instance.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ViewGiftBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtngift;

  @NonNull
  public final TextView curentfigtenddate;

  @NonNull
  public final TextView curentfigtname;

  @NonNull
  public final ImageView curentgiftimg;

  @NonNull
  public final TextView currentgift;

  @NonNull
  public final TextView hudaldanavalt;

  @NonNull
  public final LinearLayout linernextgifts;

  @NonNull
  public final TextView resultbonustext2;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtngift;

  /**
   * Only bind calls this, after all ten lookups have succeeded; the argument order matches the
   * lookup order in bind.
   */
  private ViewGiftBinding(@NonNull LinearLayout rootView, @NonNull Button closebtngift,
      @NonNull TextView curentfigtenddate, @NonNull TextView curentfigtname,
      @NonNull ImageView curentgiftimg, @NonNull TextView currentgift,
      @NonNull TextView hudaldanavalt, @NonNull LinearLayout linernextgifts,
      @NonNull TextView resultbonustext2, @NonNull LinearLayout row6, @NonNull Button savebtngift) {
    this.rootView = rootView;
    this.closebtngift = closebtngift;
    this.curentfigtenddate = curentfigtenddate;
    this.curentfigtname = curentfigtname;
    this.curentgiftimg = curentgiftimg;
    this.currentgift = currentgift;
    this.hudaldanavalt = hudaldanavalt;
    this.linernextgifts = linernextgifts;
    this.resultbonustext2 = resultbonustext2;
    this.row6 = row6;
    this.savebtngift = savebtngift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating a detached tree: no parent and no attaching.
   */
  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gift, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The ten lookups run in a fixed order and stop at the first failure, so only one missing id
    // is ever reported even if several are absent; with both row6 and savebtngift missing, the
    // message names row6.
    missingId: {
      id = R.id.closebtngift;
      Button closebtngift = ViewBindings.findChildViewById(rootView, id);
      if (closebtngift == null) {
        break missingId;
      }

      id = R.id.curentfigtenddate;
      TextView curentfigtenddate = ViewBindings.findChildViewById(rootView, id);
      if (curentfigtenddate == null) {
        break missingId;
      }

      id = R.id.curentfigtname;
      TextView curentfigtname = ViewBindings.findChildViewById(rootView, id);
      if (curentfigtname == null) {
        break missingId;
      }

      id = R.id.curentgiftimg;
      ImageView curentgiftimg = ViewBindings.findChildViewById(rootView, id);
      if (curentgiftimg == null) {
        break missingId;
      }

      id = R.id.currentgift;
      TextView currentgift = ViewBindings.findChildViewById(rootView, id);
      if (currentgift == null) {
        break missingId;
      }

      id = R.id.hudaldanavalt;
      TextView hudaldanavalt = ViewBindings.findChildViewById(rootView, id);
      if (hudaldanavalt == null) {
        break missingId;
      }

      id = R.id.linernextgifts;
      LinearLayout linernextgifts = ViewBindings.findChildViewById(rootView, id);
      if (linernextgifts == null) {
        break missingId;
      }

      id = R.id.resultbonustext2;
      TextView resultbonustext2 = ViewBindings.findChildViewById(rootView, id);
      if (resultbonustext2 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.savebtngift;
      Button savebtngift = ViewBindings.findChildViewById(rootView, id);
      if (savebtngift == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ViewGiftBinding((LinearLayout) rootView, closebtngift, curentfigtenddate,
          curentfigtname, curentgiftimg, currentgift, hudaldanavalt, linernextgifts,
          resultbonustext2, row6, savebtngift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as a NullPointerException carrying the full resource name,
    // rather than as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
