/*
 * Binds the activity_distributor_nuuts_sanal_listview_item layout, whose root is a RelativeLayout.
 * It holds eleven required children: five TextViews, two EditTexts and four RelativeLayouts.
 * Either inflate overload creates the tree and hands it to bind, or bind is called on an existing
 * tree. bind finds each child by id in declaration order and builds the object only when every
 * view exists. The first missing id aborts binding with a NullPointerException naming that
 * resource, so a returned binding always has all eleven references set.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorNuutsSanalListviewItemBinding implements ViewBinding {
  /**
   * Unlike the activity bindings, the root here is a RelativeLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nuutsProducsanalqntylabel;

  @NonNull
  public final TextView nuutsProductavrageday;

  @NonNull
  public final TextView nuutsProductavragedaylabel;

  @NonNull
  public final TextView nuutsProductname;

  @NonNull
  public final TextView nuutsProductsanalqnty;

  @NonNull
  public final EditText otheruldegdel;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout122;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final EditText uldegdel;

  /**
   * Private, so every instance passes through bind's null checks. The constructor only stores the
   * references it is given.
   */
  private ActivityDistributorNuutsSanalListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nuutsProducsanalqntylabel, @NonNull TextView nuutsProductavrageday,
      @NonNull TextView nuutsProductavragedaylabel, @NonNull TextView nuutsProductname,
      @NonNull TextView nuutsProductsanalqnty, @NonNull EditText otheruldegdel,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout122,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull EditText uldegdel) {
    this.rootView = rootView;
    this.nuutsProducsanalqntylabel = nuutsProducsanalqntylabel;
    this.nuutsProductavrageday = nuutsProductavrageday;
    this.nuutsProductavragedaylabel = nuutsProductavragedaylabel;
    this.nuutsProductname = nuutsProductname;
    this.nuutsProductsanalqnty = nuutsProductsanalqnty;
    this.otheruldegdel = otheruldegdel;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout122 = relativeLayout122;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.uldegdel = uldegdel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload delegates with a null parent and attachToParent false, so the new tree is left
   * unattached.
   */
  @NonNull
  public static ActivityDistributorNuutsSanalListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorNuutsSanalListviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // while leaving attachment to the explicit addView call.
    View root = inflater.inflate(R.layout.activity_distributor_nuuts_sanal_listview_item, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes addView throw
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorNuutsSanalListviewItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup writes id before searching, so a break leaves id on the first absent view. For
    // example, if nuuts_producsanalqntylabel through otheruldegdel are present but relativeLayout1
    // is not, six views are found, the seventh lookup fails, and the message names
    // relativeLayout1. The remaining four lookups are skipped.
    missingId: {
      // The resource ids use underscores, such as nuuts_producsanalqntylabel, while the matching
      // fields are camel-cased, such as nuutsProducsanalqntylabel.
      id = R.id.nuuts_producsanalqntylabel;
      TextView nuutsProducsanalqntylabel = ViewBindings.findChildViewById(rootView, id);
      if (nuutsProducsanalqntylabel == null) {
        break missingId;
      }

      id = R.id.nuuts_productavrageday;
      TextView nuutsProductavrageday = ViewBindings.findChildViewById(rootView, id);
      if (nuutsProductavrageday == null) {
        break missingId;
      }

      id = R.id.nuuts_productavragedaylabel;
      TextView nuutsProductavragedaylabel = ViewBindings.findChildViewById(rootView, id);
      if (nuutsProductavragedaylabel == null) {
        break missingId;
      }

      id = R.id.nuuts_productname;
      TextView nuutsProductname = ViewBindings.findChildViewById(rootView, id);
      if (nuutsProductname == null) {
        break missingId;
      }

      id = R.id.nuuts_productsanalqnty;
      TextView nuutsProductsanalqnty = ViewBindings.findChildViewById(rootView, id);
      if (nuutsProductsanalqnty == null) {
        break missingId;
      }

      id = R.id.otheruldegdel;
      EditText otheruldegdel = ViewBindings.findChildViewById(rootView, id);
      if (otheruldegdel == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout122;
      RelativeLayout relativeLayout122 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout122 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.uldegdel;
      EditText uldegdel = ViewBindings.findChildViewById(rootView, id);
      if (uldegdel == null) {
        break missingId;
      }

      // This line runs only after all eleven lookups succeed. The cast throws ClassCastException
      // if the view passed to bind is not a RelativeLayout.
      return new ActivityDistributorNuutsSanalListviewItemBinding((RelativeLayout) rootView,
          nuutsProducsanalqntylabel, nuutsProductavrageday, nuutsProductavragedaylabel,
          nuutsProductname, nuutsProductsanalqnty, otheruldegdel, relativeLayout1,
          relativeLayout122, relativeLayout2, relativeLayout3, uldegdel);
    }
    // Maps the id left by the failed step to its package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
