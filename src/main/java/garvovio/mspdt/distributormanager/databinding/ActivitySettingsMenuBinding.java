/*
 * Holds typed references to the views of the activity_settings_menu layout, so an activity can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which build the view tree from R.layout.activity_settings_menu, or from bind when a
 * matching tree already exists; both inflate paths end in bind. bind resolves each required view
 * by id in a fixed sequence and builds the object only when all of them are found; otherwise it
 * throws, naming the first missing id. Once built, the fields are final, and getRoot hands back
 * the LinearLayout at the top of the tree.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Each public field points at one view inside the tree returned by getRoot, and the instance holds
 * no other state. A binding stays tied to the one tree it was built from, so each newly inflated
 * tree needs its own instance.
 */
public final class ActivitySettingsMenuBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind fills it by casting the view it was given, so
   * that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields starting here come from the ids
   * LinearLayoutmainsettings_borcode, LinearLayoutmainsettings_switchcatvsbrend and
   * LinearLayoutsettings_switchpriceqnty. Each Java name drops the underscore and capitalises the
   * letter after it.
   */
  @NonNull
  public final LinearLayout LinearLayoutmainsettingsBorcode;

  @NonNull
  public final LinearLayout LinearLayoutmainsettingsSwitchcatvsbrend;

  @NonNull
  public final LinearLayout LinearLayoutsettingsSwitchpriceqnty;

  /**
   * Bound from the ids alldatauses and datausestext. Like every field here, bind guarantees these
   * are non-null, so callers can set text on them without a null check.
   */
  @NonNull
  public final TextView alldatauses;

  @NonNull
  public final TextView datausestext;

  /**
   * Bound from the ids imageView1 and imageView2. bind fails if either id is absent from the
   * inflated layout.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * This is a LinearLayout from the id linermainsettings_serial. The field mainsettingsSerial
   * further down is a different view, a RelativeLayout from mainsettings_serial, so keep the two
   * apart when attaching listeners.
   */
  @NonNull
  public final LinearLayout linermainsettingsSerial;

  @NonNull
  public final ImageView mainmencustumersimg;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  /**
   * Many settings rows come as three views whose ids share one stem: a RelativeLayout container,
   * plus an ImageView with img appended and a TextView with text appended. For example:
   * mainsettings_appinfo, mainsettings_appinfoimg and mainsettings_appinfotext.
   */
  @NonNull
  public final RelativeLayout mainsettingsAppinfo;

  @NonNull
  public final ImageView mainsettingsAppinfoimg;

  @NonNull
  public final TextView mainsettingsAppinfotext;

  @NonNull
  public final RelativeLayout mainsettingsAppsettings;

  @NonNull
  public final ImageView mainsettingsAppsettingsimg;

  /**
   * mainsettingsArchiv is a TextView, whereas most mainsettings_ fields without a suffix are
   * RelativeLayouts. Check the declared type before code treats it as a container.
   */
  @NonNull
  public final TextView mainsettingsArchiv;

  /**
   * A separate view from LinearLayoutmainsettingsBorcode: this one is the RelativeLayout with the
   * id mainsettings_borcode.
   */
  @NonNull
  public final RelativeLayout mainsettingsBorcode;

  @NonNull
  public final RelativeLayout mainsettingsChgpwd;

  @NonNull
  public final ImageView mainsettingsChgpwdimg;

  @NonNull
  public final TextView mainsettingsChgpwdtext;

  @NonNull
  public final RelativeLayout mainsettingsCustumers;

  @NonNull
  public final ImageView mainsettingsDbimg;

  @NonNull
  public final RelativeLayout mainsettingsDbsetting;

  @NonNull
  public final RelativeLayout mainsettingsDelimgproduct;

  /**
   * mainsettingsHandin is a RelativeLayout with no matching img or text field in this binding. Any
   * text or icon inside it is not reachable through a field here.
   */
  @NonNull
  public final RelativeLayout mainsettingsHandin;

  /**
   * The mainsettings_horogdol ids cover four views of three types: an ImageView, a RelativeLayout,
   * a LinearLayout whose id ends in liner, and a TextView.
   */
  @NonNull
  public final ImageView mainsettingsHorogdolimg;

  @NonNull
  public final RelativeLayout mainsettingsHorogdolsetting;

  @NonNull
  public final LinearLayout mainsettingsHorogdolsettingliner;

  @NonNull
  public final TextView mainsettingsHorogdoltext;

  @NonNull
  public final RelativeLayout mainsettingsNetcheck;

  @NonNull
  public final ImageView mainsettingsNetcheckimg;

  @NonNull
  public final TextView mainsettingsNetchecktext;

  /**
   * mainsettingsPolestx and mainsettingsPollimg use different stems, polestx and pollimg. The
   * TextView therefore does not follow the stem-plus-text pattern of the mainsettings_pollsetting
   * group.
   */
  @NonNull
  public final TextView mainsettingsPolestx;

  @NonNull
  public final ImageView mainsettingsPollimg;

  @NonNull
  public final RelativeLayout mainsettingsPollsetting;

  /**
   * A RelativeLayout from mainsettings_posview. The CheckBox settingsPosview further down comes
   * from its own id, settings_posview, and is a different view.
   */
  @NonNull
  public final RelativeLayout mainsettingsPosview;

  /**
   * Printer row: container mainsettings_printer with mainsettings_printerimg and
   * mainsettings_printertext, following the shared-stem pattern.
   */
  @NonNull
  public final RelativeLayout mainsettingsPrinter;

  @NonNull
  public final ImageView mainsettingsPrinterimg;

  @NonNull
  public final TextView mainsettingsPrintertext;

  /**
   * Products row: container mainsettings_products with mainsettings_productsimg and
   * mainsettings_productstext.
   */
  @NonNull
  public final RelativeLayout mainsettingsProducts;

  @NonNull
  public final ImageView mainsettingsProductsimg;

  @NonNull
  public final TextView mainsettingsProductstext;

  /**
   * mainsettingsPsortimg is the only field with a psort stem. No RelativeLayout or TextView field
   * shares that stem.
   */
  @NonNull
  public final ImageView mainsettingsPsortimg;

  /**
   * The salesmans group adds a LinearLayout ending in liner to the usual container, img and text
   * views, much like the horogdol group.
   */
  @NonNull
  public final RelativeLayout mainsettingsSalesmans;

  @NonNull
  public final ImageView mainsettingsSalesmansimg;

  @NonNull
  public final LinearLayout mainsettingsSalesmansliner;

  @NonNull
  public final TextView mainsettingsSalesmanstext;

  /**
   * mainsettingsSaletext comes from mainsettings_saletext and is a different view from
   * mainsettingsSalesmanstext.
   */
  @NonNull
  public final TextView mainsettingsSaletext;

  @NonNull
  public final RelativeLayout mainsettingsSerial;

  @NonNull
  public final RelativeLayout mainsettingsSortsetting;

  /**
   * mainsettingsSwitchcatvsbrend and mainsettingsSwitchpriceqnty are RelativeLayouts. The
   * LinearLayout and CheckBox fields with similar names are separate views with their own ids.
   */
  @NonNull
  public final RelativeLayout mainsettingsSwitchcatvsbrend;

  @NonNull
  public final RelativeLayout mainsettingsSwitchpriceqnty;

  /**
   * A RelativeLayout from mainsettings_syncsetting. The CheckBox settingsSyncsetting comes from
   * settings_syncsetting and is a different view.
   */
  @NonNull
  public final RelativeLayout mainsettingsSyncsetting;

  /**
   * Both Buttons come from ids without an underscore, mainsettingsbackbutton and
   * mainsettingsclosebutton, so each field name matches its id exactly.
   */
  @NonNull
  public final Button mainsettingsbackbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final TextView mainsettingscustumerstext;

  /**
   * The same object as rootView. bind does not look this field up by id but casts the root, so
   * mainsettingsmainLayout == getRoot() holds for every instance.
   */
  @NonNull
  public final LinearLayout mainsettingsmainLayout;

  @NonNull
  public final RelativeLayout mainsettingsrelativeLayout1;

  /**
   * Bound from the ids mainsettingstextSperator15 and mainsettingstextSperator5. Both are required
   * by bind like every other view.
   */
  @NonNull
  public final TextView mainsettingstextSperator15;

  @NonNull
  public final TextView mainsettingstextSperator5;

  /**
   * A LinearLayout from the id mainsettingstypeendsplitLayout, which has no underscore, so the
   * field name and the id are identical.
   */
  @NonNull
  public final LinearLayout mainsettingstypeendsplitLayout;

  @NonNull
  public final TextView productsettings;

  /**
   * The only Spinner in the binding, from the id productsortsettings. No adapter or selection is
   * set here, so the caller must supply them.
   */
  @NonNull
  public final Spinner productsortsettings;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * The seven CheckBoxes from here down all have ids starting with settings_. Nothing in this
   * class reads or writes their checked state, so they show whatever the layout declares until a
   * caller changes them.
   */
  @NonNull
  public final CheckBox settingsBarcode;

  @NonNull
  public final CheckBox settingsDelimgproduct;

  @NonNull
  public final CheckBox settingsPosview;

  @NonNull
  public final CheckBox settingsSerial;

  @NonNull
  public final CheckBox settingsStockview;

  @NonNull
  public final CheckBox settingsSwitchpriceqnty;

  @NonNull
  public final CheckBox settingsSyncsetting;

  /**
   * Typed as the framework widget android.widget.Switch, so code that handles this field must use
   * that class.
   */
  @NonNull
  public final Switch switchbtbycat;

  @NonNull
  public final TextView textView1;

  /**
   * Bound from the id todaydatauses. This is the last lookup bind performs, so it is the id
   * reported only when every earlier view was found.
   */
  @NonNull
  public final TextView todaydatauses;

  /**
   * Private, so instances exist only through bind, which checks every argument first. The
   * parameter order matches the field order and the argument list in bind; adding a view means
   * updating all three in step.
   */
  private ActivitySettingsMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutmainsettingsBorcode,
      @NonNull LinearLayout LinearLayoutmainsettingsSwitchcatvsbrend,
      @NonNull LinearLayout LinearLayoutsettingsSwitchpriceqnty, @NonNull TextView alldatauses,
      @NonNull TextView datausestext, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout linermainsettingsSerial, @NonNull ImageView mainmencustumersimg,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123,
      @NonNull RelativeLayout mainsettingsAppinfo, @NonNull ImageView mainsettingsAppinfoimg,
      @NonNull TextView mainsettingsAppinfotext, @NonNull RelativeLayout mainsettingsAppsettings,
      @NonNull ImageView mainsettingsAppsettingsimg, @NonNull TextView mainsettingsArchiv,
      @NonNull RelativeLayout mainsettingsBorcode, @NonNull RelativeLayout mainsettingsChgpwd,
      @NonNull ImageView mainsettingsChgpwdimg, @NonNull TextView mainsettingsChgpwdtext,
      @NonNull RelativeLayout mainsettingsCustumers, @NonNull ImageView mainsettingsDbimg,
      @NonNull RelativeLayout mainsettingsDbsetting,
      @NonNull RelativeLayout mainsettingsDelimgproduct, @NonNull RelativeLayout mainsettingsHandin,
      @NonNull ImageView mainsettingsHorogdolimg, @NonNull RelativeLayout mainsettingsHorogdolsetting,
      @NonNull LinearLayout mainsettingsHorogdolsettingliner,
      @NonNull TextView mainsettingsHorogdoltext, @NonNull RelativeLayout mainsettingsNetcheck,
      @NonNull ImageView mainsettingsNetcheckimg, @NonNull TextView mainsettingsNetchecktext,
      @NonNull TextView mainsettingsPolestx, @NonNull ImageView mainsettingsPollimg,
      @NonNull RelativeLayout mainsettingsPollsetting, @NonNull RelativeLayout mainsettingsPosview,
      @NonNull RelativeLayout mainsettingsPrinter, @NonNull ImageView mainsettingsPrinterimg,
      @NonNull TextView mainsettingsPrintertext, @NonNull RelativeLayout mainsettingsProducts,
      @NonNull ImageView mainsettingsProductsimg, @NonNull TextView mainsettingsProductstext,
      @NonNull ImageView mainsettingsPsortimg, @NonNull RelativeLayout mainsettingsSalesmans,
      @NonNull ImageView mainsettingsSalesmansimg,
      @NonNull LinearLayout mainsettingsSalesmansliner,
      @NonNull TextView mainsettingsSalesmanstext, @NonNull TextView mainsettingsSaletext,
      @NonNull RelativeLayout mainsettingsSerial, @NonNull RelativeLayout mainsettingsSortsetting,
      @NonNull RelativeLayout mainsettingsSwitchcatvsbrend,
      @NonNull RelativeLayout mainsettingsSwitchpriceqnty,
      @NonNull RelativeLayout mainsettingsSyncsetting, @NonNull Button mainsettingsbackbutton,
      @NonNull Button mainsettingsclosebutton, @NonNull TextView mainsettingscustumerstext,
      @NonNull LinearLayout mainsettingsmainLayout,
      @NonNull RelativeLayout mainsettingsrelativeLayout1,
      @NonNull TextView mainsettingstextSperator15, @NonNull TextView mainsettingstextSperator5,
      @NonNull LinearLayout mainsettingstypeendsplitLayout, @NonNull TextView productsettings,
      @NonNull Spinner productsortsettings, @NonNull ScrollView scrollView1,
      @NonNull CheckBox settingsBarcode, @NonNull CheckBox settingsDelimgproduct,
      @NonNull CheckBox settingsPosview, @NonNull CheckBox settingsSerial,
      @NonNull CheckBox settingsStockview, @NonNull CheckBox settingsSwitchpriceqnty,
      @NonNull CheckBox settingsSyncsetting, @NonNull Switch switchbtbycat,
      @NonNull TextView textView1, @NonNull TextView todaydatauses) {
    // Plain assignments that change no view, so the tree keeps whatever state it had when bind
    // reached it.
    this.rootView = rootView;
    this.LinearLayoutmainsettingsBorcode = LinearLayoutmainsettingsBorcode;
    this.LinearLayoutmainsettingsSwitchcatvsbrend = LinearLayoutmainsettingsSwitchcatvsbrend;
    this.LinearLayoutsettingsSwitchpriceqnty = LinearLayoutsettingsSwitchpriceqnty;
    this.alldatauses = alldatauses;
    this.datausestext = datausestext;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linermainsettingsSerial = linermainsettingsSerial;
    this.mainmencustumersimg = mainmencustumersimg;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.mainsettingsAppinfo = mainsettingsAppinfo;
    this.mainsettingsAppinfoimg = mainsettingsAppinfoimg;
    this.mainsettingsAppinfotext = mainsettingsAppinfotext;
    this.mainsettingsAppsettings = mainsettingsAppsettings;
    this.mainsettingsAppsettingsimg = mainsettingsAppsettingsimg;
    this.mainsettingsArchiv = mainsettingsArchiv;
    this.mainsettingsBorcode = mainsettingsBorcode;
    this.mainsettingsChgpwd = mainsettingsChgpwd;
    this.mainsettingsChgpwdimg = mainsettingsChgpwdimg;
    this.mainsettingsChgpwdtext = mainsettingsChgpwdtext;
    this.mainsettingsCustumers = mainsettingsCustumers;
    this.mainsettingsDbimg = mainsettingsDbimg;
    this.mainsettingsDbsetting = mainsettingsDbsetting;
    this.mainsettingsDelimgproduct = mainsettingsDelimgproduct;
    this.mainsettingsHandin = mainsettingsHandin;
    this.mainsettingsHorogdolimg = mainsettingsHorogdolimg;
    this.mainsettingsHorogdolsetting = mainsettingsHorogdolsetting;
    this.mainsettingsHorogdolsettingliner = mainsettingsHorogdolsettingliner;
    this.mainsettingsHorogdoltext = mainsettingsHorogdoltext;
    this.mainsettingsNetcheck = mainsettingsNetcheck;
    this.mainsettingsNetcheckimg = mainsettingsNetcheckimg;
    this.mainsettingsNetchecktext = mainsettingsNetchecktext;
    this.mainsettingsPolestx = mainsettingsPolestx;
    this.mainsettingsPollimg = mainsettingsPollimg;
    this.mainsettingsPollsetting = mainsettingsPollsetting;
    this.mainsettingsPosview = mainsettingsPosview;
    this.mainsettingsPrinter = mainsettingsPrinter;
    this.mainsettingsPrinterimg = mainsettingsPrinterimg;
    this.mainsettingsPrintertext = mainsettingsPrintertext;
    this.mainsettingsProducts = mainsettingsProducts;
    this.mainsettingsProductsimg = mainsettingsProductsimg;
    this.mainsettingsProductstext = mainsettingsProductstext;
    this.mainsettingsPsortimg = mainsettingsPsortimg;
    this.mainsettingsSalesmans = mainsettingsSalesmans;
    this.mainsettingsSalesmansimg = mainsettingsSalesmansimg;
    this.mainsettingsSalesmansliner = mainsettingsSalesmansliner;
    this.mainsettingsSalesmanstext = mainsettingsSalesmanstext;
    this.mainsettingsSaletext = mainsettingsSaletext;
    this.mainsettingsSerial = mainsettingsSerial;
    this.mainsettingsSortsetting = mainsettingsSortsetting;
    this.mainsettingsSwitchcatvsbrend = mainsettingsSwitchcatvsbrend;
    this.mainsettingsSwitchpriceqnty = mainsettingsSwitchpriceqnty;
    this.mainsettingsSyncsetting = mainsettingsSyncsetting;
    this.mainsettingsbackbutton = mainsettingsbackbutton;
    this.mainsettingsclosebutton = mainsettingsclosebutton;
    this.mainsettingscustumerstext = mainsettingscustumerstext;
    this.mainsettingsmainLayout = mainsettingsmainLayout;
    this.mainsettingsrelativeLayout1 = mainsettingsrelativeLayout1;
    this.mainsettingstextSperator15 = mainsettingstextSperator15;
    this.mainsettingstextSperator5 = mainsettingstextSperator5;
    this.mainsettingstypeendsplitLayout = mainsettingstypeendsplitLayout;
    this.productsettings = productsettings;
    this.productsortsettings = productsortsettings;
    this.scrollView1 = scrollView1;
    this.settingsBarcode = settingsBarcode;
    this.settingsDelimgproduct = settingsDelimgproduct;
    this.settingsPosview = settingsPosview;
    this.settingsSerial = settingsSerial;
    this.settingsStockview = settingsStockview;
    this.settingsSwitchpriceqnty = settingsSwitchpriceqnty;
    this.settingsSyncsetting = settingsSyncsetting;
    this.switchbtbycat = switchbtbycat;
    this.textView1 = textView1;
    this.todaydatauses = todaydatauses;
  }

  /**
   * Returns the LinearLayout passed in as rootView, the same object as mainsettingsmainLayout.
   * This is the view an activity hands to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that attach the root themselves. With a null parent, the root's own layout
   * parameters are not resolved against any parent during inflation.
   */
  @NonNull
  public static ActivitySettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_settings_menu and binds it. When parent is given, it supplies the layout
   * parameters for the root during inflation.
   */
  @NonNull
  public static ActivitySettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment and adds the view afterwards. That way the
    // returned View is the layout's own root rather than parent, which is the object bind must
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_settings_menu, parent, false);
    // When attachToParent is true, parent must be non-null. Example: inflate(inflater, container,
    // true) adds the root as container's last child and returns a binding over that root, not over
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate methods end here, so the same checks apply whether the tree was just inflated
    // or was supplied directly to bind.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry every id checked below. It either
   * returns a binding with all fields set or throws; it never returns null or a partly filled
   * binding.
   */
  @NonNull
  public static ActivitySettingsMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, ready for the exception message.
    int id;
    // Every lookup below breaks out of this block as soon as a view is not found. Only when all
    // succeed does control reach the return at its end, so the code after the block runs only for
    // a missing view.
    missingId: {
      id = R.id.LinearLayoutmainsettings_borcode;
      // findChildViewById returns the view with this id, or null when none is found, typed to the
      // local variable's declared class without an explicit cast.
      LinearLayout LinearLayoutmainsettingsBorcode = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutmainsettingsBorcode == null) {
        break missingId;
      }

      id = R.id.LinearLayoutmainsettings_switchcatvsbrend;
      LinearLayout LinearLayoutmainsettingsSwitchcatvsbrend = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutmainsettingsSwitchcatvsbrend == null) {
        break missingId;
      }

      id = R.id.LinearLayoutsettings_switchpriceqnty;
      LinearLayout LinearLayoutsettingsSwitchpriceqnty = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutsettingsSwitchpriceqnty == null) {
        break missingId;
      }

      id = R.id.alldatauses;
      TextView alldatauses = ViewBindings.findChildViewById(rootView, id);
      if (alldatauses == null) {
        break missingId;
      }

      id = R.id.datausestext;
      TextView datausestext = ViewBindings.findChildViewById(rootView, id);
      if (datausestext == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Note the differing prefix: the id here is linermainsettings_serial, while
      // mainsettings_serial is looked up much later for a RelativeLayout.
      id = R.id.linermainsettings_serial;
      LinearLayout linermainsettingsSerial = ViewBindings.findChildViewById(rootView, id);
      if (linermainsettingsSerial == null) {
        break missingId;
      }

      id = R.id.mainmencustumersimg;
      ImageView mainmencustumersimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmencustumersimg == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      id = R.id.mainsettings_appinfo;
      RelativeLayout mainsettingsAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsAppinfo == null) {
        break missingId;
      }

      id = R.id.mainsettings_appinfoimg;
      ImageView mainsettingsAppinfoimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsAppinfoimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_appinfotext;
      TextView mainsettingsAppinfotext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsAppinfotext == null) {
        break missingId;
      }

      id = R.id.mainsettings_appsettings;
      RelativeLayout mainsettingsAppsettings = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsAppsettings == null) {
        break missingId;
      }

      id = R.id.mainsettings_appsettingsimg;
      ImageView mainsettingsAppsettingsimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsAppsettingsimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_archiv;
      TextView mainsettingsArchiv = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsArchiv == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are missing the error names only the
      // first one in this sequence. For example, if both mainsettings_borcode and
      // mainsettings_dbimg were absent, the message would report mainsettings_borcode.
      id = R.id.mainsettings_borcode;
      RelativeLayout mainsettingsBorcode = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsBorcode == null) {
        break missingId;
      }

      id = R.id.mainsettings_chgpwd;
      RelativeLayout mainsettingsChgpwd = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsChgpwd == null) {
        break missingId;
      }

      id = R.id.mainsettings_chgpwdimg;
      ImageView mainsettingsChgpwdimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsChgpwdimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_chgpwdtext;
      TextView mainsettingsChgpwdtext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsChgpwdtext == null) {
        break missingId;
      }

      id = R.id.mainsettings_custumers;
      RelativeLayout mainsettingsCustumers = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsCustumers == null) {
        break missingId;
      }

      id = R.id.mainsettings_dbimg;
      ImageView mainsettingsDbimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsDbimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_dbsetting;
      RelativeLayout mainsettingsDbsetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsDbsetting == null) {
        break missingId;
      }

      id = R.id.mainsettings_delimgproduct;
      RelativeLayout mainsettingsDelimgproduct = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsDelimgproduct == null) {
        break missingId;
      }

      id = R.id.mainsettings_handin;
      RelativeLayout mainsettingsHandin = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsHandin == null) {
        break missingId;
      }

      id = R.id.mainsettings_horogdolimg;
      ImageView mainsettingsHorogdolimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsHorogdolimg == null) {
        break missingId;
      }

      // The four horogdol views are looked up back to back. A layout lacking only
      // mainsettings_horogdolsettingliner passes the two lookups before it and stops at that one.
      id = R.id.mainsettings_horogdolsetting;
      RelativeLayout mainsettingsHorogdolsetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsHorogdolsetting == null) {
        break missingId;
      }

      id = R.id.mainsettings_horogdolsettingliner;
      LinearLayout mainsettingsHorogdolsettingliner = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsHorogdolsettingliner == null) {
        break missingId;
      }

      id = R.id.mainsettings_horogdoltext;
      TextView mainsettingsHorogdoltext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsHorogdoltext == null) {
        break missingId;
      }

      id = R.id.mainsettings_netcheck;
      RelativeLayout mainsettingsNetcheck = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsNetcheck == null) {
        break missingId;
      }

      id = R.id.mainsettings_netcheckimg;
      ImageView mainsettingsNetcheckimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsNetcheckimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_netchecktext;
      TextView mainsettingsNetchecktext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsNetchecktext == null) {
        break missingId;
      }

      id = R.id.mainsettings_polestx;
      TextView mainsettingsPolestx = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPolestx == null) {
        break missingId;
      }

      id = R.id.mainsettings_pollimg;
      ImageView mainsettingsPollimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPollimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_pollsetting;
      RelativeLayout mainsettingsPollsetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPollsetting == null) {
        break missingId;
      }

      id = R.id.mainsettings_posview;
      RelativeLayout mainsettingsPosview = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPosview == null) {
        break missingId;
      }

      id = R.id.mainsettings_printer;
      RelativeLayout mainsettingsPrinter = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPrinter == null) {
        break missingId;
      }

      id = R.id.mainsettings_printerimg;
      ImageView mainsettingsPrinterimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPrinterimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_printertext;
      TextView mainsettingsPrintertext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPrintertext == null) {
        break missingId;
      }

      id = R.id.mainsettings_products;
      RelativeLayout mainsettingsProducts = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsProducts == null) {
        break missingId;
      }

      id = R.id.mainsettings_productsimg;
      ImageView mainsettingsProductsimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsProductsimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_productstext;
      TextView mainsettingsProductstext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsProductstext == null) {
        break missingId;
      }

      id = R.id.mainsettings_psortimg;
      ImageView mainsettingsPsortimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsPsortimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_salesmans;
      RelativeLayout mainsettingsSalesmans = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSalesmans == null) {
        break missingId;
      }

      id = R.id.mainsettings_salesmansimg;
      ImageView mainsettingsSalesmansimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSalesmansimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_salesmansliner;
      LinearLayout mainsettingsSalesmansliner = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSalesmansliner == null) {
        break missingId;
      }

      id = R.id.mainsettings_salesmanstext;
      TextView mainsettingsSalesmanstext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSalesmanstext == null) {
        break missingId;
      }

      id = R.id.mainsettings_saletext;
      TextView mainsettingsSaletext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSaletext == null) {
        break missingId;
      }

      id = R.id.mainsettings_serial;
      RelativeLayout mainsettingsSerial = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSerial == null) {
        break missingId;
      }

      id = R.id.mainsettings_sortsetting;
      RelativeLayout mainsettingsSortsetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSortsetting == null) {
        break missingId;
      }

      id = R.id.mainsettings_switchcatvsbrend;
      RelativeLayout mainsettingsSwitchcatvsbrend = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSwitchcatvsbrend == null) {
        break missingId;
      }

      id = R.id.mainsettings_switchpriceqnty;
      RelativeLayout mainsettingsSwitchpriceqnty = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSwitchpriceqnty == null) {
        break missingId;
      }

      id = R.id.mainsettings_syncsetting;
      RelativeLayout mainsettingsSyncsetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSyncsetting == null) {
        break missingId;
      }

      // The two Buttons are checked here, and a view carrying one of these ids must actually be a
      // Button.
      id = R.id.mainsettingsbackbutton;
      Button mainsettingsbackbutton = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsbackbutton == null) {
        break missingId;
      }

      id = R.id.mainsettingsclosebutton;
      Button mainsettingsclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsclosebutton == null) {
        break missingId;
      }

      id = R.id.mainsettingscustumerstext;
      TextView mainsettingscustumerstext = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingscustumerstext == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast directly. If rootView is not a
      // LinearLayout, this throws ClassCastException rather than the missing-view
      // NullPointerException below.
      LinearLayout mainsettingsmainLayout = (LinearLayout) rootView;

      // Lookups resume after the cast, and id again tracks the latest attempt.
      id = R.id.mainsettingsrelativeLayout1;
      RelativeLayout mainsettingsrelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsrelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.mainsettingstextSperator15;
      TextView mainsettingstextSperator15 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingstextSperator15 == null) {
        break missingId;
      }

      id = R.id.mainsettingstextSperator5;
      TextView mainsettingstextSperator5 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingstextSperator5 == null) {
        break missingId;
      }

      id = R.id.mainsettingstypeendsplitLayout;
      LinearLayout mainsettingstypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingstypeendsplitLayout == null) {
        break missingId;
      }

      id = R.id.productsettings;
      TextView productsettings = ViewBindings.findChildViewById(rootView, id);
      if (productsettings == null) {
        break missingId;
      }

      // If a view with this id exists but is not a Spinner, the assignment fails with
      // ClassCastException instead of breaking out with a missing id.
      id = R.id.productsortsettings;
      Spinner productsortsettings = ViewBindings.findChildViewById(rootView, id);
      if (productsortsettings == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The settings_ CheckBox ids are checked one after another. A layout variant lacking
      // settings_stockview, for instance, would pass the four before it and stop there, with id
      // equal to R.id.settings_stockview.
      id = R.id.settings_barcode;
      CheckBox settingsBarcode = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarcode == null) {
        break missingId;
      }

      id = R.id.settings_delimgproduct;
      CheckBox settingsDelimgproduct = ViewBindings.findChildViewById(rootView, id);
      if (settingsDelimgproduct == null) {
        break missingId;
      }

      id = R.id.settings_posview;
      CheckBox settingsPosview = ViewBindings.findChildViewById(rootView, id);
      if (settingsPosview == null) {
        break missingId;
      }

      id = R.id.settings_serial;
      CheckBox settingsSerial = ViewBindings.findChildViewById(rootView, id);
      if (settingsSerial == null) {
        break missingId;
      }

      id = R.id.settings_stockview;
      CheckBox settingsStockview = ViewBindings.findChildViewById(rootView, id);
      if (settingsStockview == null) {
        break missingId;
      }

      id = R.id.settings_switchpriceqnty;
      CheckBox settingsSwitchpriceqnty = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchpriceqnty == null) {
        break missingId;
      }

      id = R.id.settings_syncsetting;
      CheckBox settingsSyncsetting = ViewBindings.findChildViewById(rootView, id);
      if (settingsSyncsetting == null) {
        break missingId;
      }

      // A Switch is expected here. The result is cast to the declared type, so a view with this id
      // but of another class causes a ClassCastException rather than a null.
      id = R.id.switchbtbycat;
      Switch switchbtbycat = ViewBindings.findChildViewById(rootView, id);
      if (switchbtbycat == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.todaydatauses;
      TextView todaydatauses = ViewBindings.findChildViewById(rootView, id);
      if (todaydatauses == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the first argument
      // and is also passed as mainsettingsmainLayout, so both fields hold one object.
      return new ActivitySettingsMenuBinding((LinearLayout) rootView,
          LinearLayoutmainsettingsBorcode, LinearLayoutmainsettingsSwitchcatvsbrend,
          LinearLayoutsettingsSwitchpriceqnty, alldatauses, datausestext, imageView1, imageView2,
          linermainsettingsSerial, mainmencustumersimg, mainmenulogoutendsplitLayout123,
          mainsettingsAppinfo, mainsettingsAppinfoimg, mainsettingsAppinfotext,
          mainsettingsAppsettings, mainsettingsAppsettingsimg, mainsettingsArchiv,
          mainsettingsBorcode, mainsettingsChgpwd, mainsettingsChgpwdimg, mainsettingsChgpwdtext,
          mainsettingsCustumers, mainsettingsDbimg, mainsettingsDbsetting, mainsettingsDelimgproduct,
          mainsettingsHandin, mainsettingsHorogdolimg, mainsettingsHorogdolsetting,
          mainsettingsHorogdolsettingliner, mainsettingsHorogdoltext, mainsettingsNetcheck,
          mainsettingsNetcheckimg, mainsettingsNetchecktext, mainsettingsPolestx, mainsettingsPollimg,
          mainsettingsPollsetting, mainsettingsPosview, mainsettingsPrinter, mainsettingsPrinterimg,
          mainsettingsPrintertext, mainsettingsProducts, mainsettingsProductsimg,
          mainsettingsProductstext, mainsettingsPsortimg, mainsettingsSalesmans,
          mainsettingsSalesmansimg, mainsettingsSalesmansliner, mainsettingsSalesmanstext,
          mainsettingsSaletext, mainsettingsSerial, mainsettingsSortsetting,
          mainsettingsSwitchcatvsbrend, mainsettingsSwitchpriceqnty, mainsettingsSyncsetting,
          mainsettingsbackbutton, mainsettingsclosebutton, mainsettingscustumerstext,
          mainsettingsmainLayout, mainsettingsrelativeLayout1, mainsettingstextSperator15,
          mainsettingstextSperator5, mainsettingstypeendsplitLayout, productsettings,
          productsortsettings, scrollView1, settingsBarcode, settingsDelimgproduct, settingsPosview,
          settingsSerial, settingsStockview, settingsSwitchpriceqnty, settingsSyncsetting,
          switchbtbycat, textView1, todaydatauses);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form.
    // For example, if todaydatauses were the first view absent, the message would end in
    // id/todaydatauses.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and of both inflate methods never get a
    // partly filled binding. Nothing in this class catches it, so it propagates to whoever
    // requested the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
