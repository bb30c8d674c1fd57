/*
 * Binds the activity_select_product_sales_man layout: a LinearLayout root with eight required
 * children, among them a ListView, two EditText fields and three buttons. inflate creates the tree
 * and passes it to bind, which looks each child up in a fixed order. The binding is built only
 * when all eight children exist; otherwise bind throws and names the first absent id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivitySelectProductSalesManBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout because bind casts the passed view to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itemsearchtxtclear;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final ListView listviewselectproduct;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final Button savebutton;

  @NonNull
  public final EditText search;

  @NonNull
  public final EditText setdate;

  /**
   * Private, so bind is the only path to an instance, and no field is set unless all eight
   * children were found.
   */
  private ActivitySelectProductSalesManBinding(@NonNull LinearLayout rootView,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull ListView listviewselectproduct, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout12, @NonNull Button savebutton,
      @NonNull EditText search, @NonNull EditText setdate) {
    this.rootView = rootView;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.listviewselectproduct = listviewselectproduct;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout12 = relativeLayout12;
    this.savebutton = savebutton;
    this.search = search;
    this.setdate = setdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductSalesManBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductSalesManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params for the root; attaching
    // happens in the step below, and only on request.
    View root = inflater.inflate(R.layout.activity_select_product_sales_man, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductSalesManBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // If itemsearchtxtclear and itemsetupbutton are found but listviewselectproduct is not, the
      // block exits with id equal to R.id.listviewselectproduct and that view is named in the
      // message.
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

      id = R.id.listviewselectproduct;
      ListView listviewselectproduct = ViewBindings.findChildViewById(rootView, id);
      if (listviewselectproduct == null) {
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

      id = R.id.setdate;
      EditText setdate = ViewBindings.findChildViewById(rootView, id);
      if (setdate == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, so a root of another
      // type fails here with ClassCastException.
      return new ActivitySelectProductSalesManBinding((LinearLayout) rootView, itemsearchtxtclear,
          itemsetupbutton, listviewselectproduct, relativeLayout1, relativeLayout12, savebutton,
          search, setdate);
    }
    // getResourceName gives the package:id/entry form of the id that failed, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
