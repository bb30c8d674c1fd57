package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * A view binding class for the layout file "activity_feeadback.xml".
 * This class provides access to all the views in the layout and their associated Java-side variables.
 */
public final class ActivityFeeadbackBinding implements ViewBinding { // Define and implement the ActivityFeeadbackBinding class

  /**
   * bind casts the inflated root to LinearLayout, so changing the layout's root element means
   * changing this type as well.
   */
  @NonNull
  private final LinearLayout rootView; // Private instance variable for the root view of the layout, which is a LinearLayout

  @NonNull
  public final Button backbutton; // Public instance variable for the "backbutton" view in the layout, which is a Button

  @NonNull
  public final WebView feedviewcontent; // Public instance variable for the "feedviewcontent" view in the layout, which is a WebView

  @NonNull
  public final RelativeLayout relativeLayout1; // Public instance variable for the "relativeLayout1" view in the layout, which is a RelativeLayout

  private ActivityFeeadbackBinding(@NonNull LinearLayout rootView, @NonNull Button backbutton,
                                   @NonNull WebView feedviewcontent, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.feedviewcontent = feedviewcontent;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeeadbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeeadbackBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_feeadback, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeeadbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id and
    // falls through to the exception below. Lookups run in this order, so only the first missing
    // view is reported.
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

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      return new ActivityFeeadbackBinding((LinearLayout) rootView, backbutton, feedviewcontent,
          relativeLayout1);
    }
    // Builds the message from the resource's full name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
