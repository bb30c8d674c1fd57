/*
 * Holds direct references to the views of the main menu layout so callers can reach them without
 * repeated lookups. A caller gets an instance from inflate, which builds the view tree and hands
 * it to bind, or from bind alone when the tree already exists. bind finds each required child by
 * id, and the private constructor only stores what bind found. If any required view is absent,
 * bind throws instead of returning, so a returned binding has every field set. The root is a
 * LinearLayout and is exposed both by getRoot and by mainmenumainLayout.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Implements ViewBinding so generic code can call getRoot. The class is final, its constructor is
 * private and every field is final, so the static factories below are the only way to get an
 * instance and no field can be reassigned after construction.
 */
public final class ActivityMainMenuBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, and is reached through getRoot. It is the
   * same object stored in mainmenumainLayout, so changes made through either reference affect one
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id badge_layout3. Each field name here is its id with underscores removed and
   * the following letter upper-cased, so badge_layout3 becomes badgeLayout3. Renaming a field
   * alone does not change which view it receives, because bind still looks up badge_layout3.
   */
  @NonNull
  public final RelativeLayout badgeLayout3;

  @NonNull
  public final LinearLayout custreadcardmenu;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout invselec;

  /**
   * Filled from liner_mainmenucustfeeadback. This field and the next five LinearLayout fields
   * share the liner_ prefix in their ids, which becomes liner plus a capital letter in the field
   * names.
   */
  @NonNull
  public final LinearLayout linerMainmenucustfeeadback;

  /**
   * Not the same view as mainmenufeeadback. This is the LinearLayout under
   * liner_mainmenufeeadback, and that one is the RelativeLayout under mainmenufeeadback.
   */
  @NonNull
  public final LinearLayout linerMainmenufeeadback;

  @NonNull
  public final LinearLayout linerMainmenuposview;

  @NonNull
  public final LinearLayout linerMainmenutuugelt;

  @NonNull
  public final LinearLayout linerMainmenutuugelthistory;

  @NonNull
  public final LinearLayout linerMainmenuworknote;

  /**
   * The only ListView in the binding. bind assigns whatever the lookup returns to this type, so a
   * view of another class under this id fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final ListView listviewuserlist;

  /**
   * Spelled mainmenablagaimg, without the u, while the container is mainmenuablaga and its text is
   * mainmenurablagatext. Field names follow the ids letter for letter, so any search in the layout
   * must use these exact spellings.
   */
  @NonNull
  public final ImageView mainmenablagaimg;

  @NonNull
  public final ImageView mainmenbutsaltmg;

  @NonNull
  public final ImageView mainmengmapimg;

  @NonNull
  public final ImageView mainmenhugtsaaimg;

  @NonNull
  public final ImageView mainmenmoveimg;

  @NonNull
  public final ImageView mainmenorlogoimg;

  @NonNull
  public final ImageView mainmenposviewimg;

  @NonNull
  public final ImageView mainmenreadcardimg;

  @NonNull
  public final ImageView mainmenreportimg;

  @NonNull
  public final ImageView mainmensaleimg;

  @NonNull
  public final ImageView mainmenselectproductimg;

  @NonNull
  public final ImageView mainmensenddataimg;

  @NonNull
  public final ImageView mainmentuugelthistoryimg;

  @NonNull
  public final ImageView mainmentuugeltimg;

  /**
   * The field type, the local variable in bind and the constructor parameter must agree for this
   * and every other view. Changing only one of them stops the class from compiling.
   */
  @NonNull
  public final RelativeLayout mainmenuablaga;

  @NonNull
  public final TextView mainmenuaccountinfo;

  @NonNull
  public final TextView mainmenuaccountinfobranch;

  @NonNull
  public final RelativeLayout mainmenuaccounts;

  /**
   * One of two Button fields, the other being mainmenuclosebutton. No listener is set anywhere in
   * this class, so any click handling has to be attached by the caller after bind returns.
   */
  @NonNull
  public final Button mainmenubackbutton;

  @NonNull
  public final RelativeLayout mainmenubutsalt;

  @NonNull
  public final TextView mainmenubutsalttext;

  @NonNull
  public final Button mainmenuclosebutton;

  /**
   * Not the same view as linerMainmenucustfeeadback. This is the RelativeLayout under
   * mainmenucustfeeadback, and that one is the LinearLayout under liner_mainmenucustfeeadback.
   */
  @NonNull
  public final RelativeLayout mainmenucustfeeadback;

  @NonNull
  public final ImageView mainmenucustfeeadbackimg;

  @NonNull
  public final TextView mainmenucustfeeadbacktext;

  @NonNull
  public final RelativeLayout mainmenudayreport;

  @NonNull
  public final TextView mainmenudayreporttext;

  /**
   * Filled from mainmenudayreporttext_planproductmove. The capital P marks where the underscore
   * was, and this field is a separate view from both mainmenudayreporttext and
   * mainmenudayreporttextSalesman.
   */
  @NonNull
  public final TextView mainmenudayreporttextPlanproductmove;

  @NonNull
  public final TextView mainmenudayreporttextSalesman;

  @NonNull
  public final TextView mainmenudirectioninfo;

  @NonNull
  public final RelativeLayout mainmenufeeadback;

  @NonNull
  public final ImageView mainmenufeeadbackimg;

  @NonNull
  public final TextView mainmenufeeadbacktext;

  @NonNull
  public final RelativeLayout mainmenugmap;

  @NonNull
  public final TextView mainmenugmaptext;

  @NonNull
  public final RelativeLayout mainmenuhistory;

  @NonNull
  public final ImageView mainmenuhistoryimg;

  @NonNull
  public final TextView mainmenuhistorytext;

  @NonNull
  public final RelativeLayout mainmenuhugtsaa;

  @NonNull
  public final TextView mainmenuhugtsaatext;

  @NonNull
  public final RelativeLayout mainmenulogout;

  /**
   * Separate from mainmenulogoutendsplitLayout123. Each has its own id and its own lookup, and
   * bind throws if either one is absent.
   */
  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout;

  @NonNull
  public final LinearLayout mainmenulogoutendsplitLayout123;

  @NonNull
  public final ImageView mainmenulogoutimg;

  @NonNull
  public final TextView mainmenulogouttext;

  /**
   * Not looked up by id. It is the root passed to bind, cast to LinearLayout, so it is the very
   * object returned by getRoot.
   */
  @NonNull
  public final LinearLayout mainmenumainLayout;

  @NonNull
  public final RelativeLayout mainmenumove;

  @NonNull
  public final RelativeLayout mainmenumsg;

  /**
   * Separate from imageView2 despite the shared ending. bind looks them up under different ids.
   */
  @NonNull
  public final ImageView mainmenumsgimageView2;

  @NonNull
  public final ImageView mainmenumsgnextarrowimageView12;

  @NonNull
  public final TextView mainmenumsgtext;

  @NonNull
  public final RelativeLayout mainmenuorlogo;

  @NonNull
  public final TextView mainmenuorlogotext;

  @NonNull
  public final RelativeLayout mainmenuposview;

  @NonNull
  public final TextView mainmenuposviewtext;

  @NonNull
  public final TextView mainmenurablagatext;

  @NonNull
  public final RelativeLayout mainmenureadcard;

  @NonNull
  public final RelativeLayout mainmenurelativeLayout1;

  @NonNull
  public final RelativeLayout mainmenureport;

  @NonNull
  public final RelativeLayout mainmenureportPlanproductmove;

  @NonNull
  public final TextView mainmenureporttext;

  @NonNull
  public final TextView mainmenurmovetext;

  @NonNull
  public final TextView mainmenurreadcardtext;

  @NonNull
  public final TextView mainmenurselectproducttext;

  @NonNull
  public final ImageView mainmenusalaryimg;

  @NonNull
  public final RelativeLayout mainmenusalaryreport;

  @NonNull
  public final TextView mainmenusalarytext;

  @NonNull
  public final RelativeLayout mainmenusale;

  @NonNull
  public final RelativeLayout mainmenusalesmanreport;

  @NonNull
  public final TextView mainmenusaletext;

  @NonNull
  public final RelativeLayout mainmenuselectproduct;

  @NonNull
  public final RelativeLayout mainmenusenddata;

  @NonNull
  public final TextView mainmenusenddatatext;

  @NonNull
  public final ImageView mainmenusummaryimg;

  @NonNull
  public final ImageView mainmenusummaryimgPlanproductmove;

  @NonNull
  public final ImageView mainmenusummaryimgSalesman;

  @NonNull
  public final TextView mainmenutextSperator15;

  @NonNull
  public final TextView mainmenutextSperator1512;

  @NonNull
  public final TextView mainmenutextSperator167;

  @NonNull
  public final TextView mainmenutextSperator5;

  @NonNull
  public final RelativeLayout mainmenutuugelt;

  @NonNull
  public final RelativeLayout mainmenutuugelthistory;

  @NonNull
  public final TextView mainmenutuugelthistorytext;

  @NonNull
  public final TextView mainmenutuugelttext;

  @NonNull
  public final LinearLayout mainmenutypeendsplitLayout;

  /**
   * Three views share the stem updatehistory: this ImageView, rmainmenuupdatehistory (a
   * RelativeLayout) and tmainmenuupdatehistory (a TextView). Each has its own id and lookup.
   */
  @NonNull
  public final ImageView mainmenuupdatehistory;

  @NonNull
  public final RelativeLayout mainmenuworknote;

  @NonNull
  public final ImageView mainmenuworknoteimg;

  @NonNull
  public final TextView mainmenuworknotetext;

  /**
   * Filled from manage_accounts, while manageacountLayout comes from the id manageacountLayout.
   * The two ids differ in spelling, and the field names keep that difference.
   */
  @NonNull
  public final ImageView manageAccounts;

  @NonNull
  public final LinearLayout manageacountLayout;

  @NonNull
  public final LinearLayout messagemenu;

  @NonNull
  public final TextView mgscount;

  @NonNull
  public final ImageView paymenycardimageView;

  /**
   * Filled from relative_layout_item_count2. Each word after an underscore gets a capital, which
   * turns relative_layout_item_count2 into relativeLayoutItemCount2.
   */
  @NonNull
  public final RelativeLayout relativeLayoutItemCount2;

  @NonNull
  public final RelativeLayout relativeLayoutItemCount3;

  @NonNull
  public final ImageView reportcreditcardlastqntyimg;

  @NonNull
  public final LinearLayout reportcreditcardlastqntymenu;

  @NonNull
  public final RelativeLayout reportcreditcardlastqntyreport;

  @NonNull
  public final TextView reportcreditcardlastqntytext;

  @NonNull
  public final ImageView reportcustoglogimg;

  @NonNull
  public final LinearLayout reportcustoglogmenu;

  @NonNull
  public final RelativeLayout reportcustoglogreport;

  @NonNull
  public final TextView reportcustoglogtext;

  @NonNull
  public final LinearLayout reportdaymenu;

  @NonNull
  public final ImageView reporthandimg;

  @NonNull
  public final LinearLayout reporthandmenu;

  @NonNull
  public final RelativeLayout reporthandreport;

  @NonNull
  public final TextView reporthandtext;

  @NonNull
  public final LinearLayout reportinvmenu;

  @NonNull
  public final ImageView reportoglogtovchoimg;

  @NonNull
  public final LinearLayout reportoglogtovchomenu;

  @NonNull
  public final TextView reportoglogtovchotext;

  @NonNull
  public final LinearLayout reportplansalemanmenu;

  /**
   * The doubled report prefix is part of the id. This is the RelativeLayout, while
   * reportoglogtovchomenu, reportoglogtovchoimg and reportoglogtovchotext are separate views.
   */
  @NonNull
  public final RelativeLayout reportreportoglogtovcho;

  @NonNull
  public final LinearLayout reportsalesmanmenu;

  @NonNull
  public final RelativeLayout rmainmenuupdatehistory;

  @NonNull
  public final LinearLayout salesmanavlaga;

  @NonNull
  public final LinearLayout salesmandismiss;

  @NonNull
  public final LinearLayout salesmanhugtsaamedegdel;

  @NonNull
  public final LinearLayout salesmanorlogo;

  @NonNull
  public final LinearLayout salesmansales;

  @NonNull
  public final LinearLayout salesmanzahialga;

  /**
   * The only ScrollView field. It is looked up below the root rather than taken as the root, so
   * the root LinearLayout must contain it somewhere beneath itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tmainmenuupdatehistory;

  /**
   * The last field and the last lookup in bind. When several views are absent, this one is
   * reported only if every earlier lookup succeeded.
   */
  @NonNull
  public final LinearLayout tsalinmenu;

  /**
   * Private and called only from bind, after every lookup has succeeded, so each parameter arrives
   * non-null. It stores each argument in the field of the same name without checking it. The
   * parameter order must match the argument list in bind exactly, because many neighbouring
   * parameters share a type, and a swap would still compile but store the wrong view in a field.
   */
  private ActivityMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout badgeLayout3, @NonNull LinearLayout custreadcardmenu,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull LinearLayout invselec,
      @NonNull LinearLayout linerMainmenucustfeeadback,
      @NonNull LinearLayout linerMainmenufeeadback, @NonNull LinearLayout linerMainmenuposview,
      @NonNull LinearLayout linerMainmenutuugelt, @NonNull LinearLayout linerMainmenutuugelthistory,
      @NonNull LinearLayout linerMainmenuworknote, @NonNull ListView listviewuserlist,
      @NonNull ImageView mainmenablagaimg, @NonNull ImageView mainmenbutsaltmg,
      @NonNull ImageView mainmengmapimg, @NonNull ImageView mainmenhugtsaaimg,
      @NonNull ImageView mainmenmoveimg, @NonNull ImageView mainmenorlogoimg,
      @NonNull ImageView mainmenposviewimg, @NonNull ImageView mainmenreadcardimg,
      @NonNull ImageView mainmenreportimg, @NonNull ImageView mainmensaleimg,
      @NonNull ImageView mainmenselectproductimg, @NonNull ImageView mainmensenddataimg,
      @NonNull ImageView mainmentuugelthistoryimg, @NonNull ImageView mainmentuugeltimg,
      @NonNull RelativeLayout mainmenuablaga, @NonNull TextView mainmenuaccountinfo,
      @NonNull TextView mainmenuaccountinfobranch, @NonNull RelativeLayout mainmenuaccounts,
      @NonNull Button mainmenubackbutton, @NonNull RelativeLayout mainmenubutsalt,
      @NonNull TextView mainmenubutsalttext, @NonNull Button mainmenuclosebutton,
      @NonNull RelativeLayout mainmenucustfeeadback, @NonNull ImageView mainmenucustfeeadbackimg,
      @NonNull TextView mainmenucustfeeadbacktext, @NonNull RelativeLayout mainmenudayreport,
      @NonNull TextView mainmenudayreporttext,
      @NonNull TextView mainmenudayreporttextPlanproductmove,
      @NonNull TextView mainmenudayreporttextSalesman, @NonNull TextView mainmenudirectioninfo,
      @NonNull RelativeLayout mainmenufeeadback, @NonNull ImageView mainmenufeeadbackimg,
      @NonNull TextView mainmenufeeadbacktext, @NonNull RelativeLayout mainmenugmap,
      @NonNull TextView mainmenugmaptext, @NonNull RelativeLayout mainmenuhistory,
      @NonNull ImageView mainmenuhistoryimg, @NonNull TextView mainmenuhistorytext,
      @NonNull RelativeLayout mainmenuhugtsaa, @NonNull TextView mainmenuhugtsaatext,
      @NonNull RelativeLayout mainmenulogout,
      @NonNull LinearLayout mainmenulogoutendsplitLayout,
      @NonNull LinearLayout mainmenulogoutendsplitLayout123, @NonNull ImageView mainmenulogoutimg,
      @NonNull TextView mainmenulogouttext, @NonNull LinearLayout mainmenumainLayout,
      @NonNull RelativeLayout mainmenumove, @NonNull RelativeLayout mainmenumsg,
      @NonNull ImageView mainmenumsgimageView2,
      @NonNull ImageView mainmenumsgnextarrowimageView12, @NonNull TextView mainmenumsgtext,
      @NonNull RelativeLayout mainmenuorlogo, @NonNull TextView mainmenuorlogotext,
      @NonNull RelativeLayout mainmenuposview, @NonNull TextView mainmenuposviewtext,
      @NonNull TextView mainmenurablagatext, @NonNull RelativeLayout mainmenureadcard,
      @NonNull RelativeLayout mainmenurelativeLayout1, @NonNull RelativeLayout mainmenureport,
      @NonNull RelativeLayout mainmenureportPlanproductmove,
      @NonNull TextView mainmenureporttext, @NonNull TextView mainmenurmovetext,
      @NonNull TextView mainmenurreadcardtext, @NonNull TextView mainmenurselectproducttext,
      @NonNull ImageView mainmenusalaryimg, @NonNull RelativeLayout mainmenusalaryreport,
      @NonNull TextView mainmenusalarytext, @NonNull RelativeLayout mainmenusale,
      @NonNull RelativeLayout mainmenusalesmanreport, @NonNull TextView mainmenusaletext,
      @NonNull RelativeLayout mainmenuselectproduct, @NonNull RelativeLayout mainmenusenddata,
      @NonNull TextView mainmenusenddatatext, @NonNull ImageView mainmenusummaryimg,
      @NonNull ImageView mainmenusummaryimgPlanproductmove,
      @NonNull ImageView mainmenusummaryimgSalesman, @NonNull TextView mainmenutextSperator15,
      @NonNull TextView mainmenutextSperator1512, @NonNull TextView mainmenutextSperator167,
      @NonNull TextView mainmenutextSperator5, @NonNull RelativeLayout mainmenutuugelt,
      @NonNull RelativeLayout mainmenutuugelthistory,
      @NonNull TextView mainmenutuugelthistorytext, @NonNull TextView mainmenutuugelttext,
      @NonNull LinearLayout mainmenutypeendsplitLayout, @NonNull ImageView mainmenuupdatehistory,
      @NonNull RelativeLayout mainmenuworknote, @NonNull ImageView mainmenuworknoteimg,
      @NonNull TextView mainmenuworknotetext, @NonNull ImageView manageAccounts,
      @NonNull LinearLayout manageacountLayout, @NonNull LinearLayout messagemenu,
      @NonNull TextView mgscount, @NonNull ImageView paymenycardimageView,
      @NonNull RelativeLayout relativeLayoutItemCount2,
      @NonNull RelativeLayout relativeLayoutItemCount3,
      @NonNull ImageView reportcreditcardlastqntyimg,
      @NonNull LinearLayout reportcreditcardlastqntymenu,
      @NonNull RelativeLayout reportcreditcardlastqntyreport,
      @NonNull TextView reportcreditcardlastqntytext, @NonNull ImageView reportcustoglogimg,
      @NonNull LinearLayout reportcustoglogmenu, @NonNull RelativeLayout reportcustoglogreport,
      @NonNull TextView reportcustoglogtext, @NonNull LinearLayout reportdaymenu,
      @NonNull ImageView reporthandimg, @NonNull LinearLayout reporthandmenu,
      @NonNull RelativeLayout reporthandreport, @NonNull TextView reporthandtext,
      @NonNull LinearLayout reportinvmenu, @NonNull ImageView reportoglogtovchoimg,
      @NonNull LinearLayout reportoglogtovchomenu, @NonNull TextView reportoglogtovchotext,
      @NonNull LinearLayout reportplansalemanmenu,
      @NonNull RelativeLayout reportreportoglogtovcho,
      @NonNull LinearLayout reportsalesmanmenu,
      @NonNull RelativeLayout rmainmenuupdatehistory,
      @NonNull LinearLayout salesmanavlaga,
      @NonNull LinearLayout salesmandismiss,
      @NonNull LinearLayout salesmanhugtsaamedegdel,
      @NonNull LinearLayout salesmanorlogo,
      @NonNull LinearLayout salesmansales,
      @NonNull LinearLayout salesmanzahialga,
      @NonNull ScrollView scrollView1,
      @NonNull TextView tmainmenuupdatehistory,
      @NonNull LinearLayout tsalinmenu) {
    // This is the reference getRoot returns. The same object also arrives as mainmenumainLayout
    // further down.
    this.rootView = rootView;
    this.badgeLayout3 = badgeLayout3;
    this.custreadcardmenu = custreadcardmenu;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.invselec = invselec;
    this.linerMainmenucustfeeadback = linerMainmenucustfeeadback;
    this.linerMainmenufeeadback = linerMainmenufeeadback;
    this.linerMainmenuposview = linerMainmenuposview;
    this.linerMainmenutuugelt = linerMainmenutuugelt;
    this.linerMainmenutuugelthistory = linerMainmenutuugelthistory;
    this.linerMainmenuworknote = linerMainmenuworknote;
    this.listviewuserlist = listviewuserlist;
    this.mainmenablagaimg = mainmenablagaimg;
    this.mainmenbutsaltmg = mainmenbutsaltmg;
    this.mainmengmapimg = mainmengmapimg;
    this.mainmenhugtsaaimg = mainmenhugtsaaimg;
    this.mainmenmoveimg = mainmenmoveimg;
    this.mainmenorlogoimg = mainmenorlogoimg;
    this.mainmenposviewimg = mainmenposviewimg;
    this.mainmenreadcardimg = mainmenreadcardimg;
    this.mainmenreportimg = mainmenreportimg;
    this.mainmensaleimg = mainmensaleimg;
    this.mainmenselectproductimg = mainmenselectproductimg;
    this.mainmensenddataimg = mainmensenddataimg;
    this.mainmentuugelthistoryimg = mainmentuugelthistoryimg;
    this.mainmentuugeltimg = mainmentuugeltimg;
    this.mainmenuablaga = mainmenuablaga;
    this.mainmenuaccountinfo = mainmenuaccountinfo;
    this.mainmenuaccountinfobranch = mainmenuaccountinfobranch;
    this.mainmenuaccounts = mainmenuaccounts;
    this.mainmenubackbutton = mainmenubackbutton;
    this.mainmenubutsalt = mainmenubutsalt;
    this.mainmenubutsalttext = mainmenubutsalttext;
    this.mainmenuclosebutton = mainmenuclosebutton;
    this.mainmenucustfeeadback = mainmenucustfeeadback;
    this.mainmenucustfeeadbackimg = mainmenucustfeeadbackimg;
    this.mainmenucustfeeadbacktext = mainmenucustfeeadbacktext;
    this.mainmenudayreport = mainmenudayreport;
    this.mainmenudayreporttext = mainmenudayreporttext;
    this.mainmenudayreporttextPlanproductmove = mainmenudayreporttextPlanproductmove;
    this.mainmenudayreporttextSalesman = mainmenudayreporttextSalesman;
    this.mainmenudirectioninfo = mainmenudirectioninfo;
    this.mainmenufeeadback = mainmenufeeadback;
    this.mainmenufeeadbackimg = mainmenufeeadbackimg;
    this.mainmenufeeadbacktext = mainmenufeeadbacktext;
    this.mainmenugmap = mainmenugmap;
    this.mainmenugmaptext = mainmenugmaptext;
    this.mainmenuhistory = mainmenuhistory;
    this.mainmenuhistoryimg = mainmenuhistoryimg;
    this.mainmenuhistorytext = mainmenuhistorytext;
    this.mainmenuhugtsaa = mainmenuhugtsaa;
    this.mainmenuhugtsaatext = mainmenuhugtsaatext;
    this.mainmenulogout = mainmenulogout;
    this.mainmenulogoutendsplitLayout = mainmenulogoutendsplitLayout;
    this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
    this.mainmenulogoutimg = mainmenulogoutimg;
    this.mainmenulogouttext = mainmenulogouttext;
    // Receives the same object as rootView, because bind passes the root for both parameters.
    this.mainmenumainLayout = mainmenumainLayout;
    this.mainmenumove = mainmenumove;
    this.mainmenumsg = mainmenumsg;
    this.mainmenumsgimageView2 = mainmenumsgimageView2;
    this.mainmenumsgnextarrowimageView12 = mainmenumsgnextarrowimageView12;
    this.mainmenumsgtext = mainmenumsgtext;
    this.mainmenuorlogo = mainmenuorlogo;
    this.mainmenuorlogotext = mainmenuorlogotext;
    this.mainmenuposview = mainmenuposview;
    this.mainmenuposviewtext = mainmenuposviewtext;
    this.mainmenurablagatext = mainmenurablagatext;
    this.mainmenureadcard = mainmenureadcard;
    this.mainmenurelativeLayout1 = mainmenurelativeLayout1;
    this.mainmenureport = mainmenureport;
    this.mainmenureportPlanproductmove = mainmenureportPlanproductmove;
    this.mainmenureporttext = mainmenureporttext;
    this.mainmenurmovetext = mainmenurmovetext;
    this.mainmenurreadcardtext = mainmenurreadcardtext;
    this.mainmenurselectproducttext = mainmenurselectproducttext;
    this.mainmenusalaryimg = mainmenusalaryimg;
    this.mainmenusalaryreport = mainmenusalaryreport;
    this.mainmenusalarytext = mainmenusalarytext;
    this.mainmenusale = mainmenusale;
    this.mainmenusalesmanreport = mainmenusalesmanreport;
    this.mainmenusaletext = mainmenusaletext;
    this.mainmenuselectproduct = mainmenuselectproduct;
    this.mainmenusenddata = mainmenusenddata;
    this.mainmenusenddatatext = mainmenusenddatatext;
    this.mainmenusummaryimg = mainmenusummaryimg;
    this.mainmenusummaryimgPlanproductmove = mainmenusummaryimgPlanproductmove;
    this.mainmenusummaryimgSalesman = mainmenusummaryimgSalesman;
    this.mainmenutextSperator15 = mainmenutextSperator15;
    this.mainmenutextSperator1512 = mainmenutextSperator1512;
    this.mainmenutextSperator167 = mainmenutextSperator167;
    this.mainmenutextSperator5 = mainmenutextSperator5;
    this.mainmenutuugelt = mainmenutuugelt;
    this.mainmenutuugelthistory = mainmenutuugelthistory;
    this.mainmenutuugelthistorytext = mainmenutuugelthistorytext;
    this.mainmenutuugelttext = mainmenutuugelttext;
    this.mainmenutypeendsplitLayout = mainmenutypeendsplitLayout;
    this.mainmenuupdatehistory = mainmenuupdatehistory;
    this.mainmenuworknote = mainmenuworknote;
    this.mainmenuworknoteimg = mainmenuworknoteimg;
    this.mainmenuworknotetext = mainmenuworknotetext;
    this.manageAccounts = manageAccounts;
    this.manageacountLayout = manageacountLayout;
    this.messagemenu = messagemenu;
    this.mgscount = mgscount;
    this.paymenycardimageView = paymenycardimageView;
    this.relativeLayoutItemCount2 = relativeLayoutItemCount2;
    this.relativeLayoutItemCount3 = relativeLayoutItemCount3;
    this.reportcreditcardlastqntyimg = reportcreditcardlastqntyimg;
    this.reportcreditcardlastqntymenu = reportcreditcardlastqntymenu;
    this.reportcreditcardlastqntyreport = reportcreditcardlastqntyreport;
    this.reportcreditcardlastqntytext = reportcreditcardlastqntytext;
    this.reportcustoglogimg = reportcustoglogimg;
    this.reportcustoglogmenu = reportcustoglogmenu;
    this.reportcustoglogreport = reportcustoglogreport;
    this.reportcustoglogtext = reportcustoglogtext;
    this.reportdaymenu = reportdaymenu;
    this.reporthandimg = reporthandimg;
    this.reporthandmenu = reporthandmenu;
    this.reporthandreport = reporthandreport;
    this.reporthandtext = reporthandtext;
    this.reportinvmenu = reportinvmenu;
    this.reportoglogtovchoimg = reportoglogtovchoimg;
    this.reportoglogtovchomenu = reportoglogtovchomenu;
    this.reportoglogtovchotext = reportoglogtovchotext;
    this.reportplansalemanmenu = reportplansalemanmenu;
    this.reportreportoglogtovcho = reportreportoglogtovcho;
    this.reportsalesmanmenu = reportsalesmanmenu;
    this.rmainmenuupdatehistory = rmainmenuupdatehistory;
    this.salesmanavlaga = salesmanavlaga;
    this.salesmandismiss = salesmandismiss;
    this.salesmanhugtsaamedegdel = salesmanhugtsaamedegdel;
    this.salesmanorlogo = salesmanorlogo;
    this.salesmansales = salesmansales;
    this.salesmanzahialga = salesmanzahialga;
    this.scrollView1 = scrollView1;
    this.tmainmenuupdatehistory = tmainmenuupdatehistory;
    this.tsalinmenu = tsalinmenu;
  }

  /**
   * Returns the root LinearLayout that bind was given. The LinearLayout return type narrows the
   * View declared by ViewBinding, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached. With no parent, the inflater
   * has no container to build layout params from, so the root's own layout attributes take effect
   * only once it is added to a container.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the menu layout and returns its binding, attaching it to parent only when asked.
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can create layout params that match it, but attachToRoot is
    // always false. That makes inflate return the layout's own root rather than the parent, and
    // that root is what bind needs to search.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated view. When
    // attachToParent is false, adding root to a container is left to the caller, for example
    // through getRoot.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after root has already been added
    // to parent. A caller that catches that exception still has the root inside parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree. rootView must be a LinearLayout whose descendants
   * include every id looked up below. A missing descendant ends in the NullPointerException at the
   * bottom, and a non-LinearLayout root throws ClassCastException at the root cast, but only if
   * every lookup before that cast succeeded.
   */
  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is declared before the label so it stays in scope after the block ends. The block's last
    // statement is a return, so the code after the block can be reached only through a break.
    missingId: {
      // id is set before each lookup, not after, so that on a break it names exactly the view that
      // was not found.
      id = R.id.badge_layout3;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so an id on the root would never match here. Its generic return type makes this
      // assignment a cast to RelativeLayout.
      RelativeLayout badgeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout3 == null) {
        break missingId;
      }

      id = R.id.custreadcardmenu;
      LinearLayout custreadcardmenu = ViewBindings.findChildViewById(rootView, id);
      if (custreadcardmenu == null) {
        break missingId;
      }

      // imageView1 and imageView2 are generic ids. If the tree holds more than one view with such
      // an id, findChildViewById returns the first match it finds while walking the root's
      // children in order.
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

      id = R.id.invselec;
      LinearLayout invselec = ViewBindings.findChildViewById(rootView, id);
      if (invselec == null) {
        break missingId;
      }

      id = R.id.liner_mainmenucustfeeadback;
      LinearLayout linerMainmenucustfeeadback = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenucustfeeadback == null) {
        break missingId;
      }

      id = R.id.liner_mainmenufeeadback;
      LinearLayout linerMainmenufeeadback = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenufeeadback == null) {
        break missingId;
      }

      id = R.id.liner_mainmenuposview;
      LinearLayout linerMainmenuposview = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenuposview == null) {
        break missingId;
      }

      id = R.id.liner_mainmenutuugelt;
      LinearLayout linerMainmenutuugelt = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenutuugelt == null) {
        break missingId;
      }

      id = R.id.liner_mainmenutuugelthistory;
      LinearLayout linerMainmenutuugelthistory = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenutuugelthistory == null) {
        break missingId;
      }

      id = R.id.liner_mainmenuworknote;
      LinearLayout linerMainmenuworknote = ViewBindings.findChildViewById(rootView, id);
      if (linerMainmenuworknote == null) {
        break missingId;
      }

      // Typed ListView. A view of another class under this id passes the null check, but the
      // assignment itself throws ClassCastException, which bind does not catch.
      id = R.id.listviewuserlist;
      ListView listviewuserlist = ViewBindings.findChildViewById(rootView, id);
      if (listviewuserlist == null) {
        break missingId;
      }

      id = R.id.mainmenablagaimg;
      ImageView mainmenablagaimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenablagaimg == null) {
        break missingId;
      }

      id = R.id.mainmenbutsaltmg;
      ImageView mainmenbutsaltmg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenbutsaltmg == null) {
        break missingId;
      }

      id = R.id.mainmengmapimg;
      ImageView mainmengmapimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmengmapimg == null) {
        break missingId;
      }

      id = R.id.mainmenhugtsaaimg;
      ImageView mainmenhugtsaaimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenhugtsaaimg == null) {
        break missingId;
      }

      id = R.id.mainmenmoveimg;
      ImageView mainmenmoveimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenmoveimg == null) {
        break missingId;
      }

      id = R.id.mainmenorlogoimg;
      ImageView mainmenorlogoimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenorlogoimg == null) {
        break missingId;
      }

      id = R.id.mainmenposviewimg;
      ImageView mainmenposviewimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenposviewimg == null) {
        break missingId;
      }

      id = R.id.mainmenreadcardimg;
      ImageView mainmenreadcardimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenreadcardimg == null) {
        break missingId;
      }

      id = R.id.mainmenreportimg;
      ImageView mainmenreportimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenreportimg == null) {
        break missingId;
      }

      id = R.id.mainmensaleimg;
      ImageView mainmensaleimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmensaleimg == null) {
        break missingId;
      }

      id = R.id.mainmenselectproductimg;
      ImageView mainmenselectproductimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenselectproductimg == null) {
        break missingId;
      }

      id = R.id.mainmensenddataimg;
      ImageView mainmensenddataimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmensenddataimg == null) {
        break missingId;
      }

      id = R.id.mainmentuugelthistoryimg;
      ImageView mainmentuugelthistoryimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmentuugelthistoryimg == null) {
        break missingId;
      }

      id = R.id.mainmentuugeltimg;
      ImageView mainmentuugeltimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmentuugeltimg == null) {
        break missingId;
      }

      id = R.id.mainmenuablaga;
      RelativeLayout mainmenuablaga = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuablaga == null) {
        break missingId;
      }

      id = R.id.mainmenuaccountinfo;
      TextView mainmenuaccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuaccountinfo == null) {
        break missingId;
      }

      id = R.id.mainmenuaccountinfobranch;
      TextView mainmenuaccountinfobranch = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuaccountinfobranch == null) {
        break missingId;
      }

      id = R.id.mainmenuaccounts;
      RelativeLayout mainmenuaccounts = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuaccounts == null) {
        break missingId;
      }

      // Typed Button. A plain TextView under this id would not satisfy the cast, even though
      // Button extends TextView.
      id = R.id.mainmenubackbutton;
      Button mainmenubackbutton = ViewBindings.findChildViewById(rootView, id);
      if (mainmenubackbutton == null) {
        break missingId;
      }

      id = R.id.mainmenubutsalt;
      RelativeLayout mainmenubutsalt = ViewBindings.findChildViewById(rootView, id);
      if (mainmenubutsalt == null) {
        break missingId;
      }

      id = R.id.mainmenubutsalttext;
      TextView mainmenubutsalttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenubutsalttext == null) {
        break missingId;
      }

      id = R.id.mainmenuclosebutton;
      Button mainmenuclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuclosebutton == null) {
        break missingId;
      }

      id = R.id.mainmenucustfeeadback;
      RelativeLayout mainmenucustfeeadback = ViewBindings.findChildViewById(rootView, id);
      if (mainmenucustfeeadback == null) {
        break missingId;
      }

      id = R.id.mainmenucustfeeadbackimg;
      ImageView mainmenucustfeeadbackimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenucustfeeadbackimg == null) {
        break missingId;
      }

      id = R.id.mainmenucustfeeadbacktext;
      TextView mainmenucustfeeadbacktext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenucustfeeadbacktext == null) {
        break missingId;
      }

      id = R.id.mainmenudayreport;
      RelativeLayout mainmenudayreport = ViewBindings.findChildViewById(rootView, id);
      if (mainmenudayreport == null) {
        break missingId;
      }

      id = R.id.mainmenudayreporttext;
      TextView mainmenudayreporttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenudayreporttext == null) {
        break missingId;
      }

      // The id keeps its underscore while the local and the field drop it. Searching the layout
      // for the field name will not find it, so search for mainmenudayreporttext_planproductmove
      // instead.
      id = R.id.mainmenudayreporttext_planproductmove;
      TextView mainmenudayreporttextPlanproductmove = ViewBindings.findChildViewById(rootView, id);
      if (mainmenudayreporttextPlanproductmove == null) {
        break missingId;
      }

      id = R.id.mainmenudayreporttext_salesman;
      TextView mainmenudayreporttextSalesman = ViewBindings.findChildViewById(rootView, id);
      if (mainmenudayreporttextSalesman == null) {
        break missingId;
      }

      id = R.id.mainmenudirectioninfo;
      TextView mainmenudirectioninfo = ViewBindings.findChildViewById(rootView, id);
      if (mainmenudirectioninfo == null) {
        break missingId;
      }

      id = R.id.mainmenufeeadback;
      RelativeLayout mainmenufeeadback = ViewBindings.findChildViewById(rootView, id);
      if (mainmenufeeadback == null) {
        break missingId;
      }

      id = R.id.mainmenufeeadbackimg;
      ImageView mainmenufeeadbackimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenufeeadbackimg == null) {
        break missingId;
      }

      id = R.id.mainmenufeeadbacktext;
      TextView mainmenufeeadbacktext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenufeeadbacktext == null) {
        break missingId;
      }

      // Example of the failure path: if the layout lacks this id, every lookup from badge_layout3
      // through mainmenufeeadbacktext has already succeeded, this one returns null, and id still
      // holds R.id.mainmenugmap. The message then ends with that id's full resource name. Lookups
      // after this one never run, so a second missing id further down shows up only once this one
      // is present.
      id = R.id.mainmenugmap;
      RelativeLayout mainmenugmap = ViewBindings.findChildViewById(rootView, id);
      if (mainmenugmap == null) {
        break missingId;
      }

      id = R.id.mainmenugmaptext;
      TextView mainmenugmaptext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenugmaptext == null) {
        break missingId;
      }

      id = R.id.mainmenuhistory;
      RelativeLayout mainmenuhistory = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuhistory == null) {
        break missingId;
      }

      id = R.id.mainmenuhistoryimg;
      ImageView mainmenuhistoryimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuhistoryimg == null) {
        break missingId;
      }

      id = R.id.mainmenuhistorytext;
      TextView mainmenuhistorytext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuhistorytext == null) {
        break missingId;
      }

      id = R.id.mainmenuhugtsaa;
      RelativeLayout mainmenuhugtsaa = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuhugtsaa == null) {
        break missingId;
      }

      id = R.id.mainmenuhugtsaatext;
      TextView mainmenuhugtsaatext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuhugtsaatext == null) {
        break missingId;
      }

      id = R.id.mainmenulogout;
      RelativeLayout mainmenulogout = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogout == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout;
      LinearLayout mainmenulogoutendsplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutendsplitLayout123;
      LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutendsplitLayout123 == null) {
        break missingId;
      }

      id = R.id.mainmenulogoutimg;
      ImageView mainmenulogoutimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogoutimg == null) {
        break missingId;
      }

      id = R.id.mainmenulogouttext;
      TextView mainmenulogouttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenulogouttext == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById never matches rootView, so no
      // null check or missing-id report covers this view. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      LinearLayout mainmenumainLayout = (LinearLayout) rootView;

      // Lookups resume after the root cast. id still holds R.id.mainmenulogouttext until this
      // assignment, which is harmless because the cast step cannot break out of the block.
      id = R.id.mainmenumove;
      RelativeLayout mainmenumove = ViewBindings.findChildViewById(rootView, id);
      if (mainmenumove == null) {
        break missingId;
      }

      id = R.id.mainmenumsg;
      RelativeLayout mainmenumsg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenumsg == null) {
        break missingId;
      }

      id = R.id.mainmenumsgimageView2;
      ImageView mainmenumsgimageView2 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenumsgimageView2 == null) {
        break missingId;
      }

      id = R.id.mainmenumsgnextarrowimageView12;
      ImageView mainmenumsgnextarrowimageView12 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenumsgnextarrowimageView12 == null) {
        break missingId;
      }

      id = R.id.mainmenumsgtext;
      TextView mainmenumsgtext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenumsgtext == null) {
        break missingId;
      }

      id = R.id.mainmenuorlogo;
      RelativeLayout mainmenuorlogo = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuorlogo == null) {
        break missingId;
      }

      id = R.id.mainmenuorlogotext;
      TextView mainmenuorlogotext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuorlogotext == null) {
        break missingId;
      }

      id = R.id.mainmenuposview;
      RelativeLayout mainmenuposview = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuposview == null) {
        break missingId;
      }

      id = R.id.mainmenuposviewtext;
      TextView mainmenuposviewtext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuposviewtext == null) {
        break missingId;
      }

      id = R.id.mainmenurablagatext;
      TextView mainmenurablagatext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenurablagatext == null) {
        break missingId;
      }

      id = R.id.mainmenureadcard;
      RelativeLayout mainmenureadcard = ViewBindings.findChildViewById(rootView, id);
      if (mainmenureadcard == null) {
        break missingId;
      }

      id = R.id.mainmenurelativeLayout1;
      RelativeLayout mainmenurelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenurelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.mainmenureport;
      RelativeLayout mainmenureport = ViewBindings.findChildViewById(rootView, id);
      if (mainmenureport == null) {
        break missingId;
      }

      // The RelativeLayout for the planproductmove variant. Its text and image come from
      // mainmenudayreporttext_planproductmove and mainmenusummaryimg_planproductmove, so all three
      // ids end with the same suffix.
      id = R.id.mainmenureport_planproductmove;
      RelativeLayout mainmenureportPlanproductmove = ViewBindings.findChildViewById(rootView, id);
      if (mainmenureportPlanproductmove == null) {
        break missingId;
      }

      id = R.id.mainmenureporttext;
      TextView mainmenureporttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenureporttext == null) {
        break missingId;
      }

      id = R.id.mainmenurmovetext;
      TextView mainmenurmovetext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenurmovetext == null) {
        break missingId;
      }

      id = R.id.mainmenurreadcardtext;
      TextView mainmenurreadcardtext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenurreadcardtext == null) {
        break missingId;
      }

      id = R.id.mainmenurselectproducttext;
      TextView mainmenurselectproducttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenurselectproducttext == null) {
        break missingId;
      }

      id = R.id.mainmenusalaryimg;
      ImageView mainmenusalaryimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusalaryimg == null) {
        break missingId;
      }

      id = R.id.mainmenusalaryreport;
      RelativeLayout mainmenusalaryreport = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusalaryreport == null) {
        break missingId;
      }

      id = R.id.mainmenusalarytext;
      TextView mainmenusalarytext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusalarytext == null) {
        break missingId;
      }

      id = R.id.mainmenusale;
      RelativeLayout mainmenusale = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusale == null) {
        break missingId;
      }

      id = R.id.mainmenusalesmanreport;
      RelativeLayout mainmenusalesmanreport = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusalesmanreport == null) {
        break missingId;
      }

      id = R.id.mainmenusaletext;
      TextView mainmenusaletext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusaletext == null) {
        break missingId;
      }

      id = R.id.mainmenuselectproduct;
      RelativeLayout mainmenuselectproduct = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuselectproduct == null) {
        break missingId;
      }

      id = R.id.mainmenusenddata;
      RelativeLayout mainmenusenddata = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusenddata == null) {
        break missingId;
      }

      id = R.id.mainmenusenddatatext;
      TextView mainmenusenddatatext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusenddatatext == null) {
        break missingId;
      }

      id = R.id.mainmenusummaryimg;
      ImageView mainmenusummaryimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusummaryimg == null) {
        break missingId;
      }

      id = R.id.mainmenusummaryimg_planproductmove;
      ImageView mainmenusummaryimgPlanproductmove = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusummaryimgPlanproductmove == null) {
        break missingId;
      }

      id = R.id.mainmenusummaryimg_salesman;
      ImageView mainmenusummaryimgSalesman = ViewBindings.findChildViewById(rootView, id);
      if (mainmenusummaryimgSalesman == null) {
        break missingId;
      }

      // Four TextView ids share the mainmenutextSperator prefix with different numeric suffixes.
      // Each one is required, so removing any of them from the layout makes bind throw.
      id = R.id.mainmenutextSperator15;
      TextView mainmenutextSperator15 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutextSperator15 == null) {
        break missingId;
      }

      id = R.id.mainmenutextSperator1512;
      TextView mainmenutextSperator1512 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutextSperator1512 == null) {
        break missingId;
      }

      id = R.id.mainmenutextSperator167;
      TextView mainmenutextSperator167 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutextSperator167 == null) {
        break missingId;
      }

      id = R.id.mainmenutextSperator5;
      TextView mainmenutextSperator5 = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutextSperator5 == null) {
        break missingId;
      }

      id = R.id.mainmenutuugelt;
      RelativeLayout mainmenutuugelt = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutuugelt == null) {
        break missingId;
      }

      id = R.id.mainmenutuugelthistory;
      RelativeLayout mainmenutuugelthistory = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutuugelthistory == null) {
        break missingId;
      }

      id = R.id.mainmenutuugelthistorytext;
      TextView mainmenutuugelthistorytext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutuugelthistorytext == null) {
        break missingId;
      }

      id = R.id.mainmenutuugelttext;
      TextView mainmenutuugelttext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutuugelttext == null) {
        break missingId;
      }

      id = R.id.mainmenutypeendsplitLayout;
      LinearLayout mainmenutypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainmenutypeendsplitLayout == null) {
        break missingId;
      }

      // Typed ImageView here, whereas rmainmenuupdatehistory and tmainmenuupdatehistory are looked
      // up later as RelativeLayout and TextView. The type in each assignment must match the class
      // of the view the layout puts under that id.
      id = R.id.mainmenuupdatehistory;
      ImageView mainmenuupdatehistory = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuupdatehistory == null) {
        break missingId;
      }

      id = R.id.mainmenuworknote;
      RelativeLayout mainmenuworknote = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuworknote == null) {
        break missingId;
      }

      id = R.id.mainmenuworknoteimg;
      ImageView mainmenuworknoteimg = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuworknoteimg == null) {
        break missingId;
      }

      id = R.id.mainmenuworknotetext;
      TextView mainmenuworknotetext = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuworknotetext == null) {
        break missingId;
      }

      // The id is manage_accounts with an underscore. The field manageAccounts comes from this id
      // and not from manageacountLayout, which is looked up separately below.
      id = R.id.manage_accounts;
      ImageView manageAccounts = ViewBindings.findChildViewById(rootView, id);
      if (manageAccounts == null) {
        break missingId;
      }

      id = R.id.manageacountLayout;
      LinearLayout manageacountLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageacountLayout == null) {
        break missingId;
      }

      id = R.id.messagemenu;
      LinearLayout messagemenu = ViewBindings.findChildViewById(rootView, id);
      if (messagemenu == null) {
        break missingId;
      }

      id = R.id.mgscount;
      TextView mgscount = ViewBindings.findChildViewById(rootView, id);
      if (mgscount == null) {
        break missingId;
      }

      id = R.id.paymenycardimageView;
      ImageView paymenycardimageView = ViewBindings.findChildViewById(rootView, id);
      if (paymenycardimageView == null) {
        break missingId;
      }

      // relative_layout_item_count2 and relative_layout_item_count3 are separate required ids.
      // Each becomes a field named with a capital at every former underscore.
      id = R.id.relative_layout_item_count2;
      RelativeLayout relativeLayoutItemCount2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutItemCount2 == null) {
        break missingId;
      }

      id = R.id.relative_layout_item_count3;
      RelativeLayout relativeLayoutItemCount3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutItemCount3 == null) {
        break missingId;
      }

      id = R.id.reportcreditcardlastqntyimg;
      ImageView reportcreditcardlastqntyimg = ViewBindings.findChildViewById(rootView, id);
      if (reportcreditcardlastqntyimg == null) {
        break missingId;
      }

      id = R.id.reportcreditcardlastqntymenu;
      LinearLayout reportcreditcardlastqntymenu = ViewBindings.findChildViewById(rootView, id);
      if (reportcreditcardlastqntymenu == null) {
        break missingId;
      }

      id = R.id.reportcreditcardlastqntyreport;
      RelativeLayout reportcreditcardlastqntyreport = ViewBindings.findChildViewById(rootView, id);
      if (reportcreditcardlastqntyreport == null) {
        break missingId;
      }

      id = R.id.reportcreditcardlastqntytext;
      TextView reportcreditcardlastqntytext = ViewBindings.findChildViewById(rootView, id);
      if (reportcreditcardlastqntytext == null) {
        break missingId;
      }

      id = R.id.reportcustoglogimg;
      ImageView reportcustoglogimg = ViewBindings.findChildViewById(rootView, id);
      if (reportcustoglogimg == null) {
        break missingId;
      }

      id = R.id.reportcustoglogmenu;
      LinearLayout reportcustoglogmenu = ViewBindings.findChildViewById(rootView, id);
      if (reportcustoglogmenu == null) {
        break missingId;
      }

      id = R.id.reportcustoglogreport;
      RelativeLayout reportcustoglogreport = ViewBindings.findChildViewById(rootView, id);
      if (reportcustoglogreport == null) {
        break missingId;
      }

      id = R.id.reportcustoglogtext;
      TextView reportcustoglogtext = ViewBindings.findChildViewById(rootView, id);
      if (reportcustoglogtext == null) {
        break missingId;
      }

      id = R.id.reportdaymenu;
      LinearLayout reportdaymenu = ViewBindings.findChildViewById(rootView, id);
      if (reportdaymenu == null) {
        break missingId;
      }

      id = R.id.reporthandimg;
      ImageView reporthandimg = ViewBindings.findChildViewById(rootView, id);
      if (reporthandimg == null) {
        break missingId;
      }

      id = R.id.reporthandmenu;
      LinearLayout reporthandmenu = ViewBindings.findChildViewById(rootView, id);
      if (reporthandmenu == null) {
        break missingId;
      }

      id = R.id.reporthandreport;
      RelativeLayout reporthandreport = ViewBindings.findChildViewById(rootView, id);
      if (reporthandreport == null) {
        break missingId;
      }

      id = R.id.reporthandtext;
      TextView reporthandtext = ViewBindings.findChildViewById(rootView, id);
      if (reporthandtext == null) {
        break missingId;
      }

      id = R.id.reportinvmenu;
      LinearLayout reportinvmenu = ViewBindings.findChildViewById(rootView, id);
      if (reportinvmenu == null) {
        break missingId;
      }

      id = R.id.reportoglogtovchoimg;
      ImageView reportoglogtovchoimg = ViewBindings.findChildViewById(rootView, id);
      if (reportoglogtovchoimg == null) {
        break missingId;
      }

      id = R.id.reportoglogtovchomenu;
      LinearLayout reportoglogtovchomenu = ViewBindings.findChildViewById(rootView, id);
      if (reportoglogtovchomenu == null) {
        break missingId;
      }

      id = R.id.reportoglogtovchotext;
      TextView reportoglogtovchotext = ViewBindings.findChildViewById(rootView, id);
      if (reportoglogtovchotext == null) {
        break missingId;
      }

      id = R.id.reportplansalemanmenu;
      LinearLayout reportplansalemanmenu = ViewBindings.findChildViewById(rootView, id);
      if (reportplansalemanmenu == null) {
        break missingId;
      }

      id = R.id.reportreportoglogtovcho;
      RelativeLayout reportreportoglogtovcho = ViewBindings.findChildViewById(rootView, id);
      if (reportreportoglogtovcho == null) {
        break missingId;
      }

      id = R.id.reportsalesmanmenu;
      LinearLayout reportsalesmanmenu = ViewBindings.findChildViewById(rootView, id);
      if (reportsalesmanmenu == null) {
        break missingId;
      }

      id = R.id.rmainmenuupdatehistory;
      RelativeLayout rmainmenuupdatehistory = ViewBindings.findChildViewById(rootView, id);
      if (rmainmenuupdatehistory == null) {
        break missingId;
      }

      id = R.id.salesmanavlaga;
      LinearLayout salesmanavlaga = ViewBindings.findChildViewById(rootView, id);
      if (salesmanavlaga == null) {
        break missingId;
      }

      id = R.id.salesmandismiss;
      LinearLayout salesmandismiss = ViewBindings.findChildViewById(rootView, id);
      if (salesmandismiss == null) {
        break missingId;
      }

      id = R.id.salesmanhugtsaamedegdel;
      LinearLayout salesmanhugtsaamedegdel = ViewBindings.findChildViewById(rootView, id);
      if (salesmanhugtsaamedegdel == null) {
        break missingId;
      }

      id = R.id.salesmanorlogo;
      LinearLayout salesmanorlogo = ViewBindings.findChildViewById(rootView, id);
      if (salesmanorlogo == null) {
        break missingId;
      }

      id = R.id.salesmansales;
      LinearLayout salesmansales = ViewBindings.findChildViewById(rootView, id);
      if (salesmansales == null) {
        break missingId;
      }

      id = R.id.salesmanzahialga;
      LinearLayout salesmanzahialga = ViewBindings.findChildViewById(rootView, id);
      if (salesmanzahialga == null) {
        break missingId;
      }

      // Required like the rest. Because the lookup skips the root, a ScrollView used as the
      // layout's root would not satisfy this id, and the root must be a LinearLayout in any case.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tmainmenuupdatehistory;
      TextView tmainmenuupdatehistory = ViewBindings.findChildViewById(rootView, id);
      if (tmainmenuupdatehistory == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every id in the sequence resolved, so no
      // constructor argument is null.
      id = R.id.tsalinmenu;
      LinearLayout tsalinmenu = ViewBindings.findChildViewById(rootView, id);
      if (tsalinmenu == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. rootView is cast again
      // here to match the earlier cast, so the binding's root and mainmenumainLayout are the same
      // view.
      return new ActivityMainMenuBinding((LinearLayout) rootView, badgeLayout3, custreadcardmenu,
          imageView1, imageView2, invselec, linerMainmenucustfeeadback, linerMainmenufeeadback,
          linerMainmenuposview, linerMainmenutuugelt, linerMainmenutuugelthistory,
          linerMainmenuworknote, listviewuserlist, mainmenablagaimg, mainmenbutsaltmg,
          mainmengmapimg, mainmenhugtsaaimg, mainmenmoveimg, mainmenorlogoimg, mainmenposviewimg,
          mainmenreadcardimg, mainmenreportimg, mainmensaleimg, mainmenselectproductimg,
          mainmensenddataimg, mainmentuugelthistoryimg, mainmentuugeltimg, mainmenuablaga,
          mainmenuaccountinfo, mainmenuaccountinfobranch, mainmenuaccounts, mainmenubackbutton,
          mainmenubutsalt, mainmenubutsalttext, mainmenuclosebutton, mainmenucustfeeadback,
          mainmenucustfeeadbackimg, mainmenucustfeeadbacktext, mainmenudayreport,
          mainmenudayreporttext, mainmenudayreporttextPlanproductmove,
          mainmenudayreporttextSalesman, mainmenudirectioninfo, mainmenufeeadback,
          mainmenufeeadbackimg, mainmenufeeadbacktext, mainmenugmap, mainmenugmaptext,
          mainmenuhistory, mainmenuhistoryimg, mainmenuhistorytext, mainmenuhugtsaa,
          mainmenuhugtsaatext, mainmenulogout, mainmenulogoutendsplitLayout,
          mainmenulogoutendsplitLayout123, mainmenulogoutimg, mainmenulogouttext, mainmenumainLayout,
          mainmenumove, mainmenumsg, mainmenumsgimageView2, mainmenumsgnextarrowimageView12,
          mainmenumsgtext, mainmenuorlogo, mainmenuorlogotext, mainmenuposview, mainmenuposviewtext,
          mainmenurablagatext, mainmenureadcard, mainmenurelativeLayout1, mainmenureport,
          mainmenureportPlanproductmove, mainmenureporttext, mainmenurmovetext,
          mainmenurreadcardtext, mainmenurselectproducttext, mainmenusalaryimg,
          mainmenusalaryreport, mainmenusalarytext, mainmenusale, mainmenusalesmanreport,
          mainmenusaletext, mainmenuselectproduct, mainmenusenddata, mainmenusenddatatext,
          mainmenusummaryimg, mainmenusummaryimgPlanproductmove, mainmenusummaryimgSalesman,
          mainmenutextSperator15, mainmenutextSperator1512, mainmenutextSperator167,
          mainmenutextSperator5, mainmenutuugelt, mainmenutuugelthistory,
          mainmenutuugelthistorytext, mainmenutuugelttext, mainmenutypeendsplitLayout,
          mainmenuupdatehistory, mainmenuworknote, mainmenuworknoteimg, mainmenuworknotetext,
          manageAccounts, manageacountLayout, messagemenu, mgscount, paymenycardimageView,
          relativeLayoutItemCount2, relativeLayoutItemCount3, reportcreditcardlastqntyimg,
          reportcreditcardlastqntymenu, reportcreditcardlastqntyreport,
          reportcreditcardlastqntytext, reportcustoglogimg, reportcustoglogmenu,
          reportcustoglogreport, reportcustoglogtext, reportdaymenu, reporthandimg, reporthandmenu,
          reporthandreport, reporthandtext, reportinvmenu, reportoglogtovchoimg,
          reportoglogtovchomenu, reportoglogtovchotext, reportplansalemanmenu,
          reportreportoglogtovcho, reportsalesmanmenu, rmainmenuupdatehistory, salesmanavlaga,
          salesmandismiss, salesmanhugtsaamedegdel, salesmanorlogo, salesmansales, salesmanzahialga,
          scrollView1, tmainmenuupdatehistory, tsalinmenu);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:type/entry, so for the earlier example the message ends in id/mainmenugmap. If
    // the id has no name in rootView's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, in line with bind's @NonNull return. concat appends the
    // resource name to the fixed prefix. The view tree is left as it was, so a root that inflate
    // already attached stays attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
