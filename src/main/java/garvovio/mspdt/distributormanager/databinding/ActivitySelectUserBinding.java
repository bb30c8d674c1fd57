/*
 * Binds the activity_select_user layout: a LinearLayout root with nine required children, four of
 * them buttons and two of them EditText fields. inflate creates the tree and hands it to bind.
 * bind looks up each child in a fixed order, throws on the first one absent, and otherwise passes
 * all nine to the private constructor.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivitySelectUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type must match the cast that bind applies to the passed
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final EditText newpaswd;

  @NonNull
  public final EditText newusername;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  /**
   * Private, so an instance exists only after bind has found every child it is given.
   */
  private ActivitySelectUserBinding(@NonNull LinearLayout rootView, @NonNull Button closebtn,
      @NonNull RelativeLayout dates, @NonNull Button itemsetupbutton,
      @NonNull Button mainsettingsclosebutton, @NonNull EditText newpaswd,
      @NonNull EditText newusername, @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout row6, @NonNull Button savebtn) {
    this.rootView = rootView;
    this.closebtn = closebtn;
    this.dates = dates;
    this.itemsetupbutton = itemsetupbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.newpaswd = newpaswd;
    this.newusername = newusername;
    this.relativeLayout1 = relativeLayout1;
    this.row6 = row6;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only supplies layout params for the
    // root, and attaching is handled separately.
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    // attachToParent true with a null parent makes addView fail with a NullPointerException, and
    // bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // id always holds the most recent id tried; if closebtn and dates are found but
      // itemsetupbutton is not, the break leaves id equal to R.id.itemsetupbutton.
      id = R.id.closebtn;
      // findChildViewById looks only below rootView, so an id placed on the root element itself is
      // not found here.
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.dates;
      RelativeLayout dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.mainsettingsclosebutton;
      Button mainsettingsclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsclosebutton == null) {
        break missingId;
      }

      id = R.id.newpaswd;
      EditText newpaswd = ViewBindings.findChildViewById(rootView, id);
      if (newpaswd == null) {
        break missingId;
      }

      id = R.id.newusername;
      EditText newusername = ViewBindings.findChildViewById(rootView, id);
      if (newusername == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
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

      // Every lookup has succeeded at this point; the cast still throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySelectUserBinding((LinearLayout) rootView, closebtn, dates, itemsetupbutton,
          mainsettingsclosebutton, newpaswd, newusername, relativeLayout1, row6, savebtn);
    }
    // The failing id is reported by its package:id/entry resource name rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
