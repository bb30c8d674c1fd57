/*
 * Wraps the activity_manage_data layout so callers get each of its views as a typed, non-null
 * field instead of looking them up by id. Either inflate overload inflates the layout and hands
 * the new root to bind. bind looks up every required view under that root and calls the private
 * constructor only when all of them are found. If any lookup comes back null, it throws instead of
 * returning a partly filled object. The result holds only final references, so it always points at
 * one fixed view tree.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Instances exist only through bind, so holding one means every view below was found in the same
 * tree.
 */
public final class ActivityManageDataBinding implements ViewBinding {
    /**
     * Top view of the layout, typed LinearLayout because bind casts the view it receives to that
     * class; getRoot hands this same object back.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is assigned once in the constructor and is non-null, because bind returns
     * only after every lookup succeeds. The declared widget type must match the element in the
     * layout. findChildViewById returns a generic type, so a mismatch shows up in bind as a
     * ClassCastException at the assignment, not as the missing-view exception.
     */
    @NonNull
    public final TextView achiltInfo;

    @NonNull
    public final Button backbuttonmanagedata;

    @NonNull
    public final Button backbuttonmoveview;

    @NonNull
    public final TextView boruulaltInfo;

    @NonNull
    public final TextView butsaaltInfo;

    @NonNull
    public final TextView custfeeadbackInfo;

    @NonNull
    public final TextView cutsproductimgInfo;

    @NonNull
    public final Button deletedata;

    @NonNull
    public final TextView gpstxtInfo;

    @NonNull
    public final LinearLayout mainmenulogoutendsplitLayout123;

    @NonNull
    public final TextView mhugtsaaInfo;

    @NonNull
    public final TextView newcutsimgInfo;

    @NonNull
    public final TextView newcutspollInfo;

    @NonNull
    public final TextView newdistInfo;

    @NonNull
    public final TextView newdistOrder;

    @NonNull
    public final TextView newlocationInfo;

    @NonNull
    public final TextView nosaleInfo;

    @NonNull
    public final TextView orlogoInfo;

