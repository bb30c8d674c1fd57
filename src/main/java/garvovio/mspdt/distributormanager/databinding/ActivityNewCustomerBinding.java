/*
 * Gives typed access to the views of the activity_new_customer layout: its buttons, check boxes,
 * text inputs, spinners, one image view, several text views and the layouts that group them.
 * inflate creates the layout and forwards its root to bind. bind looks up all forty-three required
 * children by id in a fixed order and passes them to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming that id instead of returning a partial
 * binding, so every field of a returned instance is set. The root must be a LinearLayout, because
 * bind casts it to one.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityNewCustomerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. It is the view bind searched, not
   * one of the children it found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned once in the constructor and is non-null on any instance,
   * because bind throws before construction if a lookup fails.
   */
  @NonNull
  public final Button buttonsend;

  @NonNull
  public final Button buttontakepic;

  @NonNull
  public final Button buttonttdcheck;

  /**
   * chk1 through chk7 are bound from the ids chk_1 through chk_7. The field names drop the
   * underscore, so a search for chk_1 finds only the lookup in bind.
   */
  @NonNull
  public final CheckBox chk1;

  @NonNull
  public final CheckBox chk2;

  @NonNull
  public final CheckBox chk3;

  @NonNull
  public final CheckBox chk4;

  @NonNull
  public final CheckBox chk5;

  @NonNull
  public final CheckBox chk6;

  @NonNull
  public final CheckBox chk7;

  @NonNull
  public final CheckBox chkisvat;

  @NonNull
  public final CheckBox chkofflinesend;

  @NonNull
  public final EditText custaddress;

  @NonNull
  public final Spinner custbillType;

  @NonNull
  public final Spinner custcatname;

  @NonNull
  public final EditText custname;

  @NonNull
  public final EditText customerNo;

  @NonNull
  public final EditText customerTin;

  @NonNull
  public final EditText custphone;

  @NonNull
  public final Spinner custpricetype;

  @NonNull
  public final Spinner custpsymenttype;

  @NonNull
  public final Spinner custtype;

  @NonNull
  public final EditText ename;

  @NonNull
  public final EditText eutas;

  @NonNull
  public final ImageView imgPreview1;

  @NonNull
  public final TextView imgsize;

  @NonNull
  public final TextView infotxt;

  /**
   * Bound like the other fields, from the id of the same name. It is a LinearLayout found under
   * the root, not the root itself, which is held separately in rootView.
   */
  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final Button newcustbackbutton;

  @NonNull
  public final Button newcustclosebutton;

  @NonNull
  public final RelativeLayout newcustrelativeLayout1;

  /**
   * Bound from official_name. In the same way, relatCustomerNo and relatTtd below come from
   * relat_customerNo and relat_ttd, with the underscore dropped and the next letter capitalised.
   */
  @NonNull
  public final EditText officialName;

  @NonNull
  public final RelativeLayout relatCustomerNo;

  @NonNull
  public final RelativeLayout relatTtd;

  @NonNull
  public final Button savebtncust;

  /**
   * A ScrollView found by searching under the root, so it is a descendant of the root LinearLayout
   * rather than the root itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView221;

  @NonNull
  public final TextView textView2212;

  @NonNull
  public final TextView textbillType;

  @NonNull
  public final EditText ttd;

  /**
   * Private, so instances come only from bind. The parameters must stay in the same order as the
   * arguments in bind's call. Many neighbours share a type, such as the nine CheckBoxes or the run
   * of TextViews, so swapping two would still compile but would hand callers the wrong views.
   */
  private ActivityNewCustomerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonsend,
      @NonNull Button buttontakepic, @NonNull Button buttonttdcheck, @NonNull CheckBox chk1,
      @NonNull CheckBox chk2, @NonNull CheckBox chk3, @NonNull CheckBox chk4, @NonNull CheckBox chk5,
      @NonNull CheckBox chk6, @NonNull CheckBox chk7, @NonNull CheckBox chkisvat,
      @NonNull CheckBox chkofflinesend, @NonNull EditText custaddress,
      @NonNull Spinner custbillType, @NonNull Spinner custcatname, @NonNull EditText custname,
      @NonNull EditText customerNo, @NonNull EditText customerTin, @NonNull EditText custphone,
      @NonNull Spinner custpricetype, @NonNull Spinner custpsymenttype, @NonNull Spinner custtype,
      @NonNull EditText ename, @NonNull EditText eutas, @NonNull ImageView imgPreview1,
      @NonNull TextView imgsize, @NonNull TextView infotxt,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123, @NonNull Button newcustbackbutton,
      @NonNull Button newcustclosebutton, @NonNull RelativeLayout newcustrelativeLayout1,
      @NonNull EditText officialName, @NonNull RelativeLayout relatCustomerNo,
      @NonNull RelativeLayout relatTtd, @NonNull Button savebtncust, @NonNull ScrollView scrollView1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView22,
      @NonNull TextView textView221, @NonNull TextView textView2212, @NonNull TextView textbillType,
      @NonNull EditText ttd) {
    this.rootView = rootView;
    this.buttonsend = buttonsend;
    this.buttontakepic = buttontakepic;
    this.buttonttdcheck = buttonttdcheck;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.chk3 = chk3;
    this.chk4 = chk4;
    this.chk5 = chk5;
    this.chk6 = chk6;
    this.chk7 = chk7;
    this.chkisvat = chkisvat;
    this.chkofflinesend = chkofflinesend;
    this.custaddress = custaddress;
    this.custbillType = custbillType;
    this.custcatname = custcatname;
    this.custname = custname;
    this.customerNo = customerNo;
    this.customerTin = customerTin;
    this.custphone = custphone;
    this.custpricetype = custpricetype;
    this.custpsymenttype = custpsymenttype;
    this.custtype = custtype;
    this.ename = ename;
    this.eutas = eutas;
    this.imgPreview1 = imgPreview1;
    this.imgsize = imgsize;
    this.infotxt = infotxt;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.newcustbackbutton = newcustbackbutton;
    this.newcustclosebutton = newcustclosebutton;
    this.newcustrelativeLayout1 = newcustrelativeLayout1;
    this.officialName = officialName;
    this.relatCustomerNo = relatCustomerNo;
    this.relatTtd = relatTtd;
    this.savebtncust = savebtncust;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.textView221 = textView221;
    this.textView2212 = textView2212;
    this.textbillType = textbillType;
    this.ttd = ttd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned binding's root is detached and must
    // be placed by the caller, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, lets the inflater create layout params suited to it for the new
    // root. Passing false here and calling addView below keeps root equal to the inflated layout,
    // so bind searches that layout and not the parent.
    View root = inflater.inflate(R.layout.activity_new_customer, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the inflated root whether or not it was attached, so both inflate paths
    // yield the same field values.
    return bind(root);
  }

  @NonNull
  public static ActivityNewCustomerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id in the exception below.
    int id;
    // Breaking out of this labeled block skips the return below and falls through to the throw. id
    // then still holds the last identifier assigned, which is the one whose lookup returned null.
    missingId: {
      // Lookups run in the same order as the constructor parameters. When several views are
      // missing, only the first one in this order is reported.
      id = R.id.buttonsend;
      Button buttonsend = ViewBindings.findChildViewById(rootView, id);
      if (buttonsend == null) {
        break missingId;
      }

      id = R.id.buttontakepic;
      Button buttontakepic = ViewBindings.findChildViewById(rootView, id);
      if (buttontakepic == null) {
        break missingId;
      }

      id = R.id.buttonttdcheck;
      Button buttonttdcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonttdcheck == null) {
        break missingId;
      }

      // The id here is chk_1 while the local variable and field are chk1. The same pattern holds
      // through chk_7.
      id = R.id.chk_1;
      CheckBox chk1 = ViewBindings.findChildViewById(rootView, id);
      if (chk1 == null) {
        break missingId;
      }

      id = R.id.chk_2;
      CheckBox chk2 = ViewBindings.findChildViewById(rootView, id);
      if (chk2 == null) {
        break missingId;
      }

      id = R.id.chk_3;
      CheckBox chk3 = ViewBindings.findChildViewById(rootView, id);
      if (chk3 == null) {
        break missingId;
      }

      id = R.id.chk_4;
      CheckBox chk4 = ViewBindings.findChildViewById(rootView, id);
      if (chk4 == null) {
        break missingId;
      }

      id = R.id.chk_5;
      CheckBox chk5 = ViewBindings.findChildViewById(rootView, id);
      if (chk5 == null) {
        break missingId;
      }

      id = R.id.chk_6;
      CheckBox chk6 = ViewBindings.findChildViewById(rootView, id);
      if (chk6 == null) {
        break missingId;
      }

      id = R.id.chk_7;
      CheckBox chk7 = ViewBindings.findChildViewById(rootView, id);
      if (chk7 == null) {
        break missingId;
      }

      id = R.id.chkisvat;
      CheckBox chkisvat = ViewBindings.findChildViewById(rootView, id);
      if (chkisvat == null) {
        break missingId;
      }

      id = R.id.chkofflinesend;
      CheckBox chkofflinesend = ViewBindings.findChildViewById(rootView, id);
      if (chkofflinesend == null) {
        break missingId;
      }

      id = R.id.custaddress;
      EditText custaddress = ViewBindings.findChildViewById(rootView, id);
      if (custaddress == null) {
        break missingId;
      }

      id = R.id.custbillType;
      Spinner custbillType = ViewBindings.findChildViewById(rootView, id);
      if (custbillType == null) {
        break missingId;
      }

      id = R.id.custcatname;
      Spinner custcatname = ViewBindings.findChildViewById(rootView, id);
      if (custcatname == null) {
        break missingId;
      }

      id = R.id.custname;
      EditText custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.customerNo;
      EditText customerNo = ViewBindings.findChildViewById(rootView, id);
      if (customerNo == null) {
        break missingId;
      }

      id = R.id.customerTin;
      EditText customerTin = ViewBindings.findChildViewById(rootView, id);
      if (customerTin == null) {
        break missingId;
      }

      id = R.id.custphone;
      EditText custphone = ViewBindings.findChildViewById(rootView, id);
      if (custphone == null) {
        break missingId;
      }

      id = R.id.custpricetype;
      Spinner custpricetype = ViewBindings.findChildViewById(rootView, id);
      if (custpricetype == null) {
        break missingId;
      }

      id = R.id.custpsymenttype;
      Spinner custpsymenttype = ViewBindings.findChildViewById(rootView, id);
      if (custpsymenttype == null) {
        break missingId;
      }

      id = R.id.custtype;
      Spinner custtype = ViewBindings.findChildViewById(rootView, id);
      if (custtype == null) {
        break missingId;
      }

      id = R.id.ename;
      EditText ename = ViewBindings.findChildViewById(rootView, id);
      if (ename == null) {
        break missingId;
      }

      id = R.id.eutas;
      EditText eutas = ViewBindings.findChildViewById(rootView, id);
      if (eutas == null) {
        break missingId;
      }

      id = R.id.imgPreview1;
      ImageView imgPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview1 == null) {
        break missingId;
      }

      id = R.id.imgsize;
      TextView imgsize = ViewBindings.findChildViewById(rootView, id);
      if (imgsize == null) {
        break missingId;
      }

      id = R.id.infotxt;
      TextView infotxt = ViewBindings.findChildViewById(rootView, id);
      if (infotxt == null) {
        break missingId;
      }

      // Each lookup searches the views beneath rootView, so nested containers such as this
      // LinearLayout and the views inside them are found without walking the hierarchy by hand.
      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      id = R.id.newcustbackbutton;
      Button newcustbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (newcustbackbutton == null) {
        break missingId;
      }

      id = R.id.newcustclosebutton;
      Button newcustclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (newcustclosebutton == null) {
        break missingId;
      }

      id = R.id.newcustrelativeLayout1;
      RelativeLayout newcustrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (newcustrelativeLayout1 == null) {
        break missingId;
      }

      // Note the id spelling official_name; renaming it in the layout requires changing this
      // reference too, or the build fails.
      id = R.id.official_name;
      EditText officialName = ViewBindings.findChildViewById(rootView, id);
      if (officialName == null) {
        break missingId;
      }

      id = R.id.relat_customerNo;
      RelativeLayout relatCustomerNo = ViewBindings.findChildViewById(rootView, id);
      if (relatCustomerNo == null) {
        break missingId;
      }

      id = R.id.relat_ttd;
      RelativeLayout relatTtd = ViewBindings.findChildViewById(rootView, id);
      if (relatTtd == null) {
        break missingId;
      }

      id = R.id.savebtncust;
      Button savebtncust = ViewBindings.findChildViewById(rootView, id);
      if (savebtncust == null) {
        break missingId;
      }

      // Nested views are found because findChildViewById searches the views beneath rootView.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView221;
      TextView textView221 = ViewBindings.findChildViewById(rootView, id);
      if (textView221 == null) {
        break missingId;
      }

      id = R.id.textView2212;
      TextView textView2212 = ViewBindings.findChildViewById(rootView, id);
      if (textView2212 == null) {
        break missingId;
      }

      id = R.id.textbillType;
      TextView textbillType = ViewBindings.findChildViewById(rootView, id);
      if (textbillType == null) {
        break missingId;
      }

      // The last of the forty-three lookups. Passing it means every required view exists, and
      // control reaches the return.
      id = R.id.ttd;
      EditText ttd = ViewBindings.findChildViewById(rootView, id);
      if (ttd == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The cast assumes the view
      // handed to bind is a LinearLayout and throws ClassCastException for any other root type.
      return new ActivityNewCustomerBinding((LinearLayout) rootView, buttonsend, buttontakepic,
          buttonttdcheck, chk1, chk2, chk3, chk4, chk5, chk6, chk7, chkisvat, chkofflinesend,
          custaddress, custbillType, custcatname, custname, customerNo, customerTin, custphone,
          custpricetype, custpsymenttype, custtype, ename, eutas, imgPreview1, imgsize, infotxt,
          mainmenulogoutendsplitLayout123, newcustbackbutton, newcustclosebutton,
          newcustrelativeLayout1, officialName, relatCustomerNo, relatTtd, savebtncust, scrollView1,
          textView1, textView2, textView22, textView221, textView2212, textbillType, ttd);
    }
    // Example: if only textbillType is absent, every earlier lookup succeeds, id holds
    // R.id.textbillType when the block is left, and getResourceName turns it into the full
    // resource name that ends in id/textbillType.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers of bind or inflate never
    // receive a partial binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
