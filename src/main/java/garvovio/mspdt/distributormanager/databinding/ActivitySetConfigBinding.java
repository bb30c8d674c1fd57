/*
 * Binds the activity_set_config layout: a RelativeLayout root with ten required children,
 * including five buttons, a ListView, an EditText and a TextView. Two of these children are found
 * by framework ids rather than app ids. inflate builds the tree and passes it to bind. bind
 * resolves the children in a fixed order and constructs the binding only when all ten are present;
 * otherwise it throws and names the first missing id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivitySetConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backbuttonseturlconfig;

  @NonNull
  public final Button backbuttonseturlconfigview;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDef;

  @NonNull
  public final Button btnDel;

  /**
   * Bound through android.R.id.empty, a framework id, so the layout has to declare it under the
   * android namespace for bind to find it.
   */
  @NonNull
  public final TextView empty;

  /**
   * Bound through the framework id android.R.id.list, not an app id, for the same reason as empty.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText txtItem;

  private ActivitySetConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backbuttonseturlconfig, @NonNull Button backbuttonseturlconfigview,
      @NonNull Button btnAdd, @NonNull Button btnDef, @NonNull Button btnDel,
      @NonNull TextView empty, @NonNull ListView list,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText txtItem) {
    this.rootView = rootView;
    this.backbuttonseturlconfig = backbuttonseturlconfig;
    this.backbuttonseturlconfigview = backbuttonseturlconfigview;
    this.btnAdd = btnAdd;
    this.btnDef = btnDef;
    this.btnDel = btnDel;
    this.empty = empty;
    this.list = list;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.relativeLayout1 = relativeLayout1;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root comes back detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root, because attachToRoot is false; attaching
    // happens below, and only when requested.
    View root = inflater.inflate(R.layout.activity_set_config, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // The first lookup that fails decides the message; for example, with both back buttons
      // present but btnAdd missing, the block exits with id equal to R.id.btnAdd.
      id = R.id.backbuttonseturlconfig;
      Button backbuttonseturlconfig = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonseturlconfig == null) {
        break missingId;
      }

      id = R.id.backbuttonseturlconfigview;
      Button backbuttonseturlconfigview = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonseturlconfigview == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDef;
      Button btnDef = ViewBindings.findChildViewById(rootView, id);
      if (btnDef == null) {
        break missingId;
      }

      id = R.id.btnDel;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // Framework id: if this view is absent, getResourceName below reports it in the android
      // package, as android:id/empty, rather than under the app's package.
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

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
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

      // Reached only when all ten children exist; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivitySetConfigBinding((RelativeLayout) rootView, backbuttonseturlconfig,
          backbuttonseturlconfigview, btnAdd, btnDef, btnDel, empty, list,
          mainmenulogoutendsplitLayout123, relativeLayout1, txtItem);
    }
    // Gives the package:id/entry name of the id that failed, so the message is readable for both
    // app and framework ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
