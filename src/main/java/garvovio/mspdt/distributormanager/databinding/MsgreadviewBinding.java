/*
 * Binds the msgreadview layout, whose root is a RelativeLayout, to six typed view fields. inflate
 * builds the layout and hands its root to bind. bind finds dialog_cancel, dialog_closetxt,
 * dialog_ok, mainlayoutcm, msgbody and scrollView1 below the root in that order and throws at the
 * first one missing. Otherwise it stores all of them, together with the root, in a new instance.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class MsgreadviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogClosetxt;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final LinearLayout mainlayoutcm;

  @NonNull
  public final LinearLayout msgbody;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Stores the views without checking them; bind calls it only after every lookup has returned a
   * view.
   */
  private MsgreadviewBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogClosetxt, @NonNull Button dialogOk,
      @NonNull LinearLayout mainlayoutcm, @NonNull LinearLayout msgbody,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogClosetxt = dialogClosetxt;
    this.dialogOk = dialogOk;
    this.mainlayoutcm = mainlayoutcm;
    this.msgbody = msgbody;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout parameters from a container.
   */
  @NonNull
  public static MsgreadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation, because the inflater is told not to
   * attach. Attaching happens through addView, so parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static MsgreadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msgreadview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgreadviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_closetxt;
      Button dialogClosetxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogClosetxt == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.mainlayoutcm;
      LinearLayout mainlayoutcm = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutcm == null) {
        break missingId;
      }

      id = R.id.msgbody;
      LinearLayout msgbody = ViewBindings.findChildViewById(rootView, id);
      if (msgbody == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      return new MsgreadviewBinding((RelativeLayout) rootView, dialogCancel, dialogClosetxt,
          dialogOk, mainlayoutcm, msgbody, scrollView1);
    }
    // A missing msgbody, for example, is reported as "garvovio.mspdt.distributormanager:id/msgbody".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
