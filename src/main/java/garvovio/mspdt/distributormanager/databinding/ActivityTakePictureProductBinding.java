/*
 * Binds the activity_take_picture_product layout, whose root is a RelativeLayout, to seventeen
 * typed child fields. inflate reads the layout and hands its root to bind. bind resolves the
 * seventeen ids one after another, and only when every lookup has returned a view does it call the
 * private constructor, which stores them as given. If any view is missing, bind throws a
 * NullPointerException naming that id, so callers never get a partly bound object.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * All fields are public final and set only in the constructor, so each points at the same view for
 * the binding's whole lifetime.
 */
public final class ActivityTakePictureProductBinding implements ViewBinding {
  /**
   * getRoot returns this field as a RelativeLayout, matching the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Relative12;

  @NonNull
  public final Button backbuttontakepic;

  @NonNull
  public final Button buttonsend;

  @NonNull
  public final Button buttontakepic;

  @NonNull
  public final Button buttontakepicback;

  /**
   * Typed as CheckBox, so callers can read its checked state without casting.
   */
  @NonNull
  public final CheckBox chkofflinesend;

  @NonNull
  public final TextView infotxt;

  @NonNull
  public final LinearLayout mainlayoutimg;

  @NonNull
  public final RelativeLayout relativeLayout1gmap;

  @NonNull
  public final Button savebtncust;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView selectedcomname;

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
   * Arguments follow bind's lookup order, which is ASCII order of the ids, so capitalized
   * Relative12 comes before backbuttontakepic and textViewCountImg before textfistimage.
   * Neighbours often share a type (four Buttons in a row, six TextViews at the end), so swapping
   * two in a call would still compile. Keeping this order is what ties each field to its own view.
   */
  private ActivityTakePictureProductBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Relative12, @NonNull Button backbuttontakepic,
      @NonNull Button buttonsend, @NonNull Button buttontakepic,
      @NonNull Button buttontakepicback, @NonNull CheckBox chkofflinesend,
      @NonNull TextView infotxt, @NonNull LinearLayout mainlayoutimg,
      @NonNull RelativeLayout relativeLayout1gmap, @NonNull Button savebtncust,
      @NonNull ScrollView scrollView1, @NonNull TextView selectedcomname, @NonNull TextView sp1,
      @NonNull TextView sp2, @NonNull TextView textViewCountImg, @NonNull TextView textfistimage,
      @NonNull TextView textnextimage) {
    this.rootView = rootView;
    this.Relative12 = Relative12;
    this.backbuttontakepic = backbuttontakepic;
    this.buttonsend = buttonsend;
    this.buttontakepic = buttontakepic;
    this.buttontakepicback = buttontakepicback;
    this.chkofflinesend = chkofflinesend;
    this.infotxt = infotxt;
    this.mainlayoutimg = mainlayoutimg;
    this.relativeLayout1gmap = relativeLayout1gmap;
    this.savebtncust = savebtncust;
    this.scrollView1 = scrollView1;
    this.selectedcomname = selectedcomname;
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

  @NonNull
  public static ActivityTakePictureProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no parent-derived layout
    // params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePictureProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The view is added below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_take_picture_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePictureProductBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If the layout lacked sp2, the first thirteen lookups would succeed, id would be left as
    // R.id.sp2 when the break fires, and the last three lookups would never run.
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

      id = R.id.buttontakepicback;
      Button buttontakepicback = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepicback == null) {
        break missingId;
      }

      id = R.id.chkofflinesend;
      CheckBox chkofflinesend = ViewBindings.findChildViewById(rootView, id);
      if (chkofflinesend == null) {
        break missingId;
      }

      id = R.id.infotxt;
      TextView infotxt = ViewBindings.findChildViewById(rootView, id);
      if (infotxt == null) {
        break missingId;
      }

      id = R.id.mainlayoutimg;
      // Each lookup is scoped to rootView's tree, so the same id name used in another layout
      // cannot be picked up here.
      LinearLayout mainlayoutimg = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutimg == null) {
        break missingId;
      }

      id = R.id.relativeLayout1gmap;
      RelativeLayout relativeLayout1gmap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1gmap == null) {
        break missingId;
      }

      id = R.id.savebtncust;
      Button savebtncust = ViewBindings.findChildViewById(rootView, id);
      if (savebtncust == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      // A view found under this id but of another class makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selectedcomname;
      TextView selectedcomname = ViewBindings.findChildViewById(rootView, id);
      if (selectedcomname == null) {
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

      // The cast needs a RelativeLayout root. Passing a view from a layout with another root type
      // throws ClassCastException even when every child was found.
      return new ActivityTakePictureProductBinding((RelativeLayout) rootView, Relative12,
          backbuttontakepic, buttonsend, buttontakepic, buttontakepicback, chkofflinesend, infotxt,
          mainlayoutimg, relativeLayout1gmap, savebtncust, scrollView1, selectedcomname, sp1, sp2,
          textViewCountImg, textfistimage, textnextimage);
    }
    // Builds the message from the full resource name of whichever id was last tried, which is
    // always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
