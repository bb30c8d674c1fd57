/*
 * Binds the takeimage_save_dialog layout, a LinearLayout root with six required descendants: two
 * Buttons, an ImageView, an EditText, a nested LinearLayout and a ScrollView. The inflate
 * overloads build the tree and route it to bind. bind resolves the ids in field order and throws a
 * NullPointerException naming the first one it cannot find. The finished binding does not change:
 * getRoot gives the container, and the public fields give each child.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class TakeimageSaveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final ImageView goProDialogImage;

  @NonNull
  public final EditText imgdescr;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  /**
   * Bound like the other children, so it must exist under the root with the id takeimgsrcollview
   * as spelled in the layout.
   */
  @NonNull
  public final ScrollView takeimgsrcollview;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private TakeimageSaveDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closebtn,
      @NonNull ImageView goProDialogImage, @NonNull EditText imgdescr, @NonNull LinearLayout row6,
      @NonNull Button savebtn, @NonNull ScrollView takeimgsrcollview) {
    this.rootView = rootView;
    this.closebtn = closebtn;
    this.goProDialogImage = goProDialogImage;
    this.imgdescr = imgdescr;
    this.row6 = row6;
    this.savebtn = savebtn;
    this.takeimgsrcollview = takeimgsrcollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeimageSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeimageSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog's own root rather than parent, so bind casts
    // the correct view.
    View root = inflater.inflate(R.layout.takeimage_save_dialog, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeimageSaveDialogBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.goProDialogImage;
      ImageView goProDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (goProDialogImage == null) {
        break missingId;
      }

      id = R.id.imgdescr;
      EditText imgdescr = ViewBindings.findChildViewById(rootView, id);
      if (imgdescr == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      // savebtn is searched only after closebtn, goProDialogImage, imgdescr and row6 were found; a
      // missing savebtn leaves id at R.id.savebtn for the message.
      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      id = R.id.takeimgsrcollview;
      ScrollView takeimgsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (takeimgsrcollview == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the root of takeimage_save_dialog to be a
      // LinearLayout.
      return new TakeimageSaveDialogBinding((LinearLayout) rootView, closebtn, goProDialogImage,
          imgdescr, row6, savebtn, takeimgsrcollview);
    }
    // Resolves the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
