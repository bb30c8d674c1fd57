/*
 * Wraps the views of the activity_bonus_card_customers layout in one object so callers reach each
 * widget through a typed field instead of repeated id lookups. Callers either inflate the layout
 * through one of the inflate overloads, which then delegate to bind, or hand an already inflated
 * root to bind directly. bind resolves every id in a fixed order and stops at the first one it
 * cannot find, reporting that id by name. The private constructor only stores the resolved views,
 * so a binding exists only when every listed view was found.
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
 * Instances are immutable holders: every field is final and assigned once, and no method changes
 * them after construction.
 */
public final class ActivityBonusCardCustomersBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot; bind casts the passed view to LinearLayout,
   * so the layout's top element must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once a binding exists, because bind throws rather than
   * construct with a missing view.
   */
  @NonNull
  public final TextView cardcustaddress;

  @NonNull
  public final TextView cardcustcode;

  @NonNull
  public final TextView cardcustname;

  @NonNull
  public final TextView cardcustphone;

  @NonNull
  public final TextView carddaylimit;

  /**
   * Backed by the id cardfuel_type; the field name drops the underscore, so a search for this id
   * by field name will not find it.
   */
  @NonNull
  public final TextView cardfuelType;

  @NonNull
  public final TextView cardnumber;

  @NonNull
  public final ImageView custgiftview;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final Button nextactioncustcard;

  @NonNull
  public final RelativeLayout relativeLBonus;

  @NonNull
  public final RelativeLayout relativeLGiftIcon;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Backed by the id relativeLcard_bonus_use, not by the field's own spelling.
   */
  @NonNull
  public final RelativeLayout relativeLcardBonusUse;

  @NonNull
  public final RelativeLayout relativeLcarddaylimit;

  /**
   * Backed by the id relativeLcardfuel_type.
   */
  @NonNull
  public final RelativeLayout relativeLcardfuelType;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  /**
   * Backed by the id txtcard_bonus_use.
   */
  @NonNull
  public final TextView txtcardBonusUse;

  @NonNull
  public final TextView txtcarddaylimit;

  /**
   * Backed by the id txtcardfuel_type.
   */
  @NonNull
  public final TextView txtcardfuelType;

  /**
   * Backed by the id u_bonus_use.
   */
  @NonNull
  public final TextView uBonusUse;

  @NonNull
  public final TextView usrbonus;

  @NonNull
  public final TextView usrbonusgreen;

  @NonNull
  public final TextView usrbonusred;

  @NonNull
  public final TextView usrbonusyellow;

  /**
   * Private, so bind is the only way to build an instance, which is what guarantees every argument
   * was found; the argument order must match the call at the end of bind exactly, since many
   * arguments share the TextView type and a swap would still compile.
   */
  private ActivityBonusCardCustomersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardcustaddress, @NonNull TextView cardcustcode,
      @NonNull TextView cardcustname, @NonNull TextView cardcustphone,
      @NonNull TextView carddaylimit, @NonNull TextView cardfuelType, @NonNull TextView cardnumber,
      @NonNull ImageView custgiftview, @NonNull Button itemsetupbutton,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull Button mainsettingsclosebutton, @NonNull Button nextactioncustcard,
      @NonNull RelativeLayout relativeLBonus, @NonNull RelativeLayout relativeLGiftIcon,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLcardBonusUse,
      @NonNull RelativeLayout relativeLcarddaylimit, @NonNull RelativeLayout relativeLcardfuelType,
      @NonNull ScrollView scrollView1, @NonNull TextView textView2, @NonNull TextView textView6,
      @NonNull TextView txtcardBonusUse, @NonNull TextView txtcarddaylimit,
      @NonNull TextView txtcardfuelType, @NonNull TextView uBonusUse, @NonNull TextView usrbonus,
      @NonNull TextView usrbonusgreen, @NonNull TextView usrbonusred,
      @NonNull TextView usrbonusyellow) {
    this.rootView = rootView;
    this.cardcustaddress = cardcustaddress;
    this.cardcustcode = cardcustcode;
    this.cardcustname = cardcustname;
    this.cardcustphone = cardcustphone;
    this.carddaylimit = carddaylimit;
    this.cardfuelType = cardfuelType;
    this.cardnumber = cardnumber;
    this.custgiftview = custgiftview;
    this.itemsetupbutton = itemsetupbutton;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.nextactioncustcard = nextactioncustcard;
    this.relativeLBonus = relativeLBonus;
    this.relativeLGiftIcon = relativeLGiftIcon;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLcardBonusUse = relativeLcardBonusUse;
    this.relativeLcarddaylimit = relativeLcarddaylimit;
    this.relativeLcardfuelType = relativeLcardfuelType;
    this.scrollView1 = scrollView1;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.txtcardBonusUse = txtcardBonusUse;
    this.txtcarddaylimit = txtcarddaylimit;
    this.txtcardfuelType = txtcardfuelType;
    this.uBonusUse = uBonusUse;
    this.usrbonus = usrbonus;
    this.usrbonusgreen = usrbonusgreen;
    this.usrbonusred = usrbonusred;
    this.usrbonusyellow = usrbonusyellow;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to be
   * resolved against and the caller must attach the root itself.
   */
  @NonNull
  public static ActivityBonusCardCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true a non-null parent is required,
   * otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityBonusCardCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent, which is what bind expects; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_bonus_card_customers, parent, false);
    // Attaching here, after inflation, adds the root to the parent while keeping the root as the
    // bound view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView and returns a complete binding, or throws a
   * NullPointerException naming the first id that could not be found.
   */
  @NonNull
  public static ActivityBonusCardCustomersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path below it.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed, e.g. a missing cardnumber leaves id equal to R.id.cardnumber.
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

      id = R.id.carddaylimit;
      TextView carddaylimit = ViewBindings.findChildViewById(rootView, id);
      if (carddaylimit == null) {
        break missingId;
      }

      // The resource id uses an underscore while the local and field name use camel case.
      id = R.id.cardfuel_type;
      TextView cardfuelType = ViewBindings.findChildViewById(rootView, id);
      if (cardfuelType == null) {
        break missingId;
      }

      id = R.id.cardnumber;
      TextView cardnumber = ViewBindings.findChildViewById(rootView, id);
      if (cardnumber == null) {
        break missingId;
      }

      id = R.id.custgiftview;
      ImageView custgiftview = ViewBindings.findChildViewById(rootView, id);
      if (custgiftview == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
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

      id = R.id.relativeLBonus;
      RelativeLayout relativeLBonus = ViewBindings.findChildViewById(rootView, id);
      if (relativeLBonus == null) {
        break missingId;
      }

      id = R.id.relativeLGiftIcon;
      RelativeLayout relativeLGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (relativeLGiftIcon == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLcard_bonus_use;
      RelativeLayout relativeLcardBonusUse = ViewBindings.findChildViewById(rootView, id);
      if (relativeLcardBonusUse == null) {
        break missingId;
      }

      id = R.id.relativeLcarddaylimit;
      RelativeLayout relativeLcarddaylimit = ViewBindings.findChildViewById(rootView, id);
      if (relativeLcarddaylimit == null) {
        break missingId;
      }

      id = R.id.relativeLcardfuel_type;
      RelativeLayout relativeLcardfuelType = ViewBindings.findChildViewById(rootView, id);
      if (relativeLcardfuelType == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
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

      id = R.id.txtcard_bonus_use;
      TextView txtcardBonusUse = ViewBindings.findChildViewById(rootView, id);
      if (txtcardBonusUse == null) {
        break missingId;
      }

      id = R.id.txtcarddaylimit;
      TextView txtcarddaylimit = ViewBindings.findChildViewById(rootView, id);
      if (txtcarddaylimit == null) {
        break missingId;
      }

      id = R.id.txtcardfuel_type;
      TextView txtcardfuelType = ViewBindings.findChildViewById(rootView, id);
      if (txtcardfuelType == null) {
        break missingId;
      }

      id = R.id.u_bonus_use;
      TextView uBonusUse = ViewBindings.findChildViewById(rootView, id);
      if (uBonusUse == null) {
        break missingId;
      }

      id = R.id.usrbonus;
      TextView usrbonus = ViewBindings.findChildViewById(rootView, id);
      if (usrbonus == null) {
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

      // Reached only when all lookups succeeded; the cast fails with a ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityBonusCardCustomersBinding((LinearLayout) rootView, cardcustaddress,
          cardcustcode, cardcustname, cardcustphone, carddaylimit, cardfuelType, cardnumber,
          custgiftview, itemsetupbutton, mainmenulogoutendsplitLayout123, mainsettingsclosebutton,
          nextactioncustcard, relativeLBonus, relativeLGiftIcon, relativeLayout1,
          relativeLcardBonusUse, relativeLcarddaylimit, relativeLcardfuelType, scrollView1,
          textView2, textView6, txtcardBonusUse, txtcarddaylimit, txtcardfuelType, uBonusUse,
          usrbonus, usrbonusgreen, usrbonusred, usrbonusyellow);
    }
    // Turns the numeric id into its full resource name, such as
    // garvovio.mspdt.distributormanager:id/cardnumber, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though the cause is a layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
