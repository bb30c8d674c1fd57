/*
 * Wraps the activity_message layout so its list, buttons, text, image and layouts are reached as
 * typed fields. inflate builds the view tree and passes its root to bind, which finds each
 * required child by id. bind constructs the binding only if every child is present, otherwise it
 * throws naming the first missing id. Unlike the other children, the main message layout field is
 * not looked up: it is the root view itself.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityMessageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView currentsalelistView1;

    @NonNull
    public final TextView mainmenumessageaccountinfo;

    @NonNull
    public final Button mainmenumessagebackbutton;

    @NonNull
    public final Button mainmenumessageclosebutton;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout mainmenumessagemainmessageLayout;

    @NonNull
    public final RelativeLayout mainmenumessagerelativeLayout1;

    @NonNull
    public final TextView mainmenumessagetextSperator5;

    @NonNull
    public final LinearLayout mainmenumessagetypeendsplitLayout;

    @NonNull
    public final ImageView paymenycardimageView;

    @NonNull
    public final Button updatebutton;

    /**
     * Private and positional, called only from bind. Two RelativeLayout parameters sit next to
     * each other, so swapping them would compile but would bind the root to the wrong field.
     */
    private ActivityMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView currentsalelistView1, @NonNull TextView mainmenumessageaccountinfo,
            @NonNull Button mainmenumessagebackbutton, @NonNull Button mainmenumessageclosebutton,
            @NonNull RelativeLayout mainmenumessagemainmessageLayout,
            @NonNull RelativeLayout mainmenumessagerelativeLayout1,
            @NonNull TextView mainmenumessagetextSperator5,
            @NonNull LinearLayout mainmenumessagetypeendsplitLayout,
            @NonNull ImageView paymenycardimageView, @NonNull Button updatebutton) {
        this.rootView = rootView;
        this.currentsalelistView1 = currentsalelistView1;
        this.mainmenumessageaccountinfo = mainmenumessageaccountinfo;
        this.mainmenumessagebackbutton = mainmenumessagebackbutton;
        this.mainmenumessageclosebutton = mainmenumessageclosebutton;
        this.mainmenumessagemainmessageLayout = mainmenumessagemainmessageLayout;
        this.mainmenumessagerelativeLayout1 = mainmenumessagerelativeLayout1;
        this.mainmenumessagetextSperator5 = mainmenumessagetextSperator5;
        this.mainmenumessagetypeendsplitLayout = mainmenumessagetypeendsplitLayout;
        this.paymenycardimageView = paymenycardimageView;
        this.updatebutton = updatebutton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root rather than parent; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Any null lookup breaks out of this block to the throw, with id naming the view that was
        // not found.
        missingId: {
            id = R.id.currentsalelistView1;
            ListView currentsalelistView1 = ViewBindings.findChildViewById(rootView, id);
            if (currentsalelistView1 == null) {
                break missingId;
            }

            id = R.id.mainmenumessageaccountinfo;
            TextView mainmenumessageaccountinfo = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessageaccountinfo == null) {
                break missingId;
            }

            id = R.id.mainmenumessagebackbutton;
            Button mainmenumessagebackbutton = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessagebackbutton == null) {
                break missingId;
            }

            id = R.id.mainmenumessageclosebutton;
            Button mainmenumessageclosebutton = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessageclosebutton == null) {
                break missingId;
            }

            // Filled from rootView itself, because findChildViewById searches only the views below
            // the root and would not match the root. This cast sits among the lookups: a root that
            // is not a RelativeLayout throws ClassCastException only if the four earlier lookups
            // succeeded. A missing earlier view wins with the missing-view exception.
            RelativeLayout mainmenumessagemainmessageLayout = (RelativeLayout) rootView;

            id = R.id.mainmenumessagerelativeLayout1;
            RelativeLayout mainmenumessagerelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessagerelativeLayout1 == null) {
                break missingId;
            }

            id = R.id.mainmenumessagetextSperator5;
            TextView mainmenumessagetextSperator5 = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessagetextSperator5 == null) {
                break missingId;
            }

            id = R.id.mainmenumessagetypeendsplitLayout;
            LinearLayout mainmenumessagetypeendsplitLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainmenumessagetypeendsplitLayout == null) {
                break missingId;
            }

            id = R.id.paymenycardimageView;
            ImageView paymenycardimageView = ViewBindings.findChildViewById(rootView, id);
            if (paymenycardimageView == null) {
                break missingId;
            }

            id = R.id.updatebutton;
            Button updatebutton = ViewBindings.findChildViewById(rootView, id);
            if (updatebutton == null) {
                break missingId;
            }

            // rootView is cast again and passed as the first argument, so getRoot and
            // mainmenumessagemainmessageLayout return the same object.
            return new ActivityMessageBinding((RelativeLayout) rootView, currentsalelistView1,
                    mainmenumessageaccountinfo, mainmenumessagebackbutton, mainmenumessageclosebutton,
                    mainmenumessagemainmessageLayout, mainmenumessagerelativeLayout1,
                    mainmenumessagetextSperator5, mainmenumessagetypeendsplitLayout, paymenycardimageView,
                    updatebutton);
        }
        // Example: if the update button is absent, id is R.id.updatebutton and the message ends
        // with a name of the form package:id/updatebutton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
