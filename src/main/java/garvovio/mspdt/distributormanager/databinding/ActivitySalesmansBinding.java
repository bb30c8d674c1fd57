/*
 * Holds typed references to the fifteen required child views of the activity_salesmans layout,
 * under a LinearLayout root, so callers read fields instead of looking views up by id. The inflate
 * overloads build the view tree and pass it to bind. bind resolves each child in a fixed order and
 * throws as soon as one is absent. Only when all are found does it call the private constructor,
 * so every instance has all of its final fields set from a single tree.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivitySalesmansBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to LinearLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custnums;

  @NonNull
  public final LinearLayout itemendsplitLayout;

  @NonNull
  public final LinearLayout itemsearchLayout;

  @NonNull
  public final LinearLayout itemsearchlayoutafter;

  @NonNull
  public final LinearLayout itemsearchlayoutbefore;

  @NonNull
  public final Button itemsearchtxtclear;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final TextView itemtextSearch;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textSperator1;

  @NonNull
  public final TextView textSperator2;

  @NonNull
  public final Button updatebuttoncusthudaldaa;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been found
   * in the tree before any field is assigned.
   */
  private ActivitySalesmansBinding(@NonNull LinearLayout rootView, @NonNull TextView custnums,
      @NonNull LinearLayout itemendsplitLayout, @NonNull LinearLayout itemsearchLayout,
      @NonNull LinearLayout itemsearchlayoutafter, @NonNull LinearLayout itemsearchlayoutbefore,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull TextView itemtextSearch, @NonNull ListView listview,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText search, @NonNull TextView textSperator1, @NonNull TextView textSperator2,
      @NonNull Button updatebuttoncusthudaldaa) {
    this.rootView = rootView;
    this.custnums = custnums;
    this.itemendsplitLayout = itemendsplitLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.itemtextSearch = itemtextSearch;
    this.listview = listview;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.search = search;
    this.textSperator1 = textSperator1;
    this.textSperator2 = textSperator2;
    this.updatebuttoncusthudaldaa = updatebuttoncusthudaldaa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesmansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller has to place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesmansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent is passed only so LayoutInflater can create layout
    // params for the root from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_salesmans, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySalesmansBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // id is set before each lookup so that at any break it holds the id that failed; for
      // example, if custnums is found but itemendsplitLayout is not, the block exits with id equal
      // to R.id.itemendsplitLayout.
      id = R.id.custnums;
      // findChildViewById searches only below rootView, not rootView itself, so none of these ids
      // can sit on the layout's root element.
      TextView custnums = ViewBindings.findChildViewById(rootView, id);
      if (custnums == null) {
        break missingId;
      }

      id = R.id.itemendsplitLayout;
      LinearLayout itemendsplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemendsplitLayout == null) {
        break missingId;
      }

      id = R.id.itemsearchLayout;
      LinearLayout itemsearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchLayout == null) {
        break missingId;
      }

      id = R.id.itemsearchlayoutafter;
      LinearLayout itemsearchlayoutafter = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchlayoutafter == null) {
        break missingId;
      }

      id = R.id.itemsearchlayoutbefore;
      LinearLayout itemsearchlayoutbefore = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchlayoutbefore == null) {
        break missingId;
      }

      id = R.id.itemsearchtxtclear;
      Button itemsearchtxtclear = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchtxtclear == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.itemtextSearch;
      TextView itemtextSearch = ViewBindings.findChildViewById(rootView, id);
      if (itemtextSearch == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.productsalefooterlayout;
      RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooterlayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.textSperator1;
      TextView textSperator1 = ViewBindings.findChildViewById(rootView, id);
      if (textSperator1 == null) {
        break missingId;
      }

      id = R.id.textSperator2;
      TextView textSperator2 = ViewBindings.findChildViewById(rootView, id);
      if (textSperator2 == null) {
        break missingId;
      }

      id = R.id.updatebuttoncusthudaldaa;
      Button updatebuttoncusthudaldaa = ViewBindings.findChildViewById(rootView, id);
      if (updatebuttoncusthudaldaa == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast still throws ClassCastException
      // if the root is not a LinearLayout, even when every child was found.
      return new ActivitySalesmansBinding((LinearLayout) rootView, custnums, itemendsplitLayout,
          itemsearchLayout, itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear,
          itemsetupbutton, itemtextSearch, listview, productsalefooterlayout, relativeLayout1,
          search, textSperator1, textSperator2, updatebuttoncusthudaldaa);
    }
    // Converts the failing integer id into its resource name, in package:id/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
