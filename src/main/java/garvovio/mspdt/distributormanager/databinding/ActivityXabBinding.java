/*
 * Gives typed access to the views of the activity_xab layout. inflate builds the tree from
 * R.layout.activity_xab and delegates to bind. bind looks up five ids in turn and builds an
 * instance only when all of them are found, so every public field is non-null. Otherwise it throws
 * a NullPointerException naming the first id that is absent.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityXabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bnext;

  @NonNull
  public final RelativeLayout mainreallayout;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView titletxt;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private ActivityXabBinding(@NonNull LinearLayout rootView, @NonNull Button bnext,
      @NonNull RelativeLayout mainreallayout, @NonNull ScrollView scrollView1,
      @NonNull TextView textView7, @NonNull TextView titletxt) {
    this.rootView = rootView;
    this.bnext = bnext;
    this.mainreallayout = mainreallayout;
    this.scrollView1 = scrollView1;
    this.textView7 = textView7;
    this.titletxt = titletxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is set to false here so that root is the layout's top view and not the parent;
    // attaching, when requested, is done by the addView call after it.
    View root = inflater.inflate(R.layout.activity_xab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return below, so control reaches the error path with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.bnext;
      Button bnext = ViewBindings.findChildViewById(rootView, id);
      if (bnext == null) {
        break missingId;
      }

      id = R.id.mainreallayout;
      RelativeLayout mainreallayout = ViewBindings.findChildViewById(rootView, id);
      if (mainreallayout == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.titletxt;
      TextView titletxt = ViewBindings.findChildViewById(rootView, id);
      if (titletxt == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or this throws a
      // ClassCastException.
      return new ActivityXabBinding((LinearLayout) rootView, bnext, mainreallayout, scrollView1,
          textView7, titletxt);
    }
    // For example, if only titletxt is missing, the message carries the resource name of
    // R.id.titletxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
