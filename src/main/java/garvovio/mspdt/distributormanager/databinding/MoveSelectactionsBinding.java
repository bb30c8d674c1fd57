/*
 * Binds the views of the move_selectactions layout to typed fields, so callers can reach each one
 * without their own findViewById calls. A caller either calls inflate, which builds the layout
 * from R.layout.move_selectactions and hands its root to bind, or calls bind directly on a root
 * already inflated from that layout. bind looks up every required view by its R.id value in a
 * fixed order. It throws at the first view it cannot find; otherwise it passes all of them to the
 * private constructor. The resulting object keeps the root, returned by getRoot, and one final
 * public field per view, and does no further work.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Holds one final reference per required view of move_selectactions. Every field is set exactly
 * once in the private constructor, and bind is the only code here that calls that constructor, so
 * an instance never exists with a view left unset.
 */
public final class MoveSelectactionsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, a LinearLayout; the same object is also exposed through
   * selectactionMainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button selectactionBackbutton;

  @NonNull
  public final Button selectactionClosebutton;

  /**
   * Refers to the same object as rootView: bind takes it by casting the root rather than searching
   * below it, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout selectactionMainLayout;

  @NonNull
  public final RelativeLayout selectactionMore;

  @NonNull
  public final ImageView selectactionMoreimg;

  @NonNull
  public final LinearLayout selectactionMoreliner;

  @NonNull
  public final TextView selectactionMoretext;

  @NonNull
  public final RelativeLayout selectactionMoveprint;

  @NonNull
  public final RelativeLayout selectactionPrint;

  @NonNull
  public final ImageView selectactionPrintimg;

  @NonNull
  public final ImageView selectactionPrintimgz;

  @NonNull
  public final LinearLayout selectactionPrintliner;

  @NonNull
  public final LinearLayout selectactionPrintlinerz;

  @NonNull
  public final TextView selectactionPrinttext;

  @NonNull
  public final TextView selectactionPrinttextz;

  @NonNull
  public final RelativeLayout selectactionProductprint;

  @NonNull
  public final ImageView selectactionProductprintimg;

  @NonNull
  public final LinearLayout selectactionProductprintliner;

  @NonNull
  public final TextView selectactionProductprinttext;

  @NonNull
  public final RelativeLayout selectactionRelativeLayout1;

  @NonNull
  public final ImageView selectactionSaveimgorder;

  @NonNull
  public final RelativeLayout selectactionSaveorder;

  @NonNull
  public final LinearLayout selectactionSaveorderliner;

  @NonNull
  public final TextView selectactionSaveordertext;

  @NonNull
  public final TextView selectactionTextSperator15;

  @NonNull
  public final TextView selectactionTextSperator5;

  @NonNull
  public final LinearLayout selectactionTypeendsplitLayout;

  /**
   * Only stores the views it is given and checks nothing, so every argument must already be
   * non-null; bind ensures this by breaking out before the call whenever a lookup returns null.
   */
  private MoveSelectactionsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView1, @NonNull Button selectactionBackbutton,
      @NonNull Button selectactionClosebutton, @NonNull LinearLayout selectactionMainLayout,
      @NonNull RelativeLayout selectactionMore, @NonNull ImageView selectactionMoreimg,
      @NonNull LinearLayout selectactionMoreliner, @NonNull TextView selectactionMoretext,
      @NonNull RelativeLayout selectactionMoveprint, @NonNull RelativeLayout selectactionPrint,
      @NonNull ImageView selectactionPrintimg, @NonNull ImageView selectactionPrintimgz,
      @NonNull LinearLayout selectactionPrintliner, @NonNull LinearLayout selectactionPrintlinerz,
      @NonNull TextView selectactionPrinttext, @NonNull TextView selectactionPrinttextz,
      @NonNull RelativeLayout selectactionProductprint,
      @NonNull ImageView selectactionProductprintimg,
      @NonNull LinearLayout selectactionProductprintliner,
      @NonNull TextView selectactionProductprinttext,
      @NonNull RelativeLayout selectactionRelativeLayout1,
      @NonNull ImageView selectactionSaveimgorder, @NonNull RelativeLayout selectactionSaveorder,
      @NonNull LinearLayout selectactionSaveorderliner,
      @NonNull TextView selectactionSaveordertext, @NonNull TextView selectactionTextSperator15,
      @NonNull TextView selectactionTextSperator5,
      @NonNull LinearLayout selectactionTypeendsplitLayout) {
    this.rootView = rootView;
    this.scrollView1 = scrollView1;
    this.selectactionBackbutton = selectactionBackbutton;
    this.selectactionClosebutton = selectactionClosebutton;
    this.selectactionMainLayout = selectactionMainLayout;
    this.selectactionMore = selectactionMore;
    this.selectactionMoreimg = selectactionMoreimg;
    this.selectactionMoreliner = selectactionMoreliner;
    this.selectactionMoretext = selectactionMoretext;
    this.selectactionMoveprint = selectactionMoveprint;
    this.selectactionPrint = selectactionPrint;
    this.selectactionPrintimg = selectactionPrintimg;
    this.selectactionPrintimgz = selectactionPrintimgz;
    this.selectactionPrintliner = selectactionPrintliner;
    this.selectactionPrintlinerz = selectactionPrintlinerz;
    this.selectactionPrinttext = selectactionPrinttext;
    this.selectactionPrinttextz = selectactionPrinttextz;
    this.selectactionProductprint = selectactionProductprint;
    this.selectactionProductprintimg = selectactionProductprintimg;
    this.selectactionProductprintliner = selectactionProductprintliner;
    this.selectactionProductprinttext = selectactionProductprinttext;
    this.selectactionRelativeLayout1 = selectactionRelativeLayout1;
    this.selectactionSaveimgorder = selectactionSaveimgorder;
    this.selectactionSaveorder = selectactionSaveorder;
    this.selectactionSaveorderliner = selectactionSaveorderliner;
    this.selectactionSaveordertext = selectactionSaveordertext;
    this.selectactionTextSperator15 = selectactionTextSperator15;
    this.selectactionTextSperator5 = selectactionTextSperator5;
    this.selectactionTypeendsplitLayout = selectactionTypeendsplitLayout;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is the same object as
   * selectactionMainLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to turn them into
   * layout parameters, and the root is not attached anywhere; placing getRoot() in a hierarchy is
   * left to the caller.
   */
  @NonNull
  public static MoveSelectactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root's layout attributes become layout parameters
   * for that parent; the inflater itself is told not to attach. Attaching happens afterwards
   * through addView when attachToParent is true, so attachToParent true needs a non-null parent.
   * Either way the same root goes to bind, so the returned binding is the same.
   */
  @NonNull
  public static MoveSelectactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.move_selectactions, parent, false);
    // With attachToParent set, the root is added as the last child of parent before bind runs, so
    // it is already attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that rootView contains every view this binding needs and collects them. Each lookup
   * first stores its id in the shared local id, then searches the views below rootView with
   * ViewBindings.findChildViewById. A null result breaks out of the labeled block with id still
   * naming that view, so the code after the block always reports the first missing one in lookup
   * order. For example, if scrollView1 and the back button exist but selectaction_closebutton does
   * not, the third check breaks out and the later views are never searched.
   */
  @NonNull
  public static MoveSelectactionsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the error code below; passing every
    // check ends in the return instead.
    missingId: {
      id = R.id.scrollView1;
      // findChildViewById returns a generic type, so the assignment casts the result; a view found
      // under this id but of another class would fail with ClassCastException instead of the
      // missing-view message.
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selectaction_backbutton;
      Button selectactionBackbutton = ViewBindings.findChildViewById(rootView, id);
      if (selectactionBackbutton == null) {
        break missingId;
      }

      id = R.id.selectaction_closebutton;
      Button selectactionClosebutton = ViewBindings.findChildViewById(rootView, id);
      if (selectactionClosebutton == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup; the cast assumes the layout's top-level
      // view is a LinearLayout and throws ClassCastException otherwise.
      LinearLayout selectactionMainLayout = (LinearLayout) rootView;

      id = R.id.selectaction_more;
      RelativeLayout selectactionMore = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMore == null) {
        break missingId;
      }

      id = R.id.selectaction_moreimg;
      ImageView selectactionMoreimg = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMoreimg == null) {
        break missingId;
      }

      id = R.id.selectaction_moreliner;
      LinearLayout selectactionMoreliner = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMoreliner == null) {
        break missingId;
      }

      id = R.id.selectaction_moretext;
      TextView selectactionMoretext = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMoretext == null) {
        break missingId;
      }

      id = R.id.selectaction_moveprint;
      RelativeLayout selectactionMoveprint = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMoveprint == null) {
        break missingId;
      }

      id = R.id.selectaction_print;
      RelativeLayout selectactionPrint = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrint == null) {
        break missingId;
      }

      id = R.id.selectaction_printimg;
      ImageView selectactionPrintimg = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintimg == null) {
        break missingId;
      }

      id = R.id.selectaction_printimgz;
      ImageView selectactionPrintimgz = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintimgz == null) {
        break missingId;
      }

      id = R.id.selectaction_printliner;
      LinearLayout selectactionPrintliner = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintliner == null) {
        break missingId;
      }

      id = R.id.selectaction_printlinerz;
      LinearLayout selectactionPrintlinerz = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintlinerz == null) {
        break missingId;
      }

      id = R.id.selectaction_printtext;
      TextView selectactionPrinttext = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrinttext == null) {
        break missingId;
      }

      id = R.id.selectaction_printtextz;
      TextView selectactionPrinttextz = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrinttextz == null) {
        break missingId;
      }

      id = R.id.selectaction_productprint;
      RelativeLayout selectactionProductprint = ViewBindings.findChildViewById(rootView, id);
      if (selectactionProductprint == null) {
        break missingId;
      }

      id = R.id.selectaction_productprintimg;
      ImageView selectactionProductprintimg = ViewBindings.findChildViewById(rootView, id);
      if (selectactionProductprintimg == null) {
        break missingId;
      }

      id = R.id.selectaction_productprintliner;
      LinearLayout selectactionProductprintliner = ViewBindings.findChildViewById(rootView, id);
      if (selectactionProductprintliner == null) {
        break missingId;
      }

      id = R.id.selectaction_productprinttext;
      TextView selectactionProductprinttext = ViewBindings.findChildViewById(rootView, id);
      if (selectactionProductprinttext == null) {
        break missingId;
      }

      id = R.id.selectaction_relativeLayout1;
      RelativeLayout selectactionRelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (selectactionRelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.selectaction_saveimgorder;
      ImageView selectactionSaveimgorder = ViewBindings.findChildViewById(rootView, id);
      if (selectactionSaveimgorder == null) {
        break missingId;
      }

      id = R.id.selectaction_saveorder;
      RelativeLayout selectactionSaveorder = ViewBindings.findChildViewById(rootView, id);
      if (selectactionSaveorder == null) {
        break missingId;
      }

      id = R.id.selectaction_saveorderliner;
      LinearLayout selectactionSaveorderliner = ViewBindings.findChildViewById(rootView, id);
      if (selectactionSaveorderliner == null) {
        break missingId;
      }

      id = R.id.selectaction_saveordertext;
      TextView selectactionSaveordertext = ViewBindings.findChildViewById(rootView, id);
      if (selectactionSaveordertext == null) {
        break missingId;
      }

      id = R.id.selectaction_textSperator15;
      TextView selectactionTextSperator15 = ViewBindings.findChildViewById(rootView, id);
      if (selectactionTextSperator15 == null) {
        break missingId;
      }

      id = R.id.selectaction_textSperator5;
      TextView selectactionTextSperator5 = ViewBindings.findChildViewById(rootView, id);
      if (selectactionTextSperator5 == null) {
        break missingId;
      }

      id = R.id.selectaction_typeendsplitLayout;
      LinearLayout selectactionTypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectactionTypeendsplitLayout == null) {
        break missingId;
      }

      // Every local passed here is non-null, since each lookup above breaks out on null. The
      // arguments follow the constructor's parameter order, and many share a type, so two
      // same-typed views swapped here would still compile but land in the wrong fields.
      return new MoveSelectactionsBinding((LinearLayout) rootView, scrollView1,
          selectactionBackbutton, selectactionClosebutton, selectactionMainLayout, selectactionMore,
          selectactionMoreimg, selectactionMoreliner, selectactionMoretext, selectactionMoveprint,
          selectactionPrint, selectactionPrintimg, selectactionPrintimgz, selectactionPrintliner,
          selectactionPrintlinerz, selectactionPrinttext, selectactionPrinttextz,
          selectactionProductprint, selectactionProductprintimg, selectactionProductprintliner,
          selectactionProductprinttext, selectactionRelativeLayout1, selectactionSaveimgorder,
          selectactionSaveorder, selectactionSaveorderliner, selectactionSaveordertext,
          selectactionTextSperator15, selectactionTextSperator5, selectactionTypeendsplitLayout);
    }
    // Reached only after a failed lookup. It converts the numeric id left by that check into its
    // full resource name, which needs rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view in lookup order. For example, a missing
    // selectaction_moreimg gives "Missing required view with ID:
    // garvovio.mspdt.distributormanager:id/selectaction_moreimg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
