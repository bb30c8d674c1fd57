/*
 * Binds the views of layout R.layout.activity_customer_poll to typed, non-null public fields, so
 * callers can reach each widget without their own findViewById calls and casts. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated root to bind directly. bind looks up every required ID below the root in a
 * fixed order. Only when all of them resolve does it call the private constructor, which stores
 * each reference once. If any lookup fails, no binding is created and bind throws with the
 * resource name of the first ID it could not find.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Implements ViewBinding, so the root can be fetched through getRoot. Every instance comes from
 * bind, because the constructor is private; every field below was therefore checked to be non-null
 * before it was assigned. The fields are final, so a binding always points at the views of the one
 * tree it was built from, and a fresh inflation needs a fresh binding.
 */
public final class ActivityCustomerPollBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view passed to it to
   * RelativeLayout before storing it here, so a root of any other type fails with
   * ClassCastException, and only after every child lookup has already succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, set once from a view that bind found under the root by ID, here
   * R.id.allaskq. The field name matches the ID name for every field except otherTitle.
   */
  @NonNull
  public final TextView allaskq;

  @NonNull
  public final TextView allq;

  @NonNull
  public final RelativeLayout askLayout;

  @NonNull
  public final RelativeLayout askLayouttitle;

  @NonNull
  public final TextView askq;

  @NonNull
  public final TextView askqtitle;

  /**
   * First of 40 CheckBox fields, checkBox1 to checkBox40, kept as separate fields rather than an
   * array, so code that walks them by number has to name each field. They follow the string order
   * of their names: checkBox10 to checkBox19 sort before checkBox2 because the character 1 comes
   * before 2. The constructor parameters, the assignments and the lookups in bind keep that same
   * order.
   */
  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox10;

  @NonNull
  public final CheckBox checkBox11;

  @NonNull
  public final CheckBox checkBox12;

  @NonNull
  public final CheckBox checkBox13;

  @NonNull
  public final CheckBox checkBox14;

  @NonNull
  public final CheckBox checkBox15;

  @NonNull
  public final CheckBox checkBox16;

  @NonNull
  public final CheckBox checkBox17;

  @NonNull
  public final CheckBox checkBox18;

  @NonNull
  public final CheckBox checkBox19;

  /**
   * Sits after checkBox19 in this string order. For example, if a layout lacks both checkBox2 and
   * checkBox3, bind reports checkBox2, since that one is looked up first.
   */
  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox20;

  @NonNull
  public final CheckBox checkBox21;

  @NonNull
  public final CheckBox checkBox22;

  @NonNull
  public final CheckBox checkBox23;

  @NonNull
  public final CheckBox checkBox24;

  @NonNull
  public final CheckBox checkBox25;

  @NonNull
  public final CheckBox checkBox26;

  @NonNull
  public final CheckBox checkBox27;

  @NonNull
  public final CheckBox checkBox28;

  @NonNull
  public final CheckBox checkBox29;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox30;

  @NonNull
  public final CheckBox checkBox31;

  @NonNull
  public final CheckBox checkBox32;

  @NonNull
  public final CheckBox checkBox33;

  @NonNull
  public final CheckBox checkBox34;

  @NonNull
  public final CheckBox checkBox35;

  @NonNull
  public final CheckBox checkBox36;

  @NonNull
  public final CheckBox checkBox37;

  @NonNull
  public final CheckBox checkBox38;

  @NonNull
  public final CheckBox checkBox39;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox40;

  @NonNull
  public final CheckBox checkBox5;

  @NonNull
  public final CheckBox checkBox6;

  @NonNull
  public final CheckBox checkBox7;

  @NonNull
  public final CheckBox checkBox8;

  @NonNull
  public final CheckBox checkBox9;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView custname;

  /**
   * Bound only by ID, like othertext and textset. No input type, listener or initial text is set
   * on it here, so all of that comes from the layout or from callers.
   */
  @NonNull
  public final EditText digitset;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final LinearLayout mainlayoutq;

  @NonNull
  public final RelativeLayout newcustrelativeLayout1;

  @NonNull
  public final Button nextbutton;

  @NonNull
  public final Button nobutton;

  /**
   * The only field whose name differs from its resource ID: bind fills it from R.id.other_title.
   * Renaming the ID in the layout means changing that lookup, not this field name.
   */
  @NonNull
  public final TextView otherTitle;

  @NonNull
  public final EditText othertext;

  @NonNull
  public final Button pollbackbutton;

  @NonNull
  public final Button prevbutton;

  /**
   * Only referenced here, not shown, hidden or updated. Its state is whatever the layout and
   * callers give it.
   */
  @NonNull
  public final ProgressBar progressBar1;

  /**
   * First of 40 RadioButton fields, numbered radio0 to radio39, so they start from 0 while the
   * check boxes start from 1. They use the same string order, which puts radio10 to radio19
   * between radio1 and radio2.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio10;

  @NonNull
  public final RadioButton radio11;

  @NonNull
  public final RadioButton radio12;

  @NonNull
  public final RadioButton radio13;

  @NonNull
  public final RadioButton radio14;

  @NonNull
  public final RadioButton radio15;

  @NonNull
  public final RadioButton radio16;

  @NonNull
  public final RadioButton radio17;

  @NonNull
  public final RadioButton radio18;

  @NonNull
  public final RadioButton radio19;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio20;

  @NonNull
  public final RadioButton radio21;

  @NonNull
  public final RadioButton radio22;

  @NonNull
  public final RadioButton radio23;

  @NonNull
  public final RadioButton radio24;

  @NonNull
  public final RadioButton radio25;

  @NonNull
  public final RadioButton radio26;

  @NonNull
  public final RadioButton radio27;

  @NonNull
  public final RadioButton radio28;

  @NonNull
  public final RadioButton radio29;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio30;

  @NonNull
  public final RadioButton radio31;

  @NonNull
  public final RadioButton radio32;

  @NonNull
  public final RadioButton radio33;

  @NonNull
  public final RadioButton radio34;

  @NonNull
  public final RadioButton radio35;

  @NonNull
  public final RadioButton radio36;

  @NonNull
  public final RadioButton radio37;

  @NonNull
  public final RadioButton radio38;

  @NonNull
  public final RadioButton radio39;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  @NonNull
  public final RadioButton radio7;

  @NonNull
  public final RadioButton radio8;

  @NonNull
  public final RadioButton radio9;

  /**
   * Looked up by its own ID, like every other view, after all forty RadioButtons. bind does not
   * obtain the buttons through this group; each button field comes from a separate lookup.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final Button savebutton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText textset;

  @NonNull
  public final Button yesbutton;

  @NonNull
  public final RelativeLayout yesnoLayout;

  /**
   * Private, so the only way to build a binding is bind, which passes only references it has
   * already checked for null. The parameters follow the field order. Adding or removing a view
   * means changing the field list, this parameter list, the assignments below and the call at the
   * end of bind together. Most neighbouring parameters share a type, so swapping two of them still
   * compiles but binds the wrong views.
   */
  private ActivityCustomerPollBinding(@NonNull RelativeLayout rootView, @NonNull TextView allaskq,
      @NonNull TextView allq, @NonNull RelativeLayout askLayout,
      @NonNull RelativeLayout askLayouttitle, @NonNull TextView askq,
      @NonNull TextView askqtitle, @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox10,
      @NonNull CheckBox checkBox11, @NonNull CheckBox checkBox12, @NonNull CheckBox checkBox13,
      @NonNull CheckBox checkBox14, @NonNull CheckBox checkBox15, @NonNull CheckBox checkBox16,
      @NonNull CheckBox checkBox17, @NonNull CheckBox checkBox18, @NonNull CheckBox checkBox19,
      @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox20, @NonNull CheckBox checkBox21,
      @NonNull CheckBox checkBox22, @NonNull CheckBox checkBox23, @NonNull CheckBox checkBox24,
      @NonNull CheckBox checkBox25, @NonNull CheckBox checkBox26, @NonNull CheckBox checkBox27,
      @NonNull CheckBox checkBox28, @NonNull CheckBox checkBox29, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox30, @NonNull CheckBox checkBox31, @NonNull CheckBox checkBox32,
      @NonNull CheckBox checkBox33, @NonNull CheckBox checkBox34, @NonNull CheckBox checkBox35,
      @NonNull CheckBox checkBox36, @NonNull CheckBox checkBox37, @NonNull CheckBox checkBox38,
      @NonNull CheckBox checkBox39, @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox40,
      @NonNull CheckBox checkBox5, @NonNull CheckBox checkBox6, @NonNull CheckBox checkBox7,
      @NonNull CheckBox checkBox8, @NonNull CheckBox checkBox9, @NonNull ScrollView container,
      @NonNull TextView custname, @NonNull EditText digitset, @NonNull RelativeLayout footer,
      @NonNull RelativeLayout header, @NonNull RelativeLayout infoLayout,
      @NonNull LinearLayout mainlayoutq, @NonNull RelativeLayout newcustrelativeLayout1,
      @NonNull Button nextbutton, @NonNull Button nobutton, @NonNull TextView otherTitle,
      @NonNull EditText othertext, @NonNull Button pollbackbutton, @NonNull Button prevbutton,
      @NonNull ProgressBar progressBar1, @NonNull RadioButton radio0, @NonNull RadioButton radio1,
      @NonNull RadioButton radio10, @NonNull RadioButton radio11, @NonNull RadioButton radio12,
      @NonNull RadioButton radio13, @NonNull RadioButton radio14, @NonNull RadioButton radio15,
      @NonNull RadioButton radio16, @NonNull RadioButton radio17, @NonNull RadioButton radio18,
      @NonNull RadioButton radio19, @NonNull RadioButton radio2, @NonNull RadioButton radio20,
      @NonNull RadioButton radio21, @NonNull RadioButton radio22, @NonNull RadioButton radio23,
      @NonNull RadioButton radio24, @NonNull RadioButton radio25, @NonNull RadioButton radio26,
      @NonNull RadioButton radio27, @NonNull RadioButton radio28, @NonNull RadioButton radio29,
      @NonNull RadioButton radio3, @NonNull RadioButton radio30, @NonNull RadioButton radio31,
      @NonNull RadioButton radio32, @NonNull RadioButton radio33, @NonNull RadioButton radio34,
      @NonNull RadioButton radio35, @NonNull RadioButton radio36, @NonNull RadioButton radio37,
      @NonNull RadioButton radio38, @NonNull RadioButton radio39, @NonNull RadioButton radio4,
      @NonNull RadioButton radio5, @NonNull RadioButton radio6, @NonNull RadioButton radio7,
      @NonNull RadioButton radio8, @NonNull RadioButton radio9, @NonNull RadioGroup radioGroup1,
      @NonNull Button savebutton, @NonNull TextView textView2, @NonNull EditText textset,
      @NonNull Button yesbutton, @NonNull RelativeLayout yesnoLayout) {
    // Plain reference assignments. No view is looked up, changed or configured here, so building a
    // binding has no effect on the view tree.
    this.rootView = rootView;
    this.allaskq = allaskq;
    this.allq = allq;
    this.askLayout = askLayout;
    this.askLayouttitle = askLayouttitle;
    this.askq = askq;
    this.askqtitle = askqtitle;
    this.checkBox1 = checkBox1;
    this.checkBox10 = checkBox10;
    this.checkBox11 = checkBox11;
    this.checkBox12 = checkBox12;
    this.checkBox13 = checkBox13;
    this.checkBox14 = checkBox14;
    this.checkBox15 = checkBox15;
    this.checkBox16 = checkBox16;
    this.checkBox17 = checkBox17;
    this.checkBox18 = checkBox18;
    this.checkBox19 = checkBox19;
    this.checkBox2 = checkBox2;
    this.checkBox20 = checkBox20;
    this.checkBox21 = checkBox21;
    this.checkBox22 = checkBox22;
    this.checkBox23 = checkBox23;
    this.checkBox24 = checkBox24;
    this.checkBox25 = checkBox25;
    this.checkBox26 = checkBox26;
    this.checkBox27 = checkBox27;
    this.checkBox28 = checkBox28;
    this.checkBox29 = checkBox29;
    this.checkBox3 = checkBox3;
    this.checkBox30 = checkBox30;
    this.checkBox31 = checkBox31;
    this.checkBox32 = checkBox32;
    this.checkBox33 = checkBox33;
    this.checkBox34 = checkBox34;
    this.checkBox35 = checkBox35;
    this.checkBox36 = checkBox36;
    this.checkBox37 = checkBox37;
    this.checkBox38 = checkBox38;
    this.checkBox39 = checkBox39;
    this.checkBox4 = checkBox4;
    this.checkBox40 = checkBox40;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.checkBox8 = checkBox8;
    this.checkBox9 = checkBox9;
    this.container = container;
    this.custname = custname;
    this.digitset = digitset;
    this.footer = footer;
    this.header = header;
    this.infoLayout = infoLayout;
    this.mainlayoutq = mainlayoutq;
    this.newcustrelativeLayout1 = newcustrelativeLayout1;
    this.nextbutton = nextbutton;
    this.nobutton = nobutton;
    this.otherTitle = otherTitle;
    this.othertext = othertext;
    this.pollbackbutton = pollbackbutton;
    this.prevbutton = prevbutton;
    this.progressBar1 = progressBar1;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio10 = radio10;
    this.radio11 = radio11;
    this.radio12 = radio12;
    this.radio13 = radio13;
    this.radio14 = radio14;
    this.radio15 = radio15;
    this.radio16 = radio16;
    this.radio17 = radio17;
    this.radio18 = radio18;
    this.radio19 = radio19;
    this.radio2 = radio2;
    this.radio20 = radio20;
    this.radio21 = radio21;
    this.radio22 = radio22;
    this.radio23 = radio23;
    this.radio24 = radio24;
    this.radio25 = radio25;
    this.radio26 = radio26;
    this.radio27 = radio27;
    this.radio28 = radio28;
    this.radio29 = radio29;
    this.radio3 = radio3;
    this.radio30 = radio30;
    this.radio31 = radio31;
    this.radio32 = radio32;
    this.radio33 = radio33;
    this.radio34 = radio34;
    this.radio35 = radio35;
    this.radio36 = radio36;
    this.radio37 = radio37;
    this.radio38 = radio38;
    this.radio39 = radio39;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radio7 = radio7;
    this.radio8 = radio8;
    this.radio9 = radio9;
    this.radioGroup1 = radioGroup1;
    this.savebutton = savebutton;
    this.textView2 = textView2;
    this.textset = textset;
    this.yesbutton = yesbutton;
    this.yesnoLayout = yesnoLayout;
  }

  /**
   * Returns the RelativeLayout that bind received. After inflate(inflater), this root has no
   * parent, so the caller decides where it is attached.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. The root's layout parameters from the XML are therefore not
   * resolved against any container, and the returned root stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ActivityCustomerPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, so all inflation and binding logic lives in the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. Passing a parent with attachToParent false still lets the inflater build layout
   * parameters for the root that suit that parent, while leaving the root unattached.
   */
  @NonNull
  public static ActivityCustomerPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. That way inflate
    // returns the layout's own root rather than the parent, and bind needs that root both to
    // search below it and to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_customer_poll, parent, false);
    // Attaching happens after inflation and before bind. If a required view is then missing, bind
    // throws, but the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind, so roots from inflate and roots passed in directly go through the same lookups
    // and the same error path.
    return bind(root);
  }

  /**
   * Works on any root the caller already holds, as long as it is a RelativeLayout with all the
   * required IDs below it. Each lookup fills one local variable. The labelled block lets each
   * failed check jump straight to the error code after it, skipping the constructor call, without
   * a flag or nested ifs.
   */
  @NonNull
  public static ActivityCustomerPollBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error message.
    int id;
    // Success returns from inside this block, so reaching the lines after it always means a lookup
    // failed. The lookups run in the string order of the ID names, from allaskq through the check
    // boxes, the other views and the radio buttons to yesnoLayout.
    missingId: {
      // id is set before each lookup, not after, so that when a break leaves the block it still
      // holds the ID that just failed. Moving the assignment below the lookup would make the error
      // name the previous view.
      id = R.id.allaskq;
      // findChildViewById is generic, so its result is cast to TextView at this assignment. A view
      // with this ID but of another class therefore throws ClassCastException here instead of
      // being reported as missing. The same holds for each typed local below.
      TextView allaskq = ViewBindings.findChildViewById(rootView, id);
      if (allaskq == null) {
        // The break skips every later lookup, so one call reports at most one missing view, even
        // when several are absent.
        break missingId;
      }

      id = R.id.allq;
      TextView allq = ViewBindings.findChildViewById(rootView, id);
      if (allq == null) {
        break missingId;
      }

      id = R.id.askLayout;
      RelativeLayout askLayout = ViewBindings.findChildViewById(rootView, id);
      if (askLayout == null) {
        break missingId;
      }

      id = R.id.askLayouttitle;
      RelativeLayout askLayouttitle = ViewBindings.findChildViewById(rootView, id);
      if (askLayouttitle == null) {
        break missingId;
      }

      id = R.id.askq;
      TextView askq = ViewBindings.findChildViewById(rootView, id);
      if (askq == null) {
        break missingId;
      }

      id = R.id.askqtitle;
      TextView askqtitle = ViewBindings.findChildViewById(rootView, id);
      if (askqtitle == null) {
        break missingId;
      }

      // The forty CheckBox lookups run in the same string order as the fields, so checkBox1 is
      // followed by checkBox10, not checkBox2.
      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox10;
      CheckBox checkBox10 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox10 == null) {
        break missingId;
      }

      id = R.id.checkBox11;
      CheckBox checkBox11 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox11 == null) {
        break missingId;
      }

      id = R.id.checkBox12;
      CheckBox checkBox12 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox12 == null) {
        break missingId;
      }

      id = R.id.checkBox13;
      CheckBox checkBox13 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox13 == null) {
        break missingId;
      }

      id = R.id.checkBox14;
      CheckBox checkBox14 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox14 == null) {
        break missingId;
      }

      id = R.id.checkBox15;
      CheckBox checkBox15 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox15 == null) {
        break missingId;
      }

      id = R.id.checkBox16;
      CheckBox checkBox16 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox16 == null) {
        break missingId;
      }

      id = R.id.checkBox17;
      CheckBox checkBox17 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox17 == null) {
        break missingId;
      }

      id = R.id.checkBox18;
      CheckBox checkBox18 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox18 == null) {
        break missingId;
      }

      id = R.id.checkBox19;
      CheckBox checkBox19 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox19 == null) {
        break missingId;
      }

      // For example, if a layout lacked both checkBox2 and checkBox20, the error would name
      // checkBox2, because this check runs before the one for checkBox20 and the first break ends
      // the search.
      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox20;
      CheckBox checkBox20 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox20 == null) {
        break missingId;
      }

      id = R.id.checkBox21;
      CheckBox checkBox21 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox21 == null) {
        break missingId;
      }

      id = R.id.checkBox22;
      CheckBox checkBox22 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox22 == null) {
        break missingId;
      }

      id = R.id.checkBox23;
      CheckBox checkBox23 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox23 == null) {
        break missingId;
      }

      id = R.id.checkBox24;
      CheckBox checkBox24 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox24 == null) {
        break missingId;
      }

      id = R.id.checkBox25;
      CheckBox checkBox25 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox25 == null) {
        break missingId;
      }

      id = R.id.checkBox26;
      CheckBox checkBox26 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox26 == null) {
        break missingId;
      }

      id = R.id.checkBox27;
      CheckBox checkBox27 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox27 == null) {
        break missingId;
      }

      id = R.id.checkBox28;
      CheckBox checkBox28 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox28 == null) {
        break missingId;
      }

      id = R.id.checkBox29;
      CheckBox checkBox29 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox29 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox30;
      CheckBox checkBox30 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox30 == null) {
        break missingId;
      }

      id = R.id.checkBox31;
      CheckBox checkBox31 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox31 == null) {
        break missingId;
      }

      id = R.id.checkBox32;
      CheckBox checkBox32 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox32 == null) {
        break missingId;
      }

      id = R.id.checkBox33;
      CheckBox checkBox33 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox33 == null) {
        break missingId;
      }

      id = R.id.checkBox34;
      CheckBox checkBox34 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox34 == null) {
        break missingId;
      }

      id = R.id.checkBox35;
      CheckBox checkBox35 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox35 == null) {
        break missingId;
      }

      id = R.id.checkBox36;
      CheckBox checkBox36 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox36 == null) {
        break missingId;
      }

      id = R.id.checkBox37;
      CheckBox checkBox37 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox37 == null) {
        break missingId;
      }

      id = R.id.checkBox38;
      CheckBox checkBox38 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox38 == null) {
        break missingId;
      }

      id = R.id.checkBox39;
      CheckBox checkBox39 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox39 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBox40;
      CheckBox checkBox40 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox40 == null) {
        break missingId;
      }

      id = R.id.checkBox5;
      CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.checkBox6;
      CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.checkBox7;
      CheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = R.id.checkBox8;
      CheckBox checkBox8 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox8 == null) {
        break missingId;
      }

      id = R.id.checkBox9;
      CheckBox checkBox9 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox9 == null) {
        break missingId;
      }

      // From here to the radio buttons, the lookups cover the views without numbered names, still
      // in string order. That is why newcustrelativeLayout1 precedes nextbutton, and other_title
      // precedes othertext: the underscore sorts before the letter t.
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.digitset;
      EditText digitset = ViewBindings.findChildViewById(rootView, id);
      if (digitset == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mainlayoutq;
      LinearLayout mainlayoutq = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutq == null) {
        break missingId;
      }

      id = R.id.newcustrelativeLayout1;
      RelativeLayout newcustrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (newcustrelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.nextbutton;
      Button nextbutton = ViewBindings.findChildViewById(rootView, id);
      if (nextbutton == null) {
        break missingId;
      }

      id = R.id.nobutton;
      Button nobutton = ViewBindings.findChildViewById(rootView, id);
      if (nobutton == null) {
        break missingId;
      }

      // Looks up R.id.other_title but stores the result in otherTitle. An error for this view
      // therefore names other_title, not otherTitle.
      id = R.id.other_title;
      TextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.othertext;
      EditText othertext = ViewBindings.findChildViewById(rootView, id);
      if (othertext == null) {
        break missingId;
      }

      id = R.id.pollbackbutton;
      Button pollbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (pollbackbutton == null) {
        break missingId;
      }

      id = R.id.prevbutton;
      Button prevbutton = ViewBindings.findChildViewById(rootView, id);
      if (prevbutton == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The forty RadioButton lookups, radio0 to radio39, again run in string order. Each button
      // is found by its own ID below the root, independently of radioGroup1, which is looked up
      // after them.
      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio10;
      RadioButton radio10 = ViewBindings.findChildViewById(rootView, id);
      if (radio10 == null) {
        break missingId;
      }

      id = R.id.radio11;
      RadioButton radio11 = ViewBindings.findChildViewById(rootView, id);
      if (radio11 == null) {
        break missingId;
      }

      id = R.id.radio12;
      RadioButton radio12 = ViewBindings.findChildViewById(rootView, id);
      if (radio12 == null) {
        break missingId;
      }

      id = R.id.radio13;
      RadioButton radio13 = ViewBindings.findChildViewById(rootView, id);
      if (radio13 == null) {
        break missingId;
      }

      id = R.id.radio14;
      RadioButton radio14 = ViewBindings.findChildViewById(rootView, id);
      if (radio14 == null) {
        break missingId;
      }

      id = R.id.radio15;
      RadioButton radio15 = ViewBindings.findChildViewById(rootView, id);
      if (radio15 == null) {
        break missingId;
      }

      id = R.id.radio16;
      RadioButton radio16 = ViewBindings.findChildViewById(rootView, id);
      if (radio16 == null) {
        break missingId;
      }

      id = R.id.radio17;
      RadioButton radio17 = ViewBindings.findChildViewById(rootView, id);
      if (radio17 == null) {
        break missingId;
      }

      id = R.id.radio18;
      RadioButton radio18 = ViewBindings.findChildViewById(rootView, id);
      if (radio18 == null) {
        break missingId;
      }

      id = R.id.radio19;
      RadioButton radio19 = ViewBindings.findChildViewById(rootView, id);
      if (radio19 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio20;
      RadioButton radio20 = ViewBindings.findChildViewById(rootView, id);
      if (radio20 == null) {
        break missingId;
      }

      id = R.id.radio21;
      RadioButton radio21 = ViewBindings.findChildViewById(rootView, id);
      if (radio21 == null) {
        break missingId;
      }

      id = R.id.radio22;
      RadioButton radio22 = ViewBindings.findChildViewById(rootView, id);
      if (radio22 == null) {
        break missingId;
      }

      id = R.id.radio23;
      RadioButton radio23 = ViewBindings.findChildViewById(rootView, id);
      if (radio23 == null) {
        break missingId;
      }

      id = R.id.radio24;
      RadioButton radio24 = ViewBindings.findChildViewById(rootView, id);
      if (radio24 == null) {
        break missingId;
      }

      id = R.id.radio25;
      RadioButton radio25 = ViewBindings.findChildViewById(rootView, id);
      if (radio25 == null) {
        break missingId;
      }

      id = R.id.radio26;
      RadioButton radio26 = ViewBindings.findChildViewById(rootView, id);
      if (radio26 == null) {
        break missingId;
      }

      id = R.id.radio27;
      RadioButton radio27 = ViewBindings.findChildViewById(rootView, id);
      if (radio27 == null) {
        break missingId;
      }

      id = R.id.radio28;
      RadioButton radio28 = ViewBindings.findChildViewById(rootView, id);
      if (radio28 == null) {
        break missingId;
      }

      id = R.id.radio29;
      RadioButton radio29 = ViewBindings.findChildViewById(rootView, id);
      if (radio29 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio30;
      RadioButton radio30 = ViewBindings.findChildViewById(rootView, id);
      if (radio30 == null) {
        break missingId;
      }

      id = R.id.radio31;
      RadioButton radio31 = ViewBindings.findChildViewById(rootView, id);
      if (radio31 == null) {
        break missingId;
      }

      id = R.id.radio32;
      RadioButton radio32 = ViewBindings.findChildViewById(rootView, id);
      if (radio32 == null) {
        break missingId;
      }

      id = R.id.radio33;
      RadioButton radio33 = ViewBindings.findChildViewById(rootView, id);
      if (radio33 == null) {
        break missingId;
      }

      id = R.id.radio34;
      RadioButton radio34 = ViewBindings.findChildViewById(rootView, id);
      if (radio34 == null) {
        break missingId;
      }

      id = R.id.radio35;
      RadioButton radio35 = ViewBindings.findChildViewById(rootView, id);
      if (radio35 == null) {
        break missingId;
      }

      id = R.id.radio36;
      RadioButton radio36 = ViewBindings.findChildViewById(rootView, id);
      if (radio36 == null) {
        break missingId;
      }

      id = R.id.radio37;
      RadioButton radio37 = ViewBindings.findChildViewById(rootView, id);
      if (radio37 == null) {
        break missingId;
      }

      id = R.id.radio38;
      RadioButton radio38 = ViewBindings.findChildViewById(rootView, id);
      if (radio38 == null) {
        break missingId;
      }

      id = R.id.radio39;
      RadioButton radio39 = ViewBindings.findChildViewById(rootView, id);
      if (radio39 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio6;
      RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radio7;
      RadioButton radio7 = ViewBindings.findChildViewById(rootView, id);
      if (radio7 == null) {
        break missingId;
      }

      id = R.id.radio8;
      RadioButton radio8 = ViewBindings.findChildViewById(rootView, id);
      if (radio8 == null) {
        break missingId;
      }

      id = R.id.radio9;
      RadioButton radio9 = ViewBindings.findChildViewById(rootView, id);
      if (radio9 == null) {
        break missingId;
      }

      // Comes after radio9 because the uppercase G in the ID name sorts after every digit.
      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.savebutton;
      Button savebutton = ViewBindings.findChildViewById(rootView, id);
      if (savebutton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textset;
      EditText textset = ViewBindings.findChildViewById(rootView, id);
      if (textset == null) {
        break missingId;
      }

      id = R.id.yesbutton;
      Button yesbutton = ViewBindings.findChildViewById(rootView, id);
      if (yesbutton == null) {
        break missingId;
      }

      // Last check. Once it passes, every required view is known to be non-null and of its
      // declared type.
      id = R.id.yesnoLayout;
      RelativeLayout yesnoLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesnoLayout == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all the lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException rather than the missing-view error,
      // even if every child was found. The arguments must stay in the constructor's parameter
      // order.
      return new ActivityCustomerPollBinding((RelativeLayout) rootView, allaskq, allq, askLayout,
          askLayouttitle, askq, askqtitle, checkBox1, checkBox10, checkBox11, checkBox12,
          checkBox13, checkBox14, checkBox15, checkBox16, checkBox17, checkBox18, checkBox19,
          checkBox2, checkBox20, checkBox21, checkBox22, checkBox23, checkBox24, checkBox25,
          checkBox26, checkBox27, checkBox28, checkBox29, checkBox3, checkBox30, checkBox31,
          checkBox32, checkBox33, checkBox34, checkBox35, checkBox36, checkBox37, checkBox38,
          checkBox39, checkBox4, checkBox40, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9,
          container, custname, digitset, footer, header, infoLayout, mainlayoutq,
          newcustrelativeLayout1, nextbutton, nobutton, otherTitle, othertext, pollbackbutton,
          prevbutton, progressBar1, radio0, radio1, radio10, radio11, radio12, radio13, radio14,
          radio15, radio16, radio17, radio18, radio19, radio2, radio20, radio21, radio22, radio23,
          radio24, radio25, radio26, radio27, radio28, radio29, radio3, radio30, radio31, radio32,
          radio33, radio34, radio35, radio36, radio37, radio38, radio39, radio4, radio5, radio6,
          radio7, radio8, radio9, radioGroup1, savebutton, textView2, textset, yesbutton,
          yesnoLayout);
    }
    // Runs only after a break, with id still holding the failed lookup. getResourceName turns it
    // into the full name in package:type/entry form, for example
    // garvovio.mspdt.distributormanager:id/checkBox2 when checkBox2 was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field. bind has no path that
    // returns null, so callers that must cope with a layout lacking these views have to catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
