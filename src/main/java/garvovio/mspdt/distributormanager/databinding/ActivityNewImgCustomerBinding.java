/*
 * Binds the views of the activity_new_img_customer layout, with its buttons, checkbox, image
 * preview and text views, to typed fields. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up eleven required children by id and builds the binding
 * only when all are present; otherwise it throws and names the first missing one. Callers then
 * read the public final fields directly and use getRoot as the content view.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityNewImgCustomerBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonsend;

  @NonNull
  public final Button buttontakepic;

  @NonNull
  public final CheckBox chkofflinesend;

  @NonNull
  public final TextView custname;

  @NonNull
  public final ImageView imgPreview1;

  @NonNull
  public final TextView imgsize;

  @NonNull
  public final TextView infotxt;

  @NonNull
  public final Button newcustbackbutton;

  @NonNull
  public final Button newcustclosebutton;

  @NonNull
  public final RelativeLayout newcustrelativeLayout1;

  @NonNull
  public final Button savebtncust;

  /**
   * Each argument is stored unchanged; the non-null guarantee comes from the checks in bind, not
   * from this constructor.
   */
  private ActivityNewImgCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonsend, @NonNull Button buttontakepic,
      @NonNull CheckBox chkofflinesend, @NonNull TextView custname,
      @NonNull ImageView imgPreview1, @NonNull TextView imgsize, @NonNull TextView infotxt,
      @NonNull Button newcustbackbutton, @NonNull Button newcustclosebutton,
      @NonNull RelativeLayout newcustrelativeLayout1, @NonNull Button savebtncust) {
    this.rootView = rootView;
    this.buttonsend = buttonsend;
    this.buttontakepic = buttontakepic;
    this.chkofflinesend = chkofflinesend;
    this.custname = custname;
    this.imgPreview1 = imgPreview1;
    this.imgsize = imgsize;
    this.infotxt = infotxt;
    this.newcustbackbutton = newcustbackbutton;
    this.newcustclosebutton = newcustclosebutton;
    this.newcustrelativeLayout1 = newcustrelativeLayout1;
    this.savebtncust = savebtncust;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewImgCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the returned root
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewImgCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches the view itself and always
    // returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_new_img_customer, parent, false);
    // Attaching after inflating gives the same view tree as letting the inflater attach it, but
    // keeps the root as the return value.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewImgCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The views are checked in the order listed here, so when several are missing only the first
      // in this order is reported.
      id = R.id.buttonsend;
      Button buttonsend = ViewBindings.findChildViewById(rootView, id);
      if (buttonsend == null) {
        break missingId;
      }

      id = R.id.buttontakepic;
      Button buttontakepic = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepic == null) {
        break missingId;
      }

      id = R.id.chkofflinesend;
      CheckBox chkofflinesend = ViewBindings.findChildViewById(rootView, id);
      if (chkofflinesend == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.imgPreview1;
      ImageView imgPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview1 == null) {
        break missingId;
      }

      id = R.id.imgsize;
      TextView imgsize = ViewBindings.findChildViewById(rootView, id);
      if (imgsize == null) {
        break missingId;
      }

      id = R.id.infotxt;
      TextView infotxt = ViewBindings.findChildViewById(rootView, id);
      if (infotxt == null) {
        break missingId;
      }

      id = R.id.newcustbackbutton;
      Button newcustbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (newcustbackbutton == null) {
        break missingId;
      }

      id = R.id.newcustclosebutton;
      Button newcustclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (newcustclosebutton == null) {
        break missingId;
      }

      id = R.id.newcustrelativeLayout1;
      RelativeLayout newcustrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (newcustrelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.savebtncust;
      Button savebtncust = ViewBindings.findChildViewById(rootView, id);
      if (savebtncust == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout's root element
      // is a LinearLayout.
      return new ActivityNewImgCustomerBinding((LinearLayout) rootView, buttonsend, buttontakepic,
          chkofflinesend, custname, imgPreview1, imgsize, infotxt, newcustbackbutton,
          newcustclosebutton, newcustrelativeLayout1, savebtncust);
    }
    // id still holds the value set just before the failed lookup, so the reported name matches the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate overloads, so a layout missing any required view
    // never yields a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
