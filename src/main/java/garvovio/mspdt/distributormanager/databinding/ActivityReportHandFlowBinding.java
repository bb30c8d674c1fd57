/*
 * Binds the activity_report_hand_flow layout to typed fields: a back button, an update button, a
 * ListView, date and summary TextViews, and several containers. Creation runs through inflate,
 * which hands the new view to bind, or through bind directly on an existing view. bind searches
 * the root for each required id in turn, stops at the first one absent and throws naming it, and
 * otherwise passes every view to the private constructor, which stores them in final fields.
 * getRoot returns the same root that was bound.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Holds references only and neither listens to nor changes the views; any listeners or text must
 * be set through the public fields.
 */
public final class ActivityReportHandFlowBinding implements ViewBinding {
  /**
   * The same object as main, since bind fills both from the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbuttoninvtoryrep;

  @NonNull
  public final TextView bdate;

  @NonNull
  public final TextView debFirsttxt;

  @NonNull
  public final TextView docognoo;

  @NonNull
  public final TextView doctext;

  @NonNull
  public final TextView edate;

  @NonNull
  public final TextView guigeetxt;

  @NonNull
  public final TextView itemdugraar;

  @NonNull
  public final TextView itemguigee;

  @NonNull
  public final TextView itemuldegdeltxt;

  @NonNull
  public final TextView itemzarlagatxt;

  @NonNull
  public final LinearLayout layout;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView orlogotxt;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final ListView reportlistviewinv;

  @NonNull
  public final TextView summarys;

  @NonNull
  public final TextView titlerep;

  @NonNull
  public final Button updatebutton;

  @NonNull
  public final TextView zuras;

  /**
   * Private, so the only way to get an instance is through bind, and none of the stored views is
   * null.
   */
  private ActivityReportHandFlowBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttoninvtoryrep, @NonNull TextView bdate, @NonNull TextView debFirsttxt,
      @NonNull TextView docognoo, @NonNull TextView doctext, @NonNull TextView edate,
      @NonNull TextView guigeetxt, @NonNull TextView itemdugraar, @NonNull TextView itemguigee,
      @NonNull TextView itemuldegdeltxt, @NonNull TextView itemzarlagatxt,
      @NonNull LinearLayout layout, @NonNull LinearLayout main, @NonNull TextView orlogotxt,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull ListView reportlistviewinv,
      @NonNull TextView summarys, @NonNull TextView titlerep, @NonNull Button updatebutton,
      @NonNull TextView zuras) {
    this.rootView = rootView;
    this.backbuttoninvtoryrep = backbuttoninvtoryrep;
    this.bdate = bdate;
    this.debFirsttxt = debFirsttxt;
    this.docognoo = docognoo;
    this.doctext = doctext;
    this.edate = edate;
    this.guigeetxt = guigeetxt;
    this.itemdugraar = itemdugraar;
    this.itemguigee = itemguigee;
    this.itemuldegdeltxt = itemuldegdeltxt;
    this.itemzarlagatxt = itemzarlagatxt;
    this.layout = layout;
    this.main = main;
    this.orlogotxt = orlogotxt;
    this.productsalefooterlayout = productsalefooterlayout;
    this.reportlistviewinv = reportlistviewinv;
    this.summarys = summarys;
    this.titlerep = titlerep;
    this.updatebutton = updatebutton;
    this.zuras = zuras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching; the root then has no
   * parent until the caller adds it.
   */
  @NonNull
  public static ActivityReportHandFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates first and attaches second, so bind always receives the layout root; attachToParent
   * true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityReportHandFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_hand_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because both main and the stored root come from casting it.
   */
  @NonNull
  public static ActivityReportHandFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written; a break skips everything after it, leaving id set to the
    // first id that was missing.
    missingId: {
      id = R.id.backbuttoninvtoryrep;
      Button backbuttoninvtoryrep = ViewBindings.findChildViewById(rootView, id);
      if (backbuttoninvtoryrep == null) {
        break missingId;
      }

      id = R.id.bdate;
      TextView bdate = ViewBindings.findChildViewById(rootView, id);
      if (bdate == null) {
        break missingId;
      }

      // The resource id uses an underscore, deb_firsttxt, while the field is debFirsttxt, so the
      // layout id and the field name differ.
      id = R.id.deb_firsttxt;
      TextView debFirsttxt = ViewBindings.findChildViewById(rootView, id);
      if (debFirsttxt == null) {
        break missingId;
      }

      id = R.id.docognoo;
      TextView docognoo = ViewBindings.findChildViewById(rootView, id);
      if (docognoo == null) {
        break missingId;
      }

      id = R.id.doctext;
      TextView doctext = ViewBindings.findChildViewById(rootView, id);
      if (doctext == null) {
        break missingId;
      }

      id = R.id.edate;
      TextView edate = ViewBindings.findChildViewById(rootView, id);
      if (edate == null) {
        break missingId;
      }

      id = R.id.guigeetxt;
      TextView guigeetxt = ViewBindings.findChildViewById(rootView, id);
      if (guigeetxt == null) {
        break missingId;
      }

      id = R.id.itemdugraar;
      TextView itemdugraar = ViewBindings.findChildViewById(rootView, id);
      if (itemdugraar == null) {
        break missingId;
      }

      id = R.id.itemguigee;
      TextView itemguigee = ViewBindings.findChildViewById(rootView, id);
      if (itemguigee == null) {
        break missingId;
      }

      id = R.id.itemuldegdeltxt;
      TextView itemuldegdeltxt = ViewBindings.findChildViewById(rootView, id);
      if (itemuldegdeltxt == null) {
        break missingId;
      }

      id = R.id.itemzarlagatxt;
      TextView itemzarlagatxt = ViewBindings.findChildViewById(rootView, id);
      if (itemzarlagatxt == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is used directly here, so this step cannot break out and does not touch id.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.orlogotxt;
      TextView orlogotxt = ViewBindings.findChildViewById(rootView, id);
      if (orlogotxt == null) {
        break missingId;
      }

      id = R.id.productsalefooterlayout;
      RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooterlayout == null) {
        break missingId;
      }

      id = R.id.reportlistviewinv;
      // If the view under this id is not a ListView, the assignment cast throws ClassCastException
      // rather than reaching the missing-id path.
      ListView reportlistviewinv = ViewBindings.findChildViewById(rootView, id);
      if (reportlistviewinv == null) {
        break missingId;
      }

      id = R.id.summarys;
      TextView summarys = ViewBindings.findChildViewById(rootView, id);
      if (summarys == null) {
        break missingId;
      }

      id = R.id.titlerep;
      TextView titlerep = ViewBindings.findChildViewById(rootView, id);
      if (titlerep == null) {
        break missingId;
      }

      id = R.id.updatebutton;
      Button updatebutton = ViewBindings.findChildViewById(rootView, id);
      if (updatebutton == null) {
        break missingId;
      }

      id = R.id.zuras;
      TextView zuras = ViewBindings.findChildViewById(rootView, id);
      if (zuras == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded.
      return new ActivityReportHandFlowBinding((LinearLayout) rootView, backbuttoninvtoryrep, bdate,
          debFirsttxt, docognoo, doctext, edate, guigeetxt, itemdugraar, itemguigee, itemuldegdeltxt,
          itemzarlagatxt, layout, main, orlogotxt, productsalefooterlayout, reportlistviewinv,
          summarys, titlerep, updatebutton, zuras);
    }
    // getResourceName gives the full name, such as package:id/titlerep when titlerep is the first
    // absent id, so the message points to the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
