/*
 * Gives callers typed references to a root LinearLayout and 56 child views of one inflated layout,
 * so they can use fields instead of repeated findViewById calls. Both inflate overloads end in
 * bind. bind looks up every child by ID and then passes them all to the private constructor, so an
 * instance exists only once every view has been found. A missing view stops binding with a
 * NullPointerException that names the resource, rather than leaving a field null. All fields are
 * final and set once, so a binding always refers to the view tree it was built from, and a new
 * inflation needs a new binding.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Instances come
 * only from the static inflate and bind factories, because the constructor is private.
 */
public final class ActivityDistributorCustomerOrderSaveBinding implements ViewBinding {
  /**
   * The view that was bound. bind casts it to LinearLayout, so the layout's top element must be a
   * LinearLayout for binding to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the exact spelling and capitalization of their IDs, which is why this field
   * and SignatureView start with an uppercase letter.
   */
  @NonNull
  public final LinearLayout LinearLayoutSign;

  @NonNull
  public final ImageView SignatureView;

  @NonNull
  public final TextView allbonus;

  @NonNull
  public final Button barcodescan;

  @NonNull
  public final Button buttontInsSign;

  @NonNull
  public final Button buttonttdcheck;

  @NonNull
  public final CheckBox checkBoxZagvarcust;

  @NonNull
  public final Button checkincomebtn;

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

  /**
   * IDs written with underscores become camelCase names. Here discounts_sale_txt becomes
   * discountsSaleTxt, while the lookup in bind still uses the underscore form.
   */
  @NonNull
  public final TextView discountsSaleTxt;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final EditText etoken;

  @NonNull
  public final RelativeLayout etokenlayuot;

  @NonNull
  public final EditText freezoneshop;

  @NonNull
  public final ListView giftlistview;

  @NonNull
  public final TextView giftsummary;

  @NonNull
  public final TextView gifttitletxt;

  @NonNull
  public final RelativeLayout giftviewSaleTxt;

  @NonNull
  public final RelativeLayout layoutFreezoneshop;

  @NonNull
  public final RelativeLayout layoutbillType;

  @NonNull
  public final RelativeLayout layoutloandate;

  @NonNull
  public final RelativeLayout layoutpaymenttype;

  @NonNull
  public final RelativeLayout layoutttd;

  @NonNull
  public final EditText loandate;

  @NonNull
  public final TextView loandatelabel;

  @NonNull
  public final TextView nemeltSaleTxt;

  @NonNull
  public final TextView nemeltSaleTxtsp;

  @NonNull
  public final TextView nemeltSaleTxtsp2;

  @NonNull
  public final TextView pamentlabel;

  @NonNull
  public final TextView paymentall;

  @NonNull
  public final TextView paymenthorogdol;

  @NonNull
  public final TextView paymentqntys;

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
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relatpaymentsalebonus;

  @NonNull
  public final RelativeLayout relatpaymentsalehun;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  @NonNull
  public final Spinner sphorgodol;

  @NonNull
  public final TextView textbillType;

  @NonNull
  public final Button titlecustview;

  @NonNull
  public final TextView tolborSaleTxt;

  @NonNull
  public final TextView ttdcompanyname;

  @NonNull
  public final EditText ttdedit;

  @NonNull
  public final TextView txtetoken;

  @NonNull
  public final Switch vatswitch;

  @NonNull
  public final TextView viewincome;

  @NonNull
  public final TextView zahialgaSaleTxt;

