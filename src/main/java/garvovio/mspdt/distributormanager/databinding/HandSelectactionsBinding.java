/*
 * Holds direct references to the views of the hand_selectactions layout so callers reach them
 * without repeated lookups. A caller gets an instance from one of the two inflate methods, which
 * build the view tree and pass it to bind, or from bind alone when the tree already exists. bind
 * resolves every required child by id. If one cannot be found, it fails with a
 * NullPointerException naming the first missing id, and only otherwise calls the private
 * constructor, so every field of a returned instance is non-null. getRoot returns the LinearLayout
 * at the top of the tree, which the caller attaches or sets as content.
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

@SuppressWarnings("all")
public final class HandSelectactionsBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is private and reachable only through getRoot, which the
   * ViewBinding interface requires.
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
   * Same object as rootView: bind assigns the root itself here rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout selectactionMainLayout;

  @NonNull
  public final RelativeLayout selectactionMoveprint;

  @NonNull
  public final ImageView selectactionPrintimg;

  @NonNull
  public final LinearLayout selectactionPrintliner;

  @NonNull
  public final TextView selectactionPrinttext;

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
  public final TextView selectactionTextSperator15;

  @NonNull
  public final TextView selectactionTextSperator5;

  @NonNull
  public final LinearLayout selectactionTypeendsplitLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; each argument is stored unchanged in the field of the same name.
   */
  private HandSelectactionsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView1, @NonNull Button selectactionBackbutton,
      @NonNull Button selectactionClosebutton, @NonNull LinearLayout selectactionMainLayout,
      @NonNull RelativeLayout selectactionMoveprint, @NonNull ImageView selectactionPrintimg,
      @NonNull LinearLayout selectactionPrintliner, @NonNull TextView selectactionPrinttext,
      @NonNull RelativeLayout selectactionProductprint,
      @NonNull ImageView selectactionProductprintimg,
      @NonNull LinearLayout selectactionProductprintliner,
      @NonNull TextView selectactionProductprinttext,
      @NonNull RelativeLayout selectactionRelativeLayout1,
      @NonNull TextView selectactionTextSperator15, @NonNull TextView selectactionTextSperator5,
      @NonNull LinearLayout selectactionTypeendsplitLayout) {
    this.rootView = rootView;
    this.scrollView1 = scrollView1;
    this.selectactionBackbutton = selectactionBackbutton;
    this.selectactionClosebutton = selectactionClosebutton;
    this.selectactionMainLayout = selectactionMainLayout;
    this.selectactionMoveprint = selectactionMoveprint;
    this.selectactionPrintimg = selectactionPrintimg;
    this.selectactionPrintliner = selectactionPrintliner;
    this.selectactionPrinttext = selectactionPrinttext;
    this.selectactionProductprint = selectactionProductprint;
    this.selectactionProductprintimg = selectactionProductprintimg;
    this.selectactionProductprintliner = selectactionProductprintliner;
    this.selectactionProductprinttext = selectactionProductprinttext;
    this.selectactionRelativeLayout1 = selectactionRelativeLayout1;
    this.selectactionTextSperator15 = selectactionTextSperator15;
    this.selectactionTextSperator5 = selectactionTextSperator5;
    this.selectactionTypeendsplitLayout = selectactionTypeendsplitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static HandSelectactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandSelectactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: a given parent only supplies layout parameters for the
    // root, and attaching happens below, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.hand_selectactions, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a tree that was already inflated; rootView must be a LinearLayout, or the casts below
   * throw ClassCastException before any missing-view error is reported.
   */
  @NonNull
  public static HandSelectactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    // The checks run in a fixed order, so if both selectaction_backbutton and
    // selectaction_moveprint are absent, only selectaction_backbutton is named.
    missingId: {
      id = R.id.scrollView1;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view with this id exists there; id was set first so a break leaves this id
      // for the message.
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

      // No lookup here: the main layout is the root view, which the descendant search above could
      // not return.
      LinearLayout selectactionMainLayout = (LinearLayout) rootView;

      id = R.id.selectaction_moveprint;
      RelativeLayout selectactionMoveprint = ViewBindings.findChildViewById(rootView, id);
      if (selectactionMoveprint == null) {
        break missingId;
      }

      id = R.id.selectaction_printimg;
      ImageView selectactionPrintimg = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintimg == null) {
        break missingId;
      }

      id = R.id.selectaction_printliner;
      LinearLayout selectactionPrintliner = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrintliner == null) {
        break missingId;
      }

      id = R.id.selectaction_printtext;
      TextView selectactionPrinttext = ViewBindings.findChildViewById(rootView, id);
      if (selectactionPrinttext == null) {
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

      // Reached only when all fifteen lookups succeeded; the root is passed twice, once as
      // rootView and once as selectactionMainLayout.
      return new HandSelectactionsBinding((LinearLayout) rootView, scrollView1,
          selectactionBackbutton, selectactionClosebutton, selectactionMainLayout,
          selectactionMoveprint, selectactionPrintimg, selectactionPrintliner, selectactionPrinttext,
          selectactionProductprint, selectactionProductprintimg, selectactionProductprintliner,
          selectactionProductprinttext, selectactionRelativeLayout1, selectactionTextSperator15,
          selectactionTextSperator5, selectactionTypeendsplitLayout);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "garvovio.mspdt.distributormanager:id/selectaction_closebutton".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means a layout lacking one of these ids is caught as soon as the
    // binding is created rather than at the first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
