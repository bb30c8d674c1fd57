/*
 * Holds typed references to the views of the activity_distributor_customer_order layout, among
 * them a ListView, an EditText and two Buttons, so callers can skip repeated lookups. inflate
 * builds the layout from the resource and passes its root to bind, or bind can be called on an
 * existing tree. bind resolves each of the thirteen child views by ID and calls the private
 * constructor only after all are found, so no field is null, while a missing view ends in an
 * exception that names its ID.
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

public final class ActivityDistributorCustomerOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Only the ListView itself is bound; its adapter and row views are not part of this binding and
   * must be set up by the caller.
   */
  @NonNull
  public final ListView listviewcust;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textSperator1;

  @NonNull
  public final TextView textSperator2;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments are matched by position and
   * several share a type, such as the four LinearLayouts in a row, so the order here must stay in
   * step with the return statement in bind.
   */
  private ActivityDistributorCustomerOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemendsplitLayout, @NonNull LinearLayout itemsearchLayout,
      @NonNull LinearLayout itemsearchlayoutafter, @NonNull LinearLayout itemsearchlayoutbefore,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull TextView itemtextSearch, @NonNull ListView listviewcust,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText search,
      @NonNull TextView textSperator1, @NonNull TextView textSperator2) {
    this.rootView = rootView;
    this.itemendsplitLayout = itemendsplitLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.itemtextSearch = itemtextSearch;
    this.listviewcust = listviewcust;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.relativeLayout1 = relativeLayout1;
    this.search = search;
    this.textSperator1 = textSperator1;
    this.textSperator2 = textSperator2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorCustomerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorCustomerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back and parent serves only to
    // generate its layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_distributor_customer_order, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorCustomerOrderBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in a fixed order, and the first null ends them. For example, if search is
    // missing, the lookups through relativeLayout1 succeed, id becomes R.id.search, and
    // textSperator1 and textSperator2 are never looked up.
    missingId: {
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

      id = R.id.listviewcust;
      ListView listviewcust = ViewBindings.findChildViewById(rootView, id);
      if (listviewcust == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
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

      // Casting assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException even when every child was found.
      return new ActivityDistributorCustomerOrderBinding((LinearLayout) rootView, itemendsplitLayout,
          itemsearchLayout, itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear,
          itemsetupbutton, itemtextSearch, listviewcust, mainmenulogoutendsplitLayout123,
          relativeLayout1, search, textSperator1, textSperator2);
    }
    // Turns the ID that failed into its package:type/entry resource name for the message, for
    // example one ending in :id/search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
