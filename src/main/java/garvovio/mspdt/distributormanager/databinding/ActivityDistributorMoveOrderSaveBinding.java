/*
 * Wraps the activity_distributor_move_order_save layout, whose root is a LinearLayout, in an
 * object with one final reference per required child view: buttons, text and edit fields, a check
 * box, spinners, a list view, a scroll view and nested layouts. Both inflate methods end in bind,
 * and bind can also take a root inflated elsewhere. bind looks up every child by id in
 * alphabetical order of field name and only builds the object once all are found, so no field of
 * an instance is ever null. A layout lacking any of these ids, or with the wrong root type, makes
 * bind throw instead of returning a partial binding.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorMoveOrderSaveBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; every public field below is a view found beneath this
   * root, never the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allbonus;

  @NonNull
  public final CheckBox checkBoxZagvarmove;

  @NonNull
  public final Button closebtnmove;

  @NonNull
  public final TextView custnamemove;

  @NonNull
  public final TextView desrclabelmove;

  @NonNull
  public final EditText desrcmove;

  @NonNull
  public final TextView discountsSaleTxt;

  /**
   * Only the ListView reference is held; nothing in this class sets an adapter or items on it.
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
  public final EditText hurgeldatemove;

  @NonNull
  public final TextView hurgeltdatelabelmove;

  @NonNull
  public final RelativeLayout layouthurgeldatemove;

  @NonNull
  public final RelativeLayout layoutloandate;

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
  public final TextView pamentdistmanlabel;

  @NonNull
  public final RelativeLayout pamentdistmanrealat;

  @NonNull
  public final TextView pamentlabel;

  @NonNull
  public final TextView paymentall;

  /**
   * One of three Spinner fields, with paymenttype and sphorgodol; the binding assigns none of them
   * an adapter or a selection.
   */
  @NonNull
  public final Spinner paymentdistman;

  @NonNull
  public final TextView paymenthorogdol;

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
  public final RelativeLayout relativePayment;

  @NonNull
  public final RelativeLayout relatpaymentsalebonus;

  @NonNull
  public final RelativeLayout relatpaymentsalehun;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtnmove;

  /**
   * Found by id like the other children, so this ScrollView lies beneath the LinearLayout root
   * rather than being the root.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner sphorgodol;

  @NonNull
  public final Button titlecustview;

  @NonNull
  public final TextView tolborSaleTxt;

  @NonNull
  public final TextView zahialgaSaleTxt;

  /**
   * Private, and its parameters follow the same alphabetical order bind uses. Adding a view means
   * adding a field, a parameter, an assignment, a lookup in bind and an argument in bind's
   * constructor call, all in matching positions; a slip in order between two parameters of the
   * same type compiles but stores views under the wrong fields.
   */
  private ActivityDistributorMoveOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allbonus, @NonNull CheckBox checkBoxZagvarmove,
      @NonNull Button closebtnmove, @NonNull TextView custnamemove,
      @NonNull TextView desrclabelmove, @NonNull EditText desrcmove,
      @NonNull TextView discountsSaleTxt, @NonNull ListView giftlistview,
      @NonNull TextView giftsummary, @NonNull TextView gifttitletxt,
      @NonNull RelativeLayout giftviewSaleTxt, @NonNull EditText hurgeldatemove,
      @NonNull TextView hurgeltdatelabelmove, @NonNull RelativeLayout layouthurgeldatemove,
      @NonNull RelativeLayout layoutloandate, @NonNull EditText loandate,
      @NonNull TextView loandatelabel, @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull TextView nemeltSaleTxt, @NonNull TextView nemeltSaleTxtsp,
      @NonNull TextView nemeltSaleTxtsp2, @NonNull TextView pamentdistmanlabel,
      @NonNull RelativeLayout pamentdistmanrealat, @NonNull TextView pamentlabel,
      @NonNull TextView paymentall, @NonNull Spinner paymentdistman,
      @NonNull TextView paymenthorogdol, @NonNull TextView paymentmovedun,
      @NonNull TextView paymentmoveqntys, @NonNull TextView paymentsalebonus,
      @NonNull TextView paymentsalehun, @NonNull Spinner paymenttype,
      @NonNull RelativeLayout relathorgodol, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativePayment, @NonNull RelativeLayout relatpaymentsalebonus,
      @NonNull RelativeLayout relatpaymentsalehun, @NonNull LinearLayout row6,
      @NonNull Button savebtnmove, @NonNull ScrollView scrollView1, @NonNull Spinner sphorgodol,
      @NonNull Button titlecustview, @NonNull TextView tolborSaleTxt,
      @NonNull TextView zahialgaSaleTxt) {
    // Plain reference stores with no checks, since bind has already rejected every null.
    this.rootView = rootView;
    this.allbonus = allbonus;
    this.checkBoxZagvarmove = checkBoxZagvarmove;
    this.closebtnmove = closebtnmove;
    this.custnamemove = custnamemove;
    this.desrclabelmove = desrclabelmove;
    this.desrcmove = desrcmove;
    this.discountsSaleTxt = discountsSaleTxt;
    this.giftlistview = giftlistview;
    this.giftsummary = giftsummary;
    this.gifttitletxt = gifttitletxt;
    this.giftviewSaleTxt = giftviewSaleTxt;
    this.hurgeldatemove = hurgeldatemove;
    this.hurgeltdatelabelmove = hurgeltdatelabelmove;
    this.layouthurgeldatemove = layouthurgeldatemove;
    this.layoutloandate = layoutloandate;
    this.loandate = loandate;
    this.loandatelabel = loandatelabel;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.nemeltSaleTxt = nemeltSaleTxt;
    this.nemeltSaleTxtsp = nemeltSaleTxtsp;
    this.nemeltSaleTxtsp2 = nemeltSaleTxtsp2;
    this.pamentdistmanlabel = pamentdistmanlabel;
    this.pamentdistmanrealat = pamentdistmanrealat;
    this.pamentlabel = pamentlabel;
    this.paymentall = paymentall;
    this.paymentdistman = paymentdistman;
    this.paymenthorogdol = paymenthorogdol;
    this.paymentmovedun = paymentmovedun;
    this.paymentmoveqntys = paymentmoveqntys;
    this.paymentsalebonus = paymentsalebonus;
    this.paymentsalehun = paymentsalehun;
    this.paymenttype = paymenttype;
    this.relathorgodol = relathorgodol;
    this.relativeLayout1 = relativeLayout1;
    this.relativePayment = relativePayment;
    this.relatpaymentsalebonus = relatpaymentsalebonus;
    this.relatpaymentsalehun = relatpaymentsalehun;
    this.row6 = row6;
    this.savebtnmove = savebtnmove;
    this.scrollView1 = scrollView1;
    this.sphorgodol = sphorgodol;
    this.titlecustview = titlecustview;
    this.tolborSaleTxt = tolborSaleTxt;
    this.zahialgaSaleTxt = zahialgaSaleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorMoveOrderSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorMoveOrderSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is left to the lines below.
    View root = inflater.inflate(R.layout.activity_distributor_move_order_save, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated layout that lacks a required view fails the same way
    // as a root bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorMoveOrderSaveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from this labeled block skips the return at its end and lands on the throw below,
    // with id still set to the id whose lookup failed.
    missingId: {
      // Lookups run in alphabetical order of field name, and the first absent view stops the
      // search. Example: if both paymentall and row6 are missing, the search breaks at paymentall,
      // so row6 is never checked and only paymentall is named in the exception.
      id = R.id.allbonus;
      // ViewBindings.findChildViewById searches the children of rootView at any depth but not
      // rootView itself, and yields null when the id is not found there, which is what sends
      // control to the break.
      TextView allbonus = ViewBindings.findChildViewById(rootView, id);
      if (allbonus == null) {
        break missingId;
      }

      id = R.id.checkBoxZagvarmove;
      CheckBox checkBoxZagvarmove = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxZagvarmove == null) {
        break missingId;
      }

      id = R.id.closebtnmove;
      Button closebtnmove = ViewBindings.findChildViewById(rootView, id);
      if (closebtnmove == null) {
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

      // Resource ids with underscores map to camelCase fields, so discounts_sale_txt becomes
      // discountsSaleTxt; the lookup order follows the field name, not the resource name.
      id = R.id.discounts_sale_txt;
      TextView discountsSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountsSaleTxt == null) {
        break missingId;
      }

      id = R.id.giftlistview;
      // The return type is inferred from the local variable, so if the layout gives this id to a
      // view that is not a ListView, the assignment throws ClassCastException rather than yielding
      // null and reaching the missing-view exception.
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

      id = R.id.hurgeldatemove;
      EditText hurgeldatemove = ViewBindings.findChildViewById(rootView, id);
      if (hurgeldatemove == null) {
        break missingId;
      }

      id = R.id.hurgeltdatelabelmove;
      TextView hurgeltdatelabelmove = ViewBindings.findChildViewById(rootView, id);
      if (hurgeltdatelabelmove == null) {
        break missingId;
      }

      id = R.id.layouthurgeldatemove;
      RelativeLayout layouthurgeldatemove = ViewBindings.findChildViewById(rootView, id);
      if (layouthurgeldatemove == null) {
        break missingId;
      }

      id = R.id.layoutloandate;
      RelativeLayout layoutloandate = ViewBindings.findChildViewById(rootView, id);
      if (layoutloandate == null) {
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
      // Though it shares the root's LinearLayout type, this view is searched for like any other
      // child; only the root comes straight from the argument.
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

      id = R.id.pamentdistmanlabel;
      TextView pamentdistmanlabel = ViewBindings.findChildViewById(rootView, id);
      if (pamentdistmanlabel == null) {
        break missingId;
      }

      id = R.id.pamentdistmanrealat;
      RelativeLayout pamentdistmanrealat = ViewBindings.findChildViewById(rootView, id);
      if (pamentdistmanrealat == null) {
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

      id = R.id.paymentdistman;
      Spinner paymentdistman = ViewBindings.findChildViewById(rootView, id);
      if (paymentdistman == null) {
        break missingId;
      }

      id = R.id.paymenthorogdol;
      TextView paymenthorogdol = ViewBindings.findChildViewById(rootView, id);
      if (paymenthorogdol == null) {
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

      // relative_payment maps to relativePayment, which sorts after relativeLayout1 because "L"
      // precedes "P", hence its place in the sequence.
      id = R.id.relative_payment;
      RelativeLayout relativePayment = ViewBindings.findChildViewById(rootView, id);
      if (relativePayment == null) {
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

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sphorgodol;
      Spinner sphorgodol = ViewBindings.findChildViewById(rootView, id);
      if (sphorgodol == null) {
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

      id = R.id.zahialga_sale_txt;
      TextView zahialgaSaleTxt = ViewBindings.findChildViewById(rootView, id);
      if (zahialgaSaleTxt == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the root to be a
      // LinearLayout, so any other root type throws ClassCastException here even though all
      // children were found.
      return new ActivityDistributorMoveOrderSaveBinding((LinearLayout) rootView, allbonus,
          checkBoxZagvarmove, closebtnmove, custnamemove, desrclabelmove, desrcmove,
          discountsSaleTxt, giftlistview, giftsummary, gifttitletxt, giftviewSaleTxt, hurgeldatemove,
          hurgeltdatelabelmove, layouthurgeldatemove, layoutloandate, loandate, loandatelabel,
          mainmenulogoutendsplitLayout123, nemeltSaleTxt, nemeltSaleTxtsp, nemeltSaleTxtsp2,
          pamentdistmanlabel, pamentdistmanrealat, pamentlabel, paymentall, paymentdistman,
          paymenthorogdol, paymentmovedun, paymentmoveqntys, paymentsalebonus, paymentsalehun,
          paymenttype, relathorgodol, relativeLayout1, relativePayment, relatpaymentsalebonus,
          relatpaymentsalehun, row6, savebtnmove, scrollView1, sphorgodol, titlecustview,
          tolborSaleTxt, zahialgaSaleTxt);
    }
    // Gives the full resource name, for example "garvovio.mspdt.distributormanager:id/row6" when row6
    // is missing, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers that want to survive a mismatched
    // layout have to catch it themselves; no binding object exists on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
