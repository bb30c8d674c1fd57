/*
 * Binds the activity_cust_feedback_view layout, a LinearLayout root holding sixteen required
 * descendants (text views, three edit texts, two buttons, a scroll view and a relative layout), to
 * public typed fields. inflate builds the tree and passes its root to bind, which finds each
 * descendant by id in a fixed order. The binding is created only after all sixteen lookups
 * succeed; the first failure stops the search and throws a NullPointerException naming that id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityCustFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albant;

  @NonNull
  public final TextView cname;

  @NonNull
  public final TextView compnayview;

  @NonNull
  public final TextView custaddr;

  @NonNull
  public final TextView custcat;

  @NonNull
  public final TextView custname;

  @NonNull
  public final EditText custproblem;

  @NonNull
  public final TextView cutas;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final EditText merchantres;

  @NonNull
  public final TextView offcustname;

  @NonNull
  public final Button printtobutton;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final EditText result;

  @NonNull
  public final TextView sanaltype;

  @NonNull
  public final Button titlecustview;

  /**
   * Private, with bind as its only caller, so each field is set from a lookup that has already
   * been checked for null.
   */
  private ActivityCustFeedbackViewBinding(@NonNull LinearLayout rootView, @NonNull TextView albant,
      @NonNull TextView cname, @NonNull TextView compnayview, @NonNull TextView custaddr,
      @NonNull TextView custcat, @NonNull TextView custname, @NonNull EditText custproblem,
      @NonNull TextView cutas, @NonNull ScrollView distsrcollview, @NonNull EditText merchantres,
      @NonNull TextView offcustname, @NonNull Button printtobutton,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText result,
      @NonNull TextView sanaltype, @NonNull Button titlecustview) {
    this.rootView = rootView;
    this.albant = albant;
    this.cname = cname;
    this.compnayview = compnayview;
    this.custaddr = custaddr;
    this.custcat = custcat;
    this.custname = custname;
    this.custproblem = custproblem;
    this.cutas = cutas;
    this.distsrcollview = distsrcollview;
    this.merchantres = merchantres;
    this.offcustname = offcustname;
    this.printtobutton = printtobutton;
    this.relativeLayout1 = relativeLayout1;
    this.result = result;
    this.sanaltype = sanaltype;
    this.titlecustview = titlecustview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add the returned root
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true the view is added
    // explicitly below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_cust_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustFeedbackViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written, and id is set before each one, so the reported id is the
    // earliest missing view: a layout lacking both cutas and result reports cutas, and the lookups
    // after cutas do not run.
    missingId: {
      id = R.id.albant;
      TextView albant = ViewBindings.findChildViewById(rootView, id);
      if (albant == null) {
        break missingId;
      }

      id = R.id.cname;
      TextView cname = ViewBindings.findChildViewById(rootView, id);
      if (cname == null) {
        break missingId;
      }

      id = R.id.compnayview;
      TextView compnayview = ViewBindings.findChildViewById(rootView, id);
      if (compnayview == null) {
        break missingId;
      }

      id = R.id.custaddr;
      TextView custaddr = ViewBindings.findChildViewById(rootView, id);
      if (custaddr == null) {
        break missingId;
      }

      id = R.id.custcat;
      TextView custcat = ViewBindings.findChildViewById(rootView, id);
      if (custcat == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.custproblem;
      EditText custproblem = ViewBindings.findChildViewById(rootView, id);
      if (custproblem == null) {
        break missingId;
      }

      id = R.id.cutas;
      TextView cutas = ViewBindings.findChildViewById(rootView, id);
      if (cutas == null) {
        break missingId;
      }

      // findChildViewById searches each child's whole subtree, so the scroll view is found even if
      // it is nested, and the same holds for views placed inside it.
      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      id = R.id.merchantres;
      EditText merchantres = ViewBindings.findChildViewById(rootView, id);
      if (merchantres == null) {
        break missingId;
      }

      id = R.id.offcustname;
      TextView offcustname = ViewBindings.findChildViewById(rootView, id);
      if (offcustname == null) {
        break missingId;
      }

      id = R.id.printtobutton;
      Button printtobutton = ViewBindings.findChildViewById(rootView, id);
      if (printtobutton == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.result;
      EditText result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.sanaltype;
      TextView sanaltype = ViewBindings.findChildViewById(rootView, id);
      if (sanaltype == null) {
        break missingId;
      }

      // titlecustview is the last required view; reaching the constructor below means all sixteen
      // lookups returned non-null views.
      id = R.id.titlecustview;
      Button titlecustview = ViewBindings.findChildViewById(rootView, id);
      if (titlecustview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root element is another class throws
      // ClassCastException instead of returning a binding.
      return new ActivityCustFeedbackViewBinding((LinearLayout) rootView, albant, cname,
          compnayview, custaddr, custcat, custname, custproblem, cutas, distsrcollview,
          merchantres, offcustname, printtobutton, relativeLayout1, result, sanaltype,
          titlecustview);
    }
    // The message uses the full package:type/entry resource name of the id held when the loop
    // broke, so it names the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
