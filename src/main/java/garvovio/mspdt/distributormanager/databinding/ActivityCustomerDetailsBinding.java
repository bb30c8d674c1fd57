/*
 * Binds the views of the activity_customer_details layout to typed, non-null fields, so callers
 * reach each widget without looking it up themselves. An instance comes either from inflate, which
 * builds the view tree from the layout resource and can add it to a parent, or from bind, when the
 * tree already exists. Both paths end in bind. bind looks up 74 child views by resource id in a
 * fixed order and either passes all of them to the private constructor or throws on the first one
 * that is absent. The root of the tree must be a LinearLayout, and an instance holds no state
 * beyond these final references.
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

/**
 * Holds the references found by bind. Every field is final and the constructor is private, so an
 * instance exists only after all 74 lookups succeeded, and no field needs a null check where it is
 * used.
 */
public final class ActivityCustomerDetailsBinding implements ViewBinding {
  /**
   * Top view of the bound tree. It is kept private and exposed through getRoot, and it is the same
   * object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Spinner and TextView fields come in pairs that share a stem, such as aimagsp and aimagtxt.
   * This class only stores both references and sets no relation, listener or adapter between them.
   */
  @NonNull
  public final Spinner aimagsp;

  @NonNull
  public final TextView aimagtxt;

  @NonNull
  public final Spinner areaStoresp;

  @NonNull
  public final TextView areaStoretxt;

  /**
   * The field name is the camelCase form of the resource name avg_month_sales. The snake_case id
   * is what bind searches for, so that is the name to look for in the layout file.
   */
  @NonNull
  public final EditText avgMonthSales;

  @NonNull
  public final Spinner baghoroosp;

  @NonNull
  public final TextView baghorootxt;

  @NonNull
  public final EditText bonuscardnumber;

  /**
   * Buttons are stored bare; this class attaches no click listener to this button or any other.
   */
  @NonNull
  public final Button buttonsend;

  @NonNull
  public final Button buttontakepic;

  @NonNull
  public final Button buttonttdcheck;

  /**
   * Only the widget reference is kept, not its checked state. Reading isChecked through this field
   * therefore always gives the live value on screen rather than a copy taken at bind time.
   */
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
  public final TextView custcode;

  @NonNull
  public final ImageView custimg;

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
  public final Spinner davuubairshlalsp;

  @NonNull
  public final TextView davuubairshlaltxt;

  @NonNull
  public final EditText descr;

  @NonNull
  public final Spinner duuregsp;

  @NonNull
  public final TextView duuregtxt;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText ename;

  @NonNull
  public final EditText eutas;

  @NonNull
  public final EditText fb;

  @NonNull
  public final Spinner fbgroupsp;

  @NonNull
  public final TextView fbgrouptxt;

  @NonNull
  public final ImageView imgPreview1;

  @NonNull
  public final TextView imgsize;

  @NonNull
  public final Spinner internetsp;

  @NonNull
  public final TextView internettxt;

  @NonNull
  public final Spinner isbonuscardsp;

  @NonNull
  public final TextView isbonuscardtxt;

  /**
   * Container views are bound like leaf widgets. This lets callers act on a whole group of widgets
   * at once, for example by changing its visibility.
   */
  @NonNull
  public final LinearLayout mainlayoutprodinfo;

  @NonNull
  public final LinearLayout mainlayoutsalesman;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final Button newcustbackbutton;

  @NonNull
  public final Button newcustclosebutton;

  @NonNull
  public final RelativeLayout newcustrelativeLayout1;

  @NonNull
  public final EditText officialName;

  @NonNull
  public final Spinner ownershipTypesp;

  @NonNull
  public final TextView ownershipTypetxt;

  @NonNull
  public final Spinner posNumbersp;

  @NonNull
  public final TextView posNumbertxt;

  @NonNull
  public final Spinner posnamesp;

  @NonNull
  public final TextView posnametxt;

  @NonNull
  public final TextView productslist;

  @NonNull
  public final EditText property;

  @NonNull
  public final EditText receivedName;

  @NonNull
  public final EditText receivedPhone;

  @NonNull
  public final RelativeLayout relatCustomerNo;

  @NonNull
  public final RelativeLayout relatTtd;

  @NonNull
  public final TextView salesmanlist;

  @NonNull
  public final Button savebtncust;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final EditText sizeProductStore;

