/*
 * Keeps typed references to the views of the activity_pos_distributor_customer_order_save layout,
 * so callers can use them without their own id lookups. inflate builds the view tree from that
 * layout, optionally adds it to a parent, and passes it to bind; bind can also be called on a tree
 * that already exists. bind looks up each view by id and either returns a fully filled object or
 * throws, so a returned instance never holds a null field. Nothing changes after construction: the
 * object holds only final references, and getRoot hands back the top LinearLayout that contains
 * them all.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Instances come only from bind, since the constructor is private. The NonNull marks on the view
 * fields hold because bind throws before construction if any lookup returns null.
 */
public final class ActivityPosDistributorCustomerOrderSaveBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout there; outside code reaches it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allbonus;

  @NonNull
  public final Button buttonttdcheck;

  @NonNull
  public final CheckBox checkBoxZagvarcust;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final Spinner custbillType;

  @NonNull
  public final TextView custnamemove;

  @NonNull
  public final EditText desrc;

  @NonNull
  public final TextView desrclabel;

  @NonNull
  public final RelativeLayout layoutbillType;

  @NonNull
  public final RelativeLayout layoutttd;

  @NonNull
  public final TextView pamentlabel;

  @NonNull
  public final TextView paymentall;

  @NonNull
  public final TextView paymenthorogdol;

  @NonNull
  public final TextView paymentqntys;

  @NonNull
  public final TextView paymentreturn;

  @NonNull
  public final TextView paymentsalebonus;

  @NonNull
  public final TextView paymentsaledun;

  @NonNull
  public final TextView paymentsalehun;

  @NonNull
  public final Spinner paymenttype;

  @NonNull
  public final RelativeLayout relathorgodol;

  @NonNull
  public final RelativeLayout relatpaymentsalebonus;

  @NonNull
  public final RelativeLayout relatpaymentsalehun;

  @NonNull
  public final Button savebtn;

  @NonNull
  public final Spinner sphorgodol;

  @NonNull
  public final TextView textbillType;

  @NonNull
  public final TextView ttdcompanyname;

  @NonNull
  public final EditText ttdedit;

  /**
   * The arguments are positional and many share a type, so a swapped pair of TextView or Spinner
   * arguments would still compile but put a widget in the wrong field; the call in bind must keep
   * this exact order.
   */
  private ActivityPosDistributorCustomerOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allbonus, @NonNull Button buttonttdcheck,
      @NonNull CheckBox checkBoxZagvarcust, @NonNull Button closebtn,
      @NonNull Spinner custbillType, @NonNull TextView custnamemove, @NonNull EditText desrc,
      @NonNull TextView desrclabel, @NonNull RelativeLayout layoutbillType,
      @NonNull RelativeLayout layoutttd, @NonNull TextView pamentlabel, @NonNull TextView paymentall,
      @NonNull TextView paymenthorogdol, @NonNull TextView paymentqntys,
      @NonNull TextView paymentreturn, @NonNull TextView paymentsalebonus,
      @NonNull TextView paymentsaledun, @NonNull TextView paymentsalehun,
      @NonNull Spinner paymenttype, @NonNull RelativeLayout relathorgodol,
      @NonNull RelativeLayout relatpaymentsalebonus, @NonNull RelativeLayout relatpaymentsalehun,
      @NonNull Button savebtn, @NonNull Spinner sphorgodol, @NonNull TextView textbillType,
      @NonNull TextView ttdcompanyname, @NonNull EditText ttdedit) {
    this.rootView = rootView;
    this.allbonus = allbonus;
    this.buttonttdcheck = buttonttdcheck;
    this.checkBoxZagvarcust = checkBoxZagvarcust;
    this.closebtn = closebtn;
    this.custbillType = custbillType;
    this.custnamemove = custnamemove;
    this.desrc = desrc;
    this.desrclabel = desrclabel;
    this.layoutbillType = layoutbillType;
    this.layoutttd = layoutttd;
    this.pamentlabel = pamentlabel;
    this.paymentall = paymentall;
    this.paymenthorogdol = paymenthorogdol;
    this.paymentqntys = paymentqntys;
    this.paymentreturn = paymentreturn;
    this.paymentsalebonus = paymentsalebonus;
    this.paymentsaledun = paymentsaledun;
    this.paymentsalehun = paymentsalehun;
    this.paymenttype = paymenttype;
    this.relathorgodol = relathorgodol;
    this.relatpaymentsalebonus = relatpaymentsalebonus;
    this.relatpaymentsalehun = relatpaymentsalehun;
    this.savebtn = savebtn;
    this.sphorgodol = sphorgodol;
    this.textbillType = textbillType;
    this.ttdcompanyname = ttdcompanyname;
    this.ttdedit = ttdedit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without any lookup, so every call gives back the same object.
    return rootView;
  }

  @NonNull
  public static ActivityPosDistributorCustomerOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout root is inflated with no parent to take layout
    // parameters from and is left detached; the caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosDistributorCustomerOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false here, even when attachToParent is true, because LayoutInflater
    // returns the parent instead of the new view when asked to attach. Passing the parent still
    // lets the root's layout parameters be resolved against it.
    View root = inflater.inflate(R.layout.activity_pos_distributor_customer_order_save, parent, false);
    // When attachToParent is true the parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up among the descendants of rootView by id. The type of each lookup comes from the
   * local it is assigned to, so a view found under the right id but of another class fails with
   * ClassCastException rather than the missing-view exception. Likewise, a rootView that is not a
   * LinearLayout passes every lookup and fails only at the final cast.
   */
  @NonNull
  public static ActivityPosDistributorCustomerOrderSaveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block replaces a chain of nested ifs: any break jumps past the return straight
    // to the throw below. id is declared above the block so it still holds the failing lookup's id
    // after the break. The label and the later String local share the name missingId, which Java
    // allows because labels and variables live in separate namespaces.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. If both allbonus and
      // savebtn were absent, only allbonus would be reported, since the block is left at the first
      // null.
      id = R.id.allbonus;
      TextView allbonus = ViewBindings.findChildViewById(rootView, id);
      if (allbonus == null) {
        break missingId;
      }

      id = R.id.buttonttdcheck;
      Button buttonttdcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonttdcheck == null) {
        break missingId;
      }

      id = R.id.checkBoxZagvarcust;
      CheckBox checkBoxZagvarcust = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxZagvarcust == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.custbillType;
      Spinner custbillType = ViewBindings.findChildViewById(rootView, id);
      if (custbillType == null) {
        break missingId;
      }

      id = R.id.custnamemove;
      TextView custnamemove = ViewBindings.findChildViewById(rootView, id);
      if (custnamemove == null) {
        break missingId;
      }

      id = R.id.desrc;
      EditText desrc = ViewBindings.findChildViewById(rootView, id);
      if (desrc == null) {
        break missingId;
      }

      id = R.id.desrclabel;
      TextView desrclabel = ViewBindings.findChildViewById(rootView, id);
      if (desrclabel == null) {
        break missingId;
      }

      id = R.id.layoutbillType;
      RelativeLayout layoutbillType = ViewBindings.findChildViewById(rootView, id);
      if (layoutbillType == null) {
        break missingId;
      }

      id = R.id.layoutttd;
      RelativeLayout layoutttd = ViewBindings.findChildViewById(rootView, id);
      if (layoutttd == null) {
        break missingId;
      }

      id = R.id.pamentlabel;
      TextView pamentlabel = ViewBindings.findChildViewById(rootView, id);
      if (pamentlabel == null) {
        break missingId;
      }

      id = R.id.paymentall;
      TextView paymentall = ViewBindings.findChildViewById(rootView, id);
      if (paymentall == null) {
        break missingId;
      }

      id = R.id.paymenthorogdol;
      TextView paymenthorogdol = ViewBindings.findChildViewById(rootView, id);
      if (paymenthorogdol == null) {
        break missingId;
      }

      id = R.id.paymentqntys;
      TextView paymentqntys = ViewBindings.findChildViewById(rootView, id);
      if (paymentqntys == null) {
        break missingId;
      }

      id = R.id.paymentreturn;
      TextView paymentreturn = ViewBindings.findChildViewById(rootView, id);
      if (paymentreturn == null) {
        break missingId;
      }

      id = R.id.paymentsalebonus;
      TextView paymentsalebonus = ViewBindings.findChildViewById(rootView, id);
      if (paymentsalebonus == null) {
        break missingId;
      }

      id = R.id.paymentsaledun;
      TextView paymentsaledun = ViewBindings.findChildViewById(rootView, id);
      if (paymentsaledun == null) {
        break missingId;
      }

      id = R.id.paymentsalehun;
      TextView paymentsalehun = ViewBindings.findChildViewById(rootView, id);
      if (paymentsalehun == null) {
        break missingId;
      }

      id = R.id.paymenttype;
      Spinner paymenttype = ViewBindings.findChildViewById(rootView, id);
      if (paymenttype == null) {
        break missingId;
      }

      id = R.id.relathorgodol;
      RelativeLayout relathorgodol = ViewBindings.findChildViewById(rootView, id);
      if (relathorgodol == null) {
        break missingId;
      }

      id = R.id.relatpaymentsalebonus;
      RelativeLayout relatpaymentsalebonus = ViewBindings.findChildViewById(rootView, id);
      if (relatpaymentsalebonus == null) {
        break missingId;
      }

      id = R.id.relatpaymentsalehun;
      RelativeLayout relatpaymentsalehun = ViewBindings.findChildViewById(rootView, id);
      if (relatpaymentsalehun == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      id = R.id.sphorgodol;
      Spinner sphorgodol = ViewBindings.findChildViewById(rootView, id);
      if (sphorgodol == null) {
        break missingId;
      }

      id = R.id.textbillType;
      TextView textbillType = ViewBindings.findChildViewById(rootView, id);
      if (textbillType == null) {
        break missingId;
      }

      id = R.id.ttdcompanyname;
      TextView ttdcompanyname = ViewBindings.findChildViewById(rootView, id);
      if (ttdcompanyname == null) {
        break missingId;
      }

      id = R.id.ttdedit;
      EditText ttdedit = ViewBindings.findChildViewById(rootView, id);
      if (ttdedit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this cast is the one check made on the root
      // itself.
      return new ActivityPosDistributorCustomerOrderSaveBinding((LinearLayout) rootView, allbonus,
          buttonttdcheck, checkBoxZagvarcust, closebtn, custbillType, custnamemove, desrc,
          desrclabel, layoutbillType, layoutttd, pamentlabel, paymentall, paymenthorogdol,
          paymentqntys, paymentreturn, paymentsalebonus, paymentsaledun, paymentsalehun,
          paymenttype, relathorgodol, relatpaymentsalebonus, relatpaymentsalehun, savebtn,
          sphorgodol, textbillType, ttdcompanyname, ttdedit);
    }
    // This point is reached only through a break. The id is turned into its full resource name,
    // for example "garvovio.mspdt.distributormanager:id/allbonus".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers are not forced to catch it. A layout
    // that lacks, say, closebtn fails here at bind time instead of at the first later use of that
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
