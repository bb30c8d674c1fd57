/*
 * Holds typed references to the views of the chnage_merchantdismissorder_input layout. That layout
 * has a LinearLayout root holding a ScrollView, the addview, closebtn and savebtn buttons, the
 * prodcutname text view, row6, the RelativeLayouts l1 to l5, and five numbered sets of descr,
 * lastdate, qnty and prices views. Both inflate overloads end in bind, which looks up every view
 * by id and only then calls the private constructor. An instance therefore never exists with a
 * missing view, and each field is fixed once built. A layout lacking any listed id makes bind
 * throw instead of returning a partial object.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ChnageMerchantdismissorderInputBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it was given,
   * so it is that same view object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addview;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final EditText descr;

  @NonNull
  public final EditText descr1;

  @NonNull
  public final EditText descr2;

  @NonNull
  public final EditText descr3;

  @NonNull
  public final EditText descr4;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final RelativeLayout l1;

  @NonNull
  public final RelativeLayout l2;

  @NonNull
  public final RelativeLayout l3;

  @NonNull
  public final RelativeLayout l4;

  @NonNull
  public final RelativeLayout l5;

  @NonNull
  public final EditText lastdate;

  @NonNull
  public final EditText lastdate1;

  @NonNull
  public final EditText lastdate2;

  @NonNull
  public final EditText lastdate3;

  @NonNull
  public final EditText lastdate4;

  @NonNull
  public final TextView prices;

  @NonNull
  public final TextView prices1;

  @NonNull
  public final TextView prices2;

  @NonNull
  public final TextView prices3;

  @NonNull
  public final TextView prices4;

  @NonNull
  public final TextView prodcutname;

  @NonNull
  public final EditText qnty;

  @NonNull
  public final EditText qnty1;

  @NonNull
  public final EditText qnty2;

  @NonNull
  public final EditText qnty3;

  @NonNull
  public final EditText qnty4;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  private ChnageMerchantdismissorderInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button addview, @NonNull Button closebtn, @NonNull EditText descr,
      @NonNull EditText descr1, @NonNull EditText descr2, @NonNull EditText descr3,
      @NonNull EditText descr4, @NonNull ScrollView distsrcollview, @NonNull RelativeLayout l1,
      @NonNull RelativeLayout l2, @NonNull RelativeLayout l3, @NonNull RelativeLayout l4,
      @NonNull RelativeLayout l5, @NonNull EditText lastdate, @NonNull EditText lastdate1,
      @NonNull EditText lastdate2, @NonNull EditText lastdate3, @NonNull EditText lastdate4,
      @NonNull TextView prices, @NonNull TextView prices1, @NonNull TextView prices2,
      @NonNull TextView prices3, @NonNull TextView prices4, @NonNull TextView prodcutname,
      @NonNull EditText qnty, @NonNull EditText qnty1, @NonNull EditText qnty2,
      @NonNull EditText qnty3, @NonNull EditText qnty4, @NonNull LinearLayout row6,
      @NonNull Button savebtn) {
    this.rootView = rootView;
    this.addview = addview;
    this.closebtn = closebtn;
    this.descr = descr;
    this.descr1 = descr1;
    this.descr2 = descr2;
    this.descr3 = descr3;
    this.descr4 = descr4;
    this.distsrcollview = distsrcollview;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.lastdate = lastdate;
    this.lastdate1 = lastdate1;
    this.lastdate2 = lastdate2;
    this.lastdate3 = lastdate3;
    this.lastdate4 = lastdate4;
    this.prices = prices;
    this.prices1 = prices1;
    this.prices2 = prices2;
    this.prices3 = prices3;
    this.prices4 = prices4;
    this.prodcutname = prodcutname;
    this.qnty = qnty;
    this.qnty1 = qnty1;
    this.qnty2 = qnty2;
    this.qnty3 = qnty3;
    this.qnty4 = qnty4;
    this.row6 = row6;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ChnageMerchantdismissorderInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChnageMerchantdismissorderInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false. The parent still supplies layout params for the
    // root, and the inflater returns the inflated root rather than the parent, which is the view
    // bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.chnage_merchantdismissorder_input, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChnageMerchantdismissorderInputBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails it still holds the id of the first
    // view that was not found.
    int id;
    // The labeled block lets any failed lookup break past the return straight to the throw below.
    // Lookups run in the order shown and stop at the first miss. For example, if descr and descr1
    // are found but descr2 is not, control leaves at the descr2 check and the message names
    // descr2's resource.
    missingId: {
      id = R.id.addview;
      // findChildViewById searches the descendants of rootView, so each id may sit at any depth
      // below the root, not only as a direct child. It returns null when nothing matches.
      Button addview = ViewBindings.findChildViewById(rootView, id);
      if (addview == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.descr;
      EditText descr = ViewBindings.findChildViewById(rootView, id);
      if (descr == null) {
        break missingId;
      }

      id = R.id.descr1;
      EditText descr1 = ViewBindings.findChildViewById(rootView, id);
      if (descr1 == null) {
        break missingId;
      }

      id = R.id.descr2;
      EditText descr2 = ViewBindings.findChildViewById(rootView, id);
      if (descr2 == null) {
        break missingId;
      }

      id = R.id.descr3;
      EditText descr3 = ViewBindings.findChildViewById(rootView, id);
      if (descr3 == null) {
        break missingId;
      }

      id = R.id.descr4;
      EditText descr4 = ViewBindings.findChildViewById(rootView, id);
      if (descr4 == null) {
        break missingId;
      }

      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      id = R.id.l1;
      RelativeLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      RelativeLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      RelativeLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      RelativeLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      RelativeLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.lastdate;
      EditText lastdate = ViewBindings.findChildViewById(rootView, id);
      if (lastdate == null) {
        break missingId;
      }

      id = R.id.lastdate1;
      EditText lastdate1 = ViewBindings.findChildViewById(rootView, id);
      if (lastdate1 == null) {
        break missingId;
      }

      id = R.id.lastdate2;
      EditText lastdate2 = ViewBindings.findChildViewById(rootView, id);
      if (lastdate2 == null) {
        break missingId;
      }

      id = R.id.lastdate3;
      EditText lastdate3 = ViewBindings.findChildViewById(rootView, id);
      if (lastdate3 == null) {
        break missingId;
      }

      id = R.id.lastdate4;
      EditText lastdate4 = ViewBindings.findChildViewById(rootView, id);
      if (lastdate4 == null) {
        break missingId;
      }

      id = R.id.prices;
      TextView prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.prices1;
      TextView prices1 = ViewBindings.findChildViewById(rootView, id);
      if (prices1 == null) {
        break missingId;
      }

      id = R.id.prices2;
      TextView prices2 = ViewBindings.findChildViewById(rootView, id);
      if (prices2 == null) {
        break missingId;
      }

      id = R.id.prices3;
      TextView prices3 = ViewBindings.findChildViewById(rootView, id);
      if (prices3 == null) {
        break missingId;
      }

      id = R.id.prices4;
      TextView prices4 = ViewBindings.findChildViewById(rootView, id);
      if (prices4 == null) {
        break missingId;
      }

      id = R.id.prodcutname;
      TextView prodcutname = ViewBindings.findChildViewById(rootView, id);
      if (prodcutname == null) {
        break missingId;
      }

      id = R.id.qnty;
      EditText qnty = ViewBindings.findChildViewById(rootView, id);
      if (qnty == null) {
        break missingId;
      }

      id = R.id.qnty1;
      EditText qnty1 = ViewBindings.findChildViewById(rootView, id);
      if (qnty1 == null) {
        break missingId;
      }

      id = R.id.qnty2;
      EditText qnty2 = ViewBindings.findChildViewById(rootView, id);
      if (qnty2 == null) {
        break missingId;
      }

      id = R.id.qnty3;
      EditText qnty3 = ViewBindings.findChildViewById(rootView, id);
      if (qnty3 == null) {
        break missingId;
      }

      id = R.id.qnty4;
      EditText qnty4 = ViewBindings.findChildViewById(rootView, id);
      if (qnty4 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast requires the bound view itself to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ChnageMerchantdismissorderInputBinding((LinearLayout) rootView, addview, closebtn,
          descr, descr1, descr2, descr3, descr4, distsrcollview, l1, l2, l3, l4, l5, lastdate,
          lastdate1, lastdate2, lastdate3, lastdate4, prices, prices1, prices2, prices3, prices4,
          prodcutname, qnty, qnty1, qnty2, qnty3, qnty4, row6, savebtn);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message
    // identifies the absent view. This local string shares its name with the block label but is a
    // separate identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
