/*
 * Gives typed access to the views of the hugtsaacancelview layout under its RelativeLayout root:
 * an EditText, two Buttons and a TextView, together with a LinearLayout and a ScrollView. The
 * inflate overloads create the tree and pass it to bind. bind resolves the six children by id in a
 * fixed order. It either returns a fully populated binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

@SuppressWarnings("all")
public final class HugtsaacancelviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding keeps only this reference; any entered text is read from the EditText itself.
   */
  @NonNull
  public final EditText cancelcomment;

  @NonNull
  public final Button dialogcCancel;

  @NonNull
  public final Button dialogcClosetxt;

  @NonNull
  public final LinearLayout mainlayoutcmcancel;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView;

  /**
   * Called only from bind, once all six lookups have returned non-null views.
   */
  private HugtsaacancelviewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText cancelcomment, @NonNull Button dialogcCancel, @NonNull Button dialogcClosetxt,
      @NonNull LinearLayout mainlayoutcmcancel, @NonNull ScrollView scrollView1,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancelcomment = cancelcomment;
    this.dialogcCancel = dialogcCancel;
    this.dialogcClosetxt = dialogcClosetxt;
    this.mainlayoutcmcancel = mainlayoutcmcancel;
    this.scrollView1 = scrollView1;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HugtsaacancelviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout parameters and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HugtsaacancelviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the layout root; attaching, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.hugtsaacancelview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HugtsaacancelviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup the code breaks out to the throw with id still holding that view's
    // id, and later lookups are skipped.
    missingId: {
      id = R.id.cancelcomment;
      EditText cancelcomment = ViewBindings.findChildViewById(rootView, id);
      if (cancelcomment == null) {
        break missingId;
      }

      id = R.id.dialogc_cancel;
      Button dialogcCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogcCancel == null) {
        break missingId;
      }

      id = R.id.dialogc_closetxt;
      Button dialogcClosetxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogcClosetxt == null) {
        break missingId;
      }

      id = R.id.mainlayoutcmcancel;
      LinearLayout mainlayoutcmcancel = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutcmcancel == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout; a different root type fails here with
      // ClassCastException.
      return new HugtsaacancelviewBinding((RelativeLayout) rootView, cancelcomment, dialogcCancel,
          dialogcClosetxt, mainlayoutcmcancel, scrollView1, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view in the message, for example "Missing required view with ID:
    // garvovio.mspdt.distributormanager:id/cancelcomment" when cancelcomment is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