    /**
     * Container views are bound like the leaf widgets, so removing or renaming their ids in the
     * layout makes bind throw as well.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final Button sendataAchilt;

    @NonNull
    public final Button sendataBor;

    @NonNull
    public final Button sendataButsaalt;

    @NonNull
    public final Button sendataCustfeeadback;

    @NonNull
    public final Button sendataCustimg;

    @NonNull
    public final Button sendataCustpoll;

    @NonNull
    public final Button sendataCutsproductimg;

    @NonNull
    public final Button sendataDistorder;

    @NonNull
    public final Button sendataGps;

    @NonNull
    public final Button sendataMhugtsaa;

    @NonNull
    public final Button sendataNewdist;

    @NonNull
    public final Button sendataNewlocation;

    @NonNull
    public final Button sendataNosale;

    @NonNull
    public final Button sendataOrlogo;

    @NonNull
    public final Button sendataSerialnumberprod;

    @NonNull
    public final Button sendataToroljilt;

    @NonNull
    public final Button sendataWorknote;

    @NonNull
    public final TextView serialnumberprodInfo;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView toroljiltInfo;

    @NonNull
    public final TextView worknoteInfo;

    /**
     * Private, so bind is the only way in. Parameters are matched by position, and many neighbours
     * share a type (TextView next to TextView, Button next to Button). Swapping two of them in the
     * call from bind would still compile but would wire a field to the wrong widget.
     */
    private ActivityManageDataBinding(@NonNull LinearLayout rootView,
            @NonNull TextView achiltInfo, @NonNull Button backbuttonmanagedata,
            @NonNull Button backbuttonmoveview, @NonNull TextView boruulaltInfo,
            @NonNull TextView butsaaltInfo, @NonNull TextView custfeeadbackInfo,
            @NonNull TextView cutsproductimgInfo, @NonNull Button deletedata,
            @NonNull TextView gpstxtInfo, @NonNull LinearLayout mainmenulogoutendsplitLayout123,
            @NonNull TextView mhugtsaaInfo, @NonNull TextView newcutsimgInfo,
            @NonNull TextView newcutspollInfo, @NonNull TextView newdistInfo,
            @NonNull TextView newdistOrder, @NonNull TextView newlocationInfo,
            @NonNull TextView nosaleInfo, @NonNull TextView orlogoInfo,
            @NonNull RelativeLayout relativeLayout1, @NonNull ScrollView scrollView1,
            @NonNull Button sendataAchilt, @NonNull Button sendataBor,
            @NonNull Button sendataButsaalt, @NonNull Button sendataCustfeeadback,
            @NonNull Button sendataCustimg, @NonNull Button sendataCustpoll,
            @NonNull Button sendataCutsproductimg, @NonNull Button sendataDistorder,
            @NonNull Button sendataGps, @NonNull Button sendataMhugtsaa,
            @NonNull Button sendataNewdist, @NonNull Button sendataNewlocation,
            @NonNull Button sendataNosale, @NonNull Button sendataOrlogo,
            @NonNull Button sendataSerialnumberprod, @NonNull Button sendataToroljilt,
            @NonNull Button sendataWorknote, @NonNull TextView serialnumberprodInfo,
            @NonNull TextView textView2, @NonNull TextView toroljiltInfo,
            @NonNull TextView worknoteInfo) {
        // Plain stores with no checks: bind has already verified every view before calling here.
        this.rootView = rootView;
        this.achiltInfo = achiltInfo;
        this.backbuttonmanagedata = backbuttonmanagedata;
        this.backbuttonmoveview = backbuttonmoveview;
        this.boruulaltInfo = boruulaltInfo;
        this.butsaaltInfo = butsaaltInfo;
        this.custfeeadbackInfo = custfeeadbackInfo;
        this.cutsproductimgInfo = cutsproductimgInfo;
        this.deletedata = deletedata;
        this.gpstxtInfo = gpstxtInfo;
        this.mainmenulogoutendsplitLayout123 = mainmenulogoutendsplitLayout123;
        this.mhugtsaaInfo = mhugtsaaInfo;
        this.newcutsimgInfo = newcutsimgInfo;
        this.newcutspollInfo = newcutspollInfo;
        this.newdistInfo = newdistInfo;
        this.newdistOrder = newdistOrder;
        this.newlocationInfo = newlocationInfo;
        this.nosaleInfo = nosaleInfo;
        this.orlogoInfo = orlogoInfo;
        this.relativeLayout1 = relativeLayout1;
        this.scrollView1 = scrollView1;
        this.sendataAchilt = sendataAchilt;
        this.sendataBor = sendataBor;
        this.sendataButsaalt = sendataButsaalt;
        this.sendataCustfeeadback = sendataCustfeeadback;
        this.sendataCustimg = sendataCustimg;
        this.sendataCustpoll = sendataCustpoll;
        this.sendataCutsproductimg = sendataCutsproductimg;
        this.sendataDistorder = sendataDistorder;
        this.sendataGps = sendataGps;
        this.sendataMhugtsaa = sendataMhugtsaa;
        this.sendataNewdist = sendataNewdist;
        this.sendataNewlocation = sendataNewlocation;
        this.sendataNosale = sendataNosale;
        this.sendataOrlogo = sendataOrlogo;
        this.sendataSerialnumberprod = sendataSerialnumberprod;
        this.sendataToroljilt = sendataToroljilt;
        this.sendataWorknote = sendataWorknote;
        this.serialnumberprodInfo = serialnumberprodInfo;
        this.textView2 = textView2;
        this.toroljiltInfo = toroljiltInfo;
        this.worknoteInfo = worknoteInfo;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view passed to bind, not a copy or a fresh inflation.
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot resolve the layout-params attributes of the root
     * element against a container, so the root gets no layout params from the XML.
     */
    @NonNull
    public static ActivityManageDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a fresh view tree on every call; two calls give two independent bindings.
     */
    @NonNull
    public static ActivityManageDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false. If attach were true, LayoutInflater would
        // return the parent rather than the new layout root, and bind would then search the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_manage_data, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after it is attached, so a missing view throws after the tree has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required ids, not only one produced by
     * inflate. The view must itself be a LinearLayout for the final cast.
     */
    @NonNull
    public static ActivityManageDataBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Labeled block used as an early exit. Any null lookup breaks out of it, which skips the
        // return and falls through to the throw with id still set to the id that failed.
        missingId: {
            // Lookups run strictly in the written order and stop at the first miss. If several
            // views are missing, only the earliest in this sequence is reported.
            id = R.id.achilt_info;
            TextView achiltInfo = ViewBindings.findChildViewById(rootView, id);
            if (achiltInfo == null) {
                break missingId;
            }

            id = R.id.backbuttonmanagedata;
            Button backbuttonmanagedata = ViewBindings.findChildViewById(rootView, id);
            if (backbuttonmanagedata == null) {
                break missingId;
            }

            id = R.id.backbuttonmoveview;
            Button backbuttonmoveview = ViewBindings.findChildViewById(rootView, id);
            if (backbuttonmoveview == null) {
                break missingId;
            }

            id = R.id.boruulalt_info;
            TextView boruulaltInfo = ViewBindings.findChildViewById(rootView, id);
            if (boruulaltInfo == null) {
                break missingId;
            }

            id = R.id.butsaalt_info;
            TextView butsaaltInfo = ViewBindings.findChildViewById(rootView, id);
            if (butsaaltInfo == null) {
                break missingId;
            }

            id = R.id.custfeeadback_info;
            TextView custfeeadbackInfo = ViewBindings.findChildViewById(rootView, id);
            if (custfeeadbackInfo == null) {
                break missingId;
            }

            id = R.id.cutsproductimg_info;
            TextView cutsproductimgInfo = ViewBindings.findChildViewById(rootView, id);
            if (cutsproductimgInfo == null) {
                break missingId;
            }

            id = R.id.deletedata;
            Button deletedata = ViewBindings.findChildViewById(rootView, id);
            if (deletedata == null) {
                break missingId;
            }

            id = R.id.gpstxt_info;
            TextView gpstxtInfo = ViewBindings.findChildViewById(rootView, id);
            if (gpstxtInfo == null) {
                break missingId;
            }

            id = R.id.mainmenulogoutendsplitLayout123;
            LinearLayout mainmenulogoutendsplitLayout123 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenulogoutendsplitLayout123 == null) {
                break missingId;
            }

            id = R.id.mhugtsaa_info;
            TextView mhugtsaaInfo = ViewBindings.findChildViewById(rootView, id);
            if (mhugtsaaInfo == null) {
                break missingId;
            }

            id = R.id.newcutsimg_info;
            TextView newcutsimgInfo = ViewBindings.findChildViewById(rootView, id);
            if (newcutsimgInfo == null) {
                break missingId;
            }

            id = R.id.newcutspoll_info;
            TextView newcutspollInfo = ViewBindings.findChildViewById(rootView, id);
            if (newcutspollInfo == null) {
                break missingId;
            }

            id = R.id.newdist_info;
            TextView newdistInfo = ViewBindings.findChildViewById(rootView, id);
            if (newdistInfo == null) {
                break missingId;
            }

            id = R.id.newdist_order;
            TextView newdistOrder = ViewBindings.findChildViewById(rootView, id);
            if (newdistOrder == null) {
                break missingId;
            }

            id = R.id.newlocation_info;
            TextView newlocationInfo = ViewBindings.findChildViewById(rootView, id);
            if (newlocationInfo == null) {
                break missingId;
            }

            id = R.id.nosale_info;
            TextView nosaleInfo = ViewBindings.findChildViewById(rootView, id);
            if (nosaleInfo == null) {
                break missingId;
            }

            id = R.id.orlogo_info;
            TextView orlogoInfo = ViewBindings.findChildViewById(rootView, id);
            if (orlogoInfo == null) {
                break missingId;
            }

            // Layout containers are looked up by id like any other view, so their ids are as
            // required as the buttons'.
            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            // The Button lookups that follow need the widget in the layout to be a Button (or a
            // subclass), or the assignment fails with ClassCastException.
            id = R.id.sendata_achilt;
            Button sendataAchilt = ViewBindings.findChildViewById(rootView, id);
            if (sendataAchilt == null) {
                break missingId;
            }

            id = R.id.sendata_bor;
            Button sendataBor = ViewBindings.findChildViewById(rootView, id);
            if (sendataBor == null) {
                break missingId;
            }

            id = R.id.sendata_butsaalt;
            Button sendataButsaalt = ViewBindings.findChildViewById(rootView, id);
            if (sendataButsaalt == null) {
                break missingId;
            }

            id = R.id.sendata_custfeeadback;
            Button sendataCustfeeadback = ViewBindings.findChildViewById(rootView, id);
            if (sendataCustfeeadback == null) {
                break missingId;
            }

            id = R.id.sendata_custimg;
            Button sendataCustimg = ViewBindings.findChildViewById(rootView, id);
            if (sendataCustimg == null) {
                break missingId;
            }

            id = R.id.sendata_custpoll;
            Button sendataCustpoll = ViewBindings.findChildViewById(rootView, id);
            if (sendataCustpoll == null) {
                break missingId;
            }

            id = R.id.sendata_cutsproductimg;
            Button sendataCutsproductimg = ViewBindings.findChildViewById(rootView, id);
            if (sendataCutsproductimg == null) {
                break missingId;
            }

            id = R.id.sendata_distorder;
            Button sendataDistorder = ViewBindings.findChildViewById(rootView, id);
            if (sendataDistorder == null) {
                break missingId;
            }

            id = R.id.sendata_gps;
            Button sendataGps = ViewBindings.findChildViewById(rootView, id);
            if (sendataGps == null) {
                break missingId;
            }

            id = R.id.sendata_mhugtsaa;
            Button sendataMhugtsaa = ViewBindings.findChildViewById(rootView, id);
            if (sendataMhugtsaa == null) {
                break missingId;
            }

            id = R.id.sendata_newdist;
            Button sendataNewdist = ViewBindings.findChildViewById(rootView, id);
            if (sendataNewdist == null) {
                break missingId;
            }

            id = R.id.sendata_newlocation;
            Button sendataNewlocation = ViewBindings.findChildViewById(rootView, id);
            if (sendataNewlocation == null) {
                break missingId;
            }

            id = R.id.sendata_nosale;
            Button sendataNosale = ViewBindings.findChildViewById(rootView, id);
            if (sendataNosale == null) {
                break missingId;
            }

            id = R.id.sendata_orlogo;
            Button sendataOrlogo = ViewBindings.findChildViewById(rootView, id);
            if (sendataOrlogo == null) {
                break missingId;
            }

            id = R.id.sendata_serialnumberprod;
            Button sendataSerialnumberprod = ViewBindings.findChildViewById(rootView, id);
            if (sendataSerialnumberprod == null) {
                break missingId;
            }

            id = R.id.sendata_toroljilt;
            Button sendataToroljilt = ViewBindings.findChildViewById(rootView, id);
            if (sendataToroljilt == null) {
                break missingId;
            }

            id = R.id.sendata_worknote;
            Button sendataWorknote = ViewBindings.findChildViewById(rootView, id);
            if (sendataWorknote == null) {
                break missingId;
            }

            id = R.id.serialnumberprod_info;
            TextView serialnumberprodInfo = ViewBindings.findChildViewById(rootView, id);
            if (serialnumberprodInfo == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.toroljilt_info;
            TextView toroljiltInfo = ViewBindings.findChildViewById(rootView, id);
            if (toroljiltInfo == null) {
                break missingId;
            }

            id = R.id.worknote_info;
            TextView worknoteInfo = ViewBindings.findChildViewById(rootView, id);
            if (worknoteInfo == null) {
                break missingId;
            }

            // Reached only when no break fired. Casting rootView here is the point where a root
            // that is not a LinearLayout fails, after all lookups have already run. Arguments must
            // stay in the constructor's parameter order.
            return new ActivityManageDataBinding((LinearLayout) rootView, achiltInfo,
                    backbuttonmanagedata, backbuttonmoveview, boruulaltInfo, butsaaltInfo,
                    custfeeadbackInfo, cutsproductimgInfo, deletedata, gpstxtInfo,
                    mainmenulogoutendsplitLayout123, mhugtsaaInfo, newcutsimgInfo, newcutspollInfo,
                    newdistInfo, newdistOrder, newlocationInfo, nosaleInfo, orlogoInfo,
                    relativeLayout1, scrollView1, sendataAchilt, sendataBor, sendataButsaalt,
                    sendataCustfeeadback, sendataCustimg, sendataCustpoll, sendataCutsproductimg,
                    sendataDistorder, sendataGps, sendataMhugtsaa, sendataNewdist,
                    sendataNewlocation, sendataNosale, sendataOrlogo, sendataSerialnumberprod,
                    sendataToroljilt, sendataWorknote, serialnumberprodInfo, textView2,
                    toroljiltInfo, worknoteInfo);
        }
        // Turns the failing id into its resource name. For example, if the deletedata button is
        // missing, id is R.id.deletedata and the name has the form package:id/deletedata.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so the @NonNull result and the non-null fields can be
        // relied on; the message ends with the resource name found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
