/*
 * Holds typed references to the identified views of the change_price_view layout, so callers can
 * reach them without their own findViewById calls. An instance comes from inflate, which builds
 * the view tree from R.layout.change_price_view, or from bind, which works on a tree that already
 * exists. Both paths end in bind. It looks up each required child by its R.id and throws a
 * NullPointerException naming the first absent ID; otherwise it hands every view to the private
 * constructor, which stores them in final fields. The instance holds no other state, and getRoot
 * returns the LinearLayout at the top of the tree.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Every field is final and assigned once, so a binding stays tied to the single view tree it was
 * built from. Inflating the layout again needs a new binding, because the old fields keep pointing
 * at the old views.
 */
public final class ChangePriceViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it is given to that class, so the layout's
   * top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps its R.id's spelling, capital letter included. It is a separate view from
   * CalculatorDisplayView, found under its own ID.
   */
  @NonNull
  public final TextView CalculatorDisplay;

  @NonNull
  public final TextView CalculatorDisplayView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountlabel;

  @NonNull
  public final TextView aqnty;

  @NonNull
  public final TextView aqntylabel;

  @NonNull
  public final Button buttodel;

  /**
   * button0 to button9 each match the R.id of the same name. bind requires all of them, so
   * removing any one from the layout makes bind throw.
   */
  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * The operator, clear, decimal-point and equals buttons are found the same way as the digit
   * buttons. Each one is required and has no listener attached by this class.
   */
  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonDecimalPoint;

  @NonNull
  public final Button buttonDivide;

  @NonNull
  public final Button buttonEquals;

  @NonNull
  public final Button buttonMultiply;

  @NonNull
  public final Button buttonSubtract;

  /**
   * An EditText, so its text can be changed by the user and read back with getText. The similarly
   * named amount is a plain TextView.
   */
  @NonNull
  public final EditText chamount;

  @NonNull
  public final TextView chamountlabel;

  @NonNull
  public final RelativeLayout changeamountlayout;

  /**
   * Found under R.id.changegift_qnty_layout. The field name is that ID with the underscores
   * dropped and the next letter capitalised.
   */
  @NonNull
  public final RelativeLayout changegiftQntyLayout;

  @NonNull
  public final RelativeLayout changegiftlayout;

  /**
   * Not a separate child view: bind stores the root itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout changepriceqntyamoutview;

  @NonNull
  public final RelativeLayout changeqntylayout;

  @NonNull
  public final EditText chprice;

  @NonNull
  public final EditText chqnty;

  /**
   * Like every Button in this class, it is only looked up and gets no click listener here. Click
   * handling must be set by the caller through this field.
   */
  @NonNull
  public final Button dgclosebtn;

  @NonNull
  public final Button dgsavebtn;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final TextView giftAmountlabel;

  /**
   * Found under R.id.gift_checkBox. This class neither reads nor changes its checked state.
   */
  @NonNull
  public final CheckBox giftCheckBox;

  @NonNull
  public final TextView giftLabel;

  @NonNull
  public final EditText giftQnty;

  @NonNull
  public final TextView giftQntylabel;

  @NonNull
  public final EditText invserialnumber;

  @NonNull
  public final TextView invserialnumberlabel;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout mainscrollayout;

  /**
   * A TextView, distinct from the editable chprice. Both must exist in the tree for bind to
   * succeed.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricelabel;

  @NonNull
  public final TextView productlabel;

  @NonNull
  public final TextView qntylabel;

  @NonNull
  public final Button qntylabelhasah;

  @NonNull
  public final Button qntylabelnemeh;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final RelativeLayout serialnumberlayout;

  @NonNull
  public final RelativeLayout showgiftlayout;

  @NonNull
  public final RelativeLayout showsummlayout;

  @NonNull
  public final RelativeLayout toplayoutpricechange;

  @NonNull
  public final TextView unitcodelabel;

  /**
   * A Spinner found under R.id.unticode. bind attaches no adapter, so it shows no items until a
   * caller supplies one.
   */
  @NonNull
  public final Spinner unticode;

  @NonNull
  public final Button viewamount;

  @NonNull
  public final Button viewqnty;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself checks nothing; it only copies references.
   */
  private ChangePriceViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CalculatorDisplay, @NonNull TextView CalculatorDisplayView,
      @NonNull TextView amount, @NonNull TextView amountlabel, @NonNull TextView aqnty,
      @NonNull TextView aqntylabel, @NonNull Button buttodel, @NonNull Button button0,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button button6,
      @NonNull Button button7, @NonNull Button button8, @NonNull Button button9,
      @NonNull Button buttonAdd, @NonNull Button buttonClear, @NonNull Button buttonDecimalPoint,
      @NonNull Button buttonDivide, @NonNull Button buttonEquals, @NonNull Button buttonMultiply,
      @NonNull Button buttonSubtract, @NonNull EditText chamount, @NonNull TextView chamountlabel,
      @NonNull RelativeLayout changeamountlayout, @NonNull RelativeLayout changegiftQntyLayout,
      @NonNull RelativeLayout changegiftlayout, @NonNull LinearLayout changepriceqntyamoutview,
      @NonNull RelativeLayout changeqntylayout, @NonNull EditText chprice, @NonNull EditText chqnty,
      @NonNull Button dgclosebtn, @NonNull Button dgsavebtn, @NonNull TextView giftAmount,
      @NonNull TextView giftAmountlabel, @NonNull CheckBox giftCheckBox,
      @NonNull TextView giftLabel, @NonNull EditText giftQnty, @NonNull TextView giftQntylabel,
      @NonNull EditText invserialnumber, @NonNull TextView invserialnumberlabel,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout mainscrollayout, @NonNull TextView price,
      @NonNull TextView pricelabel, @NonNull TextView productlabel,
      @NonNull TextView qntylabel, @NonNull Button qntylabelhasah, @NonNull Button qntylabelnemeh,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
      @NonNull ScrollView scrollView1, @NonNull RelativeLayout serialnumberlayout,
      @NonNull RelativeLayout showgiftlayout, @NonNull RelativeLayout showsummlayout,
      @NonNull RelativeLayout toplayoutpricechange, @NonNull TextView unitcodelabel,
      @NonNull Spinner unticode, @NonNull Button viewamount, @NonNull Button viewqnty) {
    this.rootView = rootView;
    // The argument order in bind's call must match this parameter list exactly. Many parameters
    // share a type, such as the Buttons and TextViews, so swapping two would still compile but
    // would bind the wrong view to a field.
    this.CalculatorDisplay = CalculatorDisplay;
    this.CalculatorDisplayView = CalculatorDisplayView;
    this.amount = amount;
    this.amountlabel = amountlabel;
    this.aqnty = aqnty;
    this.aqntylabel = aqntylabel;
    this.buttodel = buttodel;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonAdd = buttonAdd;
    this.buttonClear = buttonClear;
    this.buttonDecimalPoint = buttonDecimalPoint;
    this.buttonDivide = buttonDivide;
    this.buttonEquals = buttonEquals;
    this.buttonMultiply = buttonMultiply;
    this.buttonSubtract = buttonSubtract;
    this.chamount = chamount;
    this.chamountlabel = chamountlabel;
    this.changeamountlayout = changeamountlayout;
    this.changegiftQntyLayout = changegiftQntyLayout;
    this.changegiftlayout = changegiftlayout;
    this.changepriceqntyamoutview = changepriceqntyamoutview;
    this.changeqntylayout = changeqntylayout;
    this.chprice = chprice;
    this.chqnty = chqnty;
    this.dgclosebtn = dgclosebtn;
    this.dgsavebtn = dgsavebtn;
    this.giftAmount = giftAmount;
    this.giftAmountlabel = giftAmountlabel;
    this.giftCheckBox = giftCheckBox;
    this.giftLabel = giftLabel;
    this.giftQnty = giftQnty;
    this.giftQntylabel = giftQntylabel;
    this.invserialnumber = invserialnumber;
    this.invserialnumberlabel = invserialnumberlabel;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.mainscrollayout = mainscrollayout;
    this.price = price;
    this.pricelabel = pricelabel;
    this.productlabel = productlabel;
    this.qntylabel = qntylabel;
    this.qntylabelhasah = qntylabelhasah;
    this.qntylabelnemeh = qntylabelnemeh;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.scrollView1 = scrollView1;
    this.serialnumberlayout = serialnumberlayout;
    this.showgiftlayout = showgiftlayout;
    this.showsummlayout = showsummlayout;
    this.toplayoutpricechange = toplayoutpricechange;
    this.unitcodelabel = unitcodelabel;
    this.unticode = unticode;
    this.viewamount = viewamount;
    this.viewqnty = viewqnty;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout that bind received, which is also stored
   * in changepriceqntyamoutview.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The layout's layout_ attributes on the root therefore
   * get no parent to build LayoutParams from, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ChangePriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ChangePriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. A non-null parent still lets the inflater
    // build LayoutParams from it. Attaching by hand below also keeps the returned value as the new
    // root, since inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.change_price_view, parent, false);
    if (attachToParent) {
      // addView runs before bind, so the view is already in the parent's hierarchy even if bind
      // then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere. findChildViewById
   * searches only the descendants of rootView's direct children, never rootView itself. If two
   * descendants share an ID, the match under the earlier child is returned.
   */
  @NonNull
  public static ChangePriceViewBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one breaks out
    // so that its resource name can be reported.
    int id;
    // Success returns from inside the labelled block. Only a break reaches the code after it, so
    // the error path runs once, whichever lookup failed.
    missingId: {
      // Lookups run in the constructor's parameter order, and the first missing view in that order
      // is the one reported. For example, with both chprice and row3 absent, the exception names
      // chprice, because chprice is searched first and the break stops the rest.
      id = R.id.CalculatorDisplay;
      // findChildViewById is generic, so the declared type of the local fixes the cast. A view of
      // a different class under this ID throws ClassCastException here instead of breaking out.
      TextView CalculatorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (CalculatorDisplay == null) {
        break missingId;
      }

      id = R.id.CalculatorDisplayView;
      TextView CalculatorDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (CalculatorDisplayView == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountlabel;
      TextView amountlabel = ViewBindings.findChildViewById(rootView, id);
      if (amountlabel == null) {
        break missingId;
      }

      id = R.id.aqnty;
      TextView aqnty = ViewBindings.findChildViewById(rootView, id);
      if (aqnty == null) {
        break missingId;
      }

      id = R.id.aqntylabel;
      TextView aqntylabel = ViewBindings.findChildViewById(rootView, id);
      if (aqntylabel == null) {
        break missingId;
      }

      id = R.id.buttodel;
      Button buttodel = ViewBindings.findChildViewById(rootView, id);
      if (buttodel == null) {
        break missingId;
      }

      id = R.id.button0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDecimalPoint;
      Button buttonDecimalPoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecimalPoint == null) {
        break missingId;
      }

      id = R.id.buttonDivide;
      Button buttonDivide = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivide == null) {
        break missingId;
      }

      id = R.id.buttonEquals;
      Button buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.buttonMultiply;
      Button buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.buttonSubtract;
      Button buttonSubtract = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtract == null) {
        break missingId;
      }

      id = R.id.chamount;
      EditText chamount = ViewBindings.findChildViewById(rootView, id);
      if (chamount == null) {
        break missingId;
      }

      id = R.id.chamountlabel;
      TextView chamountlabel = ViewBindings.findChildViewById(rootView, id);
      if (chamountlabel == null) {
        break missingId;
      }

      id = R.id.changeamountlayout;
      RelativeLayout changeamountlayout = ViewBindings.findChildViewById(rootView, id);
      if (changeamountlayout == null) {
        break missingId;
      }

      // The resource ID is written with underscores while the local is camelCase. When editing the
      // layout, match on the R.id constant, not on the field name.
      id = R.id.changegift_qnty_layout;
      RelativeLayout changegiftQntyLayout = ViewBindings.findChildViewById(rootView, id);
      if (changegiftQntyLayout == null) {
        break missingId;
      }

      id = R.id.changegiftlayout;
      RelativeLayout changegiftlayout = ViewBindings.findChildViewById(rootView, id);
      if (changegiftlayout == null) {
        break missingId;
      }

      // No lookup and no null check here, because a search over children can never return the
      // root. If rootView is a ViewGroup other than LinearLayout, this cast throws
      // ClassCastException. A view that is not a ViewGroup never gets this far, since every lookup
      // on it returns null and breaks out.
      LinearLayout changepriceqntyamoutview = (LinearLayout) rootView;

      id = R.id.changeqntylayout;
      RelativeLayout changeqntylayout = ViewBindings.findChildViewById(rootView, id);
      if (changeqntylayout == null) {
        break missingId;
      }

      id = R.id.chprice;
      EditText chprice = ViewBindings.findChildViewById(rootView, id);
      if (chprice == null) {
        break missingId;
      }

      id = R.id.chqnty;
      EditText chqnty = ViewBindings.findChildViewById(rootView, id);
      if (chqnty == null) {
        break missingId;
      }

      id = R.id.dgclosebtn;
      Button dgclosebtn = ViewBindings.findChildViewById(rootView, id);
      if (dgclosebtn == null) {
        break missingId;
      }

      id = R.id.dgsavebtn;
      Button dgsavebtn = ViewBindings.findChildViewById(rootView, id);
      if (dgsavebtn == null) {
        break missingId;
      }

      // Each gift_ ID maps to a giftX field in the same way, for example gift_qntylabel to
      // giftQntylabel.
      id = R.id.gift_amount;
      TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_amountlabel;
      TextView giftAmountlabel = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountlabel == null) {
        break missingId;
      }

      id = R.id.gift_checkBox;
      CheckBox giftCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (giftCheckBox == null) {
        break missingId;
      }

      id = R.id.gift_label;
      TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftLabel == null) {
        break missingId;
      }

      id = R.id.gift_qnty;
      EditText giftQnty = ViewBindings.findChildViewById(rootView, id);
      if (giftQnty == null) {
        break missingId;
      }

      id = R.id.gift_qntylabel;
      TextView giftQntylabel = ViewBindings.findChildViewById(rootView, id);
      if (giftQntylabel == null) {
        break missingId;
      }

      id = R.id.invserialnumber;
      EditText invserialnumber = ViewBindings.findChildViewById(rootView, id);
      if (invserialnumber == null) {
        break missingId;
      }

      id = R.id.invserialnumberlabel;
      TextView invserialnumberlabel = ViewBindings.findChildViewById(rootView, id);
      if (invserialnumberlabel == null) {
        break missingId;
      }

      // linearLayout1 and linearLayout2 are required like every other lookup, although only the
      // container views themselves are stored.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mainscrollayout;
      LinearLayout mainscrollayout = ViewBindings.findChildViewById(rootView, id);
      if (mainscrollayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricelabel;
      TextView pricelabel = ViewBindings.findChildViewById(rootView, id);
      if (pricelabel == null) {
        break missingId;
      }

      id = R.id.productlabel;
      TextView productlabel = ViewBindings.findChildViewById(rootView, id);
      if (productlabel == null) {
        break missingId;
      }

      id = R.id.qntylabel;
      TextView qntylabel = ViewBindings.findChildViewById(rootView, id);
      if (qntylabel == null) {
        break missingId;
      }

      id = R.id.qntylabelhasah;
      Button qntylabelhasah = ViewBindings.findChildViewById(rootView, id);
      if (qntylabelhasah == null) {
        break missingId;
      }

      id = R.id.qntylabelnemeh;
      Button qntylabelnemeh = ViewBindings.findChildViewById(rootView, id);
      if (qntylabelnemeh == null) {
        break missingId;
      }

      // row1 to row6 are looked up one by one under IDs of the same names. Any of them missing
      // stops bind, even if all the buttons were already found.
      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.serialnumberlayout;
      RelativeLayout serialnumberlayout = ViewBindings.findChildViewById(rootView, id);
      if (serialnumberlayout == null) {
        break missingId;
      }

      id = R.id.showgiftlayout;
      RelativeLayout showgiftlayout = ViewBindings.findChildViewById(rootView, id);
      if (showgiftlayout == null) {
        break missingId;
      }

      id = R.id.showsummlayout;
      RelativeLayout showsummlayout = ViewBindings.findChildViewById(rootView, id);
      if (showsummlayout == null) {
        break missingId;
      }

      id = R.id.toplayoutpricechange;
      RelativeLayout toplayoutpricechange = ViewBindings.findChildViewById(rootView, id);
      if (toplayoutpricechange == null) {
        break missingId;
      }

      id = R.id.unitcodelabel;
      TextView unitcodelabel = ViewBindings.findChildViewById(rootView, id);
      if (unitcodelabel == null) {
        break missingId;
      }

      // The ID and field both keep the spelling unticode, while the neighbouring label is
      // unitcodelabel. Use the names exactly as they stand when changing either side.
      id = R.id.unticode;
      Spinner unticode = ViewBindings.findChildViewById(rootView, id);
      if (unticode == null) {
        break missingId;
      }

      id = R.id.viewamount;
      Button viewamount = ViewBindings.findChildViewById(rootView, id);
      if (viewamount == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required view was found.
      id = R.id.viewqnty;
      Button viewqnty = ViewBindings.findChildViewById(rootView, id);
      if (viewqnty == null) {
        break missingId;
      }

      // The first argument repeats the cast that was stored in changepriceqntyamoutview, so the
      // same root object fills both rootView and that field.
      return new ChangePriceViewBinding((LinearLayout) rootView, CalculatorDisplay,
          CalculatorDisplayView, amount, amountlabel, aqnty, aqntylabel, buttodel, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonAdd,
          buttonClear, buttonDecimalPoint, buttonDivide, buttonEquals, buttonMultiply,
          buttonSubtract, chamount, chamountlabel, changeamountlayout, changegiftQntyLayout,
          changegiftlayout, changepriceqntyamoutview, changeqntylayout, chprice, chqnty, dgclosebtn,
          dgsavebtn, giftAmount, giftAmountlabel, giftCheckBox, giftLabel, giftQnty, giftQntylabel,
          invserialnumber, invserialnumberlabel, linearLayout1, linearLayout2, mainscrollayout,
          price, pricelabel, productlabel, qntylabel, qntylabelhasah, qntylabelnemeh, row1, row2,
          row3, row4, row5, row6, scrollView1, serialnumberlayout, showgiftlayout, showsummlayout,
          toplayoutpricechange, unitcodelabel, unticode, viewamount, viewqnty);
    }
    // getResourceName turns the numeric ID back into a package:type/entry name; a missing chprice
    // gives a name ending in id/chprice. If the ID is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block. A tree that lacks
    // one of these views fails here at bind time rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
