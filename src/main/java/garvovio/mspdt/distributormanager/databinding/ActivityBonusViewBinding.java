/*
 * Wraps the views of the activity_bonus_view layout in one object, giving typed fields in place of
 * repeated id lookups. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves each id in a fixed order and stops at the first one it cannot find. Unlike the other
 * views, paymentdone is not looked up but taken from the root itself, so it and getRoot return the
 * same LinearLayout. The private constructor only stores what bind resolved.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Holds final references only; nothing changes them after construction.
 */
public final class ActivityBonusViewBinding implements ViewBinding {
  /**
   * The layout root; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardcustname;

  @NonNull
  public final TextView cardnumber;

  /**
   * The only EditText in this binding; every other view field is a TextView, Button or layout
   * container.
   */
  @NonNull
  public final EditText donesendmail;

  @NonNull
  public final Button donesendmailbutton;

  @NonNull
  public final TextView donethksmsg;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final TextView lastbonus;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final Button newsalebutton;

  /**
   * The same object as rootView, since bind takes it from the root by cast instead of a child
   * lookup.
   */
  @NonNull
  public final LinearLayout paymentdone;

  @NonNull
  public final TextView prebonus;

  @NonNull
  public final RelativeLayout relativeLBonus;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relatresultbonus;

  @NonNull
  public final TextView resultbonus;

  @NonNull
  public final TextView resultbonustext;

  @NonNull
  public final TextView resultbonustext2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView usrbonusgreen;

  @NonNull
  public final TextView usrbonusred;

  @NonNull
  public final TextView usrbonusyellow;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance; arguments
   * are matched by position, and most share the TextView type, so their order must follow the call
   * in bind.
   */
  private ActivityBonusViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cardcustname,
      @NonNull TextView cardnumber, @NonNull EditText donesendmail,
      @NonNull Button donesendmailbutton, @NonNull TextView donethksmsg,
      @NonNull Button itemsetupbutton, @NonNull TextView lastbonus,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123, @NonNull Button newsalebutton,
      @NonNull LinearLayout paymentdone, @NonNull TextView prebonus,
      @NonNull RelativeLayout relativeLBonus, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relatresultbonus, @NonNull TextView resultbonus,
      @NonNull TextView resultbonustext, @NonNull TextView resultbonustext2,
      @NonNull TextView textView6, @NonNull TextView textView61, @NonNull TextView textView62,
      @NonNull TextView usrbonusgreen, @NonNull TextView usrbonusred,
      @NonNull TextView usrbonusyellow) {
    this.rootView = rootView;
    this.cardcustname = cardcustname;
    this.cardnumber = cardnumber;
    this.donesendmail = donesendmail;
    this.donesendmailbutton = donesendmailbutton;
    this.donethksmsg = donethksmsg;
    this.itemsetupbutton = itemsetupbutton;
    this.lastbonus = lastbonus;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.newsalebutton = newsalebutton;
    this.paymentdone = paymentdone;
    this.prebonus = prebonus;
    this.relativeLBonus = relativeLBonus;
    this.relativeLayout1 = relativeLayout1;
    this.relatresultbonus = relatresultbonus;
    this.resultbonus = resultbonus;
    this.resultbonustext = resultbonustext;
    this.resultbonustext2 = resultbonustext2;
    this.textView6 = textView6;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.usrbonusgreen = usrbonusgreen;
    this.usrbonusred = usrbonusred;
    this.usrbonusyellow = usrbonusyellow;
  }

  /**
   * Returns the same LinearLayout that the paymentdone field refers to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityBonusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityBonusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root and not the parent is what gets bound; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_bonus_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view below rootView and returns a complete binding, or throws a
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static ActivityBonusViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out here, skipping the constructor and falling through to the error
    // path after the block.
    missingId: {
      // id is updated before every lookup so that after a break it names the view that was
      // missing.
      id = R.id.cardcustname;
      TextView cardcustname = ViewBindings.findChildViewById(rootView, id);
      if (cardcustname == null) {
        break missingId;
      }

      id = R.id.cardnumber;
      TextView cardnumber = ViewBindings.findChildViewById(rootView, id);
      if (cardnumber == null) {
        break missingId;
      }

      id = R.id.donesendmail;
      EditText donesendmail = ViewBindings.findChildViewById(rootView, id);
      if (donesendmail == null) {
        break missingId;
      }

      id = R.id.donesendmailbutton;
      Button donesendmailbutton = ViewBindings.findChildViewById(rootView, id);
      if (donesendmailbutton == null) {
        break missingId;
      }

      id = R.id.donethksmsg;
      TextView donethksmsg = ViewBindings.findChildViewById(rootView, id);
      if (donethksmsg == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.lastbonus;
      TextView lastbonus = ViewBindings.findChildViewById(rootView, id);
      if (lastbonus == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      id = R.id.newsalebutton;
      Button newsalebutton = ViewBindings.findChildViewById(rootView, id);
      if (newsalebutton == null) {
        break missingId;
      }

      // No id lookup is done for this view: the root itself is used, so this step cannot fail on a
      // missing id, but it throws a ClassCastException before the remaining lookups if rootView is
      // not a LinearLayout.
      LinearLayout paymentdone = (LinearLayout) rootView;

      id = R.id.prebonus;
      TextView prebonus = ViewBindings.findChildViewById(rootView, id);
      if (prebonus == null) {
        break missingId;
      }

      id = R.id.relativeLBonus;
      RelativeLayout relativeLBonus = ViewBindings.findChildViewById(rootView, id);
      if (relativeLBonus == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relatresultbonus;
      RelativeLayout relatresultbonus = ViewBindings.findChildViewById(rootView, id);
      if (relatresultbonus == null) {
        break missingId;
      }

      id = R.id.resultbonus;
      TextView resultbonus = ViewBindings.findChildViewById(rootView, id);
      if (resultbonus == null) {
        break missingId;
      }

      id = R.id.resultbonustext;
      TextView resultbonustext = ViewBindings.findChildViewById(rootView, id);
      if (resultbonustext == null) {
        break missingId;
      }

      id = R.id.resultbonustext2;
      TextView resultbonustext2 = ViewBindings.findChildViewById(rootView, id);
      if (resultbonustext2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.usrbonusgreen;
      TextView usrbonusgreen = ViewBindings.findChildViewById(rootView, id);
      if (usrbonusgreen == null) {
        break missingId;
      }

      id = R.id.usrbonusred;
      TextView usrbonusred = ViewBindings.findChildViewById(rootView, id);
      if (usrbonusred == null) {
        break missingId;
      }

      id = R.id.usrbonusyellow;
      TextView usrbonusyellow = ViewBindings.findChildViewById(rootView, id);
      if (usrbonusyellow == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view; rootView is passed twice in effect, as
      // the root and as paymentdone.
      return new ActivityBonusViewBinding((LinearLayout) rootView, cardcustname, cardnumber,
          donesendmail, donesendmailbutton, donethksmsg, itemsetupbutton, lastbonus,
          mainmenulogoutendsplitLayout123, newsalebutton, paymentdone, prebonus, relativeLBonus,
          relativeLayout1, relatresultbonus, resultbonus, resultbonustext, resultbonustext2,
          textView6, textView61, textView62, usrbonusgreen, usrbonusred, usrbonusyellow);
    }
    // Converts the failing numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
