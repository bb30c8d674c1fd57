/*
 * Binds the salesman payment report layout: a LinearLayout root with a back button, a search
 * button, two date EditTexts, a ListView, seven payitem TextViews, and several labels and
 * containers. inflate creates the tree and hands it to bind, which resolves the children one by
 * one in field order and then calls the private constructor. The root itself is also exposed as
 * main, so getRoot and main return the same object. Any absent child aborts bind with a
 * NullPointerException that names its id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityReportsalesmanPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbuttonpayment;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout layout;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot refer to one
   * view.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * payitem0 to payitem6 share their ids with the fields of
   * ActivityReportsalesmanPaymentItemBinding. Each binding searches only the tree it was given, so
   * the two sets never mix.
   */
  @NonNull
  public final TextView payitem0;

  @NonNull
  public final TextView payitem1;

  @NonNull
  public final TextView payitem2;

  @NonNull
  public final TextView payitem3;

  @NonNull
  public final TextView payitem4;

  @NonNull
  public final TextView payitem5;

  @NonNull
  public final TextView payitem6;

  @NonNull
  public final ListView reportsalesmanpaymentlistview;

  @NonNull
  public final EditText salesmanpaydate1;

  @NonNull
  public final EditText salesmanpaydate2;

  @NonNull
  public final Button salesmanpaysearch;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView1paycust;

  /**
   * Private: instances exist only through bind, after all sixteen id lookups have succeeded.
   */
  private ActivityReportsalesmanPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button backbuttonpayment, @NonNull LinearLayout header, @NonNull LinearLayout layout,
      @NonNull LinearLayout main, @NonNull TextView payitem0, @NonNull TextView payitem1,
      @NonNull TextView payitem2, @NonNull TextView payitem3, @NonNull TextView payitem4,
      @NonNull TextView payitem5, @NonNull TextView payitem6,
      @NonNull ListView reportsalesmanpaymentlistview, @NonNull EditText salesmanpaydate1,
      @NonNull EditText salesmanpaydate2, @NonNull Button salesmanpaysearch,
      @NonNull TextView textView1, @NonNull TextView textView1paycust) {
    this.rootView = rootView;
    this.backbuttonpayment = backbuttonpayment;
    this.header = header;
    this.layout = layout;
    this.main = main;
    this.payitem0 = payitem0;
    this.payitem1 = payitem1;
    this.payitem2 = payitem2;
    this.payitem3 = payitem3;
    this.payitem4 = payitem4;
    this.payitem5 = payitem5;
    this.payitem6 = payitem6;
    this.reportsalesmanpaymentlistview = reportsalesmanpaymentlistview;
    this.salesmanpaydate1 = salesmanpaydate1;
    this.salesmanpaydate2 = salesmanpaydate2;
    this.salesmanpaysearch = salesmanpaysearch;
    this.textView1 = textView1;
    this.textView1paycust = textView1paycust;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsalesmanPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: there is no parent, so the root stays detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsalesmanPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to derive layout params. The inflater never attaches the view; the
    // optional addView below does that.
    View root = inflater.inflate(R.layout.activity_reportsalesman_payment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsalesmanPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path after it. The block ends in a
    // return, so the error path is reached no other way.
    missingId: {
      id = R.id.backbuttonpayment;
      Button backbuttonpayment = ViewBindings.findChildViewById(rootView, id);
      if (backbuttonpayment == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. It is cast directly, so a root that is not
      // a LinearLayout throws ClassCastException here, before the later lookups run.
      LinearLayout main = (LinearLayout) rootView;

      // Lookups run in field order, so when several views are missing the message names the first
      // one in this sequence; for example, header is reported before payitem0.
      id = R.id.payitem0;
      TextView payitem0 = ViewBindings.findChildViewById(rootView, id);
      if (payitem0 == null) {
        break missingId;
      }

      id = R.id.payitem1;
      TextView payitem1 = ViewBindings.findChildViewById(rootView, id);
      if (payitem1 == null) {
        break missingId;
      }

      id = R.id.payitem2;
      TextView payitem2 = ViewBindings.findChildViewById(rootView, id);
      if (payitem2 == null) {
        break missingId;
      }

      id = R.id.payitem3;
      TextView payitem3 = ViewBindings.findChildViewById(rootView, id);
      if (payitem3 == null) {
        break missingId;
      }

      id = R.id.payitem4;
      TextView payitem4 = ViewBindings.findChildViewById(rootView, id);
      if (payitem4 == null) {
        break missingId;
      }

      id = R.id.payitem5;
      TextView payitem5 = ViewBindings.findChildViewById(rootView, id);
      if (payitem5 == null) {
        break missingId;
      }

      id = R.id.payitem6;
      TextView payitem6 = ViewBindings.findChildViewById(rootView, id);
      if (payitem6 == null) {
        break missingId;
      }

      id = R.id.reportsalesmanpaymentlistview;
      ListView reportsalesmanpaymentlistview = ViewBindings.findChildViewById(rootView, id);
      if (reportsalesmanpaymentlistview == null) {
        break missingId;
      }

      id = R.id.salesmanpaydate1;
      EditText salesmanpaydate1 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanpaydate1 == null) {
        break missingId;
      }

      id = R.id.salesmanpaydate2;
      EditText salesmanpaydate2 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanpaydate2 == null) {
        break missingId;
      }

      id = R.id.salesmanpaysearch;
      Button salesmanpaysearch = ViewBindings.findChildViewById(rootView, id);
      if (salesmanpaysearch == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView1paycust;
      TextView textView1paycust = ViewBindings.findChildViewById(rootView, id);
      if (textView1paycust == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already passed as
      // main.
      return new ActivityReportsalesmanPaymentBinding((LinearLayout) rootView, backbuttonpayment,
          header, layout, main, payitem0, payitem1, payitem2, payitem3, payitem4, payitem5, payitem6,
          reportsalesmanpaymentlistview, salesmanpaydate1, salesmanpaydate2, salesmanpaysearch,
          textView1, textView1paycust);
    }
    // Reached only through a break above, with id naming the failed lookup. For example: "Missing
    // required view with ID: garvovio.mspdt.distributormanager:id/salesmanpaysearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
