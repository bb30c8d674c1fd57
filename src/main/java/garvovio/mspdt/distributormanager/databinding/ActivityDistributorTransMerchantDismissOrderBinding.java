/*
 * Binds a LinearLayout-rooted tree to twelve typed, final fields covering a list, buttons, text
 * views, layout containers, a search field and a spinner. Both inflate overloads build the tree
 * and pass it to bind; bind can also take a tree that was inflated elsewhere. bind resolves the
 * twelve ids one after another and calls the private constructor only if none is absent. A missing
 * id produces a NullPointerException whose message carries that id's resource name. The fields are
 * final, so a binding always refers to the views it was built with.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorTransMerchantDismissOrderBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. Because it is the same object bind received,
   * it stays the parent of all twelve public views.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are never null once construction finishes, because bind returns early with
   * an exception before calling the constructor if any lookup fails.
   */
  @NonNull
  public final ListView listview;

  @NonNull
  public final Button newbuttoncust;

  @NonNull
  public final TextView orderresultamount;

  @NonNull
  public final TextView orderresultqnty;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final EditText search;

  @NonNull
  public final Button textView1;

  @NonNull
  public final Button updatebutton;

  @NonNull
  public final TextView viewtype;

  @NonNull
  public final Spinner viewtypespinner;

  private ActivityDistributorTransMerchantDismissOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull Button newbuttoncust,
      @NonNull TextView orderresultamount, @NonNull TextView orderresultqnty,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout12, @NonNull EditText search, @NonNull Button textView1,
      @NonNull Button updatebutton, @NonNull TextView viewtype, @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.listview = listview;
    this.newbuttoncust = newbuttoncust;
    this.orderresultamount = orderresultamount;
    this.orderresultqnty = orderresultqnty;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.search = search;
    this.textView1 = textView1;
    this.updatebutton = updatebutton;
    this.viewtype = viewtype;
    this.viewtypespinner = viewtypespinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout, which is why bind casts before constructing.
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload neither gives the inflater a parent nor attaches the result, so the caller
    // must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create fitting layout params. Attachment is left to
    // the explicit addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.activity_distributor_trans_merchant_dismiss_order, parent, false);
    // If attachToParent is true, a null parent fails at addView, so callers that ask for attaching
    // must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransMerchantDismissOrderBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share this labelled block so that any failure breaks out to one common exception
    // path. The id variable is updated ahead of each search so that, after a break, it names the
    // view that was not found.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.newbuttoncust;
      Button newbuttoncust = ViewBindings.findChildViewById(rootView, id);
      if (newbuttoncust == null) {
        break missingId;
      }

      id = R.id.orderresultamount;
      TextView orderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamount == null) {
        break missingId;
      }

      id = R.id.orderresultqnty;
      TextView orderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqnty == null) {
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

      id = R.id.relativeLayout12;
      RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout12 == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Although this field is named textView1, it is looked up and stored as a Button; the
      // declared type, not the name, decides what the assignment expects.
      id = R.id.textView1;
      Button textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.updatebutton;
      Button updatebutton = ViewBindings.findChildViewById(rootView, id);
      if (updatebutton == null) {
        break missingId;
      }

      id = R.id.viewtype;
      TextView viewtype = ViewBindings.findChildViewById(rootView, id);
      if (viewtype == null) {
        break missingId;
      }

      id = R.id.viewtypespinner;
      Spinner viewtypespinner = ViewBindings.findChildViewById(rootView, id);
      if (viewtypespinner == null) {
        break missingId;
      }

      // Only reached when all twelve views exist; a root that is not a LinearLayout raises
      // ClassCastException at this cast.
      return new ActivityDistributorTransMerchantDismissOrderBinding((LinearLayout) rootView,
          listview, newbuttoncust, orderresultamount, orderresultqnty, productsalefooterlayout,
          relativeLayout1, relativeLayout12, search, textView1, updatebutton, viewtype,
          viewtypespinner);
    }
    // The message uses the resource name of the id that failed. For example, if listview through
    // search are all found but textView1 is not, id still equals the textView1 id, and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
