/*
 * Wraps the activity_horgodol layout and exposes its four buttons, the item text field, the list
 * with its empty-state label and two container layouts as typed final fields. The inflate
 * overloads produce the root view and pass it to bind. bind looks up every child by id in a fixed
 * sequence and throws a NullPointerException naming the first one that is missing. It calls the
 * private constructor only after all nine views are found, so every field of a returned binding is
 * non-null.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityHorgodolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backbuttonhorgodol;

  @NonNull
  public final Button backbuttonhorgodolview;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText txtItem;

  /**
   * Only bind calls this, and only after every view has been found non-null, so no validation is
   * repeated here.
   */
  private ActivityHorgodolBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backbuttonhorgodol, @NonNull Button backbuttonhorgodolview,
      @NonNull Button btnAdd, @NonNull Button btnDel, @NonNull TextView empty, @NonNull ListView list,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText txtItem) {
    this.rootView = rootView;
    this.backbuttonhorgodol = backbuttonhorgodol;
    this.backbuttonhorgodolview = backbuttonhorgodolview;
    this.btnAdd = btnAdd;
    this.btnDel = btnDel;
    this.empty = empty;
    this.list = list;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created unattached and without layout parameters from
   * a container.
   */
  @NonNull
  public static ActivityHorgodolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHorgodolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually afterwards, so the parent only shapes the root's layout
    // parameters. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_horgodol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the RelativeLayout root of activity_horgodol. A different root type clears every
   * lookup and then fails the cast with a ClassCastException.
   */
  @NonNull
  public static ActivityHorgodolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // An early break leaves id set to the failed lookup. The checks run in field order, so only
    // the first absent view is named when several are missing.
    missingId: {
      id = R.id.backbuttonhorgodol;
      Button backbuttonhorgodol = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonhorgodol == null) {
        break missingId;
      }

      id = R.id.backbuttonhorgodolview;
      Button backbuttonhorgodolview = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonhorgodolview == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDel;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // Uses the framework ids android.R.id.empty and android.R.id.list rather than app ids, so
      // the layout must declare them as @android:id/empty and @android:id/list. A failure on
      // either one is reported under the android package, for example android:id/list.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.productsalefooterlayout;
      RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooterlayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.txtItem;
      EditText txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      return new ActivityHorgodolBinding((RelativeLayout) rootView, backbuttonhorgodol,
          backbuttonhorgodolview, btnAdd, btnDel, empty, list, productsalefooterlayout,
          relativeLayout1, txtItem);
    }
    // Converts the numeric id into its package:type/entry name so the message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
