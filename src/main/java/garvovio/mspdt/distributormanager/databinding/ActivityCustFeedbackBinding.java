/*
 * Binds the activity_cust_feedback layout, a LinearLayout root holding a list, a search field, two
 * text views, three relative layouts and three buttons, to typed fields. inflate builds the tree
 * and passes its root to bind, which resolves ten children by id in a fixed order. It returns a
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException carrying the
 * resource name of the first id not found.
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

public final class ActivityCustFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * The constructor is private and its only caller is bind, so every instance has all ten fields
   * filled with views that bind found.
   */
  private ActivityCustFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull Button newbuttoncust, @NonNull TextView orderresultamount,
      @NonNull TextView orderresultqnty, @NonNull RelativeLayout productsalefooterlayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout12,
      @NonNull EditText search, @NonNull Button textView1, @NonNull Button updatebutton) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the layout's
    // root-level layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the next step instead, which calls addView on
    // parent and so needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cust_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it on the first failure: if listview
    // through search are present but textView1 is missing, the exception names textView1 and
    // updatebutton is never checked.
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

      // The view with id textView1 is bound as a Button; the generic lookup is cast on assignment,
      // so a view of another class under this id throws ClassCastException rather than the
      // missing-id exception.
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

      // The root is cast to LinearLayout here, so bind also requires the layout's root element to
      // be a LinearLayout or it throws ClassCastException.
      return new ActivityCustFeedbackBinding((LinearLayout) rootView, listview, newbuttoncust,
          orderresultamount, orderresultqnty, productsalefooterlayout, relativeLayout1,
          relativeLayout12, search, textView1, updatebutton);
    }
    // getResourceName returns the name in package:type/entry form, so the message identifies the
    // missing entry, for example one ending in id/search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
