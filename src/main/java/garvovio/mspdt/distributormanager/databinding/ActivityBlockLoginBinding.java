/*
 * Binds the activity_block_login layout: a RelativeLayout root holding three text views,
 * showtimeView, textView2 and textView3. Each inflate overload ends in bind, which looks the three
 * views up by id in that order and only then constructs the object, so the final fields are never
 * null afterward. A missing view stops the lookup and raises a NullPointerException carrying that
 * view's resource name.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityBlockLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView showtimeView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ActivityBlockLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView showtimeView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.showtimeView = showtimeView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the one combination of the three-argument
    // overload that needs no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_block_login, parent, false);
    // Adds the root by hand because the inflater call above never attaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.showtimeView;
      TextView showtimeView = ViewBindings.findChildViewById(rootView, id);
      if (showtimeView == null) {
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

      // Reached only when all three lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new ActivityBlockLoginBinding((RelativeLayout) rootView, showtimeView, textView2,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
