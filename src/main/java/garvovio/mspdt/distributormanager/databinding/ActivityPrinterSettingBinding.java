/*
 * Binds the views of the layout R.layout.activity_printer_setting to typed, final fields so that
 * callers can reach them without calling findViewById again. Callers either use an inflate
 * overload, which builds the view tree from the layout and hands its root to bind, or call bind on
 * a root they already hold. bind looks up each required ID beneath that root and throws at the
 * first one it cannot find. When every ID is present, it passes all the found views to the private
 * constructor in one positional call. The resulting object only stores references, and getRoot
 * returns the LinearLayout the lookups started from.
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
 * Instances exist only through bind, because the constructor is private. Every field therefore
 * holds a view that was found and type-checked before the object could be built. The class adds no
 * behavior beyond exposing these references.
 */
public final class ActivityPrinterSettingBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied tree, kept private and exposed through getRoot. bind also
   * stores this same object in mainsettingsmainLayout, so both references point to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alldatauses;

  @NonNull
  public final TextView datausestext;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * Declared as LinearLayout because bind assigns the result of a generic lookup to that type. If
   * the layout's view with this ID were some other class, the implicit cast in bind would throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout linermainsettingsSerial;

  @NonNull
  public final ImageView mainmencustumersimg;

  @NonNull
  public final RelativeLayout mainsettingsAppinfo;

  @NonNull
  public final ImageView mainsettingsAppinfoimg;

  @NonNull
  public final TextView mainsettingsAppinfotext;

  @NonNull
  public final TextView mainsettingsArchiv;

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

  @NonNull
  public final RelativeLayout mainsettingsHandin;

  @NonNull
  public final ImageView mainsettingsHorogdolimg;

  @NonNull
  public final RelativeLayout mainsettingsHorogdolsetting;

  /**
   * Looked up separately from mainsettingsHorogdolsetting even though the names overlap. Each
   * field maps to its own resource ID, so renaming one ID in the layout affects only the matching
   * lookup in bind.
   */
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

  @NonNull
  public final TextView mainsettingsPolestx;

  @NonNull
  public final ImageView mainsettingsPollimg;

  @NonNull
  public final RelativeLayout mainsettingsPollsetting;

  @NonNull
  public final RelativeLayout mainsettingsPosview;

  @NonNull
  public final RelativeLayout mainsettingsPrinter;

  @NonNull
  public final ImageView mainsettingsPrinterimg;

  @NonNull
  public final TextView mainsettingsPrintertext;

  @NonNull
  public final RelativeLayout mainsettingsProducts;

  @NonNull
  public final ImageView mainsettingsProductsimg;

  @NonNull
  public final TextView mainsettingsProductstext;

  @NonNull
  public final ImageView mainsettingsPsortimg;

  @NonNull
  public final ImageView mainsettingsSaleimg;

  @NonNull
  public final RelativeLayout mainsettingsSalesetting;

  @NonNull
  public final RelativeLayout mainsettingsSalesmans;

  @NonNull
  public final ImageView mainsettingsSalesmansimg;

  @NonNull
  public final LinearLayout mainsettingsSalesmansliner;

  @NonNull
  public final TextView mainsettingsSalesmanstext;

  @NonNull
  public final TextView mainsettingsSaletext;

  /**
   * Shares part of its name with settingsSerial and linermainsettingsSerial, but bind finds each
   * by its own ID and records no link between them.
   */
  @NonNull
  public final RelativeLayout mainsettingsSerial;

  @NonNull
  public final RelativeLayout mainsettingsSortsetting;

  @NonNull
  public final RelativeLayout mainsettingsSwitchcatvsbrend;

  @NonNull
  public final RelativeLayout mainsettingsSwitchpriceqnty;

  @NonNull
  public final RelativeLayout mainsettingsSyncsetting;

  /**
   * Both buttons are plain references. Nothing here registers click listeners, so the code holding
   * the binding must attach them.
   */
  @NonNull
  public final Button mainsettingsbackbutton;

  @NonNull
  public final Button mainsettingsclosebutton;

  @NonNull
  public final TextView mainsettingscustumerstext;

  /**
   * Not found by lookup. bind fills it by casting rootView itself, so it is the same object as the
   * private rootView field and as the value getRoot returns.
   */
  @NonNull
  public final LinearLayout mainsettingsmainLayout;

  @NonNull
  public final RelativeLayout mainsettingsrelativeLayout1;

  @NonNull
  public final TextView mainsettingstextSperator15;

  @NonNull
  public final TextView mainsettingstextSperator5;

  @NonNull
  public final LinearLayout mainsettingstypeendsplitLayout;

  @NonNull
  public final TextView productsettings;

  /**
   * Holds the Spinner from the layout. Its adapter and selection are not set here, so a caller
   * must supply them before the spinner shows entries.
   */
  @NonNull
  public final Spinner productsortsettings;

  /**
   * Found beneath the root like any other child, so this ScrollView is a descendant of the root
   * LinearLayout, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * The CheckBox fields from here on are each bound to a distinct settings_ ID. Their checked
   * state is whatever the layout declares until a caller changes it.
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
   * Uses the platform android.widget.Switch type. The layout's view with this ID must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch switchbtbycat;

  @NonNull
  public final TextView textView1;

  /**
   * Last field in declaration order, matching the last constructor parameter and the last lookup
   * in bind. Keeping the three sequences aligned makes a mismatch easier to spot when a view is
   * added or removed.
   */
  @NonNull
  public final TextView todaydatauses;

  /**
   * Takes the root followed by every child view in a fixed positional order. Many neighbouring
   * parameters share a type, such as the runs of TextView and RelativeLayout. Swapping two such
   * arguments in the call from bind would still compile and would silently bind the wrong views.
   */
  private ActivityPrinterSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alldatauses, @NonNull TextView datausestext, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull LinearLayout linermainsettingsSerial,
      @NonNull ImageView mainmencustumersimg, @NonNull RelativeLayout mainsettingsAppinfo,
      @NonNull ImageView mainsettingsAppinfoimg, @NonNull TextView mainsettingsAppinfotext,
      @NonNull TextView mainsettingsArchiv, @NonNull RelativeLayout mainsettingsBorcode,
      @NonNull RelativeLayout mainsettingsChgpwd, @NonNull ImageView mainsettingsChgpwdimg,
      @NonNull TextView mainsettingsChgpwdtext, @NonNull RelativeLayout mainsettingsCustumers,
      @NonNull ImageView mainsettingsDbimg, @NonNull RelativeLayout mainsettingsDbsetting,
      @NonNull RelativeLayout mainsettingsDelimgproduct, @NonNull RelativeLayout mainsettingsHandin,
      @NonNull ImageView mainsettingsHorogdolimg,
      @NonNull RelativeLayout mainsettingsHorogdolsetting,
      @NonNull LinearLayout mainsettingsHorogdolsettingliner,
      @NonNull TextView mainsettingsHorogdoltext, @NonNull RelativeLayout mainsettingsNetcheck,
      @NonNull ImageView mainsettingsNetcheckimg, @NonNull TextView mainsettingsNetchecktext,
      @NonNull TextView mainsettingsPolestx, @NonNull ImageView mainsettingsPollimg,
      @NonNull RelativeLayout mainsettingsPollsetting, @NonNull RelativeLayout mainsettingsPosview,
      @NonNull RelativeLayout mainsettingsPrinter, @NonNull ImageView mainsettingsPrinterimg,
      @NonNull TextView mainsettingsPrintertext, @NonNull RelativeLayout mainsettingsProducts,
      @NonNull ImageView mainsettingsProductsimg, @NonNull TextView mainsettingsProductstext,
      @NonNull ImageView mainsettingsPsortimg, @NonNull ImageView mainsettingsSaleimg,
      @NonNull RelativeLayout mainsettingsSalesetting,
      @NonNull RelativeLayout mainsettingsSalesmans, @NonNull ImageView mainsettingsSalesmansimg,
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
    // Plain field assignments with no checks. The constructor relies on bind having rejected every
    // null view first, which is why it stays private.
    this.rootView = rootView;
    this.alldatauses = alldatauses;
    this.datausestext = datausestext;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linermainsettingsSerial = linermainsettingsSerial;
    this.mainmencustumersimg = mainmencustumersimg;
    this.mainsettingsAppinfo = mainsettingsAppinfo;
    this.mainsettingsAppinfoimg = mainsettingsAppinfoimg;
    this.mainsettingsAppinfotext = mainsettingsAppinfotext;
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
    this.mainsettingsSaleimg = mainsettingsSaleimg;
    this.mainsettingsSalesetting = mainsettingsSalesetting;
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
    // Last assignment. All fields are final, so after this the object is complete and none of its
    // references ever change.
    this.todaydatauses = todaydatauses;
  }

  /**
   * Narrows ViewBinding's getRoot return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference, not a fresh lookup, so it is always the same view bind started
    // its searches from.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With no parent, the inflater cannot
   * build LayoutParams for the root, so the root's own layout_ attributes from the XML are not
   * applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null but attachToParent is false, parent only supplies the LayoutParams
   * type for the new root, and the view is not added to it. Passing attachToParent true with a
   * null parent reaches parent.addView and throws NullPointerException. parent is therefore
   * required whenever attachment is requested.
   */
  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants attachment. With true,
    // the inflater returns the parent instead of the layout's root, and bind would then search
    // from the wrong view and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_printer_setting, parent, false);
    // Attachment is done by hand after inflation so that root stays the layout's own top view.
    // addView then uses the LayoutParams the inflater generated from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same lookups as a root supplied from outside.
    // inflate therefore throws the same missing-view NullPointerException if the layout lacks any
    // required ID.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top view of this layout, a LinearLayout, with every
   * required ID somewhere beneath it. The lookups start below the root, so the root's own ID is
   * never searched for; the root is cast instead.
   */
  @NonNull
  public static ActivityPrinterSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // The labeled block replaces nested ifs: any break jumps past the return straight to the
    // exception code. Because id is reassigned before each lookup, it still holds the ID that
    // failed. For example, if the first nine views are found but mainsettings_archiv is absent, id
    // equals R.id.mainsettings_archiv when the break runs, and the message names that ID.
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing. Only the
      // earliest one in this sequence appears in the exception.
      id = R.id.alldatauses;
      TextView alldatauses = ViewBindings.findChildViewById(rootView, id);
      if (alldatauses == null) {
        // Breaking here skips every later lookup. A missing view costs no further searches, and no
        // partly filled binding is ever created.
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

      // The ID resource name contains an underscore, linermainsettings_serial, while the field
      // drops it and capitalizes the next letter. The same mapping holds for the other underscored
      // IDs when matching a field to its layout entry.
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

      id = R.id.mainsettings_archiv;
      TextView mainsettingsArchiv = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsArchiv == null) {
        break missingId;
      }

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

      id = R.id.mainsettings_saleimg;
      ImageView mainsettingsSaleimg = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSaleimg == null) {
        break missingId;
      }

      id = R.id.mainsettings_salesetting;
      RelativeLayout mainsettingsSalesetting = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingsSalesetting == null) {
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

      // No lookup and no null check here: the root is the view itself, and the cast succeeds only
      // when rootView is a LinearLayout. Otherwise a ClassCastException is thrown here, but only
      // after every lookup above has succeeded, so a missing earlier view is reported first.
      LinearLayout mainsettingsmainLayout = (LinearLayout) rootView;

      // Lookups resume after the cast with the same pattern. The cast did not change id, so a
      // break from here still reports the correct failing ID.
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

      id = R.id.productsortsettings;
      Spinner productsortsettings = ViewBindings.findChildViewById(rootView, id);
      if (productsortsettings == null) {
        break missingId;
      }

      // Every lookup searches from rootView rather than from this ScrollView. Views placed inside
      // the ScrollView are still found, because findViewById descends through the whole tree below
      // each child of the root.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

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

      // Final required lookup. Once it passes, every local view is non-null and the return below
      // is reached.
      id = R.id.todaydatauses;
      TextView todaydatauses = ViewBindings.findChildViewById(rootView, id);
      if (todaydatauses == null) {
        break missingId;
      }

      // Passes the root cast to LinearLayout as the first argument, then each found view in the
      // constructor's parameter order. mainsettingsmainLayout in this list is the same object as
      // that first argument.
      return new ActivityPrinterSettingBinding((LinearLayout) rootView, alldatauses, datausestext,
          imageView1, imageView2, linermainsettingsSerial, mainmencustumersimg, mainsettingsAppinfo,
          mainsettingsAppinfoimg, mainsettingsAppinfotext, mainsettingsArchiv, mainsettingsBorcode,
          mainsettingsChgpwd, mainsettingsChgpwdimg, mainsettingsChgpwdtext, mainsettingsCustumers,
          mainsettingsDbimg, mainsettingsDbsetting, mainsettingsDelimgproduct, mainsettingsHandin,
          mainsettingsHorogdolimg, mainsettingsHorogdolsetting, mainsettingsHorogdolsettingliner,
          mainsettingsHorogdoltext, mainsettingsNetcheck, mainsettingsNetcheckimg,
          mainsettingsNetchecktext, mainsettingsPolestx, mainsettingsPollimg,
          mainsettingsPollsetting, mainsettingsPosview, mainsettingsPrinter, mainsettingsPrinterimg,
          mainsettingsPrintertext, mainsettingsProducts, mainsettingsProductsimg,
          mainsettingsProductstext, mainsettingsPsortimg, mainsettingsSaleimg,
          mainsettingsSalesetting, mainsettingsSalesmans, mainsettingsSalesmansimg,
          mainsettingsSalesmansliner, mainsettingsSalesmanstext, mainsettingsSaletext,
          mainsettingsSerial, mainsettingsSortsetting, mainsettingsSwitchcatvsbrend,
          mainsettingsSwitchpriceqnty, mainsettingsSyncsetting, mainsettingsbackbutton,
          mainsettingsclosebutton, mainsettingscustumerstext, mainsettingsmainLayout,
          mainsettingsrelativeLayout1, mainsettingstextSperator15, mainsettingstextSperator5,
          mainsettingstypeendsplitLayout, productsettings, productsortsettings, scrollView1,
          settingsBarcode, settingsDelimgproduct, settingsPosview, settingsSerial, settingsStockview,
          settingsSwitchpriceqnty, settingsSyncsetting, switchbtbycat, textView1, todaydatauses);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns that
    // integer into its full name of package, type and entry, so the message identifies which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException carrying the resolved name. For example, a
    // missing todaydatauses view gives a message ending in id/todaydatauses.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
