/*
 * Exposes a caption TextView and two ImageViews of the productimg_items_layout layout, whose root
 * is a ConstraintLayout. inflate creates the tree and passes its root to bind, which finds the
 * three views by id. bind builds an instance only when all three exist, so each field is non-null.
 * The fields use camel-case names while the ids are snake_case, so R.id.my_caption_title fills
 * myCaptionTitle.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ProductimgItemsLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. bind throws ClassCastException if that view
   * is of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myCaptionTitle;

  @NonNull
  public final ImageView myFeaturedImage;

  @NonNull
  public final ImageView sliderBackground;

  private ProductimgItemsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myCaptionTitle, @NonNull ImageView myFeaturedImage,
      @NonNull ImageView sliderBackground) {
    this.rootView = rootView;
    this.myCaptionTitle = myCaptionTitle;
    this.myFeaturedImage = myFeaturedImage;
    this.sliderBackground = sliderBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductimgItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductimgItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here, so the layout's own root comes back rather than
    // parent.
    View root = inflater.inflate(R.layout.productimg_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductimgItemsLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // The lookup order is my_caption_title, my_featured_image, then slider_background. The first
    // one missing stops the search and is the one reported.
    missingId: {
      id = R.id.my_caption_title;
      TextView myCaptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCaptionTitle == null) {
        break missingId;
      }

      id = R.id.my_featured_image;
      ImageView myFeaturedImage = ViewBindings.findChildViewById(rootView, id);
      if (myFeaturedImage == null) {
        break missingId;
      }

      id = R.id.slider_background;
      ImageView sliderBackground = ViewBindings.findChildViewById(rootView, id);
      if (sliderBackground == null) {
        break missingId;
      }

      return new ProductimgItemsLayoutBinding((ConstraintLayout) rootView, myCaptionTitle,
          myFeaturedImage, sliderBackground);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
