/*
 * Exposes three views of the activity_update_info layout, two TextViews and a ProgressBar, as
 * final fields. inflate creates the view hierarchy and delegates to bind. bind looks the ids up in
 * order and throws an exception naming the first id it cannot find.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityUpdateInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView logview;

  @NonNull
  public final ProgressBar splashProgressBar;

  @NonNull
  public final TextView textView1;

  private ActivityUpdateInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView logview,
      @NonNull ProgressBar splashProgressBar, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.logview = logview;
    this.splashProgressBar = splashProgressBar;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The lookups run logview, splash_progressBar, textView1. If only the progress bar is missing,
    // logview is found first and the message names splash_progressBar.
    missingId: {
      id = R.id.logview;
      TextView logview = ViewBindings.findChildViewById(rootView, id);
      if (logview == null) {
        break missingId;
      }

      id = R.id.splash_progressBar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups have passed.
      return new ActivityUpdateInfoBinding((RelativeLayout) rootView, logview, splashProgressBar,
          textView1);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
