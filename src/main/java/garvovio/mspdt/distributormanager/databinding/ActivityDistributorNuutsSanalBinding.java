/*
 * Binds the activity_distributor_nuuts_sanal layout: a LinearLayout root and sixteen required
 * children, namely seven TextViews, four Buttons, two RelativeLayouts, a ListView, a nested
 * LinearLayout and an EditText. The inflate overloads build the view tree and pass it to bind,
 * which resolves each id beneath the root in the order the fields are declared. The private
 * constructor runs only after every lookup has succeeded, so each public field is non-null for the
 * life of the object. The first missing view stops binding with a NullPointerException whose
 * message carries that view's resource name.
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

public final class ActivityDistributorNuutsSanalBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its LinearLayout type is enforced by the cast in bind, not by the
   * lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custname;

  @NonNull
  public final TextView handitem1;

  @NonNull
  public final TextView handitem2;

  @NonNull
  public final TextView handitem3;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ListView listviewnuutsproducts;

  /**
   * This is a LinearLayout found beneath the root, separate from rootView itself, even though both
   * have the same type.
   */
  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final TextView nuutsAmount;

  @NonNull
  public final TextView nuutsQnty;

  @NonNull
  public final Button nuutsbackbutton;

  @NonNull
  public final Button nuutsclosebutton;

  @NonNull
  public final RelativeLayout nuutsrelativeLayout1;

  @NonNull
  public final Button savebtnbor;

  @NonNull
  public final Button savebtnzah;

  @NonNull
  public final EditText searchmove;

  @NonNull
  public final TextView textView1;

  /**
   * All seventeen references are stored as given. Because bind is the only caller, each one is
   * already checked for null.
   */
  private ActivityDistributorNuutsSanalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView custname, @NonNull TextView handitem1, @NonNull TextView handitem2,
      @NonNull TextView handitem3, @NonNull RelativeLayout header,
      @NonNull ListView listviewnuutsproducts,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123, @NonNull TextView nuutsAmount,
      @NonNull TextView nuutsQnty, @NonNull Button nuutsbackbutton,
      @NonNull Button nuutsclosebutton, @NonNull RelativeLayout nuutsrelativeLayout1,
      @NonNull Button savebtnbor, @NonNull Button savebtnzah, @NonNull EditText searchmove,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.custname = custname;
    this.handitem1 = handitem1;
    this.handitem2 = handitem2;
    this.handitem3 = handitem3;
    this.header = header;
    this.listviewnuutsproducts = listviewnuutsproducts;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.nuutsAmount = nuutsAmount;
    this.nuutsQnty = nuutsQnty;
    this.nuutsbackbutton = nuutsbackbutton;
    this.nuutsclosebutton = nuutsclosebutton;
    this.nuutsrelativeLayout1 = nuutsrelativeLayout1;
    this.savebtnbor = savebtnbor;
    this.savebtnzah = savebtnzah;
    this.searchmove = searchmove;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload builds a detached tree: there is no parent, so no layout parameters come from a
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityDistributorNuutsSanalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorNuutsSanalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate so that the root's layout attributes are resolved against
    // it. attachToRoot stays false, and attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_distributor_nuuts_sanal, parent, false);
    // When attachToParent is true, a non-null parent is required; with a null parent, the addView
    // call would throw before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorNuutsSanalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block acts as a single exit for any failed lookup. Each step assigns id first,
    // so after a break, id names exactly the view that was not found. For example, if the tree has
    // custname through listviewnuutsproducts but lacks mainmenulogoutendsplitLayout123, six views
    // are found, the seventh lookup returns null, and the message reports
    // mainmenulogoutendsplitLayout123.
    missingId: {
      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.handitem1;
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

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listviewnuutsproducts;
      ListView listviewnuutsproducts = ViewBindings.findChildViewById(rootView, id);
      if (listviewnuutsproducts == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      // The Java field name nuutsAmount comes from the resource id nuuts_amount. Renaming the id
      // in the layout changes both this constant and the field.
      id = R.id.nuuts_amount;
      TextView nuutsAmount = ViewBindings.findChildViewById(rootView, id);
      if (nuutsAmount == null) {
        break missingId;
      }

      id = R.id.nuuts_qnty;
      TextView nuutsQnty = ViewBindings.findChildViewById(rootView, id);
      if (nuutsQnty == null) {
        break missingId;
      }

      id = R.id.nuutsbackbutton;
      Button nuutsbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (nuutsbackbutton == null) {
        break missingId;
      }

      id = R.id.nuutsclosebutton;
      Button nuutsclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (nuutsclosebutton == null) {
        break missingId;
      }

      id = R.id.nuutsrelativeLayout1;
      RelativeLayout nuutsrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (nuutsrelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.savebtnbor;
      Button savebtnbor = ViewBindings.findChildViewById(rootView, id);
      if (savebtnbor == null) {
        break missingId;
      }

      id = R.id.savebtnzah;
      Button savebtnzah = ViewBindings.findChildViewById(rootView, id);
      if (savebtnzah == null) {
        break missingId;
      }

      id = R.id.searchmove;
      EditText searchmove = ViewBindings.findChildViewById(rootView, id);
      if (searchmove == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeeded. The LinearLayout cast is
      // checked last, so a root of the wrong type fails here with ClassCastException rather than
      // with the missing-view message.
      return new ActivityDistributorNuutsSanalBinding((LinearLayout) rootView, custname, handitem1,
          handitem2, handitem3, header, listviewnuutsproducts, mainmenulogoutendsplitLayout123,
          nuutsAmount, nuutsQnty, nuutsbackbutton, nuutsclosebutton, nuutsrelativeLayout1,
          savebtnbor, savebtnzah, searchmove, textView1);
    }
    // id still holds the value from the failed step. getResourceName maps it to a
    // package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
