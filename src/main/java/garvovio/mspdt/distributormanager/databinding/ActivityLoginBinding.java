/*
 * Wraps the activity_login layout and exposes twelve views: username and password fields, the
 * login button, four text labels, three image views, a WebView and a footer container. Callers
 * either inflate through one of the two overloads or pass an existing root to bind. bind resolves
 * each id in field order, throws a NullPointerException naming the first missing one, and casts
 * the root to LinearLayout. Every field is final and is non-null once a binding exists, so the
 * same view references hold for the binding's lifetime.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appinfofooter;

  @NonNull
  public final TextView appinfofooter1;

  @NonNull
  public final ImageView appupdateimg;

  @NonNull
  public final RelativeLayout footerl;

  @NonNull
  public final ImageView imageViewdmlogogview;

  @NonNull
  public final Button loginScreenButton;

  @NonNull
  public final EditText loginScreenPassword;

  @NonNull
  public final EditText loginScreenUsername;

  @NonNull
  public final ImageView teamviewlink;

  @NonNull
  public final TextView updatenotitx;

  @NonNull
  public final WebView viewcontent;

  @NonNull
  public final TextView viewimei;

  /**
   * Reached only from bind, which has already confirmed that all twelve views exist, so no checks
   * are repeated here.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView appinfofooter,
      @NonNull TextView appinfofooter1, @NonNull ImageView appupdateimg,
      @NonNull RelativeLayout footerl, @NonNull ImageView imageViewdmlogogview,
      @NonNull Button loginScreenButton, @NonNull EditText loginScreenPassword,
      @NonNull EditText loginScreenUsername, @NonNull ImageView teamviewlink,
      @NonNull TextView updatenotitx, @NonNull WebView viewcontent, @NonNull TextView viewimei) {
    this.rootView = rootView;
    this.appinfofooter = appinfofooter;
    this.appinfofooter1 = appinfofooter1;
    this.appupdateimg = appupdateimg;
    this.footerl = footerl;
    this.imageViewdmlogogview = imageViewdmlogogview;
    this.loginScreenButton = loginScreenButton;
    this.loginScreenPassword = loginScreenPassword;
    this.loginScreenUsername = loginScreenUsername;
    this.teamviewlink = teamviewlink;
    this.updatenotitx = updatenotitx;
    this.viewcontent = viewcontent;
    this.viewimei = viewimei;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the view to the parent manually, so the parent only supplies
    // layout parameters. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the LinearLayout root of activity_login. Every lookup can succeed and the call still
   * fail with a ClassCastException at the final cast if the root is of another type.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the failed lookup. Because the checks run in field order, a layout
    // missing both appinfofooter and viewimei reports only appinfofooter.
    missingId: {
      id = R.id.appinfofooter;
      TextView appinfofooter = ViewBindings.findChildViewById(rootView, id);
      if (appinfofooter == null) {
        break missingId;
      }

      id = R.id.appinfofooter1;
      TextView appinfofooter1 = ViewBindings.findChildViewById(rootView, id);
      if (appinfofooter1 == null) {
        break missingId;
      }

      id = R.id.appupdateimg;
      ImageView appupdateimg = ViewBindings.findChildViewById(rootView, id);
      if (appupdateimg == null) {
        break missingId;
      }

      id = R.id.footerl;
      RelativeLayout footerl = ViewBindings.findChildViewById(rootView, id);
      if (footerl == null) {
        break missingId;
      }

      id = R.id.imageViewdmlogogview;
      ImageView imageViewdmlogogview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewdmlogogview == null) {
        break missingId;
      }

      // The three login ids are snake case while their fields are camel case; for example,
      // login_screen_password maps to loginScreenPassword. Search the layout by the id form.
      id = R.id.login_screen_button;
      Button loginScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenButton == null) {
        break missingId;
      }

      id = R.id.login_screen_password;
      EditText loginScreenPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenPassword == null) {
        break missingId;
      }

      id = R.id.login_screen_username;
      EditText loginScreenUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenUsername == null) {
        break missingId;
      }

      id = R.id.teamviewlink;
      ImageView teamviewlink = ViewBindings.findChildViewById(rootView, id);
      if (teamviewlink == null) {
        break missingId;
      }

      id = R.id.updatenotitx;
      TextView updatenotitx = ViewBindings.findChildViewById(rootView, id);
      if (updatenotitx == null) {
        break missingId;
      }

      // The WebView is looked up like any other child, so a layout without it fails here just as
      // it would for a missing label.
      id = R.id.viewcontent;
      WebView viewcontent = ViewBindings.findChildViewById(rootView, id);
      if (viewcontent == null) {
        break missingId;
      }

      id = R.id.viewimei;
      TextView viewimei = ViewBindings.findChildViewById(rootView, id);
      if (viewimei == null) {
        break missingId;
      }

      // This constructor call is reached only after all twelve lookups have returned non-null
      // views.
      return new ActivityLoginBinding((LinearLayout) rootView, appinfofooter, appinfofooter1,
          appupdateimg, footerl, imageViewdmlogogview, loginScreenButton, loginScreenPassword,
          loginScreenUsername, teamviewlink, updatenotitx, viewcontent, viewimei);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as one ending in
    // id/login_screen_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so any handler for layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