  /**
   * Only stores references and checks nothing itself, so the non-null promise on every field rests
   * on bind having found each view first. The parameter order must match the argument list in bind
   * exactly, because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityDistributorCustomerOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSign, @NonNull ImageView SignatureView,
      @NonNull TextView allbonus, @NonNull Button barcodescan, @NonNull Button buttontInsSign,
      @NonNull Button buttonttdcheck, @NonNull CheckBox checkBoxZagvarcust,
      @NonNull Button checkincomebtn, @NonNull Button closebtn, @NonNull Spinner custbillType,
      @NonNull TextView custnamemove, @NonNull EditText desrc, @NonNull TextView desrclabel,
      @NonNull TextView discountsSaleTxt, @NonNull ScrollView distsrcollview,
      @NonNull EditText etoken, @NonNull RelativeLayout etokenlayuot,
      @NonNull EditText freezoneshop, @NonNull ListView giftlistview,
      @NonNull TextView giftsummary, @NonNull TextView gifttitletxt,
      @NonNull RelativeLayout giftviewSaleTxt, @NonNull RelativeLayout layoutFreezoneshop,
      @NonNull RelativeLayout layoutbillType, @NonNull RelativeLayout layoutloandate,
      @NonNull RelativeLayout layoutpaymenttype, @NonNull RelativeLayout layoutttd,
      @NonNull EditText loandate, @NonNull TextView loandatelabel, @NonNull TextView nemeltSaleTxt,
      @NonNull TextView nemeltSaleTxtsp, @NonNull TextView nemeltSaleTxtsp2,
      @NonNull TextView pamentlabel, @NonNull TextView paymentall,
      @NonNull TextView paymenthorogdol, @NonNull TextView paymentqntys,
      @NonNull TextView paymentsalebonus, @NonNull TextView paymentsaledun,
      @NonNull TextView paymentsalehun, @NonNull Spinner paymenttype,
      @NonNull RelativeLayout relathorgodol, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relatpaymentsalebonus, @NonNull RelativeLayout relatpaymentsalehun,
      @NonNull LinearLayout row6, @NonNull Button savebtn, @NonNull Spinner sphorgodol,
      @NonNull TextView textbillType, @NonNull Button titlecustview,
      @NonNull TextView tolborSaleTxt, @NonNull TextView ttdcompanyname, @NonNull EditText ttdedit,
      @NonNull TextView txtetoken, @NonNull Switch vatswitch, @NonNull TextView viewincome,
      @NonNull TextView zahialgaSaleTxt) {
    this.rootView = rootView;
    this.LinearLayoutSign = LinearLayoutSign;
    this.SignatureView = SignatureView;
    this.allbonus = allbonus;
    this.barcodescan = barcodescan;
    this.buttontInsSign = buttontInsSign;
    this.buttonttdcheck = buttonttdcheck;
    this.checkBoxZagvarcust = checkBoxZagvarcust;
    this.checkincomebtn = checkincomebtn;
    this.closebtn = closebtn;
    this.custbillType = custbillType;
    this.custnamemove = custnamemove;
    this.desrc = desrc;
    this.desrclabel = desrclabel;
    this.discountsSaleTxt = discountsSaleTxt;
    this.distsrcollview = distsrcollview;
    this.etoken = etoken;
    this.etokenlayuot = etokenlayuot;
    this.freezoneshop = freezoneshop;
    this.giftlistview = giftlistview;
    this.giftsummary = giftsummary;
    this.gifttitletxt = gifttitletxt;
    this.giftviewSaleTxt = giftviewSaleTxt;
    this.layoutFreezoneshop = layoutFreezoneshop;
    this.layoutbillType = layoutbillType;
    this.layoutloandate = layoutloandate;
    this.layoutpaymenttype = layoutpaymenttype;
    this.layoutttd = layoutttd;
    this.loandate = loandate;
    this.loandatelabel = loandatelabel;
    this.nemeltSaleTxt = nemeltSaleTxt;
    this.nemeltSaleTxtsp = nemeltSaleTxtsp;
    this.nemeltSaleTxtsp2 = nemeltSaleTxtsp2;
    this.pamentlabel = pamentlabel;
    this.paymentall = paymentall;
    this.paymenthorogdol = paymenthorogdol;
    this.paymentqntys = paymentqntys;
    this.paymentsalebonus = paymentsalebonus;
    this.paymentsaledun = paymentsaledun;
    this.paymentsalehun = paymentsalehun;
    this.paymenttype = paymenttype;
    this.relathorgodol = relathorgodol;
    this.relativeLayout1 = relativeLayout1;
    this.relatpaymentsalebonus = relatpaymentsalebonus;
    this.relatpaymentsalehun = relatpaymentsalehun;
    this.row6 = row6;
    this.savebtn = savebtn;
    this.sphorgodol = sphorgodol;
    this.textbillType = textbillType;
    this.titlecustview = titlecustview;
    this.tolborSaleTxt = tolborSaleTxt;
    this.ttdcompanyname = ttdcompanyname;
    this.ttdedit = ttdedit;
    this.txtetoken = txtetoken;
    this.vatswitch = vatswitch;
    this.viewincome = viewincome;
    this.zahialgaSaleTxt = zahialgaSaleTxt;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers get the same object that was
   * passed to bind and can use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then have no
   * container to be resolved against, so the root gets no layout params from them.
   */
  @NonNull
  public static ActivityDistributorCustomerOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the root.
   */
  @NonNull
  public static ActivityDistributorCustomerOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below. With attachment true, LayoutInflater
    // would return the parent instead of the inflated root, and bind needs the root. When parent
    // is non-null it still supplies layout params for the root even though nothing is attached
    // yet.
    View root = inflater.inflate(R.layout.activity_distributor_customer_order_save, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a required child is missing, the exception is
      // thrown after the root is already a child of parent.
      parent.addView(root);
    }
    // The freshly inflated root is handed to the same checks used for any other view, so both
    // inflate paths and direct bind calls share one set of rules.
    return bind(root);
  }

  /**
   * Works on any view that already holds every required ID and is itself a LinearLayout, not only
   * one inflated by this class. Lookups run in field declaration order, so if several views are
   * missing, the one reported is the earliest in that order. For example, if both desrc and
   * savebtn are absent, desrc is named.
   */
  @NonNull
  public static ActivityDistributorCustomerOrderSaveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its ID in 'id' so it can be reported.
    int id;
    // This is a labeled block, not a loop. A break jumps straight to the code after the block, and
    // normal flow cannot fall out of the block because it ends in a return.
    missingId: {
      // id is reassigned before every lookup, so at any break it holds the ID of the view that was
      // just found missing.
      id = R.id.LinearLayoutSign;
      // findChildViewById returns null when no view under rootView has this ID. Its generic result
      // takes the variable's type, so a view of a different class under this ID fails with
      // ClassCastException at this assignment instead of producing null.
      LinearLayout LinearLayoutSign = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSign == null) {
        break missingId;
      }

      id = R.id.SignatureView;
      ImageView SignatureView = ViewBindings.findChildViewById(rootView, id);
      if (SignatureView == null) {
        break missingId;
      }

      id = R.id.allbonus;
      TextView allbonus = ViewBindings.findChildViewById(rootView, id);
      if (allbonus == null) {
        break missingId;
      }

      id = R.id.barcodescan;
      Button barcodescan = ViewBindings.findChildViewById(rootView, id);
      if (barcodescan == null) {
        break missingId;
      }

      id = R.id.buttontInsSign;
      Button buttontInsSign = ViewBindings.findChildViewById(rootView, id);
      if (buttontInsSign == null) {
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

      id = R.id.checkincomebtn;
      Button checkincomebtn = ViewBindings.findChildViewById(rootView, id);
      if (checkincomebtn == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      // Spinners are bound only as widgets. Their items, adapter and selection are left entirely
      // to the caller.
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

      id = R.id.discounts_sale_txt;
      TextView discountsSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountsSaleTxt == null) {
        break missingId;
      }

      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      // The EditText and its enclosing RelativeLayout are looked up separately and both are
      // required. A view that exists but is hidden still counts as found, because lookup by ID
      // ignores visibility.
      id = R.id.etoken;
      EditText etoken = ViewBindings.findChildViewById(rootView, id);
      if (etoken == null) {
        break missingId;
      }

      id = R.id.etokenlayuot;
      RelativeLayout etokenlayuot = ViewBindings.findChildViewById(rootView, id);
      if (etokenlayuot == null) {
        break missingId;
      }

      id = R.id.freezoneshop;
      EditText freezoneshop = ViewBindings.findChildViewById(rootView, id);
      if (freezoneshop == null) {
        break missingId;
      }

      // Only the ListView itself is bound. Its rows come from whatever adapter a caller sets, not
      // from this class.
      id = R.id.giftlistview;
      ListView giftlistview = ViewBindings.findChildViewById(rootView, id);
      if (giftlistview == null) {
        break missingId;
      }

      id = R.id.giftsummary;
      TextView giftsummary = ViewBindings.findChildViewById(rootView, id);
      if (giftsummary == null) {
        break missingId;
      }

      id = R.id.gifttitletxt;
      TextView gifttitletxt = ViewBindings.findChildViewById(rootView, id);
      if (gifttitletxt == null) {
        break missingId;
      }

      id = R.id.giftview_sale_txt;
      RelativeLayout giftviewSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftviewSaleTxt == null) {
        break missingId;
      }

      id = R.id.layoutFreezoneshop;
      RelativeLayout layoutFreezoneshop = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreezoneshop == null) {
        break missingId;
      }

      id = R.id.layoutbillType;
      RelativeLayout layoutbillType = ViewBindings.findChildViewById(rootView, id);
      if (layoutbillType == null) {
        break missingId;
      }

      id = R.id.layoutloandate;
      RelativeLayout layoutloandate = ViewBindings.findChildViewById(rootView, id);
      if (layoutloandate == null) {
        break missingId;
      }

      id = R.id.layoutpaymenttype;
      RelativeLayout layoutpaymenttype = ViewBindings.findChildViewById(rootView, id);
      if (layoutpaymenttype == null) {
        break missingId;
      }

      id = R.id.layoutttd;
      RelativeLayout layoutttd = ViewBindings.findChildViewById(rootView, id);
      if (layoutttd == null) {
        break missingId;
      }

      id = R.id.loandate;
      EditText loandate = ViewBindings.findChildViewById(rootView, id);
      if (loandate == null) {
        break missingId;
      }

      id = R.id.loandatelabel;
      TextView loandatelabel = ViewBindings.findChildViewById(rootView, id);
      if (loandatelabel == null) {
        break missingId;
      }

      // The three nemelt_sale_txt variants differ only by suffix and map one-to-one to
      // nemeltSaleTxt, nemeltSaleTxtsp and nemeltSaleTxtsp2. Mixing up the suffixes would bind the
      // wrong TextView without any error.
      id = R.id.nemelt_sale_txt;
      TextView nemeltSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (nemeltSaleTxt == null) {
        break missingId;
      }

      id = R.id.nemelt_sale_txtsp;
      TextView nemeltSaleTxtsp = ViewBindings.findChildViewById(rootView, id);
      if (nemeltSaleTxtsp == null) {
        break missingId;
      }

      id = R.id.nemelt_sale_txtsp2;
      TextView nemeltSaleTxtsp2 = ViewBindings.findChildViewById(rootView, id);
      if (nemeltSaleTxtsp2 == null) {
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

      // A generic ID such as relativeLayout1 or row6 is still a required lookup. Removing or
      // renaming it in the layout makes every bind call throw, even if no caller ever reads the
      // field.
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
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

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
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

      id = R.id.titlecustview;
      Button titlecustview = ViewBindings.findChildViewById(rootView, id);
      if (titlecustview == null) {
        break missingId;
      }

      id = R.id.tolbor_sale_txt;
      TextView tolborSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (tolborSaleTxt == null) {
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

      id = R.id.txtetoken;
      TextView txtetoken = ViewBindings.findChildViewById(rootView, id);
      if (txtetoken == null) {
        break missingId;
      }

      // The variable's type is android.widget.Switch, matching the import. A layout that puts a
      // view of another class under this ID fails at this assignment.
      id = R.id.vatswitch;
      Switch vatswitch = ViewBindings.findChildViewById(rootView, id);
      if (vatswitch == null) {
        break missingId;
      }

      id = R.id.viewincome;
      TextView viewincome = ViewBindings.findChildViewById(rootView, id);
      if (viewincome == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 56 children were found, and the only
      // remaining way to fail is the root cast below.
      id = R.id.zahialga_sale_txt;
      TextView zahialgaSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (zahialgaSaleTxt == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a LinearLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityDistributorCustomerOrderSaveBinding((LinearLayout) rootView,
          LinearLayoutSign, SignatureView, allbonus, barcodescan, buttontInsSign, buttonttdcheck,
          checkBoxZagvarcust, checkincomebtn, closebtn, custbillType, custnamemove, desrc,
          desrclabel, discountsSaleTxt, distsrcollview, etoken, etokenlayuot, freezoneshop,
          giftlistview, giftsummary, gifttitletxt, giftviewSaleTxt, layoutFreezoneshop,
          layoutbillType, layoutloandate, layoutpaymenttype, layoutttd, loandate, loandatelabel,
          nemeltSaleTxt, nemeltSaleTxtsp, nemeltSaleTxtsp2, pamentlabel, paymentall,
          paymenthorogdol, paymentqntys, paymentsalebonus, paymentsaledun, paymentsalehun,
          paymenttype, relathorgodol, relativeLayout1, relatpaymentsalebonus, relatpaymentsalehun,
          row6, savebtn, sphorgodol, textbillType, titlecustview, tolborSaleTxt, ttdcompanyname,
          ttdedit, txtetoken, vatswitch, viewincome, zahialgaSaleTxt);
    }
    // Reached only through a break, with id holding the first missing view's ID. getResourceName
    // turns it into the full package:type/entry form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // message is the fixed prefix followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
