/*
 * Binds the content_feeadback layout: inflate builds its tree and bind looks up the backbutton
 * Button and the feedviewcontent WebView below the LinearLayout root, returning all three or
 * throwing NullPointerException that names the first ID not found.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ContentFeeadbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbutton;

  @NonNull
  public final WebView feedviewcontent;

  private ContentFeeadbackBinding(@NonNull LinearLayout rootView, @NonNull Button backbutton,
      @NonNull WebView feedviewcontent) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.feedviewcontent = feedviewcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFeeadbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFeeadbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater build layout parameters for the root; attachment happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_feeadback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFeeadbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // backbutton is looked up before feedviewcontent, so when both are absent the error names
    // backbutton; a view with a matching ID but another class throws ClassCastException at the
    // assignment instead.
    missingId: {
      id = R.id.backbutton;
      Button backbutton = ViewBindings.findChildViewById(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.feedviewcontent;
      WebView feedviewcontent = ViewBindings.findChildViewById(rootView, id);
      if (feedviewcontent == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a wrong root type surfaces only once
      // the two children are found.
      return new ContentFeeadbackBinding((LinearLayout) rootView, backbutton, feedviewcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
