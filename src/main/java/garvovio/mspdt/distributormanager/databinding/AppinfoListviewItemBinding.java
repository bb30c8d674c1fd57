/*
 * Maps the appinfo_listview_item layout to three TextView fields and its LinearLayout root.
 * inflate creates the tree and calls bind, which looks up the views in order and constructs the
 * binding only when all three exist. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class AppinfoListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custaddress;

  @NonNull
  public final TextView custcode;

  @NonNull
  public final TextView custname;

  /**
   * Private; bind guarantees that none of the three text views it passes is null.
   */
  private AppinfoListviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView custaddress,
      @NonNull TextView custcode, @NonNull TextView custname) {
    this.rootView = rootView;
    this.custaddress = custaddress;
    this.custcode = custcode;
    this.custname = custname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppinfoListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only consulted for layout params unless attachToParent is true; in that case the
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static AppinfoListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appinfo_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppinfoListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order custaddress, custcode, custname. If, say, custcode is absent,
    // id still equals R.id.custcode when the break jumps to the error path.
    missingId: {
      id = R.id.custaddress;
      TextView custaddress = ViewBindings.findChildViewById(rootView, id);
      if (custaddress == null) {
        break missingId;
      }

      id = R.id.custcode;
      TextView custcode = ViewBindings.findChildViewById(rootView, id);
      if (custcode == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      return new AppinfoListviewItemBinding((LinearLayout) rootView, custaddress, custcode,
          custname);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
