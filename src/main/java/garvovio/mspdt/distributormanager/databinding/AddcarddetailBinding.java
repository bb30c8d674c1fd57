/*
 * Binds the addcarddetail layout's views to typed fields. The inflate overloads create the tree
 * and pass it to bind, which finds four child views in order and constructs the binding only if
 * none is missing. A missing view throws a NullPointerException naming its id. The root must be a
 * LinearLayout for the cast in bind to succeed.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class AddcarddetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final EditText productcode;

  @NonNull
  public final Button savebtn;

  /**
   * Private; every instance comes from bind, so all four views and the root are non-null.
   */
  private AddcarddetailBinding(@NonNull LinearLayout rootView, @NonNull Button closebtn,
      @NonNull ScrollView distsrcollview, @NonNull EditText productcode, @NonNull Button savebtn) {
    this.rootView = rootView;
    this.closebtn = closebtn;
    this.distsrcollview = distsrcollview;
    this.productcode = productcode;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddcarddetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is added with
   * parent.addView after inflating.
   */
  @NonNull
  public static AddcarddetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addcarddetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddcarddetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was not found, and
    // the earlier views are simply discarded.
    missingId: {
      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      id = R.id.productcode;
      EditText productcode = ViewBindings.findChildViewById(rootView, id);
      if (productcode == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      return new AddcarddetailBinding((LinearLayout) rootView, closebtn, distsrcollview,
          productcode, savebtn);
    }
    // Resolves the failing id to its resource name for the exception message; the exception is
    // thrown instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
