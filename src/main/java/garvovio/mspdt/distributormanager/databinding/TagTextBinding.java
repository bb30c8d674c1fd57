/*
 * Wraps the tag_text layout, whose root is itself the TextView, so no child lookup happens.
 * getRoot and the text field both expose that same object. inflate builds the view, and bind
 * checks for null and casts.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garvovio.mspdt.distributormanager.R;

public final class TagTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  /**
   * Both arguments are the same TextView when called from bind.
   */
  private TagTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the TextView root rather than parent, so the cast in
    // bind applies to it.
    View root = inflater.inflate(R.layout.tag_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagTextBinding bind(@NonNull View rootView) {
    // Rejects null before the casts and gives the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root of tag_text is not a TextView; after it, text
    // and rootView refer to the same view.
    TextView text = (TextView) rootView;

    return new TagTextBinding((TextView) rootView, text);
  }
}
