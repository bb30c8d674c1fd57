/*
 * Connects the activity_customer_history layout to code. inflate loads the layout and passes its
 * root to bind. bind looks up sixteen child views by id and hands them, with the root, to the
 * private constructor, so each public field is set exactly once. Both inflate paths end in bind.
 * bind throws instead of returning a binding that lacks any of the views. getRoot then returns the
 * same LinearLayout that bind received.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityCustomerHistoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and every public view field below is filled from a lookup that bind has already
   * checked for null, and none is reassigned afterwards.
   */
  @NonNull
  public final RelativeLayout SearchRelativeLayout;

  @NonNull
  public final RelativeLayout SearchRelativeLayout2;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final TextView custname;

  @NonNull
  public final EditText enddate;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final ListView listviewselectproduct;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final Button mainsearchb;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Button searchb;

  @NonNull
  public final EditText startdate;

  @NonNull
  public final TextView txtOgnoo;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor only stores the references.
   */
  private ActivityCustomerHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout SearchRelativeLayout, @NonNull RelativeLayout SearchRelativeLayout2,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox4, @NonNull TextView custname, @NonNull EditText enddate,
      @NonNull Button itemsetupbutton, @NonNull ListView listviewselectproduct,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123, @NonNull Button mainsearchb,
      @NonNull RelativeLayout relativeLayout1, @NonNull Button searchb,
      @NonNull EditText startdate, @NonNull TextView txtOgnoo) {
    this.rootView = rootView;
    this.SearchRelativeLayout = SearchRelativeLayout;
    this.SearchRelativeLayout2 = SearchRelativeLayout2;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.custname = custname;
    this.enddate = enddate;
    this.itemsetupbutton = itemsetupbutton;
    this.listviewselectproduct = listviewselectproduct;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.mainsearchb = mainsearchb;
    this.relativeLayout1 = relativeLayout1;
    this.searchb = searchb;
    this.startdate = startdate;
    this.txtOgnoo = txtOgnoo;
  }

  /**
   * Returns the stored root object itself, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityCustomerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCustomerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; a non-null parent still supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_customer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first one missing, so only one id
   * is ever reported and later views are not looked up.
   */
  @NonNull
  public static ActivityCustomerHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the failed lookup's id, skips the
    // return, and falls through to the throw.
    missingId: {
      id = R.id.SearchRelativeLayout;
      // Yields null when no view below rootView has this id; a view with the id but of another
      // class fails instead with ClassCastException on assignment.
      RelativeLayout SearchRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (SearchRelativeLayout == null) {
        break missingId;
      }

      id = R.id.SearchRelativeLayout2;
      RelativeLayout SearchRelativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (SearchRelativeLayout2 == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.enddate;
      EditText enddate = ViewBindings.findChildViewById(rootView, id);
      if (enddate == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.listviewselectproduct;
      ListView listviewselectproduct = ViewBindings.findChildViewById(rootView, id);
      if (listviewselectproduct == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      id = R.id.mainsearchb;
      Button mainsearchb = ViewBindings.findChildViewById(rootView, id);
      if (mainsearchb == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.searchb;
      Button searchb = ViewBindings.findChildViewById(rootView, id);
      if (searchb == null) {
        break missingId;
      }

      id = R.id.startdate;
      EditText startdate = ViewBindings.findChildViewById(rootView, id);
      if (startdate == null) {
        break missingId;
      }

      id = R.id.txtOgnoo;
      TextView txtOgnoo = ViewBindings.findChildViewById(rootView, id);
      if (txtOgnoo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityCustomerHistoryBinding((LinearLayout) rootView, SearchRelativeLayout,
          SearchRelativeLayout2, checkBox1, checkBox2, checkBox3, checkBox4, custname, enddate,
          itemsetupbutton, listviewselectproduct, mainmenulogoutendsplitLayout123, mainsearchb,
          relativeLayout1, searchb, startdate, txtOgnoo);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry; for example,
    // if checkBox3 was absent, the message ends in id/checkBox3.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate or bind get this exception; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
