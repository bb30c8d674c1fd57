/*
 * Binds the tag_viewer layout: a ScrollView root whose two required descendants, a LinearLayout
 * named list and a TextView, are found once in bind and kept in public final fields. inflate
 * builds the tree and passes it to bind. bind throws a NullPointerException naming the first id it
 * cannot find.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class TagViewerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TextView tagViewerText;

  /**
   * Private; instances come only from bind once both children are found.
   */
  private TagViewerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout list,
      @NonNull TextView tagViewerText) {
    this.rootView = rootView;
    this.list = list;
    this.tagViewerText = tagViewerText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ScrollView root itself rather than parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.tag_viewer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewerBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // list is checked before tag_viewer_text, so if both are absent the message names list.
      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tag_viewer_text;
      TextView tagViewerText = ViewBindings.findChildViewById(rootView, id);
      if (tagViewerText == null) {
        break missingId;
      }

      // The cast requires the root of tag_viewer to be a ScrollView.
      return new TagViewerBinding((ScrollView) rootView, list, tagViewerText);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