  /**
   * Names that carry only a number suffix are kept exactly as the layout ids textView2,
   * textView22, textView221 and textView2212. The digits imply no order or relation in this class.
   */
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

  @NonNull
  public final TextView warring;

  @NonNull
  public final EditText workOurOrg;

  @NonNull
  public final EditText yearOfOperation;

  /**
   * Private, so bind is the only way to build an instance. Its parameters follow the same order as
   * the fields and the lookups in bind. Many arguments share a type, so swapping two in the call
   * would bind the wrong widget without any compile error.
   */
  private ActivityCustomerDetailsBinding(@NonNull LinearLayout rootView, @NonNull Spinner aimagsp,
      @NonNull TextView aimagtxt, @NonNull Spinner areaStoresp, @NonNull TextView areaStoretxt,
      @NonNull EditText avgMonthSales, @NonNull Spinner baghoroosp, @NonNull TextView baghorootxt,
      @NonNull EditText bonuscardnumber, @NonNull Button buttonsend, @NonNull Button buttontakepic,
      @NonNull Button buttonttdcheck, @NonNull CheckBox chkisvat, @NonNull CheckBox chkofflinesend,
      @NonNull EditText custaddress, @NonNull Spinner custbillType, @NonNull Spinner custcatname,
      @NonNull TextView custcode, @NonNull ImageView custimg, @NonNull EditText custname,
      @NonNull EditText customerNo, @NonNull EditText customerTin, @NonNull EditText custphone,
      @NonNull Spinner custpricetype, @NonNull Spinner custpsymenttype, @NonNull Spinner custtype,
      @NonNull Spinner davuubairshlalsp, @NonNull TextView davuubairshlaltxt,
      @NonNull EditText descr, @NonNull Spinner duuregsp, @NonNull TextView duuregtxt,
      @NonNull EditText email, @NonNull EditText ename, @NonNull EditText eutas,
      @NonNull EditText fb, @NonNull Spinner fbgroupsp, @NonNull TextView fbgrouptxt,
      @NonNull ImageView imgPreview1, @NonNull TextView imgsize, @NonNull Spinner internetsp,
      @NonNull TextView internettxt, @NonNull Spinner isbonuscardsp,
      @NonNull TextView isbonuscardtxt, @NonNull LinearLayout mainlayoutprodinfo,
      @NonNull LinearLayout mainlayoutsalesman, @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull Button newcustbackbutton, @NonNull Button newcustclosebutton,
      @NonNull RelativeLayout newcustrelativeLayout1, @NonNull EditText officialName,
      @NonNull Spinner ownershipTypesp, @NonNull TextView ownershipTypetxt,
      @NonNull Spinner posNumbersp, @NonNull TextView posNumbertxt, @NonNull Spinner posnamesp,
      @NonNull TextView posnametxt, @NonNull TextView productslist, @NonNull EditText property,
      @NonNull EditText receivedName, @NonNull EditText receivedPhone,
      @NonNull RelativeLayout relatCustomerNo, @NonNull RelativeLayout relatTtd,
      @NonNull TextView salesmanlist, @NonNull Button savebtncust, @NonNull ScrollView scrollView1,
      @NonNull EditText sizeProductStore, @NonNull TextView textView2, @NonNull TextView textView22,
      @NonNull TextView textView221, @NonNull TextView textView2212, @NonNull TextView textbillType,
      @NonNull EditText ttd, @NonNull TextView warring, @NonNull EditText workOurOrg,
      @NonNull EditText yearOfOperation) {
    // Stored unchanged; getRoot returns this exact reference.
    this.rootView = rootView;
    this.aimagsp = aimagsp;
    this.aimagtxt = aimagtxt;
    this.areaStoresp = areaStoresp;
    this.areaStoretxt = areaStoretxt;
    this.avgMonthSales = avgMonthSales;
    this.baghoroosp = baghoroosp;
    this.baghorootxt = baghorootxt;
    this.bonuscardnumber = bonuscardnumber;
    this.buttonsend = buttonsend;
    this.buttontakepic = buttontakepic;
    this.buttonttdcheck = buttonttdcheck;
    this.chkisvat = chkisvat;
    this.chkofflinesend = chkofflinesend;
    this.custaddress = custaddress;
    this.custbillType = custbillType;
    this.custcatname = custcatname;
    this.custcode = custcode;
    this.custimg = custimg;
    this.custname = custname;
    this.customerNo = customerNo;
    this.customerTin = customerTin;
    this.custphone = custphone;
    this.custpricetype = custpricetype;
    this.custpsymenttype = custpsymenttype;
    this.custtype = custtype;
    this.davuubairshlalsp = davuubairshlalsp;
    this.davuubairshlaltxt = davuubairshlaltxt;
    this.descr = descr;
    this.duuregsp = duuregsp;
    this.duuregtxt = duuregtxt;
    this.email = email;
    this.ename = ename;
    this.eutas = eutas;
    this.fb = fb;
    this.fbgroupsp = fbgroupsp;
    this.fbgrouptxt = fbgrouptxt;
    this.imgPreview1 = imgPreview1;
    this.imgsize = imgsize;
    this.internetsp = internetsp;
    this.internettxt = internettxt;
    this.isbonuscardsp = isbonuscardsp;
    this.isbonuscardtxt = isbonuscardtxt;
    this.mainlayoutprodinfo = mainlayoutprodinfo;
    this.mainlayoutsalesman = mainlayoutsalesman;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.newcustbackbutton = newcustbackbutton;
    this.newcustclosebutton = newcustclosebutton;
    this.newcustrelativeLayout1 = newcustrelativeLayout1;
    this.officialName = officialName;
    this.ownershipTypesp = ownershipTypesp;
    this.ownershipTypetxt = ownershipTypetxt;
    this.posNumbersp = posNumbersp;
    this.posNumbertxt = posNumbertxt;
    this.posnamesp = posnamesp;
    this.posnametxt = posnametxt;
    this.productslist = productslist;
    this.property = property;
    this.receivedName = receivedName;
    this.receivedPhone = receivedPhone;
    this.relatCustomerNo = relatCustomerNo;
    this.relatTtd = relatTtd;
    this.salesmanlist = salesmanlist;
    this.savebtncust = savebtncust;
    this.scrollView1 = scrollView1;
    this.sizeProductStore = sizeProductStore;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.textView221 = textView221;
    this.textView2212 = textView2212;
    this.textbillType = textbillType;
    this.ttd = ttd;
    this.warring = warring;
    this.workOurOrg = workOurOrg;
    this.yearOfOperation = yearOfOperation;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout at the top of the layout. When the binding
   * came from inflate without attaching, this is the view the caller must place into a window or
   * container itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached. This suits a caller that installs the root on its own.
   */
  @NonNull
  public static ActivityCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used during inflation to build layout parameters for the root.
   * attachToParent alone decides whether the root is then added to it.
   */
  @NonNull
  public static ActivityCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because with true LayoutInflater returns the parent
    // instead of the inflated root. bind needs the layout's own root, both to search its children
    // and to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_customer_details, parent, false);
    // When attachToParent is true, parent must not be null; otherwise addView is called on null
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent at this point. If bind throws for a missing view, the
    // inflated tree stays inside the parent.
    return bind(root);
  }

