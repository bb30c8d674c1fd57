/*
 * Exposes the 27 id-bearing views of one LinearLayout-rooted screen layout as typed, final fields,
 * found in one pass so no later lookups are needed. Either inflate overload turns the layout
 * resource into a view tree and hands its root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each required view under the root in field order and calls the
 * private constructor only once all 27 are found. Otherwise it throws, naming the first missing
 * id. The instance never changes after construction, and getRoot returns the tree for the caller
 * to show.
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

public final class ActivityDistributorTransStockPadaanBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor, which is what the ViewBinding interface expects.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field stays non-null for the life of the binding, because bind never passes a
   * failed lookup to the constructor. The five handitem fields here are all TextViews, while the
   * same ids in the item binding resolve to other widget types; each binding takes its types from
   * its own layout.
   */
  @NonNull
  public final TextView handitem1;

  @NonNull
  public final TextView handitem2;

  @NonNull
  public final TextView handitem3;

  @NonNull
  public final TextView handitem4;

  @NonNull
  public final TextView handitem5;

  @NonNull
  public final RelativeLayout header;

  /**
   * Containers are bound along with views that sit inside them. Both references point into the
   * same tree, so hiding a container through its field also hides children that are bound in
   * separate fields.
   */
  @NonNull
  public final LinearLayout itemendsplitLayout;

  @NonNull
  public final LinearLayout itemsearchLayout;

  @NonNull
  public final LinearLayout itemsearchlayoutafter;

  @NonNull
  public final LinearLayout itemsearchlayoutbefore;

  /**
   * None of the buttons gets a listener here; any click handling has to be attached to these
   * fields by the caller after bind returns.
   */
  @NonNull
  public final Button itemsearchtxtclear;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final LinearLayout itemviewLayout;

  @NonNull
  public final LinearLayout itemviewnoproductlayout;

  @NonNull
  public final ListView listviewstock;

  @NonNull
  public final TextView mainsettingstextSperator51;

  @NonNull
  public final TextView productorderresultamount;

  @NonNull
  public final TextView productorderresultqnty;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Button savebutton;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textSperator1;

  @NonNull
  public final TextView textSperator2;

  @NonNull
  public final TextView textView1noproduct;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView333;

  /**
   * Private; its only caller is bind, which checks each argument first. It stores the 28
   * references by parameter position, so the argument order in bind must match exactly. Swapping
   * two arguments of the same type would still compile but would bind the wrong views.
   */
  private ActivityDistributorTransStockPadaanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView handitem1, @NonNull TextView handitem2, @NonNull TextView handitem3,
      @NonNull TextView handitem4, @NonNull TextView handitem5, @NonNull RelativeLayout header,
      @NonNull LinearLayout itemendsplitLayout, @NonNull LinearLayout itemsearchLayout,
      @NonNull LinearLayout itemsearchlayoutafter, @NonNull LinearLayout itemsearchlayoutbefore,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull LinearLayout itemviewLayout, @NonNull LinearLayout itemviewnoproductlayout,
      @NonNull ListView listviewstock, @NonNull TextView mainsettingstextSperator51,
      @NonNull TextView productorderresultamount, @NonNull TextView productorderresultqnty,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull Button savebutton, @NonNull EditText search, @NonNull TextView textSperator1,
      @NonNull TextView textSperator2, @NonNull TextView textView1noproduct,
      @NonNull TextView textView3, @NonNull TextView textView333) {
    this.rootView = rootView;
    this.handitem1 = handitem1;
    this.handitem2 = handitem2;
    this.handitem3 = handitem3;
    this.handitem4 = handitem4;
    this.handitem5 = handitem5;
    this.header = header;
    this.itemendsplitLayout = itemendsplitLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.itemviewLayout = itemviewLayout;
    this.itemviewnoproductlayout = itemviewnoproductlayout;
    this.listviewstock = listviewstock;
    this.mainsettingstextSperator51 = mainsettingstextSperator51;
    this.productorderresultamount = productorderresultamount;
    this.productorderresultqnty = productorderresultqnty;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.savebutton = savebutton;
    this.search = search;
    this.textSperator1 = textSperator1;
    this.textSperator2 = textSperator2;
    this.textView1noproduct = textView1noproduct;
    this.textView3 = textView3;
    this.textView333 = textView333;
  }

  /**
   * Returns the root that bind cast and stored, the same object for the life of the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against and are
   * dropped, and the tree stays detached.
   */
  @NonNull
  public static ActivityDistributorTransStockPadaanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is invoked on null.
   */
  @NonNull
  public static ActivityDistributorTransStockPadaanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which is the view bind
    // needs; the parent argument still lets the root's layout_ attributes become layout params.
    View root = inflater.inflate(R.layout.activity_distributor_trans_stock_padaan, parent, false);
    // Adding the root here, after inflation, attaches it while keeping the layout root, not
    // parent, as bind's input.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the 27 ids must be found under rootView, and rootView itself must be a
   * LinearLayout; a root of another type passes all lookups but fails at the cast.
   */
  @NonNull
  public static ActivityDistributorTransStockPadaanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if both header and savebutton are missing, id is
    // R.id.header at the break, because header is checked sixth and savebutton twenty-first.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report this id. Moving
      // the assignment below the null check would report the previous view's id instead.
      id = R.id.handitem1;
      // A view found under this id but of another class fails here with ClassCastException, not
      // with the missing-view error.
      TextView handitem1 = ViewBindings.findChildViewById(rootView, id);
      if (handitem1 == null) {
        break missingId;
      }

      id = R.id.handitem2;
      TextView handitem2 = ViewBindings.findChildViewById(rootView, id);
      if (handitem2 == null) {
        break missingId;
      }

      id = R.id.handitem3;
      TextView handitem3 = ViewBindings.findChildViewById(rootView, id);
      if (handitem3 == null) {
        break missingId;
      }

      id = R.id.handitem4;
      TextView handitem4 = ViewBindings.findChildViewById(rootView, id);
      if (handitem4 == null) {
        break missingId;
      }

      id = R.id.handitem5;
      TextView handitem5 = ViewBindings.findChildViewById(rootView, id);
      if (handitem5 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.itemviewLayout;
      LinearLayout itemviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemviewLayout == null) {
        break missingId;
      }

      id = R.id.itemviewnoproductlayout;
      LinearLayout itemviewnoproductlayout = ViewBindings.findChildViewById(rootView, id);
      if (itemviewnoproductlayout == null) {
        break missingId;
      }

      id = R.id.listviewstock;
      ListView listviewstock = ViewBindings.findChildViewById(rootView, id);
      if (listviewstock == null) {
        break missingId;
      }

      id = R.id.mainsettingstextSperator51;
      TextView mainsettingstextSperator51 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingstextSperator51 == null) {
        break missingId;
      }

      id = R.id.productorderresultamount;
      TextView productorderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (productorderresultamount == null) {
        break missingId;
      }

      id = R.id.productorderresultqnty;
      TextView productorderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (productorderresultqnty == null) {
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

      id = R.id.savebutton;
      Button savebutton = ViewBindings.findChildViewById(rootView, id);
      if (savebutton == null) {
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

      id = R.id.textView1noproduct;
      TextView textView1noproduct = ViewBindings.findChildViewById(rootView, id);
      if (textView1noproduct == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView333;
      TextView textView333 = ViewBindings.findChildViewById(rootView, id);
      if (textView333 == null) {
        break missingId;
      }

      // Reached only after all 27 lookups returned non-null; the LinearLayout cast is the only
      // check on the root's own type.
      return new ActivityDistributorTransStockPadaanBinding((LinearLayout) rootView, handitem1,
          handitem2, handitem3, handitem4, handitem5, header, itemendsplitLayout, itemsearchLayout,
          itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear, itemsetupbutton,
          itemviewLayout, itemviewnoproductlayout, listviewstock, mainsettingstextSperator51,
          productorderresultamount, productorderresultqnty, productsalefooterlayout,
          relativeLayout1, savebutton, search, textSperator1, textSperator2, textView1noproduct,
          textView3, textView333);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry; it ends in
    // id/textView333 when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path, so callers never receive a partly populated one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
