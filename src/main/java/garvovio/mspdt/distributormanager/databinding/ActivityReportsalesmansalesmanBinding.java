/*
 * Binds a layout whose LinearLayout root holds a TabHost together with the platform's tabs
 * TabWidget and tabcontent FrameLayout. inflate builds the tree and calls bind, which finds the
 * three views in order. bind fails with a NullPointerException naming the first one that is
 * absent.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportsalesmansalesmanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under this app's own id, unlike the two fields below, which use platform ids.
   */
  @NonNull
  public final TabHost reportsalesmantabhost;

  /**
   * Found under android.R.id.tabcontent, the id TabHost expects for its content area.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  /**
   * Private: instances are created only by bind.
   */
  private ActivityReportsalesmansalesmanBinding(@NonNull LinearLayout rootView,
      @NonNull TabHost reportsalesmantabhost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.reportsalesmantabhost = reportsalesmantabhost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsalesmansalesmanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsalesmansalesmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_reportsalesmansalesman, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsalesmansalesmanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.reportsalesmantabhost;
      TabHost reportsalesmantabhost = ViewBindings.findChildViewById(rootView, id);
      if (reportsalesmantabhost == null) {
        break missingId;
      }

      // This is a platform id, not R.id, so a missing view here is reported as
      // android:id/tabcontent.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // This is also a platform id, reported as android:id/tabs when absent.
      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityReportsalesmansalesmanBinding((LinearLayout) rootView, reportsalesmantabhost,
          tabcontent, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
