/*
 * Binds the views of the activity_distributor_trans_product_stock_list layout into one object with
 * typed, non-null fields. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up each required child id in turn and calls the private constructor
 * only after every lookup succeeds, so it never returns a half-filled instance. If an id has no
 * matching view, bind throws a NullPointerException that names the first missing id by its
 * resource name. getRoot hands back the root stored at construction.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityDistributorTransProductStockListBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor and is non-null in any built
   * instance, because bind constructs only after all thirty-one child lookups return a view.
   */
  @NonNull
  public final Button barcodescan;

  @NonNull
  public final ImageView downloadlastinvqnty;

  @NonNull
  public final ImageView giftimage;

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
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final TextView sumplanamount;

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

  @NonNull
  public final TextView topcatamount;

  @NonNull
  public final ImageView viewbycat;

  /**
   * The only ToggleButton among the fields. bind looks it up last, so it is reported missing only
   * when all thirty other children were found.
   */
  @NonNull
  public final ToggleButton viewbyqnty;

  /**
   * Private, so the static bind is the only way to build an instance. It takes the root and then
   * the children in field order, and only stores them.
   */
  private ActivityDistributorTransProductStockListBinding(@NonNull LinearLayout rootView,
      @NonNull Button barcodescan, @NonNull ImageView downloadlastinvqnty,
      @NonNull ImageView giftimage, @NonNull LinearLayout itemendsplitLayout,
      @NonNull LinearLayout itemsearchLayout, @NonNull LinearLayout itemsearchlayoutafter,
      @NonNull LinearLayout itemsearchlayoutbefore, @NonNull Button itemsearchtxtclear,
      @NonNull Button itemsetupbutton, @NonNull TextView itemtextSearch,
      @NonNull LinearLayout itemviewLayout, @NonNull LinearLayout itemviewnoproductlayout,
      @NonNull ListView listviewstock, @NonNull TextView mainsettingstextSperator51,
      @NonNull TextView productorderresultamount, @NonNull TextView productorderresultqnty,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull Button savebutton, @NonNull EditText search, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull TextView sumplanamount, @NonNull TextView textSperator1,
      @NonNull TextView textSperator2, @NonNull TextView textView1noproduct,
      @NonNull TextView textView3, @NonNull TextView textView333, @NonNull TextView topcatamount,
      @NonNull ImageView viewbycat, @NonNull ToggleButton viewbyqnty) {
    this.rootView = rootView;
    this.barcodescan = barcodescan;
    this.downloadlastinvqnty = downloadlastinvqnty;
    this.giftimage = giftimage;
    this.itemendsplitLayout = itemendsplitLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.itemtextSearch = itemtextSearch;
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
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.sumplanamount = sumplanamount;
    this.textSperator1 = textSperator1;
    this.textSperator2 = textSperator2;
    this.textView1noproduct = textView1noproduct;
    this.textView3 = textView3;
    this.textView333 = textView333;
    this.topcatamount = topcatamount;
    this.viewbycat = viewbycat;
    this.viewbyqnty = viewbyqnty;
  }

  /**
   * Returns the root stored at construction, which is either the view inflated from the layout or
   * the view handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater gives the root no layout
   * parameters from a parent. The caller places the root in a hierarchy itself.
   */
  @NonNull
  public static ActivityDistributorTransProductStockListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the view tree from the layout resource and binds it. When attachToParent is true,
   * parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static ActivityDistributorTransProductStockListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it.
    // Attaching is always left false here and done below instead, so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_distributor_trans_product_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing child still throws after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransProductStockListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break the id variable names exactly
      // the view that was not found. For example, if savebutton and viewbyqnty are both absent,
      // savebutton is checked first and is the one reported.
      id = R.id.barcodescan;
      Button barcodescan = ViewBindings.findChildViewById(rootView, id);
      if (barcodescan == null) {
        break missingId;
      }

      id = R.id.downloadlastinvqnty;
      ImageView downloadlastinvqnty = ViewBindings.findChildViewById(rootView, id);
      if (downloadlastinvqnty == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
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
      // The lookup result is assigned to the declared type. A view with this id but of another
      // class fails here with a ClassCastException instead of taking the break.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sumgiftamount;
      TextView sumgiftamount = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftamount == null) {
        break missingId;
      }

      id = R.id.sumgiftqnty;
      TextView sumgiftqnty = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftqnty == null) {
        break missingId;
      }

      id = R.id.sumplanamount;
      TextView sumplanamount = ViewBindings.findChildViewById(rootView, id);
      if (sumplanamount == null) {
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

      id = R.id.topcatamount;
      TextView topcatamount = ViewBindings.findChildViewById(rootView, id);
      if (topcatamount == null) {
        break missingId;
      }

      id = R.id.viewbycat;
      ImageView viewbycat = ViewBindings.findChildViewById(rootView, id);
      if (viewbycat == null) {
        break missingId;
      }

      id = R.id.viewbyqnty;
      ToggleButton viewbyqnty = ViewBindings.findChildViewById(rootView, id);
      if (viewbyqnty == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The root is cast to LinearLayout here,
      // after the children, so a wrong root type shows up as a ClassCastException only once every
      // id was found.
      return new ActivityDistributorTransProductStockListBinding((LinearLayout) rootView,
          barcodescan, downloadlastinvqnty, giftimage, itemendsplitLayout, itemsearchLayout,
          itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear, itemsetupbutton,
          itemtextSearch, itemviewLayout, itemviewnoproductlayout, listviewstock,
          mainsettingstextSperator51, productorderresultamount, productorderresultqnty,
          productsalefooterlayout, relativeLayout1, savebutton, search, sumgiftamount, sumgiftqnty,
          sumplanamount, textSperator1, textSperator2, textView1noproduct, textView3, textView333,
          topcatamount, viewbycat, viewbyqnty);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the method's NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