  /**
   * Works for a tree inflated anywhere, as long as rootView is a LinearLayout and every required
   * id appears among its descendants. It runs one search per field, 74 in all, each walking the
   * tree, so the cost grows with both the field count and the tree size.
   */
  @NonNull
  public static ActivityCustomerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block used as a forward jump. Any failed lookup breaks out to the error code below,
    // while full success returns from inside, so the code after the block runs only when a view is
    // missing. The label missingId and the later local variable of the same name live in separate
    // Java namespaces and do not clash.
    missingId: {
      // id is set before each search so that, after a break, it still names the view whose lookup
      // just failed.
      id = R.id.aimagsp;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. Its generic result is cast to Spinner on assignment, so a view of another type under
      // this id throws ClassCastException here instead of producing null.
      Spinner aimagsp = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first absent view and skips all later lookups. Only one missing id is
      // reported, even when several are absent.
      if (aimagsp == null) {
        break missingId;
      }

      id = R.id.aimagtxt;
      TextView aimagtxt = ViewBindings.findChildViewById(rootView, id);
      if (aimagtxt == null) {
        break missingId;
      }

      // Resource ids keep the layout's snake_case spelling, area_storesp, while the field uses
      // camelCase, areaStoresp. Searching the layout for this widget requires the snake_case form.
      id = R.id.area_storesp;
      Spinner areaStoresp = ViewBindings.findChildViewById(rootView, id);
      if (areaStoresp == null) {
        break missingId;
      }

      id = R.id.area_storetxt;
      TextView areaStoretxt = ViewBindings.findChildViewById(rootView, id);
      if (areaStoretxt == null) {
        break missingId;
      }

      id = R.id.avg_month_sales;
      EditText avgMonthSales = ViewBindings.findChildViewById(rootView, id);
      if (avgMonthSales == null) {
        break missingId;
      }

      id = R.id.baghoroosp;
      Spinner baghoroosp = ViewBindings.findChildViewById(rootView, id);
      if (baghoroosp == null) {
        break missingId;
      }

      id = R.id.baghorootxt;
      TextView baghorootxt = ViewBindings.findChildViewById(rootView, id);
      if (baghorootxt == null) {
        break missingId;
      }

      id = R.id.bonuscardnumber;
      EditText bonuscardnumber = ViewBindings.findChildViewById(rootView, id);
      if (bonuscardnumber == null) {
        break missingId;
      }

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

      id = R.id.custcode;
      TextView custcode = ViewBindings.findChildViewById(rootView, id);
      if (custcode == null) {
        break missingId;
      }

      id = R.id.custimg;
      ImageView custimg = ViewBindings.findChildViewById(rootView, id);
      if (custimg == null) {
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

      id = R.id.davuubairshlalsp;
      Spinner davuubairshlalsp = ViewBindings.findChildViewById(rootView, id);
      if (davuubairshlalsp == null) {
        break missingId;
      }

      id = R.id.davuubairshlaltxt;
      TextView davuubairshlaltxt = ViewBindings.findChildViewById(rootView, id);
      if (davuubairshlaltxt == null) {
        break missingId;
      }

      id = R.id.descr;
      EditText descr = ViewBindings.findChildViewById(rootView, id);
      if (descr == null) {
        break missingId;
      }

      id = R.id.duuregsp;
      Spinner duuregsp = ViewBindings.findChildViewById(rootView, id);
      if (duuregsp == null) {
        break missingId;
      }

      id = R.id.duuregtxt;
      TextView duuregtxt = ViewBindings.findChildViewById(rootView, id);
      if (duuregtxt == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.fb;
      EditText fb = ViewBindings.findChildViewById(rootView, id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.fbgroupsp;
      Spinner fbgroupsp = ViewBindings.findChildViewById(rootView, id);
      if (fbgroupsp == null) {
        break missingId;
      }

      id = R.id.fbgrouptxt;
      TextView fbgrouptxt = ViewBindings.findChildViewById(rootView, id);
      if (fbgrouptxt == null) {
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

      id = R.id.internetsp;
      Spinner internetsp = ViewBindings.findChildViewById(rootView, id);
      if (internetsp == null) {
        break missingId;
      }

      id = R.id.internettxt;
      TextView internettxt = ViewBindings.findChildViewById(rootView, id);
      if (internettxt == null) {
        break missingId;
      }

      id = R.id.isbonuscardsp;
      Spinner isbonuscardsp = ViewBindings.findChildViewById(rootView, id);
      if (isbonuscardsp == null) {
        break missingId;
      }

      id = R.id.isbonuscardtxt;
      TextView isbonuscardtxt = ViewBindings.findChildViewById(rootView, id);
      if (isbonuscardtxt == null) {
        break missingId;
      }

      // Layouts are looked up and required exactly like input widgets. A missing section container
      // fails the whole bind, just as a missing text field would.
      id = R.id.mainlayoutprodinfo;
      LinearLayout mainlayoutprodinfo = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutprodinfo == null) {
        break missingId;
      }

      id = R.id.mainlayoutsalesman;
      LinearLayout mainlayoutsalesman = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutsalesman == null) {
        break missingId;
      }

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

      id = R.id.official_name;
      EditText officialName = ViewBindings.findChildViewById(rootView, id);
      if (officialName == null) {
        break missingId;
      }

      id = R.id.ownership_typesp;
      Spinner ownershipTypesp = ViewBindings.findChildViewById(rootView, id);
      if (ownershipTypesp == null) {
        break missingId;
      }

      id = R.id.ownership_typetxt;
      TextView ownershipTypetxt = ViewBindings.findChildViewById(rootView, id);
      if (ownershipTypetxt == null) {
        break missingId;
      }

      id = R.id.pos_numbersp;
      Spinner posNumbersp = ViewBindings.findChildViewById(rootView, id);
      if (posNumbersp == null) {
        break missingId;
      }

      id = R.id.pos_numbertxt;
      TextView posNumbertxt = ViewBindings.findChildViewById(rootView, id);
      if (posNumbertxt == null) {
        break missingId;
      }

      id = R.id.posnamesp;
      Spinner posnamesp = ViewBindings.findChildViewById(rootView, id);
      if (posnamesp == null) {
        break missingId;
      }

      id = R.id.posnametxt;
      TextView posnametxt = ViewBindings.findChildViewById(rootView, id);
      if (posnametxt == null) {
        break missingId;
      }

      id = R.id.productslist;
      TextView productslist = ViewBindings.findChildViewById(rootView, id);
      if (productslist == null) {
        break missingId;
      }

      id = R.id.property;
      EditText property = ViewBindings.findChildViewById(rootView, id);
      if (property == null) {
        break missingId;
      }

      id = R.id.received_name;
      EditText receivedName = ViewBindings.findChildViewById(rootView, id);
      if (receivedName == null) {
        break missingId;
      }

      id = R.id.received_phone;
      EditText receivedPhone = ViewBindings.findChildViewById(rootView, id);
      if (receivedPhone == null) {
        break missingId;
      }

      // The resource name relat_customerNo mixes both styles. Only the part after the underscore
      // is capitalized and joined, which gives relatCustomerNo.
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

      id = R.id.salesmanlist;
      TextView salesmanlist = ViewBindings.findChildViewById(rootView, id);
      if (salesmanlist == null) {
        break missingId;
      }

      id = R.id.savebtncust;
      Button savebtncust = ViewBindings.findChildViewById(rootView, id);
      if (savebtncust == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.size_product_store;
      EditText sizeProductStore = ViewBindings.findChildViewById(rootView, id);
      if (sizeProductStore == null) {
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

      id = R.id.ttd;
      EditText ttd = ViewBindings.findChildViewById(rootView, id);
      if (ttd == null) {
        break missingId;
      }

      id = R.id.warring;
      TextView warring = ViewBindings.findChildViewById(rootView, id);
      if (warring == null) {
        break missingId;
      }

      id = R.id.work_our_org;
      EditText workOurOrg = ViewBindings.findChildViewById(rootView, id);
      if (workOurOrg == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 74 searches found a view of the expected
      // type.
      id = R.id.year_of_operation;
      EditText yearOfOperation = ViewBindings.findChildViewById(rootView, id);
      if (yearOfOperation == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded. Arguments are passed in the
      // constructor's parameter order, which matches the field order.
      return new ActivityCustomerDetailsBinding((LinearLayout) rootView, aimagsp, aimagtxt,
          areaStoresp, areaStoretxt, avgMonthSales, baghoroosp, baghorootxt, bonuscardnumber,
          buttonsend, buttontakepic, buttonttdcheck, chkisvat, chkofflinesend, custaddress,
          custbillType, custcatname, custcode, custimg, custname, customerNo, customerTin,
          custphone, custpricetype, custpsymenttype, custtype, davuubairshlalsp, davuubairshlaltxt,
          descr, duuregsp, duuregtxt, email, ename, eutas, fb, fbgroupsp, fbgrouptxt, imgPreview1,
          imgsize, internetsp, internettxt, isbonuscardsp, isbonuscardtxt, mainlayoutprodinfo,
          mainlayoutsalesman, mainmenulogoutendsplitLayout123, newcustbackbutton,
          newcustclosebutton, newcustrelativeLayout1, officialName, ownershipTypesp,
          ownershipTypetxt, posNumbersp, posNumbertxt, posnamesp, posnametxt, productslist,
          property, receivedName, receivedPhone, relatCustomerNo, relatTtd, salesmanlist,
          savebtncust, scrollView1, sizeProductStore, textView2, textView22, textView221,
          textView2212, textbillType, ttd, warring, workOurOrg, yearOfOperation);
    }
    // Runs only after a break, with id still holding the failed lookup. For example, if aimagsp is
    // found but aimagtxt is absent, id equals R.id.aimagtxt, and getResourceName yields a name in
    // package:type/entry form ending in id/aimagtxt.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying the resource name, which points straight
    // at the id the layout lacks. Nothing is returned on this path, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
