/*
 * Holds typed references to the views of the activity_work_note layout, so callers skip repeated
 * id lookups. Both inflate overloads build the view tree and hand it to bind. bind resolves the
 * ten child ids in a fixed order and passes them, with the LinearLayout root, to the private
 * constructor. An instance exists only after every lookup has succeeded, so each public field is
 * non-null, and a missing view fails with a NullPointerException that names its id.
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

public final class ActivityWorkNoteBinding implements ViewBinding {
  /**
   * The root of the inflated tree, which getRoot returns. bind casts it to LinearLayout, so a
   * layout whose top element is some other type fails there with a ClassCastException.
   */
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

  /**
   * Typed as Button, so the element with id textView1 must be a Button or a subclass of it;
   * otherwise the cast at the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final Button updatebutton;

  /**
   * Private, so bind is the only path to an instance, and bind calls this only once no argument is
   * null.
   */
  private ActivityWorkNoteBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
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
  public static ActivityWorkNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout params suit it; attaching
   * happens below. Calling with attachToParent true and a null parent fails at parent.addView.
   */
  @NonNull
  public static ActivityWorkNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own top view, which bind needs; with
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_work_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup. When a lookup returns null and breaks out of this
    // labeled block, id still holds the failing id. The lookups run in the order listed, so the
    // first missing view is the one reported.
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

      return new ActivityWorkNoteBinding((LinearLayout) rootView, listview, newbuttoncust,
          orderresultamount, orderresultqnty, productsalefooterlayout, relativeLayout1,
          relativeLayout12, search, textView1, updatebutton);
    }
    // Turns the failing id into its resource name, for example the full name of R.id.search when
    // only that view is absent, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
