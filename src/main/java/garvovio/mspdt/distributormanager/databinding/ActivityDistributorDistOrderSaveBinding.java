/*
 * Gives typed, non-null references to the views of the activity_distributor_dist_order_save layout
 * that this class lists, so callers need no findViewById calls of their own. Control runs one way.
 * Either inflate overload builds the view tree and hands its root to bind. Bind looks up each
 * required id under that root in a fixed order, and only when every lookup succeeds does it pass
 * the found views to the private constructor, which stores them in final fields. A caller that
 * already holds an inflated tree can call bind directly, and getRoot returns the same root bind
 * received, cast to LinearLayout.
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
 * A ViewBinding whose root type is LinearLayout. Instances come only from bind because the
 * constructor is private, so a caller gets either a fully populated object or an exception, never
 * a partly filled one.
 */
public final class ActivityDistributorDistOrderSaveBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the very view handed to bind, cast to LinearLayout there, and it is
   * what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the spelling of ids that have no underscores, so this one starts with a
   * capital letter exactly like R.id.LinearLayoutSign.
   */
  @NonNull
  public final LinearLayout LinearLayoutSign;

  @NonNull
  public final ImageView SignatureView;

  @NonNull
  public final TextView allbonus;

  @NonNull
  public final Button buttontInsSign;

  @NonNull
  public final Button buttonttdcheck;

  @NonNull
  public final Button closebtnmove;

  /**
   * One of four Spinner fields, with paymenttype, spDismissComment and sphorgodol; each is bound
   * purely by its id, so which spinner a field refers to depends only on the ids in the layout.
   */
  @NonNull
  public final Spinner custbillType;

  @NonNull
  public final TextView custnamemove;

  @NonNull
  public final TextView desrclabelmove;

  @NonNull
  public final EditText desrcmove;

  /**
   * Ids written with underscores become camel-case names: R.id.discounts_sale_txt is stored here
   * as discountsSaleTxt, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView discountsSaleTxt;

  @NonNull
  public final TextView dismisscommentlabel;

  /**
   * One of the EditText fields, along with desrcmove, loandate and ttdedit; the binding only holds
   * references and never reads or writes any view content itself.
   */
  @NonNull
  public final EditText etoken;

  /**
   * The field keeps the spelling of its id R.id.etokenlayuot; bind finds it by that id, not by any
   * differently spelled name.
   */
  @NonNull
  public final RelativeLayout etokenlayuot;

  /**
   * Held as a plain ListView reference; nothing here attaches an adapter, so list content is set
   * by the code that uses the binding.
   */
  @NonNull
  public final ListView giftlistview;

  @NonNull
  public final TextView giftsummary;

  @NonNull
  public final TextView gifttitletxt;

  @NonNull
  public final RelativeLayout giftviewSaleTxt;

  @NonNull
  public final RelativeLayout layoutbillType;

  @NonNull
  public final RelativeLayout layoutdismisscomment;

  @NonNull
  public final RelativeLayout layoutloandate;

  @NonNull
  public final RelativeLayout layoutpaymentbonus;

  @NonNull
  public final RelativeLayout layoutpaymenttype;

  @NonNull
  public final RelativeLayout layoutttd;

  @NonNull
  public final EditText loandate;

  @NonNull
  public final TextView loandatelabel;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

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

  /**
   * Typed as CheckBox, not TextView, so whatever carries R.id.paymentlabelbonus in the layout is
   * cast to CheckBox in bind; changing that element's type in the layout requires changing this
   * field too.
   */
  @NonNull
  public final CheckBox paymentlabelbonus;

  @NonNull
  public final TextView paymentmovedun;

  @NonNull
  public final TextView paymentmoveqntys;

  @NonNull
  public final TextView paymentsalebonus;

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
  public final Button savebtnmove;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner spDismissComment;

  @NonNull
  public final Spinner sphorgodol;

  @NonNull
  public final TextView textbillType;

  @NonNull
  public final Button titlecustview;

  @NonNull
  public final TextView tolborSaleTxt;

  @NonNull
  public final RelativeLayout tooniitdun;

  @NonNull
  public final TextView ttdcompanyname;

  @NonNull
  public final EditText ttdedit;

  @NonNull
  public final TextView txtetoken;

  /**
   * The platform android.widget.Switch; the view with R.id.vatswitch has to be compatible with
   * this type or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final Switch vatswitch;

  @NonNull
  public final TextView zahialgaSaleTxt;

  /**
   * Takes the root plus one argument per field, in the same order bind passes them. Because dozens
   * of parameters share a type such as TextView or RelativeLayout, swapping two arguments still
   * compiles and silently binds a field to the wrong view, so this order and the call inside bind
   * must change together.
   */
  private ActivityDistributorDistOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSign, @NonNull ImageView SignatureView,
      @NonNull TextView allbonus, @NonNull Button buttontInsSign, @NonNull Button buttonttdcheck,
      @NonNull Button closebtnmove, @NonNull Spinner custbillType, @NonNull TextView custnamemove,
      @NonNull TextView desrclabelmove, @NonNull EditText desrcmove,
      @NonNull TextView discountsSaleTxt, @NonNull TextView dismisscommentlabel,
      @NonNull EditText etoken, @NonNull RelativeLayout etokenlayuot, @NonNull ListView giftlistview,
      @NonNull TextView giftsummary, @NonNull TextView gifttitletxt,
      @NonNull RelativeLayout giftviewSaleTxt, @NonNull RelativeLayout layoutbillType,
      @NonNull RelativeLayout layoutdismisscomment, @NonNull RelativeLayout layoutloandate,
      @NonNull RelativeLayout layoutpaymentbonus, @NonNull RelativeLayout layoutpaymenttype,
      @NonNull RelativeLayout layoutttd, @NonNull EditText loandate,
      @NonNull TextView loandatelabel, @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull TextView nemeltSaleTxt, @NonNull TextView nemeltSaleTxtsp,
      @NonNull TextView nemeltSaleTxtsp2, @NonNull TextView pamentlabel,
      @NonNull TextView paymentall, @NonNull TextView paymenthorogdol,
      @NonNull CheckBox paymentlabelbonus, @NonNull TextView paymentmovedun,
      @NonNull TextView paymentmoveqntys, @NonNull TextView paymentsalebonus,
      @NonNull TextView paymentsalehun, @NonNull Spinner paymenttype,
      @NonNull RelativeLayout relathorgodol, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relatpaymentsalebonus, @NonNull RelativeLayout relatpaymentsalehun,
      @NonNull LinearLayout row6, @NonNull Button savebtnmove, @NonNull ScrollView scrollView1,
      @NonNull Spinner spDismissComment, @NonNull Spinner sphorgodol,
      @NonNull TextView textbillType, @NonNull Button titlecustview,
      @NonNull TextView tolborSaleTxt, @NonNull RelativeLayout tooniitdun,
      @NonNull TextView ttdcompanyname, @NonNull EditText ttdedit, @NonNull TextView txtetoken,
      @NonNull Switch vatswitch, @NonNull TextView zahialgaSaleTxt) {
    // Plain assignments with no checks: non-null is guaranteed by bind, which reaches this
    // constructor only after every lookup returned a view.
    this.rootView = rootView;
    this.LinearLayoutSign = LinearLayoutSign;
    this.SignatureView = SignatureView;
    this.allbonus = allbonus;
    this.buttontInsSign = buttontInsSign;
    this.buttonttdcheck = buttonttdcheck;
    this.closebtnmove = closebtnmove;
    this.custbillType = custbillType;
    this.custnamemove = custnamemove;
    this.desrclabelmove = desrclabelmove;
    this.desrcmove = desrcmove;
    this.discountsSaleTxt = discountsSaleTxt;
    this.dismisscommentlabel = dismisscommentlabel;
    this.etoken = etoken;
    this.etokenlayuot = etokenlayuot;
    this.giftlistview = giftlistview;
    this.giftsummary = giftsummary;
    this.gifttitletxt = gifttitletxt;
    this.giftviewSaleTxt = giftviewSaleTxt;
    this.layoutbillType = layoutbillType;
    this.layoutdismisscomment = layoutdismisscomment;
    this.layoutloandate = layoutloandate;
    this.layoutpaymentbonus = layoutpaymentbonus;
    this.layoutpaymenttype = layoutpaymenttype;
    this.layoutttd = layoutttd;
    this.loandate = loandate;
    this.loandatelabel = loandatelabel;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.nemeltSaleTxt = nemeltSaleTxt;
    this.nemeltSaleTxtsp = nemeltSaleTxtsp;
    this.nemeltSaleTxtsp2 = nemeltSaleTxtsp2;
    this.pamentlabel = pamentlabel;
    this.paymentall = paymentall;
    this.paymenthorogdol = paymenthorogdol;
    this.paymentlabelbonus = paymentlabelbonus;
    this.paymentmovedun = paymentmovedun;
    this.paymentmoveqntys = paymentmoveqntys;
    this.paymentsalebonus = paymentsalebonus;
    this.paymentsalehun = paymentsalehun;
    this.paymenttype = paymenttype;
    this.relathorgodol = relathorgodol;
    this.relativeLayout1 = relativeLayout1;
    this.relatpaymentsalebonus = relatpaymentsalebonus;
    this.relatpaymentsalehun = relatpaymentsalehun;
    this.row6 = row6;
    this.savebtnmove = savebtnmove;
    this.scrollView1 = scrollView1;
    this.spDismissComment = spDismissComment;
    this.sphorgodol = sphorgodol;
    this.textbillType = textbillType;
    this.titlecustview = titlecustview;
    this.tolborSaleTxt = tolborSaleTxt;
    this.tooniitdun = tooniitdun;
    this.ttdcompanyname = ttdcompanyname;
    this.ttdedit = ttdedit;
    this.txtetoken = txtetoken;
    this.vatswitch = vatswitch;
    this.zahialgaSaleTxt = zahialgaSaleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received; nothing here re-inflates or copies the tree.
    return rootView;
  }

  @NonNull
  public static ActivityDistributorDistOrderSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null and attachToParent false the root is neither attached nor given layout
    // params from a parent, so the caller is responsible for placing getRoot() into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorDistOrderSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false even when attaching is asked for. Parent is still
    // passed so the root's layout params can be generated from it, and adding the root by hand
    // below keeps root pointing at the layout's own root rather than at parent, which is what
    // LayoutInflater returns when it attaches itself.
    View root = inflater.inflate(R.layout.activity_distributor_dist_order_save, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it with no
    // check; the @Nullable holds only for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Searches the tree under rootView for each required id with ViewBindings.findChildViewById,
   * whose generic result is assigned to a typed local. A view that exists but has another type
   * therefore fails with ClassCastException at that assignment, not with the missing-view message
   * at the end.
   */
  @NonNull
  public static ActivityDistributorDistOrderSaveBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept in "id".
    int id;
    // The labeled block lets each failed lookup jump past the return with break and land on the
    // error code after the block; the block itself can only be left through that return or a
    // break.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only one id is ever
      // reported: if both R.id.etoken and R.id.vatswitch were absent, the message would name
      // etoken because it is checked earlier.
      id = R.id.LinearLayoutSign;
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

      id = R.id.closebtnmove;
      Button closebtnmove = ViewBindings.findChildViewById(rootView, id);
      if (closebtnmove == null) {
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

      id = R.id.desrclabelmove;
      TextView desrclabelmove = ViewBindings.findChildViewById(rootView, id);
      if (desrclabelmove == null) {
        break missingId;
      }

      id = R.id.desrcmove;
      EditText desrcmove = ViewBindings.findChildViewById(rootView, id);
      if (desrcmove == null) {
        break missingId;
      }

      id = R.id.discounts_sale_txt;
      TextView discountsSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountsSaleTxt == null) {
        break missingId;
      }

      id = R.id.dismisscommentlabel;
      TextView dismisscommentlabel = ViewBindings.findChildViewById(rootView, id);
      if (dismisscommentlabel == null) {
        break missingId;
      }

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

      // Same underscore rule as above: giftview_sale_txt becomes the local giftviewSaleTxt, while
      // id keeps the resource id so the error message can name it.
      id = R.id.giftview_sale_txt;
      RelativeLayout giftviewSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftviewSaleTxt == null) {
        break missingId;
      }

      id = R.id.layoutbillType;
      RelativeLayout layoutbillType = ViewBindings.findChildViewById(rootView, id);
      if (layoutbillType == null) {
        break missingId;
      }

      id = R.id.layoutdismisscomment;
      RelativeLayout layoutdismisscomment = ViewBindings.findChildViewById(rootView, id);
      if (layoutdismisscomment == null) {
        break missingId;
      }

      id = R.id.layoutloandate;
      RelativeLayout layoutloandate = ViewBindings.findChildViewById(rootView, id);
      if (layoutloandate == null) {
        break missingId;
      }

      id = R.id.layoutpaymentbonus;
      RelativeLayout layoutpaymentbonus = ViewBindings.findChildViewById(rootView, id);
      if (layoutpaymentbonus == null) {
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

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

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

      id = R.id.paymentlabelbonus;
      CheckBox paymentlabelbonus = ViewBindings.findChildViewById(rootView, id);
      if (paymentlabelbonus == null) {
        break missingId;
      }

      id = R.id.paymentmovedun;
      TextView paymentmovedun = ViewBindings.findChildViewById(rootView, id);
      if (paymentmovedun == null) {
        break missingId;
      }

      id = R.id.paymentmoveqntys;
      TextView paymentmoveqntys = ViewBindings.findChildViewById(rootView, id);
      if (paymentmoveqntys == null) {
        break missingId;
      }

      id = R.id.paymentsalebonus;
      TextView paymentsalebonus = ViewBindings.findChildViewById(rootView, id);
      if (paymentsalebonus == null) {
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

      id = R.id.savebtnmove;
      Button savebtnmove = ViewBindings.findChildViewById(rootView, id);
      if (savebtnmove == null) {
        break missingId;
      }

      // The ScrollView must itself carry R.id.scrollView1; a ScrollView elsewhere in the layout
      // without that id does not satisfy this lookup.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sp_dismiss_comment;
      Spinner spDismissComment = ViewBindings.findChildViewById(rootView, id);
      if (spDismissComment == null) {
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

      id = R.id.tooniitdun;
      RelativeLayout tooniitdun = ViewBindings.findChildViewById(rootView, id);
      if (tooniitdun == null) {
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

      id = R.id.vatswitch;
      Switch vatswitch = ViewBindings.findChildViewById(rootView, id);
      if (vatswitch == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is non-null and control falls through to the
      // return.
      id = R.id.zahialga_sale_txt;
      TextView zahialgaSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (zahialgaSaleTxt == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a LinearLayout
      // throws ClassCastException even though every child was found. The argument list must follow
      // the constructor's parameter order exactly.
      return new ActivityDistributorDistOrderSaveBinding((LinearLayout) rootView,
          LinearLayoutSign, SignatureView, allbonus, buttontInsSign, buttonttdcheck, closebtnmove,
          custbillType, custnamemove, desrclabelmove, desrcmove, discountsSaleTxt,
          dismisscommentlabel, etoken, etokenlayuot, giftlistview, giftsummary, gifttitletxt,
          giftviewSaleTxt, layoutbillType, layoutdismisscomment, layoutloandate,
          layoutpaymentbonus, layoutpaymenttype, layoutttd, loandate, loandatelabel,
          mainmenulogoutendsplitLayout123, nemeltSaleTxt, nemeltSaleTxtsp, nemeltSaleTxtsp2,
          pamentlabel, paymentall, paymenthorogdol, paymentlabelbonus, paymentmovedun,
          paymentmoveqntys, paymentsalebonus, paymentsalehun, paymenttype, relathorgodol,
          relativeLayout1, relatpaymentsalebonus, relatpaymentsalehun, row6, savebtnmove,
          scrollView1, spDismissComment, sphorgodol, textbillType, titlecustview, tolborSaleTxt,
          tooniitdun, ttdcompanyname, ttdedit, txtetoken, vatswitch, zahialgaSaleTxt);
    }
    // Reached only through a break, with id holding the first id that failed; getResourceName
    // turns it into the package:type/entry form, for example a name ending in id/etoken, so the
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Inflate does not catch this, so inflating a layout that lacks any listed id fails with this
    // exception instead of returning a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
