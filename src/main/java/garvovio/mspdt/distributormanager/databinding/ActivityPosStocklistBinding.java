/*
 * Keeps typed references to the views of the activity_pos_stocklist layout, so callers can use
 * them without their own id lookups. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and passes it to bind, which resolves each view by id and returns a filled
 * object or throws when a required view is absent. Two fields, relativeLayout12 and
 * relativeLayout2, are optional: bind accepts them as null, so code reading them must check for
 * null, while every other field is non-null. The object holds only final references set once, and
 * getRoot gives back the top LinearLayout.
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

/**
 * Instances come only from bind, through the private constructor. Apart from relativeLayout12 and
 * relativeLayout2, each view field is non-null, because bind throws before construction if any
 * other lookup returns null.
 */
public final class ActivityPosStocklistBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout there; outside code reaches it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editqntyinput;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final TextView item5;

  @NonNull
  public final TextView item6;

  @NonNull
  public final LinearLayout itemsearchLayout;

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

  /**
   * Marked Nullable because bind stores the raw lookup result with no check. It is null whenever
   * the inflated tree has no view with this id, so every use must test for null first.
   */
  @Nullable
  public final RelativeLayout relativeLayout12;

  /**
   * Follows the same rule as relativeLayout12: it is null when absent, and its absence never makes
   * bind throw.
   */
  @Nullable
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final Button savebutton;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final TextView textView1noproduct;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView333;

  @NonNull
  public final ToggleButton viewbyqnty;

  /**
   * The arguments are positional and many share a type, so swapping two TextView arguments, such
   * as item1 and item2, would compile but fill the wrong fields. The call in bind must keep this
   * order, and only the two Nullable parameters may receive null.
   */
  private ActivityPosStocklistBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editqntyinput, @NonNull ImageView giftimage, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView item4,
      @NonNull TextView item5, @NonNull TextView item6, @NonNull LinearLayout itemsearchLayout,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull LinearLayout itemviewLayout, @NonNull LinearLayout itemviewnoproductlayout,
      @NonNull ListView listviewstock, @NonNull TextView mainsettingstextSperator51,
      @NonNull TextView productorderresultamount, @NonNull TextView productorderresultqnty,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @Nullable RelativeLayout relativeLayout12, @Nullable RelativeLayout relativeLayout2,
      @NonNull Button savebutton, @NonNull EditText search, @NonNull TextView sumgiftamount,
      @NonNull TextView sumgiftqnty, @NonNull TextView textView1noproduct,
      @NonNull TextView textView3, @NonNull TextView textView333, @NonNull ToggleButton viewbyqnty) {
    this.rootView = rootView;
    this.editqntyinput = editqntyinput;
    this.giftimage = giftimage;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.itemsearchLayout = itemsearchLayout;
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
    this.relativeLayout12 = relativeLayout12;
    this.relativeLayout2 = relativeLayout2;
    this.savebutton = savebutton;
    this.search = search;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.textView1noproduct = textView1noproduct;
    this.textView3 = textView3;
    this.textView333 = textView333;
    this.viewbyqnty = viewbyqnty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosStocklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent to take layout
    // parameters from and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosStocklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false here, even when attachToParent is true, because LayoutInflater
    // would otherwise return the parent rather than the new view. Passing the parent still lets
    // the root's layout parameters be resolved against it.
    View root = inflater.inflate(R.layout.activity_pos_stocklist, parent, false);
    // When attachToParent is true the parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up among the descendants of rootView by id. The type of each lookup comes from the
   * local it is assigned to, so a view found under a right id but of another class fails with
   * ClassCastException instead of the missing-view exception. A rootView that is not a
   * LinearLayout passes every lookup and fails only at the final cast.
   */
  @NonNull
  public static ActivityPosStocklistBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any break leaves this block and skips the return, landing on the throw below. id lives
    // outside the block so its value after the break names the view that was missing. The label
    // and the later String local may share the name missingId because Java keeps labels and
    // variables apart.
    missingId: {
      // Checks run in constructor order. If both editqntyinput and viewbyqnty were missing, only
      // editqntyinput would be reported, since the block is left at the first null.
      id = R.id.editqntyinput;
      EditText editqntyinput = ViewBindings.findChildViewById(rootView, id);
      if (editqntyinput == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      TextView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      TextView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.itemsearchLayout;
      LinearLayout itemsearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchLayout == null) {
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

      // The two optional lookups neither assign id nor break, so a missing relativeLayout12 or
      // relativeLayout2 passes through as null. id still holds R.id.relativeLayout1 at this point,
      // which does no harm because each required lookup below assigns id before it can break.
      RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout12);

      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout2);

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

      id = R.id.viewbyqnty;
      ToggleButton viewbyqnty = ViewBindings.findChildViewById(rootView, id);
      if (viewbyqnty == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; relativeLayout12 and relativeLayout2
      // may still be null here.
      return new ActivityPosStocklistBinding((LinearLayout) rootView, editqntyinput, giftimage,
          item1, item2, item3, item4, item5, item6, itemsearchLayout, itemsearchtxtclear,
          itemsetupbutton, itemviewLayout, itemviewnoproductlayout, listviewstock,
          mainsettingstextSperator51, productorderresultamount, productorderresultqnty,
          productsalefooterlayout, relativeLayout1, relativeLayout12, relativeLayout2, savebutton,
          search, sumgiftamount, sumgiftqnty, textView1noproduct, textView3, textView333,
          viewbyqnty);
    }
    // This point is reached only through a break. The message carries the full resource name, for
    // example "garvovio.mspdt.distributormanager:id/savebutton".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no catch. A layout without,
    // say, listviewstock fails here at bind time rather than at the first later use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
