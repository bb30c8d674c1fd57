/*
 * Binds the views of the activity_module_settings layout to typed, non-null fields, so callers can
 * reach them without their own findViewById calls. The usual path is inflate, which inflates the
 * layout and hands its root to bind; bind can also take a root that was inflated elsewhere. bind
 * looks up each id below the root in a fixed order, stops at the first id it cannot find, and
 * throws a NullPointerException that names it. Only when every lookup succeeds does bind call the
 * private constructor, which stores the views in final fields; getRoot then returns the
 * LinearLayout at the top of the tree.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityModuleSettingsBinding implements ViewBinding {
    /**
     * Top of the inflated tree, kept private and handed out by getRoot. bind stores the same
     * object here and in selectactionMainLayout, so the two fields refer to one view.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Filled from R.id.ablagaecheckBox, the first id that bind checks. When this view is absent,
     * the error names it before any other missing id, whatever else is also missing.
     */
    @NonNull
    public final CheckBox ablagaecheckBox;
    /**
     * Where the id has no underscore, the field keeps its exact spelling, so this comes from
     * R.id.acheckBox. Renaming the id in the layout renames the field, and every caller that uses
     * it must change too.
     */
    @NonNull
    public final CheckBox acheckBox;
    /**
     * Declared as CheckBox. In bind, the helper's generic return is cast to this type on
     * assignment, so a view of another class under R.id.acheckBoxcustcust fails with
     * ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final CheckBox acheckBoxcustcust;
    /**
     * Filled from R.id.badge_layout3. Each underscore in the id is dropped and the next letter is
     * upper-cased, which is how badge_layout3 becomes badgeLayout3.
     */
    @NonNull
    public final RelativeLayout badgeLayout3;
    @NonNull
    public final CheckBox baraacheckBox;
    @NonNull
    public final CheckBox bcheckBox;
    /**
     * Like every field here it is final, so the reference cannot be reassigned after construction.
     * The CheckBox it points to stays mutable, and its checked state can change freely.
     */
    @NonNull
    public final CheckBox calltocheckBox;
    @NonNull
    public final CheckBox custdetailsecheckBox;
    @NonNull
    public final CheckBox custfeedcheckBox;
    @NonNull
    public final CheckBox custhistoryecheckBox;
    /**
     * A LinearLayout container rather than a control. It is matched from R.id.custreadcardmenu at
     * any depth below the root, because each child's whole subtree is searched.
     */
    @NonNull
    public final LinearLayout custreadcardmenu;
    @NonNull
    public final CheckBox delcustecheckBox;
    @NonNull
    public final CheckBox disscheckBox;
    @NonNull
    public final CheckBox gmapcheckBox;
    @NonNull
    public final CheckBox hugtsaanymedegcheckBox;
    /**
     * Filled from R.id.liner_mainmenuposview. The part before the underscore stays lower-case, and
     * only the letter right after it is capitalised.
     */
    @NonNull
    public final LinearLayout linerMainmenuposview;
    /**
     * Filled from R.id.linerselectaction_movead. selectactionMovead comes from a different id,
     * selectaction_movead, so the two fields hold separate views, and both must exist for bind to
     * succeed.
     */
    @NonNull
    public final LinearLayout linerselectactionMovead;
    @NonNull
    public final LinearLayout linerselectactionMoveorderadd;
    @NonNull
    public final ImageView mainmenposviewimg;
    @NonNull
    public final ImageView mainmenreadcardimg;
    @NonNull
    public final ImageView mainmenreportimg;
    @NonNull
    public final RelativeLayout mainmenudayreport;
    @NonNull
    public final TextView mainmenudayreporttext;
    /**
     * Filled from R.id.mainmenudayreporttext_planproductmove. Only the first letter after the
     * underscore is raised, so the rest of that segment stays lower-case in the field name.
     */
    @NonNull
    public final TextView mainmenudayreporttextPlanproductmove;
    @NonNull
    public final TextView mainmenudayreporttextSalesman;
    /**
     * Filled from R.id.mainmenulogoutendsplitLayout123. Trailing digits and inner capitals pass
     * into the field name unchanged, because the id has no underscore.
     */
    @NonNull
    public final LinearLayout mainmenulogoutendsplitLayout123;
    @NonNull
    public final RelativeLayout mainmenumsg;
    /**
     * Keeps the mixed case of R.id.mainmenumsgimageView2 exactly as written, since ids without
     * underscores map to field names letter for letter.
     */
    @NonNull
    public final ImageView mainmenumsgimageView2;
    @NonNull
    public final TextView mainmenumsgtext;
    @NonNull
    public final RelativeLayout mainmenuposview;
    @NonNull
    public final TextView mainmenuposviewtext;
    @NonNull
    public final RelativeLayout mainmenureadcard;
    @NonNull
    public final RelativeLayout mainmenureport;
    @NonNull
    public final RelativeLayout mainmenureportPlanproductmove;
    @NonNull
    public final TextView mainmenureporttext;
    @NonNull
    public final TextView mainmenurreadcardtext;
    @NonNull
    public final ImageView mainmenusalaryimg;
    @NonNull
    public final RelativeLayout mainmenusalaryreport;
    @NonNull
    public final TextView mainmenusalarytext;
    @NonNull
    public final RelativeLayout mainmenusalesmanreport;
    @NonNull
    public final ImageView mainmenusummaryimg;
    @NonNull
    public final ImageView mainmenusummaryimgPlanproductmove;
    @NonNull
    public final ImageView mainmenusummaryimgSalesman;
    @NonNull
    public final TextView mainmenutextSperator1512;
    /**
     * A LinearLayout found from R.id.messagemenu. The views inside it are looked up on their own
     * from the root rather than through this container.
     */
    @NonNull
    public final LinearLayout messagemenu;
    @NonNull
    public final CheckBox messagemenucheckBox;
    /**
     * A TextView filled from R.id.mgscount. bind accepts any TextView subclass here, such as an
     * EditText or a Button, because the cast only checks the declared type.
     */
    @NonNull
    public final TextView mgscount;
    @NonNull
    public final CheckBox morzlecheckBox;
    @NonNull
    public final CheckBox nosalecheckBox;
    @NonNull
    public final CheckBox nuutscheckBox;
    @NonNull
    public final CheckBox ocheckBox;
    @NonNull
    public final CheckBox pollecheckBox;
    @NonNull
    public final CheckBox posviewcheckBox;
    @NonNull
    public final CheckBox readcardcheckBox;
    /**
     * Filled from R.id.relative_layout_item_count2. Each of the three underscores raises the
     * letter after it, which gives relativeLayoutItemCount2; relativeLayoutItemCount3 follows the
     * same rule.
     */
    @NonNull
    public final RelativeLayout relativeLayoutItemCount2;
    @NonNull
    public final RelativeLayout relativeLayoutItemCount3;
    /**
     * Container for a group of controls, filled from R.id.reportdaymenu. Holding this binding
     * keeps a strong reference to it and to every other bound view, so the whole tree stays
     * reachable for as long as the binding does.
     */
    @NonNull
    public final LinearLayout reportdaymenu;
    @NonNull
    public final CheckBox reportdaymenucheckBox;
    @NonNull
    public final LinearLayout reportinvmenu;
    @NonNull
    public final CheckBox reportinvmenucheckBox;
    @NonNull
    public final LinearLayout reportplansalemanmenu;
    @NonNull
    public final CheckBox reportplansalemanmenucheckBox;
    @NonNull
    public final LinearLayout reportsalesmanmenu;
    @NonNull
    public final CheckBox reportsalesmanmenucheckBox;
    /**
     * A ScrollView filled from R.id.scrollView1. Views nested inside it are still found in their
     * own lookups, because the search descends through every child subtree, including this one.
     */
    @NonNull
    public final ScrollView scrollView1;
    @NonNull
    public final RelativeLayout selectactionAblaga;
    @NonNull
    public final ImageView selectactionAblagaimg;
    @NonNull
    public final LinearLayout selectactionAblagaliner;
    /**
     * One of only two Button fields. If the view under R.id.selectaction_backbutton were a plain
     * TextView or an ImageView, the assignment in bind would throw ClassCastException.
     */
    @NonNull
    public final Button selectactionBackbutton;
    @NonNull
    public final ImageView selectactionBaraaimg;
    @NonNull
    public final RelativeLayout selectactionBaraaimglayout;
    @NonNull
    public final LinearLayout selectactionBaraaimglayoutliner;
    @NonNull
    public final TextView selectactionBaraatext;
    /**
     * Filled from R.id.selectaction_buts. Every id that starts with selectaction_ becomes a field
     * starting with selectaction, with the letter after the underscore upper-cased.
     */
    @NonNull
    public final RelativeLayout selectactionButs;
    @NonNull
    public final ImageView selectactionButsimg;
    @NonNull
    public final LinearLayout selectactionButsliner;
    @NonNull
    public final TextView selectactionButstext;
    @NonNull
    public final RelativeLayout selectactionCallto;
    @NonNull
    public final ImageView selectactionCalltoimg;
    @NonNull
    public final LinearLayout selectactionCalltoliner;
    @NonNull
    public final TextView selectactionCalltotext;
    /**
     * Filled from R.id.selectaction_calto_split22222. The underscore before split raises its s,
     * and the digits are kept as they stand.
     */
    @NonNull
    public final TextView selectactionCaltoSplit22222;
    /**
     * The second Button field, filled from R.id.selectaction_closebutton. The same cast rule
     * applies as for selectactionBackbutton.
     */
    @NonNull
    public final Button selectactionClosebutton;
    @NonNull
    public final ImageView selectactionCustdetailsimg;
    @NonNull
    public final RelativeLayout selectactionCustdetailslayout;
    @NonNull
    public final LinearLayout selectactionCustdetailslayoutliner;
    @NonNull
    public final TextView selectactionCustdetailstext;
    @NonNull
    public final ImageView selectactionCustfeedbackimg;
    @NonNull
    public final RelativeLayout selectactionCustfeedbacklayout;
    @NonNull
    public final LinearLayout selectactionCustfeedbacklayoutliner;
    @NonNull
    public final TextView selectactionCustfeedbacktext;
    @NonNull
    public final RelativeLayout selectactionDelcust;
    @NonNull
    public final ImageView selectactionDelcustimg;
    @NonNull
    public final LinearLayout selectactionDelcustliner;
    @NonNull
    public final TextView selectactionDelcusttext;
    @NonNull
    public final RelativeLayout selectactionDist;
    @NonNull
    public final ImageView selectactionDistimg;
    @NonNull
    public final LinearLayout selectactionDistliner;
    @NonNull
    public final TextView selectactionDisttext;
    @NonNull
    public final RelativeLayout selectactionGmap;
    @NonNull
    public final ImageView selectactionGmapimg;
    /**
     * Filled from R.id.selectaction_gmapimgaddposition_split. The id has two underscores, so both
     * the g after the first and the s after the second are raised.
     */
    @NonNull
    public final TextView selectactionGmapimgaddpositionSplit;
    /**
     * Filled from R.id.selectaction_gmapliner_settings. This is a LinearLayout, while
     * selectactionGmap is a RelativeLayout with an id of its own.
     */
    @NonNull
    public final LinearLayout selectactionGmaplinerSettings;
    @NonNull
    public final TextView selectactionGmaptext;
    @NonNull
    public final RelativeLayout selectactionHistory;
    @NonNull
    public final ImageView selectactionHistoryimg;
    @NonNull
    public final LinearLayout selectactionHistoryliner;
    @NonNull
    public final TextView selectactionHistorytext;
    @NonNull
    public final ImageView selectactionHugtsaanymedegdelimg;
    @NonNull
    public final RelativeLayout selectactionHugtsaanymedegdellayout;
    @NonNull
    public final LinearLayout selectactionHugtsaanymedegdellayoutliner;
    @NonNull
    public final TextView selectactionHugtsaanymedegdeltext;
    /**
     * Not looked up by id. bind casts the root itself to LinearLayout and stores it here, so this
     * field and getRoot return the same object.
     */
    @NonNull
    public final LinearLayout selectactionMainLayout;
    /**
     * Filled from R.id.selectaction_move. Its image and text are separate fields with separate
     * ids, so removing one of them from the layout breaks bind even while this view is present.
     */
    @NonNull
    public final RelativeLayout selectactionMove;
    @NonNull
    public final RelativeLayout selectactionMovead;
    @NonNull
    public final ImageView selectactionMoveadmg;
    @NonNull
    public final TextView selectactionMoveadtext;
    @NonNull
    public final RelativeLayout selectactionMovecust;
    @NonNull
    public final ImageView selectactionMovecustimg;
    @NonNull
    public final ImageView selectactionMoveimg;
    @NonNull
    public final RelativeLayout selectactionMoveorderadd;
    @NonNull
    public final ImageView selectactionMoveorderaddimg;
    @NonNull
    public final TextView selectactionMoveorderaddtext;
    /**
     * A LinearLayout filled from R.id.selectaction_movesel. selectactionMoveselcust comes from a
     * separate id and is checked right after this one.
     */
    @NonNull
    public final LinearLayout selectactionMovesel;
    @NonNull
    public final LinearLayout selectactionMoveselcust;
    @NonNull
    public final RelativeLayout selectactionNosale;
    @NonNull
    public final ImageView selectactionNosaleimg;
    @NonNull
    public final LinearLayout selectactionNosaleliner;
    @NonNull
    public final TextView selectactionNosaletext;
    @NonNull
    public final RelativeLayout selectactionNuuts;
    @NonNull
    public final ImageView selectactionNuutsimg;
    @NonNull
    public final LinearLayout selectactionNuutsliner;
    @NonNull
    public final TextView selectactionNuutstext;
    @NonNull
    public final RelativeLayout selectactionOrlogo;
    @NonNull
    public final ImageView selectactionOrlogoimg;
    @NonNull
    public final LinearLayout selectactionOrlogoliner;
    @NonNull
    public final TextView selectactionOrlogotext;
    @NonNull
    public final RelativeLayout selectactionPoll;
    @NonNull
    public final ImageView selectactionPollimg;
    @NonNull
    public final LinearLayout selectactionPollliner;
    @NonNull
    public final TextView selectactionPolltext;
    @NonNull
    public final TextView selectactionRablagatext;
    /**
     * Filled from R.id.selectaction_relativeLayout1. The capital L already in the id survives, and
     * the underscore raises the r.
     */
    @NonNull
    public final RelativeLayout selectactionRelativeLayout1;
    @NonNull
    public final TextView selectactionRmovecusttext;
    @NonNull
    public final TextView selectactionRmovetext;
    @NonNull
    public final RelativeLayout selectactionSale;
    @NonNull
    public final ImageView selectactionSaleimg;
    @NonNull
    public final LinearLayout selectactionSaleliner;
    @NonNull
    public final TextView selectactionSaletext;
    @NonNull
    public final TextView selectactionTextSperator15;
    @NonNull
    public final TextView selectactionTextSperator5;
    @NonNull
    public final ImageView selectactionToroljiltimg;
    @NonNull
    public final RelativeLayout selectactionToroljiltlayout;
    @NonNull
    public final LinearLayout selectactionToroljiltlayoutliner;
    @NonNull
    public final TextView selectactionToroljilttext;
    /**
     * Filled from R.id.selectaction_typeendsplitLayout. The capital L comes from the id itself,
     * while the t is raised by the underscore.
     */
    @NonNull
    public final LinearLayout selectactionTypeendsplitLayout;
    /**
     * Filled from R.id.selectaction_worknoteext. The field name follows that id letter for letter
     * after the underscore, even where it differs from the neighbouring Worknote names.
     */
    @NonNull
    public final TextView selectactionWorknoteext;
    @NonNull
    public final ImageView selectactionWorknoteimg;
    @NonNull
    public final RelativeLayout selectactionWorknotelayout;
    @NonNull
    public final LinearLayout selectactionWorknotelayoutliner;
    @NonNull
    public final RelativeLayout selectactionZagvar;
    @NonNull
    public final ImageView selectactionZagvarimg;
    @NonNull
    public final LinearLayout selectactionZagvarliner;
    @NonNull
    public final TextView selectactionZagvartext;
    /**
     * Filled from R.id.toroljiltcheckBox. selectactionToroljiltlayout and the other
     * selectaction_toroljilt views have ids of their own and are checked separately.
     */
    @NonNull
    public final CheckBox toroljiltcheckBox;
    @NonNull
    public final LinearLayout tsalinmenu;
    @NonNull
    public final CheckBox tsalinmenucheckBox;
    @NonNull
    public final CheckBox tugcheckBox;
    @NonNull
    public final CheckBox worknotecheckBox;
    @NonNull
    public final CheckBox zagvarcheckBox;
    /**
     * The last id that bind checks. It is reached only once every earlier lookup has succeeded, so
     * a missing zscheckBox is reported only when nothing before it is missing.
     */
    @NonNull
    public final CheckBox zscheckBox;

    /**
     * Private, so within this class bind is the only caller, and it builds an instance only after
     * every view was found. Many neighbouring parameters share a type, so a reordered argument in
     * bind would still compile but wire the wrong view to a field.
     */
    private ActivityModuleSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ablagaecheckBox,
            @NonNull CheckBox acheckBox, @NonNull CheckBox acheckBoxcustcust, @NonNull RelativeLayout badgeLayout3,
            @NonNull CheckBox baraacheckBox, @NonNull CheckBox bcheckBox, @NonNull CheckBox calltocheckBox,
            @NonNull CheckBox custdetailsecheckBox, @NonNull CheckBox custfeedcheckBox,
            @NonNull CheckBox custhistoryecheckBox, @NonNull LinearLayout custreadcardmenu,
            @NonNull CheckBox delcustecheckBox, @NonNull CheckBox disscheckBox, @NonNull CheckBox gmapcheckBox,
            @NonNull CheckBox hugtsaanymedegcheckBox, @NonNull LinearLayout linerMainmenuposview,
            @NonNull LinearLayout linerselectactionMovead, @NonNull LinearLayout linerselectactionMoveorderadd,
            @NonNull ImageView mainmenposviewimg, @NonNull ImageView mainmenreadcardimg,
            @NonNull ImageView mainmenreportimg, @NonNull RelativeLayout mainmenudayreport,
            @NonNull TextView mainmenudayreporttext, @NonNull TextView mainmenudayreporttextPlanproductmove,
            @NonNull TextView mainmenudayreporttextSalesman, @NonNull LinearLayout mainmenulogoutendsplitLayout123,
            @NonNull RelativeLayout mainmenumsg, @NonNull ImageView mainmenumsgimageView2,
            @NonNull TextView mainmenumsgtext, @NonNull RelativeLayout mainmenuposview,
            @NonNull TextView mainmenuposviewtext, @NonNull RelativeLayout mainmenureadcard,
            @NonNull RelativeLayout mainmenureport, @NonNull RelativeLayout mainmenureportPlanproductmove,
            @NonNull TextView mainmenureporttext, @NonNull TextView mainmenurreadcardtext,
            @NonNull ImageView mainmenusalaryimg, @NonNull RelativeLayout mainmenusalaryreport,
            @NonNull TextView mainmenusalarytext, @NonNull RelativeLayout mainmenusalesmanreport,
            @NonNull ImageView mainmenusummaryimg, @NonNull ImageView mainmenusummaryimgPlanproductmove,
            @NonNull ImageView mainmenusummaryimgSalesman, @NonNull TextView mainmenutextSperator1512,
            @NonNull LinearLayout messagemenu, @NonNull CheckBox messagemenucheckBox, @NonNull TextView mgscount,
            @NonNull CheckBox morzlecheckBox, @NonNull CheckBox nosalecheckBox, @NonNull CheckBox nuutscheckBox,
            @NonNull CheckBox ocheckBox, @NonNull CheckBox pollecheckBox, @NonNull CheckBox posviewcheckBox,
            @NonNull CheckBox readcardcheckBox, @NonNull RelativeLayout relativeLayoutItemCount2,
            @NonNull RelativeLayout relativeLayoutItemCount3, @NonNull LinearLayout reportdaymenu,
            @NonNull CheckBox reportdaymenucheckBox, @NonNull LinearLayout reportinvmenu,
            @NonNull CheckBox reportinvmenucheckBox, @NonNull LinearLayout reportplansalemanmenu,
            @NonNull CheckBox reportplansalemanmenucheckBox, @NonNull LinearLayout reportsalesmanmenu,
            @NonNull CheckBox reportsalesmanmenucheckBox, @NonNull ScrollView scrollView1,
            @NonNull RelativeLayout selectactionAblaga, @NonNull ImageView selectactionAblagaimg,
            @NonNull LinearLayout selectactionAblagaliner, @NonNull Button selectactionBackbutton,
            @NonNull ImageView selectactionBaraaimg, @NonNull RelativeLayout selectactionBaraaimglayout,
            @NonNull LinearLayout selectactionBaraaimglayoutliner, @NonNull TextView selectactionBaraatext,
            @NonNull RelativeLayout selectactionButs, @NonNull ImageView selectactionButsimg,
            @NonNull LinearLayout selectactionButsliner, @NonNull TextView selectactionButstext,
            @NonNull RelativeLayout selectactionCallto, @NonNull ImageView selectactionCalltoimg,
            @NonNull LinearLayout selectactionCalltoliner, @NonNull TextView selectactionCalltotext,
            @NonNull TextView selectactionCaltoSplit22222, @NonNull Button selectactionClosebutton,
            @NonNull ImageView selectactionCustdetailsimg, @NonNull RelativeLayout selectactionCustdetailslayout,
            @NonNull LinearLayout selectactionCustdetailslayoutliner, @NonNull TextView selectactionCustdetailstext,
            @NonNull ImageView selectactionCustfeedbackimg, @NonNull RelativeLayout selectactionCustfeedbacklayout,
            @NonNull LinearLayout selectactionCustfeedbacklayoutliner, @NonNull TextView selectactionCustfeedbacktext,
            @NonNull RelativeLayout selectactionDelcust, @NonNull ImageView selectactionDelcustimg,
            @NonNull LinearLayout selectactionDelcustliner, @NonNull TextView selectactionDelcusttext,
            @NonNull RelativeLayout selectactionDist, @NonNull ImageView selectactionDistimg,
            @NonNull LinearLayout selectactionDistliner, @NonNull TextView selectactionDisttext,
            @NonNull RelativeLayout selectactionGmap, @NonNull ImageView selectactionGmapimg,
            @NonNull TextView selectactionGmapimgaddpositionSplit, @NonNull LinearLayout selectactionGmaplinerSettings,
            @NonNull TextView selectactionGmaptext, @NonNull RelativeLayout selectactionHistory,
            @NonNull ImageView selectactionHistoryimg, @NonNull LinearLayout selectactionHistoryliner,
            @NonNull TextView selectactionHistorytext, @NonNull ImageView selectactionHugtsaanymedegdelimg,
            @NonNull RelativeLayout selectactionHugtsaanymedegdellayout,
            @NonNull LinearLayout selectactionHugtsaanymedegdellayoutliner,
            @NonNull TextView selectactionHugtsaanymedegdeltext, @NonNull LinearLayout selectactionMainLayout,
            @NonNull RelativeLayout selectactionMove, @NonNull RelativeLayout selectactionMovead,
            @NonNull ImageView selectactionMoveadmg, @NonNull TextView selectactionMoveadtext,
            @NonNull RelativeLayout selectactionMovecust, @NonNull ImageView selectactionMovecustimg,
            @NonNull ImageView selectactionMoveimg, @NonNull RelativeLayout selectactionMoveorderadd,
            @NonNull ImageView selectactionMoveorderaddimg, @NonNull TextView selectactionMoveorderaddtext,
            @NonNull LinearLayout selectactionMovesel, @NonNull LinearLayout selectactionMoveselcust,
            @NonNull RelativeLayout selectactionNosale, @NonNull ImageView selectactionNosaleimg,
            @NonNull LinearLayout selectactionNosaleliner, @NonNull TextView selectactionNosaletext,
            @NonNull RelativeLayout selectactionNuuts, @NonNull ImageView selectactionNuutsimg,
            @NonNull LinearLayout selectactionNuutsliner, @NonNull TextView selectactionNuutstext,
            @NonNull RelativeLayout selectactionOrlogo, @NonNull ImageView selectactionOrlogoimg,
            @NonNull LinearLayout selectactionOrlogoliner, @NonNull TextView selectactionOrlogotext,
            @NonNull RelativeLayout selectactionPoll, @NonNull ImageView selectactionPollimg,
            @NonNull LinearLayout selectactionPollliner, @NonNull TextView selectactionPolltext,
            @NonNull TextView selectactionRablagatext, @NonNull RelativeLayout selectactionRelativeLayout1,
            @NonNull TextView selectactionRmovecusttext, @NonNull TextView selectactionRmovetext,
            @NonNull RelativeLayout selectactionSale, @NonNull ImageView selectactionSaleimg,
            @NonNull LinearLayout selectactionSaleliner, @NonNull TextView selectactionSaletext,
            @NonNull TextView selectactionTextSperator15, @NonNull TextView selectactionTextSperator5,
            @NonNull ImageView selectactionToroljiltimg, @NonNull RelativeLayout selectactionToroljiltlayout,
            @NonNull LinearLayout selectactionToroljiltlayoutliner, @NonNull TextView selectactionToroljilttext,
            @NonNull LinearLayout selectactionTypeendsplitLayout, @NonNull TextView selectactionWorknoteext,
            @NonNull ImageView selectactionWorknoteimg, @NonNull RelativeLayout selectactionWorknotelayout,
            @NonNull LinearLayout selectactionWorknotelayoutliner, @NonNull RelativeLayout selectactionZagvar,
            @NonNull ImageView selectactionZagvarimg, @NonNull LinearLayout selectactionZagvarliner,
            @NonNull TextView selectactionZagvartext, @NonNull CheckBox toroljiltcheckBox,
            @NonNull LinearLayout tsalinmenu, @NonNull CheckBox tsalinmenucheckBox, @NonNull CheckBox tugcheckBox,
            @NonNull CheckBox worknotecheckBox, @NonNull CheckBox zagvarcheckBox, @NonNull CheckBox zscheckBox) {
        // rootView is set first. The same reference arrives again as selectactionMainLayout,
        // because bind passes the cast root for both.
        this.rootView = rootView;
        // Each assignment copies one parameter into the field of the same name, in parameter
        // order. The constructor does no checks of its own and relies on bind having rejected
        // nulls.
        this.ablagaecheckBox = ablagaecheckBox;
        this.acheckBox = acheckBox;
        this.acheckBoxcustcust = acheckBoxcustcust;
        this.badgeLayout3 = badgeLayout3;
        this.baraacheckBox = baraacheckBox;
        this.bcheckBox = bcheckBox;
        this.calltocheckBox = calltocheckBox;
        this.custdetailsecheckBox = custdetailsecheckBox;
        this.custfeedcheckBox = custfeedcheckBox;
        this.custhistoryecheckBox = custhistoryecheckBox;
        this.custreadcardmenu = custreadcardmenu;
        this.delcustecheckBox = delcustecheckBox;
        this.disscheckBox = disscheckBox;
        this.gmapcheckBox = gmapcheckBox;
        this.hugtsaanymedegcheckBox = hugtsaanymedegcheckBox;
        this.linerMainmenuposview = linerMainmenuposview;
        this.linerselectactionMovead = linerselectactionMovead;
        this.linerselectactionMoveorderadd = linerselectactionMoveorderadd;
        this.mainmenposviewimg = mainmenposviewimg;
        this.mainmenreadcardimg = mainmenreadcardimg;
        this.mainmenreportimg = mainmenreportimg;
        this.mainmenudayreport = mainmenudayreport;
        this.mainmenudayreporttext = mainmenudayreporttext;
        this.mainmenudayreporttextPlanproductmove = mainmenudayreporttextPlanproductmove;
        this.mainmenudayreporttextSalesman = mainmenudayreporttextSalesman;
        this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
        this.mainmenumsg = mainmenumsg;
        this.mainmenumsgimageView2 = mainmenumsgimageView2;
        this.mainmenumsgtext = mainmenumsgtext;
        this.mainmenuposview = mainmenuposview;
        this.mainmenuposviewtext = mainmenuposviewtext;
        this.mainmenureadcard = mainmenureadcard;
        this.mainmenureport = mainmenureport;
        this.mainmenureportPlanproductmove = mainmenureportPlanproductmove;
        this.mainmenureporttext = mainmenureporttext;
        this.mainmenurreadcardtext = mainmenurreadcardtext;
        this.mainmenusalaryimg = mainmenusalaryimg;
        this.mainmenusalaryreport = mainmenusalaryreport;
        this.mainmenusalarytext = mainmenusalarytext;
        this.mainmenusalesmanreport = mainmenusalesmanreport;
        this.mainmenusummaryimg = mainmenusummaryimg;
        this.mainmenusummaryimgPlanproductmove = mainmenusummaryimgPlanproductmove;
        this.mainmenusummaryimgSalesman = mainmenusummaryimgSalesman;
        this.mainmenutextSperator1512 = mainmenutextSperator1512;
        this.messagemenu = messagemenu;
        this.messagemenucheckBox = messagemenucheckBox;
        this.mgscount = mgscount;
        this.morzlecheckBox = morzlecheckBox;
        this.nosalecheckBox = nosalecheckBox;
        this.nuutscheckBox = nuutscheckBox;
        this.ocheckBox = ocheckBox;
        this.pollecheckBox = pollecheckBox;
        this.posviewcheckBox = posviewcheckBox;
        this.readcardcheckBox = readcardcheckBox;
        this.relativeLayoutItemCount2 = relativeLayoutItemCount2;
        this.relativeLayoutItemCount3 = relativeLayoutItemCount3;
        this.reportdaymenu = reportdaymenu;
        this.reportdaymenucheckBox = reportdaymenucheckBox;
        this.reportinvmenu = reportinvmenu;
        this.reportinvmenucheckBox = reportinvmenucheckBox;
        this.reportplansalemanmenu = reportplansalemanmenu;
        this.reportplansalemanmenucheckBox = reportplansalemanmenucheckBox;
        this.reportsalesmanmenu = reportsalesmanmenu;
        this.reportsalesmanmenucheckBox = reportsalesmanmenucheckBox;
        // The ScrollView reference is stored as found. The views inside it are separate parameters
        // and are assigned independently.
        this.scrollView1 = scrollView1;
        this.selectactionAblaga = selectactionAblaga;
        this.selectactionAblagaimg = selectactionAblagaimg;
        this.selectactionAblagaliner = selectactionAblagaliner;
        this.selectactionBackbutton = selectactionBackbutton;
        this.selectactionBaraaimg = selectactionBaraaimg;
        this.selectactionBaraaimglayout = selectactionBaraaimglayout;
        this.selectactionBaraaimglayoutliner = selectactionBaraaimglayoutliner;
        this.selectactionBaraatext = selectactionBaraatext;
        this.selectactionButs = selectactionButs;
        this.selectactionButsimg = selectactionButsimg;
        this.selectactionButsliner = selectactionButsliner;
        this.selectactionButstext = selectactionButstext;
        this.selectactionCallto = selectactionCallto;
        this.selectactionCalltoimg = selectactionCalltoimg;
        this.selectactionCalltoliner = selectactionCalltoliner;
        this.selectactionCalltotext = selectactionCalltotext;
        this.selectactionCaltoSplit22222 = selectactionCaltoSplit22222;
        this.selectactionClosebutton = selectactionClosebutton;
        this.selectactionCustdetailsimg = selectactionCustdetailsimg;
        this.selectactionCustdetailslayout = selectactionCustdetailslayout;
        this.selectactionCustdetailslayoutliner = selectactionCustdetailslayoutliner;
        this.selectactionCustdetailstext = selectactionCustdetailstext;
        this.selectactionCustfeedbackimg = selectactionCustfeedbackimg;
        this.selectactionCustfeedbacklayout = selectactionCustfeedbacklayout;
        this.selectactionCustfeedbacklayoutliner = selectactionCustfeedbacklayoutliner;
        this.selectactionCustfeedbacktext = selectactionCustfeedbacktext;
        this.selectactionDelcust = selectactionDelcust;
        this.selectactionDelcustimg = selectactionDelcustimg;
        this.selectactionDelcustliner = selectactionDelcustliner;
        this.selectactionDelcusttext = selectactionDelcusttext;
        this.selectactionDist = selectactionDist;
        this.selectactionDistimg = selectactionDistimg;
        this.selectactionDistliner = selectactionDistliner;
        this.selectactionDisttext = selectactionDisttext;
        this.selectactionGmap = selectactionGmap;
        this.selectactionGmapimg = selectactionGmapimg;
        this.selectactionGmapimgaddpositionSplit = selectactionGmapimgaddpositionSplit;
        this.selectactionGmaplinerSettings = selectactionGmaplinerSettings;
        this.selectactionGmaptext = selectactionGmaptext;
        this.selectactionHistory = selectactionHistory;
        this.selectactionHistoryimg = selectactionHistoryimg;
        this.selectactionHistoryliner = selectactionHistoryliner;
        this.selectactionHistorytext = selectactionHistorytext;
        this.selectactionHugtsaanymedegdelimg = selectactionHugtsaanymedegdelimg;
        this.selectactionHugtsaanymedegdellayout = selectactionHugtsaanymedegdellayout;
        this.selectactionHugtsaanymedegdellayoutliner = selectactionHugtsaanymedegdellayoutliner;
        this.selectactionHugtsaanymedegdeltext = selectactionHugtsaanymedegdeltext;
        // Receives the root again, cast by bind, so this public field duplicates rootView under
        // another name.
        this.selectactionMainLayout = selectactionMainLayout;
        this.selectactionMove = selectactionMove;
        this.selectactionMovead = selectactionMovead;
        this.selectactionMoveadmg = selectactionMoveadmg;
        this.selectactionMoveadtext = selectactionMoveadtext;
        this.selectactionMovecust = selectactionMovecust;
        this.selectactionMovecustimg = selectactionMovecustimg;
        this.selectactionMoveimg = selectactionMoveimg;
        this.selectactionMoveorderadd = selectactionMoveorderadd;
        this.selectactionMoveorderaddimg = selectactionMoveorderaddimg;
        this.selectactionMoveorderaddtext = selectactionMoveorderaddtext;
        this.selectactionMovesel = selectactionMovesel;
        this.selectactionMoveselcust = selectactionMoveselcust;
        this.selectactionNosale = selectactionNosale;
        this.selectactionNosaleimg = selectactionNosaleimg;
        this.selectactionNosaleliner = selectactionNosaleliner;
        this.selectactionNosaletext = selectactionNosaletext;
        this.selectactionNuuts = selectactionNuuts;
        this.selectactionNuutsimg = selectactionNuutsimg;
        this.selectactionNuutsliner = selectactionNuutsliner;
        this.selectactionNuutstext = selectactionNuutstext;
        this.selectactionOrlogo = selectactionOrlogo;
        this.selectactionOrlogoimg = selectactionOrlogoimg;
        this.selectactionOrlogoliner = selectactionOrlogoliner;
        this.selectactionOrlogotext = selectactionOrlogotext;
        this.selectactionPoll = selectactionPoll;
        this.selectactionPollimg = selectactionPollimg;
        this.selectactionPollliner = selectactionPollliner;
        this.selectactionPolltext = selectactionPolltext;
        this.selectactionRablagatext = selectactionRablagatext;
        this.selectactionRelativeLayout1 = selectactionRelativeLayout1;
        this.selectactionRmovecusttext = selectactionRmovecusttext;
        this.selectactionRmovetext = selectactionRmovetext;
        this.selectactionSale = selectactionSale;
        this.selectactionSaleimg = selectactionSaleimg;
        this.selectactionSaleliner = selectactionSaleliner;
        this.selectactionSaletext = selectactionSaletext;
        this.selectactionTextSperator15 = selectactionTextSperator15;
        this.selectactionTextSperator5 = selectactionTextSperator5;
        this.selectactionToroljiltimg = selectactionToroljiltimg;
        this.selectactionToroljiltlayout = selectactionToroljiltlayout;
        this.selectactionToroljiltlayoutliner = selectactionToroljiltlayoutliner;
        this.selectactionToroljilttext = selectactionToroljilttext;
        this.selectactionTypeendsplitLayout = selectactionTypeendsplitLayout;
        this.selectactionWorknoteext = selectactionWorknoteext;
        this.selectactionWorknoteimg = selectactionWorknoteimg;
        this.selectactionWorknotelayout = selectactionWorknotelayout;
        this.selectactionWorknotelayoutliner = selectactionWorknotelayoutliner;
        this.selectactionZagvar = selectactionZagvar;
        this.selectactionZagvarimg = selectactionZagvarimg;
        this.selectactionZagvarliner = selectactionZagvarliner;
        this.selectactionZagvartext = selectactionZagvartext;
        this.toroljiltcheckBox = toroljiltcheckBox;
        this.tsalinmenu = tsalinmenu;
        this.tsalinmenucheckBox = tsalinmenucheckBox;
        this.tugcheckBox = tugcheckBox;
        this.worknotecheckBox = worknotecheckBox;
        this.zagvarcheckBox = zagvarcheckBox;
        // Last assignment. From here on every field is set and none is ever reassigned, so the set
        // of bound views is fixed for the binding's lifetime.
        this.zscheckBox = zscheckBox;
    }

    /**
     * Implements ViewBinding.getRoot. It returns the stored root typed as LinearLayout rather than
     * View, so callers can use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that bind received and cast. It does not inflate again or look
        // anything up, so repeated calls are cheap and identical.
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The inflated root therefore gets no
     * layout parameters from a parent, is not added anywhere, and the caller decides where it
     * goes.
     */
    @NonNull
    public static ActivityModuleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because when it is true,
     * parent.addView is called on it directly.
     */
    @NonNull
    public static ActivityModuleSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, even when asked to attach. The parent is passed
        // only so the root gets layout parameters generated from it. With false, LayoutInflater
        // returns the inflated root itself rather than the parent, which is the view bind must
        // search.
        View root = inflater.inflate(R.layout.activity_module_settings, parent, false);
        // Attaching by hand keeps the order inflate, attach, bind, so the root is already inside
        // parent when the lookups run.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing, the exception propagates
        // with the root already attached to parent.
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate, but expects the root of this layout. rootView
     * must be a LinearLayout, and each required id must exist somewhere below it.
     */
    @NonNull
    public static ActivityModuleSettingsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first view that is missing.
        int id;
        // The labeled block keeps the success path to a single return inside it. Control falls
        // past the closing brace only through a break, and at that point id still holds the id
        // whose lookup returned null.
        missingId: {
            // findChildViewById returns null at once when rootView is not a ViewGroup. A root that
            // is not a container therefore stops at this first lookup and is reported as missing
            // ablagaecheckBox.
            id = R.id.ablagaecheckBox;
            // The helper searches each direct child's subtree in child order and never matches
            // rootView itself. If the layout held this id twice, the first match in that order
            // wins, and the other view cannot be reached through the binding.
            CheckBox ablagaecheckBox = ViewBindings.findChildViewById(rootView, id);
            // Null means no descendant carries the id. A layout variant without this view is
            // reported by name right here, instead of failing later when a caller touches the
            // field.
            if (ablagaecheckBox == null) {
                break missingId;
            }

            // id is overwritten before every lookup, so the message names the view that failed and
            // not an earlier one. For example, if only acheckBox is absent, id holds
            // R.id.acheckBox at the break.
            id = R.id.acheckBox;
            CheckBox acheckBox = ViewBindings.findChildViewById(rootView, id);
            if (acheckBox == null) {
                break missingId;
            }

            // The helper's generic result is cast to CheckBox on this assignment. Another widget
            // type under R.id.acheckBoxcustcust would throw ClassCastException here, which is
            // separate from the null check below.
            id = R.id.acheckBoxcustcust;
            CheckBox acheckBoxcustcust = ViewBindings.findChildViewById(rootView, id);
            if (acheckBoxcustcust == null) {
                break missingId;
            }

            // Ids with underscores, like badge_layout3, are read through their R.id constant under
            // that spelling. Only the local variable and the field use the camelCase form.
            id = R.id.badge_layout3;
            RelativeLayout badgeLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout3 == null) {
                break missingId;
            }

            // The lookups do not depend on each other: baraacheckBox is searched from rootView,
            // not from any view found before it. The order only decides which missing id is
            // reported first.
            id = R.id.baraacheckBox;
            CheckBox baraacheckBox = ViewBindings.findChildViewById(rootView, id);
            if (baraacheckBox == null) {
                break missingId;
            }

            // Each lookup walks the tree again from the root's children, so bind costs one
            // traversal per field. Binding once per inflation and keeping the result avoids
            // repeating that work.
            id = R.id.bcheckBox;
            CheckBox bcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (bcheckBox == null) {
                break missingId;
            }

            // A found view is only narrowed to CheckBox here; its checked state is neither read
            // nor changed during binding.
            id = R.id.calltocheckBox;
            CheckBox calltocheckBox = ViewBindings.findChildViewById(rootView, id);
            if (calltocheckBox == null) {
                break missingId;
            }

            id = R.id.custdetailsecheckBox;
            CheckBox custdetailsecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (custdetailsecheckBox == null) {
                break missingId;
            }

            // If both custfeedcheckBox and a later view such as zscheckBox were missing, the break
            // here would fire first, and the message would name custfeedcheckBox alone.
            id = R.id.custfeedcheckBox;
            CheckBox custfeedcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (custfeedcheckBox == null) {
                break missingId;
            }

            // custhistoryecheckBox is found at any depth below the root, since findViewById on
            // each child also searches that child's own descendants.
            id = R.id.custhistoryecheckBox;
            CheckBox custhistoryecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (custhistoryecheckBox == null) {
                break missingId;
            }

            // custreadcardmenu is a container, yet views inside it are still looked up from
            // rootView rather than from this LinearLayout. A child can move to another container
            // and still be found, as long as it stays under the root.
            id = R.id.custreadcardmenu;
            LinearLayout custreadcardmenu = ViewBindings.findChildViewById(rootView, id);
            if (custreadcardmenu == null) {
                break missingId;
            }

            // Removing a CheckBox from the layout without removing its lookup here makes every
            // bind throw, because the null check treats each listed id as required.
            id = R.id.delcustecheckBox;
            CheckBox delcustecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (delcustecheckBox == null) {
                break missingId;
            }

            id = R.id.disscheckBox;
            CheckBox disscheckBox = ViewBindings.findChildViewById(rootView, id);
            if (disscheckBox == null) {
                break missingId;
            }

            // gmapcheckBox and selectaction_gmap are different ids with different view types. Each
            // has its own lookup, and each can fail on its own.
            id = R.id.gmapcheckBox;
            CheckBox gmapcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (gmapcheckBox == null) {
                break missingId;
            }

            id = R.id.hugtsaanymedegcheckBox;
            CheckBox hugtsaanymedegcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (hugtsaanymedegcheckBox == null) {
                break missingId;
            }

            // The constant keeps the underscore of liner_mainmenuposview; the camelCase name
            // exists only on the Java side.
            id = R.id.liner_mainmenuposview;
            LinearLayout linerMainmenuposview = ViewBindings.findChildViewById(rootView, id);
            if (linerMainmenuposview == null) {
                break missingId;
            }

            // linerselectaction_movead and selectaction_movead are two distinct ids, looked up
            // separately. Both must exist, or bind stops at whichever comes first in this order.
            id = R.id.linerselectaction_movead;
            LinearLayout linerselectactionMovead = ViewBindings.findChildViewById(rootView, id);
            if (linerselectactionMovead == null) {
                break missingId;
            }

            id = R.id.linerselectaction_moveorderadd;
            LinearLayout linerselectactionMoveorderadd = ViewBindings.findChildViewById(rootView, id);
            if (linerselectactionMoveorderadd == null) {
                break missingId;
            }

            // ImageView lookups accept any subclass of ImageView, because the cast on assignment
            // only needs the found view to be an instance of the declared type.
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

            // mainmenudayreport must be a RelativeLayout. Changing it to another layout class in
            // the layout file would make this assignment throw ClassCastException.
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

            // The R.id constant keeps its underscore. The assignment then narrows the found view
            // to TextView, so an EditText would pass but an ImageView would not.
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

            // mainmenulogoutendsplitLayout123 is required like every other id. Its trailing digits
            // belong to the id, and the lookup does not treat them specially.
            id = R.id.mainmenulogoutendsplitLayout123;
            LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenulogoutendsplitLayout123 == null) {
                break missingId;
            }

            id = R.id.mainmenumsg;
            RelativeLayout mainmenumsg = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumsg == null) {
                break missingId;
            }

            // mainmenumsgimageView2 is searched from the root rather than from mainmenumsg, so it
            // need not sit inside that RelativeLayout for the lookup to succeed.
            id = R.id.mainmenumsgimageView2;
            ImageView mainmenumsgimageView2 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumsgimageView2 == null) {
                break missingId;
            }

            id = R.id.mainmenumsgtext;
            TextView mainmenumsgtext = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumsgtext == null) {
                break missingId;
            }

            // mainmenuposview and liner_mainmenuposview are separate ids. Finding one says nothing
            // about the other, which is why each has its own null check.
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

            id = R.id.mainmenureadcard;
            RelativeLayout mainmenureadcard = ViewBindings.findChildViewById(rootView, id);
            if (mainmenureadcard == null) {
                break missingId;
            }

            id = R.id.mainmenureport;
            RelativeLayout mainmenureport = ViewBindings.findChildViewById(rootView, id);
            if (mainmenureport == null) {
                break missingId;
            }

            // The underscore in mainmenureport_planproductmove keeps this id distinct from
            // mainmenureport, looked up just before. Both views are required.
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

            id = R.id.mainmenurreadcardtext;
            TextView mainmenurreadcardtext = ViewBindings.findChildViewById(rootView, id);
            if (mainmenurreadcardtext == null) {
                break missingId;
            }

            // If the layout file dropped mainmenusalaryimg, bind would break here, even though
            // mainmenusalaryreport, checked right after, might still be present.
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

            // mainmenusalesmanreport is a RelativeLayout; its text view comes from a separate id,
            // mainmenudayreporttext_salesman, which was checked earlier in the sequence.
            id = R.id.mainmenusalesmanreport;
            RelativeLayout mainmenusalesmanreport = ViewBindings.findChildViewById(rootView, id);
            if (mainmenusalesmanreport == null) {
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

            // mainmenutextSperator1512 is bound as a TextView. Like every view here it must exist,
            // even though the binding only holds its reference.
            id = R.id.mainmenutextSperator1512;
            TextView mainmenutextSperator1512 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenutextSperator1512 == null) {
                break missingId;
            }

            // messagemenu is looked up before messagemenucheckBox. If both were missing, the
            // reported name would be messagemenu.
            id = R.id.messagemenu;
            LinearLayout messagemenu = ViewBindings.findChildViewById(rootView, id);
            if (messagemenu == null) {
                break missingId;
            }

            id = R.id.messagemenucheckBox;
            CheckBox messagemenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (messagemenucheckBox == null) {
                break missingId;
            }

            // mgscount must be a TextView or subclass. An EditText or Button in its place would
            // still pass, since both extend TextView, whereas an ImageView would throw
            // ClassCastException.
            id = R.id.mgscount;
            TextView mgscount = ViewBindings.findChildViewById(rootView, id);
            if (mgscount == null) {
                break missingId;
            }

            id = R.id.morzlecheckBox;
            CheckBox morzlecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (morzlecheckBox == null) {
                break missingId;
            }

            id = R.id.nosalecheckBox;
            CheckBox nosalecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (nosalecheckBox == null) {
                break missingId;
            }

            id = R.id.nuutscheckBox;
            CheckBox nuutscheckBox = ViewBindings.findChildViewById(rootView, id);
            if (nuutscheckBox == null) {
                break missingId;
            }

            // ocheckBox and the other short CheckBox ids, such as acheckBox and bcheckBox, have no
            // special handling. Each is an independent required lookup.
            id = R.id.ocheckBox;
            CheckBox ocheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ocheckBox == null) {
                break missingId;
            }

            id = R.id.pollecheckBox;
            CheckBox pollecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (pollecheckBox == null) {
                break missingId;
            }

            id = R.id.posviewcheckBox;
            CheckBox posviewcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (posviewcheckBox == null) {
                break missingId;
            }

            id = R.id.readcardcheckBox;
            CheckBox readcardcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (readcardcheckBox == null) {
                break missingId;
            }

            // relative_layout_item_count2, and count3 just below, become relativeLayoutItemCount2
            // and relativeLayoutItemCount3 by raising the letter after each underscore.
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

            id = R.id.reportdaymenu;
            LinearLayout reportdaymenu = ViewBindings.findChildViewById(rootView, id);
            if (reportdaymenu == null) {
                break missingId;
            }

            // reportdaymenucheckBox is searched from the root, not from reportdaymenu. Finding the
            // container first does not narrow the search for the box.
            id = R.id.reportdaymenucheckBox;
            CheckBox reportdaymenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (reportdaymenucheckBox == null) {
                break missingId;
            }

            id = R.id.reportinvmenu;
            LinearLayout reportinvmenu = ViewBindings.findChildViewById(rootView, id);
            if (reportinvmenu == null) {
                break missingId;
            }

            id = R.id.reportinvmenucheckBox;
            CheckBox reportinvmenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (reportinvmenucheckBox == null) {
                break missingId;
            }

            // reportplansalemanmenu and reportsalesmanmenu are spelled differently and looked up
            // separately. Each needs a matching id in the layout.
            id = R.id.reportplansalemanmenu;
            LinearLayout reportplansalemanmenu = ViewBindings.findChildViewById(rootView, id);
            if (reportplansalemanmenu == null) {
                break missingId;
            }

            id = R.id.reportplansalemanmenucheckBox;
            CheckBox reportplansalemanmenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (reportplansalemanmenucheckBox == null) {
                break missingId;
            }

            id = R.id.reportsalesmanmenu;
            LinearLayout reportsalesmanmenu = ViewBindings.findChildViewById(rootView, id);
            if (reportsalesmanmenu == null) {
                break missingId;
            }

            id = R.id.reportsalesmanmenucheckBox;
            CheckBox reportsalesmanmenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (reportsalesmanmenucheckBox == null) {
                break missingId;
            }

            // scrollView1 is matched by id like any other view. Views nested inside the ScrollView
            // are reached in their own lookups, because the search descends through it.
            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            // From here, the selectaction_ ids are checked largely in the order of their field
            // names. Their position decides which id is named when several are missing.
            id = R.id.selectaction_ablaga;
            RelativeLayout selectactionAblaga = ViewBindings.findChildViewById(rootView, id);
            if (selectactionAblaga == null) {
                break missingId;
            }

            id = R.id.selectaction_ablagaimg;
            ImageView selectactionAblagaimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionAblagaimg == null) {
                break missingId;
            }

            id = R.id.selectaction_ablagaliner;
            LinearLayout selectactionAblagaliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionAblagaliner == null) {
                break missingId;
            }

            // selectaction_backbutton must resolve to a Button or a subclass of it. Because Button
            // extends TextView and not the other way round, a plain TextView under this id would
            // fail the cast even though it may look the same on screen.
            id = R.id.selectaction_backbutton;
            Button selectactionBackbutton = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBackbutton == null) {
                break missingId;
            }

            id = R.id.selectaction_baraaimg;
            ImageView selectactionBaraaimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBaraaimg == null) {
                break missingId;
            }

            id = R.id.selectaction_baraaimglayout;
            RelativeLayout selectactionBaraaimglayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBaraaimglayout == null) {
                break missingId;
            }

            // selectaction_baraaimglayoutliner is a LinearLayout, while
            // selectaction_baraaimglayout, checked just before, is a RelativeLayout. Swapping
            // their view types in the layout would fail both casts.
            id = R.id.selectaction_baraaimglayoutliner;
            LinearLayout selectactionBaraaimglayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBaraaimglayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_baraatext;
            TextView selectactionBaraatext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBaraatext == null) {
                break missingId;
            }

            id = R.id.selectaction_buts;
            RelativeLayout selectactionButs = ViewBindings.findChildViewById(rootView, id);
            if (selectactionButs == null) {
                break missingId;
            }

            id = R.id.selectaction_butsimg;
            ImageView selectactionButsimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionButsimg == null) {
                break missingId;
            }

            id = R.id.selectaction_butsliner;
            LinearLayout selectactionButsliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionButsliner == null) {
                break missingId;
            }

            id = R.id.selectaction_butstext;
            TextView selectactionButstext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionButstext == null) {
                break missingId;
            }

            // Each selectaction group of row, image, container and text is four separate required
            // ids. For callto, a missing selectaction_calltotext breaks here, two lookups after
            // this one, while the row itself is found.
            id = R.id.selectaction_callto;
            RelativeLayout selectactionCallto = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCallto == null) {
                break missingId;
            }

            id = R.id.selectaction_calltoimg;
            ImageView selectactionCalltoimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCalltoimg == null) {
                break missingId;
            }

            id = R.id.selectaction_calltoliner;
            LinearLayout selectactionCalltoliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCalltoliner == null) {
                break missingId;
            }

            id = R.id.selectaction_calltotext;
            TextView selectactionCalltotext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCalltotext == null) {
                break missingId;
            }

            // The id constant is selectaction_calto_split22222, spelled as in the layout. Only the
            // underscores affect the local name.
            id = R.id.selectaction_calto_split22222;
            TextView selectactionCaltoSplit22222 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCaltoSplit22222 == null) {
                break missingId;
            }

            // The second Button lookup follows the same cast rule as the back button; a view of
            // another class throws ClassCastException rather than taking the missing-id path.
            id = R.id.selectaction_closebutton;
            Button selectactionClosebutton = ViewBindings.findChildViewById(rootView, id);
            if (selectactionClosebutton == null) {
                break missingId;
            }

            id = R.id.selectaction_custdetailsimg;
            ImageView selectactionCustdetailsimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustdetailsimg == null) {
                break missingId;
            }

            id = R.id.selectaction_custdetailslayout;
            RelativeLayout selectactionCustdetailslayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustdetailslayout == null) {
                break missingId;
            }

            id = R.id.selectaction_custdetailslayoutliner;
            LinearLayout selectactionCustdetailslayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustdetailslayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_custdetailstext;
            TextView selectactionCustdetailstext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustdetailstext == null) {
                break missingId;
            }

            id = R.id.selectaction_custfeedbackimg;
            ImageView selectactionCustfeedbackimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustfeedbackimg == null) {
                break missingId;
            }

            id = R.id.selectaction_custfeedbacklayout;
            RelativeLayout selectactionCustfeedbacklayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustfeedbacklayout == null) {
                break missingId;
            }

            id = R.id.selectaction_custfeedbacklayoutliner;
            LinearLayout selectactionCustfeedbacklayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustfeedbacklayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_custfeedbacktext;
            TextView selectactionCustfeedbacktext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionCustfeedbacktext == null) {
                break missingId;
            }

            // selectaction_delcust is looked up from the root and succeeds wherever it sits in the
            // tree. Nesting it deeper in the layout needs no change here.
            id = R.id.selectaction_delcust;
            RelativeLayout selectactionDelcust = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDelcust == null) {
                break missingId;
            }

            id = R.id.selectaction_delcustimg;
            ImageView selectactionDelcustimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDelcustimg == null) {
                break missingId;
            }

            id = R.id.selectaction_delcustliner;
            LinearLayout selectactionDelcustliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDelcustliner == null) {
                break missingId;
            }

            id = R.id.selectaction_delcusttext;
            TextView selectactionDelcusttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDelcusttext == null) {
                break missingId;
            }

            id = R.id.selectaction_dist;
            RelativeLayout selectactionDist = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDist == null) {
                break missingId;
            }

            id = R.id.selectaction_distimg;
            ImageView selectactionDistimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDistimg == null) {
                break missingId;
            }

            id = R.id.selectaction_distliner;
            LinearLayout selectactionDistliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDistliner == null) {
                break missingId;
            }

            id = R.id.selectaction_disttext;
            TextView selectactionDisttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionDisttext == null) {
                break missingId;
            }

            // selectaction_gmap comes from a different id than gmapcheckBox and holds a
            // RelativeLayout. Each is checked independently.
            id = R.id.selectaction_gmap;
            RelativeLayout selectactionGmap = ViewBindings.findChildViewById(rootView, id);
            if (selectactionGmap == null) {
                break missingId;
            }

            id = R.id.selectaction_gmapimg;
            ImageView selectactionGmapimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionGmapimg == null) {
                break missingId;
            }

            id = R.id.selectaction_gmapimgaddposition_split;
            TextView selectactionGmapimgaddpositionSplit = ViewBindings.findChildViewById(rootView, id);
            if (selectactionGmapimgaddpositionSplit == null) {
                break missingId;
            }

            // selectaction_gmapliner_settings keeps its second underscore in the constant, while
            // the local name raises the s after it.
            id = R.id.selectaction_gmapliner_settings;
            LinearLayout selectactionGmaplinerSettings = ViewBindings.findChildViewById(rootView, id);
            if (selectactionGmaplinerSettings == null) {
                break missingId;
            }

            id = R.id.selectaction_gmaptext;
            TextView selectactionGmaptext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionGmaptext == null) {
                break missingId;
            }

            id = R.id.selectaction_history;
            RelativeLayout selectactionHistory = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHistory == null) {
                break missingId;
            }

            id = R.id.selectaction_historyimg;
            ImageView selectactionHistoryimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHistoryimg == null) {
                break missingId;
            }

            id = R.id.selectaction_historyliner;
            LinearLayout selectactionHistoryliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHistoryliner == null) {
                break missingId;
            }

            id = R.id.selectaction_historytext;
            TextView selectactionHistorytext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHistorytext == null) {
                break missingId;
            }

            // This group's image comes before its layout in lookup order, so a missing image is
            // reported even if the layout row is also gone.
            id = R.id.selectaction_hugtsaanymedegdelimg;
            ImageView selectactionHugtsaanymedegdelimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHugtsaanymedegdelimg == null) {
                break missingId;
            }

            id = R.id.selectaction_hugtsaanymedegdellayout;
            RelativeLayout selectactionHugtsaanymedegdellayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHugtsaanymedegdellayout == null) {
                break missingId;
            }

            id = R.id.selectaction_hugtsaanymedegdellayoutliner;
            LinearLayout selectactionHugtsaanymedegdellayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHugtsaanymedegdellayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_hugtsaanymedegdeltext;
            TextView selectactionHugtsaanymedegdeltext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionHugtsaanymedegdeltext == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself is cast. A root of another class fails
            // here with ClassCastException, after all the lookups above have already succeeded.
            LinearLayout selectactionMainLayout = (LinearLayout) rootView;

            // The lookups resume after the cast, so a missing selectaction_move is reported only
            // when the root is already known to be a LinearLayout.
            id = R.id.selectaction_move;
            RelativeLayout selectactionMove = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMove == null) {
                break missingId;
            }

            id = R.id.selectaction_movead;
            RelativeLayout selectactionMovead = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMovead == null) {
                break missingId;
            }

            // selectaction_moveadmg is bound as an ImageView. Its name and id are taken as they
            // stand, and any ImageView subclass satisfies the cast.
            id = R.id.selectaction_moveadmg;
            ImageView selectactionMoveadmg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveadmg == null) {
                break missingId;
            }

            id = R.id.selectaction_moveadtext;
            TextView selectactionMoveadtext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveadtext == null) {
                break missingId;
            }

            id = R.id.selectaction_movecust;
            RelativeLayout selectactionMovecust = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMovecust == null) {
                break missingId;
            }

            id = R.id.selectaction_movecustimg;
            ImageView selectactionMovecustimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMovecustimg == null) {
                break missingId;
            }

            // selectaction_moveimg is checked after selectaction_movecustimg. If both were
            // missing, the reported name would be selectaction_movecustimg.
            id = R.id.selectaction_moveimg;
            ImageView selectactionMoveimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveimg == null) {
                break missingId;
            }

            id = R.id.selectaction_moveorderadd;
            RelativeLayout selectactionMoveorderadd = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveorderadd == null) {
                break missingId;
            }

            id = R.id.selectaction_moveorderaddimg;
            ImageView selectactionMoveorderaddimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveorderaddimg == null) {
                break missingId;
            }

            id = R.id.selectaction_moveorderaddtext;
            TextView selectactionMoveorderaddtext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveorderaddtext == null) {
                break missingId;
            }

            // selectaction_movesel and selectaction_moveselcust are both LinearLayouts with
            // separate ids, and each needs its own null check.
            id = R.id.selectaction_movesel;
            LinearLayout selectactionMovesel = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMovesel == null) {
                break missingId;
            }

            id = R.id.selectaction_moveselcust;
            LinearLayout selectactionMoveselcust = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveselcust == null) {
                break missingId;
            }

            id = R.id.selectaction_nosale;
            RelativeLayout selectactionNosale = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNosale == null) {
                break missingId;
            }

            id = R.id.selectaction_nosaleimg;
            ImageView selectactionNosaleimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNosaleimg == null) {
                break missingId;
            }

            id = R.id.selectaction_nosaleliner;
            LinearLayout selectactionNosaleliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNosaleliner == null) {
                break missingId;
            }

            id = R.id.selectaction_nosaletext;
            TextView selectactionNosaletext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNosaletext == null) {
                break missingId;
            }

            // If the layout kept selectaction_nuuts but dropped selectaction_nuutsimg, bind would
            // break one lookup later, at the image, and name only that id.
            id = R.id.selectaction_nuuts;
            RelativeLayout selectactionNuuts = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNuuts == null) {
                break missingId;
            }

            id = R.id.selectaction_nuutsimg;
            ImageView selectactionNuutsimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNuutsimg == null) {
                break missingId;
            }

            id = R.id.selectaction_nuutsliner;
            LinearLayout selectactionNuutsliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNuutsliner == null) {
                break missingId;
            }

            id = R.id.selectaction_nuutstext;
            TextView selectactionNuutstext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionNuutstext == null) {
                break missingId;
            }

            id = R.id.selectaction_orlogo;
            RelativeLayout selectactionOrlogo = ViewBindings.findChildViewById(rootView, id);
            if (selectactionOrlogo == null) {
                break missingId;
            }

            id = R.id.selectaction_orlogoimg;
            ImageView selectactionOrlogoimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionOrlogoimg == null) {
                break missingId;
            }

            id = R.id.selectaction_orlogoliner;
            LinearLayout selectactionOrlogoliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionOrlogoliner == null) {
                break missingId;
            }

            id = R.id.selectaction_orlogotext;
            TextView selectactionOrlogotext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionOrlogotext == null) {
                break missingId;
            }

            // selectaction_poll and pollecheckBox are unrelated lookups. pollecheckBox was checked
            // much earlier, so a missing box there would be reported first.
            id = R.id.selectaction_poll;
            RelativeLayout selectactionPoll = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPoll == null) {
                break missingId;
            }

            id = R.id.selectaction_pollimg;
            ImageView selectactionPollimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPollimg == null) {
                break missingId;
            }

            id = R.id.selectaction_pollliner;
            LinearLayout selectactionPollliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPollliner == null) {
                break missingId;
            }

            id = R.id.selectaction_polltext;
            TextView selectactionPolltext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPolltext == null) {
                break missingId;
            }

            // selectaction_rablagatext is a TextView, looked up long after selectaction_ablaga. A
            // missing view in the ablaga group would be reported before this one.
            id = R.id.selectaction_rablagatext;
            TextView selectactionRablagatext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionRablagatext == null) {
                break missingId;
            }

            // The capital L of selectaction_relativeLayout1 stays in the constant. The local
            // variable additionally raises the r after the underscore.
            id = R.id.selectaction_relativeLayout1;
            RelativeLayout selectactionRelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionRelativeLayout1 == null) {
                break missingId;
            }

            id = R.id.selectaction_rmovecusttext;
            TextView selectactionRmovecusttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionRmovecusttext == null) {
                break missingId;
            }

            id = R.id.selectaction_rmovetext;
            TextView selectactionRmovetext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionRmovetext == null) {
                break missingId;
            }

            id = R.id.selectaction_sale;
            RelativeLayout selectactionSale = ViewBindings.findChildViewById(rootView, id);
            if (selectactionSale == null) {
                break missingId;
            }

            id = R.id.selectaction_saleimg;
            ImageView selectactionSaleimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionSaleimg == null) {
                break missingId;
            }

            id = R.id.selectaction_saleliner;
            LinearLayout selectactionSaleliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionSaleliner == null) {
                break missingId;
            }

            id = R.id.selectaction_saletext;
            TextView selectactionSaletext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionSaletext == null) {
                break missingId;
            }

            // selectaction_textSperator15 and selectaction_textSperator5 are two ids. The one
            // ending in 15 is checked first, so it is reported first if both are missing.
            id = R.id.selectaction_textSperator15;
            TextView selectactionTextSperator15 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionTextSperator15 == null) {
                break missingId;
            }

            id = R.id.selectaction_textSperator5;
            TextView selectactionTextSperator5 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionTextSperator5 == null) {
                break missingId;
            }

            id = R.id.selectaction_toroljiltimg;
            ImageView selectactionToroljiltimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionToroljiltimg == null) {
                break missingId;
            }

            id = R.id.selectaction_toroljiltlayout;
            RelativeLayout selectactionToroljiltlayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionToroljiltlayout == null) {
                break missingId;
            }

            id = R.id.selectaction_toroljiltlayoutliner;
            LinearLayout selectactionToroljiltlayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionToroljiltlayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_toroljilttext;
            TextView selectactionToroljilttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionToroljilttext == null) {
                break missingId;
            }

            id = R.id.selectaction_typeendsplitLayout;
            LinearLayout selectactionTypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionTypeendsplitLayout == null) {
                break missingId;
            }

            // selectaction_worknoteext is looked up before the image and layout of the same group.
            // A missing text view here stops bind before those are checked.
            id = R.id.selectaction_worknoteext;
            TextView selectactionWorknoteext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionWorknoteext == null) {
                break missingId;
            }

            id = R.id.selectaction_worknoteimg;
            ImageView selectactionWorknoteimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionWorknoteimg == null) {
                break missingId;
            }

            id = R.id.selectaction_worknotelayout;
            RelativeLayout selectactionWorknotelayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionWorknotelayout == null) {
                break missingId;
            }

            id = R.id.selectaction_worknotelayoutliner;
            LinearLayout selectactionWorknotelayoutliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionWorknotelayoutliner == null) {
                break missingId;
            }

            id = R.id.selectaction_zagvar;
            RelativeLayout selectactionZagvar = ViewBindings.findChildViewById(rootView, id);
            if (selectactionZagvar == null) {
                break missingId;
            }

            id = R.id.selectaction_zagvarimg;
            ImageView selectactionZagvarimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionZagvarimg == null) {
                break missingId;
            }

            id = R.id.selectaction_zagvarliner;
            LinearLayout selectactionZagvarliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionZagvarliner == null) {
                break missingId;
            }

            id = R.id.selectaction_zagvartext;
            TextView selectactionZagvartext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionZagvartext == null) {
                break missingId;
            }

            // After the selectaction_ ids, the remaining boxes are checked. A missing
            // toroljiltcheckBox is reported only when every selectaction view exists.
            id = R.id.toroljiltcheckBox;
            CheckBox toroljiltcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (toroljiltcheckBox == null) {
                break missingId;
            }

            id = R.id.tsalinmenu;
            LinearLayout tsalinmenu = ViewBindings.findChildViewById(rootView, id);
            if (tsalinmenu == null) {
                break missingId;
            }

            id = R.id.tsalinmenucheckBox;
            CheckBox tsalinmenucheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tsalinmenucheckBox == null) {
                break missingId;
            }

            id = R.id.tugcheckBox;
            CheckBox tugcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tugcheckBox == null) {
                break missingId;
            }

            id = R.id.worknotecheckBox;
            CheckBox worknotecheckBox = ViewBindings.findChildViewById(rootView, id);
            if (worknotecheckBox == null) {
                break missingId;
            }

            id = R.id.zagvarcheckBox;
            CheckBox zagvarcheckBox = ViewBindings.findChildViewById(rootView, id);
            if (zagvarcheckBox == null) {
                break missingId;
            }

            // zscheckBox is the last lookup, so reaching the return below means every id above was
            // found.
            id = R.id.zscheckBox;
            CheckBox zscheckBox = ViewBindings.findChildViewById(rootView, id);
            if (zscheckBox == null) {
                break missingId;
            }

            // The constructor call lists the locals in the constructor's parameter order. The root
            // is cast to LinearLayout a second time for the rootView field, and the earlier cast
            // already proved that this succeeds.
            return new ActivityModuleSettingsBinding((LinearLayout) rootView, ablagaecheckBox, acheckBox,
                    acheckBoxcustcust, badgeLayout3, baraacheckBox, bcheckBox, calltocheckBox, custdetailsecheckBox,
                    custfeedcheckBox, custhistoryecheckBox, custreadcardmenu, delcustecheckBox, disscheckBox,
                    gmapcheckBox, hugtsaanymedegcheckBox, linerMainmenuposview, linerselectactionMovead,
                    linerselectactionMoveorderadd, mainmenposviewimg, mainmenreadcardimg, mainmenreportimg,
                    mainmenudayreport, mainmenudayreporttext, mainmenudayreporttextPlanproductmove,
                    mainmenudayreporttextSalesman, mainmenulogoutendsplitLayout123, mainmenumsg,
                    mainmenumsgimageView2, mainmenumsgtext, mainmenuposview, mainmenuposviewtext, mainmenureadcard,
                    mainmenureport, mainmenureportPlanproductmove, mainmenureporttext, mainmenurreadcardtext,
                    mainmenusalaryimg, mainmenusalaryreport, mainmenusalarytext, mainmenusalesmanreport,
                    mainmenusummaryimg, mainmenusummaryimgPlanproductmove, mainmenusummaryimgSalesman,
                    mainmenutextSperator1512, messagemenu, messagemenucheckBox, mgscount, morzlecheckBox,
                    nosalecheckBox, nuutscheckBox, ocheckBox, pollecheckBox, posviewcheckBox, readcardcheckBox,
                    relativeLayoutItemCount2, relativeLayoutItemCount3, reportdaymenu, reportdaymenucheckBox,
                    reportinvmenu, reportinvmenucheckBox, reportplansalemanmenu, reportplansalemanmenucheckBox,
                    reportsalesmanmenu, reportsalesmanmenucheckBox, scrollView1, selectactionAblaga,
                    selectactionAblagaimg, selectactionAblagaliner, selectactionBackbutton, selectactionBaraaimg,
                    selectactionBaraaimglayout, selectactionBaraaimglayoutliner, selectactionBaraatext,
                    selectactionButs, selectactionButsimg, selectactionButsliner, selectactionButstext,
                    selectactionCallto, selectactionCalltoimg, selectactionCalltoliner, selectactionCalltotext,
                    selectactionCaltoSplit22222, selectactionClosebutton, selectactionCustdetailsimg,
                    selectactionCustdetailslayout, selectactionCustdetailslayoutliner, selectactionCustdetailstext,
                    selectactionCustfeedbackimg, selectactionCustfeedbacklayout, selectactionCustfeedbacklayoutliner,
                    selectactionCustfeedbacktext, selectactionDelcust, selectactionDelcustimg,
                    selectactionDelcustliner, selectactionDelcusttext, selectactionDist, selectactionDistimg,
                    selectactionDistliner, selectactionDisttext, selectactionGmap, selectactionGmapimg,
                    selectactionGmapimgaddpositionSplit, selectactionGmaplinerSettings, selectactionGmaptext,
                    selectactionHistory, selectactionHistoryimg, selectactionHistoryliner, selectactionHistorytext,
                    selectactionHugtsaanymedegdelimg, selectactionHugtsaanymedegdellayout,
                    selectactionHugtsaanymedegdellayoutliner, selectactionHugtsaanymedegdeltext,
                    selectactionMainLayout, selectactionMove, selectactionMovead, selectactionMoveadmg,
                    selectactionMoveadtext, selectactionMovecust, selectactionMovecustimg, selectactionMoveimg,
                    selectactionMoveorderadd, selectactionMoveorderaddimg, selectactionMoveorderaddtext,
                    selectactionMovesel, selectactionMoveselcust, selectactionNosale, selectactionNosaleimg,
                    selectactionNosaleliner, selectactionNosaletext, selectactionNuuts, selectactionNuutsimg,
                    selectactionNuutsliner, selectactionNuutstext, selectactionOrlogo, selectactionOrlogoimg,
                    selectactionOrlogoliner, selectactionOrlogotext, selectactionPoll, selectactionPollimg,
                    selectactionPollliner, selectactionPolltext, selectactionRablagatext,
                    selectactionRelativeLayout1, selectactionRmovecusttext, selectactionRmovetext, selectactionSale,
                    selectactionSaleimg, selectactionSaleliner, selectactionSaletext, selectactionTextSperator15,
                    selectactionTextSperator5, selectactionToroljiltimg, selectactionToroljiltlayout,
                    selectactionToroljiltlayoutliner, selectactionToroljilttext, selectactionTypeendsplitLayout,
                    selectactionWorknoteext, selectactionWorknoteimg, selectactionWorknotelayout,
                    selectactionWorknotelayoutliner, selectactionZagvar, selectactionZagvarimg,
                    selectactionZagvarliner, selectactionZagvartext, toroljiltcheckBox, tsalinmenu,
                    tsalinmenucheckBox, tugcheckBox, worknotecheckBox, zagvarcheckBox, zscheckBox);
        }
        // Reached only through a break, so id holds the constant that failed. getResourceName
        // turns it into a package:id/entry string; a missing zscheckBox, for example, yields a
        // name ending in id/zscheckBox.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException whose message joins Missing required
        // view with ID: and that resource name. Code that wants to recover from a mismatched
        // layout must catch NullPointerException around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
