/*
 * Gives typed access to the twenty child views of the layout with the signature area, spinners and
 * save and close buttons. inflate builds the view tree from that layout and passes its root to
 * bind; bind can also be called directly on a root inflated elsewhere. bind looks up every
 * required id in a fixed order and only then calls the private constructor, so a binding never
 * holds a null view. If a lookup fails, the method throws a NullPointerException carrying the
 * resource name of the first id it could not find. getRoot returns the LinearLayout that the
 * caller sets as the screen's content.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorDismissOrderSaveBinding implements ViewBinding {
  /**
   * The root view as bind received it; bind casts it to LinearLayout, so only a layout with that
   * root type can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only from the constructor, using views bind has already
   * found, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout LinearLayoutSign;

  @NonNull
  public final ImageView SignatureView;

  @NonNull
  public final Button buttontInsSign;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final TextView commentlabel;

  @NonNull
  public final Spinner commenttype;

  @NonNull
  public final TextView custnamemove;

  @NonNull
  public final EditText desrc;

  @NonNull
  public final TextView desrclabel;

  @NonNull
  public final TextView pamentlabel;

  @NonNull
  public final TextView paymentdismissdun;

  @NonNull
  public final TextView paymentdismissqntys;

  @NonNull
  public final Spinner paymenttype;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final Button savebtn;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * The field name is the camel-case form of the layout id text_hulen_avsanlabel, so the field and
   * R.id entries do not share spelling.
   */
  @NonNull
  public final TextView textHulenAvsanlabel;

  @NonNull
  public final Button titlecustview;

  /**
   * Likewise taken from the id to_stock; bind looks it up through R.id.to_stock.
   */
  @NonNull
  public final Spinner toStock;

  /**
   * Private so that bind, after all twenty lookups pass, is the only caller.
   */
  private ActivityDistributorDismissOrderSaveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSign, @NonNull ImageView SignatureView,
      @NonNull Button buttontInsSign, @NonNull Button closebtn, @NonNull TextView commentlabel,
      @NonNull Spinner commenttype, @NonNull TextView custnamemove, @NonNull EditText desrc,
      @NonNull TextView desrclabel, @NonNull TextView pamentlabel,
      @NonNull TextView paymentdismissdun, @NonNull TextView paymentdismissqntys,
      @NonNull Spinner paymenttype, @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout row6, @NonNull Button savebtn, @NonNull ScrollView scrollView1,
      @NonNull TextView textHulenAvsanlabel, @NonNull Button titlecustview,
      @NonNull Spinner toStock) {
    this.rootView = rootView;
    this.LinearLayoutSign = LinearLayoutSign;
    this.SignatureView = SignatureView;
    this.buttontInsSign = buttontInsSign;
    this.closebtn = closebtn;
    this.commentlabel = commentlabel;
    this.commenttype = commenttype;
    this.custnamemove = custnamemove;
    this.desrc = desrc;
    this.desrclabel = desrclabel;
    this.pamentlabel = pamentlabel;
    this.paymentdismissdun = paymentdismissdun;
    this.paymentdismissqntys = paymentdismissqntys;
    this.paymenttype = paymenttype;
    this.relativeLayout1 = relativeLayout1;
    this.row6 = row6;
    this.savebtn = savebtn;
    this.scrollView1 = scrollView1;
    this.textHulenAvsanlabel = textHulenAvsanlabel;
    this.titlecustview = titlecustview;
    this.toStock = toStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorDismissOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root's layout parameters from the layout file have no container to be
    // resolved against until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributorDismissOrderSaveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the view is added manually below when asked, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_distributor_dismiss_order_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorDismissOrderSaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null jumps past the return to the failure path, and id keeps the id
    // that failed. With several views missing only the first in this order is named; if row6 and
    // savebtn are both absent, fourteen lookups succeed and the error names row6.
    missingId: {
      id = R.id.LinearLayoutSign;
      // The returned view is cast to the declared type at the assignment, so an id whose view has
      // another class throws ClassCastException instead of reaching the null check.
      LinearLayout LinearLayoutSign = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSign == null) {
        break missingId;
      }

      id = R.id.SignatureView;
      ImageView SignatureView = ViewBindings.findChildViewById(rootView, id);
      if (SignatureView == null) {
        break missingId;
      }

      id = R.id.buttontInsSign;
      Button buttontInsSign = ViewBindings.findChildViewById(rootView, id);
      if (buttontInsSign == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.commentlabel;
      TextView commentlabel = ViewBindings.findChildViewById(rootView, id);
      if (commentlabel == null) {
        break missingId;
      }

      id = R.id.commenttype;
      Spinner commenttype = ViewBindings.findChildViewById(rootView, id);
      if (commenttype == null) {
        break missingId;
      }

      id = R.id.custnamemove;
      TextView custnamemove = ViewBindings.findChildViewById(rootView, id);
      if (custnamemove == null) {
        break missingId;
      }

      id = R.id.desrc;
      EditText desrc = ViewBindings.findChildViewById(rootView, id);
      if (desrc == null) {
        break missingId;
      }

      id = R.id.desrclabel;
      TextView desrclabel = ViewBindings.findChildViewById(rootView, id);
      if (desrclabel == null) {
        break missingId;
      }

      id = R.id.pamentlabel;
      TextView pamentlabel = ViewBindings.findChildViewById(rootView, id);
      if (pamentlabel == null) {
        break missingId;
      }

      id = R.id.paymentdismissdun;
      TextView paymentdismissdun = ViewBindings.findChildViewById(rootView, id);
      if (paymentdismissdun == null) {
        break missingId;
      }

      id = R.id.paymentdismissqntys;
      TextView paymentdismissqntys = ViewBindings.findChildViewById(rootView, id);
      if (paymentdismissqntys == null) {
        break missingId;
      }

      id = R.id.paymenttype;
      Spinner paymenttype = ViewBindings.findChildViewById(rootView, id);
      if (paymenttype == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Uses the underscore id while the local and field use camel case; renaming the id in the
      // layout changes which R.id constant must be referenced here.
      id = R.id.text_hulen_avsanlabel;
      TextView textHulenAvsanlabel = ViewBindings.findChildViewById(rootView, id);
      if (textHulenAvsanlabel == null) {
        break missingId;
      }

      id = R.id.titlecustview;
      Button titlecustview = ViewBindings.findChildViewById(rootView, id);
      if (titlecustview == null) {
        break missingId;
      }

      id = R.id.to_stock;
      Spinner toStock = ViewBindings.findChildViewById(rootView, id);
      if (toStock == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a wrong root type
      // surfaces here rather than as a missing-view error.
      return new ActivityDistributorDismissOrderSaveBinding((LinearLayout) rootView,
          LinearLayoutSign, SignatureView, buttontInsSign, closebtn, commentlabel, commenttype,
          custnamemove, desrc, desrclabel, pamentlabel, paymentdismissdun, paymentdismissqntys,
          paymenttype, relativeLayout1, row6, savebtn, scrollView1, textHulenAvsanlabel,
          titlecustview, toStock);
    }
    // The name is resolved only when a view is missing, for example
    // "garvovio.mspdt.distributormanager:id/savebtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
