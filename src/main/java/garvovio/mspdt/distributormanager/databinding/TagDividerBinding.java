/*
 * Wraps the tag_divider layout and uses its root as is, with no child lookups, so any root view
 * type is accepted. inflate creates the view, and bind only rejects a null root.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garvovio.mspdt.distributormanager.R;

public final class TagDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private; bind is the only caller.
   */
  private TagDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the divider view itself, which bind then stores.
    View root = inflater.inflate(R.layout.tag_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDividerBinding bind(@NonNull View rootView) {
    // An explicit check, because the parameter is only annotated NonNull; a null root fails here
    // with the message rootView instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TagDividerBinding(rootView);
  }
}
