/*
 * Gives typed access to the thirteen widgets of the activity_take_product_img_send_view layout
 * through final public fields, so callers need no lookups of their own. An instance comes from one
 * of the two inflate methods or from bind on a view that is already inflated. Both inflate paths
 * end in bind. bind resolves the required ids one after another and passes the found views to the
 * private constructor. The fields are final, so the object's references do not change after
 * construction.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * The root is a RelativeLayout: getRoot returns it, and bind casts the supplied view to that type.
 */
public final class ActivityTakeProductImgSendViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Relative12;

  @NonNull
  public final Button backbuttontakepic;

  @NonNull
  public final Button buttontakepicback;

  @NonNull
  public final ImageView checkicon;

  @NonNull
  public final LinearLayout mainlayoutimgsend;

  @NonNull
  public final RelativeLayout relativeLayout1gmap;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView sendedtext;

  @NonNull
  public final TextView sp1;

  @NonNull
  public final TextView sp2;

  @NonNull
  public final TextView textViewCountImg;

  @NonNull
  public final TextView textfistimage;

  @NonNull
  public final TextView textnextimage;

  /**
   * The constructor is private, so instances come only from bind, which passes it views it has
   * already checked for null.
   */
  private ActivityTakeProductImgSendViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Relative12, @NonNull Button backbuttontakepic,
      @NonNull Button buttontakepicback, @NonNull ImageView checkicon,
      @NonNull LinearLayout mainlayoutimgsend, @NonNull RelativeLayout relativeLayout1gmap,
      @NonNull ScrollView scrollView1, @NonNull TextView sendedtext, @NonNull TextView sp1,
      @NonNull TextView sp2, @NonNull TextView textViewCountImg, @NonNull TextView textfistimage,
      @NonNull TextView textnextimage) {
    this.rootView = rootView;
    this.Relative12 = Relative12;
    this.backbuttontakepic = backbuttontakepic;
    this.buttontakepicback = buttontakepicback;
    this.checkicon = checkicon;
    this.mainlayoutimgsend = mainlayoutimgsend;
    this.relativeLayout1gmap = relativeLayout1gmap;
    this.scrollView1 = scrollView1;
    this.sendedtext = sendedtext;
    this.sp1 = sp1;
    this.sp2 = sp2;
    this.textViewCountImg = textViewCountImg;
    this.textfistimage = textfistimage;
    this.textnextimage = textnextimage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the returned root is detached. The caller attaches it, for
   * example by handing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityTakeProductImgSendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeProductImgSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without adding the view. The view is added just below, and only when attachToParent
    // is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_take_product_img_send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so freshly inflated views get the same missing-view
    // check as views supplied directly.
    return bind(root);
  }

  @NonNull
  public static ActivityTakeProductImgSendViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // This labelled block runs the lookups in field order. A null result breaks out with id still
    // holding that view's id and skips the constructor. For example, if both sendedtext and sp1
    // are absent, the error names sendedtext and sp1 is never searched.
    missingId: {
      id = R.id.Relative12;
      RelativeLayout Relative12 = ViewBindings.findChildViewById(rootView, id);
      if (Relative12 == null) {
        break missingId;
      }

      id = R.id.backbuttontakepic;
      Button backbuttontakepic = ViewBindings.findChildViewById(rootView, id);
      if (backbuttontakepic == null) {
        break missingId;
      }

      id = R.id.buttontakepicback;
      Button buttontakepicback = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepicback == null) {
        break missingId;
      }

      id = R.id.checkicon;
      ImageView checkicon = ViewBindings.findChildViewById(rootView, id);
      if (checkicon == null) {
        break missingId;
      }

      id = R.id.mainlayoutimgsend;
      LinearLayout mainlayoutimgsend = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutimgsend == null) {
        break missingId;
      }

      id = R.id.relativeLayout1gmap;
      RelativeLayout relativeLayout1gmap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1gmap == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sendedtext;
      TextView sendedtext = ViewBindings.findChildViewById(rootView, id);
      if (sendedtext == null) {
        break missingId;
      }

      id = R.id.sp1;
      TextView sp1 = ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.sp2;
      TextView sp2 = ViewBindings.findChildViewById(rootView, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.id.textViewCountImg;
      TextView textViewCountImg = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountImg == null) {
        break missingId;
      }

      id = R.id.textfistimage;
      TextView textfistimage = ViewBindings.findChildViewById(rootView, id);
      if (textfistimage == null) {
        break missingId;
      }

      id = R.id.textnextimage;
      TextView textnextimage = ViewBindings.findChildViewById(rootView, id);
      if (textnextimage == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Any other view type throws
      // ClassCastException here, even though all thirteen lookups have already succeeded.
      return new ActivityTakeProductImgSendViewBinding((RelativeLayout) rootView, Relative12,
          backbuttontakepic, buttontakepicback, checkicon, mainlayoutimgsend, relativeLayout1gmap,
          scrollView1, sendedtext, sp1, sp2, textViewCountImg, textfistimage, textnextimage);
    }
    // Control reaches this line only through a break. getResourceName turns the numeric id into
    // its full package:type/entry name, so the message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers of bind and inflate never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
