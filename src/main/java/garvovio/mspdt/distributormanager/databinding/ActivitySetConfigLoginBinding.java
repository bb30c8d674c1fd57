/*
 * Turns the activity_set_config_login layout into a typed object. inflate builds the view tree
 * from that layout resource and hands its root to bind. bind looks up each required child id under
 * that root and calls the private constructor only once every lookup has returned a view. As a
 * result, every public field of an existing instance is non-null and can be used without checks.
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

/**
 * The constructor is private, so instances come only from bind, and a half-filled binding cannot
 * exist.
 */
public final class ActivitySetConfigLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText avlagadate1;

  @NonNull
  public final Button avlagasearchbtn;

  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final RelativeLayout relativeLayout1;

  private ActivitySetConfigLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EditText avlagadate1, @NonNull Button avlagasearchbtn,
      @NonNull RelativeLayout dates, @NonNull Button itemsetupbutton,
      @NonNull Button mainsettingsclosebutton, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.avlagadate1 = avlagadate1;
    this.avlagasearchbtn = avlagasearchbtn;
    this.dates = dates;
    this.itemsetupbutton = itemsetupbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetConfigLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetConfigLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching happens below only when asked, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_set_config_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetConfigLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Any failed lookup jumps past the constructor call to the error path, leaving id at the
    // resource that was not found. Lookups run in field order, so if both dates and
    // itemsetupbutton are missing, only dates is reported.
    missingId: {
      id = R.id.avlagadate1;
      EditText avlagadate1 = ViewBindings.findChildViewById(rootView, id);
      if (avlagadate1 == null) {
        break missingId;
      }

      id = R.id.avlagasearchbtn;
      Button avlagasearchbtn = ViewBindings.findChildViewById(rootView, id);
      if (avlagasearchbtn == null) {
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

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a LinearLayout, so bind
      // accepts only views whose root matches this layout.
      return new ActivitySetConfigLoginBinding((LinearLayout) rootView, avlagadate1,
          avlagasearchbtn, dates, itemsetupbutton, mainsettingsclosebutton, relativeLayout1);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
