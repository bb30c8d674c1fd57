/*
 * Gives typed access to the views of the nfcbounsview layout, so callers need not look each one up
 * by id. Both inflate methods build the view tree and hand its root to bind. bind searches that
 * root for twelve required child views, throws if any is absent, and otherwise passes them to the
 * private constructor. The constructor is reached only after every lookup has succeeded, so each
 * public view field of an instance is non-null and never reassigned. getRoot returns the outer
 * LinearLayout, which is the same object that was given to bind.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class NfcbounsviewBinding implements ViewBinding {
  /**
   * Outer view of the layout. It is the view passed to bind, cast to LinearLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardcustaddress;

  @NonNull
  public final TextView cardcustcode;

  @NonNull
  public final TextView cardcustname;

  @NonNull
  public final TextView cardcustphone;

  @NonNull
  public final TextView cardnumber;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final Button nextactioncustcard;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView usrbonus;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private NfcbounsviewBinding(@NonNull LinearLayout rootView, @NonNull TextView cardcustaddress,
      @NonNull TextView cardcustcode, @NonNull TextView cardcustname,
      @NonNull TextView cardcustphone, @NonNull TextView cardnumber, @NonNull Button itemsetupbutton,
      @NonNull Button mainsettingsclosebutton, @NonNull Button nextactioncustcard,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView textView2,
      @NonNull TextView textView6, @NonNull TextView usrbonus) {
    this.rootView = rootView;
    this.cardcustaddress = cardcustaddress;
    this.cardcustcode = cardcustcode;
    this.cardcustname = cardcustname;
    this.cardcustphone = cardcustphone;
    this.cardnumber = cardnumber;
    this.itemsetupbutton = itemsetupbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.nextactioncustcard = nextactioncustcard;
    this.relativeLayout1 = relativeLayout1;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.usrbonus = usrbonus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcbounsviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcbounsviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false makes inflate
    // return the inflated root itself. With true it would return parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.nfcbounsview, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first one not found. For
   * example, if cardcustname is absent, cardcustaddress and cardcustcode are found, the block
   * breaks with id still equal to R.id.cardcustname, and the nine later views are never searched.
   */
  @NonNull
  public static NfcbounsviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // break missingId leaves this labelled block and skips the return, so control lands on the
    // error path with id naming the view that was sought.
    missingId: {
      id = R.id.cardcustaddress;
      TextView cardcustaddress = ViewBindings.findChildViewById(rootView, id);
      if (cardcustaddress == null) {
        break missingId;
      }

      id = R.id.cardcustcode;
      TextView cardcustcode = ViewBindings.findChildViewById(rootView, id);
      if (cardcustcode == null) {
        break missingId;
      }

      id = R.id.cardcustname;
      TextView cardcustname = ViewBindings.findChildViewById(rootView, id);
      if (cardcustname == null) {
        break missingId;
      }

      id = R.id.cardcustphone;
      TextView cardcustphone = ViewBindings.findChildViewById(rootView, id);
      if (cardcustphone == null) {
        break missingId;
      }

      id = R.id.cardnumber;
      TextView cardnumber = ViewBindings.findChildViewById(rootView, id);
      if (cardnumber == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.mainsettingsclosebutton;
      Button mainsettingsclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsclosebutton == null) {
        break missingId;
      }

      id = R.id.nextactioncustcard;
      Button nextactioncustcard = ViewBindings.findChildViewById(rootView, id);
      if (nextactioncustcard == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.usrbonus;
      TextView usrbonus = ViewBindings.findChildViewById(rootView, id);
      if (usrbonus == null) {
        break missingId;
      }

      // Reached only when all twelve views exist. The cast requires the view given to bind to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new NfcbounsviewBinding((LinearLayout) rootView, cardcustaddress, cardcustcode,
          cardcustname, cardcustphone, cardnumber, itemsetupbutton, mainsettingsclosebutton,
          nextactioncustcard, relativeLayout1, textView2, textView6, usrbonus);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
