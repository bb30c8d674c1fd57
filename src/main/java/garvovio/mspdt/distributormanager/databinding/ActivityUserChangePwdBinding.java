/*
 * Binds the fifteen widgets of the activity_user_change_pwd layout to final public fields: four
 * Buttons, three EditTexts, three RelativeLayouts and five TextViews. inflate builds the hierarchy
 * and then calls bind. bind resolves the ids in the order the fields are declared and passes the
 * results to the private constructor. A layout without any one of these ids makes bind throw, so
 * callers can rely on every field being non-null once they hold an instance.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Unlike the other bindings here that use a RelativeLayout, this layout's root is a LinearLayout,
 * and bind casts to that type.
 */
public final class ActivityUserChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttoncls;

  @NonNull
  public final Button changepaswdtn;

  /**
   * The binding only keeps a reference to the input fields; it neither reads nor clears their
   * text.
   */
  @NonNull
  public final EditText currentpaswd;

  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final EditText newpaswd;

  @NonNull
  public final EditText newpaswd2;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * The constructor is private and is reached only from bind, after all fifteen views have been
   * found.
   */
  private ActivityUserChangePwdBinding(@NonNull LinearLayout rootView, @NonNull Button buttoncls,
      @NonNull Button changepaswdtn, @NonNull EditText currentpaswd, @NonNull RelativeLayout dates,
      @NonNull Button itemsetupbutton, @NonNull Button mainsettingsclosebutton,
      @NonNull EditText newpaswd, @NonNull EditText newpaswd2,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.buttoncls = buttoncls;
    this.changepaswdtn = changepaswdtn;
    this.currentpaswd = currentpaswd;
    this.dates = dates;
    this.itemsetupbutton = itemsetupbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.newpaswd = newpaswd;
    this.newpaswd2 = newpaswd2;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root comes back detached, and its own layout params from the XML root are
   * not applied until the caller attaches it.
   */
  @NonNull
  public static ActivityUserChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent to build layout params. Attaching
    // is left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, so a layout missing any of the ids fails at inflation time, not
    // later at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityUserChangePwdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // This labelled block checks the fifteen views in declaration order. The first null result
    // breaks out with id set to that view's id. For example, if newpaswd2 and textView3 are both
    // absent, the message names newpaswd2.
    missingId: {
      id = R.id.buttoncls;
      Button buttoncls = ViewBindings.findChildViewById(rootView, id);
      if (buttoncls == null) {
        break missingId;
      }

      id = R.id.changepaswdtn;
      Button changepaswdtn = ViewBindings.findChildViewById(rootView, id);
      if (changepaswdtn == null) {
        break missingId;
      }

      id = R.id.currentpaswd;
      EditText currentpaswd = ViewBindings.findChildViewById(rootView, id);
      if (currentpaswd == null) {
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

      id = R.id.newpaswd2;
      EditText newpaswd2 = ViewBindings.findChildViewById(rootView, id);
      if (newpaswd2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. A root of another type throws ClassCastException
      // even after all lookups succeed.
      return new ActivityUserChangePwdBinding((LinearLayout) rootView, buttoncls, changepaswdtn,
          currentpaswd, dates, itemsetupbutton, mainsettingsclosebutton, newpaswd, newpaswd2,
          relativeLayout1, relativeLayout2, textView1, textView2, textView3, textView4, textView5);
    }
    // This line is reached only by a break from the block above. getResourceName maps id to its
    // full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the resource name out, so no binding with a null field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
