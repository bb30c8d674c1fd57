/*
 * Binds the sale_selectactions screen layout, whose root is a LinearLayout, and exposes
 * twenty-four typed view fields: buttons, a scroll view, image views, text views and nested
 * layouts. Either inflate overload inflates the layout and hands the root to bind. bind checks
 * twenty-three child IDs one after another and uses the root itself as selectactionMainLayout. If
 * any lookup returns null, bind stops at that ID and throws a NullPointerException naming it, so a
 * constructed binding always has every field set. getRoot gives back the whole inflated screen.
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

public final class SaleSelectactionsBinding implements ViewBinding {
    /**
     * The root of the inflated layout; selectactionMainLayout refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * First view bind checks, so when several views are missing the error names scrollView1 if it
     * is among them.
     */
    @NonNull
    public final ScrollView scrollView1;
    /**
     * Both buttons are looked up like the other children; a view under their ID must be a Button
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button selectactionBackbutton;
    @NonNull
    public final Button selectactionClosebutton;
    /**
     * Not a separate child: bind assigns the root view here, so this field and getRoot return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout selectactionMainLayout;
    /**
     * This container and the image, liner and text fields after it each come from their own ID,
     * and bind requires every one of them.
     */
    @NonNull
    public final RelativeLayout selectactionMore;
    @NonNull
    public final ImageView selectactionMoreimg;
    @NonNull
    public final LinearLayout selectactionMoreliner;
    @NonNull
    public final TextView selectactionMoretext;
    /**
     * Only a container field is kept for moveprint; unlike print, productprint and more, it has no
     * image or text fields beside it.
     */
    @NonNull
    public final RelativeLayout selectactionMoveprint;
    @NonNull
    public final RelativeLayout selectactionPrint;
    @NonNull
    public final ImageView selectactionPrintimg;
    /**
     * The fields ending in 1 come from IDs ending in 1, separate from printimg, printliner and
     * printtext. Each pair shares a type, so mixing them up in bind would not be caught at compile
     * time.
     */
    @NonNull
    public final ImageView selectactionPrintimg1;
    @NonNull
    public final LinearLayout selectactionPrintliner;
    @NonNull
    public final LinearLayout selectactionPrintliner1;
    @NonNull
    public final TextView selectactionPrinttext;
    @NonNull
    public final TextView selectactionPrinttext1;
    @NonNull
    public final RelativeLayout selectactionProductprint;
    @NonNull
    public final ImageView selectactionProductprintimg;
    @NonNull
    public final LinearLayout selectactionProductprintliner;
    @NonNull
    public final TextView selectactionProductprinttext;
    @NonNull
    public final RelativeLayout selectactionRelativeLayout1;
    /**
     * Both separator TextViews are mandatory; bind throws if either ID is absent from the layout.
     */
    @NonNull
    public final TextView selectactionTextSperator15;
    @NonNull
    public final TextView selectactionTextSperator5;
    /**
     * Last ID bind checks, so it is reported only when every earlier lookup succeeded.
     */
    @NonNull
    public final LinearLayout selectactionTypeendsplitLayout;

    /**
     * Private, so bindings are built only by bind after all lookups pass. Argument order in bind
     * must follow this parameter list exactly, since many adjacent parameters share a type.
     */
    private SaleSelectactionsBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView1,
            @NonNull Button selectactionBackbutton, @NonNull Button selectactionClosebutton,
            @NonNull LinearLayout selectactionMainLayout, @NonNull RelativeLayout selectactionMore,
            @NonNull ImageView selectactionMoreimg, @NonNull LinearLayout selectactionMoreliner,
            @NonNull TextView selectactionMoretext, @NonNull RelativeLayout selectactionMoveprint,
            @NonNull RelativeLayout selectactionPrint, @NonNull ImageView selectactionPrintimg,
            @NonNull ImageView selectactionPrintimg1, @NonNull LinearLayout selectactionPrintliner,
            @NonNull LinearLayout selectactionPrintliner1, @NonNull TextView selectactionPrinttext,
            @NonNull TextView selectactionPrinttext1,
            @NonNull RelativeLayout selectactionProductprint,
            @NonNull ImageView selectactionProductprintimg,
            @NonNull LinearLayout selectactionProductprintliner,
            @NonNull TextView selectactionProductprinttext,
            @NonNull RelativeLayout selectactionRelativeLayout1,
            @NonNull TextView selectactionTextSperator15, @NonNull TextView selectactionTextSperator5,
            @NonNull LinearLayout selectactionTypeendsplitLayout) {
        this.rootView = rootView;
        this.scrollView1 = scrollView1;
        this.selectactionBackbutton = selectactionBackbutton;
        this.selectactionClosebutton = selectactionClosebutton;
        this.selectactionMainLayout = selectactionMainLayout;
        this.selectactionMore = selectactionMore;
        this.selectactionMoreimg = selectactionMoreimg;
        this.selectactionMoreliner = selectactionMoreliner;
        this.selectactionMoretext = selectactionMoretext;
        this.selectactionMoveprint = selectactionMoveprint;
        this.selectactionPrint = selectactionPrint;
        this.selectactionPrintimg = selectactionPrintimg;
        this.selectactionPrintimg1 = selectactionPrintimg1;
        this.selectactionPrintliner = selectactionPrintliner;
        this.selectactionPrintliner1 = selectactionPrintliner1;
        this.selectactionPrinttext = selectactionPrinttext;
        this.selectactionPrinttext1 = selectactionPrinttext1;
        this.selectactionProductprint = selectactionProductprint;
        this.selectactionProductprintimg = selectactionProductprintimg;
        this.selectactionProductprintliner = selectactionProductprintliner;
        this.selectactionProductprinttext = selectactionProductprinttext;
        this.selectactionRelativeLayout1 = selectactionRelativeLayout1;
        this.selectactionTextSperator15 = selectactionTextSperator15;
        this.selectactionTextSperator5 = selectactionTextSperator5;
        this.selectactionTypeendsplitLayout = selectactionTypeendsplitLayout;
    }

    /**
     * Declared as LinearLayout rather than View, so callers can use the root as a container
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaleSelectactionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaleSelectactionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent, and bind
        // receives the right view; parent still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.sale_selectactions, parent, false);
        // Attaching by hand afterwards requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaleSelectactionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so the error can name its ID.
        int id;
        missingId: {
            // The lookups run in a fixed order and the first failure ends the block, so this order
            // decides which ID is reported when several views are missing.
            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.selectaction_backbutton;
            // findChildViewById returns a generic type, so the compiler casts to Button here and a
            // view of another class under this ID throws ClassCastException.
            Button selectactionBackbutton = ViewBindings.findChildViewById(rootView, id);
            if (selectactionBackbutton == null) {
                break missingId;
            }

            id = R.id.selectaction_closebutton;
            Button selectactionClosebutton = ViewBindings.findChildViewById(rootView, id);
            if (selectactionClosebutton == null) {
                break missingId;
            }

            // The main layout is the root, so no lookup can fail for it. The cast throws
            // ClassCastException if the root is not a LinearLayout, before any later lookup runs.
            LinearLayout selectactionMainLayout = (LinearLayout) rootView;

            id = R.id.selectaction_more;
            RelativeLayout selectactionMore = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMore == null) {
                break missingId;
            }

            id = R.id.selectaction_moreimg;
            ImageView selectactionMoreimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoreimg == null) {
                break missingId;
            }

            id = R.id.selectaction_moreliner;
            LinearLayout selectactionMoreliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoreliner == null) {
                break missingId;
            }

            id = R.id.selectaction_moretext;
            TextView selectactionMoretext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoretext == null) {
                break missingId;
            }

            id = R.id.selectaction_moveprint;
            RelativeLayout selectactionMoveprint = ViewBindings.findChildViewById(rootView, id);
            if (selectactionMoveprint == null) {
                break missingId;
            }

            id = R.id.selectaction_print;
            RelativeLayout selectactionPrint = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrint == null) {
                break missingId;
            }

            id = R.id.selectaction_printimg;
            ImageView selectactionPrintimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrintimg == null) {
                break missingId;
            }

            id = R.id.selectaction_printimg1;
            ImageView selectactionPrintimg1 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrintimg1 == null) {
                break missingId;
            }

            id = R.id.selectaction_printliner;
            LinearLayout selectactionPrintliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrintliner == null) {
                break missingId;
            }

            id = R.id.selectaction_printliner1;
            LinearLayout selectactionPrintliner1 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrintliner1 == null) {
                break missingId;
            }

            id = R.id.selectaction_printtext;
            TextView selectactionPrinttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrinttext == null) {
                break missingId;
            }

            id = R.id.selectaction_printtext1;
            TextView selectactionPrinttext1 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionPrinttext1 == null) {
                break missingId;
            }

            // productprint and its three companion views follow the same pattern as print and
            // more: each ID is checked on its own and any gap ends the block.
            id = R.id.selectaction_productprint;
            RelativeLayout selectactionProductprint = ViewBindings.findChildViewById(rootView, id);
            if (selectactionProductprint == null) {
                break missingId;
            }

            id = R.id.selectaction_productprintimg;
            ImageView selectactionProductprintimg = ViewBindings.findChildViewById(rootView, id);
            if (selectactionProductprintimg == null) {
                break missingId;
            }

            id = R.id.selectaction_productprintliner;
            LinearLayout selectactionProductprintliner = ViewBindings.findChildViewById(rootView, id);
            if (selectactionProductprintliner == null) {
                break missingId;
            }

            id = R.id.selectaction_productprinttext;
            TextView selectactionProductprinttext = ViewBindings.findChildViewById(rootView, id);
            if (selectactionProductprinttext == null) {
                break missingId;
            }

            id = R.id.selectaction_relativeLayout1;
            RelativeLayout selectactionRelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (selectactionRelativeLayout1 == null) {
                break missingId;
            }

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

            id = R.id.selectaction_typeendsplitLayout;
            LinearLayout selectactionTypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectactionTypeendsplitLayout == null) {
                break missingId;
            }

            // In effect rootView is passed twice, once as the root and again through
            // selectactionMainLayout; the earlier cast has already confirmed it is a LinearLayout.
            return new SaleSelectactionsBinding((LinearLayout) rootView, scrollView1,
                    selectactionBackbutton, selectactionClosebutton, selectactionMainLayout,
                    selectactionMore, selectactionMoreimg, selectactionMoreliner,
                    selectactionMoretext, selectactionMoveprint, selectactionPrint,
                    selectactionPrintimg, selectactionPrintimg1, selectactionPrintliner,
                    selectactionPrintliner1, selectactionPrinttext, selectactionPrinttext1,
                    selectactionProductprint, selectactionProductprintimg,
                    selectactionProductprintliner, selectactionProductprinttext,
                    selectactionRelativeLayout1, selectactionTextSperator15, selectactionTextSperator5,
                    selectactionTypeendsplitLayout);
        }
        // id now holds the ID of the lookup that returned null, for example selectaction_moretext
        // when the views before it were found but that one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
