/*
 * Holds typed references to the nine views that the activity_appinfo layout must contain under its
 * LinearLayout root: three buttons, a list view, an edit text, a text view with a spinner, and two
 * relative layouts. Both inflate methods delegate to bind, and bind may also be called on a root
 * that was inflated elsewhere. Children are looked up in a fixed order and the object is only
 * constructed once all of them exist, so every public field is non-null on a finished instance.
 * The root view is kept private and exposed through getRoot.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityAppinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button appinfobackbutton;

  @NonNull
  public final Button appinfoclosebutton;

  @NonNull
  public final ListView listviewappinfo;

  @NonNull
  public final RelativeLayout mainsettingsrelativeLayout1;

  @NonNull
  public final Button newbuttonmove;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText searchmove;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  private ActivityAppinfoBinding(@NonNull LinearLayout rootView, @NonNull Button appinfobackbutton,
      @NonNull Button appinfoclosebutton, @NonNull ListView listviewappinfo,
      @NonNull RelativeLayout mainsettingsrelativeLayout1, @NonNull Button newbuttonmove,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText searchmove,
      @NonNull TextView viewtype, @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.appinfobackbutton = appinfobackbutton;
    this.appinfoclosebutton = appinfoclosebutton;
    this.listviewappinfo = listviewappinfo;
    this.mainsettingsrelativeLayout1 = mainsettingsrelativeLayout1;
    this.newbuttonmove = newbuttonmove;
    this.relativeLayout1 = relativeLayout1;
    this.searchmove = searchmove;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the caller must add getRoot() to a
   * hierarchy or set it as content itself.
   */
  @NonNull
  public static ActivityAppinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so inflate returns the layout root rather than the
    // parent; the parent still supplies LayoutParams, and the optional attach happens below.
    View root = inflater.inflate(R.layout.activity_appinfo, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since the root is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this labelled block with id set to the missing view,
    // skipping the constructor; the normal path leaves through the return inside.
    missingId: {
      id = R.id.appinfobackbutton;
      Button appinfobackbutton = ViewBindings.findChildViewById(rootView, id);
      if (appinfobackbutton == null) {
        break missingId;
      }

      id = R.id.appinfoclosebutton;
      Button appinfoclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (appinfoclosebutton == null) {
        break missingId;
      }

      id = R.id.listviewappinfo;
      ListView listviewappinfo = ViewBindings.findChildViewById(rootView, id);
      if (listviewappinfo == null) {
        break missingId;
      }

      id = R.id.mainsettingsrelativeLayout1;
      RelativeLayout mainsettingsrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsrelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.newbuttonmove;
      Button newbuttonmove = ViewBindings.findChildViewById(rootView, id);
      if (newbuttonmove == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.searchmove;
      EditText searchmove = ViewBindings.findChildViewById(rootView, id);
      if (searchmove == null) {
        break missingId;
      }

      id = R.id.viewtype;
      TextView viewtype = ViewBindings.findChildViewById(rootView, id);
      if (viewtype == null) {
        break missingId;
      }

      id = R.id.viewtypespinner;
      Spinner viewtypespinner = ViewBindings.findChildViewById(rootView, id);
      if (viewtypespinner == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; a different root type would throw
      // ClassCastException here even when all children exist.
      return new ActivityAppinfoBinding((LinearLayout) rootView, appinfobackbutton,
          appinfoclosebutton, listviewappinfo, mainsettingsrelativeLayout1, newbuttonmove,
          relativeLayout1, searchmove, viewtype, viewtypespinner);
    }
    // Example: if the first seven views resolve but viewtype does not, id equals R.id.viewtype and
    // the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
