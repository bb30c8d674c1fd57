/*
 * Binds the activity_products layout to a holder with seventeen typed child fields under a
 * LinearLayout root. The inflate overloads create the view tree and always pass it to bind. bind
 * looks up the children one by one, and either builds the holder from the complete set or throws
 * an exception naming the first id it could not find. The holder is produced only by bind, so all
 * its fields are non-null from construction and keep pointing at the same views for its lifetime.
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

public final class ActivityProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barcodescan;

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
  public final ListView listviewproduct;

  /**
   * The field name differs from its resource id, pricelist_spinner. bind looks the view up by that
   * id, so renaming the id in the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final Spinner pricelistSpinner;

  @NonNull
  public final RelativeLayout productfooter;

  @NonNull
  public final TextView productsnums;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textSperator1;

  @NonNull
  public final TextView textSperator2;

  @NonNull
  public final Button updatebuttonproduct;

  /**
   * The parameter order mirrors the argument list at the end of bind. Many parameters share the
   * LinearLayout, Button and TextView types, so a reordering still compiles but binds the wrong
   * views to fields.
   */
  private ActivityProductsBinding(@NonNull LinearLayout rootView, @NonNull Button barcodescan,
      @NonNull LinearLayout itemendsplitLayout, @NonNull LinearLayout itemsearchLayout,
      @NonNull LinearLayout itemsearchlayoutafter, @NonNull LinearLayout itemsearchlayoutbefore,
      @NonNull Button itemsearchtxtclear, @NonNull Button itemsetupbutton,
      @NonNull TextView itemtextSearch, @NonNull ListView listviewproduct,
      @NonNull Spinner pricelistSpinner, @NonNull RelativeLayout productfooter,
      @NonNull TextView productsnums, @NonNull RelativeLayout relativeLayout1,
      @NonNull EditText search, @NonNull TextView textSperator1, @NonNull TextView textSperator2,
      @NonNull Button updatebuttonproduct) {
    this.rootView = rootView;
    this.barcodescan = barcodescan;
    this.itemendsplitLayout = itemendsplitLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemsetupbutton = itemsetupbutton;
    this.itemtextSearch = itemtextSearch;
    this.listviewproduct = listviewproduct;
    this.pricelistSpinner = pricelistSpinner;
    this.productfooter = productfooter;
    this.productsnums = productsnums;
    this.relativeLayout1 = relativeLayout1;
    this.search = search;
    this.textSperator1 = textSperator1;
    this.textSperator2 = textSperator2;
    this.updatebuttonproduct = updatebuttonproduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached anywhere nor given parent-generated layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root gets layout parameters built by that parent even though the
    // inflater does not attach it.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, such as a root inflated elsewhere. Lookups run in
   * field order, so if itemsetupbutton and search are both missing, the exception names
   * itemsetupbutton because it is checked first.
   */
  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block, and id still holds the value that failed, which
    // the code after the block reports.
    missingId: {
      id = R.id.barcodescan;
      Button barcodescan = ViewBindings.findChildViewById(rootView, id);
      if (barcodescan == null) {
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

      id = R.id.listviewproduct;
      ListView listviewproduct = ViewBindings.findChildViewById(rootView, id);
      if (listviewproduct == null) {
        break missingId;
      }

      // The id checked here is pricelist_spinner, so a missing spinner is reported under that name
      // rather than the field name.
      id = R.id.pricelist_spinner;
      Spinner pricelistSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pricelistSpinner == null) {
        break missingId;
      }

      id = R.id.productfooter;
      RelativeLayout productfooter = ViewBindings.findChildViewById(rootView, id);
      if (productfooter == null) {
        break missingId;
      }

      id = R.id.productsnums;
      TextView productsnums = ViewBindings.findChildViewById(rootView, id);
      if (productsnums == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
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

      id = R.id.updatebuttonproduct;
      Button updatebuttonproduct = ViewBindings.findChildViewById(rootView, id);
      if (updatebuttonproduct == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast still throws a
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityProductsBinding((LinearLayout) rootView, barcodescan, itemendsplitLayout,
          itemsearchLayout, itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear,
          itemsetupbutton, itemtextSearch, listviewproduct, pricelistSpinner, productfooter,
          productsnums, relativeLayout1, search, textSperator1, textSperator2,
          updatebuttonproduct);
    }
    // The resource name is resolved only on this failure path, so a successful bind does no string
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
