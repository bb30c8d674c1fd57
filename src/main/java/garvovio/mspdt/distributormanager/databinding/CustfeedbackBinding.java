/*
 * Gives code typed access to the views of the custfeedback layout, whose root is a LinearLayout.
 * The layout holds three spinners, four edit texts, four text views, two buttons and a scroll
 * view. Callers get an instance only from inflate or bind. inflate produces the tree and delegates
 * to bind, which finds all fourteen children by id before the private constructor runs. Because a
 * missing child makes bind throw, each public field of a returned binding refers to a real view in
 * that tree.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class CustfeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner albant;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final EditText cname;

  @NonNull
  public final Spinner companyselect;

  @NonNull
  public final TextView custaddr;

  @NonNull
  public final TextView custcat;

  @NonNull
  public final TextView custname;

  @NonNull
  public final EditText custproblem;

  @NonNull
  public final EditText cutas;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final EditText merchantres;

  @NonNull
  public final TextView offcustname;

  @NonNull
  public final Spinner sanaltype;

  @NonNull
  public final Button savebtn;

  /**
   * Takes every view already resolved, so the constructor does no lookups and cannot fail.
   */
  private CustfeedbackBinding(@NonNull LinearLayout rootView, @NonNull Spinner albant,
      @NonNull Button closebtn, @NonNull EditText cname, @NonNull Spinner companyselect,
      @NonNull TextView custaddr, @NonNull TextView custcat, @NonNull TextView custname,
      @NonNull EditText custproblem, @NonNull EditText cutas, @NonNull ScrollView distsrcollview,
      @NonNull EditText merchantres, @NonNull TextView offcustname, @NonNull Spinner sanaltype,
      @NonNull Button savebtn) {
    this.rootView = rootView;
    this.albant = albant;
    this.closebtn = closebtn;
    this.cname = cname;
    this.companyselect = companyselect;
    this.custaddr = custaddr;
    this.custcat = custcat;
    this.custname = custname;
    this.custproblem = custproblem;
    this.cutas = cutas;
    this.distsrcollview = distsrcollview;
    this.merchantres = merchantres;
    this.offcustname = offcustname;
    this.sanaltype = sanaltype;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustfeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload. The view it returns is detached, and the caller is responsible for
    // adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustfeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so its layout parameters apply to the root. Attaching is done separately
    // below, so root stays the layout's top view instead of parent.
    View root = inflater.inflate(R.layout.custfeedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustfeedbackBinding bind(@NonNull View rootView) {
    int id;
    // One exit path serves all fourteen checks. Each lookup first stores its id, then breaks out
    // of the labeled block if the view is absent. For example, if albant and closebtn are found
    // but cname is not, id equals R.id.cname at the break, and the error names cname. Checks run
    // in a fixed order, so when several views are missing, only the earliest in that order is
    // reported.
    missingId: {
      id = R.id.albant;
      Spinner albant = ViewBindings.findChildViewById(rootView, id);
      if (albant == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.cname;
      EditText cname = ViewBindings.findChildViewById(rootView, id);
      if (cname == null) {
        break missingId;
      }

      id = R.id.companyselect;
      Spinner companyselect = ViewBindings.findChildViewById(rootView, id);
      if (companyselect == null) {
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
      EditText cutas = ViewBindings.findChildViewById(rootView, id);
      if (cutas == null) {
        break missingId;
      }

      id = R.id.distsrcollview;
      // The scroll view is looked up like any other child, so the views under it are still found,
      // because the search reaches the whole subtree.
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

      id = R.id.sanaltype;
      Spinner sanaltype = ViewBindings.findChildViewById(rootView, id);
      if (sanaltype == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException when bind is given the root of a
      // different layout.
      return new CustfeedbackBinding((LinearLayout) rootView, albant, closebtn, cname, companyselect,
          custaddr, custcat, custname, custproblem, cutas, distsrcollview, merchantres, offcustname,
          sanaltype, savebtn);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
