/*
 * Binds the activity_distributor_trans_dismiss_order layout: a LinearLayout root and thirteen
 * required children, namely a ListView, a Spinner, an EditText, three Buttons, four TextViews and
 * three RelativeLayouts. The inflate overloads produce the view tree and pass it to bind, which
 * looks up every id beneath the root in a fixed order. The private constructor is called only when
 * every lookup has returned a view, so the public fields are never null. A missing view ends
 * binding with a NullPointerException naming its resource, and no binding is returned.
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

public final class ActivityDistributorTransDismissOrderBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot. bind checks that it is a LinearLayout by casting it after
   * the child lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button newbuttoncust;

  @NonNull
  public final TextView orderresult;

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

  /**
   * The field type follows the view found under R.id.textView1, which is a Button, so bind looks
   * it up with a Button target.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final Button updatebutton;

  @NonNull
  public final TextView viewtype;

  /**
   * Among the four bindings, this Spinner is the only one, and it must be present in the tree like
   * every other child.
   */
  @NonNull
  public final Spinner viewtypespinner;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private ActivityDistributorTransDismissOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull Button newbuttoncust, @NonNull TextView orderresult,
      @NonNull TextView orderresultamount, @NonNull TextView orderresultqnty,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout12, @NonNull EditText search,
      @NonNull Button textView1, @NonNull Button updatebutton, @NonNull TextView viewtype,
      @NonNull Spinner viewtypespinner) {
    this.rootView = rootView;
    this.listview = listview;
    this.newbuttoncust = newbuttoncust;
    this.orderresult = orderresult;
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
    return rootView;
  }

  @NonNull
  public static ActivityDistributorTransDismissOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorTransDismissOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes. attachToRoot is false, so
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_distributor_trans_dismiss_order, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorTransDismissOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the view that was not
    // found. For example, if listview through search are found but textView1 is missing, nine
    // views are found, the tenth lookup fails, and updatebutton, viewtype and viewtypespinner are
    // never looked up.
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

      id = R.id.orderresult;
      TextView orderresult = ViewBindings.findChildViewById(rootView, id);
      if (orderresult == null) {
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

      id = R.id.textView1;
      // The result is assigned to a Button variable. If the view with this id is not a Button,
      // assigning it here fails with ClassCastException rather than returning null.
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

      // This line is reached only once all thirteen children have been found. The LinearLayout
      // cast is the final check and throws ClassCastException for a root of another type.
      return new ActivityDistributorTransDismissOrderBinding((LinearLayout) rootView, listview,
          newbuttoncust, orderresult, orderresultamount, orderresultqnty, productsalefooterlayout,
          relativeLayout1, relativeLayout12, search, textView1, updatebutton, viewtype,
          viewtypespinner);
    }
    // id is still set to the failed lookup. getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
