/*
 * Gives typed access to the five ID-bearing child views of the content_product_img_view_pager
 * layout, whose root is a ConstraintLayout: a ViewPager, a TabLayout, two Buttons and a
 * RelativeLayout. inflate builds the tree from that layout and hands the root to bind, which finds
 * each child by ID and passes them to the private constructor, so every field of a returned
 * instance is non-null. Nothing here connects the pager to the tab layout; callers do that.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import garvovio.mspdt.distributormanager.R;

public final class ContentProductImgViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * myPager and myTablayout come from the IDs my_pager and my_tablayout, with the underscore
   * dropped and the following letter capitalised.
   */
  @NonNull
  public final ViewPager myPager;

  @NonNull
  public final TabLayout myTablayout;

  @NonNull
  public final Button pdbackbutton;

  @NonNull
  public final Button pdclosebutton;

  @NonNull
  public final RelativeLayout pdrelativeLayout;

  private ContentProductImgViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager myPager, @NonNull TabLayout myTablayout, @NonNull Button pdbackbutton,
      @NonNull Button pdclosebutton, @NonNull RelativeLayout pdrelativeLayout) {
    this.rootView = rootView;
    this.myPager = myPager;
    this.myTablayout = myTablayout;
    this.pdbackbutton = pdbackbutton;
    this.pdclosebutton = pdclosebutton;
    this.pdrelativeLayout = pdrelativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductImgViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductImgViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the ConstraintLayout root; the inflater never
    // attaches, and addView below does so when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_product_img_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductImgViewPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order my_pager, my_tablayout, pdbackbutton, pdclosebutton,
    // pdrelativeLayout; the first that returns null leaves its ID in id for the message after the
    // block.
    missingId: {
      id = R.id.my_pager;
      ViewPager myPager = ViewBindings.findChildViewById(rootView, id);
      if (myPager == null) {
        break missingId;
      }

      id = R.id.my_tablayout;
      TabLayout myTablayout = ViewBindings.findChildViewById(rootView, id);
      if (myTablayout == null) {
        break missingId;
      }

      id = R.id.pdbackbutton;
      Button pdbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (pdbackbutton == null) {
        break missingId;
      }

      id = R.id.pdclosebutton;
      Button pdclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (pdclosebutton == null) {
        break missingId;
      }

      id = R.id.pdrelativeLayout;
      RelativeLayout pdrelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdrelativeLayout == null) {
        break missingId;
      }

      return new ContentProductImgViewPagerBinding((ConstraintLayout) rootView, myPager,
          myTablayout, pdbackbutton, pdclosebutton, pdrelativeLayout);
    }
    // The numeric ID becomes its resource name, so when my_pager is the first absent view the
    // exception names my_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
