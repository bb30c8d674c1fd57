/*
 * Wraps the listview_main layout in a typed holder: inflate builds the view tree from
 * R.layout.listview_main and hands its root to bind, which looks up sixteen required children and
 * passes them with the root to the private constructor. Afterwards callers reach each child
 * through a public final field and the root through getRoot, with no further lookups. The
 * constructor is only called from bind, so every field is set once and is non-null, and a layout
 * lacking any of these ids fails inside bind instead of yielding a partly filled object.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ListviewMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its LinearLayout type comes from the cast in bind, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child that bind found under the R.id constant of the same name;
   * being final and assigned once in the constructor, a field never points at a different view
   * later.
   */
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

  @NonNull
  public final ToggleButton viewbylocation;

  /**
   * Parameter order must match the argument order in the new call inside bind; four parameters
   * besides the root are LinearLayouts and four are TextViews, so a swap would still compile but
   * give a field the wrong view.
   */
  private ListviewMainBinding(@NonNull LinearLayout rootView, @NonNull TextView custnums,
      @NonNull LinearLayout itemendsplitLayout, @NonNull LinearLayout itemsearchLayout,
      @NonNull LinearLayout itemsearchlayoutafter, @NonNull LinearLayout itemsearchlayoutbefore,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull TextView itemtextSearch, @NonNull ListView listview,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText search, @NonNull TextView textSperator1, @NonNull TextView textSperator2,
      @NonNull Button updatebuttoncusthudaldaa, @NonNull ToggleButton viewbylocation) {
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
    this.viewbylocation = viewbylocation;
  }

  /**
   * Returns the very view given to bind, already typed as the layout's top-level LinearLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere; the caller places it.
   */
  @NonNull
  public static ListviewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the inflater build layout params suited to
    // the parent without attaching yet; attaching happens just below and only when asked. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.listview_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the constant just
    // tried, and lookups after it are skipped. For example, if custnums is found but
    // itemendsplitLayout is not, id is R.id.itemendsplitLayout when control reaches the throw.
    missingId: {
      id = R.id.custnums;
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

      id = R.id.viewbylocation;
      ToggleButton viewbylocation = ViewBindings.findChildViewById(rootView, id);
      if (viewbylocation == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // view handed to bind is not a LinearLayout.
      return new ListviewMainBinding((LinearLayout) rootView, custnums, itemendsplitLayout,
          itemsearchLayout, itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear,
          itemsetupbutton, itemtextSearch, listview, productsalefooterlayout, relativeLayout1,
          search, textSperator1, textSperator2, updatebuttoncusthudaldaa, viewbylocation);
    }
    // The label and this local share the name missingId without conflict, since labels and
    // variables live in separate namespaces; getResourceName turns the int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
